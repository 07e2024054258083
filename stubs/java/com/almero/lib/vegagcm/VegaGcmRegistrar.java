/*
 * Stand-in for the vendor push library (com.almero.lib.vegagcm), which is not published anywhere.
 * Only the members the app calls, doing the plain work: the registration is kept in
 * SharedPreferences and pushes are delivered to the app's intent service as Intents.
 */
package com.almero.lib.vegagcm;

import android.content.Context;
import android.content.Intent;

public final class VegaGcmRegistrar {
    private VegaGcmRegistrar() {
    }

    /**
     * Stores the registration and tells the app's push service (and a registered sync callback).
     */
    public static void register(Context context, String appName, String deviceId) {
        GcmRegistrar.prefs(context).edit()
                .putString(GcmRegistrar.KEY_REGISTRATION_ID, appName + ":" + deviceId).commit();
        deliver(context, VegaGCMBaseIntentService.ACTION_REGISTERED);
        if (VegaGcm.callback != null) {
            VegaGcm.callback.onSuccess();
        }
    }

    public static void unregister(Context context) {
        boolean was = GcmRegistrar.isRegistered(context);
        GcmRegistrar.prefs(context).edit().remove(GcmRegistrar.KEY_REGISTRATION_ID).commit();
        if (was) {
            deliver(context, VegaGCMBaseIntentService.ACTION_UNREGISTERED);
        }
    }

    static void deliver(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // No push service declared for the action.
        }
    }
}
