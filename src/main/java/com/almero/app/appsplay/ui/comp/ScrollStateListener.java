/*
 * Callback told on each measure whether the fast-scroll index strip overflows its height.
 */
package com.almero.app.appsplay.ui.comp;

public interface ScrollStateListener {

	public void onOverflowChanged( boolean isOverflow ) ;
}
