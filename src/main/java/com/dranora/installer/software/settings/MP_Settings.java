/*
 * Supplies build settings that are constant except for the install location, which is looked up at
 * run time. getInstallLocation reads a drive-level INI file, keeps the last Path= entry in its
 * [Database] section and returns that entry's parent folder plus a fixed subfolder. If no entry is
 * found, the user is asked whether to fall back to DIRECTORY. Each call repeats the file read and,
 * when needed, the dialog, so callers that need a stable answer should ask only once.
 */
package com.dranora.installer.software.settings;

import com.valbeza.ui.LocaleTranslator;
import com.valbeza.ui.UiUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

public class MP_Settings extends BuildSettings {
    
    /**
     * Public, so the name can be read without an instance; getInstallLocation also puts it into
     * its warning message.
     */
    public static final String DISPLAY_NAME    = "MasterPage";
    /**
     * Used only as the fallback when the INI lookup finds no Path= entry and the user's answer
     * allows it.
     */
    static final String DIRECTORY       = "C:\\Program Files\\DranoRa\\\\MasterPage";
    static final String SUPPORT_EMAIL   = "support@vendor.example";
    static final String SUPPORT_URL     = "http://www.vendor.example";
    static final String SUPPORT_TELEPHONE = "+44 (0) 1632 960000";
    static final int    INSTALL_TEMPALTES = 1;
    static final String JVM_COMMAND     = "javaw.exe";
    static final String ADDITIONAL_PARAMETERS = "{KEY:JavaParameters}";
    static final int    DISPLAY_IMAGES  = 0;
    static final int    IMAGES_TYPES    = 2;
    static final int    HIDE_ON_LAUNCH  = 1;
    static final int    LAUNCH_FILE_TYPE= 0;
    static final int    ONESHOT_MODE    = 1;

    @Override
    public String getDisplayName()    { return DISPLAY_NAME; }
    
    @Override
    public String getInstallLocation(){ 

        String location = null;
        String windowsPathName, driveLetter;
        File   thisFile;

        // Get the user's home directory
        windowsPathName = System.getProperty("user.home");

        // Take its drive letter and locate the SIGMAW.INI file on that drive
        driveLetter = windowsPathName.substring(0, 1);
        thisFile = new File(driveLetter + ":\\WINDOWS\\SIGMAW.INI");

        // An unreadable or missing file skips parsing entirely, so location stays null and the
        // prompt below decides the result.
        if (thisFile.canRead()==true) {
            BufferedReader inReader = null;
            try {
                String inLine;
 
                // Open a file to parse
                inReader = new BufferedReader(new InputStreamReader(new FileInputStream(thisFile)));

                // Parse and use the content
                while ((inLine = inReader.readLine()) != null) {
                    // Determine if we want to read this content. Only 
                    // read file content inside the [Database] header 
                    // parameter name and value pair "Path="
                    
                    if (inLine.equals("[Database]")) {
                        
                        // Reads the section's lines until the next line starting with [ or the end
                        // of the file. That ending line is consumed here, so the outer loop
                        // resumes with the line after it.
                        for (inLine = inReader.readLine(); inLine != null && !inLine.startsWith("["); inLine = inReader.readLine()) {
                            if (inLine.startsWith("Path=")) {
                                // start is always 0 because of the startsWith test, so start+5
                                // skips exactly the Path= key. For example, Path=D:\Data\db.mdb
                                // gives D:\Data\db.mdb, whose parent D:\Data becomes the base of
                                // the location.
                                int start = inLine.indexOf("Path=");
                                File locationFile = new File(inLine.substring(start+5,inLine.length()));
                                // Each later Path= line overwrites the previous one, so the last
                                // entry in the section wins.
                                location = locationFile.getParent() + "\\DranoRa";
                            }
                        }
                    }
                }
            }
            catch(Exception ex) {
            }
            finally {
                // inReader is still null if opening failed; the resulting exception is ignored
                // like any read error. Any location already found is kept.
                try { inReader.close(); } catch(Exception ex) { }
            }
        }
 
        if (location==null) {
            LocaleTranslator locale = new LocaleTranslator(".properties");
            String msg = 
                MessageFormat.format(locale.getString("Installation_not_found"),getDisplayName());
            
           // When ask returns true the method returns null, so callers must handle a null
           // location. Otherwise it returns the fixed DIRECTORY.
           if (UiUtilities.ask(msg,
                                locale.getString("WARNING"), locale.getString("Cancel"), locale.getString("Continue"))) {
               location = null;
           }
           else {
               location = MP_Settings.DIRECTORY;
           }
        }
        return location;
    }
    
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
