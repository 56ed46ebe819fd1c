/*
 * Gives the constant settings for the build that SoftwareConfig maps to the WK key; every getter
 * returns one of the constants below with no logic. Its values equal those of WK3_Settings and
 * WK4_Settings except BUILD, DISPLAY_NAME and DIRECTORY. Getters it does not define, for example
 * getMessageText, come from BuildSettings.
 */
package com.dranora.installer.software.settings;


public class WK_Settings extends BuildSettings {

    /**
     * Equal to the key SoftwareConfig stores this class under.
     */
    public  static String BUILD              = "WK";
    final   static String DISPLAY_NAME       = "Workstation";
    final   static String DIRECTORY          = "C:\\Program Files\\DranoRa\\\\Workstation";
    final   static String SUPPORT_EMAIL      = "support@vendor.example";
    final   static String SUPPORT_URL        = "http://www.vendor.example";
    final   static String SUPPORT_TELEPHONE  = "+44 (0) 7000 000000";

    final   static int    INSTALL_TEMPALTES    = 1;
    final   static String JVM_COMMAND          = "javaw.exe";
    /**
     * Returned by getLaunchLine, not by getJavaParameters, whatever its name suggests.
     */
    final   static String ADDITIONAL_PARAMETERS= "{KEY:JavaParameters}";
    final   static int    DISPLAY_IMAGES       = 0;
    final   static int    IMAGES_TYPES         = 7;			// QuickTime , model and other media
    final   static int    HIDE_ON_LAUNCH       = 0;
    final   static int    LAUNCH_FILE_TYPE     = 2;
    final   static int    ONESHOT_MODE         = 0; 
   
    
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
	 * Returns false in every case, since the false before && short-circuits and ONESHOT_MODE is
	 * never checked against YES.
	 */
	public  boolean  isOneshotMode() {
		return (false   &&  				                    // hack
				  ONESHOT_MODE == YES);
	}

}
