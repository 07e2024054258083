/*
 * Shows the detail screen for one store item (app, VOD, TV, music or theme) and keeps it up to
 * date. The intent carries a content id, a package name or an icon-pack package name. A package
 * name is first resolved to a content id, and then the detail request is sent. Every reply comes
 * back through onRequestPrepared, which parses the detail JSON into the shared contentInfo and
 * classifies it into a state code from 0 to 10 through setState2. On the first display it builds
 * the one view that matches that code and requests its images, and each image reply is routed back
 * to that view by a numeric request type. Later refreshes reuse the same contentInfo and only
 * update counts and buttons on the existing view. A broadcast receiver registered in onCreate
 * follows download and install progress.
 */
package com.almero.app.appsplay.ui.activity;

import stubs.android.view.RearWindow;
import static com.almero.app.appsplay.util.DesignHomeLauncher.getItemType;
import static com.almero.app.appsplay.util.DesignHomeLauncher.isDesignFileType;
import static com.almero.app.appsplay.util.DesignHomeLauncher.isInstalledThemeItem;
import static com.almero.app.appsplay.util.DesignHomeLauncher.isThemeItem;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.UploadException;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.content.AppDetail;
import com.almero.app.appsplay.ui.content.AppDetailExtra;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.ui.view.DetailCommonView;
import com.almero.app.appsplay.ui.view.DetailItemView;
import com.almero.app.appsplay.ui.view.DeveloperInfoView;
import com.almero.app.appsplay.ui.view.GroupDetailView;
import com.almero.app.appsplay.ui.view.MovieDetailView;
import com.almero.app.appsplay.ui.view.MusicDetailView;
import com.almero.app.appsplay.ui.view.MusicPlayView;
import com.almero.app.appsplay.ui.view.SellerInfoView;
import com.almero.app.appsplay.ui.view.TvEachDownloadView;
import com.almero.app.appsplay.ui.view.TvInfoView;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailViewActivity extends BaseActivity
{
    /**
     * Refers to this activity; it is used to inflate and host the reject-comment dialog.
     */
    private Context a_oContext = null;
    /**
     * Progress overlay that is shown when a detail, id or reject-comment request goes out and
     * hidden by the response and error callbacks. Every use checks for null because findViewById
     * can return null.
     */
    private LinearLayout a_oProgressLayout = null;
    
    /**
     * The single detail model for this screen. parseContentDetail overwrites its fields in place
     * on every detail response, so a refresh updates the same object the view was constructed
     * with, and each list in it is replaced as a whole.
     */
    com.almero.app.appsplay.ui.content.AppDetail contentInfo = new com.almero.app.appsplay.ui.content.AppDetail();
    /**
     * Holds the most recent detail, package-lookup or reject-comment request. The realname branch
     * queues whichever of these it holds at that moment. Image and virtual-login requests use
     * local records and leave it unchanged.
     */
    TransferRecord a_oRequest = null;
    
    /**
     * Stays null until createDetailView runs. onRequestPrepared uses that null to tell a first
     * display apart from a refresh of a screen that is already built.
     */
    DetailCommonView a_oView = null;
    /**
     * Copy of the ICONPACK_AUTO_SET extra, set only on the icon-pack entry route; every other
     * route forces it to false.
     */
    boolean a_bAutoSetIconPack = false;
    
    /**
     * Holds the like count as a string and starts at "0". It is overwritten at the end of every
     * detail response, so after a like the refreshed count is compared with the count from the
     * response before it.
     */
    private String lastLikeContentId = "0"; // 좋아요 버튼을 누르기 전에 현재 좋아요 개수
    /**
     * Raised by the like-post reply just before its refresh is sent, and lowered when that refresh
     * reaches the existing view and shows its toast. Only that one refresh reports a like result.
     */
    private boolean pendingLike = false; // 좋아요를 눌렀다는 사실을 기억하기 위한 변수

    int notUsed1 = 0;
    int notUsed2 = 0;
    int notUsed3 = 0;
    int notUsed4 = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Logger.traceEntry();
        // Assigned before super.onCreate, so the value is already set while the base class runs
        // its own onCreate.
        activityId = 10;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detailviewactivity_main);

        a_oContext = this;

        a_oProgressLayout = (LinearLayout) findViewById(R.id.main_progress_layout);

        // The filter covers every download, install and theme registration status plus the
        // billing-complete action. The receiver is registered here and unregistered in onDestroy,
        // so the two calls must stay paired.
        IntentFilter a_oIntentFilter = new IntentFilter();
        a_oIntentFilter.addAction(DownloadStatus.DOWNLOAD_START.toString());
        a_oIntentFilter.addAction(DownloadStatus.DOWNLOAD_PROGRESS.toString());
        a_oIntentFilter.addAction(DownloadStatus.DOWNLOAD_PAUSE.toString());
        a_oIntentFilter.addAction(DownloadStatus.DOWNLOAD_WAIT.toString());
        a_oIntentFilter.addAction(DownloadStatus.DOWNLOAD_VERIFY.toString());
        a_oIntentFilter.addAction(DownloadStatus.DOWNLOAD_ERROR.toString());
        a_oIntentFilter.addAction(DownloadStatus.DOWNLOAD_CANCEL.toString());
        a_oIntentFilter.addAction(DownloadStatus.INSTALL_START.toString());
        a_oIntentFilter.addAction(DownloadStatus.INSTALL_COMPLETE.toString());
        a_oIntentFilter.addAction(DownloadStatus.INSTALL_ERROR.toString());
        a_oIntentFilter.addAction(DownloadStatus.THEME_INSTALL_COMPLETE.toString());
        a_oIntentFilter.addAction(DownloadStatus.THEME_REGIST_START.toString());
        a_oIntentFilter.addAction(DownloadStatus.THEME_REGIST_COMPLETE.toString());
        a_oIntentFilter.addAction(DownloadStatus.THEME_REGIST_ERROR.toString());
        a_oIntentFilter.addAction("com.almero.app.appsplay.billingcomplete");
        registerReceiver(a_oDownloadReceiver, a_oIntentFilter);

        // The three entry routes are checked in this order: an icon-pack package name, then a
        // plain package name, then a content id already in the intent. Both package routes call
        // API_GET_CID first. Its reply stores the resolved cid as CONTENT_ID and then requests the
        // detail.
        String a_oIconPackPackageName = getIntent().getStringExtra("ICONPACK_PACKAGENAME");

        if (a_oIconPackPackageName == null)
        {
            a_bAutoSetIconPack = false;
            String a_oPackageName = getIntent().getStringExtra("PACKAGENAME");

            if (a_oPackageName != null)
            {
                // entryType 9 marks an entry by package name. With it set, a back key in onKeyUp
                // closes the whole activity stack instead of only this screen.
                AppConfig.entryType = 9;
                requestContentIdByPackage(a_oPackageName);
            }
            else
            {
                // Request type 0 means first load. Its reply runs the login and age checks and
                // builds the view.
                requestContentDetail(0);
            }
        }
        else
        {
            // When the extra is missing the flag is false.
            a_bAutoSetIconPack = getIntent().getBooleanExtra("ICONPACK_AUTO_SET", false);
            requestContentIdByPackage(a_oIconPackPackageName);
        }
    }

    @Override
    protected void onRestart()
    {
        Logger.traceEntry();
        super.onRestart();
        // The screen refreshes on return only when the viewer is logged in or the item is not
        // adult-graded, so an anonymous viewer of adult content gets no refresh here. The refresh
        // uses type 1, so a view that is already built only has its counts and buttons updated.
        if (AppsPlayUtil.isLoggedIn() || !AppsPlayUtil.isAdult(contentInfo.getPermissionGrade(), false))
        {
            requestContentDetail(1);
        }
    }

    @Override
    protected void onPause()
    {
        Logger.traceEntry();
        super.onPause();
        // Only MusicPlayView and MusicDetailView are asked to request their downloads. For any
        // other view type, pausing does nothing beyond the base class.
        if (a_oView instanceof MusicPlayView)
        {
            ((MusicPlayView) a_oView).requestDownloads();
        }
        else if (a_oView instanceof MusicDetailView)
        {
            ((MusicDetailView) a_oView).requestDownloads();
        }
    }

    @Override
    protected void onDestroy()
    {
        Logger.traceEntry();
        super.onDestroy();
        // Drops the receiver that onCreate registered with the same filter.
        if (a_oDownloadReceiver != null)
        {
            unregisterReceiver(a_oDownloadReceiver);
        }

        // The view's Facebook hookup is released only when the user has no Facebook account. A
        // null view means the screen never got past loading, so there is nothing to release.
        if (a_oView != null && !AppsPlayUtil.hasFacebookAccount())
        {
            a_oView.unregisterFacebook();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // A back-key release that was not canceled goes through up to three local steps.
                // Each step that applies breaks out, and the method then returns false without
                // calling super.onKeyUp, so the base class's own back handling does not run. If no
                // step applies, or the event was canceled, control falls into the default branch
                // and the base class handles the key.
                if ((event.getFlags() & KeyEvent.FLAG_CANCELED) == 0)
                {
                    // theme item
                    if (contentInfo.getState2() == 9)
                    {
                        if (a_oView != null && a_oView.isFontPreviewVisible())
                        {
                            a_oView.setFontPreviewVisible(false);
                            break;
                        }
                    }

                    // A pending preview gallery is hidden and cleared before the screen can be
                    // left.
                    if (a_oView != null && a_oView.isPending())
                    {
                        a_oView.getPreviewGallery().setVisibility(View.GONE);
                        a_oView.clearPending();
                        break;
                    }

                    // An entry by package name (entryType 9) closes every activity on the stack
                    // rather than just this one.
                    if (AppConfig.entryType == 9)
                    {
                        ActivityStackManager.getInstance().finishAllActivities();
                        break;
                    }
                    // fall through
                }

            default:
                return super.onKeyUp(keyCode, event);
        }
        return false;
    }

    /**
     * Sends API_CONTENTS_DETAIL for the CONTENT_ID extra and the member number. a_nReqType travels
     * in firstId and comes back with the reply: 0 for the first load, 1 for a refresh. The new
     * record replaces a_oRequest.
     */
    private void requestContentDetail(int a_nReqType)
    {
        if (a_oProgressLayout != null)
        {
            a_oProgressLayout.setVisibility(View.VISIBLE);
        }

        a_oRequest = new TransferRecord();
        a_oRequest.info.state = ApiEndpoint.API_CONTENTS_DETAIL;
        a_oRequest.info.firstId = a_nReqType;

        // The cid is read from the intent on every call, so the value the package lookup stored
        // there is the one every later refresh uses.
        String a_oContentID = getIntent().getStringExtra("CONTENT_ID");

        a_oRequest.info.params.put("cid", a_oContentID);
        a_oRequest.info.params.put("mno", MemberPrefs.getInstance().getMno());

        a_oRequest.info.handler = getResponseHandler();

        PartList parts = new PartList();
        parts.addPart(a_oRequest);

        RequestDirector.dispatch(parts);
    }

    private void requestContentIdByPackage(String a_oPackageName)
    {
        // Asks API_GET_CID for the content id of a package. The reply is handled in
        // onRequestPrepared, which either continues with a type 0 detail request or finishes the
        // activity when no cid comes back.
        String a_oLogMessage = "requestGetCID(): " + a_oPackageName;
        Logger.traceCall();

        if (a_oProgressLayout != null)
        {
            a_oProgressLayout.setVisibility(View.VISIBLE);
        }

        a_oRequest = new TransferRecord();
        a_oRequest.info.state = ApiEndpoint.API_GET_CID;
        a_oRequest.info.params.put("package_name", a_oPackageName);

        a_oRequest.info.handler = getResponseHandler();

        PartList parts = new PartList();
        parts.addPart(a_oRequest);

        RequestDirector.dispatch(parts);
    }

    private void requestImage(int a_nRequestType, String a_oURL)
    {
        // This local record shadows the a_oRequest field, so image loads never replace the request
        // the realname branch may queue. The request type rides in firstId and tells
        // onRequestPrepared which slot the bitmap fills. The record is sent through requestData
        // rather than a direct dispatch.
        TransferRecord a_oRequest = new TransferRecord();
        a_oRequest.info.state = ApiEndpoint.API_REQUEST_IMAGE;
        a_oRequest.info.url = a_oURL;
        a_oRequest.info.firstId = a_nRequestType;

        requestData(a_oRequest);
    }

    /**
     * Each list gets a base offset for its request type: 0 for the thumbnail, 1 for the event
     * banner, 10 plus the index for snapshots, 20 plus the index for related items, 24 plus the
     * index for items bought together, and 30 plus the index for package items. For example, the
     * third snapshot goes out as 12 and comes back to the view as preview index 2.
     * parseContentDetail must already have filled every list read here.
     */
    private void requestAllImages()
    {
        // thumbnail
        requestImage(0, contentInfo.getThumbnailUrl());
        // event banner
        if (contentInfo.getWebsite() != null && contentInfo.getWebsite().length() > 0)
        {
            // The banner URL is the event image_icon stored through setWebsite in the plus-event
            // block. A null or empty value skips this request.
            requestImage(1, contentInfo.getWebsite());
        }
        // snapshots
        for (int i = 0; i < contentInfo.getPermissions().size(); i++)
        {
            // getPermissions holds the snapshot URLs. For the music states it holds the single
            // detail image instead, which the music views take as their main image.
            requestImage(10 + i, (String) contentInfo.getPermissions().get(i));
        }
        // related contents
        for (int i = 0; i < contentInfo.getShotList().size(); i++)
        {
            // getShotList holds the related contents parsed from relation_cont_list.
            requestImage(20 + i, ((ContentItem) contentInfo.getShotList().get(i)).getThumbnailUrl());
        }
        // contents purchased together
        for (int i = 0; i < contentInfo.getTagList().size(); i++)
        {
            // getTagList holds the contents bought together, parsed from together_cont_list.
            requestImage(24 + i, ((ContentItem) contentInfo.getTagList().get(i)).getThumbnailUrl());
        }
        // package items
        if (contentInfo.getPreviewList() != null && contentInfo.getPreviewList().size() > 0)
        {
            // Only states 6, 7, 8 and 10 fill the preview list. The null check covers a
            // contentInfo in which no preview list was ever set.
            for (int i = 0; i < contentInfo.getPreviewList().size(); i++)
            {
                requestImage(30 + i, ((ContentItem) contentInfo.getPreviewList().get(i)).getThumbnailUrl());
            }
        }
    }

    // 상세 정보 응답을 contentInfo 에 반영한다.
    private void parseContentDetail(JSONObject a_oJsonData) throws JSONException
    {
        try
        {
            // series_yn is stored through setInstalled before classification, and a missing key
            // counts as "N". The TV branch below tests isInstalled() before this value is replaced
            // later in the method: by the package result for states 6 and 10, or by the local
            // package check for all other states.
            contentInfo.setInstalled(a_oJsonData.getString("series_yn"));
        }
        catch (Exception e)
        {
            String a_oLogMessage = "Exception : " + e.getLocalizedMessage();
            Logger.traceCall();
            contentInfo.setInstalled("N");
        }

        // relation 연관 콘텐츠
        ArrayList<ContentItem> oShotList = new ArrayList<>();
        try
        {
            // Each related item is added as soon as it parses, so a bad entry keeps the items
            // before it, and a missing array leaves the list empty. In every case the list is
            // stored and replaces the one from any earlier response.
            JSONArray a_oArray = a_oJsonData.getJSONArray("relation_cont_list");
            for (int nIndex = 0; nIndex < a_oArray.length(); nIndex++)
            {
                JSONObject a_oItem = a_oArray.getJSONObject(nIndex);
                ContentItem a_oContentItem = new ContentItem();
                a_oContentItem.setContentId(a_oItem.getString("cid"));
                a_oContentItem.setContentName(a_oItem.getString("cid_nm"));
                a_oContentItem.setRating(a_oItem.getString("rating"));
                a_oContentItem.setThumbnailUrl(a_oItem.getString("image_icon"));
                a_oContentItem.setSinger(a_oItem.getString("artist_nm"));
                oShotList.add(a_oContentItem);
            }
        }
        catch (Exception e)
        {
            String a_oLogMessage = "relation data parsing error : " + e.getMessage();
            Logger.traceEntry();
        }
        contentInfo.setShotList(oShotList);

        // relation purchase 같이 구매한 콘텐츠
        ArrayList<ContentItem> oTagList = new ArrayList<>();
        try
        {
            // Handled the same way as the related list, here for contents bought together.
            JSONArray a_oArray = a_oJsonData.getJSONArray("together_cont_list");
            for (int nIndex = 0; nIndex < a_oArray.length(); nIndex++)
            {
                JSONObject a_oItem = a_oArray.getJSONObject(nIndex);
                ContentItem a_oContentItem = new ContentItem();
                a_oContentItem.setContentId(a_oItem.getString("cid"));
                a_oContentItem.setContentName(a_oItem.getString("cid_nm"));
                a_oContentItem.setRating(a_oItem.getString("rating"));
                a_oContentItem.setThumbnailUrl(a_oItem.getString("image_icon"));
                a_oContentItem.setSinger(a_oItem.getString("artist_nm"));
                oTagList.add(a_oContentItem);
            }
        }
        catch (Exception e)
        {
            String a_oLogMessage = "purchase data parsing error : " + e.getMessage();
            Logger.traceEntry();
        }
        contentInfo.setTagList(oTagList);

        // From here on the content block is required. getString throws JSONException on any
        // missing key. The fields set before the failure stay in place, and the exception ends in
        // onRequestPrepared's error dialog.
        JSONObject a_oContent = a_oJsonData.getJSONObject("content");

        contentInfo.setContentId(a_oContent.getString("cid"));
        contentInfo.setContentName(a_oContent.getString("cid_nm"));
        contentInfo.setContentType(a_oContent.getString("ctype"));
        contentInfo.setPlusFlag(a_oContent.getString("plus_yn"));
        contentInfo.setPackageTotalCount(a_oContent.getString("package_tot_count"));
        contentInfo.setCategoryId(a_oContent.getString("nid"));
        contentInfo.setCategoryName(a_oContent.getString("nid_nm"));
        contentInfo.setCategoryFullName(a_oContent.getString("nid_nm_full"));
        contentInfo.setSellerName(a_oContent.getString("seller_name"));
        contentInfo.setOriginalPrice(a_oContent.getString("price_ori"));
        contentInfo.setSalePrice(a_oContent.getString("price_sale"));
        contentInfo.setWishFlag(a_oContent.getString("me_wish_yn"));
        contentInfo.setGiftReceiverName(a_oContent.getString("gift_target_name"));
        contentInfo.setThumbnailUrl(a_oContent.getString("image_icon"));
        contentInfo.setRating(a_oContent.getString("rating"));
        contentInfo.setExternalDownUrl(a_oContent.getString("external_down_url"));
        contentInfo.setPackageName(a_oContent.getString("package_name"));
        contentInfo.setPackageGubunCode(a_oContent.getString("package_gubun_cd"));
        contentInfo.setVersionCode(a_oContent.getString("version_code"));
        contentInfo.setOwnerFlag(a_oContent.getString("owner_yn"));
        contentInfo.setGiftType(a_oContent.getString("gift_type"));
        contentInfo.setPurchaseDate(a_oContent.getString("purchase_date"));
        contentInfo.setDownloadFlag(a_oContent.getString("down_yn"));
        contentInfo.setInstallFlag(a_oContent.getString("install_yn"));
        contentInfo.setSummary(a_oContent.getString("summary"));
        contentInfo.setDescription(a_oContent.getString("description"));
        contentInfo.setGroupItemId(a_oContent.getString("pno"));
        contentInfo.setSortNo(a_oContent.getString("sort_no"));
        contentInfo.setSellerNo(a_oContent.getString("seller_no"));
        contentInfo.setFacebookPostId(a_oContent.getString("fb_postid"));
        contentInfo.setTitle(a_oContent.getString("detail_play_url"));
        contentInfo.setSelectable(a_oContent.getString("rating_yn"));
        contentInfo.setPackageName2(a_oContent.getString("rating_count"));
        contentInfo.setDescription2(a_oContent.getString("expert_rating"));
        contentInfo.setKindType(a_oContent.getString("kind_type"));
        contentInfo.setUpdateAvailable(a_oContent.getString("coupon_yn"));
        contentInfo.setEnabled(a_oContent.getString("coupon_down_yn"));
        contentInfo.setDownloadCount(a_oContent.getString("down_cnt"));
        contentInfo.setWishCount(a_oContent.getString("wish_cnt"));
        contentInfo.setSourceUrl(a_oContent.getString("nid_top"));
        contentInfo.setIconUrl(a_oContent.getString("reg_date"));
        contentInfo.setPermissionGrade(a_oContent.getString("grade"));
        contentInfo.setAppName(a_oContent.getString("version_name"));
        contentInfo.setLabel(a_oContent.getString("file_size"));
        contentInfo.setDeveloper(a_oContent.getString("os"));
        contentInfo.setRating2(a_oContent.getString("supportmodel"));
        contentInfo.setDownloadCount2(a_oContent.getString("modelWithOs"));
        contentInfo.setVersion(a_oContent.getString("resolution"));
        contentInfo.setReleaseDate(a_oContent.getString("update_date"));
        contentInfo.setLastUpdate(a_oContent.getString("bundle_count"));
        contentInfo.setCommentCount(a_oContent.getString("estimate_count"));
        contentInfo.setLikeCount(a_oContent.getString("social_like_count"));  // 좋아요 개수
        contentInfo.setHitCount(a_oContent.getString("social_like_object_id"));
        contentInfo.setRatingCount(a_oContent.getString("social_count"));
        contentInfo.setFileSize(a_oContent.getString("seller_mno"));
        contentInfo.setInstallCount(a_oContent.getString("seller_email"));
        contentInfo.setMinSdk(a_oContent.getString("expert_url"));
        contentInfo.setVodFileSizeSmall(a_oContent.getString("vod_filesize_s"));
        contentInfo.setVodFileSizeLarge(a_oContent.getString("vod_filesize_l"));
        contentInfo.setVodResolutionSmall(a_oContent.getString("vod_resol_s"));
        contentInfo.setVodResolutionLarge(a_oContent.getString("vod_resol_l"));
        contentInfo.setTotalStatus(a_oContent.getString("total_status")); // 디자인홈 심사 상태코드
        contentInfo.setModifyDate(a_oContent.getString("mod_date"));

        contentInfo.setCellWidth(a_oContent.getString("cell_width"));
        contentInfo.setCellHeight(a_oContent.getString("cell_height"));
        contentInfo.setThumbnailUrl2(a_oContent.getString("mcp_president_nm"));
        contentInfo.setHeaderUrl(a_oContent.getString("mcp_name"));
        contentInfo.setDetailUrl(a_oContent.getString("mcp_email"));
        contentInfo.setSummary2(a_oContent.getString("mcp_address"));
        contentInfo.setContactEmail(a_oContent.getString("mcp_phone"));
        contentInfo.setContactUrl(a_oContent.getString("mcp_info1"));
        contentInfo.setContactPhone(a_oContent.getString("mcp_info2"));

        try
        {
            // The priority becomes the length of appstar_list, and only the title and link of the
            // first two entries are kept. With three entries the priority is 3, but the third
            // entry is not stored. On any failure all four values are reset to empty strings,
            // including any the loop had already set.
            JSONArray oAppStarList = a_oContent.getJSONArray("appstar_list");
            int nDownloadCount = oAppStarList.length();
            contentInfo.setPriority(nDownloadCount);
            for (int i = 0; i < nDownloadCount; i++)
            {
                JSONObject oAppStar = oAppStarList.getJSONObject(i);
                if (i == 0)
                {
                    contentInfo.setIconPath(oAppStar.getString("title"));
                    contentInfo.setApkPath(oAppStar.getString("appstar_link"));
                }
                else if (i == 1)
                {
                    contentInfo.setCachePath(oAppStar.getString("title"));
                    contentInfo.setDownloadPath(oAppStar.getString("appstar_link"));
                }
            }
        }
        catch (Exception e)
        {
            String a_oLogMessage = "Exception : " + e.getLocalizedMessage();
            Logger.traceCall();

            contentInfo.setIconPath("");
            contentInfo.setApkPath("");
            contentInfo.setCachePath("");
            contentInfo.setDownloadPath("");
        }
        contentInfo.setShareUrl(a_oContent.getString("cp_id"));

        // Event fields are read only when getPlusFlag is true. A failure leaves the fields set
        // before it and the rest unchanged.
        if (contentInfo.getPlusFlag())
        {
            try
            {
                contentInfo.setCategory(a_oJsonData.getString("event_title"));
                JSONObject a_oEvent = a_oJsonData.getJSONObject("event_plus");
                contentInfo.setSubCategory(a_oEvent.getString("cid"));
                contentInfo.setAuthor(a_oEvent.getString("ctype"));
                contentInfo.setAuthorEmail(a_oEvent.getString("cid_nm"));
                contentInfo.setDonateUrl(a_oEvent.getString("external_down_url"));
                contentInfo.setAuthorUrl(a_oEvent.getString("seller_name"));
                contentInfo.setWebsite(a_oEvent.getString("image_icon"));
            }
            catch (Exception e)
            {
                e.toString();
                Logger.traceCall();
            }
        }

        // parse state of data
        AppDetail a_oAppInfo = contentInfo;
        // The state code set here drives every later step. Theme items are tested first, so a
        // theme item never reaches the kind branches, and getContentType splits each kind into its
        // plain state and its plus state. A kind that matches no branch keeps 0 and is shown as a
        // plain APP.
        int a_nFromConditions = 0;

        String a_oType = a_oAppInfo.getKindType();

        if (isThemeItem(a_oAppInfo))
        {
            if (a_oAppInfo.getContentType())
            {
                a_nFromConditions = 10;
            }
            else
            {
                a_nFromConditions = 9;
            }
        }
        else if (a_oType.equals("APP"))
        {
            if (a_oAppInfo.getContentType())
            {
                a_nFromConditions = 6;
            }
            else
            {
                // general
                a_nFromConditions = 0;
            }
        }
        else if (a_oType.equals("VOD"))
        {
            if (a_oAppInfo.getContentType())
            {
                a_nFromConditions = 7;
            }
            else
            {
                a_nFromConditions = 1;
            }
        }
        else if (a_oType.equals("TV"))
        {
            // For TV the series flag stored above wins over the plus flag: a series item becomes
            // state 3 even when getContentType is true.
            if (a_oAppInfo.isInstalled())
            {
                a_nFromConditions = 3;
            }
            else if (a_oAppInfo.getContentType())
            {
                a_nFromConditions = 8;
            }
            else
            {
                // general tv info
                a_nFromConditions = 2;
            }
        }
        else if (a_oType.equals("MUSIC"))
        {
            if (a_oAppInfo.getContentType())
            {
                a_nFromConditions = 5;
            }
            else
            {
                a_nFromConditions = 4;
            }
        }

        // Stored before the sections below, which all branch on getState2.
        contentInfo.setState2(a_nFromConditions);

        // snapshot images
        ArrayList<String> alRelatedApps = new ArrayList<String>();
        try
        {
            // Every state except the two music states reads the snapshot array. The music states
            // take the single detail_img from the music block instead. A failure keeps the URLs
            // gathered so far, and the list always replaces the previous one.
            if (contentInfo.getState2() == 0 //
                    || contentInfo.getState2() == 6 //
                    || contentInfo.getState2() == 2 //
                    || contentInfo.getState2() == 3 //
                    || contentInfo.getState2() == 8 //
                    || contentInfo.getState2() == 1 //
                    || contentInfo.getState2() == 7 //
                    || contentInfo.getState2() == 9 //
                    || contentInfo.getState2() == 10)
            {
                JSONArray a_oArray = a_oJsonData.getJSONArray("snapshot");
                for (int i = 0; i < a_oArray.length(); i++)
                {
                    String alRelatedApp = a_oArray.getJSONObject(i).getString("img_url");
                    alRelatedApps.add(alRelatedApp);
                }
            }
            else if (contentInfo.getState2() == 4 //
                    || contentInfo.getState2() == 5)
            {
                JSONObject a_oMusic = a_oJsonData.getJSONObject("music");
                alRelatedApps.add(a_oMusic.getString("detail_img"));
            }
        }
        catch (Exception e)
        {
            String a_oLogMessage = "snapshot data parsing error : " + e.getMessage();
            Logger.traceEntry();
        }
        contentInfo.setPermissions(alRelatedApps);

        // special area
        try
        {
            // One try covers the whole switch. A missing key stops the current case at that point,
            // keeps the fields the case has already set, and continues after the switch.
            switch (contentInfo.getState2())
            {
                case 1: // VOD
                    JSONObject a_oMovie = a_oJsonData.getJSONObject("vod");
                    contentInfo.setBannerUrl(a_oMovie.getString("broadcast")); // 방송국
                    contentInfo.setVideoUrl(a_oMovie.getString("actor")); // 출연배우
                    contentInfo.setGooglePlusUrl(a_oMovie.getString("make_country")); // 제작국가
                    contentInfo.setInstagramUrl(a_oMovie.getString("director")); // 감독
                    contentInfo.setFacebookUrl(a_oMovie.getString("running_time")); // 상영시간
                    contentInfo.setTwitterUrl(a_oMovie.getString("open_date")); // 개봉일
                    break;

                case 6: // APP plus
                case 10: // theme item plus
                    // Package items for APP plus and theme item plus. An item is marked registered
                    // when it is a theme item installed as one. It is marked checked when its
                    // package is installed at a version code at least as high as the server's. An
                    // installed but older package gets no setCheck call.
                    ArrayList<ContentItem> alMovieGroups = new ArrayList<ContentItem>();
                    int nDownloadCount = 0;
                    int nPluginCount = 0;
                    int nUpdateCount = 0;
                    try
                    {
                        JSONArray a_oArray = a_oJsonData.getJSONArray("package_con_list");
                        // The total is taken from the array length before the loop. If parsing
                        // fails midway, the total exceeds the counted items, and both flags below
                        // come out "N".
                        nDownloadCount = a_oArray.length();
                        nUpdateCount = 0;
                        for (int i = 0; i < a_oArray.length(); i++)
                        {
                            JSONObject a_oRelatedApp = a_oArray.getJSONObject(i);
                            ContentItem oContentItem = new ContentItem();
                            oContentItem.setContentId(a_oRelatedApp.getString("cid"));
                            oContentItem.setContentName(a_oRelatedApp.getString("cid_nm"));
                            oContentItem.setKindType(a_oRelatedApp.getString("kind_type"));
                            oContentItem.setRating(a_oRelatedApp.getString("rating"));
                            oContentItem.setCategoryFullName(a_oRelatedApp.getString("nid_nm_full"));
                            oContentItem.setThumbnailUrl(a_oRelatedApp.getString("image_icon"));
                            oContentItem.setPackageName(a_oRelatedApp.getString("package_name"));
                            oContentItem.setPackageGubunCode(a_oRelatedApp.getString("package_gubun_cd"));
                            oContentItem.setVersionCode(a_oRelatedApp.getString("version_code"));
                            oContentItem.setCategoryId(a_oRelatedApp.getString("nid"));

                            // 상품 상태
                            if (isThemeItem(oContentItem) && isInstalledThemeItem(oContentItem))
                            {
                                oContentItem.setThemeRegist(true);
                                nPluginCount++;
                            }
                            else
                            {
                                oContentItem.setThemeRegist(false);
                            }

                            // 개별 APP 설치 상태
                            if (NetworkHelper.isPackageInstalled(a_oRelatedApp.getString("package_name")))
                            {
                                int a_nLocalVersion = NetworkHelper.getPackageVersionCode(a_oRelatedApp.getString("package_name"));
                                // A version_code that is not a number throws
                                // NumberFormatException, which this inner catch does not handle.
                                // It reaches the outer catch and skips the flag and preview-list
                                // assignments below.
                                int a_nServerVersion = Integer.parseInt(a_oRelatedApp.getString("version_code"));
                                if (a_nServerVersion <= a_nLocalVersion)
                                {
                                    oContentItem.setCheck(true);
                                    nUpdateCount++;
                                }
                            }
                            else
                            {
                                oContentItem.setCheck(false);
                            }

                            alMovieGroups.add(oContentItem);
                        }
                    }
                    catch (JSONException e)
                    {
                        String a_oLogMessage = "[ITEM_TYPE_GROUPITEM] package data parsing error : " + e.getMessage();
                        Logger.traceEntry();
                    }

                    // UI 에서 참조하는 값들
                    if (nPluginCount > 0 && nDownloadCount == nPluginCount)
                    {
                        // 패키지에 포함된 상품목록이 전부 플러그인 버전인 경우 설치되었다고 판단
                        contentInfo.setSelectable("Y");
                    }
                    else
                    {
                        contentInfo.setSelectable("N");
                    }
                    // The same rule applies to installed packages: 3 of 3 up to date gives
                    // Installed "Y", and 2 of 3 gives "N".
                    if (nUpdateCount > 0 && nDownloadCount == nUpdateCount)
                    {
                        // 패키지에 포함된 상품목록이 전부 업데이트 버전인 경우 설치되었다고 판단
                        contentInfo.setInstalled("Y");
                    }
                    else
                    {
                        contentInfo.setInstalled("N");
                    }

                    // 패키지의 하위 아이템 목록
                    contentInfo.setPreviewList(alMovieGroups);
                    break;
                case 7: // VOD plus
                case 8: // TV plus
                    // VOD plus and TV plus only list the package items with their display fields.
                    // No install or registration counts are taken for them.
                    ArrayList<ContentItem> alMovieGroupList = new ArrayList<ContentItem>();
                    try
                    {
                        JSONArray a_oArray = a_oJsonData.getJSONArray("package_con_list");
                        for (int i = 0; i < a_oArray.length(); i++)
                        {
                            JSONObject a_oRelatedApp = a_oArray.getJSONObject(i);
                            ContentItem oContentItem = new ContentItem();
                            oContentItem.setContentId(a_oRelatedApp.getString("cid"));
                            oContentItem.setContentName(a_oRelatedApp.getString("cid_nm"));
                            oContentItem.setKindType(a_oRelatedApp.getString("kind_type"));
                            oContentItem.setRating(a_oRelatedApp.getString("rating"));
                            oContentItem.setCategoryFullName(a_oRelatedApp.getString("nid_nm_full"));
                            oContentItem.setThumbnailUrl(a_oRelatedApp.getString("image_icon"));
                            alMovieGroupList.add(oContentItem);

                            String a_oLogMessage = "===================> alMovieGroups.add(oGroup) : " + i;
                            Logger.traceEntry();
                        }
                    }
                    catch (JSONException e)
                    {
                        String a_oLogMessage = "[ITEM_TYPE_GROUPITEM] package data parsing error : " + e.getMessage();
                        Logger.traceEntry();
                    }
                    contentInfo.setPreviewList(alMovieGroupList);
                    break;
                case 2: // TV
                    // Plain TV reads the same vod block but keeps only broadcaster, actors and
                    // opening date.
                    JSONObject a_oTv = a_oJsonData.getJSONObject("vod");
                    contentInfo.setBannerUrl(a_oTv.getString("broadcast")); // 방송국
                    contentInfo.setVideoUrl(a_oTv.getString("actor")); // 출연배우
                    contentInfo.setTwitterUrl(a_oTv.getString("open_date")); // 개봉일
                    break;
                case 3: // TV each download
                    JSONObject a_oTvEachDown = a_oJsonData.getJSONObject("vod");
                    contentInfo.setBannerUrl(a_oTvEachDown.getString("broadcast")); // 방송국
                    contentInfo.setVideoUrl(a_oTvEachDown.getString("actor")); // 출연배우
                    contentInfo.setYoutubeUrl(a_oTvEachDown.getString("series_cnt")); // 시리즈 개수
                    contentInfo.setReleaseNotes(a_oTvEachDown.getString("goods_code"));

                    // The content name becomes the piece label, formatted from the resource
                    // string, followed by package_tot_count. This replaces the cid_nm stored
                    // above.
                    String a_ContentCount = String.format(getString(R.string.listitemviewtveachdown_count), a_oTvEachDown.getString("piece"));
                    contentInfo.setContentName(a_ContentCount + contentInfo.getPackageTotalCount());
                    contentInfo.setTwitterUrl(a_oTvEachDown.getString("open_date")); // 개봉일
                    break;
                case 4: // MUSIC
                case 5: // MUSIC plus
                    JSONObject a_oMusicObject = a_oJsonData.getJSONObject("music");
                    contentInfo.setChangelog(a_oMusicObject.getString("track_id")); // 곡번
                    contentInfo.setSupportUrl(a_oMusicObject.getString("release_ymd")); // 발매일
                    contentInfo.setBlogUrl(a_oMusicObject.getString("genre")); // 장르
                    contentInfo.setForumUrl(a_oMusicObject.getString("album_title")); // 음악 앨범명
                    contentInfo.setSinger(a_oMusicObject.getString("artist_nm"));

                    if (contentInfo.getState2() == 5)
                    {
                        // Only MUSIC plus has a track list. Each track becomes an AppDetailExtra
                        // built from contentInfo with its own id, name, kind, artist, track number
                        // and album. A missing music_list ends the case through the outer catch,
                        // and no related list is set.
                        ArrayList<AppDetailExtra> alMusicPlayList = new ArrayList<AppDetailExtra>();
                        JSONArray a_oArray = a_oMusicObject.getJSONArray("music_list");
                        for (int nCount = 0; nCount < a_oArray.length(); nCount++)
                        {
                            JSONObject a_oRelatedMusic = a_oArray.getJSONObject(nCount);
                            AppDetailExtra a_RelatedMusic_Info = new AppDetailExtra(contentInfo);
                            a_RelatedMusic_Info.setContentId(a_oRelatedMusic.getString("cid"));
                            a_RelatedMusic_Info.setContentName(a_oRelatedMusic.getString("cid_nm"));
                            a_RelatedMusic_Info.setKindType(a_oRelatedMusic.getString("kind_type"));
                            a_RelatedMusic_Info.setSinger(a_oRelatedMusic.getString("artist"));
                            a_RelatedMusic_Info.setName(a_oRelatedMusic.getString("track_id")); // 곡번
                            a_RelatedMusic_Info.setDescription(a_oRelatedMusic.getString("album_title")); // 음악 앨범명
                            alMusicPlayList.add(a_RelatedMusic_Info);
                        }
                        contentInfo.setRelatedApps(alMusicPlayList);
                    }
                    break;
                case 9: // theme item
                    break;
            }
        }
        catch (Exception e)
        {
            String a_oLogMessage = "package data parsing error : " + e.getMessage();
            Logger.traceEntry();
        }

        // States 6 and 10 keep the package-derived flags set above. Every other state replaces the
        // installed flag with a check of the local package. Selectable becomes "Y" only for a
        // theme item that is installed as one.
        if (contentInfo.getState2() == 6 || contentInfo.getState2() == 10)
        {
            // do nothing
        }
        else
        {
            contentInfo.setInstalled(NetworkHelper.isPackageInstalled(contentInfo.getPackageName()) ? "Y" : "N");
            if (isThemeItem(contentInfo) //
                    && isInstalledThemeItem(contentInfo))
            {
                contentInfo.setSelectable("Y");
            }
            else
            {
                contentInfo.setSelectable("N");
            }
        }

        // 해당 컨텐츠가 다운로드 중인 상태면 해당 상태를 보여준다.
        DownloadStatus a_oDownloadState = RequestDirector.getDownloadState(contentInfo.getContentId());
        if (a_oDownloadState != null)
        {
            contentInfo.setDownloadStatus(a_oDownloadState);
        }
        else
        {
            contentInfo.setDownloadStatus(DownloadStatus.UNKNOWN);
        }

        // Runs last, once the installed, selectable and download fields are final.
        AppItemStateUpdater.updateItemState(contentInfo);
    }

    private void createDetailView()
    {
        // One view class is chosen per state code. The switch covers all eleven codes that
        // classification can produce, so a_oView is set before addView. Plain APP uses
        // SellerInfoView, and the VOD, TV and APP plus states share DeveloperInfoView.
        LinearLayout a_oLayout = (LinearLayout) findViewById(R.id.mainLayout);

        switch (contentInfo.getState2())
        {
            case 6: // APP plus
            case 7: // VOD plus
            case 8: // TV plus
                a_oView = new DeveloperInfoView(this, contentInfo);
                break;

            case 0: // APP
                a_oView = new SellerInfoView(this, contentInfo);
                break;

            case 1: // VOD
                a_oView = new MovieDetailView(this, contentInfo);
                break;

            case 5: // MUSIC plus
                a_oView = new MusicDetailView(this, contentInfo);
                break;

            case 2: // TV
                a_oView = new TvInfoView(this, contentInfo);
                break;

            case 3: // TV each download
                a_oView = new TvEachDownloadView(this, contentInfo);
                break;

            case 4: // MUSIC
                a_oView = new MusicPlayView(this, contentInfo);
                break;

            case 9: // theme item
                a_oView = new DetailItemView(this, contentInfo);
                break;

            case 10: // theme item plus
                a_oView = new GroupDetailView(this, contentInfo);
                break;
        }
        // The new view becomes a child of mainLayout. Image replies later reach it through
        // a_oView.
        a_oLayout.addView(a_oView);

        // rear touch callback for supported models
        if ( PhoneModel.isLevelSeven(Build.MODEL))
        {
            ScrollView a_oParent = (ScrollView) findViewById(R.id.scrollView1);
            RearWindow.setRearCallback(getWindow(), new DetailViewGestureCallback(this, a_oParent));
        }
    }

    public final LinearLayout getProgressLayout()
    {
        return a_oProgressLayout;
    }

    @Override
    protected final void onRequestPrepared(TransferRecord a_oRecord)
    {
        // The central response handler, keyed on the endpoint stored in the record's info.state.
        // The reply payload is read from stats.error: it is cast to a Bitmap for images and to a
        // JSONObject otherwise. Any exception thrown here, including JSON errors from
        // parseContentDetail, ends in showErrorDialog with flag 0.
        try
        {
            final ApiEndpoint a_oEndpoint = (ApiEndpoint) a_oRecord.info.state;
            if (a_oEndpoint == ApiEndpoint.API_VIRTUAL_LOGIN)
            {
                // A virtual login is sent for an anonymous viewer of adult content. The refresh
                // that follows uses type 1 while a_oView is still null, so it runs the realname
                // and age checks of the refresh branch below.
                if (AppsPlayUtil.isAdult(contentInfo.getPermissionGrade(), false))
                {
                    requestContentDetail(1);
                }
            }
            else if (a_oEndpoint == ApiEndpoint.API_REQUEST_IMAGE)
            {
                Bitmap a_oBitmap = (Bitmap) a_oRecord.stats.error;
                int a_nRequestType = a_oRecord.info.firstId;
                // Type 0 sets the top bar icon and then matches none of the checks below; type 1
                // is the event banner.
                if (a_nRequestType == 0)
                {
                    // VOD and TV thumbnails are flagged as movie icons.
                    boolean a_bIsMovie = contentInfo.getKindType().equals("VOD") || contentInfo.getKindType().equals("TV");
                    a_oView.setTopBarIcon(a_oBitmap, a_bIsMovie);
                }

                if (a_nRequestType == 1)
                {
                    a_oView.setEventBarIcon(a_oBitmap);
                }
                else if (a_nRequestType >= 10 && a_nRequestType < 20)
                {
                    // For snapshots, the music views take the bitmap as their main image. Other
                    // views take it as preview index equal to the type minus 10.
                    if (a_oView instanceof MusicPlayView)
                    {
                        ((MusicPlayView) a_oView).setMainImage(a_oBitmap);
                    }
                    else if (a_oView instanceof MusicDetailView)
                    {
                        ((MusicDetailView) a_oView).setMainImage(a_oBitmap);
                    }
                    else
                    {
                        a_oView.setPreviewBitmap(a_nRequestType - 10, a_oBitmap);
                    }
                }
                else if (a_nRequestType >= 20 && a_nRequestType < 30)
                {
                    // Related and bought-together thumbnails share one index range: type 20 maps
                    // to index 0 and type 25 to index 5.
                    a_oView.setInvolvedThumbnail(a_nRequestType - 20, a_oBitmap);
                }
                else if (a_nRequestType >= 30)
                {
                    // Package items pass the raw type, so the second item arrives as 31. Only
                    // DeveloperInfoView and GroupDetailView take these bitmaps.
                    if (a_oView instanceof DeveloperInfoView)
                    {
                        ((DeveloperInfoView) a_oView).setGroupThumbnail(a_nRequestType, a_oBitmap);
                    }
                    else if (a_oView instanceof GroupDetailView)
                    {
                        ((GroupDetailView) a_oView).setGroupItemBackground(a_nRequestType, a_oBitmap);
                    }
                }
            }
            else if (a_oEndpoint == ApiEndpoint.FACEBOOK_LIKES_POST)
            {
                // The overlay is hidden here, and the refresh below shows it again until its reply
                // arrives.
                if (a_oProgressLayout != null)
                {
                    a_oProgressLayout.setVisibility(View.GONE);
                }
                // refresh 하고 나서 Toast 를 보여준다.
                pendingLike = true;
                requestContentDetail(1);
            }
            else if (a_oEndpoint == ApiEndpoint.API_GET_CID)
            {
                JSONObject a_oContentInfo = (JSONObject) a_oRecord.stats.error;
                // A missing or empty cid closes the screen. Otherwise the cid is stored in the
                // intent as CONTENT_ID, where requestContentDetail and later refreshes read it,
                // and the first load starts.
                String a_oCID = a_oContentInfo.optString("cid");
                if (!TextUtils.isEmpty(a_oCID))
                {
                    getIntent().putExtra("CONTENT_ID", a_oCID);
                    requestContentDetail(0);
                }
                else
                {
                    finish();
                }
            }
            else if (a_oEndpoint == ApiEndpoint.API_DESIGN_HOME_DELETE_STOP_DISPLAY_ITEM)
            {
                // After the delete or stop-display call, the caller is told to refresh through
                // NEED_REFRESH and the screen closes.
                ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, getString(R.string.designhome_delete_stop_display_item));

                Intent a_oIntent = new Intent();
                a_oIntent.putExtra("NEED_REFRESH", true);
                setResult(Activity.RESULT_OK, a_oIntent);
                finish();
            }
            else
            {
                // 프로그래스바를 숨기고...
                if (a_oProgressLayout != null)
                {
                    a_oProgressLayout.setVisibility(View.GONE);
                }

                // Every remaining endpoint carries a JSONObject reply.
                JSONObject a_oResult = (JSONObject) a_oRecord.stats.error;

                switch ((ApiEndpoint) a_oRecord.info.state)
                {
                    case API_CONTENTS_DETAIL:
                        // 상세 정보를 바탕으로 UI를 구성한다.
                        parseContentDetail(a_oResult);

                        // design file 일 경우 반려사유 체크
                        if (isDesignFileType(contentInfo))
                        {
                            // Design files ask for the reject comment with the current
                            // total_status. That request replaces a_oRequest and shows the overlay
                            // again, and its reply lands in API_GET_REJECT_COMMENT. The checks
                            // below still run in the meantime.
                            int a_nTotalStatus = contentInfo.getTotalStatus();

                            if (a_oProgressLayout != null)
                            {
                                a_oProgressLayout.setVisibility(View.VISIBLE);
                            }

                            // 특정 상태 값일 경우 반려 유무 및 신고 건수 체크
                            a_oRequest = new TransferRecord();
                            a_oRequest.info.state = ApiEndpoint.API_GET_REJECT_COMMENT;
                            String a_oID = getIntent().getStringExtra("CONTENT_ID");
                            a_oRequest.info.params.put("cid", a_oID);
                            a_oRequest.info.params.put("total_status", a_nTotalStatus + "");
                            a_oRequest.info.handler = getResponseHandler();

                            PartList parts = new PartList();
                            parts.addPart(a_oRequest);

                            RequestDirector.dispatch(parts);
                        }

                        // First load (type 0). An adult-graded item needs a logged-in member with
                        // a birthday. An empty birthday leads to realname verification, a birthday
                        // that fails the 18 check leads to a blocking dialog, and any other case
                        // shows the view. Anonymous viewers of adult items go through a virtual
                        // login first, and all other items are shown straight away.
                        if (a_oRecord.info.firstId == 0)
                        {
                            // 로그인 상태인 경우
                            if (AppsPlayUtil.isLoggedIn())
                            {
                                // 실명인증이 필요한지 체크해야하는 경우
                                if (AppsPlayUtil.isAdult(contentInfo.getPermissionGrade(), false) //
                                        && MemberPrefs.getInstance().getBirthday().trim().length() <= 0)
                                {
                                    // useRealnameWebView, pendingRequests and dialogList come from
                                    // the base activity. The queued record is whatever a_oRequest
                                    // holds now, which is the reject-comment request when the
                                    // design-file step above ran.
                                    if (useRealnameWebView)
                                    {
                                        pendingRequests.add(a_oRequest);

                                        Intent intent = new Intent(this, MembershipRealnameWebActivity.class);
                                        // Uses request code 10001. onActivityResult does not check
                                        // the code; it forwards NEED_REFRESH for any RESULT_OK.
                                        ActivityStackManager.getInstance().startActivityForResultAtDepth(this, intent, 21, 10001);
                                    }
                                    else
                                    {
                                        // Without the web flow, a dialog that cannot be canceled
                                        // offers verification or leaves the screen through its two
                                        // listeners.
                                        ConfirmDialog a_oDialog = new ConfirmDialog(this, dialogList);
                                        a_oDialog.setCancelable(false);
                                        a_oDialog.setTitle(getResources().getString(R.string.login_popup_title));
                                        a_oDialog.setMessage(getResources().getString(R.string.realname_popup_msg_ipin));
                                        a_oDialog.setPositiveButton(R.string.common_button_ok, new RealnameWebLaunchListener(this));
                                        a_oDialog.setNegativeButton(getResources().getString(R.string.common_button_cancel), new DismissAndFinishListener(this));
                                        a_oDialog.showDialog();
                                    }
                                }
                                // 청소년 나이에 따라서 사용불가일 경우
                                else if (AppsPlayUtil.isAdult(contentInfo.getPermissionGrade(), false) //
                                        && AppsPlayUtil.isBirthYearOlderThan(MemberPrefs.getInstance().getBirthday(), 18) == false)
                                {
                                    // This dialog has only a positive button, and its listener
                                    // closes the screen.
                                    ConfirmDialog a_oDialog = new ConfirmDialog(this, dialogList);
                                    a_oDialog.setTitle(R.string.adult_popup_title);
                                    a_oDialog.setMessage(R.string.adult_popup_notice);
                                    a_oDialog.setPositiveButton(R.string.common_button_ok, new FinishListener(this));
                                    a_oDialog.showDialog();
                                }
                                else
                                {
                                    // set view
                                    createDetailView();

                                    // image loading
                                    requestAllImages();
                                }
                            }
                            else if (AppsPlayUtil.isAdult(contentInfo.getPermissionGrade(), false))
                            {
                                // 청소년 나이 체크를 위해 가상로그인 연결
                                TransferRecord a_oRequest =
                                        new TransferRecord();
                                // The record is local, so a_oRequest stays as it was. The reply
                                // returns through the API_VIRTUAL_LOGIN branch above.
                                a_oRequest.info.state = ApiEndpoint.API_VIRTUAL_LOGIN;
                                a_oRequest.info.handler = getResponseHandler();

                                PartList parts = new PartList();
                                parts.addPart(a_oRequest);

                                RequestDirector.dispatch(parts);
                            }
                            else
                            {
                                // set view
                                createDetailView();

                                // image loading
                                requestAllImages();
                            }
                        }
                        else
                        {
                            // Refresh (type 1). When no view exists yet, as after the virtual
                            // login, the same checks as the first load run with the alternate
                            // listener classes. When a view exists, only its counts, buttons and
                            // wish state are updated.
                            if (a_oView == null)
                            {
                                // 실명인증이 필요한지 체크해야하는 경우
                                if (AppsPlayUtil.isAdult(contentInfo.getPermissionGrade(), false) //
                                        && MemberPrefs.getInstance().getBirthday().trim().length() <= 0)
                                {
                                    if (useRealnameWebView)
                                    {
                                        pendingRequests.add(a_oRequest);

                                        Intent intent = new Intent(this, MembershipRealnameWebActivity.class);
                                        ActivityStackManager.getInstance().startActivityForResultAtDepth(this, intent, 21, 10001);
                                    }
                                    else
                                    {
                                        ConfirmDialog a_oDialog = new ConfirmDialog(this, dialogList);
                                        a_oDialog.setCancelable(false);
                                        a_oDialog.setTitle(getResources().getString(R.string.login_popup_title));
                                        a_oDialog.setMessage(getResources().getString(R.string.realname_popup_msg_ipin));
                                        a_oDialog.setPositiveButton(R.string.common_button_ok, new RealnameWebLaunchAltListener(this));
                                        a_oDialog.setNegativeButton(getResources().getString(R.string.common_button_cancel), new DismissAndCloseListener(this));
                                        a_oDialog.showDialog();
                                    }
                                }
                                // 청소년 나이에 따라서 사용불가일 경우
                                else if (AppsPlayUtil.isAdult(contentInfo.getPermissionGrade(), false) //
                                        && AppsPlayUtil.isBirthYearOlderThan(MemberPrefs.getInstance().getBirthday(), 18) == false)
                                {
                                    ConfirmDialog a_oDialog = new ConfirmDialog(this, dialogList);
                                    a_oDialog.setTitle(R.string.adult_popup_title);
                                    a_oDialog.setMessage(R.string.adult_popup_notice);
                                    a_oDialog.setPositiveButton(R.string.common_button_ok, new CloseListener(this));
                                    a_oDialog.showDialog();
                                }
                                else
                                {
                                    // set view
                                    createDetailView();

                                    // image loading
                                    requestAllImages();
                                }
                            }
                            else
                            {
                                // 좋아요 후 갱신된 경우 결과 Toast
                                if (pendingLike)
                                {
                                    pendingLike = false;
                                    // For example, if the previous response had 12 likes and the
                                    // refresh still says 12, the like was a duplicate; if it says
                                    // 13, the like was posted.
                                    if (lastLikeContentId.equals(contentInfo.getLikeCount()))
                                    {
                                        ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, getString(R.string.detailcommonview_like_duplicate));
                                    }
                                    else
                                    {
                                        ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, getString(R.string.detailcommonview_like_post));
                                    }
                                }

                                // These setters read the fields that parseContentDetail just
                                // refreshed, on the same view object.
                                a_oView.setRateButtonVisible(contentInfo.isOwnerFlag());
                                a_oView.setReviewCount(contentInfo.getKindType(), contentInfo.getCommentCount());
                                a_oView.setRatedCount(contentInfo.getPackageName2());
                                a_oView.setWishCount(contentInfo.getWishCount());
                                a_oView.setDownCount(contentInfo.getDownloadCount());
                                a_oView.setTopBarText(contentInfo.getPackageTotalCount());
                                a_oView.setDescription(contentInfo.getDescription());
                                a_oView.setReviewWriteVisible(contentInfo.isOwnerFlag());
                                a_oView.setSocialReviewCount(contentInfo.getRatingCount());
                                a_oView.setSocialCount(contentInfo.getLikeCount());

                                // 버튼 상태
                                a_oView.updateButtonState(contentInfo);

                                // Extras for each view type: QnA visibility for the app, theme and
                                // group views, developer info for the plus view, and the design
                                // home buttons for a theme item.
                                if (a_oView instanceof SellerInfoView)
                                {
                                    ((SellerInfoView) a_oView).updateQnaButton(contentInfo.isOwnerFlag());
                                }
                                else if (a_oView instanceof DetailItemView)
                                {
                                    ((DetailItemView) a_oView).updateDeveloperQnaVisibility(contentInfo.isOwnerFlag());
                                    // The design home buttons are enabled only when the seller
                                    // name equals the signed-in account name.
                                    if (contentInfo.getSellerName().equals(SkyAccountManager.getInstance().getAccountName()))
                                    {
                                        ((DetailItemView) a_oView).updateDesignHomeButtons(true);
                                    }
                                    else
                                    {
                                        ((DetailItemView) a_oView).updateDesignHomeButtons(false);
                                    }
                                }
                                else if (a_oView instanceof GroupDetailView)
                                {
                                    ((GroupDetailView) a_oView).updateQnaVisibility(contentInfo.isOwnerFlag());
                                }
                                else if (a_oView instanceof DeveloperInfoView)
                                {
                                    ((DeveloperInfoView) a_oView).showDeveloperInfo(contentInfo.isOwnerFlag());
                                }

                                // 위시 버튼 상태
                                if (contentInfo.isWishFlag())
                                {
                                    a_oView.setWishChecked();
                                }
                                else
                                {
                                    a_oView.setWishUnchecked();
                                }
                            }
                        }

                        // 좋아요 개수를 저장해 두고 다음 갱신 시 비교한다.
                        lastLikeContentId = contentInfo.getLikeCount();
                        break;

                    case API_CONTENTS_ADDSTAR:
                        // For a rating post, a code of 200 shows a toast and refreshes the detail.
                        // A code that is not a number throws and ends in the error dialog.
                        String a_oCode = a_oResult.getString("code");
                        if (Integer.parseInt(a_oCode) == 200)
                        {
                            ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, getString(R.string.detailviewactivity_rated));
                            requestContentDetail(1);
                        }
                        break;

                    case API_OPTION_COUPONDOWN:
                        String a_oCouponResult = a_oResult.getString("code");
                        if (Integer.parseInt(a_oCouponResult) == 200)
                        {
                            // On a coupon code of 200, the top button is tagged true, if the view
                            // has one, before the toast.
                            Button a_oDownButton = a_oView.getTopButton();
                            if (a_oDownButton != null)
                            {
                                a_oDownButton.setTag(true);
                            }

                            ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, getString(R.string.detailviewactivity_downloaded_coupon));
                        }
                        break;

                    case API_CONTENTS_WISH_ADD:
                        // 위시 처리 성공 Toast
                        ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, getString(R.string.detailcommonview_wish_ok));
                        a_oView.setWishChecked();

                        // Item type 2 also refreshes the detail, so its counts follow the change.
                        if (getItemType(contentInfo) == 2)
                        {
                            requestContentDetail(1);
                        }
                        break;

                    case API_CONTENTS_WISH_DEL:
                        // 위시 취소 성공 Toast
                        ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_LONG, getString(R.string.detailcommonview_wish_del));
                        a_oView.setWishUnchecked();

                        if (getItemType(contentInfo) == 2)
                        {
                            requestContentDetail(1);
                        }
                        break;

                    case API_GET_REJECT_COMMENT:
                        // notify_cnt and total_status are required. total_status arrives as a
                        // string and is parsed to a number.
                        int a_nNotifyCnt = a_oResult.getInt("notify_cnt");
                        String a_oTitle;
                        String a_oRejectReason = "";

                        int a_nTotalStatus = Integer.parseInt(a_oResult.getString("total_status"));
                        // Status 40 shows the rejection reason from test_result. Status 98 with at
                        // least three reports lists the report types, and 98 with fewer reports
                        // shows the stop-display reason from test_result. Any other status still
                        // opens the dialog, with empty texts.
                        if (a_nTotalStatus == 40)
                        {
                            // 반려 msg title
                            a_oTitle = getResources().getString(R.string.designhome_msg_reject);

                            // 반려 이유
                            a_oRejectReason = a_oResult.getString("test_result");
                        }
                        else if (a_nTotalStatus == 98 && a_nNotifyCnt >= 3)
                        {
                            // 신고 msg title
                            a_oTitle = getResources().getString(R.string.designhome_msg_report);

                            // 신고 이유
                            try
                            {
                                // Reasons are numbered from 1 and joined with newlines. Reports of
                                // types 2 and 5 give "1) " plus the second feedback text, a
                                // newline, then "2) " plus the fifth. A type outside 1 to 5 leaves
                                // only its number prefix. A parse failure keeps the reasons built
                                // so far.
                                JSONArray a_oNotiList = a_oResult.getJSONArray("notiList");
                                for (int i = 0; i < a_oNotiList.length(); i++)
                                {
                                    JSONObject a_oNoti = a_oNotiList.getJSONObject(i);
                                    int a_nNotifyType = a_oNoti.getInt("notify_type");

                                    if (i == 0)
                                    {
                                        a_oRejectReason += ((i + 1) + ") ");
                                    }
                                    else
                                    {
                                        a_oRejectReason += ("\n" + (i + 1) + ") ");
                                    }

                                    switch (a_nNotifyType)
                                    {
                                        case 1:
                                            a_oRejectReason += getString(R.string.designhome_feedback_1);
                                            break;
                                        case 2:
                                            a_oRejectReason += getString(R.string.designhome_feedback_2);
                                            break;
                                        case 3:
                                            a_oRejectReason += getString(R.string.designhome_feedback_3);
                                            break;
                                        case 4:
                                            a_oRejectReason += getString(R.string.designhome_feedback_4);
                                            break;
                                        case 5:
                                            a_oRejectReason += getString(R.string.designhome_feedback_5);
                                            break;
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                String a_oLogMessage = "Exception : " + e.getLocalizedMessage();
                                Logger.traceCall();
                            }
                        }
                        else if (a_nTotalStatus == 98)
                        {
                            // display 중지 msg title
                            a_oTitle = getResources().getString(R.string.designhome_msg_stop_display);

                            // display 중지 이유
                            a_oRejectReason = a_oResult.getString("test_result");
                        }
                        else
                        {
                            // 반려 아닐 경우
                            a_oTitle = "";
                            a_oRejectReason = "";
                        }

                        // title title
                        String a_oDialogTitle = getResources().getString(R.string.error_title_noti);

                        // custom view
                        LayoutInflater a_oInflater = LayoutInflater.from(a_oContext);
                        View a_oLayout = a_oInflater.inflate(R.layout.dialog_reject_comment, null);
                        TextView a_oMsgView = (TextView) a_oLayout.findViewById(R.id.dialogMsgTextView);
                        TextView a_oReasonView = (TextView) a_oLayout.findViewById(R.id.commentTextView);
                        a_oMsgView.setText(a_oTitle);
                        a_oReasonView.setText(a_oRejectReason);
                        ConfirmDialog a_oDialog = new ConfirmDialog(a_oContext, dialogList);
                        a_oDialog.setCancelable(false);
                        a_oDialog.setTitle(a_oDialogTitle);
                        a_oDialog.setView(a_oLayout);
                        a_oDialog.setPositiveButton(R.string.common_button_ok, new DismissListener(this));
                        a_oDialog.showDialog();
                        break;
                }
            }
        }
        catch (Exception e)
        {
            // Every failure inside this handler goes to the base error dialog with flag 0.
            showErrorDialog(e, 0);
        }
    }

    @Override
    public final void onErrorRetry(Exception a_oException, int flags)
    {
        Logger.traceEntry();

        // Flag 1 asks the music views to request downloads again. Any other flag closes the
        // screen.
        if (flags == 1)
        {
            if (a_oView instanceof MusicPlayView)
            {
                ((MusicPlayView) a_oView).requestDownloads();
            }
            else if (a_oView instanceof MusicDetailView)
            {
                ((MusicDetailView) a_oView).requestDownloads();
            }
        }
        else
        {
            finish();
        }
    }

    @Override
    public final void onErrorWithRequest(Exception a_oException, TransferRecord a_oRecord)
    {
        String a_oLogMessage = "onNetworkException :: a_oException : " + a_oException.getMessage();
        Logger.traceEntry();

        // An UploadException always closes the screen. For any other exception, only a failed
        // virtual login, detail request or package lookup closes it, since the screen depends on
        // those. Other failed calls just hide the overlay.
        if (a_oException instanceof UploadException)
        {
            finish();
        }
        else
        {
            switch ((ApiEndpoint) a_oRecord.info.state)
            {
                case API_VIRTUAL_LOGIN:
                case API_CONTENTS_DETAIL:
                case API_GET_CID:
                    finish();
                    break;
            }

            if (a_oProgressLayout != null)
            {
                a_oProgressLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onRequestResult(int a_nResponseCode, TransferRecord a_oRecord)
    {
        String a_oLogMessage = "onNetworkError :: a_nResponseCode : " + a_nResponseCode;
        Logger.traceEntry();
        // Handles a response code reported for a request. The same three endpoints close the
        // screen. For a wish add, code 351 is taken to mean the item is already on the wish list,
        // so the button is checked. The overlay is hidden in every case.
        switch ((ApiEndpoint) a_oRecord.info.state)
        {
            case API_VIRTUAL_LOGIN:
            case API_CONTENTS_DETAIL:
            case API_GET_CID:
                finish();
                break;

            case API_CONTENTS_WISH_ADD:
                // 351 이 리턴 되면 이미 위시 처리가 되어 있다고 판단
                if (a_nResponseCode == 351)
                {
                    a_oView.setWishChecked();
                }
                break;

        }

        if (a_oProgressLayout != null)
        {
            a_oProgressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu a_oMenu)
    {
        // The menu is cleared first, so the five items always land at positions 0 to 4, which the
        // getItem calls below rely on to attach their icons.
        a_oMenu.clear();
        a_oMenu.findItem(-12345);
        a_oMenu.add(0, 0, 0, getString(R.string.option_menu_my_page));
        a_oMenu.add(0, 1, 1, getString(R.string.option_menu_wish));
        a_oMenu.add(0, 2, 2, getString(R.string.option_menu_gift));
        a_oMenu.add(0, 3, 3, getString(R.string.option_menu_search));
        a_oMenu.add(0, 4, 4, getString(R.string.option_menu_setting));

        // add option menu icon
        a_oMenu.getItem(0).setIcon(R.drawable.dialogicon_03mypage);
        a_oMenu.getItem(1).setIcon(R.drawable.dialogicon_07wish);
        a_oMenu.getItem(2).setIcon(R.drawable.dialogicon_04gift);
        a_oMenu.getItem(3).setIcon(R.drawable.dialogicon_06smartfinder);
        a_oMenu.getItem(4).setIcon(R.drawable.dialogicon_05setting);

        return super.onCreateOptionsMenu(a_oMenu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any child activity that returns RESULT_OK makes this screen report NEED_REFRESH to its
        // own caller. The screen itself stays open.
        if (resultCode == Activity.RESULT_OK)
        {
            Intent a_oIntent = new Intent();
            a_oIntent.putExtra("NEED_REFRESH", true);
            setResult(Activity.RESULT_OK, a_oIntent);
        }
    }

    // 다운로드/설치 상태 브로드캐스트 수신
    BroadcastReceiver a_oDownloadReceiver = new DetailDownloadReceiver(this);
}
