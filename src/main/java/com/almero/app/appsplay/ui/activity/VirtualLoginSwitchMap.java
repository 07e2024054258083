package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ApiType;

/**
 * Only API_VIRTUAL_LOGIN maps to case 1. Every other ApiType entry stays 0.
 */
final class VirtualLoginSwitchMap {
	static final int[] $SwitchMap$com$almero$app$appsplay$ApiType = new int[ApiType.values().length];

	static {
		try {
			$SwitchMap$com$almero$app$appsplay$ApiType[ApiType.API_VIRTUAL_LOGIN.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
	}
}
