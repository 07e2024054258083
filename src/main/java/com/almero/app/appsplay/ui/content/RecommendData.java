package com.almero.app.appsplay.ui.content;

/**
 * One row of the recommend "today" list, filled by RecommendView.parseTodayList and drawn by
 * RecommendRowView. type 0 is the banner, 1 the three-image block (left, right, bottom), 2 the
 * wide image, 3 a single image row and 4 a left/right image row.
 */
public final class RecommendData {
	public int type;
	public String imageUrl = "";
	public String linkUrl = "";
	public String imageUrlRight = "";
	public String linkUrlRight = "";
	public String imageUrlBottom = "";
	public String linkUrlBottom = "";
	/** Set on the last row of the last page. */
	public boolean lastInPage = false;
}
