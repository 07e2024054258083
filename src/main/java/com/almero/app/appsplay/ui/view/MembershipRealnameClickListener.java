/*
 * Click handler that reloads the owning MembershipRealnameWebView each time the attached view is
 * clicked.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;

final class MembershipRealnameClickListener implements View.OnClickListener {

    final MembershipRealnameWebView webView;

    MembershipRealnameClickListener(MembershipRealnameWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        this.webView.reload();
    }

}
