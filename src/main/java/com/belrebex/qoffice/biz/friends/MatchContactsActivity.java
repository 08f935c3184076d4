/*
 * Runs the phone-contacts matching flow. start shows this screen until a first match succeeds, and
 * after that it goes straight to AddContactsFriendActivity. The match button asks for
 * READ_CONTACTS, loads the phone contacts on an io thread and delivers them on the main thread.
 * uploadContacts then sends them to matchContacts. A successful match clears the `first_match`
 * flag, hands the result to AddContactsFriendActivity through its static field, opens it and
 * finishes. Failures close the progress dialog and show a toast.
 */
package com.belrebex.qoffice.biz.friends;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.RxUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.friends.data.FriendsDataManager;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MatchContactsActivity extends SwipeBackActivity {

    @BindView(R.id.back)
    View back;
    @BindView(R.id.btn_match)
    Button btnMatch;
    private FriendsDataManager friendsDataManager;
    /**
     * Holds the contacts-loading subscription and is disposed in onDestroy. The upload
     * subscription goes into mCompositeSubscription instead.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Activity activity) {
        // The flag defaults to true and is set to false only in the upload success path. A failed
        // or abandoned match therefore shows this screen again next time.
        if (PreferenceManager.getInstance().getBoolean("first_match", true)) {
            Intent intent = new Intent(activity, MatchContactsActivity.class);
            activity.startActivity(intent);
        } else {
            AddContactsFriendActivity.start(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_contacts);
        ButterKnife.bind(this);
        friendsDataManager = AppContext.getInstance().getFriendsDataManager();
    }

    @Override
    @OnClick({R.id.back, R.id.btn_match})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_match:
                EventReporter.onEvent(EventIds.MATCH_CONTACTS_CLICK);
                // RxPermissions emits true when the permission is granted. This subscription is
                // not added to disposables.
                new RxPermissions(this).request(Manifest.permission.READ_CONTACTS)
                        .subscribe(granted -> {
                            if (granted) {
                                loadPhoneContacts();
                            } else {
                                // A denial only shows a toast and does not load any contacts.
                                ToastUtils.showToast(this, "请在设置中授予权限");
                            }
                        });
                break;
        }
    }

    private void loadPhoneContacts() {
        // The dialog is closed by showGetPhonesFailed on a load error, or by either upload
        // callback.
        showProgressDialog();
        // Contacts are read on the io scheduler and observed on the main thread, so onNext and
        // onError can update the UI directly.
        disposables.add(AppContext.getInstance().getContactsManager().getPhoneContacts(ContactsLoader
                .LoaderType.Normal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<Contacts>>() {
                    @Override
                    public void onNext(List<Contacts> contactsList) {
                        // Each emitted list starts its own upload.
                        uploadContacts(contactsList);
                    }

                    @Override
                    public void onError(Throwable t) {
                        showGetPhonesFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    public void uploadContacts(List<Contacts> contactsList) {
        // No upload is started once the activity is finished.
        if (isFinished()) {
            return;
        }

        mCompositeSubscription.add(AppContext.getInstance().getFriendsDataManager().matchContacts(contactsList, false)
                .compose(RxSchedulers.applyMainThreadDelayed()).
                        subscribe(result -> {
                            PreferenceManager.getInstance().putBoolean("first_match", false);
                            hideProgressDialog();
                            // The static field must be set before start so the opened activity can
                            // read the result.
                            AddContactsFriendActivity.matchedContacts = result;
                            AddContactsFriendActivity.start(MatchContactsActivity.this);
                            finish();
                        }, error -> {
                            hideProgressDialog();
                            // Only an AceException with code -90008 gets the "no contacts"
                            // message. Every other error gets the generic match failure message.
                            if (error instanceof AceException && ((AceException) error).getCode() == -90008) {
                                showToast(getString(R.string.match_failed_no_contacts));
                            } else {
                                showToast(getString(R.string.match_failed));
                            }

                        }));
    }

    /**
     * Public because the load observer's onError calls it.
     */
    public void showGetPhonesFailed() {
        hideProgressDialog();
        showToast(getString(R.string.cant_get_phones));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a contacts load still in progress from delivering to this finished
        // activity.
        RxUtils.dispose(disposables);
    }

}
