/*
 * Background thread that reads the event section of a server JSON response into MainActivity
 * fields and sets its two display flags. The registration event is flagged only when
 * vegaid_join_yn is not Y and its three join fields are non-empty; the special event is flagged
 * only when all five of its fields are non-empty. If parsing throws, the same flag rules run on
 * whatever fields were already assigned. It ends by sending empty message 0 to the activity's
 * uiHandler, so the results are consumed on that handler's thread.
 */
package com.almero.app.appsplay.ui.activity;

import org.json.JSONObject;

import com.almero.app.appsplay.network.log.Logger;

final class SpecialEventThread extends Thread {

    final MainActivity activity;

    /**
     * The full response; only its contents object is read.
     */
    private JSONObject json = null;

    public SpecialEventThread(MainActivity a_Inst, JSONObject _json) {
        this.activity = a_Inst;
        this.json = _json;
    }

    @Override
    public final void run() {
        try {
            Logger.traceCall();
            JSONObject responseJson = json.getJSONObject("contents");
            // vegaid_join_yn is read before any event key, so it is recorded even when a later
            // getString throws for a missing key.
            activity.vegaIdJoinYn = responseJson.getString("vegaid_join_yn");

            Logger.traceCall();
            if (null != responseJson && 0 < responseJson.length()) {
                activity.specialEventId = responseJson.getString("eid");
                activity.specialEventEventId = responseJson.getString("mmi_event_id");
                activity.specialEventTabImageUrl = responseJson.getString("icon_path");
                activity.specialEventTitle = responseJson.getString("img_path");
                activity.specialEventLinkUrl = responseJson.getString("page_url");

                activity.registeEventTabImageUrl = responseJson.getString("icon_path_join");
                activity.registeEventImageUrl = responseJson.getString("img_path_join");
                activity.registeEventLinkUrl = responseJson.getString("page_url_join");

                // The comparison uses toUpperCase, so both y and Y count as already joined.
                if (null != activity.vegaIdJoinYn && !activity.vegaIdJoinYn.toUpperCase().equals("Y")) {
                    if (null != activity.registeEventTabImageUrl && 0 < activity.registeEventTabImageUrl.length()
                            && null != activity.registeEventImageUrl && 0 < activity.registeEventImageUrl.length()
                            && null != activity.registeEventLinkUrl && 0 < activity.registeEventLinkUrl.length()) {
                        activity.m_bShowRegisteEvent = true;
                    }
                }
                String traceMessage = "[registe event] m_bShowRegisteEvent : " + activity.m_bShowRegisteEvent;
                Logger.traceCall();


                activity.m_bShowSpecialEvent = true;
                // the special event needs every field filled in
                if (null == activity.specialEventId || 0 >= activity.specialEventId.length()
                        || null == activity.specialEventTabImageUrl || 0 >= activity.specialEventTabImageUrl.length()
                        || null == activity.specialEventEventId || 0 >= activity.specialEventEventId.length()
                        || null == activity.specialEventTitle || 0 >= activity.specialEventTitle.length()
                        || null == activity.specialEventLinkUrl || 0 >= activity.specialEventLinkUrl.length()) {
                    activity.m_bShowSpecialEvent = false;
                }
            }
        } catch (Exception e) {
            String ex = "[Special Event] SetSpecialEventThread Exception : " + e;
            Logger.traceStop();
            // Example: if only page_url_join is missing, the five special fields were already
            // assigned before the throw, so the special event can still be flagged here.
            if (null != activity.vegaIdJoinYn && !activity.vegaIdJoinYn.toUpperCase().equals("Y")) {
                if ((null != activity.registeEventTabImageUrl && 0 < activity.registeEventTabImageUrl.length())
                        && (null != activity.registeEventImageUrl && 0 < activity.registeEventImageUrl.length())
                        && (null != activity.registeEventLinkUrl && 0 < activity.registeEventLinkUrl.length())) {
                    activity.m_bShowRegisteEvent = true;
                }
            }
            activity.m_bShowSpecialEvent = true;
            if (null == activity.specialEventId || 0 >= activity.specialEventId.length()
                    || null == activity.specialEventTabImageUrl || 0 >= activity.specialEventTabImageUrl.length()
                    || null == activity.specialEventEventId || 0 >= activity.specialEventEventId.length()
                    || null == activity.specialEventTitle || 0 >= activity.specialEventTitle.length()
                    || null == activity.specialEventLinkUrl || 0 >= activity.specialEventLinkUrl.length())
            {
                activity.m_bShowSpecialEvent = false;
            }
        }
        // Message 0 tells uiHandler that the fields and flags written on this background thread
        // are ready.
        activity.uiHandler.sendEmptyMessage(0);
    }

}
