package com.almero.app.appsplay.ui.comp;

/**
 * The Interface Refreshable.
 */
public interface Refreshable {
	
	/**
	 * Refresh.
	 */
	public abstract void refresh() ;
}
