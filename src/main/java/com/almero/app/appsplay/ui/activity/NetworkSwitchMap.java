/*
 * Holds two lookup tables that turn enum constants into small case numbers, one indexed by
 * DownloadStatus ordinal and one by ApiEndpoint ordinal. The static initialiser fills each table
 * once, when the class loads, giving each listed constant a number from 1 upward in listing order.
 * Any constant not listed keeps the value 0, so a switch over the table sends it to its default
 * branch.
 */
package com.almero.app.appsplay.ui.activity;

final class NetworkSwitchMap {

    // ========================================================================================
    // STATIC VARIABLES AND CONSTANTS
    // ========================================================================================

    static final int[] $SwitchMap$com$almero$app$appsplay$network$net$DownloadState =
        new int[com.almero.app.appsplay.network.net.DownloadStatus.values().length];

    /**
     * Assigned in the static block, sized from ApiEndpoint.values() so that every endpoint ordinal
     * has a slot.
     */
    static final int[] $SwitchMap$com$almero$app$appsplay$ApiEndpoint;

    static {
        // Each store sits in its own try, so a constant that cannot be resolved at run time,
        // raising NoSuchFieldError, only leaves its slot at 0. Class initialisation does not fail,
        // and the remaining entries are still filled.
        try {
            // Example: DOWNLOAD_START maps to 1 and INSTALL_START to 9, whatever their ordinals
            // are in DownloadStatus.
            $SwitchMap$com$almero$app$appsplay$network$net$DownloadState[com.almero.app.appsplay.network.net.DownloadStatus.DOWNLOAD_START
                .ordinal()] = 1;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$almero$app$appsplay$network$net$DownloadState[com.almero.app.appsplay.network.net.DownloadStatus.DOWNLOAD_PROGRESS
                .ordinal()] = 2;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$almero$app$appsplay$network$net$DownloadState[com.almero.app.appsplay.network.net.DownloadStatus.DOWNLOAD_VERIFY
                .ordinal()] = 3;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$almero$app$appsplay$network$net$DownloadState[com.almero.app.appsplay.network.net.DownloadStatus.DOWNLOAD_ERROR
                .ordinal()] = 4;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$almero$app$appsplay$network$net$DownloadState[com.almero.app.appsplay.network.net.DownloadStatus.DOWNLOAD_PAUSE
                .ordinal()] = 5;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$almero$app$appsplay$network$net$DownloadState[com.almero.app.appsplay.network.net.DownloadStatus.DOWNLOAD_CANCEL
                .ordinal()] = 6;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$almero$app$appsplay$network$net$DownloadState[com.almero.app.appsplay.network.net.DownloadStatus.INSTALL_COMPLETE
                .ordinal()] = 7;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$almero$app$appsplay$network$net$DownloadState[com.almero.app.appsplay.network.net.DownloadStatus.DOWNLOAD_WAIT
                .ordinal()] = 8;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$almero$app$appsplay$network$net$DownloadState[com.almero.app.appsplay.network.net.DownloadStatus.INSTALL_START
                .ordinal()] = 9;
        } catch (NoSuchFieldError error) {
        }
        // The endpoint table gets its own array of ApiEndpoint.values().length entries, filled in
        // the same guarded way.
        $SwitchMap$com$almero$app$appsplay$ApiEndpoint =
            new int[com.almero.app.appsplay.ApiEndpoint.values().length];
        try {
            // Only six endpoints get numbers, from API_REQUEST_IMAGE at 1 to
            // API_UPDATE_MEMBER_PROVISION_APPROVAL_NEW at 6; every other endpoint reads 0.
            $SwitchMap$com$almero$app$appsplay$ApiEndpoint[com.almero.app.appsplay.ApiEndpoint.API_REQUEST_IMAGE
                .ordinal()] = 1;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$almero$app$appsplay$ApiEndpoint[com.almero.app.appsplay.ApiEndpoint.API_CATEGORY_CONTENTLIST
                .ordinal()] = 2;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$almero$app$appsplay$ApiEndpoint[com.almero.app.appsplay.ApiEndpoint.API_VEGAAPP_GET_PRELOAD_LIST
                .ordinal()] = 3;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$almero$app$appsplay$ApiEndpoint[com.almero.app.appsplay.ApiEndpoint.API_GET_MAX_VERSION_PROVISIONS_NEW
                .ordinal()] = 4;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$almero$app$appsplay$ApiEndpoint[com.almero.app.appsplay.ApiEndpoint.API_MEMBER_NOT_BUYER_CHECK
                .ordinal()] = 5;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$com$almero$app$appsplay$ApiEndpoint[com.almero.app.appsplay.ApiEndpoint.API_UPDATE_MEMBER_PROVISION_APPROVAL_NEW
                .ordinal()] = 6;
        } catch (NoSuchFieldError error) {
        }
    }
}
