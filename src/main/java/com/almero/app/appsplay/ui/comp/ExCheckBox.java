/*
 * Widens the checkbox's left compound padding by 20 dp on Android releases below 4.2, so the label
 * starts further right of the button on those releases only.
 */
package com.almero.app.appsplay.ui.comp;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class ExCheckBox extends CheckBox {
	
	public ExCheckBox(Context context) {
		super(context);
	}

	public ExCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getCompoundPaddingLeft() {
		
		int left = super.getCompoundPaddingLeft();
		
		// Only the first three characters of the release string are parsed, so "4.1.2" becomes
		// "4.1" and is compared as 4.1.
		String strSDK = Build.VERSION.RELEASE.length() > 3 ? Build.VERSION.RELEASE.substring(0, 3) : Build.VERSION.RELEASE;
		
		float sdkVersion = Float.parseFloat(strSDK);;
		
		if(sdkVersion < 4.2)
		{
			float density = this.getResources().getDisplayMetrics().density;
			// Converts 20 dp to pixels, rounding to nearest: at density 2.0 this gives (int) 40.5
			// = 40 px added to the parent's padding.
			int padding = (int) ((20 * density) + 0.5f);

			left += padding;
		}

		return left;
	}
}
