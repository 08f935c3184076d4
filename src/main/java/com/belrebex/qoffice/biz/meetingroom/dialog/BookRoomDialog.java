/*
 * Fills its layout from the given booking when created: the booker's name, the time range
 * formatted by MeetingRoomHelper, and the purpose, which is hidden when empty. The confirm button
 * only dismisses the dialog.
 */
package com.belrebex.qoffice.biz.meetingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.belrebex.qoffice.biz.meetingroom.MeetingRoomHelper;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.sscy.R;

/**
 * Someone else's booking of a room: who booked which time, and for what.
 */
public class BookRoomDialog extends Dialog {

    private final BookRoomVo booking;

    public BookRoomDialog(Context context, BookRoomVo booking) {
        super(context);
        this.booking = booking;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_book_room);
        ((TextView) findViewById(R.id.name_tv)).setText(booking.getUserName());
        ((TextView) findViewById(R.id.time_tv)).setText(
                MeetingRoomHelper.formatTimeRange(booking.getBeginTime(), booking.getEndTime()));
        TextView purposeTv = findViewById(R.id.content_tv);
        purposeTv.setText(booking.getPurpose());
        // A null or empty purpose hides the line instead of leaving a blank row.
        purposeTv.setVisibility(TextUtils.isEmpty(booking.getPurpose()) ? android.view.View.GONE : android.view.View.VISIBLE);
        findViewById(R.id.confirm_tv).setOnClickListener(v -> dismiss());
    }
}
