/*
 * Lets a member enter a coupon code and register it with the server. onCreate wires the OK and
 * cancel buttons to listener classes, and requestRegister shows the progress view and dispatches
 * one request carrying the member number and the code. The response reaches onRequestPrepared,
 * which reads its code field and shows a success dialog only for 200; the non-image result and
 * error callbacks hide the progress view and close the screen.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.MemberPrefs;

import org.json.JSONObject;

public class OptionCouponRegisterActivity extends BaseActivity 
{
	EditText couponInput;
	
	/**
	 * Only null and the empty string are rejected; a string of spaces passes.
	 */
	static boolean isValidInput(String a_sInput)
	{
		boolean valid;
		if (a_sInput != null && !"".equals(a_sInput))
		{
			String a_sLogData = "**************** inputText is " + a_sInput + " ***************************";
			Logger.traceDebug();
			valid = true;
		}
		else
		{
			Logger.traceDebug();
			valid = false;
		}
		return valid;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	// Set before super.onCreate so the value is in place while the base onCreate runs.
    	activityId = 8;
        super.onCreate(savedInstanceState);
      
        setContentView(R.layout.couponregisteractivity_main);
        
         String a_strTitleText = getResources().getString(R.string.couponregisteractivity_header);
         TitleBarView a_oContentsHeaderView = new TitleBarView(this, a_strTitleText);
         ((LinearLayout)findViewById(R.id.toptitle_view)).addView(a_oContentsHeaderView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
         
         couponInput = (EditText)findViewById(R.id.coupon_register_input_edittext);
         ((TextView) findViewById(R.id.coupon_register_ok_btn)).setOnClickListener(new CouponRegisterSubmitListener(OptionCouponRegisterActivity.this));
         
         ((TextView) findViewById(R.id.coupon_register_cancel_btn)).setOnClickListener(new CouponRegisterCancelListener(OptionCouponRegisterActivity.this));
         
         
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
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
			


        return (super.onCreateOptionsMenu(menu));
	}
	
	
	/**
	 * The code is sent as given; no check is made here, isValidInput being a separate method.
	 */
	public final void requestRegister(String a_sCouponId)
	{
		findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
		
		TransferRecord record = new TransferRecord();
		
		record.info.state = ApiEndpoint.API_OPTION_COUPONREQPROC;
		record.info.params.put("mno", MemberPrefs.getInstance().getMno());
		record.info.params.put("coupon_id", a_sCouponId);
		
		record.info.handler = getResponseHandler();
		
		PartList list = new PartList();
		list.addPart(record);
		
		RequestDirector.dispatch(list);
		
	}
	
    @Override
    public final void onErrorWithRequest(Exception error, TransferRecord record)
    {
       	// Only non-image failures hide the progress view and close the screen.
       	if (record.info.state != ApiEndpoint.API_REQUEST_IMAGE)
    	{
       		findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
            finish();
    	}
    }
    
    @Override
    public final void onErrorRetry(Exception error, int nType)
    {
 		// Errors offered for retry are only printed; no new request is sent.
 		error.printStackTrace();
    }
    

    
    @Override
    public final void onRequestResult(int timeTaken, TransferRecord record)
    {
    	if (record.info.state != ApiEndpoint.API_REQUEST_IMAGE)
    	{
    		findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
        	finish();
    	}
    }
	
	@Override
	protected final void onRequestPrepared(TransferRecord a_oRecord)
	{
		 
		// code stays 0 if the response can't be read, so the success dialog is then skipped.
		int code = 0;
		
		// state is cast to ApiEndpoint to switch on it; any other endpoint does nothing here.
		switch ((ApiEndpoint)a_oRecord.info.state) {
			case API_OPTION_COUPONREQPROC:
			{
				JSONObject json = (JSONObject)a_oRecord.stats.error;
				try
				{ 
					code = json.getInt("code");
					
					Logger.traceDebug();
					String a_sLogData = "code="+code;
					Logger.traceDebug();
					Logger.traceDebug();

				}
				catch (Exception e)
				{
						e.printStackTrace();
						findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
				}
				// The progress view is hidden whether the code was read or not.
				findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
				// Only 200 shows the confirmation dialog; any other code just hides the progress
				// view with no message.
				if (code == 200)//200 성공
				{
					ConfirmDialog dialog = new ConfirmDialog(this, dialogList);
	    			dialog.setTitle(getResources().getString(R.string.couponregisteractivity_dlg_title));
	    			dialog.setMessage(getResources().getString(R.string.couponregisteractivity_dlg_register_success_msg));
	    			dialog.setPositiveButton(getResources().getString(R.string.common_button_ok), new CouponRegisterDialogListener(OptionCouponRegisterActivity.this));
	    			dialog.showDialog();
				}

			}
			break;
		}
		
	}
	
    
}
