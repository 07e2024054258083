package com.almero.app.appsplay.ui.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The Facebook log-in/log-out button of the my-page screen; its text shows the logged-in
 * account.
 */
public class FacebookLoginButton extends Button {

	public FacebookLoginButton(Context context) {
		super(context);
	}

	public FacebookLoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
