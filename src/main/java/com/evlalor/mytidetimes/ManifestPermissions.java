/*
 * Holds the package-specific C2D_MESSAGE permission name as a constant.
 */
package com.evlalor.mytidetimes;

public final class ManifestPermissions {
    public static final class C2dMessagePermission {
        public static final java.lang.String C2D_MESSAGE="com.example.mytidetimespro.permission.C2D_MESSAGE";
    }
}
