/*
 * Click handler that links two check boxes: it leaves checkBox1 alone while checkBox2 is checked
 * and clears checkBox1 whenever checkBox2 is found unchecked at click time.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxUncheckListener implements View.OnClickListener {

    final BaseActivity mActivity;
    final CheckBox checkBox2;
    final CheckBox checkBox1;

    CheckBoxUncheckListener(final BaseActivity t, CheckBox checkBox2, CheckBox checkBox1) {
        this.mActivity = t;
        this.checkBox2 = checkBox2;
        this.checkBox1 = checkBox1;
    }

    @Override
    public final void onClick(View v) {
        if (!checkBox2.isChecked()) {
            checkBox1.setChecked(false);
        }
    }
}
