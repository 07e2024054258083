package com.almero.app.appsplay.util;

// 스트리밍 요청 실패 전달
public interface ErrorListener {
    /**
     * The message is either the server's ret_msg or an exception message, which may be null.
     */
    public void onError(String message);
}
