/*
 * Shows a downloaded local file inside the host activity and offers actions on it: printing,
 * forwarding to a chat, opening in another app, mailing, saving to the cloud disk, and, for disk
 * files the user may edit, delete, rename and move. One of three factory methods supplies the
 * arguments. onCreate reads them into filePath, fileName and fileSize, taking name and size from a
 * DiskVo, else from a DiskFileInfoVo, else from plain values. onCreateView binds the views and, if
 * the file exists, initViews picks a child reader fragment by extension and decides which action
 * buttons appear. Whether container_view ends up hidden, as it does for images, then decides the
 * top-bar buttons and the contents of the more menu.
 */
package com.belrebex.qoffice.biz.clouddiskv2.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.base.R;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.TitleTopBar;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.setup.LoginForMailActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.clouddisk.ChoiceopenFileAppActivity;
import com.belrebex.qoffice.biz.clouddiskv2.CreateOrRenameActivity;
import com.belrebex.qoffice.biz.clouddiskv2.DiskFileManager;
import com.belrebex.qoffice.biz.clouddiskv2.DiskFileUtils;
import com.belrebex.qoffice.biz.clouddiskv2.FileTypeIcons;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.repository.CloudDiskRepository2;
import com.belrebex.qoffice.biz.clouddiskv2.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.office.FileReaderFragment;
import com.belrebex.qoffice.biz.office.ImageReadFragment;
import com.belrebex.qoffice.biz.office.OfficeReaderFragment;
import com.belrebex.qoffice.biz.office.PdfReaderFragment;
import com.belrebex.qoffice.biz.office.VideoReadFragment;
import com.belrebex.qoffice.biz.office.util.OfficeFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReaderFragment extends MBaseFragment implements AppBaseActivity.BackPressListener {
    @BindView(R.id.ll_container)
    View container_view;
    @BindView(com.belrebex.sscy.R.id.title_layout)
    TitleTopBar mTxtTitle;

    @BindView(com.belrebex.sscy.R.id.more_tv)
    View moreTv;
    @BindView(com.belrebex.sscy.R.id.ll_send_im)
    LinearLayout mLlSendIm;
    @BindView(com.belrebex.sscy.R.id.ll_other_app_open)
    LinearLayout mLlOtherAppOpen;
    @BindView(com.belrebex.sscy.R.id.ll_send_email)
    LinearLayout mLlSendEmail;
    @BindView(com.belrebex.sscy.R.id.ll_save_cloud)
    LinearLayout mLlSaveCloud;
    @BindView(com.belrebex.sscy.R.id.print_tv)
    TextView printTv;
    private Unbinder unbinder;
    private String fileUrl;
    private String filePath;
    private String fileName;
    private long fileSize;
    private DiskFileInfoVo fileInfoVo;
    private DiskVo diskVo;
    private ListDialog actionDialog;

    /**
     * Builds the fragment for a file known by its local path, plus an optional remote url, a
     * display name and a size. A size of zero or less is replaced by the file's length in
     * onCreate.
     */
    public static ReaderFragment newInstance(String fileUrl, String filePath, String fileName, long fileSize) {
        ReaderFragment fragment = new ReaderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fileUrl", fileUrl);
        bundle.putString("filePath", filePath);
        bundle.putString("fileName", fileName);
        bundle.putLong("fileSize", fileSize);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The first argument is stored under filePath, so it must be the local path that onCreate
     * checks on disk; the name and size come from diskVo instead.
     */
    public static ReaderFragment newInstance(String fileUrl, DiskVo diskVo) {
        ReaderFragment fragment = new ReaderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", fileUrl);
        bundle.putParcelable("diskVo", diskVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used for files that belong to the cloud disk. When this model is present, save-to-cloud is
     * hidden and the role-checked edit items can appear in the more menu.
     */
    public static ReaderFragment newInstance(String filePath, DiskFileInfoVo diskFileInfoVo) {
        ReaderFragment fragment = new ReaderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putSerializable("diskFileInfoVo", diskFileInfoVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Updates the title and whichever model was supplied, so a later forward or rename uses the
     * new name. mTxtTitle must already be bound, so call this only after onCreateView.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
        mTxtTitle.setTitle(this.fileName);

        if (diskVo != null) {
            diskVo.setFileName(fileName);
        } else if (fileInfoVo != null) {
            fileInfoVo.name = fileName;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments nothing is read, filePath stays null, and onCreateView skips
        // initViews.
        if (getArguments() != null) {
            filePath = getArguments().getString("filePath");
            // An empty path or a file missing from disk closes the host activity, because there
            // would be nothing to show.
            if (TextUtils.isEmpty(filePath)) {
                getActivity().finish();
                return;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                getActivity().finish();
                return;
            }
            if (getArguments().getSerializable("diskFileInfoVo") != null) {
                fileInfoVo = (DiskFileInfoVo) getArguments().getSerializable("diskFileInfoVo");
            }
            diskVo = getArguments().getParcelable("diskVo");
            if (diskVo != null) {
                fileName = diskVo.getFileName();
                fileSize = diskVo.getFileSize();
            } else if (fileInfoVo != null) {
                fileName = fileInfoVo.getName();
                fileSize = fileInfoVo.total;
            } else {
                fileUrl = getArguments().getString("fileUrl");
                fileName = getArguments().getString("fileName");
                fileSize = getArguments().getLong("fileSize");
            }
            // Fallback to the real file size. For example, a DiskVo with size 0 and a 2048-byte
            // file on disk give a fileSize of 2048.
            if (fileSize <= 0) {
                fileSize = file.length();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(com.belrebex.sscy.R.layout.fragment_reader, container, false);
        unbinder = ButterKnife.bind(this, v);
        // The existence check is repeated because onCreate only finishes the activity and the view
        // is still created; initViews must not run for a missing file.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            initViews();
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initViews() {
        // This must run first, because it sets container_view's visibility, and the button choices
        // below read that visibility.
        initContentFragment();
        mTxtTitle.setTitle(fileName);
        AppCacheManager appCacheManager = new AppCacheManager();
        // Save-to-cloud is offered only for files that are not already disk files, and only when
        // the app cache holds app id "1". Mail needs app id "16".
        if (fileInfoVo != null || !appCacheManager.hasAppId("1")) {
            mLlSaveCloud.setVisibility(View.GONE);
        }
        if (!appCacheManager.hasAppId("16")) {
            mLlSendEmail.setVisibility(View.GONE);
        }
        // If container_view is hidden (image files) or the disk file is cached, the print button
        // gives way to the more menu. Otherwise the more button is hidden and print shows only if
        // the file can be printed.
        if (container_view.getVisibility() == View.GONE || (fileInfoVo != null && DiskFileUtils.isCachedFile(fileInfoVo.orgId, fileInfoVo.shareType, fileInfoVo.shareId))) {
            printTv.setVisibility(View.GONE);
            moreTv.setVisibility(View.VISIBLE);
        } else {
            moreTv.setVisibility(View.GONE);
            if (OfficeFileUtils.canPrint(filePath)) {
                printTv.setVisibility(View.VISIBLE);
            } else {
                printTv.setVisibility(View.GONE);
            }
        }
    }

    private void initContentFragment() {
        // Reset to visible first; only the image branch hides it.
        container_view.setVisibility(View.VISIBLE);

        FileReaderFragment fileReaderFragment = null;
        // The extension is taken from fileName, not filePath, so the display name decides which
        // reader is used.
        String extension = DiskFileUtils.getExtension(fileName);
        if (FileTypeIcons.pdfExtensions.contains(extension)) {
            fileReaderFragment = PdfReaderFragment.newInstance(filePath);
        } else if (FileTypeIcons.textExtensions.contains(extension)
                || FileTypeIcons.pptExtensions.contains(extension)
                || FileTypeIcons.wordExtensions.contains(extension)
                || FileTypeIcons.excelExtensions.contains(extension)) {
            fileReaderFragment = OfficeReaderFragment.newInstance(filePath);
        } else if (FileTypeIcons.imageExtensions.contains(extension)) {
            // Images hide container_view. initViews and showMoreMenu read that to move the send,
            // mail and save actions into the more menu.
            fileReaderFragment = ImageReadFragment.newInstance(filePath);
            container_view.setVisibility(View.GONE);
        } else if (FileTypeIcons.videoExtensions.contains(extension)) {
            fileReaderFragment = VideoReadFragment.newInstance(filePath);
        } else {
            // Unsupported types are handed off: a filePath ending in .apk goes to the installer,
            // and anything else goes to an app chooser. The host activity is then closed, and
            // fileReaderFragment stays null, so no transaction runs.
            if (filePath.endsWith(".apk")) {
                AppUtils.installApk(getActivity(), new File(filePath));
            } else {
                ChoiceopenFileAppActivity.start(getActivity(), filePath);
            }
            getActivity().finish();
        }
        if (fileReaderFragment != null) {
            // The child fragment manager ties the reader's lifecycle to this fragment, and replace
            // swaps out any reader already in fl_container.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(com.belrebex.sscy.R.id.fl_container, fileReaderFragment);
            transaction.commit();
        }
    }

    /**
     * One handler for the top bar and the action bar; ButterKnife.bind in onCreateView attaches it
     * to each listed id.
     */
    @OnClick({com.belrebex.sscy.R.id.back, com.belrebex.sscy.R.id.print_tv, com.belrebex.sscy.R.id.more_tv,
            com.belrebex.sscy.R.id.ll_send_im, com.belrebex.sscy.R.id.ll_other_app_open,
            com.belrebex.sscy.R.id.ll_send_email, com.belrebex.sscy.R.id.ll_save_cloud})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.belrebex.sscy.R.id.back:
                getActivity().onBackPressed();
                break;
            case com.belrebex.sscy.R.id.print_tv:
                printFile();
                break;
            case com.belrebex.sscy.R.id.ll_send_im:
                sendToIm();
                break;
            // Opens the same app chooser used for unsupported types, but here the activity stays
            // open.
            case com.belrebex.sscy.R.id.ll_other_app_open:
                ChoiceopenFileAppActivity.start(getActivity(), filePath);
                break;
            case com.belrebex.sscy.R.id.ll_send_email:
                sendByMail();
                break;
            case com.belrebex.sscy.R.id.ll_save_cloud:
                saveToDisk();
                break;
            case com.belrebex.sscy.R.id.more_tv:
                showMoreMenu();
                break;
            default:
                break;
        }
    }

    private void printFile() {
        OfficeFileUtils.print(getActivity(), filePath);
    }

    private void sendByMail() {
        // Uses the first configured mail account. With no account, the mail login screen opens
        // instead of the compose screen.
        List<Account> accountList = MailManager.getInstance().getAccounts();
        if (accountList != null && accountList.size() > 0) {
            Account account = accountList.get(0);
            MailWriteActivity.startWithAttachment(getActivity(), account, filePath, fileName);
        } else {
            LoginForMailActivity.startByAccountState(getActivity(), true, true);
        }
    }

    private void saveToDisk() {
        // Saving needs the cloud disk's first sync to have succeeded. The chosen directory comes
        // back under request code 114 in onActivityResult.
        if (PreferenceManager.getInstance().getBoolean("firstasyncsuccess")) {
            DiskSelectDirOrFileActivity.startSelectDir(getActivity(), 114);
        } else {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.disk_is_preparing));
        }
    }

    private void showMoreMenu() {
        boolean canEdit;
        // The host must be a DownloadFileActivity, or this cast throws. Edit actions need both the
        // activity's permission and, for a disk file, a role type from 1 to 4 in the local
        // database; any other value leaves canEdit false.
        if (((DownloadFileActivity) getActivity()).getCanEdit()) {
            canEdit = false;
            if (fileInfoVo != null) {
                int editRightType = DbManager.getInstance().getCloudDiskManager().getRoleType(fileInfoVo.orgId, fileInfoVo.shareType, fileInfoVo.shareId);
                if (editRightType == 1 || editRightType == 2 || editRightType == 3 || editRightType == 4) {
                    canEdit = true;
                }
            }
        } else {
            canEdit = false;
        }
        // Items are added in a fixed order: print, delete, send to chat, rename, move, mail, save
        // to disk, save picture. The click handler matches them by text, not by position, so two
        // items with the same text would both run the first matching branch.
        final List<String> items = new ArrayList<>();

        if (OfficeFileUtils.canPrint(filePath)) {
            items.add(getString(R.string.operation_print));
        }

        if (fileInfoVo != null) {
            if (canEdit) {
                items.add(getString(com.belrebex.sscy.R.string.disk_del));
            }
        }

        if (container_view.getVisibility() == View.GONE) {
            items.add(getString(com.belrebex.sscy.R.string.disk_menu_send_im));
        }

        if (fileInfoVo != null) {
            if (canEdit) {
                items.add(getString(com.belrebex.sscy.R.string.disk_re_name));
                items.add(getString(com.belrebex.sscy.R.string.disk_move));
            }
        }
        // These entries stand in for action-bar buttons hidden along with container_view. Save to
        // disk is offered only for files that are not disk files and have a path.
        if (container_view.getVisibility() == View.GONE) {
            items.add(getString(R.string.operation_send_mail));
            if (fileInfoVo == null && !TextUtils.isEmpty(filePath)) {
                items.add(getString(R.string.save_to_disk_a));
            }
            items.add(getString(R.string.operation_save_pic));
        }

        String[] action = items.toArray(new String[items.size()]);
        actionDialog = new ListDialog(getActivity(), fileName, action, (parent, view1, position, id) -> {
            if (items.get(position).equals(getString(R.string.operation_print))) {
                printFile();
            } else if (items.get(position).equals(getString(com.belrebex.sscy.R.string.disk_del))) {
                // Deletion is left to the caller: the file id is returned with RESULT_OK and the
                // activity closes.
                Intent intent = new Intent();
                intent.putExtra("del_fileid", fileInfoVo.fileId);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else if (items.get(position).equals(getString(com.belrebex.sscy.R.string.disk_re_name))) {
                CreateOrRenameActivity.startRename(getActivity(), fileInfoVo.orgId, fileInfoVo.shareType, fileInfoVo.shareId
                        , fileInfoVo.fileId, fileInfoVo.isDir, fileInfoVo.name, false);
            } else if (items.get(position).equals(getString(R.string.operation_send_mail))) {
                sendByMail();
            } else if (items.get(position).equals(getString(com.belrebex.sscy.R.string.disk_move))) {
                ArrayList<DiskFileInfoVo> selectfileInfoVos = new ArrayList<>();
                selectfileInfoVos.add(fileInfoVo);
                DiskSelectDirOrFileActivity.startMoveSelect(getActivity(), fileInfoVo.orgId, fileInfoVo.shareType, fileInfoVo.shareId
                        , fileInfoVo.parentDirId, selectfileInfoVos);
            } else if (items.get(position).equals(getString(com.belrebex.sscy.R.string.disk_menu_send_im))) {
                sendToIm();
            } else if (items.get(position).equals(getString(R.string.save_to_disk_a))) {
                saveToDisk();
            }else if (items.get(position).equals(getString(R.string.operation_save_pic))) {
                DiskFileUtils.saveImageToGallery(getActivity() , filePath);
            }
            // Every choice dismisses the dialog, including one that matches no branch.
            actionDialog.dismiss();
        });
        actionDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request 114 carries the directory chosen in
        // saveToDisk, and its fileId becomes the parent for uploading this local file.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 114:
                    // data is read without a null check, so a RESULT_OK result for 114 must
                    // include the diskFileInfoVo extra.
                    DiskFileInfoVo fileInfoVo = (DiskFileInfoVo) data.getSerializableExtra("diskFileInfoVo");
                    DiskFileManager.getInstance().uploadFile(fileInfoVo.orgId, fileInfoVo.shareType
                            , fileInfoVo.shareId, fileInfoVo.fileId, fileName, filePath);
                    ToastUtils.showToast(getActivity(), R.string.file_uploading);
                    break;
                default:
                    break;
            }
        }
    }

    private void sendToIm() {
        // There are three sources. A DiskVo is forwarded as it is, a disk file first fetches a
        // link code, and a plain local file is forwarded by url, after uploading it first if no
        // url is known.
        if (diskVo != null) {
            // A missing id, including the literal text "null", sends type 5, the same type used
            // for url-only files below. A real file id sends type 37, as disk files do.
            if (TextUtils.isEmpty(diskVo.getFileId()) || "null".equals(diskVo.getFileId())) {
                forwardToChat(diskVo, 5);
            } else {
                forwardToChat(diskVo, 37);
            }
        } else if (fileInfoVo != null) {
            CloudDiskRepository2 repository = new CloudDiskRepository2();
            // The request is added to mCompositeSubscription alongside the fragment's other
            // subscriptions. The code received in onNext is packed with the file's id, org, size,
            // name, md5 and the current user into a type-37 message.
            mCompositeSubscription.add(repository.getFileLink(fileInfoVo.orgId, fileInfoVo.shareType, fileInfoVo.shareId, fileInfoVo.fileId)
                    .compose(RxSchedulers.ioToMain()).subscribeWith(new io.reactivex.observers.DisposableObserver<String>() {
                @Override
                public void onNext(String code) {
                    sendDiskVo(code);
                }

                @Override
                public void onError(Throwable e) {
                    // Errors only show a toast with the message; nothing is forwarded.
                    ErrorHandler.handleFileError(e, (code, errorMsg) -> toast(errorMsg));
                }

                @Override
                public void onComplete() {
                }

                public void sendDiskVo(String code) {
                    DiskVo vo = new DiskVo();
                    vo.setFileSize(fileInfoVo.getTotal());
                    vo.setFileName(fileInfoVo.getName());
                    vo.setFileId(String.valueOf(fileInfoVo.getFileId()));
                    vo.setOrgId(String.valueOf(fileInfoVo.orgId));
                    vo.setUserId(AccountManager.getInstance().getUserId());
                    vo.setCode(code);
                    vo.setMd5(fileInfoVo.md5);
                    forwardToChat(vo, 37);
                }
            }));
        } else {
            final DiskVo vo = new DiskVo();
            vo.setFileName(fileName);
            vo.setFileSize(fileSize);
            // A known remote url is forwarded directly. Otherwise the file is uploaded first, and
            // the progress dialog stays up until the upload succeeds or fails.
            if (!TextUtils.isEmpty(fileUrl)) {
                vo.setDownloadUrl(fileUrl);
                forwardToChat(vo, 5);
            } else {
                showProgressDialog();
                AppContext.getInstance().getUploadManager().uploadFile(filePath, false, new SafeDataCallback<String>(getActivity()) {
                    @Override
                    protected void onDataSuccess(String url) {
                        onDownloadUrl(url);
                    }

                    protected void onDownloadUrl(String url) {
                        hideProgressDialog();
                        vo.setDownloadUrl(url);
                        forwardToChat(vo, 5);
                    }

                    @Override
                    public void onException(int errorCode, String errorMessage) {
                        // The parent callback's own error handling still runs before the dialog is
                        // hidden.
                        super.onException(errorCode, errorMessage);
                        hideProgressDialog();
                    }
                });
            }
        }
    }

    private void forwardToChat(DiskVo vo, int type) {
        // Wraps the DiskVo in a forward message whose content is the file name, then opens chat
        // selection. The type is passed through unchanged, as 5 or 37 from sendToIm.
        ForwardMessageVo forwardMessageVo = new ForwardMessageVo();
        forwardMessageVo.setType(type);
        forwardMessageVo.setContent(vo.getFileName());
        forwardMessageVo.setDisk(vo);
        SelectChatActivity.startWithMessage(getActivity(), forwardMessageVo);
    }

}
