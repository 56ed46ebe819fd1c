/*
 * Abstract base for per-product installer settings. It holds the shared constants (the jar list,
 * option codes and heap sizes) and derives launch strings from abstract getters that each product
 * subclass implements. getJavaParameters builds a JVM argument template from {KEY:...}
 * placeholders plus the version's class path. getMemoryParameters turns the image type into heap
 * flags, and getServerClassPath rewrites the jar list. Static fields are hidden, not overridden,
 * so subclass values reach this class only through the getters.
 */
package com.dranora.installer.software.settings;

import com.dranora.installer.utils.VersionIndentification;

public abstract class BuildSettings {

	/**
	 * Hidden by each subclass's own DISPLAY_NAME; code here reaches a subclass's value only
	 * through getDisplayName.
	 */
	static final String DISPLAY_NAME = null;

    static final String PRIMARY_UNINSTALL_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall";
    
    static final String DEFAULT_DIRECTORY = "C:\\Program Files\\DranoRa\\";

    static final String DEFAULT_SUPPORT_EMAIL = "support@vendor.example";
    
    static final String DEFAULT_SUPPORT_URL = "http://www.vendor.example";
    
    static final String DEFAULT_SUPPORT_TELEPHONE = "+44 (0) 0000 000000";
    
    /**
     * A semicolon-separated list of relative jar paths ending in a trailing semicolon;
     * getServerClassPath depends on these separators.
     */
    static final String DEFAULT_CLASSES = "DranoRa.jar;" +
    "Lib\\activation.jar;" + 
    "Lib\\clibwrapper_jiio.jar;" +
    "Lib\\jai_codec.jar;" +
    "Lib\\jai_core.jar;" +
    "Lib\\jai_imageio.jar;" +
    "Lib\\mail.jar;" +
    "Lib\\mlibwrapper_jai.jar;" +
    "Lib\\ncase.jar;" +
    "Lib\\box.jar;" +
    "Lib\\EccpressoAll.jar;" +
    "Lib\\flexlm.jar;";

    static final String DEFAULT_ADDITIONAL_PARAMETERS = "{KEY:JavaParameters}";
    
    static final int DISPLAY_IMAGES_AUTOMATIC  = 0;

    static final int DISPLAY_IMAGES_SHOW       = 1;

    static final int DISPLAY_IMAGES_HIDE       = 2;

    /**
     * Image types add up like bits: DICOM 1, JPG 2, BMP 4. For example, JPG_DICOM is 1+2 = 3 and
     * JPG_DICOM_BMP is 7.
     */
    static final int IMAGES_TYPES_DICOM         = 1;

    static final int IMAGES_TYPES_JPG           = 2;

    static final int IMAGES_TYPES_JPG_DICOM     = 3;

    static final int IMAGES_TYPES_BMP           = 4;

    static final int IMAGES_TYPES_DICOM_BMP     = 5;

    static final int IMAGES_TYPES_JPG_BMP       = 6;

    static final int IMAGES_TYPES_JPG_DICOM_BMP = 7;

    static final int LAUNCH_FILE_NO         = 0;

    static final int LAUNCH_FILE_EMBEDDED   = 1;

    static final int LAUNCH_FILE_REFERENCED = 2;

    static final String JVM_WINDOWS = "javaw.exe";

    static final String JVM_COMMAND  = "java.exe";

    /**
     * Int YES/NO codes used by subclass constants and returned by isTemplateInstaller in place of
     * booleans.
     */
    static final int NO        = 0;
    
    static final int YES       = 1;
   
    public final static int DEFAULT_MIN_MEMORY = 200;

    public final static int DEFAULT_MAX_MEMORY = 400;
    
    /**
     * Chosen by getMemoryMBMin and getMemoryMBMax when the image type includes DICOM.
     */
    public final static int DICOM_MIN_MEMORY = 300;

    public final static int DICOM_MAX_MEMORY = 600;

   
    public BuildSettings(){
        super();
    }
    
    public abstract String getDisplayName();
    
    public abstract String getInstallLocation();
 
    public abstract String getSupportEmail();
 
    public abstract String getSupportURL();

    public abstract String getSupportTelephone();
  
    public abstract String getJavaCommand();
    
    public abstract int isTemplateInstaller();

    public abstract String getLaunchLine();

    public abstract int getDisplayImages();
	
    public abstract int getImageTypes();
	
    public abstract int getHideOnLaunch();
	
    public abstract int getFileLaunchType();

    /**
     * Protected here; subclasses may widen it to public. getJavaParameters calls it to decide
     * whether to append " -ONESHOT".
     */
    protected abstract boolean isOneshotMode();
    
    /**
     * Both getServerClassPath and getJavaClassPath read through this method, so an override such
     * as the one in CEN_Settings changes both.
     */
    protected String getClassPath() {
        return DEFAULT_CLASSES;
    }
    
    public String getServerClassPath(){
        String returnStr = getClassPath();
    
        // For example, "DranoRa.jar;Lib\\mail.jar;" becomes "DranoRa.jar,Lib/mail.jar,", and the
        // trailing separator survives as a trailing comma. The ";" passed to replaceAll is a regex
        // but has no special meaning.
        returnStr = returnStr.replace("\\", "/");
        returnStr = returnStr.replaceAll(";", ",");
        
        return returnStr;
    }
    
    public String getJavaParameters(VersionIndentification version){
        // The {KEY:Name} placeholders stay as literal text because this method substitutes none of
        // them. The version's class path follows the single space after {KEY:ExternalLibs}.
        String className = "{KEY:MemoryParameters} -cp {KEY:UpdateJar}{KEY:LanguagesJar}{KEY:JavaClassPath}{KEY:ExternalLibs} " + 
        version.getOVClassPath();
        
        if(isOneshotMode()){
            className += " -ONESHOT";
        }
        
        return className;  
    }
    
    public String getJavaClassPath(){
        return getClassPath();
    }
    
    /**
     * Returns null unless a subclass overrides it.
     */
    public String getMessageText(){
        return null;
    }

	public String getMemoryParameters() {
		// Calls the overridable MB getters, so subclass overrides apply. DICOM types give
		// "-Xms300m -Xmx600m"; the others give "-Xms200m -Xmx400m".
		return "-Xms" + getMemoryMBMin() + "m -Xmx" + getMemoryMBMax() + "m";
	}

	public int getMemoryMBMin() {
		// Matches the four codes that include DICOM: 1, 3, 5 and 7, which are the odd ones. Any
		// other value, including an unknown code, falls through to the defaults.
		if(getImageTypes() == IMAGES_TYPES_DICOM || getImageTypes() == IMAGES_TYPES_JPG_DICOM || getImageTypes() == IMAGES_TYPES_DICOM_BMP || getImageTypes() == IMAGES_TYPES_JPG_DICOM_BMP){
            return DICOM_MIN_MEMORY;
		} else {
            return DEFAULT_MIN_MEMORY;     
		}
	}

	public int getMemoryMBMax() {
		// Uses the same test as getMemoryMBMin; keep the two lists in step.
		if(getImageTypes() == IMAGES_TYPES_DICOM || getImageTypes() == IMAGES_TYPES_JPG_DICOM || getImageTypes() == IMAGES_TYPES_DICOM_BMP || getImageTypes() == IMAGES_TYPES_JPG_DICOM_BMP){
            return DICOM_MAX_MEMORY;
		} else {
            return DEFAULT_MAX_MEMORY;     
		}
	}
}
