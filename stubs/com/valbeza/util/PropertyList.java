// Stand-in for the installer host's PropertyList, written for this project.
package com.valbeza.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The install properties. A nested list is kept as the text of the inner list.
 */
public class PropertyList extends Properties {

    public boolean getBooleanProperty(String key) {
        return getBooleanProperty(key, false);
    }

    public boolean getBooleanProperty(String key, boolean defaultValue) {
        String value = getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public void setBooleanProperty(String key, boolean value) {
        setProperty(key, String.valueOf(value));
    }

    /**
     * Loads text in the java.util.Properties text format.
     */
    public void fromString(String text) {
        try {
            load(new StringReader(text));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The value parsed into a new list; an empty list when the key is missing.
     */
    public PropertyList getPropertyListProperty(String key) {
        PropertyList list = new PropertyList();
        String text = getProperty(key);
        if (text != null)
            list.fromString(text);
        return list;
    }
}
