package com.dranora.installer.software.settings;

/**
 * Build configuration
 */
public class DEV_Settings extends BuildSettings
{
   /**
    * Public and not final, unlike the constants below, so any class can reassign it at run time.
    * It is a plain static field, so the value is shared by every instance. No getter in this class
    * reads it.
    */
   public static String BUILD="DEV";

   /**
    * The name displayed in installation pages and messages
    */
   final static String DISPLAY_NAME="Development";
  
   /**
    * The directory to default to for installation
    */
   final static String DIRECTORY="C:\\Program Files\\DranoRa\\\\Development";
  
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
    * Classes for run
    */
   final static String CLASSES=
      "DranoRa.jar;"+
      "Lib\\activation.jar;"+
      "Lib\\clibwrapper_jiio.jar;"+
      "Lib\\jai_codec.jar;"+
      "Lib\\jai_core.jar;"+      
      "Lib\\jai_imageio.jar;"+
      "Lib\\mail.jar;"+
      "Lib\\mlibwrapper_jai.jar;"+
      "Lib\\ncase.jar;"+
      "Lib\\box.jar;"+
      "Lib\\EccpressoAll.jar;"+
      "Lib\\flexlm.jar;Lib\\mcw.jar";

   /**
    * Whether to display the images
    */
   final static int DISPLAY_IMAGES=0;
   
   /**
    * Typs of images to install
    */
   final static int IMAGES_TYPES=7;
   /**
    * Hide the main window on launch, read only through getHideOnLaunch, which returns it
    * unchanged. It is an int rather than a boolean because the overridden getter returns int, so
    * range checks belong to the caller.
    */
   final static int HIDE_ON_LAUNCH=0;

   /**
    * How files are launched
    */
   final static int LAUNCH_FILE_TYPE=2;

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
    * Entries are separated by ';', the Windows path separator, and written with backslashes, so
    * this string only suits a Windows launch. Relative entries resolve against the launch
    * directory. If used as a JVM class path, DranoRa.jar is searched before the Lib jars.
    */
   @Override                  
   public String getClassPath(){return CLASSES;}
   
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
    * Returns LAUNCH_FILE_TYPE unchanged, 2 here. Package code that reads the compile-time constant
    * directly, instead of calling this getter, keeps the old value until it is recompiled.
    */
   @Override
   public int getFileLaunchType(){return LAUNCH_FILE_TYPE;}

   /**
    * Whether to run in oneshot mode
    */
   @Override
   public boolean isOneshotMode(){return false;}
}
