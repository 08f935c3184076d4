/*
 * Shows the user's cloud-stored contacts as a letter-indexed list. It can back up the phone's
 * address book to the cloud, and in a selection mode it saves chosen cloud contacts to the phone
 * or deletes them from the cloud. mList holds the loaded contacts and mSelectList the chosen ones;
 * both list objects go to the adapter and letter index in initView and are afterwards only cleared
 * or edited in place, with refresh called to redraw. The adapter's selected-type flag is the one
 * mode switch: switchSelect flips it, and onBack, edit, save, delete and onItemClick branch on it.
 * Network results arrive through observers added to mCompositeSubscription, and an EventBus
 * registration from onCreate to onDestroy lets deletions made elsewhere reach onEventMainThread.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.eventbus.EventCloudContactDelete;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.CloudContactsIndex;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */

public class CloudAddressBookActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(com.hpplay.link.R.id.title)
    TextView mTitleView;

    @BindView(com.belrebex.sscy.R.id.back)
    View mBackView;

    @BindView(R.id.contact_desc)
    TextView mCountView;

    @BindView(R.id.edit)
    TextView mEditView;

    @BindView(R.id.edit_layout)
    View mEditLayout;

    @BindView(R.id.contacts_listview)
    ListView mListView;

    @BindView(R.id.letter)
    LetterView mLetterView;

    @BindView(R.id.emptyview)
    StandardEmptyView emptyView;

    /**
     * Built over mList in initView; refresh(true) asks it to recompute via updateIndexer after
     * mList gains or loses entries, while refresh(false) is used when only the mode or selection
     * changed.
     */
    CloudContactsIndex mLetterIndex;
    CloudContactListAdapter mAdapter;
    /**
     * Never reassigned, only cleared and refilled, so the adapter and index built over it keep
     * seeing the current contacts.
     */
    List<CloudContactVo> mList = new ArrayList<>();
    /**
     * Holds the same objects taken from mList, so contains and remove match them by reference. Its
     * size compared with mList decides the select-all label and whether realDelete uses the
     * delete-all call.
     */
    List<CloudContactVo> mSelectList = new ArrayList<>();

    /**
     * Launches this screen with no extras; all data is fetched in onCreate.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CloudAddressBookActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. initView has to run before initData because the
        // load observer calls refresh, which does nothing while mAdapter is still null.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_cloud_address_book;
    }

    /**
     * Fetches the cloud contacts and replaces mList with them, rebuilding the letter index. A null
     * or empty result leaves mList as it was and only rewrites the count text with its current
     * size. Also called again after a successful upload so the new entries appear.
     */
    private void initData(){
        mCompositeSubscription.add(AppContext.getInstance().getContactManager().getCloundContacts().subscribeWith(new DisposableObserver<List<CloudContactVo>>() {
            @Override
            public void onNext(List<CloudContactVo> cloudContactVoList) {
                if (cloudContactVoList != null && cloudContactVoList.size() > 0) {
                    mList.clear();
                    mList.addAll(cloudContactVoList);
                    refresh(true);
                }else {
                    mCountView.setText(getString(R.string.clound_contact_count, mList.size()));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The error is reduced to a message and toasted; the list keeps whatever it
                // already showed.
                ErrorHandler.handleError(throwable, (code, message) -> ToastUtils.showToast(CloudAddressBookActivity.this, message));
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Wires the letter strip, adapter, item clicks and empty view; it must run before any data
     * arrives because refresh needs mAdapter.
     */
    private void initView() {
        mLetterIndex = new CloudContactsIndex(mList);
        mLetterView.setLetterIndex(mLetterIndex);
        mLetterView.bindListView(mListView, null);
        mLetterView.setOnTouchingLetterChangedListener(new LetterView.TouchingLetterListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // A touched letter maps to a section, then to that section's first row, offset by
                // the list's header count. Example: if "C" is section 2 starting at row 7 with no
                // headers, row 7 is selected. A negative section or position, as for a letter with
                // no contacts, leaves the list where it is.
                if (mAdapter != null) {
                    int section = mLetterIndex.getSectionForItem(letter);
                    if (section >= 0) {
                        int position = mLetterIndex.getPositionForSection(section);
                        if (position >= 0) {
                            mListView.setSelection(position + mListView.getHeaderViewsCount());
                        }
                    }
                }
            }
        });
        mAdapter = new CloudContactListAdapter(this, mList, mSelectList, mLetterIndex);
        mListView.setAdapter(mAdapter);
        // The empty view shows while mList is empty, and its main button starts the phone backup
        // flow.
        mListView.setEmptyView(emptyView);
        mListView.setOnItemClickListener(this);
        emptyView.setMainButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uplaod();
            }
        });
    }

    /**
     * Backs up the phone's contacts: it requests READ_CONTACTS, and if that is granted it shows a
     * confirmation dialog. On confirm it reads the local contacts and uploads them.
     */
    private void uplaod() {
        new RxPermissions(this)
                .request(Manifest.permission.READ_CONTACTS)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        TextView textView = (TextView) LayoutInflater.from(CloudAddressBookActivity.this)
                                .inflate(com.belrebex.sscy.R.layout.dialog_text_view, null);
                        textView.setText(getString(R.string.is_backup_phone_contact_desc, getString(com.cmcc.sso.sdk.R.string.app_name)));
                        ConfirmDialog dialog = new ConfirmDialog(CloudAddressBookActivity.this, new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The progress dialog stays up until one of three outcomes hides
                                // it: upload success, upload failure, or no local contacts found.
                                showProgressDialog(getString(R.string.uploading));
                                         /*把本地通讯录备份到云名片*/
                                BackupContactManager.getInstance().queryContacts(CloudAddressBookActivity.this, new SafeDataCallback<List<CloudContactVo>>(CloudAddressBookActivity.this) {
                                    @Override
                                    public void onDataSuccess(List<CloudContactVo> cloudContactVoList) {
                                        if (cloudContactVoList != null && cloudContactVoList.size() > 0) {
                                            mCompositeSubscription.add(AppContext.getInstance().getContactManager().uploadCloundContacts(cloudContactVoList).subscribeWith(new DisposableObserver<Object>() {
                                                @Override
                                                public void onNext(Object o) {
                                                    hideProgressDialog();
                                                    showToast(getString(R.string.contact_upload_success));
                                                    // The backup moment is stored under
                                                    // "contact_backup_time", then the list is reloaded
                                                    // from the cloud.
                                                    long currentTime = System.currentTimeMillis();
                                                    PreferenceManager.getInstance().putLong("contact_backup_time", currentTime);
                                                    initData();
                                                }

                                                @Override
                                                public void onError(Throwable throwable) {
                                                    hideProgressDialog();
                                                    showToast(getString(R.string.contact_upload_failed));
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            }));
                                        } else {
                                            hideProgressDialog();
                                            showToast(getString(R.string.contact_local_null));
                                        }
                                    }
                                });
                            }
                        });
                        dialog.setCustomView(textView);
                        dialog.setTitleText(getString(R.string.is_backup_phone_contact));
                        dialog.setConfirmText(getString(R.string.backup));
                        dialog.show();
                    } else {
                        // A denied permission only shows a toast; no contacts are read.
                        ToastUtils.showToast(CloudAddressBookActivity.this, "请在设置中授予权限");
                    }
                });

    }

    /**
     * In selection mode, back leaves that mode and clears the selection instead of closing the
     * screen; onBackPressed routes here as well.
     */
    @OnClick(com.belrebex.sscy.R.id.back)
    void onBack() {
        if (mAdapter.getSelectedType()) {
            switchSelect();
            refresh(false);
        } else {
            finish();
        }
    }

    /**
     * Leaving selection mode clears mSelectList, so the next entry starts with nothing chosen.
     * Entering swaps the title to the cancel label and calls handleSelectAll to set the edit
     * button text. Callers follow with refresh so the check boxes are redrawn.
     */
    private void switchSelect() {
        if (mAdapter.getSelectedType()) {
            mEditLayout.setVisibility(View.GONE);
            mTitleView.setText(getString(R.string.cloud_mobile_list));
            mAdapter.setSelectedType(false);
            mEditView.setText(getString(R.string.edit));
            mSelectList.clear();
        } else {
            mEditLayout.setVisibility(View.VISIBLE);
            mTitleView.setText(getString(R.string.cancel));
            mAdapter.setSelectedType(true);
            handleSelectAll();
        }
    }

    /**
     * The label offers "cancel all" when every contact is chosen, otherwise "select all". Example:
     * with 3 contacts, 3 chosen gives cancel-all and 2 chosen gives select-all. With 0 contacts
     * both sizes are 0, so cancel-all is set, but refresh hides the button for an empty list.
     */
    private void handleSelectAll(){
        if (mAdapter.getSelectedType()) {
            if (mSelectList.size() == mList.size()) {
                mEditView.setText(getString(R.string.mail_cancel_all_select));
            } else {
                mEditView.setText(getString(R.string.select_all));
            }
        }
    }

    /**
     * The same button enters selection mode, and inside it toggles between all and none selected.
     */
    @OnClick(R.id.edit)
    void edit() {
        if (mAdapter.getSelectedType()) {
            if (mSelectList.size() != mList.size()) {
                mSelectList.clear();
                mSelectList.addAll(mList);
            } else {
                mSelectList.clear();
            }
            handleSelectAll();
            refresh(false);

        } else {
            switchSelect();
            refresh(false);
        }
    }

    /**
     * Updates the count text and hides the edit button when mList is empty. Pass true after
     * mList's contents change so the letter sections are recomputed and the strip is redrawn. Does
     * nothing before mAdapter exists.
     */
    private void refresh(boolean updateIndexer) {
        if (mAdapter != null) {
            mCountView.setText(getString(R.string.clound_contact_count, mList.size()));
            if (mList.size() == 0){
                mEditView.setVisibility(View.GONE);
            }else {
                mEditView.setVisibility(View.VISIBLE);
            }
            if (updateIndexer) {
                mLetterIndex.updateIndexer();
                mLetterView.invalidate();
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the chosen cloud contacts into the phone's address book; an empty selection does
     * nothing. On success it leaves selection mode, and on failure the selection is kept so the
     * user can retry.
     */
    @OnClick(R.id.save)
    void save() {
        if (mSelectList.size() == 0) return;
        showProgressDialog();
        BackupContactManager.getInstance().saveCloudToPhone(this, mSelectList, new SafeDataCallback<Boolean>(this) {
            @Override
            protected void onDataSuccess(Boolean success) {
                hideProgressDialog();
                if (success) {
                    ToastUtils.showToast(CloudAddressBookActivity.this, R.string.save_success);
                    switchSelect();
                    refresh(false);
                } else {
                    ToastUtils.showToast(CloudAddressBookActivity.this, R.string.save_failed);
                }
            }
        });
    }

    /**
     * Asks for confirmation before realDelete runs; an empty selection is ignored.
     */
    @OnClick(R.id.delete)
    void delete() {
        if (mSelectList.size() == 0) return;
        ConfirmDialog commonDialog = new ConfirmDialog(this);
        commonDialog.setTitleText(getString(R.string.clound_delete));
        commonDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                realDelete();
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * When every loaded contact is chosen, this uses the delete-all call; otherwise it sends the
     * contactId of each chosen contact. Example: with 5 loaded and 2 chosen, 2 ids are sent, and
     * on success those two leave mList, which keeps 3. Local removal happens only after the server
     * answers.
     */
    private void realDelete() {
        showProgressDialog(getString(R.string.mail_delete));
        if (mSelectList.size() == mList.size()) {
            mCompositeSubscription.add(AppContext.getInstance().getContactManager().delAllCloundContacts().subscribeWith(new DisposableObserver() {
                @Override
                public void onNext(Object o) {
                    hideProgressDialog();
                    ToastUtils.showToast(CloudAddressBookActivity.this, getString(R.string.delete_success));
                    mList.clear();
                    switchSelect();
                    refresh(true);
                }

                @Override
                public void onError(Throwable throwable) {
                    hideProgressDialog();
                    ErrorHandler.handleError(throwable, (code, message) -> ToastUtils.showToast(CloudAddressBookActivity.this, message));
                }

                @Override
                public void onComplete() {
                    hideProgressDialog();
                }
            }));
        } else {
            List<Long> delList = new ArrayList<>();
            for (CloudContactVo contact : mSelectList) {
                delList.add(contact.contactId);
            }
            mCompositeSubscription.add((io.reactivex.disposables.Disposable) AppContext.getInstance().getContactManager().delCloundContacts(delList).subscribeWith(new DisposableObserver() {
                @Override
                public void onNext(Object o) {
                    hideProgressDialog();
                    ToastUtils.showToast(CloudAddressBookActivity.this, getString(R.string.delete_success));
                    // Removal works because mSelectList holds the very objects taken from mList.
                    for (CloudContactVo contact : mSelectList) {
                        mList.remove(contact);
                    }
                    switchSelect();
                    refresh(true);
                }

                @Override
                public void onError(Throwable throwable) {
                    hideProgressDialog();
                    ErrorHandler.handleError(throwable, (code, message) -> ToastUtils.showToast(CloudAddressBookActivity.this, message));
                }

                @Override
                public void onComplete() {

                }
            }));
        }
    }

    /**
     * Ignores a null event or contact. Otherwise it removes the first entry whose contactId
     * matches, re-indexes, and stops at that first match.
     */
    public void onEventMainThread(EventCloudContactDelete eventCloudContactDelete) {
        if (eventCloudContactDelete != null && eventCloudContactDelete.cloudContactVo != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).contactId == eventCloudContactDelete.cloudContactVo.contactId) {
                    mList.remove(i);
                    refresh(true);
                    return;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A position outside mList is ignored. In selection mode a tap toggles the contact's
     * membership and updates the select-all label; otherwise it opens the contact's detail screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < mList.size()) {
            CloudContactVo contact = mList.get(position);
            if (mAdapter.getSelectedType()) {
                if (mSelectList.contains(contact)) {
                    mSelectList.remove(contact);
                } else {
                    mSelectList.add(contact);
                }
                handleSelectAll();
                refresh(false);
            } else {
                PersonDetailActivity.startFromCloudContact(this, contact);
            }
        }
    }
}
