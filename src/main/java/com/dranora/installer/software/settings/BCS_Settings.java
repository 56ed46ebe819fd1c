/*
 * Supplies the fixed installer values for the Biomet Copeland build through getters over this
 * class's own static constants, which hide those in BuildSettings. Its image type includes DICOM,
 * which would normally raise the heap sizes. However, the class overrides getMemoryMBMin and
 * getMemoryMBMax with fixed values. The inherited getMemoryParameters calls those overrides, so
 * the launch heap stays at the default sizes.
 */
package com.dranora.installer.software.settings;

public class BCS_Settings extends BuildSettings {

	static final String DISPLAY_NAME = "Biomet Copeland";

    static final String DIRECTORY = "C:\\Program Files\\DranoRa\\\\Biomet Copeland";
    
    static final String SUPPORT_EMAIL = "support@vendor.example";
    
    static final String SUPPORT_URL = "http://www.vendor.example";
    
    static final String SUPPORT_TELEPHONE = "+44 (0) 0000 000000";

    static final int INSTALL_TEMPALTES = YES;

    static final String JVM_COMMAND = JVM_WINDOWS;

    static final String ADDITIONAL_PARAMETERS = DEFAULT_ADDITIONAL_PARAMETERS;

	static final int DISPLAY_IMAGES = DISPLAY_IMAGES_AUTOMATIC;

	/**
	 * JPG_DICOM is code 3. In the base class this selects the DICOM heap sizes, but the overrides
	 * below take their place.
	 */
	static final int IMAGES_TYPES = IMAGES_TYPES_JPG_DICOM;
	
	static final int HIDE_ON_LAUNCH = NO;
	
	/**
	 * Embedded launch-file code 1, as opposed to NO (0) or REFERENCED (2).
	 */
	static final int LAUNCH_FILE_TYPE = LAUNCH_FILE_EMBEDDED;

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
     * True only when ONESHOT_MODE equals YES; here it is NO, so no " -ONESHOT" flag is added.
     */
    public boolean isOneshotMode() {
    	return (ONESHOT_MODE == YES);
    }
    
	/**
	 * Fixed at 200 whatever the image type. The base rule would return 300 for
	 * IMAGES_TYPES_JPG_DICOM.
	 */
	public int getMemoryMBMin() {
        return 200;     
	}

	/**
	 * Fixed at 400 in place of the 600 the base would choose, so getMemoryParameters yields
	 * "-Xms200m -Xmx400m".
	 */
	public int getMemoryMBMax() {
        return 400;
	}
}
