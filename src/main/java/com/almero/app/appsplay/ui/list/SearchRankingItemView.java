/*
 * Shows one keyword-ranking row. initViews caches the title view and four images. bindItem sets
 * the item's name and uses getDrawImageIndex to choose which images appear. Index 0 shows only the
 * recommend icon. Any other index hides the icon and shows a zero image, a dot and a rank image.
 * The rank image gets a numbered drawable only for 1 to 9.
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

import java.util.HashMap;

public final class SearchRankingItemView extends ListRowView {

	public SearchRankingItemView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final void initViews() {
		if (this.inflater == null) {
			this.inflater = ((Activity) this.context).getLayoutInflater();
		}

		LayoutInflater.from(this.context).inflate(this.layoutId, this, true);
		this.titleView = ((TextView) findViewById(R.id.listTitle));
		this.recommendIconView = ((ImageView) findViewById(R.id.listRecommendIcon));
		this.dotView = ((ImageView) findViewById(R.id.listDot));
		this.rankingZeroView = ((ImageView) findViewById(R.id.listRanking0));
		this.rankingView = ((ImageView) findViewById(R.id.listRanking));
	}

	@Override
	public final void bindItem(ContentItem2 item, HashMap additionData) {
		this.titleView.setText(item.getContentName());

		// At index 0, the recommend icon is the only image shown.
		if (item.getDrawImageIndex() == 0) {
			this.recommendIconView.setVisibility(View.VISIBLE);
			this.rankingZeroView.setVisibility(View.GONE);
			this.dotView.setVisibility(View.GONE);
			this.rankingView.setVisibility(View.GONE);
		} else {
			this.recommendIconView.setVisibility(View.GONE);
			// A rank is drawn as a zero image, a dot and a digit image. For example, index 3 shows
			// listRanking0, listDot and keywordranking_number3.
			this.rankingZeroView.setVisibility(View.VISIBLE);
			this.dotView.setVisibility(View.VISIBLE);
			this.rankingView.setVisibility(View.VISIBLE);

			// An index outside 1 to 9, such as a negative value or 10 and above, matches no case.
			// rankingView then stays visible with whatever background it already had.
			switch (item.getDrawImageIndex()) {
			case 1:
				this.rankingView
						.setBackgroundResource(R.drawable.keywordranking_number1);
				break;
			case 2:
				this.rankingView
						.setBackgroundResource(R.drawable.keywordranking_number2);
				break;
			case 3:
				this.rankingView
						.setBackgroundResource(R.drawable.keywordranking_number3);
				break;
			case 4:
				this.rankingView
						.setBackgroundResource(R.drawable.keywordranking_number4);
				break;
			case 5:
				this.rankingView
						.setBackgroundResource(R.drawable.keywordranking_number5);
				break;
			case 6:
				this.rankingView
						.setBackgroundResource(R.drawable.keywordranking_number6);
				break;
			case 7:
				this.rankingView
						.setBackgroundResource(R.drawable.keywordranking_number7);
				break;
			case 8:
				this.rankingView
						.setBackgroundResource(R.drawable.keywordranking_number8);
				break;
			// The last case has no break, but the switch ends right after it.
			case 9:
				this.rankingView
						.setBackgroundResource(R.drawable.keywordranking_number9);
			}
		}
	}

	private LayoutInflater inflater;
	private int layoutId = R.layout.common_listrow_searchlist;
	private Context context;

	private TextView titleView;

	private ImageView recommendIconView;

	private ImageView dotView;

	private ImageView rankingZeroView;

	private ImageView rankingView;
}
