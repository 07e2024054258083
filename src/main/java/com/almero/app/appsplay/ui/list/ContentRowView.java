/*
 * Renders one content row of a list and drives its action button. bindItem merges pending updates
 * for the content from a Bundle map into the item, works out the item's state, shows progress and
 * calls bindButton. bindButton attaches one listener per state, and those listeners call back into
 * requestDownload, handleStateAction, startDownload, addWish or removeWish. initViews must run
 * before bindItem, because the bind methods use the views it finds. Rows are reused, so each bind
 * resets visibility and listeners. listType 32 (wish list) and 33 (setup wizard) change labels,
 * rating stars and which steps run.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.activity.BaseActivity;
import com.almero.app.appsplay.ui.activity.BillingActivity;
import com.almero.app.appsplay.ui.activity.MembershipSkyTnCAcvitity;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 컨텐츠 List 아이템
 */
public final class ContentRowView extends ListRowView
{

    /**
     * Must be an Activity for initViews and a BaseActivity for addWish, removeWish and
     * startDownload, because each of them casts it.
     */
    Context context;
    /**
     * The wish click listeners post their one-second unlock of clickLocked on this handler.
     */
    public Handler handler;

    public TextView titleText;
    private TextView downloadSizeText;
    public TextView categoryText;
    public ImageView wishAddButton;
    public ImageView wishDeleteButton;
    public RelativeLayout thumbnailOuter;
    public LinearLayout progressBarBackground;
    public ProgressBar progressBar;
    public TextView buttonText;
    public View button;
    public ProgressBar buttonProgressBar;

    /**
     * Copied from the item on every bind.
     */
    public String contentId;
    /**
     * Item bound most recently; bindItem overwrites some of its fields from the update Bundle
     * before showing it.
     */
    public ContentItem2 data;
    private LinearLayout ratingStarLayout;

    public boolean selected = false;
    public int listIndex = 0;
    public boolean wished;
    /**
     * Shared by both wish buttons: a wish click sets it and a runnable clears it 1000 ms later, so
     * any wish tap within that second is ignored.
     */
    public boolean clickLocked = false;
    /**
     * Passed to every ConfirmDialog this row builds.
     */
    public ArrayList dialogItems = new ArrayList();

    private LayoutInflater layoutInflater;
    /**
     * Layout that initViews inflates into this row.
     */
    private int rowLayoutId = R.layout.common_listrow_vegaapp;
    private LinearLayout sectionHeader;
    private TextView sectionHeaderText;

    /** 목록 유형 (32: 위시 목록, 33: 셋업 위저드 목록) */
    int listType;

    /**
     * Initialize.
     */
    public ContentRowView(Context context, int listType)
    {
        super(context);
        this.context = context;
        // Handler() binds to the looper of the thread that constructs the row, so that thread must
        // have one.
        this.handler = new Handler();
        this.listType = listType;
    }

    /**
     * UI 생성.
     */
    @Override
	public void initViews() {

        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException.
        if (layoutInflater == null)
            layoutInflater = ((Activity) context).getLayoutInflater();

        // attachToRoot is true, so the layout's views become children of this row and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(rowLayoutId, this, true);

        sectionHeader = (LinearLayout) findViewById(R.id.listSectionHeader);
        sectionHeaderText = (TextView) sectionHeader
                .findViewById(R.id.listSectionHeaderText);
        progressBar = (ProgressBar) findViewById(R.id.listProgressBar);
        progressBarBackground = (LinearLayout) findViewById(R.id.listProgressBarBg);
        downloadSizeText = (TextView) findViewById(R.id.downloadSizeText);

        RelativeLayout buttonLayout = (RelativeLayout) findViewById(R.id.buttonLayout);
        buttonText = (TextView) buttonLayout.findViewById(R.id.buttonText);

        button = buttonLayout.findViewById(R.id.button);
        // Swaps the button background on press and release. It returns false, so the click
        // listeners set in bindButton still fire.
        button.setOnTouchListener(new BackgroundTouchListener(this));

        buttonProgressBar = (ProgressBar) buttonLayout
                .findViewById(R.id.buttonProgressBar);
        // The spinner starts hidden; in bindButton only states 0 and 11 show it.
        setButtonProgressVisible(false);

        titleText = (TextView) findViewById(R.id.listTitle);
        ratingStarLayout = (LinearLayout) findViewById(R.id.rating_star_layout);
        categoryText = (TextView) findViewById(R.id.listCategory);

        wishAddButton = (ImageView) findViewById(R.id.wishButtonYes);
        wishDeleteButton = (ImageView) findViewById(R.id.wishButtonNo);

        // The setup-wizard list never shows wish buttons, and bindItem refreshes them only in list
        // 32.
        if (listType == 33) {
        	wishAddButton.setVisibility(View.GONE);
        	wishDeleteButton.setVisibility(View.GONE);
        }
        
        thumbnailOuter = (RelativeLayout) findViewById(R.id.thumbnailouter);


	}

    /**
     * UI 데이터 표시.
     */
    @Override
	public void bindItem(ContentItem2 item, HashMap hashMap) {

    	this.data = item;
    	
        // Holds pending updates keyed by content id; with no entry the item keeps its values. The
        // map must not be null.
        Bundle bdle = (Bundle) hashMap.get(data.getContentId());

        if (bdle != null)
        {
            String action = bdle.getString("BUNDLE_KEY_LIST_ACTION");

            if (action != null)
            {
                // Converts the action string into the item's DownloadStatus.
                data.setDownloadStatus(DownloadStatus.fromValue(action));
            }
            // getInt returns 0 when the key is absent, so a Bundle without a percent resets the
            // item to 0. Only a negative value keeps the old percent.
            int percent = bdle.getInt("BUNDLE_KEY_LIST_PERCENT");
            if (percent >= 0)
            {
                data.setPercent(percent);
            }
            String ownerFlag = bdle.getString("BUNDLE_KEY_LIST_OWNERFLAG");
            // A missing or empty flag keeps the item's current value; the same holds for the wish
            // flag below.
            if (ownerFlag != null && ownerFlag.length()> 0)
            {
                data.setOwnerFlag(ownerFlag);
            }
            String wishFlag = bdle.getString("BUNDLE_KEY_LIST_WISHFLAG");
            if (wishFlag != null && wishFlag.length()> 0)
                data.setWishFlag(wishFlag);
        }

		this.setProgressVisible(false);

        // The bar shows only in mid-transfer. For example, 45 shows it at 45, while 0 or 100 hides
        // it and sets it to 0.
        if (( data.getPercent() > 0 ) && ( data.getPercent() < 100 )) {
            this.setProgressVisible(true);
            this.setProgress(data.getPercent());
		}
		else {
			this.setProgressVisible(false);
			this.setProgress(0);
		}

        // The state must be set before bindButton, which switches on it. The setup wizard passes
        // true, legacy mode passes false, and otherwise updateItemState decides.
        if (listType == 33) {
        	AppItemStateUpdater.setItemState(data, true);
        }
        else {
        	if (BaseActivity.isLegacyMode) {
        		AppItemStateUpdater.setItemState(data, false);
        	}
        	else {
        		AppItemStateUpdater.updateItemState(data);
        	}
        }

        contentId = data.getContentId();
        titleText.setText(data.getContentName());
        titleText.setSelected(true);
        categoryText.setText(data.getCategoryFullName());

        // Only the wish list draws rating stars, using the three drawables in the order given.
        if (listType == 32) {
            int[] resid = new int[3];
        	resid[0] = R.drawable.list_icon_staron; resid[1] = R.drawable.list_icon_staroff; resid[2] = R.drawable.list_icon_staron;
        	
            LinearLayout ratingLayout = (LinearLayout) findViewById(R.id.rating_star_layout);
            AppsPlayUtil.setRatingImages(ratingLayout, data.getRating(), resid);
        }
        // There are three layouts. Plus items show text only, items whose getContentType is true
        // show the thumbnail without controls, and the rest show the action button.
        if( data.getPlusFlag() )
        {
            wishAddButton.setVisibility(GONE);
            wishDeleteButton.setVisibility(GONE);
            buttonText.setVisibility(GONE);
            button.setVisibility(GONE);
            buttonProgressBar.setVisibility(GONE);
            thumbnailOuter.setVisibility(GONE);
        }
        else if ( data.getContentType())
        {
            wishAddButton.setVisibility(GONE);
            wishDeleteButton.setVisibility(GONE);
            buttonText.setVisibility(GONE);
            button.setVisibility(GONE);
            buttonProgressBar.setVisibility(GONE);
            thumbnailOuter.setVisibility(VISIBLE);
        }
        else
        {
            thumbnailOuter.setVisibility(GONE);
            buttonText.setVisibility(VISIBLE);
            button.setVisibility(VISIBLE);

            // Wish buttons are refreshed only in the wish list; in other lists they keep the
            // visibility set earlier.
            if (32 == listType)
            {
                updateWishButtons(data);
            }

            bindButton(data);
        }

        String plusFlagLog = "data.isPlusFlag() : " + data.getPlusFlag();
        Logger.traceCall();
        String couponLog = "data.isCoupon_yn() : " + data.isCouponYn();
        Logger.traceCall();
        String saleLog = "data.isSale_yn() : " + data.isSaleYn();
        Logger.traceCall();
	}

    /**
     * ContentItem2 값 얻음.
     */
    public ContentItem2 getData(){
    	return data;
    }

    @Override
    public void setTitle(String title) {

        // A null or empty title hides the section header. The null checks let this run before
        // initViews has found the header views.
        if (TextUtils.isEmpty(title)) {
            if (sectionHeader != null){
                sectionHeader.setVisibility(View.GONE);
            }                       
        } else {
            if (sectionHeader != null && sectionHeaderText != null) {
                sectionHeaderText.setText(title);
                sectionHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
	 * Wish속성에 따라 버튼 처리 함수
	 */
   public void updateWishButtons(final ContentItem2 item) {
		
		// wish 지원 여부에 따라 처리
		if(!item.isSupportWish()) {
			this.wishAddButton.setVisibility(View.GONE);
			this.wishDeleteButton.setVisibility(View.GONE);
		}
		else {
			// When the item is wished, wishAddButton is the visible one and its listener removes
			// the wish; otherwise wishDeleteButton shows and its listener adds the wish. A new
			// listener is set on every bind so that it holds the current item.
			wished = item.isWishFlag();
			if (wished) {
			    wishAddButton.setVisibility(VISIBLE);
			    wishDeleteButton.setVisibility(GONE);
			    wishAddButton.setOnClickListener(new ContentRowWishAddClickListener(this, item));
			}
			else {
			    wishAddButton.setVisibility(GONE);
			    wishDeleteButton.setVisibility(VISIBLE);
			    wishDeleteButton.setOnClickListener(new WishDeleteClickListener(this, item));
			}
		}

	}

	/**
	 * progress 표시
	 */
    public void setProgressVisible(boolean show) {
        if (show) {
            progressBar.setVisibility(VISIBLE);
            progressBarBackground.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE keeps the space the stars take, so the row layout does
            // not shift while the bar shows.
            ratingStarLayout.setVisibility(View.INVISIBLE);
            // 0 is View.VISIBLE, which the line above has just set, so the size text shows
            // whenever the bar does.
            if (0 == progressBarBackground.getVisibility()) {
                downloadSizeText.setVisibility(View.VISIBLE);
            }
        } else {
            // Resets the bar so that a reused row does not keep an old value.
            progressBar.setProgress(0);
            progressBar.setVisibility(GONE);
            progressBarBackground.setVisibility(GONE);
            downloadSizeText.setVisibility(GONE);
            // The stars come back only in the wish list, the only list that draws them.
            if (listType == 32) {
                ratingStarLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * progress 값 설정.
     */
    public void setProgress(int percent){
    	progressBar.setProgress(percent);
    }

    /**
     * 위시 컨텐츠 추가
     */
    public void addWish(ContentItem2 item) {

        final TransferRecord r = new TransferRecord();
		r.info.state = ApiEndpoint.API_CONTENTS_WISH_ADD;
		// Nothing is sent for a null or empty id. The id must be one leading character followed by
		// decimal digits: "A123" gives firstId 123, and anything else makes parseInt throw
		// NumberFormatException.
		if( item.getContentId() != null && item.getContentId().length() > 0 ) {
			r.info.firstId = Integer.parseInt(item.getContentId().substring(1));
			// The response goes to the handler of the hosting BaseActivity, not to this row.
			r.info.handler = ((BaseActivity)context).getResponseHandler();

			r.info.params.put("cid", item.getContentId());
			r.info.params.put("mno", MemberPrefs.getInstance().getMno());
			r.info.params.put("price", item.getSalePrice());
			r.info.params.put("device_id", AppsPlayUtil.getDeviceId());

			// dispatch takes a PartList, so the single record is wrapped in one.
			final PartList list = new PartList();
			list.addPart(r);

			RequestDirector.dispatch(list);
		}

	}

	/**
	 * 위시 컨텐츠 삭제
	 */
	public void removeWish(ContentItem2 item) {

        final TransferRecord r = new TransferRecord();
		r.info.state = ApiEndpoint.API_CONTENTS_WISH_DEL;
		// Follows the same id rule as addWish, but no price is sent.
		if( item.getContentId() != null && item.getContentId().length() > 0 )
		{
			r.info.firstId = Integer.parseInt(item.getContentId().substring(1));
			r.info.handler = ((BaseActivity)context).getResponseHandler();

			r.info.params.put("cid", item.getContentId());
			r.info.params.put("mno", MemberPrefs.getInstance().getMno());
			r.info.params.put("device_id", AppsPlayUtil.getDeviceId());

			final PartList list = new PartList();
			list.addPart(r);

			RequestDirector.dispatch(list);
		}

	}

    /**
     * 모바일 네트워크 연결 시 확인 후 다운로드 요청.
     */
    protected void requestDownload(final ContentItem2 item) {

        // Asks for confirmation only on a mobile connection and for kind TV, VOD, APP or FILE,
        // compared through toUpperCase, so getKindType must not be null. Every other case goes
        // straight to handleStateAction.
        if ( AppsPlayUtil.isMobileConnected() &&
                (item.getKindType().toUpperCase().equals("TV")  || item.getKindType().toUpperCase().equals("VOD")
                        || item.getKindType().toUpperCase().equals("APP") || item.getKindType().toUpperCase().equals("FILE")) )
        {
            // The setup wizard shows its own install message.
            int resId = ( listType == 33 ) ? R.string.vegaapp_install_network_connect_msg : R.string.mobile_network_download_msg;

            String title = context.getString(R.string.error_title_noti);
            String message = context.getString(resId);

            ConfirmDialog dialog = new ConfirmDialog(context, dialogItems);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // Yes goes on to handleStateAction through ConfirmDownloadDialogListener; No only
            // closes the dialog.
            dialog.setPositiveButton(context.getString(R.string.common_yes), new ConfirmDownloadDialogListener(this, item));
            dialog.setNegativeButton(context.getString(R.string.common_no), new DismissDialogListener(this));
            dialog.showDialog();
        }
        else {
            handleStateAction(item);
        }

    }

    /**
     * 컨텐츠 상태에 따라 처리.
     */
    protected final void handleStateAction(ContentItem2 item) {

        // Only states 4, 5, 6, 7, 12, 14, 9 and 10 do anything here; any other state returns with
        // no effect.
        switch (item.getState()) {
        
        case 4:
        case 5:
        case 6:
        case 7:
        case 12:
        case 14:
        {
            
        	// SKY 멤버십 가입 처리
        	if(1 == AppSettings.getInstance().getMemberState()
        		&& (SkyAccountManager.getInstance().getAccountName() != null && !SkyAccountManager.getInstance().getAccountName().equals("")) ) {
        		
        		// When the member state is 1 and the account name is non-empty, the membership
        		// terms screen opens instead of a download, at depth 20 with request code 10001.
        		Intent membershipIntent = new Intent(context,MembershipSkyTnCAcvitity.class);
        		membershipIntent.putExtra("membershipUserId", SkyAccountManager.getInstance().getAccountName());
        		membershipIntent.putExtra("membershipEmailAddr",MemberPrefs.getInstance().getEmailAddr());
        		membershipIntent.putExtra("membershipAuthToken",SkyAccountManager.getInstance().getAuthToken());
        		membershipIntent.putExtra("membershipState",String.valueOf(AppSettings.getInstance().getMemberState()));
        		
        		// ActivityStackManager Depth level 설정
        		ActivityStackManager.getInstance().startActivityForResultAtDepth(context, membershipIntent, 20, 10001);
            } else {
            		// Otherwise the download starts. The cast requires the item to be a
            		// ContentItem at runtime.
            		startDownload((ContentItem) item);
            }
        	
	    	break;
        }
        // States 9 and 10 both open BillingActivity with the item serialized under
        // MAIN_CONTENT_DATA, at depth 13; the setup wizard also sets SETUP_WIZARD_ITEM to true.
        case 9: {
        	
        	Logger.traceCall();
        	
            // free, won 버튼 flow
            Intent intent = new Intent(context, BillingActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("MAIN_CONTENT_DATA", item);
            if (listType == 33) {
            	b.putBoolean("SETUP_WIZARD_ITEM", true);
            }
            intent.putExtras(b);
            ActivityStackManager.getInstance().startActivityAtDepth(context, intent, 13);
            
            break;
        }
        // Takes the same billing path as state 9.
        case 10:
            // free, won 버튼 flow
            Intent intent = new Intent(context, BillingActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("MAIN_CONTENT_DATA", item);
            if (listType == 33) {
            	b.putBoolean("SETUP_WIZARD_ITEM", true);
            }
            intent.putExtras(b);
            ActivityStackManager.getInstance().startActivityAtDepth(context, intent, 13);
            
            break;
        }

    }

    /**
     * When true, it hides the stars and, if the bar background is visible, shows the current
     * progress followed by the size suffix string (a progress of 45 shows 45 and then that
     * string). When false, it hides the bar and the size text without resetting the bar's value.
     */
    private void updateDownloadView(boolean isDownloading){
    	if (isDownloading) {
    		Logger.traceCall();
            ratingStarLayout.setVisibility(View.INVISIBLE);
            if (0 == progressBarBackground.getVisibility()) {
                downloadSizeText.setVisibility(View.VISIBLE);
                downloadSizeText.setText(progressBar.getProgress() + context.getResources().getString(R.string.myplay_download_size));
            }
    	}
    	else {
    		Logger.traceCall();
        	progressBar.setVisibility(GONE);
            progressBarBackground.setVisibility(GONE);
            downloadSizeText.setVisibility(GONE);
            if (listType == 32) {
            	ratingStarLayout.setVisibility(VISIBLE);
            }
    	}
    }
    
    /**
     * state에 따라 버튼 bind.
     */
    public void bindButton(final ContentItem2 item) {
    	
        String stateLog = "NAME : " + item.getContentName() + "a_oData.getState() : " + item.getState();
        Logger.traceEntry();

        // Each state sets the label, the click target and the spinner together. States not listed
        // clear them, because rows are reused.
        switch (item.getState()) {
        
                // States 1 and 2 show pause and keep the progress display; a click pauses the
                // transfer by content id.
                case 1:
                case 2:
                    buttonText.setText(R.string.common_button_pause);
                    button.setOnClickListener(new OpenContentClickListener(this, item));
                    setButtonProgressVisible(false);
                    updateDownloadView(true);
                    break;
                case 3:
                    // APP items get no click action here. Other kinds call startDownload directly,
                    // which skips the mobile confirmation and membership check that
                    // requestDownload applies.
                    buttonText.setText((item.getKindType().equals("APP")) ?
                            R.string.common_install : R.string.common_download);
                    if (item.getKindType().equals("APP"))
                        button.setOnClickListener(null);
                    else
                        button.setOnClickListener(new DirectDownloadClickListener(this, item));
                    setButtonProgressVisible(false);
                    break;
                // These states go through requestDownload and hide the progress display.
                case 4:
                case 5:
                case 6:
                case 12:
                    buttonText.setText((item.getKindType().equals("APP")) ?
                            R.string.common_install : R.string.common_download);
                    button.setOnClickListener(new ResumeDownloadClickListener(this, item));
                    setButtonProgressVisible(false);
                    updateDownloadView(false);
        		break;
        	
                // In the setup wizard a free item reads as install.
                case 9:
                    // 보여주는 버튼 이름 구분
                    if ( listType == 33 )
                        buttonText.setText(R.string.common_install);
                    else
                        buttonText.setText(R.string.common_button_free);
                    button.setOnClickListener(new FreeItemClickListener(this, item));
                    setButtonProgressVisible(false);
        		break;	
			// Paid items show common_button_won with its placeholder filled from getSalePrice();
			// the setup wizard shows install instead.
			case 10:
				if ( listType == 33 )
					buttonText.setText(R.string.common_install);
				else
					buttonText.setText(String.format(context.getString(R.string.common_button_won),item.getSalePrice()));
				
                button.setOnClickListener(new WonItemClickListener(this, item));
                setButtonProgressVisible(false);
			break;
                // States 0 and 11 are busy states: the spinner is on and the button has no click
                // action.
                case 0:
                    buttonText.setText(R.string.common_button_ready);
                    button.setOnClickListener(null);
                    setButtonProgressVisible(true);
                    break;
                case 11:
                    buttonText.setText(R.string.common_button_install);
                    button.setOnClickListener(null);
                    setButtonProgressVisible(true);
        		break;
        	
                // A click runs the installed app, except in the setup wizard, where it only shows
                // a toast.
                case 8:
                    if (listType == 33)
                        buttonText.setText(R.string.common_button_installed);
                    else
                        buttonText.setText(R.string.common_button_run);
                    button.setOnClickListener(new RunAppClickListener(this, item));
                    setButtonProgressVisible(false);
        		break;
        	
			// The update state goes through requestDownload, and handleStateAction treats 7 like
			// the download states.
			case 7:
				buttonText.setText(R.string.common_button_update);
                button.setOnClickListener(new ContentRowUpdateClickListener(this, item));
                setButtonProgressVisible(false);
			break;
			
			// Behaves exactly like states 4, 5, 6 and 12.
			case 14:
                buttonText.setText((item.getKindType().equals("APP")) ?
                        R.string.common_install : R.string.common_download);
                button.setOnClickListener(new ResumeDownloadClickListener(this, item));
                setButtonProgressVisible(false);
                updateDownloadView(false);
			break;
			// Unknown states clear the label and the listener, so a reused row keeps no stale
			// action.
			default:
                buttonText.setText("");
                button.setOnClickListener(null);
                setButtonProgressVisible(false);
			break;
        }

    }

    /**
     * The null check lets this run before initViews has found the spinner.
     */
    private void setButtonProgressVisible(boolean show){
        if (buttonProgressBar != null) {
            if (show) {
                buttonProgressBar.setVisibility(VISIBLE);
            } else {
                buttonProgressBar.setVisibility(GONE);
            }
        }
    }

    /**
     * 실제 다운로드 요청.
     */
    void startDownload(ContentItem item) {

    	Logger.traceCall();

        final TransferRecord r = new TransferRecord();
        r.info.state = ApiEndpoint.API_DOWNLOAD_REQUEST;
        r.info.params.put("cid", item.getContentId());
        r.info.handler = ((BaseActivity)context).getResponseHandler();

        // Setup-wizard items are marked synced before the request goes out.
        if( listType == 33 ){
            item.markSynced();
        }

        // The item is attached to the record as its result.
        r.info.result = item;
        final PartList list = new PartList();
        list.addPart(r);
        // The list is marked single-part and cancellable and keyed by content id, the same id that
        // the pause button passes to RequestDirector.pause.
        list.singlePart = true;
        list.cancellable = true;
        list.key = item.getContentId();

        RequestDirector.dispatch(list);
    }

}
