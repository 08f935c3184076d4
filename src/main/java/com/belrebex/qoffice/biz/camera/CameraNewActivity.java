/*
 * Takes photos with the device camera through ACTION_IMAGE_CAPTURE, writing each shot to a file
 * shared through FileProvider. It runs in one of two modes, chosen by whether the compressName
 * extra is present. In single mode the camera opens at once and a good shot goes to
 * WaterPictureShowActivity; that screen's result either ends this one with RESULT_OK or starts
 * another capture. In multi mode each good shot joins photos and the grid, and returnPhotos hands
 * the list back under "urls". pendingFile and photos are saved across recreation, so a late
 * capture result still finds its file.
 */
package com.belrebex.qoffice.biz.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.qoffice.biz.clouddisk.util.DiskPathUtils;
import com.belrebex.sscy.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 拍照（用设备的相机拍，照片写到本应用的文件里）。
 * <ul>
 * <li>单张（start）：拍一张写到给定文件，看过后选“使用”返回 RESULT_OK，“重拍”再拍；</li>
 * <li>多张（startActivity）：连续拍，下方列出已拍的照片（可删、可翻看），“完成”把路径列表放在 "urls" 里返回。</li>
 * </ul>
 */
public class CameraNewActivity extends Activity implements View.OnClickListener {

    /**
     * Request codes for the three screens this activity launches; onActivityResult uses them to
     * tell the results apart.
     */
    static final int REQUEST_CAPTURE = 1;
    static final int REQUEST_SHOW = 2;
    static final int REQUEST_PREVIEW = 3;

    /**
     * Target file in single mode; null means multi mode.
     */
    private String outputPath;
    private boolean single;
    /**
     * File the last capture was asked to write. The result intent does not carry the photo, so
     * onActivityResult checks this file instead.
     */
    private File pendingFile;
    private final ArrayList<String> photos = new ArrayList<>();
    private PhotoListAdapter adapter;
    private TextView countText;

    /**
     * 单张：照片写到 compressName；compressPath 是网页传来的参数，原样带着。
     */
    public static void start(Activity activity, String compressPath, String compressName, int requestCode) {
        Intent intent = new Intent(activity, CameraNewActivity.class);
        intent.putExtra("compressPath", compressPath);
        intent.putExtra("compressName", compressName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 多张：结果里 "urls" 是照片路径列表。
     */
    public static void startActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CameraNewActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_new);
        // The mode depends only on compressName; compressPath is never read here.
        outputPath = getIntent().getStringExtra("compressName");
        single = outputPath != null;
        // Restores the capture in progress and the earlier shots when the activity is rebuilt
        // while the camera app is open.
        if (savedInstanceState != null) {
            String pending = savedInstanceState.getString("pendingFile");
            pendingFile = pending != null ? new File(pending) : null;
            ArrayList<String> saved = savedInstanceState.getStringArrayList("photos");
            if (saved != null) {
                photos.addAll(saved);
            }
        }
        countText = findViewById(R.id.tv_title_num);
        GridView grid = findViewById(R.id.gv_photos);
        adapter = new PhotoListAdapter(this, photos);
        grid.setAdapter(adapter);
        // Opens the preview at the tapped position over the current list; its result comes back as
        // REQUEST_PREVIEW.
        grid.setOnItemClickListener((parent, view, position, id) ->
                PhotoPreviewActivity.start(this, position, photos, REQUEST_PREVIEW));
        findViewById(com.belrebex.sscy.R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_camera_finsh).setOnClickListener(this);
        // The finish button is shown only in multi mode.
        findViewById(R.id.tv_camera_finsh).setVisibility(single ? View.GONE : View.VISIBLE);
        refresh();
        // The camera starts automatically only on first creation, so a rebuilt activity does not
        // launch a second capture.
        if (single && savedInstanceState == null) {
            takePhoto();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pendingFile != null) {
            outState.putString("pendingFile", pendingFile.getAbsolutePath());
        }
        outState.putStringArrayList("photos", photos);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.belrebex.sscy.R.id.back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_take_photo) {
            takePhoto();
        } else if (id == R.id.tv_camera_finsh) {
            returnPhotos(photos);
        }
    }

    private void takePhoto() {
        // Multi-mode files are named IMG_ plus the current time in milliseconds, in the app's
        // camera folder.
        File file = single ? new File(outputPath)
                : new File(DiskPathUtils.getCameraDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        // Missing parent directories are created so the camera app has somewhere to write the
        // file.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        pendingFile = file;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile needs a provider registered under the package name plus ".fileprovider".
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Gives the camera app read and write access to this content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(this, R.string.camera_unavailable);
            if (single) {
                finish();
            }
        }
    }

    /**
     * 删除第 position 张（列表上的删除按钮）。
     */
    public void removePhoto(int position) {
        if (position >= 0 && position < photos.size()) {
            FileUtils.deleteFile(photos.remove(position));
            refresh();
        }
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        countText.setText(single ? getString(R.string.camera_take_photo)
                : getString(R.string.camera_photo_count, photos.size()));
    }

    /**
     * Treats a capture as real only if the file exists, is not empty and decodes with a positive
     * width and height. inJustDecodeBounds reads only the header, so no pixels are loaded.
     */
    private boolean isPicture(File file) {
        if (file == null || !file.exists() || file.length() == 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAPTURE:
                // A null pendingFile fails isPicture, so it is handled like a cancelled shot.
                if (resultCode == RESULT_OK && isPicture(pendingFile)) {
                    if (single) {
                        // Reads the header again to get the photo's width and height for the
                        // display screen.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(pendingFile.getAbsolutePath(), options);
                        WaterPictureShowActivity.start(this, 0, pendingFile.getAbsolutePath(), options.outWidth,
                                options.outHeight, REQUEST_SHOW);
                    } else {
                        photos.add(pendingFile.getAbsolutePath());
                        refresh();
                    }
                } else if (single) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            case REQUEST_SHOW:
                // Only RESULT_OK accepts the photo. Any other result, including pressing back,
                // retakes the photo into the same outputPath file.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    takePhoto();
                }
                break;
            case REQUEST_PREVIEW:
                // Result code 3 empties the list.
                if (resultCode == 3) {
                    photos.clear();
                    refresh();
                } else if (data != null && data.getStringArrayListExtra("data_back") != null) {
                    photos.clear();
                    photos.addAll(data.getStringArrayListExtra("data_back"));
                    refresh();
                    if (resultCode == 4) {
                        returnPhotos(photos);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void returnPhotos(ArrayList<String> list) {
        // An empty list only shows a toast, and the screen stays open.
        if (list.isEmpty()) {
            ToastUtils.showToast(this, R.string.camera_no_photo);
            return;
        }
        Intent intent = new Intent();
        // The result gets a copy of the list, not the field itself.
        intent.putExtra("urls", new ArrayList<>(list));
        setResult(RESULT_OK, intent);
        finish();
    }
}
