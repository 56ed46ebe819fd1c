// Stand-in for the installer host's UiUtilities, written for this project.
package com.valbeza.ui;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Dialogs. Without a display, errors go to standard error and questions are answered on
 * standard input.
 */
public class UiUtilities {

    public static void noteError(String message) {
        noteError(message, "Error");
    }

    public static void noteError(String message, String title) {
        if (GraphicsEnvironment.isHeadless())
            System.err.println(title + ": " + message);
        else
            JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * True for the first choice. Without a display the answer is a line on standard input that
     * starts with y or with the first label.
     */
    public static boolean ask(String message, String title, String yesLabel, String noLabel) {
        if (!GraphicsEnvironment.isHeadless()) {
            Object[] options = { yesLabel, noLabel };
            return JOptionPane.showOptionDialog(null, message, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, options, options[0]) == 0;
        }
        System.out.println(title + ": " + message + " [" + yesLabel + " / " + noLabel + "]");
        String answer = readLine();
        return answer != null && (answer.toLowerCase().startsWith("y") || answer.startsWith(yesLabel));
    }

    public static void update(JTextField field, String text) {
        field.setText(text);
    }

    /**
     * Reads byte by byte, so that no later answer is taken from standard input with this one.
     */
    private static String readLine() {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        try {
            int c = System.in.read();
            if (c == -1)
                return null;
            while (c != -1 && c != '\n') {
                line.write(c);
                c = System.in.read();
            }
        } catch (IOException e) {
            return null;
        }
        return line.toString().trim();
    }
}
