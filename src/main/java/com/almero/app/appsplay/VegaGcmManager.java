package com.almero.app.appsplay;

import android.content.Context;
import android.text.TextUtils;

import com.almero.app.appsplay.network.DebugLog;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.lib.vegagcm.VegaGcmRegistrar;

public final class VegaGcmManager {
    public VegaGcmManager() {
    }

    public static void registerPush(Context context) {
        DebugLog.traceCall();
        AppSettings.getInstance().saveGoogleAccountCount();
        String deviceId = AppsPlayUtil.getDeviceId2();
        if(!(TextUtils.isEmpty(deviceId))) {
            VegaGcmRegistrar.register(context.getApplicationContext(), "AppsPlay", deviceId);
        }

        DebugLog.traceEntry();
    }

    public static void unregisterPush(Context context) {
        DebugLog.traceEntry();
        VegaGcmRegistrar.unregister(context.getApplicationContext());
    }
}
