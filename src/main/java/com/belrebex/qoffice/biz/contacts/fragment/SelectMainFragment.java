/*
 * Builds the main page of a person picker. A header holds entry rows (address book, rolodex,
 * groups, friends, recent receivers), each company with its own and its frequent departments, and
 * shared companies; frequent users are listed below. Which sections show comes from the itemType
 * bit flags and bizType given to setItemType, so that call must happen before onCreateView. Every
 * tap posts an EventSelectPerson on EventBus instead of changing the selection here. Department
 * checkboxes and arrow views are kept in maps keyed by branch tag, so onRefresh can restyle them
 * against branchSet without rebuilding the layout.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.core.util.AppUtils;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.adapter.SelectMemberAdapter;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectMainFragment extends SelectBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    View selectGroupView;
    ListView listView;
    LinearLayout companyLayout;
    View addressBookLayout;
    View rolodexLayout;
    View groupLayout;
    View commonUserLayout;
    View friendsLayout;
    View topView;
    LinearLayout shareCompanyLayout;
    TextView mGroupView;
    View latestView;

    //通讯录类型
    private int itemType;
    /**
     * Fetched in buildCompanyLayout and reused by onRefresh to find the frequent-department rows.
     */
    private List<BranchVo> freqDepart;
    /**
     * Given through setItemType and only read here; department state is decided by whether a
     * branch's getTag() value is in this set.
     */
    private Set<String> branchSet;
    SelectMemberAdapter adapter;
    private List<UserVo> dataList = new ArrayList<>();
	/**
	 * The key is the branch tag, with "freq:" in front for frequent-department rows, so a branch
	 * listed both ways keeps two separate entries.
	 */
	private Map<String, CheckBox> mCheckMap = new HashMap<>();

    private List<OrgAndBranchVO> orgList;
    /**
     * Uses the same keys as mCheckMap, but holds each department's arrow view.
     */
    private Map<String, View> mNextMap = new HashMap<>();

    private int mBizType;

    public static SelectMainFragment newInstance() {
        return new SelectMainFragment();
    }

    /**
     * The bits are read in setVisibleGone, and branchSet is read by the department click handlers
     * and onRefresh, so this must be called before the view is created.
     */
    public void setItemType(Set<String> branchSet, int itemType, int bizType) {
        this.branchSet = branchSet;
        this.itemType = itemType;
        mBizType = bizType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_main, container, false);
        initView(rootView);
        // The order matters: setVisibleGone needs the views that initView found, and initUser
        // checks the visibility that setVisibleGone just set.
        setVisibleGone();
        initUser();
        return rootView;
    }

    private void initView(View rootView) {
        // The entry rows and company list are inflated as one block and added as a list header, so
        // they scroll together with the frequent users.
        LinearLayout content = (LinearLayout) View.inflate(getActivity(), com.belrebex.base.R.layout.contacts_select_head, null);
        companyLayout = (LinearLayout) content.findViewById(com.belrebex.base.R.id.company_layout);
        shareCompanyLayout =(LinearLayout)content.findViewById(com.belrebex.base.R.id.share_company_layout);
        listView = (ListView) rootView.findViewById(com.belrebex.base.R.id.listview);
        adapter = new SelectMemberAdapter(getActivity(), dataList, selectedMap,
            defaultSelectedMap, mMode, mType, selectMeType);
        // The header is added before setAdapter, and passing false for isSelectable keeps it from
        // being reported as a list item.
        listView.addHeaderView(content, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        addressBookLayout = content.findViewById(com.belrebex.base.R.id.address_book);
        content.findViewById(com.belrebex.base.R.id.address_book_layout).setOnClickListener(this);

        rolodexLayout = content.findViewById(com.belrebex.base.R.id.rolodex);
        content.findViewById(com.belrebex.base.R.id.rolodex_layout).setOnClickListener(this);

        groupLayout = content.findViewById(com.belrebex.base.R.id.my_group);
        mGroupView = (TextView) content.findViewById(com.belrebex.base.R.id.my_group_text);
        content.findViewById(com.belrebex.base.R.id.contacts_my_group).setOnClickListener(this);

        friendsLayout = content.findViewById(com.belrebex.base.R.id.my_friends);
        content.findViewById(com.belrebex.base.R.id.contacts_my_friends).setOnClickListener(this);

        commonUserLayout = content.findViewById(com.belrebex.base.R.id.common_contact_layout);
        topView = content.findViewById(com.belrebex.base.R.id.select_main_top);

        latestView = content.findViewById(com.belrebex.base.R.id.contacts_latest_receiver);
        latestView.setOnClickListener(this);
        selectGroupView = content.findViewById(com.belrebex.base.R.id.select_my_group);
        selectGroupView.setOnClickListener(this);

        // The org structure is read once per view creation; with none, the company area is left
        // empty.
        orgList = AppContext.getInstance().getContactManager().getOrgStruct();
        if (orgList != null && orgList.size() > 0) {
            buildCompanyLayout(orgList);
        }
    }

	/**
	 * Adds one row per shared company to parent. Only the first row shows the section title and
	 * only the last hides its divider. For example, with three companies, row 0 has a title and a
	 * divider, row 1 only a divider, and row 2 neither. A single company shows its title with no
	 * divider.
	 */
	private void buildShareOrg(LinearLayout parent) {
		List<OrganizationVo> shareOrgList = DbManager.getInstance().getOrganizationManager().queryOrg();
		if (!CollectionUtils.isEmpty(shareOrgList)) {
			int len = shareOrgList.size();
			for (int i = 0; i < shareOrgList.size(); i++) {
				View convertView = LayoutInflater.from(getActivity()).inflate(com.belrebex.base.R.layout.share_company_item, parent, false);
				View header = convertView.findViewById(com.belrebex.base.R.id.header_title);
				View divider = convertView.findViewById(R.id.divider);
				TextView comapny = (TextView) convertView.findViewById(com.belrebex.base.R.id.company_tv);
				if (i == 0) {
					header.setVisibility(View.VISIBLE);
				} else {
					header.setVisibility(View.GONE);
                }
				if (i == len - 1) {
					divider.setVisibility(View.GONE);
				} else {
					divider.setVisibility(View.VISIBLE);
                }
				final OrganizationVo org = shareOrgList.get(i);
				comapny.setText(org.name);
				convertView.findViewById(com.belrebex.base.R.id.share_company_item_layout).setOnClickListener(new DebouncingOnClickListener() {
			        @Override
			        public void doClick(View view) {
			        	handleShareOrg(org);
			        }
			    });
				parent.addView(convertView);
			}
		}
	}

    /**
     * Clears both lookup maps before rebuilding, so they only ever hold the views shown now. Each
     * company row carries its OrgAndBranchVO as a tag for onClick. Its own departments are added
     * first and the frequent ones after, and addDepartmentView keeps only entries whose orgId
     * matches that company.
     */
    private void buildCompanyLayout(List<OrgAndBranchVO> orgList) {
        freqDepart = AppContext.getInstance().getContactManager().getFreqDepartList();
        mNextMap.clear();
        mCheckMap.clear();
        if (orgList != null && orgList.size() > 0) {
            companyLayout.removeAllViews();
            int i = 0;
            for (OrgAndBranchVO vo : orgList) {
                View content = View.inflate(getActivity(), R.layout.select_company_item, null);
                // This local shadows the field of the same name; the row is added to the field
                // through this.companyLayout.
                View companyLayout = content.findViewById(com.belrebex.base.R.id.company_item_layout);
                companyLayout.setTag(vo);
                companyLayout.setOnClickListener(this);
                ((TextView) content.findViewById(com.belrebex.base.R.id.company_tv)).setText(vo.organizationVo.name);

                ViewGroup departmentLayout = (ViewGroup) content.findViewById(com.belrebex.base.R.id.department_layout);

                //部门
                List<BranchVo> list = vo.branchVos;
                if (list != null && list.size() > 0) {
                    addDepartmentView(departmentLayout, vo.organizationVo.id, list, false);
                }
                if (freqDepart != null && freqDepart.size() > 0) {
                    addDepartmentView(departmentLayout, vo.organizationVo.id, freqDepart, true);
                }
                this.companyLayout.addView(content);
                // The counter hides only the last company's footer. With two companies, i reaches
                // 2 after the second one, which equals the size.
                i++;
                if (i == orgList.size()) {
                    content.findViewById(com.belrebex.base.R.id.footer).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Frequent users are loaded only when their section is visible, and an empty result leaves
     * dataList untouched. Shared companies are built only when their section is visible.
     */
    private void initUser() {
        if (commonUserLayout.getVisibility() == View.VISIBLE) {
            List<FrequentUserVo> users = AppContext.getInstance().getFrequentContactManager().getFrequentList();
            if (users.size() > 0) {
                dataList.clear();
                for (FrequentUserVo vo : users) {
                    dataList.add(vo.getUserVo());
                }
                adapter.notifyDataSetChanged();
            } 
        }
        if(shareCompanyLayout.getVisibility() == View.VISIBLE){
        	buildShareOrg(shareCompanyLayout);
        }
	}

    /**
     * Walks the whole list but inflates only the branches whose orgId equals companyId, so the
     * shared freqDepart list yields just that company's entries under each company.
     * isFrequentDepart picks the description text and the "freq:" key prefix.
     */
    private void addDepartmentView(ViewGroup parent, long companyId, List<BranchVo> list, boolean isFrequentDepart) {
        for (int i = 0; i < list.size(); i++) {
            final BranchVo vo = list.get(i);
            if (vo.orgId == companyId) {
                View content = View.inflate(getActivity(), R.layout.select_department_main, null);
                parent.addView(content);
                ((TextView) content.findViewById(com.belrebex.base.R.id.department_tv)).setText(vo.name);//部门名字
                TextView desText = (TextView) content.findViewById(R.id.department_desc);
                if (isFrequentDepart) {
                    desText.setText(getString(com.belrebex.base.R.string.frequent_department));
                } else {
                    desText.setText(getString(com.belrebex.base.R.string.my_department));
                }
                View nextView = content.findViewById(R.id.department_next);
                nextView.setTag(vo);
                // Recorded by branch tag (prefixed for frequent rows) so onRefresh can restyle this
                // view without rebuilding.
                mNextMap.put(isFrequentDepart ? "freq:" + vo.getTag() : vo.getTag(), nextView);
                // Text color starts from branchSet and is updated later in onRefresh through
                // mNextMap.
                AppUtils.updateBranchTextColor(nextView, branchSet, vo);
				nextView.setOnClickListener(new DebouncingOnClickListener() {
		            @Override
		            public void doClick(View view) {
		                BranchVo branchVo = (BranchVo) view.getTag();
		                // Opening a department is ignored when it, or any parent branch, is
		                // already in branchSet.
		                if (!AppUtils.hasSelectedParent(branchSet, branchVo)
		                    && !branchSet.contains(branchVo.getTag())) {
		                    hanldeBranch(branchVo);
					    }
		            }
		        });

                CheckBox box = (CheckBox) content.findViewById(com.belrebex.base.R.id.check_box);
                box.setTag(vo);
				mCheckMap.put(isFrequentDepart ? "freq:" + vo.getTag() : vo.getTag(), box);
				// In single mode (mMode 1) a single-choice icon replaces the checkbox, and the
				// checkbox's handler also does nothing in that mode.
				if (mMode == 1) {
					content.findViewById(R.id.single_icon).setVisibility(View.VISIBLE);
					box.setVisibility(View.GONE);
				}
                AppUtils.updateBranchCheckBox(box, branchSet, vo, mMode);
				box.setOnClickListener(new DebouncingOnClickListener() {
		            @Override
		            public void doClick(View view) {
		            	if (mMode != 1) {
				            BranchVo branchVo = (BranchVo) view.getTag();
				            // A branch whose parent is already selected cannot be toggled on its
				            // own. Otherwise isAdd is true when the branch's tag is not yet in
				            // branchSet, so each click asks to flip its current state.
				            if (!AppUtils.hasSelectedParent(branchSet, branchVo)) {
				            	EventSelectPerson event = new EventSelectPerson();
				                event.selectBranch = branchVo;
				                event.isAdd = !branchSet.contains(branchVo.getTag());
				                EventBus.getDefault().post(event);
				            }
		            	}
		            }
		        });
            }
        }
    }

    // 根据当前入口类型，设置是否显示
    private void setVisibleGone() {
        // Most sections are reset to hidden first, then switched on by flags. shareCompanyLayout,
        // topView, latestView and selectGroupView are never hidden here, so without their flags
        // they keep their layout default.
        addressBookLayout.setVisibility(View.GONE);
        rolodexLayout.setVisibility(View.GONE);
        friendsLayout.setVisibility(View.GONE);
        commonUserLayout.setVisibility(View.GONE);
        groupLayout.setVisibility(View.GONE);

        // The flags are 2 groups, 4 address book, 8 rolodex (which also needs permission "8"),
        // 0x10 friends, 0x20 frequent users, 0x40 shared companies and 0x80 recent receivers. For
        // example, itemType 36 (0x24) shows the address book and frequent users.
        if ((itemType & 4) == 4) {
            addressBookLayout.setVisibility(View.VISIBLE);
        }
        if ((itemType & 0x10) == 16) {
            friendsLayout.setVisibility(View.VISIBLE);
        }
        if ((itemType & 8) == 8
            && AppContext.getInstance().getPermissionManager().hasPermission("8")) {
            rolodexLayout.setVisibility(View.VISIBLE);
        }
        if ((itemType & 0x20) == 32) {
            commonUserLayout.setVisibility(View.VISIBLE);
        }
        if ((itemType & 2) == 2) {
            groupLayout.setVisibility(View.VISIBLE);
        }
        if ((itemType & 0x40) == 64) {
            shareCompanyLayout.setVisibility(View.VISIBLE);
        }
        if ((itemType & 0x80) == 128) {
        	topView.setVisibility(View.VISIBLE);
        	latestView.setVisibility(View.VISIBLE);
        }
        // bizType 1 adds the group-selection entry, independent of itemType.
        if (mBizType == 1) {
        	topView.setVisibility(View.VISIBLE);
        	selectGroupView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header takes the first list position, so positions are shifted by the header count;
        // position 1 maps to dataList[0], and taps on the header give a negative index that is
        // ignored.
        int index = position - listView.getHeaderViewsCount();
        if (index >= 0 && index < dataList.size()) {
            UserVo user = dataList.get(index);
            EventSelectPerson event = new EventSelectPerson(user);
            EventBus.getDefault().post(event);
        }

    }

    private void hanldeBranch(BranchVo branchVo) {
        EventSelectPerson event = new EventSelectPerson();
        event.branchVo = branchVo;
        EventBus.getDefault().post(event);
    }

	private void handleOrg(OrganizationVo org) {
		EventSelectPerson event = new EventSelectPerson();
        event.orgVo = org;
        EventBus.getDefault().post(event);
	}
	
	/**
	 * Same as handleOrg, but isShare marks it as a shared company for the receiver.
	 */
	private void handleShareOrg(OrganizationVo org) {
		EventSelectPerson event = new EventSelectPerson();
        event.orgVo = org;
        event.isShare = true;
        EventBus.getDefault().post(event);
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Entry rows are told apart by view id. Both the group row and the group-selection entry
        // post isClickGroup.
        switch (v.getId()) {
            case com.belrebex.base.R.id.company_item_layout:
                // This tag is set in buildCompanyLayout, and only company rows use this id.
                OrgAndBranchVO vo = (OrgAndBranchVO) v.getTag();
                OrganizationVo organizationVo = vo.organizationVo;
                handleOrg(organizationVo);
                break;
            case com.belrebex.base.R.id.contacts_my_friends:
            	EventSelectPerson event = new EventSelectPerson();
            	event.isClickFriend = true;
            	EventBus.getDefault().post(event);
                break;
            case com.belrebex.base.R.id.contacts_my_group:
            case com.belrebex.base.R.id.select_my_group:
            	event = new EventSelectPerson();
            	event.isClickGroup = true;
            	EventBus.getDefault().post(event);
                break;
            case com.belrebex.base.R.id.rolodex_layout:
            	event = new EventSelectPerson();
            	event.isClickCard = true;
            	EventBus.getDefault().post(event);
                break;
            case com.belrebex.base.R.id.address_book_layout:
            	event = new EventSelectPerson();
            	event.isClickPhone = true;
            	EventBus.getDefault().post(event);
                break;
            case com.belrebex.base.R.id.contacts_latest_receiver:
            	event = new EventSelectPerson();
            	event.isClickLatestReceiver = true;
            	EventBus.getDefault().post(event);
            	break;
            case R.layout.company_department_item:
                hanldeBranch((BranchVo) v.getTag());
                break;
            default:
                break;
        }

    }

    /**
     * Re-applies checkbox state and text color to the rows already built, instead of rebuilding
     * the layout. Company branches are looked up by plain tag and frequent ones by the "freq:"
     * prefix, matching the keys from addDepartmentView. A branch whose row was never built has no
     * entry and is skipped.
     */
    @Override
    public void onRefresh() {
        if (companyLayout != null && orgList != null && orgList.size() > 0) {
            for (OrgAndBranchVO vo : orgList) {
                if (vo.branchVos != null && vo.branchVos.size() > 0) {
                    for (BranchVo childVo : vo.branchVos) {
                    	String key = childVo.getTag();
                    	CheckBox box = mCheckMap.get(key);
                    	if (box != null) {
                    		AppUtils.updateBranchCheckBox(box, branchSet, childVo, mMode);
                    	}
                    	View v = mNextMap.get(key);
                    	if (v != null) {
                    		AppUtils.updateBranchTextColor(v, branchSet, childVo);
                    	}
                    }
                }
            }
        }
        if (freqDepart != null && freqDepart.size() > 0) {
            for (BranchVo childVo : freqDepart) {
            	String key = "freq:" + childVo.getTag();
            	CheckBox box = mCheckMap.get(key);
            	if (box != null) {
            		AppUtils.updateBranchCheckBox(box, branchSet, childVo, mMode);
            	}
            	View v = mNextMap.get(key);
            	if (v != null) {
            		AppUtils.updateBranchTextColor(v, branchSet, childVo);
            	}
            }
        }
        // Frequent-user rows read the selection maps through the adapter, so they are redrawn as
        // well.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
