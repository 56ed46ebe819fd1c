package com.dranora.installer.templates;

import com.valbeza.JExpress.Installer.InstallPropertyNames;
import com.valbeza.io.Log;
import com.valbeza.runtime.WindowsOS;
import com.valbeza.ui.LocaleTranslator;
import com.valbeza.ui.WizardPanel;
import com.valbeza.util.PropertyList;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Wizard panel that records the finished template install in the registry, removes the installer's
 * uninstall entry and leftover files, then moves straight to the next panel.
 */
public class SetRegistry extends WizardPanel implements InstallPropertyNames {
    LocaleTranslator mLocale = new LocaleTranslator(".properties");
    static Log regLog;
    final static boolean debugging = false;
    
    final static String PrimaryProductKey   = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Meridian Technique";
    final static String PrimaryUninstallKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall";

    WindowsOS winOS;
    

    public SetRegistry(PropertyList properties, Log errorLog) {
        super(properties, errorLog);
        
        this.setLayout(new BorderLayout());
        JLabel  notice = new JLabel(mLocale.getString("Registry_Settings"), SwingConstants.CENTER);
        notice.setFont(new Font("BigFont", Font.BOLD, 12));
        add(notice);        
        
        winOS = new WindowsOS();
    }

    public void setActive(boolean active) {
        if (active) {
            try {
                // Unlike Initialise, this work runs on every activation, not only the first.
                if (isWindows()) {
                    initComponents();
                }
            }
            catch (Exception e) {
                debug("exception while finding registry");
                log(e);
            }
            stopLogging();
        }
    }
    
    void debug(String s) {
    }
    
    private void initComponents() {
        setEnabledNamedPanel("DirectoryPanel", false);

        /* Get packageName and install folder values */
        String packageName  = getPropertyList().getProperty("packageName", "");
	String installFolder = getPropertyList().getProperty("applicationDirectory", "");

        String key, installType = null;
        /* Now query registry and see if uninstall string is already there */
        key = winOS.queryWindowsRegistry(PrimaryUninstallKey + "\\" + packageName,"DisplayName");
        
        // If the uninstall DisplayName is missing, the registry writes are skipped but the file
        // cleanup below still runs.
        if (key != null) {
            /* Registry key is there so the template has been installed */
            /* Record the template name and the date of installation */
            Date date = new Date();
            // Default-locale date and time joined by " | ".
            String dateString = (DateFormat.getDateInstance()).format(date)+" | "+(DateFormat.getTimeInstance()).format(date);

            winOS.replaceWindowsRegistry(PrimaryProductKey, "LastTemplateInstalled", packageName); /* Save the template name */
            winOS.replaceWindowsRegistry(PrimaryProductKey, "LastTemplateInstalledDate", dateString); /* Save the date of installation */

            /* If installation type is NFS or HTTP then we need to set some values */
            installType = winOS.queryWindowsRegistry(PrimaryProductKey, "LastTemplateInstalledType"); /* Get the type of installation */
            // The folder saved here is what Initialise.isOk reads as the location for the next NFS
            // or HTTP install.
            if ("HTTP".equals(installType) || "NFS".equals(installType)) {
            		winOS.replaceWindowsRegistry(PrimaryProductKey, "LastTemplateInstallLocation", installFolder); /* Save the install directory on local disk*/
            }  
           
            // The values are blanked and then the key is deleted, so the template no longer
            // appears in the Windows uninstall list.
            winOS.replaceWindowsRegistry(PrimaryUninstallKey + "\\" + packageName,"DisplayName","");
            winOS.replaceWindowsRegistry(PrimaryUninstallKey + "\\" + packageName,"UninstallString","");
            winOS.deleteWindowsRegistry(PrimaryUninstallKey, packageName);
        }

	/* Next get rid of the files that were just used for the install but exist in the Template directory now. */
	deleteFile(installFolder + File.separator + "JExpress" + File.separator + "specreg");
	deleteFile(installFolder + File.separator + "JExpress" + File.separator + "uninstall");
	deleteFile(installFolder + File.separator + "JExpress" + File.separator + "uninstall.bat");
	deleteFile(installFolder + File.separator + "JExpress" + File.separator + "version.txt");
	deleteFile(installFolder + File.separator + "JExpress" + File.separator + "WinCmds.exe");
	// The folder is deleted after its files because File.delete removes only empty directories.
	// Results are ignored, so anything that cannot be removed stays.
	deleteFile(installFolder + File.separator + "JExpress");

	/* now get rid of JExpress Manifest files as we don't need them */
	deleteFile(installFolder + File.separator + "META-INF" + File.separator + "MANIFEST.MF");
	deleteFile(installFolder + File.separator + "META-INF");

	// installType is still null when the uninstall entry was missing, so no message is shown in
	// that case.
	if ("HTTP".equals(installType)) 
	{
            /* If installation type is HTTP then notify the user */
            note(mLocale.getString("HTTP_Message"));
        }
        
        /* Lastly remove any templates that have the same name, but a different version number */
        TemplateChecker checker = new TemplateChecker();
        // Runs after the installer files are removed, just before the wizard advances.
        checker.removeOldTemplate (packageName, installFolder);

	/* move on to the next panel */
        showNextPanel();
    }
    
    private static void deleteFile(String filename)
    {
	File folder = new File(filename);
	folder.delete();
    }

    private static void log(String s) {
        startLog();
        regLog.write(s);
    }

    private static void log(Exception e) {
        startLog();
        regLog.setLogging(true);
        regLog.write(e);
    }

    private static void startLog() {
        if (regLog == null) {
            //Filename no suffix
            regLog = new Log("winreg");
            regLog.setLogging(true);
        }
    }

    private static void stopLogging() {
        if (regLog != null) {
            regLog.stopLogging();
        }
    }

}
