/*
 * Stand-in for the vendor push library (com.almero.lib.vegagcm), which is not published anywhere.
 * Only the members the app calls, doing the plain work: the registration is kept in
 * SharedPreferences and pushes are delivered to the app's intent service as Intents.
 */
package com.almero.lib.vegagcm;

import com.almero.lib.vegagcm.callback.SyncCallbackListener;

public final class VegaGcm {
    static SyncCallbackListener callback;

    private VegaGcm() {
    }

    /** The listener hears the result of the next registration. */
    public static void registerCallback(SyncCallbackListener listener) {
        callback = listener;
    }

    /** The listener hears no more registrations. */
    public static void unregisterCallback(SyncCallbackListener listener) {
        if (callback == listener) {
            callback = null;
        }
    }
}
