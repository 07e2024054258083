/*
 * Receives page start, page finish, load error and SSL error notifications.
 */
package com.almero.app.appsplay.ui.view;

public interface FontPreviewListener {
    void onPageStarted();
    void onPageFinished();
    void onReceivedError();
    void onReceivedSslError();

}
