/*
 * Lets a user rename a chat group. onCreate reads the group id and the current name from the
 * Intent, looks the group up in the app's group manager, and decides whether the field can be
 * edited. Editing is offered only when the group's type is not 2 and its createId matches the
 * signed-in user id. Otherwise the save and clear buttons are hidden and the field is disabled.
 * Save trims the text, rejects empty input with a toast, sends the new name through the IM data
 * source, and closes the screen on success.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.data.ImDataSource;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

/**
 * 修改群名称
 *
 */
public class GroupModifyNameActivity extends SwipeBackActivity {

    private EditText nameEdit;
    private View clearButton;
    private View saveButton;

    private ImDataSource groupService;
    private long groupId;
    /**
     * Puts the group id under "cid" and the name to pre-fill under "name"; onCreate reads both
     * keys back.
     */
    public static void start(Context context, long groupId, String name) {
        Intent intent = new Intent(context, GroupModifyNameActivity.class);
        intent.putExtra("cid", groupId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the theme is in place before any view is created.
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);

        groupId = getIntent().getLongExtra("cid", 0);
        // A missing "cid" extra yields the default 0, which closes the screen before any layout is
        // set.
        if (groupId == 0) {
            finish();
            return;
        }
        groupService = AppContext.getInstance().getImDataSource();

        setContentView(R.layout.group_modify_name);
        initBack();
        GroupVo group = AppContext.getInstance().getGroupManager().getGroup(groupId);
        // A group unknown to the group manager also closes the screen, so the views below are
        // looked up only once the group exists.
        if (group == null) {
            finish();
            return;
        }
        saveButton = findViewById(R.id.group_name_save);
        // Both buttons go to this activity's onClick, which dispatches on the view id.
        saveButton.setOnClickListener(this);
        clearButton = findViewById(R.id.group_name_clear);
        clearButton.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.group_name_text);

        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            nameEdit.setText(name);
        }

        // Type 2 groups are read-only here, whoever created them.
        if (group.type == 2) {
            saveButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            nameEdit.setEnabled(false);
        } else if (!TextUtils.isEmpty(group.createId)
                && group.createId.equals(AccountManager.getInstance().getUserId())) {
            // Only the creator may edit. The 20-character limit applies to typing from here on,
            // not to the text already set. Any exception in this block is swallowed, and the steps
            // after the failing one are skipped.
            try {
                nameEdit.setSelection(nameEdit.getText().length());
                nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                showSoftKeyBoard(this, nameEdit);
            } catch (Throwable t) {
            }

        } else {
            saveButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            nameEdit.setEnabled(false);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.group_name_clear:
                // Clearing only empties the field; nothing is sent until save.
                nameEdit.setText("");
                break;
            case R.id.group_name_save:
                saveName();
                break;
        }

    }

    private void saveName() {
        // Surrounding whitespace is dropped, so "  " counts as empty and " Team " is sent as
        // "Team".
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(GroupModifyNameActivity.this, getString(com.belrebex.base.R.string.group_name_not_null));
            return;
        }
        // The progress dialog is hidden in both callbacks; on failure the screen stays open with
        // the text as typed, so save can be tapped again.
        showProgressDialog();
        groupService.setGroupSubject(groupId, name, new SafeDataCallback<Void>(GroupModifyNameActivity.this) {
            @Override
            public void onDataSuccess(Void aVoid) {
                hideProgressDialog();
                finish();
            }

            @Override
            public void onException(int errCode, final String errMsg) {
                // The base callback's onException runs first, then the dialog is dismissed.
                super.onException(errCode, errMsg);
                hideProgressDialog();
            }
        });
    }
}
