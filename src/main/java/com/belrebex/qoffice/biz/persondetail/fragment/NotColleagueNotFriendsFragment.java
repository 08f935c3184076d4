/*
 * Shows a person who is neither a colleague nor a friend, and decides whether to offer an
 * add-friend button or a notice text instead. onCreateView picks the case. With a uid, the button
 * is offered at once. With only a phone, the choice depends on a stored "first_match" flag, the
 * local contacts, an 11-character length check and an asynchronous registration check.
 * setupAddButton looks up the invite status for the uid and either shows a disabled already-sent
 * label or wires a debounced tap that opens the verification screen. A RESULT_OK with request code
 * 10000 switches the button to that same disabled label.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.StringUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.friends.VerificationActivity;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.data.InviteStatus;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotColleagueNotFriendsFragment extends BasePersonDetailFragment {
    private String uid;

    private TextView nocaiyunText;
    /**
     * Protected so subclasses can reach the add-friend label; setupAddButton and onActivityResult
     * set its text, colour and enabled state.
     */
    protected TextView buttonText;
    private View buttomTextLayout;
    private String phone;

    /**
     * Takes uid before phone, the reverse of NotColleagueIsFriendsFragment.newInstance, so callers
     * must pass them in this order.
     */
    public static NotColleagueNotFriendsFragment newInstance(String uid, String phone) {
        NotColleagueNotFriendsFragment notColleagueNotFriendsFragment = new NotColleagueNotFriendsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("phone", phone);
        notColleagueNotFriendsFragment.setArguments(bundle);
        return notColleagueNotFriendsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
            phone = getArguments().getString("phone");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_notc_notf, null);

        bindViews(view, inflater);

        // Both views are looked up before any updateAddFriendView(true) call below, because
        // setupAddButton writes to them.
        buttomTextLayout = view.findViewById(R.id.fnn_buttom_text_layout);
        buttonText = view.findViewById(R.id.fnn_buttom_text);
        // The notice starts visible and the branches below hide it when the button is offered. If
        // both uid and phone are empty, it stays visible and the button layout is not touched.
        nocaiyunText.setVisibility(View.VISIBLE);

        if (!StringUtils.isEmpty(uid)) {
            nocaiyunText.setVisibility(View.GONE);
            updateAddFriendView(true);
        } else if (!StringUtils.isEmpty(phone)) {
            // When first_match is set, only a phone found in the local contacts gets the button;
            // any other phone changes nothing, so the notice stays.
            if (PreferenceManager.getInstance().getBoolean("first_match")) {
                if (AppContext.getInstance().getContactManager().isContact(phone)) {
                    updateAddFriendView(true);
                }
            } else {
                // Any phone that is not exactly 11 characters long, e.g. a 12-character string,
                // skips the registration check and shows the notice.
                if (phone.length() != 11) {
                    updateAddFriendView(false);
                } else {
                    // Asynchronous: the view is returned before this check answers, so the button
                    // or the notice appears only when the result arrives.
                    AppContext.getInstance().getContactManager().checkRegistered(phone, new SafeDataCallback(getActivity()) {
                        @Override
                        public void onDataSuccess(Object data) {
                            Boolean isRegistered = (Boolean) data;
                            onPhoneChecked(isRegistered);
                        }

                        public void onPhoneChecked(Boolean isRegistered) {
                            if (isRegistered) {
                                updateAddFriendView(true);
                            } else {
                                updateAddFriendView(false);
                            }
                        }
                    });
                }
            }
        }
        return view;
    }

    private void bindViews(View view, LayoutInflater inflater) {
        nocaiyunText = view.findViewById(R.id.person_nocaiyun);
    }


    /**
     * 显示或隐藏加好友的按钮
     */
    private void updateAddFriendView(boolean show) {
        // Showing runs setupAddButton, which queries the invite status again on every call. Hiding
        // only reveals the notice and leaves the button layout as it was.
        if (show) {
            setupAddButton();
            nocaiyunText.setVisibility(View.GONE);
        } else {
            nocaiyunText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK for request code 10000, the button gets the same disabled label and grey
        // colour that setupAddButton uses for an invite already sent, so it cannot be tapped
        // again.
        if (resultCode == AppCompatActivity.RESULT_OK
                && requestCode == 10000) {
            buttonText.setText(getString(com.belrebex.base.R.string.addfriend_succerr));
            buttonText.setTextColor(getResources().getColor(R.color.c_gray5));
            buttonText.setEnabled(false);
        }
    }

    private InviteStatus queryFriendStatus(String uid) {
        //查询用户与我的好友关系
        List<String> userIds = new ArrayList<>();
        // The string concatenation turns a null uid into the text "null". The lookup below builds
        // its key the same way, so the two always match.
        userIds.add("" + uid);

        Map<String, InviteStatus> friendStatuses = AppContext.getInstance()
                .getContactManager().getFriendStatusMap(userIds);
        // A null map and a uid missing from the map both yield null, which setupAddButton treats
        // as not invited.
        if (friendStatuses != null) {
            return friendStatuses.get("" + uid);
        }
        return null;
    }

    protected void setupAddButton() {
        buttomTextLayout.setVisibility(View.VISIBLE);
        InviteStatus friendStatus = queryFriendStatus(uid);

        // Only the Sended status disables the button. Any other status, including null, makes it
        // clickable.
        if (friendStatus != null && friendStatus == InviteStatus.Sended) {
            buttonText.setText(getString(com.belrebex.base.R.string.addfriend_succerr));
            buttonText.setTextColor(getResources().getColor(R.color.c_gray5));
            buttonText.setEnabled(false);
        } else {
            // The debouncing listener filters out rapid repeat taps, so a quick double tap does
            // not open two verification screens.
            buttonText.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    EventReporter.onEvent(EventIds.CLICK_ADD_FRIEND);
                    String tribename = "";
                    FriendSource fromType = null;
                    // Tribe name and source are read only when the host is PersonDetailActivity;
                    // under any other host the name stays empty and the source stays null.
                    if (getActivity() != null && getActivity() instanceof PersonDetailActivity) {
                        PersonDetailActivity baseActivity = (PersonDetailActivity) getActivity();
                        tribename = baseActivity.getTribeName();
                        fromType = baseActivity.getFromType();
                    }
                    // A null source and SOURCE_CONTACTS both become SOURCE_NULL, e.g. a host
                    // reporting SOURCE_CONTACTS sends SOURCE_NULL, while every other source passes
                    // through unchanged.
                    FriendSource friendSource = fromType == null || fromType == FriendSource.SOURCE_CONTACTS
                            ? FriendSource.SOURCE_NULL : fromType;
                    VerificationActivity.start(NotColleagueNotFriendsFragment.this, uid, phone, friendSource, tribename);
                }
            });
            buttonText.setEnabled(true);
        }
    }


}
