/*
 * Checks CommentManager against the server run by ImStand. Comments built by reply() are posted
 * with addComment, read with getCommentList and removed with deleteComment. Every Observable is
 * read synchronously with blockingFirst. The stand is rebuilt before and stopped after each test,
 * while CommentManager is reached through its singleton getInstance on every call.
 */
package com.belrebex.qoffice.biz.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.protocol.commentstruct.CommentToUser;
import com.belrebex.protocol.commentstruct.CommentUser;
import com.belrebex.qoffice.biz.im.ImStand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment (a reply to a user) written on a business object is posted through
 * CommentManager to the CommentSrv stand-in, comes back with its server id and author, is listed
 * for that object only, and is deleted again; a refused call reaches the subscriber as an
 * AceException carrying the server's code.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentManagerTest {
    private ImStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new ImStand();
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Fixes sender uid 30001 and recipient uid 30002, and sets files to an empty list.
     */
    private static CommentInfo reply(String text) {
        // built as AddCommentActivity builds it
        CommentInfo info = new CommentInfo();
        info.setContent(text);
        CommentUser me = new CommentUser();
        me.setUid("30001");
        me.setName("张三");
        info.setFromUser(me);
        info.setCommentTime(System.currentTimeMillis());
        info.setFiles(new ArrayList<>());
        CommentToUser to = new CommentToUser();
        to.setUid("30002");
        to.setName("李四");
        info.setToUser(to);
        return info;
    }

    @Test
    public void commentIsPostedListedAndDeleted() {
        CommentInfo saved = CommentManager.getInstance().addComment("task", 7, 100, reply("收到，明天处理")).blockingFirst();
        // The server fills in the returned comment's id, so a nonzero id shows it was stored
        // rather than echoed.
        assertNotEquals(0, saved.getCommentId());
        assertEquals("收到，明天处理", saved.getContent());
        assertEquals("30001", saved.getFromUser().getUid());
        assertEquals("李四", saved.getToUser().getName());

        // A second comment goes to object 8 of the same type. Object 7 must still list exactly one
        // comment, so the list is filtered per object.
        CommentManager.getInstance().addComment("task", 8, 100, reply("另一个对象")).blockingFirst();
        List<CommentInfo> listed = CommentManager.getInstance().getCommentList("task", 7, true).blockingFirst();
        assertEquals(1, listed.size());
        assertEquals(saved.getCommentId(), listed.get(0).getCommentId());

        // deleteComment emits 0 once the server accepts the delete.
        assertEquals(Integer.valueOf(0), CommentManager.getInstance().deleteComment("task", 7, saved.getCommentId()).blockingFirst());
        assertTrue(CommentManager.getInstance().getCommentList("task", 7, true).blockingFirst().isEmpty());
    }

    @Test
    public void refusedDeleteReachesSubscriberAsAceException() {
        try {
            // Id 424242 was never created, so the server refuses the delete with code 404.
            CommentManager.getInstance().deleteComment("task", 7, 424242).blockingFirst();
            // AssertionError is not a RuntimeException, so it escapes the catch below and fails
            // the test if no error came.
            throw new AssertionError("expected an error");
        } catch (RuntimeException e) {
            // The test expects blockingFirst to rethrow the error wrapped in a RuntimeException,
            // so the AceException is read from getCause.
            Throwable cause = e.getCause();
            assertTrue(String.valueOf(e), cause instanceof AceException);
            assertEquals(404, ((AceException) cause).getCode());
        }
    }
}
