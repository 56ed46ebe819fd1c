/*
 * Exercises ServerChecker's static helpers on the file-backed registry: setJVMRegistry records the
 * running JVM, and check4Tomcat5 returns the registered WorkingPath, or null, running the
 * installer under java.home at most once.
 */
package com.dranora.installer.software;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dranora.installer.InstallerTestBase;

import java.io.File;

import org.junit.jupiter.api.Test;

class ServerCheckerTest extends InstallerTestBase {

    static final String JAVA_SOFT_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\JavaSoft\\Java Runtime Environment";
    static final String TOMCAT_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Apache Software Foundation\\Tomcat Service Manager\\Tomcat5\\Parameters";

    @Test
    void registersTheRunningJvmUnderItsMajorVersion() {
        // The version 1.4.2_05 is cut to its first two parts, 1.4, which names both CurrentVersion
        // and the subkey; JavaHome takes java.home of this JVM.
        ServerChecker.setJVMRegistry("1.4.2_05", registry);
        assertEquals("1.4", registry.queryWindowsRegistry(JAVA_SOFT_KEY, "CurrentVersion"));
        assertEquals(System.getProperty("java.home"), registry.queryWindowsRegistry(JAVA_SOFT_KEY + "\\1.4", "JavaHome"));
    }

    @Test
    void findsTheRegisteredTomcatAndNoneWhenItsInstallerCannotRun() {
        // The fresh registry holds no WorkingPath, so the result is null.
        assertNull(ServerChecker.check4Tomcat5());
        registry.replaceWindowsRegistry(TOMCAT_KEY, "WorkingPath", "C:/Tomcat5");
        assertEquals("C:/Tomcat5", ServerChecker.check4Tomcat5());
    }

    @Test
    void tomcatInstallerRunsOnceWhenItRegistersNothing() throws Exception {
        String javaHome = System.getProperty("java.home");
        System.setProperty("java.home", temp.resolve("jre").toString());
        File runs = temp.resolve("runs").toFile();
        // The script appends one line per run and fails from its second run on, so any repeat call
        // shows as an extra line.
        File installer = write(temp.resolve("jre\\tomcat_installer.exe").toString(),
            "#!/bin/sh\necho run >> '" + runs + "'\n[ $(wc -l < '" + runs + "') -gt 1 ] && exit 1\nexit 0\n");
        installer.setExecutable(true);
        try {
            assertNull(ServerChecker.check4Tomcat5());
        } finally {
            System.setProperty("java.home", javaHome);
        }
        // One line means check4Tomcat5 ran the installer once and returned null when the registry
        // stayed empty.
        assertEquals("run\n", read(runs.getPath()));
    }
}
