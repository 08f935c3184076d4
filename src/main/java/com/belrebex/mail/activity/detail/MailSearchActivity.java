/*
 * Hosts a MailSearchFragment for one account and folder and passes every change in the search box
 * to the fragment's search method. The account and folder arrive as Intent extras written by
 * start, and the fragment is committed synchronously before the text listener is attached. The
 * SearchListener callbacks and onSelectionChanged do nothing here.
 */
package com.belrebex.mail.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.fragment.MailSearchFragment;
import com.belrebex.mail.model.MailItem;
import com.belrebex.sscy.R;

import java.util.HashMap;
import java.util.List;

/**
 * Searches a folder as the user types (sender, recipients, subject and preview); a hit opens the
 * mail.
 */
public class MailSearchActivity extends MailBaseActivity implements MailSearchFragment.SearchListener {
    private MailSearchFragment fragment;

    /**
     * The Account travels serialized under the key onCreate reads back, so both sides must use the
     * same extra names.
     */
    public static void start(Context context, Account account, String folderName) {
        Intent intent = new Intent(context, MailSearchActivity.class);
        intent.putExtra("Account", account);
        intent.putExtra("folderName", folderName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_search);
        initBack();
        Account account = (Account) getIntent().getSerializableExtra("Account");
        String folderName = getIntent().getStringExtra("folderName");
        fragment = MailSearchFragment.newInstance(account, folderName, 4);
        // commitNow attaches the fragment at once, so it is in place before any text change can
        // reach it.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_content, fragment).commitNow();
        EditText input = (EditText) findViewById(R.id.et_search);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit with the full box text, including an empty string once the
                // box is cleared.
                fragment.search(s.toString());
            }
        });
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onResultsChanged(List data) {
    }

    public void onSelectionChanged(HashMap<String, MailItem> messages, boolean allSelected) {
    }
}
