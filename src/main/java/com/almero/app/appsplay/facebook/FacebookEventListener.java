package com.almero.app.appsplay.facebook;

/**
 * Listener for the Facebook log-out of the my-page screen (FacebookHelper.removeListener).
 */
public interface FacebookEventListener {
}
