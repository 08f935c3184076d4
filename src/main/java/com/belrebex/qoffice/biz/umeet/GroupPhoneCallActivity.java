/*
 * Runs the screen for a multi-party phone meeting: it takes a member list, asks the server to
 * create the meeting, shows each member's live call status in a paged grid, and lets the user
 * invite, hang up, mute or change the host of members. Static entry points pack the members into
 * an intent, and handleIntent then takes a create, renew or finish path. setCallState drives a
 * forward-only state machine through init, created, calling, shutting and ended. All server work
 * goes through CallHandler messages, whose repository callbacks reach the activity through a weak
 * reference. Status pushes arrive through EventBus, PhoneCallPrefs keeps the meeting id, members
 * and last status event for a renewed screen, and a floating service stands in for the screen
 * while it is stopped.
 */
package com.belrebex.qoffice.biz.umeet;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.permission.FloatWindowPermission;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.viewpager.ImageDotView;
import com.belrebex.core.eventbus.EventNetworkChanged;
import com.belrebex.core.eventbus.PhoneStatusVoEvent;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.LogUtils;
import com.belrebex.core.util.NotificationUtils;
import com.belrebex.core.util.PairUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ActionDialog;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.NetworkRetryDialog;
import com.belrebex.core.widget.progress.RingProgressView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.protocol.phonemeeting.UserMeetingStatus;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.umeet.adapter.GridPagerAdapter;
import com.belrebex.qoffice.biz.umeet.data.MeetingRepository;
import com.belrebex.qoffice.biz.umeet.floating.FloatService;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.file.EventReporter;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One meeting session per instance; the fields below hold that session's member lists and dialog
 * views, and callState decides which late callbacks still act.
 */
public class GroupPhoneCallActivity extends SwipeBackActivity {

    /**
     * Converts picked contacts with PhoneMeetingUtils and hands them to startCallWithMembers, so
     * both paths share the same checks.
     */
    public static void startCallWithUsers(Context context, ArrayList<UserVo> users) {
        List<PhoneMemberVo> phoneMemberVoList = PhoneMeetingUtils.toPhoneMemberList(users);
        startCallWithMembers(context,phoneMemberVoList);
    }

    /**
     * While FloatService reports a meeting running, only a toast is shown. Otherwise the list is
     * filtered in place before it is packed into the intent, so it must be a mutable list that can
     * also be cast to Serializable, such as ArrayList.
     */
    public static void startCallWithMembers(Context context, List<PhoneMemberVo> phoneMemberVoList) {
        if(FloatService.isRunning(context)){
            ToastUtils.showToast(context, context.getString(R.string.in_meeting_tips));
        }else{
            filterValidMembers(phoneMemberVoList);
            if (PhoneMeetingUtils.hasOtherMember(phoneMemberVoList)) {
                Intent intent = new Intent(context, GroupPhoneCallActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("callMembers", (Serializable) phoneMemberVoList);
                bundle.putString("typeMode", "createCall");
                // A sync order of 1 is set only here; inviteMembers leaves it out, so onCreate
                // falls back to 2, and CallHandler passes the value on to the repository's
                // syncMembers.
                bundle.putInt("callSyncOrder",1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }else {
                // Taken when PhoneMeetingUtils.hasOtherMember rejects the filtered list: the
                // person picker opens instead of the call screen. The numeric arguments are passed
                // through unchanged; only the first differs from inviteMembers (15 here, 6 there).
                SelectPersonActivity.startCommonActivity(context, 15, 128, 20, 2,
                        PhoneMeetingUtils.getSelectMode());
            }
        }
    }


    /**
     * Same conversion as startCallWithUsers, but leads to inviteMembers.
     */
    public static void inviteUsers(Context context, ArrayList<UserVo> users) {
        List<PhoneMemberVo> phoneMemberVoList = PhoneMeetingUtils.toPhoneMemberList(users);
        inviteMembers(context, phoneMemberVoList);
    }

    /**
     * Removes, in place, each entry that is null or has neither a phone nor a user id, and returns
     * the same list object; an empty list is returned untouched. Example: [null, {phone only},
     * {neither}] becomes [{phone only}].
     */
    public static List<PhoneMemberVo> filterValidMembers(List<PhoneMemberVo> members) {
        if (CollectionUtils.isEmpty(members)) {
            return members;
        }

        Iterator<PhoneMemberVo> iterator = members.iterator();
        while (iterator.hasNext()) {
            PhoneMemberVo memberVo = iterator.next();

            // && binds tighter than ||, so the test reads as null, or both phone and user id
            // empty; an entry with just one of the two survives.
            if (memberVo == null || TextUtils.isEmpty(memberVo.getPhone()) &&
                    TextUtils.isEmpty(memberVo.getUserId())) {
                iterator.remove();
            }
        }
        return members;
    }

    /**
     * Matches startCallWithMembers except that no callSyncOrder extra is set, so the screen uses
     * the default 2, and the picker fallback gets a different first argument.
     */
    public static void inviteMembers(Context context, List<PhoneMemberVo> members) {
        if(FloatService.isRunning(context)){
            ToastUtils.showToast(context, context.getString(R.string.in_meeting_tips));
        }else{
            filterValidMembers(members);
            if (PhoneMeetingUtils.hasOtherMember(members)) {
                Intent intent = new Intent(context, GroupPhoneCallActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("callMembers", (Serializable) members);
                bundle.putString("typeMode", "createCall");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }else {
                SelectPersonActivity.startCommonActivity(context, 6, 128, 20, 2,
                        PhoneMeetingUtils.getSelectMode());
            }
        }
    }

    /**
     * Builds the intent that reopens the screen on a running meeting: renewCall with underCalling
     * true makes handleIntent restore members from PhoneCallPrefs and resume the calling state.
     * FLAG_ACTIVITY_NEW_TASK lets it start from a non-activity context, such as the notification's
     * PendingIntent.
     */
    public static Intent createRenewIntent(Context context) {
        Intent intent = new Intent(context, GroupPhoneCallActivity.class);
        intent.putExtra("underCalling", true);
        intent.putExtra("typeMode", "renewCall");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @BindView(R.id.host_avatar_view)
    AvatarImageView hostAvatarView;
    @BindView(R.id.host_name_tv)
    TextView hostNameTv;
    @BindView(R.id.host_role_iv)
    ImageView hostRoleIv;
    @BindView(R.id.host_phone_state_tv)
    TextView hostPhoneStateTv;
    @BindView(R.id.prompt_tv)
    TextView promptTv;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.image_dot_view)
    ImageDotView imageDotView;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.minimize_iv)
    ImageView minimizeIv;
    @BindView(R.id.ringProgressView)
    RingProgressView ringProgressView;
    @BindView(R.id.org_name_tv)
    TextView orgNameTv;
    @BindView(com.hpplay.link.R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.connecting_tip_tv)
    TextView connectingTipTv;

    /**
     * Members drawn in the grid, without the current user. The same list object goes to
     * GridPagerAdapter and, by reference, into CREATE_CALL_MSG, so edits here change what the
     * adapter and a still-pending create call see.
     */
    private final List<PhoneMemberVo> members = new ArrayList<>();

    /**
     * Members picked while no meeting id exists yet; onMeetingCreated sends them once the server
     * returns an id, and clearPendingMembers empties the list after a mode-1 update succeeds.
     */
    private final List<PhoneMemberVo> pendingMembers = new ArrayList<>();
    private GridPagerAdapter gridAdapter;
    private Unbinder unbinder;
    private MediaPlayer mediaPlayer;
    private ActionDialog actionDialog;
    private TextView hangupOrInviteTv;
    private TextView hostTv;
    private TextView muteTv;
    private TextView closeDialogTv;
    private String meetId;
    /**
     * The member this screen last made host through CHANGE_HOST_MSG; while it is set, the action
     * dialog refuses to name a second host.
     */
    private PhoneMemberVo host;
    /**
     * Created in onCreate before setupViews, because the grid adapter receives this handler.
     */
    private CallHandler handler;
    private NetworkRetryDialog networkDialog;
    private PhoneStateReceiver phoneStateReceiver;
    /**
     * The current user's own entry from the latest status push, matched by phone. It stays null
     * until one arrives, and createSelfMemberVo then uses state 3, the value the host line shows
     * as ringing.
     */
    private UserMeetingStatus hostStatus;
    // 通话进行中，拦截返回键
    private boolean callActive;

    /**
     * Package-visible so CallHandler's callbacks can check whether the call was shut down while a
     * request was in flight.
     */
    int callState = CALL_STATE_NONE;

    /**
     * The numeric order counts, not the declaration order: setCallState only moves upward through
     * NONE 0, INIT 1, CREATED 2, CALLING 3, SHUTTING 4 and ENDED 5, so CALLING can never fall back
     * to CREATED.
     */
    private static final int CALL_STATE_NONE = 0;
    private static final int CALL_STATE_INIT = 1;
    private static final int CALL_STATE_CALLING = 3;
    private static final int CALL_STATE_CREATED = 2;
    private static final int CALL_STATE_SHUTTING = 4;
    private static final int CALL_STATE_ENDED = 5;

    /**
     * Integer.MAX_VALUE - 7 is 2147483640, the same id the ended paths cancel by its literal
     * value.
     */
    private static final int NOTIFICATION_ID = Integer.MAX_VALUE - 7;
    /**
     * Request code that onActivityResult matches to accept members returned by the person picker.
     */
    private static final int ADD_MEMBER_REQUEST_CODE = 80;

    /**
     * Hook of SwipeBackActivity, answered with the dark color resource.
     */
    @Override
    protected int getColor() {
        return getResources().getColor(com.belrebex.sscy.R.color.c_dark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.debug("Float-oncreat", System.currentTimeMillis() + "");
        super.onCreate(savedInstanceState);
        // Only a fresh create needs the network up front; renew and finishAll intents pass
        // through, so a running meeting can still be shown or closed offline.
        if(!NetworkUtils.isNetworkConnected(this) && "createCall".equals(getIntent().getExtras().getString("typeMode"))){
            ToastUtils.showToast(this, com.belrebex.sscy.R.string.net_error);
            finish();
            return;
        }
        setContentView(R.layout.activity_groupcalling);
        // The receiver stays registered until onDestroy removes it.
        registerPhoneStateReceiver();
        unbinder = ButterKnife.bind(this);
        // Subscribes the two onEventMainThread handlers, for network changes and status pushes;
        // onDestroy unregisters them.
        EventBus.getDefault().register(this);
        // Defaults to 2 when the starting intent had no callSyncOrder, as with inviteMembers and
        // renew intents.
        int syncOrder = getIntent().getIntExtra("callSyncOrder",2);
        handler = new CallHandler(this,syncOrder);
        setupViews();
        // Runs after setupViews because the create path calls setCallState(INIT), which uses the
        // adapter, the dot view and the chronometer.
        handleIntent(getIntent());
        // The overlay-permission tip appears only while FloatWindowPermission reports the
        // "float_not_ask" key unasked and the permission missing; its action opens the system
        // settings for it.
        if(!FloatWindowPermission.isAskedBefore("float_not_ask") && !FloatWindowPermission.hasPermission(this)) {
            FloatWindowPermission.showPermissionTip(this, "float_not_ask", "请开启悬浮窗权限，以便随时进入电话会议面板", null, () -> {
                FloatWindowPermission.openPermissionSettings(this);
            });
        }
        LogUtils.debug("Float-oncreat-end", System.currentTimeMillis() + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The full screen replaces the floating panel while it is visible; onStop shows the panel
        // again.
        stopFloatService();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Saves the current members under the meeting id, so a later renewCall can rebuild the
        // grid through PhoneCallPrefs.getGroupMembers. Nothing is saved before a meeting id exists
        // or while the grid is empty.
        if(!TextUtils.isEmpty(meetId) && !CollectionUtils.isEmpty(members)){
            PhoneCallPrefs.saveGroupMembers(meetId,members);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.debug("Float-onNewIntent", System.currentTimeMillis()+"");
        super.onNewIntent(intent);
        // Intents delivered to this running instance (renew, finishAll) go through the same
        // dispatcher as the first one.
        handleIntent(intent);
        LogUtils.debug("Float-onNewIntent-end", System.currentTimeMillis()+"");
    }

    private void registerPhoneStateReceiver() {
        phoneStateReceiver = new PhoneStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(phoneStateReceiver,intentFilter);
    }


    /**
     * Dispatches on the typeMode extra: createCall seeds members from the intent and enters INIT,
     * renewCall restores a meeting from PhoneCallPrefs, and finishAll closes this instance. Any
     * other value, or none, changes nothing, but the extras bundle itself must be present.
     */
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        String typeMode = bundle.getString("typeMode");

        if ("createCall".equals(typeMode)) {

            // Stored so that renewCall shows the organization name taken when the call was
            // created.
            PhoneCallPrefs.setSelectedOrg(AccountManager.getInstance().getCurrentOrgName());
            PhoneCallPrefs.setPhoneStartTime(System.currentTimeMillis()+"");
            String orgName = getString(R.string.phone_org_pay,AccountManager.getInstance().getCurrentOrgName());
            orgNameTv.setText(orgName);
            List<PhoneMemberVo> phoneMemberVos = (ArrayList<PhoneMemberVo>) bundle.getSerializable("callMembers");
            if (phoneMemberVos != null && !phoneMemberVos.isEmpty()) {
                members.addAll(PhoneMeetingUtils.initMemberStates(phoneMemberVos));
                //过滤掉自己
                for (int i = 0; i < members.size(); i++) {
                    PhoneMemberVo member = members.get(i);
                    // Matches by user id only, so an entry known only by phone stays in the list.
                    if (!TextUtils.isEmpty(member.getUserId()) && AccountManager.getInstance().getUserId().equals(member.getUserId())) {
                        members.remove(i);
                    }
                }
            }
            // Enters INIT, which schedules the server create call 3000 ms later.
            setCallState(CALL_STATE_INIT);
        } else if ("renewCall".equals(typeMode)) {
            String orgName = getString(R.string.phone_org_pay, PhoneCallPrefs.getSelectedOrg());
            orgNameTv.setText(orgName);
            // An empty stored id sends the restore below to the most-contacts list and keeps
            // underCalling from entering the calling state.
            meetId = PhoneCallPrefs.getPhoneMeetId();
            // Only fills the grid when this instance has no members yet, so renewing a live screen
            // keeps its current list.
            if (members.isEmpty()) {
                if(!TextUtils.isEmpty(meetId)){
                    members.addAll(PhoneMeetingUtils.initMemberStates(PhoneCallPrefs.getGroupMembers(meetId)));
                }else {
                    // Without a meeting id there is no saved member list to look up, so the
                    // repository's most-contacts list is shown instead.
                    List<PhoneMemberVo> addressVos = AppContext.getComponent().getMeetingRepository().getMostContacts();
                    members.addAll(PhoneMeetingUtils.initMemberStates(addressVos));
                }
            }
            if (bundle.getBoolean("underCalling", false)) {
                chronometer.setBase(PhoneMeetingUtils.getCallBaseTime()) ;
                if (!TextUtils.isEmpty(meetId)) {
                    // With a meeting id the screen jumps to CALLING, which redraws from the stored
                    // status event, and then asks the server for the meeting status; a reply of 0
                    // ends the call.
                    setCallState(CALL_STATE_CALLING);
                    handler.sendMessage(handler.obtainMessage(CallHandler.REFRESH_MEETING_MSG));
                } else if (callState != CALL_STATE_INIT) {
                    // Without an id the renewed screen is ended, unless this instance is still in
                    // INIT and waiting for its create call to return.
                    setCallState(CALL_STATE_ENDED);
                }
            }

        } else if ("finishAll".equals(typeMode)){
            finish();
        }
    }

    /**
     * Wires the grid adapter to members and the handler, and the dot indicator to the pager; it
     * must run before any setCallState call, because those notify the adapter.
     */
    private void setupViews() {
        hostAvatarView.setAvatar(AccountManager.getInstance().getUserName(),AccountManager.getInstance().getUserId());
        hostAvatarView.setRadius(0);
        promptTv.setVisibility(View.INVISIBLE);
        gridAdapter = new GridPagerAdapter(this, handler, members);
        gridAdapter.setItemClickListener(new GridPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, int index) {
                // Page 0, slot 0 is the add-member tile; every other slot maps to a member through
                // PhoneMeetingUtils.getMember.
                if (position == 0 && index == 0) {
                    EventReporter.onEvent(EventIds.GROUP_CALL_ADD_MEMBER);
                    // The picker opens only while fewer than 19 members are listed, and it
                    // receives the current members as preselected users; at 19 or more the tap
                    // only records the event.
                    if (members.size() < 19 ) {
                        ArrayList<UserVo> users = PhoneMeetingUtils.toUserVoList(members);
                        SelectPersonActivity.startCommonActivityForResult(GroupPhoneCallActivity.this, 7,
                                128, 20, 2,
                                PhoneMeetingUtils.getSelectMode(), users, 0, ADD_MEMBER_REQUEST_CODE);
                    }

                } else {
                    PhoneMemberVo member = PhoneMeetingUtils.getMember(members, position, index);
                    showMemberActionDialog(member);
                }
            }
        });
        viewpager.setAdapter(gridAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                imageDotView.setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        imageDotView.setSelectBitmap(R.drawable.group_call_selected_dot);
        imageDotView.setmNormalBitmap(R.drawable.group_call_unselected_dot);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result carrying data is read for this request code, whatever the resultCode; the
        // picked users come from WeakExtraStore under "userList".
        if (requestCode == ADD_MEMBER_REQUEST_CODE && data != null) {
            ArrayList<UserVo> originUsers = (ArrayList<UserVo>) WeakExtraStore.getFromIntent(data,
                    "userList");
            List<PhoneMemberVo> newMembers = PhoneMeetingUtils.toPhoneMemberList(originUsers);
            if (newMembers == null || newMembers.isEmpty()) return;
            // Drops picks already in the grid, by PhoneMemberVo equality, so only new people are
            // added and sent to the server.
            newMembers.removeAll(members);
            // The limit is checked on the size before adding: with 19 listed the whole batch is
            // added, with 20 nothing is.
            if (members.size() <= 19) {
                // New members go to the front of the grid.
                members.addAll(0, newMembers);
                gridAdapter.notifyDataSetChanged();
                imageDotView.setImageCount(gridAdapter.getCount());
                imageDotView.setSelection(viewpager.getCurrentItem());
                //没有会议，批量加入待添加列表
                if (TextUtils.isEmpty(meetId)) {
                    // Before the meeting exists these members are also in members, which
                    // CREATE_CALL_MSG holds by reference, and onMeetingCreated later sends them
                    // again as a mode-1 update.
                    pendingMembers.addAll(newMembers);
                } else {
                    // arg1 of 1 marks a batch add; after it succeeds, clearPendingMembers empties
                    // pendingMembers for this mode only.
                    handler.sendMessage(handler.obtainMessage(CallHandler.SET_MEMBERS_STATE_MSG,
                            1, 0, newMembers));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reuses one action dialog and rebinds its buttons to the tapped member on each show, then
     * sets button texts and icons from that member's state. Each click handler picks its action by
     * reading back the text set here, so the texts and the branches must stay in step.
     */
    private void showMemberActionDialog(final PhoneMemberVo member) {
        EventReporter.onEvent(EventIds.GROUP_CALL_MEMBER_CLICK);
        if (member == null) {
            showToast(getString(R.string.RET_UNKNOWN));
            return;
        }
        // Members in state 3, the value the host line shows as ringing, get no dialog.
        if(member.getState() == 3){
            return;
        }

        // Created once; hangupOrInviteTv, hostTv, muteTv and closeDialogTv are only valid after
        // this call.
        if (actionDialog == null) {
            createActionDialog();
        }
        // Listeners are reset on every show because each one captures the current member.
        actionDialog.findViewById(R.id.dialog_background).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                actionDialog.dismiss();
            }
        });
        closeDialogTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
            }
        });
        muteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.onEvent(EventIds.GROUP_CALL_MUTE);
                //禁言
                String action = muteTv.getText().toString();
                // Compares against the resource text rather than a flag; the text was chosen below
                // from isForbidden and the host and idle rules.
                if (getString(R.string.call_action_slient).equals(action)) {
                    handler.sendMessage(handler.obtainMessage(CallHandler.MUTE_MEMBER_MSG, member));
                } else {
                    //取消静音
                    handler.sendMessage(handler.obtainMessage(CallHandler.UNMUTE_MEMBER_MSG, member));
                }
                actionDialog.dismiss();
            }
        });
        hostTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                EventReporter.onEvent(EventIds.GROUP_CALL_HOST);
                // 设置主持人
                String action = hostTv.getText().toString();
                // Setting a host is refused with a hint while this screen already records one.
                // Mode 2 asks to set a host and mode 0 to cancel, and onHostChanged treats any
                // mode other than 2 as a cancel.
                if (getString(R.string.call_action_sethost).equals(action)) {
                    if (host != null) {
                        handler.sendMessage(handler.obtainMessage(CallHandler.SHOW_HINT_MSG,
                                getString(R.string.call_action_already_havehost)));
                    } else {
                        handler.sendMessage(handler.obtainMessage(CallHandler.CHANGE_HOST_MSG,
                                2, 0, member));
                    }
                } else {
                    //取消主持人
                    handler.sendMessage(handler.obtainMessage(CallHandler.CHANGE_HOST_MSG,
                            0, 0, member));
                }
                actionDialog.dismiss();
            }
        });
        hangupOrInviteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.onEvent(EventIds.GROUP_CALL_HANGUP_OR_INVITE);
                String action = hangupOrInviteTv.getText().toString();
                if (getString(R.string.umeeting_phone_tip).equals(action)) {
                    //呼叫成员
                    if (!PhoneMeetingUtils.isSamePhone(member.getPhone(), AccountManager.getInstance().getPhone())) {
                        // For another member the tile shows state 3 at once.
                        member.setState(3);
                        gridAdapter.notifyDataSetChanged();
                    } else {
                        // For the current user the own status moves to 3 and is redrawn instead.
                        // hostStatus is non-null here because createSelfMemberVo gives state 3
                        // when it is null, and state 3 returns before the dialog opens.
                        hostStatus.setConnectStatus(3);
                        updateHostStatus(hostStatus);
                    }
                    // The invite goes as a one-item list with mode 2, so its success leaves
                    // pendingMembers alone.
                    List<PhoneMemberVo> list = new ArrayList<>(1);
                    list.add(member);
                    handler.sendMessage(handler.obtainMessage(CallHandler.SET_MEMBERS_STATE_MSG,
                            2, 0, list));
                } else {
                    // 挂断电话
                    handler.sendMessage(handler.obtainMessage(CallHandler.REMOVE_MEMBER_MSG, member));
                }
                actionDialog.dismiss();
            }
        });

        // The mute text follows isForbidden; the icon set just below is the same selector for both
        // texts.
        if (!member.isForbidden()){
            muteTv.setText(R.string.call_action_slient);
        }else {
            muteTv.setText(R.string.call_action_slient_cancel);
        }
        Drawable cancelMuteDrawable = ContextCompat.getDrawable(this,R.drawable.uslient_btn_selector);
        cancelMuteDrawable.setBounds(0,0,cancelMuteDrawable.getMinimumWidth(),cancelMuteDrawable.getMinimumHeight());
        muteTv.setCompoundDrawables(null,cancelMuteDrawable,null,null);
        muteTv.setClickable(true);
        Drawable setHostDrawable = ContextCompat.getDrawable(this,R.drawable.uhost_btn_selector);
        setHostDrawable.setBounds(0,0,setHostDrawable.getMinimumWidth(),setHostDrawable.getMinimumHeight());
        hostTv.setCompoundDrawables(null,setHostDrawable,null,null);
        hostTv.setClickable(true);
        //修改主持人
        boolean isHost = member.getRole() == 2 || (host != null && host.getPhone().equals(member.getPhone()));
        // A member counts as host if its role is 2 or its phone matches the recorded host. A host
        // gets the cancel-host text and its mute button is disabled.
        if (isHost) {
            hostTv.setText(getString(R.string.call_action_canclehost));
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.dfth_thmb_jy_unpress);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            muteTv.setCompoundDrawables(null,drawable,null,null);
            muteTv.setText(R.string.call_action_slient);
            muteTv.setClickable(false);
        } else {
            hostTv.setText(getString(R.string.call_action_sethost));
            // With a host already recorded, the set-host button is disabled for everyone else.
            if (host != null) {
                Drawable drawable = ContextCompat.getDrawable(this,R.drawable.dfth_thmb_swzcr_unpress);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                hostTv.setCompoundDrawables(null,drawable,null,null);
                hostTv.setClickable(false);
            }
        }

        // For states 0 and 1, which the host line shows as call over, only the call action is
        // offered; mute and host are disabled, overriding the choices made above.
        if (member.getState() == 1 || member.getState() == 0) {
            hangupOrInviteTv.setText(getString(R.string.umeeting_phone_tip));
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.call_bg_selector);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            hangupOrInviteTv.setCompoundDrawables(null,drawable,null,null);

            Drawable drawable1 = ContextCompat.getDrawable(this,R.drawable.dfth_thmb_jy_unpress);
            drawable1.setBounds(0,0,drawable1.getMinimumWidth(),drawable1.getMinimumHeight());
            muteTv.setCompoundDrawables(null,drawable1,null,null);
            muteTv.setText(R.string.call_action_slient);
            muteTv.setClickable(false);

            Drawable drawable2 = ContextCompat.getDrawable(this,R.drawable.dfth_thmb_swzcr_unpress);
            drawable2.setBounds(0,0,drawable2.getMinimumWidth(),drawable2.getMinimumHeight());
            hostTv.setCompoundDrawables(null,drawable2,null,null);
            hostTv.setText(getString(R.string.call_action_sethost));
            hostTv.setClickable(false);
        } else {
            // Any other state offers hang-up, which sends REMOVE_MEMBER_MSG.
            hangupOrInviteTv.setText(getString(R.string.call_action_finish));
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.uclose_phone_btn_selector);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            hangupOrInviteTv.setCompoundDrawables(null,drawable,null,null);
        }
        actionDialog.show();
    }

    private void createActionDialog() {
        actionDialog = new ActionDialog(this, R.style.PedometerMore);
        actionDialog.setContentView(R.layout.dialog_view_group_call_action);
        hangupOrInviteTv = (TextView) actionDialog.findViewById(R.id.hangup_or_invite_tv);
        hostTv = (TextView) actionDialog.findViewById(R.id.host_tv);
        muteTv = (TextView) actionDialog.findViewById(R.id.mute_tv);
        closeDialogTv = (TextView) actionDialog.findViewById(R.id.close_dialog_tv);
    }

    /**
     * Shows a message as an 800 ms fly-out: the text moves up 80 px, fades from 1 to 0 and shrinks
     * from 1.2x to 0.6x around its centre. Without fillAfter the view returns to its place; at the
     * end it shows the tap hint again and becomes clickable. An empty message, or a view that is
     * not bound, is ignored.
     */
    private void showPrompt(String msg) {
        if (!TextUtils.isEmpty(msg) && promptTv != null) {
            promptTv.setText(msg);
            Animation translateAnim = new TranslateAnimation(0, 0, 0, -80);
            Animation alphaAnim = new AlphaAnimation(1, 0);
            Animation scaleAnim = new ScaleAnimation(1.2f, 0.6f, 1.2f, 0.6f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(translateAnim);
            set.addAnimation(alphaAnim);
            set.addAnimation(scaleAnim);
            set.setDuration(800);
            set.setFillAfter(false);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    promptTv.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    promptTv.setClickable(true);
                    promptTv.setText(getString(R.string.click_head_more_operation));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            promptTv.startAnimation(set);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Below SHUTTING the meeting may still be running, so the floating panel takes over while
        // the screen is hidden; onResume removes it again.
        if(callState < CALL_STATE_SHUTTING) {
            FloatService.show(this);
        }
        // Cuts the hint sound short when the screen leaves. Only a player that is still playing is
        // released here, because a finished one releases itself in its completion listener;
        // runtime exceptions from the player are swallowed.
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch(RuntimeException e) {
        }
    }

    /**
     * Creates a new player on each call and keeps it in mediaPlayer so onStop can reach it.
     */
    private void playHintSound() {
        mediaPlayer = MediaPlayer.create(this,R.raw.group_meet_voice_hint);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }


    /**
     * Any exception from checking or stopping the service is printed and otherwise ignored.
     */
    private void stopFloatService() {
        try {
            if (FloatService.isRunning(this)) {
                stopService(new Intent(this, FloatService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Click handler that ButterKnife binds to close, minimize and the own avatar.
     */
    @OnClick({R.id.close_iv, R.id.minimize_iv,R.id.host_avatar_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                EventReporter.onEvent(EventIds.GROUP_CALL_CLOSE);
                // Once the server meeting exists (CREATED or CALLING), closing needs confirmation
                // and goes through SHUTTING, which asks the server to end it.
                if (callState == CALL_STATE_CREATED || callState == CALL_STATE_CALLING) {
                    //需要二次确认
                    showCloseMeetingDialog();
                } else {
                    if(callState <= CALL_STATE_INIT) {
                        // In NONE or INIT the delayed create message is removed, so the server is
                        // never asked to create the meeting.
                        handler.removeMessages(CallHandler.CREATE_CALL_MSG);
                    }
                    // 未创建和已结束状态下，就直接释放
                    setCallState(CALL_STATE_ENDED);
                }
                break;
            case R.id.minimize_iv:
                EventReporter.onEvent(EventIds.GROUP_CALL_MINIMIZE);
                // Minimizing leaves the call running in the floating panel.
                FloatService.show(this);
                finish();
                break;
            case R.id.host_avatar_layout:
                // The own avatar opens the same dialog, with a member built from hostStatus.
                showMemberActionDialog(createSelfMemberVo());
                break;
        }
    }

    /**
     * Builds a member for the current user from account data and hostStatus. With no status yet it
     * is an unmuted role-1 member in state 3, which showMemberActionDialog turns away.
     */
    private PhoneMemberVo createSelfMemberVo() {
        PhoneMemberVo host = new PhoneMemberVo(AccountManager.getInstance().getPhone());
        host.setUserId(AccountManager.getInstance().getUserId());
        host.setName(AccountManager.getInstance().getUserName());
        if (hostStatus == null) {
            host.setState(3);
            host.setRole(1);
            host.setisForbidden(false);
        } else {
            host.setState(hostStatus.getConnectStatus());
            host.setRole(hostStatus.getRole());
            host.setisForbidden(hostStatus.getIsForbidden());
        }
        return host;
    }

    /**
     * Only confirming changes the state, moving it to SHUTTING.
     */
    private void showCloseMeetingDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                setCallState(CALL_STATE_SHUTTING);
            }
        });
        dialog.setTitle(getString(R.string.close_meeting_tips));
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        TextView textView = (TextView) layoutInflater.inflate(com.belrebex.sscy.R.layout.dialog_text_view, null);
        textView.setText(getString(R.string.close_meeting_details));
        dialog.setConfirmText(getString(R.string.close_meeting_dialog));
        dialog.setCustomView(textView);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While callActive is set (from INIT until an end) the back key is consumed and does
        // nothing; otherwise the activity finishes before the key reaches the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (callActive) {
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's registrations; an exception from unregistering the receiver is printed
        // and ignored.
        super.onDestroy();
        if (phoneStateReceiver != null) {
            try {
                unregisterReceiver(phoneStateReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Moves the call forward only: a state equal to or below the current one is ignored, so
     * repeated end requests run the end path once. Each case runs its side effects only on entry
     * to that state.
     */
    private void setCallState(int state) {
        if (callState >= state) return;
        callState = state;
        switch(callState){
            case CALL_STATE_INIT:
                // Clears the previous meeting's data in PhoneCallPrefs, so renew and status
                // handling start from empty values.
                PhoneCallPrefs.setStatusFlag(false);
                PhoneCallPrefs.setPhoneInProgress(true);
                PhoneCallPrefs.setPhoneMeetId("");
                PhoneCallPrefs.setStatusEvent((PhoneStatusVoEvent) null);
                // From here the back key is blocked and the minimize button stays hidden until
                // updateHostStatus sees the own line connect.
                callActive = true;
                promptTv.setVisibility(View.INVISIBLE);
                minimizeIv.setVisibility(View.GONE);
                // Member statuses stay hidden until updateHostStatus sets the status flag.
                gridAdapter.setStatusHidden(true);
                gridAdapter.notifyDataSetChanged();
                imageDotView.setImageCount(gridAdapter.getCount());
                imageDotView.setSelection(viewpager.getCurrentItem());
                chronometer.start();
                playHintSound();
                // The create request goes out 3000 ms later and carries the live members list;
                // closing during that delay removes the message.
                handler.sendMessageDelayed(handler.obtainMessage(CallHandler.CREATE_CALL_MSG, members), 3000);
                break;
            case CALL_STATE_CREATED:
                break;
            case CALL_STATE_CALLING:
                // Redraws from the last status event kept in PhoneCallPrefs.
                updateMeetingStatus();
                imageDotView.setImageCount(gridAdapter.getCount());
                imageDotView.setSelection(viewpager.getCurrentItem());
                break;

            case CALL_STATE_SHUTTING:
                // Stops the timer and asks the server to end the meeting; the end callback then
                // moves the state to ENDED.
                chronometer.stop();
                minimizeIv.setVisibility(View.GONE);
                handler.sendMessage(handler.obtainMessage(CallHandler.END_CALL_MSG));
                break;
            case CALL_STATE_ENDED:
                // Local teardown: the meeting id and prefs flags are cleared, every member is
                // drawn as state 1, the back key is freed and the notification removed, and the
                // activity then closes through finishAllActivities, scheduled with a 1000 delay.
                meetId = "";
                PhoneCallPrefs.setPhoneInProgress(false);
                PhoneCallPrefs.setStatusFlag(false);
                handler.sendMessage(handler.obtainMessage(CallHandler.SHOW_HINT_MSG,
                        getString(R.string.call_end)));
                for (final PhoneMemberVo member : members) {
                    member.setState(1);
                }
                gridAdapter.notifyDataSetChanged();
                callActive = false;
                // 2147483640 equals NOTIFICATION_ID (Integer.MAX_VALUE - 7), so this removes the
                // notification that showCallNotification posted.
                NotificationUtils.getManager().cancel(2147483640);
                ThreadUtils.postDelayed(() -> finishAllActivities(),1000);
                break;
            default:
                break;
        }
    }

    /**
     * Restarts this activity with CLEAR_TOP and typeMode finishAll; the flag clears activities
     * stacked above it, and handleIntent finishes the instance that receives the intent.
     */
    private void finishAllActivities() {
        Intent intent = new Intent(getBaseContext(),GroupPhoneCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("typeMode","finishAll");
        startActivity(intent);
    }

    /**
     * Same teardown as the ENDED case, but it assigns the state directly, past the forward-only
     * check, and finishes at once instead of through finishAllActivities. CallHandler passes it to
     * PhoneMeetingUtils.showAdminDialog from every error callback.
     */
    final void endCallLocally() {
        callState = CALL_STATE_ENDED;
        meetId = "";
        PhoneCallPrefs.setPhoneInProgress(false);
        PhoneCallPrefs.setStatusFlag(false);
        handler.sendMessage(handler.obtainMessage(CallHandler.SHOW_HINT_MSG,
                getString(R.string.call_end)));
        for (final PhoneMemberVo member : members) {
            member.setState(1);
        }
        gridAdapter.notifyDataSetChanged();
        callActive = false;
        NotificationUtils.getManager().cancel(2147483640);
        finish();
    }

    /**
     * Inner class, so it can start activities with this activity as context.
     */
    class PhoneStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                handlePhoneState(context, intent);
            }
        }

        /**
         * Only the off-hook state reacts, by reopening this screen through a renew intent; every
         * other call state is ignored.
         */
        public void handlePhoneState(Context context, Intent intent) {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (telephonyManager.getCallState()) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    startActivity(createRenewIntent(GroupPhoneCallActivity.this));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies the stored status event to the host line and the grid when it belongs to the current
     * meeting; an event for another meeting, or none at all, only redraws the grid. The host line
     * changes only once the status flag is set, which updateHostStatus does when the own line
     * first connects.
     */
    private void updateMeetingStatus() {
        PhoneStatusVoEvent event = PhoneCallPrefs.getStatusEvent();
        if (event != null && event.statusList != null) {
            // TextUtils.equals treats two nulls as equal, so with no id on either side the stored
            // event still applies.
            if (TextUtils.equals(event.meetId, meetId)) {
                ArrayList<UserMeetingStatus> statusList = event.statusList;
                // Only the entry whose phone matches the account phone drives the host line, and
                // the loop stops at it.
                for (UserMeetingStatus s : statusList) {
                    if (!PhoneMeetingUtils.isSamePhone(AccountManager.getInstance().getPhone(), s.getMobile()))
                        continue;
                    hostStatus = s;
                    if (PhoneCallPrefs.getStatusFlag()) {
                        gridAdapter.setStatusHidden(false);
                        promptTv.setVisibility(View.VISIBLE);
                        connectingTipTv.setVisibility(View.GONE);
                        minimizeIv.setVisibility(View.VISIBLE);
                        ringProgressView.setAlpha(1f);
                        // Same mapping as updateHostStatus: 0 and 1 show the call-over text, 2
                        // shows the ring progress at 0.8 alpha, 3 shows the ringing text.
                        switch (hostStatus.getConnectStatus()) {
                            case 0:
                            case 1:
                                ringProgressView.setVisibility(View.GONE);
                                hostPhoneStateTv.setVisibility(View.VISIBLE);
                                hostPhoneStateTv.setText(R.string.call_over);
                                hostNameTv.setTextColor(getResources().getColor(com.belrebex.sscy.R.color.c_gray5));
                                break;
                            case 2:
                                ringProgressView.setVisibility(View.VISIBLE);
                                ringProgressView.setAlpha(.8f);
                                hostPhoneStateTv.setVisibility(View.GONE);
                                hostNameTv.setTextColor(getResources().getColor(com.belrebex.sscy.R.color.c_gray3));
                                break;
                            case 3:
                                ringProgressView.setVisibility(View.GONE);
                                hostPhoneStateTv.setVisibility(View.VISIBLE);
                                hostPhoneStateTv.setText(R.string.ringing);
                                hostNameTv.setTextColor(getResources().getColor(com.belrebex.sscy.R.color.c_gray5));
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                gridAdapter.applyStatuses(statusList, true);
            }else {
                gridAdapter.notifyDataSetChanged();
            }
        } else {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hint after a mute request succeeds, built from the display name and a fixed suffix.
     */
    private void notifyMuted(PhoneMemberVo member){
        String hintMsg = member.getDisplayName() + getString(R.string.call_action_mute);
        handler.sendMessage(handler.obtainMessage(CallHandler.SHOW_HINT_MSG, hintMsg));
    }

    final void notifyUnmuted(PhoneMemberVo member){
        String hintMsg = member.getDisplayName() + getString(R.string.call_action_unmute);
        handler.sendMessage(handler.obtainMessage(CallHandler.SHOW_HINT_MSG, hintMsg));
    }

    /**
     * Goes through setCallState, so an end reply arriving after ENDED was already reached does
     * nothing.
     */
    final void endCallFromCallback(){
        setCallState(CALL_STATE_ENDED);
    }

    /**
     * Accepts the server's meeting id only while still in INIT; in any other state it asks the
     * server to end the new meeting. Pending picks are sent as a copy, so clearing pendingMembers
     * later cannot change the message's list.
     */
    private void onMeetingCreated(String meetId) {
        if (callState == CALL_STATE_INIT) {
            this.meetId = meetId;
            setCallState(CALL_STATE_CREATED);
            // Posts the ongoing-call notification, whose tap reopens the screen through
            // createRenewIntent.
            showCallNotification();
            if (!pendingMembers.isEmpty()) {
                handler.sendMessage(handler.obtainMessage(CallHandler.SET_MEMBERS_STATE_MSG,
                        1, 0, new ArrayList<>(pendingMembers)));
            }
        } else {
            handler.sendMessage(handler.obtainMessage(CallHandler.END_CALL_MSG));
        }
    }

    /**
     * Only a status of 0 ends the call; any other reply leaves it running.
     */
    private void handleStatusCode(int code) {
        if (code == 0) {
            showToast(getString(R.string.umeet_has_finished));
            setCallState(CALL_STATE_ENDED);
        }
    }

    /**
     * Pending members are dropped only after a mode-1 (batch add) update succeeds; a mode-2 single
     * invite leaves them, and the list argument is not read.
     */
    private void clearPendingMembers(ArrayList<PhoneMemberVo> list, int mode) {
        if(mode != 1 || pendingMembers.isEmpty()){
            return;
        }
        pendingMembers.clear();
    }

    /**
     * Members the server did not return are taken off the grid with a toast, and the page count
     * and dot selection are refreshed; an empty list does nothing.
     */
    private void removeNonJoinedMembers(List<PhoneMemberVo> list){
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        members.removeAll(list);
        showToast(getString(R.string.call_not_join_phone_meet_3));
        gridAdapter.notifyDataSetChanged();
        imageDotView.setImageCount(gridAdapter.getCount());
        imageDotView.setSelection(viewpager.getCurrentItem());
    }

    /**
     * Forgets the recorded host when that member was hung up, so a new host can be named.
     */
    private void clearHostIfMatch(PhoneMemberVo list){
        if(host!=null && list.equals(host)){
            host = null;
        }
    }

    /**
     * Mode 2 records the member as host and any other mode clears it; either way a hint names the
     * member.
     */
    private void onHostChanged(PhoneMemberVo member, int mode) {
        String formatString;
        if (mode == 2) {
            formatString = getString(R.string.call_action_sethost_success);
            host = member;
        } else {
            formatString = getString(R.string.call_action_cancelhost_success);
            host = null;
        }
        String hintMsg = member.getDisplayName() + formatString;
        handler.sendMessage(handler.obtainMessage(CallHandler.SHOW_HINT_MSG, hintMsg));
    }

    /**
     * Action 1, sent by the create callback, ends the call; action 2, sent by the end callback,
     * asks the user before ending. Actions 3 to 8 fall to the default and do nothing.
     */
    private void handleErrorAction(int action) {
        switch (action) {
            case 1:
                setCallState(CALL_STATE_ENDED);
                break;
            case 2:
                showFailureDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Returns early when isFinished() is true; confirming ends the call through
     * setCallState(ENDED).
     */
    private void showFailureDialog() {
        if(isFinished()){
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                setCallState(CALL_STATE_ENDED);
            }
        });
        dialog.setTitle(getString(R.string.wifi_notice));
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        TextView textView = (TextView) layoutInflater.inflate(com.belrebex.sscy.R.layout.dialog_text_view, null);
        textView.setText(getString(R.string.close_umeet_failure_content));
        dialog.setConfirmText(getString(R.string.close_note_title));
        dialog.setCustomView(textView);
        dialog.show();
    }

    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread, so the dialog can be
     * used directly.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EventNetworkChanged event){
        updateNetworkDialog();
    }

    /**
     * Ignored during INIT. With no network, one non-cancelable retry dialog is shown; retry
     * refreshes the meeting if the network is back, or else hands over to the floating panel and
     * closes. When the network returns while the dialog shows, it closes and the meeting status is
     * refreshed.
     */
    private void updateNetworkDialog() {
        if(callState == CALL_STATE_INIT){
            return;
        }
        if(!CommonUtils.isNetworkAvailable()){
            if(networkDialog==null || !networkDialog.isShowing()){       //为空或者没有显示
                networkDialog = new NetworkRetryDialog(this, () -> {
                    networkDialog.dismiss();
                    if(NetworkUtils.isNetworkConnected(this)){
                        handler.sendMessage(handler.obtainMessage(CallHandler.REFRESH_MEETING_MSG));
                    }else {
                        FloatService.show(this);
                        finish();
                    }
                });
                networkDialog.setCancelable(false);
                @SuppressLint("InflateParams") TextView textView = (TextView) View.inflate(this, com.belrebex.sscy.R.layout.dialog_text_view, null);
                textView.setText(getString(R.string.umeet_no_network_long_text));
                networkDialog.setCustomView(textView);
                networkDialog.show();
            }
        }else {
            if(networkDialog!=null && networkDialog.isShowing()){
                networkDialog.dismiss();
                handler.sendMessage(handler.obtainMessage(CallHandler.REFRESH_MEETING_MSG));
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PhoneStatusVoEvent event){
        handleStatusEvent(event);
    }

    /**
     * Only CREATED and CALLING process pushes. The first push may supply the meeting id, and after
     * that, pushes for other meetings are dropped. A meeting status of 0 ends the call; otherwise
     * the event is stored for renew, the own entry updates the host line, and the grid applies all
     * statuses.
     */
    private void handleStatusEvent(PhoneStatusVoEvent event) {
        if(event==null || callState >= CALL_STATE_ENDED || callState <= CALL_STATE_INIT)
            return;
        if(TextUtils.isEmpty(meetId)){
            meetId = event.meetId;
        }else {
            if(!meetId.equals(event.meetId)){       //推送的是跟自己相关的，不会误杀，不相关的直接return
                return;
            }
        }

        if(event.meetingStatus==0){     //会议已结束
            setCallState(CALL_STATE_ENDED);
            showToast(getString(R.string.umeet_has_finished));
            return;
        }
        if (event.statusList != null && !event.statusList.isEmpty()) {
            PhoneCallPrefs.setStatusEvent(event);
            for(UserMeetingStatus status : event.statusList){
                // Uses String.equals, so the own entry is found only when it carries the account
                // phone in exactly the same form.
                if(status.getMobile().equals(AccountManager.getInstance().getPhone())){
                    updateHostStatus(status);
                    break;
                }
            }
            gridAdapter.applyStatuses(event.statusList);
        }
    }

    /**
     * Updates the host line from the current user's own status and keeps that status in
     * this.hostStatus. The flag is set when the new status is 2, or when a previous status exists
     * that is not 2; this shows the grid statuses, prompt and minimize button. Example: a first
     * push with 3 leaves the flag clear and stores 3 with no hint; a next push with 2 sets the
     * flag, marks progress because 3 differs from 2, stores 2, schedules the join hint and runs
     * fadeOutWithProgress.
     */
    private void updateHostStatus(UserMeetingStatus hostStatus) {
        boolean shouldShowProgress = false;
        if (!PhoneCallPrefs.getStatusFlag()) {
            //此时若电话已接通，需要展示主位。
            if (hostStatus.getConnectStatus() == 2 ||
                    ((this.hostStatus != null && this.hostStatus.getConnectStatus() != 2))) {
                PhoneCallPrefs.setStatusFlag(true);
                gridAdapter.setStatusHidden(false);
                promptTv.setVisibility(View.VISIBLE);
                connectingTipTv.setVisibility(View.GONE);
                minimizeIv.setVisibility(View.VISIBLE);
            }
        }

        // A changed status posts a hint, while an unchanged one only replaces the stored object.
        if (this.hostStatus == null) {
            this.hostStatus = hostStatus;
            shouldShowProgress = this.hostStatus.getConnectStatus() == 2;
            sendStatusHint();
        } else {
            if (hostStatus.getConnectStatus() == 2) {
                shouldShowProgress = this.hostStatus.getConnectStatus() != 2;
            }
            if (this.hostStatus.getConnectStatus() != hostStatus.getConnectStatus()) {
                this.hostStatus = hostStatus;
                sendStatusHint();
            } else {
                this.hostStatus = hostStatus;
            }
        }
        ringProgressView.setAlpha(1f);
        // shouldShowProgress is true only on the step into 2, so the animated transition runs once
        // per connection; steady states are drawn by the switch below.
        if (shouldShowProgress) {
            //由其他状态跳转到接听状态
            PhoneMeetingUtils.fadeOutWithProgress(ringProgressView, hostPhoneStateTv);
            hostNameTv.setTextColor(getResources().getColor(com.belrebex.sscy.R.color.c_gray3));
        } else if(PhoneCallPrefs.getStatusFlag()){
            switch (this.hostStatus.getConnectStatus()) {
                case 0:
                case 1:
                    ringProgressView.setVisibility(View.GONE);
                    hostPhoneStateTv.setVisibility(View.VISIBLE);
                    hostPhoneStateTv.setText(R.string.call_over);
                    hostNameTv.setTextColor(getResources().getColor(com.belrebex.sscy.R.color.c_gray5));
                    break;
                case 2:
                    ringProgressView.setAlpha(0.8f);
                    ringProgressView.setVisibility(View.VISIBLE);
                    hostPhoneStateTv.setVisibility(View.GONE);
                    hostNameTv.setTextColor(getResources().getColor(com.belrebex.sscy.R.color.c_gray3));
                    break;
                case 3:
                    ringProgressView.setVisibility(View.GONE);
                    hostPhoneStateTv.setVisibility(View.VISIBLE);
                    hostPhoneStateTv.setText(R.string.ringing);
                    hostNameTv.setTextColor(getResources().getColor(com.belrebex.sscy.R.color.c_gray5));
                    break;
                default:
                    break;
            }
        }
        // Role 2 shows the host badge and a muted own line shows the muted badge, both only while
        // connected (2); the host badge wins when both apply.
        if (this.hostStatus.getRole() == 2 && this.hostStatus.getConnectStatus() == 2) {
            hostRoleIv.setImageResource(R.drawable.dfth_thmb_zcr);
            hostRoleIv.setVisibility(View.VISIBLE);
        } else if(this.hostStatus.getIsForbidden() && this.hostStatus.getConnectStatus()== 2){
            hostRoleIv.setImageResource(R.drawable.dfth_thmb_yjy);
            hostRoleIv.setVisibility(View.VISIBLE);
        } else{
            hostRoleIv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the self member after hostStatus was updated, so it reflects the new status: 0 or 1
     * yields the exit text, 2 the join text, and any other value no hint. The hint is posted 1000
     * ms later.
     */
    private void sendStatusHint(){
        PhoneMemberVo hostVo = createSelfMemberVo();
        StringBuilder moduleInfo = new StringBuilder();
        switch(hostVo.getState()){
            case 0:
            case 1:
                moduleInfo.append(hostVo.getDisplayName() + getString(R.string.call_action_exit_metting));
                break;
            case 2:
                moduleInfo.append(hostVo.getDisplayName() + getString(R.string.call_action_join_in_metting));
                break;
            default:
                break;
        }
        if(!moduleInfo.toString().isEmpty()){
            handler.sendMessageDelayed(handler.obtainMessage(CallHandler.SHOW_HINT_MSG,
                    moduleInfo.toString()),1000);
        }
    }

    /**
     * FLAG_UPDATE_CURRENT with request code 1 reuses one PendingIntent and refreshes its extras
     * each time a meeting is created.
     */
    private void showCallNotification() {
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, createRenewIntent(this), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtils.show(NOTIFICATION_ID, NotificationUtils.buildNotification(contentIntent, R.mipmap.logo,
                null, getString(com.cmcc.sso.sdk.R.string.app_name),
                getString(com.cmcc.sso.sdk.R.string.app_name), getString(R.string.call_notify_tip),
                true));
    }


    /**
     * Static handler holding only a weak activity reference, so queued messages and repository
     * callbacks do not keep a finished activity alive; every step returns quietly once the
     * activity is gone. It keeps its own meeting id, separate from the activity's field.
     */
    public static class CallHandler extends Handler {

        /**
         * Message codes; arg1 carries a mode for CHANGE_HOST_MSG and SET_MEMBERS_STATE_MSG, and
         * obj carries a String, a member or a member list.
         */
        static final int SHOW_HINT_MSG = 0;
        static final int CREATE_CALL_MSG = 1;
        static final int END_CALL_MSG = 2;
        static final int MUTE_MEMBER_MSG = 3;
        static final int UNMUTE_MEMBER_MSG = 4;
        static final int CHANGE_HOST_MSG = 5;
        static final int REMOVE_MEMBER_MSG = 6;
        static final int REFRESH_MEETING_MSG = 7;
        static final int SET_MEMBERS_STATE_MSG = 8;

        private MeetingRepository callData;
        long orgId;
        String meetId;
        private int syncOrder;

        WeakReference<GroupPhoneCallActivity> activityRef;

        private CallHandler(GroupPhoneCallActivity activity, int syncOrder) {
            activityRef = new WeakReference<>(activity);
            callData = AppContext.getComponent().getMeetingRepository();
            // The organization is captured once, so every request of this handler goes to the
            // organization current at creation.
            orgId = AccountManager.getInstance().getCurrentOrgId();
            // Read in onCreate before handleIntent runs; on the create path syncMembers later
            // overwrites it with the server's id.
            meetId = PhoneCallPrefs.getPhoneMeetId();
            this.syncOrder = syncOrder;
        }

        @Override
        public void handleMessage(Message msg) {
            final GroupPhoneCallActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }
            // Dispatches on msg.what; each case unpacks obj and arg1 for one repository call.
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_HINT_MSG:
                    activity.showPrompt((String) msg.obj);
                    break;
                case CREATE_CALL_MSG:
                    @SuppressWarnings("unchecked")
                    List<PhoneMemberVo> syncMembers = (List<PhoneMemberVo>) msg.obj;
                    syncMembers(syncMembers);
                    break;
                case END_CALL_MSG:
                    endMeeting();
                    break;
                case MUTE_MEMBER_MSG:
                    PhoneMemberVo mute = (PhoneMemberVo) msg.obj;
                    muteMember(mute);
                    break;
                case UNMUTE_MEMBER_MSG:
                    PhoneMemberVo unmute = (PhoneMemberVo) msg.obj;
                    unmuteMember(unmute);
                    break;
                case CHANGE_HOST_MSG:
                    PhoneMemberVo host = (PhoneMemberVo) msg.obj;
                    int mode = msg.arg1;
                    changeMemberRole(host, mode);
                    break;
                case REMOVE_MEMBER_MSG:
                    PhoneMemberVo deMember = (PhoneMemberVo) msg.obj;
                    removeMember(deMember);
                    break;
                case REFRESH_MEETING_MSG:
                    refreshMeetingMembers();
                    break;
                case SET_MEMBERS_STATE_MSG:
                    // obj must be an ArrayList; both senders build one.
                    setMembersState((ArrayList<PhoneMemberVo>)msg.obj,msg.arg1);
                    break;
                default:
                    break;
            }
        }


        /**
         * Asks the repository to create the meeting for these members with the chosen sync order;
         * the reply carries the meeting id first and the server's member list second.
         */
        private void syncMembers(final List<PhoneMemberVo> members) {
            GroupPhoneCallActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }
            callData.syncMembers(orgId, syncOrder, members, new DataCallback<PairUtils.Pair2<String, List<PhoneMemberVo>>>(){

                @Override
                public void onDataReceived(PairUtils.Pair2<String, List<PhoneMemberVo>> res) {
                    handleResult(res);
                }

                public void handleResult(PairUtils.Pair2<String, List<PhoneMemberVo>> res) {
                    // Stored first, so the END_CALL_MSG sent below for a closed call targets the
                    // meeting just created.
                    meetId = res.getFirst();
                    final GroupPhoneCallActivity activity = activityRef.get();

                    if (activity == null) {
                        return;
                    }
                    if(activity.callState == CALL_STATE_SHUTTING || activity.callState == CALL_STATE_ENDED){
                        sendMessage(obtainMessage(END_CALL_MSG));
                    }else {
                        activity.onMeetingCreated(meetId);
                        List<PhoneMemberVo> memberVosFromServer = res.getSecond();
                        List<PhoneMemberVo> diffList = new ArrayList<>();
                        // Members the server left out are taken off the grid, except the one with
                        // the current user's phone.
                        for (PhoneMemberVo member : members) {
                            if (!memberVosFromServer.contains(member) &&
                                    !PhoneMeetingUtils.isSamePhone(AccountManager.getInstance().getPhone(), member.getPhone())) {
                                diffList.add(member);
                            }
                        }
                        activity.removeNonJoinedMembers(diffList);
                    }
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    final GroupPhoneCallActivity activity = activityRef.get();

                    if (activity == null) {
                        return;
                    }
                    String message = errorMsg;
                    // For error 910 in the team version, the repository's message is replaced by a
                    // local string.
                    if(errorCode == 910 &&
                            OpenPlatformManager.getInstance().isTeamVersion()){//此处仅针对团队版本
                        message = activity.getString(R.string.MEETING_TIME_NOT_ENOUGH_TEAM);
                    }
                    // The error dialog gets endCallLocally and handleErrorAction(1) as its two
                    // actions.
                    PhoneMeetingUtils.showAdminDialog(activity, orgId, errorCode, message, activity::endCallLocally,
                            () -> activity.handleErrorAction(1));
                }
            });
        }

        private void endMeeting() {
            GroupPhoneCallActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }
            // The repository's release() is called before the end request goes out.
            callData.release();
            // On success the activity moves to ENDED; on failure, action 2 offers the failure
            // dialog.
            callData.endMeeting(orgId, meetId, new DataCallback<Void>() {
                @Override
                public void onDataReceived(Void data) {
                    handleResult(data);
                }

                public void handleResult(Void data) {
                    final GroupPhoneCallActivity activity = activityRef.get();

                    if (activity == null) {
                        return;
                    }
                    activity.endCallFromCallback();
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    final GroupPhoneCallActivity activity = activityRef.get();

                    if (activity == null) {
                        return;
                    }
                    PhoneMeetingUtils.showAdminDialog(activity, orgId, errorCode, errorMsg, activity::endCallLocally,
                            () -> activity.handleErrorAction(2));
                }
            });
        }

        private void muteMember(final PhoneMemberVo member) {
            final GroupPhoneCallActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }
            // Phone and user id go as one-element lists; the reply list is not read and only
            // triggers the hint.
            ArrayList<String> phones = new ArrayList<>(1);
            phones.add(member.getPhone());
            ArrayList<String> userIds = new ArrayList<>(1);
            userIds.add(member.getUserId());
            callData.muteMembers(orgId, meetId, phones, userIds, new DataCallback<ArrayList<String>>() {
                @Override
                public void onDataReceived(ArrayList<String> data) {
                    handleResult(data);
                }

                public void handleResult(ArrayList<String> data) {
                    final GroupPhoneCallActivity activity = activityRef.get();

                    if (activity == null) {
                        return;
                    }
                    activity.notifyMuted(member);
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    final GroupPhoneCallActivity activity = activityRef.get();

                    if (activity == null) {
                        return;
                    }
                    PhoneMeetingUtils.showAdminDialog(activity, orgId, errorCode, errorMsg, activity::endCallLocally,
                            () -> activity.handleErrorAction(3));
                }
            });
        }

        private void unmuteMember(final PhoneMemberVo member) {
            final GroupPhoneCallActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }
            // Same request shape as muteMember; success posts the unmute hint.
            ArrayList<String> members = new ArrayList<>(1);
            members.add(member.getPhone());
            ArrayList<String> userIds = new ArrayList<>(1);
            userIds.add(member.getUserId());
            callData.unmuteMembers(orgId, meetId, members, userIds, new DataCallback<ArrayList<String>>() {
                @Override
                public void onDataReceived(ArrayList<String> data) {
                    handleResult(data);
                }

                public void handleResult(ArrayList<String> data) {
                    final GroupPhoneCallActivity activity = activityRef.get();

                    if (activity == null) {
                        return;
                    }
                    activity.notifyUnmuted(member);
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    final GroupPhoneCallActivity activity = activityRef.get();

                    if (activity == null) {
                        return;
                    }
                    PhoneMeetingUtils.showAdminDialog(activity, orgId, errorCode, errorMsg, activity::endCallLocally,
                            () -> activity.handleErrorAction(4));
                }
            });
        }


        private void changeMemberRole(final PhoneMemberVo mute, final int mode) {
            final GroupPhoneCallActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }
            // The mode from arg1 goes to the server unchanged and then back to onHostChanged.
            callData.changeRole(orgId, meetId, mute.getPhone(), mode, mute.getUserId(),new DataCallback<Void>() {
                @Override
                public void onDataReceived(Void data) {
                    handleResult(data);
                }

                public void handleResult(Void data) {
                    final GroupPhoneCallActivity activity = activityRef.get();

                    if (activity == null) {
                        return;
                    }
                    activity.onHostChanged(mute, mode);
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    final GroupPhoneCallActivity activity = activityRef.get();

                    if (activity == null) {
                        return;
                    }
                    PhoneMeetingUtils.showAdminDialog(activity, orgId, errorCode, errorMsg, activity::endCallLocally,
                            () -> activity.handleErrorAction(5));
                }
            });
        }

        private void removeMember(final PhoneMemberVo member) {
            final GroupPhoneCallActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }
            // On success the recorded host is cleared if it is this member.
            callData.removeMember(orgId, meetId, member.getPhone(),member.getUserId(), new DataCallback<Void>() {
                @Override
                public void onDataReceived(Void data) {
                    handleResult(data);
                }

                public void handleResult(Void data) {
                    final GroupPhoneCallActivity activity = activityRef.get();

                    if (activity == null) {
                        return;
                    }
                    activity.clearHostIfMatch(member);
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    final GroupPhoneCallActivity activity = activityRef.get();

                    if (activity == null) {
                        return;
                    }
                    PhoneMeetingUtils.showAdminDialog(activity, orgId, errorCode, errorMsg, activity::endCallLocally,
                            () -> activity.handleErrorAction(6));
                }
            });
        }

        private void refreshMeetingMembers(){
            final GroupPhoneCallActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Queries with the handler's meetId; the integer reply goes to handleStatusCode.
            callData.queryStatus(meetId, new DataCallback<Integer>() {
                @Override
                public void onDataReceived(Integer data) {
                    handleResult(data);
                }

                public void handleResult(Integer data) {
                    final GroupPhoneCallActivity activity = activityRef.get();

                    if (activity == null) {
                        return;
                    }
                    activity.handleStatusCode(data);
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    final GroupPhoneCallActivity activity = activityRef.get();

                    if (activity == null) {
                        return;
                    }
                    PhoneMeetingUtils.showAdminDialog(activity, orgId, errorCode, errorMsg, activity::endCallLocally,
                            () -> activity.handleErrorAction(7));
                }
            });
        }

        /**
         * Sends a batch to the meeting: mode 1 for picked additions, 2 for a single re-invite. The
         * mode is not sent and only decides whether pending members are cleared. Members missing
         * from the reply, other than the own phone, are taken off the grid.
         */
        private void setMembersState(final ArrayList<PhoneMemberVo> list, final int mode){
            final GroupPhoneCallActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            callData.updateMembers(orgId, meetId, list, new DataCallback<List<PhoneMemberVo>>() {
                @Override
                public void onDataReceived(List<PhoneMemberVo> data) {
                    handleResult(data);
                }

                public void handleResult(List<PhoneMemberVo> data) {
                    final GroupPhoneCallActivity activity = activityRef.get();

                    if (activity == null) {
                        return;
                    }
                    activity.clearPendingMembers(list, mode);
                    List<PhoneMemberVo> memberVosFromServer = data;
                    List<PhoneMemberVo> diffList = new ArrayList<>();
                    for (PhoneMemberVo member : list) {
                        if (!memberVosFromServer.contains(member) &&
                                !PhoneMeetingUtils.isSamePhone(AccountManager.getInstance().getPhone(),
                                        member.getPhone())) {
                            diffList.add(member);
                        }
                    }
                    activity.removeNonJoinedMembers(diffList);
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    final GroupPhoneCallActivity activity = activityRef.get();

                    if (activity == null) {
                        return;
                    }
                    PhoneMeetingUtils.showAdminDialog(activity, orgId, errorCode, errorMsg, activity::endCallLocally,
                            () -> activity.handleErrorAction(8));
                }
            });
        }
    }

}
