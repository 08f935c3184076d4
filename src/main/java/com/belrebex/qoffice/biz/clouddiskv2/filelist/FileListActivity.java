/*
 * Shows the contents of one cloud-disk folder and hands each file action to a data-source call or
 * to another screen. load() and search() both fill the shared files list through show(). Tapping a
 * row opens a folder (as a new FileListActivity) or a file, and the row's action menu offers
 * share, rename, move or delete. onActivityResult decides what to do when a launched screen
 * returns RESULT_OK: start uploads, delete the file a reader asked to delete, or reload.
 */
package com.belrebex.qoffice.biz.clouddiskv2.filelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.clouddiskv2.CreateOrRenameActivity;
import com.belrebex.qoffice.biz.clouddiskv2.DiskFileManager;
import com.belrebex.qoffice.biz.clouddiskv2.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddiskv2.repository.CloudDiskDataSource;
import com.belrebex.qoffice.biz.clouddiskv2.repository.CloudDiskRepository2;
import com.belrebex.qoffice.biz.clouddiskv2.select.DiskSelectDirOrFileActivity;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One folder of a cloud-disk space: open folders and files, upload local files, create a folder,
 * search the space, and per file share, rename, move or delete.
 */
public class FileListActivity extends SwipeBackActivity {

    /**
     * Request codes for the upload picker and the file reader. Results for 997 and 998 from
     * CreateOrRenameActivity fall through to a reload.
     */
    private static final int REQ_UPLOAD = 201;
    private static final int REQ_OPEN = 202;

    private final CloudDiskDataSource dataSource = new CloudDiskRepository2();
    /**
     * The same list object is held by the adapter, so show() changes it in place rather than
     * replacing it.
     */
    private final List<DiskFileInfoVo> files = new ArrayList<>();
    private FileRowsAdapter adapter;
    private TextView emptyTv;
    private long orgId;
    private long dirId;
    private long shareId;
    private int shareType;

    public static void start(Context context, String title, long orgId, long dirId, long shareId, int optType, int shareType) {
        Intent intent = new Intent(context, FileListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("orgId", orgId);
        intent.putExtra("dirId", dirId);
        intent.putExtra("shareId", shareId);
        intent.putExtra("optType", optType);
        intent.putExtra("shareType", shareType);
        context.startActivity(intent);
    }

    /** Opens a cloud-disk file: the reader when it is on this device, else its download page. */
    public static void openFile(Activity activity, DiskFileInfoVo file) {
        // Uses REQ_OPEN, so the reader's "del_fileid" result is acted on only when the calling
        // activity is a FileListActivity.
        DownloadFileActivity.startForResult(activity, file, REQ_OPEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_file_list);
        initBack();
        orgId = getIntent().getLongExtra("orgId", 0);
        dirId = getIntent().getLongExtra("dirId", 0);
        shareId = getIntent().getLongExtra("shareId", 0);
        // A missing shareType extra defaults to 1.
        shareType = getIntent().getIntExtra("shareType", 1);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title_tv)).setText(TextUtils.isEmpty(title) ? getString(R.string.disk_my_disk) : title);
        emptyTv = findViewById(R.id.empty_tv);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileRowsAdapter(this, files, this::open, this::showActions);
        list.setAdapter(adapter);
        // Allows at most 9 local files per upload pick.
        findViewById(R.id.upload_tv).setOnClickListener(v -> DiskUploadSelectActivity.startForResult(this, 9, REQ_UPLOAD));
        findViewById(R.id.create_dir_tv).setOnClickListener(v ->
                CreateOrRenameActivity.start(this, orgId, shareType, shareId, dirId, false));
        EditText searchEt = findViewById(R.id.search_et);
        findViewById(R.id.search_tv).setOnClickListener(v -> search(searchEt.getText().toString().trim()));
        load();
    }

    private void load() {
        // The last argument 0 is passed to listFiles unchanged.
        mCompositeSubscription.add(dataSource.listFiles(orgId, shareType, shareId, dirId, 0)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::show, this::showError));
    }

    private void show(List<DiskFileInfoVo> items) {
        // Replaces the whole list, so search results and folder contents never mix; an empty
        // result shows the empty text.
        files.clear();
        files.addAll(items);
        adapter.notifyDataSetChanged();
        emptyTv.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void search(String key) {
        // An empty search reloads the folder instead of searching.
        if (TextUtils.isEmpty(key)) {
            load();
            return;
        }
        mCompositeSubscription.add(dataSource.searchFilesInShare(orgId, shareId, shareType, key)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::show, this::showError));
    }

    private void open(DiskFileInfoVo file) {
        if (file.isDir) {
            // Opens the subfolder as another instance of this screen in the same space, passing
            // optType 0.
            start(this, file.name, orgId, file.fileId, shareId, 0, shareType);
        } else if (file.status == DiskFileState.FINISHED.value() || TextUtils.isEmpty(file.uploadUrl)) {
            openFile(this, file);
        }
    }

    private void showActions(DiskFileInfoVo file) {
        final List<String> items = new ArrayList<>();
        // Folders get no share item, so the menu items sit at different positions for files and
        // folders.
        if (!file.isDir) {
            items.add(getString(R.string.disk_share));
        }
        items.add(getString(R.string.disk_re_name));
        items.add(getString(R.string.disk_move));
        items.add(getString(R.string.disk_del));
        ListDialog dialog = new ListDialog(this, items);
        dialog.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            String item = items.get(position);
            // Matches on the tapped label instead of its position, because the positions shift
            // when share is absent: for a folder, rename is position 0.
            if (item.equals(getString(R.string.disk_share))) {
                share(file);
            } else if (item.equals(getString(R.string.disk_re_name))) {
                CreateOrRenameActivity.startRename(this, orgId, shareType, shareId, file.fileId, file.isDir, file.name, false);
            } else if (item.equals(getString(R.string.disk_move))) {
                ArrayList<DiskFileInfoVo> selected = new ArrayList<>();
                selected.add(file);
                // The move picker starts from this folder, with the one file as the selection.
                DiskSelectDirOrFileActivity.startMoveSelect(this, orgId, shareType, shareId, dirId, selected);
            } else if (item.equals(getString(R.string.disk_del))) {
                DialogUtils.showConfirm(this, getString(R.string.disk_delete_confirm, file.name), () -> delete(file));
            }
        });
        dialog.show();
    }

    /** Gets the file's share code; the link to it is what a colleague opens. */
    private void share(DiskFileInfoVo file) {
        mCompositeSubscription.add(dataSource.getFileLink(orgId, shareType, shareId, file.fileId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(code -> {
                    // Stores the code on the row's item in this list, then shows it in a dialog
                    // that does nothing on confirm.
                    file.checkCode = code;
                    DialogUtils.showConfirm(this, getString(R.string.disk_share_code, file.name, code), () -> { });
                }, this::showError));
    }

    private void delete(DiskFileInfoVo file) {
        mCompositeSubscription.add(dataSource.deleteFilesInfo(orgId, shareType, shareId, dirId, Collections.singletonList(file))
                .compose(RxSchedulers.completableIoToMain())
                .subscribe(() -> {
                    ToastUtils.showToast(this, R.string.delete_success);
                    // Reloads the folder so the removed row goes away.
                    load();
                }, this::showError));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens change nothing, including a rename left unchanged in
        // CreateOrRenameActivity.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQ_UPLOAD && data != null) {
            String[] paths = data.getStringArrayExtra("paths");
            if (paths != null && paths.length > 0) {
                mCompositeSubscription.add(dataSource.uploadLocalFiles(orgId, shareType, shareId, dirId, paths)
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(uploads -> {
                            // The uploads returned by the data source are passed to
                            // DiskFileManager to transfer. The list reloads at once, before those
                            // transfers finish.
                            DiskFileManager.getInstance().startUploadTasks(uploads);
                            load();
                        }, this::showError));
            }
        } else if (requestCode == REQ_OPEN && data != null && data.hasExtra("del_fileid")) {
            long fileId = data.getLongExtra("del_fileid", 0);
            // Deletes every row whose fileId matches, looping over a copy of the list.
            for (DiskFileInfoVo f : new ArrayList<>(files)) {
                if (f.fileId == fileId) {
                    delete(f);
                }
            }
        } else {
            // Any other OK result reloads the folder: a create, rename or move, a REQ_OPEN result
            // without "del_fileid", and a REQ_UPLOAD result with no data.
            load();
        }
    }

    private void showError(Throwable e) {
        // Shows the error's message as a toast; the list keeps its current rows.
        ErrorHandler.handleFileError(e, (code, msg) -> toast(msg));
    }
}
