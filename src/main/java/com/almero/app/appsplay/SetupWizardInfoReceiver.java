/*
 * Turns setup-wizard broadcasts into server requests and keeps the state that later steps need.
 * onReceive picks a request by intent action and dispatches it through RequestDirector with this
 * receiver's handler, which is built around the receiver itself. The two download actions first
 * store the requested content IDs, names or packages in fields, then ask for the approval-required
 * provisions. The static helpers read those same fields back: requestCidDownloads pairs
 * downloadCids with downloadNames by index. requestPreloadListAfterApproval needs provisionData
 * filled in before it runs, because requestProvisionApproval builds its payload from it.
 */
package com.almero.app.appsplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.activity.BaseActivity;
import com.almero.app.appsplay.ui.content.ContentItem2;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.ui.manager.SkyAccountManager;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetupWizardInfoReceiver extends BroadcastReceiver {
	private static final String SETUPWIZARD_INFO_ACTION = "appsplay.intent.info.SETUPWIZARD_AGREEMENT_REQUEST";

	String gubunText = null;

	ArrayList cidHistory = new ArrayList();
	ArrayList psidHistory = new ArrayList();
	/**
	 * Content IDs from the last CID download request; downloadNames must hold a name at each of
	 * the same indices.
	 */
	ArrayList downloadCids = new ArrayList();
	ArrayList downloadNames = new ArrayList();

	ArrayList downloadPackages = new ArrayList();
	/**
	 * Provision data read by requestProvisionApproval; it must contain a PROVISIONS array or no
	 * approval is sent.
	 */
	JSONObject provisionData = null;

	String lastCid = null;

	/**
	 * Set once the preload list has been requested right after an approval.
	 */
	boolean preloadRequested = false;

	/**
	 * Every request dispatched here reports back to this handler, which holds a reference to this
	 * receiver.
	 */
	public Handler handler = new SetupWizardInfoHandler(this);

	// Answers the setup wizard with empty agreement data.
	static void sendEmptyAgreementResponse() {
		Intent intent = new Intent("appsplay.intent.info.SETUPWIZARD_AGREEMENT_RESPONSE");
		intent.putExtra("gubuns", "");
		intent.putExtra("agreements", "");
		AtlasApplication.getContext().sendBroadcast(intent);
	}

	/**
	 * Dispatches one auto-download request for each entry of list, and each entry must be a
	 * ContentItem2. Every request is its own single-part, cancellable transfer keyed by the
	 * content ID, and the item itself is attached as the request's result object.
	 */
	static void requestPackageDownloads(SetupWizardInfoReceiver receiver, ArrayList list) {
		// The flag is raised before any transfer is dispatched, even when list is empty.
		BaseActivity.confirmPending = true;
		for (int i = 0; i < list.size(); i++) {
			ContentItem2 content = (ContentItem2) list.get(i);
			String message = "SetupWizardReceiver, requestDownload() package : " + content.getPackageName();
			Logger.traceCall();

			TransferRecord worker = new TransferRecord();
			worker.info.state = ApiEndpoint.API_VEGAAPP_AUTO_DOWNLOAD;
			worker.info.params.put("cid", content.getContentId());
			worker.info.params.put("device_id", AppsPlayUtil.getDeviceId());
			worker.info.params.put("mno", MemberPrefs.getInstance().getMno());
			worker.info.handler = receiver.handler;
			content.markDataLoaded();
			content.markSynced();
			worker.info.result = list.get(i);

			PartList transfer = new PartList();
			transfer.addPart(worker);
			transfer.singlePart = true;
			transfer.cancellable = true;
			transfer.key = content.getContentId();
			RequestDirector.dispatch(transfer);
		}
	}

	/**
	 * Works like requestPackageDownloads but builds a fresh APP-type ContentItem from downloadCids
	 * and downloadNames at each index. With cids [A, B] and names [N1], the second pass throws on
	 * downloadNames.get(1) after A has already been dispatched.
	 */
	static void requestCidDownloads(SetupWizardInfoReceiver receiver) {
		BaseActivity.confirmPending = true;
		for (int i = 0; i < receiver.downloadCids.size(); i++) {
			String message = "SetupWizardReceiver, requestDownload() cid : " + (String) receiver.downloadCids.get(i);
			Logger.traceCall();

			TransferRecord worker = new TransferRecord();
			worker.info.state = ApiEndpoint.API_VEGAAPP_AUTO_DOWNLOAD;
			worker.info.params.put("cid", receiver.downloadCids.get(i));
			worker.info.params.put("device_id", AppsPlayUtil.getDeviceId());
			worker.info.params.put("mno", MemberPrefs.getInstance().getMno());
			worker.info.handler = receiver.handler;

			ContentItem item = new ContentItem();
			item.setContentId((String) receiver.downloadCids.get(i));
			item.setContentName((String) receiver.downloadNames.get(i));
			item.setContentType("APP");
			item.markDataLoaded();
			item.markSynced();
			worker.info.result = item;

			PartList transfer = new PartList();
			transfer.addPart(worker);
			transfer.singlePart = true;
			transfer.cancellable = true;
			transfer.key = (String) receiver.downloadCids.get(i);
			RequestDirector.dispatch(transfer);
		}
	}

	// Sends the provision approval, then asks for the preload list.
	static void requestPreloadListAfterApproval(SetupWizardInfoReceiver receiver) {
		// requestProvisionApproval catches its own errors, so the preload list is still requested
		// when no approval could be built.
		receiver.requestProvisionApproval();
		receiver.preloadRequested = true;

		TransferRecord worker = new TransferRecord();
		worker.info.state = ApiEndpoint.API_VEGAAPP_GET_PRELOAD_LIST;
		worker.info.handler = receiver.handler;
		worker.info.params.put("mno", MemberPrefs.getInstance().getMno());

		PartList transfer = new PartList();
		transfer.addPart(worker);
		RequestDirector.dispatch(transfer);
	}

	/**
	 * Builds the approval payload from provisionData. Only provisions whose GUBUN is one of four
	 * listed codes are copied, each reduced to SERVICE_ID, GUBUN, VERSION and LANGUAGE. For
	 * example, provisions with GUBUN AP_PV01 and AP_PV05 yield a DATA array holding only the
	 * AP_PV01 entry. A null provisionData or any JSON error is logged and nothing is sent.
	 */
	final void requestProvisionApproval() {
		try {
			TransferRecord worker = new TransferRecord();
			worker.info.state = ApiEndpoint.API_UPDATE_MEMBER_PROVISION_APPROVAL_NEW;
			worker.info.handler = this.handler;

			JSONArray provisions = provisionData.getJSONArray("PROVISIONS");
			JSONArray itemList = new JSONArray();

			for (int i = 0; i < provisions.length(); i++) {
				JSONObject provision = provisions.getJSONObject(i);
				String gubun = provision.getString("GUBUN");

				JSONObject item = new JSONObject();
				if (!gubun.equals("AP_PV01")
						&& !gubun.equals("AP_PV02")
						&& !gubun.equals("AP_PV10")
						&& !gubun.equals("AP_PV11"))
					continue;

				item.accumulate("SERVICE_ID", provision.get("SERVICE_ID"));
				item.accumulate("GUBUN", provision.get("GUBUN"));
				item.accumulate("VERSION", provision.get("VERSION"));
				item.accumulate("LANGUAGE", provision.get("LANGUAGE"));
				
				itemList.put(item);
			}

			JSONObject params = null;
			// When no provision matches, params stays null, and the null check below then skips
			// the dispatch entirely.
			if (itemList.length() > 0) {
				params = new JSONObject();
				params.put("DATA", itemList);
				params.put("DEVICE_ID", AppsPlayUtil.getDeviceId());
				params.put("LANGUAGE", "KO");

				// Member number and ID are added only for a non-empty account name; otherwise the
				// approval carries just the data, device ID and language.
				if (SkyAccountManager.getInstance().getAccountName() != null
						&& !SkyAccountManager.getInstance().getAccountName().equals("")) {
					params.put("MNO", MemberPrefs.getInstance().getMno());
					params.put("ID", SkyAccountManager.getInstance().getAccountName());
				}
			}

			worker.info.result = params;

			if (worker.info.result != null) {
				PartList transfer = new PartList();
				transfer.addPart(worker);
				RequestDirector.dispatch(transfer);
			}

		} catch (Exception e) {
			Log.w("SetupWizardInfoReceiver", "Provision approval not sent", e);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String message = "SetupWizardInfoReceiver : " + intent.getAction();
		Logger.traceCall();

		// A plain agreement request fetches the newest provision versions in Korean.
		if (intent.getAction().equals(SETUPWIZARD_INFO_ACTION)) {

			TransferRecord worker = new TransferRecord();
			worker.info.state = ApiEndpoint.API_GET_MAX_VERSION_PROVISIONS_NEW;
			worker.info.handler = this.handler;
			worker.info.params.put("LANGUAGE", "KO");
			
			PartList transfer = new PartList();
			transfer.addPart(worker);
			RequestDirector.dispatch(transfer);

		} else if (intent.getAction().equals("appsplay.intent.info.SETUPWIZARD_PRELOAD_LIST_REQUEST")) {
			TransferRecord worker = new TransferRecord();
			worker.info.state = ApiEndpoint.API_VEGAAPP_GET_PRELOAD_LIST;
			worker.info.handler = this.handler;
			worker.info.params.put("mno", MemberPrefs.getInstance().getMno());

			PartList transfer = new PartList();
			transfer.addPart(worker);
			RequestDirector.dispatch(transfer);
			
		} else if (intent.getAction().equals("appsplay.intent.info.SETUPWIZARD_DOWNLOAD_CID_REQUEST")) {
			// The lists are kept on the receiver so the later download helpers can read them;
			// either list is null if its extra is missing.
			downloadCids = intent.getStringArrayListExtra("downloadCidList");
			downloadNames = intent.getStringArrayListExtra("downloadNameList");

			// Both download actions send the same approval-required query, with an empty ID and
			// the result preset to false; only the stored list differs.
			TransferRecord worker = new TransferRecord();
			worker.info.state = ApiEndpoint.API_GET_APPROVAL_REQUIRED_PROVISIONS_NEW;
			worker.info.handler = this.handler;
			worker.info.params.put("mno", MemberPrefs.getInstance().getMno());
			worker.info.params.put("DEVICE_ID", AppsPlayUtil.getDeviceId());
			worker.info.params.put("LANGUAGE", "KO");
			worker.info.params.put("ID", "");
			worker.info.result = false;
			
			PartList transfer = new PartList();
			transfer.addPart(worker);
			RequestDirector.dispatch(transfer);
			
		} else if (intent.getAction().equals("appsplay.intent.info.SETUPWIZARD_DOWNLOAD_PACKAGE_REQUEST")) {
			// Only the package list is stored here; downloadCids keeps whatever the last CID
			// request left.
			downloadPackages = intent.getStringArrayListExtra("downloadPackageList");
			
			TransferRecord worker = new TransferRecord();
			worker.info.state = ApiEndpoint.API_GET_APPROVAL_REQUIRED_PROVISIONS_NEW;
			worker.info.handler = this.handler;
			worker.info.params.put("mno", MemberPrefs.getInstance().getMno());
			worker.info.params.put("DEVICE_ID", AppsPlayUtil.getDeviceId());
			worker.info.params.put("LANGUAGE", "KO");
			worker.info.params.put("ID", "");
			worker.info.result = false;
			
			PartList transfer = new PartList();
			transfer.addPart(worker);
			RequestDirector.dispatch(transfer);
		}
	}
}
