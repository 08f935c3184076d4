/*
 * Builds the contacts tab as one list. The list header holds the organization rows, the
 * shared-organization rows, a team banner and an empty-state panel; the body lists frequent
 * contacts; the footer opens contact selection. onCreateView must run first, because initHeader
 * creates every header view that the refresh methods write into. After that, bus events and
 * activity results re-run refreshDeptView, refreshShareOrgs and refreshEmptyState to redraw parts
 * of the header. The frequentUsers list is shared with the adapter, so it is edited in place and
 * redrawn through notifyDataSetChanged.
 */
package com.belrebex.qoffice.biz.main.contacts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventFreqDepart;
import com.belrebex.core.eventbus.EventFrequentRefresh;
import com.belrebex.core.eventbus.EventOnGetOrgLogos;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.eventbus.EventOrgUpdated;
import com.belrebex.core.eventbus.EventShareOrgLoaded;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.admin.ent.AdminService;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.contacts.OrgStructActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.adapter.FrequentContactsAdapter;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.contacts.OrgContactsHelper;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.open.ui.CreateTeamActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.core.db.DbManager;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewContactsFragment extends MBaseFragment implements AppBaseActivity.EventSubscriber {


    /**
     * The header and footer are added to this list, so every position its listeners receive counts
     * the header row first.
     */
    @BindView(R.id.list_view)
    ListView listView;
    /**
     * These header views are found in initHeader and stay null until onCreateView has run.
     */
    private RelativeLayout emptyLayout;
    private LinearLayout contactsLayout;
    private LinearLayout deptLayout;
    private LinearLayout shareOrgLayout;
    private LinearLayout shareOrgContent;
    private SimpleDraweeView teamBannerImg;
    private TextView teamBannerTv;
    private RelativeLayout createTeamLayout;
    private Unbinder unbinder;
    /**
     * The same list instance is handed to FrequentContactsAdapter, so a change made here shows
     * after notifyDataSetChanged.
     */
    private List<FrequentUserVo> frequentUsers;
    private FrequentContactsAdapter frequentAdapter;
    private ListDialog longClickDialog;
    /**
     * Holds a logo URL per organization id. It is reloaded from AccountManager on each department
     * refresh and replaced by the logo event. Its size is compared with the organization count to
     * decide whether logos still need loading.
     */
    private TreeMap<Long, String> orgLogoMap;
    /**
     * Holds logo views keyed by organization id. It is passed to OrgContactsHelper when the rows
     * are built, and the logo event handler reads it to set images that arrive later.
     */
    private Map<Long, SimpleDraweeView> orgLogoViews = new HashMap<>();

    /**
     * Attaches an empty arguments bundle; nothing in this class reads arguments.
     */
    public static NewContactsFragment newInstance() {
        Bundle args = new Bundle();
        NewContactsFragment fragment = new NewContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(com.belrebex.sscy.R.layout.fragment_contacts, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Header and footer are added before initFrequentList calls setAdapter, which older
        // Android list views require.
        initHeader();
        refreshDeptView();
        refreshShareOrgs();
        initFrequentList();
        // bindBanner must follow initHeader, because it writes into the banner views found there.
        // The type value 6 and the empty default text are passed as they stand, and
        // createTeamListener is the fallback click action.
        bindBanner(teamBannerImg, teamBannerTv, createTeamLayout, createTeamListener, 6,
                "");
        refreshEmptyState();
        return rootView;
    }


    private void initHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(com.belrebex.sscy.R.layout.fragment_contacts_header, null);
        View footer = LayoutInflater.from(getActivity()).inflate(com.belrebex.sscy.R.layout.fragment_contacts_footer, null);
        // ButterKnife's debouncing listener drops repeat taps that arrive before the first one is
        // handled, so a double tap opens the picker once.
        footer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                startSelectFrequent();
            }
        });

        listView.addHeaderView(header);
        listView.addFooterView(footer);

        deptLayout = (LinearLayout) header.findViewById(com.belrebex.sscy.R.id.dept_layout);
        shareOrgLayout = (LinearLayout) header.findViewById(com.belrebex.sscy.R.id.share_org_layout);
        shareOrgContent = (LinearLayout) header.findViewById(com.belrebex.sscy.R.id.share_org_content);

        teamBannerImg = (SimpleDraweeView) header.findViewById(com.belrebex.sscy.R.id.team_banner_img);
        teamBannerTv = (TextView) header.findViewById(com.belrebex.sscy.R.id.team_banner_tv);
        createTeamLayout = (RelativeLayout) header.findViewById(com.belrebex.sscy.R.id.create_team_layout);
        // bindBanner later replaces this listener, because every branch of bindBanner sets a
        // listener on the banner layout.
        createTeamLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                CreateTeamActivity.startActivity(getContext());
            }
        });
        // The separate button always opens team creation directly, whatever action the banner
        // carries.
        header.findViewById(com.belrebex.sscy.R.id.create_team_btn).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                CreateTeamActivity.startActivity(getContext());
            }
        });

        // Both state panels live inside the header, so switching between them leaves the
        // frequent-contact rows untouched.
        emptyLayout = (RelativeLayout) header.findViewById(com.belrebex.sscy.R.id.empty_layout);
        contactsLayout = (LinearLayout) header.findViewById(com.belrebex.sscy.R.id.contacts_layout);

    }

    /**
     * Shows the empty panel in place of the contacts panel while OpenPlatformManager reports
     * contacts as hidden. It runs on view creation and again on organization load and update
     * events.
     */
    private void refreshEmptyState() {
        if (OpenPlatformManager.getInstance().isContactsHidden()) {
            emptyLayout.setVisibility(View.VISIBLE);
            contactsLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            contactsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initFrequentList() {
        frequentUsers = AppContext.getInstance().getFrequentManager().getFrequentList();
        frequentAdapter = new FrequentContactsAdapter(getActivity(), frequentUsers);
        listView.setAdapter(frequentAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes the header offset. With one header, a tap at position 1 maps to
                // frequentUsers index 0. Header and footer positions fall outside 0..size-1 and
                // are ignored.
                int pos = position - listView.getHeaderViewsCount();

                if (pos < 0 || pos >= frequentUsers.size()) {
                    return;
                }
                FrequentUserVo userVo = frequentUsers.get(pos);
                EventReporter.onEvent(EventIds.CLICK_FREQUENT_CONTACT);
                // The numeric uid becomes a string by concatenation, and SOURCE_NULL is passed as
                // the friend source.
                PersonDetailActivity.start(getActivity(), userVo.name, userVo.uid + "", userVo
                        .mobile, FriendSource.SOURCE_NULL);
            }
        });


        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // When headers exist, the ListView wraps the adapter, and the wrapper's getItem
                // maps the raw position itself. It returns null for header and footer rows, so
                // long presses there are not consumed.
                final FrequentUserVo frequentUser = (FrequentUserVo) parent.getAdapter().getItem(position);
                if (frequentUser == null) {
                    return false;
                }
                // The dialog is kept in a field so the inner click handler can dismiss it. A new
                // dialog is built on each long press, and only its first option (index 0) acts.
                longClickDialog = new ListDialog(getActivity(), getResources().getStringArray(R.array.long_click_delete), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                deleteFrequentContact(frequentUser);
                                longClickDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                if (!longClickDialog.isShowing()) {
                    longClickDialog.show();
                }
                return true;
            }
        });
    }

    /**
     * The row leaves the shared list only after the manager reports success, so a failed delete
     * keeps the contact on screen.
     */
    private void deleteFrequentContact(final FrequentUserVo frequentUser) {
        AppContext.getInstance().getFrequentManager().delFrequentContacts(frequentUser.uid, new SafeDataCallback<Void>(getActivity()) {
            @Override
            public void onDataSuccess(Void result) {
                frequentUsers.remove(frequentUser);
                frequentAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Reads the logo map and organization structure at once, then builds the row views through the
     * helper's observable. The subscription is added to the fragment's composite.
     */
    private void refreshDeptView() {
        orgLogoMap = AccountManager.getInstance().getOrgLogoMap();
        final List<com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO> vos = AppContext.getInstance().getContactManager().getOrgStruct();
        mCompositeSubscription.add(OrgContactsHelper.createOrgItemViewsAsync(getActivity(), orgLogoMap, orgLogoViews, vos, true)
                .compose(RxSchedulers.<List<View>>applySchedulers())
                .subscribeWith(new DisposableObserver<List<View>>() {

                    @Override
                    public void onNext(List<View> views) {
                        // The whole container is emptied before the new rows go in, so repeated
                        // refreshes replace the rows instead of stacking them.
                        if (deptLayout != null) {
                            deptLayout.removeAllViews();
                            for (View view : views) {
                                deptLayout.addView(view);
                            }
                        }

                        // Logos are requested only when organizations exist and the cached logo
                        // count differs from the organization count, for example 3 organizations
                        // with 2 cached logos. The request's result is not read here.
                        if (orgLogoMap != null && CollectionUtils.isNotEmpty(vos)) {
                            if (orgLogoMap.size() != vos.size()) {
                                mCompositeSubscription.add(new AdminService().loadOrgLogos(new ArrayList<Long>(AccountManager
                                        .getInstance().getOrgIds()))
                                        .compose(RxSchedulers.applySchedulers())
                                        .subscribe());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void refreshShareOrgs() {
        // Queries the local organization table on the calling thread, each time this runs.
        List<OrganizationVo> vos = DbManager.getInstance().getOrganizationManager().queryOrg();
        // Old rows are cleared first, so each call rebuilds the section from the query result; an
        // empty result hides the whole section.
        shareOrgContent.removeAllViews();
        if (CollectionUtils.isEmpty(vos)) {
            shareOrgLayout.setVisibility(View.GONE);
        } else {
            shareOrgLayout.setVisibility(View.VISIBLE);
            int size = vos.size();
            for (int i = 0; i < vos.size(); i++) {
                final View view = LayoutInflater.from(getActivity()).inflate(com.belrebex.sscy.R.layout.item_share_company,
                        shareOrgContent, false);
                View div = view.findViewById(com.belrebex.sscy.R.id.divider);
                TextView shareOrgTv = (TextView) view.findViewById(R.id.company_tv);

                final OrganizationVo org = vos.get(i);
                // Only the last row hides its divider. With 3 organizations, rows 0 and 1 show a
                // divider and row 2 does not.
                if (i == size - 1) {
                    div.setVisibility(View.GONE);
                } else {
                    div.setVisibility(View.VISIBLE);
                }
                shareOrgTv.setText(org.name);
                view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        OrgStructActivity.startActivityForShare(getActivity(), org.id, org.name);
                    }
                });
                shareOrgContent.addView(view);
            }
        }
    }


    /**
     * Fills a banner from the first customize entry of the given type. The image shows only when
     * that entry has a URL. The text uses the entry's description, or defaultTips when the
     * description is empty.
     */
    private void bindBanner(SimpleDraweeView bannerIv, TextView bannerTv, View bannerLayout, View.OnClickListener
            listener, int type, String defaultTips) {
        ArrayList<Customize> adverts = AppContext.getInstance().getCustomizeManager().getCustomizeList(type);
        // With no entry, only the fallback click listener is set, and the image and text keep
        // whatever the layout holds.
        if (adverts != null && adverts.size() > 0) {
            final Customize advert = adverts.get(0);
            if (!TextUtils.isEmpty(advert.getImgUrl())) {
                bannerIv.setVisibility(View.VISIBLE);
                bannerIv.setImageURI(advert.getImgUrl());
            } else {
                bannerIv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(advert.getDescription())) {
                bannerTv.setText(advert.getDescription());
                final String fontColor = advert.getFontColor();
                if (!TextUtils.isEmpty(fontColor)) {
                    // Color.parseColor throws on a string it cannot read; that is caught, and the
                    // text keeps its current color.
                    try {
                        bannerTv.setTextColor(Color.parseColor(fontColor));
                    } catch (Exception e) {

                    }
                }
            } else {
                bannerTv.setText(defaultTips);
            }

            // A non-empty action sends the tap to CommonRedirectActivity instead of the fallback
            // listener.
            if (!TextUtils.isEmpty(advert.getAction())) {
                bannerLayout.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        CommonRedirectActivity.startActivity(getActivity(), advert.getAction());
                    }
                });
            } else {
                bannerLayout.setOnClickListener(listener);
            }
        } else {
            bannerLayout.setOnClickListener(listener);
        }
    }


    /**
     * This field is set when the fragment is constructed, so it already exists when onCreateView
     * hands it to bindBanner. Unlike the header's create-team button, it also reports
     * CLICK_CREATE_TEAM.
     */
    private View.OnClickListener createTeamListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CreateTeamActivity.startActivity(getContext());
            EventReporter.onEvent(EventIds.CLICK_CREATE_TEAM);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * Passes the current frequent contacts to the picker as UserVo objects that carry only the
     * uid. Each uid is parsed from its string form, and a non-numeric uid throws
     * NumberFormatException.
     */
    private void startSelectFrequent() {
        EventReporter.onEvent(EventIds.ADD_FREQUENT_CONTACTS);
        ArrayList<UserVo> userVos = new ArrayList<>();
        if (frequentUsers.size() > 0) {
            for (FrequentUserVo userVo : frequentUsers) {
                UserVo user = new UserVo();
                user.uid = Long.parseLong(userVo.uid);
                userVos.add(user);
            }
        }
        SelectPersonActivity.startCommonActivity(getActivity(), 4, 1, 50, 0, 19, userVos);
    }

    /**
     * Only redraws: nothing is reloaded, and the adapter shows whatever frequentUsers holds at
     * this point.
     */
    public void onEventMainThread(EventFrequentRefresh event) {
        if (frequentAdapter != null) {
            frequentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A failed organization load leaves the header as it was.
     */
    public void onEventMainThread(EventOrgLoaded eventOrgLoaded) {
        if (eventOrgLoaded.isSuccess) {
            refreshEmptyState();
            refreshDeptView();
        }
    }

    public void onEventMainThread(EventOrgUpdated eventOrgUpdated) {
        refreshEmptyState();
        refreshDeptView();
    }

    public void onEventMainThread(EventFreqDepart eventFreqDepart) {
        refreshDeptView();
    }

    /**
     * Only group creation or destruction changes the organization rows; other conversation changes
     * are ignored.
     */
    public void onEventMainThread(EventConversationChange event) {
        if (event.isCreateGroup || event.isDetroy) {
            refreshDeptView();
        }
    }

    public void onEventMainThread(EventShareOrgLoaded eventShareOrgLoaded) {
        refreshShareOrgs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1002 refreshes the organization rows only once the header views exist, that is,
        // after onCreateView.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    if (deptLayout != null && shareOrgLayout != null) {
                        refreshDeptView();
                    }
                    break;
            }
        }
    }

    /**
     * Replaces the logo map, then updates each recorded logo view: a non-empty URL shows the
     * image, and an empty one hides the view. Ids with no recorded view are skipped, and views
     * whose id is missing from the map are left as they were.
     */
    public void onEventMainThread(EventOnGetOrgLogos event) {

        orgLogoMap = event.logoMap;

        if (orgLogoMap != null && orgLogoViews != null) {
            for (Long id : orgLogoMap.keySet()) {
                String logoUrl = orgLogoMap.get(id);
                SimpleDraweeView logo = orgLogoViews.get(id);
                if (logo != null) {
                    if (!TextUtils.isEmpty(logoUrl)) {
                        logo.setVisibility(View.VISIBLE);
                        logo.setImageURI(logoUrl);
                    } else {
                        logo.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
