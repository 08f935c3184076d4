/*
 * Shows the headings and people handed in through the Intent as one flat list, with heading rows
 * on a gray background and person rows on white. start puts the share card in a static field and
 * the account, people and subject into the Intent, and onCreate reads the account and people back.
 * Tapping a person row opens that person's details, and the write button collects every address
 * except headings, blanks and the account's own address, then opens a compose screen with them.
 */
package com.belrebex.mail.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.vo.MailShareVO;
import com.belrebex.mail.vo.PeopleListVo;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.sscy.R;

import java.util.ArrayList;

/**
 * Everyone on a mail, under From / To / Cc headings; tapping a person opens their details, the
 * write button mails them all.
 */
public class PeopleListActivity extends MailBaseActivity {
    /** The share card of the mail, for sharing from this screen; kept outside the Intent. */
    static MailShareVO shareVo;

    private ArrayList<PeopleListVo> people;
    private Account account;

    public static void start(Context context, Account account, ArrayList<PeopleListVo> people, ArrayList<PeopleListVo> from,
                             String subject, MailShareVO shareVo) {
        // The card lives in a static field, so every instance sees whatever the latest start call
        // stored.
        PeopleListActivity.shareVo = shareVo;
        Intent intent = new Intent(context, PeopleListActivity.class);
        intent.putExtra("Account", account);
        intent.putExtra("people", people);
        intent.putExtra("subject", subject);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_people_list);
        initBack();
        account = (Account) getIntent().getSerializableExtra("Account");
        people = (ArrayList<PeopleListVo>) getIntent().getSerializableExtra("people");
        // A missing extra becomes an empty list, so the adapter and both click handlers never meet
        // null.
        if (people == null) {
            people = new ArrayList<>();
        }
        ListView list = (ListView) findViewById(R.id.people_list);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return people.size();
            }

            @Override
            public Object getItem(int position) {
                return people.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // This adapter only ever returns TextViews, so any recycled TextView is one of its
                // own rows and can be reused.
                TextView tv = view instanceof TextView ? (TextView) view : new TextView(PeopleListActivity.this);
                PeopleListVo vo = people.get(position);
                // Padding is in raw pixels, not dp.
                tv.setPadding(32, 24, 32, 24);
                if (vo.isTitle()) {
                    tv.setText(vo.getTitle());
                    tv.setBackgroundResource(R.color.c_gray1);
                } else {
                    // With no name only the address shows; otherwise the name, two spaces and the
                    // address.
                    tv.setText(TextUtils.isEmpty(vo.getName()) ? vo.getEmail() : vo.getName() + "  " + vo.getEmail());
                    tv.setBackgroundResource(R.color.c_white);
                }
                return tv;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            PeopleListVo vo = people.get(position);
            // Heading rows take no action on tap.
            if (!vo.isTitle()) {
                PersonDetailActivity.startFromMail(this, vo.getEmail(), vo.getName());
            }
        });
        findViewById(R.id.mail_write_all).setOnClickListener(v -> {
            ArrayList<String> emails = new ArrayList<>();
            for (PeopleListVo vo : people) {
                // The own-address test ignores case and runs only after the blank check, so a null
                // address is skipped first; without an account only headings and blanks are
                // dropped, and an address listed twice is added twice.
                if (!vo.isTitle() && !TextUtils.isEmpty(vo.getEmail()) && (account == null || !vo.getEmail().equalsIgnoreCase(account.getEmail()))) {
                    emails.add(vo.getEmail());
                }
            }
            MailWriteActivity.start(this, emails);
        });
    }
}
