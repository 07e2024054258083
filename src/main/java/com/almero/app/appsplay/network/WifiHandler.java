/*
 * Drives the update check that follows Wi-Fi coming up, and also serves as the reply handler for
 * its own requests. A message with no object is the delayed trigger from WifiBroadcast and
 * requests the update period; a TransferRecord is a response, whose JSON body is parsed and, on
 * code 200, leads either to an update-list request or to NetworkHelper.handleUpdateList. The
 * owner's waiting flag is the shared state that lets only one update-period response act per Wi-Fi
 * cycle.
 */
package com.almero.app.appsplay.network;

import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.MultipartRequest;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

final class WifiHandler extends Handler {
	final WifiBroadcast owner;
		
	WifiHandler(WifiBroadcast owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		TransferRecord datas = (TransferRecord) msg.obj;
		
		if (datas == null)  {
			if (AppsPlayUtil.isWifiConnected()) {
				NetworkHelper.requestUpdatePeriod(owner.handler);
			}
		} else {
			// A failed request carries an Exception in this field; otherwise it holds the response
			// body as a String, which the JSON branch casts and parses.
			if (datas.stats.error instanceof Exception) {
				owner.waiting = false;
			} else {
				try {
					String contentType = "";
					
					if (datas.stats.extras.get("CONTENT-TYPE") == null) {
						contentType = "";
					} else {
						contentType = (String) datas.stats.extras.get("CONTENT-TYPE");
					}
					// Check Response data type
					if (contentType.toUpperCase(Locale.ROOT).startsWith("TEXT/JSON")
							|| contentType.toUpperCase(Locale.ROOT).startsWith("APPLICATION/JSON")) {
						
						try {
							// The parsed object replaces the body string because handleUpdateList
							// later reads stats.error back as a JSONObject.
							JSONObject jsnobject = new JSONObject((String) datas.stats.error);
							datas.stats.error = jsnobject;
							MultipartRequest requestPath = datas.info.state;
							
							int responseCode = Integer.parseInt((String)jsnobject.get("code"));
							switch(responseCode) {
							case 200:
								if (requestPath == ApiEndpoint.API_VEGAAPP_GET_UPDATE_PERIOD) {
									if (!owner.waiting) {
										owner.waiting = true;
										
										// Example: update_term "3" gives 3 × 86,400,000 =
										// 259,200,000 ms; the L suffix makes the multiplication
										// long, so large day counts don't overflow int.
										int updatePeriod = Integer.parseInt(jsnobject.getString("update_term"));
										// update_term is given in days
										long termTime = (long)updatePeriod * 86400000L;
										String periodMessage = "response, API_VEGAAPP_GET_UPDATE_PERIOD, WifiBroadcast, updatePeriod : " + updatePeriod;
										Logger.traceCall();
							    	
										long currTime = System.currentTimeMillis();
										String timeMessage = "Wifi waittime out, currTime : " + currTime + ", updateTime : " + AppSettings.getInstance().getUpdatePeriod();
										Logger.traceCall();
										// The stored next-update time is a gate: only after it has
										// passed is it moved to now plus the term and the update
										// list requested.
										if (AppSettings.getInstance().getUpdatePeriod() < currTime) {
											AppSettings.getInstance().setUpdatePeriod(currTime + termTime);
											NetworkHelper.requestUpdateList(owner.handler);
										}
									} else {
										return;
									}
								} else if (requestPath == ApiEndpoint.API_VEGAAPP_GET_UPDATE_LIST) {
									NetworkHelper.handleUpdateList(datas, owner.handler);
								}
								break;
							default:
								break;
							}
						
						} catch (JSONException e) {
							e.printStackTrace();
							datas.stats.error = e;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		super.handleMessage(msg);
	}
}
