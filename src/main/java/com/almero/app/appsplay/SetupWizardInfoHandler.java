/*
 * Handles replies to the setup wizard's server requests, delivered as Messages whose obj is a
 * TransferRecord carrying the request kind in info.state and the raw body in stats.error. It acts
 * only on JSON bodies with code 200 and branches on the request kind. A provision version list
 * triggers one follow-up provision request per matching agreement, a single provision is broadcast
 * as agreement text, an approval list starts approval and downloads, and a preload list is either
 * broadcast or filtered into download requests. Progress lives in fields of the shared
 * SetupWizardInfoReceiver, and transport errors, non-200 codes and most parse failures broadcast
 * an empty agreement response.
 */
package com.almero.app.appsplay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.MultipartRequest;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.util.AppsPlayUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built with the no-argument Handler constructor, so it handles messages on the looper of the
 * thread that creates it.
 */
final class SetupWizardInfoHandler extends Handler {
    /**
     * Its fields, such as provisionData, gubunText, lastCid, the history lists and the download
     * lists, persist between replies.
     */
    final SetupWizardInfoReceiver receiver;

    SetupWizardInfoHandler(final SetupWizardInfoReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    /**
     * Every path, errors included, ends by passing the message to the superclass.
     */
    @Override
    public final void handleMessage(final Message message) {
        int n = 0;
        final TransferRecord obj = (TransferRecord)message.obj;
        // A transport error is stored in the same field as the body, so an Exception there means
        // there is no body to parse.
        if (obj.stats.error instanceof Exception) {
            SetupWizardInfoReceiver.sendEmptyAgreementResponse();
        }
        else {
            try {
                String contentType;
                // A missing header becomes an empty string, which matches neither JSON prefix, so
                // the reply is ignored and no broadcast is sent.
                if (obj.stats.extras.get("CONTENT-TYPE") == null) {
                    contentType = "";
                }
                else {
                    contentType = (String)obj.stats.extras.get("CONTENT-TYPE");
                }
                // Upper-casing with Locale.ROOT makes the prefix match case-insensitive regardless
                // of the device language.
                if (contentType.toUpperCase(Locale.ROOT).startsWith("TEXT/JSON") || contentType.toUpperCase(Locale.ROOT).startsWith("APPLICATION/JSON")) {
                    try {
                        // The body string is replaced in place by its parsed object. A malformed
                        // body or a missing code key goes to the JSONException handler below,
                        // which stores the exception in that field instead.
                        final JSONObject response = new JSONObject((String)obj.stats.error);
                        obj.stats.error = response;
                        final MultipartRequest api = obj.info.state;
                        // code must be a JSON string; a numeric value fails the cast and reaches
                        // the outer catch, which also sends the empty response.
                        switch (Integer.parseInt((String)response.get("code"))) {
                            case 200: {
                                // Each request kind below ends in a break, so at most one branch
                                // runs per reply.
                                if (api == ApiEndpoint.API_GET_MAX_VERSION_PROVISIONS_NEW) {
                                    final JSONArray jsonArray = response.getJSONArray("PROVISIONS");
                                    this.receiver.provisionData = response;
                                    // Each matching provision gets its own PartList and dispatch,
                                    // so two matching entries produce two separate requests, each
                                    // carrying receiver.handler as its handler.
                                    while (n < jsonArray.length()) {
                                        final JSONObject jsonObject = jsonArray.getJSONObject(n);
                                        final String serviceId = jsonObject.getString("SERVICE_ID");
                                        final String string = jsonObject.getString("GUBUN");
                                        // Only the agreement provisions of this service are requested
                                        if (serviceId.equals("APP_00001") && (string.equals("AP_PV01") || string.equals("AP_PV10"))) {
                                            final TransferRecord transferRecord2 = new TransferRecord();
                                            transferRecord2.info.state = ApiEndpoint.API_GET_PROVISION_NEW;
                                            transferRecord2.info.handler = this.receiver.handler;
                                            transferRecord2.info.params.put("SERVICE_ID", serviceId);
                                            transferRecord2.info.params.put("GUBUN", string);
                                            transferRecord2.info.params.put("VERSION", jsonObject.getString("VERSION"));
                                            transferRecord2.info.params.put("LANGUAGE", jsonObject.getString("LANGUAGE"));
                                            final PartList list = new PartList();
                                            list.addPart(transferRecord2);
                                            RequestDirector.dispatch(list);
                                        }
                                        ++n;
                                    }
                                    break;
                                }
                                // Only the first PROVISIONS entry is read. An empty array makes
                                // getJSONObject throw before the inner try, so the outer
                                // JSONException handler sends the empty response.
                                if (api == ApiEndpoint.API_GET_PROVISION_NEW) {
                                    final JSONObject jsonObject2 = response.getJSONArray("PROVISIONS").getJSONObject(0);
                                    try {
                                        // A missing key makes getString throw, not return null.
                                        // The catch below then reports it as a failure.
                                        if (jsonObject2.getString("PROVISION_NAME") != null) {
                                            if (jsonObject2.getString("GUBUN").equals("AP_PV01") || jsonObject2.getString("GUBUN").equals("AP_PV10")) {
                                                this.receiver.gubunText = jsonObject2.getString("CONTENT_MOBILE");
                                                this.receiver.lastCid = jsonObject2.getString("GUBUN");
                                            }
                                            // When this entry's GUBUN does not match, gubunText
                                            // and lastCid still hold values from an earlier reply,
                                            // and those earlier values are broadcast again.
                                            if (this.receiver.gubunText != null) {
                                                final Intent intent = new Intent("appsplay.intent.info.SETUPWIZARD_AGREEMENT_RESPONSE");
                                                intent.putExtra("gubuns", this.receiver.lastCid);
                                                intent.putExtra("agreements", this.receiver.gubunText);
                                                AtlasApplication.getContext().sendBroadcast(intent);
                                            }
                                        }
                                        break;
                                    }
                                    catch (Exception ex) {
                                        ex.printStackTrace();
                                        SetupWizardInfoReceiver.sendEmptyAgreementResponse();
                                        break;
                                    }
                                }
                                // Pending CIDs take priority: when downloadCids is non-empty,
                                // approval and CID downloads are requested and downloadPackages is
                                // not consulted. When both lists are empty, nothing further is
                                // requested.
                                if (api == ApiEndpoint.API_GET_APPROVAL_REQUIRED_PROVISIONS_NEW) {
                                    this.receiver.provisionData = response;
                                    if (this.receiver.downloadCids.size() > 0) {
                                        this.receiver.requestProvisionApproval();
                                        SetupWizardInfoReceiver.requestCidDownloads(this.receiver);
                                        break;
                                    }
                                    if (this.receiver.downloadPackages.size() > 0) {
                                        SetupWizardInfoReceiver.requestPreloadListAfterApproval(this.receiver);
                                    }
                                    break;
                                }
                                if (api == ApiEndpoint.API_VEGAAPP_GET_PRELOAD_LIST) {
                                    new JSONArray();
                                    try {
                                        final JSONArray jsonArray3 = response.getJSONArray("preload_list");
                                        // While preloadRequested is false, the list is only
                                        // reported by broadcast. Once it is set, the list picks
                                        // items to download. psidHistory and cidHistory are
                                        // appended, never cleared, so repeated replies accumulate.
                                        if (!this.receiver.preloadRequested) {
                                            while (n < jsonArray3.length()) {
                                                final JSONObject jsonObject3 = jsonArray3.getJSONObject(n);
                                                final String packageName = jsonObject3.getString("package_name");
                                                final String cid = jsonObject3.getString("cid");
                                                // psidHistory collects cid values and cidHistory
                                                // collects package names, matching the cid and
                                                // packagename extras of the broadcast.
                                                this.receiver.psidHistory.add(cid);
                                                this.receiver.cidHistory.add(packageName);
                                                ++n;
                                            }
                                            final Intent intent2 = new Intent("appsplay.intent.info.SETUPWIZARD_PRELOAD_LIST_RESPONSE");
                                            intent2.putExtra("cid", this.receiver.psidHistory);
                                            intent2.putExtra("packagename", this.receiver.cidHistory);
                                            AtlasApplication.getContext().sendBroadcast(intent2);
                                            break;
                                        }
                                        // Only items whose package_name appears in
                                        // downloadPackages, found by a linear search, can be
                                        // downloaded; all others are skipped.
                                        final ArrayList list2 = new ArrayList();
                                        n = 0;
                                        while (n < jsonArray3.length()) {
                                            final JSONObject jsonObject4 = jsonArray3.getJSONObject(n);
                                            final String packageName = jsonObject4.getString("package_name");
                                            final String string2 = jsonObject4.getString("version_code");
                                            final String string3 = jsonObject4.getString("owner_yn");
                                            int i = 0;
                                            boolean requested = false;
                                            while (i < this.receiver.downloadPackages.size()) {
                                                if (packageName.equals(this.receiver.downloadPackages.get(i))) {
                                                    final String log = "SetupWizardInfoReceiver, download requst pack : " + packageName;
                                                    Logger.traceCall();
                                                    requested = true;
                                                    break;
                                                }
                                                ++i;
                                            }
                                            // Skip owned packages whose installed version is already current
                                            if (requested && string3.equals("Y") && NetworkHelper.isPackageInstalled(packageName)) {
                                                final int versionCode = NetworkHelper.getPackageVersionCode(packageName);
                                                final String log = "SetupWizardInfoReceiver, installVer : " + versionCode + ", itemVer : " + string2;
                                                Logger.traceCall();
                                                if (versionCode >= Integer.parseInt(string2)) {
                                                    requested = false;
                                                }
                                            }
                                            if (requested) {
                                                list2.add(AppsPlayUtil.parseItem(jsonObject4));
                                            }
                                            ++n;
                                        }
                                        // No download request is sent when no item passes the
                                        // filter.
                                        if (list2.size() > 0) {
                                            SetupWizardInfoReceiver.requestPackageDownloads(this.receiver, list2);
                                        }
                                    }
                                    catch (JSONException ex2) {
                                        // A JSON error in the preload list is only printed; unlike
                                        // the other branches, it sends no empty response.
                                        ex2.printStackTrace();
                                    }
                                }
                                break;
                            }
                            default: {
                                // Any code other than 200 is reported as an empty agreement
                                // response, whatever request it answers.
                                SetupWizardInfoReceiver.sendEmptyAgreementResponse();
                                break;
                            }
                        }
                    }
                    catch (JSONException ex3) {
                        ex3.printStackTrace();
                        obj.stats.error = ex3;
                        SetupWizardInfoReceiver.sendEmptyAgreementResponse();
                    }
                }
            }
            catch (Exception exception) {
                // Also catches runtime failures, such as a ClassCastException from the casts
                // above, and reports them the same way.
                exception.printStackTrace();
                SetupWizardInfoReceiver.sendEmptyAgreementResponse();
            }
        }
        super.handleMessage(message);
    }
}
