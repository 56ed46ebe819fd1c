/*
 * Checks the final panel's labels: the completion notice, lines from changes.txt, the installed
 * JVM with its shortened folder, and the Start menu hint. java.io.tmpdir is JVM-wide, so each test
 * points it at a JUnit temp folder, where the first test writes changes.txt, and restores the old
 * value afterwards.
 */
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
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FinalPanelTest {

    @TempDir
    Path temp;
    String tmpdir = System.getProperty("java.io.tmpdir");
    PropertyList properties = new PropertyList();

    @BeforeEach
    void emptyTemporaryFolder() {
        System.setProperty("java.io.tmpdir", temp.toString());
        properties.setProperty("packageName", "DranoRa (Development Build)");
    }

    @AfterEach
    void restoreTemporaryFolder() {
        System.setProperty("java.io.tmpdir", tmpdir);
    }

    /**
     * The texts of the panel's labels but blank ones, in order.
     */
    static List labels(FinalPanel panel) {
        List texts = new ArrayList();
        labels(panel, texts);
        // removeAll drops every empty string, not only the first, so comparisons see only labels
        // with text.
        texts.removeAll(List.of(""));
        return texts;
    }

    static void labels(Container container, List texts) {
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            // JLabel is tested first because a JLabel is itself a Container. Other containers are
            // searched depth first, so the texts keep component order.
            if (components[i] instanceof JLabel)
                texts.add(((JLabel) components[i]).getText());
            else if (components[i] instanceof Container)
                labels((Container) components[i], texts);
        }
    }

    @Test
    void showsCompletionChangesAndShortenedJvmFolder() throws Exception {
        Files.writeString(temp.resolve("changes.txt"), "PATH was changed\nJAVA_HOME was set\n");
        properties.setProperty("nativeJvmInstalled", "true");
        properties.setProperty("jvmName", "Java Runtime");
        properties.setProperty("jvmVersion", "1.4.2_05");
        properties.setProperty("nativeJvmHomeDir", "C:\\Program Files\\DranoRa\\Development\\jre");

        FinalPanel panel = new FinalPanel(properties, new Log("installer"));
        List texts = labels(panel);
        assertEquals("DranoRa (Development Build) has been installed.", panel.doneNotice.getText());
        assertTrue(texts.contains("PATH was changed"));
        assertTrue(texts.contains("JAVA_HOME was set"));
        assertEquals("Java Runtime 1.4.2_05 installed in:", panel.jreStatus.getText());
        // The 40-character folder comes back as its first 30 characters plus three dots, 33 in
        // all.
        assertEquals("C:\\Program Files\\DranoRa\\Devel...", panel.jreDirStatus.getText());
    }

    @Test
    void tellsHowToStartFromTheMenuWithoutJvmOrChanges() {
        properties.setProperty("tellUserHowToStart", "true");
        properties.setProperty("menus", "1=longName\\=DranoRa\n");
        FinalPanel panel = new FinalPanel(properties, new Log("installer"));
        // Without nativeJvmInstalled no JVM label is made. The menu hint shows packageName, not
        // the menu's longName DranoRa.
        assertNull(panel.jreStatus);
        assertEquals(List.of("DranoRa (Development Build) has been installed.", "To start the program,",
            "select this item in the Start menu:", "DranoRa (Development Build)"), labels(panel));
    }
}
