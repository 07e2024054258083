/*
 * Holds one parsed push message for PushNotificationManager; strings start empty and msgLevel and
 * type start at -1, so any field a push type does not set keeps those defaults.
 */
package com.almero.app.appsplay;

import android.app.Notification;

public final class PushNotiData
{

    /**
     * [MEMBER Attribute]
     */
    
    Notification notification;
    int          notificationId;
    final PushNotificationManager owner;
    String       contentId;
    String       title;
    String       message;
    String       url;
    String       status;
    
    int          msgLevel;
    int          type;

    public PushNotiData(PushNotificationManager pushNotificationManager)
    {
        owner = pushNotificationManager;
        contentId = "";
        title = "";
        message = "";
        url = "";
        status = "";
        msgLevel = -1;
        type = -1;
    }
}
