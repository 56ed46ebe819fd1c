// Stand-in for the installer host's OS, written for this project.
package com.valbeza.runtime;

public class OS {

    /**
     * Reads the property installer.os, os.name by default: setting os.name itself would break AWT
     * off Windows, so runs and tests set -Dinstaller.os=Windows.
     */
    public static boolean isWindows() {
        return System.getProperty("installer.os", System.getProperty("os.name")).startsWith("Windows");
    }
}
