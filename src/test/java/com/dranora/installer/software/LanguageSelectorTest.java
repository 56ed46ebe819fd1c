/*
 * Drives the language panel against help-page folders written under the install folder, then
 * checks what it stores in the file-backed registry and whether it moves on by itself. Each test
 * writes its files first, because the panel reads them when set active.
 */
package com.dranora.installer.software;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranora.installer.InstallerTestBase;

import java.io.File;

import org.junit.jupiter.api.Test;

class LanguageSelectorTest extends InstallerTestBase {

    static final String HELP_PAGES = INSTALL_FOLDER + "/HelpPages/";

    int movedOn = 0;

    /**
     * Overrides showNextPanel so that moving on is only counted, then activates; any files the
     * panel should find must exist before this call.
     */
    LanguageSelector activePanel() {
        LanguageSelector panel = new LanguageSelector(properties, log) {
            public void showNextPanel() {
                movedOn++;
            }
        };
        panel.setActive(true);
        return panel;
    }

    @Test
    void chosenLanguageIsWrittenAndEnglishFolderRemoved() throws Exception {
        write(HELP_PAGES + "de_DE/HelpPages.hs", "<helpset>\n<title>Deutsch</title>\n");
        write(HELP_PAGES + "fr/HelpPages.hs", "<title>Fran\u00e7ais</title>");
        write(HELP_PAGES + "English/HelpPages.hs", "<title>English</title>");

        LanguageSelector panel = activePanel();
        // Three folders give two buttons, because the English folder is not offered and is already
        // deleted by activation.
        assertEquals(2, panel.mButtons.length);
        assertEquals(0, movedOn);
        assertFalse(new File(HELP_PAGES + "English").exists());

        for (int i = 0; i < panel.mButtons.length; i++)
            panel.mButtons[i].setSelected(panel.mButtons[i].getText().equals("Deutsch"));
        assertTrue(panel.isOk());
        assertEquals("de", registry.queryWindowsRegistry(PRODUCT_KEY, "Language"));
        assertEquals("DE", registry.queryWindowsRegistry(PRODUCT_KEY, "Country"));
    }

    @Test
    void loneEnglishWritesNothingAndMovesOn() throws Exception {
        write(HELP_PAGES + "en/HelpPages.hs", "<title>English</title>");
        activePanel();
        assertNull(registry.queryWindowsRegistry(PRODUCT_KEY, "Language"));
        assertEquals(1, movedOn);
    }

    @Test
    void loneLanguageIsWrittenWithoutAChoice() throws Exception {
        write(HELP_PAGES + "fr/HelpPages.hs", "no title here");
        LanguageSelector panel = activePanel();
        // A file with no title tag gives the label Unknown, and a single language is recorded and
        // passed without a choice.
        assertEquals("Unknown", panel.mButtons[0].getText());
        assertEquals("fr", registry.queryWindowsRegistry(PRODUCT_KEY, "Language"));
        // A folder name with no underscore part records an empty country.
        assertEquals("", registry.queryWindowsRegistry(PRODUCT_KEY, "Country"));
        assertTrue(movedOn > 0);
    }

    @Test
    void languageFilesGoBesideTheLauncher() throws Exception {
        write(INSTALL_FOLDER + "/OvLauncher.exe", "launcher");
        write(INSTALL_FOLDER + "/OVLang_de.dll", "german");
        activePanel();
        // The language file lands at the drive root, beside where the launcher goes, but this
        // panel does not copy the launcher.
        assertEquals("german", read("C:/OVLang_de.dll"));
        assertFalse(new File("C:/OvLauncher.exe").exists());
    }
}
