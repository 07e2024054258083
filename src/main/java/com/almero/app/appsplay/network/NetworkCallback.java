package com.almero.app.appsplay.network;

import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;

public interface NetworkCallback {
	/**
	 * Response 수신.
	 * <p>
	 * 	파라미터 {@link TransferRecord} 객체에는 네트워크를 거쳐오며 갱신된 정보가 담겨 있다.
	 * 코어로부터 응답이 수신되었을 경우의 로직을 작성한다.
	 * </p>
	 * @param record 응답을 담은 {@link TransferRecord}.
	 */
	public void onResponse(TransferRecord record);
	
	/**
	 * Gets the whole request list, not a single record, when a request fails.
	 */
	public void onError(PartList partList);
}
