package com.almero.app.appsplay.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class VideoPlayClickListener
	implements View.OnClickListener
{
    final DetailCommonView detailView;
    final String videoUrl;

    VideoPlayClickListener(DetailCommonView view, String s)
    {
        detailView = view;
        videoUrl = s;
    }

    @Override
    public final void onClick(View view)
    {
        Uri uri = Uri.parse(videoUrl);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // setDataAndType sets the same uri again together with the type, because setting only the
        // type with setType would clear the data.
        intent.setDataAndType(uri, "video/*");
        detailView.activity.startActivity(intent);
    }
}
