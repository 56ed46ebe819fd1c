/*
 * Adds Windows shortcuts for an installed package by copying the .LNK or .PIF files already in the
 * current user's Programs folder to a program group, the desktop, or both, as chosen on this
 * wizard panel. The source group folder is named by the packageName property. isOk drives the
 * work: it resolves folders through getRegistryDir, calls desktopEntry before programGroupEntry,
 * and shows a notice if either one set the shared error flag. Both entry methods walk the "menus"
 * property list, where each value parses into a PropertyList with a longName. Each copied file is
 * registered with a CustomUninstaller that isOk creates first.
 */
package com.dranora.installer.software;

import com.valbeza.JExpress.Installer.CustomUninstaller;
import com.valbeza.JExpress.Installer.InstallPropertyNames;
import com.valbeza.io.FileSystem;
import com.valbeza.io.Log;
import com.valbeza.runtime.WindowsOS;
import com.valbeza.ui.LocaleTranslator;
import com.valbeza.ui.WizardPanel;
import com.valbeza.util.PropertyList;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Enumeration;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
    If the installation is being done on behalf of all users, the shortcuts will be created for all users
*/

public class WindowsShortcuts extends WizardPanel implements InstallPropertyNames
{
    /**
     * Gates removal of the source group folder at the end of programGroupEntry.
     */
    private static final boolean UNINSTALL_FILES = true;
    /**
     * Makes getRegistryDir read the current user's Shell Folders keys; any other value, such as
     * ADMIN_KEY, makes it read the machine-wide keys.
     */
    private static final int USER_KEY = 101;
    private static final int ADMIN_KEY = 102;
    /**
     * Static, so all panels share one log; startLog creates it on first use.
     */
    static Log menusLog = null;

    /**
     * log(String) writes only when a file with this name plus ".log" exists, resolved against the
     * process working directory.
     */
    private static final String LogFilename = "winadminmenus";

    /**
     * getRegistryDir queries the four Shell Folders keys below, trying the first key of a pair
     * before the WinNT one.
     */
    private static final String AdminShellFoldersKey =
		"HKEY_LOCAL_MACHINE\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";
    private static final String AdminShellFoldersKeyNT =
		"HKEY_LOCAL_MACHINE\\Software\\Microsoft\\WinNT\\CurrentVersion\\Explorer\\Shell Folders";
    private static final String UsersShellFoldersKey =
		"HKEY_CURRENT_USER\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";
    private static final String UsersShellFoldersKeyNT =
		"HKEY_CURRENT_USER\\Software\\Microsoft\\WinNT\\CurrentVersion\\Explorer\\Shell Folders";

	private LocaleTranslator mLocale;
    protected WindowsOS winOS;

    protected JPanel noticePanel = new JPanel();
    protected JPanel jPanel1 = new JPanel();
    protected JCheckBox mProgramGroupCheckBox = new JCheckBox();
    protected JCheckBox mDesktopCheckBox = new JCheckBox();
    protected JTextField mProgramGroupName = new JTextField();
    protected JCheckBox mMakeAllUsersCheckBox = new JCheckBox();
    protected GridBagLayout gridBagLayout1 = new GridBagLayout();
    protected GridBagLayout gridBagLayout2 = new GridBagLayout();
    protected JLabel blankLabel = new JLabel();
    protected JLabel blankLabel2 = new JLabel();

	/**
	 * Name of the folder under the Programs directory that holds the source shortcuts;
	 * programGroupEntry reads it again on each call.
	 */
	protected String menuName;
	/**
	 * Starts as the group name field's text; empty when packageName is not set.
	 */
	protected String packageName;
	/**
	 * Set to a new instance on each isOk call on Windows; the entry methods dereference it, so
	 * they must not run before isOk creates it.
	 */
	protected CustomUninstaller mCustomUninstaller;
    /**
     * Set by either entry method on any failure and read by isOk once both have run.
     */
    protected boolean error = false;

    /**
     * menuName and packageName both come from packageName but have different defaults, so a
     * missing property gives an empty field and "Java applications" as the source folder.
     */
    public WindowsShortcuts( PropertyList propertyList, Log errLog )
    {
        super( propertyList, errLog );
        mLocale = new LocaleTranslator( ".properties" );
        this.packageName = getPropertyList().getProperty( "packageName", "" );
        this.menuName = getPropertyList().getProperty( "packageName", "Java applications" );

        winOS = new WindowsOS();

        jbInit();
    }


    /**
     * The source is always the current user's Programs folder; the All users box only changes the
     * destination to the machine-wide Common folder. Returns true in every case, because ok is
     * never changed.
     */
    public boolean isOk()
    {
        boolean ok = true;
		String appDir = null;

		if( isWindows() ) {
			mCustomUninstaller = new CustomUninstaller(); 
            // The desktop copy has to come first, since programGroupEntry may delete the source
            // folder it reads from.
            if( mDesktopCheckBox.isSelected() ) {
				if( mMakeAllUsersCheckBox.isSelected() ) {
					desktopEntry( 
						getRegistryDir( USER_KEY, "Programs" ),
						getRegistryDir( ADMIN_KEY, "Common Desktop" ));
				} else {
					desktopEntry( 
						getRegistryDir( USER_KEY, "Programs" ),
						getRegistryDir( USER_KEY, "Desktop" ));
				}
			}

			if( mProgramGroupCheckBox.isSelected() ) {
				if( mMakeAllUsersCheckBox.isSelected() ) {
					programGroupEntry( 
						getRegistryDir( USER_KEY, "Programs" ),
						getRegistryDir( ADMIN_KEY, "Common Programs" ),
						mProgramGroupName.getText(), 
						"allUsers" );
				} else {
					programGroupEntry( 
						getRegistryDir( USER_KEY, "Programs" ),
						getRegistryDir( USER_KEY, "Programs" ),
						mProgramGroupName.getText(), 
						"currentUser" );
				}

            } else {
				// the above code will remove empty directories.  still need to
				// do that even when the user does not want a new shortcut.
				programGroupEntry( 
					getRegistryDir( USER_KEY, "Programs" ),
					getRegistryDir( USER_KEY, "Programs" ),
					null, null );
            }
            
            // One notice covers failures from both entry methods.
            if( error ) {
                note( mLocale.getString( "shortcuts_not_created" ));
            }
		// Outside the error check, so the application directory is registered with the uninstaller
		// even when shortcuts failed.
		appDir = getPropertyList().getProperty( "applicationDirectory", "" );
        mCustomUninstaller.append( appDir );
        }
		
        return ok;
    }

    /**
     * The notice label sits in row 0 above jPanel1. Inside jPanel1, the group check box and name
     * field share row 0, the desktop box is row 1, the blank labels in rows 3 and 4 act as
     * spacers, and All users is row 5.
     */
    private void jbInit()
    {
        JLabel notice = new JLabel("", JLabel.CENTER);
        notice.setFont(new java.awt.Font("BigFont", Font.BOLD, 12));
        notice.setText(mLocale.getString("Shortcut_Locations"));

        jPanel1.setLayout(gridBagLayout1);
        mProgramGroupCheckBox.setAlignmentY((float) 0.0);
        mProgramGroupCheckBox.setText(mLocale.getString("Program_Group") + ":         ");  //Program Group:
        // Only the program group is preselected; the desktop and All users boxes start unchecked.
        mProgramGroupCheckBox.setSelected(true);
        mDesktopCheckBox.setAlignmentY((float) 0.0);
        mDesktopCheckBox.setText(mLocale.getString("Desktop")); //  Desktop
        mMakeAllUsersCheckBox.setText(mLocale.getString( "All_Users" ));  // All users
        this.setLayout(gridBagLayout2);
        blankLabel.setText("   ");
        blankLabel2.setText("    ");
        jPanel1.setBorder(null);
        mProgramGroupName.setText(packageName);
        // The ipady of 77 gives the option panel extra height below its rows.
        this.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 7), 0, 77));
        this.add(noticePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(36, 11, 0, 0), 0, 0));
        noticePanel.add(notice, null);

        jPanel1.add(mProgramGroupCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(mMakeAllUsersCheckBox, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 62, 0));
        jPanel1.add(mProgramGroupName, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 154, 0));
        jPanel1.add(mDesktopCheckBox, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 46, 0));
        jPanel1.add(blankLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                , GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(blankLabel2, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Activating the panel closes any open log. The next write that calls startLog reuses menusLog
	 * and sets logging back on.
	 */
	public void setActive( boolean active )
    {
        if( active ) {
            stopLogging();
        }
	}

    /**
     * No files are touched before isOk, so there is nothing to roll back on cancel.
     */
    public void userCanceled()
    {
    }
    
    /**
     * Both directories must end with a separator, as getRegistryDir returns them, because names
     * are appended by plain concatenation. userKey is passed through to the uninstaller with each
     * menu item.
     */
    public void programGroupEntry( String fromDir, String toDir, String newMenuName, String userKey )
    {
        winOS.clearError();
        log( "setting up admin menus" );
        // A destination beginning with the literal "string" is handled like a missing one.
        if( !stringHasContent(fromDir) || !stringHasContent(toDir ) || toDir.startsWith("string") )
        {
            log( "current and/or all users menu dir unknown" );
            error = true;
        }
        else
        {
            try
            {
                PropertyList menus = getPropertyList().getPropertyListProperty("menus");
                this.menuName = getPropertyList().getProperty( "packageName", "Java applications" );

                Enumeration enumeration = menus.propertyNames();
                String fromFname, toFname;
                // When the group's folder is the source folder there is nothing to move, so it is
                // neither copied nor removed.
                boolean sameFolder = (toDir + newMenuName).equals(fromDir + this.menuName);
                // A shortcut that could not be copied keeps the source folder in place.
                boolean copyFailed = false;
                // Example: All users unchecked and the name left at packageName makes toDir equal
                // fromDir and newMenuName equal menuName, so nothing is copied or removed. Typing
                // "Tools2" instead copies each shortcut into "...\Tools2\".
                if( newMenuName != null && !sameFolder ) {
					while( enumeration.hasMoreElements() ) {
						String name = (String) enumeration.nextElement();
						String propsString = menus.getProperty(name);
						if( propsString != null ) {
							PropertyList props = new PropertyList();
							props.fromString(propsString);

							String longName = props.getProperty( "longName" );
							if( stringHasContent( longName )) {
								fromFname = toFname = null;
								// Example: fromDir "C:\Menu\", menuName "Tools", longName "Editor"
								// gives "C:\Menu\Tools\Editor.LNK".
								fromFname = fromDir +
										this.menuName + File.separator +
										longName + ".LNK";

								File f = new File( fromFname );
								if( f.exists()) {
									toFname = toDir + newMenuName + File.separator + longName + ".LNK";
								} else {
									fromFname = fromDir +
										this.menuName + File.separator +
										longName + ".PIF";
									f = new File( fromFname );
									if( f.exists()) {
										toFname = toDir + newMenuName + File.separator + longName + ".PIF";
									}
								}

								if( toFname != null ) {
									File parentDir = new File( toDir + newMenuName );
									if( !parentDir.exists() ) {
										// mkdir creates only the last level, so toDir itself has
										// to exist already.
										parentDir.mkdir();
									}
									try {
										FileSystem.copyFile( fromFname, toFname );
										log( "Program Group Shortcut Moved: from=" + fromFname + " to=" + toFname );
										// Registered only after a successful copy, so the
										// uninstaller removes just the files this panel created.
										this.mCustomUninstaller.deleteWindowsMenuItem( newMenuName, longName, userKey );
										this.mCustomUninstaller.deleteFile( toFname );
									} catch( Exception e ) {
										log( "WARNING: Program Group Shortcut NOT Moved: from=" + fromFname + " to=" + toFname +
											"\n" + e );
										error = true;
										copyFailed = true;
									}
									// Runs after every attempted copy, including a failed one, so
									// an emptied group folder is also scheduled for removal.
									this.mCustomUninstaller.deleteDirIfEmpty( parentDir.getPath() );
								} else {
									log( "WARNING: Program Group Shortcut NOT Found: from=" + fromFname + '\n' );
									error = true;
								}
							}
						}
                    }
				}

				// remove the original menu folder
				if( UNINSTALL_FILES && !sameFolder && !copyFailed ) {
					// This runs after every entry, unless a copy failed, so no shortcut is lost.
					FileSystem.removeDirectory( fromDir + this.menuName );
				}
			} catch( Exception e ) {
				// Errors outside the per-file copy are logged and set error, so the notice is shown.
				log( e );
				// The folder removal sits inside this try, so an exception here leaves the source
				// folder in place and stops the remaining entries.
				error = true;
			}
        }
    }


    /**
     * Copies straight into toDir, with no group subfolder, and registers only the file, not a menu
     * item.
     */
    public void desktopEntry( String fromDir, String toDir )
    {
        winOS.clearError();
        log( "setting up additional icon" );
        if( !stringHasContent(fromDir) || !stringHasContent(toDir) || toDir.startsWith("string") )
        {
            log( "menus and/or icon dir unknown" );
            error = true;
        }
        else
        {
            try
            {
				// Shadows the field, but reads the same property and default.
				String menuName = getPropertyList().getProperty( "packageName", "Java applications" );
                PropertyList menus = getPropertyList().getPropertyListProperty("menus");

                Enumeration enumeration = menus.propertyNames();
                String fromFname, toFname;
                while( enumeration.hasMoreElements() )
                {
                    String name = (String) enumeration.nextElement();
                    String propsString = menus.getProperty(name);
                    if( propsString != null) {
						PropertyList props = new PropertyList();
						props.fromString(propsString);

                        String longName = props.getProperty( "longName" );

						// get the shortcut links
						if( stringHasContent( longName ) ) {
							// The match is case-sensitive, so an entry named "help" still gets a
							// desktop icon.
							if( longName.indexOf( "Help" ) == -1 ) {  // no desktop icon for help entries
								fromFname = toFname = null;
								fromFname = fromDir +
										menuName + File.separator +
										longName + ".LNK";

								File f = new File( fromFname );
								if( f.exists()) {
									toFname = toDir + longName + ".LNK";
								} else {
									fromFname = fromDir +
										menuName + File.separator +
										longName + ".PIF";
									f = new File( fromFname );
									if( f.exists()) {
										toFname = toDir + longName + ".PIF";
									}
								}

								if( toFname != null ) {
									File parentDir = new File( toDir );
									if( !parentDir.exists() ) {
										// mkdirs creates any missing parent folders as well,
										// unlike the mkdir in programGroupEntry.
										parentDir.mkdirs();
									}
									try {
										// Only FileNotFoundException is handled per shortcut; any
										// other exception reaches the outer catch and skips the
										// remaining entries.
										FileSystem.copyFile( fromFname, toFname );
										log( "Desktop Shortcut Moved: from=" + fromFname + " to=" + toFname );
										this.mCustomUninstaller.deleteFile( toFname );
									} catch( FileNotFoundException e ) {
										log( "WARNING: Desktop Shortcut NOT Moved: from=" + fromFname + " to=" + toFname +
											"\n" + e );
										error = true;
									}
								} else {
									log( "WARNING: Desktop Shortcut NOT Found: from=" + fromFname + '\n' );
									error = true;
								}
							}
						}
					}
				}
            }
            catch( Exception e )
            {
                log( e );
                error = true;
            }
		}
    }

    /**
     * Tries up to four lookups and keeps the first non-empty result: the plain name, then "Common
     * " plus the name, then both again under the WinNT key. For USER_KEY and "Desktop", "Common
     * Desktop" is asked for only when "Desktop" is empty. Returns null if all four fail.
     */
    public String getRegistryDir( int registryType, String registryKey )
    {
		String returnDir = null;

        if( registryType == USER_KEY )
        {
            returnDir = winOS.queryWindowsRegistry( UsersShellFoldersKey, registryKey );

            if( returnDir == null || returnDir.length() <= 0 )
            {
                returnDir = winOS.queryWindowsRegistry( UsersShellFoldersKey, "Common " + registryKey );
                if( returnDir == null || returnDir.length() <= 0 )
                {
                    returnDir = winOS.queryWindowsRegistry( UsersShellFoldersKeyNT, registryKey );
                    if( returnDir == null || returnDir.length() <= 0 )
                    {
                        returnDir = winOS.queryWindowsRegistry( UsersShellFoldersKeyNT, "Common " + registryKey );
                    }
                }
            }
        }
        else
        {
            returnDir = winOS.queryWindowsRegistry( AdminShellFoldersKey, registryKey );

            if( returnDir == null || returnDir.length() <= 0 )
            {
                returnDir = winOS.queryWindowsRegistry( AdminShellFoldersKey, "Common " + registryKey );
                if( returnDir == null || returnDir.length() <= 0 )
                {
                    returnDir = winOS.queryWindowsRegistry(AdminShellFoldersKeyNT, registryKey );
                    if( returnDir == null || returnDir.length() <= 0 )
                    {
                        returnDir = winOS.queryWindowsRegistry(AdminShellFoldersKeyNT, "Common " + registryKey );
                    }
                }
            }
        }
        // Adds a trailing separator so callers can append names directly: "C:\X" becomes "C:\X\";
        // a null result is left as null.
        if( returnDir != null && !returnDir.endsWith( File.separator)) {
            returnDir = new StringBuffer().append(returnDir).append(File.separator).toString();
        }
        if( returnDir != null ) {
            log( "current users " + registryKey + " dir " + returnDir );
        }
		return returnDir;
	}

    public boolean isNextButtonEnabled()                { return true; }
    /**
     * Previous is disabled, so the user cannot go back from this panel.
     */
    public boolean isPreviousButtonEnabled()            { return false; }

    /**
     * When the marker file is absent, the message is dropped and no log is created.
     */
    static private void log( String string )
    {
        File f = new File( LogFilename + ".log" );

        if( f.exists() ) {
            startLog();
            menusLog.write( string );
        }
    }

    /**
     * Null and "" fail this check; a string of spaces passes.
     */
    static private boolean stringHasContent( String string )
    {
        return string != null && string.length() > 0;
    }

    /**
     * Unlike log(String), this skips the marker-file check, so exceptions are written even when
     * the log file is absent.
     */
    static private void log( Exception e )
    {
        startLog();
        menusLog.setLogging( true );
        menusLog.write( e );
    }
    
    /**
     * Turns logging back on each time, which undoes any earlier stopLogging.
     */
    static private void startLog()
    {
        if( menusLog == null ) {
            menusLog = new Log( LogFilename );
        }
        menusLog.setLogging( true );
    }
    /**
     * Does nothing if no log has been created yet.
     */
    static private void stopLogging()
    {
        if( menusLog != null ) { menusLog.stopLogging(); }
    }

}
