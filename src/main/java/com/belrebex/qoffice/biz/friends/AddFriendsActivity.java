/*
 * Runs the "add" entry screen, with these entries: scanning, matching phone contacts, searching by
 * number, showing the user's QR card, creating a team, the special and frequent lists, sharing an
 * invite link, SMS invites and adding people to an organization. The "type" extra passed to start
 * decides which event ids are reported and whether other_layout is shown. onCreate builds the
 * invite link and the list of organizations the user may modify, and onClick dispatches each
 * tapped view by its id. The add-people path first asks the admin manager for the user's status in
 * the chosen organization, then opens the matching screen. SMS invites finish in onActivityResult,
 * which sends the message to the users picked in SelectPersonActivity.
 */
package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.share.QQShareHelper;
import com.belrebex.core.share.WechatShareHelper;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RedDotHelper;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.admin.ui.AddUserActivity;
import com.belrebex.qoffice.biz.contacts.InvitingPeopleActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.mycard.ShowCodeDoalogActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.especially.EspeciallyListActivity;
import com.belrebex.qoffice.biz.main.frequent.FrequentListActivity;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.open.ui.CreateTeamActivity;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

import io.reactivex.observers.DisposableObserver;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AddFriendsActivity extends SwipeBackActivity {
    /**
     * Read from the "type" extra and defaults to 2 when it is absent; the value 2 hides
     * other_layout, uses the add_friends title and changes which events onClick reports.
     */
    private int sourceType = 2;

    @BindView(R.id.mingpian_red_dot)
    ImageView redDot;

    /**
     * Created only when there is more than one organization to choose from, and kept in a field so
     * its item listener can dismiss it.
     */
    ListDialog selectOrgDialog;

    @BindView(com.hpplay.link.R.id.title)
    TextView titleTv;

    private String inviteUrl;

    private String userName;

    /**
     * Holds the organizations whose modifyInfo flag is set; onCreate fills it, and it decides
     * whether add_item is shown and what addPeople offers.
     */
    private List<OrganizationVo> organizations;

    public static void start(Activity context, int type) {
        Intent intent = new Intent(context, AddFriendsActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the theme is in effect when the layout
        // is inflated.
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);
        // The invite link carries the current user's id and URL-encoded name as query parameters;
        // userName keeps the unencoded name for the share and SMS texts.
        inviteUrl = UbanUrls.INVITE_URL + "?uid=" + AccountManager.getInstance().getUserId() + "&userName=" + URLEncoder.encode(AccountManager.getInstance().getName());
        userName = AccountManager.getInstance().getName();
        setContentView(R.layout.activity_add_friends);
        ButterKnife.bind(this);

        sourceType = getIntent().getIntExtra("type", 2);
        if (sourceType == 2) {
            findViewById(R.id.other_layout).setVisibility(View.GONE);
            titleTv.setText(com.belrebex.base.R.string.add_friends);
        } else {
            findViewById(R.id.other_layout).setVisibility(View.VISIBLE);
            titleTv.setText(com.belrebex.base.R.string.add);
        }
        // The red dot follows the stored "red_dot_add_friend" flag; tapping the QR card clears the
        // same key.
        RedDotHelper.updateRedDot(redDot, "red_dot_add_friend");
        if (OpenPlatformManager.getInstance().shouldHideQrcode()) {
            findViewById(R.id.qrcode_card).setVisibility(View.GONE);
        }

        organizations = new ArrayList<>();
        List<OrganizationVo> organizationVos = AccountManager.getInstance().getOrganizations();
        if (CollectionUtils.isNotEmpty(organizationVos)) {
            for (OrganizationVo org : organizationVos) {
                if (org.modifyInfo) {
                    organizations.add(org);
                }
            }
        }
        // add_item is visible only when at least one organization qualified, so addPeople is
        // normally reached with a non-empty list.
        if (CollectionUtils.isNotEmpty(organizations)) {
            findViewById(R.id.add_item).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.add_item).setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.scanning_layout, R.id.add_book_layout, R.id.back, R.id.number_layout, R.id.qrcode_card,
            R.id.create_team, R.id.add_especially, R.id.add_frequent, R.id.weixin_invite, R.id.qq_invite,
            R.id.sms_invite, R.id.add_people})
    @Override
    public void onClick(View view) {
        // The scan, address-book and number entries always report one of two events, depending on
        // whether sourceType is 2. The remaining entries report only when sourceType is not 2, and
        // back reports nothing.
        switch (view.getId()) {
            case R.id.scanning_layout: {
                if (sourceType == 2) {
                    EventReporter.onEvent(EventIds.FRIENDS_ADD_BY_SCAN);
                } else {
                    EventReporter.onEvent(EventIds.ADD_BY_SCAN);
                }
                QrcodeActivity.startScan(this);
                break;
            }
            case R.id.add_book_layout: {
                if (sourceType == 2) {
                    EventReporter.onEvent(EventIds.FRIENDS_ADD_BY_CONTACTS);
                } else {
                    EventReporter.onEvent(EventIds.ADD_BY_CONTACTS);
                }
                MatchContactsActivity.start(this);
                break;
            }
            case R.id.back: {
                finish();
                break;
            }
            case R.id.qrcode_card: {
                ShowCodeDoalogActivity.startActivity(this);
                // The red dot is cleared on every QR card tap, whatever the sourceType.
                RedDotHelper.clearRedDot(redDot, "red_dot_add_friend");
                if (sourceType != 2) {
                    EventReporter.onEvent(EventIds.ADD_QRCODE_CARD);
                }
                break;
            }
            case R.id.number_layout: {
                if (sourceType == 2) {
                    EventReporter.onEvent(EventIds.FRIENDS_ADD_BY_NUMBER);
                } else {
                    EventReporter.onEvent(EventIds.ADD_BY_NUMBER);
                }
                FriendsSearchActivity.start(this, 1);
                break;
            }
            case R.id.create_team: {
                if (sourceType != 2) {
                    EventReporter.onEvent(EventIds.ADD_CREATE_TEAM);
                }
                CreateTeamActivity.start(this);
                break;
            }
            case R.id.add_especially: {
                if (sourceType != 2) {
                    EventReporter.onEvent(EventIds.ADD_ESPECIALLY);
                }
                EspeciallyListActivity.start(this);
                break;
            }
            case R.id.add_frequent: {
                if (sourceType != 2) {
                    EventReporter.onEvent(EventIds.ADD_FREQUENT);
                }
                FrequentListActivity.start(this);
                break;
            }
            case R.id.weixin_invite:{
                if (sourceType != 2) {
                    EventReporter.onEvent(EventIds.ADD_WEIXIN_INVITE);
                }
                WechatShareHelper.getInstance().shareWebPage(this, true, getString(com.belrebex.base.R.string.other_invite_title,userName),getString(com.belrebex.base.R.string.other_invite_content,userName), "",inviteUrl);
                break;
            }
            case R.id.qq_invite:{
                if (sourceType != 2) {
                    EventReporter.onEvent(EventIds.ADD_QQ_INVITE);
                }
                QQShareHelper.getInstance().shareWebPage(this,getString(com.belrebex.base.R.string.other_invite_title,userName),  getString(com.belrebex.base.R.string.other_invite_content,userName), "", inviteUrl);
                break;
            }
            case R.id.sms_invite:{
                if (sourceType != 2) {
                    EventReporter.onEvent(EventIds.ADD_SMS_INVITE);
                }
                // Request code 1000 is the one onActivityResult checks before sending SMS invites
                // to the picked users.
                SelectPersonActivity.startCommonActivityForResult(this, 520, 50, 0, 69, 1000);
                break;
            }
            case R.id.add_people:{
                if (sourceType != 2) {
                    EventReporter.onEvent(EventIds.ADD_PEOPLE);
                }
                addPeople();
                break;
            }
            default:
                break;
        }
    }

    /**
     * With no organizations nothing happens, and with exactly one the dialog is skipped. Otherwise
     * the dialog lists this same organizations list, so the tapped position indexes straight into
     * it.
     */
    private void addPeople()
    {
        if (CollectionUtils.isNotEmpty(organizations))
        {
            if (organizations.size() == 1)
            {
                onOrganizationSelected(organizations.get(0));
            }
            else
            {
                selectOrgDialog = new ListDialog(this, getString(com.belrebex.base.R.string.select_org), organizations);
                selectOrgDialog.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        OrganizationVo orgVo = organizations.get(position);
                        onOrganizationSelected(orgVo);

                        selectOrgDialog.dismiss();
                    }
                });
                selectOrgDialog.show();
            }
        }
    }

    private void onOrganizationSelected(final OrganizationVo org)
    {
        // Kept in the inherited mCompositeSubscription. The status request runs on an IO thread
        // and its result arrives on the main thread, where the screens below can be started.
        mCompositeSubscription.add(
                AppContext.getInstance().getAdminManager().getAdminStatus(org.id).compose(RxSchedulers.applyIoMainSchedulers())
                        .subscribeWith(new DisposableObserver<Integer>()
                        {
                            @Override
                            public void onNext(Integer integer)
                            {
                                onAdminStatus(integer);
                            }

                            private void onAdminStatus(Integer integer){
                                // Status 1 calls AppUtils.showCallDialog with the inviting-people
                                // title, 2 opens InvitingPeopleActivity and 3 opens
                                // AddUserActivity, both for the selected organization with 0 as
                                // the second id; any other value does nothing.
                                switch (integer){
                                    case 1:{
                                        AppUtils.showCallDialog(AddFriendsActivity.this, getString(com.belrebex.base.R.string.inviting_people_to_join_org_title));
                                        break;
                                    }
                                    case 2:{
                                        InvitingPeopleActivity.startActivity(AddFriendsActivity.this, org.id, 0L, org.name);
                                        break;
                                    }
                                    case 3: {
                                        AddUserActivity.start(AddFriendsActivity.this, org.id, 0L, org.name);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // An error only produces a toast with the message ErrorHandler
                                // derives, and no screen opens.
                                ErrorHandler.handleError(throwable, (code, msg) ->
                                        ToastUtils.showToast(AddFriendsActivity.this, msg));
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                // The picked users are read from the result through WeakExtraStore under
                // "userList". A missing or empty list sends nothing; otherwise the users are
                // passed to sendSmsToUsers with the invite text formatted from userName and the
                // SMS invite link.
                List users = (List) WeakExtraStore.getFromIntent(data, "userList");
                if (CollectionUtils.isNotEmpty(users)) {
                    AppUtils.sendSmsToUsers(this, users, getString(com.belrebex.base.R.string.sms_invite_content,userName, UbanUrls.SMS_INVITE_LINK));
                }
            }
        }
    }
}
