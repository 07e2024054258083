/*
 * Handler that finishes event setup: it decides whether the registration and special events stay
 * flagged for display, using the checked state kept in AppSettings. It then hands the event fields
 * to RecommendActivity.setEventData together with the activity's showEventHandler, rebuilds the
 * tabs, and hides the loading indicator only when neither event remains flagged. It reads and
 * writes m_bShowRegisteEvent and m_bShowSpecialEvent on the activity, so those flags and the event
 * fields must be set before this message is handled.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppSettings;

final class EventMessageHandler extends Handler {

    final MainActivity activity;

    EventMessageHandler(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    @Override
    public final void handleMessage(Message msg) {
        String traceMessage = "[registe event] m_bShowRegisteEvent : " + activity.m_bShowRegisteEvent;
        Logger.traceCall();
        traceMessage = "[registe event] m_bShowSpecialEvent : " + activity.m_bShowSpecialEvent;
        Logger.traceCall();

        if (activity.m_bShowRegisteEvent) {
            traceMessage = "[registe event] m_sRegisteEventTabImageUrl : " + activity.registeEventTabImageUrl;
            Logger.traceCall();
            traceMessage = "[registe event] m_sRegisteEventImageUrl : " + activity.registeEventImageUrl;
            Logger.traceCall();
            traceMessage = "[registe event] m_sRegisteEventLinkUrl : " + activity.registeEventLinkUrl;
            Logger.traceCall();

            // When the registration event is already marked checked in settings, the flag is
            // dropped so it is not shown again; otherwise the checked setting is written as false.
            final boolean bShowRegisteEvent = AppSettings.getInstance().isRegisteredEventChecked();
            traceMessage = "m_bShowRegisteEvent : " + bShowRegisteEvent;
            Logger.traceCall();
            if (bShowRegisteEvent) {
                activity.m_bShowRegisteEvent = false;
            } else {
                AppSettings.getInstance().setRegisteredEventChecked(false);
            }
        }

        if (activity.m_bShowSpecialEvent) {
            traceMessage = "[special event] m_sId : " + activity.specialEventId;
            Logger.traceCall();
            traceMessage = "[special event] m_sTabImageUrl : " + activity.specialEventTabImageUrl;
            Logger.traceCall();
            traceMessage = "[special event] m_sEventId : " + activity.specialEventEventId;
            Logger.traceCall();
            traceMessage = "[special event] m_sEventTitle : " + activity.specialEventTitle;
            Logger.traceCall();
            traceMessage = "[special event] m_sLinkUrl : " + activity.specialEventLinkUrl;
            Logger.traceCall();

            final String sEid = AppSettings.getInstance().getSpecialEventId();
            traceMessage = "[special event] eid : " + sEid;
            Logger.traceCall();
            final boolean isSpecialEventVisible = AppSettings.getInstance().isSpecialEventChecked();
            traceMessage = "isSpecialEventVisible : " + isSpecialEventVisible;
            Logger.traceCall();

            // The special event is suppressed only when the stored id equals the current one and
            // it was checked; a different id or an unchecked state stores the current id and
            // resets checked to false, so the flag stays true and the new event is shown.
            if (activity.specialEventId.equals(sEid) && isSpecialEventVisible) {
                activity.m_bShowSpecialEvent = false;
            } else {
                AppSettings.getInstance().setSpecialEventId(activity.specialEventId);
                AppSettings.getInstance().setSpecialEventChecked(false);
            }
        }
        // The fields are passed on even when a flag was just cleared.
        RecommendActivity.setEventData(activity.showEventHandler,
                activity.specialEventTabImageUrl, activity.specialEventEventId,
                activity.specialEventTitle, activity.specialEventLinkUrl,
                activity.registeEventTabImageUrl, activity.registeEventImageUrl,
                activity.registeEventLinkUrl);
        activity.setupTabs();
        // Loading is hidden here only when no event is left to show; otherwise it stays up.
        if (!activity.m_bShowRegisteEvent && !activity.m_bShowSpecialEvent) {
            MainActivity.showLoading(activity, false);
        }
    }

}
