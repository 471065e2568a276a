package com.privizo.encoderm;

/**
 * Permission names declared by the app.
 */
public final class AppPermissions {

    /**
     * Name of the custom C2D_MESSAGE permission, kept as a string constant.
     */
    public static final class C2dMessagePermission {
        public static final String C2D_MESSAGE = "com.example.streaming.android.permission.C2D_MESSAGE";
    }
}
