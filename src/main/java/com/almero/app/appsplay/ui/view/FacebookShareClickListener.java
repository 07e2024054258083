/*
 * Sends a Facebook like for the detail item's post. It picks where the access token comes from in
 * a fixed order: a device account first, then a valid helper session, and otherwise a new
 * authorization.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;
import android.widget.Toast;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ServerConfig;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.ToastType;

final class FacebookShareClickListener implements View.OnClickListener {

	final DetailCommonView detailView;

	FacebookShareClickListener(DetailCommonView view) {
		detailView = view;
	}

	@Override
	public final void onClick(View view) {
		
		// An empty post id only shows an error toast, and no request is sent.
		if (detailView.detailItem.getFacebookPostId().length() == 0) {
		    ToastType.showToast(
		            ToastType.DEFAULT_TYPE,
		            Toast.LENGTH_SHORT,
		            detailView.activity.getString(R.string.detailcommonview_facebook_error));
		} else if (AppsPlayUtil.hasFacebookAccount() == true) {
		    // With a device account, the token comes from queryFacebookToken. If the returned tag
		    // is null, no like is sent.
		    PendingTag pendingTag = detailView.queryFacebookToken(detailView.activity);
		    if (pendingTag.tag != null) {
		        detailView.requestFacebookLike(detailView.detailItem.getFacebookPostId(), pendingTag.tag);
		    }
		} else if (detailView.facebookHelper.isSessionValid() == true) {
		    // Without a device account, an already valid helper session supplies the token
		    // directly.
		    detailView.requestFacebookLike(detailView.detailItem.getFacebookPostId(), detailView.facebookHelper.getAccessToken());
		} else {        
	        // With no token available, authorization starts with the configured permissions. The
	        // FacebookAuthListener built with this detail view receives the result.
	        detailView.facebookHelper.authorize(detailView.activity, ServerConfig.facebookPermissions,
	                new FacebookAuthListener(detailView, (byte) 0));
		}
	}
}
