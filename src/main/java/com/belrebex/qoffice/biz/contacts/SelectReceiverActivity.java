/*
 * Keeps a working list of chosen receivers that the user can trim or extend before it is returned
 * to the caller. Every static starter builds its extras through intent(), and onCreate reads them
 * back and removes duplicates from the preselected list. addMore sends the whole list to
 * SelectPersonActivity, and onActivityResult replaces the list with the complete list that comes
 * back. Each row's remove button deletes its user in place. After every change, refreshCount
 * updates the count text and the empty view. confirm enforces maxCount, records the list as latest
 * receivers, and returns it through WeakExtraStore under SelectPersonActivity.RET_KEY.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选的接收人：列出已经选好的人，可以逐个去掉，“添加”回到选人页（带着已选的人）继续选。确定时以
 * WeakExtraStore 的 "userList" 返回最终名单，并记为一组最近的接收人。参数与 SelectPersonActivity
 * 的同名入口一致。
 */
public class SelectReceiverActivity extends SwipeBackActivity {

    /**
     * Request code used to tell SelectPersonActivity's result apart in onActivityResult.
     */
    private static final int REQUEST_ADD = 1;

    /**
     * Working list kept in first-seen order; duplicates are dropped with contains, which relies on
     * UserVo.equals.
     */
    private final ArrayList<UserVo> receivers = new ArrayList<>();
    private ReceiverAdapter adapter;
    /**
     * needType, maxCount, itemType, orgId, orgName and departs are passed unchanged to
     * SelectPersonActivity; only selectMeType may be changed in addMore.
     */
    private int needType;
    private int maxCount;
    private int selectMeType;
    private int itemType;
    private long orgId;
    private String orgName;
    /**
     * Non-null only when the activity was started through startOrgBranchActivityForResult.
     */
    private ArrayList<Long> departs;

    /**
     * Shared builder for every starter; the maximum is stored under the key "count", and the
     * common starters pass orgId 0 and a null orgName.
     */
    private static Intent intent(android.content.Context context, int needType, int maxCount, int selectMeType,
                                 long orgId, String orgName, int itemType, ArrayList<UserVo> list) {
        Intent intent = new Intent(context, SelectReceiverActivity.class);
        intent.putExtra("needType", needType);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectMeType", selectMeType);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("itemType", itemType);
        intent.putParcelableArrayListExtra("selectedList", list);
        return intent;
    }

    public static void startCommonActivityForResult(Activity context, int needType, int maxCount, int selectMeType,
                                                    int itemType, ArrayList<UserVo> list, int requestCode) {
        context.startActivityForResult(intent(context, needType, maxCount, selectMeType, 0, null, itemType, list), requestCode);
    }

    public static void startCommonActivityForResult(Activity context, int needType, int maxCount, int selectMeType,
                                                    int itemType, ArrayList<UserVo> list, int defaultType, int requestCode) {
        Intent intent = intent(context, needType, maxCount, selectMeType, 0, null, itemType, list);
        // Adds defaultType on top of the common extras.
        intent.putExtra("defaultType", defaultType);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startCommonActivityForResult(Activity context, int needType, int maxCount, int selectMeType,
                                                    long orgId, String orgName, int itemType, ArrayList<UserVo> list,
                                                    int requestCode) {
        context.startActivityForResult(intent(context, needType, maxCount, selectMeType, orgId, orgName, itemType, list), requestCode);
    }

    public static void startCommonActivityForResult(Fragment fragment, int needType, int maxCount, int selectMeType,
                                                    long orgId, String orgName, int itemType, ArrayList<UserVo> list,
                                                    int requestCode) {
        // Built with the host activity as context but started through the fragment, so the
        // fragment's onActivityResult receives the list.
        fragment.startActivityForResult(intent(fragment.getActivity(), needType, maxCount, selectMeType, orgId, orgName,
                itemType, list), requestCode);
    }

    public static void startOrgBranchActivityForResult(Activity context, long orgId, String orgName, ArrayList<Long> depart,
                                                       int needType, int maxCount, int selectMeType, int itemType,
                                                       ArrayList<UserVo> list, int requestCode) {
        Intent intent = intent(context, needType, maxCount, selectMeType, orgId, orgName, itemType, list);
        // The department ids travel as a Serializable ArrayList<Long>, which onCreate reads with
        // getSerializableExtra.
        intent.putExtra("depart", depart);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_receiver);
        // Defaults for missing extras: needType 1, a maximum of 500, selectMeType 0 and itemType
        // 127.
        needType = getIntent().getIntExtra("needType", 1);
        maxCount = getIntent().getIntExtra("count", 500);
        selectMeType = getIntent().getIntExtra("selectMeType", 0);
        itemType = getIntent().getIntExtra("itemType", 127);
        orgId = getIntent().getLongExtra("orgId", 0);
        orgName = getIntent().getStringExtra("orgName");
        // Unchecked cast because getSerializableExtra returns a plain Serializable; the result is
        // null unless a depart list was put in the intent.
        departs = (ArrayList<Long>) getIntent().getSerializableExtra("depart");
        ArrayList<UserVo> list = getIntent().getParcelableArrayListExtra("selectedList");
        // Keeps the first copy of each user; for example, a preselected [A, B, A] becomes [A, B].
        if (list != null) {
            for (UserVo user : list) {
                if (!receivers.contains(user)) {
                    receivers.add(user);
                }
            }
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.receiver_title);
        // Finishing without setResult gives the caller RESULT_CANCELED, so it keeps its own
        // earlier list.
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.receiver_add).setOnClickListener(v -> addMore());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
        ListView listView = (ListView) findViewById(R.id.listview);
        adapter = new ReceiverAdapter();
        listView.setAdapter(adapter);
        // Fills in the count text and the empty view for the list that was passed in.
        refreshCount();
    }

    /**
     * 回到选人页继续选：同样的组织 / 部门范围，已选的人作为可去掉的已选项带过去。自己已在名单里（或已被去掉），
     * 所以 selectMeType 2 只带“不能选自己”（1），不再把自己作为固定的默认项另算一次。
     */
    private void addMore() {
        Intent intent = new Intent(this, SelectPersonActivity.class);
        intent.putExtra("needType", needType);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectMeType", selectMeType == 2 ? 1 : selectMeType);
        intent.putExtra("itemType", itemType);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        // An empty or missing department list adds no "depart" extra at all.
        if (departs != null && !departs.isEmpty()) {
            intent.putExtra("depart", departs);
        }
        // The current receivers go along as the preselection, so the selection page returns the
        // whole list and not only new picks.
        intent.putParcelableArrayListExtra("selectedList", new ArrayList<>(receivers));
        intent.putExtra("defaultType", 1);
        startActivityForResult(intent, REQUEST_ADD);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result leaves the list as it was; so does a missing or null
        // list in the store.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK && data != null) {
            List<UserVo> picked = (List<UserVo>) WeakExtraStore.getFromIntent(data, SelectPersonActivity.RET_KEY);
            if (picked != null) {
                // 选人页带着已选的人打开，返回的是完整的名单
                receivers.clear();
                // The same first-seen de-duplication as in onCreate is applied to the returned
                // list.
                for (UserVo user : picked) {
                    if (!receivers.contains(user)) {
                        receivers.add(user);
                    }
                }
                adapter.notifyDataSetChanged();
                refreshCount();
            }
        }
    }

    /**
     * Shows the size and maxCount through the format string; for example, 3 chosen with the
     * default maximum of 500.
     */
    private void refreshCount() {
        ((TextView) findViewById(R.id.receiver_count)).setText(getString(R.string.receiver_count, receivers.size(), maxCount));
        findViewById(R.id.empty_view).setVisibility(receivers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * With maxCount 10, eleven receivers stay on this screen with a toast, while exactly ten go
     * through; an empty list is also returned.
     */
    private void confirm() {
        if (receivers.size() > maxCount) {
            ToastUtils.showToast(this, getString(R.string.receiver_too_many, maxCount));
            return;
        }
        // The receivers are recorded as a latest-receiver group before the result is set, so both
        // happen on every confirm that passes the count check.
        AppContext.getInstance().getLatestReceiverManager().addLatestReceiver(receivers);
        Intent intent = new Intent();
        // A new ArrayList copy goes into the store, so later changes to receivers do not affect
        // what the caller reads.
        WeakExtraStore.putInIntent(intent, SelectPersonActivity.RET_KEY, new ArrayList<>(receivers));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Binds receivers to rows; each row's remove button changes the list directly.
     */
    private class ReceiverAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return receivers.size();
        }

        @Override
        public Object getItem(int position) {
            return receivers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectReceiverActivity.this).inflate(R.layout.contacts_receiver_item, parent, false);
            }
            final UserVo user = receivers.get(position);
            ((AvatarImageView) convertView.findViewById(R.id.avatar)).setAvatar(user.name, String.valueOf(user.uid));
            ((TextView) convertView.findViewById(R.id.name)).setText(user.name);
            ((TextView) convertView.findViewById(R.id.desc)).setText(user.title == null ? user.mobile : user.title);
            // The listener is set again on every bind, so a recycled row removes the user it shows
            // now. List.remove(Object) drops the first equal entry, and the count is then
            // refreshed.
            convertView.findViewById(R.id.receiver_remove).setOnClickListener(v -> {
                receivers.remove(user);
                notifyDataSetChanged();
                refreshCount();
            });
            return convertView;
        }
    }
}
