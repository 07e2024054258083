/*
 * Builds a screen for writing a message to a receiving user about a content item passed in the
 * intent. The screen has a coloured title naming the receiver, a detail panel for the item, and a
 * message box prefilled from a string resource. Everything is set up in onCreate from the intent
 * extras and MemberPrefs. The only network call is an optional thumbnail request, whose prepared
 * response fills in the panel's image. Sending and closing are left to the button listeners, and
 * the error and result callbacks do nothing.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.view.DetailTopView;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.ArrayList;

public class PresentMessageActivity extends BaseActivity {
    
	private Context context;

	private LinearLayout topTitleLayout;
	private LinearLayout detailLayout;
	private LinearLayout bottomButtonLayout;
	
	private TitleBarView topTitleView;
	
	private String  senderMno;
	private String  contentCategory;
	private String  contentName;
	private String  priceText;
    private String  contentDescription;
    private String  musicName;
    
	/**
	 * Main content item from the intent; subItems is filled only for items whose getContentType()
	 * is true.
	 */
	ContentItem mainItem = null;
	ArrayList subItems = new ArrayList();

	DetailTopView detailView;
	
	private Button leftButton;
	private Button rightButton;

	EditText messageEditText;
	
	String receiveUserTno;
	String receiveUserName;
	
	/**
	 * Stays null until the thumbnail request returns; the detail panel is first drawn with this
	 * null value.
	 */
	private Bitmap thumbnail = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is in place while BaseActivity's onCreate runs.
		activityId = 13;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presentmessageactivity);
		
		context = this;
		
		Bundle bundle = getIntent().getExtras();		
		mainItem = bundle != null ? (ContentItem)bundle.getSerializable("MAIN_CONTENT_DATA") : null;
		String contentIdLog = "TestReceiveBundle :: oMainItem getContentId=" + (mainItem != null ? mainItem.getContentId() : null);
		Logger.traceCall();		
		if(mainItem != null)
		{
			if(mainItem.getContentType())
			{
				// Returns null when the extra is absent; the null check below covers that case.
				subItems = (ArrayList)bundle.getSerializable("GROUP_ITEM_ARRAY");
				
				if(subItems != null)
				{
					for(int i=0 ; i<subItems.size() ; i++)
					{
						String subContentIdLog = "TestReceiveBundle :: oSubItemList(" + i + ")getContentId = " + ((ContentItem)subItems.get(i)).getContentId();
						Logger.traceCall();
					}
				}
			}
		}
		
		if(mainItem != null)
		{	
			// The receiver's name and number are read only when a main item is present.
			receiveUserName = getIntent().getStringExtra("PRESENT_USER_NAME");
			receiveUserTno = getIntent().getStringExtra("PRESENT_USER_TNO");		
			
			// senderMno takes the member name from MemberPrefs and is used as the sender in the
			// prefilled message.
			senderMno = MemberPrefs.getInstance().getName();
			contentName = mainItem.getContentName();
			// The price text comes from a formatted resource filled with the item's sale price.
			priceText = context.getResources().getString(R.string.presentmessageactivity_price, mainItem.getSalePrice());
			
			contentDescription = mainItem.getDescription();
			musicName = mainItem.getSinger();
			contentCategory = mainItem.getKindType();

			String receiverLog = "PresentMessageActivity :: m_sReceiveUserName="+receiveUserName;
			Logger.traceCall(); 				
		}
		
		ArrayList oTextList = new ArrayList();
	    // The spans assume the formatted title begins with the receiver's name. The first
	    // name.length() characters get one colour and the rest get another, both at 13dp. For a
	    // 3-character name in a 20-character title, the ranges are 0–3 and 3–20.
	    SpannableString text = new SpannableString(getResources().getString(R.string.presentmessageactivity_linemap_title, receiveUserName));
	    text.setSpan(new AbsoluteSizeSpan(13, true), 0, receiveUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_92d2ff)), 0, receiveUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    text.setSpan(new AbsoluteSizeSpan(13, true), receiveUserName.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_afbdd6)), receiveUserName.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        oTextList.add(text);
        
        topTitleLayout = (LinearLayout)findViewById(R.id.toptitle_view);
        topTitleView = new TitleBarView(this, oTextList);
        ((TextView) topTitleView.getTitleViews().get(0)).setShadowLayer(1, 1, 1, 0xFF000000);
        topTitleLayout.addView(topTitleView);        
		
		detailLayout = (LinearLayout)findViewById(R.id.detailtop_layout);
		
		detailView = new DetailTopView(this);
		detailView.setThumbnail(thumbnail, false);
		detailView.setTitle(contentName);
		
		// Music items show the singer under the title; all other kinds show the description.
		if(contentCategory.equals("MUSIC"))
			detailView.setSubtext1(musicName);
		else
		    detailView.setSubtext1(contentDescription);
		
		detailView.setSubtext3(priceText);
		detailView.setPresentUser(receiveUserName);
		
		detailLayout.addView(detailView);
		
		messageEditText = (EditText)findViewById(R.id.present_message_editText);
		
		// The message is prefilled with the sender, the receiver, the app name and the content
		// name, and the cursor is placed at its end.
		String messageStr = context.getResources().getString(R.string.presentmessageactivity_message, senderMno, receiveUserName, "AppsPlay", contentName);
		
		messageEditText.setText(messageStr);
		messageEditText.setSelection(messageEditText.getText().length());		
		
		// The limit text starts from the prefilled message's length; MessageLengthWatcher is
		// attached to the message box below.
		detailView.setPresentTextLimit(getResources().getString(R.string.presentmessageactivity_charlimit, messageStr.length()));
		
		messageEditText.addTextChangedListener(new MessageLengthWatcher(PresentMessageActivity.this));
	    
		bottomButtonLayout = (LinearLayout)findViewById(R.id.bottom_button_layout);
		
		leftButton = (Button)bottomButtonLayout.findViewById(R.id.left_button);
		// The left button sends through PresentSendClickListener; the right button closes the
		// screen.
		leftButton.setOnClickListener(new PresentSendClickListener(PresentMessageActivity.this));
		
		rightButton = (Button)bottomButtonLayout.findViewById(R.id.right_button);
		rightButton.setOnClickListener(new FinishClickListener(PresentMessageActivity.this));
		
		// 이미지 요청
		if (mainItem != null) {
			
			// The thumbnail is requested only when the item has a non-empty URL.
			if(mainItem.getThumbnailUrl().length() != 0)
			{
				TransferRecord oImageRec = new TransferRecord();
				oImageRec.info.state = ApiEndpoint.API_REQUEST_IMAGE;
		        oImageRec.info.url = mainItem.getThumbnailUrl();
		        // firstId 0 marks this as the main thumbnail; onRequestPrepared checks for this
		        // value.
		        oImageRec.info.firstId = 0;
		        requestData(oImageRec);			
			}		
		}		
	}

	@Override
	protected final void onRequestPrepared(TransferRecord record) {
		if(record.info.state == ApiEndpoint.API_REQUEST_IMAGE)
        {
			if(record.info.firstId == 0)
			{			
			    // The loaded bitmap arrives in record.stats.error and replaces the null
			    // placeholder in the panel.
			    thumbnail = (Bitmap) record.stats.error;

	    		if (detailView != null)
	    		{
	    			detailView.setThumbnail(thumbnail, false);
	    		}		
			}
        }		
	}

	/**
	 * Failures and results are ignored, so a missing thumbnail just leaves the panel without an
	 * image.
	 */
	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord record) {		
	}
	@Override
	public final void onErrorRetry(Exception e, int response) {
		
	}
	@Override
	public final void onRequestResult(int result, TransferRecord record) {		
	}

}
