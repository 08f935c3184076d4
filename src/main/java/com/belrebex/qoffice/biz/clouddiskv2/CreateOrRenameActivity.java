/*
 * Lets the user type a name and, for one of three cases, sends a data-source request: creating a
 * folder, creating or renaming a share group, or renaming a file or folder. The two start methods
 * set up the case through extras and request codes 997 and 998. onCreate reads these extras back
 * into fields, and save() checks the name, chooses the request and returns what it emits as the
 * activity result.
 */
package com.belrebex.qoffice.biz.clouddiskv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.TitleTopBar;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.clouddiskv2.repository.CloudDiskDataSource;
import com.belrebex.qoffice.biz.clouddiskv2.repository.CloudDiskRepository2;
import com.belrebex.sscy.R;

import java.io.Serializable;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Names a new folder (result 997) or a new share group, or renames a file, folder or share group
 * (result 998). The result carries the saved item under "diskFileInfoVo" (a share group under
 * "spaceVo").
 */
public class CreateOrRenameActivity extends SwipeBackActivity {

    /** Characters the disk does not take in a name. */
    static final String ILLEGAL_CHARS = "\\/:*?\"<>|";

    /**
     * The following fields are copied from the launching intent once in onCreate and are not
     * changed afterwards.
     */
    private long orgId;
    private int shareType;
    private long shareId;
    private long fileId;
    private boolean isDir;
    private boolean isShareGroup;
    private boolean rename;
    /**
     * The name shown when the screen opens; a rename to the same name sends no request.
     */
    private String oldName;
    private EditText nameEt;
    private CloudDiskDataSource dataSource = new CloudDiskRepository2();

    /** New folder in dirId, or (isShareGroup) a new share group of the org. */
    public static void start(Activity activity, long orgId, int shareType, long shareId, long dirId, boolean isShareGroup) {
        // The target folder goes in the "fileId" extra, so in this case fileId holds the parent
        // folder id. rename stays false.
        Intent intent = new Intent(activity, CreateOrRenameActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("shareType", shareType);
        intent.putExtra("shareId", shareId);
        intent.putExtra("fileId", dirId);
        intent.putExtra("isShareGroup", isShareGroup);
        activity.startActivityForResult(intent, 997);
    }

    /** Renames file or folder fileId, or (isShareGroup) share group shareId. */
    public static void startRename(Activity activity, long orgId, int shareType, long shareId, long fileId,
                                   boolean isDir, String name, boolean isShareGroup) {
        Intent intent = new Intent(activity, CreateOrRenameActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("shareType", shareType);
        intent.putExtra("shareId", shareId);
        intent.putExtra("fileId", fileId);
        intent.putExtra("isDir", isDir);
        intent.putExtra("name", name);
        intent.putExtra("isShareGroup", isShareGroup);
        intent.putExtra("rename", true);
        activity.startActivityForResult(intent, 998);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_create_or_rename);
        Intent intent = getIntent();
        orgId = intent.getLongExtra("orgId", 0);
        shareType = intent.getIntExtra("shareType", 0);
        shareId = intent.getLongExtra("shareId", 0);
        fileId = intent.getLongExtra("fileId", 0);
        isDir = intent.getBooleanExtra("isDir", false);
        isShareGroup = intent.getBooleanExtra("isShareGroup", false);
        rename = intent.getBooleanExtra("rename", false);
        oldName = intent.getStringExtra("name");

        TitleTopBar titleBar = findViewById(R.id.title_bar);
        if (rename) {
            titleBar.setTitle(getString(R.string.disk_re_name));
        } else {
            titleBar.setTitle(getString(isShareGroup ? R.string.disk_create_share_group : R.string.disk_create_dir));
        }
        nameEt = findViewById(R.id.name_et);
        // Prefills the old name and puts the cursor at its end; a create has no name, so the field
        // starts blank.
        if (!TextUtils.isEmpty(oldName)) {
            nameEt.setText(oldName);
            nameEt.setSelection(oldName.length());
        }
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    /** null when the name can be used, else the message that says why not. */
    static Integer checkName(String name) {
        // Example: "   " returns the empty-name message and "a/b" returns the illegal-name
        // message. A name that is null, empty or made only of whitespace counts as empty.
        if (TextUtils.isEmpty(name) || name.trim().isEmpty()) {
            return R.string.disk_name_empty;
        }
        for (char c : name.toCharArray()) {
            // The first character that appears in ILLEGAL_CHARS rejects the name.
            if (ILLEGAL_CHARS.indexOf(c) >= 0) {
                return R.string.disk_name_illegal;
            }
        }
        return null;
    }

    private void save() {
        // Trims before checking, so surrounding spaces are neither rejected nor saved.
        String name = nameEt.getText().toString().trim();
        Integer error = checkName(name);
        if (error != null) {
            toast(error);
            return;
        }
        if (rename && name.equals(oldName)) {
            // Finishes without setting a result, so the caller sees RESULT_CANCELED and does
            // nothing with it.
            finish();
            return;
        }
        Observable<Serializable> request;
        final String key;
        if (isShareGroup) {
            // Its first argument is true when creating a share group and false when renaming one.
            request = dataSource.getSpaceUsage(!rename, orgId, shareId, name).map(v -> (Serializable) v);
            key = "spaceVo";
        } else if (rename) {
            request = dataSource.loadFileDetail(isDir, orgId, shareType, shareId, fileId, name).map(v -> (Serializable) v);
            key = "diskFileInfoVo";
        } else {
            request = dataSource.getFileInfo(orgId, shareType, shareId, fileId, name).map(v -> (Serializable) v);
            key = "diskFileInfoVo";
        }
        showProgressDialog();
        // Each branch is mapped to Serializable so one subscriber can put any result under its
        // key. lastElement keeps only the final emitted item. The disposable joins the activity's
        // subscription set.
        Disposable d = request.compose(RxSchedulers.<Serializable>ioToMain()).lastElement().subscribe(item -> {
            hideProgressDialog();
            Intent data = new Intent();
            data.putExtra(key, item);
            setResult(RESULT_OK, data);
            finish();
        }, e -> {
            hideProgressDialog();
            // On failure the dialog closes, the error's message is toasted and the screen stays
            // open so the name can be edited and saved again.
            ErrorHandler.handleFileError(e, (code, msg) -> toast(msg));
        });
        mCompositeSubscription.add(d);
    }
}
