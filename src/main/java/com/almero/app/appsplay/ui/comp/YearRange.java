package com.almero.app.appsplay.ui.comp;

/**
 * The items of a year wheel: every year from minYear to maxYear, index 0 being minYear.
 */
public final class YearRange {
	private final int minYear;
	private final int maxYear;

	public YearRange(int minYear, int maxYear) {
		this.minYear = minYear;
		this.maxYear = maxYear;
	}

	public final int getItemsCount() {
		return maxYear - minYear + 1;
	}

	public final String getItemText(int index) {
		return String.valueOf(minYear + index);
	}
}
