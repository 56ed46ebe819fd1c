/*
 * Runs as a non-interactive installer wizard step that, on Windows, records the installed package
 * in the registry and then moves straight on to the next panel. When the panel becomes active,
 * setActive calls initComponents to load the install properties into fields, and the three
 * registry writers read those fields, so that call must come first. addSoftwareRegistrySettings
 * writes the per-package launch and version values, merges the build into a comma-separated list,
 * hands entries to a CustomUninstaller and may register the bundled Java runtime.
 * addRegisteredFileTypes maps file extensions to shell types, and addUninstallRegistrySettings
 * fills the Windows uninstall entry. Any exception is caught in setActive and written to a lazily
 * created static log, which is stopped before the panel advances.
 */
package com.dranora.installer.software;

import com.valbeza.JExpress.Installer.CustomUninstaller;
import com.valbeza.JExpress.Installer.InstallPropertyNames;
import com.valbeza.io.Log;
import com.valbeza.runtime.WindowsOS;
import com.valbeza.ui.LocaleTranslator;
import com.valbeza.ui.WizardPanel;
import com.valbeza.util.PropertyList;
import com.dranora.installer.software.settings.SoftwareConfig;
import com.dranora.installer.utils.FileManagement;
import com.dranora.installer.utils.VersionIndentification;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Wizard panel with no user input: its only visible content is a centred notice label, and all of
 * its work happens in setActive.
 */
public class SetRegistry extends WizardPanel
        implements InstallPropertyNames
{

    /**
     * Shared by every instance because it is static; startLog creates it on first use and
     * stopLogging stops it but leaves the reference in place.
     */
    static Log regLog;
    static final boolean debugging = false;
    /**
     * Root key for the product's own settings; the methods below spell this same path out as
     * literals, so a change to the root must be made in every one of them.
     */
    static final String PrimaryProductKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Meridian Technique";
    static final String PrimaryUninstallKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall";
    /**
     * Written under the package key as an Integer object rather than a string, like the other
     * numeric values in addSoftwareRegistrySettings.
     */
    static final Integer LAUNCHTIMEOUT = new Integer(60);
    LocaleTranslator mLocale;
    WindowsOS winOS;
    SoftwareConfig configurationBuilds;
    /**
     * Chosen in addSoftwareRegistrySettings and then reused by checkJVMRegistrySettings, so the
     * two must run in that order within one activation.
     */
    String mJavaHomeDir;
    String packageName;
    String packageKeyName;
    String applicationDirectory;
    VersionIndentification version;
    /**
     * Empty until initComponents copies it from the parsed version; every configurationBuilds
     * lookup is keyed by it.
     */
    String buildType;
    /**
     * Kept as the text "true" or "false" because it is written to the registry as a string; it
     * only ever moves from "false" to "true" within one instance.
     */
    String isDemo;

    /**
     * Builds the label first, then the WindowsOS helper; nothing touches the registry until the
     * panel is activated.
     */
    public SetRegistry(PropertyList properties, Log errorLog)
    {
        super(properties, errorLog);
        configurationBuilds = new SoftwareConfig();
        buildType = "";
        isDemo = "false";
        jbInit();
        winOS = new WindowsOS();
    }

    /**
     * Builds the single centred label from the "Registry_Settings" translation key.
     */
    private void jbInit()
    {
        mLocale = new LocaleTranslator(".properties");
        setLayout(new BorderLayout());
        JLabel notice = new JLabel(mLocale.getString("Registry_Settings"), SwingConstants.CENTER);
        // An AWT Font whose family name is not installed falls back to the default logical font,
        // so only the bold style and size 12 are certain.
        notice.setFont(new Font("BigFont", Font.BOLD, 12));
        add(notice);
    }

    /**
     * Deactivation does nothing; on activation the work runs synchronously and the panel then
     * advances by itself, which is why both navigation buttons stay disabled.
     */
    public void setActive(boolean active)
    {
        if(active)
        {
            try
            {
                // On any other platform every registry step is skipped, but the panel still stops
                // logging and advances.
                if(isWindows())
                {
                    // Must run before the three writers because it fills packageName,
                    // applicationDirectory, version, buildType and isDemo; if any step throws, the
                    // later steps in this block are skipped and the exception is logged.
                    initComponents();
                    addSoftwareRegistrySettings();
                    addRegisteredFileTypes();
                    addUninstallRegistrySettings();
                }
            }
            catch(Exception e)
            {
                debug("exception while configuring registry");
                log(e);
            }
            // Runs whether or not an exception occurred, so the log is closed before control
            // passes to the next panel.
            stopLogging();
            showNextPanel();
        }
    }

    /**
     * Discards its argument, so calls such as the one in setActive produce no output; only log
     * writes anything.
     */
    void debug(String s)
    {
    }

    /**
     * The panel moves on through showNextPanel in setActive, so the user is never offered Next or
     * Previous.
     */
    public boolean isNextButtonEnabled()
    {
        return false;
    }

    public boolean isPreviousButtonEnabled()
    {
        return false;
    }

    /**
     * Reads the install properties, with an empty-string default for the package name, directory
     * and version so the later length checks never see null.
     */
    private void initComponents()
    {
        WindowsOS.clearError();
        packageName = getPropertyList().getProperty("packageName", "");
        applicationDirectory = getPropertyList().getProperty("applicationDirectory", "");
        version = new VersionIndentification(getPropertyList().getProperty("packageVersion", ""));
        buildType = version.getBuildType();
        // A non-demo version leaves isDemo at its constructor value of "false".
        if(version.isDemo())
            isDemo = "true";
        String installType = getPropertyList().getProperty("installType");
        // A substring test, so an installType such as "install to network drive" also matches; a
        // missing installType skips the copies.
        if((installType != null) && (installType.indexOf("network drive") != -1 || installType.indexOf("http server") != -1))
            try
            {
                // Both copies share one try, so an IOException from copyTemplates skips
                // copyCustomNotes; the exception is dropped and registry setup continues.
                copyTemplates();
                copyCustomNotes();
            }
            catch(IOException ioexception) { }
    }

    /**
     * Mirrors the application's Templates folder into ServerUpload\Templates, doing nothing when
     * the source folder is absent.
     */
    private void copyTemplates()
            throws IOException
    {
        File sourceFolder = new File(applicationDirectory, "Templates");
        File serverUploadFolder = new File(applicationDirectory, "ServerUpload\\Templates");
        if(sourceFolder.exists())
        {
            // Creates the whole target chain, including ServerUpload itself, before
            // FileManagement.copyFolder is asked to write into it.
            serverUploadFolder.mkdirs();
            FileManagement.copyFolder(sourceFolder, serverUploadFolder, "ovt", false);
        }
    }

    /**
     * Mirrors Custom\Notes and then its Default subfolder into the matching ServerUpload paths,
     * passing "dtd" for the first copy and "xml" for the second.
     */
    private void copyCustomNotes()
            throws IOException
    {
        File sourceFolder = new File(applicationDirectory, "Custom\\Notes");
        File serverUploadFolder = new File(applicationDirectory, "ServerUpload\\Custom\\Notes");
        if(sourceFolder.exists())
        {
            serverUploadFolder.mkdirs();
            FileManagement.copyFolder(sourceFolder, serverUploadFolder, "dtd", false);
            // The Default subfolder gets its own copyFolder call, with its own third argument, and
            // is not itself checked for existence first.
            File sourceDefaultFolder = new File(sourceFolder, "Default");
            File serverDefaultUploadFolder = new File(serverUploadFolder, "Default");
            FileManagement.copyFolder(sourceDefaultFolder, serverDefaultUploadFolder, "xml", false);
        }
    }

    /**
     * Every registry write in this method is skipped when packageName is empty, but the
     * application directory is still handed to the uninstaller at the end.
     */
    private void addSoftwareRegistrySettings()
    {
        CustomUninstaller ccd = new CustomUninstaller();
        if(packageName.length() > 0)
        {
            // The result of the LastRun write is overwritten at once, so only the LastInstalled
            // write decides whether the rest of the block runs.
            boolean ok = winOS.replaceWindowsRegistry("HKEY_LOCAL_MACHINE\\SOFTWARE\\Meridian Technique", "LastRun", packageName);
            ok = winOS.replaceWindowsRegistry("HKEY_LOCAL_MACHINE\\SOFTWARE\\Meridian Technique", "LastInstalled", packageName);
            if(ok)
            {
                // The date and time use the default locale's formats joined by " | ", so the
                // stored text depends on the machine's regional settings.
                Date date = new Date();
                StringBuffer dateBuffer = new StringBuffer();
                dateBuffer.append(DateFormat.getDateInstance().format(date));
                dateBuffer.append(" | ");
                dateBuffer.append(DateFormat.getTimeInstance().format(date));
                String dateString = dateBuffer.toString();
                ok = winOS.replaceWindowsRegistry("HKEY_LOCAL_MACHINE\\SOFTWARE\\Meridian Technique", "LastInstalledDate", dateString);
                // A null result means no InstalledBuilds value exists yet, in which case the list
                // starts with just this build.
                String currentInstalledBuilds = winOS.queryWindowsRegistry("HKEY_LOCAL_MACHINE\\SOFTWARE\\Meridian Technique", "InstalledBuilds");
                String addBuild = configurationBuilds.getDisplayName(buildType);
                if(currentInstalledBuilds != null)
                {
                    // append this build to the comma separated list unless it is already there
                    String installedBuilds = currentInstalledBuilds;
                    boolean found = false;
                    int sep = installedBuilds.indexOf(",");
                    // Walks the list one comma-separated token at a time with exact,
                    // case-sensitive matching; for "Standard,Pro" and addBuild "Pro", the first
                    // pass takes "Standard", the second takes "Pro" with no comma left, matches
                    // and stops. Clearing installedBuilds on a match is what ends the loop early.
                    while(installedBuilds.length() > 0) 
                    {
                        sep = installedBuilds.indexOf(",");
                        String build;
                        if(sep != -1)
                        {
                            build = installedBuilds.substring(0, sep);
                            installedBuilds = installedBuilds.substring(sep + 1, installedBuilds.length());
                        } else
                        {
                            build = installedBuilds;
                            installedBuilds = "";
                        }
                        if(build.equals(addBuild))
                        {
                            found = true;
                            installedBuilds = "";
                        }
                    }
                    // With addBuild "Lite", "Standard,Pro" becomes "Standard,Pro,Lite"; an
                    // existing but empty value skips the loop and becomes ",Lite".
                    if(!found)
                    {
                        StringBuffer buildsBuffer = new StringBuffer();
                        buildsBuffer.append(currentInstalledBuilds);
                        buildsBuffer.append(",");
                        buildsBuffer.append(addBuild);
                        currentInstalledBuilds = buildsBuffer.toString();
                    }
                } else
                {
                    currentInstalledBuilds = addBuild;
                }
                ok = winOS.replaceWindowsRegistry("HKEY_LOCAL_MACHINE\\SOFTWARE\\Meridian Technique", "InstalledBuilds", currentInstalledBuilds);
                // mJavaHomeDir comes from the bundled JVM when one was installed, otherwise from
                // this installer's own java.home when bin holds the build's Java command; if
                // neither applies it keeps its earlier value, which is null on first activation.
                String nativeJvmHomeDir = getPropertyList().getProperty("nativeJvmHomeDir");
                String javaCommand = configurationBuilds.getJavaCommand(buildType);
                // A missing nativeJvmInstalled property throws a NullPointerException here, which
                // setActive logs, skipping the rest of the registry setup.
                if(getPropertyList().getProperty("nativeJvmInstalled").equals("true"))
                    mJavaHomeDir = nativeJvmHomeDir;
                else
                {
                    nativeJvmHomeDir = System.getProperty("java.home");
                    java.io.File javaFile = new File((new StringBuffer()).append(nativeJvmHomeDir).append("\\bin").toString(), javaCommand);
                    if(javaFile.exists())
                        mJavaHomeDir = nativeJvmHomeDir;
                }
                // Per-package values live in a subkey named after packageName beneath the product
                // root.
                StringBuffer keyBuffer = new StringBuffer();
                keyBuffer.append("HKEY_LOCAL_MACHINE\\SOFTWARE\\Meridian Technique\\");
                keyBuffer.append(packageName);
                String packageKey = keyBuffer.toString();
                // each value written here is also registered for removal by the uninstaller
                ok = winOS.replaceWindowsRegistry(packageKey, "OrthoHome", applicationDirectory);
                ccd.deleteWindowsRegistryEntry(packageKey, "OrthoHome");
                ok = winOS.replaceWindowsRegistry(packageKey, "JavaHome", mJavaHomeDir);
                ccd.deleteWindowsRegistryEntry(packageKey, "JavaHome");
                ok = winOS.replaceWindowsRegistry(packageKey, "JavaCommand", configurationBuilds.getJavaCommand(buildType));
                ccd.deleteWindowsRegistryEntry(packageKey, "JavaCommand");
                ok = winOS.replaceWindowsRegistry(packageKey, "JavaParameters", configurationBuilds.getJavaParameters(buildType, version));
                ccd.deleteWindowsRegistryEntry(packageKey, "JavaParameters");
                ok = winOS.replaceWindowsRegistry(packageKey, "JavaClassPath", configurationBuilds.getJavaClassPath(buildType));
                ccd.deleteWindowsRegistryEntry(packageKey, "JavaClassPath");
                // UpdateJar and LanguagesJar are written as empty strings, so the values exist
                // under the package key even though they carry no content.
                ok = winOS.replaceWindowsRegistry(packageKey, "UpdateJar", "");
                ccd.deleteWindowsRegistryEntry(packageKey, "UpdateJar");
                ok = winOS.replaceWindowsRegistry(packageKey, "LanguagesJar", "");
                ccd.deleteWindowsRegistryEntry(packageKey, "LanguagesJar");
                ok = winOS.replaceWindowsRegistry(packageKey, "TemplateInstaller", new Integer(configurationBuilds.isTemplateInstaller(buildType)));
                ccd.deleteWindowsRegistryEntry(packageKey, "TemplateInstaller");
                ok = winOS.replaceWindowsRegistry(packageKey, "LaunchLine", configurationBuilds.getLaunchLine(buildType));
                ccd.deleteWindowsRegistryEntry(packageKey, "LaunchLine");
                ok = winOS.replaceWindowsRegistry(packageKey, "LaunchTimeOut", LAUNCHTIMEOUT);
                ccd.deleteWindowsRegistryEntry(packageKey, "LaunchTimeOut");
                ok = winOS.replaceWindowsRegistry(packageKey, "VersionMajor", version.getMajorString());
                ccd.deleteWindowsRegistryEntry(packageKey, "VersionMajor");
                ok = winOS.replaceWindowsRegistry(packageKey, "VersionMinor", version.getMinorString());
                ccd.deleteWindowsRegistryEntry(packageKey, "VersionMinor");
                ok = winOS.replaceWindowsRegistry(packageKey, "VersionPatch", version.getPatchString());
                ccd.deleteWindowsRegistryEntry(packageKey, "VersionPatch");
                ok = winOS.replaceWindowsRegistry(packageKey, "VersionStage", version.getReleaseTypeString());
                ccd.deleteWindowsRegistryEntry(packageKey, "VersionStage");
                ok = winOS.replaceWindowsRegistry(packageKey, "VersionInternal", version.getTypeVersionString());
                ccd.deleteWindowsRegistryEntry(packageKey, "VersionInternal");
                ok = winOS.replaceWindowsRegistry(packageKey, "DemoBuild", isDemo);
                ccd.deleteWindowsRegistryEntry(packageKey, "DemoBuild");
                ok = winOS.replaceWindowsRegistry(packageKey, "Build", buildType);
                ccd.deleteWindowsRegistryEntry(packageKey, "Build");
                ok = winOS.replaceWindowsRegistry(packageKey, "DisplayImages", new Integer(configurationBuilds.getDisplayImages(buildType)));
                ccd.deleteWindowsRegistryEntry(packageKey, "DisplayImages");
                ok = winOS.replaceWindowsRegistry(packageKey, "ImageTypes", new Integer(configurationBuilds.getImageTypes(buildType)));
                ccd.deleteWindowsRegistryEntry(packageKey, "ImageTypes");
                ok = winOS.replaceWindowsRegistry(packageKey, "HideOnLaunch", new Integer(configurationBuilds.getHideOnLaunch(buildType)));
                ccd.deleteWindowsRegistryEntry(packageKey, "HideOnLaunch");
                ok = winOS.replaceWindowsRegistry(packageKey, "FileLaunchType", new Integer(configurationBuilds.getFileLaunchType(buildType)));
                ccd.deleteWindowsRegistryEntry(packageKey, "FileLaunchType");
                ok = winOS.replaceWindowsRegistry(packageKey, "MemoryParameters", configurationBuilds.getMemoryParameters(buildType));
                ccd.deleteWindowsRegistryEntry(packageKey, "MemoryParameters");
                ok = winOS.replaceWindowsRegistry(packageKey, "MemoryMBMin", new Integer(configurationBuilds.getMemoryMBMin(buildType)));
                ccd.deleteWindowsRegistryEntry(packageKey, "MemoryMBMin");
                ok = winOS.replaceWindowsRegistry(packageKey, "MemoryMBMax", new Integer(configurationBuilds.getMemoryMBMax(buildType)));
                ccd.deleteWindowsRegistryEntry(packageKey, "MemoryMBMax");
                // Besides the per-value entries, the uninstaller object also receives the
                // package's own name under the root key and then several application subfolders
                // through deleteDirTree.
                ccd.deleteWindowsRegistryEntry("HKEY_LOCAL_MACHINE\\SOFTWARE\\Meridian Technique", packageName);
                ccd.deleteDirTree((new StringBuffer()).append(applicationDirectory).append("\\XRays\\Harry Hip").toString());
                ccd.deleteDirTree((new StringBuffer()).append(applicationDirectory).append("\\XRays\\Kim Knee").toString());
                ccd.deleteDirTree((new StringBuffer()).append(applicationDirectory).append("\\XRays\\Sid Shoulder").toString());
                ccd.deleteDirTree((new StringBuffer()).append(applicationDirectory).append("\\HelpPages").toString());
                ccd.deleteDirTree((new StringBuffer()).append(applicationDirectory).append("\\Lib").toString());
                ccd.deleteDirTree((new StringBuffer()).append(applicationDirectory).append("\\Config").toString());
                // Only a bundled JVM has its folder handed to deleteDirTree and may be registered
                // as the system Java runtime.
                if(getPropertyList().getProperty("nativeJvmInstalled").equals("true"))
                {
                    ccd.deleteDirTree(mJavaHomeDir);
                    checkJVMRegistrySettings("HKEY_LOCAL_MACHINE\\SOFTWARE\\JavaSoft\\Java Runtime Environment");
                }
            }
        }
        // Reached even when packageName is empty or the LastInstalled write failed.
        ccd.append(applicationDirectory);
    }

    // registers the bundled JVM when no usable current Java runtime is registered
    private void checkJVMRegistrySettings(String javaSoftKey)
    {
        // This local version shadows the VersionIndentification field of the same name, so
        // everything below uses the jvmVersion property string.
        String version = getPropertyList().getProperty("jvmVersion");
        // Takes the single character at index 4, so "1.4.2" gives "2"; a missing property throws a
        // NullPointerException and a string shorter than five characters throws
        // StringIndexOutOfBoundsException, both caught in setActive.
        String microVersion = version.substring(4, 5);
        String currentVersion = winOS.queryWindowsRegistry(javaSoftKey, "CurrentVersion");
        // Leaves the existing registration untouched when CurrentVersion names a subkey whose
        // JavaHome still holds both executables; otherwise the bundled JVM replaces it.
        if(currentVersion == null || !jvmRegistrySettings((new StringBuffer()).append(javaSoftKey).append("\\").append(currentVersion).toString()))
        {
            // CurrentVersion is repointed first, then the subkey named after the version, for
            // example "1.4.2", gets JavaHome, MicroVersion and a RuntimeLib path of mJavaHomeDir
            // plus "\bin\client\jvm.dll".
            winOS.replaceWindowsRegistry(javaSoftKey, "CurrentVersion", version);
            winOS.replaceWindowsRegistry((new StringBuffer()).append(javaSoftKey).append("\\").append(version).toString(), "JavaHome", mJavaHomeDir);
            winOS.replaceWindowsRegistry((new StringBuffer()).append(javaSoftKey).append("\\").append(version).toString(), "MicroVersion", microVersion);
            winOS.replaceWindowsRegistry((new StringBuffer()).append(javaSoftKey).append("\\").append(version).toString(), "RuntimeLib", (new StringBuffer()).append(mJavaHomeDir).append("\\bin\\client\\jvm.dll").toString());
        }
    }

    /**
     * Returns true only when the key has a JavaHome value and that folder's bin directory contains
     * both java.exe and javaw.exe; a missing value returns false.
     */
    private boolean jvmRegistrySettings(String key)
    {
        String javaPath = winOS.queryWindowsRegistry(key, "JavaHome");
        if(javaPath != null)
        {
            File javaExe = new File((new StringBuffer()).append(javaPath).append("\\bin\\").toString(), "javaw.exe");
            File javawExe = new File((new StringBuffer()).append(javaPath).append("\\bin\\").toString(), "java.exe");
            return javaExe.exists() && javawExe.exists();
        } else
        {
            return false;
        }
    }

    /**
     * Fills the uninstall entry named after packageName, reading version and buildType, so it
     * relies on initComponents having run in this activation.
     */
    private void addUninstallRegistrySettings()
    {
        if(packageName.length() > 0)
        {
            // Each call rebuilds the same key path; every value is a plain string except that the
            // support fields come from configurationBuilds for the current build.
            boolean ok = winOS.replaceWindowsRegistry((new StringBuffer()).append("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\").append(packageName).toString(), "DisplayIcon", (new StringBuffer()).append(applicationDirectory).append("\\DranoRa.ico").toString());
            ok = winOS.replaceWindowsRegistry((new StringBuffer()).append("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\").append(packageName).toString(), "DisplayVersion", version.getVersionNumber());
            ok = winOS.replaceWindowsRegistry((new StringBuffer()).append("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\").append(packageName).toString(), "Contact", configurationBuilds.getSupportEmail(buildType));
            ok = winOS.replaceWindowsRegistry((new StringBuffer()).append("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\").append(packageName).toString(), "HelpLink", configurationBuilds.getSupportURL(buildType));
            ok = winOS.replaceWindowsRegistry((new StringBuffer()).append("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\").append(packageName).toString(), "HelpTelephone", configurationBuilds.getSupportTelephone(buildType));
            // Publisher and URLInfoAbout are fixed strings and do not vary by build.
            ok = winOS.replaceWindowsRegistry((new StringBuffer()).append("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\").append(packageName).toString(), "Publisher", "Example Vendor Limited");
            ok = winOS.replaceWindowsRegistry((new StringBuffer()).append("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\").append(packageName).toString(), "URLInfoAbout", "http://www.vendor.example");
        }
    }

    /**
     * Registers shell file types in two layers: each of fifteen extension keys names a type key
     * through its default value, and each type key then holds a localized description, flags, an
     * icon and, for some types, an open command.
     */
    private void addRegisteredFileTypes()
    {
        if(packageName.length() > 0)
        {
            // The same two Integer objects are written as EditFlags and BrowserFlags on every type
            // key.
            Integer editFlags = new Integer(0);
            Integer browserFlags = new Integer(8);
            // The default value ("" as the value name) of an extension key is the type name that
            // the later type keys must match exactly, character for character.
            boolean ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\.ovp", "", "DranoRa Patient");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\.ovs", "", "DranoRa Saved");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\.ova", "", "DranoRa Archive");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\.ovc", "", "DranoRa Configuration");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\.ovt", "", "DranoRa Template");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\.ovth", "", "DranoRa Template Header");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\.ovj", "", "DranoRa Output Jpeg Image");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\.ovd", "", "DranoRa Output Dicom Image");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\.ovr", "", "DranoRa Jpeg Report");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\.ovdr", "", "DranoRa Dicom Report");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\.ovl", "", "DranoRa Lock");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\.ove", "", "DranoRa Examination");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\.ovlp", "", "DranoRa Language Pack");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\.ovlf", "", "DranoRa License File");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\.ovw", "", "DranoRa Worklist Status");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Patient", "", mLocale.getString("Patient_Examination"));
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Patient", "EditFlags", editFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Patient", "BrowserFlags", browserFlags);
            // The ",0" suffix selects the first icon resource in the .ico file, following the
            // Windows DefaultIcon format.
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Patient\\DefaultIcon", "", (new StringBuffer()).append(applicationDirectory).append("\\Lib\\Icons\\OV_Patient.ico,0").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Patient\\shell", "", "Open");
            // Windows replaces "%1" with the opened file's path; the quotes keep paths with spaces
            // as one argument to the launcher.
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Patient\\shell\\Open\\command", "", (new StringBuffer()).append(applicationDirectory).append("\\OVLauncher.exe -ONESHOT \"%1\"").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Saved", "", mLocale.getString("Saved_Examination"));
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Saved", "EditFlags", editFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Saved", "BrowserFlags", browserFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Saved\\DefaultIcon", "", (new StringBuffer()).append(applicationDirectory).append("\\Lib\\Icons\\OV_Saved.ico,0").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Saved\\shell", "", "Open");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Saved\\shell\\Open\\command", "", (new StringBuffer()).append(applicationDirectory).append("\\OVLauncher.exe -ONESHOT \"%1\"").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Archive", "", mLocale.getString("Archived_Examination"));
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Archive", "EditFlags", editFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Archive", "BrowserFlags", browserFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Archive\\DefaultIcon", "", (new StringBuffer()).append(applicationDirectory).append("\\Lib\\Icons\\OV_Archived.ico,0").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Archive\\shell", "", "Open");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Archive\\shell\\Open\\command", "", (new StringBuffer()).append(applicationDirectory).append("\\OVLauncher.exe -ONESHOT \"%1\"").toString());
            // Configuration, Template Header, the two output image types, the two report types,
            // Lock, Examination and Worklist Status get a description and icon but no shell\Open
            // command.
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Configuration", "", mLocale.getString("Configuration"));
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Configuration", "EditFlags", editFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Configuration", "BrowserFlags", browserFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Configuration\\DefaultIcon", "", (new StringBuffer()).append(applicationDirectory).append("\\Lib\\Icons\\OV_Configuration.ico,0").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Template", "", mLocale.getString("Digital_Template"));
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Template", "EditFlags", editFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Template", "BrowserFlags", browserFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Template\\DefaultIcon", "", (new StringBuffer()).append(applicationDirectory).append("\\Lib\\Icons\\OV_Templates.ico,0").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Template\\shell", "", "Open");
            // Templates open with -INSTALL rather than the -ONESHOT flag used for the three
            // examination types above.
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Template\\shell\\Open\\command", "", (new StringBuffer()).append(applicationDirectory).append("\\OVLauncher.exe -INSTALL \"%1\"").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Template Header", "", mLocale.getString("Digital_Template_Header"));
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Template Header", "EditFlags", editFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Template Header", "BrowserFlags", browserFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Template Header\\DefaultIcon", "", (new StringBuffer()).append(applicationDirectory).append("\\Lib\\Icons\\OV_TemplateHeader.ico,0").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Output Jpeg Image", "", mLocale.getString("Output_Image"));
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Output Jpeg Image", "EditFlags", editFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Output Jpeg Image", "BrowserFlags", browserFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Output Jpeg Image\\DefaultIcon", "", (new StringBuffer()).append(applicationDirectory).append("\\Lib\\Icons\\OV_Output_Jpeg.ico,0").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Output Dicom Image", "", mLocale.getString("Output_Dicom_Image"));
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Output Dicom Image", "EditFlags", editFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Output Dicom Image", "BrowserFlags", browserFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Output Dicom Image\\DefaultIcon", "", (new StringBuffer()).append(applicationDirectory).append("\\Lib\\Icons\\OV_Output_Dicom.ico,0").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Jpeg Report", "", mLocale.getString("Report"));
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Jpeg Report", "EditFlags", editFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Jpeg Report", "BrowserFlags", browserFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Jpeg Report\\DefaultIcon", "", (new StringBuffer()).append(applicationDirectory).append("\\Lib\\Icons\\OV_Report_Jpeg.ico,0").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Dicom Report", "", mLocale.getString("Report_Dicom"));
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Dicom Report", "EditFlags", editFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Dicom Report", "BrowserFlags", browserFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Dicom Report\\DefaultIcon", "", (new StringBuffer()).append(applicationDirectory).append("\\Lib\\Icons\\OV_Report_Dicom.ico,0").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Lock", "", mLocale.getString("Lock"));
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Lock", "EditFlags", editFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Lock", "BrowserFlags", browserFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Lock\\DefaultIcon", "", (new StringBuffer()).append(applicationDirectory).append("\\Lib\\Icons\\OV_Locked.ico,0").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Examination", "", mLocale.getString("Examination"));
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Examination", "EditFlags", editFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Examination", "BrowserFlags", browserFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Examination\\DefaultIcon", "", (new StringBuffer()).append(applicationDirectory).append("\\Lib\\Icons\\OV_Examination.ico,0").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Language Pack", "", mLocale.getString("LanguagePacks"));
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Language Pack", "EditFlags", editFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Language Pack", "BrowserFlags", browserFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Language Pack\\DefaultIcon", "", (new StringBuffer()).append(applicationDirectory).append("\\Lib\\Icons\\OV_Langpack.ico,0").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Language Pack\\shell", "", "Open");
            // Language packs use -INSTALLLANG, and license files below use -license, so each
            // openable kind reaches the launcher with its own flag.
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Language Pack\\shell\\Open\\command", "", (new StringBuffer()).append(applicationDirectory).append("\\OVLauncher.exe -INSTALLLANG \"%1\"").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa License File", "", mLocale.getString("LicenseFile"));
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa License File", "EditFlags", editFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa License File", "BrowserFlags", browserFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa License File\\DefaultIcon", "", (new StringBuffer()).append(applicationDirectory).append("\\Lib\\Icons\\OV_License.ico,0").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa License File\\shell", "", "Open");
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa License File\\shell\\Open\\command", "", (new StringBuffer()).append(applicationDirectory).append("\\OVLauncher.exe -license \"%1\"").toString());
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Worklist Status", "", mLocale.getString("Worklist"));
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Worklist Status", "EditFlags", editFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Worklist Status", "BrowserFlags", browserFlags);
            ok = winOS.replaceWindowsRegistry("HKEY_CLASSES_ROOT\\DranoRa Worklist Status\\DefaultIcon", "", (new StringBuffer()).append(applicationDirectory).append("\\Lib\\Icons\\OV_Worklist.ico,0").toString());
        }
    }

    /**
     * Returns a shared application-data folder under the All Users profile on the three Windows
     * versions named, and the working directory on anything else or when that path cannot be
     * built.
     */
    public static String getPrefencesPath()
            throws Exception
    {
        String folder = null;
        if(System.getProperty("os.name").equals("Windows XP") || System.getProperty("os.name").equals("Windows 2000") || System.getProperty("os.name").equals("Windows NT"))
            try
            {
                int position = System.getProperty("user.home").toLowerCase().indexOf(System.getProperty("user.name").toLowerCase());
                StringBuffer sb = new StringBuffer();
                sb.append(System.getProperty("user.home").substring(0, position));
                sb.append("All Users\\Application Data\\DranoRa");
                folder = sb.toString();
            }
            catch(Throwable th) { }
        // Also reached directly for any os.name other than the three exact strings compared above.
        if(folder == null)
            try
            {
                folder = System.getProperty("user.dir");
            }
            catch(Throwable th)
            {
                throw new Exception("Can't access required system property");
            }
        return folder;
    }

    /**
     * Creates the log on first use; this overload does not re-enable logging after stopLogging has
     * run.
     */
    private static void log(String s)
    {
        startLog();
        regLog.write(s);
    }

    /**
     * Unlike the String overload, switches logging back on before writing, so exceptions are
     * recorded even after logging was stopped.
     */
    private static void log(Exception e)
    {
        startLog();
        regLog.setLogging(true);
        regLog.write(e);
    }

    /**
     * Because regLog is static, the first caller in the process creates it and every later
     * instance reuses the same log.
     */
    private static void startLog()
    {
        if(regLog == null)
        {
            regLog = new Log("winreg");
            regLog.setLogging(true);
        }
    }

    /**
     * Safe to call when nothing was ever logged, since the log is only stopped if it was created.
     */
    private static void stopLogging()
    {
        if(regLog != null)
            regLog.stopLogging();
    }

}
