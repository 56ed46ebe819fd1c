// Stand-in for the installer host's Exec, written for this project.
package com.valbeza.runtime;

import java.io.IOException;

public class Exec {

    /**
     * Runs the program at the given path, waits for it and returns its exit code.
     */
    public static int execCommand(String command) throws IOException, InterruptedException {
        return new ProcessBuilder(command).inheritIO().start().waitFor();
    }
}
