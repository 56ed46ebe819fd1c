/*
 * Builds the last wizard page shown after installation. It always shows a completion notice, then
 * optionally a Windows menu hint and optionally a status block giving the installed JVM's location
 * and each line of a changes file from the temp directory. The constructor decides which sections
 * appear from needMenuPanel and needJreStatusPanel, then stacks them one row each in a grid-bag
 * panel. setActive refreshes the JVM home directory field whenever the page becomes active,
 * because the property can change after construction. The Previous and Cancel buttons are disabled
 * on this page.
 */
package com.valbeza.JExpress.Installer;

import com.valbeza.JExpress.JExpressConstants;
import com.valbeza.io.Log;
import com.valbeza.io.TempFiles;
import com.valbeza.runtime.OS;
import com.valbeza.ui.GridBagControl;
import com.valbeza.ui.LocaleTranslator;
import com.valbeza.ui.UiUtilities;
import com.valbeza.ui.WizardPanel;
import com.valbeza.util.PropertyList;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class FinalPanel extends WizardPanel implements JExpressConstants, InstallPropertyNames, InstallerConstants {

    JPanel borderPanel;
    JPanel finalPanel;

    JLabel doneNotice;
    JLabel jreStatus;
    JTextField jreDirStatus;

    /**
     * For Japanese only the localized text is shown; for every other language the package name and
     * a space come first. For example, a packageName of "Foo" gives "Foo " followed by the
     * localized completion text, and a missing packageName gives a leading space.
     */
    JPanel createDonePanel() {
        final int Margin = 20;
        Border emptyBorder = new EmptyBorder(Margin, Margin, Margin, Margin);
        Font boldFont = new Font("Bold", Font.BOLD, 12);

        JPanel donePanel = new JPanel();
        donePanel.setLayout(new BorderLayout());
        donePanel.setBorder(emptyBorder);

        String language = CustomInstaller.getLanguage();
        if (language.equals(Locale.JAPANESE.getLanguage()))
            doneNotice = new JLabel(getLocalizedString("InstallationComplete"),
                SwingConstants.CENTER);
        else {
            doneNotice = new JLabel(
                getPropertyList().getProperty("packageName", "") + ' '
                + getLocalizedString("InstallationComplete"),
                SwingConstants.CENTER);
        }
        LocaleTranslator.setFont(doneNotice, boldFont);
        donePanel.add(doneNotice, BorderLayout.CENTER);

        return donePanel;
    }

    /**
     * Three stacked rows in a 3x1 grid: how to start the program, which menu to use, and the menu
     * name in bold.
     */
    JPanel createMenuPanel() {
        final int Margin = 25;
        Border emptyBorder = new EmptyBorder(Margin, Margin, Margin, Margin);
        Font boldFont = new Font("Bold", Font.BOLD, 12);

        JPanel menuPanel = new JPanel();
        menuPanel.setLayout(new GridLayout(3, 1));
        menuPanel.setBorder(emptyBorder);

        JLabel startProgram = new JLabel(
            getLocalizedString("ToStartProgram"),
            SwingConstants.CENTER);
        menuPanel.add(startProgram);

        JLabel selectMenu = new JLabel(
            getLocalizedString("SelectMenu"),
            SwingConstants.CENTER);
        menuPanel.add(selectMenu);

        // Falls back to "Java applications" when packageName is not set.
        String menuName = getPropertyList().getProperty("packageName", "Java applications");
        JLabel menuLabel = new JLabel(menuName, SwingConstants.CENTER);
        LocaleTranslator.setFont(menuLabel, boldFont);
        menuPanel.add(menuLabel);

        return menuPanel;
    }

    /**
     * A filler row with a blank label. The constructor adds it only when the menu panel is shown
     * and the status panel is not.
     */
    JPanel createEmptyPanel() {
        final int Margin = 20;
        Border emptyBorder = new EmptyBorder(Margin, Margin, Margin, Margin);

        JPanel emptyPanel = new JPanel();
        emptyPanel.setLayout(new BorderLayout());
        emptyPanel.setBorder(emptyBorder);
        emptyPanel.add(new JLabel(""), BorderLayout.CENTER);

        return emptyPanel;
    }

    /**
     * A vertical strut comes first. The JVM lines are added only when nativeJvmInstalled is set.
     * After them, each line of changes.txt becomes its own centered row, with a strut before it.
     */
    JPanel createJreStatusPanel() {
        JPanel statusPanel = new JPanel();
        statusPanel.setLayout(new BoxLayout(statusPanel, BoxLayout.Y_AXIS));
        final int Margin = 12;
        statusPanel.add(Box.createVerticalStrut(Margin));

        // If we're installing a jvm, display a line that says where it's installed
        if (getPropertyList().getBooleanProperty("nativeJvmInstalled")) {
            String installedIn = getLocalizedString("InstalledIn");
            String jvmName = getPropertyList().getProperty("jvmName");
            String jvmVersion = getPropertyList().getProperty("jvmVersion");
            String jvmHomeDir = getPropertyList().getProperty("nativeJvmHomeDir");
            // Long paths are cut to 30 characters plus "...". For example, a 40-character home dir
            // is shown as its first 30 characters followed by "...", 33 characters in all.
            if (jvmHomeDir.length() > 30) {
                jvmHomeDir = jvmHomeDir.substring(0, 30) + "...";
            }
            String jvmInstalledMessage = jvmName + ' ' + jvmVersion + ' ' + installedIn + ':';
            statusPanel.add(Box.createVerticalStrut(Margin));
            jreStatus = new JLabel(jvmInstalledMessage, SwingConstants.CENTER);
            statusPanel.add(jreStatus);
            jreDirStatus = new JTextField(jvmHomeDir);
            jreDirStatus.setHorizontalAlignment(JTextField.CENTER);
            jreDirStatus.setEditable(true);
            statusPanel.add(jreDirStatus);
        }

        // If we've got a file listing the changes the installer made, display the
        // contents of the file.
        File changesFile = new File(TempFiles.getDefaultDirectory(), "changes.txt");
        try {
            FileReader fr = new FileReader(changesFile);
            BufferedReader br = new BufferedReader(fr);

            String line = br.readLine();
            while (line != null) {
                statusPanel.add(Box.createVerticalStrut(Margin));
                JLabel infoLine = new JLabel(line, SwingConstants.CENTER);
                statusPanel.add(centerLabel(infoLine));
                // Gives other threads a chance to run between lines of the file.
                Thread.yield();
                line = br.readLine();
            }

            br.close();
            fr.close();
        } catch (Exception noChanges) {
            return statusPanel;
        }

        return statusPanel;
    }

    // Wrap a label in a single-cell grid panel.
    JPanel centerLabel(JLabel label) {
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        panel.add(label);
        return panel;
    }

    /**
     * True when changes.txt exists in the temp directory or a native JVM was installed. This is
     * the same pair of conditions createJreStatusPanel uses to decide what to show.
     */
    private final boolean needJreStatusPanel() {
        File changesFile = new File(TempFiles.getDefaultDirectory(), "changes.txt");
        boolean needed = false;
        if (changesFile.exists()
                || getPropertyList().getBooleanProperty("nativeJvmInstalled"))
            needed = true;
        return needed;
    }

    /**
     * Only on Windows with tellUserHowToStart set. It is then true when the "menus" property list
     * holds at least one name.
     */
    private final boolean needMenuPanel() {
        boolean needPanel = false;
        if (OS.isWindows()
                && getPropertyList().getBooleanProperty("tellUserHowToStart")) {
            PropertyList menus = getPropertyList().getPropertyListProperty("menus");
            Enumeration enumeration = menus.propertyNames();
            needPanel = enumeration.hasMoreElements();
        }
        return needPanel;
    }

    private final String getLocalizedString(String key) {
        return JExpressInstaller.getInstaller().getLocalizedString(key);
    }

    /**
     * jreDirStatus is null unless a native JVM was installed when the page was built, so in that
     * case there is nothing to refresh.
     */
    public void setActive(boolean active) {
        // Refresh the jvm home dir shown, in case it changed.
        if (active && jreDirStatus != null) {
            String jvmHomeDir = getPropertyList().getProperty("nativeJvmHomeDir");
            UiUtilities.update(jreDirStatus, jvmHomeDir);
        }
    }

    public boolean isPreviousButtonEnabled() {
        return false;
    }

    public boolean isCancelButtonEnabled() {
        return false;
    }

    public String getName() {
        return "FinalPanel";
    }

    /**
     * Both need flags are computed before any row is added, because the choice of filler and
     * trailing space depends on them together.
     */
    public FinalPanel(PropertyList properties, Log errorLog) {
        super(properties, errorLog);

        final int Margin = 20;
        Border emptyBorder = new EmptyBorder(Margin, Margin, Margin, Margin);

        setLayout(new BorderLayout());
        setBorder(emptyBorder);

        // The controls go in their own panel.
        borderPanel = new JPanel();
        GridBagControl gc = new GridBagControl(borderPanel);
        boolean menuPanelNeeded = needMenuPanel();
        boolean jreStatusPanelNeeded = needJreStatusPanel();
        gc.addVerticalSpace();

        gc.add(createDonePanel());
        gc.endRow();

        if (menuPanelNeeded) {
            gc.add(createMenuPanel());
            gc.endRow();

            // Menu shown without status: the filler row keeps the page from ending right after the
            // menu text.
            if (!jreStatusPanelNeeded) {
                gc.add(createEmptyPanel());
                gc.endRow();
            }
        }

        if (jreStatusPanelNeeded) {
            gc.add(createJreStatusPanel());
            gc.endRow();
        }

        // Only the completion notice is shown, so a second vertical space balances the one added
        // at the top.
        if (!menuPanelNeeded && !jreStatusPanelNeeded)
            gc.addVerticalSpace();

        add(borderPanel);
    }

}
