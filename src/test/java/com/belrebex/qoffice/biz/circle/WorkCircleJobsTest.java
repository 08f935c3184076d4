package com.belrebex.qoffice.biz.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.qoffice.biz.circle.data.CircleRepository2;
import com.belrebex.qoffice.biz.circle.data.ModerationRepository;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.LoadedFeeds;
import com.belrebex.qoffice.biz.circle.model.SpeakFreeVO;
import com.belrebex.qoffice.biz.circle.ui.admin.AddForbidUserActivity;
import com.belrebex.qoffice.biz.circle.ui.admin.ForbidMainActivity;
import com.belrebex.qoffice.biz.circle.ui.publish.PublishWCActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.ClientOrgAdminModule;
import com.belrebex.stub.server.WorkCircleModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The work circle against the stand-in: the feed (seed posts, their likes and comments, the unread
 * message bar), publishing a post, liking and commenting it from the list, the message list, and
 * the checks the jobs rest on (an empty post is refused; the server refuses a sensitive word).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkCircleJobsTest {
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new WorkCircleModule(), new ClientOrgAdminModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsPostsWithLikesCommentsAndNewMessages() {
        WorkCircleActivity activity = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView list = laidOut(activity, R.id.rv_list);

        // header, "4 new messages", three posts, footer
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("4条新消息", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_new_message));
        View newest = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("李四", text(newest, R.id.tv_name));
        assertEquals("新版本测试通过了，明天上线", text(newest, R.id.tv_content));
        assertEquals("2", text(newest, R.id.tv_like_count));
        assertEquals("2", text(newest, R.id.tv_comment_count));
        assertEquals("王五,赵六", text(newest, R.id.tv_like_name));
    }

    @Test
    public void publishedPostIsLikedAndCommentedFromTheList() {
        PublishWCActivity publish = Robolectric.buildActivity(PublishWCActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("会议纪要已上传");
        publish.findViewById(R.id.tv_publish).performClick();
        assertTrue(publish.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        WorkCircleActivity activity = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView list = laidOut(activity, R.id.rv_list);
        View mine = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("会议纪要已上传", text(mine, R.id.tv_content));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delete).getVisibility());

        mine.findViewById(R.id.fi_like).performClick();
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
    public void emptyPostIsRefused() {
        PublishWCActivity publish = Robolectric.buildActivity(PublishWCActivity.class).setup().get();
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("请输入内容或添加图片", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void messageListShowsLikesAndCommentsOnMyPost() {
        CircleMessageActivity activity = Robolectric.buildActivity(CircleMessageActivity.class).setup().get();
        RecyclerView list = laidOut(activity, R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        // newest first: 王五's comment, then 李四's comment, then the likes
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("王五", text(first, R.id.name_tv));
        assertEquals("已看", text(first, R.id.comment_tv));
        assertEquals("本周周报已经发到群里，请大家查看", text(first, R.id.feed_content_tv));
        View like = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.VISIBLE, like.findViewById(R.id.like_fi).getVisibility());
    }

    @Test
    public void postWithASensitiveWordIsRefused() {
        ModerationRepository.getInstance().addSensitiveWord("机密").blockingAwait();
        SpeakFreeVO vo = new SpeakFreeVO();
        vo.setContent("机密文件请勿外传");
        Throwable error = CircleRepository2.getInstance().addFeed(vo).materialize().blockingFirst().getError();
        assertEquals(1025, MediaStand.codeOf(error));
        LoadedFeeds feeds = CircleRepository2.getInstance().getFeed(Long.MAX_VALUE).blockingFirst();
        assertEquals(3, feeds.getFeedVOS().size());
    }

    @Test
    public void adminKeepsSensitiveWordsAndMutesAColleague() {
        ForbidMainActivity manage = Robolectric.buildActivity(ForbidMainActivity.class).setup().get();
        ((EditText) manage.findViewById(R.id.et_filter_word)).setText("内部");
        manage.findViewById(R.id.tv_add_word).performClick();
        RecyclerView words = laidOut(manage, R.id.rv_list);
        assertEquals(1, words.getAdapter().getItemCount());
        ((EditText) manage.findViewById(R.id.et_filter_word)).setText("内部");
        manage.findViewById(R.id.tv_add_word).performClick();
        assertEquals("该敏感词已存在", ShadowToast.getTextOfLatestToast());

        UserVo me = new UserVo();
        me.uid = 10001L;
        me.name = "张三";
        Intent intent = new Intent().putExtra("user", (Parcelable) me);
        AddForbidUserActivity mute = Robolectric.buildActivity(AddForbidUserActivity.class, intent).setup().get();
        mute.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请填写禁言原因", ShadowToast.getTextOfLatestToast());
        ((EditText) mute.findViewById(R.id.et_reason)).setText("刷屏");
        mute.findViewById(R.id.tv_confirm).performClick();
        assertTrue(mute.isFinishing());
        assertTrue(ForbidMainActivity.forbidUserIds.contains("10001"));

        SpeakFreeVO vo = new SpeakFreeVO();
        vo.setContent("大家好");
        assertEquals(1024, MediaStand.codeOf(CircleRepository2.getInstance().addFeed(vo).materialize().blockingFirst().getError()));
    }
}
