/*
 * Toggles the description text between 6 and 100 visible lines, keeping the current limit in the
 * text view's tag and swapping the clicked button's background to match.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ExEllipsizingTextView;

final class ExpandTextClickListener
	implements View.OnClickListener
{
    final DetailCommonView detailView;
    final ExEllipsizingTextView descriptionText;

    ExpandTextClickListener(DetailCommonView view, ExEllipsizingTextView exellipsizingtextview)
    {
        detailView = view;
        descriptionText = exellipsizingtextview;
    }

    @Override
    public final void onClick(View view)
    {
    	int i = 0;
    	// A missing or non-Integer tag leaves i at 0, so the first click expands.
    	try {
    		i  = (Integer)descriptionText.getTag();
    	} catch ( Exception e ) {
    		
    	}
    		
        
        // Any stored value under 100, such as 6, means collapsed, so the text expands to 100 lines
        // and gets the close graphic; a value of 100 collapses it back to 6.
        if(i < 100)
        {
            descriptionText.setMaxLines(100);
            descriptionText.setTag(Integer.valueOf(100));
            view.setBackgroundResource(R.drawable.detail_more_closebt_selector);
        } else
        {
            descriptionText.setMaxLines(6);
            descriptionText.setTag(Integer.valueOf(6));
            view.setBackgroundResource(R.drawable.detail_morebt_selector);
        }
    }
}
