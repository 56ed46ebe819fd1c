/*
 * Supplies fixed settings for the build stored under the VOX key in SoftwareConfig; each override
 * returns one constant below unchanged. Unlike the WK builds it sets DISPLAY_IMAGES to 2,
 * IMAGES_TYPES to 1, HIDE_ON_LAUNCH to 1 and ONESHOT_MODE to 1, and it has no BUILD field. Getters
 * it does not override, such as getJavaClassPath, resolve to BuildSettings.
 */
package com.dranora.installer.software.settings;


public class VOX_Settings extends BuildSettings {

    final static String DISPLAY_NAME         = "Voxar";
    final static String DIRECTORY            = "C:\\Program Files\\DranoRa\\\\Voxar";
    final static String SUPPORT_EMAIL        = "support@vendor.example";
    final static String SUPPORT_URL          = "http://www.vendor.example";
    final static String SUPPORT_TELEPHONE    = "+44 (0) 7000 000000";

    final static int    INSTALL_TEMPALTES    = 1;
    final static String JVM_COMMAND          = "javaw.exe";
    final static String ADDITIONAL_PARAMETERS= "{KEY:JavaParameters}";
    final static int    DISPLAY_IMAGES       = 2;          // do not display logo, do not use QT
    final static int    IMAGES_TYPES         = 1;			 // Model only
    final static int    HIDE_ON_LAUNCH       = 1;
    final static int    LAUNCH_FILE_TYPE     = 2;
    final static int    ONESHOT_MODE         = 1; 
      
   public String getDisplayName()  {
	   return DISPLAY_NAME;
   }
    

   public String getInstallLocation()  {
	   return DIRECTORY;
   }
    
   public String  getSupportEmail()  {
	   return SUPPORT_EMAIL;
   }
    
   public String getSupportURL() {
	   return SUPPORT_URL;
   }

   public String  getSupportTelephone() {
      return SUPPORT_TELEPHONE;
   }

   public int  isTemplateInstaller() {
   	return INSTALL_TEMPALTES;
   }	
	
	
	public String getLaunchLine() {
		
	   return ADDITIONAL_PARAMETERS;
	}
	
	public String getJavaCommand() {
	   return JVM_COMMAND;
	}

	
	public int getDisplayImages()  {
		return DISPLAY_IMAGES;
	}
	
	
	public int getImageTypes() {
		return IMAGES_TYPES;
	}
	
		
	public int getHideOnLaunch()  {
	    return HIDE_ON_LAUNCH;
	}
	
	
	public int getFileLaunchType() {
		return LAUNCH_FILE_TYPE;
	}
	
	/**
	 * The leading true leaves the && equal to ONESHOT_MODE == YES, so the result depends on
	 * whether 1 equals the inherited YES value.
	 */
	public  boolean  isOneshotMode() {
		return (true  &&   			// hack
				ONESHOT_MODE == YES);
	}
}
