/*
 * Supplies the fixed installer values for the CobraScan build through getters that return this
 * class's own static constants. These constants hide the same-named fields in BuildSettings. The
 * inherited methods build the launch parameters and heap flags by calling back into these getters,
 * so the values set here decide the derived strings.
 */
package com.dranora.installer.software.settings;

/**
 * 
 * Template for the CobraScan installation values
 * 
 */
public class CS_Settings extends BuildSettings {

	static final String DISPLAY_NAME = "CobraScan";

    static final String DIRECTORY = "C:\\Program Files\\DranoRa\\\\CobraScan";
    
    static final String SUPPORT_EMAIL = "support@vendor.example";
    
    static final String SUPPORT_URL = "http://www.vendor.example";
    
    static final String SUPPORT_TELEPHONE = "+44 (0) 0000 000000";

    static final int INSTALL_TEMPALTES = YES;

    static final String JVM_COMMAND = JVM_WINDOWS;

    static final String ADDITIONAL_PARAMETERS = DEFAULT_ADDITIONAL_PARAMETERS;

	/**
	 * Automatic image display is code 0, alongside SHOW 1 and HIDE 2.
	 */
	static final int DISPLAY_IMAGES = DISPLAY_IMAGES_AUTOMATIC;

	/**
	 * JPG-only, so the inherited sizing gives "-Xms200m -Xmx400m".
	 */
	static final int IMAGES_TYPES = IMAGES_TYPES_JPG;
	
	static final int HIDE_ON_LAUNCH = NO;
	
	/**
	 * Referenced launch-file code 2, as opposed to EMBEDDED 1 or NO 0.
	 */
	static final int LAUNCH_FILE_TYPE = LAUNCH_FILE_REFERENCED;

	static final int ONESHOT_MODE = NO;

    public String getDisplayName() {
        return DISPLAY_NAME;
    }
    
    public String getInstallLocation() {
        return DIRECTORY;
    }

    public String getSupportEmail() {
        return SUPPORT_EMAIL;
    }

    public String getSupportURL() {
        return SUPPORT_URL;
    }
    
    public String getSupportTelephone() {
        return SUPPORT_TELEPHONE;
    }

    /**
     * Returns the int code YES (1) rather than a boolean.
     */
    public int isTemplateInstaller() {
        return INSTALL_TEMPALTES;
    }

    public String getLaunchLine() {
        return ADDITIONAL_PARAMETERS;
    }

    public String getJavaCommand() {
        return JVM_COMMAND;
    }

    public int getDisplayImages() {
        return DISPLAY_IMAGES;
    }

    public int getImageTypes() {
        return IMAGES_TYPES;
    }

    public int getHideOnLaunch() {
        return HIDE_ON_LAUNCH;
    }

    public int getFileLaunchType() {
        return LAUNCH_FILE_TYPE;
    }
    
    /**
     * Only YES (1) reads as true; with NO set, getJavaParameters adds no " -ONESHOT".
     */
    public boolean isOneshotMode() {
    	return (ONESHOT_MODE == YES);
    }
}
