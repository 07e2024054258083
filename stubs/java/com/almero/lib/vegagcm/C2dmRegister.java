/*
 * Stand-in for the vendor push library (com.almero.lib.vegagcm), which is not published anywhere.
 * Only the members the app calls, doing the plain work: the registration is kept in
 * SharedPreferences and pushes are delivered to the app's intent service as Intents.
 */
package com.almero.lib.vegagcm;

import android.content.Context;
import android.content.pm.PackageManager;

public final class C2dmRegister {
    /** The push agent app. */
    static final String PUSH_AGENT_PACKAGE = "com.almero.app.c2dm";

    private C2dmRegister() {
    }

    public static boolean isSkyPushInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PUSH_AGENT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isRegistered(Context context) {
        return GcmRegistrar.isRegistered(context);
    }
}
