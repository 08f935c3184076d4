/*
 * Lets the user pick a meeting room for a time window or keep a typed address. The presenter,
 * created from the orgId extra, loads rooms for the window and hands them to showRooms, which
 * refills the choices list the adapter was given. Tapping a room opens OrderRoomActivity for that
 * room. When it returns a booking slot, the window takes the slot's times and the confirm button
 * is clicked in code, so manual confirm and slot pick share one result-building path.
 */
package com.belrebex.qoffice.biz.meetingroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.meetingroom.adapter.ChooseRoomAdapter;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomChoiceVo;
import com.belrebex.qoffice.biz.meetingroom.presenter.ChooseRoomPresenter;
import com.belrebex.qoffice.biz.meetingroom.presenter.ChooseRoomView;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a room (or a typed address) for a meeting's time window. Free rooms come first; rooms with
 * a booking in the window are listed after them. A picked room opens its bookings, where a slot is
 * chosen for the meeting. The result carries "roomChoiceVo" (or "addressString"), "beginTime" and "endTime".
 */
public class ChooseRoomActivity extends SwipeBackActivity<ChooseRoomPresenter> implements ChooseRoomView {

    /**
     * Request code for OrderRoomActivity, checked in onActivityResult.
     */
    private static final int REQUEST_ORDER = 1001;

    /**
     * Passed to the adapter in onCreate and refilled in place by showRooms, so positions from list
     * clicks index it directly.
     */
    private final List<RoomChoiceVo> choices = new ArrayList<>();
    private ChooseRoomAdapter adapter;
    /**
     * The window starts from the beginTime and endTime extras and is replaced by a chosen slot's
     * times.
     */
    private long startTime;
    private long endTime;
    /**
     * Starts as the roomChoiceVo extra, if any, and changes on each room tap; it decides whether
     * confirm returns a room or the address.
     */
    private RoomChoiceVo selected;

    public static void startWithAddress(Activity activity, long orgId, long beginTime, long endTime, String address,
                                        int requestCode) {
        Intent intent = new Intent(activity, ChooseRoomActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("beginTime", beginTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("addressString", address);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithRoom(Activity activity, long orgId, long beginTime, long endTime, RoomChoiceVo room,
                                     int requestCode) {
        Intent intent = new Intent(activity, ChooseRoomActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("beginTime", beginTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("roomChoiceVo", room);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_choose_room;
    }

    @Override
    public ChooseRoomPresenter createPresenter() {
        return new ChooseRoomPresenter(getIntent().getLongExtra("orgId", 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before loadAvailableRooms at the end of onCreate, so the presenter has a view
        // to report to.
        getPresenter().attachView(this);
        initBack();
        ((TextView) findViewById(R.id.title)).setText(R.string.meeting_room_choose);
        startTime = getIntent().getLongExtra("beginTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
        selected = (RoomChoiceVo) getIntent().getSerializableExtra("roomChoiceVo");
        TextView addressTv = findViewById(R.id.address_et);
        // A null address extra, as with startWithRoom, leaves the field empty.
        addressTv.setText(getIntent().getStringExtra("addressString"));
        adapter = new ChooseRoomAdapter(this, choices, getIntent().getLongExtra("orgId", 0));
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            RoomChoiceVo choice = choices.get(position);
            // Rows without a RoomVo are not rooms, so taps on them change nothing.
            if (choice.getRoomVo() != null) {
                selected = choice;
                adapter.setSelected(choice);
                // The booking screen opens at the current startTime; the room stays selected even
                // if the user backs out of it.
                OrderRoomActivity.startViewOrder(this, choice.getRoomVo(), startTime, REQUEST_ORDER);
            }
        });
        findViewById(R.id.right_tv).setOnClickListener(v -> {
            Intent data = new Intent();
            // A selected room wins over the typed address; with none, as after startWithAddress
            // with no tap, the trimmed address text is returned.
            if (selected != null && selected.getRoomVo() != null) {
                data.putExtra("roomChoiceVo", selected);
            } else {
                data.putExtra("addressString", addressTv.getText().toString().trim());
            }
            // The returned times are the current window, which a picked slot may have replaced.
            data.putExtra("beginTime", startTime);
            data.putExtra("endTime", endTime);
            setResult(RESULT_OK, data);
            finish();
        });
        getPresenter().loadAvailableRooms(startTime, endTime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled booking screen leaves the times unchanged and this screen open.
        if (requestCode == REQUEST_ORDER && resultCode == RESULT_OK) {
            BookRoomVo slot = (BookRoomVo) data.getSerializableExtra("bookRoomVo");
            startTime = slot.getBeginTime();
            endTime = slot.getEndTime();
            // performClick runs the confirm listener, which returns the selected room with the
            // slot's times and finishes.
            findViewById(R.id.right_tv).performClick();
        }
    }

    @Override
    public void showRooms(long startTime, long endTime, List<RoomChoiceVo> roomChoices) {
        // Clear then addAll keeps the same list object that was passed to the adapter.
        choices.clear();
        choices.addAll(roomChoices);
        // The adapter receives the window from the presenter's call and the current selection;
        // choices is already refilled by then.
        adapter.setTimeRange(startTime, endTime, selected);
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
        showToast(errorMsg);
    }
}
