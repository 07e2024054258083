/*
 * Holds a lookup table that turns ApiEndpoint ordinals into case numbers: the question flag list
 * endpoint gets 1 and the question processing endpoint gets 2.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ApiEndpoint;

final class ApiTypeSwitchMap6
{
  /**
   * Sized to ApiEndpoint.values().length, so every ordinal is a valid index; all slots other than
   * the two question endpoints stay 0.
   */
  static final int[] $SwitchMap$com$almero$app$appsplay$ApiEndpoint = new int[ApiEndpoint.values().length];

  static
  {
    // Each entry has its own try, so a NoSuchFieldError for one constant leaves only that slot at
    // 0 and does not stop the class from loading.
    try
    {
      $SwitchMap$com$almero$app$appsplay$ApiEndpoint[ApiEndpoint.API_CONTENTS_QUESTION_FLAG_LIST.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$almero$app$appsplay$ApiEndpoint[ApiEndpoint.API_CONTENTS_QUESTION_PROC.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
  }
}
