/*
 * Pairs an Activity with an int index in public mutable fields; the no-argument constructor leaves
 * them null and 0.
 */
package com.almero.app.appsplay.ui.content;

import android.app.Activity;

public final class ActivityRef {
	public Activity activity;
	public int index;

	public ActivityRef() {
		
	}

	public ActivityRef(Activity activity, int index) {
		this.activity = activity;
		this.index = index;
	}
}
