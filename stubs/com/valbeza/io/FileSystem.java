// Stand-in for the installer host's FileSystem, written for this project.
package com.valbeza.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileSystem {

    /**
     * Copies the bytes, creating the target's parent folders.
     */
    public static void copyFile(File from, File to) throws IOException {
        if (!from.isFile())
            throw new FileNotFoundException(from.getPath());
        File parent = to.getAbsoluteFile().getParentFile();
        if (parent != null)
            parent.mkdirs();
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static void copyFile(String from, String to) throws IOException {
        copyFile(new File(from), new File(to));
    }

    /**
     * Deletes a folder and all it holds.
     */
    public static void removeDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory())
                    removeDirectory(files[i]);
                else
                    files[i].delete();
            }
        }
        directory.delete();
    }

    public static void removeDirectory(String directory) {
        removeDirectory(new File(directory));
    }
}
