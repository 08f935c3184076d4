/*
 * Lets the user write a comment with text and attachments, then returns a result to the screen
 * that opened it. start() puts the target item and reply user into the intent. The image picker
 * (request 10001) and disk picker (request 101) send their picks back through onActivityResult,
 * which adds them to the attachments list and to the container view. submit() checks the input,
 * builds a CommentInfo and passes it to the presenter. The presenter then calls onCommentPosted,
 * which sets RESULT_OK and closes the screen.
 */
package com.belrebex.qoffice.biz.comment.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.widget.FileIcon;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.protocol.commentstruct.CommentToUser;
import com.belrebex.protocol.commentstruct.CommentUser;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddiskv2.FileTypeIcons;
import com.belrebex.qoffice.biz.clouddiskv2.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.comment.model.CommentMapper;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.model.CloudFileNew;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements CommentView so that AddCommentPresenter can report the finished post back through
 * onCommentPosted.
 */
public class AddCommentActivity extends AppBaseActivity implements CommentView {
    @BindView(R.id.set_content)
    SmileEditText mSetContent;
    @BindView(R.id.ll_attachment_container)
    LinearLayout mLlAttachmentContainer;
    @BindView(R.id.btn_disk)
    View mBtnDisk;
    @BindView(R.id.view_divider)
    View mDivider;
    @BindView(R.id.rl_count_hint)
    View mRlCountHint;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.btn_complete)
    TextView mBtnComplete;

    /**
     * Newest attachment first. Source 1 is a local image and source 2 is a disk file. Each entry
     * has a row in mLlAttachmentContainer at the same position, because both are inserted at index
     * 0 and a delete removes both.
     */
    private ArrayList<AttachmentVO> attachments = new ArrayList<>();

    /**
     * Without a reply target, both toUserName and toUserId are stored as empty strings, so
     * submit() reads non-null strings from these extras.
     */
    public static void start(Activity activity, String bid, int bType, long orgId, int reqCode) {
        start(activity, bid, bType, orgId, "", "", reqCode);
    }
    /**
     * The caller gets the result in its onActivityResult under reqCode. It gets RESULT_OK only
     * after a successful post.
     */
    public static void start(Activity activity, String bid, int bType, long orgId, String toUserName, String toUserId, int reqCode) {
        Intent intent = new Intent(activity, AddCommentActivity.class);
        intent.putExtra("bid", bid);
        intent.putExtra("bType", bType);
        intent.putExtra("orgId", orgId);
        intent.putExtra("toUserId", toUserId);
        intent.putExtra("toUserName", toUserName);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public AddCommentPresenter createPresenter() {
        return new AddCommentPresenter();
    }
    @Override
    public int provideLayout() {
        return R.layout.activity_add_comment;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    @Override
    public void onBackPressed() {
        // The keyboard is hidden before finishing. No result is set here, so the caller receives
        // Android's default RESULT_CANCELED.
        CommonUtils.hideKeyboard(this, mSetContent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the attachments and the submit button unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // Request 101 is the disk picker started from the disk button. It returns one
                    // file, whose display name is in the "content" extra.
                    DiskVo info = data.getParcelableExtra("info");
                    addDiskFile(info, data.getStringExtra("content"));
                    updateSubmitButton();
                    break;
                case 10001:
                    // Request 10001 is the picture selector. It returns an array of local file
                    // paths.
                    String[] bitmapUrls = data.getStringArrayExtra("bitmapUrls");
                    if (bitmapUrls != null && bitmapUrls.length > 0) {
                        addLocalFiles(bitmapUrls);
                    }
                    updateSubmitButton();
                    break;
            }
        }
    }

    private void initView() {
        // The disk button and its divider are hidden together when permission "1" is missing or
        // the open platform is restricted.
        if (!AppContext.getInstance().getPermissionManager().hasPermission("1") || OpenPlatformManager.getInstance().isRestricted()) {
            mBtnDisk.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
        addContentWatcher();
    }

    @Override
    @OnClick({R.id.back, R.id.btn_complete, R.id.btn_disk, R.id.btn_picture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_complete:
                submit();
                break;
            case R.id.btn_disk:
                EventReporter.onEvent(EventIds.ADD_COMMENT_DISK);
                // Allows at most 5 disk attachments. With 5 already attached, 5 - 5 = 0, so only
                // the toast is shown. The limit is checked before the picker opens, and each
                // return adds at most one file.
                int attachmentDiskCount = countAttachmentsBySource(2);
                if (5 - attachmentDiskCount > 0) {
                    // The disk picker opens only once the "firstasyncsuccess" preference is true.
                    // Until then the user is told the disk is still preparing.
                    if (PreferenceManager.getInstance().getBoolean("firstasyncsuccess")) {
                        DiskSelectDirOrFileActivity.startSelectShareTarget(AddCommentActivity.this, 101);
                    } else {
                        showToast(getResources().getString(com.belrebex.base.R.string.disk_is_preparing));
                    }
                } else {
                    ToastUtils.showToast(this, R.string.attachment_yc_invalid_count);
                }
                break;
            case R.id.btn_picture:
                // Allows at most 9 local images, and the remaining slots become the selector's
                // maximum. For example, with 3 images attached the selector allows 9 - 3 = 6 more.
                int attachmentLocalCount = countAttachmentsBySource(1);
                if (9 - attachmentLocalCount > 0) {
                    MultiPictureSelectorActivity.startForResult(AddCommentActivity.this, 0,
                            9 - attachmentLocalCount, 5, 10001);
                } else {
                    ToastUtils.showToast(this, R.string.attachment_pic_invalid_count);
                }
                break;
        }
    }

    private void submit() {
        String content = mSetContent.getText().toString();
        // The limit uses the raw, untrimmed length, the same count the text watcher and
        // updateSubmitButton use. Submitting is already disabled in these cases, so these checks
        // repeat that rule.
        if (content.length() > 500) {
            showToast(getString(R.string.error_comment_content_exceed));
            return;
        }
        // Text made only of spaces counts as empty. Such text is accepted only when at least one
        // attachment is present.
        if (content.trim().length() == 0 && attachments.size() == 0) {
            showToast(getString(R.string.comment_content_not_null));
        } else {
            CommentInfo commentInfo = new CommentInfo();
            commentInfo.setContent(content);
            CommentUser commentUser = new CommentUser();
            // The author is the signed-in account, and the comment time comes from the device
            // clock.
            commentUser.setUid(AccountManager.getInstance().getUserId());
            commentUser.setName(AccountManager.getInstance().getUserName());
            commentInfo.setFromUser(commentUser);
            commentInfo.setCommentTime(System.currentTimeMillis());
            // Maps the attachments to protocol records, newest first. The presenter later changes
            // the local-image records in place after uploading them.
            commentInfo.setFiles(CommentMapper.INSTANCE.vosToAces(attachments));
            Intent intent = getIntent();
            String toUserName = intent.getStringExtra("toUserName");
            String toUserId = intent.getStringExtra("toUserId");
            CommentToUser commentToUser = new CommentToUser();
            commentToUser.setName(toUserName);
            commentToUser.setUid(toUserId);
            commentInfo.setToUser(commentToUser);
            String bid = intent.getStringExtra("bid");
            // If an extra is missing, bType and orgId default to 0.
            int bType = intent.getIntExtra("bType", 0);
            long orgId = intent.getLongExtra("orgId", 0);
            ((AddCommentPresenter) getPresenter()).submitComment(bid, bType, orgId, commentInfo);
        }
    }

    /**
     * Counts attachments whose source equals the given value. The two picker limits in onClick
     * rely on it.
     */
    private int countAttachmentsBySource(int source) {
        int count = 0;
        for (AttachmentVO attachmentVO : attachments) {
            count = attachmentVO.getSource() == source ? (count + 1) : count;
        }
        return count;
    }

    private void addContentWatcher() {
        mSetContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter appears at 490 characters. It shows the characters left, or a minus
                // sign and the amount over the limit: 495 shows "5" and 503 shows "-3".
                if (s.length() >= 490) {
                    mRlCountHint.setVisibility(View.VISIBLE);
                    String count;
                    if (s.length() > 500) {
                        count = "-" + (s.length() - 500);
                    } else {
                        count = "" + (500 - s.length());
                    }
                    mTvCount.setText(count);
                } else {
                    mRlCountHint.setVisibility(View.GONE);
                }
                // Runs on every edit, so the submit button always matches the current text.
                updateSubmitButton();
            }
        });
    }

    /**
     * The button is greyed out and not clickable when the text is over 500 characters, or when it
     * is blank and there are no attachments. It is called after edits, picker returns and deletes.
     */
    private void updateSubmitButton() {
        if (mSetContent.getText().length() > 500) {
            mBtnComplete.setTextColor(getResources().getColor(R.color.c_gray2));
            mBtnComplete.setClickable(false);
        } else if (mSetContent.getText().toString().trim().length() == 0 && attachments.size() == 0) {
            mBtnComplete.setTextColor(getResources().getColor(R.color.c_gray2));
            mBtnComplete.setClickable(false);
        } else {
            mBtnComplete.setTextColor(getResources().getColor(com.belrebex.base.R.color.title_text_color_select));
            mBtnComplete.setClickable(true);
        }
    }

    /**
     * Duplicates are found by file name among local images only. A second path with the same name
     * is skipped, both against earlier picks and within the same batch, because each new item is
     * added to the list immediately.
     */
    private void addLocalFiles(String[] fileUrls) {
        for (String fileUrl : fileUrls) {
            String fileName = FileTypeIcons.getFileName(fileUrl);
            // 先判断是否已经存在
            boolean constainName = false;
            for (AttachmentVO attachment : attachments) {
                if (attachment.getSource() == 1 && attachment.getName().equals(fileName)) {
                    constainName = true;
                    break;
                }
            }
            if (!constainName) {
                AttachmentVO attachmentVO = new AttachmentVO();
                attachmentVO.setName(fileName);
                // File.length() returns 0 for a file that does not exist.
                attachmentVO.setFileSize(new File(fileUrl).length());
                // The type is the text after the last dot: "a.b.jpg" gives "jpg". A name with no
                // dot gives lastIndexOf -1, so the whole name is used.
                attachmentVO.setFileType(fileName.substring(fileName.lastIndexOf(".") + 1));
                attachmentVO.setSource(1);
                attachmentVO.setLocalPath(fileUrl);
                attachments.add(0, attachmentVO);
                addAttachmentView(attachmentVO);
            }
        }
    }

    /**
     * Builds one row and inserts it at the top, matching the list order. Local images get a 35dp
     * thumbnail loaded from their path, and other files get an icon chosen from their name.
     */
    private void addAttachmentView(AttachmentVO attachmentVO) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_comment_attachment, mLlAttachmentContainer, false);
        FileIcon fileIcon = itemView.findViewById(R.id.fileType);
        TextView tvTitle = itemView.findViewById(com.belrebex.base.R.id.tv_title);
        TextView tvSize = itemView.findViewById(R.id.tv_size);
        View btnDelete = itemView.findViewById(R.id.fi_delete);
        if (attachmentVO.getSource() == 1) {
            AppUtils.loadResizedImage(fileIcon, Uri.parse("file://" + attachmentVO.getLocalPath()),
                    CommonUtils.dpToPxWithDensity(this, 35.0F), CommonUtils.dpToPxWithDensity(this, 35.0F));
        } else {
            FileTypeIcons.setFileIconFromPath(fileIcon, attachmentVO.getName(), "");
        }
        tvTitle.setText(attachmentVO.getName());
        tvSize.setText(FileSizeFormatter.format(attachmentVO.getFileSize()));
        mLlAttachmentContainer.addView(itemView, 0);
        // Delete removes this row, removes the same attachment from the list, and then re-checks
        // whether submitting is allowed.
        btnDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mLlAttachmentContainer.removeView(itemView);
                attachments.remove(attachmentVO);
                updateSubmitButton();
            }
        });
    }

    /**
     * Duplicates are found by name among disk attachments only. A disk file gets no local path, so
     * the presenter never uploads it.
     */
    private void addDiskFile(DiskVo diskVo, String fileName) {
        for (AttachmentVO attachmentVO : attachments) {
            if (attachmentVO.getSource() == 2 && attachmentVO.getName().equals(fileName)) {
                return;
            }
        }
        AttachmentVO attachmentVO = new AttachmentVO();
        attachmentVO.setName(fileName);
        attachmentVO.setFileSize(diskVo.getFileSize());
        attachmentVO.setFileType(fileName.substring(fileName.lastIndexOf(".") + 1));
        attachmentVO.setSource(2);
        // The original URL holds JSON that identifies the disk file, not a web address. Both uid
        // and userId are set from the disk item's user id.
        CloudFileNew cloudFileNew = new CloudFileNew();
        cloudFileNew.setNid(diskVo.getFileId());
        cloudFileNew.setUid(diskVo.getUserId());
        cloudFileNew.setUserId(diskVo.getUserId());
        cloudFileNew.setCode(diskVo.getCode());
        cloudFileNew.setOrgId(diskVo.getOrgId());
        cloudFileNew.setMd5(diskVo.getMd5());
        String originalUrl = JsonUtils.toJson(cloudFileNew);
        attachmentVO.setOriginalUrl(originalUrl);
        attachments.add(0, attachmentVO);
        addAttachmentView(attachmentVO);
    }

    @Override
    public void onCommentPosted() {
        // The caller receives RESULT_OK only through this path, which the presenter calls after
        // the post succeeds.
        setResult(RESULT_OK);
        finish();
    }
}
