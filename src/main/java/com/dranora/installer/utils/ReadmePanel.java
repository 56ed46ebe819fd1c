package com.dranora.installer.utils;

import com.valbeza.JExpress.Installer.InstallPropertyNames;
import com.valbeza.io.Log;
import com.valbeza.ui.LocaleTranslator;
import com.valbeza.ui.WizardPanel;
import com.valbeza.util.PropertyList;

import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 *
 * <p>Title: ReadmePanel</p>
 * <p>Description: This class displays the readme text, headed by a note
 * for internal, alpha, beta and demo versions.</p>
 */
public class ReadmePanel  extends WizardPanel implements InstallPropertyNames {

  LocaleTranslator mLocale = new LocaleTranslator(".properties");

  public ReadmePanel(PropertyList settings, Log log) {
    super(settings, log);

   final int Margin = 20;
   Border emptyBorder = new EmptyBorder(Margin, Margin, Margin, Margin);

   setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
   setBorder(emptyBorder);
   String readmeText = mLocale.getString("ReadmeText");
   // Uses the "packageVersion" install property to decide which header goes above the readme.
   VersionIndentification version = new VersionIndentification(
     getPropertyList().getProperty("packageVersion", ""));

   // Internal, Alpha, Beta, Demo
   if (version.isInternal()) 
    readmeText = "\n"+mLocale.getString("ReadmeInternalHeader")+"\n"+readmeText;
   else if (version.isAlpha()) 
    readmeText = "\n"+mLocale.getString("ReadmeAlphaHeader")+"\n"+readmeText;
   else if (version.isBeta()) 
    readmeText = "\n"+mLocale.getString("ReadmeBetaHeader")+"\n"+readmeText;
   else if (version.isDemo())
    readmeText = "\n"+mLocale.getString("ReadmeDemoHeader")+"\n"+readmeText;

   // Use a text pane so the user can scroll through the readme text
   JTextArea textPane = new JTextArea();
   textPane.setEditable(false);
   textPane.setLineWrap(true);
   textPane.setWrapStyleWord(true);

   // Get the readme text
   textPane.setText(readmeText);

   // Add the text pane to a scroll pane, so the user can scroll through the
   // text
   JScrollPane sp = new JScrollPane(textPane);

   // Set the initial scroll position
   textPane.setCaretPosition(0);

   // Add the scroll pane to the panel
   add(sp);

  }

  /**
   * Nothing on this panel depends on becoming active.
   */
  public void setActive(boolean active) {
  }

  /**
   * Going back is disabled on this panel.
   */
  public boolean isPreviousButtonEnabled() {
   return false;
  }

  /**
   * Nothing is entered here, so there is never anything to reject.
   */
  public boolean isOk() {
    return true;
  }

}
