/*
 * Checks how checked file groups become install types. Each test sets three name=description
 * groups with multipleFileGroups on, then builds and activates the panel; box reads a group's
 * checkbox from the panel's choices.
 */
package com.valbeza.JExpress.Installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valbeza.io.Log;
import com.valbeza.util.PropertyList;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InstallMultipleTypesPanelTest {

    PropertyList properties = new PropertyList();
    InstallMultipleTypesPanel panel;

    @BeforeEach
    void threeFileGroups() {
        properties.setProperty("fileGroupsTypes",
            "Workstation=On this computer\nServer on a network drive=Shared\nViewer=Viewer only\n");
        properties.setBooleanProperty("multipleFileGroups", true);
    }

    JCheckBox box(int index) {
        return (JCheckBox) panel.choices.elementAt(index);
    }

    void activate() {
        panel = new InstallMultipleTypesPanel(properties, new Log("installer"));
        panel.setActive(true);
    }

    @Test
    void checkedGroupsBecomeTheInstallTypes() {
        activate();
        // The first box starts checked. With the third checked as well, the first group becomes
        // installType, the rest nextInstallTypes, and all of them, comma-separated,
        // selectedInstallTypes.
        box(2).setSelected(true);
        assertTrue(panel.isOk());
        assertEquals("Workstation", properties.getProperty("installType"));
        assertEquals("Viewer", properties.getProperty("nextInstallTypes"));
        assertEquals("Workstation,Viewer", properties.getProperty("selectedInstallTypes"));

        box(2).setSelected(false);
        assertTrue(panel.isOk());
        // With one group left, nextInstallTypes becomes an empty string rather than being left
        // absent.
        assertEquals("", properties.getProperty("nextInstallTypes"));
        assertEquals("Workstation", properties.getProperty("selectedInstallTypes"));
    }

    @Test
    void noGroupCheckedIsNotOk() {
        activate();
        assertTrue(panel.isOk());
        box(0).setSelected(false);
        assertFalse(panel.isOk());
    }

    @Test
    void silentInstallWithoutTypePicksTheFirstGroup() {
        properties.setBooleanProperty("silentInstall", true);
        activate();
        // A silent install with no installType set takes the first group without any box being
        // touched.
        assertEquals("Workstation", properties.getProperty("installType"));
    }

    @Test
    void silentInstallWithoutGroupsClearsTheMultipleFlags() {
        properties.setBooleanProperty("silentInstall", true);
        properties.setProperty("fileGroupsTypes", "");
        activate();
        // The default true means the check passes only if activation actually stored false.
        assertFalse(properties.getBooleanProperty("multipleFileGroups", true));
    }
}
