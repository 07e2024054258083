/*
 * Refresh callback that makes the arrow image visible each time refresh runs; it never hides the
 * image, so repeated calls change nothing further.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;
import android.widget.ImageView;

import com.almero.app.appsplay.ui.comp.Refreshable;

final class ImageVisibilityCallback
	implements Refreshable
{
    final DetailCommonView detailView;
    final ImageView arrowImage;

    ImageVisibilityCallback(DetailCommonView view, ImageView imageview)
    {
        detailView = view;
        arrowImage = imageview;
    }

    @Override
    public final void refresh()
    {
        arrowImage.setVisibility(View.VISIBLE);
    }
}
