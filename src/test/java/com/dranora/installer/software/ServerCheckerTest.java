package com.dranora.installer.software;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dranora.installer.InstallerTestBase;

import org.junit.jupiter.api.Test;

class ServerCheckerTest extends InstallerTestBase {

    static final String JAVA_SOFT_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\JavaSoft\\Java Runtime Environment";
    static final String TOMCAT_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Apache Software Foundation\\Tomcat Service Manager\\Tomcat5\\Parameters";

    @Test
    void registersTheRunningJvmUnderItsMajorVersion() {
        ServerChecker.setJVMRegistry("1.4.2_05", registry);
        assertEquals("1.4", registry.queryWindowsRegistry(JAVA_SOFT_KEY, "CurrentVersion"));
        assertEquals(System.getProperty("java.home"), registry.queryWindowsRegistry(JAVA_SOFT_KEY + "\\1.4", "JavaHome"));
    }

    @Test
    void findsTheRegisteredTomcatAndNoneWhenItsInstallerCannotRun() {
        assertNull(ServerChecker.check4Tomcat5());
        registry.replaceWindowsRegistry(TOMCAT_KEY, "WorkingPath", "C:/Tomcat5");
        assertEquals("C:/Tomcat5", ServerChecker.check4Tomcat5());
    }
}
