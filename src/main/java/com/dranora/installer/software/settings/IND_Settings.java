/*
 * Supplies constant build settings by overriding each BuildSettings getter to return a static
 * final field of this class. No state is kept and nothing is computed, so results are the same for
 * every call and every instance. The fields are compile-time constants, so package code that reads
 * them directly must be recompiled after a value changes.
 */
package com.dranora.installer.software.settings;

public class IND_Settings extends BuildSettings {
    
    static final String DISPLAY_NAME    = "Generic Integrated Dicom";
    static final String DIRECTORY       = "C:\\Program Files\\DranoRa\\\\Generic Integrated Dicom";
    static final String SUPPORT_EMAIL   = "support@vendor.example";
    static final String SUPPORT_URL     = "http://www.vendor.example";
    static final String SUPPORT_TELEPHONE = "+44 (0) 1632 960000";
    static final int    INSTALL_TEMPALTES = 1;
    static final String JVM_COMMAND     = "javaw.exe";
    /**
     * getLaunchLine hands this placeholder back unexpanded, braces and all.
     */
    static final String ADDITIONAL_PARAMETERS = "{KEY:JavaParameters}";
    /**
     * The five int settings (2, 1, 1, 1, 1) are the same as in ISD_Settings. That class also
     * overrides getMessageText; this one does not.
     */
    static final int    DISPLAY_IMAGES  = 2;
    static final int    IMAGES_TYPES    = 1;
    static final int    HIDE_ON_LAUNCH  = 1;
    static final int    LAUNCH_FILE_TYPE= 1;
    static final int    ONESHOT_MODE    = 1;

    @Override
    public String getDisplayName()    { return DISPLAY_NAME; }
    @Override
    public String getInstallLocation(){ return DIRECTORY; }
    @Override
    public String getSupportEmail()   { return SUPPORT_EMAIL; }
    @Override
    public String getSupportURL()     { return SUPPORT_URL; }
    @Override
    public String getSupportTelephone()   { return SUPPORT_TELEPHONE; }
    @Override
    public int    isTemplateInstaller() { return INSTALL_TEMPALTES; }
    @Override
    public String getLaunchLine()     { return ADDITIONAL_PARAMETERS; }
    @Override
    public String getJavaCommand()    { return JVM_COMMAND; }
    @Override
    public int    getDisplayImages()  { return DISPLAY_IMAGES; }
    @Override
    public int    getImageTypes()     { return IMAGES_TYPES; }
    @Override
    public int    getHideOnLaunch()   { return HIDE_ON_LAUNCH; }
    @Override
    public int    getFileLaunchType() { return LAUNCH_FILE_TYPE; }  
    @Override
    public boolean   isOneshotMode()  { if (ONESHOT_MODE == YES) { return true; } else { return false; } }  
}
