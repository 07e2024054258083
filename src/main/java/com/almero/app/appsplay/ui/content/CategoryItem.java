/*
 * Maps a category id string to a display-name string resource and two icon drawable resources, and
 * derives an enabled, disabled or fixed mode from a "Y" flag and the id. All the work happens once
 * in the constructor; the getters only read the results, and isFixed combines the stored mode with
 * a second list of ids. Ids not listed fall back to a generic name and a single icon used for both
 * states.
 */
package com.almero.app.appsplay.ui.content;

import com.almero.app.appsplay.R;

public final class CategoryItem {
	/**
	 * Mode codes returned by getMode; MODE_FIXED is assigned only for ids 71000000 and 73000000.
	 */
	public static int MODE_FIXED = 0;
	public static int MODE_ENABLED = 1;
	public static int MODE_DISABLED = 2;

	private String categoryId = "";
	private int nameRes = 0;
	private int selectedIconRes = 0;
	private int pressedIconRes = 0;
	private int mode = MODE_DISABLED;

	public CategoryItem(String categoryId, String mode) {
		this.categoryId = categoryId;

		// Only the exact string "Y" enables; a null mode or categoryId throws NullPointerException
		// from equals.
		if (mode.equals("Y")) {
			this.mode = MODE_ENABLED;
		} else {
			this.mode = MODE_DISABLED;
		}

		// Each id is compared exactly, so an id with extra digits or spaces takes the final
		// fallback branch.
		if (categoryId.equals("10000000")) {
			nameRes = R.string.ranking_game;
			selectedIconRes = R.drawable.category_icon_s006n;
			pressedIconRes = R.drawable.category_icon_p006n;
		} else if (categoryId.equals("20000000")) {
			nameRes = R.string.ranking_apps;
			selectedIconRes = R.drawable.category_icon_s007n;
			pressedIconRes = R.drawable.category_icon_p007n;
		} else if (categoryId.equals("30000000")) {
			nameRes = R.string.ranking_movie;
			selectedIconRes = R.drawable.category_icon_s008n;
			pressedIconRes = R.drawable.category_icon_p008n;
		} else if (categoryId.equals("40000000")) {
			nameRes = R.string.ranking_tv;
			selectedIconRes = R.drawable.category_icon_s009n;
			pressedIconRes = R.drawable.category_icon_p009n;
		} else if (categoryId.equals("50000000")) {
			nameRes = R.string.ranking_music;
			// The selected and pressed icons are the same resource here, so this category shows no
			// visual state change.
			selectedIconRes = R.drawable.category_icon_p04;
			pressedIconRes = R.drawable.category_icon_p04;
		} else if (categoryId.equals("60000000")) {
			nameRes = R.string.ranking_font;
			selectedIconRes = R.drawable.category_icon_s003n;
			pressedIconRes = R.drawable.category_icon_p003n;
		} else if (categoryId.equals("70000000")) {
			nameRes = R.string.ranking_catalog;
			selectedIconRes = R.drawable.category_icon_s005n;
			pressedIconRes = R.drawable.category_icon_p005n;
		} else if (categoryId.equals("72000000")) {
			nameRes = R.string.ranking_iconpack;
			selectedIconRes = R.drawable.category_icon_s004n;
			pressedIconRes = R.drawable.category_icon_p004n;
		} else if (categoryId.equals("71000000")) {
			nameRes = R.string.ranking_mango;
			selectedIconRes = R.drawable.category_icon_s010n;
			pressedIconRes = R.drawable.category_icon_p010n;
			// Overrides the mode derived from the flag, so new CategoryItem("71000000",
			// "Y").getMode() returns MODE_FIXED.
			this.mode = MODE_FIXED;
		} else if (categoryId.equals("73000000")) {
			nameRes = R.string.ranking_lots;
			selectedIconRes = R.drawable.category_icon_p10;
			pressedIconRes = R.drawable.category_icon_p10;
			this.mode = MODE_FIXED;
		} else if (categoryId.equals("74000000")) {
			nameRes = R.string.ranking_design_home;
			selectedIconRes = R.drawable.category_icon_s002n;
			pressedIconRes = R.drawable.category_icon_p002n;
		} else if (categoryId.equals("80000000")) {
			nameRes = R.string.ranking_vegaapp;
			selectedIconRes = R.drawable.category_icon_s001n;
			pressedIconRes = R.drawable.category_icon_p001n;
		} else {
			nameRes = R.string.ranking_etc;
			selectedIconRes = R.drawable.category_icon_p01;
			pressedIconRes = R.drawable.category_icon_p01;
		}
	}

	public final String getCategoryId() {
		return categoryId;
	}

	public final int getNameRes() {
		return nameRes;
	}

	public final int getSelectedIconRes() {
		return selectedIconRes;
	}

	public final int getPressedIconRes() {
		return pressedIconRes;
	}

	public final int getMode() {
		return mode;
	}

	/**
	 * True for ids 70000000, 72000000, 74000000 and 80000000 whatever their mode, and for any item
	 * in MODE_FIXED; for example ("72000000", "N") has MODE_DISABLED yet counts as fixed.
	 */
	public final boolean isFixed() {
		return (categoryId.equals("70000000") || categoryId.equals("72000000") || categoryId.equals("74000000") || categoryId.equals("80000000") || this.mode == CategoryItem.MODE_FIXED);
	}
}
