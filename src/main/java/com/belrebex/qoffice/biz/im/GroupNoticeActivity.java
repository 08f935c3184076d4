/*
 * Shows a group's announcement and lets permitted users create, edit, send or clear it. onCreate
 * wires the views, then loadGroup fetches the group by the "cid" id and decides canEdit. For type
 * 2 groups that uses the account manager's department-management check, for type 0 groups it
 * matches the creator id, and for any other type it stays false. refreshView switches between the
 * notice text and an empty view, and shows the action and edit buttons only when canEdit holds.
 * The action button's label doubles as its mode (create, clear all or send); sendNotice pushes the
 * text and re-reads the group to redraw.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.PopupManager;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.DialogUtil;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

public class GroupNoticeActivity extends SwipeBackActivity{

    /**
     * Holds the text field; it is visible only while editing, and refreshView always hides it.
     */
    private View editLayout;
    private View contentLayout;
    private View editButton;
    private View clearPhoneButton;
    private EditText noticeEdit;
    private TextView noticeText;
    private StandardEmptyView emptyView;
    private TextView actionButton;

    private GroupVo group;
    /**
     * Kept as the String from the Intent and parsed with Long.valueOf wherever a long is needed.
     */
    private String groupId;
    /**
     * True while the editor is open; onBackPressed uses it to decide whether to ask before
     * leaving, and a successful send resets it.
     */
    private boolean editing;
    /**
     * Only loadGroup sets this, and only ever to true, so once granted it stays for the activity's
     * life.
     */
    private boolean canEdit = false;

    /**
     * Unlike the rename screen, the id is passed as a String under "cid".
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupNoticeActivity.class);
        intent.putExtra("cid", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        initBack();

        initViews();
        groupId = getIntent().getStringExtra("cid");
        // The "cid" extra must be a decimal number string; Long.valueOf throws
        // NumberFormatException for null or non-numeric text.
        loadGroup(Long.valueOf(groupId));
    }

    private void initViews() {
        emptyView = (StandardEmptyView) findViewById(R.id.notice_center);

        contentLayout = findViewById(R.id.content_layout);
        editLayout = findViewById(com.belrebex.base.R.id.edit_layout);
        editButton = findViewById(com.belrebex.base.R.id.edit);
        editButton.setOnClickListener(this);

        noticeEdit = (EditText)findViewById(com.hpplay.link.R.id.content);
        // This one button creates, sends or clears, depending on its current label; see onClick.
        actionButton = (TextView) findViewById(R.id.clear_btn);
        actionButton.setOnClickListener(this);

        clearPhoneButton = findViewById(R.id.clear_phone_number);
        clearPhoneButton.setOnClickListener(this);

        noticeText = (TextView) findViewById(R.id.content_show);
    }

    private void loadGroup(long groupId) {
        group = AppContext.getInstance().getGroupManager().getGroup(groupId);
        if (group != null) {
            // Type 2 groups: editing depends on whether the user can manage the group's department
            // within its organisation.
            if (group.type == 2) {
                emptyView.setSubTitle(getString(com.belrebex.base.R.string.no_group_notice_buttom));
                if (AccountManager.getInstance().canManageDept(group.orgId, group.departmentId,
                        AccountManager.getInstance().getUserId())) {
                    canEdit = true;
                }
            } else if (group.type == 0) {
                emptyView.setSubTitle(getString(com.belrebex.base.R.string.no_group_notice_buttom_normal));
                // Type 0 groups: only the creator may edit.
                if (group.createId.equals(AccountManager.getInstance().getUserId())) {
                    canEdit = true;
                }
            }
            refreshView();
        } else {
            // Unknown group: only the empty view is shown, and refreshView is not run.
            contentLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                // Goes through onBackPressed so that unsaved edits prompt a confirmation.
                onBackPressed();
                break;
            case R.id.clear_btn:
                // The label picks the action. When the notice is empty, refreshView sets
                // create_notice, so a tap opens the editor and relabels the button wage_send; the
                // next tap falls to the last branch and sends.
                String text = actionButton.getText().toString();
                if (text.equals(getString(com.belrebex.base.R.string.create_notice))) {
                    editing = true;
                    showSoftKeyBoard(this, noticeEdit);
                    editLayout.setVisibility(View.VISIBLE);
                    editButton.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    actionButton.setText(getString(com.belrebex.base.R.string.wage_send));
                    noticeEdit.requestFocus();
                    // 设置内容
                    noticeEdit.setText(noticeText.getText().toString());
                    // Puts the cursor at the end of the pre-filled text.
                    noticeEdit.setSelection(noticeEdit.length());
                } else if(text.equals(getString(com.belrebex.base.R.string.clear_all))){
                    // Clearing is sent as an empty announcement, and only after confirmation.
                    DialogUtil.showConfirm(GroupNoticeActivity.this, "确定清空", new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            hideKeyBoard();
                            sendNotice("");
                        }
                    });
                } else {
                    // Trimmed first, so a blank field is sent as "" and handled like a clear.
                    String notice = noticeEdit.getText().toString().trim();
                    hideKeyBoard();
                    sendNotice(notice);
                }
                break;
            case R.id.clear_phone_number:
                // Only empties the field; nothing is sent.
                noticeEdit.setText("");
                break;
            // The edit button opens the same editor as the create branch, pre-filled with the
            // notice now shown.
            case com.belrebex.base.R.id.edit:
                editing = true;
                showSoftKeyBoard(this, noticeEdit);
                editLayout.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                actionButton.setText(getString(com.belrebex.base.R.string.wage_send));
                noticeEdit.requestFocus();
                // 设置内容
                noticeEdit.setText(noticeText.getText().toString());
                noticeEdit.setSelection(noticeEdit.length());
                break;
        }
    }

    private void sendNotice(final String text) {
        showProgressDialog();
        AppContext.getInstance().getImDataSource().setGroupAnnounce(Long.valueOf(groupId), text, new SafeDataCallback<Void>(GroupNoticeActivity.this) {
            @Override
            public void onDataSuccess(Void result) {
                hideProgressDialog();
                editing = false;
                // Empty text counts as a clear. refreshView does not reset noticeText when the
                // notice is empty, so both views are blanked here.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(GroupNoticeActivity.this, getString(com.belrebex.base.R.string.clear_success));
                    noticeText.setText("");
                    noticeEdit.setText("");
                } else {
                    ToastUtils.showToast(GroupNoticeActivity.this, getString(com.belrebex.base.R.string.notice_send));
                }
                // The group is re-read from the group manager, so refreshView draws whatever
                // notice the manager holds after the call.
                group = AppContext.getInstance().getGroupManager().getGroup(Long.valueOf(groupId));
                refreshView();
            }

            @Override
            public void onException(int errCode, String errMsg) {
                super.onException(errCode, errMsg);
                // On failure, editing stays true and the editor stays open with its text.
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 100 reloads the group and redraws the screen.
        if (100 == requestCode) {
            loadGroup(Long.valueOf(groupId));
        }
    }

    @Override
    public void onBackPressed() {
        String text = noticeEdit.getText().toString().trim();
        // Asks only while editing, when the trimmed text is non-empty and differs from the stored
        // notice. With a stored "Hi", a field holding "Hi " trims to "Hi" and leaves without
        // asking.
        if (group != null && !TextUtils.isEmpty(text) && !text.equals(group.notice) && editing) {
            DialogUtil.showConfirm(GroupNoticeActivity.this, getString(com.belrebex.base.R.string.notice_back), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    GroupNoticeActivity.this.finish();
                }
            });
        } else {
            GroupNoticeActivity.this.finish();
        }
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        if (group != null) {
            // No notice: the button offers create and the empty view replaces the content.
            if (TextUtils.isEmpty(group.notice)) {
                actionButton.setText(com.belrebex.base.R.string.create_notice);
                contentLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                actionButton.setText(getString(com.belrebex.base.R.string.clear_all));
                contentLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                noticeText.setText(group.notice);
                PopupManager.getInstance().apply(this, noticeText);
            }
        }
        // The edit button appears only when a notice exists; an empty notice is started through
        // the action button instead.
        if (canEdit) {
            actionButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(group.notice)) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.GONE);
            }
        } else {
            actionButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
        }
        // Always leaves the editor hidden; the editing flag is reset separately in sendNotice.
        editLayout.setVisibility(View.GONE);
    }
}
