/*
 * Edits the remark kept about one person within an organization and hands the saved text back to
 * the caller. A fragment opens the screen through start, which packs the organization id, user id
 * and current remark into extras that initData reads back. The text field then drives the save
 * button and a length counter. Saving sends the trimmed text through the remark manager and, once
 * that emits, returns the text as the result and closes.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hpplay.link.R;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.persondetail.manager.RemarkManager;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

public class PersonRemarkActivity extends SwipeBackActivity {
    /**
     * Launching through the fragment sends the result to that fragment's onActivityResult under
     * requestCode. The extra keys used here must match the ones initData reads.
     */
    public static void start(Fragment fragment, int requestCode, long orgId, String uid, String remark) {
        Intent intent = new Intent(fragment.getActivity(), PersonRemarkActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("orgid", orgId);
        intent.putExtra("remark", remark);
        fragment.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.content)
    EditText mInputEt;
    @BindView(com.belrebex.sscy.R.id.textnumbertips)
    TextView mTextLengthTips;
    @BindView(com.belrebex.base.R.id.save)
    TextView mSaveTv;
    private long orgId;
    private String userId;
    private String remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.sscy.R.layout.activity_remark);
        ButterKnife.bind(this);
        initBack();
        initData();
    }

    private void initData() {
        // A missing org id reads as 0.
        orgId = getIntent().getLongExtra("orgid", 0);
        userId = getIntent().getStringExtra("uid");
        remark = getIntent().getStringExtra("remark");
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit enables saving, even one that restores the original text.
                mSaveTv.setEnabled(true);
                // show the remaining characters once the input gets close to the limit
                if (editable != null && editable.length() >= 230) {
                    // Example: at 240 characters the counter reads MAX_LENGTH minus 240. At 229
                    // characters or fewer it is cleared.
                    mTextLengthTips.setText("" + (RemarkManager.MAX_LENGTH - editable.length()));
                    return;
                }
                mTextLengthTips.setText("");
            }
        });
        // A null remark becomes an empty string, so the text field and setSelection have a real
        // length to use.
        if (remark == null) {
            remark = "";
        }
        mInputEt.setText(remark);
        // The watcher is attached before setText, so setText already fires afterTextChanged and
        // enables the button. Disabling it here undoes that, so save stays off until the user
        // types. Swapping these two lines would leave it enabled.
        mSaveTv.setEnabled(false);
        mInputEt.setSelection(remark.length());
        com.belrebex.component.util.CommonUtils.showKeyboard(this, mInputEt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.save)
    void clickSave() {
        // The text is trimmed, so surrounding spaces are never saved and a blank input saves as an
        // empty remark.
        String text = mInputEt.getText().toString().trim();
        // The observer is added to the composite inherited from the base activity.
        mCompositeSubscription.add(AppContext.getInstance().getRemarkManager().setRemark(orgId, userId, text).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // The trimmed text goes back under the same "remark" key that start uses, and the
                // screen closes.
                Intent intent = new Intent();
                intent.putExtra("remark", text);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Throwable t) {
                // On failure the message from the error handler is shown as a toast, and the
                // screen stays open so the user can retry.
                ErrorHandler.handleError(t, (integer, s) -> ToastUtils.showToast(PersonRemarkActivity.this, s));
            }

            @Override
            public void onComplete() {

            }
        }));
    }
}
