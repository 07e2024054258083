package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ApiEndpoint;

/**
 * Maps ApiEndpoint ordinals to switch cases: API_REQUEST_IMAGE to 1, API_VEGAAPP_COUNSELING to 2.
 * Every other entry stays 0.
 */
final class ApiRequestSwitchMap2 {
	static final int[] $SwitchMap$com$almero$app$appsplay$ApiEndpoint = new int[ApiEndpoint.values().length];

	static {
		// A constant absent at run time throws NoSuchFieldError, which is caught so its entry
		// stays 0.
		try {
			$SwitchMap$com$almero$app$appsplay$ApiEndpoint[ApiEndpoint.API_REQUEST_IMAGE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$almero$app$appsplay$ApiEndpoint[ApiEndpoint.API_VEGAAPP_COUNSELING.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
