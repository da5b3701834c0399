/*
 * Holds the cloud-to-device messaging permission name.
 */
package com.jaldarix.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.jaldarix.mafiaspain.permission.C2D_MESSAGE";
    }
}
