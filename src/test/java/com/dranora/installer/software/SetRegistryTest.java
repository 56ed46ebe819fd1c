/*
 * Activates the registry panel for a development build and reads back what it wrote: the package
 * key under the product key, the patient file type, the uninstall entry, the delete lines in
 * JExpress/specreg and, for a network-drive install, templates copied for upload. The @BeforeEach
 * properties give the package name, version, JVM flag and install type the panel reads; each test
 * changes only what its case needs before activate.
 */
package com.dranora.installer.software;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranora.installer.InstallerTestBase;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SetRegistryTest extends InstallerTestBase {

    static final String PACKAGE_KEY = PRODUCT_KEY + "\\DranoRa (Development Build)";
    static final String UNINSTALL_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\DranoRa (Development Build)";

    /**
     * Counts showNextPanel calls; the panel moves on by itself once its writes are done.
     */
    int movedOn = 0;

    @BeforeEach
    void developmentBuild() {
        properties.setProperty("packageName", "DranoRa (Development Build)");
        properties.setProperty("packageVersion", "4.1.2_DEV");
        properties.setProperty("nativeJvmInstalled", "false");
        properties.setProperty("installType", "Workstation");
    }

    void activate() {
        new SetRegistry(properties, log) {
            public void showNextPanel() {
                movedOn++;
            }
        }.setActive(true);
    }

    String value(String key, String name) {
        return registry.queryWindowsRegistry(key, name);
    }

    @Test
    void writesThePackageFileTypesAndUninstallEntries() throws Exception {
        // With A already listed, the panel appends Development, taken from the package name, after
        // a comma.
        registry.replaceWindowsRegistry(PRODUCT_KEY, "InstalledBuilds", "A");
        activate();

        assertEquals(1, movedOn);
        assertEquals("DranoRa (Development Build)", value(PRODUCT_KEY, "LastInstalled"));
        assertEquals("A,Development", value(PRODUCT_KEY, "InstalledBuilds"));
        assertEquals(INSTALL_FOLDER, value(PACKAGE_KEY, "OrthoHome"));
        assertEquals("javaw.exe", value(PACKAGE_KEY, "JavaCommand"));
        // The {KEY:...} placeholders are stored unexpanded; MemoryParameters is one of them and is
        // written under the same key.
        assertEquals("{KEY:MemoryParameters} -cp {KEY:UpdateJar}{KEY:LanguagesJar}{KEY:JavaClassPath}{KEY:ExternalLibs} com.dranora.ortho.DranoRa",
            value(PACKAGE_KEY, "JavaParameters"));
        assertEquals("-Xms300m -Xmx600m", value(PACKAGE_KEY, "MemoryParameters"));
        // 4.1.2_DEV splits at the dots and the underscore into 4, 1, 2 and the build DEV.
        assertEquals("4", value(PACKAGE_KEY, "VersionMajor"));
        assertEquals("1", value(PACKAGE_KEY, "VersionMinor"));
        assertEquals("2", value(PACKAGE_KEY, "VersionPatch"));
        assertEquals("false", value(PACKAGE_KEY, "DemoBuild"));
        assertEquals("DEV", value(PACKAGE_KEY, "Build"));

        assertEquals("DranoRa Patient", value("HKEY_CLASSES_ROOT\\.ovp", ""));
        assertEquals("DranoRa Patient Examination", value("HKEY_CLASSES_ROOT\\DranoRa Patient", ""));
        assertEquals(INSTALL_FOLDER + "\\OVLauncher.exe -ONESHOT \"%1\"",
            value("HKEY_CLASSES_ROOT\\DranoRa Patient\\shell\\Open\\command", ""));

        assertEquals(INSTALL_FOLDER + "\\DranoRa.ico", value(UNINSTALL_KEY, "DisplayIcon"));
        assertEquals("support@vendor.example", value(UNINSTALL_KEY, "Contact"));
        assertEquals("Example Vendor Limited", value(UNINSTALL_KEY, "Publisher"));

        // Each entry gets a delete line of key and value name, tab separated and ending in a
        // newline.
        String specreg = read(INSTALL_FOLDER + "/JExpress/specreg");
        assertTrue(specreg.contains("delete\t" + PACKAGE_KEY + "\tOrthoHome\n"));
        assertTrue(specreg.contains("delete\t" + PRODUCT_KEY + "\tDranoRa (Development Build)\n"));

        // A second activation leaves InstalledBuilds as it was, so a build already listed is not
        // appended twice.
        activate();
        assertEquals("A,Development", value(PRODUCT_KEY, "InstalledBuilds"));
    }

    @Test
    void networkDriveInstallCopiesTemplatesForUpload() throws Exception {
        // This install type copies only .ovt files from Templates into ServerUpload\Templates;
        // readme.txt is skipped.
        properties.setProperty("installType", "Server on a network drive");
        write(INSTALL_FOLDER + "/Templates/Knee.ovt", "template");
        write(INSTALL_FOLDER + "/Templates/readme.txt", "text");
        activate();
        assertEquals("template", read(INSTALL_FOLDER + "/ServerUpload\\Templates/Knee.ovt"));
        assertFalse(new File(INSTALL_FOLDER + "/ServerUpload\\Templates/readme.txt").exists());
    }

    @Test
    void installedJvmIsRegistered() {
        // With a bundled JVM the package JavaHome and the JavaSoft entries are written, and here
        // the whole version 1.4.2_05 names the subkey, unlike ServerChecker.setJVMRegistry, which
        // cuts it to 1.4.
        properties.setProperty("nativeJvmInstalled", "true");
        properties.setProperty("nativeJvmHomeDir", "C:/DranoRa/jre");
        properties.setProperty("jvmVersion", "1.4.2_05");
        activate();
        String javaSoftKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\JavaSoft\\Java Runtime Environment";
        assertEquals("C:/DranoRa/jre", value(PACKAGE_KEY, "JavaHome"));
        assertEquals("1.4.2_05", value(javaSoftKey, "CurrentVersion"));
        assertEquals("C:/DranoRa/jre", value(javaSoftKey + "\\1.4.2_05", "JavaHome"));
    }
}
