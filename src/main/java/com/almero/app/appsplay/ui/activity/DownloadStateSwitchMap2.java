/*
 * Provides two lookup tables that turn enum ordinals into small case numbers. DownloadStatus
 * constants map to 1 through 13 and five ApiEndpoint constants map to 1 through 5, and both tables
 * are filled once in the static initializer. Any constant that is not listed keeps 0, which
 * matches no case.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.network.net.DownloadStatus;

final class DownloadStateSwitchMap2
{
  /**
   * Sized to the full DownloadStatus count, so every ordinal is a valid index, including statuses
   * that have no entry.
   */
  static final int[] $SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus = new int[DownloadStatus.values().length];
  /**
   * Final and static but left unassigned here, so the static initializer must assign it exactly
   * once.
   */
  static final int[] $SwitchMap$com$almero$app$appsplay$ApiEndpoint;

  static
  {
    // Each assignment sits in its own try, so a NoSuchFieldError for one constant skips only that
    // entry and the rest of the table still fills.
    try
    {
      // Case numbers follow the order of this listing, not the ordinals: whatever ordinal
      // DOWNLOAD_CANCEL has, its slot holds 6.
      $SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.DOWNLOAD_START.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.DOWNLOAD_PROGRESS.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.DOWNLOAD_VERIFY.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.DOWNLOAD_ERROR.ordinal()] = 4;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.DOWNLOAD_PAUSE.ordinal()] = 5;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.DOWNLOAD_CANCEL.ordinal()] = 6;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.THEME_INSTALL_COMPLETE.ordinal()] = 7;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.INSTALL_COMPLETE.ordinal()] = 8;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.THEME_REGIST_COMPLETE.ordinal()] = 9;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.THEME_REGIST_ERROR.ordinal()] = 10;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.DOWNLOAD_WAIT.ordinal()] = 11;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.INSTALL_START.ordinal()] = 12;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$network$net$DownloadStatus[DownloadStatus.THEME_REGIST_START.ordinal()] = 13;
    }
    catch (NoSuchFieldError e) {}
    // The second table is created only after the DownloadStatus table is complete, and it is sized
    // to the full ApiEndpoint count for the same indexing reason as the first.
    $SwitchMap$com$almero$app$appsplay$ApiEndpoint = new int[ApiEndpoint.values().length];
    try
    {
      // Only the image request, the two ranking list endpoints and the wish add and delete
      // endpoints get non-zero entries; every other ApiEndpoint reads 0.
      $SwitchMap$com$almero$app$appsplay$ApiEndpoint[ApiEndpoint.API_REQUEST_IMAGE.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$ApiEndpoint[ApiEndpoint.API_RANKING_LIST_TOP.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$ApiEndpoint[ApiEndpoint.API_RANKING_LIST.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$ApiEndpoint[ApiEndpoint.API_CONTENTS_WISH_ADD.ordinal()] = 4;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$ApiEndpoint[ApiEndpoint.API_CONTENTS_WISH_DEL.ordinal()] = 5;
    }
    catch (NoSuchFieldError e) {}
  }
}
