// Stand-in for the installer host's FileGroup, written for this project.
package com.valbeza.io;

/**
 * A named group of the installable's files.
 */
public class FileGroup {

    private final String name;
    private final String description;

    public FileGroup(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
