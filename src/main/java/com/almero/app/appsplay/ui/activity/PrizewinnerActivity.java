/*
 * Shows a prize-winner announcement from the intent extras: its title, a formatted date range, a
 * description, a link button shown only when a link is given, and an OK button. No request is
 * started here. The error and result callbacks close the screen for any request that is not an
 * image request. The options menu is rebuilt each time with five fixed shortcut items and their
 * icons.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;

public class PrizewinnerActivity extends BaseActivity {
	
	private TextView okButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is in place while BaseActivity's onCreate runs.
		activityId = 8;
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.prizewinneractivity);
		
		String headerStr = getResources().getString(R.string.prizewinner_header);
		
		TitleBarView headerView = new TitleBarView(this, headerStr);
        LinearLayout oLayout = (LinearLayout)findViewById(R.id.toptitle_view);
        oLayout.addView(headerView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
        
		String contentTitle = getIntent().getStringExtra("CONTENT_TITLE");
		String startDate = getIntent().getStringExtra("CONTENT_START_DATE");
		String endDate = getIntent().getStringExtra("CONTENT_END_DATE");
		String description = getIntent().getStringExtra("CONTENT_DESCRIPTION");
		// Declared final so it can be passed to the link listener below.
		final String link = getIntent().getStringExtra("CONTENT_LINK_URL");
        
        TextView titleText = (TextView)findViewById(R.id.prizewinnerTitleText);
        TextView dateTimeText = (TextView)findViewById(R.id.prizewinnerDateTimeText);        
        TextView descriptionText = (TextView)findViewById(R.id.descriptionContent);
        
        titleText.setText(contentTitle);
        
        // Both dates are formatted through AppsPlayUtil.formatDate and joined as "start ~ end".
        dateTimeText.setText(AppsPlayUtil.formatDate(this, startDate) + " ~ " + AppsPlayUtil.formatDate(this, endDate));
        
        descriptionText.setText(description);
        
        TextView reviewButton = (TextView)findViewById(R.id.event_review_btn);        
        
        reviewButton.setOnClickListener(new PrizeLinkClickListener(PrizewinnerActivity.this, link));        

        // The link button stays wired to its listener but is hidden when the link is empty.
        if(link.length() <= 0)
        {
        	reviewButton.setVisibility(View.GONE);
        }
        
        okButton = (TextView)findViewById(R.id.okbutton);
        // The OK button's clicks are handled by PrizeFinishClickListener.
        okButton.setOnClickListener(new PrizeFinishClickListener(PrizewinnerActivity.this));        
	}

	@Override
	protected final void onRequestPrepared(TransferRecord record) {		
	}

	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord record) {
		// Image failures are ignored; any other failure closes the screen.
		if(record.info.state == ApiEndpoint.API_REQUEST_IMAGE)
			return;
		finish();
		
	}
	@Override
	public final void onErrorRetry(Exception e, int response) {
		
	}
	@Override
	public final void onRequestResult(int result, TransferRecord record) {
		// Any result other than an image result closes the screen.
		if(record.info.state == ApiEndpoint.API_REQUEST_IMAGE)
			return;
		finish();
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        
        // The menu is cleared first so the five items are not added again each time it is built.
        menu.clear();
               
        MenuItem item0 = menu.findItem(-12345);
        
        // Item ids and orders both run 0 to 4, so position i holds id i: my page, wish, gift,
        // search, setting.
        item0 = menu.add(0, 0, 0, getString(R.string.option_menu_my_page));
        item0 = menu.add(0, 1, 1, getString(R.string.option_menu_wish));
        item0 = menu.add(0, 2, 2, getString(R.string.option_menu_gift));
        item0 = menu.add(0, 3, 3, getString(R.string.option_menu_search));
        item0 = menu.add(0, 4, 4, getString(R.string.option_menu_setting));
        
        // Icons are set by position, which matches the order used in the add calls above.
        item0 = menu.getItem(0);
        item0.setIcon(R.drawable.dialogicon_03mypage);
        item0 = menu.getItem(1);
        item0.setIcon(R.drawable.dialogicon_07wish);
        item0 = menu.getItem(2);
        item0.setIcon(R.drawable.dialogicon_04gift);
        item0 = menu.getItem(3);
        item0.setIcon(R.drawable.dialogicon_06smartfinder);
        item0 = menu.getItem(4);
        item0.setIcon(R.drawable.dialogicon_05setting);
                        
        return super.onCreateOptionsMenu(menu);
    }

}
