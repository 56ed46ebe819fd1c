/*
 * Checks the template installer's closing panel: it deletes installer leftovers and a superseded
 * template, and when an uninstall entry named after the template exists it records the install
 * under the product key, removes that entry and, for an HTTP install, adds a note. note and
 * showNextPanel are overridden so messages are collected and moving on is counted.
 */
package com.dranora.installer.templates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranora.installer.InstallerTestBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SetRegistryTest extends InstallerTestBase {

    static final String TEMPLATE = "Stryker Exeter V40 Primary Stem";
    static final String UNINSTALL_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\" + TEMPLATE;
    static final String FOLDER = INSTALL_FOLDER + "/Templates";

    int movedOn = 0;
    /**
     * Messages passed to note, in order.
     */
    List notes = new ArrayList();

    @BeforeEach
    void installedTemplate() throws Exception {
        properties.setProperty("packageName", TEMPLATE);
        properties.setProperty("applicationDirectory", FOLDER);
        // Every file here, and META-INF below, is expected gone after activation.
        String[] installerFiles = { "specreg", "uninstall", "uninstall.bat", "version.txt", "WinCmds.exe" };
        for (int i = 0; i < installerFiles.length; i++)
            write(FOLDER + "/JExpress/" + installerFiles[i], "installer");
        write(FOLDER + "/META-INF/MANIFEST.MF", "manifest");
        write(FOLDER + "/" + TEMPLATE + ".ovt", "new template");
        // An old template that the panel deletes because the new one is present.
        write(FOLDER + "/Exeter Stem V40.ovt", "old template");
    }

    void activate() {
        new SetRegistry(properties, log) {
            public void showNextPanel() {
                movedOn++;
            }

            public void note(String message) {
                notes.add(message);
            }
        }.setActive(true);
    }

    /**
     * Shared checks: leftovers and old template gone, new template kept, one move on.
     */
    void assertInstallerFilesAndOldTemplateGone() {
        assertFalse(new File(FOLDER + "/JExpress").exists());
        assertFalse(new File(FOLDER + "/META-INF").exists());
        assertFalse(new File(FOLDER + "/Exeter Stem V40.ovt").exists());
        assertTrue(new File(FOLDER + "/" + TEMPLATE + ".ovt").exists());
        assertEquals(1, movedOn);
    }

    @Test
    void recordsTheHttpInstallAndCleansUp() {
        // The uninstall entry is what triggers recording; without it nothing is recorded.
        registry.replaceWindowsRegistry(UNINSTALL_KEY, "DisplayName", TEMPLATE);
        registry.replaceWindowsRegistry(UNINSTALL_KEY, "UninstallString", "uninstall.bat");
        registry.replaceWindowsRegistry(PRODUCT_KEY, "LastTemplateInstalledType", "HTTP");
        activate();

        assertEquals(TEMPLATE, registry.queryWindowsRegistry(PRODUCT_KEY, "LastTemplateInstalled"));
        // Only presence is checked, since the date depends on when the test runs.
        assertNotNull(registry.queryWindowsRegistry(PRODUCT_KEY, "LastTemplateInstalledDate"));
        assertEquals(FOLDER, registry.queryWindowsRegistry(PRODUCT_KEY, "LastTemplateInstallLocation"));
        assertNull(registry.queryWindowsRegistry(UNINSTALL_KEY, "DisplayName"));
        assertNull(registry.queryWindowsRegistry(UNINSTALL_KEY, "UninstallString"));
        // With HTTP as the last type, exactly one note is added.
        assertEquals(List.of("The templates have been installed. Copy them to your HTTP server so that DranoRa can load them from there."), notes);
        assertInstallerFilesAndOldTemplateGone();
    }

    @Test
    void withoutUninstallEntryOnlyCleansUp() {
        // No uninstall entry means no record and no note, but cleanup still runs.
        registry.replaceWindowsRegistry(PRODUCT_KEY, "LastTemplateInstalledType", "HTTP");
        activate();
        assertNull(registry.queryWindowsRegistry(PRODUCT_KEY, "LastTemplateInstalled"));
        assertNull(registry.queryWindowsRegistry(PRODUCT_KEY, "LastTemplateInstallLocation"));
        assertTrue(notes.isEmpty());
        assertInstallerFilesAndOldTemplateGone();
    }
}
