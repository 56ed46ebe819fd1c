/*
 * Checks that the launcher panel copies OvLauncher.exe from the install folder to the drive root
 * and records LauncherVersion, unless a copy with a higher recorded version is already there.
 */
package com.dranora.installer.software;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranora.installer.InstallerTestBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MoveLauncherTest extends InstallerTestBase {

    @BeforeEach
    void launcherInInstallFolder() throws Exception {
        write(INSTALL_FOLDER + "/OvLauncher.exe", "new launcher");
    }

    void activate() {
        new MoveLauncher(properties, log).setActive(true);
    }

    @Test
    void copiesLauncherToDriveAndRecordsItsVersion() throws Exception {
        activate();
        assertEquals("new launcher", read("C:/OvLauncher.exe"));
        // The file holds no version, so 2.0.1 is set by the panel, not read from the launcher.
        assertEquals("2.0.1", registry.queryWindowsRegistry(PRODUCT_KEY, "LauncherVersion"));
    }

    @Test
    void newerLauncherIsKeptButAMissingOneIsCopied() throws Exception {
        registry.replaceWindowsRegistry(PRODUCT_KEY, "LauncherVersion", "3.0.0");
        write("C:/OvLauncher.exe", "newer launcher");
        activate();
        assertEquals("newer launcher", read("C:/OvLauncher.exe"));
        assertEquals("3.0.0", registry.queryWindowsRegistry(PRODUCT_KEY, "LauncherVersion"));

        // The registry still says 3.0.0, so copying again shows the file's absence, not only the
        // version, decides the copy.
        assertTrue(new java.io.File("C:/OvLauncher.exe").delete());
        activate();
        assertEquals("new launcher", read("C:/OvLauncher.exe"));
    }
}
