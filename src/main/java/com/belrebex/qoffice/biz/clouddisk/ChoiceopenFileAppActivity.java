/*
 * Opens a local file in another app and then closes at once, without a layout of its own. The path
 * comes in as the "filePath" extra. It is turned into a content URI through the package's
 * FileProvider and offered in a system chooser with read permission granted. A missing file, or no
 * app able to open it, ends in a toast.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.sscy.R;

import java.io.File;

/**
 * Offers the apps that can open a local file (the system chooser) and closes.
 */
public class ChoiceopenFileAppActivity extends Activity {

    public static void start(Activity activity, String filePath) {
        Intent intent = new Intent(activity, ChoiceopenFileAppActivity.class);
        intent.putExtra("filePath", filePath);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String filePath = getIntent().getStringExtra("filePath");
        // An empty or missing path is handled the same way as a path whose file is not there.
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.exists()) {
            ToastUtils.showToast(this, R.string.office_file_not_found);
            finish();
            return;
        }
        String type = FileUtils.getMimeType(filePath);
        // The authority must match the FileProvider declared for this package, and the file must
        // lie under one of its configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(uri, TextUtils.isEmpty(type) ? "*/*" : type);
        // Lets the chosen app read the content URI without having file access of its own.
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(view, getString(R.string.office_open_with)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(this, R.string.office_no_app);
        }
        // Finishes whether or not an app was found, so this screen never stays on top.
        finish();
    }
}
