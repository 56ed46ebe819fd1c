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
        properties.setProperty("menus", "1=longName\\=DranoRa\n2=longName\\=DranoRa Help\n");
        write(SOURCE + "DranoRa.LNK", "link");
        write(SOURCE + "DranoRa Help.LNK", "help link");
    }

    @Test
    void defaultsLeaveTheProgramGroupInPlace() {
        WindowsShortcuts panel = new WindowsShortcuts(properties, log);
        panel.setActive(true);
        assertTrue(panel.isOk());

        assertTrue(new File(SOURCE + "DranoRa.LNK").exists());
        assertTrue(new File(SOURCE + "DranoRa Help.LNK").exists());
    }
}
