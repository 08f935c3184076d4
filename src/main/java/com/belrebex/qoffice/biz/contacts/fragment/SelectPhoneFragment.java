/*
 * Loads the phone's address book as an Rx stream on the schedulers from
 * RxSchedulers.applySchedulers. The subscription is kept in the inherited mCompositeSubscription.
 * Each Contacts record becomes one UserVo.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.DisposableObserver;

/**
 * 选人：手机通讯录（每个号码一人，uid 为 0）。
 */
public class SelectPhoneFragment extends SelectListFragment {

    public static SelectPhoneFragment newInstance() {
        return new SelectPhoneFragment();
    }

    @Override
    protected void loadUsers() {
        mCompositeSubscription.add(AppContext.getInstance().getContactManager()
                .getPhoneContacts(ContactsLoader.LoaderType.Normal)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver<List<Contacts>>() {
                    @Override
                    public void onNext(List<Contacts> contacts) {
                        List<UserVo> list = new ArrayList<>();
                        // Each emission replaces the whole list rather than appending to it.
                        for (Contacts contact : contacts) {
                            list.add(new UserVo().setFromContacts(contact));
                        }
                        showUsers(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the page shows the empty view instead of a list.
                        showUsers(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
