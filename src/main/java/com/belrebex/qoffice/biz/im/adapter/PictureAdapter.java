/*
 * Each list row is one PictureGroup: its title plus a GridLayout rebuilt on every getView, with
 * one square thumbnail per image message. The flat pictures list, passed in separately, is what
 * the viewer pages through. A thumbnail looks up its picture in that list to get the start index.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.im.bean.PictureGroup;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.sscy.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The chat's pictures, one row a period: its title and a grid of thumbnails. A thumbnail opens the
 * viewer on all the chat's pictures at that picture.
 */
public class PictureAdapter extends BaseListAdapter<PictureGroup> {

    /**
     * Each cell's side is the screen width divided by this, so a 1080 px wide screen gives 270 px
     * squares.
     */
    private static final int COLUMNS = 4;

    private final ArrayList<PictureVo> pictures;

    public PictureAdapter(Context context, ArrayList<PictureGroup> groups, ArrayList<PictureVo> pictures) {
        super(context, groups);
        this.pictures = pictures;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.im_picture_group_item, parent, false);
        }
        PictureGroup group = getItem(position);
        ((TextView) view.findViewById(R.id.im_picture_group_title)).setText(group.getTitle());
        GridLayout grid = (GridLayout) view.findViewById(R.id.im_picture_group_grid);
        // A recycled row may still hold another group's thumbnails, so the grid is emptied before
        // this group's are added.
        grid.removeAllViews();
        grid.setColumnCount(COLUMNS);
        int size = mContext.getResources().getDisplayMetrics().widthPixels / COLUMNS;
        for (MessageVo message : group.getMessages()) {
            // Non-image messages, and image messages without a picture, are skipped and leave no
            // cell.
            final PictureVo picture = message instanceof ImageMessageVo ? ((ImageMessageVo) message).picture : null;
            if (picture == null) {
                continue;
            }
            SimpleDraweeView thumb = new SimpleDraweeView(mContext);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            thumb.setLayoutParams(params);
            thumb.setPadding(2, 2, 2, 2);
            // A remote URL wins; failing that, a local path becomes a file URI. With neither, the
            // cell stays blank but still opens the viewer.
            String url = !TextUtils.isEmpty(picture.getUrl()) ? picture.getUrl()
                    : TextUtils.isEmpty(picture.getPath()) ? null : Uri.fromFile(new File(picture.getPath())).toString();
            if (url != null) {
                thumb.setImageURI(Uri.parse(url));
            }
            thumb.setOnClickListener(v -> ShowImageActivity.startWithPictures(mContext, pictures,
                    Math.max(0, pictures.indexOf(picture)), false, true));
            grid.addView(thumb);
        }
        return view;
    }
}
