/*
 * Lists the regular files found directly in the app's download folder and then in its file folder,
 * as a multiple-choice list. The files list and the list rows share the same order, so confirm()
 * maps each checked row position straight back to its File. The picked absolute paths return as a
 * String array.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.component.util.FileUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.sscy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks files of this device (the app's download and file folders) to upload; the paths go back
 * under "paths". count is the most that may be picked, 0 for no limit.
 */
public class DiskUploadSelectActivity extends SwipeBackActivity {

    /**
     * Index i here is row i of the list view; both are filled once in onCreate and never
     * reordered.
     */
    private final List<File> files = new ArrayList<>();
    private int maxCount;
    private ListView listView;

    public static void startForResult(Activity activity, int count, int requestCode) {
        Intent intent = new Intent(activity, DiskUploadSelectActivity.class);
        intent.putExtra("count", count);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_upload_select);
        // A missing extra gives 0, which confirm() treats as no limit.
        maxCount = getIntent().getIntExtra("count", 0);
        collect(new File(FileUtils.getDownloadDir(this)));
        collect(new File(FileUtils.getFileDir(this)));
        List<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getName());
        }
        listView = findViewById(R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setEmptyView(findViewById(R.id.empty_tv));
        findViewById(R.id.confirm).setOnClickListener(v -> confirm());
    }

    private void collect(File dir) {
        // listFiles gives null for a folder that is missing or unreadable; that folder then adds
        // nothing.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Sorts by path name, so each folder's files appear in name order, with the download
        // folder's files first.
        Arrays.sort(children);
        for (File f : children) {
            // Skips subfolders (with no recursion), empty files and names ending in ".yb".
            if (f.isFile() && f.length() > 0 && !f.getName().endsWith(".yb")) {
                files.add(f);
            }
        }
    }

    private void confirm() {
        ArrayList<String> paths = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            // Positions never checked read as false.
            if (checked.get(i)) {
                paths.add(files.get(i).getAbsolutePath());
            }
        }
        if (paths.isEmpty()) {
            toast(R.string.disk_select_none);
            return;
        }
        // With count 9, ten checked files are refused with a toast and the screen stays open, so
        // the user can uncheck some.
        if (maxCount > 0 && paths.size() > maxCount) {
            toast(getString(R.string.disk_select_too_many, maxCount));
            return;
        }
        Intent data = new Intent();
        data.putExtra("paths", paths.toArray(new String[0]));
        setResult(RESULT_OK, data);
        finish();
    }
}
