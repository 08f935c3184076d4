/*
 * Shows a group that the user can join from a shared QR card. The title starts as a placeholder
 * built from the group id. It is replaced with the name that getBasicInfo returns, and then with a
 * title that combines that name and the string getUserToken returns for the sharer. Tapping join
 * sends the current group object, the card token and the sharer id to joinGroup. On success it
 * opens the group chat as type 2 and closes. Error codes 629 and 630 show the apply-sent toast and
 * close the screen; every other error goes to SafeDataCallback's default handling.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.sscy.R;

/**
 * Joining a group from its QR card: the group and who shared it, and the button that joins it
 * (with the card's token) and opens the chat, or closes with 入群申请已发送 when the join waits for
 * the group's approval (629, 630).
 */
public class AddGroupActivity extends SwipeBackActivity {

    /**
     * A missing "cid" extra leaves this at 0, and the placeholder title and the join request then
     * use 0.
     */
    private long groupId;
    private String userId;
    private String token;
    /**
     * Starts as an empty object so that join() has something to send even if the user taps before
     * getBasicInfo answers.
     */
    private GroupVo group = new GroupVo();

    /**
     * The extra keys here are the ones onCreate reads back. The token and user id may be null;
     * join() replaces null with an empty string.
     */
    public static void start(Activity activity, long groupId, String userId, String token) {
        Intent intent = new Intent(activity, AddGroupActivity.class);
        intent.putExtra("cid", groupId);
        intent.putExtra("uid", userId);
        intent.putExtra("token", token);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_add_group);
        initBack();
        groupId = getIntent().getLongExtra("cid", 0);
        userId = getIntent().getStringExtra("uid");
        token = getIntent().getStringExtra("token");
        ((TextView) findViewById(R.id.title)).setText(R.string.im_join_group);
        // The placeholder carries the id that joinGroup needs if the join happens before the
        // server's group arrives.
        group.cid = groupId;
        group.name = getString(R.string.im_group_number, groupId);
        ((TextView) findViewById(R.id.im_group_name)).setText(group.name);
        findViewById(R.id.im_join).setOnClickListener(v -> join());
        AppContext.getInstance().getGroupManager().getBasicInfo(groupId, "", "", new SafeDataCallback<GroupVo>(this) {
            @Override
            protected void onDataSuccess(GroupVo data) {
                // From here on, join() sends the server's object instead of the placeholder.
                group = data;
                ((TextView) findViewById(R.id.im_group_name)).setText(group.name);
                // This lookup is nested inside the group callback because the combined title needs
                // group.name from the loaded group.
                AppContext.getInstance().getFriendManager().getUserToken(userId, new SafeDataCallback<String>(AddGroupActivity.this) {
                    @Override
                    protected void onDataSuccess(String name) {
                        ((TextView) findViewById(R.id.im_group_name)).setText(getString(R.string.im_add_group_title, name, group.name));
                    }
                });
            }
        });
    }

    void join() {
        showProgressDialog();
        // Null token or user id are sent as empty strings.
        AppContext.getInstance().getImDataSource().joinGroup(group, token == null ? "" : token,
                userId == null ? "" : userId, new SafeDataCallback<Void>(this) {
                    @Override
                    protected void onDataSuccess(Void data) {
                        hideProgressDialog();
                        // Opens the chat by id alone with type 2, so the chat screen takes the
                        // name from its own conversation.
                        ChatDetailActivity.startByCid(AddGroupActivity.this, String.valueOf(groupId), 2);
                        finish();
                    }

                    @Override
                    public void onException(int errCode, String msg) {
                        // Only these two codes close the screen with the apply-sent toast. Every
                        // other code falls through to the callback's default handling and the
                        // screen stays open.
                        if (errCode == 629 || errCode == 630) {
                            ToastUtils.showToast(AddGroupActivity.this, getString(com.belrebex.base.R.string.group_join_apply_msg));
                            finish();
                        } else {
                            super.onException(errCode, msg);
                        }
                        // Runs after either branch, so the progress dialog is hidden on every
                        // failure.
                        hideProgressDialog();
                    }
                });
    }
}
