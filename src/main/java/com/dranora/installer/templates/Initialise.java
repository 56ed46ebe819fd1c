package com.dranora.installer.templates;

import com.valbeza.JExpress.Installer.InstallPropertyNames;
import com.valbeza.io.Log;
import com.valbeza.runtime.WindowsOS;
import com.valbeza.ui.GridBagControl;
import com.valbeza.ui.LocaleTranslator;
import com.valbeza.ui.WizardPanel;
import com.valbeza.util.PropertyList;
import com.dranora.installer.software.settings.SoftwareConfig;
import com.dranora.installer.templates.settings.TemplatesConfig;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Wizard panel that lists the DranoRa builds found in the Windows registry, plus NFS and HTTP
 * entries. When the user moves on, it records the chosen build and the template version in the
 * registry.
 */
public class Initialise extends WizardPanel implements InstallPropertyNames {
    static Log regLog;
    final static boolean debugging = false;
    
    final static String PrimaryProductKey   = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Meridian Technique";
    final static String PrimaryUninstallKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall";
    
    final static String LOCAL_DRANORA  = "LOCAL_DRANORA";
    final static String SYSTEM_DRANORA = "SERVER_DRANORA";
    final static String NFS_TAG          = "NFS";
    final static String HTTP_TAG         = "HTTP";
    
    //Properties
    private LocaleTranslator mLocale;
    
    WindowsOS winOS;
        
    /* Buttons */
    protected InstallTypes mButtons[];
    
    /* Template and DranoRa properties */
    String packageName, packageKeyName, applicationDirectory, version, packageAuthor;
    String manufacturerName, productName, templateName, versionNum;
    Integer templateOVMajor, templateOVMinor, templateOVPatch;
    
    /* GUI Components */
    JComboBox    mComboBox  = new JComboBox();
    /**
     * Maps build name to OrthoHome directory. Being a TreeMap, it lists builds in the combo box in
     * sorted name order, each name at most once.
     */
    TreeMap      mContents  = new TreeMap();
    
    SoftwareConfig softwareConfiguration   = new SoftwareConfig();
    TemplatesConfig templateConfiguration  = new TemplatesConfig();
    
    JPanel buttonsPanel = new JPanel();
    
    public Initialise(PropertyList properties, Log errorLog) {
        super(properties, errorLog);
	mLocale = new LocaleTranslator(".properties");
        
        int Margin = 20;
        Border emptyBorder = new EmptyBorder(Margin, Margin, Margin, Margin);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(emptyBorder);
        
        GridBagConstraints labelConstraints, textConstraints, buttonConstraints;

        /* Label constraints */
        labelConstraints = GridBagControl.getDefaultConstraints();
        labelConstraints.anchor = GridBagConstraints.CENTER;

        /* Control to right of label */
        textConstraints = GridBagControl.getDefaultConstraints();
        textConstraints.weightx = 1; // move extra space to controls
        textConstraints.fill = GridBagConstraints.HORIZONTAL;

        /* Button constraints */
        buttonConstraints = GridBagControl.getDefaultConstraints();
        buttonConstraints.fill = GridBagConstraints.HORIZONTAL;
        
        JPanel panel = new JPanel();
        GridBagControl gc = new GridBagControl(panel);

        /* Header */
        gc.addVerticalSpace(); // don't let header hit the top
        
        JLabel  notice = new JLabel(mLocale.getString("Select_a_build"), SwingConstants.CENTER);
        notice.setFont(new Font("BigFont", Font.BOLD, 12));
        
        gc.endRow(notice);
        gc.addVerticalSpace();

        /* Choose a build */
        
        gc.add(labelConstraints, new JLabel(mLocale.getString("Build_Type")));

        mComboBox.setEditable(false);
        mComboBox.setToolTipText(mLocale.getString("Install_templates"));
        gc.add(textConstraints, mComboBox);
        
        gc.addVerticalSpace();
        
        add(panel);
        winOS = new WindowsOS();        
    }
    
    /**
     * The combo box is filled only on the first activation. Afterwards it always holds at least
     * the NFS and HTTP entries, so returning to this panel adds no duplicates.
     */
    public void setActive(boolean active) {
        if (active) {
            try {
                // initComponents must run first because findAvailableBuilds uses productName and
                // the template minimum version it sets. Any exception, such as a
                // NumberFormatException from a version string, ends the search and is logged.
                if (isWindows() && mComboBox.getItemCount() == 0) {
                    initComponents();
                    findAvailableBuilds();
                }
            }
            catch (Exception e) {
                debug("exception while finding registry");
                log(e);
            }
            stopLogging();
        }
    }
    
    
    public boolean isNextButtonEnabled() {
        return true;
    }

    public boolean isPreviousButtonEnabled() {
        return true;
    }
    
    void debug(String s) {
    }
    
    /*
     ** Existence of build is checked.
     ** If the build exists and has no incompatible template installed then the template registry keys are added to that build. 
     ** If the build has an incompatible template then the installation is aborted.
     *
     */
    public boolean isOk() {
        // The method always returns true, so the wizard always advances; an incompatible template
        // is handled by calling abort() instead.
        boolean ok = false;
        String newDirectory, templatePath;
        if (mComboBox.getItemCount() != 0) {
            /* Get installation type */
            String displayName = mComboBox.getSelectedItem().toString();
            // The stored build name is read back by findAvailableBuilds on the next run to
            // preselect the same entry.
            String buildName   = ((InstallTypes)mComboBox.getSelectedItem()).getBuildName();
        
            /* Write the last selected combo item in windows registry */
            winOS.replaceWindowsRegistry(PrimaryProductKey, "LastTemplateInstalledType", buildName);
        
            /* Now add the template registration to the build (that has already had Dranora installed) */
            newDirectory = null;
        
            /* If the installation type NFS or HTTP then find out from the registry where the templates were installed and then set the Session property appropriately */
            if (buildName.equals(NFS_TAG) || buildName.equals(HTTP_TAG)) {
                // NFS and HTTP installs reuse the folder that SetRegistry saved after the previous
                // such install. On the first one the applicationDirectory property is used.
                newDirectory = winOS.queryWindowsRegistry(PrimaryProductKey, "LastTemplateInstallLocation");
                ok = true; 
                if (newDirectory == null) {
                    newDirectory = getPropertyList().getProperty("applicationDirectory");
                }
                // For NFS and HTTP there is no build key, so the template name and version go
                // directly under the product key.
                winOS.replaceWindowsRegistry(PrimaryProductKey, templateName, versionNum);
            }
            else {
                // A build named Test is looked up under PrimaryProductKey\OrthoView (Test Build).
                String registryKey = PrimaryProductKey + "\\" + productName + " (" + buildName + " Build)";
                newDirectory = winOS.queryWindowsRegistry(registryKey,"OrthoHome");
            
                // A build with no OrthoHome value is skipped: no registry value is written and
                // applicationDirectory keeps its value.
                if (newDirectory != null) {
                
                    /* Check to see if department has incompatible templates for the one we are installing */
                    /* If none then we can install the template. If there is an incompatible template then the installation is aborted */
                    if (installTemplate(registryKey, displayName)) {
                        winOS.replaceWindowsRegistry(PrimaryProductKey + "\\" + productName + " (" + buildName + " Build)", templateName, versionNum);
                        templatePath = newDirectory + File.separator + "JExpress";
                        File uninstallFile = new File(templatePath, "specreg");
                        try {
                            // Opened in append mode so earlier lines in specreg are kept. The
                            // added line has the form delete<TAB>build key<TAB>template name.
                            FileOutputStream outputStream = new FileOutputStream(uninstallFile.getPath(), true);
                            PrintStream pWriter = new PrintStream(outputStream, true);
                            pWriter.println("delete" + "\t" + PrimaryProductKey + "\\" + productName + " (" + buildName + " Build)" + "\t" + templateName);
                            pWriter.close();
                            outputStream.close();
                        }
                        catch (Exception e) {
                            /* Failures writing the uninstall entry are ignored */
                        }
                        // The template goes into the Templates subfolder of the build's OrthoHome.
                        newDirectory = newDirectory + File.separator + "Templates";
                        ok = true;
                    }
                    else {
                        /* An incompatible template has already been installed so abort the installation */
                        abort();
                        newDirectory = null;
                    }
                }
            }
        
            // applicationDirectory changes only when a location was found; otherwise the target
            // folder stays as it was.
            if (newDirectory != null) {
                getPropertyList().setProperty("applicationDirectory", newDirectory);
            }
       }     
       return true;
    }
    
    /**
     * Derives the template fields from installer properties; each property defaults to "" when
     * absent.
     */
    private void initComponents() {
        setEnabledNamedPanel("SelectorPanel", false);

        winOS.clearError();
        
        /* Get packageName, version and authorField values */
        int prefixSlash, prefixBracket, prefixSqBracket;
        int packageNameEnd, versionEnd;
        packageName      = getPropertyList().getProperty("packageName", "");
        packageAuthor    = getPropertyList().getProperty("author", "");
        applicationDirectory = getPropertyList().getProperty("applicationDirectory", "");
        version  = getPropertyList().getProperty("packageVersion", "");

        /*
         **Obtain positions of trigger characters
         */
        prefixSlash      = packageAuthor.indexOf("/");
        prefixBracket    = packageName.indexOf("(");
        packageNameEnd   = packageName.length()-1;
        prefixSqBracket  = version.indexOf("[");
        versionEnd       = version.length()-1;
        
        String orthoMajNum = "0", orthoMinNum = "0", orthoPatNum = "0";
        // The manufacturer is the author text after the first '/', or the whole author when there
        // is no '/'.
        manufacturerName = packageAuthor.substring(prefixSlash+1);
        productName      = "DranoRa"; // Hardcoded
        // The template name is the text after the first '(' with the last character dropped. For
        // example, "Pack (Knee)" has '(' at 5 and length 11, so substring(6, 10) gives "Knee".
        templateName     = packageName.substring(prefixBracket+1, packageNameEnd);
        // Drops the '[' and the character before it. For example, "1.2 [..." has '[' at 4, so
        // substring(0, 3) gives "1.2". Without a '[' the whole version is the template version.
        versionNum       = prefixSqBracket > -1 ? version.substring(0, prefixSqBracket-1) : version;
        
        /* 
         ** The minimum DranoRa version is embedded within the template's version property value,
         ** in square brackets after the template version number.
         *
         * The text from the seventh character after '[' up to the last character is read as m.n.t,
         * where 'm' is the major version, 'n' is the minor version and 't' is the patch version.
         * Any part that is missing is taken as 0.
         */
        
        if (prefixSqBracket > -1) {
            // The end index excludes the last character of the version, expected to be the closing
            // ']'.
            String dranoraMinNum = version.substring(prefixSqBracket+1+6, versionEnd);
            
            // "3.2" gives major 3, minor 2, patch 0; "4" gives 4.0.0.
            int fullstop = dranoraMinNum.indexOf(".");
            if (fullstop > -1) {
                orthoMajNum = dranoraMinNum.substring(0, fullstop);
                String leftover = dranoraMinNum.substring(fullstop + 1);
                fullstop = leftover.indexOf(".");
                if (fullstop > -1) {
                    orthoMinNum = leftover.substring(0, fullstop);
                    orthoPatNum = leftover.substring(fullstop + 1);
                }
                else {
                    orthoMinNum = leftover;
                }
            }
            else {
                orthoMajNum = dranoraMinNum;
            }
        }
        // new Integer throws NumberFormatException on any part that is not a whole number,
        // including an empty one; setActive catches and logs it.
        templateOVMajor = new Integer(orthoMajNum); templateOVMinor = new Integer(orthoMinNum); templateOVPatch  = new Integer(orthoPatNum);
    }
    
    /**
     * Collects compatible builds from InstalledBuilds and from the SoftwareConfig default build
     * types, then fills the combo box.
     */
    private void findAvailableBuilds() {
        String installedBuilds = null, buildName, newDirectory;

        /* Check windows registry to see which builds have been installed on this machine */
        installedBuilds = winOS.queryWindowsRegistry(PrimaryProductKey, "InstalledBuilds");
        if (installedBuilds != null) {
            // InstalledBuilds is comma-separated. For "A,B", the first pass takes "A" and leaves
            // "B"; the second takes "B" and sets loop to false. At that point coma is -1, so
            // substring(0) leaves the string unchanged before the loop ends.
            int coma = installedBuilds.indexOf(",");
            boolean loop = true;
            while (loop == true) {
                if (coma > -1) {
                    buildName = installedBuilds.substring(0, coma);
                }
                else {
                    buildName = installedBuilds;
                    loop = false;
                }
                newDirectory = winOS.queryWindowsRegistry(PrimaryProductKey + "\\" + productName + " (" + buildName + " Build)","OrthoHome");
                // Builds without OrthoHome, already listed, or below the template's minimum
                // DranoRa version are left out.
                if ((newDirectory != null) && (!mContents.containsKey(buildName))) {
                    /* First check that build has Dranora version compatible to template */
                    /* If it is then add it to the content pool */
                    if (checkMinOVVersion(buildName)) {
                        mContents.put(buildName, newDirectory);
                    }
                }
                /* Now remove the lastBuild from InstalledBuilds, leaving the remaining */
                installedBuilds = installedBuilds.substring(coma + 1);
                coma = installedBuilds.indexOf(",");
            }
        }
        
		/* Now check the default build types */
        Iterator buildKeyIterator = softwareConfiguration.getBuildKeyIterator();
        while (buildKeyIterator.hasNext()) {
            String buildType = (String)buildKeyIterator.next();
            // Default build types are looked up by display name, so a build already found through
            // InstalledBuilds is not added twice.
            buildName = softwareConfiguration.getDisplayName(buildType);
            newDirectory = winOS.queryWindowsRegistry(PrimaryProductKey + "\\" + productName + " (" + buildName + " Build)","OrthoHome");
            if ((newDirectory != null) && (!mContents.containsKey(buildName))) {
                    /* First check that build has Dranora version compatible with template */
                    /* If it is then add it to the content pool */
                    if (checkMinOVVersion(buildName)) {
                        mContents.put(buildName, newDirectory);
                    }
                }
        }
        
        /* Now present the list of builds to select from */
        String displayName = "";
        Iterator contentIterator = mContents.keySet().iterator();
        while (contentIterator.hasNext()) {
            buildName = (String)contentIterator.next();
            // DranoRa_Build is a MessageFormat pattern that takes the build name as argument
            // {0}.
            displayName = MessageFormat.format(mLocale.getString("DranoRa_Build"), buildName);
            InstallTypes entry = new InstallTypes(this, displayName, buildName);
            mComboBox.addItem(entry);
        }

        // NFS and HTTP are always offered after the builds, even when no build is found.
        InstallTypes nfs_entry = new InstallTypes(this, mLocale.getString("NFS_Installation"), NFS_TAG);
        mComboBox.addItem(nfs_entry);
        InstallTypes http_entry = new InstallTypes(this, mLocale.getString("HTTP_Installation"), HTTP_TAG);
        mComboBox.addItem(http_entry);
        
        // Restores the entry chosen in the previous run. If the stored value matches no entry, the
        // first item added stays selected.
        String lastSelected = winOS.queryWindowsRegistry(PrimaryProductKey, "LastTemplateInstalledType");
        if (lastSelected != null) {
            for (int index = 0; index < mComboBox.getItemCount(); index++) {
                if (lastSelected.equals(((InstallTypes)mComboBox.getItemAt(index)).getBuildName())) 
                    mComboBox.setSelectedIndex(index);
            }
        }
            
    }
    
    /**
     * Returns true when the build's registered DranoRa version is at least the template's
     * minimum. With minimum 3.2.1, builds 3.2.0 and 2.9.9 fail, while 3.2.1, 3.3.0 and 4.0.0 pass.
     */
    private boolean checkMinOVVersion(String buildName) {
    
        String ovMajorVersion, ovMinorVersion, ovVersionState, ovVersionPatch;
        Integer ovMajorVer, ovMinorVer, ovPatchVer;
        ovMajorVersion = winOS.queryWindowsRegistry(PrimaryProductKey + "\\" + productName + " (" + buildName + " Build)", "VersionMajor");
        ovMinorVersion = winOS.queryWindowsRegistry(PrimaryProductKey + "\\" + productName + " (" + buildName + " Build)", "VersionMinor");
        ovVersionState = winOS.queryWindowsRegistry(PrimaryProductKey + "\\" + productName + " (" + buildName + " Build)", "VersionStage");
        ovVersionPatch = winOS.queryWindowsRegistry(PrimaryProductKey + "\\" + productName + " (" + buildName + " Build)", "VersionPatch");
        
        /* If for some reason it could not find the values, or they are empty, then set the current OV version numbers to be 0 */
        if (ovMajorVersion == null || ovMajorVersion.length() == 6 || ovMajorVersion.length() == 0) {
            ovMajorVersion = "0";
        }
        if (ovMinorVersion == null || ovMinorVersion.length() == 6 || ovMinorVersion.length() == 0) {
            ovMinorVersion = "0";
        }
        if (ovVersionState != null && ovVersionState.length() != 6 && ovVersionState.length() != 0) {
            /* A version stage is set, so the patch number is taken as 0 */
            ovVersionPatch = "0";
        }
        else if (ovVersionPatch == null || ovVersionPatch.length() == 6 || ovVersionPatch.length() == 0) {
            ovVersionPatch = "0";
        }
        
        // A registry value that is not a whole number throws NumberFormatException, which ends the
        // build search in setActive.
        ovMajorVer = new Integer(ovMajorVersion);
        ovMinorVer = new Integer(ovMinorVersion);
        ovPatchVer = new Integer(ovVersionPatch);
        
        /* Work out whether the DranoRa version meets the specification */
        if (templateOVMajor.compareTo(ovMajorVer) == 0) {
			    /* Major version numbers are the same so compare the minor version numbers */
            if (templateOVMinor.compareTo(ovMinorVer) == 0) {
                /* Minor version numbers are the same so compare the patch version numbers */
				        if (templateOVPatch.compareTo(ovPatchVer) > 0)
				            return false;
            }
            else {
                /* Minor ver. numbers are different where the version of DranoRa is below the minimum so return false */
                if (templateOVMinor.compareTo(ovMinorVer) > -1) {
                    // The minors differ here, so a result above -1 means the template's minimum
                    // minor is higher.
                    return false;
				        }
            }
        }
        else {
          /* Major ver. numbers are different where the version of DranoRa is below the minimum so return false */
          if (templateOVMajor.compareTo(ovMajorVer) > -1) {
              // The majors differ here, so a result above -1 means the template's minimum major is
              // higher.
              return false;
          }
        }                 
        return true;
    }
    
    /**
     * Returns false when a TemplatesConfig entry equals templateName and
     * checkIncompatibleTemplates rejects it for this build key. Returns true when no entry
     * matches.
     */
    private boolean installTemplate(String registryKey, String buildName) {
        boolean install = true;
        
        /* Get all the templates that are incompatible with the one we are trying to install */
        Iterator iterator = templateConfiguration.getBuildKeyIterator();
        while (iterator.hasNext()) {
            String checkTemplateName = (String)iterator.next();
            if (checkTemplateName.equals(templateName)) {
                if (!templateConfiguration.checkIncompatibleTemplates(templateName, registryKey)) {
                    install = false;
                }
            }
       }
       return install;
   }
       
    /**
     * class to represent a build from the templates.
     */    
    public static class InstallTypes extends JRadioButton {

       String mDisplayName = "";
       String mBuildName   = "";
       private final Initialise parent;
       
       public InstallTypes(Initialise initialise, String displayName, String buildName) {
            this.parent = initialise;
	    mDisplayName = displayName;
	    mBuildName   = buildName;
            setAlignmentY(JComboBox.LEFT_ALIGNMENT);
            setText(mDisplayName);
            setActionCommand(mBuildName);
       }

        public String getDisplayName() {
            return mDisplayName;
        }

        public String getBuildName() {
            return mBuildName;
        }
        
        public String toString() {
            return getDisplayName();
        }
    
    }
    
    /**
     * debugging logs
     */    
    
    private static void log(String s) {
        startLog();
        regLog.write(s);
    }

    /**
     * regLog is static and shared by all instances. Logging is switched on again here because
     * stopLogging runs at the end of each activation.
     */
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
