/*
 * Lets the user write a question to a content seller, with the seller's name coloured in the title
 * and an optional starting text in the editor. onCreate builds the screen, wires the submit and
 * close buttons and dispatches a request for the question category list. onRequestPrepared fills
 * the parallel code and title lists from that response and shows the first title in the category
 * field, while a prepared API_CONTENTS_QUESTION_PROC response shows a confirmation toast and
 * closes the screen. A failed category request closes the screen through either error callback,
 * while other failures leave it open.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.ToastType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionToDeveloperActivity extends BaseActivity {


	/**
	 * Parallel to flagCodes: the title and code of one category share an index.
	 */
	ArrayList flagTitles = new ArrayList(); 
	ArrayList flagCodes = new ArrayList(); 
	/**
	 * Starts at 0, the entry whose title is first shown in the category field.
	 */
	int selectedFlagIndex = 0; 

	// true if the text holds anything besides spaces and line breaks
	static boolean hasContent(String text) {
		// Only spaces and newlines are stripped, so "  \n " gives false while "\t" gives true.
		return text.replaceAll(" ", "").replaceAll("\n", "").length() != 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityId = 11;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questiontodeveloperactivity_main);

		// set title 
		String sNickname = getIntent().getStringExtra("CONTENT_SELLER_NAME"); 
		String sTitle = String.format( getString(R.string.questiontodeveloperactivity_to), sNickname); 
		SpannableString ssTitle = new SpannableString(sTitle); 
		// Colours the first sNickname.length() characters, so it marks the name only when the
		// format string puts the name first; the intent must carry CONTENT_SELLER_NAME or length()
		// throws.
		ssTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_92d2ff)),
				0, sNickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		View view = new TitleBarView(this, ssTitle); 

		LinearLayout top_title_view = (LinearLayout)findViewById(R.id.top_title_view); 
		top_title_view.addView(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); 

		
		// set initial text 
		try 
		{
			// A missing CONTENT_INFO makes length() throw inside this try, so setup still goes on
			// past it.
			String sInitText = getIntent().getStringExtra("CONTENT_INFO"); 
			EditText edittext = (EditText)findViewById(R.id.editText); 
			edittext.setText(sInitText); 
			// Puts the cursor after the preset text so typing appends to it.
			edittext.setSelection(sInitText.length()); 
		} 
		catch (Exception e)
		{
			e.toString();
			Logger.traceCall();
		}

		// submit and dismiss 

		findViewById(R.id.left_button).setOnClickListener( new QuestionSubmitListener(this) ); 

		findViewById(R.id.right_button).setOnClickListener( new QuestionCloseListener(this) ); 


		TransferRecord rdata = new TransferRecord(); 
		// This state is also the key that every response callback below switches on.
		rdata.info.state = ApiEndpoint.API_CONTENTS_QUESTION_FLAG_LIST; 
		rdata.info.handler = getResponseHandler(); 

		PartList header = new PartList(); 
		header.addPart(rdata); 

		RequestDirector.dispatch(header); 

	}

	@Override
	protected final void onRequestPrepared(TransferRecord rdata) {
		// For this activity's requests stats.error holds the parsed JSON response.
		JSONObject obj = (JSONObject)rdata.stats.error; 
		switch ((ApiEndpoint)rdata.info.state)
		{
		case API_CONTENTS_QUESTION_FLAG_LIST:
			try 
			{ 
				// Codes and titles are added together per entry; if an entry fails to parse, the
				// entries before it stay in both lists.
				JSONArray jarr = obj.getJSONArray("flag_list"); 
				for(int x = 0; x < jarr.length(); ++x)
				{
					JSONObject jo = jarr.getJSONObject(x); 
					flagCodes.add(jo.getString("FLAG_CODE")); 
					flagTitles.add(jo.getString("FLAG_TITLE")); 
				}
			} 
			catch (Exception e)
			{
				e.toString(); 
				Logger.traceCall(); 
			}
			// With no titles the category field keeps its layout text and gets no click listener.
			if (flagTitles.size() > 0)
			{
				TextView firstspinner = (TextView) findViewById(R.id.spinner); 
				firstspinner.setText((CharSequence)flagTitles.get(0)); 
				firstspinner.setOnClickListener( new InitialSelectClickListener(this, firstspinner)   ); 
			}
			break; 
		case API_CONTENTS_QUESTION_PROC:
			ToastType.showToast( ToastType.DEFAULT_TYPE, 0, getString(R.string.questiontodeveloperactivity_sent) ); 
			finish(); 
			break; 
		}

		return; 
	}

	@Override
	public final void onErrorRetry(Exception e, int event) {
		return; 
	}

	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord rdata) 
	{ 
		// Only a failed category request closes the screen; other failures leave it open with the
		// typed text.
		switch ((ApiEndpoint)rdata.info.state)
		{
		case API_CONTENTS_QUESTION_FLAG_LIST:
			finish(); 
			break;
		}

	}
	@Override
	public final void onRequestResult(int errcode, TransferRecord rdata) {
		switch ((ApiEndpoint)rdata.info.state)
		{
		case API_CONTENTS_QUESTION_FLAG_LIST:
			finish(); 
			break;
		}
	}

}
