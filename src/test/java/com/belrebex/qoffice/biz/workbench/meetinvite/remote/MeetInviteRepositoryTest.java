/*
 * Exercises the MeetInviteRepository singleton with MediaStand serving the MeetingInviteModule,
 * built fresh for each test. createMeetInvite emits a result whose first value is the new meeting
 * id, and every later call is keyed by that id. The account logged in at the start of each test
 * opens sign-in and appears as uid 30001 among the signers. One test switches accounts through
 * IMLoginClient and AccountManager before signing in, and another reads the creator's remind flag
 * through MeetInviteMapper. The last builds MeetRemindDetailActivity under Robolectric to read the
 * meeting's time as the detail screen shows it.
 */
package com.belrebex.qoffice.biz.workbench.meetinvite.remote;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.protocol.meetinginvite.MeetingInviteDetail;
import com.belrebex.protocol.meetinginvite.MeetingInviteInfo;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.component.aace.AceManager;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindDetailActivity;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetSignStatusVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.mapper.MeetInviteMapper;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.MeetingInviteModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Through MeetInviteRepository against the stand-in: a created meeting is read
 * back with its attendees; a comment is listed and deleted; sign-in opened by number signs the
 * opener in, so his own sign-in with the code reports him already signed, and lists who has signed;
 * a cancelled meeting reads as cancelled (status 2); its creator is reminded until he turns it off.
 * On the attendee's side (the seed's second account logged in), a wrong code is refused (1011) and
 * the right one signs him in beside the opener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeetInviteRepositoryTest {
    private static final long HOUR = 3600 * 1000L;
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new MeetingInviteModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Sets reply, reply time and approve id to empty strings, so these fields go out as empty
     * rather than null.
     */
    private static MemberUser member(String uid, String name) {
        MemberUser user = new MemberUser();
        user.setUid(uid);
        user.setName(name);
        user.setReply("");
        user.setGmtReply("");
        user.setApproveId("");
        return user;
    }

    @Test
    public void meetingIsCreatedCommentedSignedAndCancelled() {
        MeetInviteRepository repository = MeetInviteRepository.getInstance();
        long begin = System.currentTimeMillis() + HOUR;
        MeetingInviteDetail detail = new MeetingInviteDetail();
        detail.setContent("项目周会");
        detail.setAddress("三楼会议室");
        detail.setBeginTime(begin);
        detail.setEndTime(begin + HOUR);
        ArrayList<MemberUser> members = new ArrayList<>();
        members.add(member("30001", "张三"));
        members.add(member("30002", "李四"));
        detail.setMembers(members);
        long id = repository.createMeetInvite(detail, new ArrayList<>()).blockingFirst().getFirst();

        MeetingInviteInfo info = repository.getMeetInviteInfo(id).blockingFirst();
        assertEquals("项目周会", info.getDetail().getContent());
        assertEquals(2, info.getDetail().getMembers().size());

        MeetingComment comment = new MeetingComment();
        comment.setContent("带上周报");
        // addComment emits the new comment's id, which deleteComment takes together with the
        // meeting id. The read after deleting shows the comment list empty again.
        long commentId = repository.addComment(id, comment).blockingFirst();
        assertEquals("带上周报", repository.getComments2(id, 0, 20).blockingFirst().getComments().get(0).getContent());
        repository.deleteComment(id, commentId).blockingFirst();
        assertEquals(0, repository.getComments2(id, 0, 20).blockingFirst().getComments().size());

        // The code returned here is reused in signInByCode. The status check that follows expects
        // the opener 30001 among the signed and the other listed member, 30002, as the one
        // unsigned.
        String code = repository.openSignModel2(id, 1).blockingFirst();
        assertEquals(1, (int) repository.signInByCode(id, code).blockingFirst().getFirst());
        MeetSignStatusVo status = repository.getSignStatus(id).blockingFirst();
        assertEquals(1, status.signMembers.size());
        assertEquals("30001", status.signMembers.get(0).getUid());
        assertEquals(1, status.unsignMembers.size());

        repository.cancelMeetInvite(id).blockingAwait();
        assertEquals(2, repository.getMeetInviteInfo(id).blockingFirst().getStatus());
    }

    @Test
    public void attendeeSignsInWithTheCode() {
        MeetInviteRepository repository = MeetInviteRepository.getInstance();
        long begin = System.currentTimeMillis() + HOUR;
        MeetingInviteDetail detail = new MeetingInviteDetail();
        detail.setContent("签到演练会");
        detail.setBeginTime(begin);
        detail.setEndTime(begin + HOUR);
        ArrayList<MemberUser> members = new ArrayList<>();
        members.add(member("30002", "李四"));
        detail.setMembers(members);
        long id = repository.createMeetInvite(detail, new ArrayList<>()).blockingFirst().getFirst();
        // Sign-in is opened while the first account is still logged in, and only after that is the
        // account switched.
        String code = repository.openSignModel2(id, 1).blockingFirst();

        LoginStruct attendee = new LoginStruct();
        // The test expects newPasswdLogin to return 0 and fill attendee. AccountManager.login then
        // makes this account current, and the uid check confirms it is 30002, the meeting's only
        // listed member.
        assertEquals(0, IMLoginClient.get().newPasswdLogin("13800000002", EncryptUtils.encrypt("123456"), "1.0.0",
                new GuardDevice(), false, 0, AceManager.getInstance().clientKey, attendee, 10000, false));
        AccountManager.getInstance().login("13800000002", attendee, false);
        assertEquals("30002", AccountManager.getInstance().getUserId());

        MeetInviteVo invite = new MeetInviteVo();
        invite.setMeetingId(id);
        // Builds a code that is certain to be wrong by picking whichever of 0000 and 1111 differs
        // from the issued one. If the issued code is 0000 the attempt uses 1111; otherwise it uses
        // 0000.
        invite.setSignCode(code.equals("0000") ? "1111" : "0000");
        try {
            repository.signIn(invite).blockingAwait();
            fail("a wrong code signs in");
        } catch (RuntimeException e) {
            assertEquals(1011, MediaStand.codeOf(e));
        }
        invite.setSignCode(code);
        repository.signIn(invite).blockingAwait();
        MeetSignStatusVo status = repository.getSignStatus(id).blockingFirst();
        // The opener 30001 is expected first and the attendee 30002 second. The meeting detail's
        // getSigns count must agree with the two signers.
        assertEquals(2, status.signMembers.size());
        assertEquals("30001", status.signMembers.get(0).getUid());
        assertEquals("30002", status.signMembers.get(1).getUid());
        assertEquals(2, repository.getMeetInviteInfo(id).blockingFirst().getDetail().getSigns());
    }

    @Test
    public void creatorIsRemindedUntilHeTurnsItOff() {
        MeetInviteRepository repository = MeetInviteRepository.getInstance();
        MeetingInviteDetail detail = new MeetingInviteDetail();
        detail.setContent("提醒会");
        ArrayList<MemberUser> members = new ArrayList<>();
        members.add(member("30002", "李四"));
        detail.setMembers(members);
        long id = repository.createMeetInvite(detail, new ArrayList<>()).blockingFirst().getFirst();
        // ace2Vo maps the MeetingInviteInfo into a MeetInviteVo. Right after creation the personal
        // remind reads as on, and after closeRemind2 the same read shows it off.
        assertTrue(MeetInviteMapper.INSTANCE.ace2Vo(repository.getMeetInviteInfo(id).blockingFirst()).isPersonRemind());

        repository.closeRemind2(id).blockingAwait();
        assertFalse(MeetInviteMapper.INSTANCE.ace2Vo(repository.getMeetInviteInfo(id).blockingFirst()).isPersonRemind());
    }

    /** The detail shows a day count for a meeting over several days, and none for one within a day. */
    @Test
    public void detailCountsTheDaysOfAMultiDayMeeting() {
        // day is tomorrow's start. The long meeting runs from 09:00 that day to 10:00 two days
        // later, touching three calendar days, so the expected text shows both dates and 共3天. The
        // one-hour meeting stays within one day and shows only its date.
        long day = DateUtils.getDayStart(System.currentTimeMillis()) + 24 * HOUR;
        assertEquals(DateUtils.formatDate(day) + " - " + DateUtils.formatDate(day + 2 * 24 * HOUR) + " 共3天",
                timeShown(day + 9 * HOUR, day + 2 * 24 * HOUR + 10 * HOUR));
        assertEquals(DateUtils.formatDate(day), timeShown(day + 9 * HOUR, day + 10 * HOUR));
    }

    /**
     * Creates a meeting and opens its detail screen by meetingId. The main looper is idled so the
     * screen's pending work finishes before the two text views are read.
     */
    private String timeShown(long begin, long end) {
        MeetingInviteDetail detail = new MeetingInviteDetail();
        detail.setContent("跨天会");
        detail.setBeginTime(begin);
        detail.setEndTime(end);
        ArrayList<MemberUser> members = new ArrayList<>();
        members.add(member("30002", "李四"));
        detail.setMembers(members);
        long id = MeetInviteRepository.getInstance().createMeetInvite(detail, new ArrayList<>()).blockingFirst().getFirst();
        MeetRemindDetailActivity screen = Robolectric.buildActivity(MeetRemindDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeetRemindDetailActivity.class).putExtra("meetingId", id)).setup().get();
        ShadowLooper.idleMainLooper();
        TextView count = screen.findViewById(R.id.time_count_tv);
        String period = ((TextView) screen.findViewById(R.id.time_period_tv)).getText().toString();
        // A hidden count view adds nothing to the text, and that is how the single-day case is
        // told apart from the multi-day one.
        return count.getVisibility() == View.VISIBLE ? period + " " + count.getText() : period;
    }
}
