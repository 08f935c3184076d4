/*
 * Shows branch search results for a key. setData loads the matches, the selected list, the key and
 * the mode, and onCreateView builds the adapter from them. notifyChange then switches between the
 * result list and a no-result message that quotes the key. Tapping a row posts an
 * EventSelectBranch with isNext false on the default EventBus. mBranchVoList is the one list the
 * adapter is built on, so setData refills it in place rather than replacing it.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.base.R;
import com.belrebex.core.BaseFragment;
import com.belrebex.core.eventbus.EventSelectBranch;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.adapter.SearchDepartmentAdapter;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchDepartmentFragment extends BaseFragment implements AdapterView.OnItemClickListener, SelectPersonActivity.OnSelectListener {

    @BindView(R.id.search_listview)
    ListView mListView;
    @BindView(R.id.no_result_view)
    View noResultView;
    @BindView(R.id.tv_no_result)
    TextView noResultTV;
    private List<BranchVo> mBranchVoList = new ArrayList<>();
    private List<BranchVo> mSelectedList;
    private SearchDepartmentAdapter mAdapter;
    private String mKey;
    private Unbinder unbind;
    private int mMode;

    public static SearchDepartmentFragment newInstance() {
        return new SearchDepartmentFragment();
    }

    /**
     * Must run before onCreateView for the selected list and the mode to reach the adapter, which
     * gets them only when it is constructed; the key is pushed again on each notifyChange. A null
     * branch list just empties the results, and a null key keeps the previous key.
     */
    public void setData(List<BranchVo> selectedList, List<BranchVo> branchVoList, String key, int mode) {
        this.mSelectedList = selectedList;
        mBranchVoList.clear();
        if (branchVoList != null) {
            mBranchVoList.addAll(branchVoList);
        }
        if (key != null) {
            this.mKey = key;
        }
        this.mMode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.belrebex.sscy.R.layout.select_search, null);
        unbind = ButterKnife.bind(this, rootView);
        mAdapter = new SearchDepartmentAdapter(getActivity(), mBranchVoList, mSelectedList, mKey, mMode);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        notifyChange();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbind != null) {
            unbind.unbind();
        }
    }

    /**
     * Returns early while the views are not bound, for example when called before onCreateView;
     * results set then are shown when onCreateView calls this itself.
     */
    public void notifyChange() {
        if (noResultView == null || mListView == null) {
            return;
        }
        if (mBranchVoList.size() == 0) {
            noResultView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            int color = getResources().getColor(com.belrebex.sscy.R.color.c_brand);
            SpannableString has = new SpannableString(getString(R.string.no_result_hint, mKey));
            // Colours mKey.length() characters starting at index 4, which assumes the formatted
            // hint places the key at offset 4. For example, the key "abc" colours characters 4 to
            // 6. mKey is null until a key has been set, and then nothing is coloured.
            if (mKey != null) {
                has.setSpan(new ForegroundColorSpan(color), 4, 4 + mKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            noResultTV.setText(has);
        } else {
            noResultView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            if (mAdapter != null) {
                mAdapter.setKey(mKey);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Only redraws the rows; unlike notifyChange it neither toggles the no-result view nor passes
     * the key to the adapter.
     */
    @Override
    public void onRefresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < mBranchVoList.size()) {
            EventSelectBranch eventSelectBranch = new EventSelectBranch();
            eventSelectBranch.branchVo = mBranchVoList.get(position);
            eventSelectBranch.isNext = false;
            EventBus.getDefault().post(eventSelectBranch);
        }
    }
}
