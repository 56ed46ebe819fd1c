// Stand-in for the installer host's LocaleTranslator, written for this project.
package com.valbeza.ui;

import com.valbeza.JExpress.Installer.CustomInstaller;

import java.awt.Component;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Texts from the class-path resource named by the installer's language and a suffix, e.g.
 * /en.properties; English where the language has none.
 */
public class LocaleTranslator {

    private final Properties texts = new Properties();

    public LocaleTranslator(String suffix) {
        InputStream in = LocaleTranslator.class.getResourceAsStream("/" + CustomInstaller.getLanguage() + suffix);
        if (in == null)
            in = LocaleTranslator.class.getResourceAsStream("/en" + suffix);
        if (in != null) {
            try (InputStream stream = in) {
                texts.load(stream);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * The text, or the key itself when there is none.
     */
    public String getString(String key) {
        return texts.getProperty(key, key);
    }

    public static void setFont(Component component, Font font) {
        component.setFont(font);
    }
}
