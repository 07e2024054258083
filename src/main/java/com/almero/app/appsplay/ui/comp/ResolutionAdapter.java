/*
 * Renders the rows of the resolution picker: row 0 is low resolution and any other row high, each
 * showing its resolution label and, when known, its file size from the content item. The list
 * passed in only sets the row count; this adapter never displays its strings.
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
import com.almero.app.appsplay.ui.content.ContentItem;

import java.util.List;

final class ResolutionAdapter extends ArrayAdapter {
    Context context;
    int rowLayoutId = R.layout.vod_resolution_dialog_list_row;
    ContentItem info;
    final ResolutionDialog dialog;

    public ResolutionAdapter(ResolutionDialog dialog, Context context, List objects, ContentItem info) {
        super(context, R.layout.vod_resolution_dialog_list_row, objects);
        this.dialog = dialog;
        this.context = context;
        this.info = info;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused as is; the label, size text and its visibility are all set
        // below for both row kinds, so no earlier row's values remain.
        if (convertView == null) {
            convertView = inflater.inflate(this.rowLayoutId, null);
        }

        RadioButton button = (RadioButton)convertView.findViewById(R.id.rb_resolution);
        TextView tvStorage = (TextView)convertView.findViewById(R.id.tv_storage);
        TextView tvResolution = (TextView)convertView.findViewById(R.id.tv_resolution);

        if (position == 0) {
            button.setText(R.string.vod_resolution_low);

            long size = 0;
            try{
                // A null or non-numeric size throws NumberFormatException and leaves 0, which
                // hides the size text exactly like a real 0.
                size = Long.parseLong(info.getVodFileSizeSmall());
            }catch(NumberFormatException e){ ;}
            /* 파일 사이즈가 없을 경우 */
            if(size == 0){
                tvStorage.setVisibility(View.GONE);
            }else{
                tvStorage.setVisibility(View.VISIBLE);
                tvStorage.setText(StorageUtils.formatSize(size));
            }

            tvResolution.setText(info.getVodResolutionSmall());
        } else {
            button.setText(R.string.vod_resolution_high);

            long size = 0;

            try{
                size = Long.parseLong(info.getVodFileSizeLarge());
            }catch(NumberFormatException e){ ;}
			/* 파일 사이즈가 없을 경우 */
            if(size == 0){
                tvStorage.setVisibility(View.GONE);
            }else{
                tvStorage.setVisibility(View.VISIBLE);
                tvStorage.setText(StorageUtils.formatSize(size));
            }
            tvResolution.setText(info.getVodResolutionLarge());
        }

        return convertView;

    }
}
