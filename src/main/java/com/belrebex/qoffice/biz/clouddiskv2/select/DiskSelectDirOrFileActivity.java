/*
 * Lets the user browse cloud-disk directories and pick a target: a destination for moving files, a
 * file to share, a file with a local copy, or a directory to save into. Each opened subdirectory
 * starts another instance of this activity, and results are passed back up that chain with request
 * code 101 until the original caller receives them. DiskSelectPresenter loads each directory and
 * runs moves and share preparation, then calls back through SelectDirOrFileView.
 * SelectDirOrFileAdapter reports taps through onFileSelected, and the selectType extra decides
 * what a tap does.
 */
package com.belrebex.qoffice.biz.clouddiskv2.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.eventbus.EventCloudDisk;
import com.belrebex.core.widget.TitleTopBar;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.clouddiskv2.CreateOrRenameActivity;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DiskSelectDirOrFileActivity extends SwipeBackActivity<DiskSelectPresenter> implements SelectDirOrFileAdapter.FileSelectListener, SelectDirOrFileView {
    @BindView(R.id.title_bar)
    TitleTopBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.belrebex.base.R.id.emptyview)
    StandardEmptyView emptyview;
    @BindView(R.id.create_dir_tv)
    TextView createDirTv;
    @BindView(R.id.move_tv)
    TextView moveTv;
    @BindView(R.id.bottom_menu_layout)
    LinearLayout bottomMenuLayout;
    private SelectDirOrFileAdapter adapter;
    /**
     * The adapter is built over this same list instance, so showFiles and addFileToTop change its
     * contents in place and never reassign the field.
     */
    private List<DiskFileInfoVo> files = new ArrayList<>();

    private String dirName;
    /**
     * Set by the start methods: 2 move, 3 share target, 4 directory, 5 file. It falls back to 1
     * when the extra is missing, and that case ends in the generic branch of onFileSelected.
     */
    private int selectType;
    long orgId;
    private int shareType;
    long shareId;
    long dirId;
    /**
     * Directory the moved files come from. Every nested level carries it unchanged, so the move
     * button always compares the current dirId against the original source.
     */
    long srcDirId;
    /**
     * Filled only on the move path; getSerializableExtra returns null when the extra is absent.
     */
    private ArrayList<DiskFileInfoVo> selectedFiles = new ArrayList<>();

    private DiskSelectPresenter presenter;

    /**
     * 移动,复制选择目录
     *
     * @param fileList  移动或者复制的文件
     */
    public static void startMoveSelect(Activity context, long orgId, int shareType, long shareId, long dirId, ArrayList<DiskFileInfoVo> fileList) {
        // No dirId extra is put here, so browsing starts at dirId 0. The caller's dirId is stored
        // as srcDirId instead, and the result comes back with request code 113.
        Intent intent = new Intent(context, DiskSelectDirOrFileActivity.class);
        intent.putExtra("selectType", 2);
        intent.putExtra("orgId", orgId);
        intent.putExtra("shareType", shareType);
        intent.putExtra("shareId", shareId);
        intent.putExtra("srcDirId", dirId);
        intent.putExtra("diskFileInfoVos", fileList);
        context.startActivityForResult(intent, 113);
    }

    /**
     * 分享选择目标文件
     */
    public static void startSelectShareTarget(Activity context, int code) {
        // Only selectType and shareType 1 are passed, so orgId, shareId and dirId all read as 0 in
        // onCreate.
        Intent intent = new Intent(context, DiskSelectDirOrFileActivity.class);
        intent.putExtra("selectType", 3);
        intent.putExtra("shareType", 1);
        context.startActivityForResult(intent, code);
    }

    /**
     * 选择文件
     */
    public static void startSelectFile(Activity context, int code) {
        Intent intent = new Intent(context, DiskSelectDirOrFileActivity.class);
        intent.putExtra("selectType", 5);
        intent.putExtra("shareType", 1);
        context.startActivityForResult(intent, code);
    }

    /**
     * 选择目录
     */
    public static void startSelectDir(Activity context, int code) {
        Intent intent = new Intent(context, DiskSelectDirOrFileActivity.class);
        intent.putExtra("selectType", 4);
        intent.putExtra("shareType", 1);
        context.startActivityForResult(intent, code);
    }

    /**
     * 在fragment中选择目录
     */
    public static void startSelectDirForFragment(Fragment fragment, int code) {
        // Starts from the fragment so that the result goes to the fragment's onActivityResult and
        // not its host activity's.
        Intent intent = new Intent(fragment.getActivity(), DiskSelectDirOrFileActivity.class);
        intent.putExtra("selectType", 4);
        intent.putExtra("shareType", 1);
        fragment.startActivityForResult(intent, code);
    }

    /**
     * Opening directories root, then A, then B stacks three instances. A pick made in B finishes
     * B, and the 101 branch of onActivityResult in A and then in root forwards it upward.
     */
    private void startSubDirSelect(Activity context, String name, int selectType, long orgId, int shareType, long shareId, long dirId, long srcDirId, ArrayList<DiskFileInfoVo> fileList) {
        Intent intent = new Intent(context, DiskSelectDirOrFileActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("selectType", selectType);
        intent.putExtra("orgId", orgId);
        intent.putExtra("shareType", shareType);
        intent.putExtra("shareId", shareId);
        intent.putExtra("dirId", dirId);
        intent.putExtra("srcDirId", srcDirId);
        intent.putExtra("diskFileInfoVos", fileList);
        context.startActivityForResult(intent, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_select_dir_or_file);
        initBack();
        ButterKnife.bind(this);
        // Assigned to both the base-class field and a field of the concrete type, so presenter
        // methods can be called without a cast.
        mPresenter = presenter = new DiskSelectPresenter(this);

        selectType = getIntent().getIntExtra("selectType", 1);
        orgId = getIntent().getLongExtra("orgId", 0);
        shareType = getIntent().getIntExtra("shareType", 0);
        shareId = getIntent().getLongExtra("shareId", 0);
        dirId = getIntent().getLongExtra("dirId", 0);
        srcDirId = getIntent().getLongExtra("srcDirId", 0);
        selectedFiles = (ArrayList<DiskFileInfoVo>) getIntent().getSerializableExtra("diskFileInfoVos");
        dirName = getIntent().getStringExtra("name");
        // Only nested levels receive a name. Top-level launches look the title up in the local
        // database from the ids.
        if (TextUtils.isEmpty(dirName)) {
            dirName = DbManager.getInstance().getCloudDiskManager().getDirName(this, orgId, shareType, shareId, dirId);
        }
        titleBar.setTitle(dirName);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectDirOrFileAdapter(this, this, files);
        recyclerView.setAdapter(adapter);
        // Modes 2 and 4 finish from the bottom button. The adapter's select mode leaves only
        // directories tappable there, so no file can be returned in these modes.
        if (selectType == 2 || selectType == 4) {
            bottomMenuLayout.setVisibility(View.VISIBLE);
            if (selectType == 2) {
                moveTv.setText(R.string.disk_move_here);
                moveTv.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // The listener reads dirId and srcDirId at click time. Moving into the
                        // folder the files already sit in is refused with a toast, and no request
                        // is made.
                        if (dirId == srcDirId) {
                            toast(R.string.disk_move_error_have_file);
                        } else {
                            presenter.moveFiles(orgId, shareType, shareId, dirId, srcDirId, selectedFiles);
                        }
                    }
                });
            } else {
                moveTv.setText(R.string.disk_save_here);
                moveTv.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // Returns the directory currently shown and not a tapped item: fileId
                        // holds this level's dirId.
                        Intent intent = new Intent();
                        DiskFileInfoVo file = new DiskFileInfoVo();
                        file.orgId = orgId;
                        file.fileId = dirId;
                        file.shareId = shareId;
                        file.shareType = shareType;
                        intent.putExtra("diskFileInfoVo", file);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
            adapter.setSelectMode(true);
        } else {
            adapter.setSelectMode(false);
            bottomMenuLayout.setVisibility(View.GONE);
        }
        presenter.loadDirContent(orgId, shareType, shareId, dirId);
    }

    @Override
    public void onFileSelected(DiskFileInfoVo file) {
        // A directory always opens a deeper level, whatever the mode.
        if (file.isDir) {
            startSubDirSelect(this, file.name, selectType, orgId, shareType, shareId, file.fileId, srcDirId, selectedFiles);
        } else if (selectType == 3) {
            // The result arrives later in onFileChosenForSave, after the presenter has fetched the
            // check code.
            presenter.prepareFileForSave(file);
        } else if (selectType == 5) {
            // A file without a local save path cannot be picked in mode 5; the user gets a toast
            // and stays on this screen.
            if (TextUtils.isEmpty(file.getFileSavePath())) {
                toast(com.belrebex.base.R.string.select_disk_file);
            } else {
                Intent intent = new Intent();
                intent.putExtra("diskFileInfoVo", file);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // Any other mode returns the tapped file as it is.
            Intent intent = new Intent();
            intent.putExtra("diskFileInfoVo", file);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not OK, such as backing out of a child level, is ignored, so the user
        // stays on this level.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                Intent intent = new Intent();
                // Only the extras the child actually set are copied: diskFileInfoVo for files or
                // directories, info plus its file name as content for a share target, and
                // diskFileInfoVos.
                if (data != null && data.hasExtra("diskFileInfoVo")) {
                    intent.putExtra("diskFileInfoVo", (DiskFileInfoVo) data.getSerializableExtra("diskFileInfoVo"));
                }
                //如果返回的是文件需要使用diskVo作为参数
                if (data != null && data.hasExtra("info")) {
                    DiskVo diskVo = data.getParcelableExtra("info");
                    intent.putExtra("content", diskVo.getFileName());
                    intent.putExtra("info", diskVo);
                }
                if (data != null && data.hasExtra("diskFileInfoVos")) {
                    intent.putExtra("diskFileInfoVos", (ArrayList<DiskFileInfoVo>) data.getSerializableExtra("diskFileInfoVos"));
                }
                // Finishes with OK even when nothing was copied; a finished move returns no data,
                // and this still unwinds every level.
                setResult(RESULT_OK, intent);
                finish();
            } else if (requestCode == 997) {
                // A result with request code 997 carries a new DiskFileInfoVo, which is shown
                // first in the list without a reload.
                DiskFileInfoVo fileInfo = (DiskFileInfoVo) data.getSerializableExtra("diskFileInfoVo");
                addFileToTop(fileInfo);
            }
        }
    }

    @OnClick({R.id.create_dir_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_dir_tv:
                // Opens CreateOrRenameActivity for the current directory.
                CreateOrRenameActivity.start(this, orgId, shareType, shareId, dirId, false);
                break;
        }
    }

    @Override
    public void showFiles(List<DiskFileInfoVo> files) {
        // Replaces every row, so a later emission from the presenter overwrites an earlier one
        // instead of appending to it.
        this.files.clear();
        this.files.addAll(files);
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void updateEmptyState() {
        // Called after each change to the list so the empty view matches its current size.
        if (CollectionUtils.isEmpty(files)) {
            emptyview.setVisibility(View.VISIBLE);
        } else {
            emptyview.setVisibility(View.GONE);
        }
    }

    public void addFileToTop(DiskFileInfoVo diskFileInfoVo) {
        this.files.add(0, diskFileInfoVo);
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void onMoveSuccess() {
        toast(com.belrebex.base.R.string.disk_move_success);
        // Posts EventCloudDisk(1) on the default EventBus before finishing. The OK result then
        // unwinds the parent levels through their 101 branch.
        EventBus.getDefault().post(new EventCloudDisk(1));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError(String message) {
        toast(message);
    }

    @Override
    public void onFileChosenForSave(DiskFileInfoVo file) {
        Intent intent = new Intent();
        // Packs the file into a DiskVo with the checkCode the presenter fetched, the local save
        // path and the current user's id. It is returned as info, with the file name as content,
        // the same keys the 101 branch forwards.
        DiskVo diskVo = new DiskVo();
        diskVo.setFileSize(file.getTotal());
        diskVo.setFileId(String.valueOf(file.getFileId()));
        diskVo.setOrgId(String.valueOf(file.orgId));
        diskVo.setUserId(AccountManager.getInstance().getUserId());
        diskVo.setCode(file.checkCode);
        diskVo.setMd5(file.md5);
        diskVo.setFilePath(file.getFileSavePath());
        diskVo.setFileName(file.name);

        intent.putExtra("content", file.getName());
        intent.putExtra("info", diskVo);
        setResult(RESULT_OK, intent);
        finish();
    }
}
