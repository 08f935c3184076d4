/*
 * Shows a single mail address taken from the arguments. A long press on the text opens the copy
 * dialog for it.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.qoffice.biz.persondetail.util.PersonDetailDialogs;
import com.belrebex.sscy.R;

/**
 * 邮箱联系人（只知道邮件地址）：显示地址，长按复制。
 */
public class MailPersonDetailFragment extends BasePersonDetailFragment {

    private String mail;

    public static MailPersonDetailFragment newInstance(String mail) {
        MailPersonDetailFragment fragment = new MailPersonDetailFragment();
        Bundle bundle = new Bundle();
        // Stored under "mail", the key onCreate reads. The arguments Bundle is kept when the
        // system recreates the fragment, unlike a plain field.
        bundle.putString("mail", mail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mail = getArguments().getString("mail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mail_person_detail, container, false);
        TextView mailText = (TextView) view.findViewById(R.id.mail_value);
        // mail is null when no arguments were set, and setText then shows empty text.
        mailText.setText(mail);
        mailText.setOnLongClickListener(v -> {
            PersonDetailDialogs.showCopyDialog(getActivity(), mail);
            return true;
        });
        return view;
    }
}
