/*
 * Renders one row of the upload list. initViews inflates the row layout and caches its child
 * views; bindItem then fills them from a ContentItem2, after applying any live status and percent
 * held in a map keyed by content id. The item's total status code picks the status text, the
 * button label, color and enabled state, and the click listener, through setButtonAction and
 * updateButton. The cached views are null until initViews runs, so it must come before bindItem
 * and the visibility setters. A pause press goes through showStopDialog, whose OK cancels the
 * upload.
 */
package com.almero.app.appsplay.ui.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.UploadStatus;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.manager.AppItemStateUpdater;

import java.util.ArrayList;
import java.util.HashMap;

public final class UploadListItemView extends ListRowView
{
  /**
   * Used for strings and resources. initViews casts it to Activity, and two of the button
   * listeners cast it to BaseActivity, so it must be such an activity.
   */
  Context context;
  /**
   * Starts empty and is handed to every ConfirmDialog that showStopDialog creates.
   */
  public ArrayList list;
  private LayoutInflater inflater;
  /**
   * The item from the last bindItem call; getItem returns it, or null before the first bind.
   */
  private ContentItem2 item;
  private int layoutRes;
  private TextView titleText, categoryText, priceText, downloadSizeText, verifyText, buttonText;
  private LinearLayout progressBarBg;
  private LinearLayout sectionHeader;
  private TextView sectionHeaderText;
  private ImageView thumbBg, thumbBundleBg, notifyIcon, adultIcon;
  private View button;
  private ProgressBar progressBar, buttonProgressBar;
  public boolean selected;
  
  public UploadListItemView(Context paramContext)
  {
    super(paramContext);
    this.layoutRes = R.layout.common_listrow_uploadlist;
    this.selected = false;
    this.list = new ArrayList();
    this.context = paramContext;
  }
  
  @Override
  public final void bindItem(ContentItem2 a_oData, HashMap statusMap)
  {
    this.item = a_oData;
    // A missing map entry leaves the item's own status and percent untouched.
    Bundle localBundle = (Bundle) statusMap.get(a_oData.getContentId() );
    if (localBundle != null)
    {
      String val = localBundle.getString("BUNDLE_KEY_LIST_ACTION");
      if (val != null) {
        a_oData.setUploadStatus(UploadStatus.fromValue(val) );
      }
      // Bundle.getInt returns 0 for an absent key, so a bundle with an action but no percent still
      // sets the percent to 0; only negative values are skipped.
      int i = localBundle.getInt("BUNDLE_KEY_LIST_PERCENT");
      if (i >= 0) {
        a_oData.setPercent(i);
      }
    }
    // Runs after the map values are merged, so the updater is given the item with the live status
    // and percent applied.
    AppItemStateUpdater.updateItemState(a_oData);
    String a_sAppName = a_oData.getContentName();
    this.titleText.setText(a_sAppName);
    this.titleText.setSelected(true);
    this.categoryText.setText(a_oData.getCategoryFullName() );
    this.priceText.setText(this.context.getString(R.string.common_button_free));
    String statusMsg = "ListItemViewUpload, totalStatus : " + a_oData.getTotalStatus();
    Logger.traceCall();
    // The button is configured here, hidden a few steps below, then shown and configured again at
    // the end of the method.
    setButtonAction(a_oData);
    try
    {
      // If the layout lacks the adult icon, the field is null; the catch absorbs the resulting
      // exception so binding continues.
      this.adultIcon.setVisibility(View.GONE);
    }
    catch (Exception ex)
    {
      String errorMsg = "Exception : " + ex;
      Logger.traceMark();
    }
    setButtonVisible(false);
    Logger.traceCall();
    // Resets the progress area to its idle look before the status check below decides whether to
    // show it.
    this.progressBar.setVisibility(View.GONE);
    this.progressBarBg.setVisibility(View.GONE);
    this.priceText.setVisibility(View.VISIBLE);
    this.downloadSizeText.setVisibility(View.GONE);
    // Status 101 shows the bar at the item's percent. Any other status hides it and sets it to 0,
    // so a row bound to a new item does not keep the old value.
    if (a_oData.getTotalStatus() == 101) {
      setProgressVisible(true);
      setProgress(a_oData.getPercent());
    } else {
      setProgressVisible(false);
      setProgress(0);
    }
    int nNotify = 0;
    // Null, empty or the literal text "NULL" count as 0; any other non-numeric text makes
    // Integer.parseInt throw NumberFormatException. For example, "5" gives 5.
    if ((a_oData.getNotifyCount() != null) && (!a_oData.getNotifyCount().isEmpty() ) && (!a_oData.getNotifyCount().equals("NULL") ) )
    {
      nNotify = Integer.parseInt(a_oData.getNotifyCount() );
    }
    else
    {
      nNotify = 0;
    }
    // The icon shows only when status is 98 and the count is at least 3. With status 98, "2" hides
    // it and "3" shows it; status 0 with "9" hides it.
    if ((a_oData.getTotalStatus() != 98) || (nNotify < 3)) {
      this.notifyIcon.setVisibility(View.GONE);
    } else {
      this.notifyIcon.setVisibility(View.VISIBLE);
    }
    // Rows always show the plain thumbnail background, never the bundle one.
    this.thumbBg.setVisibility(View.VISIBLE);
    this.thumbBundleBg.setVisibility(View.GONE);
    String dbg = "NAME : " + a_oData.getContentName() + ", a_oData.getState() : " + a_oData.getState() + ", totalStatus : " + a_oData.getTotalStatus();
    Logger.traceEntry();
    setButtonVisible(true);
    setButtonAction(a_oData);
  }
  
  public final ContentItem2 getItem()
  {
    return this.item;
  }
  
  @Override
  public final void initViews()
  {
    // The cached inflater needs an Activity context. The inflate call below uses
    // LayoutInflater.from instead.
    if (this.inflater == null) {
      this.inflater = ((Activity)this.context).getLayoutInflater();
    }
    // Attaching to this view makes findViewById below find the row's children.
    LayoutInflater.from(this.context).inflate(this.layoutRes, this, true);
    this.titleText = ( (TextView)findViewById(R.id.listTitle));
    this.thumbBg = ( (ImageView)findViewById(R.id.listThumbBg));
    this.thumbBundleBg = ( (ImageView)findViewById(R.id.listThumbBundleBg));
    this.categoryText = ( (TextView)findViewById(R.id.listCategory));
    this.priceText = ( (TextView)findViewById(R.id.listPrice));
    this.verifyText = ( (TextView)findViewById(R.id.listVerify));
    this.progressBar = ( (ProgressBar)findViewById(R.id.listProgressBar));
    this.progressBarBg = ( (LinearLayout)findViewById(R.id.listProgressBarBg));
    this.downloadSizeText = ( (TextView)findViewById(R.id.downloadSizeText));
    // The button, its label and its progress bar are looked up inside buttonLayout, so they must
    // be its descendants.
    RelativeLayout localRelativeLayout = (RelativeLayout)findViewById(R.id.buttonLayout);
    this.buttonText = ( (TextView)localRelativeLayout.findViewById(R.id.buttonText));
    this.button = localRelativeLayout.findViewById(R.id.button);
    // Swaps the button background between pressed and normal drawables while touched.
    this.button.setOnTouchListener(new UploadListButtonTouchListener(this));
    this.buttonProgressBar = ( (ProgressBar)localRelativeLayout.findViewById(R.id.buttonProgressBar));
    // A layout without a button progress bar is tolerated; when present, it starts hidden.
    if (this.buttonProgressBar != null) {
      this.buttonProgressBar.setVisibility(View.GONE);
    }
    this.notifyIcon = ( (ImageView)findViewById(R.id.listNotifyIcon));
    this.adultIcon = ( (ImageView)findViewById(R.id.listAdulticon));
    this.sectionHeader = ( (LinearLayout)findViewById(R.id.listSectionHeader));
    this.sectionHeaderText = ( (TextView)this.sectionHeader.findViewById(R.id.listSectionHeaderText));
  }
  
  public final void setButtonAction(ContentItem2 item)
  {
    String dbg = "ListItemViewUpload, setButtonAction status : " + item.getTotalStatus();
    Logger.traceCall();
    // Each known status code sets the texts, colors and enabled state. A code not listed changes
    // nothing, so the row keeps whatever the previous bind set.
    switch (item.getTotalStatus())
    {
      case 100:
        // Status 100 means verification failed: red text, and an enabled register button that
        // reopens the category screen.
        updateButton(item, R.string.upload_verify_failed, R.color.color_af2626, R.string.upload_button_regist, R.color.color_696969, true);
        this.button.setOnClickListener(new RetryRegistClickListener(this, item));
        break;
      case 40:
        // Status 40 means the upload was denied: red text, and a delete button that sends the
        // delete request.
        updateButton(item, R.string.upload_agree_denied, R.color.color_af2626, R.string.upload_button_delete, R.color.color_696969, true);
        this.button.setOnClickListener(new DeniedDeleteClickListener(this, item));
        break;
      case 0:
        updateButton(item, R.string.upload_verified, R.color.color_388cc7, R.string.upload_button_edit, R.color.color_696969, true);
        this.button.setOnClickListener(new EditVerifiedClickListener(this, item));
        break;
      case 99:
        // Status 99 means verifying: grey disabled edit button. No listener is set, so any earlier
        // one stays attached, but the button is disabled.
        updateButton(item, R.string.upload_verifying, R.color.color_388cc7, R.string.upload_button_edit, R.color.color_cccccc, false);
        break;
      case 98:
        // Status 98 means display stopped: red text, and a delete button using the same delete
        // endpoint as status 40.
        updateButton(item, R.string.upload_display_stopped, R.color.color_af2626, R.string.upload_button_delete, R.color.color_696969, true);
        this.button.setOnClickListener(new StopDisplayClickListener(this, item));
        break;
      case 20:
        // Status 20 means a verify request: like 99, a disabled edit button with no new listener.
        updateButton(item, R.string.upload_verify_request, R.color.color_388cc7, R.string.upload_button_edit, R.color.color_cccccc, false);
        break;
      case 102:
        // Status 102 means waiting: the button cancels the upload and broadcasts UPLOAD_CANCEL.
        updateButton(item, R.string.upload_waiting, R.color.color_388cc7, R.string.common_button_cancel, R.color.color_696969, true);
        this.button.setOnClickListener(new CancelUploadClickListener(this, item));
        break;
      case 101:
        // Status 101 means uploading. A text resource of 0 clears the status text, a color of 0
        // keeps its previous color, and the pause button opens the stop dialog.
        updateButton(item, 0, 0, R.string.upload_button_pause, R.color.color_696969, true);
        this.button.setOnClickListener(new StopUploadClickListener(this, item));
        break;
    }
  }
  
  public final void setDownloadVisible(boolean visible)
  {
    if (visible)
    {
      Logger.traceCall();
      this.priceText.setVisibility(View.INVISIBLE);
      // The size text appears only while the progress background is visible. It reads the bar's
      // current progress followed by a suffix string, so progress 42 gives "42" plus the suffix.
      if (this.progressBarBg.getVisibility() == View.VISIBLE)
      {
        this.downloadSizeText.setVisibility(View.VISIBLE);
        this.downloadSizeText.setText(String.valueOf(this.progressBar.getProgress() ) + this.context.getResources().getString(R.string.myplay_download_size));
      }
    }
    else
    {
      Logger.traceCall();
      // Hiding restores the idle layout: no bar, no size text, and the price shown again.
      this.progressBar.setVisibility(View.GONE);
      this.progressBarBg.setVisibility(View.GONE);
      this.downloadSizeText.setVisibility(View.GONE);
      this.priceText.setVisibility(View.VISIBLE);
    }
  }
  
  public final void setProgress(int paramInt)
  {
    String dbg = "jstest121101 a_nProgress = " + paramInt;
    Logger.traceCall();
    // The value goes to the bar unchanged, with no clamping here; ProgressBar itself limits it to
    // its range.
    this.progressBar.setProgress(paramInt);
  }
  
  public final void setProgressVisible(boolean visible)
  {
    if (visible)
    {
      Logger.traceCall();
      this.progressBar.setVisibility(View.VISIBLE);
      this.progressBarBg.setVisibility(View.VISIBLE);
      // The price is made invisible rather than gone, so it keeps its space while the bar covers
      // the row.
      this.priceText.setVisibility(View.INVISIBLE);
      // The background was made visible just above, so the size text is shown together with the
      // bar.
      if (this.progressBarBg.getVisibility() == View.VISIBLE) {
        this.downloadSizeText.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      Logger.traceCall();
      this.progressBar.setVisibility(View.GONE);
      this.progressBarBg.setVisibility(View.GONE);
      this.priceText.setVisibility(View.VISIBLE);
      this.downloadSizeText.setVisibility(View.GONE);
    }
  }
  
  @Override
  public final void setTitle(String title)
  {
    // A null or empty title hides the section header. A non-empty title sets the text and shows
    // it, and either step is skipped if the header views are missing.
    if (TextUtils.isEmpty(title))
    {
      if (this.sectionHeader != null) {
        this.sectionHeader.setVisibility(View.GONE);
      }
    }
    else if ((this.sectionHeader != null) && (this.sectionHeaderText != null))
    {
      this.sectionHeaderText.setText(title);
      this.sectionHeader.setVisibility(View.VISIBLE);
    }
  }
  
  private void setButtonVisible(boolean visible)
  {
    if (visible)
    {
      this.buttonText.setVisibility(View.VISIBLE);
      this.button.setVisibility(View.VISIBLE);
    }
    else
    {
      this.buttonText.setVisibility(View.GONE);
      this.button.setVisibility(View.GONE);
    }
  }
  
  private void updateButton(ContentItem2 item, int verifyRes, int verifyColorRes, int buttonRes, int buttonColorRes, boolean buttonEnable)
  {
    // A null item leaves the title and category as they are, and only the status text and button
    // change.
    if (item != null)
    {
      this.titleText.setText( item.getContentName() );
      this.categoryText.setText( item.getCategoryFullName() );
    }
    // A resource id of 0 means no status text, so the text is cleared instead of looked up.
    if (verifyRes == 0) {
      this.verifyText.setText("");
    } else {
      this.verifyText.setText(this.context.getString(verifyRes));
    }
    // The status color changes only for a positive id; passing 0 keeps the color from the previous
    // call.
    if (verifyColorRes > 0) {
      this.verifyText.setTextColor(getResources().getColor(verifyColorRes));
    }
    this.buttonText.setText(this.context.getString(buttonRes));
    this.buttonText.setTextColor(getResources().getColor(buttonColorRes));
    // A disabled button still keeps any click listener set by an earlier call.
    this.button.setEnabled(buttonEnable);
  }
  
  protected final void showStopDialog(ContentItem2 item, ArrayList itemList)
  {
    // The list passed in, which is this row's list from the pause button, goes to ConfirmDialog
    // with the context.
    ConfirmDialog dialog = new ConfirmDialog(this.context, itemList);
    dialog.setTitle(this.context.getString(R.string.common_uploading));
    dialog.setMessage(R.string.upload_stop_question);
    // OK cancels the upload through StopUploadConfirmListener, while the negative button only
    // dismisses the dialog.
    dialog.setPositiveButton(this.context.getString(R.string.common_button_ok), new StopUploadConfirmListener(this, item));
    dialog.setNegativeButton(this.context.getString(R.string.common_button_cancel), new StopUploadCancelListener(this));
    dialog.showDialog();
  }
}
