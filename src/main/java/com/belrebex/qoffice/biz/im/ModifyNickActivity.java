/*
 * Edits the current user's nickname within a group conversation. Fields are bound through
 * ModifyNickActivity_ViewBinding and the layout comes from provideLayout. onCreate requires a
 * "cid" conversation id, pre-fills the field from findGroupNick, and shows the clear button only
 * while the field has text. Save sends the untrimmed text through modifyGroupNick and returns it
 * to the caller as the "nick" result extra.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

/**
 * 修改群昵称
 *
 */
public class ModifyNickActivity extends SwipeBackActivity {

    @BindView(R.id.group_name_text)
    EditText mEditText;
    @BindView(com.belrebex.base.R.id.save)
    View mSaveView;
    @BindView(R.id.group_name_clear)
    View mClearView;

    private String conversationId;

    /**
     * Started for a result. The caller gets RESULT_OK with "nick" only after a successful save;
     * any other exit leaves the default RESULT_CANCELED with no data.
     */
    public static void start(Activity activity, String conversationId, int requestcode) {
        final Intent intent = new Intent(activity, ModifyNickActivity.class);
        intent.putExtra("cid", conversationId);
        activity.startActivityForResult(intent, requestcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mEditText is used below without a setContentView here, so the layout from provideLayout
        // and the bindings are set up during super.onCreate.
        initBack();


        conversationId = getIntent().getStringExtra("cid");
        if (TextUtils.isEmpty(conversationId)) {
            finish();
            return;
        }

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field has text. The listener is added
                // before the pre-fill, so a pre-filled nick also shows it.
                if (s.toString().length() > 0) {
                    mClearView.setVisibility(View.VISIBLE);
                } else {
                    mClearView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The value from findGroupNick pre-fills the field, with the cursor at its end. An empty
        // result leaves the field blank.
        String name = AppContext.getInstance().getImDataSource().findGroupNick(conversationId, AccountManager.getInstance().getUserId());

        if (!TextUtils.isEmpty(name)) {
            mEditText.setText(name);
            mEditText.setSelection(name.length());
        }
    }

    @Override
    public int provideLayout() {
        return R.layout.chat_nick;
    }

    @OnClick(com.belrebex.base.R.id.save)
    void save() {
        // Not trimmed and not checked, so an empty or blank nick is sent as is. The conversation
        // id must parse as a long.
        final String nick = mEditText.getText().toString();
        // No onException override here, so on failure the screen stays open and no result is set.
        AppContext.getInstance().getImDataSource().modifyGroupNick(Long.valueOf(conversationId), nick, new SafeDataCallback<Void>(this) {
            @Override
            public void onDataSuccess(Void data) {
                Intent intent = new Intent();
                intent.putExtra("nick", nick);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.group_name_clear)
    void clear() {
        mEditText.setText("");
    }
}
