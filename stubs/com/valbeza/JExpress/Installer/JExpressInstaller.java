// Stand-in for the installer host's wizard, written for this project.
package com.valbeza.JExpress.Installer;

import com.valbeza.ui.LocaleTranslator;
import com.valbeza.ui.WizardPanel;

/**
 * The installer host. Its panels hand their calls to the wizard on to it.
 */
public class JExpressInstaller {

    private static JExpressInstaller installer;

    private final LocaleTranslator texts = new LocaleTranslator(".properties");

    /**
     * The running installer, or one made on first use.
     */
    public static JExpressInstaller getInstaller() {
        if (installer == null)
            installer = new JExpressInstaller();
        return installer;
    }

    /**
     * The host's own texts, from the same strings file as the panels'.
     */
    public String getLocalizedString(String key) {
        return texts.getString(key);
    }

    public void showNextPanel(WizardPanel panel) {
    }

    public void setEnabledNamedPanel(String name, boolean enabled) {
    }

    public void note(String message) {
        System.out.println(message);
    }

    public void abort() {
    }
}
