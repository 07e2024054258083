/*
 * Message handler for ExSlidingDrawer. A message whose what is 1000 runs one doAnimation step on
 * the drawer, and every other message code is ignored; the constructor taking a byte only
 * delegates to the private one.
 */
package com.almero.app.appsplay.ui.comp;

import android.os.Handler;
import android.os.Message;

final class SlidingDrawerHandler extends Handler {
	final ExSlidingDrawer drawer;
	
	private SlidingDrawerHandler(ExSlidingDrawer drawer)
	{
		super();
		this.drawer = drawer;
	}

	SlidingDrawerHandler(ExSlidingDrawer drawer, byte byte0)
	{
		this(drawer);
	}

	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 1000:
			drawer.doAnimation();
			break;
		default:
			break;
		}
	}
}
