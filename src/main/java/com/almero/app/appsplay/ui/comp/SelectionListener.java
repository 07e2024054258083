package com.almero.app.appsplay.ui.comp;

/**
 * Told by a WheelView when the user has finished scrolling it.
 */
public interface SelectionListener {
    public void onSelected();
}
