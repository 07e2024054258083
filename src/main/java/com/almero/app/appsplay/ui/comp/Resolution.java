package com.almero.app.appsplay.ui.comp;

/**
 * In ResolutionDialog, list row 0 maps to LOW and every other row to HIGH.
 */
public enum Resolution {

    /** - The Constant HIGH. */
    HIGH,

    /** - The Constant LOW. */
    LOW
}
