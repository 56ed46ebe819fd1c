// Stand-in for the installer host's CustomUninstaller, written for this project.
package com.valbeza.JExpress.Installer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.Vector;

/**
 * Collects what the uninstaller must remove. append adds it to an install's uninstall lists in
 * <applicationDirectory>/JExpress: registry entries to specreg as delete<TAB>key<TAB>name lines,
 * files, folders and menu items to uninstall, one tab-separated line each.
 */
public class CustomUninstaller {

    private final Vector registryEntries = new Vector();
    private final Vector files = new Vector();

    public void deleteWindowsRegistryEntry(String key, String name) {
        registryEntries.addElement("delete\t" + key + "\t" + name);
    }

    public void deleteFile(String path) {
        files.addElement("deleteFile\t" + path);
    }

    public void deleteDirTree(String path) {
        files.addElement("deleteDirTree\t" + path);
    }

    public void deleteDirIfEmpty(String path) {
        files.addElement("deleteDirIfEmpty\t" + path);
    }

    public void deleteWindowsMenuItem(String menu, String item, String userKey) {
        files.addElement("deleteWindowsMenuItem\t" + menu + "\t" + item + "\t" + userKey);
    }

    public void append(String applicationDirectory) {
        File folder = new File(applicationDirectory, "JExpress");
        folder.mkdirs();
        appendLines(new File(folder, "specreg"), registryEntries);
        appendLines(new File(folder, "uninstall"), files);
    }

    private static void appendLines(File file, Vector lines) {
        if (lines.isEmpty())
            return;
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            for (int i = 0; i < lines.size(); i++)
                out.println(lines.elementAt(i));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
