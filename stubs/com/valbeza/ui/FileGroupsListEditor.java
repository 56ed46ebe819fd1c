// Stand-in for the installer host's FileGroupsListEditor, written for this project.
package com.valbeza.ui;

import com.valbeza.io.FileGroup;

import java.util.Vector;

/**
 * The installable's file groups, read from text with one "name=description" line a group.
 */
public class FileGroupsListEditor {

    private final Vector items = new Vector();

    public FileGroupsListEditor(ListEditor editor) {
    }

    public void fromString(String text) {
        String[] lines = text.split("\\r?\\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.length() == 0)
                continue;
            int equals = line.indexOf('=');
            if (equals == -1)
                items.addElement(new FileGroup(line, ""));
            else
                items.addElement(new FileGroup(line.substring(0, equals), line.substring(equals + 1)));
        }
    }

    /**
     * The groups in order, as FileGroup.
     */
    public Vector getItems() {
        return items;
    }
}
