/*
 * Supplies constant build settings through BuildSettings overrides and also supplies a localized
 * message text. All getters except getMessageText return static fields, so they need no call order
 * and keep no state. DISPLAY_NAME is public for callers outside the package.
 */
package com.dranora.installer.software.settings;

import com.valbeza.ui.LocaleTranslator;

public class ISD_Settings extends BuildSettings {
    
    /**
     * Public, so other packages can read the display name without an instance of this class.
     */
    public static final String DISPLAY_NAME    = "iSite Integrated";
    static final String DIRECTORY       = "C:\\Program Files\\DranoRa\\\\iSite Integrated";
    static final String SUPPORT_EMAIL   = "support@vendor.example";
    static final String SUPPORT_URL     = "http://www.vendor.example";
    static final String SUPPORT_TELEPHONE = "+44 (0) 1632 960000";
    static final int    INSTALL_TEMPALTES = 1;
    static final String JVM_COMMAND     = "javaw.exe";
    static final String ADDITIONAL_PARAMETERS = "{KEY:JavaParameters}";
    /**
     * The five int settings (2, 1, 1, 1, 1) match IND_Settings; overriding getMessageText is what
     * sets this class apart.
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
    public String getMessageText()    {
        // A new translator is built on every call, so each call performs the lookup again.
        // getMessageText is the only override of this method among these settings classes.
        LocaleTranslator locale = new LocaleTranslator(".properties");
        // The result is whatever the translator returns for the key ISD_Message.
        return locale.getString("ISD_Message");
    }
    @Override
    public boolean   isOneshotMode()  { if (ONESHOT_MODE == YES) { return true; } else { return false; } }  
}
