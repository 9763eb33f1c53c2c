/*
 * Holds the app's custom permission name as a constant string.
 */
package com.lanrivik;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lanrivik.permission.JPUSH_MESSAGE";
    }
}
