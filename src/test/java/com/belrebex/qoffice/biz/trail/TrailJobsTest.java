/*
 * Runs TrailService, the trail repository and the trail screens against a WorkingTrackModule
 * served through MediaStand, with location permissions granted and GPS enabled in setUp. fix()
 * feeds locations through the shadow LocationManager, colleagues' trails are put on the server
 * with WorkingTrackServiceClient.newTrackUpload, and results are read through
 * TrailRepositoryProvider.getTrailApi() or from the screens' views. The tests cover a trail
 * recorded and then uploaded when the service stops, a trail left open in the local store and
 * closed as abnormal by init(), the received list with its map detail, paging of my trails, and
 * picking colleagues to inform.
 */
package com.belrebex.qoffice.biz.trail;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrebex.protocol.workingTrack.ContrailInfo;
import com.belrebex.protocol.workingTrack.WorkingTrackServiceClient;
import com.belrebex.component.aace.model.MutableLong;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.core.db.entity.TrailRecordEntity;
import com.belrebex.qoffice.biz.trail.data.TrailRecordStore;
import com.belrebex.qoffice.biz.trail.data.TrailRepositoryProvider;
import com.belrebex.qoffice.biz.trail.model.TrailOriginalRdVo;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.trail.presenter.TrailSettingActivity;
import com.belrebex.qoffice.biz.trail.presenter.myreceived.TrailMyReceivedActivity;
import com.belrebex.qoffice.biz.trail.presenter.record.TrailRecordActivity;
import com.belrebex.qoffice.biz.trail.presenter.recorddetail.RecordDetailActivity;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.WorkingTrackModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Working trails against the stand-in: recording in the background service from location fixes,
 * with a tagged place, closed and uploaded when the service stops; my trails list; a colleague's
 * trail shared with me in the received list; one trail opened on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrailJobsTest {
    /**
     * A new server for each test, so every list starts with only that test's trails.
     */
    private MediaStand stand;
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new WorkingTrackModule());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Read once per test instance; it anchors the fix times and the elapsed-realtime offsets, and
     * lets record times be compared exactly.
     */
    private final long base = System.currentTimeMillis();

    /**
     * Sends one GPS fix with 10 m accuracy and idles the looper, so listeners have received it
     * before the next step.
     */
    private void fix(double lat, double lng, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        location.setAccuracy(10f);
        // Elapsed realtime moves with the fix time: a fix 60,000 ms after base lies 60,000,000,000
        // ns after now, so the fixes are spaced on both clocks.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + (time - base) * 1_000_000L);
        shadowOf(locationManager).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void recordedTrailIsUploadedAndListedAsMine() {
        // shareUids given at start must come back on the uploaded record.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TrailService.class)
                .putStringArrayListExtra("shareUids", new ArrayList<>(Arrays.asList("30002")));
        // create() followed by startCommand(0, 1) begins a recording that listens for the fixes
        // below.
        ServiceController<TrailService> service = Robolectric.buildService(TrailService.class, start).create()
                .startCommand(0, 1);
        long t0 = base;
        // Three fixes one minute apart, each 0.009° of latitude (about 1 km) north of the last,
        // for about 2 km in all.
        fix(30.2741, 120.1551, t0);
        fix(30.2831, 120.1551, t0 + 60_000L);
        // ACTION_TAG between the second and third fix must give the record exactly one tag.
        service.get().onStartCommand(new Intent(TrailService.ACTION_TAG), 0, 2);
        fix(30.2921, 120.1551, t0 + 120_000L);
        // destroy() stops the service; the record must be closed and uploaded by then, because the
        // server list is read right after.
        service.destroy();

        // With one record on the server, the list must hold it and report isEnd().
        TrailOriginalRdVo mine = TrailRepositoryProvider.getTrailApi().getTrailRecords(Long.MAX_VALUE, 51).blockingFirst();
        assertEquals(1, mine.getTrailRecords().size());
        TrailRecord record = mine.getTrailRecords().get(0);
        assertTrue(record.getRecordId() > 0);
        assertEquals(3, record.getPathPoints().size());
        assertEquals(2.0, record.getDistance(), 0.1);
        assertEquals(1, record.getContrailTag().size());
        assertEquals(Arrays.asList("30002"), record.getShareUids());
        assertTrue(mine.isEnd());
    }

    @Test
    public void colleaguesSharedTrailIsReceivedAndOpensOnTheMap() {
        // A trail by user 30002 shared with 30001; 30001 must be the user the screens run as for
        // the trail to show in the received list.
        ContrailInfo info = new ContrailInfo();
        info.setOrgId(100L);
        info.setUid("30002");
        info.setUserName("李四");
        info.setBeginTime(System.currentTimeMillis() - 3_600_000L);
        info.setEndTime(System.currentTimeMillis());
        // End strings are "lat,lng,address"; the row must join the two addresses with an arrow.
        info.setBeginLocation("30.2741,120.1551,西湖文化广场");
        info.setEndLocation("30.2921,120.1551,武林广场");
        info.setKilometre(2.0);
        info.setContrails("30.2741,120.1551,1;30.2921,120.1551,2");
        info.setEndStatus(3);
        info.setShareUids(new ArrayList<>(Arrays.asList("30001")));
        info.setContrailTag("");
        MutableLong id = new MutableLong();
        // newTrackUpload must return 0 and put the new record's id into id, which opens the detail
        // below.
        assertEquals(0, WorkingTrackServiceClient.get().newTrackUpload(info, id));

        TrailMyReceivedActivity received = Robolectric.buildActivity(TrailMyReceivedActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = received.findViewById(R.id.rv_record);
        // A RecyclerView binds rows only after measure and layout, so these are run by hand at
        // 1080×1920 before findViewHolderForAdapterPosition can return row 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("李四", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("西湖文化广场 → 武林广场", ((TextView) row.findViewById(R.id.txt_address)).getText().toString());

        Intent detail = new Intent(received, RecordDetailActivity.class).putExtra("recordId", id.get()).putExtra("recordType", 0);
        RecordDetailActivity map = Robolectric.buildActivity(RecordDetailActivity.class, detail).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("2.0公里", ((TextView) map.findViewById(R.id.txt_distance)).getText().toString());
        assertEquals("武林广场", ((TextView) map.findViewById(R.id.txt_end_address)).getText().toString());
        // A colleague's trail hides share-to-chat, whereas the user's own abnormal record in the
        // next test shows it.
        assertEquals(View.GONE, map.findViewById(R.id.btn_share_to_chat).getVisibility());
    }
    @Test
    public void trailLeftRunningIsClosedAsAbnormalAndUploaded() {
        // A local record with recordId 0 and closeType 0, last updated an hour before base; after
        // init() the server copy must have a positive id, closeType 1 and an end time equal to
        // that currentTime.
        TrailRecordEntity left = new TrailRecordEntity();
        left.setRecordId(0L);
        left.setStartTime(base - 7_200_000L);
        left.setCurrentTime(base - 3_600_000L);
        left.setStartPoint("30.2741,120.1551,西湖文化广场");
        left.setCurrentPoint("30.2831,120.1551,省图书馆");
        left.setRecordPath("30.2741,120.1551,1;30.2831,120.1551,2");
        left.setDistance(1.0f);
        left.setCloseType(0);
        new TrailRecordStore().insertRecord(left);

        // init() has to come after the insert, because the left record is picked up during init.
        TrailRepositoryProvider.getTrailApi().init(RuntimeEnvironment.getApplication());

        TrailRecord record = TrailRepositoryProvider.getTrailApi().getTrailRecords(Long.MAX_VALUE, 51)
                .blockingFirst().getTrailRecords().get(0);
        assertEquals(1, record.getCloseType());
        assertTrue(record.getRecordId() > 0);
        assertEquals(base - 3_600_000L, record.getEndTime());

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity.class)
                .putExtra("recordId", record.getRecordId()).putExtra("recordType", 0);
        RecordDetailActivity map = Robolectric.buildActivity(RecordDetailActivity.class, detail).setup().get();
        ShadowLooper.idleMainLooper();
        // The detail page must mark the trail as abnormally closed and take its end address from
        // the stored current point.
        assertEquals(View.VISIBLE, map.findViewById(R.id.txt_abnormal_close).getVisibility());
        assertEquals("省图书馆", ((TextView) map.findViewById(R.id.txt_end_address)).getText().toString());
        assertEquals(View.VISIBLE, map.findViewById(R.id.btn_share_to_chat).getVisibility());
    }

    @Test
    public void myTrailsLoadTheNextPageOnLoadMore() {
        // 53 trails, each one hour long, going back from base, so the first page holds 51 of them
        // and loading more adds the other 2; each count includes one extra adapter item.
        for (int i = 0; i < 53; i++) {
            ContrailInfo info = new ContrailInfo();
            info.setOrgId(100L);
            info.setUid("30001");
            info.setUserName("张三");
            info.setBeginTime(base - (i + 1) * 3_600_000L);
            info.setEndTime(base - i * 3_600_000L);
            info.setBeginLocation("30.2741,120.1551,西湖文化广场");
            info.setEndLocation("30.2921,120.1551,武林广场");
            info.setContrails("30.2741,120.1551,1;30.2921,120.1551,2");
            info.setEndStatus(3);
            info.setShareUids(new ArrayList<>());
            info.setContrailTag("");
            assertEquals(0, WorkingTrackServiceClient.get().newTrackUpload(info, new MutableLong()));
        }
        TrailRecordActivity mine = Robolectric.buildActivity(TrailRecordActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = mine.findViewById(R.id.rv_record);
        assertEquals(51 + 1, list.getAdapter().getItemCount());
        // Called directly with null to ask for the next page.
        mine.onLoadMore(null);
        ShadowLooper.idleMainLooper();
        assertEquals(53 + 1, list.getAdapter().getItemCount());
    }

    private static UserVo user(long uid, String name) {
        UserVo userVo = new UserVo();
        userVo.uid = uid;
        userVo.name = name;
        return userVo;
    }

    @Test
    public void colleaguesToInformArePickedTrimmedAndKept() {
        // The inform list starts with one child; tapping it starts a pick for a result, and two
        // picked users make three children.
        TrailSettingActivity setting = Robolectric.buildActivity(TrailSettingActivity.class).setup().get();
        android.view.ViewGroup members = setting.findViewById(R.id.fl_inform_list);
        assertEquals(1, members.getChildCount());
        members.getChildAt(0).performClick();
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        ArrayList<UserVo> colleagues = new ArrayList<>(Arrays.asList(user(30002L, "李四"), user(30003L, "王五")));
        // The users go into the picked intent through WeakExtraStore.
        WeakExtraStore.putInIntent(picked, "userList", colleagues);
        shadowOf(setting).receiveResult(pick, android.app.Activity.RESULT_OK, picked);
        // Keeps colleagues strongly reachable until receiveResult has run, so the list handed
        // through WeakExtraStore cannot be collected before the screen reads it.
        java.lang.ref.Reference.reachabilityFence(colleagues);
        assertEquals(3, members.getChildCount());
        // a tap on a member's tile takes the member off
        ShadowLooper.idleMainLooper();
        // With the one at index 1 removed, only 30002 remains in the result, so that tile is
        // 30003's.
        members.getChildAt(1).performClick();
        assertEquals(2, members.getChildCount());
        ShadowLooper.idleMainLooper();
        // Confirm must finish the screen and return the remaining uids under "shareUids".
        setting.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(setting.isFinishing());
        assertEquals(Arrays.asList("30002"), shadowOf(setting).getResultIntent().getStringArrayListExtra("shareUids"));

        // the next time the screen opens with the kept member
        TrailSettingActivity again = Robolectric.buildActivity(TrailSettingActivity.class).setup().get();
        // A fresh screen shows one more child than at the first start, for the member kept from
        // the last confirm.
        assertEquals(2, ((android.view.ViewGroup) again.findViewById(R.id.fl_inform_list)).getChildCount());
    }
}
