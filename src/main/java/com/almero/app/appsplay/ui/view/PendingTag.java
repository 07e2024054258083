/*
 * Holds a mutable tag string tied to one detail view; the byte constructor only delegates to the
 * private one.
 */
package com.almero.app.appsplay.ui.view;

final class PendingTag
{
	String tag;
    final DetailCommonView detailView;

    private PendingTag(DetailCommonView detailcommonview) 
    {
        detailView = detailcommonview;
    }

    PendingTag(DetailCommonView view, byte byte0) {
    	this(view);
    }
}
