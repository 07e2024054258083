package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ApiEndpoint;

/**
 * Only API_VIRTUAL_LOGIN maps to case 1. Every other ApiEndpoint entry stays 0.
 */
final class LoginApiSwitchMap {
	static final int[] $SwitchMap$com$almero$app$appsplay$ApiEndpoint = new int[ApiEndpoint.values().length];

	static {
		try {
			$SwitchMap$com$almero$app$appsplay$ApiEndpoint[ApiEndpoint.API_VIRTUAL_LOGIN.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
	}
}
