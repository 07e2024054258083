/*
 * Opens a coupon tapped in a tab's list. The row is read from the tab adapter's current cursor at
 * the tapped position. A coupon of type "O" either launches the linked app with its code copied,
 * or shows a download hint and opens the detail page. Any other coupon opens the detail page only
 * when it has a content id.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.AppsPlayUtil;

final class CouponItemClickListener implements AdapterView.OnItemClickListener 
{	
	final OptionCouponListActivity a_oActivity;
	/**
	 * tabIndex picks which entry of the activity's adapters array supplies the cursor for this
	 * list.
	 */
	final int tabIndex;
	
	CouponItemClickListener(OptionCouponListActivity a_oActivity, int nIndex)
	{
		this.a_oActivity = a_oActivity;
		this.tabIndex = nIndex;
	}
	
	@Override
	public final void onItemClick (AdapterView<?> parent, View view, int position, long id) 
	{	
		String strContentId;
		int nIndex = tabIndex;
		
		strContentId = ContentDatabase.readItemAt(a_oActivity.adapters[nIndex].getCursor(), position).getContentId();
		String strLog = "OptionCouponListActivity onItemClick : " + strContentId;
		Logger.traceCall();
		
		// The list position is used directly as the cursor row index, and this read supplies the
		// coupon fields used below.
		ContentItem2 oItem = ContentDatabase.readItemAt(a_oActivity.adapters[nIndex].getCursor(), position);
		
		String strCouponType = oItem.getCouponType();
		
		Intent intent = null;
		// Coupon of another app: copy the code and open that app, or its detail page if not installed
		if ( strCouponType.equals("O") )
		{
			String strCouponSeq = oItem.getCouponSeq();
			String strCouponlListPkg = oItem.getPackageName();
			String strCouponItemName = oItem.getContentName();
			String strCouponLinkURL = oItem.getCouponLinkedUrl();
	    	// bNeedToSetPack is true when the coupon's package is installed, and it alone chooses
	    	// between launching that app and opening the detail page.
	    	boolean bNeedToSetPack = NetworkHelper.isPackageInstalled(strCouponlListPkg);

	    	if (bNeedToSetPack == true)
	    	{
	    		AppsPlayUtil.copyToClipboard(strCouponSeq);	    		
	    		// The same format string is filled with the link URL when one is set, and with the
	    		// item name otherwise.
	    		if ( !TextUtils.isEmpty(strCouponLinkURL) )
	    		{
	    			Toast.makeText(a_oActivity.context, String.format(a_oActivity.context.getResources().getString(R.string.couponlistactivity_other_app_copy_paste), strCouponLinkURL), Toast.LENGTH_LONG).show();
	    		}
	    		else
	    		{
	    			Toast.makeText(a_oActivity.context, String.format(a_oActivity.context.getResources().getString(R.string.couponlistactivity_other_app_copy_paste), strCouponItemName), Toast.LENGTH_LONG).show();
	    		}
	    		intent = a_oActivity.context.getPackageManager().getLaunchIntentForPackage(strCouponlListPkg);
	    		// getLaunchIntentForPackage returns null for a package with no launcher activity;
	    		// then nothing is started, though the code is already on the clipboard.
	    		if (intent != null) a_oActivity.startActivity(intent);
	    	}
	    	else
	    	{
	    		Toast.makeText(a_oActivity.context, String.format(a_oActivity.context.getResources().getString(R.string.couponlistactivity_other_app_download), strCouponItemName), Toast.LENGTH_LONG).show();
	    		intent = new Intent(a_oActivity, DetailViewActivity.class);
	    		intent.putExtra("CONTENT_ID", strContentId);
	    		// Depth 10 is the depth used for every detail page opened from these lists.
	    		ActivityStackManager.getInstance().startActivityAtDepth(a_oActivity, intent, 10);
			}
		}
		else if (strContentId == null || strContentId.equals("") )
		{
			return ;
		}
		else
		{	
			intent = new Intent(a_oActivity, DetailViewActivity.class);
			intent.putExtra("CONTENT_ID", strContentId);
			ActivityStackManager.getInstance().startActivityAtDepth(a_oActivity, intent, 10);
		}
	}
}
