/*
 * Fixes the settings for one installer build: every BuildSettings method is overridden to return a
 * constant from the top of the class. Nothing is computed except the one-shot flag, which is
 * tested for being positive. Editing a value here changes what the installer receives for this
 * build only. The other builds keep their own copies of these constants.
 */
package com.dranora.installer.software.settings;

public class PR_Settings extends BuildSettings {

    final static String DISPLAY_NAME = "PowerReader";
    /**
     * Each \\ in the literal yields one backslash, so the last separator at runtime is a pair of
     * backslashes.
     */
    final static String DIRECTORY = "C:\\Program Files\\Examplesoft\\\\PowerReader";
    final static String SUPPORT_EMAIL = "support@examplesoft.example";
    final static String SUPPORT_URL = "http://www.examplesoft.example";
    final static String SUPPORT_TELEPHONE = "+44 (0) 7000 000000";
    final static int INSTALL_TEMPALTES = 1; // 1 = TEMPLATES, 0 = NO TEMPLATES

    final static String JVM_COMMAND = "javaw.exe"; // windows: javaw.exe
    /**
     * getLaunchLine passes this placeholder text back unchanged. This class does no substitution
     * of the braced key.
     */
    final static String ADDITIONAL_PARAMETERS = "{KEY:JavaParameters}";

    final static int DISPLAY_IMAGES = 2; // Enable to display images panel in
    // installation
    final static int IMAGES_TYPES = 3; // types of xml to display

    final static int HIDE_ON_LAUNCH = 0;

    final static int LAUNCH_FILE_TYPE = 1; // 0 = None, 1 = program, 2 = dicom files

    final static int ONESHOT_MODE = 1; // Enable to run the program in one shot
    // mode

    @Override
    public String getDisplayName() {
        return DISPLAY_NAME;
    }

    @Override
    public String getInstallLocation() {
        return DIRECTORY;
    }

    @Override
    public String getSupportEmail() {
        return SUPPORT_EMAIL;
    }

    @Override
    public String getSupportURL() {
        return SUPPORT_URL;
    }

    @Override
    public String getSupportTelephone() {
        return SUPPORT_TELEPHONE;
    }

    @Override
    public int isTemplateInstaller() {
        return INSTALL_TEMPALTES;
    }

    @Override
    public String getLaunchLine() {
        return ADDITIONAL_PARAMETERS;
    }

    @Override
    public String getJavaCommand() {
        return JVM_COMMAND;
    }

    @Override
    public int getDisplayImages() {
        return DISPLAY_IMAGES;
    }

    @Override
    public int getImageTypes() {
        return IMAGES_TYPES;
    }

    @Override
    public int getHideOnLaunch() {
        return HIDE_ON_LAUNCH;
    }

    @Override
    public int getFileLaunchType() {
        return LAUNCH_FILE_TYPE;
    }

    @Override
    public boolean isOneshotMode() {
        // ONESHOT_MODE is 1 here; any value above zero makes this return true.
        return (ONESHOT_MODE > 0);
    }

}
