/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.mimevo.carmel;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.mimevo.carmel.permission.C2D_MESSAGE";
    }
}
