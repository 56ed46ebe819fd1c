/*
 * Supplies the Centricity installer values and departs from the base class more than the other
 * products do. It installs to its own top-level folder and extends the jar list, overriding
 * getClassPath so that the inherited class-path methods pick up the longer list. It also rebuilds
 * the Java parameter template with CORBA ORB system properties inserted before the version class
 * path. The remaining getters return this class's own static constants.
 */
package com.dranora.installer.software.settings;

import com.dranora.installer.utils.VersionIndentification;

/**
 * 
 * Template for the Centricity installation values
 * 
 */
public class CEN_Settings extends BuildSettings {

    /**
     * Public, unlike the package-private DISPLAY_NAME fields of the other product settings.
     */
    public static final String DISPLAY_NAME = "Centricity";

    /**
     * Sits directly under C:\ rather than under the Program Files folder used by
     * DEFAULT_DIRECTORY.
     */
    static final String DIRECTORY = "C:\\DranoRaJ";
    
    static final String SUPPORT_EMAIL = "support@vendor.example";
    
    static final String SUPPORT_URL = "http://www.vendor.example";
    
    static final String SUPPORT_TELEPHONE = "+44 (0) 0000 000000";

    static final int INSTALL_TEMPALTES = YES;

    static final String JVM_COMMAND = JVM_WINDOWS;

    static final String ADDITIONAL_PARAMETERS = DEFAULT_ADDITIONAL_PARAMETERS;

	/**
	 * Appends three jars to DEFAULT_CLASSES. Because getServerClassPath reads through
	 * getClassPath, they also appear in its slash-and-comma form.
	 */
	static final String CLASSES = DEFAULT_CLASSES + 
	";Lib\\vbjorb.jar;" +
	"Lib\\lm.jar;" +
	"Lib\\vbsec.jar";

	/**
	 * JVM system properties that select the CORBA ORB and ORB singleton classes and set agent port
	 * 14000.
	 */
	static final String VB_PARAMETERS = "-Dorg.omg.CORBA.ORBClass=com.inprise.vbroker.orb.ORB -Dorg.omg.CORBA.ORBSingletonClass=com.inprise.vbroker.orb.ORB -Dvbroker.agent.port=14000"; 

    static final int DISPLAY_IMAGES = DISPLAY_IMAGES_AUTOMATIC;

	/**
	 * JPG-only, so the inherited sizing gives "-Xms200m -Xmx400m".
	 */
	static final int IMAGES_TYPES = IMAGES_TYPES_JPG;
	
	static final int HIDE_ON_LAUNCH = NO;
	
	static final int LAUNCH_FILE_TYPE = LAUNCH_FILE_NO;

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

	/**
	 * A public override of the protected base method; the base getJavaClassPath and
	 * getServerClassPath call it and so return CLASSES.
	 */
	public String getClassPath(){
		return CLASSES;
	}
	
	public String getJavaParameters(VersionIndentification version){
		// Unlike the base version, this line has no UpdateJar or LanguagesJar tokens. The tokens
		// stay literal here.
		String className = "{KEY:MemoryParameters} -cp {KEY:JavaClassPath}{KEY:ExternalLibs} " + 
		VB_PARAMETERS + " " + version.getOVClassPath();

		// ONESHOT_MODE is NO, so the flag is not added here. The result reads
		// "{KEY:MemoryParameters} -cp {KEY:JavaClassPath}{KEY:ExternalLibs} " followed by the ORB
		// properties, a space and the version class path.
		if(isOneshotMode()){
			className += " -ONESHOT";
		}
    
		return className;  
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
     * True only when ONESHOT_MODE equals YES; this is public, widening the base's protected
     * method.
     */
    public boolean isOneshotMode() {
    	return (ONESHOT_MODE == YES);
    }
    
}
