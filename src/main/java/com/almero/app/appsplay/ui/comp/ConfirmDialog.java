package com.almero.app.appsplay.ui.comp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import com.almero.app.appsplay.R;

import java.util.ArrayList;

/**
 * The app's alert dialog builder. Every dialog it shows is put on the owner's dialog list
 * (BaseActivity.dialogList) as a PopupItem; only the head of that list is on screen, and
 * DialogDismissListener shows the next one when it is dismissed.
 */
public class ConfirmDialog extends AlertDialog.Builder {

	/** The context the dialog is shown on; DialogDismissListener reads it as the Activity. */
	final Context activity;
	/** The owner's dialog list, holding PopupItem entries. */
	final ArrayList pendingDialogs;

	private String title = "";
	private boolean titleVisible = true;
	private boolean canceledOnTouchOutside = false;

	public ConfirmDialog(Context context, ArrayList dialogList) {
		super(context);
		this.activity = context;
		this.pendingDialogs = dialogList;
	}

	@Override
	public AlertDialog.Builder setTitle(CharSequence title) {
		this.title = (title == null) ? "" : title.toString();
		return super.setTitle(titleVisible ? title : null);
	}

	@Override
	public AlertDialog.Builder setTitle(int titleId) {
		return setTitle(getContext().getString(titleId));
	}

	/**
	 * Shows or hides the title set with setTitle.
	 */
	public void setTitleVisible(boolean visible) {
		this.titleVisible = visible;
		super.setTitle(visible ? title : null);
	}

	/**
	 * Sets the message to the general error text.
	 */
	public void setDefaultErrorMessage() {
		setMessage(getContext().getString(R.string.error_unknown));
	}

	/**
	 * Whether a touch outside the dialog closes it (list dialogs, which have no buttons).
	 */
	public void setCanceledOnTouchOutside(boolean cancel) {
		this.canceledOnTouchOutside = cancel;
	}

	/**
	 * Builds the dialog and puts it on the dialog list. It is shown at once when no other dialog
	 * of the list is waiting, else when the ones before it are dismissed. Nothing is shown on a
	 * finishing activity.
	 */
	public AlertDialog showDialog() {
		AlertDialog dialog = create();
		if (canceledOnTouchOutside) {
			dialog.setCanceledOnTouchOutside(true);
		}
		dialog.setOnDismissListener(new DialogDismissListener(this));

		pendingDialogs.add(new PopupItem(title, dialog));

		if (pendingDialogs.size() == 1
				&& !(activity instanceof Activity && ((Activity) activity).isFinishing())) {
			dialog.show();
		}
		return dialog;
	}

	/**
	 * A view of two messages, one under the other.
	 */
	public static View createMessageView(Context context, CharSequence message1, CharSequence message2) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);

		TextView first = new TextView(context);
		first.setText(message1);
		layout.addView(first);

		TextView second = new TextView(context);
		second.setText(message2);
		second.setPadding(0, padding, 0, 0);
		layout.addView(second);
		return layout;
	}

	/**
	 * A view of a message followed by a check box and, when check2Text is not null, a second,
	 * unchecked check box.
	 */
	public static View createCheckboxView(Context context, String message, String checkText, boolean checked,
			CompoundButton.OnCheckedChangeListener listener, String check2Text,
			CompoundButton.OnCheckedChangeListener listener2) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);

		TextView messageView = new TextView(context);
		messageView.setText(message);
		layout.addView(messageView);

		CheckBox check = new CheckBox(context);
		check.setText(checkText);
		check.setChecked(checked);
		check.setOnCheckedChangeListener(listener);
		layout.addView(check);

		if (check2Text != null) {
			CheckBox check2 = new CheckBox(context);
			check2.setText(check2Text);
			check2.setOnCheckedChangeListener(listener2);
			layout.addView(check2);
		}
		return layout;
	}
}
