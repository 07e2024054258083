package com.almero.app.appsplay.ui.content;

/**
 * One row of the app story lists, filled by RecommendView (parseReviewList, parseAppStarList) and
 * drawn by RecommendReviewView. mmiId tells the kind of row: "SPECIALIST", "SPECIAL_REVIEW",
 * "APPSTAR_REVIEW", "APPSTAR_1" (which also carries the APPSTAR_2 entry in the second* fields).
 */
public final class ReviewItem {
	public String mmiId = "";
	public String seq = "";
	public String cid = "";
	public String title = "";
	public String summary = "";
	public String linkUrl = "";
	public String profileImg = "";
	public String filePath = "";
	public String designPoint = "";
	public String easePoint = "";
	public String starPoint = "";
	public String gamePoint = "";
	public String reviewerName = "";
	public String reviewerDescription = "";
	public String totalRecordCount = "";
	public String newYn = "";
	/** Specialist header only: the title and text of the specialist's latest review. */
	public String reviewTitle = "";
	public String reviewDescription = "";

	/** The mmi_id last looked at while searching the page for the APPSTAR_2 entry. */
	public String loopMmiId = "";
	public String secondSeq = "";
	public String secondCid = "";
	public String secondSummary = "";
	public String secondTitle = "";
	public String secondLinkUrl = "";
	public String secondProfileImg = "";
	public String secondDesignPoint = "";
	public String secondEasePoint = "";
	public String secondStarPoint = "";
	public String secondGamePoint = "";
	public String secondFilePath = "";
	public String secondReviewerName = "";
	public String secondReviewerDescription = "";
	public String secondNewYn = "";
	public String secondTotalRecordCount = "";
}
