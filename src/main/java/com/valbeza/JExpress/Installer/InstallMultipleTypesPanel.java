/*
 * Lets the user choose which file groups to install, with one check box per group parsed from the
 * "fileGroupsTypes" property; only the first box starts checked. isOk reads the boxes in order and
 * writes installType (the first checked box), nextInstallTypes (the other checked boxes) and
 * selectedInstallTypes (all checked boxes). It accepts the page only if installType is set or
 * neither multipleFileGroups nor multipleComponents is set. In a silent install, setActive skips
 * the user: it keeps an existing installType or takes the first box's name, clears both multiple
 * flags if neither is found, and advances with showNextPanel. The choices vector is filled once by
 * createTypesList during construction and read by both methods.
 */
package com.valbeza.JExpress.Installer;

import com.valbeza.JExpress.JExpressConstants;
import com.valbeza.io.FileGroup;
import com.valbeza.io.Log;
import com.valbeza.ui.FileGroupsListEditor;
import com.valbeza.ui.GridBagControl;
import com.valbeza.ui.ListEditor;
import com.valbeza.ui.LocaleTranslator;
import com.valbeza.ui.WizardPanel;
import com.valbeza.util.PropertyList;
import com.valbeza.util.StringConversions;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Shows a list of the installable's file groups. The user
 * selects which are to be installed.
 */
public class InstallMultipleTypesPanel extends WizardPanel implements JExpressConstants, InstallPropertyNames, InstallerConstants {

    /**
     * The check boxes in the same order as the parsed file groups, filled by createTypesList.
     */
    Vector choices = new Vector();
    /**
     * Names of every checked box, rebuilt from scratch on each isOk pass.
     */
    Vector selectedTypes = new Vector();
    /**
     * Names of the checked boxes after the first one, rebuilt on each isOk pass.
     */
    Vector nextTypes = new Vector();

    /**
     * Does anything only when the page becomes active during a silent install. Interactive
     * installs are handled by isOk.
     */
    public void setActive(boolean active) {
        if (active) {
            boolean silentInstall = getPropertyList().getBooleanProperty("silentInstall", false);
            if (silentInstall) {
                boolean found = false;
                String installType = getPropertyList().getProperty("installType", "");
                CustomInstaller.logToInstaller("installType " + installType);
                if (choices != null) {
                    if (installType == null
                            || installType.length() <= 0) {
                        Enumeration buttons = choices.elements();
                        // The first check box is the one created selected, so
                        // setPrimaryInstallType stores its name as installType. Without check
                        // boxes nothing is found.
                        if (buttons.hasMoreElements()) {
                            JCheckBox checkBox = (JCheckBox) (buttons.nextElement());
                            setPrimaryInstallType(checkBox);
                            found = true;
                        }
                    } else
                        found = true;
                }
                // With both flags cleared, isOk accepts the page even though installType is empty.
                if (!found) {
                    getPropertyList().setBooleanProperty("multipleFileGroups", false);
                    getPropertyList().setBooleanProperty("multipleComponents", false);
                }
                // Moves on to the next page without waiting for user input.
                showNextPanel();
            }
        }
    }

    /**
     * Example: boxes A, B and C with A and C checked give installType "A", nextInstallTypes built
     * from [C], and selectedInstallTypes built from [A, C]. In a silent install the boxes are not
     * read, and only the existing properties decide the result.
     */
    public boolean isOk() {

        boolean ok = false;

        boolean silentInstall = getPropertyList().getBooleanProperty("silentInstall", false);
        if (!silentInstall) {
            /* The "installType" property holds the first install type
             * chosen by the user. All other selected types are stored
             * in the property "nextInstallTypes" in the order presented to the
             * user. All selected types, including the first, are stored in
             * the property "selectedInstallTypes".
             *
             * Reinitialize before collecting the selections.
             */
            nextTypes.removeAllElements();
            // Both lists, their properties and installType are cleared first, so boxes unchecked
            // since a previous pass drop out.
            getPropertyList().setProperty("nextInstallTypes", "");
            selectedTypes.removeAllElements();
            getPropertyList().setProperty("selectedInstallTypes", "");
            getPropertyList().setProperty("installType", "");

            boolean found = false;
            Enumeration buttons = choices.elements();
            while (buttons.hasMoreElements()) {
                JCheckBox checkBox = (JCheckBox) (buttons.nextElement());
                if (checkBox.isSelected()) {
                    // The first checked box in list order becomes the primary type. Later checked
                    // boxes go only to the next and selected lists.
                    if (!found) {
                        setPrimaryInstallType(checkBox);
                        addSelectedInstallType(checkBox);
                        found = true;
                    }
                    else {
                        addNextInstallType(checkBox);
                        addSelectedInstallType(checkBox);
                    }
                }
            }
        }

        /* Ok if an install type is set, or if there are neither multiple
         * file groups nor multiple components.
         */
        boolean multipleInstall = getPropertyList().getBooleanProperty("multipleFileGroups", false);
        // Example: with no box checked and multipleFileGroups true, installType stays empty and
        // the page is refused; with both flags false, it is accepted regardless.
        boolean multipleComponents = getPropertyList().getBooleanProperty("multipleComponents", false);
        String installType = getPropertyList().getProperty("installType", "");
        boolean result = false;
        if ((installType != null && installType.length() > 0)
                || (!multipleInstall && !multipleComponents))
            result = true;
        ok = result;

        return ok;
    }

    /**
     * Each group gets one row: a check box anchored west, a blank cell, then a description that
     * takes the remaining width and height. If the parsed list has no items, no rows are added and
     * choices stays empty.
     */
    JPanel createTypesList() {
        final int Margin = 20;
        Border emptyBorder = new EmptyBorder(Margin, Margin, Margin, Margin);

        GridBagConstraints checkBoxConstraints = GridBagControl.getDefaultConstraints();
        checkBoxConstraints.anchor = GridBagConstraints.WEST;

        GridBagConstraints textConstraints = GridBagControl.getDefaultConstraints();
        textConstraints.weightx = 1.0;
        textConstraints.weighty = 1.0;
        textConstraints.fill = GridBagConstraints.BOTH;

        JPanel choicesPanel = new JPanel();
        choicesPanel.setBorder(emptyBorder);
        GridBagControl gc = new GridBagControl(choicesPanel);

        // Listener for the check boxes.
        Item lItem = new Item();
        // Only the first box is created checked, because selected is set to false after the first
        // pass of the loop.
        boolean selected = true;
        FileGroupsListEditor fileGroups = new FileGroupsListEditor(new ListEditor());
        fileGroups.fromString(getPropertyList().getProperty("fileGroupsTypes", ""));
        Enumeration types = fileGroups.getItems().elements();
        while (types.hasMoreElements()) {
            FileGroup type = (FileGroup) types.nextElement();
            // The box's text is the group name, and isOk later stores that text as the install
            // type.
            JCheckBox groupCheckBox = new JCheckBox(type.getName(), selected);
            groupCheckBox.addItemListener(lItem);
            JLabel groupDescription = new JLabel(type.getDescription());
            gc.add(checkBoxConstraints, groupCheckBox);
            gc.addBlankCell();
            gc.endRow(textConstraints, groupDescription);

            choices.addElement(groupCheckBox);
            selected = false;
        }

        return choicesPanel;
    }

    /**
     * Writes installType only when the box is checked; otherwise the property is left unchanged.
     */
    void setPrimaryInstallType(Object object) {
        JCheckBox checkBox = (JCheckBox) object;
        if (checkBox.isSelected()) {
            getPropertyList().setProperty("installType", checkBox.getText());
        }
    }

    /**
     * Appends the name, then rewrites the property from the whole vector, so the property always
     * matches the list collected so far.
     */
    void addNextInstallType(Object object) {
        JCheckBox checkBox = (JCheckBox) object;
        if (checkBox.isSelected()) {
            nextTypes.addElement(checkBox.getText());
            String nextInstallTypes = StringConversions.fromVector(nextTypes);
            getPropertyList().setProperty("nextInstallTypes", nextInstallTypes);
        }
    }

    /**
     * Same pattern as addNextInstallType for the full selection, and also logs each selected name.
     */
    void addSelectedInstallType(Object object) {
        JCheckBox checkBox = (JCheckBox) object;
        if (checkBox.isSelected()) {
            selectedTypes.addElement(checkBox.getText());
            String selectedInstallTypes = StringConversions.fromVector(selectedTypes);
            getPropertyList().setProperty("selectedInstallTypes", selectedInstallTypes);
            CustomInstaller.logToInstaller("installType selected " + checkBox.getText());
        }
    }

    private final String getLocalizedString(String key) {
        return JExpressInstaller.getInstaller().getLocalizedString(key);
    }

    public String getName() {
        return "InstallMultipleTypesPanel";
    }

    /**
     * A bold prompt row sits above a scroll pane. The scroll pane's constraints let it take all
     * the extra space, and its viewport asks for 300 by 100 pixels.
     */
    public InstallMultipleTypesPanel(PropertyList properties, Log errorLog) {
        super(properties, errorLog);

        final int Margin = 20;
        Border emptyBorder = new EmptyBorder(Margin, Margin, Margin, Margin);

        setLayout(new BorderLayout());
        setBorder(emptyBorder);

        JPanel panel = new JPanel();
        GridBagControl gc = new GridBagControl(panel);

        // Display the prompt and heading
        JLabel prompt = new JLabel(getLocalizedString("SelectInstallType"));
        LocaleTranslator.setFont(prompt, new Font("BigFont", Font.BOLD, 12));
        gc.addCentered(prompt);
        gc.endRow();

        // Create the scrollpane holding the list of types.
        GridBagConstraints scrollPaneConstraints = gc.getConstraints();
        scrollPaneConstraints.fill = GridBagConstraints.BOTH;
        scrollPaneConstraints.weightx = 1.0;
        scrollPaneConstraints.weighty = 1.0;
        JScrollPane scrollPane = new JScrollPane();
        // createTypesList fills choices here, so the check boxes exist before setActive or isOk
        // reads them.
        scrollPane.getViewport().add(createTypesList());
        final int PreferredWidth = 300;
        final int PreferredHeight = 100;
        Dimension size = new Dimension(PreferredWidth, PreferredHeight);
        scrollPane.getViewport().setPreferredSize(size);
        gc.endRow(scrollPaneConstraints, scrollPane);

        add(panel);
    }

    /**
     * A single instance is attached to every check box that createTypesList creates.
     */
    class Item
            implements ItemListener {

        // Selections are read in isOk(), so nothing to do here.
        public void itemStateChanged(ItemEvent event) {
        }

    }

}
