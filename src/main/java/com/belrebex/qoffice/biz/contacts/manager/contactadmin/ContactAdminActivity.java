/*
 * Shows a horizontally paged gallery of administrator cards and lets the user chat with or phone
 * the person on the current card. The static startActivity overloads put an org id into the
 * intent, plus optional values: a dept id, dept ids, a group id, a uid, a source code, an admin
 * list and a preset-message map. onCreate reads them, styles the footer from the source code, then
 * either shows the passed list or calls getManagerUser to load one. getManagerUser chooses its
 * query by the source code first and the dept id second, and hands off to ApplyAdminActivity when
 * the result is empty. Cards come from TubatuAdapter, whose chat and call buttons read the
 * activity's from and mContentMap fields.
 */
package com.belrebex.qoffice.biz.contacts.manager.contactadmin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.recycleadapter.RecyclingPagerAdapter;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.DialogItem;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.manager.applyadmin.ApplyAdminActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactAdminActivity extends SwipeBackActivity {

    /**
     * FROM is only the intent key under which the source code is stored; its text does not limit
     * which FROM_* code it carries.
     */
    private static final String EXTRA_PARAM_ADMINS = "dept_admins";
    public static final String DEPT_IDS = "deptIds";
    public static final String GROUPID = "groupid";
    public static final String FROM = "info_error";
    public static final String DEPT_ID = "deptId";
    public static final String ORG_ID = "orgId";
    public static final String UID = "uid";
    /**
     * Source codes stored under FROM. They choose the footer layout, the admin query and, for
     * FROM_WAGE, the chat action; any other value, including the -1 default read in onCreate,
     * takes the generic path.
     */
    public static final int FROM_INFOERROR = 1;
    public static final int FROM_ROOM_MANAGER =2;
    public static final int FROM_FARE_MANAGER = 3;
    public static final int FROM_WAGE = 4;

    @BindView(R.id.back)
    FontIcon back;
    @BindView(com.belrebex.base.R.id.bt_recommend)
    TextView btRecommend;
    @BindView(com.belrebex.base.R.id.btn_service)
    TextView btnService;
    @BindView(com.belrebex.base.R.id.viewpager)
    ViewPager viewpager;
    @BindView(com.belrebex.base.R.id.current_tv)
    TextView currentTv;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(com.hpplay.link.R.id.title)
    TextView mTitle;

    /**
     * List handed in through EXTRA_PARAM_ADMINS; null when a launcher passed none, which sends
     * onCreate to getManagerUser.
     */
    private List<UserVo> mUserVos;
    private Map<Long,UserVo> userVoMap = new HashMap<>();
    private long deptId;
    /**
     * Read only by the FROM_INFOERROR query in getManagerUser.
     */
    private  List<Long> deptIds;
    private long orgId;
    /**
     * Used only when from is FROM_WAGE, as the user id looked up in the local database; it must
     * hold a decimal long, or Long.valueOf throws.
     */
    private String uid;
    private int from;
    /**
     * Preset chat messages keyed by the label shown to the user; null unless a launcher passed the
     * "content" extra.
     */
    private HashMap<String, String> mContentMap;

    /**
     * 部门负责人
     */
    public static void startActivity(Context activity, long orgId,List<Long> deptIds,int from) {
        // Passes dept ids but no admin list, so onCreate always loads the list through
        // getManagerUser according to the from code.
        Intent intent = new Intent(activity, ContactAdminActivity.class);
        intent.putExtra(ORG_ID, orgId);
        intent.putExtra(DEPT_IDS, (Serializable) deptIds);
        intent.putExtra(FROM, from);
        activity.startActivity(intent);
    }


    /**
     *  跳转到联系我们
     * @param from   1：来自info error
     */
    public static void startActivity(Context activity,int from, long orgId,String uid) {
        // Carries uid but no admin list. With from set to FROM_WAGE the admin comes from the local
        // database; otherwise it comes from the remote query matching from.
        Intent intent = new Intent(activity, ContactAdminActivity.class);
        intent.putExtra(ORG_ID, orgId);
        intent.putExtra(UID, uid);
        intent.putExtra(FROM, from);
        activity.startActivity(intent);
    }

    public static void startActivity(Context context, long orgId) {
        // Without DEPT_ID or FROM, onCreate ends up with deptId 0 and from -1, so the org-wide
        // admin query runs.
        Intent intent = new Intent(context, ContactAdminActivity.class);
        intent.putExtra(ORG_ID, orgId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, long orgId, List<UserVo> admins) {
        // A non-null list passed here is shown as it is, and no query runs.
        Intent intent = new Intent(context, ContactAdminActivity.class);
        intent.putExtra(ORG_ID, orgId);
        intent.putExtra(EXTRA_PARAM_ADMINS, (Serializable) admins);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, long orgId, List<UserVo> admins,LinkedHashMap<String,String> contentMap) {
        // onCreate reads the map back through a HashMap cast, which a LinkedHashMap satisfies
        // because it extends HashMap.
        Intent intent = new Intent(context, ContactAdminActivity.class);
        intent.putExtra(ORG_ID, orgId);
        intent.putExtra(EXTRA_PARAM_ADMINS, (Serializable) admins);
        intent.putExtra("content",contentMap);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, long orgId, long deptId, List<UserVo> admins) {
        Intent intent = new Intent(context, ContactAdminActivity.class);
        intent.putExtra(ORG_ID, orgId);
        // A nonzero deptId switches the title to the department wording and makes the recommend
        // button open the department apply screen.
        intent.putExtra(DEPT_ID, deptId);
        intent.putExtra(EXTRA_PARAM_ADMINS, (Serializable) admins);
        context.startActivity(intent);
    }
    public static void startActivity(Context context, long orgId, long deptId, List<UserVo> admins,LinkedHashMap<String,String> contentMap) {
        Intent intent = new Intent(context, ContactAdminActivity.class);
        intent.putExtra(ORG_ID, orgId);
        intent.putExtra(DEPT_ID, deptId);
        intent.putExtra(EXTRA_PARAM_ADMINS, (Serializable) admins);
        intent.putExtra("content",contentMap);
        context.startActivity(intent);
    }


    public static void startActivity(Context context,long groupId, long orgId, long deptId, List<UserVo> admins) {
        Intent intent = new Intent(context, ContactAdminActivity.class);
        // onClick reads this back under the literal "groupid", which equals GROUPID; a positive
        // value selects the group-aware apply screen.
        intent.putExtra(GROUPID, groupId);
        intent.putExtra(ORG_ID, orgId);
        intent.putExtra(DEPT_ID, deptId);
        intent.putExtra(EXTRA_PARAM_ADMINS, (Serializable) admins);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.base.R.layout.activity_contacts_manager);
        ButterKnife.bind(this);
        // 0 means no department; the rest of the class treats deptId 0 as the org-wide case.
        deptId = getIntent().getLongExtra(DEPT_ID, 0);
        uid =  getIntent().getStringExtra(UID);
        // Defaults to -1 when absent, which matches no FROM_* code.
        from =  getIntent().getIntExtra(FROM,-1);
        deptIds = (List<Long>) getIntent().getSerializableExtra(DEPT_IDS);
        mContentMap  = (HashMap<String, String>) getIntent().getSerializableExtra("content");
        // Runs before any data arrives, because the footer depends only on from.
        buildFooterView(from);

        // ORG_ID is required; without it the screen closes at once.
        if (getIntent().hasExtra(ORG_ID)) {
            orgId = getIntent().getLongExtra(ORG_ID, -1);
            mUserVos = (List<UserVo>) getIntent().getSerializableExtra(EXTRA_PARAM_ADMINS);
            if (deptId!=0){
                setDeptUI();
            }
            // Any non-null passed list, even an empty one, skips the query and goes straight to
            // initView.
            if (mUserVos != null) {
                initView(mUserVos);
            } else {
                getManagerUser();
            }
        } else {
            finish();
        }
    }

    private void setDeptUI() {
        mTitle.setText(getString(com.belrebex.base.R.string.contact_dept_admin_title));
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Loads the admins for the current from and deptId values, then shows them or leaves the
     * screen.
     */
    private void getManagerUser() {
        showProgressDialog();
        Observable<List<UserVo>> observable = null;
        // The wage path reads one user synchronously from the local database and makes no remote
        // call. If no row matches, initView is never called and the screen stays open with an
        // empty pager.
        if (from == FROM_WAGE){
            UserVo userVo = DbManager.getInstance().getUserDao().getUserInfo(orgId, Long.valueOf(uid));
            List<UserVo> userVoList = new ArrayList<>();
            if (userVo!=null){
                userVoList.add(userVo);
            }

            hideProgressDialog();
            if (!CollectionUtils.isEmpty(userVoList)) {
                initView(userVoList);
            }
            return;
        }

        // A from code takes precedence over deptId, so FROM_ROOM_MANAGER with deptId 5 still runs
        // the role query. Only when from matches none of the three codes does deptId choose
        // between the org-wide query (0) and the department query.
        if (from == FROM_INFOERROR){
            //info error
             observable = AppContext.getInstance().getContactService().
                    getDeptAdminsByDeptIds(orgId,deptIds,10);
        }else if (from == FROM_ROOM_MANAGER){
            //房间管理员
             observable = AppContext.getInstance().getContactService().
                    getAdminByRole(orgId,9,false,10);

        }else if (from == FROM_FARE_MANAGER){
            //报销管理员
            observable = AppContext.getInstance().getContactService().
                    getAdminByRole(orgId,8,true,10);

        }else if (deptId == 0) {
            observable = AppContext.getInstance().getContactService().
                    getOrgAdminsByOrgId(orgId, 10);
        } else {
            observable = AppContext.getInstance().getContactService().
                    getDeptAdminsByDeptId(orgId, deptId, 10);
        }

        mCompositeSubscription.add(observable.
                compose(RxSchedulers.applyIoMainSchedulers()).
                subscribeWith(new DisposableObserver<List<UserVo>>() {
                    @Override
                    public void onNext(List<UserVo> userVos) {
                        hideProgressDialog();
                        // An empty or null result means there is no admin to show, so the screen
                        // closes and the apply screen opens for the org instead.
                        if (!CollectionUtils.isEmpty(userVos)) {
                            initView(userVos);
                        } else {
                            finish();
                            ApplyAdminActivity.startActivity(ContactAdminActivity.this, orgId);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgressDialog();
                        // The error's message is shown as a toast and the screen closes, so a
                        // failed load never leaves an empty pager on screen.
                        ErrorHandler.handleError(throwable, (code, message) -> ToastUtils.showToast(ContactAdminActivity.this, message));
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    /**
     * Footer views are looked up here with findViewById rather than through bound fields. Only
     * FROM_ROOM_MANAGER and FROM_WAGE rewrite the icons and labels; every other code keeps the
     * layout's defaults and makes the recommend button visible.
     */
    private void buildFooterView(int from) {
        FontIcon icon1 = findViewById(com.belrebex.base.R.id.icon1);
        FontIcon icon2 = findViewById(com.belrebex.base.R.id.icon2);
        FontIcon icon3 = findViewById(com.belrebex.base.R.id.icon3);
        TextView name1 = findViewById(com.belrebex.base.R.id.name1);
        TextView name2 = findViewById(com.belrebex.base.R.id.name2);
        TextView name3 = findViewById(com.belrebex.base.R.id.name3);
        TextView footerTip1 = findViewById(com.belrebex.base.R.id.footer_tip_tv);
        if (from == FROM_ROOM_MANAGER){
            //会议室联系我们
            btRecommend.setVisibility(View.INVISIBLE);

            icon1.setText(com.belrebex.base.R.string.icon_font_huiyishi_mian);
            icon2.setText(com.belrebex.base.R.string.icon_font_shixiang);
            icon3.setText(com.belrebex.base.R.string.icon_font_guanli);

            name1.setText(R.string.meeting_room_footer_create);
            name2.setText(R.string.meeting_room_footer_info);
            name3.setText(R.string.meeting_room_footer_manager);
            footerTip1.setText(R.string.room_admin_duty);

        }
        else if (from == FROM_WAGE ){   //wage
            // The wage footer hides the page counter and the recommend button and shows the footer
            // tip.
            currentTv.setVisibility(View.GONE);
            footerTip1.setVisibility(View.VISIBLE);
            btRecommend.setVisibility(View.GONE);
            icon1.setText(com.belrebex.base.R.string.icon_font_xinzihesuan);
            icon2.setText(com.belrebex.base.R.string.icon_font_xinchoutiaozheng);
            icon3.setText(com.belrebex.base.R.string.icon_font_hongbao);

            name1.setText(R.string.wage_footer_1);
            name2.setText(R.string.wage_footer_2);
            name3.setText(R.string.wage_footer_3);
        }else{
            btRecommend.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Sets up the pager for the given list, with the counter starting at the first page; for
     * example, three admins show "1/3".
     */
    private void initView(final List<UserVo> userList) {
        //设置画廊动画
        viewpager.setPageTransformer(true, new ScalePageTransformer());
        TubatuAdapter tubatuAdapter = new TubatuAdapter(this, userList);
        viewpager.setAdapter(tubatuAdapter);
        currentTv.setText("1/" + userList.size());
        //设置预加载页数
        viewpager.setOffscreenPageLimit(3);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // position is zero-based, so the second of three cards shows "2/3".
            @Override
            public void onPageSelected(int position) {
                //显示实时页数
                currentTv.setText(position + 1 + "/" + userList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * back closes the screen, btn_service shows the service call menu, and bt_recommend opens an
     * apply screen scoped by deptId and the group extra.
     */
    @Override
    @OnClick({R.id.back, com.belrebex.base.R.id.bt_recommend, com.belrebex.base.R.id.btn_service})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case com.belrebex.base.R.id.bt_recommend:
                    // For a department, a positive group extra selects the group-aware overload.
                    // Only the org-wide branch reports ADMIN_CALL_CLICK.
                    if (deptId>0){
                        long groupId = getIntent().getLongExtra("groupid", 0L);
                        if (groupId>0){
                            ApplyAdminActivity.startActivity(this,groupId,orgId,deptId);
                        }else {
                            ApplyAdminActivity.startActivity(this, orgId,deptId);
                        }
                    }else {
                        ApplyAdminActivity.startActivity(this, orgId);
                        EventReporter.onEvent(EventIds.ADMIN_CALL_CLICK);

                    }
                break;
            case com.belrebex.base.R.id.btn_service:
                AppUtils.showServiceCallMenu(this);
                break;
            default:
        }
    }

    /**
     * Used by wage cards. It creates a group whose only listed member is the admin, named from the
     * current user's name, "&" and the admin's name (for example "A&B"), then opens the chat for
     * that group. The progress dialog is hidden on both success and failure.
     */
    private void startSecurity(UserVo userVo) {
        ArrayList<UserVo> list = new ArrayList<>();
        list.add(userVo);
        showProgressDialog();
        String name = AccountManager.getInstance().getUserName()+"&"+userVo.getName();
        AppContext.getInstance().getGroupService().createGroup(list, name, 1,
                new SafeDataCallback<String>(this) {
                    @Override
                    public void onDataSuccess(String s) {
                        hideProgressDialog();
                        // The string returned by createGroup is passed on as the conversation id.
                        ChatDetailActivity.startByCid(mContext, s, 2);
                    }

                    @Override
                    public void onException(int errorCode, String errorStr) {
                        // super handles the error first, then the progress dialog is hidden.
                        super.onException(errorCode, errorStr);
                        hideProgressDialog();
                    }
                });
    }


    /**
     * Pager adapter that turns each UserVo into a card; recycled cards are rebound through the
     * ViewHolder kept in the view's tag. dialog is shared by all cards and replaced on each chat
     * tap that needs a choice.
     */
    public class TubatuAdapter extends RecyclingPagerAdapter {
        private List<UserVo> mList = new ArrayList<>();
        private ListDialog dialog =null;
        private final Activity mContext;

        public TubatuAdapter(Activity context, List<UserVo> userVoList) {
            mList = userVoList;
            mContext = context;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup container) {
           final UserVo userVo =  mList.get(position);
             ViewHolder viewHolder;

            // A card is inflated only when no recycled view is offered; otherwise its ViewHolder
            // comes back from the tag.
            if (convertView == null) {
                convertView = View.inflate(mContext, com.belrebex.base.R.layout.contacts_manager_card,null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.imgAvatar.setAvatar(userVo.name,userVo.uid+"");
            viewHolder.tvName.setText(userVo.name);
            // Empty text is set explicitly so a recycled card never keeps the previous person's
            // department or title.
            if (TextUtils.isEmpty(userVo.departName)){
                viewHolder.tvDepartment.setText("");
            }else{
                viewHolder.tvDepartment.setText(userVo.departName);
            }

            if (TextUtils.isEmpty(userVo.title)){
                viewHolder.tvPosition.setText("");
            }else{
                viewHolder.tvPosition.setText(userVo.title);
            }


            // Listeners are set again on every bind, so they capture this position's userVo and
            // not the one a recycled card last showed.
            viewHolder.chatLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (from == FROM_WAGE){
                        EventReporter.onEvent(EventIds.ADMIN_CHAT_CLICK);
                        startSecurity(userVo);
                    }else {
                        EventReporter.onEvent(EventIds.ADMIN_CHAT_CLICK);
                        String[] sqls = null;
                        // Keys become dialog labels. A map with exactly one entry skips the dialog
                        // and opens chat with that entry's value as the preset message; for
                        // example, {"Leave": "msg"} opens chat with "msg".
                        if (mContentMap !=null) {
                            sqls = new String[mContentMap.size()];
                            int index = 0;

                            for (Map.Entry<String,String> entry:mContentMap.entrySet()){
                                if (mContentMap.size()==1){
                                    ChatDetailActivity.start(mContext,""+userVo.uid,userVo.name,1,entry.getValue());
                                    return;
                                }
                                sqls[index++] = entry.getKey();
                            }
                        }

                        // Two or more keys show a list dialog, and tapping a label looks up its
                        // message in mContentMap. A null or empty map leaves sqls null or empty,
                        // so control falls through to the plain chat below.
                        if (sqls != null && sqls.length>0){
                            List<DialogItem> dialogItems = new ArrayList<DialogItem>();
                            for (final String str:sqls){
                                dialogItems.add(new DialogItem() {
                                    @Override
                                    public void onClick() {
                                        String key = getShowText();
                                        String value = mContentMap != null ? mContentMap.get(key) : "";
                                        dialog.dismiss();
                                        ChatDetailActivity.start(mContext,""+userVo.uid,userVo.name,1,value);

                                    }
                                    @Override
                                    public String getShowText() {
                                        return str;
                                    }
                                });
                            }
                            dialog = new ListDialog(mContext,dialogItems,false);
                            if (!dialog.isShowing()){
                                dialog.show();
                            }

                            return;
                        }
                    }
                    ChatDetailActivity.start(mContext,""+userVo.uid,userVo.name,1);

                }
            });

            viewHolder.callLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    EventReporter.onEvent(EventIds.ADMIN_CALL_CLICK);
                    // Without a mobile number a toast is shown and no call is placed.
                    if (TextUtils.isEmpty(userVo.mobile)){
                        toast(R.string.wage_call_admin_error);
                    }else {
                        AppUtils.callPhoneAndRecord(mContext,
                                userVo.mobile, userVo.name, String.valueOf(userVo.uid));
                    }

                }
            });
            // Only wage cards swap the chat button's icon and text. Because from is fixed for the
            // activity, every card in one pager looks the same.
            if (from == FROM_WAGE){
                viewHolder.chatIcon.setImageResource(com.belrebex.base.R.drawable.btn_chat_admin_security);
                viewHolder.chatTv.setText(com.belrebex.base.R.string.security_chat);
            }

            return convertView;
        }
        @Override
        public int getCount() {
            return mList.size();
        }
        /**
         * Holds one card's bound views; created once for each inflated card.
         */
        class ViewHolder {
            @BindView(com.belrebex.base.R.id.img_avatar)
            AvatarImageView imgAvatar;
            @BindView(com.belrebex.base.R.id.tv_name)
            TextView tvName;
            @BindView(com.belrebex.base.R.id.department_tv)
            TextView tvDepartment;
            @BindView(com.belrebex.base.R.id.position_tv)
            TextView tvPosition;
            @BindView(com.belrebex.base.R.id.chat_layout)
            LinearLayout chatLayout;
            @BindView(com.belrebex.base.R.id.call_layout)
            LinearLayout callLayout;
            @BindView(com.belrebex.base.R.id.chat_icon)
            ImageView chatIcon;
            @BindView(com.belrebex.base.R.id.chat_tv)
            TextView chatTv;
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

    }
}
