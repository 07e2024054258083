/*
 * Shows the comments on one Facebook post as a paged list, with a write-review header and a "show
 * more" footer. Loading runs in two steps: the feed request gets the total comment count, and its
 * response then sends the comments request for the current page. Each comments response adds rows
 * to the shared reviews list behind the adapter. It also sends one picture request per author
 * whose picture is not cached. Those picture responses fill in thumbnails later by list position.
 * The page and totalCount fields drive the request offsets, the "show more" button, and whether a
 * failure steps back a page or closes the screen.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Debug;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.CacheStore;
import com.almero.app.appsplay.ui.content.ProductCard;
import com.almero.app.appsplay.ui.list.ContentListAdapter;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.view.TitleBarView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialReviewListActivity extends BaseActivity {
	
	/**
	 * Post id from CONTENT_FACEBOOK_POST_ID. It is used as the tag on the feed and comments
	 * requests.
	 */
	String facebookPostId;
	/**
	 * The same list instance is given to the adapter. Rows are changed here and then shown with
	 * notifyDataSetChanged.
	 */
	private ArrayList reviews = new ArrayList();
	private ContentListAdapter adapter;
	private static final int PAGE_SIZE = 20;
	/**
	 * Comment count as a string, taken from the feed response. Until that response arrives it
	 * stays "0", which keeps the more button hidden.
	 */
	private String totalCount = "0";
	/**
	 * Number of 20-comment pages loaded so far, counting from 1. Failure handlers step it back.
	 */
	int page = 1;
	
    ExList listView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        // Set before super.onCreate so that BaseActivity sees this screen's id during its own
        // setup.
        activityId = 11;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.socialreviewlistactivity_main);
		
		Intent intent = getIntent();

		facebookPostId = intent.getStringExtra("CONTENT_FACEBOOK_POST_ID");
		
		// Only the feed request is sent here. The comments request follows once the feed response
		// has supplied totalCount.
		requestFeed();
		
		LinearLayout write = (LinearLayout)LayoutInflater.from(SocialReviewListActivity.this).inflate(R.layout.socialreviewlistactivity_button, null);
		((RelativeLayout)write.findViewById(R.id.button)).setOnClickListener(new ReviewWriteClickListener(this));
	
		listView = (ExList)findViewById(R.id.MainListView);
		listView.addHeaderView(write);
		updateMoreButton();
		listView.setMoreButtonText (getString(R.string.socialreviewlistactivity_show_more));
		listView.setLoadMoreListener(new ReviewLoadMoreListener(this));
		// 16 is passed to ContentListAdapter as the row kind used for these review rows.
		adapter = new ContentListAdapter(SocialReviewListActivity.this, 16, reviews);
        listView.setAdapter(adapter);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		page = 1;
		requestFeed();
	}

	/**
	 * totalCount must hold an integer string, or parseInt throws. For example, with 45 comments,
	 * page 1 asks for offset 26 and limit 20, and page 2 for offset 6 and limit 20. Page 3 gives
	 * 45 - 60 + 1 = -14, so it asks for offset 0 and limit 45 - 40 = 5.
	 */
	public final void requestComments()
	{
		TransferRecord rec = new TransferRecord();
		rec.info.state = ApiEndpoint.FACEBOOK_COMMENTS_GET;
		rec.info.handler = getResponseHandler();
		
		rec.info.tag = facebookPostId;
		
		// pages are counted back from the newest comment at the end
		int _offset = Integer.parseInt(totalCount) - page * PAGE_SIZE + 1;
		int _limit = PAGE_SIZE;
		if(_offset < 0) {
			_offset = 0;
			_limit = Integer.parseInt(totalCount) - (page - 1) * PAGE_SIZE;
		}

		rec.info.params.put("offset", Integer.toString(_offset));
		rec.info.params.put("limit", Integer.toString(_limit));
		
		PartList request = new PartList();
		request.addPart(rec);

		RequestDirector.dispatch(request);

	}
	
	private void requestFeed()
	{
		TransferRecord rec = new TransferRecord();
		rec.info.state = ApiEndpoint.FACEBOOK_FEED_GET;
		rec.info.handler = getResponseHandler();
		
		rec.info.tag = facebookPostId;
		
		PartList request = new PartList();
		request.addPart(rec);

		RequestDirector.dispatch(request);
	}
	
	/**
	 * Looks up the picture URL in CacheStore and decodes the cached bytes, taken from stats.error
	 * with length stats.bytes. It returns null when nothing is cached, when decoding fails, or on
	 * any caught error. It never starts a download.
	 */
	private static Bitmap loadBitmap(String url)
	{
		Bitmap bitmap = null;
		try
		{
			TransferRecord rec = (TransferRecord)CacheStore.loadObject(url);
			if(rec != null)
			{				
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPurgeable = true;
				options.inDither = true;
				bitmap = BitmapFactory.decodeByteArray((byte[])rec.stats.error, 0, (int)rec.stats.bytes, options);
			}
			rec = null;
		}
		catch(OutOfMemoryError oome)
		{
			try{
			    DecimalFormat dec = new DecimalFormat("##0.000");

			    String tmp;
			    tmp = "TotalVM:"+dec.format((double)(Runtime.getRuntime().totalMemory()/ (double)(1024*1024))) +"    FreeVM:"+dec.format((double)( Runtime.getRuntime().freeMemory()/(double)(1024*1024)))+"    NativeHeap:"+dec.format( (double)(Debug.getNativeHeapSize()/ (double)(1024*1024)) )+"    NativeHeapAllocated:"+dec.format((double)( Debug.getNativeHeapAllocatedSize()/(double)(1024*1024)))+"    NativeHeapFree:"+dec.format( (double)(Debug.getNativeHeapFreeSize()/(double)(1024*1024) ));
			    Logger.logDebug();

			    tmp ="LocalObject:"+Debug.getBinderLocalObjectCount()+"   DeathObject:" +Debug.getBinderDeathObjectCount()+"   GlobalAllocCount:" +Debug.getGlobalAllocCount()+"  Debug.NativeHeap:" +Debug.getNativeHeapAllocatedSize();
			      Logger.logDebug();
				
			}catch(Exception e1){

			}
		}
		catch(Exception e)
		{
			String message = e.getMessage() + " : " + e.getLocalizedMessage();
			Logger.logError();
		}
		
		return bitmap;
	}
	
	@Override
	public final void onRequestResult(int code, TransferRecord rec)
	{
		// A comments page that comes back here is rolled back. Past page 1 the page number drops
		// so the next load-more asks for the same page again. On page 1, and for the feed request,
		// the screen closes.
		ApiEndpoint trid = (ApiEndpoint)rec.info.state;
		switch(trid)
		{
		case FACEBOOK_COMMENTS_GET:
			if(page > 1)
			{
				page--;
				updateMoreButton();
			}
			else if(page == 1)
			{
				finish();
			}
			break;
		case FACEBOOK_FEED_GET:
			finish();
			break;
		}
	}

	@Override
	protected final void onRequestPrepared(TransferRecord rec)
	{		
		try
		{
			ApiEndpoint trid = (ApiEndpoint)rec.info.state;
			switch(trid)
			{
			case FACEBOOK_FEED_GET:
				JSONObject feedObject = (JSONObject)rec.stats.error;
				JSONObject commentsObject = feedObject.getJSONObject("comments");
				// totalCount must be stored before requestComments runs, because the offset and
				// limit are worked out from it.
				totalCount = commentsObject.getString("count");
				requestComments();
				break;
			case FACEBOOK_COMMENTS_GET:
				JSONObject dataObject = (JSONObject)rec.stats.error;

				findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
				
				try
				{
					// A page-1 response replaces the list, for example after onRestart. Later
					// pages are added to the end.
					if(reviews.size() > 0)
					{
						if(page == 1)
						{
							reviews.clear();
						}
					}
					JSONArray list = dataObject.getJSONArray("data");
					// Walks the array from last to first. With pages counted back from the end,
					// each later page then continues the list in the same direction.
					for(int a_i = list.length() - 1; a_i >= 0; a_i--)
					{
						JSONObject obj = list.getJSONObject(a_i);
						ProductCard item = new ProductCard();
						// The comment text, creation time, author name and author id are stored in
						// the ProductCard fields the adapter reads for this row kind. A missing
						// "from" becomes an empty object, so the name and id become "".
						item.setPrice(obj.optString("message"));
						item.setUrl(obj.optString("created_time"));
						JSONObject from = obj.optJSONObject("from");
						if(from == null)
						{
							from = new JSONObject();
						}
						item.setGenre(from.optString("name"));
						item.setAuthor(from.optString("id"));
						
						String authorId = item.getAuthor();
						if(authorId != null && authorId.length() > 0)
						{
							// A picture already held by CacheStore is used at once. Otherwise it
							// is fetched and filled in later by index.
							Bitmap bitmap = loadBitmap("https://graph.facebook.com/" + authorId + "/picture");
							if(bitmap != null)
							{
								item.setThumbnail(bitmap);
							}
							else
							{
								TransferRecord _request = new TransferRecord();
								_request.info.state = ApiEndpoint.FACEBOOK_ACCOUNT_PICTURE_GET;
								_request.info.handler = getResponseHandler();
								_request.info.tag = authorId;
								// The current list size is the index this item gets when it is
								// added below. For example, with 3 rows already present, the item
								// becomes row 3.
								_request.info.firstId = reviews.size();
								
								PartList request = new PartList();
								request.addPart(_request);

								RequestDirector.dispatch(request);
							}
						}
						
						reviews.add(item);
					}
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}

				// The title shows the count in a second color. The span starts right after the
				// title text, so it covers the space and the formatted count.
				if(page == 1)
				{
					LinearLayout topLayout = (LinearLayout)findViewById(R.id.top_layout);
					if(topLayout.getChildCount() > 0)
					{
						topLayout.removeAllViewsInLayout();
					}
					String textTitle = getString(R.string.socialreviewlistactivity_title);
					String strTitle = textTitle + " " + String.format(getString(R.string.socialreviewlistactivity_totalcount), totalCount); 
					SpannableString textTotal = new SpannableString(strTitle);
					textTotal.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_92d2ff)), textTitle.length(), strTitle.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					topLayout.addView(new TitleBarView(this, textTotal), ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}				
				
				adapter.notifyDataSetChanged();

				updateMoreButton();
				break;
			case FACEBOOK_ACCOUNT_PICTURE_GET:
				Bitmap thumbnail = (Bitmap)rec.stats.error;
				int index = rec.info.firstId;
				// index is the list position recorded when the picture request was sent.
				// It is skipped when the list was reloaded and that position now holds another author.
				ProductCard item = index < reviews.size() ? (ProductCard)reviews.get(index) : null;
				if(item != null && rec.info.tag != null && rec.info.tag.equals(item.getAuthor()))
				{
					item.setThumbnail(thumbnail);
					adapter.notifyDataSetChanged();
				}
				break;
			}
			rec = null;
		}
		catch (Exception ex)
		{
			// Any parse or cast failure, such as a feed without "comments", ends up here and shows
			// an error dialog instead of crashing.
			showErrorDialog(ex, 0);
		}
	}

	/**
	 * Shows "show more" only while comments lie beyond the loaded pages. For example, with 45
	 * comments, page 2 shows it (45 > 40) and page 3 hides it (45 is not > 60). An unparseable
	 * count counts as 0, which hides it.
	 */
	private void updateMoreButton()
	{
		int count;
		try
		{
			count = Integer.parseInt(totalCount);
		}
		catch(Exception e)
		{
			count = 0;
			e.toString();
			Logger.logInfo();
		}
		if(count > page * PAGE_SIZE)
		{
			listView.setShowMoreButton(true, false);
		}
		else
		{
			listView.setShowMoreButton(false, false);
		}
	}

	@Override
	public final void onErrorWithRequest(Exception ex, TransferRecord rec)
	{
		// Uses the same roll-back rules as onRequestResult. Picture request failures are ignored,
		// so those rows simply keep no thumbnail.
		ApiEndpoint trid = (ApiEndpoint)rec.info.state;
		switch(trid)
		{
		case FACEBOOK_COMMENTS_GET:
			if(page > 1)
			{
				page--;
				updateMoreButton();
			}
			else if(page == 1)
			{
				finish();
			}
			break;
		case FACEBOOK_FEED_GET:
			finish();
			break;
		}
	}	
	
	@Override
	public final void onErrorRetry(Exception ex, int whatLoader)
	{
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        
        // The menu is rebuilt on each call. The icons are set by position, which matches the ids
        // because items 0 to 4 are added in order 0 to 4.
        menu.clear();
        menu.findItem(-12345);
        
        menu.add(0, 0, 0, getString(R.string.option_menu_my_page));
        menu.add(0, 1, 1, getString(R.string.option_menu_wish));
        menu.add(0, 2, 2, getString(R.string.option_menu_gift));
        menu.add(0, 3, 3, getString(R.string.option_menu_search));
        menu.add(0, 4, 4, getString(R.string.option_menu_setting));
        
        menu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
        menu.getItem(1).setIcon(R.drawable.dialogicon_07wish);
        menu.getItem(2).setIcon(R.drawable.dialogicon_04gift);
        menu.getItem(3).setIcon(R.drawable.dialogicon_06smartfinder);
        menu.getItem(4).setIcon(R.drawable.dialogicon_05setting);
        
        return super.onCreateOptionsMenu(menu);
    }	
}
