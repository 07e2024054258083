/*
 * Receives the page's JavaScript console messages and passes each one to a Logger trace method
 * chosen by its level. Every branch first builds a text made of the line, the source and the
 * message.
 */
package com.almero.app.appsplay.ui.view;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.almero.app.appsplay.network.log.Logger;

final class ConsoleLogChromeClient extends WebChromeClient {

	final CategorySubChannelWebView	webView;

	ConsoleLogChromeClient(CategorySubChannelWebView view) {
		webView = view;
	}

	@Override
	public final boolean onConsoleMessage(ConsoleMessage message) {

		// TIP and DEBUG go to traceCall, LOG to traceStart, ERROR to traceMark, WARNING to
		// traceStop, and any other level to traceCall.
		ConsoleMessage.MessageLevel l_ConsoleLevel = message.messageLevel();

		switch (l_ConsoleLevel) {
		case TIP:
		case DEBUG: {
			String l_sMsg = "line : " + message.lineNumber() + ", src : " + message.sourceId() + ", msg : " + message.message();
			Logger.traceCall();
			break;
		}
		case LOG: {
			String l_sMsg = "line : " + message.lineNumber() + ", src : " + message.sourceId() + ", msg : " + message.message();
			Logger.traceStart();
			break;
		}
		case ERROR: {
			String l_sMsg = "line : " + message.lineNumber() + ", src : " + message.sourceId() + ", msg : " + message.message();
			Logger.traceMark();
			break;
		}
		case WARNING: {
			String l_sMsg = "line : " + message.lineNumber() + ", src : " + message.sourceId() + ", msg : " + message.message();
			Logger.traceStop();
			break;
		}
		default:
			String l_sMsg = "line:" + message.lineNumber() + ", src : " + message.sourceId() + ", msg : " + message.message();
			Logger.traceCall();
			break;
		}

		// Returning true tells the WebView that the message was handled, so its default console
		// handling does not also run.
		return true;
	}
}
