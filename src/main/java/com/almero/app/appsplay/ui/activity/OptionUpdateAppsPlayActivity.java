/*
 * Shows the installed client version and, when the application's update flag is "Y", the newer
 * version and an improvement text, then lets the user request the new client's download. onCreate
 * builds the header and version texts, wires the update button and registers a receiver for ten
 * download and install status actions, which onDestroy unregisters. startClientDownload dispatches
 * one cancellable request through RequestDirector and sets downloadStarted. onKeyUp reads that
 * flag to decide whether Back must be confirmed first. The request callback overrides do nothing
 * in this class.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;

public class OptionUpdateAppsPlayActivity extends BaseActivity{
	
	/**
	 * Set only by startClientDownload; while it is false, Back takes the default handling with no
	 * dialog.
	 */
	boolean downloadStarted = false;
	/**
	 * The same item is the result object of the download request, and its content ID keys the
	 * dispatched PartList.
	 */
	ContentItem downloadItem = new ContentItem();
	
    public void onCreate(Bundle savedInstanceState) {
    	activityId = 7;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.versionactivity_main);
        
        Logger.traceCall();

        //header
        String title = getResources().getString(R.string.versionactivity_header_title_text);
        TitleBarView titleView = new TitleBarView(this,title);
        LinearLayout topTitle = (LinearLayout) this
                .findViewById(R.id.toptitle_view);
        topTitle.addView(titleView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        
        // testServerTag serves as the new version text here, and startClientDownload appends it to
        // the app name.
        String newver = AppsPlayApplication.testServerTag;
        String verStr = AppsPlayUtil.getAppVersionName();
        
		TextView currentText = (TextView) findViewById(R.id.current_version_text);
		TextView lastText = (TextView) findViewById(R.id.latest_version_text);
		currentText.setText(String.format(this.getString(R.string.versionactivity_current_version_text), verStr));
		// The compare ignores case, so "Y" or "y" shows the update and improvement sections; any
		// other value hides both and shows the up-to-date text.
		if(AppsPlayApplication.updateFlag.equalsIgnoreCase("Y")){
			lastText.setText(String.format(this.getString(R.string.versionactivity_latest_version_text), newver));			
			findViewById(R.id.update_version_layout).setVisibility(View.VISIBLE);
			
			findViewById(R.id.versionactivity_improvement).setVisibility(View.VISIBLE);
			TextView impText = (TextView) findViewById(R.id.improvement_text);
			impText.setText(AppsPlayApplication.appId);
		}else{
			lastText.setText(this.getString(R.string.versionactivity_latest_version_text_current));
			findViewById(R.id.update_version_layout).setVisibility(View.GONE);
			findViewById(R.id.versionactivity_improvement).setVisibility(View.GONE);
		}
		
		
		TextView btn = (TextView) findViewById(R.id.update_btn);
		btn.setOnClickListener(new UpdateDownloadClickListener(this));
		
		// The receiver only gets the actions listed here, each named by its DownloadStatus string.
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadStatus.DOWNLOAD_WAIT.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_START.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_PROGRESS.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_VERIFY.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_ERROR.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_PAUSE.toString());
		filter.addAction(DownloadStatus.DOWNLOAD_CANCEL.toString());
		filter.addAction(DownloadStatus.INSTALL_COMPLETE.toString());
		filter.addAction(DownloadStatus.INSTALL_START.toString());
		filter.addAction(DownloadStatus.INSTALL_ERROR.toString());
		// downloadReceiver is a field initialized when the object is built, so it is already set
		// when it is registered here.
		registerReceiver(downloadReceiver, filter);
    }

    // Requests the download of the new client version and shows the downloading state.
    void startClientDownload() {
    	// title and name are the same concatenation, so the item's content name ends up as app
    	// name plus testServerTag.
    	String title = AppsPlayApplication.getAppName() + AppsPlayApplication.testServerTag;
    	String name = AppsPlayApplication.getAppName() + AppsPlayApplication.testServerTag;
    	downloadItem.setContentName(title);
    	downloadItem.setContentName(name);
    	downloadItem.setKindType("APP");
    	String msg = "startClientDownload=" + downloadItem.getContentId() + ";" + AppsPlayApplication.getAppName();
    	Logger.traceCall();

    	TransferRecord data = new TransferRecord();
    	data.info.state = ApiEndpoint.API_CLIENT_DOWNLOAD_REQUEST;
    	data.info.params.put("down_code", AppsPlayApplication.appKey);
    	data.info.result = downloadItem;
    	data.info.handler = getResponseHandler();

    	PartList partList = new PartList();
    	partList.addPart(data);
    	// One part, cancellable, keyed by the item's content ID, which is the same value written
    	// into msg above.
    	partList.singlePart = true;
    	partList.cancellable = true;
    	partList.key = downloadItem.getContentId();
    	RequestDirector.dispatch(partList);
    	Logger.traceCall();

    	// Set after dispatch; from here on Back opens the cancel confirmation.
    	downloadStarted = true;
    	TextView lastText = (TextView) findViewById(R.id.latest_version_text);
    	lastText.setText(String.format(this.getString(R.string.versionactivity_latest_version_download_text),
    			AppsPlayApplication.testServerTag));
    }
    
    @Override
    public final void onErrorWithRequest(Exception e, TransferRecord data) {
        
    }
    
    @Override
    public final void onErrorRetry(Exception e, int errorId) {

    }

    @Override
    public final void onRequestResult(int responseCode, TransferRecord data) {
        
    }
    
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
        	// A key-up flagged as canceled, or Back pressed before any download started, falls
        	// through to the default handling.
        	if(((event.getFlags()&KeyEvent.FLAG_CANCELED) > 0) || !downloadStarted){
        		return super.onKeyUp(keyCode, event);
        	}
    		ConfirmDialog d = new ConfirmDialog(this,dialogList);
			d.setTitle(R.string.versionactivity_update_cancel_title);
			// installFlag "Y" picks the forced-update cancel text; both texts take testServerTag.
			String message = AppsPlayApplication.installFlag.equalsIgnoreCase("Y") ?
					String.format(this.getString(R.string.versionactivity_update_force_cancel_text),
							AppsPlayApplication.testServerTag) :
					String.format(this.getString(R.string.versionactivity_update_cancel_text),
								AppsPlayApplication.testServerTag);
			d.setMessage(message);
			d.setPositiveButton(R.string.common_yes, new FinishOnClickListener(this));
			d.setNegativeButton(R.string.common_no, new DismissOnClickListener(this));
			d.showDialog();
            
        	// Returning false without calling super keeps the activity open while the dialog waits
        	// for Yes or No.
        	return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    protected void onDestroy() {
    	super.onDestroy();
    	try {
			// Any exception from unregistering, such as the IllegalArgumentException for a
			// receiver that is not registered, is swallowed and only traced.
			if (downloadReceiver != null ) unregisterReceiver(downloadReceiver);
		} catch (Exception e) {
			e.getMessage();
			Logger.traceEntry();
		}
	}
    
    BroadcastReceiver downloadReceiver = new UpdateStatusReceiver(this);

	@Override
	protected final void onRequestPrepared(TransferRecord data) {
		
	}
    
	
}
