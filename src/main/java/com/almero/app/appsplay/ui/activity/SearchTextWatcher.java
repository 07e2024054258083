package com.almero.app.appsplay.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.DebugLog;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.TabInfo;

final class SearchTextWatcher implements TextWatcher {

	final SearchInputActivity activity;
	
	SearchTextWatcher(SearchInputActivity searchinputactivity) {
        activity = searchinputactivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
    }

    /**
     * Typing path. Search mode 0 only records the keyword. Other modes drive the suggestion list.
     */
    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    	// Skips exactly one callback after a programmatic setText, then clears the flag so later
    	// typing is handled.
    	if(activity.ignoreTextChange) {
    		activity.ignoreTextChange = false;
    		return;
    	}
        ("m_oSearchInput onTextChanged=" + charsequence).toString();
        DebugLog.traceCall();
        if(SearchInputActivity.getSearchMode() == 0) {
            // In mode 0, clearing the box keeps the previous keyword.
            if(activity.searchInput.length() > 0)
                activity.keyword = activity.searchInput.getText().toString();
            SearchInputActivity.access$3300(activity);
        } else {
            if(activity.searchInput.length() > 0) {
                activity.inputText = activity.searchInput.getText().toString();
                // Length is counted in bytes of the default charset, not characters. For example,
                // 20 three-byte UTF-8 characters make 60 and pass, while 21 make 63 and raise the
                // alert.
                activity.inputByteLength = activity.inputText.getBytes().length;
                if(activity.inputByteLength > 60) {
                    activity.showAlertDialog(activity.getString(R.string.error_title_noti), activity.getString(R.string.search_max_length_message));
                } else {
                    activity.listContainer.setVisibility(View.VISIBLE);
                    activity.searchInput.setTextColor(-1);
                    activity.searchInput.setBackgroundResource(R.drawable.search_inputbox_active);
                    // List 1 shows while typing, with tabs and messages hidden.
                    activity.listIndex = 1;
                    activity.tabArea.setVisibility(View.GONE);
                    activity.tabDivider.setVisibility(View.GONE);
                    activity.messageView.setVisibility(View.GONE);
                    activity.keyword = activity.searchInput.getText().toString();
                    SearchInputActivity.access$1100(activity.tabIndex, activity.listIndex);
                    SearchInputActivity.access$4400(activity);
                }
            } else {
                // Emptying the box restores the tab's default list 0 and the tab bar.
                activity.listIndex = 0;
                activity.searchInput.setTextColor(-1);
                activity.searchInput.setBackgroundResource(R.drawable.search_inputbox_bg);
                TabInfo tabinfo = (TabInfo)SearchInputActivity.tabList.get(activity.tabIndex);
                activity.listTitle.setText(activity.getString(tabinfo.getTitleRes()));
                activity.tabArea.setVisibility(View.VISIBLE);
                activity.tabDivider.setVisibility(View.VISIBLE);
                activity.messageView.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putInt("TapIndex", activity.tabIndex);
                bundle.putInt("ListIndex", activity.listIndex);
                ContentDatabase cursorloader = tabinfo.getLoader(activity.listIndex);
                if(cursorloader != null)
                    cursorloader.startActionTask(0, bundle);
                SearchInputActivity.access$1100(activity.tabIndex, activity.listIndex);
            }
            // Padding is reapplied after each background change in this branch.
            activity.searchInput.setPadding(activity.inputPaddingLeft, 0, activity.inputPaddingRight, 0);
        }
    }
}
