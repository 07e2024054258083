/*
 * A confirmation dialog where the user picks a VOD resolution and a storage location. The
 * constructor builds both single-choice lists, preselects low resolution and the storage matching
 * the saved download path, and prepares a ResolutionClickListener. setSelectionListener stores the
 * callback and only then attaches that listener to the OK button. Static helpers check whether a
 * given resolution is already downloaded and whether a content item is of VOD or TV kind.
 */
package com.almero.app.appsplay.ui.comp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.check.FileUtils;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.StorageUtils;

import java.util.ArrayList;

public final class ResolutionDialog extends ConfirmDialog {
	/**
	 * Gets the resolution code when OK is pressed; ResolutionClickListener skips its resolution
	 * step while this is null.
	 */
	DialogSelectionListener selectionListener ;
	private DialogInterface.OnClickListener positiveClickListener ;
	ListView resolutionList ;
	ListView storageList;
	CheckBox storageCheckBox;
	/**
	 * Kept so ResolutionClickListener can build its notice dialog.
	 */
	Context context;
	ArrayList items;

	public ResolutionDialog(Context context, ArrayList listener, ContentItem item) {
		super(context, listener);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = (View) inflater.inflate(R.layout.vod_resolution_dialog_layout, null);

		storageCheckBox = (CheckBox) view.findViewById(R.id.cb_setting);
		resolutionList = (ListView) view.findViewById(R.id.dialog_list);

		TextView tvFileSize = (TextView)view.findViewById(R.id.tv_file_size);
		TextView tvFileSizeDivider = (TextView)view.findViewById(R.id.tv_file_size_divider);

		// The file-size header is hidden unless both sizes are present.
		if (TextUtils.isEmpty(item.getVodFileSizeLarge()) || TextUtils.isEmpty(item.getVodFileSizeSmall())) {
			tvFileSize.setVisibility(View.GONE);
			tvFileSizeDivider.setVisibility(View.GONE);
		}

		// The order of these strings does not affect display: ResolutionAdapter labels row 0 low
		// and row 1 high by position.
		ArrayList resolutionStrings = new ArrayList();
		resolutionStrings.add(context.getString(R.string.vod_resolution_high));
		resolutionStrings.add(context.getString(R.string.vod_resolution_low));

		ResolutionAdapter adapter = new ResolutionAdapter(this, context, resolutionStrings, item);
		resolutionList.setAdapter(adapter);
		resolutionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// Row 0 is low resolution, so low is the default.
		resolutionList.setItemChecked(0, true);

		storageList = (ListView) view.findViewById(R.id.dialog_second_list);

		ArrayList storageStrings = new ArrayList();
		storageStrings.add(context.getString(R.string.vod_storage_internal));
		storageStrings.add(context.getString(R.string.vod_storage_external));

		StorageListAdapter storageAdapter = new StorageListAdapter(this, context, storageStrings);
		storageList.setAdapter(storageAdapter);
		storageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// Defaults to internal storage; it stays 0 when no secondary storage is found, no path is
		// saved, or the saved path matches neither folder.
		int position = 0;
		//스토리지 없는 단말 처리
		if(StorageUtils.getSecondaryStorageAvailableBytes() < 0){
			AppSettings.getInstance().resetDownloadPath();
		}else{
			String downloadPath = AppSettings.getInstance().getContentsDownloadPath();
			
			if(!TextUtils.isEmpty(downloadPath)){
				String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/appsplay/";

				if (downloadPath.equals(internalPath)) { //내부
					position = 0;
				} else if(StorageUtils.getSecondaryStorageDirectory() != null &&
						downloadPath.equals(StorageUtils.getSecondaryStorageDirectory().toString() + "/appsplay/")) { //외부
					position = 1;
				}
			}
		}
		storageList.setItemChecked(position, true);
		this.setView(view);

		// The click listener exists from construction, but no positive button is set until
		// setSelectionListener is called.
		if (this.positiveClickListener == null) {
			this.positiveClickListener = new ResolutionClickListener(this) ;
		}

		this.setCancelable(true);

		// context and items are assigned last; ResolutionClickListener reads them only later, on
		// click.
		this.context = context;
		this.items = listener;
	}

	/**
	 * Without this call the dialog has no OK button; it returns the builder from setPositiveButton
	 * so calls can be chained.
	 */
	public final AlertDialog.Builder setSelectionListener(DialogSelectionListener listener) {
		this.selectionListener = listener;
		return super.setPositiveButton(R.string.common_button_ok, this.positiveClickListener);
	}

    /**
     * True only when the length reported for the file in the saved VOD folder equals the
     * advertised size for that code, S or L. Example: advertised 1048576 with a local length of
     * 1048576 gives true, while a partial 1048000 gives false. A missing, non-numeric or zero
     * size, or any other code, leaves 0 and returns false.
     */
    public static boolean hasDownloadedFile(ContentItem itemData, String vodResolution) {
        // The file name joins the sanitized content name, content id and resolution code with
        // hyphens and ends in .mp4.
        String strFileName = RequestDirector.sanitizeFileName(itemData.getContentName()) + "-" + itemData.getContentId() + "-" + vodResolution + ".mp4";
        String strDownLoadPath = AppSettings.getInstance().getContentsVodDownloadPath();
        String strFileSize = "";

        if (vodResolution.equals("S")) {
            strFileSize = itemData.getVodFileSizeSmall();
        } else if(vodResolution.equals("L")) {
            strFileSize = itemData.getVodFileSizeLarge();
        }

        long localFileLength = FileUtils.fileLength(strDownLoadPath + strFileName);
        long contentFileLength = 0;
        try {
            contentFileLength = Long.parseLong(strFileSize);
        } catch (NumberFormatException e) {}

        final String strLocalLog = "hasDownloadFile() localFileLength: " + localFileLength;
        Logger.traceCall();
        final String strContentLog = "hasDownloadFile() contentFileLength: " + contentFileLength;
        Logger.traceCall();

        if (contentFileLength == 0) {
            return false;
        } else if (localFileLength == contentFileLength) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Null gives false; the kind type must equal VOD or TV exactly, case included.
	 */
	public static boolean isVodOrTv(ContentItem item) {
		boolean result = false;
		if (item != null){
			result = item.getKindType().equals("VOD") || item.getKindType().equals("TV");
		}
		return result;
	}
}
