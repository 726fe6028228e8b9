/*
 * Stand-in for the swipe library's Attributes (not served by any registry): only the Mode the app
 * passes to setMode.
 */
package com.daimajia.swipe.util;

public class Attributes {

    public enum Mode {
        Single, Multiple
    }
}
