/*
 * Shows messages that matched a search: the sender or conversation name, the message text with the
 * search key highlighted by AppUtils.setHighlightText, and sendTime formatted by
 * DateUtils.formatTime. A null list counts as zero rows.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.component.util.time.DateUtils;
import com.belrebex.core.util.AppUtils;
import com.belrebex.qoffice.biz.contacts.search.SimpleMessage;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 一个会话里命中搜索的消息：会话名、消息（关键字高亮）和时间。
 */
public class MessageAdapter extends BaseAdapter {

    private final Context context;
    private final List<SimpleMessage> messages;
    /**
     * Fixed at construction with no setter, so highlighting a different key needs a new adapter.
     */
    private final String key;

    public MessageAdapter(Context context, List<SimpleMessage> messages, String key) {
        this.context = context;
        this.messages = messages;
        this.key = key;
    }

    @Override
    public int getCount() {
        // A null message list gives an empty list view.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.contacts_message_item, parent, false);
        }
        SimpleMessage message = messages.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(message.name);
        // Every bind highlights the same stored key.
        AppUtils.setHighlightText((TextView) convertView.findViewById(R.id.desc), message.message, key);
        ((TextView) convertView.findViewById(R.id.time)).setText(DateUtils.formatTime(message.sendTime));
        return convertView;
    }
}
