/*
 * Loads groups of recent receivers from the latest-receiver manager as an observable stream and
 * shows each group as one row of a RecyclerView. Tapping a row posts the whole group on EventBus
 * as latestUserList, leaving the selection itself to whoever receives the event. mList is the one
 * list instance shared with the adapter, so its contents are replaced in place rather than the
 * field being reassigned.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.recyclerview.RecycleViewDivider;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.adapter.SelectLatestAdapter;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class SelectLatestReceiverFragment extends SelectBaseFragment {

	private SelectLatestAdapter mAdapter;
    private RecyclerView mListView;
	private List<List<UserVo>> mList = new ArrayList<>();

	public static SelectLatestReceiverFragment newInstance() {
		return new SelectLatestReceiverFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.select_group, container, false);
		init(view);
		// init must come first, because an emission from initData calls
		// mAdapter.notifyDataSetChanged.
		initData();
		return view;
	}

	/**
	 * The subscription is added to the inherited mCompositeSubscription. Each emission clears
	 * mList and copies in the new groups, so the adapter's reference stays valid. A null or empty
	 * emission keeps the rows already shown.
	 */
	private void initData() {
        mCompositeSubscription.add(AppContext.getInstance().getLatestReceiverManager()
                .getLatestReceiver()
                .subscribeWith(new DisposableObserver<List<List<UserVo>>>() {
                    @Override
                    public void onNext(List<List<UserVo>> userVoList) {
                        if (userVoList != null && userVoList.size() > 0) {
                        	mList.clear();
                            for (List<UserVo> userVos : userVoList) {
                                mList.add(userVos);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    // Errors are swallowed, leaving mList as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }
	public void init(View view) {
		mListView = (RecyclerView) view.findViewById(android.R.id.list);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider thickness is 1dp, converted to pixels for the screen density, drawn in
        // c_gray2.
        mListView.addItemDecoration(new RecycleViewDivider(getActivity(),LinearLayoutManager.HORIZONTAL, CommonUtils.dpToPxWithDensity(getActivity(),1.0f), getResources().getColor(R.color.c_gray2)));
        mAdapter = new SelectLatestAdapter(getActivity(), mList, mItemClickListener);
        mListView.setAdapter(mAdapter);
	}

    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Expects the adapter to tag each clickable row view with its position as an Integer;
            // taps outside the current list range are ignored.
            int position = (int) view.getTag();
            if (position >= 0 && position < mList.size()) {
            	EventSelectPerson event = new EventSelectPerson();
                // The cast requires each inner list to be an ArrayList. The group is sent in one
                // event rather than one event per user.
                event.latestUserList = (ArrayList<UserVo>) mList.get(position);
                EventBus.getDefault().post(event);
            }
        }
    }; 

	@Override
	public void onRefresh() {
		if (null != mAdapter) {
			mAdapter.notifyDataSetChanged();
		}
	}
		
}
