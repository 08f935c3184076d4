/*
 * Static helpers shared by the meeting-room screens. getAdminLevel turns the signed-in user's
 * roles in an org's admin map into a level of 1, 2 or 4. bindEmptyView uses that level to choose
 * which buttons the empty-list view shows and what a tap does: open AddRoomActivity, pick a
 * person, show the admin dialog, or send a throttled remind request. The remind throttle keeps its
 * last successful time in PreferenceManager under "room_last_push_time". The remaining helpers
 * keep no state: room ordering, the disabled-room dialog, time-range text, the device chip list,
 * and the colour and text for an approval status.
 */
package com.belrebex.qoffice.biz.meetingroom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.model.Device;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.sscy.R;

import io.reactivex.observers.DisposableCompletableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MeetingRoomHelper {

    /**
     * Receives the level that bindEmptyView computed, called once the buttons are already
     * configured for it.
     */
    public interface RoleCallback {
        void onLevel(int role);
    }

    /**
     * Level 2 when the current user's own entry holds role 0, 5 or 9; otherwise 4 when any admin
     * of the org holds role 9; otherwise 1. A null or empty map, or no admin list for this org,
     * also gives 1. Example: entries [me: roles [3], X: roles [9]] give 4, while [me: roles [9]]
     * gives 2.
     */
    public static int getAdminLevel(long orgId) {
        String uid = AccountManager.getInstance().getUserId();
        int roomLevel = 1;
        Map<String, List<AdminInfo>> adminMap = AccountManager.getInstance().getOrgAdminMap();
        if (adminMap == null || adminMap.size() == 0) {
            return 1;
        }
        // The map is keyed by the org id written as a decimal string.
        List<AdminInfo> adminList = adminMap.get(String.valueOf(orgId));
        if (CollectionUtils.isEmpty(adminList)) {
            return roomLevel;
        }
        AdminInfo current = null;
        boolean otherRoom = false;
        // One pass both finds the current user's entry and notes whether anyone holds role 9; if
        // the uid appears more than once, the last match wins.
        for (AdminInfo a : adminList) {
            if (uid.equals(a.getUid())) {
                current = a;
            }

            if (!CollectionUtils.isEmpty(a.getRoles()) && a.getRoles().contains(9)) {
                otherRoom = true;
            }
        }

        if (current != null && !CollectionUtils.isEmpty(current.getRoles())) {
            if (current.getRoles()
                    .contains(0) || current.getRoles()
                    .contains(5) || current.getRoles()
                    .contains(9)) {
                roomLevel = 2;
            } else {
                roomLevel = otherRoom ? 4 : 1;
            }
        } else {
            // With no entry for the current user, or an entry with no roles, only the role-9 check
            // decides between 4 and 1.
            roomLevel = otherRoom ? 4 : 1;
        }
        return roomLevel;
    }

    /**
     * Sorts the list in place: enabled rooms come before disabled ones, and each group is ordered
     * by room id, largest first. Example: ids 3 (enabled), 7 (disabled), 5 (enabled) end up as 5,
     * 3, 7.
     */
    public static void sortRooms(List<RoomVo> meetingRooms) {
        Collections.sort(meetingRooms, new Comparator() {
            public int compare(Object o1, Object o2) {
                RoomVo r1 = (RoomVo) o1;
                RoomVo r2 = (RoomVo) o2;

                return compareRooms(r1, r2);
            }

            public int compareRooms(RoomVo r1, RoomVo r2) {
                if (r1.getIsDisabled() && r2.getIsDisabled() || !r1.getIsDisabled() && !r2.getIsDisabled()) {
                    return Long.compare(r2.getRoomId(), r1.getRoomId());
                } else if (r1.getIsDisabled() && !r2.getIsDisabled()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }


    /**
     * Returns the StandardEmptyView content container itself, because inflate with a non-null root
     * attaches the layout to that root and returns the root; the three buttons are looked up
     * inside it.
     */
    public static View bindEmptyView(final Activity activity, final long orgId, StandardEmptyView standardEmptyView,
            RoleCallback roleCallback) {
        // Cleared first so that calling this again replaces the layout instead of stacking a
        // second copy.
        standardEmptyView.getContentView().removeAllViews();
        View v = LayoutInflater.from(activity).inflate(R.layout.meeting_room_empty_view, standardEmptyView
                .getContentView());

        int role = getAdminLevel(orgId);

        final TextView addBtn = v.findViewById(R.id.add_meeting_room);
        final View remindBtn = v.findViewById(R.id.remind_btn);
        final View adminBtn = v.findViewById(R.id.administration_btn);

        standardEmptyView.setSubTitle("");
        // Listeners are attached to all three buttons before visibility is decided; at level 4 the
        // add button's listener is replaced further down.
        addBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AddRoomActivity.start(activity, orgId, false, 1000);
            }
        });

        remindBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SelectPersonActivity.startOrgActivityForResult(activity, orgId, 16, 1, 1, 1, 111);
            }
        });

        adminBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                showAdminRemindDialog(activity, orgId);
            }
        });

        // Levels 2 and 3 see only the add button; level 1 sees the remind and admin buttons; any
        // other level (4 from getAdminLevel) reuses the add button, relabelled, to send a remind.
        if (role == 2 || role == 3) {
            addBtn.setVisibility(View.VISIBLE);
            remindBtn.setVisibility(View.GONE);
            adminBtn.setVisibility(View.GONE);
        } else if (role == 1) {
            addBtn.setVisibility(View.GONE);
            remindBtn.setVisibility(View.VISIBLE);
            adminBtn.setVisibility(View.VISIBLE);
        } else {
            remindBtn.setVisibility(View.GONE);
            adminBtn.setVisibility(View.GONE);
            addBtn.setVisibility(View.VISIBLE);
            addBtn.setText(R.string.list_empty_remind_tip);
            // Replaces the AddRoomActivity listener set above, so at this level a tap only calls
            // sendRoomRemind, which applies its three-minute wait.
            addBtn.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    sendRoomRemind(activity, orgId);
                }
            });
        }
        // The callback gets the same level that chose the button setup, after the views are
        // configured.
        if (roleCallback != null) {
            roleCallback.onLevel(role);
        }
        return v;
    }

    /**
     * Cancel is disabled on the dialog; confirming opens AddRoomActivity with true as its flag,
     * whereas the plain add button passes false.
     */
    public static void showAdminRemindDialog(final Activity activity, final long orgId) {
        ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                AddRoomActivity.start(activity, orgId, true, 1000);
            }
        });
        dialog.setCancelEnabled(false);
        dialog.setTitleAndMessage(activity.getString(R.string.remind_dialog_admin_title), activity.getString(R
                .string.remind_dialog_admin_description));
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.show();
    }

    /**
     * Allows one remind per three minutes: the gap from the stored time is in milliseconds, so
     * 180000 is three minutes. Example: a success stored at t and a call at t + 120000 only shows
     * the too-soon toast. With nothing stored, the default 0 makes the gap far larger than the
     * limit, so the first call goes out.
     */
    public static void sendRoomRemind(final Context context, final long orgId) {
        long lastTime = PreferenceManager.getInstance().getLong("room_last_push_time", 0L);
        long seconds = System.currentTimeMillis() - lastTime;
        if (seconds < 180000L) {
            ToastUtils.showToast(context, context.getString(R.string.remind_dialog_send_to_short));
        } else {
            AppContext.getInstance().getMeetingRoomApi().remindRoom(orgId)
                    .observeOn(RxSchedulers.main())
                    .subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            // The time is stored only on success, so a failed request does not
                            // start the wait.
                            PreferenceManager.getInstance().putLong("room_last_push_time",
                                    System.currentTimeMillis());
                            ToastUtils.showToast(context, context.getString(R.string.remind_dialog_send));
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleMeetingRoomError(e, new ErrorHandler.OnError() {
                                @Override
                                public void onError(Integer code, String msg) {
                                    ToastUtils.showToast(context, msg);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Does nothing when the room or its disable info is null. The confirm callback is empty, so
     * the dialog only shows the disable info's name and, when present, its reason.
     */
    public static void showDisableDialog(Context context, RoomVo roomVo) {
        if (roomVo == null || roomVo.getDisableInfo() == null) {
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
        dialog.setCancelEnabled(false);
        View v = LayoutInflater.from(context).inflate(R.layout.view_suspend_dialog, null);
        TextView opt = v.findViewById(R.id.name_tv);
        opt.setText(roomVo.getDisableInfo().getName());

        // TextUtils.isEmpty treats null and "" alike, and either one hides the whole reason row.
        if (TextUtils.isEmpty(roomVo.getDisableInfo().getReason())) {
            v.findViewById(R.id.reason_view).setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.reason_view).setVisibility(View.VISIBLE);
            TextView reason = v.findViewById(R.id.reason_tv);
            reason.setText(roomVo.getDisableInfo().getReason());
        }

        dialog.setCustomView(v);
        dialog.setup();
        dialog.setConfirmText(context.getString(com.belrebex.base.R.string.i_know));
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.show();
    }

    /**
     * 将时间戳显示成文字
     */
    public static String formatTimeRange(long timeFrom, long timeTo) {
        String text = "";
        // A same-day range shows the date and the weekday once, then only the two clock times,
        // with two spaces between the parts; a range ending on another day shows two full
        // date-times joined by " ～ ".
        if (DateUtils.isSameDay(timeFrom, timeTo)) {
            String startTime = DateUtils.formatTime(timeFrom);
            String endTime = DateUtils.formatTime(timeTo);
            text += TimeUtils.formatDate(timeFrom);
            text += "  " + TimeUtils.formatWeekday(timeFrom);
            text += "  " + startTime + "-" + endTime;
        } else {
            text = DateUtils.formatDateTime(timeFrom) +
                    " ～ " + DateUtils.formatDateTime(timeTo);
        }

        return text;
    }

    /**
     * Builds the chips for a room: a member-count entry first when roomSize is positive, then one
     * entry per comma-separated name. Example: roomSize 0 with "TV,Board" gives two entries;
     * "A,,B" gives three, the middle one empty, because split keeps inner empty strings and drops
     * trailing ones.
     */
    public static List<Device> buildDeviceList(Context context, int roomSize, String ipadPushName) {
        List<Device> devices = new ArrayList<>();
        if (roomSize > 0) {
            devices.add(new Device(context.getString(R.string.room_list_member_size, roomSize)));
        }

        if (!TextUtils.isEmpty(ipadPushName)) {
            String[] names = ipadPushName.split(",");
            // This check matters because a string made only of commas, such as ",", splits to an
            // empty array.
            if (names.length > 0) {
                for (String name : names) {
                    devices.add(new Device(name));
                }
            }
        }
        return devices;
    }

    /**
     * Returns {colour resource, string resource}. Statuses 0 to 3 each have their own pair, and
     * any other value falls back to the caution colour with the un-submitted text.
     */
    public static int[] getStatusStyle(int status) {
        int[] res;
        if (status == 0) {
            res = new int[]{com.belrebex.base.R.color.c_a_orange, R.string.status_approving};
        } else if (status == 1) {
            res = new int[]{com.belrebex.base.R.color.c_success, R.string.status_pass};
        } else if (status == 2) {
            res = new int[]{com.belrebex.base.R.color.c_caution, R.string.status_reject};
        } else if (status == 3) {
            res = new int[]{R.color.c_gray4, R.string.status_revoke};
        } else {
            res = new int[]{com.belrebex.base.R.color.c_caution, R.string.status_un_submit};
        }
        return res;
    }

}
