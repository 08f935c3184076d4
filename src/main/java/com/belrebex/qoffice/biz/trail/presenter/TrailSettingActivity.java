/*
 * Lets the user choose who is informed of a trail and how it closes, then returns the chosen user
 * ids to the caller. onCreate restores the member list and close-type index from
 * PreferenceManager, and refreshInformList rebuilds a flow of avatars followed by an add button.
 * Picker results come back through onActivityResult under request code 10013. Confirming first
 * asks for location permission. Only when it is granted are the members saved and their uids
 * returned as "shareUids" with RESULT_OK.
 */
package com.belrebex.qoffice.biz.trail.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.scrollview.FlowLayout;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.widget.avatar.UserItemView;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.trail.TrailLocation;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class TrailSettingActivity extends SwipeBackActivity {
    @BindView(R.id.fl_inform_list)
    FlowLayout mFlInformList;
    @BindView(R.id.txt_close_type)
    TextView mTxtCloseType;

    /**
     * Labels come from the close_types array, and closeTypeIndex is a position in that array.
     */
    private String[] closeTypes;
    private int closeTypeIndex;

    /**
     * Working list behind the avatar flow. Picker results and avatar taps change it, and it is
     * saved only on confirm.
     */
    private ArrayList<UserVo> informMembers = new ArrayList<>();

    /**
     * The caller receives the "shareUids" result in its own onActivityResult under this request
     * code.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TrailSettingActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trail_setting);
        ButterKnife.bind(this);

        initBack();

        loadInformMembers();
        refreshInformList();

        // The close type saved earlier is read back and shown, defaulting to index 0.
        closeTypes = getResources().getStringArray(R.array.close_types);
        // The stored value is used directly as an array index in showCloseType, so it must stay
        // below the length of close_types.
        closeTypeIndex = PreferenceManager.getInstance().getInt("trailclosetype", 0);
        showCloseType(closeTypeIndex);
    }

    @OnClick(R.id.ll_close_type)
    void choseType() {
        ListDialog dialog = new ListDialog(this, closeTypes);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The tapped row's position is the array index itself, since the dialog lists
                // closeTypes in order.
                closeTypeIndex = position;
                showCloseType(closeTypeIndex);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.tv_confirm)
    void onConfirm() {
        // The permission result arrives asynchronously. When it is denied, nothing is saved and
        // the screen stays open.
        TrailLocation.requestLocationPermission(this)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent();
                        ArrayList<String> list = new ArrayList<>();
                        // Each uid is turned into a string for the string-list extra. For example,
                        // uid 42 becomes "42".
                        if (informMembers != null) {
                            for (UserVo userVo : informMembers) {
                                list.add(String.valueOf(userVo.uid));
                            }
                        }

                        // Saving here means the next opening of this screen restores the same
                        // members in loadInformMembers.
                        PreferenceManager.getInstance().putObject("trailinformmembers", informMembers);

                        intent.putStringArrayListExtra("shareUids", list);
                        setResult(RESULT_OK, intent);
                        finish();

                        EventReporter.onEvent(EventIds.TRAIL_SETTING_CONFIRM);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 10013 matches the request code both pickers are started with in
                // refreshInformList.
                case 10013:
                    List<UserVo> userList = (List<UserVo>) WeakExtraStore.getFromIntent(data,
                            "userList");

                    // The list is cleared before adding, so the picker's result replaces the
                    // selection instead of extending it. A null or empty result leaves no members.
                    informMembers.clear();
                    if (!CollectionUtils.isEmpty(userList)) {
                        informMembers.addAll(userList);
                    }

                    refreshInformList();
                    break;
                default:
                    break;
            }
        }
    }

    private void showCloseType(int type) {
        // Every shown choice is also persisted, including the one restored in onCreate.
        mTxtCloseType.setText(closeTypes[type]);

        PreferenceManager.getInstance().putInt("trailclosetype", type);
    }

    private void loadInformMembers() {
        // The Gson TypeToken keeps the full List<UserVo> type for deserialization, which a plain
        // class literal would lose.
        List<UserVo> users = (List<UserVo>) PreferenceManager.getInstance().getObject("trailinformmembers",
                new TypeToken<List<UserVo>>() {
                }.getType());
        if (!CollectionUtils.isEmpty(users)) {
            informMembers.addAll(users);
        }
    }

    private void refreshInformList() {
        // Views are rebuilt from scratch on every call, so informMembers is the only source of
        // what is shown.
        mFlInformList.removeAllViews();

        // Sizes are given in dp and converted to pixels: the add button is 45dp square and each
        // avatar is 55 by 80dp.
        int addSize = CommonUtils.dipToPx(this, 45);
        int itemWidth = CommonUtils.dipToPx(this, 55);
        int itemHeight = CommonUtils.dipToPx(this, 80);

        for (UserVo userVo : informMembers) {
            UserItemView itemView = new UserItemView(this);
            itemView.setUser(userVo.name, String.valueOf(userVo.uid));
            // Tapping an avatar removes it from the layout and the list without a rebuild. The
            // removal is persisted only if the user later confirms.
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    mFlInformList.removeView(v);
                    informMembers.remove(userVo);
                }
            });
            mFlInformList.addView(itemView, itemWidth, itemHeight);
        }

        FontIcon addIcon = (FontIcon) LayoutInflater.from(this)
                .inflate(R.layout.add_item, mFlInformList, false);
        // The add button is added after the loop, so it always sits after the last avatar.
        mFlInformList.addView(addIcon, addSize, addSize);
        addIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // With no members, a fresh person picker opens. Otherwise the receiver picker
                // opens and is given the current members. Both return under 10013.
                if (CollectionUtils.isEmpty(informMembers)) {
                    SelectPersonActivity.startCommonActivityForResult(TrailSettingActivity.this,
                            1, 500, 0, 49, 10013);
                } else {
                    SelectReceiverActivity.startCommonActivityForResult(TrailSettingActivity.this,
                            1, 500, 0, 49, informMembers, 10013);
                }
            }
        });
    }
}
