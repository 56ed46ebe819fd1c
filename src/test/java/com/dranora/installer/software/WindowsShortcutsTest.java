/*
 * Checks how the shortcuts panel moves the .LNK files left in a Programs group named after the
 * package into the group the user chose, the all-users Programs folder or the desktop. Shell
 * folder paths come from the file-backed registry, and the menus property names the shortcuts by
 * longName. Files move when isOk runs, and each placed shortcut gets a deleteFile line in
 * JExpress/uninstall.
 */
package com.dranora.installer.software;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranora.installer.InstallerTestBase;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WindowsShortcutsTest extends InstallerTestBase {

    static final String SHELL_FOLDERS = "HKEY_CURRENT_USER\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";
    static final String SOURCE = "C:/Programs/DranoRa (Development Build)/";

    @BeforeEach
    void menusInProgramsFolder() throws Exception {
        registry.replaceWindowsRegistry(SHELL_FOLDERS, "Programs", "C:/Programs");
        registry.replaceWindowsRegistry(SHELL_FOLDERS, "Desktop", "C:/Desktop");
        properties.setProperty("packageName", "DranoRa (Development Build)");
        // Numbered properties lines whose value is itself longName=..., so the inner equals sign
        // is escaped.
        properties.setProperty("menus", "1=longName\\=DranoRa\n2=longName\\=DranoRa Help\n");
        write(SOURCE + "DranoRa.LNK", "link");
        write(SOURCE + "DranoRa Help.LNK", "help link");
    }

    @Test
    void shortcutsMoveToTheNamedGroupAndDesktop() throws Exception {
        WindowsShortcuts panel = new WindowsShortcuts(properties, log);
        panel.setActive(true);
        // Renaming the group after setActive moves both shortcuts into C:/Programs/DranoRa and
        // removes the source folder; only DranoRa.LNK also reaches the desktop.
        panel.mProgramGroupName.setText("DranoRa");
        panel.mDesktopCheckBox.setSelected(true);
        assertTrue(panel.isOk());

        assertTrue(new File("C:/Programs/DranoRa/DranoRa.LNK").exists());
        assertTrue(new File("C:/Programs/DranoRa/DranoRa Help.LNK").exists());
        assertTrue(new File("C:/Desktop/DranoRa.LNK").exists());
        assertFalse(new File("C:/Desktop/DranoRa Help.LNK").exists());
        assertFalse(new File(SOURCE).exists());
        String uninstall = read(INSTALL_FOLDER + "/JExpress/uninstall");
        assertTrue(uninstall.contains("deleteFile\tC:/Programs/DranoRa/DranoRa.LNK\n"));
        assertTrue(uninstall.contains("deleteFile\tC:/Desktop/DranoRa.LNK\n"));
    }

    @Test
    void allUsersGroupGoesToCommonProgramsAndNoGroupOnlyClearsTheSource() throws Exception {
        registry.replaceWindowsRegistry("HKEY_LOCAL_MACHINE\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders",
            "Common Programs", "C:/All Users/Programs");
        WindowsShortcuts panel = new WindowsShortcuts(properties, log);
        panel.mMakeAllUsersCheckBox.setSelected(true);
        assertTrue(panel.isOk());
        assertTrue(new File("C:/All Users/Programs/DranoRa (Development Build)/DranoRa.LNK").exists());
        assertFalse(new File(SOURCE).exists());

        // Re-running the setup writes the source shortcuts again after the first move removed
        // them; clearing the group box still deletes the source folder.
        menusInProgramsFolder();
        panel = new WindowsShortcuts(properties, log);
        panel.mProgramGroupCheckBox.setSelected(false);
        assertTrue(panel.isOk());
        assertFalse(new File(SOURCE).exists());
    }

    @Test
    void failedCopyKeepsTheSourceFolder() throws Exception {
        // A folder named DranoRa.LNK at the target blocks that one copy, so its source shortcut
        // stays while the other still moves and isOk still accepts.
        write("C:/Programs/DranoRa/DranoRa.LNK/in the way", "");
        WindowsShortcuts panel = new WindowsShortcuts(properties, log);
        panel.mProgramGroupName.setText("DranoRa");
        assertTrue(panel.isOk());
        assertTrue(new File(SOURCE + "DranoRa.LNK").exists());
        assertTrue(new File("C:/Programs/DranoRa/DranoRa Help.LNK").exists());
    }

    @Test
    void offWindowsNothingIsMoved() {
        // installer.os is reset in finally so later tests see Windows again; off Windows, isOk
        // accepts and moves nothing.
        System.setProperty("installer.os", "Linux");
        try {
            assertTrue(new WindowsShortcuts(properties, log).isOk());
        } finally {
            System.setProperty("installer.os", "Windows");
        }
        assertTrue(new File(SOURCE + "DranoRa.LNK").exists());
    }

    @Test
    void defaultsLeaveTheProgramGroupInPlace() {
        // With the defaults set by setActive, isOk leaves both shortcuts in the source folder.
        WindowsShortcuts panel = new WindowsShortcuts(properties, log);
        panel.setActive(true);
        assertTrue(panel.isOk());

        assertTrue(new File(SOURCE + "DranoRa.LNK").exists());
        assertTrue(new File(SOURCE + "DranoRa Help.LNK").exists());
    }
}
