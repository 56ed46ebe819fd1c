// Stand-in for the installer host's StringConversions, written for this project.
package com.valbeza.util;

import java.util.Vector;

public class StringConversions {

    /**
     * The elements joined with commas.
     */
    public static String fromVector(Vector vector) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < vector.size(); i++) {
            if (i > 0)
                buffer.append(',');
            buffer.append(vector.elementAt(i));
        }
        return buffer.toString();
    }
}
