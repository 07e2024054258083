/*
 * Click handler that makes its CategoryResultActivity close the search input, whichever view was
 * clicked.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class CategoryActionClickListener implements View.OnClickListener
{
	final CategoryResultActivity activity;
	
	CategoryActionClickListener(final CategoryResultActivity activity)
	{
		this.activity = activity;		
	}

	@Override
	public final void onClick(final View v) {
		activity.closeSearchInput();
	}
	
	
}
