/*
 * Shows the MeetListItemVo rows that MeetingListPresenter builds. loadMeetings runs on create, on
 * each EventYsxVideoListUpdate event and after a delete. showMeetings replaces the rows and
 * toggles the empty text. The adapter draws types up to 2 as section headers and all other types
 * as meetings. A meeting row opens VideoCallActivity with role 1 when the meeting is the user's.
 * Users picked after "start" come back in onActivityResult and go to checkAndSendInvitations.
 */
package com.belrebex.qoffice.biz.ysx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.core.eventbus.EventYsxVideoListUpdate;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.ysx.model.MeetListItemVo;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.qoffice.biz.ysx.presenter.MeetingListPresenter;
import com.belrebex.qoffice.biz.ysx.presenter.MeetingListView;
import com.belrebex.sscy.R;

import butterknife.BindView;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud video meetings of the last and next 30 days: current and scheduled ones, then cancelled
 * ones. A meeting opens its screen; "start" picks colleagues and starts an instant meeting
 * inviting them; "order" schedules one. Needs the video SDK ready (see YsxMeetingManager).
 */
public class VideoMeetListActivity extends SwipeBackActivity<MeetingListPresenter> implements MeetingListView {

    /**
     * onActivityResult matches on this code for the picker opened by the start button.
     */
    private static final int REQUEST_INVITE = 115;

    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.order_meet_tv)
    TextView orderMeetTv;
    @BindView(R.id.start_meet_tv)
    TextView startMeetTv;

    /**
     * Shared with the adapter. Only showMeetings changes it, and it calls notifyDataSetChanged
     * right after.
     */
    private final List<MeetListItemVo> items = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, VideoMeetListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_video_meet_list;
    }

    @Override
    public MeetingListPresenter createPresenter() {
        return new MeetingListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new MeetingAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        backFi.setOnClickListener(v -> finish());
        // The picker's result returns to onActivityResult with REQUEST_INVITE.
        startMeetTv.setOnClickListener(v -> SelectPersonActivity.startCommonActivityForResult(this, 1, 8, 2, 115, REQUEST_INVITE));
        orderMeetTv.setOnClickListener(v -> VideoCallActivity.startNew(this));
        // Registration lets onEventMainThread receive list updates, and it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        getPresenter().loadMeetings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INVITE && data != null) {
            List<UserVo> users = WeakExtraStore.getFromIntent(data, SelectPersonActivity.RET_KEY);
            // resultCode is not checked, and users may be null when the intent carries no list.
            getPresenter().checkAndSendInvitations(users);
        }
    }

    /** The SDK became ready, or a meeting ended: the list is loaded again. */
    public void onEventMainThread(EventYsxVideoListUpdate event) {
        // EventBus calls onEventMainThread methods on the main thread, so the reload can touch the
        // UI.
        getPresenter().loadMeetings();
    }

    @Override
    public void showMeetings(List<MeetListItemVo> meetingSections) {
        items.clear();
        items.addAll(meetingSections);
        // The whole list is redrawn because the rows were replaced, not updated one by one.
        adapter.notifyDataSetChanged();
        findViewById(R.id.empty_tv).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMeetingDeleted(MeetingInfo meetingDetail) {
        getPresenter().loadMeetings();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class MeetingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // The row type doubles as the view type, so onCreateViewHolder can pick a layout from
            // it.
            return items.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 1 and 2 get the header layout, and every other type gets the meeting row
            // layout.
            int layout = viewType <= 2 ? R.layout.item_room_title : R.layout.item_order_phone;
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated view.
            return new RecyclerView.ViewHolder(LayoutInflater.from(VideoMeetListActivity.this)
                    .inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MeetListItemVo item = items.get(position);
            View view = holder.itemView;
            if (item.getType() <= 2) {
                ((TextView) view.findViewById(R.id.title_tv)).setText(item.getType() == 1
                        ? R.string.ysx_meet_list_current : R.string.ysx_meet_list_cancelled);
                return;
            }
            MeetingInfo info = item.getMeetingInfo();
            ((TextView) view.findViewById(R.id.subject_tv)).setText(info.getTopic());
            ((TextView) view.findViewById(R.id.order_time_tv)).setText(info.getStartTime());
            ((TextView) view.findViewById(R.id.member_tv)).setText(info.getMemberName());
            // The listener is set on every bind, replacing the one a recycled view had for its
            // earlier item.
            view.setOnClickListener(v -> VideoCallActivity.start(VideoMeetListActivity.this, info, info.belongMe() ? 1 : 0));
        }
    }
}
