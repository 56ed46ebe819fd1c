/*
 * Keeps a launcher executable outside the application directory up to date during installation. On
 * Windows, activation compares the LauncherVersion recorded under the product key with the bundled
 * 2.0.1. It then copies OvLauncher.exe from the application directory to the DranoRa folder on the
 * same drive, or to that drive itself when the folder is absent. After a successful copy it
 * records 2.0.1 as the new version. The panel never waits for the user, because setActive always
 * ends with showNextPanel.
 */
package com.dranora.installer.software;

import com.valbeza.JExpress.Installer.InstallPropertyNames;
import com.valbeza.io.FileSystem;
import com.valbeza.io.Log;
import com.valbeza.runtime.WindowsOS;
import com.valbeza.ui.LocaleTranslator;
import com.valbeza.ui.UiUtilities;
import com.valbeza.ui.WizardPanel;
import com.valbeza.util.PropertyList;
import com.dranora.installer.utils.VersionIndentification;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class MoveLauncher extends WizardPanel implements InstallPropertyNames
 {
    
    static final String PrimaryKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Meridian Technique";
    static final String FILE_NAME = "OvLauncher.exe";
    /**
     * Version that is compared against the installed one and stored in the registry after a
     * successful copy; it must match the launcher that ships with the installer.
     */
    static final String INSTALL_VERSION = "2.0.1";
    static final String DRANORA_ROOT_DIRECTORY = "\\Program Files\\DranoRa";
    
    private static final String COMMON_AREA = "HKEY_LOCAL_MACHINE";
    private static final String USER_AREA = "HKEY_CURRENT_USER";
    
    private static final String WinNtRegKey = "Software\\Microsoft\\WinNT\\CurrentVersion\\Explorer\\Shell Folders";
	private static final String Win95RegKey = "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";

    private LocaleTranslator       mLocale;
    
    WindowsOS   winOS;
    boolean viewedPanel = false;
    String mInstallationPathName;
    String mBuildName;

    public MoveLauncher(PropertyList properties, Log errorLog) {
        super(properties, errorLog);
        mLocale = new LocaleTranslator( ".properties" );
        setLayout(new BorderLayout());
        JLabel notice = new JLabel(mLocale.getString("Move_Launcher"), SwingConstants.CENTER);
        notice.setFont (new Font("BigFont", Font.BOLD, 12));
        add( notice );
        
        winOS = new WindowsOS();
    }

    /**
     * The page advances even off Windows, so it is never left on screen.
     */
    public void setActive(boolean active) {
        if (active) {
        	/** move launcher **/
        	if (isWindows()) {
        		moveLauncher(checkVersions());
        	}
            // don't show panel, move to next one
            showNextPanel();
        }
    }

    
	/**
	 * Next stays disabled because the page moves on by itself.
	 */
	public boolean isNextButtonEnabled() {
		return false;
	}
	
	public boolean isPreviousButtonEnabled() {
		return false;
	}

    // ++++++++++++++++++ Launcher version check and copy ++++++++++++++++++++
    private boolean checkVersions(){
        boolean replaceLauncher = true;
        
        VersionIndentification currentVersion;
        VersionIndentification installVersion;

        // get currentVersion
        String version = winOS.queryWindowsRegistry( PrimaryKey, "LauncherVersion" );

        // A machine with no recorded launcher version is compared as 0.0.0.
        if (version == null ) {
            version = "0.0.0";
        }
        
        currentVersion = new VersionIndentification(version);
        

        // get installVersion
        installVersion = new VersionIndentification(INSTALL_VERSION);

        // get compare
        replaceLauncher = installVersion.compareTo(currentVersion);

        return replaceLauncher;
    }
    
    /**
     * The overwrite flag comes from checkVersions. The drive letter is the first character of
     * applicationDirectory, so C:\Apps\X targets C:\Program Files\DranoRa\OvLauncher.exe when that
     * folder exists.
     */
    private void moveLauncher(boolean overwrite) {

    	mInstallationPathName = getPropertyList().getProperty(
                "applicationDirectory");
    	
    	mBuildName = getPropertyList().getProperty(
                "packageName", "");
    	
    	// drive letter of the installation directory
    	String driveLetter = mInstallationPathName.substring(0,1);
    	
    	
		
		/** Find and get the file **/
		File rootFile;
		
		boolean noToFile = false;
    	
    	/* if "\\Program Files\\DranoRa" exists create this as to File */
    	File dranoraDirectory = new File(driveLetter+":"+DRANORA_ROOT_DIRECTORY);
    	
    	if (dranoraDirectory.exists()) {
    		rootFile = new File(dranoraDirectory, FILE_NAME);
    	}else {
    		rootFile = new File( driveLetter+":" , FILE_NAME);
    	}

    	// A missing target forces the copy even when the version check says no replacement is
    	// needed.
    	if (!rootFile.exists()) {
    		noToFile = true;
    	}
    	
    	File installationFile = new File(mInstallationPathName , FILE_NAME);

    	// Do no write unless update is needed or no old launcher file.
    	if (installationFile.exists() && (overwrite || noToFile)) {
    		
    		

        	try {
    			// The registry version is updated only when this copy completes. A failure skips
    			// that update and reports the error, so the recorded version stays unchanged.
    			FileSystem.copyFile(installationFile, rootFile);
    			
    			// edit the registry version number
    			winOS.replaceWindowsRegistry(PrimaryKey, "LauncherVersion", INSTALL_VERSION);
    		} catch (Exception e) {
    			
    	    	// The localized pattern receives the source path as {0} and the target path as
    	    	// {1}.
    	    	String msg = MessageFormat.format( mLocale.getString("Launcher_not_copied"), installationFile.toString(), rootFile.toString() );
    			UiUtilities.noteError( msg );
    		}
		}

    }

}
