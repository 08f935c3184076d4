/*
 * Shows one trail record on an AMap map, together with its times, addresses, distance and tagged
 * positions, with buttons to zoom, recenter and share the record to a chat. onCreate reads the
 * record id and type from the intent, attaches a RecordDetailPresenter and prepares the map. The
 * record is requested only after the map reports it has loaded. The presenter returns it through
 * onRecordLoaded, which draws markers and the path and fills in the text views. The MapView's
 * lifecycle is driven from this activity's own callbacks.
 */
package com.belrebex.qoffice.biz.trail.presenter.recorddetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.time.DateUtils;
import com.belrebex.core.util.UserSession;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.ImTrailVo;
import com.belrebex.qoffice.biz.trail.TrailLocation;
import com.belrebex.qoffice.biz.trail.model.TimedAddress;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.List;

public class RecordDetailActivity extends SwipeBackActivity implements RecordDetailView {
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.txt_start_time)
    TextView mTxtStartTime;
    @BindView(R.id.txt_start_address)
    TextView mTxtStartAddress;
    @BindView(R.id.txt_end_time)
    TextView mTxtEndTime;
    @BindView(R.id.txt_end_address)
    TextView mTxtEndAddress;
    @BindView(R.id.txt_distance)
    TextView mTxtDistance;
    @BindView(R.id.txt_consume_time)
    TextView mTxtConsumeTime;
    @BindView(R.id.btn_share_to_chat)
    TextView mTxtShareToChat;
    @BindView(com.belrebex.base.R.id.rl_container)
    RelativeLayout mRlContainer;
    @BindView(R.id.txt_abnormal_close)
    TextView mTxtAbnormalClose;
    @BindView(R.id.txt_cross_day)
    TextView mTxtCrossDay;
    @BindView(R.id.sv_position_container)
    ScrollView mSvPositionContainer;
    @BindView(R.id.ll_position_container)
    LinearLayout mLlPositionContainer;

    /**
     * Both arrive as intent extras from start and are passed unchanged to the presenter once the
     * map has loaded.
     */
    private long recordId;
    private int recordType;
    private AMap aMap;
    /**
     * Created once in initPolyline; drawRecordOnMap adds the path points to it and hands it to the
     * map.
     */
    private PolylineOptions polylineOptions;
    /**
     * Center chosen by drawRecordOnMap; btn_reset_location moves back here, and the button does
     * nothing while this is null.
     */
    private LatLng currentLatLng;
    /**
     * Set by onRecordLoaded; shareToChat reads every shared field from it.
     */
    private TrailRecord trailRecord;
    /**
     * Kept as a field so the same listener instance is registered with the map.
     */
    private AMap.OnMapLoadedListener mapLoadedListener = () -> onMapLoaded();

    private RecordDetailPresenter presenter;

    /**
     * Extra keys must match the getLongExtra and getIntExtra calls in onCreate.
     */
    public static void start(Context context, long recordId, int state) {
        Intent starter = new Intent(context, RecordDetailActivity.class);
        starter.putExtra("recordId", recordId);
        starter.putExtra("recordType", state);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        ButterKnife.bind(this);
        initBack();
        presenter = new RecordDetailPresenter();
        presenter.attachView(this);
        // Both default to 0 when the extra is missing.
        recordId = getIntent().getLongExtra("recordId", 0);
        recordType = getIntent().getIntExtra("recordType", 0);
        // The MapView has to receive onCreate before getMap is called in initMapIfNeeded.
        mMapView.onCreate(savedInstanceState);
        // Must run before any record is drawn, because drawRecordOnMap adds points to
        // polylineOptions.
        initPolyline();
        initMapIfNeeded();
    }

    /**
     * onResume, onPause, onSaveInstanceState and onDestroy all forward to the MapView, which the
     * AMap MapView requires from its host.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showError(String str) {

    }

    private void initPolyline() {
        polylineOptions = new PolylineOptions();
        // Width 10 with the success colour resource; the same options object carries every path
        // point later.
        polylineOptions.width(10);
        polylineOptions.color(getResources().getColor(com.belrebex.base.R.color.c_success));
    }

    private void initMapIfNeeded() {
        // Guards against registering the load listener and control settings twice.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setOnMapLoadedListener(mapLoadedListener);
            configureMapControls();
        }
    }

    private void onMapLoaded() {
        // Loading waits for this callback so markers and camera moves happen on a map that is
        // ready. The container is revealed at the same moment.
        presenter.loadRecord(recordId, recordType);
        mRlContainer.setVisibility(View.VISIBLE);
    }

    private void configureMapControls() {
        // The map's built-in zoom and location buttons are turned off; this layout's own buttons
        // call mapBtnOnClick instead.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    @Override
    public void onRecordLoaded(TrailRecord record) {
        trailRecord = record;
        drawRecordOnMap(trailRecord);
        showRecordInfo(trailRecord);
    }

    @OnClick(R.id.btn_share_to_chat)
    void shareToChat(View view) {
        // Although the binding is only attached to btn_share_to_chat, the switch still checks the
        // id.
        switch (view.getId()) {
            case R.id.btn_share_to_chat:
                ForwardMessageVo forwardMessageVo = new ForwardMessageVo();
                // Message type 29 is sent with the trail payload. Every field below is read from
                // trailRecord, including the start and end points' addresses.
                forwardMessageVo.setType(29);
                ImTrailVo imTrailVo = new ImTrailVo();
                imTrailVo.setRecordId(trailRecord.getRecordId());
                imTrailVo.setStartTime(trailRecord.getStartTime());
                imTrailVo.setEndTime(trailRecord.getEndTime());
                imTrailVo.setStartAddress(trailRecord.getStartPoint().getAddress());
                imTrailVo.setEndAddress(trailRecord.getEndPoint().getAddress());
                imTrailVo.setDistance(trailRecord.getDistance());
                imTrailVo.setCloseType(trailRecord.getCloseType());
                forwardMessageVo.setTrailVo(imTrailVo);
                SelectChatActivity.startWithMessageSend(RecordDetailActivity.this, forwardMessageVo, false);
                EventReporter.onEvent(EventIds.TRAIL_RECORD_SHARE);
                break;
        }
    }

    @OnClick({R.id.btn_zoom_big, R.id.btn_zoom_small, R.id.btn_reset_location})
    void mapBtnOnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_zoom_big:
                aMap.moveCamera(CameraUpdateFactory.zoomTo(computeZoom(true)));
                break;
            case R.id.btn_zoom_small:
                aMap.moveCamera(CameraUpdateFactory.zoomTo(computeZoom(false)));
                break;
            case R.id.btn_reset_location:
                if (currentLatLng != null) {
                    // Recenters on the stored center without changing the zoom.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(currentLatLng.latitude,
                            currentLatLng.longitude)));
                }
                break;
        }
    }

    /**
     * Steps the current zoom by one level in the chosen direction, and only while it is below the
     * map's max or above its min. For example, with zoom 15 and max 19, zooming in gives 16. At
     * the max the zoom is returned unchanged.
     */
    private float computeZoom(boolean flag) {
        float curZoom = aMap.getCameraPosition().zoom;
        if (flag) {
            if (curZoom < aMap.getMaxZoomLevel()) {
                curZoom += 1;
            }
        } else {
            if (curZoom > aMap.getMinZoomLevel()) {
                curZoom -= 1;
            }
        }
        return curZoom;
    }

    private void drawRecordOnMap(TrailRecord trailRecord) {
        // The share button is only made visible here, and only when the current session user
        // created the record.
        if (UserSession.getInstance().getUserId().equals(trailRecord.getCreatorUid())) {
            mTxtShareToChat.setVisibility(View.VISIBLE);
        }
        List<TimedAddress> contrailTams = trailRecord.getContrailTag();
        // Each tagged position gets both a row in the position list and a flag marker centred on
        // its coordinates.
        if (!CollectionUtils.isEmpty(contrailTams)) {
            int index = 0;
            for (TimedAddress tam : contrailTams) {
                addPositionItem(tam);

                Marker positionMarker = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(tam.getLat(), tam.getLng())).icon(BitmapDescriptorFactory
                                .fromResource(com.belrebex.base.R.drawable.track_icon_flag))
                        .anchor(0.5f, 0.5f));
                ++index;
                // Fires once, when the fifth tag is added, and enlarges the position list's scroll
                // view to its maximum height. With four or fewer tags the scroll view keeps its
                // layout height.
                if (index == 5) {
                    expandPositionContainer();
                }
                positionMarker.setTitle(tam.getAddr());
            }
        }

        List<AMapLocation> pathPoints = trailRecord.getPathPoints();
        AMapLocation startPoint = trailRecord.getStartPoint();
        // The start and end markers are centred on their points and titled with each point's
        // address.
        Marker startStartPoint = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(com.belrebex.base.R.drawable.map_mark_begin)).anchor(0.5f, 0.5f));
        startStartPoint.setTitle(startPoint.getAddress());

        // The path is drawn between the start and end markers. The same LatLng list is reused
        // below to compute the camera bounds.
        List<LatLng> latLngList = TrailLocation.toLatLngList(pathPoints);
        polylineOptions.addAll(latLngList);
        aMap.addPolyline(polylineOptions);

        AMapLocation endPoint = trailRecord.getEndPoint();
        Marker endEndPoint = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(endPoint.getLatitude(), endPoint.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(com.belrebex.base.R.drawable.map_mark_end)).anchor(0.5f, 0.5f));
        endEndPoint.setTitle(endPoint.getAddress());

        // Index 0 and index 1 of the result are passed as the two corners. When they are equal, as
        // with a single point, a span cannot be computed.
        LatLng[] boundsLatLngs = TrailLocation.boundsOf(latLngList);
        if (!boundsLatLngs[0].equals(boundsLatLngs[1])) {
            //地图可视区域边界的缩放级别
            Pair<Float, LatLng> levelCenter = aMap.calculateZoomToSpanLevel(50, 50, 50, 50, boundsLatLngs[0],
                    boundsLatLngs[1]);
            // calculateZoomToSpanLevel returns both a zoom level fitting the two corners inside 50
            // pixels of padding on each side and the center to show; the center is stored for the
            // reset button.
            currentLatLng = levelCenter.second;
            aMap.moveCamera(CameraUpdateFactory.zoomTo(levelCenter.first));
        } else {
            currentLatLng = boundsLatLngs[0];
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));//两个点相同时手动设置缩放级别
        }
        // Applied after the zoom in both branches, so the camera ends on currentLatLng at the
        // chosen level.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(currentLatLng.latitude,
                currentLatLng.longitude)));
    }

    private void showRecordInfo(TrailRecord trailRecord) {
        mTxtStartTime.setText(DateUtils.formatDateTime(trailRecord.getStartTime()));
        mTxtStartAddress.setText(TrailLocation.addressOrDefault(trailRecord.getStartPoint()));
        mTxtEndTime.setText(DateUtils.formatDateTime(trailRecord.getEndTime()));
        mTxtEndAddress.setText(TrailLocation.addressOrDefault(trailRecord.getEndPoint()));
        // Distance is formatted to one decimal place inside the trail_distance_des1 string.
        mTxtDistance.setText(getString(R.string.trail_distance_des1, CommonUtils.formatDecimal(trailRecord
                .getDistance(), 1)));
        // Duration is simply end time minus start time.
        mTxtConsumeTime.setText(DateUtils.formatDuration(trailRecord.getEndTime() - trailRecord.getStartTime()));
        if (TrailLocation.isDifferentDay(trailRecord.getStartTime(), trailRecord.getEndTime())) {
            mTxtCrossDay.setVisibility(View.VISIBLE);
        }
        if (trailRecord.getCloseType() == 1) {
            //异常关闭
            mTxtAbnormalClose.setVisibility(View.VISIBLE);
            // With closeType 1, the end time and the cross-day label both turn red.
            mTxtEndTime.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_a_red));
            mTxtCrossDay.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_a_red));
        }
    }

    /**
     * Builds one row showing the tag's formatted time and its address or a default text.
     */
    private void addPositionItem(TimedAddress tam) {
        View positionView = View.inflate(this, R.layout.item_trail_position, null);
        TextView txt_time = positionView.findViewById(R.id.txt_time);
        txt_time.setText(DateUtils.formatDateTime(tam.getTime()));
        TextView txt_address = positionView.findViewById(R.id.txt_address);
        txt_address.setText(TrailLocation.addressTextOrDefault(tam.getAddr()));
        int count = mLlPositionContainer.getChildCount();
        // Inserts at childCount - 2, so each new row lands before the container's last two
        // children and rows stay in tag order. For example, with 3 children a row goes in at index
        // 1. The container must already hold at least two children. The row width is -1
        // (MATCH_PARENT) and its height is a fixed dimension.
        mLlPositionContainer.addView(positionView, count - 2, new LinearLayout.LayoutParams(-1,
                getResources().getDimensionPixelSize(R.dimen.item_position_height)));
    }

    /**
     * Only the height is replaced; the scroll view's other layout params are kept.
     */
    private void expandPositionContainer() {
        ViewGroup.LayoutParams layoutParams = mSvPositionContainer.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.detail_position_max_height);
        mSvPositionContainer.setLayoutParams(layoutParams);
    }
}
