/*
 * Wires the room-row holder's fields to views in an inflated row and clears them again on unbind.
 * The constructor looks up each id in the source view and assigns it to the matching holder field.
 * The lookups check the type for all but the last two fields, which are held as plain View.
 * ButterKnife's required lookups throw when an id is absent, so the row layout must contain every
 * id listed here. unbind must come after the constructor and only once: it drops the target
 * reference first, so a second call finds null and throws.
 */
package com.belrebex.qoffice.biz.meetingroom.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class ChooseRoomAdapter$RoomChoiceViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder between binding and unbind; null afterwards marks the bindings as cleared.
     */
    private ChooseRoomAdapter.RoomChoiceViewHolder target;

    public ChooseRoomAdapter$RoomChoiceViewHolder_ViewBinding(ChooseRoomAdapter.RoomChoiceViewHolder target, View source) {
        this.target = target;

        // The quoted field description only feeds the exception message when the lookup fails or
        // the view has another type.
        target.checkFi = Utils.findRequiredViewAsType(source, R.id.check_fi, "field 'checkFi'", FontIcon.class);
        target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.room_name_tv, "field 'roomNameTv'", TextView.class);
        target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
        target.orderTimeLayout = Utils.findRequiredViewAsType(source, R.id.order_time_layout, "field 'orderTimeLayout'", LinearLayout.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
        target.locationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", LinearLayout.class);
        target.seatTv = Utils.findRequiredViewAsType(source, R.id.seat_tv, "field 'seatTv'", TextView.class);
        target.seatLayout = Utils.findRequiredViewAsType(source, R.id.seat_layout, "field 'seatLayout'", LinearLayout.class);
        target.deviceTv = Utils.findRequiredViewAsType(source, R.id.device_tv, "field 'deviceTv'", TextView.class);
        target.deviceLayout = Utils.findRequiredViewAsType(source, R.id.device_layout, "field 'deviceLayout'", LinearLayout.class);
        target.memoTv = Utils.findRequiredViewAsType(source, R.id.memo_tv, "field 'memoTv'", TextView.class);
        target.memoLayout = Utils.findRequiredViewAsType(source, R.id.memo_layout, "field 'memoLayout'", LinearLayout.class);
        target.memberArrowFi = Utils.findRequiredViewAsType(source, R.id.member_arrow_fi, "field 'memberArrowFi'", FontIcon.class);
        // These two are typed View in the holder, so a plain lookup without a type cast is enough.
        target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
        target.approveTv = Utils.findRequiredView(source, R.id.approve_tv, "field 'approveTv'");
    }

    @Override
    public void unbind() {
        ChooseRoomAdapter.RoomChoiceViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call takes the throwing branch above.
        this.target = null;

        target.checkFi = null;
        target.roomNameTv = null;
        target.orderTimeTv = null;
        target.orderTimeLayout = null;
        target.locationTv = null;
        target.locationLayout = null;
        target.seatTv = null;
        target.seatLayout = null;
        target.deviceTv = null;
        target.deviceLayout = null;
        target.memoTv = null;
        target.memoLayout = null;
        target.memberArrowFi = null;
        target.dividerView = null;
        target.approveTv=null;
    }
}
