/*
 * Renders one category row in a list. initViews inflates the row layout into this view and looks
 * up its children, then bindItem writes the item's category name into the label. initViews must
 * run before bindItem, which uses the label found there. The thumbnail background is hidden while
 * both thumbnail images are made visible, and bindItem never touches the count label.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ExImageView;
import com.almero.app.appsplay.ui.content.ContentItem2;

import java.util.HashMap;

public final class CategorySubItemView extends ListRowView {
	private int layoutId = R.layout.common_listrow_category_sub;
	private Context context;
	private LayoutInflater inflater;

	private TextView categoryView;
	private TextView countView;
	
	private ImageView thumbView;
	private RelativeLayout thumbBackground;
	private ExImageView listThumbView;

	public CategorySubItemView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final void initViews() {
		// The context must be an Activity; any other context fails this cast with a
		// ClassCastException.
		if(inflater == null) {
			inflater = ((Activity)this.context).getLayoutInflater();
		}

		// Inflating with attachToRoot true adds the layout's views as children of this row, so the
		// findViewById calls below search this row's own tree.
		LayoutInflater.from(this.context).inflate(layoutId, this, true);

		categoryView = (TextView)findViewById(R.id.listCategory);
		countView = (TextView)findViewById(R.id.contentcount);

		thumbBackground = (RelativeLayout)findViewById(R.id.thumbBg);
		thumbBackground.setVisibility(View.GONE);
		thumbView	   = (ImageView)findViewById(R.id.thumbimg);

		listThumbView = (ExImageView)findViewById(R.id.listThumb);

		listThumbView.setVisibility(View.VISIBLE);
		thumbView.setVisibility(View.VISIBLE);
	}


	@Override
	public final void bindItem(ContentItem2 a_oData, HashMap a_stHNDKeyColumn) {
		categoryView.setText(a_oData.getCategoryName());
	}

}
