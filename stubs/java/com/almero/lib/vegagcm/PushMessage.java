/*
 * Stand-in for the vendor push library (com.almero.lib.vegagcm), which is not published anywhere.
 * Only the members the app calls, doing the plain work: the registration is kept in
 * SharedPreferences and pushes are delivered to the app's intent service as Intents.
 */
package com.almero.lib.vegagcm;

import android.content.Intent;

public final class PushMessage {
    public static final String EXTRA_PUSH_TYPE = "pushType";
    public static final String EXTRA_DATA = "data";

    private final int pushType;
    private final String data;

    public PushMessage(int pushType, String data) {
        this.pushType = pushType;
        this.data = data;
    }

    /** Reads the push type (int or numeric string) and the JSON data from the Intent's extras. */
    static PushMessage fromIntent(Intent intent) {
        Object type = intent.getExtras() == null ? null : intent.getExtras().get(EXTRA_PUSH_TYPE);
        int pushType = 0;
        if (type instanceof Number) {
            pushType = ((Number) type).intValue();
        } else if (type != null) {
            pushType = Integer.parseInt(type.toString().trim());
        }
        return new PushMessage(pushType, intent.getStringExtra(EXTRA_DATA));
    }

    public int getPushType() {
        return pushType;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PushMessage[type=" + pushType + ", data=" + data + "]";
    }
}
