/*
 * Abstract FrameLayout base offering only the context constructor.
 */
package com.almero.app.appsplay.ui.list;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class ListItemFrame extends FrameLayout {
	public ListItemFrame(Context arg1) {
		super(arg1);
	}
}
