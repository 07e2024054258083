/*
 * Empty FacebookEventListener implementation for My Page that adds no members or behavior.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.facebook.FacebookEventListener;

public final class MyPageFacebookListener implements FacebookEventListener {
}
