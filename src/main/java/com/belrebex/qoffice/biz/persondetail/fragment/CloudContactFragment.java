/*
 * Shows one cloud contact. newInstance puts it into the arguments as Serializable, and onCreate
 * reads it back. onCreateView adds a labeled row for each phone and each email, then rows for
 * company, job title and address. Every row goes through addRow, which skips empty values, so a
 * contact with nothing filled in shows an empty list. Any row can be long-pressed to copy its
 * value.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.persondetail.util.PersonDetailDialogs;
import com.belrebex.sscy.R;

/**
 * 云通讯录里的联系人：各个号码、邮箱、单位、职位和地址，长按一项复制。
 */
public class CloudContactFragment extends BasePersonDetailFragment {

    /**
     * Null when the fragment has no arguments; onCreateView then adds no rows.
     */
    private CloudContactVo contact;

    public static CloudContactFragment newInstance(CloudContactVo contact) {
        CloudContactFragment fragment = new CloudContactFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cloudcontact", contact);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contact = (CloudContactVo) getArguments().getSerializable("cloudcontact");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_cloud_contact, container, false);
        LinearLayout rows = (LinearLayout) view.findViewById(R.id.cloud_rows);
        if (contact != null) {
            // Either array may be null and is then skipped. Empty entries inside an array are
            // dropped by addRow.
            if (contact.phonesary != null) {
                for (String phone : contact.phonesary) {
                    addRow(inflater, rows, getString(R.string.phone_num), phone);
                }
            }
            if (contact.emailsaddress != null) {
                for (String mail : contact.emailsaddress) {
                    addRow(inflater, rows, getString(R.string.email), mail);
                }
            }
            addRow(inflater, rows, getString(R.string.cloud_company), contact.companyname);
            addRow(inflater, rows, getString(R.string.cloud_job_title), contact.jobtitle);
            addRow(inflater, rows, getString(R.string.cloud_address), contact.location);
        }
        return view;
    }

    /**
     * Inflates one item_rolodex_info row and appends it to rows. A null or empty value adds
     * nothing. The long press copies exactly the value shown, not the label.
     */
    private void addRow(LayoutInflater inflater, LinearLayout rows, String label, final String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        View row = inflater.inflate(R.layout.item_rolodex_info, rows, false);
        ((TextView) row.findViewById(R.id.item_label)).setText(label);
        ((TextView) row.findViewById(R.id.item_value)).setText(value);
        row.setOnLongClickListener(v -> {
            PersonDetailDialogs.showCopyDialog(getActivity(), value);
            return true;
        });
        rows.addView(row);
    }
}
