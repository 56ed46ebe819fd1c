// Stand-in for the installer host's JExpressConstants, written for this project: nothing here reads a constant from it.
package com.valbeza.JExpress;

public interface JExpressConstants {
}
