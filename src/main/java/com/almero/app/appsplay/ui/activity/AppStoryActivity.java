/*
 * Shows two pages of RecommendView content in an ExViewPager under a three-part title bar, whose
 * centre names the current page and whose sides name its neighbours. Two sets of horizontal title
 * strips are shown, hidden and refilled through the static helpers, which take the activity as an
 * argument. onCreate must run first: it fills pageViews, titleResIds and every view field before
 * any helper reads them, then binds the titles and loads the current page. onRequestPrepared
 * routes JSON replies by endpoint to page 0 or 1 and refreshes the current page on image replies.
 * A non-image error cancels requests and finishes the activity; a non-image result only finishes
 * it.
 */
package com.almero.app.appsplay.ui.activity;

import stubs.android.view.RearWindow;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ExViewPager;
import com.almero.app.appsplay.ui.comp.PagerListener;
import com.almero.app.appsplay.ui.view.RecommendView;

import org.json.JSONObject;

public class AppStoryActivity extends BaseActivity {
    
    // Title IDs
    int[] titleResIds;
    ExViewPager viewPager;
    ImageView arrowLeft, arrowRight;
    View titleLeft, titleCenter, titleRight;
    HorizontalScrollView[] firstScrollViews, secondScrollViews;
    /**
     * Each set holds four title cells: slots 0 and 1 are scrollTitle01 and scrollTitle02 inside
     * the set's first scroll view, and slots 2 and 3 are the same IDs inside its second one.
     */
    View[] firstTitleViews, secondTitleViews;
    /**
     * Keyed by page index, 0 and 1, holding RecommendView instances; the raw SparseArray returns
     * Object, so every reader casts.
     */
    SparseArray pageViews = new SparseArray();
    /**
     * Page whose titles restoreTitleBar binds and which onResume and image replies act on; starts
     * at 0.
     */
    int currentPage = 0;
    boolean hasPendingRequest;

    /**
     * Both listeners are built with this activity during construction, before any view has been
     * found, and are attached to the pager and titles in onCreate.
     */
    private PagerListener pageChangeListener = new AppStoryPageListener(this);
    private View.OnClickListener titleClickListener = new RankingDrawerClickListener(this);

    // ========== HELPERS FOR LISTENERS ==========
    // Show or hide one set of scroll views (1: first set, 2: second set)
    static void setScrollViewVisibility(AppStoryActivity activity, int group, int visibility) {
        // Only groups 1 and 2 act, and any other value leaves every strip unchanged; for example,
        // group 2 with View.GONE hides horizontalScrollView3 and horizontalScrollView4.
        switch (group) {
            case 1:
                activity.firstScrollViews[0].setVisibility(visibility);
                activity.firstScrollViews[1].setVisibility(visibility);
                break;
            case 2:
                activity.secondScrollViews[0].setVisibility(visibility);
                activity.secondScrollViews[1].setVisibility(visibility);
                break;
            default:
                break;
        }
    }

    /**
     * Static wrapper that lets a caller holding only the activity reach setTitleVisibility;
     * refreshTitles below does the same for updateTitles.
     */
    static void changeTitleVisibility(AppStoryActivity activity, int visibility) {
        activity.setTitleVisibility(visibility);
    }

    static void refreshTitles(AppStoryActivity activity, int page) {
        activity.updateTitles(page);
    }

    // Restore the arrows, titles and hidden scroll views for the current page
    static void restoreTitleBar(AppStoryActivity activity) {
        // The left arrow shows on every page but 0 and the right arrow on every page but 1, so
        // page 0 shows only the right arrow and page 1 only the left.
        if (activity.currentPage != 0) {
            activity.arrowLeft.setVisibility(View.VISIBLE);
        } else {
            activity.arrowLeft.setVisibility(View.GONE);
        }
        if (activity.currentPage != 1) {
            activity.arrowRight.setVisibility(View.VISIBLE);
        } else {
            activity.arrowRight.setVisibility(View.GONE);
        }
        // Titles are shown first, then all four strips are hidden, and only then are the titles
        // rebound for currentPage.
        activity.setTitleVisibility(View.VISIBLE);
        activity.hideScrollViews();
        activity.updateTitles(activity.currentPage);
    }

    // Update the titles of the second scroll view set
    static void updateSecondScrollTitles(AppStoryActivity activity, int page) {
        // Slot 0 gets the next title in grey afbdd6, slot 1 the current title in white, slot 2 the
        // previous one, and slot 3 the one two back when page - 2 > 0. Page 0 gives title 1, title
        // 0, blank, then falls to the final blank for slot 3; page 1 gives blank, title 1, title
        // 0, and because 1 - 2 > 0 is false, slot 3 is blanked before returning.
        switch (page) {
            case 0:
                bindTitle(activity.secondTitleViews[0], 1, activity.titleResIds[page + 1], activity.getResources().getColor(R.color.color_afbdd6));
                bindTitle(activity.secondTitleViews[1], 1, activity.titleResIds[page], activity.getResources().getColor(R.color.color_ffffff));
                bindTitle(activity.secondTitleViews[2], 0, 0, 0);
                break;
            case 1:
                bindTitle(activity.secondTitleViews[0], 0, 0, 0);
                bindTitle(activity.secondTitleViews[1], 1, activity.titleResIds[page], activity.getResources().getColor(R.color.color_ffffff));
                bindTitle(activity.secondTitleViews[2], 1, activity.titleResIds[page - 1], activity.getResources().getColor(R.color.color_afbdd6));
                if (page - 2 > 0) {
                    bindTitle(activity.secondTitleViews[3], 1, activity.titleResIds[page - 2], activity.getResources().getColor(R.color.color_afbdd6));
                    return;
                }
                bindTitle(activity.secondTitleViews[3], 0, 0, 0);
                return;
            default:
                // Any other page reads titleResIds at page - 1 and page + 1, so both entries must
                // exist.
                bindTitle(activity.secondTitleViews[0], 1, activity.titleResIds[page + 1], activity.getResources().getColor(R.color.color_afbdd6));
                bindTitle(activity.secondTitleViews[1], 1, activity.titleResIds[page], activity.getResources().getColor(R.color.color_ffffff));
                bindTitle(activity.secondTitleViews[2], 1, activity.titleResIds[page - 1], activity.getResources().getColor(R.color.color_afbdd6));
                if (page - 2 > 0) {
                    bindTitle(activity.secondTitleViews[3], 1, activity.titleResIds[page - 2], activity.getResources().getColor(R.color.color_afbdd6));
                    return;
                }
                break;
        }
        // Reached from case 0, and from the default case when page - 2 is not positive.
        bindTitle(activity.secondTitleViews[3], 0, 0, 0);
    }

    // Update the titles of the first scroll view set
    static void updateFirstScrollTitles(AppStoryActivity activity, int page) {
        // Mirrors the second set: slot 0 gets the previous title, slot 1 the current title in
        // white, slot 2 the next one, and slot 3 the one two ahead when page + 2 < 2. Page 0 gives
        // blank, title 0, title 1, and because 0 + 2 < 2 is false, slot 3 is blanked; page 1 gives
        // title 0, title 1, blank, then falls to the final blank for slot 3.
        switch (page) {
            case 0:
                bindTitle(activity.firstTitleViews[0], 0, 0, 0);
                bindTitle(activity.firstTitleViews[1], 1, activity.titleResIds[page], activity.getResources().getColor(R.color.color_ffffff));
                bindTitle(activity.firstTitleViews[2], 1, activity.titleResIds[page + 1], activity.getResources().getColor(R.color.color_afbdd6));
                if (page + 2 < 2) {
                    bindTitle(activity.firstTitleViews[3], 1, activity.titleResIds[page + 2], activity.getResources().getColor(R.color.color_afbdd6));
                    return;
                }
                bindTitle(activity.firstTitleViews[3], 0, 0, 0);
                return;
            case 1:
                bindTitle(activity.firstTitleViews[0], 1, activity.titleResIds[page - 1], activity.getResources().getColor(R.color.color_afbdd6));
                bindTitle(activity.firstTitleViews[1], 1, activity.titleResIds[page], activity.getResources().getColor(R.color.color_ffffff));
                bindTitle(activity.firstTitleViews[2], 0, 0, 0);
                break;
            default:
                bindTitle(activity.firstTitleViews[0], 1, activity.titleResIds[page - 1], 0);
                bindTitle(activity.firstTitleViews[1], 1, activity.titleResIds[page], activity.getResources().getColor(R.color.color_ffffff));
                bindTitle(activity.firstTitleViews[2], 1, activity.titleResIds[page + 1], activity.getResources().getColor(R.color.color_afbdd6));
                if (page + 2 < 2) {
                    bindTitle(activity.firstTitleViews[3], 1, activity.titleResIds[page + 2], activity.getResources().getColor(R.color.color_afbdd6));
                    return;
                }
                break;
        }
        bindTitle(activity.firstTitleViews[3], 0, 0, 0);
    }

    /**
     * Returns the centre title's current visibility, which setTitleVisibility changes along with
     * the side titles and bindTitleWithSize sets to VISIBLE.
     */
    static int getCenterTitleVisibility(AppStoryActivity activity) {
        return activity.titleCenter.getVisibility();
    }

    
    // ========== LIFECYCLE METHODS ==========
    // Activity Lifecycle - Create
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must stay before super.onCreate. Otherwise, anything BaseActivity.onCreate reads
        // from activityId would see the old value.
        activityId = 1;
        super.onCreate(savedInstanceState);
        
        // The layout must be set before any findViewById below, which would otherwise return null.
        setContentView(R.layout.recommendactivity_main);
        
        // init pages
        
        createPageViews();
        
        // pageViews is filled just above, before the adapter built from this activity is attached
        // to the pager.
        viewPager = (ExViewPager)findViewById(R.id.viewFlipper);
        viewPager.setPagerListener(pageChangeListener);
        ExViewPager exviewpager = viewPager;
        AppStoryPagerAdapter adapter = new AppStoryPagerAdapter(this);
        exviewpager.setPagerAdapter(adapter);
        
        // init title click listeners
        arrowLeft = (ImageView)findViewById(R.id.recommendArrowLeft);
        arrowRight = (ImageView)findViewById(R.id.recommendArrowRight);
        
        this.titleLeft = findViewById(R.id.recommendTitleLeft);
        this.titleCenter = findViewById(R.id.recommendTitleCenter);
        this.titleRight = findViewById(R.id.recommendTitleRight);
        // All three titles share one click listener and carry the string tags 0, 1 and 2 for left,
        // centre and right.
        this.titleLeft.setOnClickListener(titleClickListener);
        this.titleLeft.setTag("0");
        this.titleCenter.setOnClickListener(titleClickListener);
        this.titleCenter.setTag("1");
        this.titleRight.setOnClickListener(titleClickListener);
        this.titleRight.setTag("2");
        
        // init scroll views - first set
        this.firstScrollViews = new HorizontalScrollView[2];
        // The first set uses horizontalScrollView1 and 2 and the second set uses 3 and 4;
        // setScrollViewVisibility switches each pair as a unit.
        this.firstScrollViews[0] = (HorizontalScrollView)findViewById(R.id.horizontalScrollView1);
        this.firstScrollViews[1] = (HorizontalScrollView)findViewById(R.id.horizontalScrollView2);
        // init scroll views - second set
        this.secondScrollViews = new HorizontalScrollView[2];
        this.secondScrollViews[0] = (HorizontalScrollView)findViewById(R.id.horizontalScrollView3);
        this.secondScrollViews[1] = (HorizontalScrollView)findViewById(R.id.horizontalScrollView4);
        
    
        // A fading edge length of 0 draws no edge fade on the four strips; they are then made
        // INVISIBLE until a caller shows a set.
        this.firstScrollViews[0].setFadingEdgeLength(0);
        this.firstScrollViews[1].setFadingEdgeLength(0);
        this.secondScrollViews[0].setFadingEdgeLength(0);
        this.secondScrollViews[1].setFadingEdgeLength(0);
        hideScrollViews();
        
        // init scroll titles - first set
        this.firstTitleViews = new View[2 + 2];
        // findViewById on each scroll view searches only inside it, so the same two IDs yield four
        // distinct cells.
        this.firstTitleViews[0] = firstScrollViews[0].findViewById(R.id.scrollTitle01);
        this.firstTitleViews[1] = firstScrollViews[0].findViewById(R.id.scrollTitle02);
        this.firstTitleViews[2] = firstScrollViews[1].findViewById(R.id.scrollTitle01);
        this.firstTitleViews[3] = firstScrollViews[1].findViewById(R.id.scrollTitle02);
        
        // init scroll titles - second set
        this.secondTitleViews = new View[2 + 2];
        this.secondTitleViews[0] = secondScrollViews[0].findViewById(R.id.scrollTitle01);
        this.secondTitleViews[1] = secondScrollViews[0].findViewById(R.id.scrollTitle02);
        this.secondTitleViews[2] = secondScrollViews[1].findViewById(R.id.scrollTitle01);
        this.secondTitleViews[3] = secondScrollViews[1].findViewById(R.id.scrollTitle02);
        
        // init title IDs
        this.titleResIds = new int[2];
        // Each index in this array equals a page index, and its length of 2 matches the two pages
        // that the title methods handle in cases 0 and 1.
        this.titleResIds[0] = R.string.recommend_pro_review;
        this.titleResIds[1] = R.string.recommend_appstar_review;
        
    
        // update titles 
        updateTitles(currentPage);
        
        ((RecommendView)pageViews.get(currentPage)).loadIfEmpty(currentPage);
        // The rear-touch callback is set only on models that PhoneModel.isLevelSeven accepts.
        if (PhoneModel.isLevelSeven(Build.MODEL)) {
            RearWindow.setRearCallback(getWindow(), new RearTouchListener(this));
        }
    }
    
    // Activity Lifecycle - Resume
    @Override
    public void onResume() {
        // Once the base class has resumed, the page at currentPage is asked to send its image
        // URLs.
        super.onResume();
        ((RecommendView)pageViews.get(currentPage)).sendImageUrls();
    }
    
    // Activity Lifecycle - Pause
    @Override
    protected void onPause() {
        super.onPause();
    }

    // Activity Lifecycle - Destroy
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
    }
    
    // ========== VIEW SETUP METHODS ==========
    // Create page views
    final void createPageViews() {
        // Clearing first makes a repeat call replace both pages. The second constructor argument,
        // 2 for page 0 and 3 for page 1, matches the first argument that onRequestPrepared passes
        // to setData for that page.
        pageViews.clear();
        pageViews.put(0, new RecommendView(this, 2));
        pageViews.put(1, new RecommendView(this, 3));
    }

    
    // ========== VISIBILITY CONTROL ==========
    //  UI visibility control
    private static void bindTitle(View view, int visibilityFlag, int resourceId, int intParam3) {
        // A size of -1 tells bindTitleWithSize to leave the text size as it is.
        bindTitleWithSize(view, visibilityFlag, resourceId, intParam3, -1);
    }
    
    /**
     * A null view is ignored; otherwise the view is made VISIBLE, then made GONE again if it lacks
     * textView1 or imageView1. Flag 1 shows resourceId as text in textColor, and flag 2 shows it
     * as the image background and ignores the colour. Any other flag, such as the 0 that callers
     * pass for empty slots, shows blank text so the cell keeps its place.
     */
    private static void bindTitleWithSize(View view, int visibilityFlag, int resourceId, int textColor, int textSize) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            TextView textView = (TextView) view.findViewById(R.id.textView1);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
            
            if (textView != null && imageView != null) {
                switch (visibilityFlag) {
                    case 1: // Show text, hide image
                        imageView.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(resourceId);
                        textView.setTextColor(textColor);
                        break;
                        
                    case 2: // Show image, hide text
                        textView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setBackgroundResource(resourceId);
                        break;
                        
                    default: // Clear text, hide image
                        imageView.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText("");
                        break;
                }
                // The size applies after every flag, including when the text was just hidden; unit
                // 1 is TypedValue.COMPLEX_UNIT_DIP, so 18 means 18 dp.
                if (textSize != -1) 
                    textView.setTextSize(1, textSize);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Set visibility for 3 titles
     */
    void setTitleVisibility(int visibility) {
        this.titleLeft.setVisibility(visibility);
        this.titleCenter.setVisibility(visibility);
        this.titleRight.setVisibility(visibility);
    }
    /**
     * Hide all 4 scroll views
     */
    final void hideScrollViews() {
        // INVISIBLE rather than GONE keeps the strips' space in the layout, so showing them again
        // does not shift other views.
        this.firstScrollViews[0].setVisibility(View.INVISIBLE);
        this.firstScrollViews[1].setVisibility(View.INVISIBLE);
        this.secondScrollViews[0].setVisibility(View.INVISIBLE);
        this.secondScrollViews[1].setVisibility(View.INVISIBLE);
    }
    
    /**
     * Update the 3 titles
     */
    void updateTitles(int page) {
        // Only the centre title is bound with size 18; the side titles pass -1 and keep their
        // current size, and blank sides use flag 0 so the cell stays visible with empty text.
        switch (page) {
            case 0: // First page: show blank-active-inactive
                bindTitle(titleLeft, 0, 0, 0);
                bindTitleWithSize(titleCenter, 1, titleResIds[page], getResources().getColor(R.color.color_ffffff), 18);
                bindTitle(titleRight, 1, titleResIds[page + 1], getResources().getColor(R.color.color_afbdd6));
                break;
                
            case 1: // Last page: show inactive-active-blank
                bindTitle(titleLeft, 1, titleResIds[page - 1], getResources().getColor(R.color.color_afbdd6));
                bindTitleWithSize(titleCenter, 1, titleResIds[page], getResources().getColor(R.color.color_ffffff), 18);
                bindTitle(titleRight, 0, 0, 0);
                break;
                
            default: // Middle pages: show inactive-active-inactive
                bindTitle(titleLeft, 1, titleResIds[page - 1], getResources().getColor(R.color.color_afbdd6));
                bindTitleWithSize(titleCenter, 1, titleResIds[page], getResources().getColor(R.color.color_ffffff), 18);
                bindTitle(titleRight, 1, titleResIds[page + 1], getResources().getColor(R.color.color_afbdd6));
                break;
        }
    }
    
     @Override
     public final void onRequestPrepared(TransferRecord record) {
         ApiEndpoint endpoint = (ApiEndpoint)record.info.state;
         
             RecommendView recommendView;
             int index;
             // Image replies only refresh the page at currentPage; nothing beyond the endpoint is
             // read from the record.
             if (endpoint == ApiEndpoint.API_REQUEST_IMAGE) {
                 // image request complete, update banner
                 recommendView = (RecommendView)pageViews.get(currentPage);
                 index = currentPage;
                 recommendView.refresh();
             } else {
                 try {
                     Object result = record.stats.error;        
                 
                     // Any other response is applied to the page whose endpoint requested it, even
                     // when another page is current on arrival.
                     // A non-JSON payload or a failure while applying it is passed by the catch
                     // below to onErrorWithRequest.
                     JSONObject response = (JSONObject) result;
                     // A null result is skipped, leaving that page's progress indicator as it was.
                     if (response != null) {
                         // For example, an API_RECOMMEND_REVIEW reply arriving while page 1 is
                         // current gives index 0, so page 0 hides its progress and gets setData(2,
                         // response); an unlisted endpoint uses currentPage.
                         index = endpoint == ApiEndpoint.API_RECOMMEND_APPSTAR ? 1 : endpoint == ApiEndpoint.API_RECOMMEND_REVIEW ? 0 : currentPage;
                         recommendView = (RecommendView)pageViews.get(index);
                         recommendView.setProgressVisible(false);
                         switch(index) {
                             case 0:
                                 recommendView = (RecommendView)pageViews.get(index);
                                 recommendView.setData(2, response);
                                 break;
                             case 1:
                                 recommendView = (RecommendView)pageViews.get(index);
                                 recommendView.setData(3, response);
                                 break;
                         }
                     }
                 } catch (Exception e) {
                     onErrorWithRequest(e, record);
                 }
             }
         
     }
     
     @Override
     public final void onErrorWithRequest(Exception e, TransferRecord record) {
         // Failed image loads are ignored; any other failure cancels the requests tied to this
         // activity's response handler and closes the activity.
         if ((ApiEndpoint)record.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
             RequestDirector.cancelRequests(getResponseHandler());
             finish();
         }
     }
     
     /**
      * Does nothing, so a retry notice leaves the activity as it is.
      */
     @Override
     public final void onErrorRetry(Exception e, int requestId) {
        
     }
     
     @Override
     public final void onRequestResult(int type, TransferRecord record) {
         // Any non-image result closes the activity; image results are ignored.
         if ((ApiEndpoint)record.info.state != ApiEndpoint.API_REQUEST_IMAGE) {
             finish();
         }
     }
     
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt each time with items 0 to 4 added in order, so the
        // getItem positions 0 to 4 below match the ids just added.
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
    
}
