// Stand-in for the installer host's WindowsOS, written for this project.
package com.valbeza.runtime;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The Windows registry, kept in a properties file named by the system property registry.file
 * (registry.properties in the working directory by default), read and written on each call. An
 * entry's name is the key, a backslash and the value name; an empty value name is the key's
 * default value.
 */
public class WindowsOS {

    /**
     * The value, or null when there is none.
     */
    public String queryWindowsRegistry(String key, String name) {
        return load().getProperty(key + "\\" + name);
    }

    /**
     * Stores the value as text; false, and nothing stored, for a null value.
     */
    public boolean replaceWindowsRegistry(String key, String name, Object value) {
        if (value == null)
            return false;
        Properties registry = load();
        registry.setProperty(key + "\\" + name, String.valueOf(value));
        save(registry);
        return true;
    }

    /**
     * Removes every value under key\subkey.
     */
    public void deleteWindowsRegistry(String key, String subkey) {
        String prefix = key + "\\" + subkey + "\\";
        Properties registry = load();
        registry.keySet().removeIf(name -> ((String) name).startsWith(prefix));
        save(registry);
    }

    /**
     * Nothing reads the registry's errors here, so there is nothing to clear.
     */
    public static void clearError() {
    }

    private static File file() {
        return new File(System.getProperty("registry.file", "registry.properties"));
    }

    private static Properties load() {
        Properties registry = new Properties();
        if (file().exists()) {
            try (InputStream in = new FileInputStream(file())) {
                registry.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return registry;
    }

    private static void save(Properties registry) {
        try (OutputStream out = new FileOutputStream(file())) {
            registry.store(out, "registry");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
