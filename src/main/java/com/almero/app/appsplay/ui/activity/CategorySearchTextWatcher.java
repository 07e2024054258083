/*
 * Reacts to each edit of the category search box. Non-empty text is copied into searchKeyword, and
 * its byte length into pendingCount. Over 60 bytes, an alert is shown; otherwise the box takes its
 * active style, stays focusable, and an implicitly shown keyboard is hidden. An empty box with no
 * search pending returns to the idle background, stops taking focus and hides the keyboard.
 * Padding is set again at the end because setBackgroundResource can replace it with the drawable's
 * own padding.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import com.almero.app.appsplay.R;

final class CategorySearchTextWatcher implements TextWatcher 
{
	final CategoryResultActivity activity;
	
	CategorySearchTextWatcher(final CategoryResultActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
		
	}
	
	@Override
	public final void afterTextChanged(final Editable s)
	{
		
	}
	
	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
		if(activity.searchInput.getText().toString().length() > 0) {
			activity.searchKeyword = activity.searchInput.getText().toString();
			// Length is counted in bytes of the platform default charset, the same 60-byte limit
			// the backspace dialog listeners trim to.
			activity.pendingCount = activity.searchKeyword.getBytes().length;
			
			if(activity.pendingCount > 60) {
				// The over-long text stays in the box and in searchKeyword; only the alert is
				// shown here.
				activity.showAlert(activity.getString(R.string.error_title_noti), activity.getString(R.string.search_max_length_message));
			} else {				
				CategoryResultActivity.clearSearchJustClosed(activity);
				activity.searchInput.setTextColor(0xFFFFFFFF);
				
				activity.searchInput.setBackgroundResource(R.drawable.search_inputbox_active);
				activity.searchInput.setFocusable(true);
				activity.searchInput.setFocusableInTouchMode(true);
				
				activity.searchInput.setPadding(activity.padLeft, 0, activity.padRight, 0);
				
				InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			    inputManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		} else {
			// While searchPending is set, clearing the box keeps its current look, focus and
			// keyboard state.
			if(!activity.searchPending) {
	        	activity.searchInput.setTextColor(0xFFFFFFFF);
	        	activity.searchInput.setBackgroundResource(R.drawable.search_inputbox_bg);
	        	activity.searchInput.setFocusable(false);
	        	InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	            inputManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
	        }
		}
		
		activity.searchInput.setPadding(activity.padLeft, 0, activity.padRight, 0);
	}
}
