/*
 * Drives the work circle screens and CircleRepository2 under Robolectric against a MediaStand that
 * setUp builds and tearDown stops for every test, serving only the login, work circle and
 * org-admin modules. Most tests build an activity, call laidOut so the RecyclerView has view
 * holders, read rows by adapter position through text, and then often ask the repository what the
 * server kept. Because the stand runs Rx on the calling thread, each click or repository call has
 * finished before the next assertion. The last test is the exception: it waits for the server's
 * push instead. Counts and positions assume the three seed posts and their seed likes, comments
 * and messages.
 */
package com.belrebex.qoffice.biz.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.WorkCircleFeedEntity;
import com.belrebex.core.eventbus.EventWorkCircleNewMsg;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.circle.data.CircleRepository2;
import com.belrebex.qoffice.biz.circle.data.ModerationRepository;
import com.belrebex.qoffice.biz.circle.model.CommentVO;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.LoadedFeeds;
import com.belrebex.qoffice.biz.circle.model.SpeakFreeVO;
import com.belrebex.qoffice.biz.circle.ui.admin.AddForbidUserActivity;
import com.belrebex.qoffice.biz.circle.ui.admin.ForbidMainActivity;
import com.belrebex.qoffice.biz.circle.ui.detail.CircleDetailActivity;
import com.belrebex.qoffice.biz.circle.ui.publish.PublishWCActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.ClientOrgAdminModule;
import com.belrebex.stub.server.WorkCircleModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The work circle against the stand-in: the feed (seed posts, their likes and comments, the unread
 * message bar), publishing a post, liking and commenting it from the list, the message list, and
 * the checks the jobs rest on (an empty post is refused; the server refuses a sensitive word); a
 * colleague's posts, the colleagues a post mentions, a post's detail, the shield, and the server's
 * notice when a colleague answers a comment. Seed posts: 7001 王五's, 7002 the account's (mentions
 * 李四 and 王五), 7003 李四's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkCircleJobsTest {
    /**
     * Replaced in every setUp, so each test gets its own server on a free port and its own fresh
     * login of account 30001.
     */
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        // Calls to services outside these modules fail, and the stand's Rx error handler drops
        // those errors instead of failing the test.
        stand = new MediaStand(new WorkCircleModule(), new ClientOrgAdminModule());
    }

    @After
    public void tearDown() {
        // Logs out, disconnects and resets the Rx plugins, so a scheduler override made inside a
        // test (as in the push test) does not leak into the next one.
        stand.stop();
    }

    /**
     * Idles the main looper first so anything the activity posted there, such as adapter updates,
     * has run. RecyclerView only creates view holders during layout, so without this exact measure
     * and layout findViewHolderForAdapterPosition returns null. The 6000 pixel height keeps every
     * row of these short lists on screen. Callers lay out again after each click because rows are
     * rebound and earlier holders can be stale.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /**
     * Depth-first search of a view tree for a TextView whose whole text equals text, returning at
     * the first match; used for the dialog, whose view ids the test does not rely on.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fails with a null pointer or cast exception if the row lacks id or id is not a TextView,
     * which turns a layout change into a loud test failure.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsPostsWithLikesCommentsAndNewMessages() {
        WorkCircleActivity activity = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView list = laidOut(activity, R.id.rv_list);

        // header, "4 new messages", three posts, footer
        assertEquals(6, list.getAdapter().getItemCount());
        // Position 0 is the header and 1 the unread message bar, so the newest post, 7003 by
        // 30002, is at position 2 with its two seed likes and two seed comments.
        assertEquals("4条新消息", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_new_message));
        View newest = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("李四", text(newest, R.id.tv_name));
        assertEquals("新版本测试通过了，明天上线", text(newest, R.id.tv_content));
        assertEquals("2", text(newest, R.id.tv_like_count));
        assertEquals("2", text(newest, R.id.tv_comment_count));
        assertEquals("王五,赵六", text(newest, R.id.tv_like_name));
    }

    @Test
    public void aPostsPictureOpensWithoutALonePageCounter() {
        // Robolectric records started activities instead of launching them, so the picture viewer
        // is built by hand from the intent that clicking the first picture cell produced.
        WorkCircleActivity activity = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView list = laidOut(activity, R.id.rv_list);
        ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ngv_img)).getChildAt(0).performClick();
        com.belrebex.qoffice.biz.im.ShowImageActivity viewer = Robolectric.buildActivity(
                com.belrebex.qoffice.biz.im.ShowImageActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // isShown is false if the counter or any ancestor is not visible.
        assertFalse(viewer.findViewById(R.id.position).isShown());
    }

    @Test
    public void publishedPostIsLikedAndCommentedFromTheList() {
        PublishWCActivity publish = Robolectric.buildActivity(PublishWCActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("会议纪要已上传");
        // With Rx on this thread the publish call has finished by the time performClick returns,
        // which is why the activity can already be finishing.
        publish.findViewById(R.id.tv_publish).performClick();
        assertTrue(publish.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // A new list screen loads the feed again; the just-published post is now newest, so it
        // takes position 2 ahead of the three seed posts.
        WorkCircleActivity activity = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView list = laidOut(activity, R.id.rv_list);
        View mine = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("会议纪要已上传", text(mine, R.id.tv_content));
        // The delete control is the sign that the row is recognised as the account's own post.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delete).getVisibility());

        mine.findViewById(R.id.fi_like).performClick();
        // The like rebinds the row, so the holder at position 2 is looked up again rather than
        // reusing mine.
        list = laidOut(activity, R.id.rv_list);
        assertEquals("1", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_like_count));

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fi_comment).performClick();
        ((EditText) activity.findViewById(R.id.et_comment)).setText("补充一下附件");
        activity.findViewById(R.id.comment_send).performClick();
        list = laidOut(activity, R.id.rv_list);
        assertEquals("1", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_comment_count));

        // what the list did is what the server keeps
        FeedVO feed = CircleRepository2.getInstance().getFeed(Long.MAX_VALUE).blockingFirst().getFeedVOS().get(0);
        assertEquals("会议纪要已上传", feed.getFeedVO().getContent());
        assertTrue(feed.isSelfLike());
        assertEquals(1, feed.getLikeNum());
        assertEquals("补充一下附件", feed.getCommentList().get(0).getContent());
    }

    @Test
    public void postPublishedAndOpenedOfflineShowsMeOnceILikeIt() {
        // Added through the repository rather than the publish screen, so the server and the local
        // cache both hold the post before the list opens.
        SpeakFreeVO vo = new SpeakFreeVO();
        vo.setContent("会议纪要已上传");
        long feedId = CircleRepository2.getInstance().addFeed(vo).blockingFirst();
        try {
            // offline the list is the cache, where the new post keeps no list of likers
            ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo online = manager.getActiveNetworkInfo();
            ShadowConnectivityManager network = shadowOf(manager);
            // With no active network the activity loads from the cache during setup; the network
            // is restored right after so the like below still reaches the server.
            network.setActiveNetworkInfo(null);
            WorkCircleActivity activity = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
            network.setActiveNetworkInfo(online);
            RecyclerView list = laidOut(activity, R.id.rv_list);
            // Here the post sits at position 1, right after the header, since the cached list
            // shows no unread message bar row.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fi_like).performClick();
            list = laidOut(activity, R.id.rv_list);
            // The cached post has no liker list, so after the like the row must add the account's
            // own name rather than show nothing.
            assertEquals("张三", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_like_name));
        } finally {
            // the cache outlives the stand-in, whose next post takes the same id
            DbManager.getInstance().getCircleDbStore().deleteFeedById(100L, feedId);
        }
    }

    @Test
    public void likeTakenBackLeavesTheCachedPostAsItWas() {
        // 李四's post, liked by 王五 and 赵六, is cached with the feed
        CircleRepository2.getInstance().getFeed(Long.MAX_VALUE).blockingFirst();
        CircleRepository2.getInstance().setFeedThumbup(7003L, true).blockingAwait();
        CircleRepository2.getInstance().setFeedThumbup(7003L, false).blockingAwait();
        // Reads the cached row for 7003 back by org 100 and author 30002, limited to one row; the
        // like count must return to the seed's 2 and the account's uid 30001 must not stay in the
        // liker string.
        WorkCircleFeedEntity cached = DbManager.getInstance().getCircleDbStore()
                .queryFeeds(100L, Long.MAX_VALUE, "30002", 1).get(0);
        assertEquals(2, cached.getLikeNum());
        assertFalse(cached.getLikeUsers().contains("30001"));
    }

    @Test
    public void emptyPostIsRefused() {
        PublishWCActivity publish = Robolectric.buildActivity(PublishWCActivity.class).setup().get();
        // Clicking publish with no text and no pictures must show the toast and leave the screen
        // open.
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("请输入内容或添加图片", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void messageListShowsLikesAndCommentsOnMyPost() {
        CircleMessageActivity activity = Robolectric.buildActivity(CircleMessageActivity.class).setup().get();
        RecyclerView list = laidOut(activity, R.id.recycler_view);
        // Four rows: two comments and two likes on the account's post 7002, newest first.
        assertEquals(4, list.getAdapter().getItemCount());
        // newest first: 王五's comment, then 李四's comment, then the likes
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("王五", text(first, R.id.name_tv));
        assertEquals("已看", text(first, R.id.comment_tv));
        assertEquals("本周周报已经发到群里，请大家查看", text(first, R.id.feed_content_tv));
        View like = list.findViewHolderForAdapterPosition(3).itemView;
        // Position 3 is a like row, which shows the like icon where comment rows show text.
        assertEquals(View.VISIBLE, like.findViewById(R.id.like_fi).getVisibility());
    }

    @Test
    public void postWithASensitiveWordIsRefused() {
        // Adds the word through the moderation API, so the refusal below comes from the server,
        // not from a check on the phone.
        ModerationRepository.getInstance().addSensitiveWord("机密").blockingAwait();
        SpeakFreeVO vo = new SpeakFreeVO();
        vo.setContent("机密文件请勿外传");
        // materialize turns the error into a notification, so blockingFirst returns instead of
        // throwing and getError hands over the exception; codeOf then walks its cause chain to the
        // AceException and reads the server code.
        Throwable error = CircleRepository2.getInstance().addFeed(vo).materialize().blockingFirst().getError();
        assertEquals(1025, MediaStand.codeOf(error));
        LoadedFeeds feeds = CircleRepository2.getInstance().getFeed(Long.MAX_VALUE).blockingFirst();
        // The refused post must not appear: the feed still holds only the three seed posts.
        assertEquals(3, feeds.getFeedVOS().size());
    }

    @Test
    public void adminKeepsSensitiveWordsAndMutesAColleague() {
        ForbidMainActivity manage = Robolectric.buildActivity(ForbidMainActivity.class).setup().get();
        ((EditText) manage.findViewById(R.id.et_filter_word)).setText("内部");
        manage.findViewById(R.id.tv_add_word).performClick();
        RecyclerView words = laidOut(manage, R.id.rv_list);
        // One row: the word just added, as the seed holds no sensitive words.
        assertEquals(1, words.getAdapter().getItemCount());
        ((EditText) manage.findViewById(R.id.et_filter_word)).setText("内部");
        manage.findViewById(R.id.tv_add_word).performClick();
        assertEquals("该敏感词已存在", ShadowToast.getTextOfLatestToast());

        UserVo me = new UserVo();
        me.uid = 30001L;
        me.name = "张三";
        Intent intent = new Intent().putExtra("user", (Parcelable) me);
        // The screen takes the colleague to mute as a Parcelable UserVo under the key user; here
        // it is the account itself, so the mute affects the post below.
        AddForbidUserActivity mute = Robolectric.buildActivity(AddForbidUserActivity.class, intent).setup().get();
        mute.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请填写禁言原因", ShadowToast.getTextOfLatestToast());
        ((EditText) mute.findViewById(R.id.et_reason)).setText("刷屏");
        mute.findViewById(R.id.tv_confirm).performClick();
        assertTrue(mute.isFinishing());
        // forbidUserIds is static on ForbidMainActivity, so the muted uid is visible here without
        // that screen being rebuilt.
        assertTrue(ForbidMainActivity.forbidUserIds.contains("30001"));

        SpeakFreeVO vo = new SpeakFreeVO();
        vo.setContent("大家好");
        // The muted account's post is refused with its own server code, different from the
        // sensitive-word refusal.
        assertEquals(1024, MediaStand.codeOf(CircleRepository2.getInstance().addFeed(vo).materialize().blockingFirst().getError()));
    }

    @Test
    public void colleaguesFeedShowsOnlyTheirPosts() {
        // Type 2 with a uid and name turns the list screen into that colleague's page.
        Intent intent = new Intent().putExtra("type", 2).putExtra("uid", "30002").putExtra("userName", "李四");
        WorkCircleActivity activity = Robolectric.buildActivity(WorkCircleActivity.class, intent).setup().get();
        RecyclerView list = laidOut(activity, R.id.rv_list);
        assertEquals("李四主页", ((TextView) activity.findViewById(com.hpplay.link.R.id.title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.add_circle).getVisibility());
        // Two rows, the colleague's single post first, and no header or unread message bar; the
        // add button is hidden because this is not the account's own circle.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("新版本测试通过了，明天上线", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_content));
    }

    @Test
    public void authorSeesTheColleaguesMentionedInAPostAndOpensOne() {
        Intent intent = new Intent().putExtra("talk_id", 7002L).putExtra("org_id", 100L);
        RelationMembersActivity activity = Robolectric.buildActivity(RelationMembersActivity.class, intent).setup().get();
        // Post 7002 mentions two colleagues; rows come in the order 30002 then 30003.
        RecyclerView list = laidOut(activity, R.id.rv_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("李四", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.name_tv));
        assertEquals("王五", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.name_tv));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkCircleActivity.class.getName(), next.getComponent().getClassName());
        // The uid goes out as a String extra, the same form colleaguesFeedShowsOnlyTheirPosts
        // passes in.
        assertEquals("30003", next.getStringExtra("uid"));

        // a post that is gone: no list
        intent = new Intent().putExtra("talk_id", 9999L).putExtra("org_id", 100L);
        activity = Robolectric.buildActivity(RelationMembersActivity.class, intent).setup().get();
        // For an unknown post the screen never sets an adapter, so getAdapter is null rather than
        // an empty list.
        assertNull(laidOut(activity, R.id.rv_list).getAdapter());
    }

    @Test
    public void postDetailListsEveryCommentAndTakesAReply() {
        CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class,
                new Intent().putExtra("feedId", 7002L)).setup().get();
        RecyclerView comments = laidOut(activity, R.id.rv_list);
        assertEquals(2, comments.getAdapter().getItemCount());
        // Clicking a comment makes it the reply target: the first comment is by 30002, which the
        // saved reply's replied id proves below.
        comments.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.comment_send).performClick();
        // An empty reply is stopped on the phone with a toast before any call is made.
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_comment)).setText("谢谢");
        activity.findViewById(R.id.comment_send).performClick();
        comments = laidOut(activity, R.id.rv_list);
        assertEquals(3, comments.getAdapter().getItemCount());
        // Page 0 of 7002's comments, oldest first here, so the new reply is at index 2 after the
        // two seed comments.
        CommentVO reply = CircleRepository2.getInstance().getComments(7002L, 0).blockingFirst().get(2);
        assertEquals("谢谢", reply.getContent());
        assertEquals("30002", reply.getRepliedId());
    }

    @Test
    public void shieldedMemberIsToldTheCircleIsClosed() {
        // The first list holds the uids shut out of the circle; putting the account's own uid
        // there makes the next list screen refuse it.
        ModerationRepository.getInstance().setShield(new ArrayList<>(Arrays.asList("30001")), new ArrayList<>()).blockingAwait();
        WorkCircleActivity activity = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(hasText(dialog.getWindow().getDecorView(), "你没有使用工作圈的权限"));
        // The activity stays open behind the dialog; the refusal is only the dialog.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void colleaguesAnswerIsANoticeOrABadge() throws Exception {
        // the circle is closed: the app's icon gets a dot
        WorkCircleActivity.isActive = false;
        CircleRepository2.getInstance().addComment(new CommentVO(7003L, 0, "辛苦了", "30001", "张三", "", "", 0)).blockingFirst();
        long end = System.currentTimeMillis() + 8000;
        // The notice comes over the push connection on another thread, not through Rx, so the test
        // polls every 100 ms for up to 8 seconds before the final assertion.
        while (!AppContext.getInstance().getAppCacheManager().hasRedDot("2603492", 100L) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(AppContext.getInstance().getAppCacheManager().hasRedDot("2603492", 100L));

        // the circle is open: the new-message bar names the colleague (the check runs off the push thread)
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        NoticeListener listener = new NoticeListener();
        de.greenrobot.event.EventBus.getDefault().register(listener);
        WorkCircleActivity.isActive = true;
        try {
            CircleRepository2.getInstance().addComment(new CommentVO(7003L, 0, "明天见", "30001", "张三", "", "", 0))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline()).blockingFirst();
            // poll returns null after 8 seconds with no event, and the next line then fails with a
            // null pointer exception.
            EventWorkCircleNewMsg event = listener.events.poll(8, TimeUnit.SECONDS);
            assertEquals("李四", event.getNewMessageVO().getLastUser().getName());
            assertEquals(6, event.getNewMessageVO().getNewMsgCount());
        } finally {
            WorkCircleActivity.isActive = false;
            de.greenrobot.event.EventBus.getDefault().unregister(listener);
        }
    }

    /** What the circle's screen receives (EventBus calls public classes only). */
    public static class NoticeListener {
        /**
         * Capacity 4; add throws IllegalStateException if more than four events arrive before the
         * test reads them.
         */
        final ArrayBlockingQueue<EventWorkCircleNewMsg> events = new ArrayBlockingQueue<>(4);

        /**
         * Runs on the posting thread; the queue hands each event to the test thread waiting in
         * poll.
         */
        public void onEvent(EventWorkCircleNewMsg event) {
            events.add(event);
        }
    }
}
