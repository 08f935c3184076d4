/*
 * Pages through a list of local photo paths. For each page it creates a full-size SimpleDraweeView
 * from the file's URI, and it removes that view when the pager destroys the page. The list is held
 * by reference, so edits to it appear after notifyDataSetChanged.
 */
package com.belrebex.qoffice.biz.camera;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

/**
 * 照片大图翻页，每页一张本地照片。删除照片后刷新时所有页重建。
 */
public class BigVPAdapter extends PagerAdapter {
    private final List<String> photos;
    private final Activity activity;

    public BigVPAdapter(List<String> photos, Activity activity) {
        this.photos = photos;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list shows as zero pages.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, because instantiateItem returns the view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView view = new SimpleDraweeView(activity);
        view.setImageURI(Uri.fromFile(new File(photos.get(position))));
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // deleted photo is not left showing on a stale page.
        return POSITION_NONE;
    }
}
