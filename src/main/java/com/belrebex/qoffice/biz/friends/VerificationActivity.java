/*
 * Collects a verification note and sends a friend request for the uid, mobile, source and tribe
 * passed in the start intent. Callers start it for a result from an activity or a fragment. On
 * success it sets RESULT_OK and finishes, so the caller can check REQUEST_CODE in
 * onActivityResult. On failure it stays open with the note unchanged.
 */
package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

/**
 * Sends a friend request with a verification note (prefilled with the user's name). The screen
 * closes with RESULT_OK once the request is sent; request code 10000.
 */
public class VerificationActivity extends SwipeBackActivity {

    public static final int REQUEST_CODE = 10000;

    private String uid;
    private String mobile;
    private FriendSource source;
    private String tribeName;

    public static void start(Activity activity, String uid, String mobile, FriendSource source, String tribeName) {
        activity.startActivityForResult(intent(activity, uid, mobile, source, tribeName), REQUEST_CODE);
    }

    public static void start(Fragment fragment, String uid, String mobile, FriendSource source, String tribeName) {
        // getActivity() must be non-null, so the fragment has to be attached. The result then goes
        // to the fragment's own onActivityResult.
        fragment.startActivityForResult(intent(fragment.getActivity(), uid, mobile, source, tribeName), REQUEST_CODE);
    }

    private static Intent intent(Activity activity, String uid, String mobile, FriendSource source, String tribeName) {
        Intent intent = new Intent(activity, VerificationActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("mobile", mobile);
        // A null source becomes SOURCE_NULL, so the extra is always present and the cast in
        // onCreate always gets a FriendSource.
        intent.putExtra("source", source == null ? FriendSource.SOURCE_NULL : source);
        intent.putExtra("tribe", tribeName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_verification);
        initBack();
        uid = getIntent().getStringExtra("uid");
        mobile = getIntent().getStringExtra("mobile");
        // The extra is read back as Serializable, and the key strings must match those written in
        // intent().
        source = (FriendSource) getIntent().getSerializableExtra("source");
        tribeName = getIntent().getStringExtra("tribe");
        ((TextView) findViewById(R.id.title)).setText(R.string.im_friend_verification);
        final EditText note = (EditText) findViewById(R.id.im_verification_input);
        // The default note is formatted with the user's name. The cursor goes to its end so typing
        // appends to it.
        note.setText(getString(R.string.im_friend_verification_default, AccountManager.getInstance().getUserName()));
        note.setSelection(note.getText().length());
        // The note is trimmed, and an empty note is still sent.
        findViewById(R.id.im_verification_send).setOnClickListener(v -> send(note.getText().toString().trim()));
    }

    void send(String note) {
        showProgressDialog();
        AppContext.getInstance().getFriendsDataManager().addFriend(uid, mobile, source, tribeName, note,
                new SafeDataCallback<Void>(this) {
                    @Override
                    protected void onDataSuccess(Void data) {
                        hideProgressDialog();
                        toast(R.string.add_friend_req_send);
                        // The result is set before finish so the caller receives RESULT_OK rather
                        // than the default canceled result.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onException(int errCode, String msg) {
                        super.onException(errCode, msg);
                        // The base handler runs first, then the dialog is hidden so the user can
                        // edit and resend.
                        hideProgressDialog();
                    }
                });
    }
}
