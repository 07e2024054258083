/*
 * Opens or closes the section driven by setMcpInfoExpanded, keeping the open state as a Boolean
 * tag on the clicked view and swapping the arrow image to match.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;
import android.widget.ImageView;

import com.almero.app.appsplay.R;

final class ExpandToggleClickListener
	implements View.OnClickListener
{
    final DetailCommonView detailView;
    final ImageView toggleImage;

    ExpandToggleClickListener(DetailCommonView view, ImageView imageview)
    {
        detailView = view;
        toggleImage = imageview;
    }

    @Override
    public final void onClick(View view)
    {
    	boolean flag = false;
    	// A missing or non-Boolean tag counts as closed, so the first click opens.
    	try {
    		flag = (Boolean)view.getTag();
    	} catch ( Exception e ) {
    		
    	}
        if(!flag)
        {
            // The state lives on the clicked view, not on toggleImage, so each button keeps its
            // own toggle state.
            view.setTag(Boolean.valueOf(true));
            detailView.setMcpInfoExpanded(true);
            toggleImage.setBackgroundResource(R.drawable.detail_more_closebt_selector01);
        } else
        {
            view.setTag(Boolean.valueOf(false));
            detailView.setMcpInfoExpanded(false);
            toggleImage.setBackgroundResource(R.drawable.detail_morebt_selector01);
        }
    }
}
