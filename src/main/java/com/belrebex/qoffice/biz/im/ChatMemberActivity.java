/*
 * Fetches the read status of one group message and shows it as two sections, unread then read,
 * each headed by a count. Rows of both kinds live in one Object list: String entries are headers
 * and GroupMemberVo entries are members. The adapter tells them apart by type when choosing a
 * view. The request starts in onCreate behind a progress dialog, and show rebuilds the list when
 * it arrives.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.bean.GroupReadInfo;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Who has read one group message that asked for a receipt: the members who have not read it,
 * then those who have.
 */
public class ChatMemberActivity extends SwipeBackActivity {

    /**
     * Mixed list of String headers and GroupMemberVo members, in display order.
     */
    private final List<Object> rows = new ArrayList<>();
    private BaseAdapter adapter;

    /**
     * Both ids travel as long extras; the group id becomes a string only when the request is made.
     */
    public static void start(Context context, long groupId, long messageId) {
        Intent intent = new Intent(context, ChatMemberActivity.class);
        intent.putExtra("cid", groupId);
        intent.putExtra("mid", messageId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_list);
        initBack();
        ((TextView) findViewById(R.id.title)).setText(R.string.im_read_detail);
        ListView listView = (ListView) findViewById(R.id.im_list);
        adapter = new ReadAdapter();
        listView.setAdapter(adapter);
        // Missing extras read as 0.
        long cid = getIntent().getLongExtra("cid", 0);
        long mid = getIntent().getLongExtra("mid", 0);
        showProgressDialog();
        AppContext.getInstance().getImDataSource().fetchChatDetail(String.valueOf(cid), mid,
                new SafeDataCallback<GroupReadInfo>(this) {
                    @Override
                    protected void onDataSuccess(GroupReadInfo info) {
                        hideProgressDialog();
                        show(info);
                    }

                    @Override
                    public void onException(int errCode, String msg) {
                        super.onException(errCode, msg);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Rebuilds rows from scratch on each call, clearing first so nothing doubles. For 5 members of
     * which 2 have isRead set, rows become an unread header (3), 3 members, a read header (2) and
     * 2 members, 7 rows in all. A null info or null member list still yields both headers, each
     * with a count of 0.
     */
    void show(GroupReadInfo info) {
        rows.clear();
        List<GroupMemberVo> unread = new ArrayList<>();
        List<GroupMemberVo> read = new ArrayList<>();
        if (info != null && info.members != null) {
            for (GroupMemberVo member : info.members) {
                (member.isRead ? read : unread).add(member);
            }
        }
        // The count is formatted into the header string resource.
        rows.add(getString(R.string.im_unread_members, unread.size()));
        rows.addAll(unread);
        rows.add(getString(R.string.im_read_members, read.size()));
        rows.addAll(read);
        adapter.notifyDataSetChanged();
    }

    private class ReadAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two types, headers and members, so the list only recycles a view into a row of the
            // same kind.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // This must agree with getView's instanceof check, or a header layout could be handed
            // to a member row.
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Object row = rows.get(position);
            if (row instanceof String) {
                if (view == null) {
                    view = LayoutInflater.from(ChatMemberActivity.this).inflate(R.layout.im_section_item, parent, false);
                }
                ((TextView) view.findViewById(R.id.section_text)).setText((String) row);
                return view;
            }
            if (view == null) {
                view = LayoutInflater.from(ChatMemberActivity.this).inflate(R.layout.im_user_item, parent, false);
            }
            GroupMemberVo member = (GroupMemberVo) row;
            ((AvatarImageView) view.findViewById(R.id.img_avatar)).setAvatar(member.name, member.uid);
            ((TextView) view.findViewById(R.id.tv_title)).setText(member.name);
            // Member rows show only the avatar and name; the subtitle from the shared layout is
            // hidden.
            view.findViewById(R.id.tv_sub_title).setVisibility(View.GONE);
            return view;
        }
    }
}
