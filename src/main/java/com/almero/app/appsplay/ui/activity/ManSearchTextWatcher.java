/*
 * Drives the search screen of SmartFinderSelectManActivity from edits of its search field and
 * picks one of three outcomes from the new text. Non-empty text within the limit switches to tab
 * 1, styles the field as active and fetches matching people. Text over 60 bytes only raises an
 * alert. Empty text goes back to tab 0 and fetches with an empty search name. The text is also
 * kept in savedText, which ManSearchTrimDialogListener cuts down to 60 bytes.
 */
package com.almero.app.appsplay.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.view.View;

import com.almero.app.appsplay.R;

final class ManSearchTextWatcher implements TextWatcher
{
    final SmartFinderSelectManActivity activity;

    ManSearchTextWatcher(SmartFinderSelectManActivity smartfinderman)
    {
        activity = smartfinderman;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // The text a name search put into the field runs no search of its own.
        if(activity.fromSearch)
        {
            activity.finishView();
        } else
        {
            // The confirm controls and hint hide because the list is about to
            // change, and the selection resets to none (-1).
            activity.okButton.setVisibility(View.GONE);
            activity.cancelButton.setVisibility(View.GONE);
            activity.buttonLayout.setVisibility(View.GONE);
            activity.selectedIndex = -1;
            if(activity.searchInput.getText().toString().length() > 0)
            {
                activity.savedText = activity.searchInput.getText().toString();
                // getBytes uses the default charset, which is UTF-8 on Android, so the limit
                // counts bytes, not characters: 20 Hangul syllables take 60 bytes and pass, while
                // 21 take 63 and trigger the alert.
                activity.savedCount = activity.savedText.getBytes().length;
                // Over the limit, the long text stays in the field and no fetch runs.
                if(activity.savedCount > 60)
                    activity.showAlert(activity.getString(R.string.error_title_noti), activity.getString(R.string.search_max_length_message));
                else
                {
                    activity.showKeyboard();
                    // Tab 1 holds the live search results, so its list is shown and the other two
                    // are hidden before the fetch.
                    activity.currentTab = 1;
                    activity.progressLayout.setVisibility(View.VISIBLE);
                    // -1 is opaque white as an ARGB colour.
                    activity.searchInput.setTextColor(-1);
                    activity.searchInput.setBackgroundResource(R.drawable.search_inputbox_active);
                    activity.searchInput.setFocusable(true);
                    // The padding is set after the background because a new background drawable
                    // can replace the view's padding.
                    activity.searchInput.setPadding(activity.paddingLeft, 0, activity.paddingRight, 0);
                    activity.backgroundTextLayout.setVisibility(View.GONE);
                    activity.searchName = activity.searchInput.getText().toString();
                    ((ManTabHolder)activity.tabs.get(0)).listView.setVisibility(View.GONE);
                    ((ManTabHolder)activity.tabs.get(1)).listView.setVisibility(View.VISIBLE);
                    ((ManTabHolder)activity.tabs.get(2)).listView.setVisibility(View.GONE);
                    activity.fetchPeople(activity.currentTab);
                }
            } else
            {
                activity.currentTab = 0;
                // While results are not loaded, the field returns to its idle look, tab 0's list
                // is shown and the keyboard is hidden; once results are loaded, only the hint and
                // the fetch below run.
                if(!activity.resultsLoaded)
                {
                    activity.searchInput.setTextColor(-1);
                    activity.searchInput.setBackgroundResource(R.drawable.search_inputbox_bg);
                    activity.searchInput.setPadding(activity.paddingLeft, 0, activity.paddingRight, 0);
                    ((ManTabHolder)activity.tabs.get(0)).listView.setVisibility(View.VISIBLE);
                    ((ManTabHolder)activity.tabs.get(1)).listView.setVisibility(View.GONE);
                    ((ManTabHolder)activity.tabs.get(2)).listView.setVisibility(View.GONE);
                    activity.searchInput.setFocusable(false);
                    ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
                }
                activity.backgroundTextLayout.setVisibility(View.VISIBLE);
                activity.searchName = "";
                activity.fetchPeople(activity.currentTab);
            }
        }
    }
}
