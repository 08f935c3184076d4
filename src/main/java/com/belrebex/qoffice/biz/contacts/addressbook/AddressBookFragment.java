/*
 * Fragment that lists the phone's own contacts and opens the person detail screen when one is
 * tapped. load checks the READ_CONTACTS permission. Without it, load shows a tappable prompt that
 * requests the permission. With it, load fetches contacts through the app's contact manager on the
 * schedulers from RxSchedulers and copies them into the list the inner adapter reads. The
 * permission result handler calls load again, so granting access fills the list without reopening
 * the fragment.
 */
package com.belrebex.qoffice.biz.contacts.addressbook;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.MBaseFragment;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.DisposableObserver;

/**
 * 通讯录页的“手机通讯录”：手机里的联系人（需要读通讯录权限），点一个看详情。
 */
public class AddressBookFragment extends MBaseFragment {

    /**
     * Request code that onRequestPermissionsResult matches to tell its own request apart from
     * others.
     */
    private static final int REQUEST_PERMISSION = 31;

    /**
     * Shared by the inner adapter and the click handler; it is replaced in place so the adapter
     * keeps the same reference.
     */
    private final List<Contacts> contacts = new ArrayList<>();
    private BaseAdapter adapter;
    private View emptyView;
    private View permissionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_book, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        emptyView = view.findViewById(R.id.empty_view);
        permissionView = view.findViewById(R.id.address_book_permission);
        // Tapping the prompt asks for READ_CONTACTS, and the answer comes back in
        // onRequestPermissionsResult.
        permissionView.setOnClickListener(v -> requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                REQUEST_PERMISSION));
        adapter = new ContactAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // List positions match indices in contacts because the adapter reads the same
                // list.
                Contacts contact = contacts.get(position);
                // An empty string is passed for the second argument; the contact's name and phone
                // number come from the address book entry.
                PersonDetailActivity.start(getActivity(), contact.getName(), "", contact.getPhoneNumber(),
                        FriendSource.SOURCE_MOBILE);
            }
        });
        // The first load runs during view creation, so permissionView and emptyView must already
        // be assigned.
        load();
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // load runs whether the request was granted or denied; it checks the permission again and
        // shows the prompt or the list to match.
        if (requestCode == REQUEST_PERMISSION) {
            load();
        }
    }

    private void load() {
        boolean granted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        // The prompt and the empty view are never visible together: without permission the empty
        // view is hidden as well.
        permissionView.setVisibility(granted ? View.GONE : View.VISIBLE);
        if (!granted) {
            emptyView.setVisibility(View.GONE);
            return;
        }
        // The subscription goes into the fragment's composite, and results are delivered on the
        // schedulers that applySchedulers sets up.
        mCompositeSubscription.add(AppContext.getInstance().getContactManager()
                .getPhoneContacts(ContactsLoader.LoaderType.Normal)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver<List<Contacts>>() {
                    @Override
                    public void onNext(List<Contacts> list) {
                        // Each emission replaces the whole list rather than appending to it.
                        contacts.clear();
                        contacts.addAll(list);
                        adapter.notifyDataSetChanged();
                        // The empty view appears only after a load that finds no contacts.
                        emptyView.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the previous contents stay in the list and the empty view is
                        // shown as well.
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Inner class so that getView reads the fragment's contacts list and activity directly.
     */
    private class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses the frequent-contacts row layout for avatar, name and phone.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.contacts_frequent_item, parent, false);
            }
            Contacts contact = contacts.get(position);
            ((AvatarImageView) convertView.findViewById(R.id.avatar)).setAvatar(contact.getName(), (String) null);
            ((TextView) convertView.findViewById(R.id.name)).setText(contact.getName());
            ((TextView) convertView.findViewById(R.id.desc)).setText(contact.getPhoneNumber());
            return convertView;
        }
    }
}
