/*
 * Holds a title, a subtitle and a checked flag; unlike DetailItem, the strings start null, so
 * getters return null until the setters run.
 */
package com.almero.app.appsplay.ui.content;

public final class TitleSubtitleToggle {
	private String title;
	private String subtitle;
	private boolean checked;

	public TitleSubtitleToggle() {
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
}
