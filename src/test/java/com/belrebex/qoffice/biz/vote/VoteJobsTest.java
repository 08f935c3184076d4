/*
 * Drives the vote screens against a MediaStand that carries VoteSrvModule. The VoteDataSource from
 * AppContext is used both to seed votes directly and to check what the server kept. Screens are
 * built with Robolectric, clicked through tap, which clicks and then idles the main looper, and
 * searched by id or visible text with recursive view walks, since option rows are inflated many
 * times under one id. The tests cover a vote created from chat members and then cast, local checks
 * on the option limits, a creator outside the attenders, deletion in the vote center, history
 * paging, and replacing or dropping an option's picture through the preview screen. Native
 * graphics mode lets picture() write real PNG bytes.
 */
package com.belrebex.qoffice.biz.vote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.vote.data.VoteDataSource;
import com.belrebex.qoffice.biz.vote.model.VoteMembers;
import com.belrebex.qoffice.biz.vote.model.VoteOption;
import com.belrebex.qoffice.biz.vote.model.VoteUser;
import com.belrebex.qoffice.biz.vote.model.VoteVo;
import com.belrebex.qoffice.biz.vote.votelist.VoteListActivity;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.VoteSrvModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Votes against the stand-in (VoteSrv), through the vote screens: a vote created from a chat's
 * members is cast and counted, the vote center lists and deletes votes,
 * an option's picture is previewed, dropped or replaced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoteJobsTest {
    /**
     * Created in each setUp and stopped in tearDown.
     */
    private MediaStand stand;
    private VoteDataSource votes;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new VoteSrvModule());
        // Reads through this source reach the same server the screens write to.
        votes = AppContext.getInstance().getVoteDataSource();
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    private static VoteUser user(String uid, String name) {
        VoteUser user = new VoteUser();
        user.uid = uid;
        user.name = name;
        return user;
    }

    /**
     * Returns a new mutable list on each call, so a screen or vote that changes it leaves the next
     * caller unaffected.
     */
    private static ArrayList<VoteUser> members() {
        return new ArrayList<>(Arrays.asList(user("30001", "张三"), user("30002", "李四")));
    }

    /**
     * Opens the create screen as if from a chat: isFromIm is set and the chat's two members are
     * passed as list.
     */
    private static ActCreateNewVote createScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActCreateNewVote.class)
                .putExtra("list", members()).putExtra("isFromIm", true);
        return Robolectric.buildActivity(ActCreateNewVote.class, intent).setup().get();
    }

    /**
     * Depth-first walk that collects every view with the id in tree order, so index 0 is the first
     * option row's view; it returns out so calls can be chained.
     */
    private static List<View> byId(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                byId(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
        return out;
    }

    /**
     * Depth-first walk that returns the first TextView whose text equals the string, or null;
     * contentEquals compares against any CharSequence, styled text included.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Fills only as many option edits as texts are given; more texts than rows would throw
     * IndexOutOfBoundsException.
     */
    private static void fill(ActCreateNewVote screen, String subject, String... options) {
        ((EditText) screen.findViewById(R.id.editText_for_vote_title)).setText(subject);
        List<View> edits = byId(screen.findViewById(R.id.voteOptionView), R.id.option_edit, new ArrayList<>());
        for (int i = 0; i < options.length; i++) {
            ((EditText) edits.get(i)).setText(options[i]);
        }
    }

    /**
     * Builds a vote that ends in an hour, created by the first member and attended by both, with
     * options numbered from 1; two options, for example, get ids 1 and 2.
     */
    private VoteVo vote(String subject, String... options) {
        VoteVo vo = new VoteVo();
        vo.subject = subject;
        vo.endTime = System.currentTimeMillis() + 3600000L;
        vo.userId = "30001";
        vo.userName = "张三";
        vo.attenders = members();
        vo.voteOptions = new ArrayList<>();
        for (int i = 0; i < options.length; i++) {
            VoteOption option = new VoteOption();
            option.optionId = i + 1;
            option.name = options[i];
            vo.voteOptions.add(option);
        }
        return vo;
    }

    @Test
    public void voteCreatedFromAChatIsCastAndCounted() {
        ActCreateNewVote create = createScreen();
        fill(create, "团建去哪", "爬山", "烧烤");
        tap(create.findViewById(R.id.btnRight));
        Intent result = shadowOf(create).getResultIntent();
        // The latest toast is the assert's message, so a refused create reports why.
        assertNotNull(ShadowToast.getTextOfLatestToast(), result);
        VoteVo created = (VoteVo) result.getSerializableExtra("mvote");
        assertEquals("团建去哪", result.getStringExtra("content"));

        ActVoteDetail detail = Robolectric.buildActivity(ActVoteDetail.class,
                new Intent().putExtra("voteId", created.getVoteId())).setup().get();
        ShadowLooper.idleMainLooper();
        View root = detail.findViewById(R.id.vote_detail_list);
        // the creator was in the chat: not sent as an attender, but counted and allowed to vote
        assertEquals("2人参与，0人已投票", ((TextView) withText(root, "2人参与，0人已投票")).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.vote_submit).getVisibility());

        // An option is selected by tapping the row that shows its text.
        tap(withText(root, "烧烤"));
        tap(detail.findViewById(R.id.vote_submit));
        ShadowLooper.idleMainLooper();
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        VoteVo after = votes.getVoteDetail(created.getVoteId()).blockingFirst();
        // After the vote, the server reports one voter and a user status of 2.
        assertEquals(1, after.getVoterCounts());
        assertEquals(2, after.getUserStatus());
        assertNotNull(withText(detail.findViewById(R.id.vote_detail_list), "2人参与，1人已投票"));

        // The voted and not-voted lists split the two members.
        VoteMembers members = votes.getVoteMembers(created.getVoteId()).blockingFirst();
        assertEquals("张三", members.voted.get(0).name);
        assertEquals("李四", members.notVoted.get(0).name);
        // The export answers with a path that contains the vote id.
        assertTrue(votes.exportVote(created.getVoteId()).blockingFirst().path.contains(String.valueOf(created.getVoteId())));
    }

    @Test
    public void fewerOptionsThanTheLowerLimitAreRefusedBeforeTheServer() {
        VoteVo vo = vote("午餐", "面", "饭", "粥");
        // At least 2 of 3 selectable options must be picked; with only one picked, the screen
        // refuses before sending, so the server's voter count stays 0.
        vo.minSelectCount = 2;
        vo.optCanBeSelected = 3;
        long id = votes.createVote(vo).blockingFirst().id;
        ActVoteDetail detail = Robolectric.buildActivity(ActVoteDetail.class, new Intent().putExtra("voteId", id)).setup().get();
        ShadowLooper.idleMainLooper();

        tap(withText(detail.findViewById(R.id.vote_detail_list), "面"));
        tap(detail.findViewById(R.id.vote_submit));
        assertEquals("至少选择2项", ShadowToast.getTextOfLatestToast());
        assertEquals(0, votes.getVoteDetail(id).blockingFirst().getVoterCounts());
    }

    @Test
    public void aCreatorWhoIsNoAttendeeSeesTheResultsButCannotVote() {
        VoteVo vo = vote("周会时间", "周一", "周二");
        // Only the other member attends, so the creator gets no submit button but does get
        // right_tv, and the list shows one attender.
        vo.attenders = new ArrayList<>(Arrays.asList(user("30002", "李四")));
        long id = votes.createVote(vo).blockingFirst().id;
        ActVoteDetail detail = Robolectric.buildActivity(ActVoteDetail.class, new Intent().putExtra("voteId", id)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, detail.findViewById(R.id.vote_submit).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.right_tv).getVisibility());
        assertNotNull(withText(detail.findViewById(R.id.vote_detail_list), "1人参与，0人已投票"));
    }

    @Test
    public void lowerLimitAboveTheUpperStopsTheCreate() {
        ActCreateNewVote create = createScreen();
        fill(create, "午餐吃什么", "面", "饭");
        ListView picker = create.findViewById(R.id.choose_list);
        tap(create.findViewById(R.id.rela_to_chose_pro));
        // The same picker list serves all three choices; lower limit set to item 1 and upper to
        // item 0 makes the lower bound exceed the upper.
        picker.performItemClick(picker, 1, 1);
        tap(create.findViewById(R.id.lower_limit_tv));
        picker.performItemClick(picker, 1, 1);
        tap(create.findViewById(R.id.upper_limit_tv));
        picker.performItemClick(picker, 0, 0);
        tap(create.findViewById(R.id.btnRight));

        assertEquals("最少选择数不能大于最多选择数", ShadowToast.getTextOfLatestToast());
        // No result intent and a still-enabled button mean the create was refused on the device
        // and can be retried.
        assertNull(shadowOf(create).getResultIntent());
        assertTrue(create.findViewById(R.id.btnRight).isEnabled());
        // blockingLast takes the last list the stream emits; an empty one shows no vote reached
        // the server.
        assertTrue(votes.getInProgressVotes().blockingLast().isEmpty());
    }

    @Test
    public void voteCenterListsVotesAndDropsOneAlreadyGoneFromTheServer() {
        long first = votes.createVote(vote("周会时间", "周一", "周二")).blockingFirst().id;
        long second = votes.createVote(vote("年会节目", "唱歌", "小品")).blockingFirst().id;
        VoteListActivity center = Robolectric.buildActivity(VoteListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = center.findViewById(R.id.vote_lsit);
        // Footer rows are subtracted so that only votes are counted.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        // The list is newest first: the second vote created is at the top.
        assertEquals(second, ((VoteVo) list.getAdapter().getItem(0)).getVoteId());

        // deleted elsewhere: the server answers 601 and the row goes all the same
        votes.deleteVote(true, first).blockingAwait();
        // The long click opens a menu dialog whose first ListView is found by walking the dialog
        // window; item 0 deletes.
        center.onVoteLongClick((VoteVo) list.getAdapter().getItem(1));
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = (ListView) firstList(menu.getWindow().getDecorView());
        items.performItemClick(items, 0, 0);
        ShadowLooper.idleMainLooper();
        // The row is removed even though the server answered 601.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());

        center.onVoteLongClick((VoteVo) list.getAdapter().getItem(0));
        items = (ListView) firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        items.performItemClick(items, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertTrue(votes.getInProgressVotes().blockingLast().isEmpty());
    }

    @Test
    public void historyLoadsItsNextPageWhenScrolledToTheEnd() {
        // 25 votes that ended a second ago, so all of them belong in history.
        for (int i = 0; i < 25; i++) {
            VoteVo ended = vote("往期投票" + i, "是", "否");
            ended.endTime = System.currentTimeMillis() - 1000L;
            votes.createVote(ended).blockingFirst();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteListActivity.class).putExtra("isHistor", true);
        VoteListActivity history = Robolectric.buildActivity(VoteListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = history.findViewById(R.id.vote_lsit);
        // The first page holds 20 votes.
        assertEquals(20, list.getAdapter().getCount() - list.getFooterViewsCount());
        // An exact 1080 × 40000 layout puts every loaded row on screen, so the idle scroll state
        // is reported with the list's end visible.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        history.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
        // After the second page, 20 + 5 = 25.
        assertEquals(25, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    /** A tap, then the main looper runs, as between a user's taps (ButterKnife ignores a second tap in the same frame). */
    private static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the first ListView in depth-first order, or null if there is none.
     */
    private static View firstList(View v) {
        if (v instanceof ListView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Writes an 8×8 PNG into the cache directory and returns its absolute path, to be handed to
     * the screens as a picked picture.
     */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void optionPicturePreviewDropsOrReplacesIt() throws Exception {
        String lake = picture("lake.png");
        String hill = picture("hill.png");
        ActCreateNewVote create = createScreen();
        // The first option's text is left empty, so only its picture makes it count.
        fill(create, "海报选哪张", "", "文字选项");
        View firstImage = byId(create.findViewById(R.id.voteOptionView), R.id.option_image, new ArrayList<>()).get(0);

        // the album's answer gives the first option its picture
        tap(firstImage);
        // With no picture yet, a tap on the image opens the album for a result.
        ShadowActivity.IntentForResult album = shadowOf(create).getNextStartedActivityForResult();
        // bitmapUrls carries an array; here it holds one path.
        shadowOf(create).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("bitmapUrls", new String[]{lake}));
        assertTrue(create.findViewById(R.id.btnRight).isEnabled());

        // preview, pick a replacement: the option takes the new picture
        tap(firstImage);
        ShadowActivity.IntentForResult preview = shadowOf(create).getNextStartedActivityForResult();
        // Once the option has a picture, the same tap opens the preview instead, with request code
        // 1001 and the path as url.
        assertEquals(1001, preview.requestCode);
        assertEquals(lake, preview.intent.getStringExtra("url"));
        VoteShowImageActivity show = Robolectric.buildActivity(VoteShowImageActivity.class, preview.intent).setup().get();
        // the preview shows the picture, not its empty placeholder
        ArrayList<View> empty = new ArrayList<>();
        show.getWindow().getDecorView().findViewsWithText(empty, "暂无图片", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(empty.isEmpty());
        tap(show.findViewById(R.id.re_upload_layout));
        ShadowActivity.IntentForResult again = shadowOf(show).getNextStartedActivityForResult();
        shadowOf(show).receiveResult(again.intent, Activity.RESULT_OK, new Intent().putExtra("bitmapUrls", new String[]{hill}));
        // Type 2 tells the create screen to replace the picture, while type 1 further down means
        // it was deleted.
        assertEquals(2, shadowOf(show).getResultIntent().getIntExtra("type", 0));
        // The preview's result is fed back by hand under the preview's request, because
        // Robolectric does not route results between activities built separately.
        shadowOf(create).receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(show).getResultIntent());

        // preview again and delete: the option has no picture and the vote can't be sent
        tap(firstImage);
        preview = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(hill, preview.intent.getStringExtra("url"));
        show = Robolectric.buildActivity(VoteShowImageActivity.class, preview.intent).setup().get();
        tap(show.findViewById(R.id.del_layout));
        assertTrue(show.isFinishing());
        assertEquals(1, shadowOf(show).getResultIntent().getIntExtra("type", 0));
        shadowOf(create).receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(show).getResultIntent());
        // With the first option's text empty and its picture gone, sending is disabled.
        assertTrue(!create.findViewById(R.id.btnRight).isEnabled());
        tap(firstImage);
        // With the picture gone, the tap opens the multi-picture selector again.
        assertEquals("com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity",
                shadowOf(create).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
