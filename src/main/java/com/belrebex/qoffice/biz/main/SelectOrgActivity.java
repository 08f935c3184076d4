/*
 * Lists the user's organizations, marks the current one, and switches the current organization
 * when a different row is tapped. onCreate fills orgs from OrgService.getMyOrg and hands it to an
 * OrgAdapter whose highlighted id starts as AccountManager's current org id; onEventMainThread
 * refills the same list after a successful EventOrgLoaded. A tap on another organization updates
 * the account's current org, asks the chat service to refresh conversations and sets RESULT_OK,
 * and every tap closes the screen.
 */
package com.belrebex.qoffice.biz.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.component.widget.adapter.CommonAdapter;
import com.belrebex.component.widget.adapter.CommonViewHolder;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.contacts.OrgContactsHelper;
import com.belrebex.qoffice.file.EventReporter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectOrgActivity extends MBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.select_list)
    ListView selectList;


    /**
     * Opens the screen for a result with request code 1002; the caller gets RESULT_OK only when
     * the user picked a different organization.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SelectOrgActivity.class);
        activity.startActivityForResult(intent, 1002);
    }

    List<OrganizationVo> orgs = new ArrayList<>();
    private OrgAdapter adapter;
    private long currentOrgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.sscy.R.layout.activity_select_org);
        ButterKnife.bind(this);

        // getMyOrg may return null, which leaves the list empty rather than failing.
        List<OrganizationVo> myOrg = AppContext.getInstance().getOrgService().getMyOrg();
        if (myOrg != null) {
            orgs.addAll(myOrg);
        }

        adapter = new OrgAdapter(this, orgs);
        // Read once here; onItemClick compares the tapped org against this value to decide whether
        // anything changes.
        currentOrgId = AccountManager.getInstance().getCurrentOrgId();
        adapter.setSelectedId(currentOrgId);
        selectList.setAdapter(adapter);
        selectList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrganizationVo org = ((OrgAdapter) parent.getAdapter()).getOrg(position);

        long oid = org.id;
        // Tapping the already current org skips every update and only finishes, leaving the result
        // unset, so the caller sees RESULT_CANCELED.
        if (currentOrgId != oid) {
            adapter.setSelectedId(oid);
            // An EventConversationChange with an empty string is posted when either the old or the
            // new org has a non-empty avatar; for example old "" and new "a.png" posts it, while
            // both empty posts nothing.
            String adminAvatar = AccountManager.getInstance().getOrgAvatar(currentOrgId);
            String normalUserAvatar = AccountManager.getInstance().getOrgAvatar(oid);
            if (!TextUtils.isEmpty(adminAvatar) || !TextUtils.isEmpty(normalUserAvatar)) {
                EventBus.getDefault().post(new EventConversationChange(""));
            }
            AccountManager.getInstance().setCurrentOrgId(oid);
            AppContext.getInstance().getChatService().refreshConversations(-1, true, null);
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    @OnClick({com.belrebex.sscy.R.id.back, com.belrebex.sscy.R.id.title})
    public void onClick(View v) {
        // Only the back id is handled; a click on the title view reaches this method but does
        // nothing.
        switch (v.getId()) {
            case com.belrebex.sscy.R.id.back:
                finish();
                break;
        }
    }


    /**
     * Inner rather than static so each row's more-icon listener can pass SelectOrgActivity.this to
     * OrgContactsHelper.
     */
    public class OrgAdapter extends CommonAdapter<OrganizationVo> {

        private long selectedId = 0;
        private Context context;

        @Override
        public OrganizationVo getItem(int position) {
            return getOrg(position);
        }

        public OrgAdapter(Context context, List<OrganizationVo> list) {
            super(context, list);
            this.context = context;
        }


        /**
         * notifyDataSetChanged makes the list redraw so the check mark and brand colour move to
         * the new id.
         */
        public void setSelectedId(long selectedId) {
            this.selectedId = selectedId;
            notifyDataSetChanged();
        }

        /**
         * Returns null when the list is null or empty; otherwise position must lie within the
         * list.
         */
        public OrganizationVo getOrg(int position) {
            if (mList == null || mList.size() == 0) {
                return null;
            }
            return mList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(com.belrebex.sscy.R.layout.select_org_item, parent, false);
            }
            OrganizationVo org = mList.get(position);
            View lineView = CommonViewHolder.get(convertView, com.belrebex.sscy.R.id.line);
            FontIcon selectImg = (FontIcon) CommonViewHolder.get(convertView, R.id.select_iv);
            TextView nameTv = (TextView) CommonViewHolder.get(convertView, com.belrebex.sscy.R.id.name);
            final TextView moreTv = (TextView) CommonViewHolder.get(convertView, com.belrebex.sscy.R.id.more_icon);

            // A new listener is set on every bind, so a recycled row always reports the org now
            // shown in it.
            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.onEvent(EventIds.ORG_MORE_CLICK);
                    OrgContactsHelper.showOrgConnectError(SelectOrgActivity.this, org.id, org.name);
                }
            });

            // The last row hides its divider; INVISIBLE keeps the row height unchanged. With three
            // orgs, only position 2 hides it.
            if (position == getCount() - 1) {
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            // Both branches set visibility and colour because recycled views keep whatever the
            // previous row set.
            if (org.id == selectedId) {
                selectImg.setVisibility(View.VISIBLE);
                nameTv.setTextColor(context.getResources().getColor(com.belrebex.sscy.R.color.c_brand));
            } else {
                selectImg.setVisibility(View.INVISIBLE);
                nameTv.setTextColor(context.getResources().getColor(com.belrebex.sscy.R.color.c_dark));
            }
            nameTv.setText(org.name);


            return convertView;
        }
    }

    /**
     * Ignores failed loads and any event arriving before onCreate has built the adapter.
     */
    public void onEventMainThread(EventOrgLoaded eventOrgLoaded) {
        if (eventOrgLoaded.isSuccess && adapter != null) {
            orgs.clear();
            List<OrganizationVo> myOrg = AppContext.getInstance().getOrgService().getMyOrg();
            if (myOrg != null) {
                orgs.addAll(myOrg);
            }
            adapter.notifyDataSetChanged();
        }
    }

}
