/*
 * Renders one selectable genre row. initViews inflates the row layout into this view and caches
 * the title and the two radio images. bindData then copies a NameValueItem's name and checked flag
 * onto them. The two images act as one radio control, and setChecked shows exactly one of them.
 * initViews must run before bindData or setChecked, because both use the cached views. bindItem is
 * empty, so this row is filled only through bindData.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.NameValueItem;

import java.util.HashMap;

public final class GenreSelectItemView extends ListRowView {

	public GenreSelectItemView(Context ctx) {
		super(ctx);
		this.context = ctx;
	}

	@Override
	public final void initViews() {

		if (this.inflater == null) {
			this.inflater = ((Activity) this.context).getLayoutInflater();
		}

		// Inflating with this view as an attached root puts the layout's children inside this
		// view, so the findViewById calls below find them.
		LayoutInflater.from(this.context).inflate(this.layoutId, this, true);

		this.genreTitleView = (TextView) findViewById(R.id.listGenreTitle);

		this.radioButton = (ImageView) findViewById(R.id.listRadiobutton);
		this.unRadioButton = (ImageView) findViewById(R.id.listUnRadiobutton);

		// The row starts unchecked, the same state that setChecked(false) produces.
		this.radioButton.setVisibility(View.GONE);
		this.unRadioButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void bindItem(ContentItem2 item, HashMap additionData) {
	}

	public final void bindData(NameValueItem item) {
		setChecked(item.isChecked());
		this.genreTitleView.setText(item.getName());
	}

	/**
	 * The two images always take opposite states.
	 */
	public final void setChecked(boolean isChecked) {
		if (isChecked) {
			this.radioButton.setVisibility(View.VISIBLE);
			this.unRadioButton.setVisibility(View.GONE);
		} else {
			this.radioButton.setVisibility(View.GONE);
			this.unRadioButton.setVisibility(View.VISIBLE);
		}
	}

	private LayoutInflater inflater;
	private int layoutId = R.layout.common_listrow_smartfinderselectgenre;
	private Context context;

	private TextView genreTitleView;
	public ImageView radioButton;
	public ImageView unRadioButton;
}
