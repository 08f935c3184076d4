/*
 * Shows a list of messages under a title and opens the chat for the one tapped. A caller starts it
 * through startActivity, which packs the list, a name and a key into the Intent. initView reads
 * them back, puts the name in the title and hands the list and key to MessageAdapter. Taps reach
 * onItemClick through the ButterKnife binding.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.belrebex.base.R;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.contacts.adapter.MessageAdapter;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;

import java.io.Serializable;
import java.util.List;

public class MessageListActivity extends SwipeBackActivity {

    private List<SimpleMessage> messageList;
    private String name;
    private String key;

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.list_view)
    ListView listView;

    private MessageAdapter adapter;


    /**
     * messageList is cast to Serializable, so the list passed in must be serializable at runtime,
     * such as an ArrayList; otherwise the cast throws ClassCastException.
     */
    public static void startActivity(Context context, List<SimpleMessage> messageList, String name, String key) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("messageList", (Serializable) messageList);
        intent.putExtra("name", name);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // Binding must follow setContentView so the ids resolve. initView uses titleTV and
        // listView, so it must run after binding.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initBack();
        name = getIntent().getStringExtra("name");
        key = getIntent().getStringExtra("key");
        messageList = (List<SimpleMessage>) getIntent().getSerializableExtra("messageList");
        titleTV.setText(name);

        adapter = new MessageAdapter(this, messageList, key);
        listView.setAdapter(adapter);
    }


    @OnItemClick(R.id.list_view)
    void onItemClick(int position) {
        SimpleMessage simpleMessage = (SimpleMessage) adapter.getItem(position);
        // transformMembers also gives null for an empty member list. The null case opens the chat
        // with 1 and the message's name; the other case opens it with 2 and an empty name. Both
        // pass the message's send time.
        if (simpleMessage.members == null) {//单聊
            ChatDetailActivity.startWithTime(this, simpleMessage.cid, simpleMessage.name, 1, simpleMessage.sendTime, false);
        } else {
            ChatDetailActivity.startWithTime(this, simpleMessage.cid, "", 2, simpleMessage.sendTime, false);
        }
    }

}
