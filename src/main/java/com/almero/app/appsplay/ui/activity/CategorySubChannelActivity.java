/*
 * Shows one app category as a web page inside a title bar, with a row of channel buttons below it.
 * onCreate reads the category extras, builds the views and calls loadContent. loadContent either
 * logs in first, loads the category URL directly, or asks the server about the category's
 * companion app. The reply reaches onRequestPrepared, which compares installed and server version
 * codes and then opens the page or offers a download. Request and page-load failures show a toast
 * and leave the screen while currentPage is still empty. The destroyed flag keeps late callbacks
 * away from the web view after onDestroy.
 */
package com.almero.app.appsplay.ui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.HorizontalScroller;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.view.CategorySubChannelWebView;
import com.almero.app.appsplay.ui.view.OnTitleItemClickListener;
import com.almero.app.appsplay.ui.view.RecommendViewCallback;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

/**
 * Registers itself with setOnWebViewResultListener, so the RecommendViewCallback methods
 * (onLinkClick, onSelect, onLoadError, onEnd) receive page events from the web view.
 */
public class CategorySubChannelActivity extends BaseActivity implements RecommendViewCallback {

    public CategorySubChannelWebView webView;
	private LinearLayout progressLayout;
    private Context context;
    private JSONObject categoryInfo;
    ProgressDialog progressDialog;
    private BroadcastReceiver statusReceiver;

    /**
     * Static, so it is shared by every instance; onNewIntent builds a fresh filter each time it
     * runs.
     */
    private static IntentFilter statusFilter;


    // Shows the install progress dialog and requests the download of the channel app
    void startChannelAppDownload(String cid, String packageName) {
        Logger.traceCall();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.mango_install_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();
        downloadItem.setPackageName(packageName);
        downloadItem.setContentId(cid);
        downloadItem.setContentType("APP");
        if (categoryNid.equals("71000000")) {
            downloadItem.setCategoryId("71000000");
        }
        TransferRecord record = new TransferRecord();
        record.info.state = ApiEndpoint.API_DOWNLOAD_CHANNEL_APP;
        record.info.params.put("cid", cid);
        record.info.result = downloadItem;
        record.info.handler = getResponseHandler();
        PartList task = new PartList();
        task.addPart(record);
        task.singlePart = true;
        task.key = cid;
        task.cancellable = true;
        RequestDirector.dispatch(task);
        Logger.traceCall();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the base class's onCreate already sees 2.
        activityId = 2;
        super.onCreate(savedInstanceState);

    	context = this;
    	// The layout is tried up to three times; if every attempt throws, all non-root activities
    	// are finished and onCreate returns with no views set up.
    	try {
	        setContentView(R.layout.subchannelcategoryactivity_main);
    	} catch (Exception e) {
    		e.printStackTrace();
    		try {
    			setContentView(R.layout.subchannelcategoryactivity_main);
    		} catch (Exception ex) {
    			ex.printStackTrace();
    			try {
    				setContentView(R.layout.subchannelcategoryactivity_main);
    			} catch (Exception exc) {
    				exc.printStackTrace();
    				ActivityStackManager.getInstance().finishNonRootActivities();
    				return;
    			}
    		}
    	}

    	final Intent intent = getIntent();

    	categoryTitle = intent.getStringExtra("CATEGORY_TITLE");
    	// CATEGORY_NID must be present: equals is called on it here, in loadContent, in
    	// onRequestPrepared and in setupChannelButtons.
    	categoryNid = intent.getStringExtra("CATEGORY_NID");
    	categoryUrl = intent.getStringExtra("CATEGORY_URL");

    	String logMessage = "CategorySubChannelActivity, onCreate Title : " + categoryTitle + ", nid : " + categoryNid + ", url : " + categoryUrl;
    	Logger.traceCall();

    	// The title bar gets two tabs: the category-menu label, then this category's own title.
    	ArrayList<String> tabTitle = new ArrayList<String>();
        tabTitle.add(getResources().getString(R.string.main_menu_category));
        tabTitle.add(categoryTitle);
        TitleBarView titleBar = new TitleBarView(this,tabTitle, titleClickListener, 0);
        LinearLayout layout=(LinearLayout)findViewById(R.id.toptitle_view2);

        layout.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        destroyed = false;
        this.webView = (CategorySubChannelWebView) findViewById(R.id.channelWebVeiw);
        if(categoryNid.equals("71000000"))
            webView.setBackgroundColor(Color.parseColor("#EBEAE3"));
        else
            webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        webView.setVisibility(View.VISIBLE);

        // Page scripts reach CategorySubChannelAndroidHandler under the JavaScript name "hybrid".
        webView.addJavascriptInterface(new CategorySubChannelAndroidHandler(this), "hybrid");
        webViewLayout = (LinearLayout) findViewById(R.id.chnnaelWebViewLayout);
        progressLayout = (LinearLayout) findViewById(R.id.main_progress_layout2);
        // The progress layout stays visible until one of the loading paths hides it.
        if (progressLayout != null) {
        	progressLayout.setVisibility(View.VISIBLE);
        }

        moveLayout = (LinearLayout) findViewById(R.id.moveLinearLayout2);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLinearLayout2);
        homeLayout = (LinearLayout) findViewById(R.id.categoryHome);

        // The scroller gets loaderHandler and the two layouts; onDestroy stops it.
        layoutHelper = new HorizontalScroller(loaderHandler, moveLayout, bottomLayout);

        setupChannelButtons();

        loadContent();
        // Calling onNewIntent here registers the install-status receiver on first creation, not
        // only when a later intent arrives.
        onNewIntent(getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
    	Logger.traceEntry();
    	// Order matters: the scroller stops and destroyed is set before the web view is destroyed
    	// and nulled. Callbacks check destroyed or null first, so they skip the view once it is
    	// gone.
    	layoutHelper.stop();
        destroyed = true;
        if (webView != null) {
            webView.clearCache(true);

            webView.destroy();
            webView = null;

        }

        unregisterStatusReceiver();

        super.onDestroy();
    }

    /**
     * Three branches. A logged-out user triggers API_VIRTUAL_LOGIN, whose success calls this
     * method again. Category 73000000 loads categoryUrl at once. Category 71000000 first asks for
     * the app's details with cate=71. For any other nid nothing is requested and the progress
     * layout stays visible.
     */
    private void loadContent() {


        if (!AppsPlayUtil.isLoggedIn()) {
            TransferRecord record = new TransferRecord();
            record.info.state = ApiEndpoint.API_VIRTUAL_LOGIN;
            record.info.handler = getResponseHandler();
            PartList task = new PartList();
            task.addPart(record);
            RequestDirector.dispatch(task);
        }
        else if(categoryNid.equals("73000000")){
        	if (webView != null && !destroyed) {
        		if (progressLayout != null) {
    	            progressLayout.setVisibility(View.GONE);
        		}

                // Null post data means a plain GET load of the URL.
                webView.initWebView(categoryUrl, null);
                webView.setOnWebViewResultListener(this);
            }
        }
        else if(categoryNid.equals("71000000")){
        	TransferRecord record = new TransferRecord();
            record.info.state = ApiEndpoint.API_GET_CHANNEL_APP_CID;
            record.info.handler = getResponseHandler();
            record.info.params.put("cate", "71");
            PartList task = new PartList();
            task.addPart(record);
    		RequestDirector.dispatch(task);

        }


    }

    @Override
    protected final void onRequestPrepared(TransferRecord record) {

    	// Replies that arrive while the activity is finishing are ignored.
    	if (isFinishing()) {
    		return;
    	}

            switch ((ApiEndpoint) record.info.state) {
                case API_GET_CHANNEL_APP_CID:{
                    // The reply JSON is read from record.stats.error. The first entry of its
                    // cate_list array supplies PACKAGE_NAME, CID and VER_CODE.
                    final JSONObject data = (JSONObject) record.stats.error;
                    try {
                         categoryInfo  = (data.getJSONArray("cate_list")).getJSONObject(0);
                        Object packName = categoryInfo.get("PACKAGE_NAME");


                        String logMessage = "CategorySubChannelActivity, ChannelApp, packName : " + categoryInfo.get("PACKAGE_NAME")+ ", cid : "+categoryInfo.get("CID");
                        Logger.traceCall();
                        // forceDown decides between the download dialog and the page. Example:
                        // installed versionCode 5 against VER_CODE 7 gives 5 >= 7 false, so
                        // forceDown becomes true. When the package is absent in category 71000000,
                        // a second fixed package being installed avoids the download.
                        boolean forceDown = false;
                        if(NetworkHelper.isPackageInstalled(packName.toString())){
                            String versionMessage = "CategorySubChannelActivity, ChannelApp curVersion :"+ NetworkHelper.getPackageVersionCode(packName.toString()) + ", serverVersion : "+Integer.parseInt(categoryInfo.get("VER_CODE").toString());
                            Logger.traceCall();
                            if(NetworkHelper.getPackageVersionCode(packName.toString()) >= Integer.parseInt(categoryInfo.get("VER_CODE").toString()))
                            {}
                            else{
                                forceDown = true;
                            }
                        }else{
                            if(categoryNid.equals("71000000")){
                                if(NetworkHelper.isPackageInstalled("com.ebizapp.mangoplayer.cns")){
                                }
                                else forceDown = true;
                            }
                            else forceDown = true;
                        }

                        // OK hands cid and package to SubChannelDialogConfirmListener; Cancel goes
                        // to SubChannelDismissListener.
                        if(forceDown){
                        	if (progressLayout != null) {
    	                        progressLayout.setVisibility(View.GONE);
                        	}
                        	String cid = categoryInfo.get("CID").toString();
                        	String packageName = categoryInfo.get("PACKAGE_NAME").toString();

                            ConfirmDialog aDialog = new ConfirmDialog(context, dialogList);
                            aDialog.setTitle(getString(R.string.error_title_noti));
                            aDialog.setMessage(getString(R.string.mango_download_msg));
                            aDialog.setPositiveButton(context.getString(R.string.common_button_ok), new SubChannelDialogConfirmListener(this, cid, packageName));
                            aDialog.setNegativeButton(context.getString(R.string.common_button_cancel), new SubChannelDismissListener(this));
                            aDialog.showDialog();
                        }else{

                        	if (webView != null && !destroyed) {
	                            if (categoryNid.equals("71000000")) {
	                            	// The user id and device id are joined as form fields and sent
	                            	// as the UTF-8 POST body of the first load. Other categories
	                            	// load without a body.
	                            	postData = "almero_id=" + MemberPrefs.getInstance().getUserId() + "&deviceid=" + AppsPlayUtil.getDeviceId();
	                                String postMessage = "CategorySubChannelActivity, postData : " + postData;
	                                Logger.traceCall();
	                                webView.initWebView(categoryUrl, EncodingUtils.getBytes(postData, "UTF-8"));
	                            }
	                            else {
	                                webView.initWebView(categoryUrl, null);
	                            }
                                webView.setOnWebViewResultListener(this);
                                if (progressLayout != null) {
                                    progressLayout.setVisibility(View.GONE);
                                }
	                        }
                        }
                    } catch (Exception e) {
                        Logger.traceCall();
                    }
                     break;
                }
                case API_VIRTUAL_LOGIN: {
                    Logger.traceCall();
                     // Reruns loadContent, which takes a category branch once
                     // AppsPlayUtil.isLoggedIn reports true.
                     loadContent();
                    break;
                }
                default:
                    break;

            }
            String responseMessage = "CategorySubActivity, response api : "+ (ApiEndpoint) record.info.state;
            Logger.traceCall();

    }

    private void setupChannelButtons() {
    	// Sized for 14 buttons, so getCategoryCount must not exceed 14. Button ids are found by
    	// adding i to R.id.subChannel70, so the generated ids must be consecutive in category
    	// order.
    	channelButtons = new LinearLayout[14];
        homeLayout.setOnClickListener(new SubChannelRefreshClickListener(this));
        for (int i = 0; i < AppsPlayUtil.getCategoryCount(); i++) {
            channelButtons[i] = (LinearLayout) findViewById(R.id.subChannel70 + i);
            if (channelButtons[i] != null) {
                channelButtons[i].setVisibility(View.VISIBLE);
                channelButtons[i].setOnClickListener(channelClickListener);
                ImageView imälogo = (ImageView) channelButtons[i].findViewById(R.id.iconImageView);
                imälogo.setImageResource(AppConfig.CategoryList.get(i).getSelectedIconRes());
                ImageView texttitle = (ImageView)channelButtons[i].findViewById(R.id.nameImageView);
                ImageView texttitle1 = (ImageView)channelButtons[i].findViewById(R.id.nameHorizonImageView);
                TextView text = (TextView) channelButtons[i].findViewById(R.id.nameTextView);
                text.setText(getResources().getString(AppConfig.CategoryList.get(i).getNameRes()));
                // Category 70000000 shows the vertical name image and 80000000 the horizontal one;
                // others show neither.
                if(AppConfig.CategoryList.get(i).getCategoryId().equals("70000000"))
                    texttitle.setVisibility(View.VISIBLE);
                else if(AppConfig.CategoryList.get(i).getCategoryId().equals("80000000"))
                    texttitle1.setVisibility(View.VISIBLE);
                // The button matching this screen's category is marked selected, ignoring case.
                if (categoryNid.equalsIgnoreCase(AppConfig.CategoryList.get(i).getCategoryId())) {
                    channelButtons[i].setSelected(true);
                }

            }
        }

    }

    @Override
    public final void onErrorWithRequest(Exception networkError, final TransferRecord record) {
    	String logMessage = "CategorySubChannelActivity, onNetworkException, currentPage : " + currentPage;
    	Logger.traceCall();

    	if (networkError instanceof UploadException) {
    		Logger.traceCall();
    		exitToHome();
    	}
    	else {
    		switch((ApiEndpoint)record.info.state){
                case API_VIRTUAL_LOGIN:
                	Logger.traceCall();
                	exitToHome();
                	break;
                default:
                	Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
                	// currentPage stays "" until onLinkClick first records a URL, so an empty
                	// value means nothing has loaded.
                	if (currentPage.equals("")) {
                		destroyed = true;
                		exitToHome();
                    }
	        }
    	}
    }


    private View.OnClickListener channelClickListener = new SubChannelItemClickListener(this);

    Handler exitHandler = new SubChannelToggleHandler(this);

    final Handler mainHandler = new Handler();
   
	@Override
	public final void onErrorRetry(Exception arg0, int arg1) {
	}

	@Override
	public final void onRequestResult(int errorNo, final TransferRecord record) {
		String logMessage = "CategorySubChannelActivity, onNetworkError, currentPage : " + currentPage;
		Logger.traceCall();
		switch((ApiEndpoint)record.info.state){
	        case API_VIRTUAL_LOGIN:
	        	destroyed = true;
	        	exitToHome();
	        	break;
	        default:
	        	Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
	        	if (currentPage.equals("")) {
                    destroyed = true;
                    exitToHome();
                }
		}

    }


	@Override
    public boolean onCreateOptionsMenu(Menu aMenu) {
        aMenu.clear();
        aMenu.findItem(-12345);
	        aMenu.add(0, 0, 0, getString(R.string.option_menu_my_page));
        
        aMenu.add(0, 4, 4, getString(R.string.option_menu_setting));

        aMenu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
        aMenu.getItem(1).setIcon(R.drawable.dialogicon_05setting);
        return super.onCreateOptionsMenu(aMenu);
    }
	@Override
	public final void onLinkClick(String url) {
        if(url != null){
            String logMessage = "onPageLoadStarted, url : " + url;
            Logger.traceEntry();
            currentPage = url;
            if(url.contains("mango") && (url.contains("mobx") || url.contains("order.html"))){
                mobileOrderPage = true;
            }
            else if (url.equals("http://mangochannel.com/mango_mobile/main.html") || url.equals("http://www.mangochannel.com/mango_mobile/almero_main.html")) {
                webView.clearHistory();
                categoryUrl = "";
            }
        }
    }

	@Override
	public final void onSelect(String type) {
        // Any non-null type makes the web view focusable.
        if(type != null){

            webView.setFocusable(true);
        }
    }

    @Override
    public final void onLoadError() {
    	Logger.traceCall();
    	Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
    	// A load error only closes the screen when no page was ever recorded.
    	if (currentPage.equals("")) {
            destroyed = true;
            exitToHome();
        }
    }


	@Override
	public final void onEnd() {
		Logger.traceCall();
		Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
		if (currentPage.equals("")) {
	        destroyed = true;
	        exitToHome();
	    }
	}

	/**
	 * Yes passes cid and pkg to SubChannelRetryDialogListener; No goes to
	 * DismissAndRefreshListener.
	 */
	protected final void showMobileNetworkDialog(String cid, String pkg) {
		ConfirmDialog aDialog = new ConfirmDialog(context, dialogList);
        aDialog.setTitle(getString(R.string.error_title_noti));
        aDialog.setMessage(getString(R.string.mobile_network_download_msg));
        aDialog.setPositiveButton(context.getString(R.string.common_yes), new SubChannelRetryDialogListener(this,cid, pkg));
        aDialog.setNegativeButton(context.getString(R.string.common_no), new DismissAndRefreshListener(this));
        aDialog.showDialog();
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                String logMessage = "[onKeyUp]jdoe:keycode=" + keyCode + ", event=" + event + ", currentpage : " + currentPage;
                Logger.traceCall();
                if ((event.getFlags() &  KeyEvent.FLAG_CANCELED) == 0 && webView != null && keyCode == KeyEvent.KEYCODE_BACK) {
                    if(mobileOrderPage){
                    	webView.loadUrl("http://mangochannel.com/mango_mobile/main.html");
                    	webView.clearHistory();
                    	mobileOrderPage = false;
                    	return false;
                    }
                    else if(currentPage.equals("http://mangochannel.com/mango_mobile/main.html") || currentPage.equals("http://www.mangochannel.com/mango_mobile/almero_main.html") || currentPage.contains("almero_login") 
                    		|| (currentPage.contains("order_list") && categoryUrl.contains("order_list")) || currentPage.contains("http://m.lotsshop.com/main/main_appsplay.do?partnership=4738123")) {
                        // The first press sets exitPending, posts a message to exitHandler after
                        // 3000 ms and shows a toast. A press while exitPending is still set calls
                        // exitToHome.
                        if(!exitPending){
                            exitPending = !exitPending;
                            exitHandler.sendEmptyMessageDelayed(0, 3000);
                            Toast.makeText(this, R.string.exit_channel, 0).show();
                            return false;
                        }
                        else{
                            exitToHome();
                            return false;
                        }
                    }
                    else
                    { if(this.webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
                        this.webView.goBack();
                        return true;
                    	}
                    }
               }
                break;
        }
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The filter listens for both the installed and the install-error status actions. The old
		// receiver is unregistered first, which also nulls it, so a new receiver is created and
		// registered each time.
		statusFilter =  new IntentFilter("appsplay.intent.Status.MANGO_INSTALLED");
		statusFilter.addAction("appsplay.intent.Status.MANGO_INSTALLED_ERROR");
		unregisterStatusReceiver();

		if(statusReceiver == null){
			statusReceiver  = new CategorySubChannelStatusReceiver(this);
		}
		registerReceiver(statusReceiver, statusFilter);

		super.onNewIntent(intent);
	}

	/**
	 * The exception is only logged; Android throws IllegalArgumentException for a receiver that is
	 * not registered.
	 */
	private void unregisterStatusReceiver() {
		try{
			if(statusReceiver != null){
				unregisterReceiver(statusReceiver);
				statusReceiver = null;
			}
		}catch(Exception e){
			Logger.traceCall();
		}
	}

	final void exitToHome() {
		// For entryType 1 to 10 except 6, every activity is finished; otherwise only this one.
		// Example: entryType 3 closes all activities, while 6 or 0 only finishes this screen.
		if (AppConfig.entryType > 0 && AppConfig.entryType < 11 && AppConfig.entryType != 6) {
			ActivityStackManager.getInstance().finishAllActivities();
		}
		else {
			finish();
		}
	}

	LinearLayout[] channelButtons;

	HorizontalScroller layoutHelper = null;
    private LinearLayout moveLayout = null;
    LinearLayout bottomLayout = null;
    private LinearLayout homeLayout = null;
    boolean initialized = true;
    ContentItem downloadItem = new ContentItem();
    /**
     * Set in onDestroy and on fatal errors; loading paths check it before touching the web view.
     */
    boolean destroyed = false;
    boolean exitPending = false;
    private boolean mobileOrderPage = false;


    String postData = null;
    /**
     * "" means no page reported yet; see onLinkClick.
     */
    String currentPage = "";
    private LinearLayout webViewLayout = null;

	private Handler loaderHandler = new CategorySubChannelActivityHandler(this);

	private OnTitleItemClickListener titleClickListener = new CategorySubChannelMenuListener(this);

	private String categoryTitle;
	/**
	 * Blanked once a main page is reached. The back key then uses it to tell whether the
	 * order-list page was the entry URL.
	 */
	String categoryUrl;
	String categoryNid;
}
