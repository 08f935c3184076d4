/*
 * Every start method goes through open, which puts a copied ArrayList of members into the intent.
 * onCreate puts the current user in front of that list and runs it through addMembers, which skips
 * nulls and duplicates and stops at MAX_MEMBERS; the resulting members list is shared with the
 * adapter. More people come from SelectPersonActivity through onActivityResult and go through the
 * same addMembers checks. call() leaves out everyone with the user's phone and picks a two-party
 * or group call from how many are left.
 */
package com.belrebex.qoffice.biz.umeet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.umeet.adapter.PhoneSelectAdapter;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The people to call, before dialling: add more (up to 20), remove some, then call. One other
 * person is called two-party (SinglePhoneCallActivity); more make a phone meeting
 * (GroupPhoneCallActivity). The user is always one of the people.
 */
public class PhoneSelectActivity extends SwipeBackActivity implements PhoneSelectAdapter.OnPhoneOptionListener {

    /**
     * The cap includes the user, who is added first, so at most 19 others fit.
     */
    private static final int MAX_MEMBERS = 20;
    /**
     * Request code for picking more people, checked in onActivityResult.
     */
    private static final int REQUEST_ADD = 81;

    private final List<PhoneMemberVo> members = new ArrayList<>();
    private PhoneSelectAdapter adapter;

    public static void open(Context context, List<PhoneMemberVo> members) {
        Intent intent = new Intent(context, PhoneSelectActivity.class);
        // Copied into an ArrayList so the list can be stored as a Serializable extra; its elements
        // must be Serializable too.
        intent.putExtra("members", new ArrayList<>(members));
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, List<PhoneMemberVo> members) {
        open(context, members);
    }

    public static void start(Context context, PhoneMemberVo member) {
        List<PhoneMemberVo> members = new ArrayList<>();
        members.add(member);
        open(context, members);
    }

    public static void startWithMembers(Context context, List<PhoneMemberVo> members) {
        open(context, members);
    }

    public static void startWithUsers(Context context, List<UserVo> users) {
        open(context, PhoneMeetingUtils.toPhoneMemberList(new ArrayList<>(users), false));
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_phone_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        ((TextView) findViewById(R.id.title)).setText(R.string.multi_call);
        @SuppressWarnings("unchecked")
        List<PhoneMemberVo> given = (List<PhoneMemberVo>) getIntent().getSerializableExtra("members");
        // Members are filled before the adapter is created, so no notify is needed here.
        addMembers(withMe(given));
        adapter = new PhoneSelectAdapter(this, members, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.call_tv).setOnClickListener(v -> call());
    }

    /** The user first, then the others. */
    private List<PhoneMemberVo> withMe(List<PhoneMemberVo> given) {
        List<PhoneMemberVo> list = new ArrayList<>();
        PhoneMemberVo me = new PhoneMemberVo(AccountManager.getInstance().getUserId(),
                AccountManager.getInstance().getUserName(), AccountManager.getInstance().getPhone(), 1, false, 1, 3);
        list.add(me);
        if (given != null) {
            list.addAll(given);
        }
        return list;
    }

    /** Adds those not in the list yet (same phone or user), marking who is a colleague. */
    private void addMembers(List<PhoneMemberVo> newMembers) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        for (PhoneMemberVo member : newMembers) {
            // Null, duplicate and over-cap entries are skipped without notice, e.g. 25 given
            // people plus the user keep only the user and the first 19 new ones.
            if (member == null || members.size() >= MAX_MEMBERS || contains(member)) {
                continue;
            }
            // Checked again on each add against the current org, so the flag reflects the account
            // at that moment.
            member.setIsColleague(isColleague(orgId, member.getUserId()));
            // Every added member gets setIsZjMobile(true), whatever its number.
            member.setIsZjMobile(true);
            members.add(member);
        }
    }

    private boolean contains(PhoneMemberVo member) {
        for (PhoneMemberVo m : members) {
            // && binds tighter than ||: a match is the same phone, or a non-empty, non-zero user
            // id in the list equal to the new member's id.
            if (PhoneMeetingUtils.isSamePhone(m.getPhone(), member.getPhone())
                    || !PhoneMeetingUtils.isEmptyOrZero(m.getUserId()) && m.getUserId().equals(member.getUserId())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isColleague(long orgId, String uid) {
        try {
            // A colleague is a user found in the local contact store for this org; Long.parseLong
            // throws NumberFormatException for a null or non-numeric uid, which counts as not a
            // colleague.
            UserVo user = DbManager.getInstance().getContactManager().getUserInfo(orgId, Long.parseLong(uid));
            return user != null;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void call() {
        List<PhoneMemberVo> others = new ArrayList<>();
        for (PhoneMemberVo member : members) {
            // Anyone with the user's phone, the user included, is left out, e.g. members [me, A]
            // leave [A] and [me, A, B] leave [A, B].
            if (!PhoneMeetingUtils.isSamePhone(member.getPhone(), AccountManager.getInstance().getPhone())) {
                others.add(member);
            }
        }
        // Only the user left means nobody to call, so a hint is shown and the screen stays.
        if (others.isEmpty()) {
            showToast(getString(R.string.order_phone_members_check));
        } else if (others.size() == 1) {
            PhoneMemberVo other = others.get(0);
            SinglePhoneCallActivity.start(this, other.getUserId(), other.getName(), other.getPhone());
            finish();
        } else {
            // The group call gets the whole list, the user included, not only the others.
            GroupPhoneCallActivity.startCallWithMembers(this, new ArrayList<>(members));
            finish();
        }
    }

    @Override
    public void onAddClick(View v) {
        // The adapter's edit mode is reset to 1 before the picker opens, the same value
        // onDeleteClick toggles back to.
        adapter.setEditMode(1);
        SelectPersonActivity.startCommonActivityForResult(this, 7, 128, MAX_MEMBERS, 2,
                PhoneMeetingUtils.getSelectMode(), PhoneMeetingUtils.toUserVoList(members), 0, REQUEST_ADD);
    }

    @Override
    public void onDeleteClick(View v) {
        // Switches between edit modes 2 and 1, any other value becoming 2.
        adapter.setEditMode(adapter.getEditMode() == 2 ? 1 : 2);
    }

    @Override
    public void onMemberDeleteClick(View v) {
        // Removes by equals on the tagged member, so each row's view must be tagged with its
        // member.
        members.remove((PhoneMemberVo) v.getTag());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked; the picked users then pass
        // through addMembers, so people already listed are not added twice and the cap still
        // holds.
        if (requestCode == REQUEST_ADD && data != null) {
            ArrayList<UserVo> users = WeakExtraStore.getFromIntent(data, SelectPersonActivity.RET_KEY);
            addMembers(PhoneMeetingUtils.toPhoneMemberList(users));
            adapter.notifyDataSetChanged();
        }
    }
}
