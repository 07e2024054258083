/*
 * Holds the fields of one app's detail record as a mutable bean extending ContentItem, filled
 * through setters and read through getters. String fields start as empty strings, while
 * previewList, shotList, tagList and relatedApps start null and permissions starts as an empty
 * list. Flag setters turn a string into a boolean, and only the exact value "Y" gives true. A few
 * getters replace an empty value with ContentItem's NO_DATA and store it back, and the count
 * setters normalize missing input, so a stored value can differ from what was passed.
 */
package com.almero.app.appsplay.ui.content;

import java.util.ArrayList;

public final class AppDetail extends ContentItem {
	/**
	 * Stored and returned by setState2 and getState2 without any range check; 0 until set.
	 */
	private int state = 0;
	private String title = "";
	private String packageName2 = "";
	/**
	 * Written only by setSelectable, which reduces its string argument to this flag.
	 */
	private boolean selectable = false;
	private String description2 = "";
	private boolean updateAvailable = false;
	private boolean enabled = false;
	private String sourceUrl = "";
	private String iconUrl = "";
	private String appName = "";
	private String label = "";
	private String developer = "";
	private String rating2 = "";
	private String downloadCount2 = "";
	private String version = "";
	private String releaseDate = "";
	private String lastUpdate = "";
	private String commentCount = "";
	private String likeCount = "";
	private String hitCount = "";
	private String ratingCount = "";
	private String fileSize = "";
	private String installCount = "";
	private String minSdk = "";
	/**
	 * Plain int written by setPriority, 0 by default; unlike the flags it takes a number, not a
	 * "Y" string.
	 */
	private int priority = 0;
	private String iconPath = "";
	private String apkPath = "";
	private String cachePath = "";
	private String downloadPath = "";
	private String shareUrl = "";
	private String thumbnailUrl2 = "";
	private String headerUrl = "";
	private String detailUrl = "";
	private String summary2 = "";
	private String contactEmail = "";
	private String contactUrl = "";
	private String contactPhone = "";
	private boolean installed = false;
	/**
	 * The only list field initialized here, so getPermissions returns an empty list rather than
	 * null until setPermissions replaces it.
	 */
	private ArrayList permissions = new ArrayList();
	private String category = "";
	private String subCategory = "";
	private String author = "";
	private String authorEmail = "";
	private String authorUrl = "";
	private String website = "";
	/**
	 * Null until setPreviewList is called, as are shotList, tagList and relatedApps, so callers of
	 * those getters must handle null.
	 */
	private ArrayList previewList;
	private String donateUrl = "";
	private ArrayList shotList;
	private ArrayList tagList;
	private ArrayList relatedApps;
	private String changelog = "";
	private String releaseNotes = "";
	private String bannerUrl = "";
	private String videoUrl = "";
	private String youtubeUrl = "";
	private String facebookUrl = "";
	private String googlePlusUrl = "";
	private String instagramUrl = "";
	private String twitterUrl = "";
	private String blogUrl = "";
	private String forumUrl = "";
	private String supportUrl = "";
	private String helpUrl = "";
	private String extraUrl = "";

	public AppDetail() {
		
	}

	public final void setState2(int state) {
		this.state = state;
	}

	public final int getState2() {
		return state;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getPackageName2() {
		return packageName2;
	}

	public final void setPackageName2(String packageName2) {
		this.packageName2 = packageName2;
	}

	/**
	 * Case-sensitive match: "Y" gives true, while "y", "N", "" or anything else gives false. A
	 * null argument throws NullPointerException because equals is called on it.
	 */
	public final void setSelectable(String selectable) {
		if (selectable.equals("Y")) {
			this.selectable = true;
		} else {
			this.selectable = false;
		}
	}

	public final String getDescription2() {
		return description2;
	}

	public final void setDescription2(String description2) {
		this.description2 = description2;
	}

	public final boolean isUpdateAvailable() {
		return updateAvailable;
	}

	/**
	 * Same exact-"Y" rule as setSelectable, including the NullPointerException on null.
	 */
	public final void setUpdateAvailable(String updateAvailable) {
		if (updateAvailable.equals("Y")) {
			this.updateAvailable = true;
		} else {
			this.updateAvailable = false;
		}
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Same "Y" rule; any other value, such as "N", leaves the flag false.
	 */
	public final void setEnabled(String enabled) {
		if (enabled.equals("Y")) {
			this.enabled = true;
		} else {
			this.enabled = false;
		}
	}

	public final void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * Replaces both an empty name and the literal text "null" with NO_DATA and writes that back
	 * into appName, so later calls return NO_DATA directly. For example, setAppName("null")
	 * followed by getAppName() yields NO_DATA. A null stored through setAppName throws
	 * NullPointerException here at length().
	 */
	public final String getAppName() {
		if (appName.length() == 0 || appName.equals("null")) {
			appName = NO_DATA;
		}
		return appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * Substitutes NO_DATA only for an empty label and keeps it in the field; unlike getAppName,
	 * the text "null" is returned unchanged.
	 */
	public final String getLabel() {
		if (label.length() == 0) {
			label = NO_DATA;
		}
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Same empty-to-NO_DATA substitution as getLabel, stored back into version.
	 */
	public final String getVersion() {
		if (version.length() == 0) {
			version = NO_DATA;
		}
		return version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	/**
	 * An empty developer becomes NO_DATA and stays so until setDeveloper is called again.
	 */
	public final String getDeveloper() {
		if (developer.length() == 0) {
			developer = NO_DATA;
		}
		return developer;
	}

	public final void setDeveloper(String developer) {
		this.developer = developer;
	}

	/**
	 * Returns rating2 as stored; an empty value stays empty rather than becoming NO_DATA, so
	 * callers see "" for a missing rating.
	 */
	public final String getRating2() {
		if (rating2.length() == 0) {
			rating2 = "";
		}
		return rating2;
	}

	public final void setRating2(String rating2) {
		this.rating2 = rating2;
	}

	/**
	 * Like getRating2, a missing count comes back as "" rather than NO_DATA.
	 */
	public final String getDownloadCount2() {
		if (downloadCount2.length() == 0) {
			downloadCount2 = "";
		}
		return downloadCount2;
	}

	public final void setDownloadCount2(String downloadCount2) {
		this.downloadCount2 = downloadCount2;
	}

	public final String getReleaseDate() {
		return releaseDate;
	}

	public final void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public final String getLastUpdate() {
		return lastUpdate;
	}

	public final void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public final String getCommentCount() {
		return commentCount;
	}

	/**
	 * Null or empty input is ignored and the previous value is kept, so after
	 * setCommentCount("12") a later setCommentCount("") leaves "12"; before any valid call the
	 * value is "".
	 */
	public final void setCommentCount(String commentCount) {
		if (commentCount != null && commentCount.length() != 0) {
			this.commentCount = commentCount;
		}
	}

	public final String getLikeCount() {
		return likeCount;
	}

	/**
	 * Null or empty input stores "0" instead, so getLikeCount returns "0" for a missing count,
	 * unlike setCommentCount, which keeps the old value.
	 */
	public final void setLikeCount(String likeCount) {
		if (likeCount != null && likeCount.length() != 0) {
			this.likeCount = likeCount;
		} else {
			this.likeCount = "0";
		}
	}

	/**
	 * Returns "" until setRatingCount is first called, and never null after that call.
	 */
	public final String getRatingCount() {
		return ratingCount;
	}

	public final void setHitCount(String hitCount) {
		this.hitCount = hitCount;
	}

	public final String getFileSize() {
		return fileSize;
	}

	/**
	 * Same fallback as setLikeCount: null or empty input becomes "0".
	 */
	public final void setRatingCount(String ratingCount) {
		if (ratingCount != null && ratingCount.length() != 0) {
			this.ratingCount = ratingCount;
		} else {
			this.ratingCount = "0";
		}
	}

	public final String getMinSdk() {
		return minSdk;
	}

	public final void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public final int getPriority() {
		return priority;
	}

	public final void setInstallCount(String installCount) {
		this.installCount = installCount;
	}

	/**
	 * An empty icon path is replaced by NO_DATA, which is written back to the field and returned
	 * in place of a real path.
	 */
	public final String getIconPath() {
		if (iconPath.length() == 0) {
			iconPath = NO_DATA;
		}
		return iconPath;
	}

	public final void setMinSdk(String minSdk) {
		this.minSdk = minSdk;
	}

	public final String getApkPath() {
		return apkPath;
	}

	public final void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	/**
	 * Same NO_DATA substitution as getIconPath; getApkPath and getDownloadPath, by contrast,
	 * return empty strings as they are.
	 */
	public final String getCachePath() {
		if (cachePath.length() == 0) {
			cachePath = NO_DATA;
		}
		return cachePath;
	}

	public final void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}

	public final String getDownloadPath() {
		return downloadPath;
	}

	public final void setCachePath(String cachePath) {
		this.cachePath = cachePath;
	}

	public final boolean isInstalled() {
		return installed;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Same "Y" rule as setSelectable; for example "Y" makes isInstalled return true and "N" makes
	 * it false.
	 */
	public final void setInstalled(String isInstalled) {
		if (isInstalled.equals("Y")) {
			this.installed = true;
		} else {
			this.installed = false;
		}
	}

	public final void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	/**
	 * Returns the stored list itself, so a caller adding to it changes this object's permissions.
	 */
	public final ArrayList getPermissions() {
		return permissions;
	}

	/**
	 * Keeps the caller's list by reference; passing null makes getPermissions return null.
	 */
	public final void setPermissions(ArrayList permissions) {
		this.permissions = permissions;
	}

	public final String getCategory() {
		return category;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final String getSubCategory() {
		return subCategory;
	}

	public final void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getAuthorEmail() {
		return authorEmail;
	}

	public final void setAuthorEmail(String authorEmail) {
		this.authorEmail = authorEmail;
	}

	public final String getAuthorUrl() {
		return authorUrl;
	}

	public final void setAuthorUrl(String authorUrl) {
		this.authorUrl = authorUrl;
	}

	public final String getWebsite() {
		return website;
	}

	public final void setWebsite(String website) {
		this.website = website;
	}

	public final ArrayList getPreviewList() {
		return previewList;
	}

	public final void setDonateUrl(String donateUrl) {
		this.donateUrl = donateUrl;
	}

	public final ArrayList getShotList() {
		return shotList;
	}

	/**
	 * Stores the reference as given; null is accepted and restores the initial state.
	 */
	public final void setPreviewList(ArrayList previewList) {
		this.previewList = previewList;
	}

	public final ArrayList getTagList() {
		return tagList;
	}

	public final void setShotList(ArrayList shotList) {
		this.shotList = shotList;
	}

	public final ArrayList getRelatedApps() {
		return relatedApps;
	}

	public final void setRelatedApps(ArrayList relatedApps) {
		this.relatedApps = relatedApps;
	}

	public final void setTagList(ArrayList tagList) {
		this.tagList = tagList;
	}

	public final String getChangelog() {
		return changelog;
	}

	public final void setChangelog(String changelog) {
		this.changelog = changelog;
	}

	public final void setReleaseNotes(String releaseNotes) {
		this.releaseNotes = releaseNotes;
	}

	public final String getBannerUrl() {
		return bannerUrl;
	}

	public final void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public final String getVideoUrl() {
		return videoUrl;
	}

	public final void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public final String getYoutubeUrl() {
		return youtubeUrl;
	}

	public final void setYoutubeUrl(String youtubeUrl) {
		this.youtubeUrl = youtubeUrl;
	}

	public final String getFacebookUrl() {
		return facebookUrl;
	}

	public final void setFacebookUrl(String facebookUrl) {
		this.facebookUrl = facebookUrl;
	}

	public final String getTwitterUrl() {
		return twitterUrl;
	}

	public final void setTwitterUrl(String twitterUrl) {
		this.twitterUrl = twitterUrl;
	}

	public final String getGooglePlusUrl() {
		return googlePlusUrl;
	}

	public final void setGooglePlusUrl(String googlePlusUrl) {
		this.googlePlusUrl = googlePlusUrl;
	}

	public final String getInstagramUrl() {
		return instagramUrl;
	}

	public final void setInstagramUrl(String instagramUrl) {
		this.instagramUrl = instagramUrl;
	}

	public final String getBlogUrl() {
		return blogUrl;
	}

	public final void setBlogUrl(String blogUrl) {
		this.blogUrl = blogUrl;
	}

	public final String getForumUrl() {
		return forumUrl;
	}

	public final void setForumUrl(String forumUrl) {
		this.forumUrl = forumUrl;
	}

	public final String getSupportUrl() {
		return supportUrl;
	}

	public final void setSupportUrl(String supportUrl) {
		this.supportUrl = supportUrl;
	}

	public final String getHelpUrl() {
		return helpUrl;
	}

	public final void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public final String getShareUrl() {
		return shareUrl;
	}

	public final void setThumbnailUrl2(String thumbnailUrl2) {
		this.thumbnailUrl2 = thumbnailUrl2;
	}

	public final void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public final String getThumbnailUrl2() {
		return thumbnailUrl2;
	}

	public final void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public final String getHeaderUrl() {
		return headerUrl;
	}

	public final void setSummary2(String summary2) {
		this.summary2 = summary2;
	}

	public final String getDetailUrl() {
		return detailUrl;
	}

	public final void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public final String getSummary2() {
		return summary2;
	}

	public final void setContactUrl(String contactUrl) {
		this.contactUrl = contactUrl;
	}

	public final String getContactEmail() {
		return contactEmail;
	}

	public final void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public final String getContactUrl() {
		return contactUrl;
	}

	public final String getContactPhone() {
		return contactPhone;
	}
}
