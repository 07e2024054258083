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
  // Pressed drawable on ACTION_DOWN (0), normal drawable on every other action but a move (2).
  switch (event.getAction())
  {
  case 0: 
    v.setBackgroundResource(R.drawable.list_bt_fb);
    break;
  case 2:
    // A move keeps the pressed look while the finger is still down.
    break;
  default: 
    v.setBackgroundResource(R.drawable.list_bt_bg);
  }
  // The event is left unconsumed, so the click listener still fires.
  return false;
}
}
