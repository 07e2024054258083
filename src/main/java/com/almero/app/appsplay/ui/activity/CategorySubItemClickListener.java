/*
 * Click handler bound to one TitleSubtitleToggle item. A click passes the item's title to
 * AppsPlayUtil.openUrl with CategorySubActivity as the context.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.ui.content.TitleSubtitleToggle;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class CategorySubItemClickListener implements View.OnClickListener 
{
	final CategorySubActivity activity;
	
	final TitleSubtitleToggle item;
	
	CategorySubItemClickListener(final CategorySubActivity activity,
			final TitleSubtitleToggle item)
	{
		this.activity = activity;
		
		this.item = item;
	}
	
	@Override
	public final void onClick(final View v) 
	{
		AppsPlayUtil.openUrl(activity, item.getTitle());
	}
}
