/*
 * Holds the constant settings of the build SoftwareConfig stores under the WK4 key, each override
 * simply returning its constant. Only BUILD, DISPLAY_NAME and DIRECTORY set it apart from
 * WK_Settings and WK3_Settings; every other value, including IMAGES_TYPES 7 and LAUNCH_FILE_TYPE
 * 2, is the same. Methods left to BuildSettings, such as getJavaClassPath, are not redefined here.
 */
package com.dranora.installer.software.settings;


public class WK4_Settings extends BuildSettings {

    /**
     * Same string as the key this class is registered under in SoftwareConfig.
     */
    public  static String BUILD              = "WK4";
    final static String DISPLAY_NAME         = "Workstation4";
    final static String DIRECTORY            = "C:\\Program Files\\DranoRa\\\\Workstation4";
    final static String SUPPORT_EMAIL        = "support@vendor.example";
    final static String SUPPORT_URL          = "http://www.vendor.example";
    final static String SUPPORT_TELEPHONE    = "+44 (0) 7000 000000";

    final static int    INSTALL_TEMPALTES    = 1;
    final static String JVM_COMMAND          = "javaw.exe";
    final static String ADDITIONAL_PARAMETERS= "{KEY:JavaParameters}";
    final static int    DISPLAY_IMAGES       = 0;
    final static int    IMAGES_TYPES         = 7;			// QuickTime , model and other media
    final static int    HIDE_ON_LAUNCH       = 0;
    final static int    LAUNCH_FILE_TYPE     = 2;
    final static int    ONESHOT_MODE         = 0; 
   
    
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
	 * Always false: the && stops at its false left side, so ONESHOT_MODE == YES is never evaluated
	 * and the 0 in ONESHOT_MODE has no bearing on the result.
	 */
	public  boolean  isOneshotMode() {
		return (false  &&  			  // hack
				ONESHOT_MODE == YES);
	}
}
