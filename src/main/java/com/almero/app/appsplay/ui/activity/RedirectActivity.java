/*
 * Routes an incoming launch to the right screen and then finishes. A launch with a nonzero
 * ENTRY_TYPE extra goes to the main screen or a home category. A launch without one is read as a
 * link Uri, whose prefix picks a command string. routeCommand turns that string into a name/value
 * map through parseQuery and starts the matching activity through ActivityStackManager at a fixed
 * depth. The network callbacks only write trace lines.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.almero.app.appsplay.AppConfig;
import com.almero.app.appsplay.network.check.FileUtils;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.AppsPlayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class RedirectActivity extends BaseActivity {
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.activityId = 100;

		super.onCreate(savedInstanceState);
		context = this;

		Intent intent = getIntent();
		// Zero, the default when the extra is absent, selects the link Uri branch below; any other
		// value is an entry type to route.
		int entryType = intent.getIntExtra("ENTRY_TYPE", 0);
		if (entryType != 0) {
			ArrayList<String> dfaList = intent.getStringArrayListExtra("EX_LIST");
			if (dfaList != null) {
				if (!dfaList.isEmpty()) {
					for (int i = 0; i < dfaList.size(); i++) {
						// Each listed path is checked with FileUtils.fileExists; the result only
						// feeds a trace line and does not change the routing below.
						boolean bFlag = FileUtils.fileExists(dfaList.get(i));
						String slog;
						slog = "[devA]File Check = " + dfaList.get(i) + " : " + bFlag;
						Logger.traceCall();
					}
				}
			}

			// Type 6 is split by the multi_call extra: 4 keeps it at 6, and anything else,
			// including a missing extra read as 0, turns it into 7.
			if (entryType == 6) {
				boolean isMultiCall = 
						(intent.getIntExtra("multi_call", 0) == 4) ? true : false;
				if (isMultiCall == true) {	
					entryType = 6;
				} else {
					entryType = 7;
				}
			}

			// Type 10 always clears the stack and restarts MainActivity at depth 0 with only the
			// entry type, whether or not a root activity exists.
			if (entryType == 10) {
				ActivityStackManager.getInstance().finishAllActivities();
				Intent nIntent = new Intent(context, MainActivity.class);
				nIntent.putExtra("ENTRY_TYPE", entryType);

				ActivityStackManager.getInstance().startActivityAtDepth(context,
						nIntent,
						0);
			
			} else if (ActivityStackManager.getInstance().hasRootActivity()) {
				// With a root activity already present, the stack is not cleared here; the entry
				// type is stored in AppConfig and the home category is opened from the current
				// context.
				AppConfig.entryType = entryType;
				AppsPlayUtil.openDesignHomeCategory(context, entryType, dfaList, false, null);						

			} else {
				// Without a root, the stack is cleared and MainActivity is started fresh at depth
				// 0, carrying both the entry type and the file list.
				ActivityStackManager.getInstance().finishAllActivities();
				Intent nIntent = new Intent(context, MainActivity.class);
				nIntent.putExtra("ENTRY_TYPE", entryType);
				nIntent.putExtra("EX_LIST", dfaList);
				ActivityStackManager.getInstance().startActivityAtDepth(context,
						nIntent,
						0);
			}

		} else {
			try {
				// getData() can be null for such a launch; the exception then lands in the catch
				// below, which only prints it, and finish() is not reached.
				String url = getIntent().getData().toString();
				String log;
				log = "devB - URL : " + url;
				Logger.traceEntry();

				// Prefixes are compared upper-cased with Locale.ROOT, so scheme and host match in
				// any case, while substrings are cut from the original url so parameter values
				// keep their case.
				if (url.toUpperCase(Locale.ROOT).startsWith("HTTP://STORE.FORWARDER.EXAMPLE/APPS/APPS_FORWARDING.SKY?")) {
					// 56 is the length of the matched prefix including the '?', so param is the
					// raw query, which must carry its own cmd parameter.
					int paramIndex = 56;

					String param = url.substring(paramIndex);
					log = "devB - Parameter : " + param;
					Logger.traceEntry();

					routeCommand(url.substring(paramIndex));

				} else if (url.toUpperCase(Locale.ROOT).startsWith("APPSPLAYLINK://DETAIL?")) {
					int paramIndex = 22;

					String param = url.substring(paramIndex);
					param = "cmd=DETAIL&" + param;

					routeCommand(param);

				} else if (url.toUpperCase(Locale.ROOT).startsWith("APPSPLAYLINK://SELLER?")) {
					int paramIndex = 22;

					String param = url.substring(paramIndex);
					param = "cmd=SELLER&" + param;

					routeCommand(param);

				} else if (url.toUpperCase(Locale.ROOT).startsWith("APPSPLAYLINK://SEARCH?")) {
					int paramIndex = 22;

					String param = url.substring(paramIndex);
					param = "cmd=SEARCH&" + param;

					routeCommand(param);

				} else if (url.toUpperCase(Locale.ROOT).startsWith("APPSPLAYLINK://EVENT?")) {
					// The EVENT? prefix is one character shorter than the other three, hence 21.
					int paramIndex = 21;

					String param = url.substring(paramIndex);
					param = "cmd=EVENT&" + param;

					routeCommand(param);

				} else if (url.toUpperCase(Locale.ROOT).startsWith("APPSPLAYLINK://MAIN")) {
					// The MAIN link takes no parameters; anything after the prefix is ignored.
					routeCommand("cmd=MAIN");
				}

				// The activity finishes once routing is done, including when no prefix matched.
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Looks up cmd case-insensitively and starts the matching screen at its fixed depth. A missing
	 * or unknown cmd starts nothing, and so does a command whose parameter is absent or has no
	 * value. parseQuery keeps the last duplicate, so a query carrying its own cmd overrides the
	 * one put in front: cmd=DETAIL&cmd=SELLER&mno=7 opens the seller page.
	 */
	private void routeCommand(String url) {
		Map map = parseQuery(url);
		String value;

		value = (String)map.get("cmd");
		if (value != null) {
			if (value.equalsIgnoreCase("DETAIL")) {
				// cid
				String cid = (String)map.get("cid");
				if (cid != null) {
					String log = "devB - Detail > cid = " + cid;
					Logger.traceEntry();

					Intent intent = new Intent(context, DetailViewActivity.class);
					intent.putExtra("CONTENT_ID", cid);
					
					ActivityStackManager.getInstance().startActivityAtDepth(context, intent, 10);

				}

			} else if (value.equalsIgnoreCase("SELLER")) {
				// mno
				String mno = (String)map.get("mno");
				if (mno != null) {
					String log = "devB - Seller > mno = " + mno;
					Logger.traceEntry();

					Intent intent = new Intent(context, DeveloperPageActivity.class);
					intent.putExtra("CONTENT_SELLER_MNO", mno);
					
					ActivityStackManager.getInstance().startActivityAtDepth(context, intent, 11);
				}

			} else if (value.equalsIgnoreCase("SEARCH")) {
				// keyword
				String kwd = (String)map.get("keyword");
				if (kwd != null) {
					String log = "devB - Search > keyword = " + kwd;
					Logger.traceEntry();
					
					Intent intent = new Intent(context, SearchInputActivity.class);
					intent.putExtra("POPULAR_TEXT", kwd);
					
					ActivityStackManager.getInstance().startActivityAtDepth(context, intent, 6);
				}

			// Event
			} else if (value.equalsIgnoreCase("EVENT")) {
				// url
				String eurl = (String)map.get("url");
				if (eurl != null) {
					String log = "devB - Event > url = " + eurl;
					Logger.traceEntry();
					
					Intent intent = new Intent(context, EventWebActivity.class);
					intent.putExtra("EVENT_WEBVIEW_URL", eurl);
					
					ActivityStackManager.getInstance().startActivityAtDepth(context, intent, 13);

				}

			// main
			} else if (value.equalsIgnoreCase("MAIN")) {
				// MAIN clears the whole stack first, then restarts MainActivity at depth 0 with
				// entry type 0.
				ActivityStackManager.getInstance().finishAllActivities();
				Intent nIntent = new Intent(context, MainActivity.class);
				nIntent.putExtra("ENTRY_TYPE", 0);
				ActivityStackManager.getInstance().startActivityAtDepth(context, nIntent, 0);
			}
		}
	}

	/**
	 * Splits on '&' into pairs, takes the text before the first '=' as the name and everything
	 * after that '=' as the percent-decoded value, so k=a%3Db=c gives k -> a=b=c. A pair with no
	 * value, such as flag or k=, maps to null, and empty pieces from && are skipped. Duplicates
	 * keep the last value, and an empty query gives an empty map.
	 */
	public static Map parseQuery(String query) {
		Map map = new HashMap();

		// Iterate each parameter
		// -------------------------------------------
		StringTokenizer qtokenizer;
		StringTokenizer ntokenizer;
		String token;

		qtokenizer = new StringTokenizer(query, "&");
		while (qtokenizer.hasMoreTokens()) {
			token = qtokenizer.nextToken();
			ntokenizer = new StringTokenizer(token, "=");

			String name = null;
			String value = null;

			if (ntokenizer.hasMoreTokens()) {
				name = ntokenizer.nextToken();

				if (ntokenizer.hasMoreTokens()) {
					// The '=' is searched from the end of the name because StringTokenizer skips
					// leading delimiters: for =x=y the name is x and the value is y.
					value = Uri.decode(token.substring(token.indexOf('=', token.indexOf(name) + name.length()) + 1));
				}

				map.put(name, value);	
			}
		}

		return map;
	}

	@Override
	protected final void onRequestPrepared(TransferRecord a_oRecord) {
		String log;
		log = "a_oRecord : " + a_oRecord.info.state;
		Logger.traceCall();
	}

	@Override
	public final void onErrorWithRequest(Exception e, TransferRecord a_oRecord) {
		e.printStackTrace();
	}

	@Override
	public final void onErrorRetry(Exception e, final int a_nAPIType) {
		e.printStackTrace();
	}

	@Override
	public final void onRequestResult(final int a_nErrorCode,
			TransferRecord a_oRecord) {
		String log;
		log = "a_nErrorCode : " + a_nErrorCode;
		Logger.traceCall();
	}

}
