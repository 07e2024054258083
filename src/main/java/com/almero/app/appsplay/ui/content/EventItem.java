package com.almero.app.appsplay.ui.content;

/**
 * One row of the recommend "event" list, filled by RecommendView.parseEventList and drawn by
 * RecommendItemView. type 0 is the big banner, 1 the two small banners (imageUrl/imageUrl2), 2 an
 * event row.
 */
public final class EventItem {
	public int type;
	public String imageUrl = "";
	public String linkUrl = "";
	public String imageUrl2 = "";
	public String linkUrl2 = "";
	public String title = "";
	public String startDate = "";
	public String endDate = "";
	public String eventId = "";
	/** prizewinnerYN, "Y" or "N". */
	public String prizewinner = "";
	public String description = "";
	/** new_yn, "Y" or "N". */
	public String newYn = "";
}
