/*
 * Runs two presenters side by side. RoomListPresenter loads the rooms and answers through the
 * RoomListView methods, and MyBookingPresenter loads and cancels today's booking. showTab switches
 * between the room list with its empty view and the booking layout. showRoomList decides what to
 * show from whether the booking layout is visible. Admin level 2 from MeetingRoomHelper gates the
 * add and settings buttons and the long-press actions. Rooms are loaded again after a RESULT_OK
 * return, an EventRoom event or any room change. EventBus registration in onCreate is undone in
 * onDestroy.
 */
package com.belrebex.qoffice.biz.meetingroom.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.eventbus.EventRoom;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.AddRoomActivity;
import com.belrebex.qoffice.biz.meetingroom.MeetingRoomHelper;
import com.belrebex.qoffice.biz.meetingroom.OrderRoomActivity;
import com.belrebex.qoffice.biz.meetingroom.model.MyBookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.biz.meetingroom.presenter.MyBookingPresenter;
import com.belrebex.qoffice.biz.meetingroom.presenter.MyBookingView;
import com.belrebex.qoffice.biz.meetingroom.presenter.RoomListPresenter;
import com.belrebex.qoffice.biz.meetingroom.presenter.RoomSelectContract;
import com.belrebex.qoffice.biz.meetingroom.setting.RoomSettingActivity;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The org's meeting rooms (tab 0) and the user's booking of today (tab 1). A room opens its
 * booking screen for today. Room admins add rooms, open the room settings and, by long press,
 * edit, disable or delete them. With no rooms, the empty view offers what the user's admin level allows.
 */
public class RoomIndexActivity extends SwipeBackActivity implements RoomSelectContract.RoomListView, MyBookingView {

    /**
     * One code for the booking, add and edit screens. onActivityResult does not compare it and
     * reloads on any RESULT_OK.
     */
    private static final int REQUEST_ORDER = 1001;

    /**
     * Row i of roomRows is the text for rooms.get(i), and the click handlers index rooms with the
     * list position.
     */
    private final List<RoomVo> rooms = new ArrayList<>();
    private final List<String> roomRows = new ArrayList<>();
    private ArrayAdapter<String> roomAdapter;
    private RoomListPresenter roomPresenter;
    private MyBookingPresenter bookingPresenter;
    /**
     * The booking last shown, or null when there is none, in which case the cancel button does
     * nothing.
     */
    private MyBookRoomVo booking;
    private long orgId;
    private ListView listView;
    private View bookingLayout;
    private StandardEmptyView emptyView;

    public static void start(Context context, long orgId) {
        startWithTab(context, orgId, 0);
    }

    public static void startWithTab(Context context, long orgId, int tab) {
        Intent intent = new Intent(context, RoomIndexActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_room_index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // Without the extra, the account's current org is used.
        orgId = getIntent().getLongExtra("orgId", AccountManager.getInstance().getCurrentOrgId());
        roomPresenter = new RoomListPresenter(this, orgId);
        bookingPresenter = new MyBookingPresenter(orgId);
        // The booking presenter is attached by hand, while the room presenter gets this view in
        // its constructor.
        bookingPresenter.attachView(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.meeting_room);
        listView = findViewById(R.id.list_view);
        bookingLayout = findViewById(R.id.booking_layout);
        emptyView = findViewById(R.id.empty_view);
        roomAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, roomRows);
        listView.setAdapter(roomAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            RoomVo room = rooms.get(position);
            // A disabled room opens the disable dialog instead of the booking screen.
            if (room.getIsDisabled()) {
                MeetingRoomHelper.showDisableDialog(this, room);
            } else {
                // Books from the start of today, taken from the account's native time.
                OrderRoomActivity.startNewOrder(this, room, DateUtils.getDayStart(AccountManager.getInstance().getNativeTime()), REQUEST_ORDER);
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Below level 2, false leaves the long press unconsumed and shows no menu.
            if (MeetingRoomHelper.getAdminLevel(orgId) != 2) {
                return false;
            }
            showRoomActions(rooms.get(position));
            return true;
        });
        View addTv = findViewById(R.id.right_tv);
        // Settings copies the add button's visibility, so both appear only at level 2.
        addTv.setVisibility(MeetingRoomHelper.getAdminLevel(orgId) == 2 ? View.VISIBLE : View.GONE);
        addTv.setOnClickListener(v -> AddRoomActivity.start(this, orgId, false, REQUEST_ORDER));
        View settingTv = findViewById(R.id.setting_tv);
        settingTv.setVisibility(addTv.getVisibility());
        settingTv.setOnClickListener(v -> RoomSettingActivity.start(this));
        findViewById(R.id.cancel_booking_tv).setOnClickListener(v -> {
            if (booking != null) {
                // Sends both the booking id and its room id. The answer arrives in
                // onBookingCancelled or showError.
                bookingPresenter.cancelBooking(booking.getBid(), booking.getRoomId());
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.meeting_room));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.meeting_room_my_booking));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Any tab value other than 1 opens the rooms tab.
        int tab = getIntent().getIntExtra("tab", 0) == 1 ? 1 : 0;
        TabLayout.Tab selectedTab = tabLayout.getTabAt(tab);
        if (selectedTab != null) {
            // showTab is also called directly below, since selecting the tab that is already
            // selected does not reach onTabSelected.
            selectedTab.select();
        }
        // Needed for onEventMainThread to receive EventRoom. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        showTab(tab);
    }

    private void showTab(int tab) {
        // The rooms tab hides only the booking layout here. The list and empty view are shown once
        // showRoomList has the rooms.
        if (tab == 0) {
            bookingLayout.setVisibility(View.GONE);
            loadRooms();
        } else {
            // The booking tab hides both the list and the empty view before loading today's
            // booking.
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            bookingLayout.setVisibility(View.VISIBLE);
            bookingPresenter.loadBookings(DateUtils.getDayStart(AccountManager.getInstance().getNativeTime()));
        }
    }

    private void loadRooms() {
        // The progress dialog shown here is hidden in showRoomList or showError.
        showLoading();
        roomPresenter.loadRooms(0, 0, DateUtils.getDayStart(AccountManager.getInstance().getNativeTime()));
    }

    private void showRoomActions(RoomVo room) {
        String[] items = {getString(R.string.meeting_room_edit), getString(room.getIsDisabled()
                ? R.string.meeting_room_enable : R.string.meeting_room_disable), getString(R.string.delete)};
        // A one-element array lets the item listener dismiss the dialog it is created with, since
        // a lambda can only use effectively final locals.
        ListDialog[] dialog = new ListDialog[1];
        dialog[0] = new ListDialog(this, items, (parent, view, position, id) -> {
            dialog[0].dismiss();
            // Positions follow items: 0 edits, 1 opens the reason dialog, and anything else
            // deletes.
            switch (position) {
                case 0:
                    AddRoomActivity.startForEdit(this, orgId, room, REQUEST_ORDER);
                    break;
                case 1:
                    askDisableReason(room);
                    break;
                default:
                    roomPresenter.deleteRoom(room);
                    break;
            }
        });
        dialog[0].show();
    }

    private void askDisableReason(RoomVo room) {
        EditText reasonEt = new EditText(this);
        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.meeting_room_disable_reason)
                .setView(reasonEt)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    com.belrebex.qoffice.biz.meetingroom.model.DisableInfoVo info =
                            new com.belrebex.qoffice.biz.meetingroom.model.DisableInfoVo();
                    // The reason is trimmed and may be empty. The current user is recorded as the
                    // one who disabled the room, set on the room before disableRoom.
                    info.setReason(reasonEt.getText().toString().trim());
                    info.setUid(AccountManager.getInstance().getUserId());
                    info.setName(AccountManager.getInstance().getUserName());
                    room.setDisableInfo(info);
                    roomPresenter.disableRoom(room);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started from here that returns RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK) {
            loadRooms();
        }
    }

    /** A booking was made, changed or refused elsewhere. */
    public void onEventMainThread(EventRoom event) {
        loadRooms();
    }

    @Override
    public void showRoomList(int type, List<RoomVo> list, boolean updateAll) {
        hideLoading();
        // false replaces the list and true appends to it. Either way the result is sorted by
        // MeetingRoomHelper before the rows are rebuilt.
        if (!updateAll) {
            rooms.clear();
        }
        if (list != null) {
            rooms.addAll(list);
        }
        MeetingRoomHelper.sortRooms(rooms);
        roomRows.clear();
        for (RoomVo room : rooms) {
            String row = room.getName();
            // Example: a room with holdCounts 10 that is disabled gets its name, then the size
            // text, then the disabled text, each separated by two spaces.
            if (room.getHoldCounts() > 0) {
                row += "  " + getString(R.string.room_list_member_size, room.getHoldCounts());
            }
            if (room.getIsDisabled()) {
                row += "  " + getString(R.string.meeting_room_disabled);
            }
            roomRows.add(row);
        }
        roomAdapter.notifyDataSetChanged();
        boolean empty = rooms.isEmpty();
        // The tab is read from the booking layout, so rooms arriving after a switch to the booking
        // tab stay hidden.
        boolean roomTab = bookingLayout.getVisibility() != View.VISIBLE;
        listView.setVisibility(roomTab && !empty ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(roomTab && empty ? View.VISIBLE : View.GONE);
        if (empty) {
            emptyView.setTitle(getString(R.string.meeting_room_empty));
            // Only an empty result binds the empty view, which then offers what the user's admin
            // level allows.
            MeetingRoomHelper.bindEmptyView(this, orgId, emptyView, null);
        }
    }

    /** A room was deleted. */
    @Override
    public void onEndTimeChanged(long roomId) {
        // Reloads instead of removing the row locally.
        loadRooms();
    }

    /** A room was removed. */
    @Override
    public void onStartTimeChanged(long price) {
        loadRooms();
    }

    /** A room was disabled. */
    @Override
    public void onRoomSelected(RoomVo vo) {
        loadRooms();
    }

    @Override
    public void showBooking(MyBookRoomVo myBookRoomVo) {
        // Kept so that the cancel button knows which booking to cancel.
        booking = myBookRoomVo;
        TextView bookingTv = findViewById(R.id.booking_tv);
        View cancelTv = findViewById(R.id.cancel_booking_tv);
        // null means no booking today: a notice is shown and the cancel button is hidden.
        if (myBookRoomVo == null) {
            bookingTv.setText(R.string.meeting_room_no_booking);
            cancelTv.setVisibility(View.GONE);
        } else {
            bookingTv.setText(myBookRoomVo.getRoomName() + "\n"
                    + MeetingRoomHelper.formatTimeRange(myBookRoomVo.getBeginTime(), myBookRoomVo.getEndTime()));
            cancelTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBookingCancelled() {
        showToast(getString(R.string.meeting_room_booking_cancelled));
        // Clears the booking locally without asking the server again.
        showBooking(null);
    }

    @Override
    public void onBookingUnavailable() {
        // Shown as no booking, the same as after a cancel.
        showBooking(null);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        // Also closes the progress dialog opened by loadRooms when loading fails.
        hideLoading();
        showToast(errorMsg);
    }

    @Override
    protected void onDestroy() {
        // Unregisters and detaches both presenters before super.onDestroy, so that no late event
        // or answer reaches this screen.
        EventBus.getDefault().unregister(this);
        bookingPresenter.detachView();
        roomPresenter.detachView();
        super.onDestroy();
    }
}
