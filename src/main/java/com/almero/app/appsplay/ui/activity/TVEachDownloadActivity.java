/*
 * Shows one series' episodes as a paged list, with a sort toggle in the options menu and
 * download-state broadcasts from a registered receiver. onCreate registers the receiver and
 * requests the first page for the content id passed in the intent. Each series reply arrives in
 * onRequestPrepared and updates the shared paging state (currentPage, totalPages). Page 1 replaces
 * the items and later pages append to them. The first reply also builds the title bar, header,
 * list and adapter; later replies only refresh. The more-button listener and the sort menu both
 * lead back to requestSeriesPage, which sends the current page and sort flag.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.content.AppDetail;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.list.ExList;
import com.almero.app.appsplay.ui.list.ThumbnailListAdapter;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.ui.view.DetailTopView;
import com.almero.app.appsplay.ui.view.TitleBarView;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TVEachDownloadActivity extends BaseActivity
{
    /**
     * Created only while handling the first series reply; the thumbnail reply draws into it.
     */
    private DetailTopView headerView;

    /**
     * Assigned on the first series reply, so updatePagingButtons needs that reply to have been
     * handled.
     */
    ExList seriesList;
    private AppDetail contentInfo = new AppDetail();
    /**
     * The adapter is built over this same list, so clearing or adding here and then calling
     * notifyDataSetChanged changes what is shown.
     */
    ArrayList seriesItems = new ArrayList();
    ThumbnailListAdapter seriesAdapter;

    /**
     * Taken from "tpage" in each reply; becomes 0 when it cannot be parsed.
     */
    private int totalPages = 1;
    /**
     * Sent as "cpage" and overwritten from the reply's "cpage"; the sort menu resets it to 1.
     */
    int currentPage = 1;
    /**
     * Sent as "search_flag"; the sort menu toggles it between "1" and "2".
     */
    private String sortType = "2";
    /**
     * True until the first series reply has built the views.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        this.activityId = 11;
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.tveachdownloadactivity_main);

        // Listens for billing completion and for each DownloadStatus name used as an action
        // string.
        IntentFilter filter = new IntentFilter();
		filter.addAction("com.almero.app.appsplay.billingcomplete");
        filter.addAction(DownloadStatus.DOWNLOAD_START.toString());
        filter.addAction(DownloadStatus.DOWNLOAD_PROGRESS.toString());
        filter.addAction(DownloadStatus.DOWNLOAD_PAUSE.toString());
        filter.addAction(DownloadStatus.DOWNLOAD_WAIT.toString());
        filter.addAction(DownloadStatus.DOWNLOAD_VERIFY.toString());
        filter.addAction(DownloadStatus.DOWNLOAD_ERROR.toString());
        filter.addAction(DownloadStatus.INSTALL_START.toString());
        filter.addAction(DownloadStatus.INSTALL_COMPLETE.toString());
        filter.addAction(DownloadStatus.DOWNLOAD_CANCEL.toString());
        filter.addAction(DownloadStatus.INSTALL_ERROR.toString());
        // downloadReceiver is a field initializer, so it already holds its receiver when onCreate
        // runs.
        this.registerReceiver(downloadReceiver, filter);
        this.requestSeriesPage();
    }

    BroadcastReceiver downloadReceiver = new DownloadStateReceiver(this);

    @Override
    protected void onDestroy()
    {
        Logger.traceEntry();

        super.onDestroy();

        if (this.downloadReceiver != null)
        {
            this.unregisterReceiver(this.downloadReceiver);
        }

    }

    /**
     * Requests 20 rows of page currentPage in sort order sortType, along with the member number
     * and device id. The reply is handled in the API_CONTENTS_SERIES case.
     */
    final void requestSeriesPage()
    {
        TransferRecord req = new TransferRecord();
        req.info.state = ApiEndpoint.API_CONTENTS_SERIES;

        final Intent intent = this.getIntent();
        req.info.params.put("cid", intent.getStringExtra("CONTENT_ID"));
        req.info.params.put("cpage", Integer.toString(this.currentPage));
        req.info.params.put("rows", "20");
        req.info.params.put("search_flag", this.sortType);
        req.info.params.put("mno", MemberPrefs.getInstance().getMno());
        req.info.params.put("device_id", AppsPlayUtil.getDeviceId());
        req.info.handler = this.getResponseHandler();

        PartList parts = new PartList();
        parts.addPart(req);
        RequestDirector.dispatch(parts);
    }

    /**
     * The more button is shown only while pages remain: for example, tpage 3 with cpage 2 shows
     * it, and cpage 3 hides it.
     */
    private void updatePagingButtons()
    {
        if (this.totalPages > this.currentPage)
            this.seriesList.setShowMoreButton(true, false);
        else
            this.seriesList.setShowMoreButton(false, false);

    }

    @Override
    protected final void onRequestPrepared(TransferRecord record)
    {
        try
        {
            // Thumbnail replies carry a Bitmap; every other endpoint's payload is cast to
            // JSONObject.
            if ((ApiEndpoint)record.info.state == ApiEndpoint.API_REQUEST_IMAGE)
            {
                final Bitmap image = (Bitmap)record.stats.error;
                this.headerView.setThumbnail(image, true);
            }
            else
            {
                final JSONObject result = (JSONObject)record.stats.error;

                switch ((ApiEndpoint)record.info.state)
                {
                    case API_CONTENTS_SERIES:

                        JSONObject series;

                        try
                        {
                            // If "tpage" is missing or not a number, totalPages becomes 0 and the
                            // more button is hidden.
                            String page = result.getString("tpage");
                            this.totalPages = Integer.parseInt(page);
                        }
                        catch (Exception e)
                        {
                            final String trace = "Exception : " + e.getLocalizedMessage();
                            Logger.traceCall();
                            this.totalPages = 0;
                        }

                        try
                        {
                            // If parsing fails, currentPage becomes 0, which keeps the clear below
                            // from running, so the items are appended.
                            String page = result.getString("cpage");
                            this.currentPage = Integer.parseInt(page);
                        }
                        catch (Exception e)
                        {
                            final String trace = "Exception : " + e.getLocalizedMessage();
                            Logger.traceCall();
                            this.currentPage = 0;
                        }

                        // Page 1 replaces the list, as after a sort change; for example, a reply
                        // with cpage "2" appends its episodes after the existing ones.
                        if (this.seriesItems != null && this.seriesItems.size() > 0 && this.currentPage == 1)
                            this.seriesItems.clear();

                        series = result.getJSONObject("content");

                        // Series details are read only once; a missing key throws and is caught by
                        // the outer catch, so the views are not built.
                        if (this.firstLoad == true)
                        {
                            this.contentInfo.setContentName(series.getString("goods_name"));
                            this.contentInfo.setCategoryName(series.getString("nid_nm"));
                            this.contentInfo.setCategoryFullName(series.getString("nid_nm_full"));
                            this.contentInfo.setPermissionGrade(series.getString("grade"));
                            this.contentInfo.setThumbnailUrl(series.getString("image_icon"));
                            this.contentInfo.setUpdateAvailable(series.getString("coupon_yn"));
                        }

                        try
                        {
                            JSONArray list = result.getJSONArray("series_list");

                            // A missing field in any entry ends the loop through the catch below;
                            // the entries added before it stay in the list.
                            for (int index = 0; index < list.length(); ++index)
                            {
                                JSONObject item = list.getJSONObject(index);

                                ContentItem2 data = new ContentItem2();
                                data.setContentId(item.getString("cid"));
                                // The episode number from "piece" is formatted through the string
                                // resource and put in front of the episode name.
                                String cName = String.format(this.getString(R.string.listitemviewtveachdown_count), item.getString("piece"));
                                data.setContentName(cName + item.getString("cid_nm"));
                                data.setRunningTime(item.getString("running_time"));
                                data.setUpdateDate(item.getString("reg_date"));
                                data.setEpisodePiece(item.getString("piece"));
                                data.setDescription(item.getString("description"));
                                data.setSalePrice(item.getString("price_sale"));
                                data.setInstallFlag(item.getString("install_yn"));
                                data.setOwnerFlag(item.getString("owner_yn"));
                                data.setGiftType(item.getString("gift_type"));
                                data.setContentType(item.getString("ctype"));
                                data.setThumbnailUrl(item.getString("image_icon"));
                                data.setKindType(item.getString("kind_type"));
                                if (NetworkHelper.isPackageInstalled(data.getPackageName()) == true)
                                {
                                    data.setCheck(true);
                                }
                                else
                                {
                                    data.setCheck(false);
                                }
                                data.setVodFileSizeSmall(item.getString("vod_filesize_s"));
                                data.setVodFileSizeLarge(item.getString("vod_filesize_l"));
                                data.setVodResolutionSmall(item.getString("vod_resol_s"));
                                data.setVodResolutionLarge(item.getString("vod_resol_l"));
                                // Uses the download state RequestDirector is tracking for this
                                // content id, or UNKNOWN when there is none.
                                DownloadStatus state = RequestDirector.getDownloadState(data.getContentId());
                                if (state != null)
                                {
                                    data.setDownloadStatus(state);
                                }
                                else
                                {
                                    data.setDownloadStatus(DownloadStatus.UNKNOWN);
                                }
                                AppItemStateUpdater.updateItemState(data);                         
                                this.seriesItems.add(data);
                            }
                        }
                        catch (Exception e)
                        {
                            final String trace = e.toString();
                            Logger.traceCall();
                        }

                        // The first reply requests the series thumbnail when a URL is present and
                        // builds the list views.
                        if (this.firstLoad == true)
                        {
                            String url = this.contentInfo.getThumbnailUrl();

                            if (url != null && url.length() > 0)
                            {
                                TransferRecord req = new TransferRecord();
                                req.info.state = ApiEndpoint.API_REQUEST_IMAGE;
                                req.info.url = url;
                                this.requestData(req);
                            }

                            this.seriesList = (ExList)this.findViewById(R.id.MainListView);

                            TitleBarView titleView = new TitleBarView(this, this.getString(R.string.detailtvview_eachdown_text2));
                            ((LinearLayout) this.findViewById(R.id.top_title_view)).addView(titleView, -1, -2);

                            this.headerView = new DetailTopView(this);
                            this.headerView.setTitle(this.contentInfo.getContentName());
                            this.headerView.setSubtext1(this.contentInfo.getSellerName());
                            this.headerView.setSubtext2(AppsPlayUtil.getAgeGradeText(this.contentInfo.getPermissionGrade(), this.contentInfo.getState2()));
                            this.seriesList.addHeaderView(this.headerView);
                            // The adapter wraps seriesItems itself, so later pages need only a
                            // notifyDataSetChanged call.
                            this.seriesAdapter = new ThumbnailListAdapter(this, 2, this.seriesItems);
                            this.updatePagingButtons();
                            this.seriesList.setLoadMoreListener(new TVLoadMoreListener(this));
                            this.seriesList.setMoreButtonText(this.getString(R.string.developerpageactivity_showmore));
                            this.seriesList.setAdapter(this.seriesAdapter);
                            // Cleared so that later replies take the refresh branch instead of
                            // adding a second header and title.
                            this.firstLoad = false;
                        }
                        else
                        {
                            // Later pages and re-sorts refresh the list and scroll it back to the
                            // top.
                            this.seriesAdapter.notifyDataSetChanged();
                            this.updatePagingButtons();
                            this.seriesList.scrollTo(0, 0);
                        }

                        this.findViewById(R.id.main_progress_layout).setVisibility(View.GONE);
                        break;

                    case API_OPTION_COUPONDOWN:

                        // Only code 200 shows the coupon toast; other codes do nothing, and a
                        // non-numeric code is caught by the outer catch.
                        final int code = Integer.parseInt(result.getString("code"));

                        if (code == 200)
                            ToastType.showToast(ToastType.DEFAULT_TYPE, 0, this.getString(R.string.detailviewactivity_downloaded_coupon));
                        break;
                }
            }
        }
        catch (Exception e)
        {
            final String trace = e.toString();
            Logger.traceCall();
        }
    }

    @Override
    public final void onErrorRetry(Exception exception, int cancelId)
    {
        exception.printStackTrace();
    }

    @Override
    public final void onErrorWithRequest(Exception exception, TransferRecord record)
    {
        exception.printStackTrace();

        // The list cannot be shown without its data, so a failed series request closes the screen;
        // other endpoints are only printed.
        switch ((ApiEndpoint)record.info.state)
        {
            case API_CONTENTS_SERIES:
                this.finish();
                break;
        }
    }

    @Override
    public final void onRequestResult(int a_nResponseCode, TransferRecord a_pRecord)
    {
        final String trace = "a_nResponseCode : " + a_nResponseCode;
        Logger.traceCall();

        // For the series request this closes the screen; other endpoints are only logged.
        switch ((ApiEndpoint)a_pRecord.info.state)
        {
            case API_CONTENTS_SERIES:
                this.finish();
                break;
        }
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The menu is rebuilt from scratch each time: sort (id 5) first, then ids 0 to 4.
		menu.clear();
	
		menu.findItem(-12345);
	
		menu.add(Menu.NONE, 5, 0,getString(R.string.option_menu_array));
		menu.add(Menu.NONE, 0, 1,getString(R.string.option_menu_my_page));
		menu.add(Menu.NONE, 1, 2, getString(R.string.option_menu_wish));
		menu.add(Menu.NONE, 2, 3, getString(R.string.option_menu_gift));
		menu.add(Menu.NONE, 3, 4, getString(R.string.option_menu_search));
		menu.add(Menu.NONE, 4, 5, getString(R.string.option_menu_setting));
		
		// getItem indexes follow the order values above, so index 0 is the sort item and index 5
		// is settings.
		menu.getItem(0).setIcon(R.drawable.dialogicon_08array);
		menu.getItem(1).setIcon(R.drawable.dialogicon_03mypage);
		menu.getItem(2).setIcon(R.drawable.dialogicon_07wish);
		menu.getItem(3).setIcon(R.drawable.dialogicon_04gift);
		menu.getItem(4).setIcon(R.drawable.dialogicon_06smartfinder);
		menu.getItem(5).setIcon(R.drawable.dialogicon_05setting);
	
		return super.onCreateOptionsMenu(menu);
	}

@Override
public boolean onOptionsItemSelected(MenuItem item) 
{
    switch(item.getItemId())
    {
	    // Toggles the sort: "1" becomes "2" and "2" becomes "1", and the title changes to match.
	    // For example, the initial "2" becomes "1" on the first tap.
	    case 5:
	
		 if(sortType.equals("1"))
		 {
			sortType="2";
			item.setTitle(getString(R.string.option_menu_array));
		 }
		 else
		 {
			sortType="1";
			item.setTitle(getString(R.string.option_menu_array_new));
		 }
	
		 // Resetting to page 1 makes the reply clear the list before adding the newly sorted
		 // items.
		 this.currentPage=1;
		 this.requestSeriesPage();
		 break;

        default:
        	super.onOptionsItemSelected(item);
    }
    // Returns false for every item, including id 5, and the base class result is discarded.
    return false;
}
}
