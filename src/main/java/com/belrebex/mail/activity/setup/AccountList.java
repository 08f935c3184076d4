/*
 * Lists the logged-in mail accounts by address and sends the user onward. Tapping a row opens that
 * account's folders, and the add button starts a fresh login. A launch intent carrying a pushed
 * account with type 1 jumps straight to that account's inbox. The list is rebuilt in onResume from
 * MailManager's accounts, so an account added or removed on another screen shows up when the user
 * comes back.
 */
package com.belrebex.mail.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.list.MailListActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in mail accounts; one opens its folders, "add" logs in another. Opened from a new-mail
 * notice with type 1 and pushAccount, it goes straight to that account's inbox.
 */
public class AccountList extends MailBaseActivity {
    private ListView list;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountList.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_account_list);
        initBack();
        list = (ListView) findViewById(R.id.account_list);
        findViewById(R.id.account_add).setOnClickListener(v -> LoginForMailActivity.startByAccountState(this, false, true));
        // Both extras must match. A null pushAccount, or any type other than 1, leaves the screen
        // showing the plain list.
        Account pushed = (Account) getIntent().getSerializableExtra("pushAccount");
        if (pushed != null && getIntent().getIntExtra("type", 0) == 1) {
            // The inbox is started on top of this activity, so backing out of it lands on the
            // account list.
            MailListActivity.start(this, pushed, pushed.getInboxFolderName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        final List<Account> accounts = MailManager.getInstance().getAccounts();
        List<String> emails = new ArrayList<>();
        for (Account a : accounts) {
            emails.add(a.getEmail());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, emails));
        // The listener captures the same accounts list the addresses were built from, so a row's
        // position picks the account whose address was shown in it.
        list.setOnItemClickListener((parent, view, position, id) -> FolderListActivity.start(this, accounts.get(position), true));
    }
}
