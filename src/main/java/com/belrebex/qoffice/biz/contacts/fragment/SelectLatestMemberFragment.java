/*
 * Shows a list of users passed in through the arguments, and turns taps into EventSelectPerson
 * posts on EventBus instead of changing any selection itself. Tapping a row posts that one user.
 * The select-all checkbox posts a single event that carries a list and an isAdd flag. The
 * inherited selection maps are only read here, by the adapter and by handleCheckBox, and onRefresh
 * re-syncs the checkbox and the rows after those maps change elsewhere.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.core.util.AppUtils;
import com.belrebex.qoffice.biz.contacts.adapter.SelectMemberAdapter;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectLatestMemberFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private SelectMemberAdapter adapter;
    private List<UserVo> mUserList;
    
    private View checkboxLayout;
    private CheckBox allCheckBox;
    
    /**
     * The list is stored under the "list" key and read back in onCreate, which runs before
     * onCreateView hands mUserList to the adapter; without arguments mUserList stays null.
     */
    public static SelectLatestMemberFragment newInstance(ArrayList<UserVo> userList) {
    	SelectLatestMemberFragment fragment = new SelectLatestMemberFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList("list", userList);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mUserList = getArguments().getParcelableArrayList("list");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_select_person, container, false);
		listView = (ListView) rootView.findViewById(com.belrebex.base.R.id.listview);
		checkboxLayout = rootView.findViewById(R.id.checkbox_layout);
		allCheckBox = (CheckBox) rootView.findViewById(com.belrebex.base.R.id.check_box);
		// The adapter gets the same map references the fragment reads, so notifyDataSetChanged
		// alone redraws rows after the maps change.
		adapter = new SelectMemberAdapter(getActivity(), mUserList, selectedMap, defaultSelectedMap, mMode, mType, selectMeType);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		allCheckBox.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
            	handleAllCheck();
            }
        });
		handleCheckBox();
		return rootView;
	}

	/**
	 * A CheckBox toggles itself before its click listener runs, so isChecked is already the new
	 * state. Checking sends only users that are selectable and in neither map. For example, with
	 * A, B and C, where B is in selectedMap and C is not selectable, the event carries [A].
	 * Unchecking sends the whole list with isAdd false.
	 */
	private void handleAllCheck() {
        EventSelectPerson event = new EventSelectPerson();

		List<UserVo> userList = new ArrayList<>();
        if (allCheckBox.isChecked()) {
            event.isAdd = true;
			for (UserVo userVo : mUserList) {
				if (AppUtils.isSelectable(userVo, unableList, mType, selectMeType) && !AppUtils.containsUserInMap(selectedMap, userVo, mType)
						&& !AppUtils.containsUserInMap(defaultSelectedMap, userVo, mType)) {
					userList.add(userVo);
				}
			}
		} else {
            event.isAdd = false;
			userList.addAll(mUserList);
        }

        event.userList = userList;
        EventBus.getDefault().post(event);
	}

	public void handleCheckBox() {
        // Single mode (mMode 1) never shows select-all, and a null or empty list hides it too.
        if (mMode == 1) {
        	checkboxLayout.setVisibility(View.GONE);
        } else {
        	if (mUserList != null && mUserList.size() != 0) {
        		checkboxLayout.setVisibility(View.VISIBLE);
				// With both maps empty the box is cleared directly; otherwise its state comes from
				// containsAllUsersInMaps over both maps, the list and unableList.
				if (selectedMap.size() + defaultSelectedMap.size() == 0) {
					allCheckBox.setChecked(false);
				} else {
					allCheckBox.setChecked(AppUtils.containsAllUsersInMaps(selectedMap, defaultSelectedMap, mUserList, unableList, mType, selectMeType));
				}
			} else {
				checkboxLayout.setVisibility(View.GONE);
            }
        }
       adapter.notifyDataSetChanged();
	}

    private void handleuser(UserVo user) {
        EventBus.getDefault().post(new EventSelectPerson(user));
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This list has no header views, so position indexes mUserList directly; out-of-range
		// positions are ignored.
		if (position >= 0 && position < mUserList.size()) {
			UserVo user = mUserList.get(position);
			handleuser(user);
		}
	}

	@Override
	public void onRefresh() {
		// The adapter is created in onCreateView together with the views that handleCheckBox
		// touches, so a null adapter means the view is not built yet and nothing is refreshed.
		if (null != adapter) {
			handleCheckBox();
			adapter.notifyDataSetChanged();
		}
	}
		
}
