/*
 * Lists a chat's file messages by merging two database queries, one per file message type, for the
 * chat id passed as the "cid" extra. The merged list is sorted once and handed to
 * FileManagerAdapter, which gets this same list object, so a tapped row's position indexes
 * straight into it.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.im.adapter.FileManagerAdapter;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The files sent in a single chat, newest first; a tap opens one.
 */
public class ChatFileManagerActivity extends SwipeBackActivity {

    /**
     * Filled once in onCreate and shared with the adapter; the click handler reads it by list
     * position.
     */
    private final List<MessageVo> files = new ArrayList<>();

    /**
     * Callers should launch through this so the chat id lands under the "cid" key that onCreate
     * reads.
     */
    public static void start(Activity activity, String chatId) {
        Intent intent = new Intent(activity, ChatFileManagerActivity.class);
        intent.putExtra("cid", chatId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_list);
        initBack();
        ((TextView) findViewById(R.id.title)).setText(R.string.im_chat_files);
        String chatId = getIntent().getStringExtra("cid");
        files.addAll(DbManager.getInstance().getSingleMessageDao().queryMessages(chatId, MessageVo.TYPE_DISK));
        files.addAll(DbManager.getInstance().getSingleMessageDao().queryMessages(chatId, MessageVo.TYPE_NEW_DISK));
        // The two query results are simply concatenated, so a sort is needed to interleave them;
        // reverseOrder flips MessageVo's natural ordering.
        Collections.sort(files, Collections.reverseOrder());
        ListView listView = (ListView) findViewById(R.id.im_list);
        listView.setAdapter(new FileManagerAdapter(this, files));
        TextView empty = (TextView) findViewById(R.id.im_empty);
        empty.setText(R.string.im_no_files);
        listView.setEmptyView(empty);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            MessageVo vo = files.get(position);
            // Rows that are not DiskMessageVo do nothing when tapped.
            if (vo instanceof DiskMessageVo) {
                AppUtils.previewDiskFile(this, (DiskMessageVo) vo);
            }
        });
    }
}
