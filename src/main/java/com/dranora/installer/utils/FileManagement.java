package com.dranora.installer.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.filechooser.FileSystemView;

/**
 *
 * <p>Title: FileManagement</p>
 * <p>Description: This class implements file handling utilities.</p>
 */
public class FileManagement {

    final static String TEMP_FILE = "TEMPFILE";

  /**
   * Checks to see if the current user can write a
   * temporary file in the directory specified.
   *
   * @param dirFile The directory to check
   *
   * @return true it can be writen to.
   */
  public static boolean canWriteInFolder(File dirFile) {
    // A file argument is tested through the folder that contains it.
    if (!dirFile.isDirectory()) {
      dirFile = dirFile.getParentFile();
    }
    File writeTest = new File(dirFile, TEMP_FILE);

    // A leftover test file is removed first; otherwise createNewFile would return false and report
    // the folder as read-only.
    if (writeTest.exists()) {
      writeTest.delete();
    }

    try {
      // The probe file is deleted straight away, so a successful check leaves nothing behind.
      if (writeTest.createNewFile()) {
        writeTest.delete();
        return true;
      } else
        return false;
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Copies all of the files from one folder to another.
   * The copy is recursive.
   *
   * @param srcFolder the source folder
   * @param destFolder the destination
   * @param subFolders should we handle subfolders?
   *
   * @throws IOException
   */
  public static void copyFolder(File srcFolder, File destFolder, boolean subFolders) throws IOException {
    copyFolder(srcFolder, destFolder, null, subFolders);
  }
  /**
   * Copies all of the files from one folder to another.
   * The copy is recursive.
   *
   * @param srcFolder the source folder
   * @param destFolder the destination
   * @param extensionOrNull only copy files with a particular extension
   * (unless null) (for example, ".html")
   * @param subFolders should we handle subfolders?
   *
   * @throws IOException
   */
  public static void copyFolder(File srcFolder, File destFolder
                              , String extensionOrNull, boolean subFolders)
                                throws IOException {

    // If either folder is null, the method does nothing and reports no error.
    if ( (srcFolder != null) && (destFolder != null)) {
      // Passing false turns off file hiding, so hidden files are copied too.
      File files[] = FileSystemView.getFileSystemView().getFiles(srcFolder, false);

      for (int i = 0; i < files.length; i++) {
           // Each subfolder is copied into a folder of the same name under destFolder. copyFile
           // creates that folder when it writes the first file.
           if(subFolders && files[i].isDirectory()){
               File destSubFolder = new File(destFolder.getPath() + File.separator + files[i].getName());
           copyFolder(files[i], destSubFolder, extensionOrNull, subFolders);
       } else {
            String srcFileName = files[i].getName();
            // The extension match ignores case, so ".html" also matches "INDEX.HTML". Null copies
            // every file.
            if (extensionOrNull == null ||
                srcFileName.toLowerCase().endsWith(extensionOrNull.toLowerCase())
            ) {
              /*
               * Note that we're just keeping the
               * name (not the path) of the existing
               * file, and using the dest folder path
               */
              String destFileName = destFolder.getPath() + File.separator + srcFileName;

              // Copy the individual file
              copyFile(files[i], new File(destFileName));
            }
        }
      }
    }
  }

  /**
   * Copies the source file to a temporary file and
   * then moves that to the destination file.
   *
   * @param src the source file
   * @param dest the destination
   *
   * @return a boolean indicating success
   */
  public static boolean copyFile(File src, File dest) throws IOException {
    // 2*1024*1024 = 2,097,152 bytes per read.
    byte[] buff = new byte[2*1024*1024];        // The read/write buffer

    // A temporary file to copy to
    File tmp = File.createTempFile("OVIMAGE", null);

    FileInputStream in = new FileInputStream(src);
    FileOutputStream out = new FileOutputStream(tmp);

    int len;                                    // Bytes read

    // Copy it
    while ( (len = in.read(buff) ) > 0) {
      out.write(buff, 0, len);
    }

    in.close();
    out.close();
    // The buffer reference is dropped and a collection requested so the 2 MB can be reclaimed
    // before the move.
    buff = null;
    System.gc();

    // Create the containing folder or folders in case this file belongs there
    File destFolder = dest.getParentFile();
    // The parent folders must exist before the move, or the move fails.
    if (!destFolder.exists()) {
      destFolder.mkdirs();
    }

    // The move also works across volumes and over an existing file; a failed move throws.
    Files.move(tmp.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
    return true;
  }

  /**
   * Moves one file to another place by copying it
   * and deleting the original.
   *
   * @param from the source file to be moved
   * @param to the destination
   *
   * @return a boolean indicating whether the copy
   * succeeded
   */
  public static boolean moveFile(File from, File to) {
    try {
      // Copy the file
      boolean success = copyFile(from, to);

      // Delete the original
      if (success && !from.delete()) {
        from.deleteOnExit();
      }
      return success;
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * This method takes a file with the following format:
   *
   * [SECTIONNAME]
   * SettingName=VALUE
   *
   * @param srcFile File
   * @param sectionName String
   * @param settingName String
   * @param newSettingValue String
   * @return boolean
   */
   public static boolean replaceParameter(File srcFile, String sectionName
                                        , String settingName
                                        , String newSettingValue) {
      boolean retVal = false;

      if(srcFile.exists()){
         // A null section name treats the whole file as one section.
         boolean foundSection = (sectionName == null);
         if(!foundSection){
            // For example, "Paths" becomes "[Paths]". It matches wherever it appears in a line
            // that does not start with "#".
            sectionName = "[" + sectionName + "]";
         }
         try{
            File tmpFile = File.createTempFile(TEMP_FILE, null);
            FileInputStream fileInput = new FileInputStream(srcFile);
            // The file is opened in append mode, but it is always a new temp file, so the output
            // starts empty.
            FileOutputStream fileOutput = new FileOutputStream(tmpFile, true);

            BufferedReader reader = new BufferedReader(new InputStreamReader(fileInput));
            PrintStream writer = new PrintStream(fileOutput, true);

            String line = reader.readLine();
            while(line != null){
               if(!line.startsWith("#") && (sectionName == null || line.indexOf(sectionName) != -1)){
                  //we have found the section we are looking for
                  //fix the contents
                  writer.println(line);
                  line = reader.readLine();
                  // Inside a named section, reading stops at the next line that starts with "[".
                  while(line != null && (sectionName == null || !line.startsWith("["))){
                     // The setting name is matched as a substring, so "Port" also rewrites
                     // "PortMax=…". Every matching line in the section is replaced.
                     if(line.indexOf(settingName) != -1){
                        //found the parameter. Write the new value
                        int equalsPos = line.indexOf("=");
                        // Keeps everything up to and including "=". For example, "Port = 80" with
                        // "81" gives "Port = 81". A line without "=" becomes just the new value.
                        String areaToCopy = line.substring(0, equalsPos + 1);
                        writer.println(areaToCopy + newSettingValue);
                        retVal = true;
                     }else{
                        writer.println(line);
                     }
                     line = reader.readLine();
                  }
                  // A missing setting is appended at the end of its section, before the next
                  // header.
                  if(!retVal){
                     //we did not find the matching setting. Write a comment section and add a new parameter value
                     writer.println("# Parameter not found - added via the installer");
                     writer.println(settingName + "=" + newSettingValue);
                     writer.println("");
                     writer.println("");
                     //everything should be the same now. just make sure we can proceed as if everything was fine
                     retVal = true;
                  }
                  //line now holds the next section header (or null) and is handled by the outer loop
               }else{
                  //keep reading lines as is
                  writer.println(line);
                  line = reader.readLine();
               }
            }
            // The section was never found, so the section and the setting are appended at the end
            // of the file.
            if(!foundSection && !retVal){
               //we did not find the section, write the new section and parameters
               writer.println("");
               writer.println(sectionName);
               writer.println("# Parameter not found - added via the installer");
               writer.println(settingName + "=" + newSettingValue);
               retVal = true;
            }

            try {
               if (fileInput != null) {
                  fileInput.close();
                  reader.close();
               }
            } catch (Exception e) {
               System.err.println(e);
            }
            try {
               if (fileOutput != null) {
                  fileOutput.close();
                  writer.close();
               }
            } catch (Exception e) {
               System.err.println(e);
            }
            // The source is replaced only when a value was written. The move also works across
            // volumes; a failed move returns false.
            if (retVal) {
               Files.move(tmpFile.toPath(), srcFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
         } catch (IOException e) {
            return false;
         }
      }
        // False when srcFile does not exist.
        return retVal;
    }
}
