/*
 * Holds a title, subtitle and description, each starting as an empty string rather than null, plus
 * a selected flag starting false; the setters store any value, including null, without checks.
 */
package com.almero.app.appsplay.ui.content;

public final class DetailItem {
	private String title = "";
	private String subtitle = "";
	private String description = "";
	private boolean selected = false;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}
}
