// Stand-in for the installer host's InstallPropertyNames, written for this project: nothing here reads a constant from it.
package com.valbeza.JExpress.Installer;

public interface InstallPropertyNames {
}
