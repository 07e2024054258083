/*
 * A GridView with load-more support. A footer holding a more button and a loading indicator is
 * inflated once and placed in a container the caller supplies, not inside the grid. The grid
 * listens to its own scrolling: onScroll records the visible window. When scrolling stops on the
 * last row while load-more is on and a listener is set, onScrollStateChanged shows the container
 * and calls onRequest. It then turns load-more off until setShowMoreButton is called again with
 * true.
 */
package com.almero.app.appsplay.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;

public class ExGridList extends GridView implements AbsListView.OnScrollListener
{
	private LinearLayout moreButton;
	private LinearLayout loadingView;
	private TextView moreButtonText;
	/*
	 * 더보기 요청을 받는 리스너
	 * @member: loadMoreListener
	 */
    GridCallback loadMoreListener;
	/* list view 첫번째 화면의 첫번째 로우의 position */
	private int firstVisibleItem;
	/* list view 보이는 row의 수 */
	private int visibleItemCount;
	/* list view 에 data를 갖고 있는 row의 수 */
	private int totalItemCount;
	// 더보기 footer를 담는 외부 layout
	private LinearLayout moreContainer = null;
	private boolean showMore = false; // 더보기 버튼 보이는것 여부. 
	private RelativeLayout footerView;
	/*
	 * Context object
	 */
	private Context context;   

	public ExGridList(Context context)
	{
		super(context);
		this.context = context;
		initList();
	}

	public ExGridList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initList();
	}

	public ExGridList(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		initList();
	}

	public final void setLoadMoreListener(GridCallback listener) {
		loadMoreListener = listener;
	}

	/**
	 * Puts the footer into the given container, or, when show is false, empties the container and
	 * drops the listener. A null container leaves all state unchanged, and the container always
	 * ends hidden.
	 */
	public final void setShowMoreButton(LinearLayout linearLayout, boolean show)
	{
		if (null == linearLayout) {
			return;
		}
		
		showMore = show;
		moreContainer = linearLayout;
		if (show) {
			try {
				// If the footer is still attached to a different container, addView throws
				// IllegalStateException, and the catch below only traces it.
				moreContainer.removeAllViews();   // 기존에 만들어진게 있다면 비워줘야한다. 
				
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.CENTER;  
				footerView.setGravity(Gravity.CENTER);
				moreContainer.addView(footerView,layoutParams);
				showLoading(false);
			} catch (Exception localException) {
				String msg = "setShowMoreButton: " + localException;
				Logger.traceMark();
			}
		} else {
			try {
				moreContainer.removeAllViews();
				// With the listener cleared, load-more stays off until setLoadMoreListener is
				// called again.
				loadMoreListener = null;
			} catch(Exception localException) {
				String msg = "Exception: " + localException;
				Logger.traceMark();
			}			
		} 
		// The container stays hidden until showLoading(true).
		moreContainer.setVisibility(View.GONE);
	}
	
	/**
	 * Only the container's visibility changes, never the footer's own button or loading views.
	 * Nothing happens before setShowMoreButton has stored a container.
	 */
	public final void showLoading(boolean show) {
		if (null != moreContainer) { // layout 이 존재한다면
			if (show) {
				moreContainer.setVisibility(View.VISIBLE);
				Logger.traceMark();
			} else {
				moreContainer.setVisibility(View.GONE);
				Logger.traceMark();
			}
		}
	}

	/*
	 * init list
	 */
 	private void initList(){

		this.setScrollingCacheEnabled(false);
		this.setCacheColorHint(context.getResources().getColor(R.color.color_ffffff));

		// more button
		footerView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.common_list_footer, null);

		/* more button 설정    -------------------------------------------------------*/
		moreButton = (LinearLayout)footerView.findViewById(R.id.listMoreButton);
		loadingView = (LinearLayout)footerView.findViewById(R.id.listLoading);
		moreButtonText = (TextView)footerView.findViewById(R.id.listMoreButtonText);

		moreButton.setOnClickListener(moreClickListener);
		// The more button starts invisible, which keeps its space in the footer.
		moreButton.setVisibility(View.INVISIBLE);

		// The grid is its own scroll listener; another OnScrollListener set later replaces it, and
		// load-more then stops.
		this.setOnScrollListener(this);    

 	}

	/**
	 * Field initializers run before the constructor body calls initList, so this listener is
	 * non-null when it is attached to the more button.
	 */
	private View.OnClickListener moreClickListener = new ExGridListClickListener(this);    
	
	/**
	 * On scroll state listener
	 */   
    public void onScrollStateChanged(AbsListView view, int scrollState) 
    {
    	switch(scrollState){
    	case OnScrollListener.SCROLL_STATE_IDLE:
            String msg = "onScrollStateChanged : m_nFirstPosition=" + firstVisibleItem
                    + ", m_nVisibleCount=" + visibleItemCount
                    + ", m_nTotalCount=" + totalItemCount
                    + "<m_bShow=" + showMore + ">"; 
            Logger.traceMark();

	    	// A first visible position of 0 never triggers load-more, so a grid whose items all
	    	// fit on one screen makes no request.
	    	if(firstVisibleItem != 0){
	    		// Example: with 30 items, a first visible position of 24 and 6 visible items, 24 +
	    		// 6 = 30 marks the end of the grid.
	    		if (totalItemCount == (firstVisibleItem + visibleItemCount)){
	    			// Go to end of list
	    			if(showMore == true) {
			    		if (null !=  loadMoreListener) {
			    			showLoading(true);
			    			loadMoreListener.onRequest();
		    				// Clearing the flag keeps further idle events at the end from
		    				// repeating the request.
		    				showMore = false;
			    		}
	    			}
	    		}
	    	}
	    	break;
    	}	
    }

	/**
	 * Caches the visible window for onScrollStateChanged, which receives no positions of its own.
	 */
	@Override
	public void onScroll(AbsListView view, int first_visible_item,
			int visible_item_count, int total_item_count)
	{
		this.firstVisibleItem = first_visible_item;
		this.visibleItemCount = visible_item_count;
		this.totalItemCount = total_item_count;
	}
	
}
