/*
 * Stand-in for the vendor push library (com.almero.lib.vegagcm), which is not published anywhere.
 * Only the members the app calls, doing the plain work: the registration is kept in
 * SharedPreferences and pushes are delivered to the app's intent service as Intents.
 */
package com.almero.lib.vegagcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's push service: turns the library's Intents into the callbacks below.
 */
public abstract class VegaGCMBaseIntentService extends IntentService {
    public static final String ACTION_REGISTERED = "com.almero.lib.vegagcm.intent.REGISTERED";
    public static final String ACTION_UNREGISTERED = "com.almero.lib.vegagcm.intent.UNREGISTERED";
    public static final String ACTION_ERROR = "com.almero.lib.vegagcm.intent.ERROR";
    public static final String ACTION_MESSAGE = "com.almero.lib.vegagcm.intent.MESSAGE";
    public static final String EXTRA_ERROR = "error";

    protected VegaGCMBaseIntentService() {
        super("VegaGCMBaseIntentService");
    }

    protected abstract void onRegistered();

    protected abstract void onUnregistered();

    protected abstract void onError(Context context, int errorCode);

    /** Returns true to let the library retry. */
    protected boolean onRecoverableError(Context context, int errorCode) {
        return true;
    }

    protected abstract void onMessageForEventPush(Context context, PushMessage pushMessage);

    /** Event pushes are delivered only when this returns true. */
    protected boolean isEventPushEnabled() {
        return false;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_REGISTERED.equals(action)) {
            onRegistered();
        } else if (ACTION_UNREGISTERED.equals(action)) {
            onUnregistered();
        } else if (ACTION_ERROR.equals(action)) {
            onError(this, intent.getIntExtra(EXTRA_ERROR, 0));
        } else if (ACTION_MESSAGE.equals(action)) {
            if (isEventPushEnabled()) {
                onMessageForEventPush(this, PushMessage.fromIntent(intent));
            }
        }
    }
}
