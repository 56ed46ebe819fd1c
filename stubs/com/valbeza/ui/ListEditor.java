// Stand-in for the installer host's ListEditor, written for this project.
package com.valbeza.ui;

/**
 * The host's list editing control; here only handed to FileGroupsListEditor.
 */
public class ListEditor {
}
