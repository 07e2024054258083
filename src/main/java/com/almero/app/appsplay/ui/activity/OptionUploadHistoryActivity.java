package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.network.net.UploadQueueDatabase;
import com.almero.app.appsplay.network.net.UploadStatus;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.LoadCallback;
import com.almero.app.appsplay.ui.content.ScreenId;
import com.almero.app.appsplay.ui.list.AlphabetCursorAdapter;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ListCallback;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/** OptionUploadHistoryActivity responsible for presenting the AppsPlay upload
* history of the user. */
public class OptionUploadHistoryActivity extends BaseActivity
{
    /** uploadItems, the set of upload items currently in the Upload list. */
    private ArrayList uploadItems;

    /** requestItems, the set of upload items which are pending requests. */
    private ArrayList requestItems;

    /** The Customized Upload Receiver Action. */
    private final String pushReceivedAction = "almero.c2dm.intent.action.C2DM_PUSH_RECEIVED";

    /** The value for "there is no current selected item." */
    private final int defaultIndex = 0;
    private final int firstIndex = 0;
    int tabIndex = defaultIndex;

    /** The number of pages to advance or retreat to when going back or
    *  forward in the paged content. */
    private final int pageStep = 1;

    /** The number of items to acquire at a time from the server. */
    private final int batchSize = 10;

    /** rowsPerPage, how many items to cache for the current page. */
    private final int rowsPerPage = 20;
 
    /** loadTabCode, used to load a particular tab in ContentDatabase. */
    private final int loadTabCode = 22;

    /** tabBundleKey, a bundle attribute used internally to package up the tab number. */
    private final String tabBundleKey = "tab";

    /** maxTabs, the maximum number of tabs (categories) for this activity. */
    private final int maxTabs = 2;

    /** initialPage, the first page of the list. */
    private final int initialPage = 1;

    /** The way that the target list will look and feel. */
    int listMode = 2;


    /** listViews, the target ListView. */
    ExList[] listViews = new ExList[1];

    /** emptyViews, the RelativeLayout that contains the "No results" view. */
    private RelativeLayout[] emptyViews = new RelativeLayout[1];

    /** loadingFlags, the reentry lock for the task of filling in the list. */
    boolean[] loadingFlags = new boolean[1];

    /** listControllers, the ContentDatabase that owns the acquisition of this list's content
    * asynchronously. */
    ContentDatabase[] listControllers = new ContentDatabase[1];

    /** requestRows, the number of items to query in search. */
    private final int requestRows = 20;

    /** currentPages, The index of the current page for browsing the results of each list. */
    int[] currentPages = { initialPage };

    /** totalCount, the number of the upload items. */
    private int totalCount = 0;

    /** hasMorePages, true when "show more" is to be enabled in the list. */
    boolean[] hasMorePages = new boolean[1];

    /** listAdapter, the "main" cursor adapter used to fill in the list. */
    AlphabetCursorAdapter listAdapter;

    /** uploadCompleteText, shows the number of verified uploads. */
    private TextView uploadCompleteText;

    /** wasLoggedIn, saves the login state for the most recent update. */
    private boolean wasLoggedIn;

    /** The whole set of list builders used by this activity. */
    private ListCallback scrollListener = new ListRefreshListener(this);
    private AdapterView.OnItemClickListener itemClickHandler = new HistoryItemClickListener(this);
    private View.OnClickListener loginClickListener = new UploadRefreshClickListener(this);

    /** An additional listener that will be assigned to those ContentDatabase class instances
    that are operating in "listener mode". */
    public LoadCallback refreshListener = new UploadHistoryCallback(this);

    /** uploadReceiver, Receive the upload related broadcast */
    BroadcastReceiver uploadReceiver = new UploadReceiver(this);

    /** retryHandler, posts the delayed list refresh after a response. */
    Handler retryHandler = new UploadHandler(this);

    Handler updateHandler = new UploadCursorHandler(this);

    /** A flag to help manage if another screen has sent the user back requiring
    * that we rerun the call. */
    boolean needRefresh;

    /** Initial setup of controls and list providers. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        activityId = 1;
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView; calling it later
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.optionuploadhistoryactivity_main);

        // Forces the first onResume to load the list.
        needRefresh = true;
        showLoading(true);

        listControllers[0] = new ContentDatabase(ScreenId.MYPLAY_UPLOAD);
        uploadItems = new ArrayList();
        requestItems = new ArrayList();

        // Pending local requests are read before the first list response so the merge can include
        // them.
        loadPendingRequests();

        // Set Title Bar
        String title = getResources().getString(R.string.myplay_upload_history);
        TitleBarView t = new TitleBarView(this, title);
        ((LinearLayout)findViewById(R.id.uploadtoptitle_view)).addView(t,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

        listViews[0] = (ExList)findViewById(R.id.myPlayHistoryList);
        emptyViews[0] = (RelativeLayout)findViewById(R.id.myPlayHistoryEmpty);
        // The empty view is wired only if the layout contains it; its text view is then assumed
        // present.
        if( emptyViews[0] != null ){
            TextView emptyMsg = (TextView)emptyViews[0].findViewById(R.id.empty_text);
            emptyMsg.setText(getString(R.string.myplay_upload_empty));
            listViews[0].setEmptyView(emptyViews[0]);
        }

        uploadCompleteText = (TextView)findViewById(R.id.uploadCompleteText);

        // Reconfigure the list view
        listViews[0].setMoreButtonText(getString(R.string.developerpageactivity_showmore));
        listViews[0].setShowMoreButton(true, false);

        listAdapter = new AlphabetCursorAdapter(this, 13, listMode);
        listViews[0].setAdapter(listAdapter);

        listViews[0].setOnItemClickListener(itemClickHandler);

        listViews[0].setLoadMoreListener(scrollListener);

        // Now actually bind the listener to this particular listcontroller
        listControllers[0].setListener(refreshListener);

        IntentFilter internalIntentFilter = new IntentFilter();
        internalIntentFilter.addAction(UploadStatus.UPLOAD_WAIT.toString());
        internalIntentFilter.addAction(UploadStatus.UPLOAD_START.toString());
        internalIntentFilter.addAction(UploadStatus.UPLOAD_PROGRESS.toString());
        internalIntentFilter.addAction(UploadStatus.UPLOAD_VERIFY.toString());
        internalIntentFilter.addAction(UploadStatus.UPLOAD_ERROR.toString());
        internalIntentFilter.addAction(UploadStatus.UPLOAD_PAUSE.toString());
        internalIntentFilter.addAction(UploadStatus.UPLOAD_CANCEL.toString());
        internalIntentFilter.addAction(UploadStatus.UPLOAD_COMPLETE.toString());
        internalIntentFilter.addAction(UploadStatus.UPLOAD_UPDATE.toString());
        internalIntentFilter.addAction(pushReceivedAction);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(uploadReceiver, internalIntentFilter);

    }

    /** Perform operations needed when the application is resumed. */
    @Override
    public void onResume()
    {
        super.onResume();

        // If another screen sent the user to this point in the stack,
        // flush the data and retrieve any updates to the store.
        // or if user login state changed while in background
        // or if the Vega id differs from the AppsPlay id

        if (needRefresh|| AppsPlayUtil.isLoggedIn() != wasLoggedIn || AppsPlayUtil.isVegaIdSameAsAppsPlayId() == false) {
            // Cleared before reloading so the next resume does not reload again unless something
            // sets it.
            needRefresh = false;
            reloadList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // The adapter's cursor is closed before the controllers that supply the data.
        if (listAdapter != null) {
            Cursor c = listAdapter.getCursor();
            if (c != null) {
                c.close();
            }
        }

        if (listControllers != null)
        {
            int cnt = listControllers.length;
            for (int i = 0 ; i < cnt ; i++ )
            {
                if (listControllers[i] != null)
                {
                    listControllers[i].close();
                }
            }
        }

        try {
           // unregisterReceiver throws if the receiver is not registered; the catch keeps
           // onDestroy going to super.onDestroy().
           if( uploadReceiver != null )
           unregisterReceiver(uploadReceiver);

        } catch ( Exception e ){
            String message = "Exception : " + e;
            Logger.traceMark();
        }

        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that explicitly carries NEED_REFRESH=true reloads the data.
        if ((resultCode == RESULT_OK)
            && (data.getBooleanExtra ( "NEED_REFRESH", false ) == true))
        {
            refreshData();
        }
    }

     /** showLoading, sets up the loading indicator.
     * @param enabled true => enable the loading indicator, false => turn off. */
    private void showLoading(boolean enabled)
    {
        LinearLayout loading = (LinearLayout) findViewById(R.id.myPlayHistoryLoading);
        if (loading != null) {
            // Making the loading overlay clickable lets it consume touches, so the list underneath
            // cannot be tapped while loading.
            loading.setClickable(true);
            loading.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    private void loadPendingRequests()
    {
        try
        {
            // Cleared first so repeated calls do not duplicate entries. An exception later in the
            // loop leaves the entries added before it.
            requestItems.clear();
            UploadQueueDatabase db = new UploadQueueDatabase(AtlasApplication.getContext());
            ArrayList<PartList> list = db.getPendingItems();
            for ( int i = 0; i < list.size(); i++ )
            {
                String message = "uploadcotroller, request, local id : " + list.get(i).label;
                Logger.traceCall();
                // Only the first part of each pending item is used to build the displayed entry.
                TransferRecord r = (TransferRecord)list.get(i).get(0);
                ContentItem2 c = AppsPlayUtil.createFileItem(r);
                requestItems.add(c);
            }
        }
        catch(Exception e)
        {
            Logger.traceCall();
        }
    }

    private void requestImages(ArrayList thumUrls)
    {
        if( thumUrls != null )
        {
            int size = thumUrls.size();
            if( size > 0 )
            {
                PartList list = new PartList();
                for ( int i = 0; i < size; i++ )
                {
                    String url = (String)thumUrls.get(i);
                    // "http" also matches "https". Other URLs are skipped, but the list is
                    // dispatched even if none passed.
                    if( url.startsWith("http") )
                    {
                        TransferRecord txr = new TransferRecord();
                        txr.info.state = ApiEndpoint.API_REQUEST_IMAGE;
                        txr.info.url = url;
                        txr.info.handler = getResponseHandler();
                        list.addPart(txr);
                    }
                }
                RequestDirector.dispatch(list);
            }
        }
    }

   private void applyUploadList(int tab, JSONArray list)
    {
        ArrayList<String> thum = new ArrayList<String>();

        if( tab == 0 )
        {
            try
            {
                uploadItems.clear();
                // The cleared list is replaced by the merge result, so only the returned list
                // reaches the controller.
                uploadItems = AppsPlayUtil.mergeByModDate(list, requestItems, hasMorePages[0]);

                // Merged items beyond the server count are taken to be pending requests, and that
                // many are dropped from the front of requestItems. With 12 merged items and a
                // count of 10, the first 2 are removed. A zero or negative difference removes
                // nothing. If requestItems runs out first, remove(0) throws and the catch below
                // skips the insert and image requests.
                int rpList = uploadItems.size() - totalCount;
                for (int r = 0 ; r < rpList ; r++ )
                {
                    requestItems.remove(0);
                }

                Iterator iter = uploadItems.iterator();
                while (iter.hasNext()) {
                    ContentItem2 baseItem = (ContentItem2)iter.next();

                    if (baseItem != null)
                    {
                        // URLs are collected unfiltered; requestImages drops the ones that do not
                        // start with "http".
                        thum.add(baseItem.getThumbnailUrl());

                        String reqId = baseItem.getContentId();

                        // Every listed item gets a status. Items the upload director has no state
                        // for are marked UPLOAD_UNKNOWN rather than keeping an older status.
                        UploadStatus us = UploadDirector.getUploadState(reqId);
                        if (us != null) {
                            baseItem.setUploadStatus(us);
                        } else {
                            baseItem.setUploadStatus(UploadStatus.UPLOAD_UNKNOWN);
                        }

                    }
                }

                listControllers[tab].insertListAsync(1, uploadItems);
                requestImages(thum);
            }
            catch (Exception e) {
                String message = "[My Play] SetDataThread Exception : " + e;
                Logger.traceMark();
            }
        }
    }

    void reloadList()
    {
        showLoading(true);
        if (listControllers[0] != null) {
            Bundle b = new Bundle();
            b.putInt(tabBundleKey, 0);
            // The adapter drops its cursor before the reload starts, so stale rows are not shown.
            listAdapter.changeCursor(null);
            listControllers[0].startActionTask(loadTabCode, b);
        }
    }

    final void refreshData()
    {
        // Resets paging so the reload starts again at the first page.
        currentPages[0] = initialPage;
        reloadList();

        loadPendingRequests();
        listViews[0].setLoadMoreListener(scrollListener);
    }

    /** Requests the next page of the upload list for the given tab, unless it is already loading. */
    void requestUploadList(int tab)
    {
        // Reentry guard: no new request is sent while one is outstanding for this tab. Callers
        // must clear the flag on every completion path, or the list stops loading.
        if (!loadingFlags[tab]) {
            loadingFlags[tab] = true;
            // The loading indicator appears only for the first page. Later pages are fetched
            // through "show more". The page is read by tabIndex, which starts at 0, the only index
            // these one-element arrays hold.
            if (currentPages[tabIndex] == 1) {
                showLoading(true);
            }
            TransferRecord record = new TransferRecord();
            record.info.firstId = tab;
            if (tab == 0) {
                record.info.state = ApiEndpoint.API_UPLOAD_LIST;
                // The page number goes out as a string. The rows value matches the 20-item page
                // size used elsewhere in this class.
                record.info.params.put("cpage", "" + currentPages[tabIndex]);
                record.info.params.put("rows", "20");
                record.info.params.put("nid", "74000000");
                record.info.params.put("depth", "1");
            }
            record.info.params.put("mno", MemberPrefs.getInstance().getMno());
            // When the two IDs differ, the request is sent without requiring login.
            if (!AppsPlayUtil.isVegaIdSameAsAppsPlayId()) {
                record.info.done = true;
            }
            requestData(record);
        }
    }

    /** Either requeries the list content or just redraws it and updates the "show more" button. */
    void refreshList(int index, Boolean isRequery)
    {
        String message = "[My Play] refreshList a_index : " + index;
        Logger.traceCall();
        message = "[My Play] refreshList isRequery : " + isRequery;
        Logger.traceCall();
        if (index == 0) {
            if (isRequery) {
                listAdapter.setSectionMode(listMode);
                listControllers[index].setTableMode(listMode);
                listControllers[index].startDefaultIndexTask(10);
            } else {
                listAdapter.notifyDataSetChanged();
                showLoading(false);
                listViews[0].setShowMoreButton(hasMorePages[0], false);
            }
        }
    }

    /** Stores the upload action and progress for the given item in the list adapter. */
    void updateItemState(String contentId, String action, int percent)
    {
        if (contentId != null && action != null) {
            Bundle bundle;
            // Only tab 0 has an adapter. For other tabs the bundle is built but never stored.
            switch (tabIndex) {
                case 0:
                    bundle = listAdapter.getBundle(contentId);
                    break;
                default:
                    bundle = null;
                    break;
            }
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("BUNDLE_KEY_LIST_ACTION", action);
            bundle.putInt("BUNDLE_KEY_LIST_PERCENT", percent);
            switch (tabIndex) {
                case 0:
                    if (listAdapter != null) {
                        listAdapter.putBundle(contentId, bundle);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** Removes the given request from the local upload queue. */
    static void removeUploadRequest(String id)
    {
        // Opens its own queue database on each call; it needs no activity state, so it can be
        // static.
        new UploadQueueDatabase(AtlasApplication.getContext()).deleteQueue(id);
    }

    @Override
    public final void onRequestPrepared(final TransferRecord record) {

        String message = "[MY PLAY] response : " +  record.info.state;
        Logger.traceCall();

        // Any response hides the login prompt and records the login state that onResume compares
        // against.
        LinearLayout pop = (LinearLayout)findViewById(R.id.myPlayLogin);
        pop.setVisibility(View.INVISIBLE);
        wasLoggedIn = AppsPlayUtil.isLoggedIn();

        switch ((ApiEndpoint)record.info.state) {
            case API_UPLOAD_REQUEST :

                Logger.traceCall();

          break;

          case API_UPLOAD_LIST :

                //Parsing the meta data
                int tab = record.info.firstId;
                JSONObject ja = (JSONObject)record.stats.error;

                try {
                    // Fields arrive as JSON strings. A numeric value fails the (String) cast and a
                    // missing key makes get() throw; either way the catch below runs. This local
                    // holds the page count ("tpage"); the field of the same name gets the item
                    // count ("count").
                    int totalCount = Integer.parseInt((String)ja.get("tpage"));
                    currentPages[tab] = Integer.parseInt((String)ja.get("cpage"));
                    this.totalCount = Integer.parseInt((String)ja.get("count"));
                    // "Show more" stays on until the current page equals the last page. With tpage
                    // "3" and cpage "2" it is true; with cpage "3" it is false. Both this flag and
                    // this.totalCount are set before applyUploadList, which reads them.
                    hasMorePages[tab] = (totalCount != currentPages[tab]);

                applyUploadList(tab, ja.getJSONArray("contents_list"));

                int update_count = Integer.parseInt((String)ja.get("upload_ok_cnt"));

                String update_complite = (String)getResources().getString(R.string.upload_verified) + " " + update_count +
                            getResources().getString(R.string.myplay_update_count);

                    SpannableStringBuilder sps =  new SpannableStringBuilder(update_complite);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_388cc7));

                    // The span colours only the count digits. It starts after the verified label
                    // plus the single space added above and covers as many characters as the count
                    // has digits. With an 8-character label and a count of 15 it spans [9, 11).
                    // The offsets must change if the string layout changes.
                    sps.setSpan(foregroundColorSpan, (getResources().getString(R.string.upload_verified).length()+1), (getResources().getString(R.string.upload_verified).length()+1+(update_count+"").length()),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                uploadCompleteText.setText(sps);

                } catch (Exception e) {
                    String error = "Exception : " + e;
                    Logger.traceMark();
                    showLoading(false);
                } finally {
                    // Posted in finally, so it runs after both a successful and a failed parse,
                    // 200 ms after the response.
                    retryHandler.postDelayed(new UploadHistoryResetFlagRunnable(this, tab), 200);
                }

          break;

          case API_REQUEST_IMAGE :

            // Image responses only redraw the list so newly fetched thumbnails appear.
            if( tabIndex == 0 )
            {
              if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
              }
            }

          break;
          // After a delete/stop-display response the list is reloaded from page 1 before the toast
          // is shown.
          case API_DESIGN_HOME_DELETE_STOP_DISPLAY_ITEM :
              Logger.traceCall();
              refreshData();
              ToastType.showToast(ToastType.DEFAULT_TYPE, 0, getString(R.string.designhome_delete_stop_display_item));
              break;
          default:
            break;
        }
    }

  @Override
  public final void onErrorWithRequest(Exception e, final TransferRecord record) {
    if( e instanceof UploadException )
    {
        LinearLayout pop = (LinearLayout)findViewById(R.id.myPlayLogin);
        pop.setVisibility(View.VISIBLE);

        Button button = (Button)findViewById(R.id.loginBtn);
        // The exception message selects the prompt: "APPSPLAY_JOIN_FAIL" shows the join text, any
        // other message the login text.
        if(e.getMessage().equals("APPSPLAY_JOIN_FAIL")) {

            TextView textView1 = (TextView)findViewById(R.id.loginText1);
            textView1.setText(R.string.myplay_join_ask1);
            TextView textView2 = (TextView)findViewById(R.id.loginText2);
            textView2.setText(R.string.myplay_join_ask2);
            button.setText(R.string.myplay_join_button);

        } else {
            TextView textView1 = (TextView)findViewById(R.id.loginText1);
            textView1.setText(R.string.myplay_login_ask1);
            TextView textView2 = (TextView)findViewById(R.id.loginText2);
            textView2.setText(R.string.myplay_login_ask2);
            button.setText(R.string.myplay_login_button);
        }

        button.setOnClickListener(loginClickListener);

        // The loading flag is released so the list can be requested again after the user logs in
        // or joins.
        loadingFlags[tabIndex] = false;
    }
    else
    {
        // Failed image requests are ignored. A failed list request releases its loading flag and
        // closes the activity.
        if( record.info.state != ApiEndpoint.API_REQUEST_IMAGE )
      {
        int index = record.info.firstId;
        if (listViews[index].isShowingMoreButton()) {
          listViews[index].setShowMoreButton(true, false);
        }
        loadingFlags[index] = false;

            finish();
      }
    }
  }

  /** Intentionally empty */
  @Override
  public final void onErrorRetry(Exception e, int id) {

  }

  @Override
  public final void onRequestResult(int errorCode, TransferRecord record)
  {
    // Same handling as a non-upload exception: image errors are ignored, a list error closes the
    // activity.
    if( record.info.state != ApiEndpoint.API_REQUEST_IMAGE )
    {
        int index = record.info.firstId;
        if (listViews[index].isShowingMoreButton()) {
          listViews[index].setShowMoreButton(true, false);
        }
        loadingFlags[index] = false;

        finish();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    menu.clear();

    // The result of this lookup is discarded; the menu is filled in onPrepareOptionsMenu.
    menu.findItem(-12345);

    return super.onCreateOptionsMenu(menu);
  }

  /** Sets up the option menu items, unless a list is still loading. */
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {

    menu.clear();

    boolean isRecent = false;
    // While any list is still loading, the menu is left empty, a loading toast is shown, and false
    // is returned, so no menu opens.
    for(boolean b : loadingFlags)
    {
      if(b)
      {
        isRecent = true;
        break;
      }
    }
    if(isRecent)
    {
      ToastType.showToast(ToastType.DEFAULT_TYPE, 0, getString(R.string.common_loading_msg));
    }
    else
    {
        // Both branches currently build the same five items.
        if ((tabIndex == 0) && AppsPlayUtil.isLoggedIn())
        {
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
        } else {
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
      }
      return super.onPrepareOptionsMenu(menu);
    }

    return false;
  }


  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {

      // The superclass still sees the selection, but this method always returns false.
      item.getItemId();

      super.onOptionsItemSelected(item);
    return false;
  }

  /** Deserialize the ContentItem. */
  static ContentItem deserializeItem(final byte[] b) {
    ByteArrayInputStream in = null;
    ObjectInputStream is = null;
    ContentItem item = null;
    // Returns null if reading or casting fails. The finally block closes both streams again in
    // case readObject threw before the closes above; closing them twice has no effect.
    try {
      in = new ByteArrayInputStream(b);
      is = new ObjectInputStream(in);
      item = (ContentItem) is.readObject();
      is.close();
      in.close();
    } catch (IOException ie) {
      ie.getMessage();
      Logger.traceEntry();
    } catch (ClassNotFoundException ce) {
      ce.getMessage();
      Logger.traceEntry();
    } catch (Exception e) {
      e.getMessage();
      Logger.traceEntry();
    } finally {
      try {
        if (is != null) {
          is.close();
        }
        if (in != null) {
          in.close();
        }
      } catch (Exception e) {
        e.toString();
        Logger.traceCall();
      }
    }

    return item;
  }

}
