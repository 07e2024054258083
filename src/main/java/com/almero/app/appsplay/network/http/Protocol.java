package com.almero.app.appsplay.network.http;

/**
 * 이 열거형은 프로토콜을 열거한 것이다.
 */
public enum Protocol {
	
	/**
	 * Only two schemes; name() gives upper-case "HTTP" or "HTTPS".
	 */
	HTTP, 
	HTTPS;
}
