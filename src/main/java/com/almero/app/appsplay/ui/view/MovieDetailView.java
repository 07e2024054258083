/*
 * Fills in the movie-specific parts of a detail screen built on DetailCommonView. setupLayout
 * inflates an info block and fills its text fields from detailItem, including file sizes parsed
 * from one or two comma-separated byte counts. It then appends a 12dp grey divider and the block
 * to itemInfoLayout. setupReviews runs the inherited review setup and then sets the review count
 * text.
 */
package com.almero.app.appsplay.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.content.AppDetail;
import com.almero.app.appsplay.network.check.StorageUtils;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.DisplayUtils;

/**
 * 영화 상세 뷰입니다.
 */

public final class MovieDetailView extends DetailCommonView {

	public MovieDetailView(DetailViewActivity context, AppDetail appDetail) {
		super(context, appDetail);
	}
	
	@Override
	protected final void setupLayout() {
		// Inflated with a null parent, so the block gets its layout params only when it is added
		// to linearLayout at the end.
		LinearLayout movieItem
		= (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.detailmovieview_iteminfo, null);
		
		// hide download complete count
		movieItem.findViewById(R.id.downloadCount).setVisibility(View.GONE);
		movieItem.findViewById(R.id.downloadCount_text).setVisibility(View.GONE);
		
		// 파일 크기는 "크기" 또는 "크기1,크기2" 형식입니다.
		long movieSize = 0;
		long movieSize2 = 0;
		// Example: "1048576,2097152" splits at the first comma into 1048576 and 2097152, while
		// "500" gives movieSize 500 and leaves movieSize2 at 0. Any exception is caught, a null
		// size included. Values set before the failure stay, so "12,x" keeps movieSize 12 and
		// movieSize2 0.
		try {
			if (detailItem.getFileSize().contains(",")) {
				movieSize = Long.parseLong(detailItem.getFileSize().substring(0, detailItem.getFileSize().indexOf(',')));
				movieSize2 = Long.parseLong(detailItem.getFileSize().substring(detailItem.getFileSize().indexOf(',') + 1, detailItem.getFileSize().length()));
			} else {
				movieSize = Long.parseLong(detailItem.getFileSize());
			}
		} catch (Exception e) {
			String message = "Exception : " + e;
			Logger.traceEntry();
		}
		
		String sp = "";
		// The second size is shown only when it is positive. A single size, a failed parse or a
		// second size of 0 all show just the first size formatted by StorageUtils.formatSize.
		if (movieSize2 > 0) {
			sp = StorageUtils.formatSize(movieSize) + "," + StorageUtils.formatSize(movieSize2);
			((TextView)movieItem.findViewById(R.id.dataSize)).setText(sp);
		} else {
			((TextView)movieItem.findViewById(R.id.dataSize)).setText(StorageUtils.formatSize(movieSize));
		}
		
		((TextView)movieItem.findViewById(R.id.runningtime)).setText(String.format(activity.getString(R.string.detailmovieview_iteminfo_minute), detailItem.getFacebookUrl()));
		((TextView)movieItem.findViewById(R.id.country)).setText(detailItem.getGooglePlusUrl());
		((TextView)movieItem.findViewById(R.id.director)).setText(detailItem.getInstagramUrl());
		
		String filmSeries = detailItem.getBannerUrl();
		
		// The broadcast value (getBannerUrl) must not be null. An empty value hides the whole series row.
		if (filmSeries.length() == 0) {
			movieItem.findViewById(R.id.film_layout).setVisibility(View.GONE);
		} else {
			((TextView)movieItem.findViewById(R.id.film)).setText(filmSeries);
		}
		
		((TextView)movieItem.findViewById(R.id.actor)).setText(detailItem.getVideoUrl());
		((TextView)movieItem.findViewById(R.id.resolution)).setText(detailItem.getVersion());
		((TextView)movieItem.findViewById(R.id.filmpremiere)).setText(detailItem.getTwitterUrl());
		
		// itemInfoLayout must already be in this view when setupLayout runs; otherwise the lookup
		// returns null and addView throws.
		LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.itemInfoLayout);
		
		View divideView = new View(activity);
		divideView.setBackgroundResource(R.color.color_d7d7d7);
		// The divider spans the container width and is 12dp tall, converted to pixels. It is added
		// before movieItem so it sits above the info block.
		linearLayout.addView(divideView, LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity, 12.0f));
		
		linearLayout.addView(movieItem);
	}

	@Override
	protected final void setupReviews() {
		// The inherited review setup runs first. Then reviewCount gets the comment count formatted
		// into the detailmovieview_main_review string.
		super.setupReviews();
		
		((TextView)this.findViewById(R.id.reviewCount)).setText(String.format(activity.getString(R.string.detailmovieview_main_review), detailItem.getCommentCount()));
	}
}
