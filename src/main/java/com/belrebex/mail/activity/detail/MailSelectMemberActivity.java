/*
 * Lets the user pick people from a list passed in by the caller, then hands the choice to one of
 * three flows chosen by the int extra "type". Type 1 builds a team reminder from the mail subject,
 * type 2 starts a phone meeting capped at 20 people, and type 3 opens a single chat or creates a
 * group chat. The select-all checkbox, the row clicks and the confirm button all read and write
 * the one uid-keyed map selectedUsers. The adapter shares that map and redraws from it, and
 * updateCompleteState refreshes the confirm label after each change. The logged-in user is put
 * into the map first and stays there.
 */
package com.belrebex.mail.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hpplay.link.R;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.mail.activity.detail.adapter.SelectMemberAdapter2;
import com.belrebex.mail.model.MailItem;
import com.belrebex.mail.vo.MailShareVO;
import com.belrebex.mail.vo.ScheduleAttach;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingUtils;
import com.belrebex.qoffice.biz.umeet.PhoneSelectActivity;
import com.belrebex.qoffice.biz.umeet.floating.FloatService;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.teamremind.CreateOrEditTeamRemindActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邮件中选择人
 */
public class MailSelectMemberActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private SelectMemberAdapter2 adapter;

    @BindView(R.id.title)
    TextView title;
    private int type;
    private String subject;
    /**
     * Rows shown in the list; the adapter holds this same list instance, so appending here and
     * calling notifyDataSetChanged is enough to show new rows.
     */
    private List<UserVo> members = new ArrayList<>();
    /**
     * Every user ever passed in, including picker results; select-all is ticked again only when
     * each of these is in selectedUsers.
     */
    private List<UserVo> initialMembers = new ArrayList<>();
    /**
     * Keyed by uid, so a user passed twice takes one entry and the map size is the selected-head
     * count shown in the confirm label.
     */
    private Map<Long, UserVo> selectedUsers = new HashMap<>();
    private LinearLayout addPeopleLayout;
    private TextView completeView;
    private View checkboxLayout;

    private CheckBox checkBox;

    private int maxCount;
    private long currentUid;
    private UserVo currentUser;


    /**
     * The list is passed as a Serializable extra, so the caller's list object must be serializable
     * or the cast fails at run time; the outcome comes back under requestCode.
     */
    public static void start(Activity activity, List<UserVo> users, int type, String subject, int requestCode) {
        Intent intent = new Intent(activity, MailSelectMemberActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("subject", subject);
        intent.putExtra("users", (Serializable) users);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.sscy.R.layout.select_member_for_mail);
        ButterKnife.bind(this);
        initBack();
        // Must run before initData, because addInitialMembers puts currentUid and currentUser into
        // the map.
        loadCurrentUser();
        type = getIntent().getIntExtra("type", 0);
        subject = getIntent().getStringExtra("subject");
        // Type 2 caps the selection at 20, counting the current user; other types show 500 in the
        // label, but onItemClick enforces the cap only for type 2.
        if (type == 2) {
            maxCount = 20;
        } else {
            maxCount = 500;
        }
        initViews();
        initData();
    }
    
    /**
     * 读取当前用户
     */
    private void loadCurrentUser() {
        // The account id is kept as a string elsewhere (see the comparison in
        // startChatWithSelected), so it is parsed once here into the long key used by
        // selectedUsers.
        currentUid = Long.valueOf(AccountManager.getInstance().getUserId());
        currentUser = DbManager.getInstance().getUserManager().getUserByUid(currentUid);
    }

    private void initViews() {
        addPeopleLayout = (LinearLayout) findViewById(com.belrebex.sscy.R.id.add_people_layout);
        // Hands off to the contact picker with per-type mode, organisation type, limit and flag
        // values plus the current selection, then closes this screen. Only type 1 forwards the
        // mail subject; the other types send an empty string.
        addPeopleLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                int mode = 0;
                int orgType = 0;
                int maxSelect = 0;
                int flag = 0;
                String subject="";
                switch (type) {
                    case 1:
                        mode = 9;
                        maxSelect = 500;
                        title.setText(com.belrebex.base.R.string.select_task);
                        flag = 177;
                        subject=MailSelectMemberActivity.this.subject;
                        break;
                    case 2:
                        mode = 8;
                        orgType = 2;
                        maxSelect = 20;
                        title.setText(com.belrebex.base.R.string.select_meeting);
                        flag = PhoneMeetingUtils.getSelectMode();
                        break;
                    case 3:
                        mode = 1;
                        maxSelect = 1000;
                        title.setText(com.belrebex.base.R.string.select_chat_group);
                        flag = 113;
                        break;
                }
                // The logged-in user is left out of the list handed to the picker.
                ArrayList<UserVo> list = new ArrayList<>();
                for (UserVo userVo : selectedUsers.values()) {
                    if (userVo.uid != currentUid) {
                        list.add(userVo);
                    }
                }
                SelectPersonActivity.startMailActivity(MailSelectMemberActivity.this, mode, orgType, maxSelect,
                        2,
                        flag,
                        list,
                        1, subject);
                finish();
            }
        });

        completeView = (TextView) findViewById(com.belrebex.sscy.R.id.complete);
        checkboxLayout = findViewById(com.belrebex.sscy.R.id.checkbox_layout);
        checkBox = (CheckBox) findViewById(com.belrebex.base.R.id.check_box);
        if (type == 1) {
            checkBox.setText(getString(com.belrebex.base.R.string.all_member2));
        }
        // By the time doClick runs, the checkbox has already toggled. Checking adds every listed
        // member to the map, so existing uids are overwritten. Unchecking empties the map and then
        // puts the current user back, so self is never deselected.
        checkBox.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (checkBox.isChecked()) {
                    for (UserVo userVo : members) {
                        selectedUsers.put(userVo.uid, userVo);
                    }
                } else {
                    selectedUsers.clear();
                    restoreCurrentUser();
                }

                updateCompleteState();

                adapter.notifyDataSetChanged();
            }
        });

        listView = (ListView) findViewById(android.R.id.list);
        // The third argument is passed as true; the selection map is attached later in initData.
        adapter = new SelectMemberAdapter2(this, members,true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Unknown type values leave whatever title the layout sets.
        switch (type) {
            case 1:
                title.setText(com.belrebex.base.R.string.select_task);
                break;
            case 2:
                title.setText(com.belrebex.base.R.string.select_meeting);
                break;
            case 3:
                title.setText(com.belrebex.base.R.string.select_chat_group);
                break;
        }
    }

    private void initData() {
        // The adapter gets the same map instance, so later puts and removes show up after
        // notifyDataSetChanged without setting it again.
        adapter.setSelectedUsers(selectedUsers);
        completeView.setVisibility(View.VISIBLE);
        // The click is routed to this activity's onClick override below.
        completeView.setOnClickListener(this);
        updateCompleteState();

        // Select-all appears for types 1 and 3; for type 2 it starts hidden, and addInitialMembers
        // reveals it only when 20 or fewer users are passed.
        if (type == 3 || type == 1) {
            checkboxLayout.setVisibility(View.VISIBLE);
        } else {
            checkboxLayout.setVisibility(View.GONE);
        }

        // This is null when the caller set no "users" extra; addInitialMembers still adds the
        // current user in that case.
        List<UserVo> users = (List<UserVo>) getIntent().getSerializableExtra("users");


        addInitialMembers(users);
    }

    /**
     * Also called with picker results from onActivityResult, so it appends to members and
     * initialMembers rather than replacing them. For type 2 only indices 0 to 18 are selected. For
     * example, with 25 users passed, 19 plus self make 20 entries, which equals maxCount, while
     * all 25 are listed. The checkbox is still set checked whenever any list arrives.
     */
    private void addInitialMembers(List<UserVo> users) {

        selectedUsers.put(currentUid, currentUser);
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                if (type == 2) {
                    if (i < 19) {
                        selectedUsers.put(users.get(i).uid, users.get(i));
                    }
                } else {
                    selectedUsers.put(users.get(i).uid, users.get(i));
                }
                members.add(users.get(i));
                initialMembers.add(users.get(i));
            }
            if (users.size() <= 20 && type == 2) {
                checkboxLayout.setVisibility(View.VISIBLE);
            }
            checkBox.setChecked(true);
            updateCompleteState();
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserVo member = members.get(position);

        // The current user's row ignores taps, so self cannot be removed this way.
        if (member.uid != currentUid) {
            long uid = Long.valueOf(member.uid);
            // Tapping a selected user removes them and clears select-all. Tapping an unselected
            // user adds them, except in type 2 once the map holds maxCount entries. For example,
            // self plus 19 others gives 20 entries, so a further tap only shows the toast.
            if (selectedUsers.containsKey(uid)) {
                checkBox.setChecked(false);
                selectedUsers.remove(Long.valueOf(uid));
            } else {
                if (type == 2 && selectedUsers.size() >= maxCount) {
                    ToastUtils.showToast(this, getString(com.belrebex.base.R.string.phone_select_error));
                    return;
                }
                selectedUsers.put(uid, member);
            }
            // Select-all is ticked again when every member passed in is selected, compared by uid.
            boolean allSelected = true;
            for (UserVo userVo : initialMembers) {
                if (!selectedUsers.containsKey(userVo.uid)) {
                    allSelected = false;
                    break;
                }
            }
            if (allSelected) {
                checkBox.setChecked(true);
            }
            updateCompleteState();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The label is the confirm string followed by size/maxCount; for example, self plus two others
     * in type 2 reads 3/20. The button is disabled only when the map holds the current user and
     * nothing else.
     */
    private void updateCompleteState() {
        int size = selectedUsers.size();
        completeView.setText(getString(com.belrebex.base.R.string.confirm) + size + "/" + maxCount);

        boolean containsSelf = selectedUsers.get(currentUid) != null;

        if (size > 1||!containsSelf) {
            completeView.setEnabled(true);
        } else {
            completeView.setEnabled(false);
        }
    }
    
    /**
     * 取消全选后保留当前用户的选中状态
     */
    private void restoreCurrentUser() {
        // Self is restored from the database entry, replaced by the passed-in entry if the current
        // user appears in the list.
        selectedUsers.put(currentUid, currentUser);
        for (UserVo userVo : initialMembers) {
            if (userVo.uid == currentUid) {
                selectedUsers.put(userVo.uid, userVo);
                break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Runs the base handler first, then acts only on the confirm view.
        super.onClick(v);

        switch (v.getId()) {
            case com.belrebex.sscy.R.id.complete:
                onConfirm();
                break;
        }
    }

    /**
     * Static, so it is not tied to one instance. Its value is copied to
     * ChatDetailActivity.sharedMail just before a chat opens, and it is reset in onDestroy.
     */
    public static MailShareVO sharedMail;
    
    private void onConfirm() {
        switch (type) {
            case 1:
                Intent intent = new Intent();
                if (checkBox.isChecked()) {
                    intent.putExtra("isAll", true);
                }

                // The reminder's members leave out the current user. Its content falls back to the
                // no-subject string when the subject is null or empty.
                ArrayList<UserVo> users = new ArrayList<>();
                for (UserVo userVo : selectedUsers.values()) {
                    if (userVo.uid != currentUid) {
                        users.add(userVo);
                    }
                }
                TeamRemindVo vo = new TeamRemindVo();
                vo.setContent(TextUtils.isEmpty(subject) ? getString(com.belrebex.base.R.string.mail_no_subject) : subject);
                vo.setFromSource(1);
                vo.setMembersFromUserVo(users);
                vo.setFromSource(1);


                // A reference to the mail is attached only when both the "message" and
                // "folderName" extras are present; it is stored as JSON in the reminder's extra
                // field.
                MailItem item= (MailItem) getIntent().getSerializableExtra("message");
                String folderName=getIntent().getStringExtra("folderName");
                if(item!=null&& !TextUtils.isEmpty(folderName)){
                    final ScheduleAttach attach=new ScheduleAttach(item.getSubject(), item.getAccount().getEmail(), item.getUid(), folderName);
                    vo.setExtra(CommonUtils.toJson2(attach));
                }
                CreateOrEditTeamRemindActivity.start(this, vo);
                finish();

                break;
            case 2:
                // The whole map, self included, goes to startPhoneSelect, so its limit of 20
                // counts the current user as well.
                if (selectedUsers != null && selectedUsers.size() > 0) {
                    List<UserVo> list = new ArrayList<>();
                    for (UserVo userVo : selectedUsers.values()) {
                        list.add(userVo);
                    }
                    startPhoneSelect(list);
                }

                break;
            case 3:
                startChatWithSelected();
                break;
        }

    }
    
    //启动电话会议
    private void startPhoneSelect(List<UserVo> users) {
        // The checks run in order: network, empty selection, more than 20 people, then an existing
        // meeting. The first failing check shows its toast and the screen stays open. Only when
        // every check passes is each user wrapped as a PhoneMemberVo and the screen closed.
        int selectSize = users.size();
        if (!NetworkUtils.isConnected(this)) {
            showToast(getString(com.belrebex.sscy.R.string.no_network));
        } else if (selectSize <= 0) {
            showToast(getString(com.belrebex.base.R.string.umeet_at_least_need_on_persion));
        } else if (selectSize > 20) {
            showToast(getString(com.belrebex.base.R.string.umeet_person_title));
        } else if (FloatService.isInMeeting(this)) {
            showToast(getString(com.belrebex.base.R.string.in_meeting_tips));
        } else {
            ArrayList<PhoneMemberVo> selectedData = new ArrayList<>();
            for (UserVo userVo : users) {
                selectedData.add(new PhoneMemberVo(userVo));
            }
            PhoneSelectActivity.start((Context) this, selectedData);
            finish();
        }
    }
    
    /**
     * Includes the current user and follows the map's iteration order, which a HashMap does not
     * define.
     */
    private ArrayList<UserVo> getSelectedUserList() {
        ArrayList<UserVo> selectUsers = new ArrayList<>();
        for (Map.Entry<Long, UserVo> entry : selectedUsers.entrySet()) {
            selectUsers.add(entry.getValue());
        }
        return selectUsers;
    }
    
    /**
     * The name must pass CommonUtils.isValidName before it is trimmed. A progress dialog stays up
     * until the callback either succeeds, which opens the new chat and closes this screen, or
     * fails, which hides the dialog and leaves the screen open after the base callback handles the
     * error.
     */
    private void createChat(String name) {
        if (CommonUtils.isValidName(name)) {
            name = name.trim();
            showProgressDialog();
            AppContext.getInstance().getConversationManager().createGroup(getSelectedUserList(), name, 0, new SafeDataCallback<String>(this) {
                @Override
                public void onDataSuccess(final String cid) {
                	onChatCreated(cid);
                }
                
                // This is a plain method on the anonymous callback, called only from
                // onDataSuccess.
                public void onChatCreated(final String cid) {
                	hideProgressDialog();
                    ChatDetailActivity.sharedMail = sharedMail;
                	ChatDetailActivity.startByCid(MailSelectMemberActivity.this, cid, 2);
                	finish();
                }
                
                @Override
                public void onException(int errCode, String error) {
                    super.onException(errCode, error);
                    hideProgressDialog();
                }
            });
        } else {
            ToastUtils.showToast(this, getString(com.belrebex.base.R.string.name_error));
        }
    }
    
    /**
     * If the map holds one entry, or two entries where one is self, a single chat opens with the
     * other person under their name, which replaces the "name" extra. Any larger selection creates
     * a group named from default_group and the user's name. For example, {self, A} opens a chat
     * with A, and {self, A, B} creates a group. With only self selected, no peer is found, uid
     * stays 0 and nothing opens.
     */
    private void startChatWithSelected() {
        if (selectedUsers.size() >= 1) {
            String name = getIntent().getStringExtra("name");
            if (selectedUsers.size() == 1 || (selectedUsers.size() == 2 && selectedUsers.get(currentUid) != null)) {
                long uid = 0;
                for (Map.Entry<Long, UserVo> entry : selectedUsers.entrySet()) {
                    if (currentUid != Long.valueOf(entry.getKey())) {
                        name = entry.getValue().name;
                        uid = entry.getKey();
                    }
                }
                // A single chat opens only when a peer uid was found and it differs from the logged-in id.
                if (uid != 0 && !String.valueOf(uid).equals(AccountManager.getInstance().getUserId())) {
                    ChatDetailActivity.sharedMail = sharedMail;
                    ChatDetailActivity.start(this, String.valueOf(uid), name, 1);
                }
            } else {
            	createChat(getString(com.belrebex.base.R.string.default_group, AccountManager.getInstance().getUserName()));
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                // Users returned by the picker under request code 100 are merged through
                // addInitialMembers. That call also puts the current user back and ticks
                // select-all.
                if (resultCode == RESULT_OK) {

                    List<UserVo> users = WeakExtraStore.getFromIntent(data, "userList");

                    addInitialMembers(users);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference so it does not remain set after this screen is gone.
        sharedMail = null;
        super.onDestroy();
    }
}
