/*
 * Shows one call record: a header built from the record passed in the intent, a history list of
 * related records grouped under day headers, and a button that calls the same party again.
 * onCreate finishes at once without a record; otherwise it registers with EventBus, builds the
 * views, then loads data. History comes from the record manager's getRecordHistory callback. It is
 * reloaded whenever an UmeetHistoryTagEvent carries a record with the same MD5 tag. The record's
 * type value selects both the header layout and what the call-again button starts.
 */
package com.belrebex.qoffice.biz.umeet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.widget.scrollview.NoScrollGridView;
import com.belrebex.core.eventbus.UmeetHistoryTagEvent;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.umeet.item.DateHeader;
import com.belrebex.qoffice.biz.umeet.adapter.HistoryAdapter;
import com.belrebex.qoffice.biz.umeet.adapter.MemberAdapter;
import com.belrebex.qoffice.biz.umeet.floating.FloatService;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RecordDetailActivity extends SwipeBackActivity implements View.OnClickListener {

    private LinearLayout businessDetailLayout;
    private TextView titleView;
    private AvatarImageView headImage;
    private TextView nameView;
    private TextView companyView;

    private NoScrollGridView umeetMemberGV;
    private ListView historyLV;
    private HistoryAdapter historyAdapter;
    private MemberAdapter memberAdapter;
    /**
     * Backing list shared with memberAdapter; it is filled in place so notifyDataSetChanged picks
     * up the change.
     */
    private ArrayList<PhoneMemberVo> members = new ArrayList<>();
    /**
     * Mixed list of DateHeader and PhoneRecordVo items handed to HistoryAdapter, which keeps this
     * same instance.
     */
    private List historyItems = new ArrayList();
    private PhoneRecordVo record;

    public static void start(Context context, PhoneRecordVo phoneRecord) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra("phoneRecord", phoneRecord);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umeet_detail);
        // Without a serializable record there is nothing to show, so the screen closes before
        // registering or building views.
        record = (PhoneRecordVo) getIntent().getSerializableExtra("phoneRecord");
        if (record == null) {
            finish();
        } else {
            EventBus.getDefault().register(this);
            initViews();
            loadDetail();
        }
    }

    private void initViews() {
        initBack();
        View headView = View.inflate(this, R.layout.head_record_detail, null);
        umeetMemberGV = headView.findViewById(R.id.umeettxlGridView);
        businessDetailLayout = headView.findViewById(R.id.show_bussiness_detail);
        headImage = headView.findViewById(R.id.head_image);
        nameView = headView.findViewById(R.id.tv_name);
        companyView = headView.findViewById(R.id.tv_company);

        // Types other than 3 that are not normal calls get the read-only member grid; every other
        // record gets the single-person card from getP2pMember.
        if (record.type != 3 && !record.isNormalCall()) {
            umeetMemberGV.setVisibility(View.VISIBLE);
            memberAdapter = new MemberAdapter(this, members, false);
            umeetMemberGV.setAdapter(memberAdapter);
            memberAdapter.setReadOnly(true);
        } else {
            businessDetailLayout.setVisibility(View.VISIBLE);
            PhoneMemberVo phoneMemberVo = record.getP2pMember();
            if (phoneMemberVo != null) {
                String userId = phoneMemberVo.getUserId();
                String displayName = phoneMemberVo.getDisplayName();
                headImage.setAvatar(displayName, userId);
                nameView.setText(displayName);
                // The department is shown when present, and also when the member has no name; only
                // a named member with no department shows the phone number instead.
                if (!TextUtils.isEmpty(record.department) || TextUtils.isEmpty(phoneMemberVo.getName())) {
                    companyView.setText(record.department);
                } else {
                    companyView.setText(phoneMemberVo.getPhone());
                }

            }
        }

        historyLV = findViewById(R.id.call_history);
        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        historyLV.addHeaderView(headView);
        historyAdapter = new HistoryAdapter(this, historyItems);
        historyLV.setAdapter(historyAdapter);

        findViewById(R.id.rela_mutipl_call).setOnClickListener(this);
        titleView = findViewById(com.belrebex.sscy.R.id.tvTitle);
        titleView.setText(getString(R.string.call_umeet_detail));
    }

    private void loadDetail() {
        // Only type 2 copies members into the grid, which relies on memberAdapter having been
        // created by the grid branch of initViews.
        if (record.type == 2) {
            loadUmeetMembers();
        }
        loadHistory();
    }

    private void loadHistory() {
        // Results arrive through SafeDataCallback; a null list leaves the current history
        // untouched.
        AppContext.getInstance().getRecordManager().getRecordHistory(record, new SafeDataCallback(this) {
            @Override
            protected void onDataSuccess(Object records) {
                showHistory((List<PhoneRecordVo>) records);
            }

            protected void showHistory(List<PhoneRecordVo> recordList) {
                if (recordList != null) {
                    fillHistory(recordList);
                    // fillHistory rebuilt historyItems in place, so notifying the adapter is
                    // enough to redraw.
                    historyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadUmeetMembers() {
        // Appends to members; loadDetail calls this once per screen, so no clearing is done.
        for (PhoneMemberVo memberVo : record.getUmeetMembers()) {
            members.add(memberVo);
        }
        memberAdapter.notifyDataSetChanged();

    }

    private void fillHistory(List<PhoneRecordVo> recordList) {
        // Rebuilt from scratch on each load, so reloads triggered by events don't duplicate rows.
        historyItems.clear();
        Collections.sort(recordList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareRecords((PhoneRecordVo) lhs, (PhoneRecordVo) rhs);
            }

            public int compareRecords(PhoneRecordVo vo1, PhoneRecordVo vo2) {
                // Sorts newest first by comparing times as decimal strings; for times with the
                // same number of digits, e.g. 1700000000000 before 1690000000000, this matches
                // numeric order.
                return String.valueOf(vo2.time).compareTo(String.valueOf(vo1.time));
            }
        });
        // Tracks the day of the previous record, and a header is inserted whenever the formatted
        // day changes. With records on days A, A, B the list becomes header A, r1, r2, header B,
        // r3.
        String dateStr = "";
        for (PhoneRecordVo phoneRecordVo : recordList) {
            String timeStr = DateUtils.formatDay(phoneRecordVo.time);
            if (!dateStr.equals(timeStr)) {
                DateHeader dateHeader = new DateHeader(new Date(phoneRecordVo.time));
                historyItems.add(dateHeader);
            } else {
                timeStr = dateStr;
            }
            historyItems.add(phoneRecordVo);
            dateStr = timeStr;
        }
    }

    @Override
    public void onClick(View view) {
        // Lets the base activity handle the click first.
        super.onClick(view);
        switch (view.getId()) {
            case com.belrebex.sscy.R.id.tvTitle:
                finish();
                break;
            case R.id.rela_mutipl_call:
                startMultiCall();
                break;
            default:
                break;
        }
    }

    private void startMultiCall() {
        // An active floating call window blocks starting another call; the user only gets a toast.
        if (FloatService.isRunning(this)) {
            showToast(getString(R.string.in_meeting_tips));
        } else {
            // Type 3 redials through SinglePhoneCallActivity, type 2 re-invites all group members,
            // and type 4 places a recorded phone call. Other types, or a missing p2p member, do
            // nothing.
            if (record.type == 3) {
                PhoneMemberVo vo = record.getP2pMember();
                if (vo != null) {
                    SinglePhoneCallActivity.start(this, vo.getUserId(), vo.getName(), vo.getPhone());
                }
            } else if (record.type == 2) {
                GroupPhoneCallActivity.inviteMembers(this, record.getUmeetMembers());
            } else if (record.type == 4) {
                PhoneMemberVo vo = record.getP2pMember();
                if (vo != null) {
                    AppUtils.callPhoneAndRecord(this, vo.getPhone(), vo.getName(), vo.getUserId());
                }
            }

        }
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. record is
     * non-null here because registration happens only after that check.
     */
    public void onEventMainThread(UmeetHistoryTagEvent event) {
        if (event.phoneRecordVo != null
                && record.getMD5Tag().equals(event.phoneRecordVo.getMD5Tag())) {
            loadHistory();
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with the register in onCreate so the event bus stops holding this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
