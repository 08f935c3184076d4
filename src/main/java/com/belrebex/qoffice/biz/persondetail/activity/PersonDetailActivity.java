/*
 * Shows the detail screen for one person, who may be a colleague, a local contact, a cloud
 * contact, a mail correspondent or a stranger. A person reaches the screen through intent extras
 * set by the static starters, through a Uri's name and uid query parameters, through a serialized
 * cloud contact, or through a mail address. onCreate parses the intent first and, if the target is
 * the signed-in user, sends them to MycenterActivity and stops. Otherwise loadContent works
 * through a series of lookups to choose one content fragment and a numbered header type. The
 * identity fields (name, phone, uid, orgId, virtual values) are shared state, and updateFields
 * merges every lookup's result into them. personDetailMap and selectedKey then decide what the
 * more menu's save and send-card actions and the edit button act on.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import io.reactivex.observers.DisposableObserver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.ContactEntity;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.MsgTipHelper;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.eventbus.EventCloudContactDelete;
import com.belrebex.core.eventbus.EventPerson;
import com.belrebex.core.eventbus.EventUserInfoChange;
import com.belrebex.core.widget.ActionListPopup;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.headerviewpage.ViewPagerHeaderLayout;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.admin.ui.EditUserActivity;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.friends.model.SimpleUser;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.especially.EspeciallyManager;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.persondetail.fragment.CloudContactFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.MailPersonDetailFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.MullFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.NoInfoFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.NotColleagueIsFriendsFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.NotColleagueNotFriendsFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.SinFragment;
import com.belrebex.qoffice.biz.persondetail.util.ContactHelper2;
import com.belrebex.qoffice.biz.persondetail.util.PersonDetailDialogs;
import com.belrebex.qoffice.biz.persondetail.view.PersonDetailHeader;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Views are wired with setOnClickListener(this), so the base class must act as a click listener,
 * and the onClick override below handles those clicks.
 */
public class PersonDetailActivity extends SwipeBackActivity {
    private PersonDetailHeader headerView;
    /**
     * Set by loadContent when loadPersonData finds the person in the colleague data.
     */
    public boolean isColleague = false;
    public boolean isFriend = false;
    /**
     * Stays -1 unless some lookup supplies a positive org id, because updateFields ignores ids of
     * zero or less.
     */
    private long orgId = -1;
    private String name;
    /**
     * True only when startFromFriend launched the screen without a FriendVo but with a SimpleUser.
     */
    public boolean isSimpleUser = false;
    private String uid;
    private String mailAddress;//邮箱
    private String mailName;//邮箱的显示名称
    private String phone;//手机号

    /**
     * parseIntent always replaces this default: the Uri path sets SOURCE_NULL, and the extras path
     * takes the FROM_TYPE extra, which is null for starters that never put it, such as
     * startFromMail and startFromCloudContact.
     */
    private FriendSource fromType = FriendSource.SOURCE_MOBILE;
    private ContactEntity cachedContact = null;
    /**
     * Becomes true only in loadContent's cloud-contact branch; it switches the more menu to the
     * cloud-contact item set.
     */
    private boolean isCloudContact = false;
    private CloudContactVo cloudContact;
    /**
     * The virtual fields are only written when a non-empty value arrives, so a later lookup
     * without them keeps the earlier ones.
     */
    private String virtualCellPhone;
    private String virtualCode;

    private LinearLayout topLayout;
    /**
     * Null until showPersonDetail stores a map; entries are looked up by a user's orgName. The
     * ap_tip click, saveContact, sendContactCard and the user-deleted event all read it.
     */
    private Map<String, List<UserVo>> personDetailMap;
    private FontIcon backIcon;
    private View moreButton;
    /**
     * parseIntent's extras path overwrites this with getStringExtra, so getTribeName returns null
     * when no TRIBE_NAME extra was sent.
     */
    private String tribeName = "";
    private FragmentManager fragmentManager;
    private View apTipView;
    /**
     * Read from the current_orgId extra, -1 when absent; only the multi-organization fragment
     * receives it.
     */
    private long currentOrgId;
    private View editButton;
    private List<UserVo> selectedUsers = null;
    /**
     * Rebuilt by updateEditButton on each call; maps a department id (0 for the organization
     * itself) to a display name, and a non-empty map makes the edit button visible.
     */
    private Map<Long, String> departmentNames = new HashMap<>();


    //选中的orgName
    private String selectedKey = "";

    private EspeciallyManager especiallyManager;
    private ViewPagerHeaderLayout headerLayout;
    private ConfirmDialog virtualTipDialog;
    /**
     * Set only by the uid branch of loadPersonData; when true, the login-status check and the
     * frequent-contact menu items are skipped.
     */
    private boolean isHidden = false;


    /**
     * The contact travels as a Serializable under "cloudcontact", which parseIntent reads back
     * from the extras bundle; no UID or NAME extras are set on this path.
     */
    public static void startFromCloudContact(Context context, CloudContactVo cloudContactVo) {
        Intent intent = new Intent(context, PersonDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cloudcontact", cloudContactVo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * TRIBE_NAME is only added when non-null, so the receiving side sees it as absent instead of
     * as an empty string.
     */
    public static void start(Context context, String name, String uid,
                             String phone, FriendSource fromType, String tribeName) {
        Intent intent = new Intent(context, PersonDetailActivity.class);
        intent.putExtra("UID", uid);
        intent.putExtra("PHONEEXTRA", phone);
        intent.putExtra("NAME", name);
        intent.putExtra("FROM_TYPE", fromType);
        if (tribeName != null) {
            intent.putExtra("TRIBE_NAME", tribeName);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, String name, String uid,
                             String phone, FriendSource fromType) {

        start(context, name, uid, phone, fromType, null);
    }

    /**
     * Same extras as start plus current_orgId, and without a tribe name.
     */
    public static void startWithOrg(Context context,long orgId, String name, String uid,
                             String phone, FriendSource fromType) {
        Intent intent = new Intent(context, PersonDetailActivity.class);
        intent.putExtra("current_orgId", orgId);
        intent.putExtra("UID", uid);
        intent.putExtra("PHONEEXTRA", phone);
        intent.putExtra("NAME", name);
        intent.putExtra("FROM_TYPE", fromType);
        context.startActivity(intent);
    }

    public static void startFromFriend(Context context, FriendVo info, SimpleUser simpleUser, FriendSource fromType) {
        // A FriendVo takes priority; when both arguments are null, no activity is started.
        if (info != null) {
            start(context, info.getName(), info.getUid(), info.getMobile(), fromType);
        } else if (simpleUser != null) {
            Intent intent = new Intent(context, PersonDetailActivity.class);
            intent.putExtra("issimpleuser", true);
            intent.putExtra("UID", simpleUser.getUid());
            intent.putExtra("PHONEEXTRA", simpleUser.getMobile());
            intent.putExtra("NAME", simpleUser.getName());
            intent.putExtra("FROM_TYPE", fromType);
            context.startActivity(intent);
        }
    }

    /**
     * 通过邮箱地址查看信息
     * @param mailAddress 邮箱地址
     */
    public static void startFromMail(Context context, String mailAddress, String mailName) {
        // The event is reported before launch; the MAMAIL_MAIL key must match the one parseIntent
        // reads.
        EventReporter.onEvent(EventIds.MAIL_PERSON_DETAIL);
        Intent intent = new Intent(context, PersonDetailActivity.class);
        intent.putExtra("MAMAIL_MAIL", mailAddress);
        intent.putExtra("MAIL_NAME", mailName);
        context.startActivity(intent);
    }

    /**
     * Checks only the first non-empty identifier, in the order uid, phone, mail. For example, a
     * non-empty uid is compared with the account's user id and the phone is never consulted. A
     * mail address counts as the current user when MailManager holds a mail user for it.
     */
    private boolean isCurrentUser(String uid, String phone, String mail) {
        boolean isPhone;
        if (!StringUtils.isEmpty(uid)) {
            isPhone = AccountManager.getInstance().getUserId().equals(String.valueOf(uid));
        } else if (!StringUtils.isEmpty(phone)) {
            isPhone = AccountManager.getInstance().getPhone().equals(phone);
        } else if (!StringUtils.isEmpty(mail) && MailManager.getInstance().getMailUser(mail) != null) {//邮箱作为关键字筛选
           return true;
        } else {
            isPhone = false;
        }
        return isPhone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the theme is already set when the base class and
        // setContentView create the views.
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);
        especiallyManager = AppContext.getServices().getEspeciallyManager();
        // parseIntent returns false after it has redirected to the user's own center and called
        // finish, so registration, layout and loading are skipped.
        if (!parseIntent()) {
            return;
        }

        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_persondetail);
        initViews();
        // loadContent uses the views found in initViews, such as headerView and moreButton, so it
        // must run after initViews.
        loadContent();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(EventUserInfoChange eventUserInfoChange) {
        // When a deletion arrives, the screen closes only if no colleague map was loaded or the
        // map holds a single group; any other change reloads the whole content.
        if (eventUserInfoChange.isDel) {
            if (personDetailMap == null || personDetailMap.size() == 1) {
                finish();
            }
        } else {
            loadContent();
        }
    }

    public void onEventMainThread(EventPerson eventPerson) {
        // An empty key is ignored; otherwise the header switches to that key's group through
        // selectUserKey.
        if (!TextUtils.isEmpty(eventPerson.key)) {
            selectUserKey(eventPerson.key);
        }
    }

    private void initViews() {
        headerView = findViewById(R.id.header_layout);
        apTipView = findViewById(R.id.ap_tip);
        headerLayout =  findViewById(R.id.view_page_header_layout);
        // The tip stays hidden until fetchLoginStatus reports that the person has not logged in.
        apTipView.setVisibility(View.GONE);

        topLayout = (LinearLayout) findViewById(R.id.rl_top);
        backIcon = (FontIcon) findViewById(R.id.back);
        moreButton = findViewById(R.id.img_more);
        editButton = findViewById(R.id.edit_btn);
        editButton.setOnClickListener(this);

        backIcon.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        apTipView.setOnClickListener(this);
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public FriendSource getFromType() {
        return fromType;
    }

    public String getTribeName() {
        return tribeName;
    }

    private boolean parseIntent() {
        // The fragment manager is obtained here because showFragment uses it and loadContent runs
        // right after parseIntent.
        fragmentManager = getSupportFragmentManager();
        Uri uri = getIntent().getData();
        // The Uri path fills only name and uid, so phone and mail stay null and the colleague and
        // local lookups go by uid.
        if (uri != null) {
            name = uri.getQueryParameter("name");
            uid = uri.getQueryParameter("uid");
            fromType = FriendSource.SOURCE_NULL;
        } else {
            isSimpleUser = getIntent().getBooleanExtra("issimpleuser", false);
            currentOrgId = getIntent().getLongExtra("current_orgId",-1);
            uid = getIntent().getStringExtra("UID");
            phone = getIntent().getStringExtra("PHONEEXTRA");
            name = getIntent().getStringExtra("NAME");
            fromType = (FriendSource) getIntent().getSerializableExtra("FROM_TYPE");
            mailAddress = getIntent().getStringExtra("MAMAIL_MAIL");
            mailAddress = ContactHelper2.stripQuotes(mailAddress);

            mailName = getIntent().getStringExtra("MAIL_NAME");
            mailName = ContactHelper2.stripQuotes(mailName);
            if (!StringUtils.isEmpty(mailName) && mailName.indexOf("@") > 0) {
                mailName = mailName.substring(0, mailName.indexOf("@"));
            }

            tribeName = getIntent().getStringExtra("TRIBE_NAME");
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                Serializable serializable = bundle.getSerializable("cloudcontact");
                if (serializable != null) {
                    cloudContact = (CloudContactVo) serializable;
                    // For a cloud contact, the first phone entry of exactly 11 characters becomes
                    // the phone here, but loadContent later replaces phone with the first entry
                    // whatever its length.
                    if (cloudContact != null && cloudContact.phonesary != null && cloudContact.phonesary.size() > 0) {
                        name = cloudContact.username;
                        for (int i = 0; i < cloudContact.phonesary.size(); i++) {
                            if (cloudContact.phonesary.get(i).length() == 11) {
                                phone = cloudContact.phonesary.get(i); //简单处理下，只取一个
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (isCurrentUser(uid, phone, mailAddress)) { // 查看自己时跳转到个人中心
            MycenterActivity.start(this);
            finish();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Tries the cases in a fixed order and stops at the first match: cloud contact (header 5),
     * colleague (2), local contact (1), tribe source (3), simple user (6), mail address (4),
     * otherwise (6).
     */
    private void loadContent() {
        if (cloudContact != null) {
            isCloudContact = true;
            if (CollectionUtils.isNotEmpty(cloudContact.phonesary)) {
                phone = cloudContact.phonesary.get(0);
            }
            // The empty email argument sets mailAddress to "", because updateFields always
            // overwrites phone and mail.
            updateFields(orgId, cloudContact.username, phone, "", "", "0", "", "");
            showFragment(CloudContactFragment.newInstance(cloudContact));
            updateHeaderByType(5);
        } else {
            isColleague = loadPersonData(uid, phone, mailAddress);
            // loadPersonData has already shown the colleague fragment through showPersonDetail, so
            // this branch only sets the header.
            if (isColleague) {
                onEmptyLoaded();
                updateHeaderByType(2);
                return;
            }
            //读取本地联系人
            if (loadLocalContact(uid, phone)) {
                isFriend =  true;
                onEmptyLoaded();
                showFragment(NotColleagueIsFriendsFragment.newInstance(phone, uid));
                updateHeaderByType(1);
            } else {
                // Strangers, simple users and mail-only people get no more menu.
                moreButton.setVisibility(View.GONE);
                if (fromType == FriendSource.SOURCE_TRIB) {
                    onEmptyLoaded();
                    // Tribe members are shown without a phone even when the intent supplied one.
                    showFragment(NotColleagueNotFriendsFragment.newInstance(uid, ""));
                    updateHeaderByType(3);
                } else  if (isSimpleUser) {
                    showFragment(NotColleagueNotFriendsFragment.newInstance(uid, phone));
                    updateHeaderByType(6);
                } else if (!TextUtils.isEmpty(mailAddress)) {
                    showFragment(MailPersonDetailFragment.newInstance(mailAddress));
                    updateHeaderByType(4);//邮箱联系人
                } else {
                    showFragment(NotColleagueNotFriendsFragment.newInstance(uid, phone));
                    updateHeaderByType(6);
                }
            }
        }
    }

    /**
     * Passes the identity fields as they stand at this moment, so every updateFields call and
     * fragment choice must happen before this is called.
     */
    private void updateHeaderByType(int type) {
        headerView.setData(this, orgId, uid, phone, name, virtualCode, virtualCellPhone);
        headerView.setViewByType(type);
    }

    private void fetchLoginStatus(long uid) {
        // The callback returns asynchronously; the tip is only shown when the service reports that
        // the person is not logged in.
        AppContext.getServices().getContactService().hasLongin(uid, new SafeDataCallback<Boolean>(this) {
            @Override
            public void onDataSuccess(Boolean data) {
                onLoginStatus(data);
            }

            public void onLoginStatus(Boolean isLogin) {
                if (!isLogin) {
                    // The change is posted through topLayout so it runs on the main thread after
                    // the current layout pass; the click listener is attached again together with
                    // the visibility change.
                    topLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.ap_tip).setVisibility(View.VISIBLE);
                            findViewById(R.id.ap_tip).setOnClickListener(PersonDetailActivity
                                    .this);
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载同事数据
     */
    private boolean loadPersonData(String uid, String phone, String mail) {
        // Uses only the first non-empty identifier, in the order uid, phone, mail, and returns
        // true when that lookup produced a user. The local personDetailMap variables below shadow
        // the field; showPersonDetail is what stores the map into the field.
        boolean hasFind = false;
        List<UserVo> userList = new ArrayList<>();
        if (!StringUtils.isEmpty(uid)) {
            // Fills userList in place and returns whether the person is hidden; that result
            // controls the login check and is passed on to the fragments.
            isHidden = AppContext.getServices().getContactService().getPersonDetail(userList, Long
                    .valueOf(uid));
            if (!CollectionUtils.isEmpty(userList) && userList.get(0) != null) {
                updateFields(userList.get(0).orgId, userList.get(0).name, userList.get(0).mobile,
                        userList.get(0).email, "", userList.get(0).uid + "",
                        userList.get(0).virtualCode, userList.get(0).virtualCellPhone);
                if (!isHidden && !CollectionUtils.isEmpty(userList) && userList.get(0) != null && !userList.get(0).isLogin) {
                    fetchLoginStatus(userList.get(0).uid);
                }
                // Groups the fetched users into the ordered map that showPersonDetail splits into
                // single or multiple organizations.
                LinkedHashMap<String, List<UserVo>> personDetailMap = AppContext.getServices().getContactService().getPersonDetail(userList);
                showPersonDetail(isHidden, personDetailMap);
                hasFind = true;
            }
        } else if (!StringUtils.isEmpty(phone)) {
            // The phone lookup does not refresh isHidden, so the value left by any earlier uid
            // lookup is reused.
            AppContext.getServices().getContactService().getPersonDetail(userList, phone);
            if (!CollectionUtils.isEmpty(userList) && userList.get(0) != null) {
                updateFields(userList.get(0).orgId, userList.get(0).name, userList.get(0).mobile,
                        userList.get(0).email, "", userList.get(0).uid + "",
                        userList.get(0).virtualCode, userList.get(0).virtualCellPhone);
                if (!userList.get(0).isLogin) {
                    fetchLoginStatus(userList.get(0).uid);
                }

                LinkedHashMap<String, List<UserVo>> personDetailMap = AppContext.getServices().getContactService().getPersonDetail(userList);
                showPersonDetail(isHidden, personDetailMap);
                hasFind = true;
            }
        } else if (!StringUtils.isEmpty(mail)) {
            //邮箱联系人
            UserVo user = DbManager.getInstance().getUserDao().getUserByMail(mail);
            if (user != null) {
                updateFields(user.orgId, user.name, user.mobile, user.email, "", user.uid + "", user.virtualCode, user.virtualCellPhone);
                if (!user.isLogin) {
                    fetchLoginStatus(user.uid);
                }
                // The mail path loads the grouped details by the found user's uid and always
                // treats the person as not hidden.
                loadPersonDetailById(user.uid);
                hasFind = true;
            }
        }
        return hasFind;
    }

    /**
     * Tries the uid first, otherwise the phone. On a hit the orgId is left unchanged, the uid
     * comes from the contact, and the empty email argument clears mailAddress.
     */
    private boolean loadLocalContact(String uid, String phone) {
        if (!StringUtils.isEmpty(uid)) {
            cachedContact = AppContext.getServices().getLocalContactDao().getByUid(uid);
            if (cachedContact != null) {
                updateFields(orgId, cachedContact.getName(), cachedContact.getPhone(), "", "", cachedContact.getUid(), "", "");
                return true;
            }
        } else if (!StringUtils.isEmpty(phone)) {
            cachedContact = AppContext.getServices().getLocalContactDao().getByPhone(phone);
            if (cachedContact != null) {
                updateFields(orgId, cachedContact.getName(), cachedContact.getPhone(), "", "", cachedContact.getUid(), "", "");
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_btn:
                EditUserActivity.launch(this, orgId,uid);
                break;
            case R.id.img_more:
                showMoreMenu(v);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.ap_tip:
                // Needs a loaded colleague map; the invitation SMS is tied to the organization of
                // the map's first user.
                if (personDetailMap != null && ContactHelper2.getFirstUser(personDetailMap) != null) {
                    String orgName = AccountManager.getInstance().getOrgName(Long.valueOf(ContactHelper2.getFirstUser(personDetailMap).orgId));
                    if (!TextUtils.isEmpty(orgName)) {
                        // The progress dialog is hidden on success and on exception, so every
                        // outcome of the request closes it.
                        showProgressDialog();
                        AppContext.getServices().getContactService().getInstallSms(orgName, new SafeDataCallback<String>(this) {
                            @Override
                            public void onDataSuccess(String data) {
                                onInstallSms(data);
                            }

                            public void onInstallSms(String sms) {
                                hideProgressDialog();
                                // The SMS text from the service is passed into the send dialog
                                // together with the current uid, phone and organization name.
                                PersonDetailDialogs.showSendSmsDialog(PersonDetailActivity.this, uid, phone, orgName, sms);
                            }

                            @Override
                            public void onException(int errorCode, String errorMsg) {
                                super.onException(errorCode, errorMsg);
                                hideProgressDialog();
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    private void loadPersonDetailById(long uid) {
        LinkedHashMap<String, List<UserVo>> personDetailMap =
                AppContext.getServices().getContactService().getPersonDetail(uid);
        if (personDetailMap != null) {
            showPersonDetail(false, personDetailMap);
            UserVo userVo = ContactHelper2.getFirstUser(personDetailMap);
            // A null virtualCode or virtualCellPhone counts as empty, so updateFields keeps the
            // earlier value.
            if (userVo != null)
                updateFields(userVo.orgId, userVo.name, userVo.mobile, userVo.email, "", userVo.uid + "", userVo.virtualCode, userVo.virtualCellPhone);
        }
    }

    /**
     * Before the swap, the mail fragment fills the identity fields: mailName becomes both the name
     * and the mail name, and the empty uid argument keeps the current uid.
     */
    public void showFragment(Fragment fragment) {
        if (fragment instanceof MailPersonDetailFragment) {
            updateFields(orgId, mailName, phone, mailAddress, mailName, "", "", "");
        }

        if (fragment instanceof NotColleagueIsFriendsFragment) {
            isFriend = true;
        }
        // Both branches perform the same replace into vhl_content. commitNowAllowingStateLoss runs
        // the transaction at once, and it does not throw if the activity's state has already been
        // saved.
        if (fragment instanceof NotColleagueNotFriendsFragment)  {
            fragmentManager.beginTransaction().replace(R.id.vhl_content, fragment).commitNowAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().replace(R.id.vhl_content, fragment).commitNowAllowingStateLoss();
        }
        // The header layout is told which fragment now fills the content area.
        headerLayout.setFragment(fragment);
    }

    /**
     * Builds the items in a fixed order. A cloud contact gets send card, save number and delete
     * (indices 0 to 2). A colleague who is not hidden gets especially, send card, save number and
     * frequent.
     */
    private void showMoreMenu(View view) {
        final List<ActionListPopup.ActionItem> items = new ArrayList<>();
        if (!isCloudContact) {
            if (especiallyManager.isEspecially(uid)) {
                items.add(new ActionListPopup.ActionItem("", getString(com.belrebex.base.R.string.cancel_especially)));
            } else {
                items.add(new ActionListPopup.ActionItem("", getString(com.belrebex.base.R.string.set_especially)));
            }
        }
        items.add(new ActionListPopup.ActionItem("", getString(com.belrebex.base.R.string.send_card)));
        items.add(new ActionListPopup.ActionItem("", getString(com.belrebex.base.R.string.save_number)));

        if (!isCloudContact && !isHidden) {
            if (AppContext.getServices().getFrequentService().isFrequent(uid)) {
                items.add(new ActionListPopup.ActionItem("", getString(com.belrebex.base.R.string.frequent_remove_contacts)));
            } else {
                items.add(new ActionListPopup.ActionItem("", getString(com.belrebex.base.R.string.frequent_set_contacts)));
            }
        }

        if (isCloudContact) {
            items.add(new ActionListPopup.ActionItem("", getString(com.belrebex.base.R.string.delete)));
        }
        final ActionListPopup popup = new ActionListPopup(this, items);
        popup.setItemClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                popup.dismiss();
                // The popup must tag each item view with its Integer position; that index gives
                // the label, and the label decides the action.
                int index = (int) v.getTag();
                String actionItem = items.get(index).label;
                // Actions are matched by comparing label text with string resources, so the labels
                // must differ from one another.
                if (actionItem.equals(getString(com.belrebex.base.R.string.cancel_especially))) {
                    headerView.removeEspecially(uid);
                } else if (actionItem.equals(getString(com.belrebex.base.R.string.set_especially))) {
                    EventReporter.onEvent(EventIds.SET_ESPECIALLY);
                    headerView.addEspecially(uid, name);
                } else if (actionItem.equals(getString(com.belrebex.base.R.string.send_card))) {
                    sendContactCard();
                } else if (actionItem.equals(getString(com.belrebex.base.R.string.save_number))) {
                    saveContact();
                } else if (actionItem.equals(getString(com.belrebex.base.R.string.frequent_remove_contacts))) {
                    ContactHelper2.toggleFrequentContact(v.getContext(), true, uid);
                } else if (actionItem.equals(getString(com.belrebex.base.R.string.frequent_set_contacts))) {
                    EventReporter.onEvent(EventIds.SET_FREQUENT);
                    ContactHelper2.toggleFrequentContact(v.getContext(), false, uid);
                } else if (actionItem.equals(getString(com.belrebex.base.R.string.delete))) {
                    deleteCloudContact();
                }
            }
        });
        popup.show(view, this);
    }

    /**
     * Deletes the single contact id. On success the deletion is posted to other screens, a toast
     * is shown and the screen is closed; on error the dialog is hidden and the service's message
     * is shown.
     */
    private void deleteCloudContact() {
        showProgressDialog();
        List<Long> list = new ArrayList<>();
        list.add(cloudContact.contactId);
        mCompositeSubscription.add(
                AppContext.getServices().getCloudContactService().delCloundContacts(list).subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Object o) {
                        EventBus.getDefault().post(new EventCloudContactDelete(cloudContact));
                        PersonDetailActivity.this.showToast(getString(com.belrebex.base.R.string.delete_success));
                        PersonDetailActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ErrorHandler.handleError(e, (code, msg) -> ToastUtils.showToast(PersonDetailActivity.this, msg));
                    }
                }));
    }

    /**
     * A cloud contact is saved as such. With a colleague map, only the users in the selected group
     * are saved, and only if the person's phone is visible; if no group is selected, nothing is
     * saved. Otherwise the name, phone and mail are added directly.
     */
    private void saveContact() {
        EventReporter.onEvent(EventIds.SAVE_CONTACT);
        if (isCloudContact) {
            ContactHelper2.saveCloudContactToContacts(this, cloudContact);
        } else if (personDetailMap != null && personDetailMap.size() > 0) {
            List<UserVo> usersByOrgName = null;
            if (!StringUtils.isEmpty(selectedKey) && personDetailMap.get(selectedKey) != null && personDetailMap.get(selectedKey).size() > 0) {
                usersByOrgName = personDetailMap.get(selectedKey);
            }
            if (CollectionUtils.isNotEmpty(usersByOrgName)) {
                if (AccountManager.getInstance().isPhoneVisible(uid)) {
                    ContactHelper2.saveUsersToContacts(this, usersByOrgName);
                } else {
                    toast(com.belrebex.base.R.string.save_hide_phone_error);
                }
            }
        } else {
            ContactHelper2.addToContacts(this, name, phone, mailAddress);
        }
    }

    /**
     * Unlike saveContact, this falls back to every user in the map when no group is selected, and
     * to a bare card with name, phone and mail when no users remain.
     */
    private void sendContactCard() {
        EventReporter.onEvent(EventIds.SEND_CARD);
        if (isCloudContact) {
            ContactHelper2.copyCloudContactInfo(this, cloudContact);
        } else if (personDetailMap != null && personDetailMap.size() > 0) {
            List<UserVo> usersByOrgName = null;
            if (!StringUtils.isEmpty(selectedKey) && personDetailMap.get(selectedKey) != null && personDetailMap.get(selectedKey).size() > 0) {
                usersByOrgName = personDetailMap.get(selectedKey);
            }
            if (usersByOrgName == null) {
                usersByOrgName = ContactHelper2.flattenUsers(personDetailMap);
            }
            if (usersByOrgName != null && usersByOrgName.size() > 0) {
                ContactHelper2.copyUserInfo(this, usersByOrgName);
            } else {
                ContactHelper2.copyCardInfo(this, name, "", "", "", phone,"","",mailAddress);
            }
        } else {
            ContactHelper2.copyCardInfo(this, name,"", "","", phone,"","",mailAddress);
        }
    }

    /**
     * Merge rules: orgId is written only when positive; name, mailName, uid and the virtual values
     * only when non-empty; phone and mailAddress are always overwritten, even with null or "". For
     * example, loadLocalContact passes email "" and so clears any mail address.
     */
    private void updateFields(long orgId, String name, String mobile, String email, String mailName, String uid, String virtualCode, String virtualCellPhone) {
        if (orgId > 0) {
            this.orgId = orgId;
        }

        if (!StringUtils.isEmpty(name)) {
            this.name = name;
        }
        this.phone = mobile;
        this.mailAddress = email;
        if (!StringUtils.isEmpty(mailName)) {
            this.mailName = mailName;
        }
        if (!StringUtils.isEmpty(uid)) {
            this.uid = uid;
        }

        if (!StringUtils.isEmpty(virtualCellPhone)) {
            this.virtualCellPhone = virtualCellPhone;
        }

        if (!StringUtils.isEmpty(virtualCode)) {
            this.virtualCode = virtualCode;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the OK result of request 100 opens the chat, and the returned intent data is
        // forwarded to it.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            ChatDetailActivity.startWithBida(this, uid, name, data);
        }
    }

    /**
     * 按组织分组显示同事详情
     */
    public void showPersonDetail(boolean isHide, LinkedHashMap<String, List<UserVo>> map) {
        // The map is stored before anything else because selectUserKey and showVirtualTip read the
        // field rather than the argument.
        personDetailMap = map;
        if (CollectionUtils.isEmpty(map)) {
            showFragment(NoInfoFragment.newInstance());
            return;
        }
        // The first user's group becomes the selected key, which also refreshes the header data
        // and the edit button.
        UserVo user = ContactHelper2.getFirstUser(map);
        if (user != null) {
            updateFields(user.orgId, user.name, user.mobile, user.email, "", user.uid + "", user.virtualCode, user.virtualCellPhone);
            selectUserKey(user.orgName);
        }

        // A single group gets the single-organization fragment with the flattened user list, and
        // it is the only case that checks for duplicate virtual codes; several groups get the
        // multi-organization fragment.
        if (map != null && map.keySet() != null && map.keySet().size() == 1) {
            ArrayList<UserVo> usersByOrgName = ContactHelper2.flattenUsers(map);
            if (CollectionUtils.isNotEmpty(usersByOrgName)) {
                showVirtualTip(usersByOrgName.get(0).orgName);
            }
            showFragment(SinFragment.newInstance(usersByOrgName, isHide, true));
        } else {
            showFragment(MullFragment.newInstance(currentOrgId,map, isHide));
        }
    }

    public void selectUserKey(String key) {
        // selectedUsers is reset first, so a key that is missing from the map leaves it null and
        // the fields unchanged, while the edit button is still recomputed.
        selectedKey = key;
        selectedUsers = null;
        if (personDetailMap != null && personDetailMap.size() > 0) {
            selectedUsers = personDetailMap.get(key);
        }
        if (!CollectionUtils.isEmpty(selectedUsers) && selectedUsers.get(0) != null) {
            updateFields(selectedUsers.get(0).orgId, selectedUsers.get(0).name, selectedUsers.get(0).mobile,
                    selectedUsers.get(0).email, "", selectedUsers.get(0).uid + "",
                    selectedUsers.get(0).virtualCode, selectedUsers.get(0).virtualCellPhone);
            // The header only receives new data when the key matched a non-empty group.
            headerView.setData(this, orgId, uid, phone, name, virtualCode, virtualCellPhone);
        }
        updateEditButton();
    }

    /**
     * The button shows only when a uid is known, the open platform is off, and the organization is
     * unknown or allows info edits. It also needs at least one department where the viewer's admin
     * level is 0, 1, 3 or 5.
     */
    private void updateEditButton() {
        OrganizationVo orgvo = AccountManager.getInstance().getOrgById(orgId);
        if (!TextUtils.isEmpty(uid) && !OpenPlatformManager.getInstance().isOpen() && (orgvo == null || orgvo.modifyInfo)) {
            departmentNames = new HashMap<>();
            // Returns one row per department in which this person sits in the organization.
            List<UserVo> users = DbManager.getInstance().getUserDao().queryUsersByOrgIdAndUid(orgId, Long.valueOf(uid));
            if (CollectionUtils.isNotEmpty(users)) {
                int adminLevel = -1;
                for (UserVo u : users) {

                    //只有部分管理级别可以修改信息
                    if (adminLevel != 0 && 5 != adminLevel) {
                        adminLevel = AccountManager.getInstance().getAdminLevel(orgId, u.departmentId, AccountManager.getInstance().getUserId());
                    }

                    if (5 == adminLevel || adminLevel == 0 || 1 == adminLevel || 3 == adminLevel) {
                        // A row without a department name is listed under key 0 with the
                        // organization name.
                        if (StringUtils.isEmpty(u.departName)) {
                            departmentNames.put(0L, AccountManager.getInstance().getOrgName(orgId));
                        } else {
                            departmentNames.put(u.departmentId, u.departName);
                        }
                    }
                }
            } else {
                //只有部分管理级别可以修改信息
                int adminLevel = AccountManager.getInstance().getAdminLevel(orgId, 0, AccountManager.getInstance().getUserId());
                if (5 == adminLevel || adminLevel == 0 || 1 == adminLevel || 3 == adminLevel) {
                    departmentNames.put(0L, AccountManager.getInstance().getOrgName(orgId));
                }
            }

            if (departmentNames == null || departmentNames.isEmpty()) {
                editButton.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.VISIBLE);
            }
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    public void onEmptyLoaded() {

    }

    /**
     * 同一组织下虚拟号相同时显示提示
     */
    public void showVirtualTip(String key) {
        // Collects the virtual codes of the group's users into a set, so duplicates collapse and a
        // null code counts as one entry.
        Set<String> virtualCodes = new HashSet<>();
        if (personDetailMap != null && !personDetailMap.isEmpty()) {
            List<UserVo> usersByOrgName = personDetailMap.get(key);
            if (CollectionUtils.isNotEmpty(usersByOrgName)) {
                for (UserVo u : usersByOrgName) {
                    virtualCodes.add(u.virtualCode);
                }
            }
        }


        // The service decides from the collected set whether to warn. The dialog is built only in
        // MsgTipHelper's onShow callback for the "EXTRA_PRESON_First" key, so that helper controls
        // whether it appears.
        if (AppContext.getServices().getContactService().sameVirtualCode(virtualCodes)) {
            new MsgTipHelper(this).show("EXTRA_PRESON_First", new MsgTipHelper.TipCallback() {

                @Override
                public void onShow() {
                    virtualTipDialog = new ConfirmDialog(PersonDetailActivity
                            .this, new ConfirmDialog.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            // The confirm button only dismisses the dialog; nothing else reacts to
                            // it.
                            virtualTipDialog.dismiss();
                        }
                    });
                    virtualTipDialog.setup();
                    virtualTipDialog.setConfirmText(getString(com.belrebex.base.R.string.i_know));
                    virtualTipDialog.setContent("", getString(com.belrebex.base.R.string.virtual_tip));
                    virtualTipDialog.show();

                }
            });
        }
    }
}
