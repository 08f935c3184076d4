/*
 * Checks that WorkbenchDataSource merges meetings and team notices into its week views. The test
 * first creates a meeting at 10:00 tomorrow through MeetInviteRepository and a notice at 02:00
 * today through the app's reminder repository. It then reads the same seven-day window three ways:
 * getWorkbenchs as a map keyed by day start, getMeetingWorkbenchs with meetings only, and
 * getNoticeList as a flat list of date header rows and item rows. MediaStand serves the workbench,
 * meeting-invite and team-remind modules for one test and is stopped afterwards.
 */
package com.belrebex.qoffice.biz.workbench.data.source;

import com.belrebex.protocol.meetinginvite.MeetingInviteDetail;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.workbench.meetinvite.remote.MeetInviteRepository;
import com.belrebex.qoffice.biz.workbench.model.ScheduleListVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.stub.server.MeetingInviteModule;
import com.belrebex.stub.server.TeamRemindModule;
import com.belrebex.stub.server.WorkBenchModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Through WorkbenchDataSource against the stand-in: a meeting created for tomorrow
 * and a team notice show in the calendar's day map (the meeting under tomorrow); the meeting tab
 * lists only the meeting; the notice tab lists the notice under its date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkbenchDataSourceTest {
    private static final long HOUR = 3600 * 1000L;
    private static final long DAY = 24 * HOUR;
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new WorkBenchModule(), new MeetingInviteModule(), new TeamRemindModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Flattens the day map into one list in ascending day order, since a TreeMap iterates its keys
     * sorted. An empty map gives an empty list.
     */
    private static List<WorkbenchDetailVo> all(TreeMap<Long, ArrayList<WorkbenchDetailVo>> map) {
        List<WorkbenchDetailVo> list = new ArrayList<>();
        for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> e : map.entrySet()) {
            list.addAll(e.getValue());
        }
        return list;
    }

    @Test
    public void meetingAndNoticeAreOnTheAgenda() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Local midnight today. Adding 86,400,000 ms gives tomorrow's midnight, except when a
        // daylight-saving change falls between the two.
        long today = calendar.getTimeInMillis();
        long tomorrow = today + DAY;

        MeetingInviteDetail meeting = new MeetingInviteDetail();
        meeting.setContent("季度总结会");
        meeting.setAddress("一号会议室");
        meeting.setBeginTime(tomorrow + 10 * HOUR);
        meeting.setEndTime(tomorrow + 11 * HOUR);
        ArrayList<MemberUser> members = new ArrayList<>();
        MemberUser other = new MemberUser();
        other.setUid("30002");
        other.setName("李四");
        members.add(other);
        meeting.setMembers(members);
        // The first value of the emitted result is the new meeting id, which is later compared
        // with the agenda entry's bid.
        long meetingId = MeetInviteRepository.getInstance().createMeetInvite(meeting, new ArrayList<>())
                .blockingFirst().getFirst();

        TeamRemindVo notice = new TeamRemindVo();
        notice.setType(2);
        notice.setContent("周五前提交报销单");
        notice.setRemindTime(today + 2 * HOUR);
        notice.setMembers(new ArrayList<>());
        com.belrebex.qoffice.app.AppContext.getInstance().getReminderRepository().createRemind(notice).blockingFirst();

        WorkbenchDataSource source = new WorkbenchDataSource();
        // The window from today to today + 6 * DAY covers seven day starts. days.get(tomorrow)
        // only finds the meeting if the map's keys are exactly those day starts.
        TreeMap<Long, ArrayList<WorkbenchDetailVo>> days = source.getWorkbenchs(today, today + 6 * DAY).blockingFirst();
        assertEquals(2, all(days).size());
        WorkbenchDetailVo onTomorrow = days.get(tomorrow).get(0);
        assertEquals("季度总结会", onTomorrow.getTitle());
        assertEquals(meetingId, onTomorrow.getBid());
        assertEquals(3, onTomorrow.getWorkbenchType());

        List<WorkbenchDetailVo> meetings = all(source.getMeetingWorkbenchs(today, today + 6 * DAY).blockingFirst());
        assertEquals(1, meetings.size());
        assertEquals("季度总结会", meetings.get(0).getTitle());

        // One notice gives two rows: a TYPE_DATE header and then a TYPE_ITEM row. getData on the
        // item row holds the WorkbenchDetailVo, which the test casts to read its title.
        List<ScheduleListVo> notices = source.getNoticeList(today, today + 6 * DAY).blockingFirst();
        assertEquals(2, notices.size());
        assertEquals(ScheduleListVo.TYPE_DATE, notices.get(0).getType());
        assertEquals("周五前提交报销单", ((WorkbenchDetailVo) notices.get(1).getData()).getTitle());
        assertTrue(notices.get(1).getType() == ScheduleListVo.TYPE_ITEM);
    }
}
