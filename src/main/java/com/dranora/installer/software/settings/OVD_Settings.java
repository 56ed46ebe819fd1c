/*
 * Supplies the fixed configuration for one installer build as a subclass of BuildSettings. Each
 * overriding method returns one of the constants declared here, so an instance holds no state and
 * every call gives the same answer. The integer settings are handed back as raw numbers for the
 * caller to interpret; only the one-shot setting is turned into a boolean.
 */
package com.dranora.installer.software.settings;

public class OVD_Settings extends BuildSettings {
    /**
     * This field is public, static and not final, so unlike the constants below, any code can
     * reassign this build code at runtime.
     */
    static public String BUILD = "OVD";
    final static String DISPLAY_NAME = "Development";
    /**
     * Each \\ escape yields one backslash, so at runtime the text before the folder name ends in
     * two backslash characters.
     */
    final static String DIRECTORY = "C:\\Program Files\\Examplesoft\\\\Development";
    final static String SUPPORT_EMAIL = "support@examplesoft.example";
    final static String SUPPORT_URL = "http://www.examplesoft.example";
    final static String SUPPORT_TELEPHONE = "+44 (0) 7000 000000";
    final static int INSTALL_TEMPALTES = 1; // 1 = TEMPLATES, 0 = NO TEMPLATES

    final static String JVM_COMMAND = "javaw.exe"; // windows: javaw.exe
    final static String ADDITIONAL_PARAMETERS = "{KEY:JavaParameters}";

    final static int DISPLAY_IMAGES = 0; // Enable to display images panel in
    // installation
    final static int IMAGES_TYPES = 7; // types of xml to display

    final static int HIDE_ON_LAUNCH = 0;

    final static int LAUNCH_FILE_TYPE = 2; // 0 = None, 1 = program, 2 = dicom files

    final static int ONESHOT_MODE = 0; // Enable to run the program in one shot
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
        // Any positive value counts as enabled. Here ONESHOT_MODE is 0, so this returns false; a
        // negative value would also give false.
        return (ONESHOT_MODE > 0);
    }

}
