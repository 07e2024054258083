/*
 * Stand-in for the vendor push library (com.almero.lib.vegagcm), which is not published anywhere.
 * Only the members the app calls, doing the plain work: the registration is kept in
 * SharedPreferences and pushes are delivered to the app's intent service as Intents.
 */
package com.almero.lib.vegagcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GcmRegistrar {
    static final String PREFS = "vegagcm";
    static final String KEY_REGISTRATION_ID = "registration_id";

    private GcmRegistrar() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static boolean isRegistered(Context context) {
        return getRegistrationId(context).length() > 0;
    }

    public static void unregister(Context context) {
        VegaGcmRegistrar.unregister(context);
    }
}
