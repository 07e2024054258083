/*
 * ExImageView with only the two-argument constructor; all behavior is inherited unchanged.
 */
package com.almero.app.appsplay.ui.comp;

import android.content.Context;
import android.util.AttributeSet;

public class ExRankImageView extends ExImageView {
		
	public ExRankImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
