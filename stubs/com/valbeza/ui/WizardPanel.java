// Stand-in for the installer host's WizardPanel, written for this project.
package com.valbeza.ui;

import com.valbeza.JExpress.Installer.JExpressInstaller;
import com.valbeza.io.Log;
import com.valbeza.runtime.OS;
import com.valbeza.util.PropertyList;

import javax.swing.JPanel;

/**
 * One page of the wizard. The calls a panel makes to its wizard are handed on to the running
 * JExpressInstaller; for a panel that is not in a running wizard they do nothing, but note, which
 * prints the message.
 */
public class WizardPanel extends JPanel {

    private final PropertyList propertyList;

    /**
     * The error log is the host's own; no panel reads it back.
     */
    public WizardPanel(PropertyList propertyList, Log errorLog) {
        this.propertyList = propertyList;
    }

    public PropertyList getPropertyList() {
        return propertyList;
    }

    public boolean isWindows() {
        return OS.isWindows();
    }

    public void setActive(boolean active) {
    }

    public boolean isOk() {
        return true;
    }

    public boolean isNextButtonEnabled() {
        return true;
    }

    public boolean isPreviousButtonEnabled() {
        return true;
    }

    public boolean isCancelButtonEnabled() {
        return true;
    }

    /**
     * Null keeps the wizard's own label.
     */
    public String getNextButtonLabel() {
        return null;
    }

    public void userCanceled() {
    }

    public void showNextPanel() {
        JExpressInstaller.getInstaller().showNextPanel(this);
    }

    public void setEnabledNamedPanel(String name, boolean enabled) {
        JExpressInstaller.getInstaller().setEnabledNamedPanel(name, enabled);
    }

    public void note(String message) {
        JExpressInstaller.getInstaller().note(message);
    }

    public void abort() {
        JExpressInstaller.getInstaller().abort();
    }
}
