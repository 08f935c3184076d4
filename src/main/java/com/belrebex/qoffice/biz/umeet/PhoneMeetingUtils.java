/*
 * Static helpers for phone meetings that convert between contact UserVo lists and PhoneMemberVo
 * call members, prune picked users against each other and the signed-in phone, derive the call
 * timer base from the stored start time, and choose between an admin dialog and a toast after a
 * failed call. Several results depend on state read afresh on each call: the current phone from
 * AccountManager and the platform mode from OpenPlatformManager. The select-person and invite
 * openers refuse while FloatService reports a meeting in progress.
 */
package com.belrebex.qoffice.biz.umeet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.progress.RingProgressView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.umeet.floating.FloatService;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PhoneMeetingUtils {

    /**
     * Maps a position pair to the flat index x * 9 + y - 1, so (0,1) is index 0 and (1,2) is index
     * 10; (0,0) yields null, and a pair whose index falls outside the list throws.
     */
    public static PhoneMemberVo getMember(List<PhoneMemberVo> members, int x, int y) {
        if (x == 0 && y == 0) {
            return null;
        }
        return members.get(x * 9 + y - 1);
    }

    public static ArrayList<UserVo> toUserVoList(List<PhoneMemberVo> phoneMemberVoList) {
        if (CollectionUtils.isEmpty(phoneMemberVoList)) {
            return new ArrayList<>();
        } else {
            ArrayList<UserVo> result = new ArrayList<>(phoneMemberVoList.size());
            for (PhoneMemberVo member : phoneMemberVoList) {
                UserVo userVo = new UserVo();
                try {
                    // A user id that cannot be converted, such as a non-numeric one, is caught
                    // below and becomes uid 0 instead of failing the whole list.
                    userVo.uid = Long.valueOf(member.getUserId());
                } catch (Exception e) {
                    userVo.uid = 0l;
                }
                userVo.name = member.getName();
                userVo.mobile = member.getPhone();
                result.add(userVo);
            }
            return result;
        }
    }

    /**
     * Filters by default, which rewrites the caller's list in place through removeDuplicateUsers
     * before converting it.
     */
    public static List<PhoneMemberVo> toPhoneMemberList(ArrayList<UserVo> list) {
        return toPhoneMemberList(list, true);
    }

    public static List<PhoneMemberVo> toPhoneMemberList(ArrayList<UserVo> list, boolean filter) {
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        } else {
            List<PhoneMemberVo> result = new ArrayList<>(list.size());

            if (filter) {
                removeDuplicateUsers(list);
            }

            for (UserVo userVo : list) {
                // Entries with no uid get identity 3 and others 1; card search results instead get
                // identity 2, user id "0" and their remark.
                int identity = userVo.uid == 0 ? 3 : 1;
                PhoneMemberVo member;
                if (userVo.getSearchType() == UserVo.SearchType.CARD) {
                    member = new PhoneMemberVo(String.valueOf(0), userVo.name, userVo.getPhone(), 0, false, 2, userVo.remark, 3);
                } else {
                    member = new PhoneMemberVo(String.valueOf(userVo.uid), userVo.name, userVo.getPhone(), 0, false, identity, 3);
                }
                member.setVirtualCellPhone(userVo.virtualCellPhone);
                member.setVirtualCode(userVo.virtualCode);
                result.add(member);
            }
            return result;
        }
    }

    /**
     * Rebuilds the given list in place and returns that same instance. It snapshots the list,
     * clears it, then re-adds each snapshot entry unless it has neither a mobile nor a positive
     * uid, matches the signed-in phone ignoring spaces, or equals an entry already kept, so the
     * first occurrence wins. Null and single-entry lists come back untouched, without these
     * checks.
     */
    public static ArrayList<UserVo> removeDuplicateUsers(ArrayList<UserVo> list) {
        if (list == null || list.size() <= 1) {
            return list;
        }

        List<UserVo> origin = new ArrayList<>(list);

        list.clear();

        for (UserVo user : origin) {
            if (TextUtils.isEmpty(user.mobile) && user.uid <= 0) {
                continue;
            }

            if (isSamePhone(AccountManager.getInstance().getPhone(), user.mobile)) {
                continue;
            }

            if (list.contains(user)) {
                continue;
            }

            list.add(user);
        }
        return list;
    }

    /**
     * Shifts elapsedRealtime back by the whole seconds since the stored start; e.g. a start 95,500
     * ms ago gives min 1 and second 35, so the result is elapsedRealtime minus 95,000. With no
     * stored start it is the current elapsedRealtime.
     */
    public static long getCallBaseTime() {
        String start = PhoneCallPrefs.getPhoneStartTime();
        long min = 0;
        long second = 0;
        if (start != null) {
            long now = System.currentTimeMillis();
            min = (now - Long.parseLong(start)) / 1000 / 60;
            second = (now - Long.parseLong(start)) / 1000 % 60;
        }
        return SystemClock.elapsedRealtime() - min * 60 * 1000 - second * 1000;
    }

    /**
     * Over 500 ms the ring fills from 0 to 100 while the text fades out; at the end the text
     * leaves the layout and the ring stays visible at 0.8 alpha.
     */
    public static void fadeOutWithProgress(RingProgressView ringProgressView, TextView tv) {
        ringProgressView.setVisibility(View.VISIBLE);
        ObjectAnimator progressAni = ObjectAnimator.ofInt(ringProgressView, "progress", 0, 100);
        ObjectAnimator textAni = ObjectAnimator.ofFloat(tv, "alpha", 1f, 0f);
        AnimatorSet fadeOutSet = new AnimatorSet();
        fadeOutSet.play(progressAni).with(textAni);
        fadeOutSet.setDuration(500);
        fadeOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tv.setVisibility(View.GONE);
                ringProgressView.setAlpha(0.8f);
            }
        });
        fadeOutSet.start();
    }

    /**
     * Resets each member in place to not forbidden and state 3, with role 1 only for a phone
     * exactly equal to the signed-in one (spaces count here, unlike isSamePhone) and role 0
     * otherwise; a null list yields an immutable empty list.
     */
    public static List<PhoneMemberVo> initMemberStates(List<PhoneMemberVo> phoneMemberVoList) {
        if (phoneMemberVoList == null) {
            return Collections.emptyList();
        } else {
            String phone = AccountManager.getInstance().getPhone();
            for (PhoneMemberVo member : phoneMemberVoList) {
                member.setisForbidden(false);
                member.setState(3);
                if (!phone.equals(member.getPhone())) {
                    member.setRole(0);
                } else {
                    member.setRole(1);
                }
            }
            return phoneMemberVoList;
        }
    }

    /**
     * Two nulls count as equal and one null as different; otherwise spaces are stripped first, so
     * "123 4567" equals "1234567", undoing the spacing formatPhone adds.
     */
    public static boolean isSamePhone(String phoneNum1, String phoneNum2) {
        if (phoneNum1 == null && phoneNum2 == null) {
            return true;
        }

        if (phoneNum1 == null || phoneNum2 == null) {
            return false;
        }

        phoneNum1 = phoneNum1.replace(" ", "");
        phoneNum2 = phoneNum2.replace(" ", "");
        return phoneNum1.equals(phoneNum2);
    }

    /**
     * Only a null or empty list, or a one-entry list holding exactly the signed-in phone, has no
     * other member; any list of two or more entries returns true.
     */
    public static boolean hasOtherMember(List<PhoneMemberVo> callMembers) {
        String myPhone = AccountManager.getInstance().getPhone();
        if (callMembers == null || callMembers.isEmpty()) {
            return false;
        } else if (callMembers.size() == 1 && myPhone.equals(callMembers.get(0).getPhone())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断是否满足显示管理员选项的错误码
     */
    public static boolean isRetryableCode(int code) {
        // Codes 909, 905, 908 and 912 qualify in every mode; 910 qualifies only while the platform
        // is in full mode.
        boolean result = false;
        result |= code == 909;
        result |= code == 905;
        result |= code == 908;
        result |= code == 912;
        result |= code == 910 && OpenPlatformManager.getInstance().isFullMode();
        return result;
    }

    /**
     * Reads the admin entries stored under the org id as a string key and returns true at the
     * first entry whose roles contain 5 or 8; a missing map, org entry or role list gives false.
     */
    public static boolean isAdmin(long orgId) {
        Map<String, List<AdminInfo>> orgAdmins = AccountManager.getInstance().getOrgAdminMap();
        if (CollectionUtils.isEmpty(orgAdmins)
                || CollectionUtils.isEmpty(orgAdmins.get(String.valueOf(orgId)))) {
            return false;
        }

        for (AdminInfo info : orgAdmins.get(String.valueOf(orgId))) {
            if (CollectionUtils.isEmpty(info.getRoles())
                    || !info.getRoles().contains(5) && !info.getRoles().contains(8)) {
                continue;
            }
            return true;
        }

        return false;
    }

    public static void showAdminDialog(SwipeBackActivity activity, long orgId, int code, String toast, Runnable onConfirm, Runnable onCancel) {
        // The dialog needs both an admin of this org and a qualifying code; in every other case
        // the toast is shown and onCancel runs at once.
        if (isAdmin(orgId) && isRetryableCode(code)) {
            //管理员
            TextView textView = (TextView) View.inflate(activity, R.layout.dialog_text_view, null);
            textView.setText(toast);

            // Confirming runs onConfirm first, then opens the contact-admin screen for this org.
            ConfirmDialog dialog = new ConfirmDialog(activity, () -> {
                onConfirm.run();
                ContactAdminActivity.startActivity(activity, orgId, null, ContactAdminActivity.FROM_FARE_MANAGER);
            });
            dialog.setCancelListener(CancelRunnableListener.create(onCancel));
            dialog.setCustomView(textView);
            dialog.setTitle(activity.getString(com.belrebex.base.R.string.connectmanager));
            dialog.show();
            return;
        }
        activity.showToast(toast);
        onCancel.run();
    }

    public static void openSelectedUsers(Context context, ArrayList<UserVo> users) {
        // Converts without filtering, so users reach the screen exactly as given, duplicates and
        // the signed-in user included.
        PhoneSelectActivity.open(context, toPhoneMemberList(users, false));
    }

    public static void openSelectedIds(Context context, List<Long> ids) {
        // Resolves the ids to contacts and friends through the contact service, then continues as
        // openSelectedUsers.
        openSelectedUsers(context, AppContext.getComponent()
                .getContactService().getContactsAndFriend(ids));
    }

    public static void openSelectPerson(Context context) {
        if (FloatService.isInMeeting(context)) {
            ToastUtils.showToast(context, context.getString(com.belrebex.base.R.string.in_meeting_tips));
        } else {
            // The selection mode follows the platform mode through getSelectMode.
            SelectPersonActivity.startCommonActivity(context, 5, 128, 20, 2, getSelectMode());
        }
    }

    public static void openInviteIds(Context context, List<Long> ids) {
        openInviteUsers(context, AppContext.getComponent()
                .getContactService().getContactsAndFriend(ids));
    }


    public static void openInviteUsers(Context context, ArrayList<UserVo> users) {
        if (FloatService.isInMeeting(context)) {
            ToastUtils.showToast(context, context.getString(com.belrebex.base.R.string.in_meeting_tips));
        } else {
            // The users are passed as preselected after removeDuplicateUsers has pruned them in
            // place, so the caller's list changes too.
            SelectPersonActivity.startCommonActivity(context, 5, 128, 20, 2, getSelectMode(),
                    removeDuplicateUsers(users), 1);
        }
    }

    public static boolean isEmptyOrZero(String value) {
        return TextUtils.isEmpty(value) || "0".equals(value);
    }

    /**
     * Only an 11-character string is split 3-4-4 with spaces, e.g. "12345678901" becomes "123 4567
     * 8901"; null and other lengths come back unchanged.
     */
    public static String formatPhone(String phone) {
        String formatted = phone;
        if (phone != null) {
            if (phone.length() == 11) {
                formatted = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11);
            }
        }
        return formatted;
    }

    /**
     * Returns 54 by default, 1 in simple mode and 63 in full mode; simple mode is checked first,
     * so it wins if both report true.
     */
    public static int getSelectMode() {
        int mode = 54;
        if (OpenPlatformManager.getInstance().isSimpleMode()) {
            mode = 1;
        } else if (OpenPlatformManager.getInstance().isFullMode()) {
            mode = 63;
        }
        return mode;
    }

}
