package com.dranora.installer.software;

import com.valbeza.JExpress.Installer.InstallPropertyNames;
import com.valbeza.io.Log;
import com.valbeza.ui.LocaleTranslator;
import com.valbeza.ui.WizardPanel;
import com.valbeza.util.PropertyList;
import com.dranora.installer.software.settings.SoftwareConfig;
import com.dranora.installer.utils.VersionIndentification;

import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * The MessagePanel panel displays the message text configured for the package's build type (if present) in 
 * a text window.
 */
public class MessagePanel extends WizardPanel implements InstallPropertyNames {
	LocaleTranslator					mLocale 					= new LocaleTranslator( ".properties" );
	JTextArea					mTextPane;

    public MessagePanel( PropertyList p, Log errorLog ) {
		super ( p, errorLog);
		
		// A 20-pixel empty border on every side of the text area.
		int 	Margin 				= 20;
		Border 	emptyBorder 		= new EmptyBorder( Margin, Margin, Margin,  Margin );
		
        setLayout( new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(emptyBorder);
        mTextPane = new JTextArea();
        mTextPane.setEditable( false );
        mTextPane.setLineWrap( true );
        mTextPane.setWrapStyleWord( true );
        JScrollPane sp = new JScrollPane( mTextPane );
        mTextPane.setCaretPosition( 0 );   // put cursor at start
        add( sp );
    }

	/**
	 * Set the status of this panel, it can be active or inactive. If active then the panel is displayed
	 * as the current one. That is the panel can be seen from the user's perspective.
	 * @param active - true -active and false inactive.
	 */
	public void setActive(boolean active) {
		
		if (active) {
			// A new SoftwareConfig is built on each activation, so the message text is looked up
			// afresh every time the panel is shown.
			SoftwareConfig mConfigurationBuilds = new SoftwareConfig();
		     // A missing packageVersion property is passed on as an empty string.
		     VersionIndentification version = new VersionIndentification(getPropertyList().getProperty( "packageVersion", "" ));
		     String text = mConfigurationBuilds.getMessageText(version.getBuildType());
		     
		     // A null or empty message skips the panel, so builds without text never show it.
		     if (text != null && text.length() > 0) {
			      mTextPane.setText( text );
			      
		     }else {
		    	 showNextPanel();
		     }
		}
	}

	/**
	 * Return the enabled status of the Previous button. If true then the Previous button on the wizard
	 * panel will be enabled.
	 * @return boolean - true - enabled and false - disabled.
	 */
	public boolean isPreviousButtonEnabled() {

		//Returning false will disable the 'Previous button on the panel being displayed.
		return false;
	}

	/**
	 * Return the value of the Ok button. If true then the user can display the  the next panel by
	 * clicking the Next button.
	 * @return boolean - true - is active and false - not active.
	 */
	public boolean isOk() {

		// return true so that the user can move to another panel.
		return true;
	}
}
