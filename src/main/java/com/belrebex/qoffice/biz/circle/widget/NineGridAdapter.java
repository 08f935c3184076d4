/*
 * Supplies the grid's image views. getCount caps the number of cells at nine, getView creates a
 * new image view for each cell, and tapping a cell opens the image viewer. The viewer gets the
 * whole list and the tapped position.
 */
package com.belrebex.qoffice.biz.circle.widget;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.belrebex.qoffice.biz.circle.model.ImageVO;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 九宫格的图片，点一张看大图。
 */
public class NineGridAdapter {
    private final Activity activity;
    private final List<ImageVO> images;

    public NineGridAdapter(Activity activity, List<ImageVO> images) {
        this.activity = activity;
        this.images = images;
    }

    public int getCount() {
        // A null list gives no cells; a list of 12 gives 9.
        return images == null ? 0 : Math.min(images.size(), 9);
    }

    public ImageVO getItem(int position) {
        return images.get(position);
    }

    public View getView(int position) {
        SimpleDraweeView view = new SimpleDraweeView(activity);
        String url = images.get(position).getUrl();
        if (url != null) {
            // A URL starting with "http" is loaded as a remote URI; any other string is treated as
            // a local file path and turned into a file URI.
            view.setImageURI(url.startsWith("http") ? Uri.parse(url) : Uri.fromFile(new java.io.File(url)));
        }
        // Passes the full list, not just the capped cells, together with this cell's position.
        view.setOnClickListener(v -> ShowImageActivity.startWithCircleImages(activity, images, position));
        return view;
    }
}
