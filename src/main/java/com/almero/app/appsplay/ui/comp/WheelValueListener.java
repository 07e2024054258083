package com.almero.app.appsplay.ui.comp;

/**
 * Told by a WheelView each time its current item changes.
 */
public interface WheelValueListener {
    public void onValueChanged(WheelView wheel, int value);
}
