package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ApiEndpoint;

final class ApiTypeSwitchMap7 {
	
	/**
	 * Maps ApiEndpoint ordinals to case numbers. Only API_SEARCH_POPULAR gets 1, and every other
	 * constant stays 0.
	 */
	static final int[] $SwitchMap$com$almero$app$appsplay$ApiEndpoint = new int[ApiEndpoint.values().length];
	static {
		try {
			$SwitchMap$com$almero$app$appsplay$ApiEndpoint[ApiEndpoint.API_SEARCH_POPULAR.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) {
		}
	}
	
}
