/*
 * Holds the constant name of the app's C2D_MESSAGE permission.
 */
package com.bratatra.cotyforyou;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.bratatra.cotyforyou.permission.C2D_MESSAGE";
    }
}
