/*
 * Tests FileManagement's static helpers on a temporary folder: copyFolder filtered by extension,
 * replaceParameter on INI-style sections, moveFile and canWriteInFolder. replaced writes the same
 * sample each time, so each case shows which occurrence replaceParameter edits or where it
 * appends.
 */
package com.dranora.installer.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.valbeza.io.FileSystem;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileManagementTest {

    @TempDir
    Path temp;

    File write(String name, String text) throws Exception {
        Path file = temp.resolve(name);
        Files.createDirectories(file.getParent());
        return Files.writeString(file, text).toFile();
    }

    String replaced(String settingName, String sectionName) throws Exception {
        // The # line and the second Home under [Ports] show only the real [Paths] header counts
        // and only its Home changes.
        File ini = write("settings.ini", "# [Paths] in a comment\n[Paths]\nHome=C:\\Old\nData=C:\\Data\n[Ports]\nHome=80\n");
        assertTrue(FileManagement.replaceParameter(ini, sectionName, settingName, "new"));
        return Files.readString(ini.toPath());
    }

    @Test
    void copiesFilesOfOneExtensionWithSubFolders() throws Exception {
        write("src/Knee.OVT", "knee");
        write("src/notes.txt", "notes");
        write("src/Hips/Hip.ovt", "hip");

        File dest = temp.resolve("dest").toFile();
        // The extension match ignores case, so Knee.OVT is copied; true takes the Hips sub-folder
        // along, and notes.txt is skipped.
        FileManagement.copyFolder(temp.resolve("src").toFile(), dest, "ovt", true);

        assertEquals("knee", Files.readString(dest.toPath().resolve("Knee.OVT")));
        assertEquals("hip", Files.readString(dest.toPath().resolve("Hips/Hip.ovt")));
        assertFalse(new File(dest, "notes.txt").exists());
    }

    @Test
    void replacesSettingInItsSectionOnly() throws Exception {
        assertEquals("# [Paths] in a comment\n[Paths]\nHome=new\nData=C:\\Data\n[Ports]\nHome=80\n", replaced("Home", "Paths"));
    }

    @Test
    void addsMissingSettingAtTheEndOfItsSection() throws Exception {
        // A missing key goes at the end of its section after a marker comment, followed by two
        // blank lines before the next header.
        assertEquals("# [Paths] in a comment\n[Paths]\nHome=C:\\Old\nData=C:\\Data\n"
            + "# Parameter not found - added via the installer\nTemp=new\n\n\n[Ports]\nHome=80\n", replaced("Temp", "Paths"));
    }

    @Test
    void addsMissingSectionAtTheEnd() throws Exception {
        // A missing section is appended after a blank line; a file that does not exist gives
        // false.
        assertTrue(replaced("Size", "Cache").endsWith("Home=80\n\n[Cache]\n# Parameter not found - added via the installer\nSize=new\n"));
        assertFalse(FileManagement.replaceParameter(temp.resolve("missing.ini").toFile(), "Paths", "Home", "new"));
    }

    @Test
    void copiesAndRewritesOnAnotherVolumeThanTheTempFolder() throws Exception {
        Path otherVolume = Path.of("/dev/shm");
        // Runs only where /dev/shm is a separate file store, so the destination lies on another
        // volume than the temporary folder; otherwise the test is skipped.
        assumeTrue(Files.isDirectory(otherVolume) && !Files.getFileStore(otherVolume).equals(Files.getFileStore(temp)));
        Path dest = Files.createTempDirectory(otherVolume, "dest");
        try {
            FileManagement.copyFolder(write("src/Knee.ovt", "knee").getParentFile(), dest.toFile(), "ovt", false);
            assertEquals("knee", Files.readString(dest.resolve("Knee.ovt")));

            File ini = Files.writeString(dest.resolve("settings.ini"), "[Paths]\nHome=C:\\Old\n").toFile();
            assertTrue(FileManagement.replaceParameter(ini, "Paths", "Home", "new"));
            assertEquals("[Paths]\nHome=new\n", Files.readString(ini.toPath()));
        } finally {
            // The destination is outside @TempDir, so it is removed here.
            FileSystem.removeDirectory(dest.toFile());
        }
    }

    @Test
    void movesFileAndChecksWritableFolder() throws Exception {
        File from = write("from.txt", "moved");
        File to = temp.resolve("sub/to.txt").toFile();
        assertTrue(FileManagement.moveFile(from, to));
        assertFalse(from.exists());
        assertEquals("moved", Files.readString(to.toPath()));
        // Moving the source again, now gone, returns false.
        assertFalse(FileManagement.moveFile(from, to));

        assertTrue(FileManagement.canWriteInFolder(temp.toFile()));
        // An existing file also gives true, a missing folder gives false, and no TEMPFILE remains
        // afterwards.
        assertTrue(FileManagement.canWriteInFolder(to));
        assertFalse(FileManagement.canWriteInFolder(temp.resolve("missing/file.txt").toFile()));
        assertFalse(new File(temp.toFile(), "TEMPFILE").exists());
    }
}
