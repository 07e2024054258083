package com.almero.app.appsplay.network.net;

import android.content.Context;

import com.almero.app.appsplay.ServerConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens a connection to the store's main server, to see that it can be reached.
 */
public final class ServerConnector {
	private final Context context;

	public ServerConnector(Context context) {
		this.context = context;
	}

	/** Throws when the main server cannot be reached. */
	public void connect() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://" + ServerConfig.mainHost + ServerConfig.contextPath + "/").openConnection();
		try {
			connection.setConnectTimeout(ServerConfig.retryCount * 1000);
			connection.connect();
		} finally {
			connection.disconnect();
		}
	}
}
