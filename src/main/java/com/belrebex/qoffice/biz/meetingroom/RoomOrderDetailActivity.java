/*
 * Shows the room name passed in the intent and lets the user cancel the booking bid through
 * MyBookingPresenter. The presenter is built with the intent's orgId and attached at the start of
 * onCreate. A confirmed cancel ends in onBookingCancelled, which sets RESULT_OK and closes the
 * screen. An unavailable booking just closes it. The booking data passed to showBooking is not
 * used on this screen.
 */
package com.belrebex.qoffice.biz.meetingroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.meetingroom.model.MyBookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.presenter.MyBookingPresenter;
import com.belrebex.qoffice.biz.meetingroom.presenter.MyBookingView;
import com.belrebex.sscy.R;

/**
 * One of the user's own room bookings without a meeting invite: the room and the booking, which
 * can be cancelled.
 */
public class RoomOrderDetailActivity extends SwipeBackActivity<MyBookingPresenter> implements MyBookingView {

    /**
     * The booking's id from the intent, or 0 without the extra.
     */
    private long bid;

    public static void start(Context context, long orgId, long bid, String roomName) {
        Intent intent = new Intent(context, RoomOrderDetailActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("bid", bid);
        intent.putExtra("roomName", roomName);
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_room_order_detail;
    }

    @Override
    public MyBookingPresenter createPresenter() {
        // Reads orgId from the intent itself, 0 if it is absent.
        return new MyBookingPresenter(getIntent().getLongExtra("orgId", 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callbacks below reach this screen only after this attach.
        getPresenter().attachView(this);
        initBack();
        bid = getIntent().getLongExtra("bid", 0);
        ((TextView) findViewById(R.id.title)).setText(R.string.meeting_room_order_detail);
        ((TextView) findViewById(R.id.room_name_tv)).setText(getIntent().getStringExtra("roomName"));
        findViewById(R.id.confirm_tv).setOnClickListener(v -> DialogUtils.showConfirm(this,
                getString(R.string.meeting_room_cancel_booking_check), () -> getPresenter().cancelBooking(bid, 0)));
    }

    @Override
    public void showBooking(MyBookRoomVo myBookRoomVo) {
    }

    @Override
    public void onBookingCancelled() {
        showToast(getString(R.string.meeting_room_booking_cancelled));
        // RESULT_OK lets a caller that started this screen for a result reload its data.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBookingUnavailable() {
        // Closes without a result, so the caller does not reload.
        finish();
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
