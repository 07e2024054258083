/*
 * Builds the rows of a storage-choice list for ResolutionDialog, with one radio-button row per
 * list entry. Position 0 is labeled internal storage and takes its mounted state and free bytes
 * from the network.check StorageUtils external-storage calls. Every other position is labeled
 * external storage and uses the util StorageUtils secondary-storage calls. A row shows its free
 * space when its storage is usable; otherwise the row is disabled and so is the owner dialog's
 * storageCheckBox.
 */
package com.almero.app.appsplay.ui.comp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.check.StorageUtils;
import com.almero.app.appsplay.ui.view.CheckableLinearLayout;

import java.util.List;

final class StorageListAdapter extends ArrayAdapter {
	final ResolutionDialog owner;

	Context context;
	int rowLayout = R.layout.vod_storage_dialog_list_row;

	public StorageListAdapter(ResolutionDialog owner, Context context, List list) {
		super(context, R.layout.vod_storage_dialog_list_row, list);
		this.owner = owner;
		this.context = context;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		LayoutInflater vi;

		TextView storageText;
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Only a null convertView inflates a new row. The layout is inflated with no parent, so
		// the root's XML layout attributes are not applied; recycled rows are reused as they are.
		if (null == convertView) {
			rowView = vi.inflate(rowLayout, null);
		}

		RadioButton itemRadioButton = (RadioButton) rowView.findViewById(R.id.rb_storage);
        storageText = (TextView) rowView.findViewById(R.id.tv_storage);

        // Position 0 is the internal row, and any other position, not just 1, is treated as the
        // external row.
        if (position == 0) {
        	
        	// 내부 메모리
    		boolean getSdConnect =  StorageUtils.isExternalStorageMounted();
        	
        	itemRadioButton.setText(R.string.vod_storage_internal);
        	
        	if(getSdConnect) {
        		long availSd = StorageUtils.getExternalAvailableBytes();
        		String internal_size = String.format(context.getResources().getString(R.string.vod_storage_available), StorageUtils.formatSize(availSd));
        		
        		storageText.setText(internal_size);
        		((CheckableLinearLayout)rowView).setEnabled(true);
            } else {
            	((CheckableLinearLayout)rowView).setEnabled(false);
            	// An unavailable storage also disables the dialog's checkbox, and nothing in this
            	// adapter enables it again.
            	owner.storageCheckBox.setEnabled(false);
            }                    	
        } else {
        	// Secondary storage counts as usable only when it is mounted and its available byte
        	// count is not -1.
        	boolean checkMount = com.almero.app.appsplay.util.StorageUtils.isSecondaryStorageMounted().booleanValue()
        			&& com.almero.app.appsplay.util.StorageUtils.getSecondaryStorageAvailableBytes() != -1L;
        	
        	itemRadioButton.setText(R.string.vod_storage_external);
		
            if(checkMount) {
            	// The vod_storage_available format string receives the byte count formatted by
            	// formatSize as its argument.
            	String external_size = String.format(context.getResources().getString(R.string.vod_storage_available), StorageUtils.formatSize(com.almero.app.appsplay.util.StorageUtils.getSecondaryStorageAvailableBytes()));
            	
            	storageText.setText(external_size);
                ((CheckableLinearLayout)rowView).setEnabled(true);
            } else {
            	((CheckableLinearLayout)rowView).setEnabled(false);
            	owner.storageCheckBox.setEnabled(false);
            }        	

        }

		return rowView;
	}	
}
