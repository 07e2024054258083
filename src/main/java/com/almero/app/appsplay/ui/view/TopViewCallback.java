/*
 * Callback contract with seven methods: opening a coupon list, title change, refresh, finish, and
 * message, error and result strings.
 */
package com.almero.app.appsplay.ui.view;

public interface TopViewCallback {
    public void openCouponList();
    public void onTitleChanged(String title);
    public void onRefresh();
    public void onFinish();
    public void onMessage(String msg);
    public void onError(String msg);
    public void onResult(String value);
}
