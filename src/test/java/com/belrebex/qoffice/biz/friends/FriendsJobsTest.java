/*
 * Tests FriendsDataManager and two friend screens against an ImStand server. The into helper
 * stores a DataCallback's outcome in an AtomicReference for ImStand.waitFor to poll: the data, a
 * placeholder when the data is null, or the error code. The tests search by mobile number, send a
 * request from VerificationActivity and check its stored invite status. They then accept the
 * waiting request on NewFriendsActivity and poll the server's friend list until the requester
 * appears. The server starts in setUp and stops in tearDown for each test.
 */
package com.belrebex.qoffice.biz.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.data.FriendsDataManager;
import com.belrebex.qoffice.biz.friends.data.InviteStatus;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.friends.model.SimpleUser;
import com.belrebex.qoffice.biz.im.ImStand;
import com.belrebex.sscy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/**
 * FR: a colleague found by phone number (an unknown number is refused with 500), a friend request
 * sent from the verification screen, and the waiting request (seed: 赵六 asks 张三) accepted on
 * the new-friends screen, after which 赵六 is among the friends the server lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendsJobsTest {
    /**
     * Owns the server for one test; stopped in tearDown.
     */
    private ImStand stand;
    /**
     * The app-wide manager taken from AppContext after the server is up.
     */
    private FriendsDataManager friends;

    @Before
    public void setUp() throws Exception {
        stand = new ImStand();
        friends = AppContext.getInstance().getFriendsDataManager();
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * A null result is stored as the string ok so that a success with no data still ends a wait on
     * box.get() != null; an error stores the Integer code, which assertEquals(500, ...) matches
     * through autoboxing.
     */
    private static <T> DataCallback<T> into(AtomicReference<Object> box) {
        return new DataCallback<T>() {
            @Override
            public void onDataReceived(T data) {
                box.set(data == null ? "ok" : data);
            }

            @Override
            public void onException(int code, String msg) {
                box.set(code);
            }
        };
    }

    @Test
    public void colleagueIsFoundByPhoneAndAnUnknownNumberIsRefused() throws Exception {
        AtomicReference<Object> found = new AtomicReference<>();
        friends.searchUserByMobile("13800000003", into(found));
        ImStand.waitFor(() -> found.get() != null);
        // The cast holds because a success stores the data object itself.
        SimpleUser user = (SimpleUser) found.get();
        assertEquals("30003", user.getUid());
        assertEquals("王五", user.getName());

        AtomicReference<Object> missing = new AtomicReference<>();
        friends.searchUserByMobile("13900000000", into(missing));
        ImStand.waitFor(() -> missing.get() != null);
        // An unknown number comes back through onException with code 500.
        assertEquals(500, missing.get());
    }

    @Test
    public void verificationScreenSendsTheRequest() throws Exception {
        // The screen is opened with the target's uid and mobile number, with the net source.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationActivity.class)
                .putExtra("uid", "30003").putExtra("mobile", "13800000003")
                .putExtra("source", FriendSource.SOURCE_NET);
        VerificationActivity activity = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.im_verification_input)).setText("我是张三，研发部");
        activity.findViewById(R.id.im_verification_send).performClick();
        // The send is asynchronous and ends by finishing the activity, so the wait is on
        // isFinishing.
        ImStand.waitFor(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The manager now reports the target as Sended.
        assertEquals(InviteStatus.Sended, friends.getStatusMap(Arrays.asList("30003")).get("30003"));
    }

    @Test
    public void waitingRequestIsAcceptedOnTheNewFriendsScreen() throws Exception {
        NewFriendsActivity activity = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.im_list);
        // The list fills asynchronously; its one row is the waiting request in the seed.
        ImStand.waitFor(() -> list.getAdapter().getCount() == 1);
        // getView with a null convertView builds a new row from the adapter's current data.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("赵六", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("我是赵六", ((TextView) row.findViewById(R.id.tv_sub_title)).getText().toString());
        row.findViewById(R.id.btn_status).performClick();

        friends.invalidate();
        AtomicReference<Object> listed = new AtomicReference<>();
        // The outer wait repeats the whole fetch. Each round asks for the friends, waits for the
        // callback, clears listed for the next round and calls invalidate, and the wait ends once
        // uid 30004 is in the list.
        ImStand.waitFor(() -> {
            friends.getFriends(into(listed));
            ImStand.waitFor(() -> listed.get() != null);
            @SuppressWarnings("unchecked")
            List<FriendVo> all = (List<FriendVo>) listed.get();
            listed.set(null);
            friends.invalidate();
            for (FriendVo f : all) {
                if ("30004".equals(f.getUid())) {
                    return true;
                }
            }
            return false;
        });
        // A new row built after acceptance has its status button disabled.
        android.view.View after = list.getAdapter().getView(0, null, list);
        assertTrue(!after.findViewById(R.id.btn_status).isEnabled());
    }
}
