/*
 * Holds a name and a text exposed through the inherited getSinger/setSinger pair and stored in
 * description3, and keeps the AppDetail passed at construction in a package-visible final field.
 */
package com.almero.app.appsplay.ui.content;

public final class AppDetailExtra extends ContentItem {
	private String name;
	private String description3;
	final AppDetail parent;

	public AppDetailExtra(AppDetail parent) {
		this.parent = parent;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final String getSinger() {
		return description3;
	}

	@Override
	public final void setSinger(String description3) {
		this.description3 = description3;
	}
}
