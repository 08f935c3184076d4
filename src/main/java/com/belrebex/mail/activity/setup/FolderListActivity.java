/*
 * Shows the five standard folders of one account and opens the chosen one. The account comes from
 * the "Account" extra. Folder names are kept in one list and their display titles in a parallel
 * list, so a row position indexes both. A tap on the outbox opens the pending-send list, any other
 * folder opens the mail list for it, and the new-mail action composes from this account.
 */
package com.belrebex.mail.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.MailWaitSendListActivity;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.list.MailListActivity;
import com.belrebex.mail.util.ExceptionFlagMapper;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders of one account: inbox, sent, drafts, trash and the outbox of failed sends.
 */
public class FolderListActivity extends MailBaseActivity {
    private Account account;

    /**
     * The account travels as a Serializable extra under the key "Account", which onCreate reads
     * back.
     */
    public static void start(Context context, Account account, boolean addFooter) {
        Intent intent = new Intent(context, FolderListActivity.class);
        intent.putExtra("Account", account);
        intent.putExtra("addFooter", addFooter);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_folder_list);
        initBack();
        account = (Account) getIntent().getSerializableExtra("Account");
        // Without an account there is nothing to list, so the screen closes before any view or
        // listener uses it.
        if (account == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.folder_account)).setText(account.getEmail());
        final List<String> folders = new ArrayList<>();
        folders.add(account.getInboxFolderName());
        folders.add(account.getSentFolderName());
        folders.add(account.getDraftsFolderName());
        folders.add(account.getTrashFolderName());
        folders.add(account.getOutboxFolderName());
        List<String> titles = new ArrayList<>();
        for (String f : folders) {
            // Each title is derived from one folder name by ExceptionFlagMapper.folderTitle, so
            // titles and folders keep the same length and order.
            titles.add(ExceptionFlagMapper.folderTitle(this, f));
        }
        ListView list = (ListView) findViewById(R.id.folder_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String folder = folders.get(position);
            // The folder is compared by name with the account's outbox name. start2 receives no
            // account, unlike the mail list opened for the other folders.
            if (folder.equals(account.getOutboxFolderName())) {
                MailWaitSendListActivity.start2(this);
            } else {
                MailListActivity.start(this, account, folder);
            }
        });
        findViewById(R.id.action_new_email).setOnClickListener(v -> MailWriteActivity.start(this, account));
    }
}
