/*
 * Shows a paged list of packet records of one type, loaded through a presenter handed in as an
 * argument. onCreateView requests the first page, and each load-more request uses the id of the
 * last record as its cursor. Results arrive through onDataLoaded, which replaces or appends to the
 * held detail and gives it to the adapter. onRedPacketUpdated patches a single row in place when a
 * packet's state changes.
 */
package com.belrebex.qoffice.biz.redpacket.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.component.widget.viewpagerheader.ViewPagerHeader;
import com.belrebex.core.BaseFragment;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.redpacket.adapter.PacketRecordsAdapter;
import com.belrebex.qoffice.biz.redpacket.model.RecvRedPacketRecordVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordsDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.SendRedPacketRecordVO;
import com.belrebex.qoffice.biz.redpacket.presenter.RedPacketDetailPresenter;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class PacketRecordsFragment extends BaseFragment implements ViewPagerHeader.ScrollChild {



    private RedPacketDetailPresenter presenter;
    private int type;
    private PacketRecordsAdapter adapter;
    private AutoLoadRecyclerView recyclerView;
    private RedPacketRecordsDetailVO detail;

    /**
     * The page size is sent with each request and is also compared with each received page to set
     * the loading flag.
     */
    private static final int PAGE_SIZE = 20;

    public static PacketRecordsFragment newInstance(RedPacketDetailPresenter presenter, int type, int productTag) {
        PacketRecordsFragment fragment = new PacketRecordsFragment();
        Bundle bundle = new Bundle();
        // The presenter is stored through WeakExtraStore, not as a bundle value. Every use checks
        // it for null after it is read back.
        WeakExtraStore.putInBundle(bundle, "presenter", presenter);
        bundle.putInt("type", type);
        bundle.putInt("bizCode", productTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        presenter = (RedPacketDetailPresenter) WeakExtraStore.getFromBundle(bundle, "presenter");
        type = bundle.getInt("type");
        // bizCode defaults to 1 when it is missing.
        int productTag = bundle.getInt("bizCode", 1);

        View view = inflater.inflate(R.layout.fragment_packet_records, container, false);
        recyclerView = (AutoLoadRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PacketRecordsAdapter(getActivity(), productTag, presenter);
        recyclerView.setAdapter(adapter);
        // The cursor for the next page is the id of the last record held, and the request passes
        // false for the first-page flag. Nothing is requested while the held list is empty.
        recyclerView.setLoadMoreListener(() -> {
            List<RedPacketRecordVO> records = detail.getRecordVOS();
            if (CollectionUtils.isNotEmpty(records)) {
                RedPacketRecordVO recordVO = records.get(records.size() - 1);
                if (presenter != null) {
                    presenter.loadRecords(type, recordVO.getId(), PAGE_SIZE, false);
                }
            }
        });
        if (presenter != null) {
            // The first page uses cursor 0 and passes true for the first-page flag.
            presenter.loadRecords(type, 0, PAGE_SIZE, true);
        }
        return view;
    }

    public void onDataLoaded(RedPacketRecordsDetailVO detail, boolean firstPage) {
        // A first page, or any page that arrives while nothing is held, replaces the detail. A
        // later page appends its records to the held list, and the list is created first if it is
        // null.
        if (firstPage || this.detail == null) {
            this.detail = detail;
        } else {
            if (this.detail.getRecordVOS() == null) {
                this.detail.setRecordVOS(new ArrayList<>());
            }
            if (CollectionUtils.isNotEmpty(detail.getRecordVOS())) {
                this.detail.getRecordVOS().addAll(detail.getRecordVOS());
            }
        }
        adapter.setRecordsDetail(this.detail);
        // The flag depends on the page just received, not on the merged list. A full page of 20
        // gives false, while a page of 7 or an empty page gives true.
        if (CollectionUtils.isEmpty(detail.getRecordVOS()) || detail.getRecordVOS().size() < PAGE_SIZE) {
            recyclerView.setLoading(true);
        } else {
            recyclerView.setLoading(false);
        }
        // With more than one adapter item the list background is white. Otherwise it uses the
        // activity background.
        if (adapter.getItemCount() > 1) {
            recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.c_white));
        } else {
            recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.activity_bg));
        }
    }

    /**
     * The adapter position is one more than the record index, so row 1 maps to record 0. A row is
     * changed only when its record id matches the update. Send records take the dup flag, status
     * and open count (cast to int). Receive records get status 2 when the money went into the
     * account, 3 when the update is a dup, and 1 otherwise.
     */
    public void onRedPacketUpdated(RedPacketDetailVO update, int position) {
        if (adapter == null || detail == null
                || !CollectionUtils.isNotEmpty(detail.getRecordVOS())) {
            return;
        }
        RedPacketRecordVO recordVO = detail.getRecordVOS().get(position - 1);
        if (recordVO.getId() == update.getId()) {
            if (recordVO instanceof SendRedPacketRecordVO) {
                ((SendRedPacketRecordVO) recordVO).setIsDup(update.getIsDup());
                ((SendRedPacketRecordVO) recordVO).setStatus(update.getStatus());
                ((SendRedPacketRecordVO) recordVO).setGetCount((int)update.getOpenNum());
            } else if (recordVO instanceof RecvRedPacketRecordVO) {
                if (update.moneyIntoAccount()) {
                    ((RecvRedPacketRecordVO) recordVO).setGetStatus(2);
                } else if (update.getIsDup()) {
                    ((RecvRedPacketRecordVO) recordVO).setGetStatus(3);
                } else {
                    ((RecvRedPacketRecordVO) recordVO).setGetStatus(1);
                }
            }
            // Only the changed row is redrawn.
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Returns the list as the scrollable child for ViewPagerHeader.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

}
