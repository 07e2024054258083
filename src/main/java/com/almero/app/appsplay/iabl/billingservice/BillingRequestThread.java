/*
 * Runs one billing request on a thread of its own. It first checks that Wi-Fi or mobile data is
 * connected and that the user is logged in; if either check fails, it reports an error code
 * through the listener and the thread ends. Otherwise it builds a TransferRecord whose endpoint
 * and parameters depend on requestCode, and hands it to RequestDirector. A BillingResponseHandler
 * created on this thread gets the reply through the thread's Looper and calls back into sendError
 * or the listener. The fields are set once in the constructor and then only read.
 */
package com.almero.app.appsplay.iabl.billingservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.RemoteException;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.iabl.IBillingListener;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingRequestThread extends Thread {
    /**
     * Package-private so BillingResponseHandler can call verifyResult directly. When it is null,
     * no result or error is delivered at all.
     */
    IBillingListener listener;
    private Context context;
    /**
     * nonce, timestamp, packageName, iablVersion and requestCode go into the outgoing parameters
     * and into every error JSON, so each error reply carries the values the request was built
     * from.
     */
    private int nonce;
    private long timestamp;
    private String packageName;
    private String iablVersion;
    private int requestCode;
    /**
     * itemId and orderId are sent only for request codes 4 and 6. The list requests in
     * BillingServiceStub pass empty strings here.
     */
    private String itemId;
    private String orderId;

    public BillingRequestThread(Context context, int nonce,
            long timestamp, String packageName, String iablVersion,
            int requestCode, String itemId, String orderId,
            IBillingListener listener) {
        this.nonce = nonce;
        this.timestamp = timestamp;
        this.packageName = packageName;
        this.iablVersion = iablVersion;
        this.requestCode = requestCode;
        this.itemId = itemId;
        this.orderId=orderId;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void run() {
        // Must run before dispatch_oRequest creates the handler. A Handler built without a Looper
        // argument binds to the current thread's Looper and throws if the thread has none.
        Looper.prepare(); // allocates thread message queue
        // check network status
        ConnectivityManager ctSErVice = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wn = ctSErVice.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean b_oWifi = wn.isConnected();

        NetworkInfo mn = ctSErVice
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Mobile info may be absent on some devices, so a null result counts as not connected.
        boolean b_oMobile = mn != null && mn.isConnected();
        boolean b_oNetworkStatus = false;
        if (b_oWifi || b_oMobile) {
            b_oNetworkStatus = true;
        }

        // The network check comes before the login check, so a device that is offline and logged
        // out gets "315", not "317".
        if (!b_oNetworkStatus) {
            sendError("315");
            return;
        }
        
        if(!AppsPlayUtil.isLoggedIn()) {
        	sendError("317");
        	return;
        }
        
        // do dispatch_oRequest
        dispatch_oRequest();
        // Blocks here and delivers messages to BillingResponseHandler on this thread. It is
        // reached only on the dispatch path; both error returns above end the thread without
        // looping.
        Looper.loop();
    }

    /**
     * Copies the fields into locals and picks the endpoint from requestCode: 1 transaction list, 2
     * selling list, 4 purchase info, 6 commit use. Every case sends nonce, timestamp,
     * package_name, iabl_version, request_code, mno and order_deviceid; 4 and 6 also send iid and
     * order_id. Numbers become strings by concatenation, e.g. nonce 42 becomes "42".
     */
    private void dispatch_oRequest() {
        final int a_iNonce = nonce;
        final long a_lTimeStamp = timestamp;
        final String a_sPackageName = packageName;
        final String a_sIablVersion = iablVersion;
        final int a_iRequestCode = requestCode;
        final String a_sCid = itemId;
        final String a_sOrderID = orderId;
        BillingResponseHandler a_oHandler;
    
        // Created on this thread after Looper.prepare, so the network reply is handled here and
        // not on the binder caller's thread.
        a_oHandler = new BillingResponseHandler(this);                
        
        PartList partList = new PartList();             
        TransferRecord oRecord = new TransferRecord();
        oRecord.info.handler = a_oHandler;
        
        switch (requestCode) {
        case 1:  //구매 정보 조회.
        	oRecord.info.state = ApiEndpoint.IABL_TRANSACTION_LIST;
        	
        	oRecord.info.params.put("nonce", ""+a_iNonce);
        	oRecord.info.params.put("timestamp", ""+a_lTimeStamp);
        	oRecord.info.params.put("package_name", a_sPackageName);
        	oRecord.info.params.put("iabl_version", a_sIablVersion);
        	oRecord.info.params.put("request_code", ""+a_iRequestCode);
        	oRecord.info.params.put("mno", MemberPrefs.getInstance().getMno());
        	
	        String a_sOrderDeviceId = AppsPlayUtil.getDeviceId();
	        // A null device id becomes an empty string, so order_deviceid is always present in the
	        // parameters.
	        if(a_sOrderDeviceId == null)
	        	a_sOrderDeviceId = "";
        	oRecord.info.params.put("order_deviceid", a_sOrderDeviceId);
        	
            break;
        case 2://판매 정보 조회.
        	oRecord.info.state = ApiEndpoint.IABL_SELLING_LIST;
        	
        	oRecord.info.params.put("nonce", ""+a_iNonce);
        	oRecord.info.params.put("timestamp", ""+a_lTimeStamp);
        	oRecord.info.params.put("package_name", a_sPackageName);
        	oRecord.info.params.put("iabl_version", a_sIablVersion);
        	oRecord.info.params.put("request_code", ""+a_iRequestCode);
        	oRecord.info.params.put("mno", MemberPrefs.getInstance().getMno());
	        
	         
	        a_sOrderDeviceId = AppsPlayUtil.getDeviceId();
	        if(a_sOrderDeviceId == null)
	        	a_sOrderDeviceId = "";
        	oRecord.info.params.put("order_deviceid", a_sOrderDeviceId);
        	
            break;
            
        case 4:  //구매 정보 조회[단건].
        	oRecord.info.state = ApiEndpoint.IABL_PURCHASE_INFO;
        	
        	oRecord.info.params.put("nonce", ""+a_iNonce);
        	oRecord.info.params.put("timestamp", ""+a_lTimeStamp);
        	oRecord.info.params.put("package_name", a_sPackageName);
        	oRecord.info.params.put("iabl_version", a_sIablVersion);
        	oRecord.info.params.put("request_code", ""+a_iRequestCode);
    
        	oRecord.info.params.put("iid", a_sCid);
        	oRecord.info.params.put("mno", MemberPrefs.getInstance().getMno());
        	oRecord.info.params.put("order_id", a_sOrderID);
        	
	       	a_sOrderDeviceId = AppsPlayUtil.getDeviceId();
	        if(a_sOrderDeviceId == null)
	        	a_sOrderDeviceId = "";
        	oRecord.info.params.put("order_deviceid", a_sOrderDeviceId);
        	
            break;
        case 6://사용완료처리요청.
        	oRecord.info.state = ApiEndpoint.IABL_COMMIT_USE;
        	oRecord.info.params.put("nonce", ""+a_iNonce);
        	oRecord.info.params.put("timestamp", ""+a_lTimeStamp);
        	oRecord.info.params.put("package_name", a_sPackageName);
        	oRecord.info.params.put("iabl_version", a_sIablVersion);
        	oRecord.info.params.put("request_code", ""+a_iRequestCode);
    
        	oRecord.info.params.put("iid", a_sCid);
        	oRecord.info.params.put("mno", MemberPrefs.getInstance().getMno());
        	oRecord.info.params.put("order_id", a_sOrderID);
        	
	       	a_sOrderDeviceId = AppsPlayUtil.getDeviceId();
	        // For commit-use the null fallback is "No_IMEI", not the empty string used by the
	        // other request codes.
	        if(a_sOrderDeviceId == null)
	        	a_sOrderDeviceId = "No_IMEI";
        	oRecord.info.params.put("order_deviceid", a_sOrderDeviceId);
        	
            break;
        // Any other request code leaves state and params unset, but the record is still dispatched
        // below.
        default:
            break;
        }

        String log = ("oRecord.request.body=" + oRecord.info.params.toString());
        Logger.traceCall();

        partList.add(oRecord);
        // Dispatch returns at once; the reply arrives later as a Message to the handler attached
        // to the record.
        RequestDirector.dispatch(partList);
    }
    
    /**
     * Builds a JSON object holding the code, an empty res_msg and the request's echo fields as
     * strings, and passes its text to listener.verifyResult. For example, code "315" with nonce 7
     * yields "code":"315" and "nonce":"7". It does nothing when listener is null; RemoteException
     * and JSONException are only printed. Package-private because BillingResponseHandler calls it
     * too.
     */
    void sendError(String a_sCode) {
        if (listener != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("code", a_sCode);
                obj.put("res_msg", "");
                obj.put("nonce", ""+this.nonce);
                obj.put("timestamp", ""+this.timestamp);
                obj.put("package_name", this.packageName);
                obj.put("iabl_version", this.iablVersion);
                obj.put("request_code", ""+this.requestCode);
                
                String log = ("sendError:: obj=" + obj.toString());
                Logger.traceCall();
                listener.verifyResult(obj.toString());
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (JSONException e) {
            	e.printStackTrace();
            }
        }
    }
    

}
