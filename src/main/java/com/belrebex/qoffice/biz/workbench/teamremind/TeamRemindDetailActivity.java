/*
 * Loads one team reminder through TeamRemindPresenter and fills the page in showRemindDetail,
 * keeping the loaded object in remind for the menu and the member list. The page stays hidden
 * until that first load arrives, because the intent carries only the reminder id. The more menu
 * offers edit and cancel to the creator while the reminder is running, and leave to other members;
 * edit reports back through onActivityResult, cancel and leave through the presenter callbacks.
 * Each of these sets changed, which onBackPressed turns into RESULT_OK for the caller.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindMemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.widget.MemberStatusLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.sscy.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A team reminder: content or voice, its creator and source, the members with who has not read it,
 * and the channels. The creator can edit or cancel it, a member can leave it.
 */
public class TeamRemindDetailActivity extends SwipeBackActivity implements TeamRemindContract.View {

    /**
     * Request code for the edit screen; only this code together with RESULT_OK triggers a reload.
     */
    private static final int REQUEST_EDIT = 20000;

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before it.
     */
    FontIcon backFi;
    TextView titleTv;
    FontIcon moreFi;
    RecordProgressView recordView;
    TextView contentTv;
    TextView ownerNameTv;
    FontIcon futurePublishFi;
    TextView publishTimeTv;
    View remindTimeLayout;
    TextView remindTimeTv;
    TextView memberStatueTv;
    RelativeLayout memberStatusLayout;
    CustomScrollView bodyScrollView;
    FontIcon sourceFi;
    TextView sourceTv;
    RelativeLayout sourceLayout;
    FontIcon msgRemindFi;
    TextView msgRemindTv;
    FontIcon mailFi;
    TextView mailTv;
    MemberStatusLayout unreadStatusLayout;
    LinearLayout msgPhoneLayout;
    FontIcon phoneRemindFi;
    TextView phoneRemindTv;
    LinearLayout mailLayout;
    ImageView statusIv;
    FontIcon memberArrowIv;
    AvatarImageView hostAvatarView;
    SimpleDraweeView fromIconView;
    TextView fromTitleTv;
    TextView fromContentTv;
    RelativeLayout fromLayout;

    private TeamRemindPresenter presenter;
    /**
     * Starts as a stub holding only the id and is replaced by the presenter's result on each load;
     * the menu and the member list read whatever is current.
     */
    private TeamRemindVo remind;
    /**
     * Set after an edit, cancel or leave, so the caller learns that the reminder may differ from
     * what it showed.
     */
    private boolean changed;

    public static void start(Context context, long remindId) {
        Intent intent = new Intent(context, TeamRemindDetailActivity.class);
        intent.putExtra("remindId", remindId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity; from an activity the existing task is used.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, long remindId, int requestCode) {
        Intent intent = new Intent(activity, TeamRemindDetailActivity.class);
        intent.putExtra("remindId", remindId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_remind_detail);
        ButterKnife.bind(this);
        titleTv.setText(R.string.workb_team_remind_detail);
        // Body and menu stay hidden until showRemindDetail runs, so nothing from the empty stub is
        // shown or acted on.
        bodyScrollView.setVisibility(View.INVISIBLE);
        moreFi.setVisibility(View.GONE);
        presenter = new TeamRemindPresenter(this);
        remind = new TeamRemindVo();
        // An intent without remindId loads id 0.
        remind.setRemindId(getIntent().getLongExtra("remindId", 0));
        presenter.loadRemind(remind);
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // setResult has to come before super.onBackPressed, which finishes the activity; otherwise
        // the caller gets the default result.
        if (changed) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.more_fi) {
            showMenu();
        } else if (id == R.id.member_status_layout || id == R.id.unread_status_layout) {
            // The member screen gets a copy of the list; nothing opens while members is null.
            if (remind.getMembers() != null) {
                TeamMembersStatusActivity.launch(this, new ArrayList<>(remind.getMembers()));
            }
        }
    }

    private boolean isRunning() {
        // Status 0 counts as running; any other status removes edit and cancel from the menu.
        return remind.getStatus() == 0;
    }

    private void showMenu() {
        List<String> items = new ArrayList<>();
        // A creator with a running reminder gets edit and cancel, a creator of a stopped one gets
        // nothing, and anyone else gets leave unless already removed from it.
        if (remind.belongMe()) {
            if (isRunning()) {
                items.add(getString(R.string.workb_edit));
                items.add(getString(R.string.workb_team_remind_cancel));
            }
        } else if (!remind.isPersonDelete()) {
            items.add(getString(R.string.workb_team_remind_quit));
        }
        // With no entries no dialog appears at all.
        if (items.isEmpty()) {
            return;
        }
        DialogUtils.showListDialog(this, items, index -> {
            // The tapped entry is matched by its label, and anything that is neither edit nor
            // cancel is treated as leave, so a new entry needs its own branch before the else.
            String item = items.get(index);
            if (item.equals(getString(R.string.workb_edit))) {
                CreateOrEditTeamRemindActivity.startEditForResult(this, remind, REQUEST_EDIT);
            } else if (item.equals(getString(R.string.workb_team_remind_cancel))) {
                DialogUtils.showConfirmDialog(this, getString(R.string.workb_team_remind_cancel_tip),
                        () -> presenter.processRemind(remind));
            } else {
                DialogUtils.showConfirmDialog(this, getString(R.string.workb_team_remind_quit_tip),
                        () -> presenter.quitRemind(remind));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result from the edit screen leaves the page as it is.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            changed = true;
            presenter.loadRemind(remind);
        }
    }

    @Override
    public void showRemindDetail(TeamRemindVo vo) {
        remind = vo;
        bodyScrollView.setVisibility(View.VISIBLE);
        moreFi.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(vo.getVoiceUrl())) {
            recordView.setVisibility(View.VISIBLE);
            recordView.setDeleteViewVisible(false);
            recordView.setVoiceData(vo.getVoiceUrl(), vo.getVoiceLength(), vo.getVoiceWave());
        } else {
            recordView.setVisibility(View.GONE);
        }
        contentTv.setText(vo.getContent() != null ? MessageTextFormatter.format(this, vo.getContent()) : "");
        hostAvatarView.setAvatar(vo.getCreatorName(), vo.getCreatorUid());
        ownerNameTv.setText(vo.getCreatorName());
        // A timed reminder with a send time above zero shows that time, otherwise the creation
        // time is shown. The schedule icon appears only while the send time is still in the
        // future, so a timed reminder already sent shows its send time without the icon.
        long publishTime = vo.getIsTimingSend() && vo.getSendTime() > 0 ? vo.getSendTime() : vo.getCreateTime();
        publishTimeTv.setText(DateUtils.formatDateTime(publishTime));
        futurePublishFi.setVisibility(vo.getIsTimingSend() && vo.getSendTime() > System.currentTimeMillis()
                ? View.VISIBLE : View.GONE);
        if (vo.getRemindTime() > 0) {
            remindTimeLayout.setVisibility(View.VISIBLE);
            remindTimeTv.setText(DateUtils.formatDateTime(vo.getRemindTime()));
        } else {
            remindTimeLayout.setVisibility(View.GONE);
        }
        // The status image marks any state other than running.
        statusIv.setVisibility(vo.getStatus() == 0 ? View.GONE : View.VISIBLE);

        List<TeamRemindMemberVo> members = vo.getMembers() != null ? vo.getMembers() : new ArrayList<>();
        List<MemberAble> unread = new ArrayList<>();
        for (TeamRemindMemberVo member : members) {
            // Unread means status 0 and still a member, so members who left never count. With 5
            // members of whom 2 are unread, the text receives 5 and 3.
            if (member.getStatus() == 0 && !member.isDelete()) {
                unread.add(member);
            }
        }
        memberStatueTv.setText(getString(R.string.workb_team_remind_members, members.size(), members.size() - unread.size()));
        boolean mine = vo.belongMe();
        memberArrowIv.setVisibility(mine ? View.VISIBLE : View.GONE);
        unreadStatusLayout.setTitle(getString(R.string.unread));
        // Only the creator sees the unread avatars and the arrow; everyone else gets an empty
        // list.
        unreadStatusLayout.setMembers(mine ? unread : new ArrayList<>());

        // The shared message-and-phone row shows if either channel is on, and each icon and label
        // inside it follows its own flag.
        msgPhoneLayout.setVisibility(vo.isMsgRemind() || vo.getIsVoiceRemind() ? View.VISIBLE : View.GONE);
        msgRemindFi.setVisibility(vo.isMsgRemind() ? View.VISIBLE : View.GONE);
        msgRemindTv.setVisibility(vo.isMsgRemind() ? View.VISIBLE : View.GONE);
        phoneRemindFi.setVisibility(vo.getIsVoiceRemind() ? View.VISIBLE : View.GONE);
        phoneRemindTv.setVisibility(vo.getIsVoiceRemind() ? View.VISIBLE : View.GONE);
        mailLayout.setVisibility(vo.isPushMail() ? View.VISIBLE : View.GONE);

        // Source 1 shows the fixed from-mail label; source 4 with non-empty extra shows the card
        // below, read from that extra as JSON.
        sourceLayout.setVisibility(vo.getFromSource() == 1 ? View.VISIBLE : View.GONE);
        sourceTv.setText(R.string.workb_team_remind_from_mail);
        fromLayout.setVisibility(View.GONE);
        if (vo.getFromSource() == 4 && !TextUtils.isEmpty(vo.getExtra())) {
            try {
                JSONObject json = new JSONObject(vo.getExtra());
                fromIconView.setImageURI(json.getString("iconurl"));
                fromTitleTv.setText(json.getString("title"));
                fromContentTv.setText(json.getString("subtitle"));
                fromLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                fromLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRemindCanceled() {
        changed = true;
        showToast(getString(R.string.workb_team_remind_canceled));
        // Reloaded rather than closed, so the creator sees the cancelled state; the current remind
        // still holds the id to load.
        presenter.loadRemind(remind);
    }

    @Override
    public void onQuitRemind() {
        changed = true;
        showToast(getString(R.string.workb_team_remind_quitted));
        // Leaving closes the page through onBackPressed, so the RESULT_OK set there reaches the
        // caller.
        onBackPressed();
    }
}
