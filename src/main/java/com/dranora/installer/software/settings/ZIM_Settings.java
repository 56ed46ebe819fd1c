/*
 * Provides the constant settings for the build SoftwareConfig keeps under the ZIM key; every
 * override returns a constant below as is. Compared with the WK builds it uses IMAGES_TYPES 2 and
 * LAUNCH_FILE_TYPE 0 and has no BUILD field. The support details, JVM_COMMAND and launch text are
 * the same. Getters it omits, such as getMemoryMBMax, resolve to BuildSettings.
 */
package com.dranora.installer.software.settings;


public class ZIM_Settings extends BuildSettings {

   final static String DISPLAY_NAME         = "Zimmer";
   final static String DIRECTORY            = "C:\\Program Files\\DranoRa\\\\Zimmer";
   final static String SUPPORT_EMAIL        = "support@vendor.example";
   final static String SUPPORT_URL          = "http://www.vendor.example";
   final static String SUPPORT_TELEPHONE    = "+44 (0) 7000 000000";

   final static int    INSTALL_TEMPALTES    = 1;
   final static String JVM_COMMAND          = "javaw.exe";
   final static String ADDITIONAL_PARAMETERS= "{KEY:JavaParameters}";
   final static int    DISPLAY_IMAGES       = 0;
   final static int    IMAGES_TYPES         = 2;
   final static int    HIDE_ON_LAUNCH       = 0;
   final static int    LAUNCH_FILE_TYPE     = 0;       // force to  model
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
	
	
	/**
	 * Returns the literal {KEY:JavaParameters} stored in ADDITIONAL_PARAMETERS without any
	 * replacement.
	 */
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
	 * The false first operand makes the && short-circuit, so this is false for any ONESHOT_MODE
	 * value.
	 */
	public  boolean  isOneshotMode() {
		return (false  &&    		 // hack
				ONESHOT_MODE == YES);
	}
}
