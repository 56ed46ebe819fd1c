// Stand-in for the installer host's Log, written for this project.
package com.valbeza.io;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * A log file, <name>.log in the working directory. Writes are dropped while logging is off.
 */
public class Log {

    private final String fileName;
    private boolean logging;
    private PrintWriter out;

    public Log(String name) {
        fileName = name + ".log";
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public void write(String line) {
        PrintWriter writer = open();
        if (writer != null) {
            writer.println(line);
            writer.flush();
        }
    }

    public void write(Exception e) {
        PrintWriter writer = open();
        if (writer != null) {
            e.printStackTrace(writer);
            writer.flush();
        }
    }

    /**
     * Closes the file; a later write with logging on appends to it.
     */
    public void stopLogging() {
        if (out != null) {
            out.close();
            out = null;
        }
    }

    private PrintWriter open() {
        if (logging && out == null) {
            try {
                out = new PrintWriter(new FileWriter(fileName, true));
            } catch (IOException e) {
                System.err.println("cannot open " + fileName + ": " + e);
            }
        }
        return logging ? out : null;
    }
}
