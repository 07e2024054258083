/*
 * Screen where the user gives a title, description and one of up to nine categories for design
 * files, then hands them to the upload queue or sends an edit request. onCreate picks one of three
 * modes from the launching intent. A serialized item in the "LIST_DATA" bundle means edit or retry
 * of existing content; otherwise the "EX_LIST" path list starts new uploads, shown one file at a
 * time. requestInspectionStatus asks the server for the inspection state, and onRequestPrepared
 * stores the answer and calls showInspectionDialog, which shows a notice or goes straight to
 * startUpload. uploadCurrent queues one upload per file and advances currentIndex until every file
 * is sent, then closeScreen ends the screen.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;
import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.CacheStore;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.network.net.UploadQueueDatabase;
import com.almero.app.appsplay.network.check.FileUtils;
import com.almero.app.appsplay.network.check.TextFilters;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.PreviewLoader;
import com.almero.app.appsplay.ui.view.TitleBarView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class DesignhomeUploadActivity extends BaseActivity{
	/**
	 * Set to this activity in onCreate and used as the context for dialogs and toasts.
	 */
	Context context;
	/**
	 * One preview loader per file that exists on disk, indexed like currentIndex; new mode fills
	 * it from EX_LIST, retry mode may add one entry built from the external download path.
	 */
	private ArrayList<PreviewLoader> uploadItems;
	
	
	private ScrollView scrollView;
	private ImageView previewView;
	EditText titleInput;
	EditText descInput;
	TextView countView;
	/**
	 * Category radio buttons in layout order, so a list index equals the category index that
	 * getCategoryNid translates.
	 */
	ArrayList radioButtons;
	
	/**
	 * uploadMode values; statusOn and statusOff are the values inspectionStatus takes once a
	 * server answer arrives, and -1 means none yet.
	 */
	private final int modeNew = 0;
	private final int modeEdit = 1;
	private final int modeRetry = 2;
	private final int noSelection = -1;
	private final int statusOn = 1;
	private final int statusOff = 2;
	
	
	/**
	 * Index of the item on screen; uploadCurrent increments it after each queued upload, and
	 * deleteUploadFiles treats items from here on as not yet sent.
	 */
	int currentIndex = 0;
	/**
	 * Read by getCategoryNid: values 0 to 8 pick a code, anything else falls back to the code of
	 * index 0.
	 */
	int categoryIndex = 0;
	int uploadMode = 0;
	ContentItem2 uploadItem = null;
	
	private LinearLayout progressLayout;
	/**
	 * Stays -1 until the inspection response is parsed; showInspectionDialog does nothing while it
	 * is -1.
	 */
	int inspectionStatus = -1;
	Handler handler;
	
	
	/**
	 * showInspectionDialog sets dialogShown and clears inspectionPending when it shows its notice;
	 * onCreate clears dialogShown before the caution dialog.
	 */
	boolean dialogShown = false;
	boolean inspectionPending = false;
	/**
	 * filePaths keeps every EX_LIST path as given, including missing ones; thumbPaths holds one
	 * thumbnail path per upload item at the same index and is filled only in new mode.
	 */
	ArrayList filePaths = new ArrayList();
	ArrayList thumbPaths = new ArrayList();
	
	
	public DesignhomeUploadActivity() {
		super();
	}
	
	/**
	 * Single-part request; the progress layout stays visible until a result or error callback
	 * hides it.
	 */
	final void requestInspectionStatus() {
		TransferRecord record = new TransferRecord();
		record.info.state = ApiEndpoint.API_DESIGN_HOME_CHECK_INSPECTION_STATUS;
		record.info.handler = getResponseHandler();

		PartList part = new PartList();
		part.addPart(record);

		RequestDirector.dispatch(part);
		setProgressVisible(true);
	}
	
	/**
	 * Edits existing content identified by the item's content id using the current inputs; the
	 * reply is handled under API_DESIGN_HOME_UPDATE_REQUEST in onRequestPrepared.
	 */
	final void requestDesignUpdate() {
		String title = titleInput.getText().toString();
		String desc = descInput.getText().toString();

		TransferRecord aoRequest = new TransferRecord();
		aoRequest.info.handler = getResponseHandler();

		ContentItem oContent = new ContentItem();
		oContent.setContentName(title);
		oContent.setCategoryId(getCategoryNid());

		aoRequest.info.result = oContent;
		aoRequest.info.state = ApiEndpoint.API_DESIGN_HOME_UPDATE_REQUEST;
		aoRequest.info.params.put("cid", uploadItem.getContentId());
		aoRequest.info.params.put("mno", MemberPrefs.getInstance().getMno());
		aoRequest.info.params.put("nid", "74000000");
		aoRequest.info.params.put("nid_1", getCategoryNid());
		aoRequest.info.params.put("title", title);
		aoRequest.info.params.put("description", desc);

		PartList oList = new PartList();
		oList.addPart(aoRequest);

		RequestDirector.dispatch(oList);
		postUiUpdate();
	}
	
	/**
	 * Deletes source files and thumbnails of items not yet uploaded, from currentIndex to the end.
	 * The bound is thumbPaths.size(), so outside new mode, where thumbPaths stays empty, nothing
	 * is deleted. The first exception stops all remaining deletions.
	 */
	final void deleteUploadFiles() {
		try {
			for (int i = currentIndex; i < thumbPaths.size(); i++) {
				FileUtils.deleteFile(uploadItems.get(i).getFilePath());
			}
			for (int i = currentIndex; i < thumbPaths.size(); i++) {
				FileUtils.deleteFile((String) thumbPaths.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle a_oSavedInstanceState) {
		// Assigned before the superclass onCreate so the value is already in place while it runs.
		activityId = 12;
		super.onCreate(a_oSavedInstanceState);
		setContentView(R.layout.designhomeuploadactivity_main);
		
		context = this;
		uploadItems = new ArrayList<PreviewLoader>();
		
		
		
	    Intent dhuploadintent = getIntent();
	    Bundle b = dhuploadintent.getBundleExtra("LIST_DATA");

	    if(b != null){
			uploadItem = (ContentItem2)b.getSerializable("object");

			// A non-empty external download path selects retry mode; an item without one is
			// treated as an edit.
			if(uploadItem.getExternalDownUrl() != null && uploadItem.getExternalDownUrl().length() > 0) {    
				uploadMode = modeRetry;
			} else {
				uploadMode = modeEdit;
			}

            initViews();
			showItem(currentIndex);
	    } else{
			uploadMode = modeNew;
	    	// Reads element 0 of EX_LIST, so new mode expects a non-empty list; stale temp files
	    	// are removed before the new files are loaded.
	    	cleanupTempFiles(dhuploadintent.getStringArrayListExtra("EX_LIST"), Environment.getExternalStorageDirectory() + "/appsplay/.upload/");
	    	
	    	filePaths.addAll(dhuploadintent.getStringArrayListExtra("EX_LIST"));
		    // addValidFiles closes the screen itself when no file exists, so views are built only
		    // when at least one item is usable.
		    if(addValidFiles(dhuploadintent.getStringArrayListExtra("EX_LIST")) > 0){
	            initViews();
	    		showItem(currentIndex);
	    		
	    		// Keeps thumbPaths index-aligned with uploadItems.
	    		for(int i=0; i<uploadItems.size(); i++){
	    			thumbPaths.add(uploadItems.get(i).getThumbnailPath());
	    		}
	    	}
	    }
	    // The caution dialog appears unless the user opted out, and never in edit mode; without it
	    // the login check runs at once.
	    boolean dialogFlag = !AppSettings.getInstance().isDesignhomeNotShowCautionPopup();
	    
        if(uploadMode == modeEdit){
        	dialogFlag = false;
        }

        if(dialogFlag == true){
	    	dialogShown = false;
    		String message = getResources().getString(R.string.designhome_upload_caution);
    		String btnMessage = getResources().getString(R.string.do_not_show_later);
    		
    		ConfirmDialog alert = new ConfirmDialog(context, dialogList);
    		alert.setCancelable(false);	
	 		alert.setTitle(getResources().getString(R.string.error_title_caution));
	 		alert.setView(ConfirmDialog.createCheckboxView(context, message, btnMessage, false, 
	 				new PublicCheckedListener(this), null, null));
	 		
	 		alert.setPositiveButton(R.string.common_button_ok, 
					new SettingSaveDialogListener(this));

	 		alert.showDialog();       		
        }else{
        	checkLogin();
        }
        
        
		// Looked up only after showItem has run, so the earlier setProgressVisible(false) inside
		// showItem is a no-op because of its null check.
		progressLayout = (LinearLayout)findViewById(R.id.main_progress_layout);
		inspectionStatus = -1;
		// Posts the delayed finish task used by startUpload.
		handler = new Handler();
		
		Logger.debug();
		
    }
	
    @Override
	protected void onRestart()
	{
		Logger.trace();
		super.onRestart();
		// Login is checked again whenever the screen comes back to the foreground.
		checkLogin();
	}  
    
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();

	}
	
	@Override
	public final void onErrorWithRequest(final Exception a_oException,
			final TransferRecord a_oRecord) {

		String str = "onNetworkException :: a_oException : " + a_oException.getMessage();
		
		Logger.trace();

		setProgressVisible(false);	
		
		// Any UploadException ends the screen; other failures close it only for the virtual login
		// request.
		if (a_oException instanceof UploadException) 
		{
			closeScreen();
		}
		else
		{
			switch ((ApiEndpoint) a_oRecord.info.state) {
	        case API_VIRTUAL_LOGIN:
	            closeScreen();
	            break;
	        default:
	            break;
	        }
		}
	}
	
	@Override
	public final void onErrorRetry(final Exception a_oException, final int a_nNetworkErrorCode) 
	{

	}
	
	@Override
	public final void onRequestResult(final int a_nResponseCode,
			final TransferRecord a_oRecord) {

		String str = "onNetworkError :: a_nResponseCode : " + a_nResponseCode;

		Logger.trace();

		setProgressVisible(false);
		
		// Only a failed virtual login closes the screen; other request results just hide the
		// progress layout.
		switch ((ApiEndpoint) a_oRecord.info.state) {
        case API_VIRTUAL_LOGIN:
		
            closeScreen();
            break;
        default:
            break;
        }
		
	}
	
	@Override
	public boolean onKeyUp(int a_nKeyCode, KeyEvent a_oEvent) 
	{
		boolean a_bRet = false;
		switch(a_nKeyCode)
		{
		// Back is consumed and routed to the cancel confirmation instead of finishing directly.
		case KeyEvent.KEYCODE_BACK: 
			showCancelDialog();
			
			a_bRet = true;
			break;
		default:
			a_bRet = super.onKeyUp(a_nKeyCode, a_oEvent);
			break;
		}
		return a_bRet;
	}
	
	@Override
	public final void onRequestPrepared(final TransferRecord a_oRecord) {
		
		try {
			switch ((ApiEndpoint) a_oRecord.info.state) {
	        case API_VIRTUAL_LOGIN:
	        	
	        	break;
	        case API_DESIGN_HOME_CHECK_INSPECTION_STATUS:
	        	// The parsed reply sits in stats.error; a "res_msg" of exactly "ON" means
	        	// statusOn, and any other value means statusOff. A missing key throws and reaches
	        	// showErrorDialog below.
	        	JSONObject jFile = (JSONObject) a_oRecord.stats.error;
	    		String statusStr = jFile.getString("res_msg");
	    		
	    		if (statusStr.equals("ON")) {
	    			inspectionStatus = statusOn;
	    		} else {
	    			inspectionStatus = statusOff;
	    		}
	    		showInspectionDialog();
	    		break;
	        case API_DESIGN_HOME_UPDATE_REQUEST:
	        	// Pairs with postUiUpdate in requestDesignUpdate. NEED_REFRESH is set as the
	        	// result before closing so the caller receives it.
	        	optionRequestProgress.dismiss();
	    		optionRequestProgress = null;
	    		
	    		ToastType.showToast(ToastType.DEFAULT_TYPE, 0, getString(R.string.designhome_edit_item_display_item));
	    		
	    		Intent intent = new Intent();
	    		
	    		intent.putExtra("NEED_REFRESH", true);
	            setResult(RESULT_OK, intent);
	            
	    		closeScreen();
	    		break;
	        default:
	            break;
	        }
		} catch (Exception e) {
			showErrorDialog(e, 0);
		}
		
		
		
		
	}
	
	
	
	
	/**
	 * Dispatches a virtual login only when not logged in; if that request fails, both error
	 * callbacks close the screen.
	 */
	final void checkLogin() {
		if (!AppsPlayUtil.isLoggedIn()) {
			TransferRecord record = new TransferRecord();
			PartList part = new PartList();

			record.info.state = ApiEndpoint.API_VIRTUAL_LOGIN;
			record.info.handler = getResponseHandler();

			part.addPart(record);

			RequestDirector.dispatch(part);
		}
	}
	
	
	private void initViews() {
		// 화면 초기화
		updateTitle(0);
		
		scrollView = (ScrollView)findViewById(R.id.scroll_view);
		previewView = (ImageView)findViewById(R.id.preview_view);
		
		titleInput = (EditText)findViewById(R.id.title_input);
		// Emoji are blocked twice: through the private IME option and through an extra input
		// filter added after the existing ones.
		titleInput.setPrivateImeOptions("com.almero.skyime.noEmoji");
		InputFilter[] titleFilters = titleInput.getFilters();
		titleFilters = TextFilters.appendEmojiFilter(titleFilters);
		titleInput.setFilters(titleFilters);
		
		radioButtons = new ArrayList();
		RadioButton radioButton;
		
		// Assumes the nine button ids follow one another in R; a missing button is skipped, which
		// would shift later list indices away from category indices.
		for(int i=0; i<9; i++){
			radioButton = (RadioButton)findViewById(R.id.radio_button1 + i);
			if(radioButton != null){
				radioButton.setOnCheckedChangeListener(checkedChangeListener);
				radioButtons.add(radioButton);
			}
		}
		
		
		countView = (TextView)findViewById(R.id.count_view);
		countView.setText("0" + 
				getString(R.string.designhome_upload_input_desc_count));
		
		descInput = (EditText)findViewById(R.id.desc_input);
		descInput.setPrivateImeOptions("com.almero.skyime.noEmoji");
		InputFilter[] descFilters = descInput.getFilters();
		descFilters = TextFilters.appendEmojiFilter(descFilters);
		descInput.setFilters(descFilters);
		descInput.addTextChangedListener(new DesignhomeUploadDescWatcher(this));
		descInput.setOnTouchListener(new DesignhomeUploadDescTouchListener(this));
		
		findViewById(R.id.left_button).setOnClickListener(new UploadSubmitClickListener(this));
		findViewById(R.id.right_button).setOnClickListener(new UploadButtonClickListener(this));

	}


	/**
	 * The count suffix appears only with more than one item. For example, index 1 of 3 items gives
	 * " (2/3)". The title bar view is rebuilt and the container cleared on each call.
	 */
	private void updateTitle(int a_nIndex) {
		String count = "";

		if (uploadItems.size() > 1) {
			count = " (" + (a_nIndex + 1) + "/" + uploadItems.size() + ")";
		}
		
		String strTitle = "";
		
		if(uploadMode == modeEdit) {
			strTitle = getResources().getString(R.string.designhome_upload_edit_title);
		} else{
			strTitle = getResources().getString(R.string.designhome_upload_title);
		}
		
		TitleBarView topTtileView = new TitleBarView(this, strTitle+count);
		((LinearLayout) findViewById(R.id.toptitle_view)).removeAllViews();
		((LinearLayout) findViewById(R.id.toptitle_view)).addView(topTtileView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Resets scroll position and focus, then fills the form according to the mode.
	 */
	private void showItem(int a_nIndex) { 
		updateTitle(a_nIndex); 
		scrollView.pageScroll(ScrollView.FOCUS_UP);
		titleInput.requestFocus();
		setProgressVisible(false);
		
		if (uploadMode == modeNew) { 
			titleInput.setText("");
			descInput.setText("");
			
			((RadioButton)radioButtons.get(0)).setChecked(true);
			
			// The thumbnail must be generated before getBitmap supplies the preview.
			uploadItems.get(a_nIndex).generateThumbnail();
			previewView.setImageBitmap(uploadItems.get(a_nIndex).getBitmap());

		} else if (uploadMode == modeRetry) {
			
			titleInput.setText(uploadItem.getContentName());
			((RadioButton)radioButtons.get(uploadItem.getCategoryId().charAt(3)-'1')).setChecked(true);
			descInput.setText(uploadItem.getDescription());
			
			// Uses the local thumbnail if it exists; otherwise builds a preview from the
			// downloaded file through addValidFiles, which puts it at index 0 because uploadItems
			// is empty in retry mode.
			if(new File(uploadItem.getThumbnailUrl()).exists()) {
	    		try {
		    		Bitmap thumb = BitmapFactory.decodeFile(uploadItem.getThumbnailUrl());
		    		previewView.setImageBitmap(Bitmap.createBitmap(thumb));
	    		} catch (Exception e) {
	    			Logger.debug();
	    		}
        	} else {
        		if(new File(uploadItem.getExternalDownUrl()).exists()) {
		    		ArrayList list =  new ArrayList();
		    		list.add(uploadItem.getExternalDownUrl());

		    		if(addValidFiles(list) > 0){	
		    			uploadItems.get(0).generateThumbnail();
		    			previewView.setImageBitmap(uploadItems.get(0).getBitmap());
		    		}
        		}
        	}
		} else if (uploadMode == modeEdit) { 
			titleInput.setText(uploadItem.getContentName());
			((RadioButton)radioButtons.get(uploadItem.getCategoryId().charAt(3)-'1')).setChecked(true);
			descInput.setText(uploadItem.getDescription());
			
			// Thumbnail bytes come from a cached record keyed by the URL, using stats.bytes as the
			// length; with no cached record the preview is set to a null bitmap.
			if(uploadItem.getThumbnailUrl().length() > 0) {							
				Bitmap thumb = null; 
	            TransferRecord record = (TransferRecord) CacheStore.loadObject(uploadItem.getThumbnailUrl());
	            BitmapFactory.Options options = new BitmapFactory.Options();
	            options.inPurgeable = true;
	            options.inDither = true;
	            if (record != null)
	            	thumb = BitmapFactory.decodeByteArray((byte[])record.stats.error,0,(int)record.stats.bytes,options);
				
	    		previewView.setImageBitmap(thumb);
        	}
		}
	}

	/**
	 * Appends a loader for each path that exists and returns the total size of uploadItems, not
	 * the number just added. With nothing usable it shows a toast and closes the screen. When some
	 * paths are missing the count is input size minus items: 5 paths with 3 present reports 2,
	 * which holds only if uploadItems started empty.
	 */
	private int addValidFiles(ArrayList oFilePath) {
		boolean fRemoved = false;
		if (oFilePath != null && !oFilePath.isEmpty()) {
			for (int i = 0; i < oFilePath.size(); i++) {
				String strFileName = (String) oFilePath.get(i);

				if (FileUtils.fileExists(strFileName)) {
					PreviewLoader preview = new PreviewLoader(strFileName);
					uploadItems.add(preview);
				} else {
					fRemoved = true;
				}
			}
		}

		if (uploadItems.size() == 0) {
			String message = getString(R.string.designhome_upload_file_exception_all);
			Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
			toast.show();

			closeScreen();
		} else if (fRemoved) {
			int nCount = oFilePath.size() - uploadItems.size();
			String message = String.format(getString(R.string.designhome_upload_file_exception_partial), nCount);
			Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
			toast.show();
		}

		return uploadItems.size();
	}
	
	
	/**
	 * With entry type 7 the whole activity stack is finished; otherwise only this screen.
	 */
	final void closeScreen() {
		hideKeyboard();
		if(AppConfig.entryType == 7){
			ActivityStackManager.getInstance().finishAllActivities();			
		}else{
			finish();
		}
	}

	
	final void hideKeyboard() {
		InputMethodManager oInput = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		// Skipped while the inputs are null, as when addValidFiles closes the screen before
		// initViews has run.
		if(oInput != null && titleInput != null && descInput != null){
			oInput.hideSoftInputFromWindow(titleInput.getWindowToken(), 0);
			oInput.hideSoftInputFromWindow(descInput.getWindowToken(), 0);
		}
	}
	
    /**
     * Created with the instance, so it exists before initViews attaches it to each radio button.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new DesignhomeUploadRadioListener(this);
	
	
	/**
	 * Once at least one item has been sent, finishing goes through UploadFinishRunnable after 300
	 * ms with progress shown; otherwise the current item is uploaded right away.
	 */
	public final void startUpload() {
		if (currentIndex > 0) { 
			setProgressVisible(true); 
			handler.postDelayed(new UploadFinishRunnable(this), 300L); 
		} else {
			uploadCurrent(); 
		}
	}
	
	public final void uploadCurrent() { 
		String title = titleInput.getText().toString(); 
		String desc = descInput.getText().toString();	
		String contentId;
		String thumbPath;
		String filePath;
		String cellWidth;
		String cellHeight;
		
		// New content gets the device id plus "_" plus the next persistent counter; a stored count
		// of 4 yields "<deviceId>_5" and saves 5 before the request is queued.
		if(uploadMode == modeNew) {
			int nCount = AppSettings.getInstance().getUploadCount();
			contentId = AppsPlayUtil.getDeviceId() + "_" + String.valueOf(nCount+1);
			AppSettings.getInstance().setUploadCount(nCount+1);

			thumbPath = uploadItems.get(currentIndex).getThumbnailPath();
			filePath = uploadItems.get(currentIndex).getFilePath();
			cellWidth = uploadItems.get(currentIndex).getCellWidth();
			cellHeight = uploadItems.get(currentIndex).getCellHeight();
			
		} else{
			// Edit and retry reuse the existing content id, thumbnail, file path and cell size.
			contentId = uploadItem.getContentId();
			thumbPath = uploadItem.getThumbnailUrl();
			filePath = uploadItem.getExternalDownUrl();
			cellWidth = String.valueOf(uploadItem.getCellWidth());
        	cellHeight = String.valueOf(uploadItem.getCellHeight());
		}
		
		Date date = new Date();
		// Date only, formatted in the default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String modifyDate = dateFormat.format(date);
		
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} 
	
		
		TransferRecord aoRequest = new TransferRecord();
		aoRequest.info.handler = getResponseHandler();


		ContentItem oContent = new ContentItem();
		oContent.setModifyDate(modifyDate);
		oContent.setContentName(title);
		oContent.setContentId(contentId);
		oContent.setCategoryId(getCategoryNid());
		
		aoRequest.info.result = oContent;

		

		aoRequest.info.state = ApiEndpoint.API_UPLOAD_REQUEST;
	

		// The content id labels both the record and the part list; the thumbnail path is item 0
		// and the file path item 1, the order cleanupTempFiles expects when it reads queued error
		// records.
		aoRequest.info.tag = contentId;
		aoRequest.info.items.add(thumbPath);
		aoRequest.info.items.add(filePath);	
		aoRequest.info.params.put("nid", "74000000");
		aoRequest.info.params.put("nid_1", getCategoryNid());
		aoRequest.info.params.put("title", title);
		aoRequest.info.params.put("description", desc);       		
		aoRequest.info.params.put("cell_width", cellWidth);       		
		aoRequest.info.params.put("cell_height", cellHeight);       		
			
		PartList oList = new PartList();
		oList.label = contentId;
		oList.addPart(aoRequest);
		
		// Goes to the upload queue instead of RequestDirector, so no response callback on this
		// screen is needed to move on.
		UploadDirector.sendRequests(oList);
		
        // In edit and retry modes uploadItems holds at most one entry, so the screen closes after
        // the single request.
        currentIndex ++;
		
        if (currentIndex < uploadItems.size()) { 
			showItem(currentIndex);
		} else { 
			closeScreen();
		}
    }

	/**
	 * Maps categoryIndex to a fixed code, for example 3 to "74040000"; out-of-range values get
	 * "74010000".
	 */
	final String getCategoryNid() {
		String categoryNid = "";
		switch (categoryIndex) {
        case 0:
        	categoryNid = "74010000";
            break;
        case 1:
        	categoryNid = "74020000";
            break;
        case 2:
        	categoryNid = "74030000";
            break;
        case 3:
        	categoryNid = "74040000";
            break;
        case 4:
        	categoryNid = "74050000";
            break;
        case 5:
        	categoryNid = "74060000";
            break;
        case 6:
        	categoryNid = "74070000";
            break;
        case 7:
        	categoryNid = "74080000";
            break;
        case 8:
        	categoryNid = "74090000";
            break;
        default:
        	categoryNid = "74010000";
            break;
		}
		return categoryNid;
	}

	/* 심사 관련 */
	final void showInspectionDialog() { 
		if (inspectionStatus != -1) {
			boolean status = false;
			String message = "";
			String pushMessage = "";
			String btnMessage = "";
			
			if (inspectionStatus == 1) {
				status = true;
			} else {
				status = false;
			}
			
			setProgressVisible(false);
			
			if (AppSettings.getInstance().isDesignhomeInspectionStatus() != status) { 
				AppSettings.getInstance().setDesignhomeInspectionStatus(status); 
				AppSettings.getInstance().setDesignhomeNotShowInspectionPopup(false);
			}

			boolean dialogFlag = !AppSettings.getInstance().isDesignhomeNotShowInspectionPopup();

			if (dialogFlag) { 
				dialogShown = true; 
				inspectionPending = false;
				
				String title = "";

				if (status) { 
					title = getResources().getString(R.string.common_upload_inspection_request);	
					message = getResources().getString(R.string.designhome_upload_inspection_on);	
				} else {
					title = getResources().getString(R.string.common_upload);
					message = getResources().getString(R.string.designhome_upload_inspection_off);	
				}
				
				// The extra push text is left empty when realtime notifications are already on.
				if(AppSettings.getInstance().isRealtimeNotiSettingOn()){
					pushMessage = "";
					btnMessage = getResources().getString(R.string.do_not_show_later);
				}else{
					pushMessage = getResources().getString(R.string.designhome_upload_push_join);
					btnMessage = getResources().getString(R.string.do_not_show_later);
				}
                
				ConfirmDialog alert = new ConfirmDialog(context, dialogList);
				alert.setCancelable(true);
		 		alert.setTitle(title);		
		 		alert.setView(ConfirmDialog.createCheckboxView(context, message, pushMessage, true, 
		 				new NoticeCheckedListener(this), 
		 				btnMessage,
		 				new DesignhomeUploadCheckListener(this)));
		 		
		 		alert.setPositiveButton(R.string.common_button_ok, 
						new DesignhomeUploadConfirmListener(this));	
		 		alert.setNegativeButton(R.string.common_button_cancel, 
						new DesignhomeUploadDismissListener(this));	      	
				
				alert.showDialog();
			} else {
				startUpload();
			}
		}
	}

	@Override
	public final void regPush(boolean flag) {
		// Push is reported as "Y" only when the flag is set and both registrations are recorded.
		// The stored Google flag is sent as it is and then reset to "N".
		String pushString = "";
		if(flag && AppSettings.getInstance().isSkyPushAgentRegistered() && AppSettings.getInstance().isSkyPushRegisteredImei()){
			pushString = "Y";			
		}else{
			pushString = "N";	
		}
		
		TransferRecord oRequest = new TransferRecord();
        oRequest.info.state = ApiEndpoint.API_REG_PUSH;
        oRequest.info.handler = getResponseHandler();
         
        oRequest.info.params.put("device_id", AppsPlayUtil.getDeviceId());
        oRequest.info.params.put("mno", MemberPrefs.getInstance().getMno());
        oRequest.info.params.put("push_allow_yn", pushString);
        if(MemberPrefs.getInstance().getPushFromGoogle() == "Y"){
        	oRequest.info.params.put("from_google_yn", MemberPrefs.getInstance().getPushFromGoogle());
        }else{
        	oRequest.info.params.put("from_google_yn", MemberPrefs.getInstance().getPushFromGoogle());        	
        }        	       
        
        MemberPrefs.getInstance().setPushFromGoogle("N");
        
        requestData(oRequest);
	}


	final void showCancelDialog ()		
	{
		String message= "";	
		String title = getResources().getString(R.string.error_title_noti);
		
		if(uploadMode == modeEdit) {
			message = getResources().getString(R.string.designhome_upload_edit_cancel_noti);
		}else{
			message = getResources().getString(R.string.designhome_upload_cancel_noti);
		}
		
		// The extra line appears only in new mode with several items after at least one has
		// already been sent.
		if (uploadMode == modeNew && uploadItems.size() > 1 && currentIndex > 0) {
			message += "\n" + getResources().getString(R.string.designhome_upload_cancel_noti_multi);
		}
		ConfirmDialog alert = new ConfirmDialog(context, dialogList);
		alert.setCancelable(true);
 		alert.setTitle(title);
 		alert.setMessage(message);
 		
 		alert.setPositiveButton(R.string.common_button_ok, 
				new DesignhomeUploadRetryListener(this));
 		alert.setNegativeButton(R.string.common_button_cancel, 
				new DesignhomeUploadCancelListener(this));
 		
 		alert.showDialog();
	}


	/**
	 * Scans the directory of tempPath for png files and the directory of the first listed file for
	 * dhf files. For example, ".../.upload/" is cut at its last '/' to ".../.upload". It deletes
	 * every found file that is neither in fileList nor the thumbnail or file path of the first
	 * record of a queued error item.
	 */
	private void cleanupTempFiles(ArrayList fileList, String tempPath) {
		
		foundFiles.clear();
		findFilesByType(tempPath.substring(0, tempPath.lastIndexOf('/')), "png");
		findFilesByType(((String)fileList.get(0)).substring(0, ((String)fileList.get(0)).lastIndexOf('/')), "dhf");

		UploadQueueDatabase queueDatabase = new UploadQueueDatabase(AtlasApplication.getContext());
		ArrayList uploadErrorList = queueDatabase.getErrorItems();
		boolean removeItem;
		// Parallel Boolean list: entry i says whether foundFiles entry i should be deleted.
		ArrayList removeFile = new ArrayList(foundFiles.size());
		ArrayList list;
		
		for(int i = 0; i < foundFiles.size(); i++) {
			removeItem = true;
			for(int j = 0; j < fileList.size(); j++){
				if(foundFiles.get(i).equals(fileList.get(j))){
					removeItem = false;
					break;
				}
			}
			
			for(int k = 0; k < uploadErrorList.size(); k++) {
				list = (PartList) uploadErrorList.get(k);
				TransferRecord record = (TransferRecord) list.get(0);
				if(foundFiles.get(i).equals(record.info.items.get(0)) ||
						foundFiles.get(i).equals(record.info.items.get(1))){
					removeItem = false;
					break;
				}	
			}
			removeFile.add(removeItem);	
		}
		
		for(int i = 0; i < foundFiles.size(); i++) { 
			if((Boolean)removeFile.get(i)){
				try{
					FileUtils.deleteFile((String)foundFiles.get(i));	
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Scans again only to log the files that remain.
		foundFiles.clear();
		findFilesByType(tempPath.substring(0, tempPath.lastIndexOf('/')), "png");
		findFilesByType(((String)fileList.get(0)).substring(0, ((String)fileList.get(0)).lastIndexOf('/')), "dhf");

		for(int i=0; i<foundFiles.size(); i++){
			String str = "exist fileList : " + (String)foundFiles.get(i);
			Logger.debug();
		}
	}
	
	/**
	 * Shared accumulator for findFilesByType; callers clear it before each pair of scans.
	 */
	private ArrayList foundFiles = new ArrayList();
	/**
	 * Adds regular files whose text after the last '.' matches ext, ignoring case, so "b.PNG"
	 * matches "png". It returns false only when listFiles gives null, as for a path that is not a
	 * directory.
	 */
	private boolean findFilesByType(String path, String ext) {
		boolean a_bRet = false;
		File[] listf = new File(path).listFiles();
		if (listf != null) {
			String str;
			String logStr;
			for (int i = 0; i < listf.length; i++) {
				if (listf[i].isDirectory() == false) {
					if (listf[i].getPath() != null) {
						str = (listf[i].getPath()).substring(listf[i].getPath().lastIndexOf('.') + 1,
								listf[i].getPath().length());
						logStr = "DesignhomeUploadActivity, getFileList, find type : " + ext + ", fileType : " + str;
						Logger.debug();
						if (str.toLowerCase().equals(ext.toLowerCase())) {
							foundFiles.add(listf[i].getPath());
						}
					}
				}
			}
			a_bRet = true;
		}
		return a_bRet;
	} 
	
	/**
	 * Ignored while progressLayout has not been looked up yet.
	 */
	void setProgressVisible(boolean a_bVisible) 
	{
		if( progressLayout != null)
		{
			if(a_bVisible)
			{
				progressLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				progressLayout.setVisibility(View.GONE);
			}
		}			
		
	}

}
