/*
 * List adapter for matched phone contacts. Each row shows an optional letter header, avatar, name,
 * mobile and a status button. Statuses are read from the friends data manager into a map keyed by
 * uid, at construction and whenever refreshStatus is called. The screen can also change that map
 * through getStatusMap and then redraw. A tap on the button reaches the listener together with the
 * status the row showed.
 */
package com.belrebex.qoffice.biz.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsAdapter;
import com.belrebex.qoffice.biz.friends.data.InviteStatus;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Phone contacts that are registered users, in letter sections, each with the button that adds
 * it as a friend: "add" while not asked, "sent" once a request went out, "added" for friends.
 */
public class AddContactsAdapter extends BaseContactsAdapter<ContactsMatchedVo> {

    /**
     * What the screen does with a tap on a contact's button.
     */
    public interface ContactActionListener {
        /**
         * status is the one the row showed when it was drawn, or UnInvited when the map had no
         * entry.
         */
        void onInviteContact(ContactsMatchedVo contact, InviteStatus status);
    }

    /**
     * Keyed by uid. A contact with no entry is drawn as UnInvited.
     */
    private final Map<String, InviteStatus> statusMap = new HashMap<>();
    private ContactActionListener listener;

    public AddContactsAdapter(Context context, List<ContactsMatchedVo> data) {
        super(context, data);
        refreshStatus();
    }

    public void setContactActionListener(ContactActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's own map, so changes made through it show on the next redraw.
     */
    public Map<String, InviteStatus> getStatusMap() {
        return statusMap;
    }

    /**
     * Reads each contact's friend state again.
     */
    public void refreshStatus() {
        List<String> uids = new ArrayList<>();
        // Contacts without a uid are left out of the lookup.
        for (ContactsMatchedVo vo : mData) {
            if (vo.getUid() != null) {
                uids.add(vo.getUid());
            }
        }
        // putAll merges: uids missing from the new result keep their old status, and entries are
        // never removed.
        statusMap.putAll(AppContext.getInstance().getFriendsDataManager().getStatusMap(uids));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.im_user_item, parent, false);
        }
        final ContactsMatchedVo contact = getItem(position);
        View section = view.findViewById(R.id.section_layout);
        // String.valueOf turns a null index into "null", so the comparison needs no null check. A
        // header starts when the index differs from the previous row's, for example "B" after "A".
        boolean first = position == 0 || !String.valueOf(contact.getSectionIndex())
                .equals(String.valueOf(getItem(position - 1).getSectionIndex()));
        // A null index never shows a header, even when it starts a group.
        section.setVisibility(first && contact.getSectionIndex() != null ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.section_text)).setText(contact.getSectionIndex());
        ((AvatarImageView) view.findViewById(R.id.img_avatar)).setAvatar(contact.getName(), contact.getUid());
        ((TextView) view.findViewById(R.id.tv_title)).setText(contact.getName());
        TextView sub = (TextView) view.findViewById(R.id.tv_sub_title);
        sub.setVisibility(View.VISIBLE);
        sub.setText(contact.getMobile());
        TextView button = (TextView) view.findViewById(R.id.btn_status);
        button.setVisibility(View.VISIBLE);
        InviteStatus status = statusMap.get(contact.getUid());
        // A missing status counts as UnInvited, which draws the enabled "add" button.
        final InviteStatus current = status == null ? InviteStatus.UnInvited : status;
        switch (current) {
            case Sended:
                button.setText(R.string.im_friend_sent);
                button.setEnabled(false);
                break;
            case Friend:
                button.setText(R.string.im_friend_added);
                button.setEnabled(false);
                break;
            default:
                button.setText(R.string.im_friend_add);
                button.setEnabled(true);
                break;
        }
        // The listener is set in every state, but a disabled button does not fire clicks, so only
        // the "add" state reaches it from a tap.
        button.setOnClickListener(v -> {
            // With no listener set, the tap is ignored.
            if (listener != null) {
                listener.onInviteContact(contact, current);
            }
        });
        return view;
    }
}
