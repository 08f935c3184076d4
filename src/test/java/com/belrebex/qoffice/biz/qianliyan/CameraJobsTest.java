/*
 * Tests of CameraRepository and the camera list, manage and visibility screens against a
 * MediaStand running camera service and org admin modules. queryPowerCameras gives a pair: first
 * the saved common cameras, second the cameras the account may see. Tests change server state
 * through saveCommonCameras and allotCameraPower, then read it back through the repository or the
 * activities. Each RecyclerView is measured and laid out by hand at 1080 by 1920 so that view
 * holders exist to be inspected.
 */
package com.belrebex.qoffice.biz.qianliyan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.util.PairUtils;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.qianliyan.data.CameraRepository;
import com.belrebex.qoffice.biz.qianliyan.model.CameraPowerVO;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.CameraServiceModule;
import com.belrebex.stub.server.ClientOrgAdminModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The org's cameras against the stand-in: the common-camera list is kept and shown (an offline
 * camera as such), a camera gives a play address per definition, and a camera granted to others
 * only leaves the list of someone not granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraJobsTest {
    /**
     * A new stand is built per test with both modules and stopped after it. The repository is a
     * shared singleton, so what each test reads depends on the stand it talks to.
     */
    private MediaStand stand;
    private final CameraRepository repository = CameraRepository.getInstance();

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new CameraServiceModule(), new ClientOrgAdminModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    private static List<String> names(List<CameraVO> cameras) {
        List<String> names = new ArrayList<>();
        for (CameraVO c : cameras) {
            names.add(c.getCameraName());
        }
        return names;
    }

    @Test
    public void commonCamerasAreKeptAndShown() {
        // The seed has no common cameras, and the account sees three cameras in this order.
        PairUtils.Pair2<List<CameraVO>, List<CameraVO>> cameras = repository.queryPowerCameras().blockingFirst();
        assertTrue(cameras.getFirst().isEmpty());
        assertEquals(Arrays.asList("大门", "前台", "仓库"), names(cameras.getSecond()));

        // The third camera is chosen before the first; the saved list is read back in this chosen
        // order, not the server's.
        List<CameraVO> chosen = Arrays.asList(cameras.getSecond().get(2), cameras.getSecond().get(0));
        repository.saveCommonCameras(chosen).blockingAwait();
        assertEquals(Arrays.asList("仓库", "大门"), names(repository.queryPowerCameras().blockingFirst().getFirst()));

        // After setup, idleMainLooper lets the loaded data reach the adapter. The manual measure
        // and layout then create view holders, which findViewHolderForAdapterPosition needs to
        // return non-null.
        CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The adapter holds three items for two common cameras, so it holds more than the common
        // list alone; only positions 0 and 1 are checked.
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 0 is the first saved common camera. It is shown in the offline layout with its
        // own name view, while the online item at position 1 uses the video player.
        View offline = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, offline.findViewById(R.id.off_layout).getVisibility());
        assertEquals("仓库", ((TextView) offline.findViewById(R.id.off_name_tv)).getText().toString());
        View online = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, online.findViewById(R.id.video_player).getVisibility());
        assertEquals("大门", ((TextView) online.findViewById(R.id.name_tv)).getText().toString());
        // playing asks for the live address, then warns first on mobile data
        online.findViewById(R.id.start_iv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // the seed account is no admin: no manage link
        assertEquals(View.GONE, activity.findViewById(R.id.right_tv).getVisibility());
    }

    @Test
    public void cameraGivesAPlayAddressPerDefinition() {
        // Definition 1 gives the hd address and 2 the sd address, each under the camera's id.
        assertTrue(repository.getCameraUrl("cam-gate", 1).blockingFirst().endsWith("/camera/cam-gate/hd.mp4"));
        assertTrue(repository.getCameraUrl("cam-gate", 2).blockingFirst().endsWith("/camera/cam-gate/sd.mp4"));
        // materialize turns the error into a notification item, so blockingFirst returns it
        // instead of throwing, and getError yields the throwable whose code is read.
        Throwable error = repository.getCameraUrl("cam-none", 1).materialize().blockingFirst().getError();
        assertEquals(404, MediaStand.codeOf(error));
    }

    @Test
    public void cameraGrantedToOthersLeavesMyList() {
        List<CameraVO> all = repository.listCameras().blockingFirst();
        // Index 1 of the full list is the lobby camera, which is not limited to some members
        // before this test grants it.
        CameraVO lobby = all.get(1);
        assertEquals("前台", lobby.getCameraName());
        assertFalse(lobby.partVisible());

        // The grant names only user 30002 in org 100, with an empty department list, so the
        // logged-in account is not among those granted.
        CameraPowerVO power = new CameraPowerVO();
        power.setOrgId(100L);
        power.setDeptId(new ArrayList<>());
        power.setUserId(Arrays.asList(30002L));
        lobby.setCameraPowerVO(power);
        repository.allotCameraPower(lobby).blockingAwait();

        // After the grant the camera is marked as visible to only some members, and it drops out
        // of the account's visible list while the other two keep their order.
        assertTrue(repository.listCameras().blockingFirst().get(1).partVisible());
        assertEquals(Arrays.asList("大门", "仓库"), names(repository.queryPowerCameras().blockingFirst().getSecond()));
        // granted to the seed account's department (研发部, 201): seen again
        power.setUserId(new ArrayList<>());
        power.setDeptId(Arrays.asList(201L));
        repository.allotCameraPower(lobby).blockingAwait();
        assertEquals(Arrays.asList("大门", "前台", "仓库"), names(repository.queryPowerCameras().blockingFirst().getSecond()));
    }

    @Test
    public void adminLimitsWhoSeesACameraFromTheManageList() {
        CameraManagerActivity manage = Robolectric.buildActivity(CameraManagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = manage.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        // Clicking the item at position 1 opens CameraVisibleActivity for a result; that intent
        // both builds the screen and later carries its result back.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = org.robolectric.Shadows.shadowOf(manage).getNextStartedActivityForResult().intent;

        // the admin picks 李四 as the one member who sees 前台, and saves
        CameraVisibleActivity visible = Robolectric.buildActivity(CameraVisibleActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        UserVo lisi = new UserVo();
        lisi.uid = 30002L;
        lisi.name = "李四";
        Intent picked = new Intent();
        List<UserVo> members = new ArrayList<>(Arrays.asList(lisi));
        // The picked members go into the result intent through WeakExtraStore under the key
        // "userList".
        WeakExtraStore.putInIntent(picked, "userList", members);
        visible.findViewById(R.id.members_select_layout).performClick();
        Intent pick = org.robolectric.Shadows.shadowOf(visible).getNextStartedActivityForResult().intent;
        // Delivers the picked members to the member-pick request, as the picker screen would on
        // finishing.
        org.robolectric.Shadows.shadowOf(visible).receiveResult(pick, Activity.RESULT_OK, picked);
        // reachabilityFence keeps the members list from being reclaimed before this point, so the
        // list put in the intent is still there while the result above is handled.
        java.lang.ref.Reference.reachabilityFence(members);
        visible.findViewById(R.id.confirm_tv).performClick();
        assertTrue(visible.isFinishing());
        // The visibility screen's result is forwarded to the manage screen as its activity result.
        // The list is laid out again so item views are rebound before the tag is read.
        org.robolectric.Shadows.shadowOf(manage).receiveResult(open, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(visible).getResultIntent());
        list.layout(0, 0, 1080, 1920);
        // The item view's tag holds the CameraVO; after saving, that camera is visible to only
        // some members.
        assertTrue(((CameraVO) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_view).getTag()).partVisible());
        // what is saved is what the server keeps: 前台 leaves the account's list
        assertEquals(Arrays.asList("大门", "仓库"), names(repository.queryPowerCameras().blockingFirst().getSecond()));
    }
}
