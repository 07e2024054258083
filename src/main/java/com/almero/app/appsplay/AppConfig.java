package com.almero.app.appsplay;

import com.almero.app.appsplay.ui.content.CategoryItem;

import java.util.ArrayList;

/**
 * App-wide settings and state kept in static fields.
 */
public final class AppConfig {
	// Build switches
	public static final boolean SIGNING = true;          // built with the platform key: silent installs
	public static boolean testServer = false;             // set from the test-server marker file at start
	public static boolean forceHttp = Boolean.getBoolean("appsplay.forceHttp"); // sends https endpoints over http (setting)
	public static boolean debugMode = false;              // debug logs, toasts and keys
	public static boolean useMemoryMonitor = false;
	public static boolean useDeviceModel = true;          // SKY-Model header carries the real model

	// Runtime state
	public static int entryType = 0;                      // ENTRY_TYPE of the launch (0 normal, 1-9 shortcut, 10 category)
	public static ArrayList<CategoryItem> CategoryList = new ArrayList<CategoryItem>();
	public static int fontSize = 0;
	public static ArrayList<String> fontPackages = new ArrayList<String>();
	public static ArrayList<String> iconPackages = new ArrayList<String>();
	public static ArrayList<String> designIds = new ArrayList<String>();
	public static boolean virtualLoginRequested = false;
	public static boolean loginRetry = false;
}
