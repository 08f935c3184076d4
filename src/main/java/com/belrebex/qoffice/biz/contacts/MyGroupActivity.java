/*
 * Two start forms pass either one message or a list of messages. onCreate lists the names of the
 * user's groups from GroupManager. Tapping a group opens a ForwardDialog, and its callback
 * forwards into that group's conversation, shows a toast, sets RESULT_OK and finishes.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.dialog.ForwardDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发时“选择一个群”：列出我的群，选一个并确认后把消息转发到这个群，以 RESULT_OK 返回。
 */
public class MyGroupActivity extends SwipeBackActivity {

    /**
     * A copy taken in onCreate; its order matches the adapter's rows, so a row's position indexes
     * this list.
     */
    private final List<GroupVo> groups = new ArrayList<>();

    public static void startActivity(Activity activity, ForwardMessageVo message, int requestCode,
                                     boolean sendAfterForward, boolean fromOutside) {
        Intent intent = new Intent(activity, MyGroupActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("isSend", sendAfterForward);
        intent.putExtra("fromOutside", fromOutside);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, ArrayList<ForwardMessageVo> messages, int requestCode,
                                     boolean sendAfterForward, boolean fromOutside) {
        Intent intent = new Intent(activity, MyGroupActivity.class);
        intent.putParcelableArrayListExtra("messageList", messages);
        intent.putExtra("isSend", sendAfterForward);
        intent.putExtra("fromOutside", fromOutside);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_select_list_activity);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.my_group);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ListView listView = (ListView) findViewById(R.id.listview);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        // Later changes in GroupManager are not reflected while the screen is open.
        groups.addAll(AppContext.getInstance().getGroupManager().getGroups());
        for (GroupVo group : groups) {
            adapter.add(group.name);
        }
        listView.setAdapter(adapter);
        // The position maps straight to groups because the names were added in the same order.
        listView.setOnItemClickListener((parent, view, position, id) -> confirm(groups.get(position)));
    }

    private void confirm(final GroupVo group) {
        // When both extras are present, the single message wins and the list is ignored.
        final ForwardMessageVo message = getIntent().getParcelableExtra("message");
        final ArrayList<ForwardMessageVo> messages = getIntent().getParcelableArrayListExtra("messageList");
        // The forwarding below runs in the callback handed to ForwardDialog, not when this method
        // runs.
        ForwardDialog dialog = new ForwardDialog(this, () -> {
            String cid = String.valueOf(group.cid);
            ConversationImpl conversation = (ConversationImpl) AppContext.getInstance().getConversationManager().getConversation(cid);
            // Without an existing conversation for this group id, a new object is built from the
            // group's id and name.
            if (conversation == null) {
                conversation = new ConversationImpl();
                conversation.setCid(cid);
                conversation.setName(group.name);
                conversation.setType(2);
            }
            if (message != null) {
                conversation.forwardMessage(message, false, false);
            } else if (!CollectionUtils.isEmpty(messages)) {
                conversation.forwardMessages(messages);
            }
            // The toast and result follow as soon as the forward calls return.
            ToastUtils.showToast(this, getString(R.string.send_success));
            setResult(RESULT_OK);
            finish();
        });
        dialog.setGroup(group.cid, group.name);
        dialog.show();
    }
}
