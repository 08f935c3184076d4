/*
 * Builds a list of the conversations whose id starts with "kf" from every conversation the IM data
 * source holds, sorts them and shows their names. A tap opens ChatDetailActivity with the tapped
 * conversation's id, name and type.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The online service chats (ids starting with "kf") that the conversation list folds into one
 * entry; a tap opens one.
 */
public class ChatKefuActivity extends SwipeBackActivity {

    /**
     * Kept in step with the names list by index, so a list position maps straight to its
     * conversation.
     */
    private final List<ConversationImpl> chats = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChatKefuActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_list);
        initBack();
        ((TextView) findViewById(R.id.title)).setText(R.string.online_service);
        for (ConversationImpl chat : AppContext.getInstance().getImDataSource().getAllConversations()) {
            if (chat.getCid().startsWith("kf")) {
                chats.add(chat);
            }
        }
        // Sorted before the names are copied, so both lists share one order, which is
        // ConversationImpl's natural ordering.
        Collections.sort(chats);
        List<String> names = new ArrayList<>();
        for (ConversationImpl chat : chats) {
            names.add(chat.getName());
        }
        ListView listView = (ListView) findViewById(R.id.im_list);
        // With no matching conversation the adapter is empty and the im_empty text shows instead.
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.im_text_item, R.id.tv_title, names));
        TextView empty = (TextView) findViewById(R.id.im_empty);
        empty.setText(R.string.im_no_service_chat);
        listView.setEmptyView(empty);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ConversationImpl chat = chats.get(position);
            ChatDetailActivity.start(this, chat.getCid(), chat.getName(), chat.getType());
        });
    }
}
