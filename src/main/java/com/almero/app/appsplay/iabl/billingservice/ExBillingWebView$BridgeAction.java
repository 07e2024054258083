/*
 * JavaScript bridge that ExBillingWebView.initWebView registers under the name "payinterface", so
 * page scripts can call its public methods. Each method forwards to the web view's resultListener,
 * the JsBridgeCallbacks that InAppBillingActivity implements. The two result methods first parse a
 * JSON string into a code, a message, an order id and an all-down flag. Almost every method
 * catches all exceptions and only traces them, so a null listener or malformed JSON never reaches
 * the page. Bridge calls arrive off the main thread, which is why dialog dismissal is posted to
 * the web view's handler.
 */
package com.almero.app.appsplay.iabl.billingservice;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class ExBillingWebView$BridgeAction {
		/**
		 * The web view whose resultListener and handler every method reads at call time.
		 */
		final ExBillingWebView webView;
		public ExBillingWebView$BridgeAction(ExBillingWebView view) {
			webView = view;
		}
		public void startBilling() {
			try {
				Logger.traceCall();
					// The listener is told billing started before ShowDialogPoster is launched on
					// a fresh thread.
					webView.resultListener.onResult(true);
					new Thread(new ShowDialogPoster(webView)).start();
			} catch (Exception e) {
				Logger.traceCall();
				e.toString();
			}
		}
		public void stopBilling() {
			try {
				Logger.traceCall();
				webView.resultListener.onResult(false);
				// DismissDialogRunnable is posted to the web view's handler rather than run on the
				// bridge thread.
				webView.handler.post(new DismissDialogRunnable(webView));
			} catch (Exception e) {
				Logger.traceCall();
				e.toString();
			}
		}
		public void backBillingSelectPage() {
			try {
				Logger.traceCall();
				// In InAppBillingActivity, onClose broadcasts a cancel result and finishes the
				// activity.
				webView.resultListener.onClose();
			} catch (Exception e) {
				Logger.traceCall();
				e.toString();
			}
		}
		public void closePayActivity() {
			Logger.traceCall();

		}
		public void cancelPayActivity() {
			Logger.traceCall();

		}
		public void callAlert(final String a_sTitle, final String a_sMsg) {
			Logger.traceCall();

			String sLog = "a_sTitle=" + a_sTitle + ";a_sMsg=" + a_sMsg;
			Logger.traceCall();

			try {
				// onPair shows the given title and message as an alert dialog in
				// InAppBillingActivity.
				webView.resultListener.onPair(a_sTitle, a_sMsg);
			} catch (Exception e) {
				Logger.traceCall();
				e.toString();
			}

		}
		public void setJsonResult(final String a_sResult) {
			String sLog = "BridgeAction :: called__setJsonResult[" +a_sResult + "]";
			Logger.traceCall();
			try {
				// The dismissal is queued before parsing, so the dialog is dismissed even when the
				// JSON turns out to be invalid.
				webView.handler.post(new DismissDialogRunnable(webView));

				// res_cd and res_msg are required: if either is missing, getString throws and the
				// outer catch drops the call, so the listener is never notified.
				JSONObject jArray = new JSONObject(a_sResult);
				String res_cd = jArray.getString("res_cd");
				String res_msg = jArray.getString("res_msg");
				String resorderid = "";

				// res_orderid is optional and stays "" when absent.
				try {
					resorderid = jArray.getString("res_orderid");
				}catch(Exception e){
					Logger.traceCall();
					e.toString();
				}

				String res_oneandone_alldown = "";
				// A missing or empty res_oneandone_alldown becomes "Y"; for example
				// {"res_cd":"0000","res_msg":"ok"} yields onRequest("0000", "ok", "", "Y").
				try {
					res_oneandone_alldown = jArray.getString("res_oneandone_alldown");
					if(res_oneandone_alldown.length()==0) res_oneandone_alldown = "Y";
				}catch(Exception e){
					e.printStackTrace();
					res_oneandone_alldown = "Y";
				}


				sLog = "BridgeAction :: called__setOrderResult()"
						+ "resCd=" + res_cd
						+ ";res_msg=" + res_msg
						+ ";resorderid=" + resorderid;
				Logger.traceCall();

				webView.resultListener.onRequest(res_cd, res_msg, resorderid, res_oneandone_alldown);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.traceCall();
			}

		}

		/**
		 * Parses the same fields as setJsonResult but does not dismiss the dialog, and it reports
		 * through onSubmit instead of onRequest.
		 */
		public void setOrderResult(final String a_sResult) {
			String sLog = "BridgeAction :: called__setOrderResult()a_sResult=" + a_sResult;
			Logger.traceCall();

			try {
				JSONObject jArray = new JSONObject(a_sResult);
				String res_cd = jArray.getString("res_cd");
				String res_msg = jArray.getString("res_msg");
				String resorderid = "";

				try {
					resorderid = jArray.getString("res_orderid");
				}catch(Exception e){
					e.printStackTrace();
				}


				String res_oneandone_alldown = "";
				try {
					res_oneandone_alldown = jArray.getString("res_oneandone_alldown");
					if(res_oneandone_alldown.length()==0) res_oneandone_alldown="Y";
				}catch(Exception e){
					e.printStackTrace();
					res_oneandone_alldown = "Y";
				}


				sLog = "BridgeAction :: called__setOrderResult()"
						+ "resCd=" + res_cd
						+ ";res_msg=" + res_msg
						+ ";resorderid=" + resorderid;
				Logger.traceCall();

				webView.resultListener.onSubmit(res_cd, res_msg, resorderid, res_oneandone_alldown);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.traceCall();
			}


		}

		public void callRadio(final String a_sTitle, final String a_sDisId
			, final String a_sId, final String[] a_asDisItems
			, final String[] a_asItems, final String a_sItem) {

			try {
				String sLog = "BridgeAction :: called__setOrderResult()"
						+ "a_sTitle=" + a_sTitle
						+ ",a_sDisId="+ a_sDisId
						+ ";a_sId=" + a_sId
						+ ";selectedItem=" + a_sItem;

				Logger.traceCall();

				for(int i = 0; i<a_asDisItems.length; i++){
					sLog = "BridgeAction :: called__setOrderResult()"
							+ "disItems=" + a_asDisItems[i];
					Logger.traceCall();
				}
				for(int i = 0; i<a_asItems.length; i++){
					sLog = "BridgeAction :: called__setOrderResult()"
							+ "items=" + a_asItems[i];
					Logger.traceCall();
				}

				// selectedIndex is the position of a_sItem in a_asItems, or -1 when it is absent;
				// for example items {"A","B"} with "B" gives 1. A null a_sItem with a non-empty
				// list throws in equals, and the catch drops the call.
				int selectedIndex = -1;
				for(int i = 0; i< a_asItems.length; i++){
					if(a_sItem.equals(a_asItems[i])){
						selectedIndex = i;
						break;
					}
				}
				// The dialog receives only the display labels and the index, not the raw item
				// values.
				webView.resultListener.onListSelect(a_sTitle, a_sDisId, a_sId, a_asDisItems, selectedIndex);
			} catch (Exception e) {
				Logger.traceCall();
				e.toString();
			}
		}

		public void ackCallAppFunction() {
			Logger.traceCall();
			try {
				JsBridgeCallbacks listener = webView.resultListener;
			}catch(Exception e) {
				Logger.traceCall();
				e.toString();
			}
		}

		public void chkPackageInstall(final String aPackagePath){
			try{
				String package_installed = "N";
				// An installed package has a launchable activity
				Map<String, String> result = NetworkHelper.findLauncherActivity(AtlasApplication.getContext(),aPackagePath);
				// Reports "Y" when the lookup returns a launcher activity name and "N" otherwise.
				if(result.get("PACKAGE_ACTIVITY_NAME") != null) {
					package_installed = "Y";
				}

				String sLog = "BridgeAction :: chkPackageInstall()--" + "javascript:ackPackageInstall('"+package_installed+"')";
				Logger.traceCall();

				webView.resultListener.onMessage(package_installed);
			}catch(Exception e) {
				Logger.traceCall();
				e.toString();
			}
		}

		public void billingChkAlert(String a_sTitle, String a_sMsg) {
			try{
			Logger.traceCall();

				String sLog = "a_sTitle=" + a_sTitle + ";a_sMsg=" + a_sMsg;
				Logger.traceCall();

				// Forwards the title and message unchanged to onUpdate.
				webView.resultListener.onUpdate(a_sTitle, a_sMsg);
			}catch(Exception e){
				Logger.traceCall();
				e.toString();
			}
		}

		public void confirmPassword() {
			try{
				Logger.traceCall();
				webView.resultListener.onShow();
			}catch(Exception e){
				Logger.traceCall();
				e.toString();
			}
		}
		
		public void hideSoftInput() {
			try{
				Logger.traceCall();
				// InAppBillingActivity answers onHide by posting HideKeyboardRunnable to its own
				// handler.
				webView.resultListener.onHide();
			}catch(Exception e){
				Logger.traceCall();
				e.toString();
			}
		}
	}
