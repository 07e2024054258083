/*
 * A ListView with a load-more footer. The footer, holding a more button and a loading indicator,
 * is inflated once in init and added to or removed from the list by setShowMoreButton. The list is
 * its own scroll listener. When scrolling stops on the last row while load-more is on and a
 * listener is set, it switches the footer to loading and calls onRequest. It then turns load-more
 * off until setShowMoreButton is called again with true.
 */
package com.almero.app.appsplay.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;

public class ExList  extends ListView implements AbsListView.OnScrollListener
{
	private LinearLayout moreButton;
	private LinearLayout loadingView;
	private TextView moreButtonText;

    ListCallback loadMoreListener;
	private int firstVisibleItem;
	private int visibleItemCount;
	private int totalItemCount;
	
	private boolean showMore = false;
	private RelativeLayout footerView;
	
	private Context context;   
	
	public ExList(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ExList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init();
	}

	public ExList(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public final void setLoadMoreListener(ListCallback listener) {
		loadMoreListener = listener;
	}

	/**
	 * The showLoading argument picks the footer state: true shows the spinner, false shows the
	 * more button.
	 */
	public final void setShowMoreButton(boolean show, boolean showLoading)
	{
		showMore = show;
		if (show) {
			try {
				// The footer count check adds this footer at most once, but any other footer
				// already present also prevents it from being added.
				if (this.getFooterViewsCount() == 0) {
					this.addFooterView(footerView);
				}
				showLoading(showLoading);
			} catch (Exception localException) {
				String msg = "setShowMoreButton: " + localException;
				Logger.traceMark();
			}
		} else {
			try {
				// The listener is dropped only when some footer was present; with no footer, the
				// listener is kept.
				if (this.getFooterViewsCount() > 0) {
					this.removeFooterView(footerView);
					loadMoreListener = null;
				}
			} catch(Exception localException) {
				String msg = "Exception: " + localException;
				Logger.traceMark();
			}			
		}
	}
	
 	/**
 	 * Exactly one of the more button and the loading view is visible after each call.
 	 */
 	public final void showLoading(boolean show) {
 	       if(show){
	            moreButton.setVisibility(View.GONE);
	            loadingView.setVisibility(View.VISIBLE);
	        }else{
	            moreButton.setVisibility(View.VISIBLE);
	            loadingView.setVisibility(View.GONE);
	        }
 	}
 	
 	public final void setMoreButtonText(String text) {
 		moreButtonText.setText(text);
 	}
 	
 	public final boolean isShowingMoreButton() {
 		return showMore;
 	}

 	private void init(){
		this.setScrollingCacheEnabled(false);
		this.setCacheColorHint(context.getResources().getColor(R.color.color_ffffff));
		this.setDividerHeight(1);
		this.setBackgroundColor(context.getResources().getColor(R.color.color_eeeeee));

		footerView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.common_list_footer, null);

		/* more button 설정    -------------------------------------------------------*/
		moreButton = (LinearLayout)footerView.findViewById(R.id.listMoreButton);
		loadingView = (LinearLayout)footerView.findViewById(R.id.listLoading);
		moreButtonText = (TextView)footerView.findViewById(R.id.listMoreButtonText);
		// listener
		moreButton.setOnClickListener(moreClickListener);

		this.setOnScrollListener(this);
 	}

	/**
	 * Field initializers run before the constructor body calls init, so this listener is non-null
	 * when it is attached to the more button.
	 */
	private View.OnClickListener moreClickListener = new ExListClickListener(this);    
	
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	switch(scrollState) {
    	case OnScrollListener.SCROLL_STATE_IDLE:
	    	// A first position of 0 never triggers a request, so a list that fits on one screen
	    	// does not load more.
	    	if(firstVisibleItem != 0) {
	    		// The total count includes the footer. Example: 20 items plus the footer give 21,
	    		// and a first position of 15 with 6 visible reaches 21, the end.
	    		if (totalItemCount == (firstVisibleItem + visibleItemCount)){
	    			if(showMore == true) {
			    		if (null !=  loadMoreListener) {
			    			
			    			showLoading(true);
			    			loadMoreListener.onRequest();
		    				// Cleared so that repeated idle events at the bottom produce only one
		    				// request.
		    				showMore = false;
			    		}
	    			}
	    		}
	    	}
	    	break;
    	}	
    }
    
	@Override
	public void onScroll(AbsListView view, int first_visible_item,
			int visible_item_count, int total_item_count)
	{
		this.firstVisibleItem = first_visible_item;
		this.visibleItemCount = visible_item_count;
		this.totalItemCount = total_item_count;
	}	
}
