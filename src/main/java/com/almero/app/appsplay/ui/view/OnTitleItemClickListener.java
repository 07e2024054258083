package com.almero.app.appsplay.ui.view;

/** <strong>Title TextView OnClickListener</strong>. */
public interface OnTitleItemClickListener {
	
	/** <strong>Event processing function.</strong>
	 * 
	 * @param index
	 * <strong>Index</strong>
	 */
	void onItemClick(int index);
}
