/*
 * Activates the disclaimer panel with empty properties and checks that its text and next-button
 * label come from the strings file and that it accepts at once.
 */
package com.dranora.installer.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valbeza.io.Log;
import com.valbeza.util.PropertyList;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

class DisclaimerPanelTest {

    @Test
    void showsDisclaimerAndAgreeLabelFromStringsFile() {
        DisclaimerPanel panel = new DisclaimerPanel(new PropertyList(), new Log("installer"));
        panel.setActive(true);

        // The text area is the view of the scroll pane that is the panel's first child.
        JTextArea text = (JTextArea) ((JScrollPane) panel.getComponent(0)).getViewport().getView();
        assertTrue(text.getText().startsWith("DranoRa is a tool for planning orthopaedic surgery"));
        assertEquals("I Agree", panel.getNextButtonLabel());
        assertTrue(panel.isOk());
    }
}
