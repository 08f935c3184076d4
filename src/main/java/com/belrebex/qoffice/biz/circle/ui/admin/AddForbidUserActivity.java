/*
 * Mutes one colleague who is passed in as a Parcelable extra. The confirm button reads the reason
 * and the checked duration, turns the duration into an absolute end time from the account's clock,
 * and sends a WQGagUserInfo to GagUserPresenter.addGagUser. When the presenter reports success,
 * the uid goes into the shared ForbidMainActivity.forbidUserIds set and the screen closes. An end
 * time of 0 marks a mute with no end, which ForbidMainActivity shows as forever.
 */
package com.belrebex.qoffice.biz.circle.ui.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;
import com.belrebex.core.db.DbManager;
import com.belrebex.qoffice.biz.circle.presenter.GagUserPresenter;
import com.belrebex.qoffice.biz.circle.presenter.GagUserView;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 禁言一位同事：选时长（1 天、7 天、30 天或永久）并填原因，确定后加入禁言名单。
 */
public class AddForbidUserActivity extends SwipeBackActivity<GagUserPresenter> implements GagUserView {

    /**
     * One day in milliseconds: 24*60*60 = 86,400 in int, then *1000L gives the long 86,400,000.
     * The longer choices multiply it, so 30 * DAY = 2,592,000,000, which exceeds the int range;
     * that is why the value must be a long.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    private UserVo user;
    private EditText reasonEdit;
    private RadioGroup durationGroup;

    public static void start(Activity activity, UserVo userVo) {
        Intent intent = new Intent(activity, AddForbidUserActivity.class);
        // The cast selects the Parcelable overload of putExtra; onCreate reads the value back with
        // getParcelableExtra under the same "user" key.
        intent.putExtra("user", (android.os.Parcelable) userVo);
        activity.startActivity(intent);
    }

    /**
     * 名单上显示的名字：通讯录里找得到就用名字，否则用 id。
     */
    static String nameOf(String uid) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric uid, and any
        // RuntimeException from the lookup is swallowed as well. In every such case, and when the
        // contact or its name is missing, the raw uid is returned. ForbidMainActivity uses this
        // for both the mute list and the shield list.
        try {
            UserVo vo = DbManager.getInstance().getContactDao().getUserByUid(Long.parseLong(uid));
            if (vo != null && vo.name != null) {
                return vo.name;
            }
        } catch (RuntimeException ignored) {
        }
        return uid;
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_circle_add_forbid;
    }

    @Override
    public GagUserPresenter createPresenter() {
        return new GagUserPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // Null when the activity starts without the extra; the header then stays unset, and submit
        // just finishes.
        user = getIntent().getParcelableExtra("user");
        AvatarImageView avatar = findViewById(R.id.avatar_view);
        TextView name = findViewById(R.id.name_tv);
        reasonEdit = findViewById(R.id.et_reason);
        durationGroup = findViewById(R.id.rg_duration);
        if (user != null) {
            avatar.setAvatar(user.name, user.uid);
            name.setText(user.name);
        }
        findViewById(R.id.tv_confirm).setOnClickListener(v -> submit());
    }

    private void submit() {
        if (user == null) {
            finish();
            return;
        }
        String reason = reasonEdit.getText().toString().trim();
        if (reason.isEmpty()) {
            ToastUtils.showToast(this, R.string.circle_gag_reason_empty);
            return;
        }
        // Any id other than the three duration buttons, including -1 when nothing is checked,
        // falls through to endTime 0, the no-end mute. Example: with the week button checked and
        // native time T, endTime = T + 7 * 86,400,000 = T + 604,800,000 ms.
        int checked = durationGroup.getCheckedRadioButtonId();
        long endTime;
        if (checked == R.id.rb_day) {
            endTime = AccountManager.getInstance().getNativeTime() + DAY;
        } else if (checked == R.id.rb_week) {
            endTime = AccountManager.getInstance().getNativeTime() + 7 * DAY;
        } else if (checked == R.id.rb_month) {
            endTime = AccountManager.getInstance().getNativeTime() + 30 * DAY;
        } else {
            endTime = 0L;
        }
        WQGagUserInfo info = new WQGagUserInfo();
        // String.valueOf turns the uid into the string form that forbidUserIds and nameOf work
        // with.
        info.setUid(String.valueOf(user.uid));
        info.setDesc(reason);
        info.setEndTime(endTime);
        // The screen stays open until the presenter calls onGagUserAdded.
        getPresenter().addGagUser(info);
    }

    /**
     * This screen only adds a mute, so it leaves the list and removal callbacks empty.
     */
    @Override
    public void showGagUsers(List<WQGagUserInfo> users) {
    }

    @Override
    public void onGagUserAdded(WQGagUserInfo user) {
        // Updates the shared set at once, so a later pick sees this user as muted even before
        // ForbidMainActivity reloads its list in onResume.
        ForbidMainActivity.forbidUserIds.add(user.getUid());
        ToastUtils.showToast(this, R.string.circle_gag_added);
        finish();
    }

    @Override
    public void onGagUserRemoved(WQGagUserInfo user) {
    }
}
