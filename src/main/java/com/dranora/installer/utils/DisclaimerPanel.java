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
 * <p>Title: DisclaimerPanel</p>
 * <p>Description: This class displays disclaimer text.</p>
 */
public class DisclaimerPanel extends WizardPanel implements InstallPropertyNames {

  /**
   * Text comes from the ".properties" translation resources, keyed by name.
   */
  LocaleTranslator mLocale = new LocaleTranslator(".properties");

  public DisclaimerPanel(PropertyList settings, Log log) {
    super(settings, log);

   final int Margin = 20;
   Border emptyBorder = new EmptyBorder(Margin, Margin, Margin, Margin);

   // Vertical BoxLayout lets the single scroll pane take up the whole panel inside the margin.
   setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
   setBorder(emptyBorder);

   // Use a text pane so the user can scroll through the disclaimer text
   JTextArea textPane = new JTextArea();
   // Read-only and wrapped at word boundaries, so long lines never need horizontal scrolling.
   textPane.setEditable(false);
   textPane.setLineWrap(true);
   textPane.setWrapStyleWord(true);

   // Get the disclaimer text
   textPane.setText(mLocale.getString("DisclaimerText") );


   // Add the text pane to a scroll pane, so the user can scroll through the
   // text
   JScrollPane sp = new JScrollPane(textPane);

   // Set the initial scroll position
   textPane.setCaretPosition(0);

   // Add the scroll pane to the panel
   add(sp);

  }


  /**
   * The active state of this panel has been changed. This can happen due
   * to the user pressing the Next button, Previous button, or the
   * cancel button. This is only called when the panel is shown.
   *
   * @param active true if this becomes the active panel.
   * false if the next or previous panel is now active.
   */
  public void setActive(boolean active) {
  }

  /**
   * The Next button reads as agreement, so moving past this panel is how the user accepts the
   * disclaimer.
   */
  public String getNextButtonLabel() {
   return mLocale.getString("I_Agree");
  }

  /**
   * Return true if the previous button should be enabled.
   *
   * @return true if the previous button should be enabled.
   */
  public boolean isPreviousButtonEnabled() {
   // Going back is disabled on this panel.
   return false;
  }

  /**
   * Has all the data the user entered on this page been checked against
   * some set of constraints?
   *
   * @return true if all the data on this page meets the needs of the current
   * installation.
   */
   public boolean isOk() {
    // Nothing is entered here, so there is never anything to reject.
    return true;
  }


}
