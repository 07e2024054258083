/*
 * Restyles the search field as its text changes, and only onTextChanged does any work. Empty text
 * outside search mode restores the idle background, makes the field unfocusable and hides the
 * keyboard. Non-empty text is measured in bytes: over the limit it raises an alert, otherwise it
 * enters search mode with the active background and focus enabled.
 */
package com.almero.app.appsplay.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import com.almero.app.appsplay.R;

final class CategorySubSearchTextWatcher implements TextWatcher {

    final CategorySubActivity activity;

    CategorySubSearchTextWatcher(CategorySubActivity a_oActivity) {
        this.activity = a_oActivity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        if (this.activity.searchInput.length() <= 0) {
            // Once inSearchMode is set, clearing the field leaves its style and focus alone until
            // the toggle listener resets the flag.
            if (!this.activity.inSearchMode) {
                // -1 is the colour int 0xFFFFFFFF, opaque white.
                this.activity.searchInput.setTextColor(-1);
                this.activity.searchInput.setBackgroundResource((R.drawable.search_inputbox_bg));
                this.activity.searchInput.setFocusable(false);
                ((InputMethodManager) this.activity.getSystemService("input_method"))
                        .hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), 0);
            }
        } else {
            this.activity.extraText = this.activity.searchInput.getText().toString();
            // The limit counts encoded bytes in the platform charset, not characters. For example,
            // 61 one-byte characters exceed 60, and so do 30 characters of three bytes each (90
            // bytes).
            this.activity.extraValue = this.activity.extraText.getBytes().length;
            // Over the limit only the alert is shown; the text, inSearchMode and styling are left
            // as they were.
            if (this.activity.extraValue > 60) {
                this.activity.showAlert(this.activity.getString(R.string.error_title_noti),
                        this.activity.getString(R.string.search_max_length_message));
            } else {
                this.activity.inSearchMode = true;
                this.activity.searchInput.setTextColor(-1);
                this.activity.searchInput.setBackgroundResource(R.drawable.search_inputbox_active);
                this.activity.searchInput.setFocusable(true);
                this.activity.searchInput.setFocusableInTouchMode(true);
                this.activity.searchInput.setPadding(this.activity.inputPaddingLeft, 0, 
                        this.activity.inputPaddingRight, 0);
                ((InputMethodManager) this.activity.getSystemService("input_method"))
                        .hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
        // Padding is applied again after every change, because setting a background resource can
        // replace the padding with the drawable's own.
        this.activity.searchInput.setPadding(this.activity.inputPaddingLeft, 0, this.activity.inputPaddingRight, 0);
    }
}
