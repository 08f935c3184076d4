/*
 * Backs a search result list in which every list item is a contact row showing an avatar, name and
 * number. A null item is drawn instead as a single line built from the im_search_phone string and
 * the current keyword. setData and setKeyword replace state and redraw, and getView picks the row
 * form from getContact's result. A null or empty list gives no rows.
 */
package com.belrebex.qoffice.biz.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of a friend search. Position 0 is always the row that looks the typed text up as a
 * phone number (its item is null); the matches follow with name and number.
 */
public class ContactSearchAdapter extends BaseAdapter {

    private final Context context;
    private List<Contacts> data;
    private String keyword;

    public ContactSearchAdapter(Context context, List<Contacts> data, String keyword) {
        this.context = context;
        // The caller's list is kept as given, not copied, and a null becomes an empty list, so
        // getCount and getContact never have to test for null.
        this.data = data == null ? new ArrayList<Contacts>() : data;
        this.keyword = keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Only the null-item row shows the keyword, so redrawing is what makes that row pick up
        // the new text.
        notifyDataSetChanged();
    }

    public void setData(List<Contacts> data) {
        this.data = data == null ? new ArrayList<Contacts>() : data;
        notifyDataSetChanged();
    }

    public Contacts getContact(int position) {
        // Outside 0..size-1 this returns null instead of throwing, and getView treats any null
        // here as the keyword row.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused and im_user_item is inflated only when there is none.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.im_user_item, parent, false);
        }
        Contacts contact = getContact(position);
        AvatarImageView avatar = (AvatarImageView) view.findViewById(R.id.img_avatar);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView sub = (TextView) view.findViewById(R.id.tv_sub_title);
        // Both branches set the avatar and subtitle visibility, because a recycled view may still
        // carry the other branch's state. A null keyword is shown as an empty string.
        if (contact == null) {
            avatar.setVisibility(View.GONE);
            title.setText(context.getString(R.string.im_search_phone, keyword == null ? "" : keyword));
            sub.setVisibility(View.GONE);
        } else {
            avatar.setVisibility(View.VISIBLE);
            // The second avatar argument is an empty string here, whereas FriendsAdapter passes
            // the uid.
            avatar.setAvatar(contact.getName(), "");
            title.setText(contact.getName());
            sub.setVisibility(View.VISIBLE);
            sub.setText(contact.getPhoneNumber());
        }
        return view;
    }
}
