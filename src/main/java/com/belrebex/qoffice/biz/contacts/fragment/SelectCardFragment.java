/*
 * Lists Rolodex entries as selectable people beside a letter bar for jumping through the list.
 * onCreate subscribes to all Rolodex entries and converts them to UserVo, and onCreateView builds
 * the adapter and a UserIndexer over the same mRolodexInfoList. onRefresh rebuilds the index and
 * redraws, but only once both exist. A tapped row posts an EventSelectPerson for that user on the
 * default EventBus; selection state comes from selectedMap, defaultSelectedMap, mMode, mType and
 * selectMeType inherited from SelectBaseFragment.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.core.widget.letter.UserIndexer;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.adapter.SelectCardAdapter;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class SelectCardFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {

    private List<UserVo> mRolodexInfoList = new ArrayList<>();
    private ListView mListView;
    private SelectCardAdapter mPinYinAdapter;
    private LetterView mLetterView;
    private UserIndexer mLetterIndex;

    public static SelectCardFragment newInstance() {
        return new SelectCardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The subscription is added to mCompositeSubscription with the fragment's other
        // subscriptions; errors and completion are ignored, so a failed load leaves the list as it
        // was.
        mCompositeSubscription.add(AppContext.getInstance().getRolodexManager().loadAllRolodex()
                .subscribeWith(new DisposableObserver<List<RolodexInfo>>() {
            @Override
            public void onNext(List<RolodexInfo> rolodexInfoList) {
                // Only a non-empty result replaces the list, so a null or empty emission keeps
                // earlier entries. Entries whose converted UserVo has an empty mobile are dropped,
                // for example 5 entries with 2 lacking a mobile give 3 rows.
                if (rolodexInfoList != null && rolodexInfoList.size() > 0) {
                    mRolodexInfoList.clear();
                    for (RolodexInfo rolodexInfo : rolodexInfoList) {
                        UserVo userVo = new UserVo();
                        userVo.setFromRolodexInfo(rolodexInfo);
                        if (!TextUtils.isEmpty(userVo.mobile)) {
                            mRolodexInfoList.add(userVo);
                        }
                    }
                    // If this arrives before onCreateView, onRefresh does nothing because the
                    // adapter is still null, and init later builds the indexer and adapter over
                    // the already filled list.
                    onRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_person, container, false);
        init(rootView);
        return rootView;
    }

    public void init(View rootView) {

        // The indexer is given the list itself, so updateIndexer in onRefresh sees later changes
        // to it.
        mLetterIndex = new UserIndexer(mRolodexInfoList);
        mListView = (ListView) rootView.findViewById(com.belrebex.base.R.id.listview);
        mPinYinAdapter = new SelectCardAdapter(getActivity(), mRolodexInfoList,
                selectedMap, defaultSelectedMap, mMode, mType, mLetterIndex, selectMeType);
        mListView.setAdapter(mPinYinAdapter);

        mListView.setOnItemClickListener(this);

        mLetterView = (LetterView) rootView.findViewById(com.belrebex.base.R.id.letter);
        mLetterView.setVisibility(View.VISIBLE);
        mLetterView.setLetterIndex(mLetterIndex);
        mLetterView.bindListView(mListView, null);

        mLetterView.setOnTouchingLetterChangedListener(new LetterView.TouchingLetterListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (mPinYinAdapter != null) {
                    // Maps the touched letter to a section and then to that section's first row. A
                    // negative result at either step, such as a letter with no entries, leaves the
                    // list where it is. The header count is added so the selection lands on the
                    // data row.
                    int section = mLetterIndex.getSectionForItem(s);
                    if (section >= 0) {
                        int position = mLetterIndex.getPositionForSection(section);
                        if (position >= 0) {
                            mListView.setSelection(position + mListView.getHeaderViewsCount());
                        }

                    }

                }
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < mRolodexInfoList.size()) {
            UserVo userVo = mRolodexInfoList.get(position);
            EventBus.getDefault().post(new EventSelectPerson(userVo));
        }
    }


    @Override
    public void onRefresh() {
        if (mPinYinAdapter != null) {
            mLetterIndex.updateIndexer();
            mLetterView.invalidate();
            mPinYinAdapter.notifyDataSetChanged();
        }
    }
}
