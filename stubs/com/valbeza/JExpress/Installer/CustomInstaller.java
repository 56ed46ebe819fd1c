// Stand-in for the installer host's CustomInstaller, written for this project.
package com.valbeza.JExpress.Installer;

import com.valbeza.io.Log;

import java.util.Locale;

public class CustomInstaller {

    private static Log installerLog;

    /**
     * The installer's language, that of the default locale.
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * A line in the installer's log, installer.log.
     */
    public static void logToInstaller(String line) {
        if (installerLog == null) {
            installerLog = new Log("installer");
            installerLog.setLogging(true);
        }
        installerLog.write(line);
    }
}
