/*
 * Lets the user choose a start year and an end year on two scroll wheels, then opens
 * SmartFinderActivity with that range and the category extras it was started with. onCreate turns
 * the incoming year strings into wheel positions. The wheels, the up and down buttons and the OK
 * handler all share the index fields. updateStartYear and updateEndYear turn those indexes back
 * into the four-digit strings that get sent on. OK only opens the next screen when the start index
 * is not after the end index; otherwise it shows a dialog.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.comp.WheelView;
import com.almero.app.appsplay.ui.comp.YearRange;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.Calendar;

public class SmartFinderSelectYearActivity extends BaseActivity implements View.OnTouchListener{

    /**
     * Category extras read in onCreate and passed on unchanged to SmartFinderActivity when OK
     * succeeds.
     */
    private String categoryNid ;
    private String contentName ;
    private String categoryPeople ;
    private String genreNid ;
    private String findStatus;
    private String personType;
    
    /**
     * The start wheel and end wheel each hold a zero-based year index. The buttons and OK read it
     * through the public currentItem field.
     */
    private WheelView startWheel = null;
    private WheelView endWheel = null;
    
    /**
     * Four-digit year strings sent on as CATEGORY_START_YEAR and CATEGORY_END_YEAR. They are null
     * when no year was passed in and no wheel step has run yet.
     */
    private String startYear = null;
    private String endYear = null;
    /**
     * Wheel indexes matching startYear and endYear. OK compares these to check the order, not the
     * strings.
     */
    private int startYearValue;
    private int endYearValue;

    private LinearLayout 			titleLayout;        			
	private TitleBarView			titleView;
    
    private Button okButton;
    private Button okButtonBg;
    private Button cancelButton;
    private Button cancelButtonBg;

    private Button upLeftButton;
    private Button upRightButton;
    private Button downLeftButton;
    private Button downRightButton;

    private Button upLeftBgButton;
    private Button upRightBgButton;
    private Button downLeftBgButton;
    private Button downRightBgButton;
    
    private ImageView upLeftSelectIcon;
    private ImageView upRightSelectIcon;
    private ImageView downLeftSelectIcon;
    private ImageView downRightSelectIcon;    
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that BaseActivity sees this screen's id during its own
        // setup.
        activityId = 8;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smartfinderselectyear_main);
		
		Intent intent = getIntent();
		findStatus = intent.getStringExtra("SAMRTFIND_STATUS");
		categoryNid = intent.getStringExtra("CATEGORY_NID");
		contentName = intent.getStringExtra("CONTENT_NAME");
		categoryPeople = intent.getStringExtra("CATEGORY_PEOPLE");
		genreNid = intent.getStringExtra("CATEGORY_GENRE_NID");
		personType = intent.getStringExtra("CATEGORY_PERSON_TYPE");
		startYear = intent.getStringExtra("CATEGORY_START_YEAR");
		endYear = intent.getStringExtra("CATEGORY_END_YEAR");

		// An empty extra is treated the same as a missing one. The null check below then starts
		// the wheel at the current year.
		if(startYear != null && startYear.length() > 0){
		}else{
			startYear = null;
		}
		
		if(endYear != null && endYear.length() > 0){
		}else{
			endYear = null;
		}
   
		startWheel=(WheelView)findViewById(R.id.hour);
		startWheel.setViewAdapter(new YearRange(1900, 2100));

		endWheel=(WheelView)findViewById(R.id.mins);
		endWheel.setViewAdapter(new YearRange(1900, 2100));
		
		// wheel index is the year minus 1900, capped at 200
		if ( startYear == null ) {
			startYearValue = Calendar.getInstance().get(Calendar.YEAR)-1900;
		} else if ( Integer.parseInt(startYear) <  2000 ) {
			startYearValue = Integer.parseInt(startYear.substring(2));
		} else if ( Integer.parseInt(startYear) >= 2000 && Integer.parseInt(startYear) < 2100 ) {
			startYearValue = Integer.parseInt("1"+startYear.substring(2));
		}else {
			startYearValue = 200;
		}
		
		
		if ( endYear == null ) {
			endYearValue = Calendar.getInstance().get(Calendar.YEAR)-1900;
		} else if ( Integer.parseInt(endYear) <  2000 ) {
			endYearValue = Integer.parseInt(endYear.substring(2));
		} else if ( Integer.parseInt(endYear) >= 2000 && Integer.parseInt(endYear) < 2100 ) {
			endYearValue = Integer.parseInt("1"+endYear.substring(2));
		}else {
			endYearValue = 200;
		}
		// Both wheels must be positioned before their listeners are attached below.
		startWheel.setCurrentItem(startYearValue);
        endWheel.setCurrentItem(endYearValue);
     
        // Each wheel gets a WheelUnitFormatter carrying its own unit string. The start wheel uses
        // "hour" and the end wheel uses "min", matching their layout ids.
        attachWheelListener(endWheel, "min");
        attachWheelListener(startWheel, "hour");
        
        YearConfirmListener startOneTwoConfirmlistener =new YearConfirmListener(this);
        YearCancelListener startOneTwoCancelListener =new YearCancelListener(this);
        startWheel.addScrollingListener(startOneTwoConfirmlistener);
        endWheel.addScrollingListener(startOneTwoCancelListener);
        // Wheel index 0 marks the start wheel and index 1 marks the end wheel.
        startWheel.setWheelIndex(0);
        endWheel.setWheelIndex(1);
        
        titleLayout = (LinearLayout)findViewById(R.id.toptitle_view);

		// The title bar shows three parts in order: the finder label, the status passed in as
		// SAMRTFIND_STATUS, and the year-selection label.
		ArrayList<String> list = new ArrayList<String>();
		
		list.add((String)getText(R.string.smartfinder_text));
		list.add(findStatus);
		list.add((String)getText(R.string.search_smartfind_make_year));
		titleView = new TitleBarView(SmartFinderSelectYearActivity.this,list);

		titleLayout.addView(titleView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Each button has a pressed-look twin ("bg"). onTouch swaps their visibility to show the
		// press.
		okButton = (Button)findViewById(R.id.okbutton);
		okButtonBg = (Button)findViewById(R.id.okbuttonbg);
		cancelButton = (Button)findViewById(R.id.cancelbutton);
		cancelButtonBg = (Button)findViewById(R.id.cancelbuttonbg);
		
		okButton.setOnTouchListener(this);
		cancelButton.setOnTouchListener(this);
		
		upLeftButton = (Button)findViewById(R.id.upbuttonleft);
		upRightButton = (Button)findViewById(R.id.upbuttonright);
		downLeftButton = (Button)findViewById(R.id.downbuttonleft);
		downRightButton = (Button)findViewById(R.id.downbuttonright);
		
		upLeftBgButton = (Button)findViewById(R.id.upbuttonleftbgselect);
		upRightBgButton = (Button)findViewById(R.id.upbuttonrightbgselect);
		downLeftBgButton = (Button)findViewById(R.id.downbuttonleftbgselect);
		downRightBgButton = (Button)findViewById(R.id.downbuttonrightbgselect);
		
		upLeftSelectIcon = (ImageView)findViewById(R.id.upbuttonleftselect);
		upRightSelectIcon= (ImageView)findViewById(R.id.upbuttonrightselect);
		downLeftSelectIcon = (ImageView)findViewById(R.id.downbuttonleftselect);
		downRightSelectIcon = (ImageView)findViewById(R.id.downbuttonrightselect);
		
		upLeftButton.setOnTouchListener(this);
		upRightButton.setOnTouchListener(this);
		downLeftButton.setOnTouchListener(this);
		downRightButton.setOnTouchListener(this);
		
	}

    /**
     * Turns the start wheel index back into a year string. It is the inverse of the mapping in
     * onCreate, so callers must move the wheel before calling it. For example, 5 gives "1905", 85
     * gives "1985", and 115 gives "2015". At index 200 or above only the string is set to "2100",
     * and startYearValue keeps its old value.
     */
    final void updateStartYear() {
        if ( startWheel.getCurrentItem() < 10 ) {
            startYear = "190" + String.valueOf(startWheel.getCurrentItem());
            startYearValue = Integer.parseInt(String.valueOf(startWheel.getCurrentItem()));

        } else if ( startWheel.getCurrentItem() < 100 ) {
            startYear = "19" + String.valueOf(startWheel.getCurrentItem());
            startYearValue = Integer.parseInt(String.valueOf(startWheel.getCurrentItem()));

        } else if ( startWheel.getCurrentItem() >= 100 && startWheel.getCurrentItem() < 200 ) {
            startYearValue = Integer.parseInt(String.valueOf(startWheel.getCurrentItem()));

            // Drops the leading 1 of a three-digit index. For example 105 becomes "05", giving
            // "2005".
            startYear = "20" + String.valueOf(startWheel.getCurrentItem()).substring(1);
        } else if ( startWheel.getCurrentItem() >= 200 ) {
            startYear =  "2100";
        }
    }
    
    /**
     * Mirror of updateStartYear for the end wheel. It follows the same index-to-year mapping and
     * leaves endYearValue alone at 200 or above.
     */
    final void updateEndYear() {
        if ( endWheel.getCurrentItem() < 10 ) {
        	  endYear = "190" + String.valueOf(endWheel.getCurrentItem());
              endYearValue = Integer.parseInt(String.valueOf(endWheel.getCurrentItem()));

        } else if ( endWheel.getCurrentItem() < 100 ) {
        	 endYear = "19" + String.valueOf(endWheel.getCurrentItem());
             endYearValue = Integer.parseInt(String.valueOf(endWheel.getCurrentItem()));
            
        } else if ( endWheel.getCurrentItem() < 200 ) {
        	endYearValue = Integer.parseInt(String.valueOf(endWheel.getCurrentItem()));
        	
        	endYear = "20" + String.valueOf(endWheel.getCurrentItem()).substring(1);
        } else if ( endWheel.getCurrentItem() >= 200 ) {
            endYear =  "2100";
        }
    }
    
    /**
     * Gives the wheel a changing listener built from this activity and the unit string.
     */
    private void attachWheelListener(WheelView wheel, String unit) {
        wheel.addChangingListener(new WheelUnitFormatter(this, unit));
    }
    

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Every case works on press and release. ACTION_DOWN swaps in the pressed look, and
		// ACTION_UP restores it. OK and cancel do their work on press, but the step buttons move
		// the wheel on release.
		switch(v.getId()){
		case R.id.okbutton:
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				okButton.setVisibility(View.GONE);
				okButtonBg.setVisibility(View.VISIBLE);
				
				// Reads the wheel positions as they are at press time, so the year strings match
				// what is shown even if no step button was used.
				startYearValue = startWheel.currentItem;
				if(startYearValue <= 200){
				    startWheel.setCurrentItem(startYearValue);
				    updateStartYear();
				}
				endYearValue = endWheel.currentItem; 
			    if(endYearValue <= 200){
				    endWheel.setCurrentItem(endYearValue);
				    updateEndYear();
			    }

				
				// Compares indexes, so equal years are allowed. For example, start 1990 (index 90)
				// and end 1985 (index 85) fail and show the no-range dialog instead.
				if( startYearValue <= endYearValue){
					Intent intent= new Intent(SmartFinderSelectYearActivity.this,SmartFinderActivity.class);
					intent.putExtra("CATEGORY_NID", categoryNid);
					intent.putExtra("CONTENT_NAME", contentName);
					intent.putExtra("CATEGORY_PEOPLE", categoryPeople);
					intent.putExtra("CATEGORY_START_YEAR", startYear);
					intent.putExtra("CATEGORY_END_YEAR", endYear);
					intent.putExtra("CATEGORY_PERSON_TYPE", personType);
					intent.putExtra("CATEGORY_GENRE_NID", genreNid);
					
					// Starts the result screen through the shared stack manager at depth 7, rather
					// than with startActivity.
					ActivityStackManager.getInstance().startActivityAtDepth(this,intent,7);
				} else {
					String message = (String)getText(R.string.smartfinder_not_year);
					// dialogList is inherited from BaseActivity. YearDialogDismissListener is
					// given this activity and handles the OK button.
					ConfirmDialog dialog = new ConfirmDialog(this, dialogList);					
					dialog.setTitle((String)getText(R.string.smartfinder_no_range));
					dialog.setMessage(message);
					dialog.setPositiveButton((String)getText(R.string.smartfinder_ok),new YearDialogDismissListener(this));
					dialog.showDialog();
				}
				
			} else if ( event.getAction() ==  MotionEvent.ACTION_UP){
				okButton.setVisibility(View.VISIBLE);
				okButtonBg.setVisibility(View.GONE);
			}    				
			
			break;
		case R.id.cancelbutton:
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				cancelButton.setVisibility(View.GONE);
				cancelButtonBg.setVisibility(View.VISIBLE);
				// Cancel closes the screen on press and sends back no result.
				finish();
			} else if ( event.getAction() ==  MotionEvent.ACTION_UP){
				cancelButton.setVisibility(View.VISIBLE);
				cancelButtonBg.setVisibility(View.GONE);
			} 
			break;
		case R.id.upbuttonleft:
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				upLeftButton.setVisibility(View.GONE);
				upLeftBgButton.setVisibility(View.VISIBLE);	
				upLeftSelectIcon.setVisibility(View.VISIBLE);				
			} else if ( event.getAction() ==  MotionEvent.ACTION_UP){
				upLeftButton.setVisibility(View.VISIBLE);
				upLeftBgButton.setVisibility(View.GONE);	
				upLeftSelectIcon.setVisibility(View.GONE);	
				// The step buttons keep the index within 0..200. For example, at 200 the up button
				// does nothing, and at 0 the down button does nothing.
				startYearValue = startWheel.currentItem;
				if(startYearValue < 200){
					startYearValue++;
				    startWheel.setCurrentItem(startYearValue);
				    updateStartYear();
				}
			}
			break;
		case R.id.upbuttonright:
			
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				upRightButton.setVisibility(View.GONE);
				upRightBgButton.setVisibility(View.VISIBLE);
				upRightSelectIcon.setVisibility(View.VISIBLE);
			} else if ( event.getAction() ==  MotionEvent.ACTION_UP){
				upRightButton.setVisibility(View.VISIBLE);
				upRightBgButton.setVisibility(View.GONE);	
				upRightSelectIcon.setVisibility(View.GONE);
				endYearValue = endWheel.currentItem;
				if(endYearValue < 200){
					endYearValue++;
					endWheel.setCurrentItem(endYearValue);	
				    updateEndYear();
				}
			}
			break;
		case R.id.downbuttonleft:
			
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				downLeftButton.setVisibility(View.GONE);
				downLeftBgButton.setVisibility(View.VISIBLE);
				downLeftSelectIcon.setVisibility(View.VISIBLE);
			} else if ( event.getAction() ==  MotionEvent.ACTION_UP){
				downLeftButton.setVisibility(View.VISIBLE);
				downLeftBgButton.setVisibility(View.GONE);
				downLeftSelectIcon.setVisibility(View.GONE);
				startYearValue = startWheel.currentItem;
				if(startYearValue > 0){
				    startYearValue = startYearValue-1;
				    startWheel.setCurrentItem(startYearValue);
				    updateStartYear();
				}
			}
			break;
		case R.id.downbuttonright:
			
			if(event.getAction() == MotionEvent.ACTION_DOWN ){
				downRightButton.setVisibility(View.GONE);
				downRightBgButton.setVisibility(View.VISIBLE);
				downRightSelectIcon.setVisibility(View.VISIBLE);
			} else if ( event.getAction() ==  MotionEvent.ACTION_UP){
				downRightButton.setVisibility(View.VISIBLE);
				downRightBgButton.setVisibility(View.GONE);
				downRightSelectIcon.setVisibility(View.GONE);
				endYearValue = endWheel.currentItem;
				if(endYearValue > 0){
					endYearValue = endYearValue-1;
					endWheel.setCurrentItem(endYearValue);
				    updateEndYear();
				}  			
			}
			
			break;
		}
		
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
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

	@Override
	public final void onRequestResult(int whatLoader, TransferRecord rec) {
		int a_nResponseCode = whatLoader;
		
		String log = "a_nResponseCode : " + a_nResponseCode;
		Logger.logInfo();
	}

	@Override
	protected final void onRequestPrepared(TransferRecord rec) {

		String log = "rec : " + rec.info.state;
		Logger.logInfo();
	}

	@Override
	public final void onErrorWithRequest(Exception ex, TransferRecord rec) {
		// Request errors are only printed. This screen sends no requests of its own in the code
		// shown.
		ex.printStackTrace();
	}

	@Override
	public final void onErrorRetry(Exception ex, int whatLoader) {
		ex.printStackTrace();
	}
}
