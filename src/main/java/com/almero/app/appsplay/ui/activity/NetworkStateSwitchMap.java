/*
 * Fills two ordinal-to-case tables once, in the static initializer that runs when the class is
 * first used. Each assignment sits in its own try, so a constant missing from the enum at run time
 * throws NoSuchFieldError, which is dropped. That slot is left 0 and the later assignments still
 * run. A switch that reads a 0 slot falls to its default branch.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.network.net.DownloadStatus;

/**
 * Tables from enum ordinal to case number, so switches on DownloadStatus and ApiEndpoint keep working
 * if constants are reordered.
 */
final class NetworkStateSwitchMap {
	
	/**
	 * Sized to the enum, so every DownloadStatus ordinal has a slot. The nine listed constants get
	 * 1 to 9, and any other constant stays 0.
	 */
	static final int[] $SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus = new int[DownloadStatus.values().length];
	static final int[] $SwitchMap$com$almero$app$appsplay$ApiEndpoint;
	static {
		try {
			// If DOWNLOAD_START had ordinal 4, slot 4 would hold 1, because the case number does
			// not depend on the ordinal.
			$SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.DOWNLOAD_START.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) {		
		}
		try {
			$SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.DOWNLOAD_PROGRESS.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) {		
		}
		try {
			$SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.DOWNLOAD_VERIFY.ordinal()] = 3;
		}
		catch (NoSuchFieldError e) {		
		}
		try {
			$SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.DOWNLOAD_ERROR.ordinal()] = 4;
		}
		catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.DOWNLOAD_PAUSE.ordinal()] = 5;
		}
		catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.DOWNLOAD_CANCEL.ordinal()] = 6;
		}
		catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.INSTALL_COMPLETE.ordinal()] = 7;
		}
		catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.DOWNLOAD_WAIT.ordinal()] = 8;
		}
		catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.INSTALL_START.ordinal()] = 9;
		}
		catch (NoSuchFieldError e) {
		}
		// The ApiEndpoint table is filled after the DownloadStatus one. Constants not listed map to 0.
		$SwitchMap$com$almero$app$appsplay$ApiEndpoint = new int[ApiEndpoint.values().length];
		// Case numbers 1 to 4 follow the listing order here, not the enum's own order.
		try {
			$SwitchMap$com$almero$app$appsplay$ApiEndpoint[ApiEndpoint.API_REQUEST_IMAGE.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$almero$app$appsplay$ApiEndpoint[ApiEndpoint.API_CONTENTS_WISH_ADD.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$almero$app$appsplay$ApiEndpoint[ApiEndpoint.API_CONTENTS_WISH_DEL.ordinal()] = 3;
		}
		catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$almero$app$appsplay$ApiEndpoint[ApiEndpoint.API_SMART_FIND.ordinal()] = 4;
		}
		catch (NoSuchFieldError e) {
		}
	}
	
}
