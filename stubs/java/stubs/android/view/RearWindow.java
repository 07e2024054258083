/*
 * Stand-in for the device maker's framework extension of android.view.Window: the rear touch pad callback
 * (Window.RearCallback) and Window.setRearCallback. Android 35 and Robolectric have no rear pad, so no rear events
 * are ever delivered and the callback is not kept.
 */
package stubs.android.view;

import android.view.MotionEvent;
import android.view.Window;

public final class RearWindow {

	private RearWindow() {
	}

	/** The vendor's Window.RearCallback. */
	public interface RearCallback {
		boolean onTouchDown(MotionEvent event);
		boolean onTouchUp(MotionEvent event);
		boolean onRearTouchEvent(MotionEvent event);
		boolean onDoubleTap(MotionEvent event);
		boolean onScratchEvent(MotionEvent event1, MotionEvent event2);
		boolean onFlingUp(MotionEvent event1, MotionEvent event2, float velocity);
		boolean onFlingDown(MotionEvent event1, MotionEvent event2, float velocity);
		boolean onFlingLeft(MotionEvent event1, MotionEvent event2, float velocity);
		boolean onFlingRight(MotionEvent event1, MotionEvent event2, float velocity);
		void onLongPress(MotionEvent event);
		void onLongPressWithGyroscope(MotionEvent event);
	}

	/** The vendor's Window.setRearCallback; without a rear pad there is nothing to register with. */
	public static void setRearCallback(Window window, RearCallback callback) {
	}
}
