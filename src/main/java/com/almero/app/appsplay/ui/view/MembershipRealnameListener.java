/*
 * Receives load start, load finish, received URL and close events.
 */
package com.almero.app.appsplay.ui.view;

public interface MembershipRealnameListener {
    void onLoadStarted();
    void onLoadFinished();
    void onUrlReceived(String url);
    void onClose();
}
