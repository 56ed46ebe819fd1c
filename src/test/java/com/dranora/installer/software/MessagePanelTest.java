/*
 * Checks that the message panel picks its text from the build suffix of packageVersion and either
 * shows it and waits, or shows nothing and moves on at once.
 */
package com.dranora.installer.software;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valbeza.io.Log;
import com.valbeza.ui.LocaleTranslator;
import com.valbeza.util.PropertyList;

import org.junit.jupiter.api.Test;

class MessagePanelTest {

    int movedOn = 0;

    MessagePanel activePanel(String packageVersion) {
        PropertyList properties = new PropertyList();
        properties.setProperty("packageVersion", packageVersion);
        MessagePanel panel = new MessagePanel(properties, new Log("installer")) {
            public void showNextPanel() {
                movedOn++;
            }
        };
        panel.setActive(true);
        return panel;
    }

    @Test
    void isdBuildShowsItsMessage() {
        MessagePanel panel = activePanel("4.1.2_ISD");
        // The expected text comes from the same strings lookup under ISD_Message, so the check
        // does not depend on the wording.
        assertEquals(new LocaleTranslator(".properties").getString("ISD_Message"), panel.mTextPane.getText());
        assertEquals(0, movedOn);
    }

    @Test
    void buildWithoutMessageMovesOn() {
        MessagePanel panel = activePanel("4.1.2_STD");
        assertEquals("", panel.mTextPane.getText());
        assertEquals(1, movedOn);
    }
}
