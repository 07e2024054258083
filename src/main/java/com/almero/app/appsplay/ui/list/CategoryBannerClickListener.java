/*
 * Click handler for a category row's thumbnail. When the item has a non-empty event banner link,
 * it traces the category id and banner details, then opens that link using the row's context.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class CategoryBannerClickListener implements View.OnClickListener
{
	final ContentItem2 item;
	final CategoryRowView row;

	CategoryBannerClickListener(CategoryRowView row, ContentItem2 item)
	{
		this.row = row;
		this.item = item;
	}

	public final void onClick(View view)
	{
		// A null or empty link makes the click do nothing; no fallback action runs.
		if(item.getEventBannerLink() != null && !item.getEventBannerLink().equals(""))
		{
			String s = (new StringBuilder("data.getCategoryId() = ")).append(item.getCategoryId()).toString();
			Logger.traceCall();
			s = (new StringBuilder("BannerLink = ")).append(item.getEventBannerLink()).append(" / BannerImg = ").append(item.getEventBannerUrl()).toString();
			Logger.traceCall();
			
			AppsPlayUtil.openUrl(row.context, item.getEventBannerLink());
		}
	}
}
