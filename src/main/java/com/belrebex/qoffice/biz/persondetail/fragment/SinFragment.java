/*
 * Builds the detail list for a person described by one or more UserVo records, and handles taps on
 * its rows. initView sets up the RecyclerView over the shared recycleElems list. buildItems then
 * fills that list from the records, and loadRemark appends remark rows once the remark store
 * answers. Each row carries a type, a data type and a click type. onClick reads the SinRecycleElem
 * stored as the tapped view's tag and dispatches on those numbers to call, dial, text, share, mail
 * or open the organization tree. checkPhone calls the phone manager, then posts an EventPerson and
 * rewrites the phone row through refreshPhoneVisibility. The fragment also acts as a HeaderPage,
 * answering scroll and height queries from the RecyclerView.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.RemarkEntity;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.eventbus.EventPerson;
import com.belrebex.core.widget.headerviewpage.HeaderPage;
import com.belrebex.core.widget.headerviewpage.HeaderPageHelper;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.OrgStructActivity;
import com.belrebex.qoffice.biz.contacts.data.impl.OrgHelper;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonRemarkActivity;
import com.belrebex.qoffice.biz.persondetail.adapter.RecycleAdapter;
import com.belrebex.qoffice.biz.persondetail.adapter.RecycleDivider;
import com.belrebex.qoffice.biz.persondetail.util.ContactHelper2;
import com.belrebex.qoffice.biz.persondetail.model.SinRecycleElem;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableCompletableObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SinFragment extends BasePersonDetailFragment implements View.OnClickListener,
        HeaderPage {
    private RecyclerView recyclerView;
    private RecycleAdapter adapter;
    private View waterView;
    /**
     * Shared by the adapter, buildItems, loadRemark, onActivityResult and refreshPhoneVisibility.
     * All of them read or change rows by position, so the order of appends matters.
     */
    private List<SinRecycleElem> recycleElems;
    private List<UserVo> userList;
    /**
     * The first record of userList. onClick, loadRemark and checkPhone take org id, uid, name and
     * mobile from it. It stays null when the list is empty or starts with null.
     */
    private UserVo currentUser;
    /**
     * When true, loadRemark skips the remark lookup, so no remark rows are added.
     */
    private boolean isShare;
    /**
     * When true, buildItems puts an organization-name row first, which is why
     * refreshPhoneVisibility edits index 1 instead of index 0.
     */
    private boolean isSingle;

    /**
     * The records travel as a parcelable list under "data", beside the two flags, and onCreate
     * reads them back.
     */
    public static SinFragment newInstance(ArrayList<UserVo> userList, boolean isShare,
                                          boolean isSingle) {
        SinFragment sinFragment = new SinFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", userList);
        bundle.putBoolean("isShare", isShare);
        bundle.putBoolean("isSingle", isSingle);
        sinFragment.setArguments(bundle);
        return sinFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userList = getArguments().getParcelableArrayList("data");
            isShare = getArguments().getBoolean("isShare");
            isSingle = getArguments().getBoolean("isSingle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_sin, null);
        initView(view);

        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycleview);
        waterView = view.findViewById(com.belrebex.base.R.id.water);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        recycleElems = new ArrayList<>();
        // The adapter receives the same list object that buildItems and loadRemark later change,
        // and this fragment, whose onClick reads each tapped view's tag.
        adapter = new RecycleAdapter(getActivity(), recycleElems, this);
        RecycleDivider itemDecoration = new RecycleDivider(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        // buildItems must run first: it sets currentUser, without which loadRemark does nothing,
        // and the remark rows have to come after the rows it builds.
        buildItems();
        loadRemark();
    }

    private void loadRemark() {
        // Skipped in share mode, and also when buildItems found no first record.
        if (!isShare && currentUser != null) {
            DbManager.getInstance().getRemarkDao().get(currentUser.orgId, String.valueOf(currentUser.uid), new DataCallback() {
                @Override
                public void onDataReceived(Object o) {
                    List<RemarkEntity> list = (List<RemarkEntity>) o;
                    onRemarksLoaded(list);
                }

                @Override
                public void onException(int errorCode, String errorMsg) {

                }

                public void onRemarksLoaded(List<RemarkEntity> list) {
                    // The answer may arrive after the fragment has left its activity, and
                    // getString below needs an attached fragment.
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }
                    String remark = "";
                    if (!CollectionUtils.isEmpty(list)) {
                        RemarkEntity remarkEntity = list.get(0);
                        remark = remarkEntity.getRemarkStr();
                    }

                    if (recycleElems == null) {
                        return;
                    }
                    // If the last row has type 0, a type-2 row goes in before the remark. For
                    // example, a list ending in a title row becomes title, type-2 row, remark row,
                    // type-2 row.
                    if (recycleElems.get(recycleElems.size() - 1).getType() == 0) {
                        recycleElems.add(new SinRecycleElem(getString(com.belrebex.base.R.string.org_name_title),
                                remark, 2, 0, -1));
                    }
                    // The remark row has type 1. onActivityResult later finds it second from the
                    // end, which holds because another type-2 row is appended right after it.
                    recycleElems.add(new SinRecycleElem("",
                            remark, 1, 0, -1));
                    adapter.notifyItemInserted(recycleElems.size() - 1);
                    recycleElems.add(new SinRecycleElem(getString(com.belrebex.base.R.string.org_name_title),
                            remark, 2, 0, -1));
                }
            });
        }
    }

    /**
     * Fills recycleElems in a fixed order. First comes an optional organization row from the first
     * record. Then come virtual phones, home phones and emails gathered across all records with
     * duplicates dropped. Last, each record gets its own block: a blank separator row, department,
     * title, work phones, short numbers, fax and custom fields.
     */
    private void buildItems() {
        // A null or empty list leaves recycleElems empty and currentUser null.
        if (CollectionUtils.isEmpty(userList)) {
            return;
        }
        UserVo vo = userList.get(0);
        // A null first record skips the shared rows and leaves currentUser unset, but the
        // per-record loop below still runs for the other records.
        if (vo != null) {
            currentUser = vo;
            AppUtils.setVisibilityByUser(waterView, vo.orgId);
            if (isSingle) {
                recycleElems.add(new SinRecycleElem(getString(com.belrebex.base.R.string.org_name_title),
                        vo.orgName, 0, 0, -1));
            }

            // One set serves all three passes and is cleared between them, so duplicates are
            // dropped only within one kind of value. For example, records with virtual phones A,
            // A, B give two rows, A then B, in record order.
            Set set = new HashSet();
            for (int i = 0; i < userList.size(); i++) {
                UserVo user = userList.get(i);
                if (user == null || StringUtils.isEmpty(user.virtualCellPhone) || set.contains(user.virtualCellPhone)) {
                    continue;
                }
                SinRecycleElem elem = new SinRecycleElem(getString(com.belrebex.base.R.string.virtual_cell_phone),
                        user.virtualCellPhone, 0, 1, 1);
                // Only the virtual-phone rows keep a reference to their UserVo.
                elem.vo = user;
                recycleElems.add(elem);
                set.add(user.virtualCellPhone);
            }

            set.clear();
            for (int i = 0; i < userList.size(); i++) {
                UserVo user = userList.get(i);
                if (user == null || StringUtils.isEmpty(user.homePhone) || set.contains(user.homePhone)) {
                    continue;
                }
                recycleElems.add(new SinRecycleElem(getString(com.belrebex.base.R.string.work_mobile2),
                        user.homePhone, 0, 1, 0));
                set.add(user.homePhone);
            }

            set.clear();
            for (int i = 0; i < userList.size(); i++) {
                UserVo user = userList.get(i);
                if (user == null || StringUtils.isEmpty(user.email) || set.contains(user.email)) {
                    continue;
                }
                recycleElems.add(new SinRecycleElem(getString(com.belrebex.base.R.string.email),
                        user.email, 0, 3, -1));
                set.add(user.email);
            }
        }

        // This loop runs even when the first record is null. Each non-null record gets its own
        // block, and this part does no deduplication.
        for (int i = 0; i < userList.size(); i++) {
            UserVo user = userList.get(i);
            if (user == null) {
                continue;
            }
            recycleElems.add(new SinRecycleElem("",
                    "", 2, 0, -1));
            if (!TextUtils.isEmpty(user.departName)) {
                SinRecycleElem deparment = new SinRecycleElem(getString(com.belrebex.base.R.string.department_info),
                        user.departName, 0, 5, 4);
                // The row displays departName but stores departmentId and srcDepartName, which
                // onClick passes to OrgStructActivity.
                deparment.setDepartmentId(user.departmentId);
                deparment.setDepartmentName(user.srcDepartName);
                recycleElems.add(deparment);
            }
            if (!TextUtils.isEmpty(user.title)) {
                recycleElems.add(new SinRecycleElem(getString(com.belrebex.base.R.string.department_title),
                        user.title, 0, 0, -1));
            }
            if (!TextUtils.isEmpty(user.workPhone)) {
                SinRecycleElem phone = new SinRecycleElem(getString(com.belrebex.base.R.string.fixed_phone),
                        user.workPhone, 0, 6, 2);
                recycleElems.add(phone);
            }
            if (!TextUtils.isEmpty(user.shortNum)) {
                recycleElems.add(new SinRecycleElem(getString(com.belrebex.base.R.string.short_num),
                        user.shortNum, 0, 0, -1));
            }

            if (!TextUtils.isEmpty(user.workPhone2)) {
                SinRecycleElem phone = new SinRecycleElem(getString(com.belrebex.base.R.string.fixed_phone2),
                        user.workPhone2, 0, 6, 2);
                recycleElems.add(phone);
            }

            if (!TextUtils.isEmpty(user.shortNum2)) {
                recycleElems.add(new SinRecycleElem(getString(com.belrebex.base.R.string.short_num2),
                        user.shortNum2, 0, 0, -1));
            }

            if (!TextUtils.isEmpty(user.fax)) {
                recycleElems.add(new SinRecycleElem(getString(com.belrebex.base.R.string.fax),
                        user.fax, 0, 0, -1));
            }
            // customField is parsed as a JSON object of string pairs, and LinkedHashMap keeps the
            // JSON key order for the rows. A null field yields a null map. A parse failure is
            // swallowed, so that record simply adds no custom rows.
            try {
                LinkedHashMap<String, String> customFieldMap = new Gson().fromJson(user.customField, new TypeToken<LinkedHashMap<String, String>>() {
                }.getType());
                if (customFieldMap != null && customFieldMap.size() > 0) {
                    for (Map.Entry<String, String> entry : customFieldMap.entrySet()) {
                        // Pairs with an empty key or an empty value add no row.
                        if (entry == null || StringUtils.isEmpty(entry.getValue()) || StringUtils.isEmpty(entry.getKey())) {
                            continue;
                        }
                        recycleElems.add(new SinRecycleElem(entry.getKey(),
                                ContactHelper2.escapeString(entry.getValue()), 0,
                                4, 3));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code passed to PersonRemarkActivity.start from the beizhu_item tap.
        if (requestCode == 100 && resultCode == AppCompatActivity.RESULT_OK) {
            String remark = data.getStringExtra("remark");
            if (recycleElems == null || recycleElems.size() < 2) {
                return;
            }
            // The remark row is expected second from the end, just before the trailing type-2 row
            // that loadRemark appends. If that position holds another type, e.g. because no remark
            // row was added, the edited remark is dropped.
            if (recycleElems.get(recycleElems.size() - 2).getType() == 1) {
                SinRecycleElem elem = new SinRecycleElem("",
                        remark, 1, 0, -1);
                recycleElems.set(recycleElems.size() - 2, elem);
                adapter.notifyItemChanged(recycleElems.size() - 2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile_bar:
                // Each case reads the row element stored as the view's tag; a missing tag or one
                // of another class ends the click.
                if (v.getTag() == null || !(v.getTag() instanceof SinRecycleElem)) {
                    return;
                }
                SinRecycleElem sinRecycleElem = (SinRecycleElem) v.getTag();
                // Bar taps act only on type-0 rows. Click type 0 goes to callNumber, 1 to
                // shareText with the first record's name and uid, 2 to dialNumber, 4 to the
                // department in OrgStructActivity, and 3 to callNumber for all-digit values only.
                if (sinRecycleElem.getType() == 0) {
                    if (sinRecycleElem.getClickType() == 0) {
                        //电话号码,点击拨打电话
                        if (sinRecycleElem.getValue().length() == 11) {
                            callNumber(sinRecycleElem.getValue(), false, true);
                        } else {
                            callNumber(sinRecycleElem.getValue(), false, false);
                        }
                    } else if (sinRecycleElem.getClickType() == 1) {
                        ContactHelper2.shareText(getActivity(), "", sinRecycleElem.getValue(),
                                currentUser.name, String.valueOf(currentUser.uid));
                    } else if (sinRecycleElem.getClickType() == 2) {
                        dialNumber(sinRecycleElem.getValue(), false);
                    } else if (sinRecycleElem.getClickType() == 4) {
                        EventReporter.onEvent(EventIds.CLICK_DEPARTMENT);
                        OrgStructActivity.startActivity(getActivity(), currentUser.orgId, sinRecycleElem.getDepartmentId(),
                                sinRecycleElem.getDepartmentName());
                    } else if (sinRecycleElem.getClickType() == 3) {
                        if (!TextUtils.isEmpty(sinRecycleElem.getValue()) && TextUtils.isDigitsOnly(sinRecycleElem.getValue())) {
                            if (sinRecycleElem.getValue().length() == 11) {
                                callNumber(sinRecycleElem.getValue(), false, true);
                            } else {
                                callNumber(sinRecycleElem.getValue(), false, false);
                            }
                        }
                    }
                }
                break;
            case R.id.img_msn:
                if (v.getTag() == null || !(v.getTag() instanceof SinRecycleElem)) {
                    return;
                }
                SinRecycleElem smsRecycleElem = (SinRecycleElem) v.getTag();
                // Only click types 0 and 1 send an SMS. A phone masked by refreshPhoneVisibility
                // has click type -1, so it cannot be texted.
                if (smsRecycleElem.getClickType() == 0
                        || smsRecycleElem.getClickType() == 1) {
                    ContactHelper2.sendSms(getActivity(), smsRecycleElem.getValue());
                }
                break;
            case com.belrebex.base.R.id.img_mobile:
                if (v.getTag() == null || !(v.getTag() instanceof SinRecycleElem)) {
                    return;
                }
                SinRecycleElem mobileRecycleElem = (SinRecycleElem) v.getTag();
                // Checks run in order, so click types 0, 1 and 2 all share the value. Data type 3
                // is tested before click type 2, so a row with both goes to writeMail.
                if (mobileRecycleElem.getClickType() == 0
                        || mobileRecycleElem.getClickType() == 1) {
                    ContactHelper2.shareText(getActivity(), "", mobileRecycleElem.getValue(),
                            currentUser.getName(), String.valueOf(currentUser.uid));
                } else if (mobileRecycleElem.getDatatype() == 3) {
                    ContactHelper2.writeMail(getActivity(), currentUser.getName(), mobileRecycleElem.getValue());
                } else if (mobileRecycleElem.getClickType() == 2) {
                    ContactHelper2.shareText(getActivity(), "", mobileRecycleElem.getValue(),
                            currentUser.getName(), String.valueOf(currentUser.uid));
                } else if (mobileRecycleElem.getClickType() == 3) {
                    // Click type 3 dials only all-digit values; any other value does nothing here.
                    if (!TextUtils.isEmpty(mobileRecycleElem.getValue()) && TextUtils.isDigitsOnly(mobileRecycleElem.getValue())) {
                        dialNumber(mobileRecycleElem.getValue(), false);
                    }
                }
                break;
            case R.id.phone_number:
                if (v.getTag() == null || !(v.getTag() instanceof SinRecycleElem)) {
                    return;
                }
                SinRecycleElem phoneRecycleElem = (SinRecycleElem) v.getTag();
                // Only click type 4, the department row, reacts to a tap on the number text.
                if (phoneRecycleElem.getClickType() == 4) {
                    OrgStructActivity.startActivity(getActivity(), currentUser.orgId, phoneRecycleElem.getDepartmentId(),
                            phoneRecycleElem.getDepartmentName());
                }
                break;
            case R.id.showphone:
                // Uses the first record's uid, mobile and name; the outcome comes back through the
                // observer in checkPhone.
                checkPhone(String.valueOf(currentUser.uid), currentUser.mobile, currentUser.getName());
                break;
            case R.id.beizhu_item:
                // The remark row's view is expected to carry its current text as a String tag,
                // which prefills the editor.
                if (v.getTag() != null) {
                    String content = (String) v.getTag();
                    PersonRemarkActivity.start(this, 100, currentUser.orgId, String.valueOf(currentUser.uid), content);
                }
                break;
            default:
                break;
        }
    }

    public void checkPhone(String uid, String phone, String name) {
        // Passes a new list copied from every org id OrgHelper holds. Results are observed on the
        // main thread so the callbacks can touch views.
        AppContext.getInstance().getPhoneManager().checkPhone(new ArrayList<>(OrgHelper.getInstance().getOrgIds()), uid, phone, name)
                .observeOn(RxSchedulers.mainThread()).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                // On success, an EventPerson with isShowPhone set goes out on the default EventBus
                // for other subscribers, and then this fragment's own phone row is refreshed.
                EventPerson event = new EventPerson();
                event.isShowPhone = true;
                EventBus.getDefault().post(event);
                refreshPhoneVisibility();
            }

            @Override
            public void onError(Throwable throwable) {
                // Failures become a toast showing the message string that ErrorHandler hands to
                // the callback.
                ErrorHandler.handleError(throwable, (integer, s) -> ToastUtils.showToast(getActivity(), s));
            }
        });
    }

    /**
     * Rewrites the phone row from AccountManager's visibility flag for the first record's uid.
     * Visible shows the full mobile with data type 1 and click type 0. Hidden shows
     * ClipboardUtils.maskMiddle of it with data type 2 and click type -1, which no onClick branch
     * handles.
     */
    public void refreshPhoneVisibility() {
        if (CollectionUtils.isEmpty(recycleElems) || currentUser == null || getActivity() == null) {
            return;
        }
        boolean mPhoneVisible = AccountManager.getInstance().isPhoneVisible(String.valueOf(currentUser.uid));
        // The row sits at index 1 when isSingle put the organization row first, and at index 0
        // otherwise. With isSingle and only one row, the method returns without a change.
        if (isSingle) {
            if (recycleElems.size() <= 1) {
                return;
            }
            SinRecycleElem elem = recycleElems.get(1);
            if (elem != null) {
                elem.setValue(mPhoneVisible ? currentUser.mobile : ClipboardUtils.maskMiddle(currentUser.mobile));
                elem.setDatatype(mPhoneVisible ? 1 : 2);
                elem.setClickType(mPhoneVisible ? 0 : -1);
                adapter.notifyItemChanged(1);
            }
        } else {
            SinRecycleElem elem = recycleElems.get(0);
            if (elem != null) {
                elem.setValue(mPhoneVisible ? currentUser.mobile : ClipboardUtils.maskMiddle(currentUser.mobile));
                elem.setDatatype(mPhoneVisible ? 1 : 2);
                elem.setClickType(mPhoneVisible ? 0 : -1);
                adapter.notifyItemChanged(0);
            }
        }
    }


    @Override
    public boolean canScroll(int direction) {
        // Delegates to HeaderPageHelper with the list, so the header page can tell whether the
        // list can still scroll in the given direction.
        return HeaderPageHelper.canScroll(recyclerView, direction);
    }

    @Override
    public int getHeaderHeight() {
        // Reports the list's last measured height, which is 0 before its first measure pass.
        return recyclerView.getMeasuredHeight();
    }
}
