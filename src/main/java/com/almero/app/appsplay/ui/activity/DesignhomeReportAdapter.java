/*
 * List adapter that shows each report option string as a radio button row and hands row widgets
 * back to the activity. Each getView call inserts the row's radio button into the activity's
 * feedbackItems at the row's position. The row at position 4 exposes its text field as the
 * activity's reportInput and makes it visible, while every other row hides its own.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;

import com.almero.app.appsplay.R;

import java.util.List;

final class DesignhomeReportAdapter extends ArrayAdapter<String> {
	final DesignhomeReportActivity activity;
	int layoutResId= R.layout.designhomereportactivity_list_row;
	Context context;
	List items;
	
	public DesignhomeReportAdapter(DesignhomeReportActivity drad_,Context context, List items) {
		super(context, R.layout.designhomereportactivity_list_row, items);
		activity = drad_;
		this.context = context;
		this.items = items;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View rowView = null;
		if(convertView == null) {
			// A new row is inflated only when no recycled view is offered; a recycled row is
			// reused as is.
			rowView = inflater.inflate(layoutResId, null);
		}
		else {
			rowView = convertView;
		}
		
		RadioButton radio = (RadioButton)rowView.findViewById(R.id.radio_button);
		radio.setText((CharSequence)items.get(position));
		activity.feedbackItems.add(position, radio);
		
		// Only the fifth row carries a visible free-text field.
		if (position == 4) {
			activity.reportInput = (EditText) rowView.findViewById(R.id.input_edittext);
			activity.reportInput.setVisibility(View.VISIBLE);
		} else {
			rowView.findViewById(R.id.input_edittext).setVisibility(View.GONE);
		}
		
		return rowView;
	}
}
