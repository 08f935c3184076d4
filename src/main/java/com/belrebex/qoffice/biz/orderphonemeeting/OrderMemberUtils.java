/*
 * Helpers for the order phone meeting screens. They open a contact picker, either empty or seeded
 * with the order's current members. They derive how many reminder choices to offer from the time
 * left before the start, and turn an end time into whole minutes remaining. They split members by
 * status into titled groups for CommonMembersStatusActivity. The status helpers build a titles
 * list and a lists list in the same order, so title i always labels group i.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderMemberVo;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingUtils;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;

import java.util.ArrayList;
import java.util.List;

public class OrderMemberUtils {
    /**
     * A null or empty member list opens the plain person picker. Otherwise each member is copied
     * into a UserVo carrying only uid, name and mobile, and the receiver picker is opened with
     * that list. Both branches pass the same remaining arguments.
     */
    public static void selectOrderMembers(Activity activity, List<OrderMemberVo> memberVoList) {
        if (CollectionUtils.isEmpty(memberVoList)) {
            SelectPersonActivity.startCommonActivityForResult(activity,
                    128, 20, 2, PhoneMeetingUtils.getSelectMode(), 10000);
        } else {
            ArrayList<UserVo> receiverList = new ArrayList<>();
            for (OrderMemberVo memberVo : memberVoList) {
                UserVo userVo = new UserVo();
                userVo.uid = Long.valueOf(memberVo.getUid());
                userVo.name = memberVo.getName();
                userVo.mobile = memberVo.getMobile();
                receiverList.add(userVo);
            }
            SelectReceiverActivity.startCommonActivityForResult(activity,
                    128, 20, 2, PhoneMeetingUtils.getSelectMode(), receiverList, 10000);
        }
    }

    // The longer until the start, the more remind options are offered
    public static List<String> getRemindTimeOptions(long startTime){
        // Milliseconds until the start, so a start already in the past gives a negative value and
        // falls through to one option. Example: a start 20 minutes away gives 1,200,000 ms, which
        // is not above 1,800,000 but is above 900,000, so 3 options are returned.
        long afterTime = startTime - System.currentTimeMillis();
        if (afterTime > 1000 * 60 * 30L) {
            return getRemindOptions(4);
        } else if (afterTime > 1000 * 60 * 15L) {
            return getRemindOptions(3);
        } else if (afterTime > 1000 * 60 * 10L) {
            return getRemindOptions(2);
        } else {
            return getRemindOptions(1);
        }
    }

    /**
     * Returns the first num entries of the remind string array, in array order, with num clamped
     * to the range 1..array length. Example: num 4 with a 3-entry array yields all 3 entries. An
     * empty array ends with num 0 and an empty list.
     */
    private static List<String> getRemindOptions(int num){
        Resources resources = AppContext.get().getResources();
        String[] array = resources.getStringArray(R.array.order_phone_remind_array);
        if (num < 1) {
            num = 1;
        }
        if (num > array.length) {
            num = array.length;
        }
        List<String> options = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            options.add(array[i]);
        }
        return options;
    }

    /**
     * Compares against AccountManager's native time rather than System time. Any end at or before
     * now gives 1.
     */
    public static int getRemainingMinutes(long endTime) {
        long now = AccountManager.getInstance().getNativeTime();
        if (endTime <= now) {
            return 1;
        }
        // Whole minutes are floored and then 1 is added, so partial and exact minutes both round
        // up past the value. Example: 90,000 ms left gives 1 + 1 = 2, and exactly 60,000 ms also
        // gives 2.
        return (int) ((endTime - now)/60000) + 1;
    }

    /**
     * Same as the three-argument form with flag 0.
     */
    public static void showOrderMemberStatus(Context context, List<OrderMemberVo> memberVoList) {
        showOrderMemberStatus(context, memberVoList, 0);
    }

    public static void showOrderMemberStatus(Context context, List<OrderMemberVo> memberVoList, int flag) {
        List<MemberAble> refuseMembers = new ArrayList<>();
        List<MemberAble> readMembers = new ArrayList<>();
        List<MemberAble> unReadMembers = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(memberVoList)) {
            for (OrderMemberVo memberVo : memberVoList) {
                // Refusal is checked first, so a refused member lands in the refuse group whatever
                // its read state. Only non-refused members are split into unread and read.
                if (memberVo.getIsRefuse()) {
                    refuseMembers.add(memberVo);
                } else if (!memberVo.getIsRead()) {
                    unReadMembers.add(memberVo);
                } else {
                    readMembers.add(memberVo);
                }
            }
        }
        // Titles and lists are added in the same order (refuse, unread, read); reordering one
        // without the other mislabels the groups. Each count is formatted into its string, and a
        // null list gives three zero counts.
        List<String> titles = new ArrayList<>();
        titles.add(context.getString(R.string.refuse_num, refuseMembers.size()));
        titles.add(context.getString(R.string.unread_member_num, unReadMembers.size()));
        titles.add(context.getString(R.string.read_member_num, readMembers.size()));
        List<List<MemberAble>> lists = new ArrayList<>();
        lists.add(refuseMembers);
        lists.add(unReadMembers);
        lists.add(readMembers);
        CommonMembersStatusActivity.startActivity(context, titles, lists, flag);
    }


    public static void showReceiveStatus(Context context, List<OrderMemberVo> memberVoList) {
        showReceiveStatus(context, memberVoList, 0);
    }

    /**
     * Members are split in two by receivePhone(): true goes to the received group and false to the
     * not-received group. Titles and lists follow that same order.
     */
    public static void showReceiveStatus(Context context, List<OrderMemberVo> memberVoList, int flag) {
        List<MemberAble> receiveMembers = new ArrayList<>();
        List<MemberAble> unReceiveMembers = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(memberVoList)) {
            for (OrderMemberVo memberVo : memberVoList) {
                if (memberVo.receivePhone()) {
                    receiveMembers.add(memberVo);
                } else {
                    unReceiveMembers.add(memberVo);
                }
            }
        }
        List<String> titles = new ArrayList<>();
        titles.add(context.getString(R.string.receive_member_num, receiveMembers.size()));
        titles.add(context.getString(R.string.un_receive_member_num, unReceiveMembers.size()));
        List<List<MemberAble>> lists = new ArrayList<>();
        lists.add(receiveMembers);
        lists.add(unReceiveMembers);
        CommonMembersStatusActivity.startActivity(context, titles, lists, flag);
    }
}
