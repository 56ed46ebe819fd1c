/*
 * Checks the template installer's first panel, which lists installed builds able to take the
 * template plus network-drive and HTTP choices, and on isOk records the template version under the
 * chosen target and points applicationDirectory at its Templates folder. The fixture registers
 * build 4.1.2 at the install folder and 3.2.0 at C:/Old, with a template version of 1.0 needing
 * 4.0.0. Conflicts with older templates are answered on standard input, which answer replaces and
 * restoreStandardInput puts back.
 */
package com.dranora.installer.templates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranora.installer.InstallerTestBase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InitialiseTest extends InstallerTestBase {

    static final String DEVELOPMENT_KEY = PRODUCT_KEY + "\\DranoRa (Development Build)";
    static final String OLD_KEY = PRODUCT_KEY + "\\DranoRa (Old Build)";
    static final String TEMPLATE = "Stryker Exeter Stem V40";
    static final String INCOMPATIBLE = "Exeter Stem 5d40";
    static final String INCOMPATIBLE_FILE = INSTALL_FOLDER + "\\Templates\\" + INCOMPATIBLE + ".ovt";

    /**
     * Saved before any test swaps System.in.
     */
    InputStream standardInput = System.in;
    Initialise panel;

    @BeforeEach
    void twoInstalledBuilds() throws Exception {
        // The name inside the brackets is the value name the version is recorded under.
        properties.setProperty("packageName", "DranoRa Template (" + TEMPLATE + ")");
        properties.setProperty("packageVersion", "1.0 [Needs 4.0.0]");
        properties.setProperty("author", "Example Vendor Limited/Stryker");
        // C:/Download is the starting directory; a cancelled install leaves it, a finished one
        // replaces it.
        properties.setProperty("applicationDirectory", "C:/Download");
        registry.replaceWindowsRegistry(PRODUCT_KEY, "InstalledBuilds", "Development,Old");
        build(DEVELOPMENT_KEY, INSTALL_FOLDER, "4", "1", "2");
        build(OLD_KEY, "C:/Old", "3", "2", "0");
        // An empty specreg lets the test compare the single delete line the panel appends.
        write(INSTALL_FOLDER + "/JExpress/specreg", "");
        panel = new Initialise(properties, log);
    }

    @AfterEach
    void restoreStandardInput() {
        System.setIn(standardInput);
    }

    /**
     * Writes OrthoHome and the three version parts, which the panel reads to list a build and
     * compare it with the minimum.
     */
    void build(String key, String home, String major, String minor, String patch) {
        registry.replaceWindowsRegistry(key, "OrthoHome", home);
        registry.replaceWindowsRegistry(key, "VersionMajor", major);
        registry.replaceWindowsRegistry(key, "VersionMinor", minor);
        registry.replaceWindowsRegistry(key, "VersionPatch", patch);
    }

    void chooseDevelopment() {
        panel.setActive(true);
        // Index 0 is the development build, the only build meeting 4.0.0.
        panel.mComboBox.setSelectedIndex(0);
        assertTrue(panel.isOk());
    }

    void answer(String lines) {
        System.setIn(new ByteArrayInputStream(lines.getBytes()));
    }

    @Test
    void listsCompatibleBuildsAndInstallsIntoTheChosenOne() throws Exception {
        registry.replaceWindowsRegistry(PRODUCT_KEY, "LastTemplateInstalledType", "NFS");
        panel.setActive(true);

        // Build 3.2.0 is below the minimum, so the list is one build plus the two server choices,
        // and NFS as last type preselects the network-drive entry.
        assertEquals(3, panel.mComboBox.getItemCount());
        assertEquals("DranoRa Development Build", panel.mComboBox.getItemAt(0).toString());
        assertEquals("Network drive installation", panel.mComboBox.getItemAt(1).toString());
        assertEquals("HTTP server installation", panel.mComboBox.getItemAt(2).toString());
        assertEquals(1, panel.mComboBox.getSelectedIndex());

        chooseDevelopment();
        assertEquals("Development", registry.queryWindowsRegistry(PRODUCT_KEY, "LastTemplateInstalledType"));
        assertEquals("1.0", registry.queryWindowsRegistry(DEVELOPMENT_KEY, TEMPLATE));
        assertEquals("delete\t" + DEVELOPMENT_KEY + "\t" + TEMPLATE + "\n", read(INSTALL_FOLDER + "/JExpress/specreg"));
        // The panel appends the platform separator and Templates to the build's OrthoHome.
        assertEquals(INSTALL_FOLDER + File.separator + "Templates", properties.getProperty("applicationDirectory"));
    }

    @Test
    void versionWithoutMinimumListsEveryBuild() {
        // Without a [Needs ...] part no minimum applies, so the old build is listed too and the
        // version recorded is 1.0.
        properties.setProperty("packageVersion", "1.0");
        chooseDevelopment();
        assertEquals("DranoRa Old Build", panel.mComboBox.getItemAt(1).toString());
        assertEquals("1.0", registry.queryWindowsRegistry(DEVELOPMENT_KEY, TEMPLATE));
    }

    @Test
    void emptyVersionValuesCountAsMissing() {
        properties.setProperty("packageVersion", "1.0 [Needs 4.1.2]");
        // The development build, exactly at 4.1.2, stays listed despite an empty VersionStage, so
        // equal versions pass; the old build with an empty major stays out.
        registry.replaceWindowsRegistry(DEVELOPMENT_KEY, "VersionStage", "");
        registry.replaceWindowsRegistry(OLD_KEY, "VersionMajor", "");
        panel.setActive(true);
        assertEquals(3, panel.mComboBox.getItemCount());
        assertEquals("DranoRa Development Build", panel.mComboBox.getItemAt(0).toString());
    }

    @Test
    void networkDriveInstallGoesToTheLastTemplateLocation() {
        // Network drive installs into LastTemplateInstallLocation and records the version under
        // the product key itself, not a build key.
        registry.replaceWindowsRegistry(PRODUCT_KEY, "LastTemplateInstallLocation", "C:/Shared");
        panel.setActive(true);
        panel.mComboBox.setSelectedIndex(1);
        assertTrue(panel.isOk());
        assertEquals("C:/Shared", properties.getProperty("applicationDirectory"));
        assertEquals("1.0", registry.queryWindowsRegistry(PRODUCT_KEY, TEMPLATE));
    }

    @Test
    void incompatibleTemplateWithoutFileIsMarkedUninstalled() {
        // The conflicting template is registered but has no .ovt file, so it is marked uninstalled
        // and the new one still installs.
        registry.replaceWindowsRegistry(DEVELOPMENT_KEY, INCOMPATIBLE, "1.0");
        chooseDevelopment();
        assertEquals("uninstalled", registry.queryWindowsRegistry(DEVELOPMENT_KEY, INCOMPATIBLE));
        assertEquals("1.0", registry.queryWindowsRegistry(DEVELOPMENT_KEY, TEMPLATE));
    }

    @Test
    void cancellingForAnIncompatibleTemplateAbortsTheInstall() throws Exception {
        registry.replaceWindowsRegistry(DEVELOPMENT_KEY, INCOMPATIBLE, "1.0");
        write(INCOMPATIBLE_FILE, "old template");
        // Cancelling keeps C:/Download, records no version and leaves the old file, although isOk
        // still returns true.
        answer("Cancel Installation\n");
        chooseDevelopment();
        assertEquals("C:/Download", properties.getProperty("applicationDirectory"));
        assertEquals(null, registry.queryWindowsRegistry(DEVELOPMENT_KEY, TEMPLATE));
        assertTrue(new File(INCOMPATIBLE_FILE).exists());
    }

    @Test
    void continuingAndRemovingDeletesTheIncompatibleTemplate() throws Exception {
        registry.replaceWindowsRegistry(DEVELOPMENT_KEY, INCOMPATIBLE, "1.0");
        write(INCOMPATIBLE_FILE, "old template");
        // Two answers in order: continue the install, then remove the old file, which also marks
        // its value uninstalled.
        answer("Continue Installation\nRemove Template\n");
        chooseDevelopment();
        assertFalse(new File(INCOMPATIBLE_FILE).exists());
        assertEquals("uninstalled", registry.queryWindowsRegistry(DEVELOPMENT_KEY, INCOMPATIBLE));
        assertEquals("1.0", registry.queryWindowsRegistry(DEVELOPMENT_KEY, TEMPLATE));
    }
}
