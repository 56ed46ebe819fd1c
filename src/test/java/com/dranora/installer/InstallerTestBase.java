package com.dranora.installer;

import com.valbeza.io.FileSystem;
import com.valbeza.io.Log;
import com.valbeza.runtime.WindowsOS;
import com.valbeza.util.PropertyList;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * What a panel gets from the wizard: the install properties and an error log. The registry is a
 * fresh file and the drive is an empty folder C: in the working directory, holding the install
 * folder.
 */
public abstract class InstallerTestBase {

    protected static final String PRODUCT_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Meridian Technique";
    protected static final String INSTALL_FOLDER = "C:/DranoRa";

    @TempDir
    protected Path temp;
    protected final WindowsOS registry = new WindowsOS();
    protected final PropertyList properties = new PropertyList();
    protected final Log log = new Log("installer");

    @BeforeEach
    void freshRegistryAndDrive() {
        System.setProperty("registry.file", temp.resolve("registry.properties").toString());
        FileSystem.removeDirectory("C:");
        properties.setProperty("applicationDirectory", INSTALL_FOLDER);
    }

    /**
     * Writes a file, with its folders.
     */
    protected static File write(String path, String text) throws IOException {
        File file = new File(path);
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        return file;
    }

    protected static String read(String path) throws IOException {
        return Files.readString(Path.of(path));
    }
}
