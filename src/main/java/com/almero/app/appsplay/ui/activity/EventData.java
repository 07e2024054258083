/*
 * Holds one banner event entry for MainActivity; both constructors start it at rank 99, type and
 * index -1, and empty strings.
 */
package com.almero.app.appsplay.ui.activity;

final class EventData {

    final MainActivity activity;

    int rank;

    int type;

    int index;

    String contentId;

    String text;

    String imageUrl;

    String iconUrl;

    String subtitle;

    String webUrl;

    EventData(MainActivity a_Inst) {
        this.activity = a_Inst;
        initEvent();
    }

    EventData(MainActivity a_Inst, byte i) {
        this(a_Inst);
    }

    private void initEvent() {
        // 99 matches the rank MainMessageHandler writes to pendingMessage when clearing a message.
        this.rank = 99;
        this.type = -1;
        this.index = -1;

        this.contentId = "";
        this.text = "";
        this.imageUrl = "";
        this.iconUrl = "";
        this.subtitle = "";
        this.webUrl = "";
    }

}
