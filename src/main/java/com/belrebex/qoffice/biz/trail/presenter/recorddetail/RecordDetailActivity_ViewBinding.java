/*
 * Binds RecordDetailActivity's views and click handlers. The constructor resolves each required
 * view from source into the target's fields. It attaches debounced click listeners that call
 * shareToChat for the share button and mapBtnOnClick for the three map buttons. The views that
 * carry listeners are kept in fields so unbind can detach the listeners after it clears every
 * bound field.
 */
package com.belrebex.qoffice.biz.trail.presenter.recorddetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.belrebex.sscy.R;

public class RecordDetailActivity_ViewBinding implements Unbinder{
    /**
     * Cleared by unbind; while it is set, the bindings are live.
     */
    private RecordDetailActivity target;
    /**
     * Listener-bearing views are remembered separately from the target's fields so their listeners
     * can be removed even after those fields are nulled.
     */
    private View shareToChatView;
    private View zoomBigView;
    private View zoomSmallView;
    private View resetLocationView;

    public RecordDetailActivity_ViewBinding(RecordDetailActivity target, View source) {
        this.target = target;
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'",
                MapView.class);
        target.mTxtStartTime = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'mTxtStartTime'",
                TextView.class);
        target.mTxtStartAddress = Utils.findRequiredViewAsType(source, R.id.txt_start_address, "field 'mTxtStartAddress'",
                TextView.class);
        target.mTxtEndTime = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'mTxtEndTime'",
                TextView.class);
        target.mTxtEndAddress = Utils.findRequiredViewAsType(source, R.id.txt_end_address, "field 'mTxtEndAddress'",
                TextView.class);
        target.mTxtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'mTxtDistance'",
                TextView.class);
        target.mTxtConsumeTime = Utils.findRequiredViewAsType(source, R.id.txt_consume_time, "field 'mTxtConsumeTime'",
                TextView.class);
        // The share button is both a field and a click target, so it is found once, cast to
        // TextView for the field, and reused for the listener.
        View shareToChat = Utils.findRequiredView(source, R.id.btn_share_to_chat, "field 'mTxtShareToChat' and " +
                "method 'shareToChat'");
        target.mTxtShareToChat = Utils.castView(shareToChat, R.id.btn_share_to_chat, "field " +
                "'mTxtShareToChat'", TextView.class);
        shareToChatView = shareToChat;
        // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps
        // start the chat picker once.
        shareToChat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareToChat(v);
            }
        });
        target.mRlContainer = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.rl_container,
                "field 'mRlContainer'", RelativeLayout.class);
        target.mTxtAbnormalClose = Utils.findRequiredViewAsType(source, R.id.txt_abnormal_close, "field " +
                "'mTxtAbnormalClose'", TextView.class);
        target.mTxtCrossDay = Utils.findRequiredViewAsType(source, R.id.txt_cross_day, "field 'mTxtCrossDay'",
                TextView.class);
        target.mSvPositionContainer = Utils.findRequiredViewAsType(source, R.id.sv_position_container, "field " +
                "'mSvPositionContainer'", ScrollView.class);
        target.mLlPositionContainer = Utils.findRequiredViewAsType(source, R.id.ll_position_container, "field " +
                "'mLlPositionContainer'", LinearLayout.class);
        // The zoom and reset buttons are not fields on the activity; they exist here only to route
        // clicks to mapBtnOnClick, which branches on the view id.
        View zoomBig = Utils.findRequiredView(source, R.id.btn_zoom_big, "method 'mapBtnOnClick'");
        zoomBigView = zoomBig;
        zoomBig.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mapBtnOnClick(v);
            }
        });
        View zoomSmall = Utils.findRequiredView(source, R.id.btn_zoom_small, "method 'mapBtnOnClick'");
        zoomSmallView = zoomSmall;
        zoomSmall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mapBtnOnClick(v);
            }
        });
        View resetLocation = Utils.findRequiredView(source, R.id.btn_reset_location, "method 'mapBtnOnClick'");
        resetLocationView = resetLocation;
        resetLocation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mapBtnOnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RecordDetailActivity target = this.target;
        // target is cleared first, so a second unbind throws here before touching anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field the constructor assigned is nulled, including mTxtShareToChat, even
        // though it is also held in shareToChatView.
        target.mMapView = null;
        target.mTxtStartTime = null;
        target.mTxtStartAddress = null;
        target.mTxtEndTime = null;
        target.mTxtEndAddress = null;
        target.mTxtDistance = null;
        target.mTxtConsumeTime = null;
        target.mTxtShareToChat = null;
        target.mRlContainer = null;
        target.mTxtAbnormalClose = null;
        target.mTxtCrossDay = null;
        target.mSvPositionContainer = null;
        target.mLlPositionContainer = null;

        // Listeners are removed from the stored views so those views no longer hold click
        // listeners that refer to the activity.
        shareToChatView.setOnClickListener(null);
        shareToChatView = null;
        zoomBigView.setOnClickListener(null);
        zoomBigView = null;
        zoomSmallView.setOnClickListener(null);
        zoomSmallView = null;
        resetLocationView.setOnClickListener(null);
        resetLocationView = null;
    }
}
