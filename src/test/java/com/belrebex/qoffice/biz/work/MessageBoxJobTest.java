/*
 * Checks that an unread reply from a system account is listed in MessageBoxActivity and is read
 * once that screen is destroyed. setUp starts an ImStand and takes the conversation data manager
 * from AppContext. The test seeds the account's name, opens its chat, sends a text and deletes the
 * chat, then waits until a reply from that account arrives. It then lays out the box at 480 by
 * 2000, collects the visible texts and runs the box's lifecycle to its end.
 */
package com.belrebex.qoffice.biz.work;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.qoffice.biz.im.ImStand;
import com.belrebex.qoffice.biz.im.data.impl.ConversationDataManager;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.sscy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Against the stand-in: a system account's unread answer is listed in the message box's "all"
 * tab, and it is read once the message box closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageBoxJobTest {
    private ImStand stand;
    private ConversationDataManager chats;

    @Before
    public void setUp() throws Exception {
        stand = new ImStand();
        chats = AppContext.getInstance().getConversationDataManager();
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Hidden groups are skipped as well as hidden TextViews, so only texts that are actually on
     * screen are collected.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void unreadAnswerIsListedAndReadWhenTheBoxCloses() throws Exception {
        // Gives account 10102 a name in the server seed, so the box can show it.
        stand.server.seed().setProperty("user.10102", "审批");
        ConversationImpl chat = (ConversationImpl) chats.openConversation("10102", "审批", 1);
        chat.sendTextMessage("审批已通过", false, null, null, false, false);
        // the chat screen closes: the stand-in's account answers with the same text (seed im.echo)
        chats.deleteChat("10102");
        // Waits until the last message comes from 10102 rather than from the text this side sent.
        ImStand.waitFor(() -> chat.getLastMessage() != null && "10102".equals(chat.getLastMessage().sendId));
        // The reply counts as one unread message before the box opens.
        assertEquals(1, chat.getUnreadCount());

        ActivityController<MessageBoxActivity> box = Robolectric.buildActivity(MessageBoxActivity.class).setup();
        ShadowLooper.idleMainLooper();
        View root = box.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);
        List<String> shown = new ArrayList<>();
        texts(root, shown);
        // Both the account's name and the reply text have to be visible in the box.
        assertTrue(shown.toString(), shown.contains("审批") && shown.contains("审批已通过"));

        // After pause, stop and destroy, the unread count is expected to drop from 1 to 0.
        box.pause().stop().destroy();
        assertEquals(0, chat.getUnreadCount());
    }
}
