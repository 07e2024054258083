/*
 * Declares callbacks for load errors, link clicks, an end signal and sort selection.
 */
package com.almero.app.appsplay.ui.view;

public interface RecommendViewCallback {

	public abstract void onLoadError();

	public abstract void onLinkClick(String link);

	public abstract void onEnd();

	public abstract void onSelect(String sort);

}
