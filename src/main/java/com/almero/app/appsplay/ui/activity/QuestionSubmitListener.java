/*
 * Submit handler for the question form. It reads the text field, and when the text has no content
 * it shows a confirm dialog instead of sending. Otherwise it builds one API_CONTENTS_QUESTION_PROC
 * request from intent extras, the member number and the chosen flag code, and dispatches it
 * through RequestDirector with the activity's response handler.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.almero.app.appsplay.ApiEndpoint;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.util.MemberPrefs;

final class QuestionSubmitListener implements View.OnClickListener
{
  final QuestionToDeveloperActivity activity;

  QuestionSubmitListener(QuestionToDeveloperActivity paramQuestionToDeveloperActivity)
  {
    this.activity = paramQuestionToDeveloperActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    EditText localEditText = (EditText)this.activity.findViewById(R.id.editText);
    String str = localEditText.getText().toString();
    // hasContent decides whether the text counts as empty. On failure the field is cleared and a
    // single OK dialog is shown, and no request is built or sent.
    if (!QuestionToDeveloperActivity.hasContent(str))
    {
      localEditText.setText("");
      ConfirmDialog localConfirmDialog = new ConfirmDialog(this.activity, this.activity.dialogList);
      localConfirmDialog.setTitle(R.string.questiontodeveloperactivity_check_title);
      localConfirmDialog.setMessage(R.string.userreviewwriteactivity_check_message);
      localConfirmDialog.setPositiveButton(R.string.common_button_ok, null);
      localConfirmDialog.showDialog();
      return;
    }
    TransferRecord localTransferRecord = new TransferRecord();
    localTransferRecord.info.state = ApiEndpoint.API_CONTENTS_QUESTION_PROC;
    localTransferRecord.info.params.put("cid", this.activity.getIntent().getStringExtra("CONTENT_ID"));
    localTransferRecord.info.params.put("developer_mno", this.activity.getIntent().getStringExtra("CONTENT_SELLER_MNO"));
    localTransferRecord.info.params.put("mno", MemberPrefs.getInstance().getMno());
    // The text is trimmed only here, for the request; the content check above saw the untrimmed
    // string.
    localTransferRecord.info.params.put("content", str.trim());
    // An index at or past the end of flagCodes sends a null flag_code instead of throwing; for
    // example, selectedFlagIndex 3 with three codes gives null.
    localTransferRecord.info.params.put("flag_code", this.activity.selectedFlagIndex < this.activity.flagCodes.size() ? this.activity.flagCodes.get(this.activity.selectedFlagIndex) : null);
    localTransferRecord.info.params.put("CONTENT_CP_ID", this.activity.getIntent().getStringExtra("CONTENT_CP_ID"));
    // The activity's response handler is attached to the record so that the reply to this request
    // reaches the activity.
    localTransferRecord.info.handler = this.activity.getResponseHandler();
    // The record is wrapped in a one-part PartList, which is the form that
    // RequestDirector.dispatch takes.
    PartList localPartList = new PartList();
    localPartList.addPart(localTransferRecord);
    RequestDirector.dispatch(localPartList);
  }
}
