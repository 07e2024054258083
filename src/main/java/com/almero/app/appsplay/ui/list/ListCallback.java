package com.almero.app.appsplay.ui.list;

/**
 * List를 관리하기 위한 Callback.
 */
public interface ListCallback {
	
	/**
	 * List에서 callback을 필요로 할떄 호출한다.
	 */
	public void onRequest();
}
