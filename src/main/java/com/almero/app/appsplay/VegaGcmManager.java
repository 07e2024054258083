/*
 * Registers and unregisters the device for push messages through VegaGcmRegistrar, passing the
 * application context rather than the caller's context.
 */
package com.almero.app.appsplay;

import android.content.Context;
import android.text.TextUtils;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.lib.vegagcm.VegaGcmRegistrar;

public final class VegaGcmManager {
    public VegaGcmManager() {
    }

    public static void registerPush(Context context) {
        Logger.traceCall();
        // The Google account count is saved before the device ID check, so it is recorded even
        // when registration is skipped because the ID is null or empty.
        AppSettings.getInstance().saveGoogleAccountCount();
        String deviceId = AppsPlayUtil.getDeviceId();
        if(!(TextUtils.isEmpty(deviceId))) {
            VegaGcmRegistrar.register(context.getApplicationContext(), "AppsPlay", deviceId);
        }

        Logger.traceEntry();
    }

    public static void unregisterPush(Context context) {
        Logger.traceEntry();
        VegaGcmRegistrar.unregister(context.getApplicationContext());
    }
}
