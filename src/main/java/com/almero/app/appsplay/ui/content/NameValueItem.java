/*
 * Holds one name and value pair with a checked flag; both strings start empty, not null, and the
 * setters store whatever is passed.
 */
package com.almero.app.appsplay.ui.content;

public final class NameValueItem {
	private String name = "";
	private String value = "";
	private boolean checked = false;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final boolean isChecked() {
		return checked;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}
}
