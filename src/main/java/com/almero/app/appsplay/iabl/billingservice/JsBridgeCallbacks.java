/*
 * Callback interface through which the billing web-view components report page events to their
 * host. In the shown code, ExBillingWebView's resultListener gets onReload when the pay page
 * finishes and onClose after the progress dialog is dismissed.
 */
package com.almero.app.appsplay.iabl.billingservice;

public interface JsBridgeCallbacks {
    public void onMessage(String str);

    public void onPair(String value, String cert);

    public void onRequest(String provider, String method, String api,
            String param);

    public void onListSelect(String disId, String id, String selectedItem,
            String[] items, int selectedIndex);

    public void onResult(boolean result);

    public void onReload();
    
    public void onUpdate(String url, String target);

    public void onSubmit(String code, String msg, String sndReply, String rcvReply);

    public void onShow();

    public void onHide();

    public void onClose();
}
