package com.almero.app.appsplay.network.http;

/**
 * HTTP 프로토콜 명세는 명령(command)을 HTTP의 메소드(method)라 부른다.
 * 이 열거형(enumeration) 타입은 이런 메소드 이름을 열거한 것이다.
 *
 */
public enum HttpMethod {
	/**
	 * Each name() equals the HTTP method token, e.g. GET.
	 */
	OPTIONS,
	GET,
	HEAD,
	POST,
	PUT,
	DELETE,
	TRACE,
	CONNECT
}
