/*
 * Reacts to overflow changes from ScrollStateListener by swapping the side layout for the
 * activity's spacer view. While overflowing, the layout is hidden and the spacer shown. Otherwise
 * the spacer is hidden and the layout follows the adapter's header flag.
 */
package com.almero.app.appsplay.ui.activity;

import android.widget.LinearLayout;
import android.view.View;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.comp.ScrollStateListener;

final class SoftKeyboardStateListener implements ScrollStateListener {
	final PresentContactActivity activity;
	final LinearLayout layout;
	
	SoftKeyboardStateListener(final PresentContactActivity activity2, final LinearLayout leftLayout) {
		super();
		activity = activity2;
		this.layout = leftLayout;
	}
	
	// com.almero.app.appsplay.ui.comp.ScrollStateListener.onOverflowChanged(boolean)
	@Override
	public final void onOverflowChanged(final boolean isOverflowing) {
		// Both branches check spaceView for null before touching either view, so nothing changes
		// until that view exists.
		if (isOverflowing) {
			if (this.activity.spaceView != null) {
				this.layout.setVisibility(View.INVISIBLE);
			}
			if (this.activity.spaceView != null) {
				this.activity.spaceView.setVisibility(View.VISIBLE);
			}
		} else {
			// When not overflowing, the side layout stays hidden while a search hides the index
			// headers, which keeps it consistent with the rows.
			if (this.activity.spaceView != null && this.activity.contactAdapter != null) {
				if (this.activity.contactAdapter.isInitialsHidden()) {
					this.layout.setVisibility(View.INVISIBLE);
				} else {
					this.layout.setVisibility(View.VISIBLE);
				}
			}
			if (this.activity.spaceView != null) {
				this.activity.spaceView.setVisibility(View.INVISIBLE);
			}
		}
		String temp_str = "setOnSoftKeyboardListener=" + isOverflowing;
		Logger.traceCall();
	}
}
