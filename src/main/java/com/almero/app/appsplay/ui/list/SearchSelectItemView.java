/*
 * Renders one selectable search row with a title and a radio-style pair of icons. initViews
 * inflates the row layout and finds the title and both icons. bind copies the item's title and
 * shows one icon: the checked one when the item is selected, the unchecked one otherwise. bindItem
 * is empty, so these rows are filled only through bind.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.DetailItem;

import java.util.HashMap;

public final class SearchSelectItemView extends ListRowView {
	private int layoutId = R.layout.common_listrow_smartfinderselectmansearch;
	private Context context;
	private LayoutInflater inflater;

	public TextView titleView;

	public ImageView checkedIcon;
	public ImageView uncheckedIcon;

	public SearchSelectItemView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final void initViews() {
		// The context must be an Activity, or this cast throws ClassCastException.
		if(inflater == null) {
			inflater = ((Activity)this.context).getLayoutInflater();
		}

		LayoutInflater.from(this.context).inflate(layoutId, this, true);

		checkedIcon = (ImageView)findViewById(R.id.listRadiobutton);
		uncheckedIcon = (ImageView)findViewById(R.id.listUnRadiobutton);
		titleView = (TextView)findViewById(R.id.listManTitle);		
	}


	public final void bind(DetailItem a_oData) {
		// Each view is null-checked, so a missing id or a bind before initViews skips that view
		// instead of throwing.
		if(titleView != null) {
			titleView.setText(a_oData.getTitle());
		}

		// Both icons are set on each call, so a row bound again switches cleanly from one state to
		// the other.
		if(a_oData.isSelected()) {
			if(checkedIcon != null) {
				checkedIcon.setVisibility(View.VISIBLE);
			}

			if(uncheckedIcon != null) {
				uncheckedIcon.setVisibility(View.GONE);
			}
		} else {
			if(checkedIcon != null) {
				checkedIcon.setVisibility(View.GONE);
			}

			if(uncheckedIcon != null) {
				uncheckedIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void bindItem(ContentItem2 a_oData, HashMap a_stHNDKeyColumn) {
	}

}
