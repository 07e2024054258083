/*
 * Tells the page which item was picked in a single-choice popup, by loading a javascript: URL that
 * calls setItemSelected with the list's disId and id and the clicked index. Both strings are
 * quoted by toJsString before being placed in the script.
 */
package com.almero.app.appsplay.iabl.billingservice;

import com.almero.app.appsplay.network.log.Logger;

final class SetItemSelectedRunnable implements Runnable {
    final SingleChoiceClickListener parent;
    final int index;

    SetItemSelectedRunnable(SingleChoiceClickListener parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public final void run() {
        String log = "onSingleChoicePopUp disID=" + parent.disId + ";id="
                + parent.id + ";selectedIndex=" + parent.selectedIndex;
        Logger.traceCall();

        parent.activity.webView.loadUrl("javascript:setItemSelected("
                + toJsString(parent.disId) + ", " + toJsString(parent.id)
                + ", " + index + ")");
    }

    private static String toJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('\'');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9') || c == '_' || c == '-'
                    || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }
}
