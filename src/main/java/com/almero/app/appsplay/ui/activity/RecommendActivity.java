/*
 * Shows two recommendation pages in a swipeable pager, each backed by a RecommendView kept in
 * pageViews under its page index, with title views naming the current page and its neighbour. When
 * the launching intent asks for the special or sign-up event, onCreate also shows an overlay and
 * requests two images whose URLs must have been stored beforehand through the static setEventData.
 * onRequestPrepared sends the order-0 image to the TabIndicator given to setImageCallback and the
 * order-1 image to the overlay view, and signals resultHandler once two images are counted. Data
 * responses go to the page matching their endpoint, and errors on data requests close the screen.
 * A login-success broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.almero.app.appsplay.ui.activity;

import stubs.android.view.RearWindow;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ExRecommendImageView;
import com.almero.app.appsplay.ui.comp.ExViewPager;
import com.almero.app.appsplay.ui.comp.PagerListener;
import com.almero.app.appsplay.ui.comp.TabIndicator;
import com.almero.app.appsplay.ui.view.RecommendView;
import com.almero.app.appsplay.util.AppsPlayUtil;

import org.json.JSONObject;

public class RecommendActivity extends BaseActivity {
	/**
	 * The static URL fields are set only through setEventData and read by onCreate and
	 * onRequestPrepared, so they outlive this activity and are shared by every instance.
	 */
	static String 	specialImageUrl;
private static String 		eventLinkUrl;
	static String 	specialWebUrl;
	static String specialLinkUrl;
	private static TabIndicator	imageCallback;
	private static Handler 	resultHandler;
	/**
	 * Counts event images that arrived and were applied; reset in onCreate only when an overlay
	 * shows, and from 2 on each further image sends message 0 to resultHandler.
	 */
	private static int loadedImageCount;
	private static String 	registeImageUrl;
	private static String 	registeWebUrl;
	
	static String registeLinkUrl;
	
	
	View titleRightView; 
	/**
	 * Two pairs of scroll views; setScrollTitlesA fills the four title slots inside group A and
	 * setScrollTitlesB those inside group B.
	 */
	HorizontalScrollView[] scrollGroupA; 
	HorizontalScrollView[] scrollGroupB; 
	View[] scrollTitlesA; 
	View[] scrollTitlesB; 
	boolean pageReady; 
	boolean showSpecialEvent;
	boolean showRegisteEvent;
	ImageView checkImage;
	/**
	 * Index i holds the title string of page i, so with two entries the valid pages are 0 and 1.
	 */
	int[] titleStringIds; 
	ExViewPager viewPager; 
	ImageView arrowLeft; 
	ImageView arrowRight; 
	View titleLeftView; 
	View titleCenterView; 
	/**
	 * Keyed by page number; onCreate, onResume and the response callbacks cast the entry for a
	 * page to RecommendView, so both keys must be filled before them.
	 */
	SparseArray pageViews = new SparseArray(); 

	int currentPage = 0; 

	BroadcastReceiver loginReceiver = new RecommendLoginReceiver(this); 

	private PagerListener pageChangeListener = new RecommendPageChangeListener(this);


	boolean pendingTransition = false; 


	private View.OnClickListener checkClickListener = new RecommendCheckboxClickListener(this);
	private View.OnClickListener closeClickListener = new RecommendSpecialCloseClickListener(this);
	private View.OnClickListener titleClickListener = new RankingDrawerClickListener2(this);

	// group 1 is the first pair of scroll views, group 2 the second pair
	void setScrollGroupVisibility(int group, int visibility) {
		// Values other than 1 and 2 change nothing.
		switch (group) {
		case 1:
			scrollGroupA[0].setVisibility(visibility);
			scrollGroupA[1].setVisibility(visibility);
			break;
		case 2:
			scrollGroupB[0].setVisibility(visibility);
			scrollGroupB[1].setVisibility(visibility);
			break;
		default:
			break;
		}
	}

	void doPromotionLink(String link) {
		// A null link is ignored; any other is handed to AppsPlayUtil.openUrl with this activity
		// as context.
		if (link != null) {
			String msg = "doPromotionLink =" + link;
			Logger.traceCall();
			AppsPlayUtil.openUrl(this, link);
		}
	}

	/**
	 * Fills group B's slots in the reverse order of setScrollTitlesA: slot 0 the next page's
	 * title, slot 1 the current one in white, slot 2 the previous one, neighbours in the dimmer
	 * colour. Unused slots get type 0, which keeps them visible with empty text; for page 0 the
	 * slots read event, today, blank, blank.
	 */
	void setScrollTitlesB(int page) {
		switch (page) {
		case 0:
			bindTitleView(scrollTitlesB[0], 1, titleStringIds[page + 1], getResources().getColor(R.color.color_afbdd6));
			bindTitleView(scrollTitlesB[1], 1, titleStringIds[page], getResources().getColor(R.color.color_ffffff));
			bindTitleView(scrollTitlesB[2], 0, 0, 0);
			bindTitleView(scrollTitlesB[3], 0, 0, 0);
			break;
		case 1:
			bindTitleView(scrollTitlesB[0], 0, 0, 0);
			bindTitleView(scrollTitlesB[1], 1, titleStringIds[page], getResources().getColor(R.color.color_ffffff));
			bindTitleView(scrollTitlesB[2], 1, titleStringIds[page - 1], getResources().getColor(R.color.color_afbdd6));
			if (page - 2 > 0) {
				bindTitleView(scrollTitlesB[3], 1, titleStringIds[page - 2], getResources().getColor(R.color.color_afbdd6));
			} else {
				bindTitleView(scrollTitlesB[3], 0, 0, 0);
			}
			break;
		default:
			bindTitleView(scrollTitlesB[0], 1, titleStringIds[page + 1], getResources().getColor(R.color.color_afbdd6));
			bindTitleView(scrollTitlesB[1], 1, titleStringIds[page], getResources().getColor(R.color.color_ffffff));
			bindTitleView(scrollTitlesB[2], 1, titleStringIds[page - 1], getResources().getColor(R.color.color_afbdd6));
			if (page - 2 > 0) {
				bindTitleView(scrollTitlesB[3], 1, titleStringIds[page - 2], getResources().getColor(R.color.color_afbdd6));
			} else {
				bindTitleView(scrollTitlesB[3], 0, 0, 0);
			}
			break;
		}
	}

	/**
	 * Fills group A's slots in page order: slot 0 the previous title, slot 1 the current one in
	 * white, slot 2 the next one. For page 0 that gives blank, today, event, blank; for page 1
	 * today, event, blank, blank.
	 */
	void setScrollTitlesA(int page) {
		switch (page) {
		case 0:
			bindTitleView(scrollTitlesA[0], 0, 0, 0);
			bindTitleView(scrollTitlesA[1], 1, titleStringIds[page], getResources().getColor(R.color.color_ffffff));
			bindTitleView(scrollTitlesA[2], 1, titleStringIds[page + 1], getResources().getColor(R.color.color_afbdd6));
			if (page + 2 < 2) {
				bindTitleView(scrollTitlesA[3], 1, titleStringIds[page + 2], getResources().getColor(R.color.color_afbdd6));
			} else {
				bindTitleView(scrollTitlesA[3], 0, 0, 0);
			}
			break;
		case 1:
			bindTitleView(scrollTitlesA[0], 1, titleStringIds[page - 1], getResources().getColor(R.color.color_afbdd6));
			bindTitleView(scrollTitlesA[1], 1, titleStringIds[page], getResources().getColor(R.color.color_ffffff));
			bindTitleView(scrollTitlesA[2], 0, 0, 0);
			bindTitleView(scrollTitlesA[3], 0, 0, 0);
			break;
		default:
			bindTitleView(scrollTitlesA[0], 1, titleStringIds[page - 1], 0);
			bindTitleView(scrollTitlesA[1], 1, titleStringIds[page], getResources().getColor(R.color.color_ffffff));
			bindTitleView(scrollTitlesA[2], 1, titleStringIds[page + 1], getResources().getColor(R.color.color_afbdd6));
			if (page + 2 < 2) {
				bindTitleView(scrollTitlesA[3], 1, titleStringIds[page + 2], getResources().getColor(R.color.color_afbdd6));
			} else {
				bindTitleView(scrollTitlesA[3], 0, 0, 0);
			}
			break;
		}
	}

	// arrows are hidden at the first and last page
	void refreshPageTitle() {
		// On page 0 only the right arrow shows, on page 1 only the left.
		if (currentPage != 0) {
			arrowLeft.setVisibility(View.VISIBLE);
		} else {
			arrowLeft.setVisibility(View.GONE);
		}
		if (currentPage != 1) {
			arrowRight.setVisibility(View.VISIBLE);
		} else {
			arrowRight.setVisibility(View.GONE);
		}
		// Returns from the scrolling titles to the fixed title views: fixed views shown, all
		// scroll groups hidden, then the titles rebound for currentPage.
		setTitleVisibility(View.VISIBLE);
		hideScrollViews();
		setPageTitle(currentPage);
	}

	int getTitleCenterVisibility() {
		return titleCenterView.getVisibility();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityId = 1;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommendactivity_main);

		// getExtras() must not be null here; a missing key reads as false, so an intent without
		// either flag skips the overlay entirely.
		Bundle bundle = getIntent().getExtras();
		
		showSpecialEvent = bundle.getBoolean("SpecialEvent");
	
		showRegisteEvent =bundle.getBoolean("RegisteEvent"); 

		String specialLog = "[registe event] m_bWebViewShow : "+showSpecialEvent;
		Logger.traceCall();
		String registeLog = "[registe event] m_bRegisteWebViewShow : "+showRegisteEvent;
		Logger.traceCall();


		// main action for showing special event 
		if (showSpecialEvent || showRegisteEvent)  
		{
			// Counting starts again at 0 for the pair of images requested below.
			loadedImageCount = 0;
			// The sign-up event wins when both flags are set; order 0 fetches the image for the
			// TabIndicator and order 1 the image for the overlay view.
			if(  showRegisteEvent)
			{ 

				requestImage(registeImageUrl, 0);
				requestImage(registeWebUrl, 1);
			}
			else{

				requestImage(specialImageUrl, 0);
				requestImage(specialWebUrl, 1);
			}


			RelativeLayout specialEventLayout = (RelativeLayout) findViewById(R.id.RecommendSpecialEventLayout);
			specialEventLayout.setVisibility(View.VISIBLE);

			ExRecommendImageView specialWebView = (ExRecommendImageView)findViewById(R.id.RecommendSpecialWebView);
			specialWebView.setOnClickListener(new RecommendLoginClickListener(this));

			TextView specialCloseBtn = (TextView) findViewById(R.id.RecommendSpecialCloseButton);
			specialCloseBtn.setOnClickListener(closeClickListener);

			RelativeLayout specialCheckLayout = (RelativeLayout) findViewById(R.id.RecommendSpecialCheckLayout);
			specialCheckLayout.setOnClickListener(checkClickListener);

			checkImage = (ImageView) findViewById(R.id.RecommendSpecialCheckImage);
		}

		// Pages are built before the lookups of pageViews later in onCreate and in onResume.
		createPageViews(); 

		viewPager = (ExViewPager) findViewById(R.id.viewFlipper); 
		viewPager.setPagerListener(pageChangeListener); 
		viewPager.setPagerAdapter( new RecommendPagerAdapter(this) ); 

		arrowLeft = (ImageView) findViewById(R.id.recommendArrowLeft);
		arrowRight = (ImageView) findViewById(R.id.recommendArrowRight);
		titleLeftView = findViewById(R.id.recommendTitleLeft);
		titleCenterView = findViewById(R.id.recommendTitleCenter);
		titleRightView = findViewById(R.id.recommendTitleRight);

		titleLeftView.setOnClickListener(titleClickListener);
		// Each title view carries its position as a string tag, and all three share
		// titleClickListener.
		titleLeftView.setTag("0");
		titleCenterView.setOnClickListener(titleClickListener);
		titleCenterView.setTag("1");
		titleRightView.setOnClickListener(titleClickListener);
		titleRightView.setTag("2");

		// scroll controller group 
		scrollGroupA = new HorizontalScrollView[2]; 
		scrollGroupA[0] = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		scrollGroupA[1] = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
		scrollGroupB = new HorizontalScrollView[2]; 
		scrollGroupB[0] = (HorizontalScrollView) findViewById(R.id.horizontalScrollView3);
		scrollGroupB[1] = (HorizontalScrollView) findViewById(R.id.horizontalScrollView4);
		scrollGroupA[0].setFadingEdgeLength(0);
		scrollGroupA[1].setFadingEdgeLength(0);
		scrollGroupB[0].setFadingEdgeLength(0);
		scrollGroupB[1].setFadingEdgeLength(0);
		// Scroll groups start hidden, so only the fixed title views show at first.
		hideScrollViews(); 
		scrollTitlesA = new View[4]; 
		scrollTitlesA[0] = scrollGroupA[0].findViewById(R.id.scrollTitle01); 
		scrollTitlesA[1] = scrollGroupA[0].findViewById(R.id.scrollTitle02); 
		scrollTitlesA[2] = scrollGroupA[1].findViewById(R.id.scrollTitle01); 
		scrollTitlesA[3] = scrollGroupA[1].findViewById(R.id.scrollTitle02); 
		scrollTitlesB = new View[4]; 
		scrollTitlesB[0] = scrollGroupB[0].findViewById(R.id.scrollTitle01); 
		scrollTitlesB[1] = scrollGroupB[0].findViewById(R.id.scrollTitle02); 
		scrollTitlesB[2] = scrollGroupB[1].findViewById(R.id.scrollTitle01); 
		scrollTitlesB[3] = scrollGroupB[1].findViewById(R.id.scrollTitle02); 

		titleStringIds = new int[2]; 
		titleStringIds[0] = R.string.recommend_today; 
		titleStringIds[1] = R.string.recommend_event; 

		setPageTitle(currentPage); 


		IntentFilter filters = new IntentFilter();
		filters.addAction("com.almero.app.appsplay.APPSPLAY_LOGIN_SUCCESS");
		// Registered here and unregistered in onDestroy; the broadcast is handled by
		// loginReceiver.
		registerReceiver(loginReceiver, filters);

		((RecommendView)pageViews.get(currentPage)).loadIfEmpty(currentPage); 


		// The rear callback is attached only on models accepted by PhoneModel.isLevelSeven; after
		// it, only the starting page's view has been asked to load.
		if ( PhoneModel.isLevelSeven(android.os.Build.MODEL) )
		{
			// add rear callback 
			RearWindow.setRearCallback(getWindow(), new RecommendGestureListener(this) );
		}

	}

	@Override
	public void onResume()
	{
		// Every resume, not just the first, asks the current page's view to send its image URLs.
		super.onResume(); 
		((RecommendView)pageViews.get(currentPage)).sendImageUrls();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Unregistering runs in a try so that a failure is only logged and super.onDestroy still
		// runs.
		try {
			if(loginReceiver != null) {
				unregisterReceiver(loginReceiver);
			}
		} catch (Exception e) {
			String msg = "Exception : " + e;
			Logger.traceMark();
		}
		super.onDestroy();
	}
	final void createPageViews() {

		// Clearing first leaves exactly keys 0 and 1, each RecommendView built with its own page
		// index.
		pageViews.clear(); 
		pageViews.put(0, new RecommendView(this, 0)); 
		pageViews.put(1, new RecommendView(this, 1)); 

	}
 
	private static void bindTitleView(View dstView, int viewType, int strid, int color) {
		// A font size of -1 keeps the view's current text size.
		bindTitleViewWithSize(dstView, viewType, strid, color, -1); 
	}

	// viewType 1 shows text, 2 shows an image, anything else an empty text
	private static void bindTitleViewWithSize(View dstView, int viewType, int strid, int color, int fontsize) {
		// strid is a string id for type 1 and a drawable id for type 2; type 0 and other values
		// keep the view visible with empty text, which is how unused title slots are blanked. A
		// null view is left untouched.
		if (dstView == null) {
			// Error case : dstView is null
			return;
		}
		dstView.setVisibility(View.VISIBLE);

		// find views
		TextView _text = (TextView) dstView.findViewById(R.id.textView1);
		// A view lacking either child is hidden rather than half-bound.
		ImageView _image = (ImageView) dstView.findViewById(R.id.imageView1);

		if (_text == null || _image == null) {
			// Error case : some views are missing
			dstView.setVisibility(View.GONE);
			return;
		}

			// set display type
			switch (viewType) {
			case 1:
				_image.setVisibility(View.GONE);
				_text.setVisibility(View.VISIBLE);
				_text.setText(strid);
				_text.setTextColor(color);
				break;
			case 2:
				_text.setVisibility(View.GONE);
				_image.setVisibility(View.VISIBLE);
				_image.setBackgroundResource(strid);
				break;

			default: // ERROR CASE - unknown type
				_image.setVisibility(View.GONE);
				_text.setVisibility(View.VISIBLE);
				_text.setText("");
				break;
			}


			// The size is in dip; setPageTitle passes 18 for the centre title.
			if (fontsize != -1)
				_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontsize); 
	}
	
	void setTitleVisibility(int visibility) {
		titleLeftView.setVisibility(visibility);
		titleCenterView.setVisibility(visibility);
		titleRightView.setVisibility(visibility);
	}
	
	final void hideScrollViews() {
		// INVISIBLE rather than GONE, so the groups keep their layout space while hidden.
		scrollGroupA[0].setVisibility(View.INVISIBLE); 
		scrollGroupA[1].setVisibility(View.INVISIBLE); 
		scrollGroupB[0].setVisibility(View.INVISIBLE); 
		scrollGroupB[1].setVisibility(View.INVISIBLE); 

	}

	/**
	 * Binds the three fixed title views: the centre gets the current title in white at 18 dip,
	 * left the previous and right the next title in the dimmer colour, and a side without a
	 * neighbour is blanked. Page 0 gives blank, today, event; page 1 gives today, event, blank.
	 */
	void setPageTitle(int page) 
	{ 
		String msg = "setPageTitle=" + page;
		Logger.traceCall();

		switch (page) {
		case 0:
			bindTitleView(titleLeftView, 0, 0, 0);
			bindTitleViewWithSize(titleCenterView, 1, titleStringIds[page], getResources().getColor(R.color.color_ffffff), 18);
			bindTitleView(titleRightView, 1, titleStringIds[page + 1], getResources().getColor(R.color.color_afbdd6));
			break;
		case 1:
			bindTitleView(titleLeftView, 1, titleStringIds[page - 1], getResources().getColor(R.color.color_afbdd6));
			bindTitleViewWithSize(titleCenterView, 1, titleStringIds[page], getResources().getColor(R.color.color_ffffff), 18);
			bindTitleView(titleRightView, 0, 0, 0);
			break;
		default:
			bindTitleView(titleLeftView, 1, titleStringIds[page - 1], getResources().getColor(R.color.color_afbdd6));
			bindTitleViewWithSize(titleCenterView, 1, titleStringIds[page], getResources().getColor(R.color.color_ffffff), 18);
			bindTitleView(titleRightView, 1, titleStringIds[page + 1], getResources().getColor(R.color.color_afbdd6));
			break;
		}
	}
 
	/**
	 * firstId carries the order (0 or 1); onRequestPrepared applies an image only when both its
	 * URL and this order match a stored event URL.
	 */
	void requestImage(String imageUrl, int order)
	{
		TransferRecord rdata = new TransferRecord();
		rdata.info.state = ApiEndpoint.API_REQUEST_IMAGE;
		rdata.info.url = imageUrl;
		rdata.info.firstId = order;
		requestData(rdata); 
	}


	/**
	 * Must run before the activity starts with an event flag, because onCreate requests images
	 * from these URLs; the values stay in static fields until the next call.
	 */
	public static void setEventData(Handler resultHandler, String specialImageUrl, String eventLinkUrl, String specialWebUrl, String specialLinkUrl
			, String registeImageUrl, String registeWebUrl, String registeLinkUrl)
	{
		RecommendActivity.resultHandler = resultHandler;
		RecommendActivity.eventLinkUrl = eventLinkUrl;
		RecommendActivity.specialImageUrl = specialImageUrl;
		RecommendActivity.specialWebUrl = specialWebUrl;
		RecommendActivity.specialLinkUrl = specialLinkUrl;
		RecommendActivity.registeImageUrl = registeImageUrl;
		RecommendActivity.registeWebUrl = registeWebUrl;
		RecommendActivity.registeLinkUrl = registeLinkUrl;
	}


	/**
	 * Receives the order-0 event image; while no callback is set, that image is neither applied
	 * nor counted.
	 */
	public static void setImageCallback(TabIndicator callback)
	{
		imageCallback = callback;
	}


	public static void refreshImageCallback()
	{
		// Requires setImageCallback to have run first; with no callback set this throws
		// NullPointerException.
		imageCallback.clearEventImage();
	}

	@Override
	public final void onRequestPrepared(TransferRecord rdata) {

		if(rdata.info.state == ApiEndpoint.API_REQUEST_IMAGE)
		{
			RecommendView v = (RecommendView)pageViews.get(currentPage); 
			int page = currentPage;

			// Every image response refreshes the current page's view before the event checks,
			// whether or not the image matches an event URL; here stats.error holds the Bitmap.
			v.refresh();
			// set special image to ads category frame 
			if(specialImageUrl != null && specialImageUrl.equals(rdata.info.url) && rdata.info.firstId == 0) {
				if(imageCallback != null) {
					imageCallback.setEventImage((Bitmap)rdata.stats.error);

					// Only images that reached their target are counted; once the count passes 1
					// the handler gets message 0 with false.
					++loadedImageCount;
					if(loadedImageCount > 1) {
						resultHandler.sendMessage(resultHandler.obtainMessage(0, Boolean.valueOf(false)));
					}
				}
			} else if(specialWebUrl != null && specialWebUrl.equals(rdata.info.url) && rdata.info.firstId == 1) {
				ExRecommendImageView img = (ExRecommendImageView) findViewById(R.id.RecommendSpecialWebView);
				img.setImageBitmap((Bitmap) rdata.stats.error);

				++loadedImageCount;
				if(loadedImageCount > 1) {
					resultHandler.sendMessage(resultHandler.obtainMessage(0, Boolean.valueOf(false)));
				}
			}
			
			 
			// The special and sign-up checks are separate chains, so one response is tested
			// against both pairs of URLs.
			if(registeImageUrl != null && registeImageUrl.equals(rdata.info.url) && rdata.info.firstId == 0) {
				if(imageCallback != null) {
					imageCallback.setEventImage((Bitmap)rdata.stats.error);

					++loadedImageCount;
					if(loadedImageCount > 1) {
						resultHandler.sendMessage(resultHandler.obtainMessage(0, Boolean.valueOf(false)));
					}
				}
			} else if(registeWebUrl != null && registeWebUrl.equals(rdata.info.url) && rdata.info.firstId == 1) {
				ExRecommendImageView img = (ExRecommendImageView) findViewById(R.id.RecommendSpecialWebView);
				img.setImageBitmap((Bitmap) rdata.stats.error);

				++loadedImageCount;
				if(loadedImageCount > 1) {
					resultHandler.sendMessage(resultHandler.obtainMessage(0, Boolean.valueOf(false)));
				}
			}
		}
		else
		{
			try  
			{

				// For data endpoints stats.error holds the JSON body; a null body is skipped
				// without any message.
				JSONObject jobj = (JSONObject)rdata.stats.error;

				if (jobj != null)
				{
					// The response is applied to the page whose endpoint requested it, even when
					// another page is current on arrival.
					int page = rdata.info.state == ApiEndpoint.API_RECOMMEND_EVENT ? 1 : rdata.info.state == ApiEndpoint.API_RECOMMEND_TODAY ? 0 : currentPage; 

					((RecommendView)pageViews.get(page)).setProgressVisible(false); 

					// The target page's progress indicator was hidden just above; a page other
					// than 0 or 1 gets no data.
					switch (page)
					{
					case 0:
						((RecommendView)pageViews.get(page)).setData(0, jobj);
						break;
					case 1:
						((RecommendView)pageViews.get(page)).setData(1, jobj); 
						break;
					}
				} 
			}
			catch (Exception e)
			{
				// A parse or cast failure takes the same path as a request error, which for a data
				// request cancels pending requests and closes the screen.
				onErrorWithRequest(e, rdata);
			} 

		} 



		return; 
	}

	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord rdata) {

		// UploadException failures are ignored entirely.
		if(e instanceof UploadException) 
		{ 
			return; 
		}

		if(rdata.info.state != ApiEndpoint.API_REQUEST_IMAGE)
		{
			// Requests registered with this activity's response handler are cancelled before the
			// screen closes.
			RequestDirector.cancelRequests( getResponseHandler() );  
			finish();  
		}
		else 
		{
			// A failed event image reports false to resultHandler, when one is set, instead of
			// closing the screen.
			if(resultHandler != null)
				resultHandler.sendMessage(resultHandler.obtainMessage(0, Boolean.valueOf(false)));
		}
	}
	@Override
	public final void onErrorRetry(Exception e, int event) {
	}
	@Override
	public final void onRequestResult(int protocolErrorCode, TransferRecord rdata) {

		// Unlike onErrorWithRequest, pending requests are not cancelled before closing.
		if(rdata.info.state != ApiEndpoint.API_REQUEST_IMAGE) 
		{
			finish();
		} 
		else 
		{
			// Image failures report false here just as in onErrorWithRequest.
			if(resultHandler != null)
				resultHandler.sendMessage(resultHandler.obtainMessage(0, Boolean.valueOf(false)));
		}
		return;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clear menu for new menu of this module.
		menu.clear();
		menu.findItem(-12345);
		// Each item's id also serves as its order and they are added in ascending order, so
		// getItem(i) below returns the item added with id i.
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

	/**
	 * After a login the sign-up event is over: the overlay now belongs to the special event (or is
	 * gone), so its click, checkbox and later login broadcasts follow the special event.
	 */
	final void onLoginEventUpdated()
	{
		showRegisteEvent = false;
	}

	public final void refreshPager()
	{
		viewPager.refreshPages(); 
	}


}
