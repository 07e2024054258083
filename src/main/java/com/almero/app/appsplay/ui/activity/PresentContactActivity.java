/*
 * Finds which of the device's phone contacts are registered members and shows them in a searchable
 * list with a fast-scroll index. onCreate either starts loading contacts at once (when logged in)
 * or first sends a virtual login, whose prepared response starts the load. ContactLoader reads
 * every phone number into allContacts. requestContactPage sends those numbers to the server in
 * pages of up to 1000, and onRequestPrepared keeps the numbers the server flags and asks for the
 * next page until receivedPages reaches pageCount. buildContactView then joins the names back from
 * allContacts and builds the list, adapter and index view. The paging fields are shared between
 * these methods and assume only one page request is in flight at a time.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ServerConfig;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.log.Stopwatch;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.FastScrollIndexView;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.view.OnTitleItemClickListener;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresentContactActivity extends BaseActivity {
	private Context context;
	private ListView contactListView;
	private FastScrollIndexView indexView;
	ContactListAdapter contactAdapter;

    /**
     * Keys of the per-number HashMaps held in allContacts, matchedContacts and displayContacts.
     */
    public final String keyIndex = "INDEX";
    public final String keyPhoneNumber = "PHONE_NUMBER";
    public final String keyName = "NAME";
    public final String keyMno = "MNO";
	
	public final int statusIdle = 0;
	public final int statusBusy = 1;	
	
    /**
     * Values of the server's per-number "flag" field; only entries flagged flagMine are kept as
     * matches.
     */
    public final String flagMine = "M";
    public final String flagOther = "N";
    
	Handler handler;
	Stopwatch contactLoader = new Stopwatch();
	
	private ArrayList pendingList = new ArrayList();
	
    /**
     * Result of FastScrollIndexView.buildIndexMap in buildContactView, handed to the index view.
     */
    HashMap indexMap = new HashMap();
    
    /**
     * One map per device phone number; a number's position in this list is the index sent to the
     * server and echoed back in the response.
     */
    ArrayList allContacts = new ArrayList();

    /**
     * Numbers the server flagged as members, holding index, phone and mno, and later the contact
     * name.
     */
    ArrayList matchedContacts = new ArrayList();    
    
    /**
     * List object given to the adapter; buildContactView makes it a shallow copy of
     * matchedContacts, so both lists share the same maps.
     */
    ArrayList displayContacts = new ArrayList();
	
	/**
	 * Labels for the fast-scroll index: Korean initial consonants, then Latin letters, then "#".
	 */
	final String[] indexLabels = {"ㄱ", "ㄴ", "ㄷ", "ㄹ", "ㅁ", "ㅂ", "ㅅ", "ㅇ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ", "a", "f", "j", "o", "s", "z", "#"};
	
	EditText searchEditText;
	
	ContentItem mainItem = null;
	ArrayList subItems = new ArrayList();

	// a mobile number has 10 or 11 digits and starts with "01"
	static boolean isMobileNumber(String number) {
		// Length is tested before substring, so substring(0, 2) never runs on a string shorter
		// than two characters; null gives false.
		return number != null && (number.length() == 11 || number.length() == 10) && number.substring(0, 2).equals("01");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place while BaseActivity's onCreate
		// runs.
		activityId = 13;
		super.onCreate(savedInstanceState);
		
		//테스트용 코드
		Bundle bundle = getIntent().getExtras();		
		// The main item is optional; sub items are read only when the main item's getContentType()
		// returns true.
		mainItem = bundle != null ? (ContentItem)bundle.getSerializable("MAIN_CONTENT_DATA") : null;
		String contentIdLog = "TestReceiveBundle :: oMainItem getContentId=" + (mainItem != null ? mainItem.getContentId() : null);
		Logger.traceCall();		
		if(mainItem != null)
		{
			if(mainItem.getContentType())
			{
				// Returns null when the extra is absent, which replaces the empty default; the
				// null check below covers that case.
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
		
		context = this;
		setContentView(R.layout.presentcontactactivity_main);	
        // Both lists start empty so that list positions, and the indices derived from them, count
        // from 0.
        allContacts.clear();
        pendingList.clear();		
		handler = new ContactLoadHandler(this);
		// Logged-in users load contacts straight away; other users get a virtual login first.
		if(AppsPlayUtil.isLoggedIn())
		{
			showProgress();
			startContactLoad();
		}
		else
		{
	        // The virtual login's prepared response in onRequestPrepared starts the contact load,
	        // and its result in onRequestResult finishes the activity.
	        TransferRecord record = new TransferRecord();
	        
	        record.info.state = ApiEndpoint.API_VIRTUAL_LOGIN;
	        record.info.handler = getResponseHandler();	        
	        
	        PartList partList = new PartList();
	        partList.addPart(record);
	        
    		RequestDirector.dispatch(partList);
		}
	}

	private void showProgress() {
		RelativeLayout oProgressLayout = (RelativeLayout)findViewById(R.id.main_progress_layout);
		oProgressLayout.setVisibility(View.VISIBLE);
	}
	
	final void hideProgress() {
		RelativeLayout oProgressLayout = (RelativeLayout)findViewById(R.id.main_progress_layout);
		oProgressLayout.setVisibility(View.GONE);
	}	
	
	private void startContactLoad() {
		contactLoader.start();
		// The loader is posted to the handler with a 10 ms delay instead of running inline in
		// onCreate.
		handler.postDelayed(new ContactLoader(this), 10);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The index view is released and dropped so it is not kept past the activity.
		if (indexView != null) {
			indexView.release();
			indexView = null;
		}
	}

	/**
	 * Paging state: pageCount is the total number of pages, receivedPages counts the pages
	 * answered so far, and requestStartIndex is the first allContacts position of the page last
	 * requested.
	 */
	int pageCount;
	private int receivedPages = 0;
	
	int requestStartIndex = 0;
	
	
	/**
	 * Maximum number of phone numbers sent in one request.
	 */
	private final int PAGE_SIZE = 1000;
	
	/**
	 * Reads every contact that has a phone number, fills allContacts with normalised numbers, then
	 * works out pageCount and requests the first page.
	 */
	final class ContactLoader implements Runnable {
		
		PresentContactActivity callerRef;
		
		public ContactLoader(PresentContactActivity callerRef) {
			this.callerRef = callerRef;
		}

		public void run() {
			ContentResolver resolver = callerRef.getContentResolver();
			// Only contacts flagged as having at least one phone number are returned.
			String whereClause = Contacts.HAS_PHONE_NUMBER + ">0";
			Cursor cursor = resolver.query(Contacts.CONTENT_URI, null, whereClause, null, null);
			
			HashMap map;
			
			String nameStr;
				
			String number;
			String beforeNumber="";
			int Count;
			if(cursor != null){
				Count = cursor.getCount();
	            // The count is read once and the cursor is advanced by hand, so i is the contact's
	            // row position.
	            for (int i=0; i<Count; i++) {
	            	cursor.moveToNext();
	            	
	            	nameStr = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
	            	
	                // HAS_PHONE_NUMBER comes back as text, so it is parsed before the zero test.
	                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER))) == 0) continue;
	                
	                String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
	                // get the user's phone number(s)
	                Cursor phones = resolver.query(
	                        Phone.CONTENT_URI,
	                        null,
	                        Phone.CONTACT_ID + " = " + contactId, null, null);
	                // All phone rows of this one contact, matched by its _ID.
	                while (phones.moveToNext()) {  
					number = phones.getString(phones.getColumnIndex(Phone.NUMBER));
					// Normalises the number by dropping parentheses, hyphens and spaces and
					// turning +82 into 0. For example, "+82 10-1234-5678" becomes "01012345678".
					number = number.replaceAll("\\(", "");				
					number = number.replaceAll("\\)", "");
					number = number.replaceAll("-", "");												
					number = number.replaceAll(" ", ""); //공백 제거
					number = number.replaceAll("\\+82", "0");
					// Skips empty results and any number equal to the one just added for this
					// contact. Only back-to-back repeats are caught, and beforeNumber is reset for
					// each contact, so the same number on two contacts is kept twice.
					if (!(number.length() == 0) && !(beforeNumber.equals(number))) {										
	                map = new HashMap();
	                // keyIndex here holds i, the contact row position; requestContactPage sends
	                // the list position instead.
	                map.put(keyIndex, ""+i);
	                map.put(keyPhoneNumber, number);
	                map.put(keyName, nameStr);
	                allContacts.add(map);
	                beforeNumber = number;
					}
	                } // while (phones.moveToNext())
	               
	                beforeNumber = "";
	                phones.close();
	            }
	            
	            cursor.close();
	        }
			
    		// Integer division of (size + 1000) by 1000: 2500 numbers give 3 pages, 999 numbers
    		// give 1 page, and an empty list gives 1 page.
    		pageCount = (allContacts.size() + PAGE_SIZE) / PAGE_SIZE;
    		// Only the first page is requested here; each later page is requested from
    		// onRequestPrepared once the previous response has arrived.
    		requestContactPage();
		}

	}
	
	
	/**
	 * Sends one page of allContacts as {mno, phone_list}. Which page is sent follows from
	 * receivedPages, so a new call must come only after the last response has been counted.
	 */
	public final void requestContactPage() {
		Logger.traceCall();
		
		JSONArray oJSONArray = new JSONArray();
		JSONObject oJSONObj = new JSONObject();
		
		int endIndex = 0;
		// With 2500 numbers (3 pages), the first call (receivedPages 0) covers 0–1000 and the
		// second covers 1000–2000. The last call (receivedPages 2) starts at 2000 and ends at 2000
		// + 2500 % 1000 = 2500.
		if (pageCount > 1) { 
			if (receivedPages == 0) {
				requestStartIndex = 0;
				endIndex = requestStartIndex + PAGE_SIZE;
			} else if (receivedPages == pageCount-1) {
				requestStartIndex += PAGE_SIZE;
				endIndex = requestStartIndex + allContacts.size() % PAGE_SIZE;
			} else {
				requestStartIndex += PAGE_SIZE;
				endIndex = requestStartIndex + PAGE_SIZE;
			}
		} else {
			// Single page: every number from requestStartIndex, still 0 at this point, to the end
			// of the list.
			endIndex = allContacts.size();
		}
		
		
		String rangeLog = "m_nRequestStartIndex=" + requestStartIndex + ";nCount=" + endIndex;
		Logger.traceCall();
		
		for(int i = requestStartIndex; i < endIndex; i++)
		{
			JSONObject oJSONObject = new JSONObject();			
			try {
				// index is the allContacts position; the response echoes it so names can be joined
				// back in onRequestPrepared.
				oJSONObject.put("index", ""+i);
				oJSONObject.put("phone", ((HashMap)allContacts.get(i)).get(keyPhoneNumber));
			} catch (JSONException je) {
				je.toString();
				Logger.traceStop();
			}
			oJSONArray.put(oJSONObject);
		}
		
        TransferRecord record = new TransferRecord();
        
        record.info.state = ApiEndpoint.API_GET_CONTACTLIST;
        record.info.handler = getResponseHandler();	        
        
        // The request body, the member number plus this page's phone list, is carried as a JSON
        // string in info.savePath.
        try {
			oJSONObj.put("mno", MemberPrefs.getInstance().getMno());
			oJSONObj.put("phone_list", oJSONArray);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
        record.info.savePath = oJSONObj.toString();
        String rowDataLog = "oRecord.info.savePath=" + record.info.savePath.getBytes().length;
        Logger.traceCall();      
        
        PartList partList = new PartList();
        partList.addPart(record);
        
		RequestDirector.dispatch(partList);
	}


	@Override
	public final void onRequestPrepared(TransferRecord record) {		
		// The parsed response body for this record arrives in record.stats.error.
		JSONObject oResult = (JSONObject)record.stats.error;
		String resultLog = "a_oRec" + ((JSONObject)record.stats.error).toString();
		Logger.traceCall();
		int nCount = 0;
		
		if (record.info.state == ApiEndpoint.API_GET_CONTACTLIST) {
			// The page is counted before the response is parsed, so a page that fails below still
			// counts, and no further page is requested after the error dialog.
			receivedPages++;
			try {						
                JSONArray oJSONArray = (JSONArray)oResult.get("phone_list");									
				String listLog = "response::  nCount= " + nCount + ";oJSONArray=" + oJSONArray.length();
				Logger.traceCall();
				
				for (int i = 0; i < oJSONArray.length(); ++i, ++nCount) {					
					HashMap temp = new HashMap();		
					// Only entries flagged flagMine are kept; any other flag drops the number.
					String m = (String)((JSONObject)oJSONArray.get(i)).get("flag");
					if(m.equals(flagMine))
					{
						temp.put(keyIndex, (String)((JSONObject)oJSONArray.get(i)).get("index"));
						temp.put(keyPhoneNumber, (String)((JSONObject)oJSONArray.get(i)).get("phone"));	
						try
						{
							// An entry whose mno is missing or is not a string throws here and is
							// left out of matchedContacts.
							temp.put(keyMno, (String)((JSONObject)oJSONArray.get(i)).get("mno"));		
							matchedContacts.add(temp);
						}	
						catch(Exception e)
						{
							e.toString();
							Logger.traceCall();
						}
					}
				}
				// Once all pages have been answered, each match gets its contact name through the
				// echoed index into allContacts.
				if (receivedPages == pageCount) {
					for(int i=0 ; i <matchedContacts.size() ; i++)
					{	
						try
						{
							int nIndex = Integer.parseInt((String)((HashMap)matchedContacts.get(i)).get(keyIndex));					
							((HashMap)matchedContacts.get(i)).put(keyName, ((HashMap)allContacts.get(nIndex)).get(keyName));
						}
						catch(Exception e)
						{
							e.printStackTrace();
							// Drops a match whose index is not a number or is out of range, and
							// steps i back so the entry that shifts into slot i is not skipped.
							matchedContacts.remove(i--);
						}
						
					}
					
					matchedContacts.trimToSize();

					String matchedLog = "m_oResultContactList = " + matchedContacts.size();
					Logger.traceCall();
					
					buildContactView();					

				} else {

					// More pages remain, so the next page is sent; requestStartIndex moves on
					// inside requestContactPage.
					requestContactPage();
				}
			} catch (Exception e) {							
				// Any failure while reading the response, including a missing phone_list, ends in
				// the error dialog.
				showErrorDialog(e, ServerConfig.serverMode);
			}			
		}
        else if(record.info.state == ApiEndpoint.API_VIRTUAL_LOGIN)
        {
    		// The virtual login is done, so the same load path as in the logged-in case starts
    		// now.
    		showProgress();
        	startContactLoad();
        }
	}
	
	/**
	 * Builds the screen once all pages are in: either a no-result view, or the search box, the
	 * contact list and the fast-scroll index.
	 */
	public final void buildContactView() {
		hideProgress();
		
		String topStr = context.getResources().getString(R.string.presentcontactactivity_toptitle);
		TitleBarView oTitleView = new TitleBarView(this, topStr);
		LinearLayout oLayout = (LinearLayout)findViewById(R.id.toptitle_view);
		oLayout.addView(oTitleView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		searchEditText = (EditText) findViewById(R.id.present_contact_editText);
		// The search box starts out not focusable; touches on it go to ListTouchFocusListener.
		searchEditText.setFocusable(false);				
		searchEditText.setOnTouchListener(new ListTouchFocusListener(PresentContactActivity.this));
		// No member matched: the search box and list are hidden, and only the no-result layout is
		// shown.
		if(matchedContacts.size() == 0)
		{
		    RelativeLayout oSearchLayout = (RelativeLayout)findViewById(R.id.search_view);
		    oSearchLayout.setVisibility(View.GONE);
		    searchEditText.setVisibility(View.GONE);
		    searchEditText.setEnabled(false);
		    searchEditText.setTextColor(0xff8f9eaf);
		    spaceView = (RelativeLayout)findViewById(R.id.edittext_spaceview);
		    spaceView.setVisibility(View.INVISIBLE);

			RelativeLayout oContactLayout = (RelativeLayout)findViewById(R.id.presentcontact_layout);
			oContactLayout.setVisibility(View.INVISIBLE);
			RelativeLayout oNoResultLayout = (RelativeLayout)findViewById(R.id.no_result);
			oNoResultLayout.setVisibility(View.VISIBLE);
		}
		else
		{
		    ((RelativeLayout)findViewById(R.id.search_view)).setVisibility(View.VISIBLE);
		    RelativeLayout oContactLayout = (RelativeLayout)findViewById(R.id.presentcontact_layout);
		    ((RelativeLayout)findViewById(R.id.presentcontact_layout)).setVisibility(View.VISIBLE);
		    ((RelativeLayout)findViewById(R.id.no_result)).setVisibility(View.INVISIBLE);
		    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		    searchEditText.setTextColor(0xffffffff);
		    searchEditText.setEnabled(true);
		    searchEditText.setVisibility(View.VISIBLE);			
		    searchEditText.setOnEditorActionListener(new SearchEditorActionListener(PresentContactActivity.this));
		    searchEditText.addTextChangedListener(new ContactSearchWatcher(PresentContactActivity.this));
		    spaceView = (RelativeLayout)findViewById(R.id.edittext_spaceview);
		    spaceView.setOnClickListener(new HideKeyboardClickListener(PresentContactActivity.this));
		    contactListView = (ListView)oContactLayout.findViewById(R.id.presentcontact_list);
		    
		    LinearLayout oLinearLayout = (LinearLayout)oContactLayout.findViewById(R.id.presentcontact_fastlayout);
		    
		    ArrayList oNameList = new ArrayList();
		    
		    // Each match is packed into one "name|$%phone|$%mno" string for buildIndexMap; a null
		    // field becomes the text "null".
		    for(int i=0 ; i<matchedContacts.size() ; i++)
		    {
		        oNameList.add((String)((HashMap)matchedContacts.get(i)).get(keyName) + "|$%" + (String)((HashMap)matchedContacts.get(i)).get(keyPhoneNumber) + "|$%" + (String)((HashMap)matchedContacts.get(i)).get(keyMno));   
		    }
		    
		    indexMap = FastScrollIndexView.buildIndexMap(oNameList);
			
		    String nameListLog = "oNameList="+oNameList.size();
		    Logger.traceCall();
		    
		    // matchedContacts is rebuilt from oNameList after buildIndexMap has had the list, so
		    // its order follows oNameList.
		    matchedContacts.clear();
		    
		    String clearedNameListLog = "oNameList="+oNameList.size();
		    Logger.traceCall();
		    
		    for(int i=0; i<oNameList.size(); i++)
		    {
		        // Pattern.quote is needed because | and $ are regex metacharacters. A name that
		        // contains the separator splits into more than three fields, and the check below
		        // drops it.
		        String[] fields = TextUtils.split((String)oNameList.get(i), Pattern.quote("|$%"));
		        String fieldsLog = "fields.length=" + fields.length + ";fields" + fields[0];
		        Logger.traceCall();
		        if(fields.length==3)
		        {
                    HashMap temp = new HashMap();
                    temp.put(keyName, fields[0]);
                    temp.put(keyPhoneNumber, fields[1]);
                    temp.put(keyMno, fields[2]);              
                    matchedContacts.add(temp);	
		        }            			
			}
			
		    // The adapter gets its own list object holding the same maps, while matchedContacts
		    // keeps the full set.
		    displayContacts = (ArrayList) matchedContacts.clone();
			
			contactAdapter = new ContactListAdapter(this, this, displayContacts);
			contactListView.setAdapter(contactAdapter);			
			contactListView.setOnItemClickListener(new ContactItemClickListener(PresentContactActivity.this));
			
			// The index view ties the labels and indexMap to contactListView, and is released in
			// onDestroy.
			indexView = new FastScrollIndexView(this, 
					contactListView, 
					indexLabels, 
					indexMap);

			LinearLayout.LayoutParams oLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			oLayoutParams.weight = 1;


			// Scroll events on the index view go to SoftKeyboardStateListener, together with the
			// layout that holds the index view.
			indexView.setScrollListener(new SoftKeyboardStateListener(PresentContactActivity.this, oLinearLayout));
			
			oLinearLayout.addView(indexView, oLayoutParams);
			String layoutHeightLog = "=============  m_oLinearLayout.getHeight()" + oLinearLayout.getHeight();
			Logger.traceCall();
		}
	}

	/**
	 * Listener object for the title bar, built with this activity.
	 */
	OnTitleItemClickListener contactListener = new ContactIndexListener(this);

	
	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord record) {
		// A failed image request is ignored; any other failure removes the progress view and
		// closes the screen.
		if(record.info.state == ApiEndpoint.API_REQUEST_IMAGE)
			return;
		hideProgress();
		finish();
		
	}
	@Override
	public final void onErrorRetry(Exception e, int response) {
		// A request that has run out of retries also closes the screen.
		hideProgress();
		finish();
		
	}
	@Override
	public final void onRequestResult(int result, TransferRecord record) {
		// A result for the virtual login closes the screen. Other results, except image requests,
		// only hide the progress view.
		if(record.info.state == ApiEndpoint.API_VIRTUAL_LOGIN)
			finish();
		else
		{
			if(record.info.state != ApiEndpoint.API_REQUEST_IMAGE)
				hideProgress();
		}
		
	}

	RelativeLayout spaceView;
}
