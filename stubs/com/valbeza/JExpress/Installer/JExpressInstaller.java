// Stand-in for the installer host's wizard, written for this project: it runs the panels in order
// as the host does, and installs no files.
package com.valbeza.JExpress.Installer;

import com.valbeza.io.Log;
import com.valbeza.ui.LocaleTranslator;
import com.valbeza.ui.WizardPanel;
import com.valbeza.util.PropertyList;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The installer host: a wizard window with the panels in a CardLayout and a row of Previous, Next
 * and Cancel buttons. The panels hand their calls to the wizard on to it; while no window is open
 * those calls do nothing, but note, which prints the message.
 */
public class JExpressInstaller {

    private static JExpressInstaller installer;

    private final LocaleTranslator texts = new LocaleTranslator(".properties");
    private final HashSet disabledPanels = new HashSet();
    private WizardPanel[] panels = new WizardPanel[0];
    private int current = -1;
    private JFrame frame;
    private JPanel cards;
    private JButton previousButton;
    private JButton nextButton;
    private JButton cancelButton;

    /**
     * The running installer, or one made on first use.
     */
    public static JExpressInstaller getInstaller() {
        if (installer == null)
            installer = new JExpressInstaller();
        return installer;
    }

    /**
     * args[0] is the installer file, a properties file: its entry "panels" lists the panel classes
     * in order, separated by commas; every other entry is an install property.
     */
    public static void main(String[] args) throws Exception {
        Properties file = new Properties();
        try (InputStream in = new FileInputStream(args[0])) {
            file.load(in);
        }
        String[] classes = file.getProperty("panels", "").split(",");
        file.remove("panels");
        PropertyList properties = new PropertyList();
        properties.putAll(file);
        Log errorLog = new Log("installer");
        errorLog.setLogging(true);
        SwingUtilities.invokeAndWait(() -> {
            try {
                getInstaller().open(classes, properties, errorLog);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create the panels of " + args[0], e);
            }
        });
    }

    /**
     * The host's own texts, from the same strings file as the panels'.
     */
    public String getLocalizedString(String key) {
        return texts.getString(key);
    }

    /**
     * Moves on as Next does, without asking isOk, while the calling panel is the current one.
     */
    public void showNextPanel(WizardPanel panel) {
        if (current != -1 && panels[current] == panel)
            next(false);
    }

    /**
     * A disabled panel is skipped by Next, Previous and showNextPanel.
     */
    public void setEnabledNamedPanel(String name, boolean enabled) {
        if (enabled)
            disabledPanels.remove(name);
        else
            disabledPanels.add(name);
    }

    public void note(String message) {
        if (frame == null)
            System.out.println(message);
        else
            JOptionPane.showMessageDialog(frame, message, frame.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Ends the installation at once.
     */
    public void abort() {
        if (frame != null)
            finish(1);
    }

    private void open(String[] classes, PropertyList properties, Log errorLog) throws ReflectiveOperationException {
        frame = new JFrame(properties.getProperty("packageName", ""));
        cards = new JPanel(new CardLayout());
        panels = new WizardPanel[classes.length];
        for (int i = 0; i < classes.length; i++) {
            panels[i] = (WizardPanel) Class.forName(classes[i].trim())
                .getConstructor(PropertyList.class, Log.class).newInstance(properties, errorLog);
            cards.add(panels[i], String.valueOf(i));
        }
        previousButton = new JButton("Previous");
        previousButton.addActionListener(e -> previous());
        nextButton = new JButton("Next");
        nextButton.addActionListener(e -> next(true));
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(e -> cancel());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(previousButton);
        buttons.add(nextButton);
        buttons.add(cancelButton);
        frame.add(cards, BorderLayout.CENTER);
        frame.add(buttons, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });
        frame.setSize(640, 480);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        int first = nextEnabled(-1, 1);
        if (first == -1)
            finish(0);
        else
            show(first);
    }

    private void next(boolean askPanel) {
        if (askPanel && !panels[current].isOk())
            return;
        int next = nextEnabled(current, 1);
        if (next == -1) {
            finish(0);
        } else {
            panels[current].setActive(false);
            show(next);
        }
    }

    private void previous() {
        int previous = nextEnabled(current, -1);
        if (previous != -1) {
            panels[current].setActive(false);
            show(previous);
        }
    }

    private void cancel() {
        if (current != -1)
            panels[current].userCanceled();
        finish(1);
    }

    private void show(int index) {
        current = index;
        ((CardLayout) cards.getLayout()).show(cards, String.valueOf(index));
        panels[index].setActive(true);
        updateButtons();
    }

    /**
     * After every move the buttons follow the panel now current.
     */
    private void updateButtons() {
        WizardPanel panel = panels[current];
        previousButton.setEnabled(panel.isPreviousButtonEnabled());
        nextButton.setEnabled(panel.isNextButtonEnabled());
        cancelButton.setEnabled(panel.isCancelButtonEnabled());
        String label = panel.getNextButtonLabel();
        if (label == null)
            label = nextEnabled(current, 1) == -1 ? "Finish" : "Next";
        nextButton.setText(label);
    }

    /**
     * The index of the first enabled panel from the given one in the given direction, -1 when
     * there is none. A panel's name is its getName(), or its class's simple name where that is
     * null.
     */
    private int nextEnabled(int from, int step) {
        for (int i = from + step; i >= 0 && i < panels.length; i += step) {
            String name = panels[i].getName();
            if (!disabledPanels.contains(name != null ? name : panels[i].getClass().getSimpleName()))
                return i;
        }
        return -1;
    }

    private void finish(int status) {
        frame.dispose();
        System.exit(status);
    }
}
