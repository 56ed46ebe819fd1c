/*
 * Checks that the readme panel puts a beta header above the readme text only for a beta
 * packageVersion. readmeFor builds the panel from its own property list, activates it, and reads
 * the text area in the scroll pane that is the panel's first component.
 */
package com.dranora.installer.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valbeza.io.Log;
import com.valbeza.ui.LocaleTranslator;
import com.valbeza.util.PropertyList;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

class ReadmePanelTest {

    LocaleTranslator texts = new LocaleTranslator(".properties");

    String readmeFor(String packageVersion) {
        PropertyList properties = new PropertyList();
        properties.setProperty("packageVersion", packageVersion);
        ReadmePanel panel = new ReadmePanel(properties, new Log("installer"));
        panel.setActive(true);
        return ((JTextArea) ((JScrollPane) panel.getComponent(0)).getViewport().getView()).getText();
    }

    @Test
    void betaHeaderGoesAboveTheReadmeOfABetaOnly() {
        // For 4.1.2b3 the expected text is a newline, the header, a newline, then the readme;
        // 4.1.2 and an empty version get the readme alone.
        assertEquals("\n" + texts.getString("ReadmeBetaHeader") + "\n" + texts.getString("ReadmeText"), readmeFor("4.1.2b3"));
        assertEquals(texts.getString("ReadmeText"), readmeFor("4.1.2"));
        assertEquals(texts.getString("ReadmeText"), readmeFor(""));
    }
}
