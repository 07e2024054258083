/*
 * Static trace helpers that each resolve the calling code's location as a "Class.method() Line n"
 * string through getCallerLocation; logFormatted also formats its arguments, and a format failure
 * is written to the Android debug log under the tag AppsPlay.
 */
package com.almero.app.appsplay.network.log;

import android.util.Log;

/**
 * 이 클래스는 디버그 메시지 Logging 기능을 위해 정의한다.
 */
public final class Logger {
	public static void logFormatted(String format, Object...args) {
		try {
			// A format string that doesn't match the arguments throws here, and the catch below
			// handles it rather than passing it to the caller.
			String message = String.format(format, args);

		} catch(Exception e) {
			Log.d("AppsPlay", e.getMessage());
		}

		String caller = getCallerLocation();
	}

	public static void traceEntry() {
		String caller = getCallerLocation();
	}

	public static void traceExit() {
		String caller = getCallerLocation();
	}

	public static void traceCall() {
		String caller = getCallerLocation();
	}

	public static void traceMark() {
		String caller = getCallerLocation();
	}

	public static void traceStart() {
		String caller = getCallerLocation();
	}

	public static void traceStop() {
		String caller = getCallerLocation();
	}

	public static void traceEvent() {
		String caller = getCallerLocation();
	}

	public static void traceState() {
		String caller = getCallerLocation();
	}

	public static void trace() {
		String caller = getCallerLocation();
	}

	public static void traceDebug() {
		String caller = getCallerLocation();
	}

	public static void traceStep() {
		String caller = getCallerLocation();
	}

	public static void traceError() {
		String caller = getCallerLocation();
	}

	public static void traceException() {
		String caller = getCallerLocation();
	}

	public static void debug() {
		String caller = getCallerLocation();
	}

	public static void info() {
		String caller = getCallerLocation();
	}

	public static void warn() {
		String caller = getCallerLocation();
	}

	public static void error() {
		String caller = getCallerLocation();
	}

	public static void exception() {
		String caller = getCallerLocation();
	}

	public static void tm() {
		String caller = getCallerLocation();
	}

	public static void tw() {
		String caller = getCallerLocation();
	}

	public static void f() {
		String caller = getCallerLocation();
	}

	public static void _d() {
		String caller = getCallerLocation();
	}

	public static void logDebug() {
		String caller = getCallerLocation();
	}

	public static void logInfo() {
		String caller = getCallerLocation();
	}

	public static void logError() {
		String caller = getCallerLocation();
	}

	/**
	 * 파라미터 없는 로그를 위한 것.
	 * @return 현재 실행되고 있는 코드상의 위치 - 클래스/메소드/라인
	 */
	private static String getCallerLocation() {
		StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
		// Index 0 is getCallerLocation and index 1 the public Logger method, so index 2 is the
		// code that called Logger; calling getCallerLocation through any extra helper layer would
		// shift this index.
		StackTraceElement caller = trace[2];
		String name = caller.getClassName();
		String method = caller.getMethodName();
		int line = caller.getLineNumber();

		String clsName = name.substring(name.lastIndexOf('.') + 1);
		String caller_location = clsName + "." + method + "() Line " + line;
		return caller_location;
	}
}
