package com.dranora.installer.software.settings;

/**
 * Build configuration
 */
public class DV_Settings extends BuildSettings
{
   /**
    * The name displayed in installation pages and messages
    */
   final static String DISPLAY_NAME="DirectView";
  
   /**
    * The directory to default to for installation
    */
   final static String DIRECTORY="C:\\Program Files\\DranoRa\\\\DirectView";
  
   /**
    * Support email for user issues
    */
   final static String SUPPORT_EMAIL="support@vendor.example";
   
   /**
    * Suport URL
    */
   final static String SUPPORT_URL="http://www.vendor.example";
   
   /**
    * Telephone number for support
    */
   final static String SUPPORT_TELEPHONE="+44 (0) 1632 960000";
      
   /**
    * Should templates be installed
    */
   final static int INSTALL_TEMPALTES=1;

   /**
    * Java configuration in MAC or WIN situations
    */
   final static String JVM_COMMAND="javaw.exe";   
   
   /**
    * Additional parameter options
    */
   final static String ADDITIONAL_PARAMETERS="{KEY:JavaParameters}";

   /**
    * Whether to display the images
    */
   final static int DISPLAY_IMAGES=0;
   
   /**
    * Typs of images to install
    */
   final static int IMAGES_TYPES=1;
   /**
    * Hide the main window on launch, read only through getHideOnLaunch, which returns it
    * unchanged. It is an int, not a boolean, because the overridden getter returns int, so any
    * range check on the value is left to the calling code.
    */
   final static int HIDE_ON_LAUNCH=0;

   /**
    * How files are launched
    */
   final static int LAUNCH_FILE_TYPE=1;

   /**
    * Whether to run in oneshot mode
    */
   final static int ONESHOT_MODE=0;

   //-----------------------------------------------------------------------------------------
   //-- end of constants
   //-----------------------------------------------------------------------------------------


  /**
    * The name displayed in installation pages and messages
    */
   @Override
   public String getDisplayName(){return DISPLAY_NAME;}
  
   /**
    * The directory to default to for installation
    */
   @Override
   public String getInstallLocation(){return DIRECTORY;}
  
   /**
    * Support email for user issues
    */
   @Override
   public String getSupportEmail(){return SUPPORT_EMAIL;}
   
   /**
    * Suport URL
    */
   @Override
   public String getSupportURL(){return SUPPORT_URL;}
   
   /**
    * Telephone number for support
    */
   @Override
   public String getSupportTelephone(){return SUPPORT_TELEPHONE;}
   
   /**
    * Should templates be installed
    */
   @Override
   public int isTemplateInstaller(){return INSTALL_TEMPALTES;}
   
   /**
    * JVM launch string
    */
   @Override
   public String getLaunchLine(){return ADDITIONAL_PARAMETERS;}

   /**
    * Java configuration in MAC or WIN situations
    */
   @Override
   public String getJavaCommand(){return JVM_COMMAND;}   

   /**
    * Whether to display the images
    */
   @Override
   public int getDisplayImages(){return DISPLAY_IMAGES;}
   
   /**
    * Typs of images to install
    */
   @Override
   public int getImageTypes(){return IMAGES_TYPES;}
   
   /**
    * Hide the main window on launch
    */
   @Override
   public int getHideOnLaunch(){return HIDE_ON_LAUNCH;}
   
   /**
    * Returns LAUNCH_FILE_TYPE as is, 1 for this build. These constants are package-private
    * compile-time constants, so package code that reads a field directly instead of calling the
    * getter only sees a new value once that code is recompiled too.
    */
   @Override
   public int getFileLaunchType(){return LAUNCH_FILE_TYPE;}

   /**
    * Whether to run in oneshot mode
    */
   @Override
   public boolean isOneshotMode(){return false;}

}
