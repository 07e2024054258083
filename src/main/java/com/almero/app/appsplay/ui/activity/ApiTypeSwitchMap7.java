package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ApiType;

final class ApiTypeSwitchMap7 {
	
	/**
	 * Maps ApiType ordinals to case numbers. Only API_SEARCH_POPULAR gets 1, and every other
	 * constant stays 0.
	 */
	static final int[] $SwitchMap$com$almero$app$appsplay$ApiType = new int[ApiType.values().length];
	static {
		try {
			$SwitchMap$com$almero$app$appsplay$ApiType[ApiType.API_SEARCH_POPULAR.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) {
		}
	}
	
}
