/*
 * Holds the permission name that NotificationListener requires of broadcast senders.
 */
package com.altedor.lockscreeniphone.ilockscreen;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.altedor.lockscreeniphone.ilockscreen.permission.C2D_MESSAGE";
    }
}
