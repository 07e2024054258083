/*
 * Click handler that closes the question screen by finishing the QuestionToDeveloperActivity
 * passed to its constructor.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class QuestionCloseListener implements View.OnClickListener
{
  final QuestionToDeveloperActivity activity;

  QuestionCloseListener(QuestionToDeveloperActivity paramQuestionToDeveloperActivity)
  {
    this.activity = paramQuestionToDeveloperActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
