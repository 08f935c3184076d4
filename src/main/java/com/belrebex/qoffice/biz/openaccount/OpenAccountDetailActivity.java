/*
 * Looks up an open account by the "openId" extra in the app's OpenAccountManager and shows its
 * card, falling back to the raw id when the manager does not know the account.
 */
package com.belrebex.qoffice.biz.openaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.sscy.R;

/**
 * An open account's card: logo, name and description, and the button that opens its chat.
 */
public class OpenAccountDetailActivity extends SwipeBackActivity {

    public static void start(Context context, String openId) {
        Intent intent = new Intent(context, OpenAccountDetailActivity.class);
        intent.putExtra("openId", openId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_open_account);
        initBack();
        final String openId = getIntent().getStringExtra("openId");
        // Null when nothing has put this id into the manager yet; every use below checks for that.
        final OpenAccountVo account = AppContext.getInstance().getOpenAccountManager().getOpenAccount(openId);
        ((TextView) findViewById(R.id.title)).setText(R.string.im_open_account);
        // Without an account, the id stands in for the name, the logo is null and the description
        // is empty.
        String name = account == null ? openId : account.name;
        ((AvatarImageView) findViewById(R.id.img_avatar)).setGroupAvatar(name, account == null ? null : account.logoUrl);
        ((TextView) findViewById(R.id.tv_title)).setText(name);
        ((TextView) findViewById(R.id.tv_sub_title)).setText(account == null ? "" : account.description);
        findViewById(R.id.im_open_chat).setOnClickListener(v -> {
            // A known account passes its own data to the chat; an unknown one opens the chat by
            // its id alone.
            if (account != null) {
                ChatDetailActivity.startWithOpenAccount(this, openId, account.name, 3, account);
            } else {
                ChatDetailActivity.startByCid(this, openId, 3);
            }
        });
    }
}
