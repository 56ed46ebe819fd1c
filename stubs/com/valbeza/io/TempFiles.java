// Stand-in for the installer host's TempFiles, written for this project.
package com.valbeza.io;

import java.io.File;

public class TempFiles {

    /**
     * The installer's temporary folder, java.io.tmpdir as it is at the call.
     */
    public static File getDefaultDirectory() {
        return new File(System.getProperty("java.io.tmpdir"));
    }
}
