package com.valbeza.JExpress.Installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valbeza.io.Log;
import com.valbeza.util.PropertyList;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FinalPanelTest {

    @TempDir
    Path temp;
    String tmpdir = System.getProperty("java.io.tmpdir");
    PropertyList properties = new PropertyList();

    @AfterEach
    void restoreTemporaryFolder() {
        System.setProperty("java.io.tmpdir", tmpdir);
    }

    static void labels(Container container, List texts) {
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof JLabel)
                texts.add(((JLabel) components[i]).getText());
            else if (components[i] instanceof Container)
                labels((Container) components[i], texts);
        }
    }

    @Test
    void showsCompletionChangesAndShortenedJvmFolder() throws Exception {
        System.setProperty("java.io.tmpdir", temp.toString());
        Files.writeString(temp.resolve("changes.txt"), "PATH was changed\nJAVA_HOME was set\n");
        properties.setProperty("packageName", "DranoRa (Development Build)");
        properties.setProperty("nativeJvmInstalled", "true");
        properties.setProperty("jvmName", "Java Runtime");
        properties.setProperty("jvmVersion", "1.4.2_05");
        properties.setProperty("nativeJvmHomeDir", "C:\\Program Files\\DranoRa\\Development\\jre");

        FinalPanel panel = new FinalPanel(properties, new Log("installer"));
        List texts = new ArrayList();
        labels(panel, texts);
        assertEquals("DranoRa (Development Build) has been installed.", panel.doneNotice.getText());
        assertTrue(texts.contains("PATH was changed"));
        assertTrue(texts.contains("JAVA_HOME was set"));
        assertEquals("Java Runtime 1.4.2_05 installed in:", panel.jreStatus.getText());
        assertEquals("C:\\Program Files\\DranoRa\\Devel...", panel.jreDirStatus.getText());
    }

    @Test
    void tellsHowToStartFromTheMenuWithoutJvmOrChanges() {
        System.setProperty("java.io.tmpdir", temp.toString());
        properties.setProperty("packageName", "DranoRa (Development Build)");
        properties.setProperty("tellUserHowToStart", "true");
        properties.setProperty("menus", "1=longName\\=DranoRa\n");
        FinalPanel panel = new FinalPanel(properties, new Log("installer"));
        List texts = new ArrayList();
        labels(panel, texts);
        texts.removeAll(List.of(""));
        assertNull(panel.jreStatus);
        assertEquals(List.of("DranoRa (Development Build) has been installed.", "To start the program,",
            "select this item in the Start menu:", "DranoRa (Development Build)"), texts);
    }
}
