package com.almero.app.appsplay.ui.list;

import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.R;

final class UploadListButtonTouchListener
implements View.OnTouchListener
{
UploadListButtonTouchListener(UploadListItemView uploadListItemView) {}

@Override
public final boolean onTouch(View v, MotionEvent event)
{
  // Pressed drawable on ACTION_DOWN, normal drawable on every other action but a move.
  switch (event.getAction())
  {
  case MotionEvent.ACTION_DOWN: 
    v.setBackgroundResource(R.drawable.list_bt_fb);
    break;
  case MotionEvent.ACTION_MOVE:
    // A move keeps the pressed look while the finger is still down.
    break;
  default: 
    v.setBackgroundResource(R.drawable.list_bt_bg);
  }
  // The event is left unconsumed, so the click listener still fires.
  return false;
}
}
