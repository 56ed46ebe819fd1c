/*
 * Builds an installer wizard page that offers one radio button per help-language folder and
 * records the chosen language in the Windows registry. On activation, setActive may first copy the
 * OVLang language files beside an installed launcher. It then calls setLanguageButtons, which
 * scans the HelpPages folder under the application directory, deletes the English folder, and
 * fills mButtons and langPanel. isOk writes the selected (or only) button's language and country
 * codes under the product key, and when there is no real choice to make the page skips itself
 * through showNextPanel. The static menusLog is shared by all instances and closed at the end of
 * each activation.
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

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileSystemView;

public class LanguageSelector extends WizardPanel
		implements InstallPropertyNames {
	private static final boolean UNINSTALL_FILES = true;
	/**
	 * Created lazily by startLog and shared by every instance; stopLogging closes it but leaves
	 * the reference set.
	 */
	static Log menusLog = null;
	private static final String LogFilename = "languageselector";
	
	/**
	 * Registry key that receives the Language and Country values and from which checkVersions
	 * reads LauncherVersion.
	 */
	static final String PrimaryProductKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Meridian Technique";
	private LocaleTranslator mLocale;

	/**
	 * Off Windows, or while mButtons is null, this returns true without touching the registry.
	 * Otherwise each selected button, or the lone button when only one exists, has its language
	 * and country codes written under PrimaryProductKey. The result is that of the last registry
	 * write, which is the Country one.
	 */
	@Override
	public boolean isOk() {

		boolean ok = true;
		if (isWindows() && mButtons != null) {
			for (int i = 0; i < mButtons.length; i++) {

				packageName = getPropertyList().getProperty("packageName", "");

				if (mButtons[i].isSelected() || mButtons.length == 1) {
					ok = winOS.replaceWindowsRegistry(PrimaryProductKey, "Language",
							mButtons[i].getLanguageCode());

					ok = winOS.replaceWindowsRegistry(PrimaryProductKey, "Country",
							mButtons[i].getCountryCode());
				}

			}
		}
		return ok;
	}


	/**
	 * Returns the number of language buttons placed, or 0 when the folder is missing. Each
	 * subfolder holding a HelpPages.hs file becomes a button labelled with that file's title, and
	 * subfolders without one are ignored. The folder name splits at its first underscore, so
	 * "pt_BR" gives language "pt" and country "BR", while "fr" gives "fr" with an empty country.
	 */
	private int setLanguageButtons(String folderLocation) {
		int number = 0;
		ArrayList items = new ArrayList();
		ButtonGroup group = new ButtonGroup();

		File helpPagesFolder = new File(folderLocation);

		if (helpPagesFolder.exists()) {

			File[] rawList = FileSystemView.getFileSystemView().getFiles(
					helpPagesFolder, false);

			int fileCount = rawList.length;
			for (int i = 0; i < fileCount; i++) {

				// check the directory name (language); the English folder is removed.
				if (rawList[i].isDirectory()) {
					if (!rawList[i].getName().equals("English")) {
						//
						// read the helpset file and add a button to the screen
						// and to items (LanguageButton[] mButtons)
						File helpsetFile = new File(rawList[i], "HelpPages.hs");
						LanguageButton languageButton = null;
						if (helpsetFile.exists()) {
							String languageID = helpsetFile.getParentFile()
									.getName();
							String languageName = readHSFile(helpsetFile);

							int languageSplit = languageID.indexOf("_");
							if (languageSplit == -1) {
								languageButton = new LanguageButton(this,
										languageName, languageID, group);
							} else {
								languageButton = new LanguageButton(this,
										languageName, languageID.substring(0,
												languageSplit), languageID
												.substring(languageSplit + 1,
														languageID.length()),
										group);
							}

							items.add(languageButton);
							langPanel.add(languageButton);
							number++;
						}
					} else {
						// A directory named exactly English is deleted from disk rather than
						// offered as a choice.
						FileSystem.removeDirectory(rawList[i]);
					}
				}
			}

			langPanel.revalidate();

			// Recomputed from items so that mButtons and the returned count always agree.
			number = items.size();
			mButtons = new LanguageButton[number];
			items.toArray(mButtons);
			
			// With one button, a lone "en" is cleared and 0 returned, so setActive skips the page.
			// Any other single language is written straight away. The loop runs at most once. The
			// break is required because mButtons is null after the reset and the loop condition
			// would throw.
			if( number < 2 ) {
				for (int i = 0; i < mButtons.length; i++) {
					if (mButtons[0].getLanguageCode().equals("en")) {
						mButtons = null;
						number = 0;
						isOk();
						break;
					}else {
						isOk();
					}
				}
			}
		}

		return number;
	}

	/**
	 * Returns the text between the first <title> and the following </title> on the same line. A
	 * file that cannot be read, has no title line, or lacks the closing tag on that line yields
	 * "Unknown", because the failing substring is caught and displayName stays null.
	 */
	private String readHSFile(File helpsetFile) {
		String displayName = null;
		FileInputStream in = null;
		BufferedReader inReader = null;

		try {
			in = new FileInputStream(helpsetFile);
			inReader = new BufferedReader(new InputStreamReader(in));

			String line = inReader.readLine();
			while (line != null) {

				if (line.indexOf("<title>") != -1) {
					int start = line.indexOf("<title>") + 7;
					String tempString = line.substring(start, line.length());
					int end = tempString.indexOf("</title>");
					displayName = tempString.substring(0, end);

					break;
				}
				line = inReader.readLine();
			}

		} catch (Exception ex) {

		}

		// closing
		try {
			// inReader wraps in, so both are closed only once the stream was actually opened.
			if (in != null) {
				in.close();
				inReader.close();
			}

		} catch (Exception ex) {

		}

		if (displayName == null) {
			displayName = "Unknown";
		}

		return displayName;
	}

	/**
	 * Takes the text attribute of the first line containing <tocitem, up to the next double quote.
	 * When nothing is found, the fallback is the localized Unknown followed by the parent folder
	 * name, for example "Unknown de" for a file in folder de.
	 */
	private String readTOCFile(File tocFile) {
		String displayName = null;
		FileInputStream in = null;
		BufferedReader inReader = null;

		try {
			in = new FileInputStream(tocFile);
			inReader = new BufferedReader(new InputStreamReader(in));

			String line = inReader.readLine();
			while (line != null) {

				if (line.indexOf("<tocitem") != -1) {
					int start = line.indexOf("text=\"") + 6;
					String tempString = line.substring(start, line.length());
					int end = tempString.indexOf("\"");
					displayName = tempString.substring(0, end);

					break;
				}
				line = inReader.readLine();
			}

		} catch (Exception ex) {

		}

		// closing
		try {
			if (in != null) {
				in.close();
				inReader.close();
			}

		} catch (Exception ex) {

		}

		if (displayName == null) {
			displayName = mLocale.getString("Unknown") + " "
					+ tocFile.getParentFile().getName();
		}

		return displayName;
	}

	protected WindowsOS winOS;

	// GUI OBJECTS

	protected JPanel noticePanel = new JPanel();

	protected JScrollPane langScroll = new JScrollPane();

	protected JPanel langPanel = new JPanel();

	/**
	 * Filled by setLanguageButtons; it is null before the first scan and after a single "en"
	 * button is cleared.
	 */
	protected LanguageButton[] mButtons;

	protected GridBagLayout gridBagLayout2 = new GridBagLayout();

	protected String menuName;

	protected String packageName;

	/**
	 * The locale translator must exist before jbInit runs, because jbInit reads the notice text
	 * from it.
	 */
	public LanguageSelector(PropertyList properties, Log errorLog) {
		super(properties, errorLog);
		mLocale = new LocaleTranslator(".properties");
		winOS = new WindowsOS();
		jbInit();
	}

	private void jbInit() {
		JLabel notice = new JLabel("", SwingConstants.CENTER);
		notice.setFont(new Font("BigFont", Font.BOLD, 12));
		notice.setText(mLocale.getString("Language_selector"));
		this.setLayout(gridBagLayout2);

		langPanel.setBorder(null);
		langPanel.setLayout(new BoxLayout(langPanel, BoxLayout.Y_AXIS));

		this.add(noticePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
						36, 11, 0, 0), 0, 0));

		noticePanel.add(notice, null);

		// The language list sits in the second grid row below the notice, with wide side insets
		// and 77 pixels of extra vertical padding.
		this.add(langPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 138, 0, 106), 0, 77));

	}

	@Override
	public void setActive(boolean active) {

		if (active) {

			// Language files are copied only when checkVersions reports that the bundled launcher
			// should replace the installed one.
			if (isWindows() && checkVersions()) {
				/** copy the language files next to the launcher * */
				File fromFile = new File(getPropertyList().getProperty(
						"applicationDirectory"), "OvLauncher.exe");

				if (fromFile.exists()) {
					File toFile;
					// The target drive is the first character of the launcher path. For example, a
					// launcher in D:\Apps targets D:\Program Files\DranoRa when that folder
					// exists, and otherwise the D: drive itself.
					String driveLetter = fromFile.getPath().substring(0, 1);
					File dranoraDirectory = new File(driveLetter
							+ ":" + "\\Program Files\\DranoRa");
					if (dranoraDirectory.exists()) {
						toFile = new File(dranoraDirectory, "OvLauncher.exe");
					} else
						toFile = new File(driveLetter + ":", "OvLauncher.exe");
					// Only the parent folders are used here; this page does not copy
					// OvLauncher.exe itself.
					moveLanguageDlls(fromFile.getParentFile(), 
							toFile.getParentFile(),
							mLocale.getString("Language_file_not_copied"));
				}
			}

			String applicationDirectory = getPropertyList().getProperty(
					"applicationDirectory", "");
			/** Create dynamic radio buttons* */
			int buttons = setLanguageButtons(applicationDirectory
					+ File.separator + "HelpPages");

			// No buttons means there is nothing to choose. A single button has its codes written
			// before the page moves on, so the user never sees the page.
			if(buttons == 0) {
				showNextPanel();
			}else if(buttons < 2) {
				
				isOk();
				showNextPanel();
			}

			// Closes the shared log at the end of every activation, whatever path the page took.
			stopLogging();
		}
	}

	/**
	 * Reads LauncherVersion from the product key, treating a missing value as 0.0.0, and returns
	 * the result of comparing the bundled 2.0.1 against it.
	 */
	private boolean checkVersions() {
		boolean replaceLauncher = true;
		VersionIndentification currentVersion;
		VersionIndentification installVersion;
		// get currentVersion
		String version = winOS.queryWindowsRegistry(PrimaryProductKey,"LauncherVersion");
        if (version == null ) {
            version = "0.0.0";
        }
        
        currentVersion = new VersionIndentification(version);
        

        // get installVersion
        installVersion = new VersionIndentification("2.0.1");

        // get compare
        replaceLauncher = installVersion.compareTo(currentVersion);
		return replaceLauncher;
	}

	/**
	 * Copies one file and reports a failure through a message built from errorString, with the
	 * source as {0} and the target as {1}. Returns whether the copy completed.
	 */
	private boolean moveLauncher(File fromFile, File toFile, String errorString) {
		boolean moved = false;
		try {
			FileSystem.copyFile(fromFile, toFile);
			moved = true;
		} catch (Exception e) {
			String msg = MessageFormat.format(errorString,
					fromFile.toString(), toFile.toString());
			UiUtilities.noteError(msg);
		}
		return moved;
	}

	/**
	 * Copies the language files (names starting with "OVLang") from one folder to another.
	 * @param fromFolder
	 * @param toFolder
	 * @param errorString
	 * @return true if at least one file was copied
	 */
	private boolean moveLanguageDlls(File fromFolder, File toFolder, String errorString) {

		boolean moved = false;
		// source folder holding the language dlls with the launcher executable.
		File[] rawList = FileSystemView.getFileSystemView().getFiles(fromFolder,
				false);

		// A failed copy is reported and the loop goes on, so one bad file does not stop the
		// remaining ones from being copied.
		int fileCount = rawList.length;
		for (int i = 0; i < fileCount; i++) {

			File fromFile = rawList[i];

			// should only be the language files.
			if (fromFile.getName().startsWith("OVLang")) {
				File toFile = new File(toFolder, fromFile.getName());
				try {
					FileSystem.copyFile(fromFile, toFile);
					moved = true;
				} catch (Exception e) {
					String msg = MessageFormat.format(errorString,
							fromFile.toString(), toFile.toString());
					UiUtilities.noteError(msg);
				}
			}
		}

		return moved;
	}

	public boolean isNextButtonEnabled() {
		return true;
	}

	public boolean isPreviousButtonEnabled() {
		return false;
	}

	// +++++++++++++++++++ language class ++++++++++++++++++
	public static class LanguageButton extends JRadioButton {


        String mDisplayName = "";
        
        String mLanguageCode = "";
        
        String mCountryCode = "";

        private final LanguageSelector mSelector;

				
		/**
		 * Delegates with an empty country code, which isOk then writes as the Country value.
		 */
		public LanguageButton(LanguageSelector selector, String displayName, String languageCode,
				ButtonGroup group) {
			this(selector, displayName, languageCode, "", group);
		}

		public LanguageButton(LanguageSelector selector, String displayName, String languageCode, String countryCode,
				ButtonGroup group) {
			mSelector = selector;
			mDisplayName = displayName;
			mLanguageCode = languageCode;
			mCountryCode = countryCode;
			this.setAlignmentY(0);
			this.setText(mDisplayName);
			// Joining the shared group makes the buttons mutually exclusive, so at most one is
			// selected when isOk runs.
			group.add(this);
		}

		
		public String getDisplayName() {
			return mDisplayName;
		}

		public String getLanguageCode() {
			return mLanguageCode;
		}

		public String getCountryCode() {
			return mCountryCode;
		}

		/**
		 * The display name also serves as the button's string form.
		 */
		public String toString() {
			return getDisplayName();
		}

	}

	// ++++++++++++++++++ logging stuff ++++++++++++++++++++
	private static void log(String s) {
		// Messages are written only when a languageselector.log file already exists in the working
		// directory, so that file acts as a switch for this logging.
		File f = new File(LogFilename + ".log");
		if (f.exists()) {
			startLog();
			menusLog.write(s);

		}
	}

	private static boolean stringHasContent(String s) {
		return s != null && s.length() > 0;
	}

	/**
	 * Exceptions are always written, whether or not that file exists.
	 */
	private static void log(Exception e) {
		startLog();
		menusLog.setLogging(true);
		menusLog.write(e);
	}

	/**
	 * Creates the shared log once; later calls reuse it.
	 */
	private static void startLog() {
		if (menusLog == null) {
			menusLog = new Log(LogFilename);
			menusLog.setLogging(true);
		}
	}

	private static void stopLogging() {
		if (menusLog != null) {
			menusLog.stopLogging();
		}
	}
	

}
