/*
 * Lets the user pick images from the device's MediaStore, newest first, and returns their file
 * paths. Every startForResult overload and startSelect funnel into start, which clamps the count
 * and passes max and maxSizeMb as extras. onCreate turns these into maxCount and a byte limit,
 * loads the images and wires grid taps to toggle. toggle edits the selected path list that the
 * grid checkboxes, the done label, the preview pager and the returned result all read. done ends
 * the screen with RESULT_OK.
 */
package com.belrebex.qoffice.biz.selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.selector.fragment.ShowAlbumImageFragment;
import com.belrebex.qoffice.biz.selector.support.ImageItem;
import com.belrebex.sscy.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选图：按时间倒序列出相册里的图片，最多选 max 张（单张入口选一张就返回），可以放大预览
 * 已选的图。以 "bitmapUrls"（文件路径数组）返回。maxSizeMb 大于 0 时，超过这个大小的图片不能选。
 */
public class MultiPictureSelectorActivity extends SwipeBackActivity {

    /**
     * All image rows from the last loadImages, indexed by grid position.
     */
    private final List<ImageItem> images = new ArrayList<>();
    /**
     * Chosen file paths in the order they were picked; the preview and the returned array keep
     * this order.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    /**
     * Size limit in bytes; zero or less means no limit.
     */
    private long maxSize;
    private GridAdapter adapter;
    private TextView doneView;
    private ViewPager previewPager;

    /** 选一张。 */
    public static void startForResult(Activity activity, int requestCode) {
        start(activity, 1, 0, requestCode);
    }

    /** mode 保留为 0；最多选 maxCount 张。 */
    public static void startForResult(Activity activity, int mode, int requestCode, int maxCount) {
        // mode is not read, and no size limit is applied.
        start(activity, maxCount, 0, requestCode);
    }

    /** 最多 maxCount 张，每张不超过 maxSizeMb 兆。 */
    public static void startForResult(Activity activity, int mode, int maxCount, int maxSizeMb, int requestCode) {
        start(activity, maxCount, maxSizeMb, requestCode);
    }

    /**
     * Behaves the same as the five-argument startForResult; mode is ignored.
     */
    public static void startSelect(Activity activity, int mode, int maxCount, int maxSizeMb, int requestCode) {
        start(activity, maxCount, maxSizeMb, requestCode);
    }

    private static void start(Activity activity, int maxCount, int maxSizeMb, int requestCode) {
        Intent intent = new Intent(activity, MultiPictureSelectorActivity.class);
        // Counts below one become one, so 0 or -2 gives 1, which switches the screen into
        // single-pick mode.
        intent.putExtra("max", Math.max(maxCount, 1));
        intent.putExtra("maxSizeMb", maxSizeMb);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_picture_selector);
        maxCount = getIntent().getIntExtra("max", 1);
        // The int megabyte count is widened by the 1024L factors before multiplying, so 3000 MB
        // gives 3145728000 bytes instead of overflowing int.
        maxSize = getIntent().getIntExtra("maxSizeMb", 0) * 1024L * 1024L;
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.picture_selector_title);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        doneView = (TextView) findViewById(R.id.picture_done);
        doneView.setOnClickListener(v -> done());
        findViewById(R.id.picture_preview).setOnClickListener(v -> showPreview());
        previewPager = (ViewPager) findViewById(R.id.picture_preview_pager);
        GridView grid = (GridView) findViewById(R.id.picture_grid);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        loadImages();
        refreshDone();
    }

    private void loadImages() {
        images.clear();
        Cursor cursor = null;
        try {
            // The projection order fixes the column indexes read below: 0 is the id, 1 the file
            // path, 2 the size in bytes.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows without a path are skipped, so grid positions need not match cursor
                // positions.
                if (path == null) {
                    continue;
                }
                ImageItem item = new ImageItem(cursor.getLong(0), path);
                item.setFileSize(cursor.getLong(2));
                images.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        findViewById(R.id.empty_view).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Deselecting is always allowed. A new pick is checked first against the size limit, then for
     * single mode, then against the count limit: with maxCount 3 and three paths chosen, a fourth
     * tap only shows the max-count toast.
     */
    private void toggle(ImageItem item) {
        String path = item.getPath();
        if (selected.contains(path)) {
            selected.remove(path);
        } else {
            if (maxSize > 0 && item.getFileSize() > maxSize) {
                // maxSize was built from whole megabytes, so dividing back gives the configured
                // number exactly.
                ToastUtils.showToast(this, getString(R.string.picture_too_large, maxSize / 1024 / 1024));
                return;
            }
            // In single mode a tap replaces any selection and returns at once through done,
            // skipping the grid refresh.
            if (maxCount == 1) {
                selected.clear();
                selected.add(path);
                done();
                return;
            }
            if (selected.size() >= maxCount) {
                ToastUtils.showToast(this, getString(R.string.picture_max_count, maxCount));
                return;
            }
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        refreshDone();
    }

    private void refreshDone() {
        doneView.setText(getString(R.string.picture_done, selected.size(), maxCount));
        // Done is disabled while nothing is chosen; done itself also returns early in that case.
        doneView.setEnabled(!selected.isEmpty());
    }

    private void showPreview() {
        if (selected.isEmpty()) {
            return;
        }
        previewPager.setVisibility(View.VISIBLE);
        // A fresh adapter is built on each open so the pages reflect the current selection, each
        // page showing one chosen file as a file URI.
        previewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                ShowAlbumImageFragment fragment = ShowAlbumImageFragment.newInstance(
                        Uri.fromFile(new File(selected.get(position))).toString());
                // Tapping a page hides the pager and returns to the grid.
                fragment.setTapListener(v -> previewPager.setVisibility(View.GONE));
                return fragment;
            }

            @Override
            public int getCount() {
                return selected.size();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open preview and leaves the screen only when no preview is showing.
        if (previewPager.getVisibility() == View.VISIBLE) {
            previewPager.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void done() {
        if (selected.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        // The "bitmapUrls" extra holds the paths as a String array in pick order.
        data.putExtra("bitmapUrls", selected.toArray(new String[selected.size()]));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Reads images and selected directly, so notifyDataSetChanged must follow any change to
     * either.
     */
    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return images.get(position).getItemId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every part of the row is reset below for the current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(MultiPictureSelectorActivity.this)
                        .inflate(R.layout.item_picture_selector, parent, false);
            }
            ImageItem item = images.get(position);
            ((SimpleDraweeView) convertView.findViewById(R.id.picture_image))
                    .setImageURI(Uri.fromFile(new File(item.getPath())));
            CheckBox check = (CheckBox) convertView.findViewById(R.id.picture_check);
            // Checkboxes are hidden in single mode because a tap there returns immediately.
            check.setVisibility(maxCount == 1 ? View.GONE : View.VISIBLE);
            check.setChecked(selected.contains(item.getPath()));
            return convertView;
        }
    }
}
