package com.belrebex.qoffice.biz.main.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.NetworkUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.MsgTipHelper;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventNetworkChanged;
import com.belrebex.core.eventbus.EventWebLogin;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.dialog.TipDialog2;
import com.belrebex.core.widget.ActionListPopup;
import com.belrebex.mail.activity.setup.AccountList;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.AssistantEvent;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.friends.AddFriendsActivity;
import com.belrebex.qoffice.biz.friends.NewFriendsActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.ChatKefuActivity;
import com.belrebex.qoffice.biz.im.GroupEnterInfoListActivity;
import com.belrebex.qoffice.biz.im.ImCheckNetHelpActivity;
import com.belrebex.qoffice.biz.im.WebLoginoutDialog;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.qoffice.biz.im.data.ImDataSource;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MirrorActivity;
import com.belrebex.qoffice.biz.main.adapter.ConversationAdapter;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.biz.umeet.PhoneRecordsActivity;
import com.belrebex.qoffice.biz.work.MessageBoxActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends MBaseFragment implements View
        .OnClickListener, AdapterView.OnItemClickListener, AdapterView
        .OnItemLongClickListener {

    private ListView listView;
    private ConversationAdapter adapter;
    private List<ConversationImpl> conversations;
    private ImDataSource conversationManager;
    View netChangeText;
    View webLoginView;
    View maskView;
    private View plusView;
    private View searchView;

    private View phoneView;
    private View phoneDotView;

    private boolean isAtBottom;
    private int firstVisibleItem;

    private ChatDataManager selectedConversation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversationManager = AppContext.getApp().getImDataSource();
        conversations = conversationManager.getConversations();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_message, container, false);
        plusView = view.findViewById(R.id.plus);
        plusView.setOnClickListener(this);
        searchView = view.findViewById(R.id.search);
        searchView.setOnClickListener(this);

        phoneView = view.findViewById(R.id.phone);
        phoneView.setOnClickListener(this);

        view.findViewById(R.id.security).setOnClickListener(this);

        phoneDotView = view.findViewById(R.id.phone_dot_view);
        listView = (ListView) view.findViewById(android.R.id.list);
        webLoginView = view.findViewById(R.id.fi_web_login);
        maskView = view.findViewById(R.id.tiv_mask);
        adapter = new ConversationAdapter(getActivity(), conversations);
        initHeader();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int
                    scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    MessageFragment.this.firstVisibleItem = 1;
                } else {
                    MessageFragment.this.firstVisibleItem = firstVisibleItem;
                }
                int test = firstVisibleItem + visibleItemCount;
                int change = listView.getFooterViewsCount();
                if (test + change >= totalItemCount) {
                    isAtBottom = true;
                } else {
                    isAtBottom = false;
                }
            }
        });
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        updateWebLoginTip();

        return view;
    }

    private void initHeader() {
        View headerView = View.inflate(getActivity(), R.layout.net_change,
                null);
        netChangeText = headerView.findViewById(R.id.net_change_text);
        netChangeText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ImCheckNetHelpActivity.start(getActivity());
            }
        });
        webLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                WebLoginoutDialog.show(getActivity());
            }
        });
        listView.addHeaderView(headerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNetTip();
    }

    public void onEventMainThread(EventConversationChange event) {
        //数据回调时，页面在后台，不通知UI
        if (!event.backgrougChange && !event.isBackMask && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateNetTip() {
        if (netChangeText != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                netChangeText.setVisibility(View.GONE);
            } else {
                netChangeText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateWebLoginTip() {
        if (webLoginView != null) {
            if (AppContext.getApp().getWebLoginManager().isWebLoggedIn()) {
                webLoginView.setVisibility(View.VISIBLE);
                new MsgTipHelper(getContext()).showOnce("show_web_login_intro_msg",
                        () -> maskView.setVisibility(View.VISIBLE));
            } else {
                webLoginView.setVisibility(View.GONE);
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventNetworkChanged event) {
        updateNetTip();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventWebLogin event) {
        updateWebLoginTip();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone:
                PreferenceManager.getInstance().putBoolean
                        ("firstMessageTopPhone", false);
                phoneDotView.setVisibility(View.GONE);
                PhoneRecordsActivity.start(getActivity());
                break;
            case R.id.plus:
                EventReporter.onEvent(EventIds.MESSAGE_PLUS);
                showPlusMenu(v);
                break;
            case R.id.search:
                EventReporter.onEvent(EventIds.MESSAGE_SEARCH);
                SearchActivity.startActivity(getActivity(), 0, "");
                break;
            case R.id.security:
                SelectPersonActivity.startCommonActivity(getActivity(), 2, 1,
                        1000, 2, 49);
                break;
            default:
                break;

        }

    }

    private void showWorkNotifyIntro() {
        TipDialog2 tipDialog = new TipDialog2(getActivity());
        tipDialog.setContent("工作消息通知聚合展示",
                "消息列表的工作通知将聚合至消息中心分类展示", com.belrebex.base.R.drawable.work_fun);
        tipDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        position -= listView.getHeaderViewsCount();
        if (position < 0 || position >= conversations.size()) {
            return;
        }

        ChatDataManager temp = conversations.get(position);
        if (temp.getCid().equals("1")) {
            EventReporter.onEvent(EventIds.MESSAGE_PHONE_RECORDS);
            PhoneRecordsActivity.start(getActivity());
        } else if (temp.getCid().equals("3")) {
            EventReporter.onEvent(EventIds.MESSAGE_MAIL);
            AccountList.start(getActivity());
        } else if (temp.getCid().equals("5")) {
            // 此会话点击无操作
        } else if (temp.getCid().equals("6")) {
            EventReporter.onEvent(EventIds.MESSAGE_NEW_FRIENDS);
            NewFriendsActivity.start(getActivity());
        } else if (temp.getCid().equals("250")) {
            GroupEnterInfoListActivity.launch(getActivity());
        } else if (temp.getCid().equals("11")) {
            MessageBoxActivity.start(getActivity());
        } else if (temp.getCid().equals("19")) {
            ChatKefuActivity.start(getActivity());
        } else {
            if (temp.getCid().equals("10105")) {
                EventReporter.onEvent(EventIds.MESSAGE_REMIND);
            } else if (temp.getCid().equals("10104")) {
                EventReporter.onEvent(EventIds.MESSAGE_REUNION);
            } else if (temp.getCid().equals("10108")) {
                EventReporter.onEvent(EventIds.MESSAGE_MEETING);
            } else if (temp.getCid().equals("10103")) {
                EventReporter.onEvent(EventIds.MESSAGE_CARD);
            } else if (temp.getCid().equals("10102")) {
                EventReporter.onEvent(EventIds.MESSAGE_URL);
            } else if (temp.getCid().equals("12000") || temp.getCid()
                    .equals("20000")) {
                EventReporter.onEvent(EventIds.MESSAGE_CONTACT);
            } else if (temp.getCid().equals("10100")) {
                EventReporter.onEvent(EventIds.MESSAGE_FILE);
            } else if (temp.getCid().equals("10106")) {
                EventReporter.onEvent(EventIds.MESSAGE_VOTE);
            } else if (temp.getCid().equals("10110")) {
                EventReporter.onEvent(EventIds.MESSAGE_VISITOR);
            }
            if (temp.getType() == 3) {
                AssistantEvent assistantEvent = new AssistantEvent(temp
                        .getCid(), temp.getCid(), "1");
                assistantEvent.setExtra("0");
                EventReporter.onEvent(assistantEvent);
            }
            if (temp.getType() == 2) {
                EventReporter.onEvent(EventIds.MESSAGE_GROUP_CHAT);
            } else if (temp.getType() == 1) {
                EventReporter.onEvent(EventIds.MESSAGE_SINGLE_CHAT);
            }
            ChatDetailActivity.startByCid(getActivity(), temp.getCid(), temp
                    .getType());

        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int
            position, long id) {
        position -= listView.getHeaderViewsCount();
        if (position < 0 || position >= conversations.size()) {
            return true;
        }
        ChatDataManager temp = conversations.get(position);
        final List<String> items = new ArrayList<>();
        if (!temp.isGroup()) {
            if (temp.getUnreadCount() > 0) {
                items.add(getString(com.belrebex.base.R.string.set_readed));
            } else {
                items.add(getString(com.belrebex.base.R.string.set_unreaded));
            }
        }

        if (!temp.isGroup()) {
            if (temp.isTop()) {
                items.add(getString(com.belrebex.base.R.string.cancel_top));
            } else {
                items.add(getString(com.belrebex.base.R.string.top));
            }
        }
        selectedConversation = temp;

        if (!temp.getCid().equals("11")) {
            items.add(getString(com.belrebex.base.R.string.delete));
        }

        if (items.size() > 0) {
            final ListDialog listDialog = new ListDialog(getActivity(), items);
            listDialog.setTitle(temp.getName());
            listDialog.setOnItemClickListener((parent1, view1, position1, id1)
                    -> {
                handleMenuAction(items.get(position1));
                listDialog.dismiss();
            });
            listDialog.show();
        }
        return true;
    }

    private void handleMenuAction(String item) {
        if (item.equals(getString(com.belrebex.base.R.string.cancel_top)) || item.equals
                (getString(com.belrebex.base.R.string.top))) {
            switch (selectedConversation.getType()) {
                case 2: {
                    AppContext.getApp().getImDataSource().setChatTop(Long
                                    .valueOf(selectedConversation.getCid()),
                            selectedConversation.getName(), !selectedConversation.isTop());
                    break;
                }
                case 3:
                    AppContext.getApp().getChatMuteManager().setChatMuted
                            (selectedConversation.getCid(),
                            !selectedConversation.isTop());
                    break;
                default: {
                    AppContext.getApp().getImDataSource()
                            .setConversationTop(selectedConversation.getCid(),
                                    selectedConversation.getName(), !selectedConversation.isTop());
                }

            }


        } else if (item.equals(getString(com.belrebex.base.R.string.delete))) {
            if (selectedConversation.isGroup()) {
                // 创建者退出
                GroupVo groupManager = AppContext.getApp().getGroupManager()
                        .getGroup(Long.parseLong(selectedConversation.getCid()));

                if (groupManager != null && groupManager.isSecurit()) {

                    String userId = AccountManager.getInstance().getUserId();
                    if (!TextUtils.isEmpty(userId)
                            && !TextUtils.isEmpty(groupManager.createId)
                            && groupManager.createId.equals(userId)) {
                        confirmQuitGroup(selectedConversation.getCid());
                        return;
                    }
                }
            }
            String chatID = selectedConversation.getCid();
            AppContext.getApp().getImDataSource().removeChat(chatID);
        } else if (item.equals(getString(com.belrebex.base.R.string.set_readed)) || item.equals
                (getString(com.belrebex.base.R.string.set_unreaded))) {
            if (selectedConversation.getUnreadCount() > 0) {
                if (selectedConversation.getCid().equals("11")) {
                    List<ConversationImpl> allConversation = AppContext
                            .getApp().getImDataSource()
                            .getAllConversations();

                    if (!allConversation.isEmpty()) {
                        for (ConversationImpl conversation : allConversation) {
                            if (AppUtils.isNormalUserId(conversation.getCid()) &&
                                    conversation.getUnreadCount() >
                                    0) {
                                AppContext.getApp().getImDataSource()
                                        .markAsRead(conversation.getCid(),
                                        conversation.getType(),
                                        conversation.getMaxMessageId());
                            }
                        }
                    }
                } else {
                    AppContext.getApp().getImDataSource()
                            .markAsRead(selectedConversation.getCid
                                            (), selectedConversation.getType(),
                                    selectedConversation.getMaxMessageId());
                }
            } else {
                ConversationImpl test = (ConversationImpl)
                        selectedConversation;
                test.setLoadedCountValue(1);
                EventBus.getDefault().post(new EventConversationChange(test
                        .getCid()));
                DbManager.getInstance().getConversationDao()
                        .save(test);
            }
        }
    }

    private void confirmQuitGroup(String cid) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setConfirmListener(() -> {
            showProgressDialog();
            quitGroupAsOwner(cid);
        });
        confirmDialog.setTexts(getString(com.belrebex.base.R.string.security_quit_owner),
                getString(com.belrebex.base.R.string.security_quit_owner_desc));
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    private void quitGroupAsOwner(String cid) {
        AppContext.getApp().getImDataSource().destroyGroup(cid, new
                SafeDataCallback<Void>(getActivity()) {

                    @Override
                    public void onDataSuccess(Void aVoid) {
                        hideProgressDialog();
                    }

                    @Override
                    public void onException(int errorCode, String errorMessage) {
                        super.onException(errorCode, errorMessage);
                        hideProgressDialog();
                    }
                });
    }

    private void showPlusMenu(View v) {
        if (getActivity() == null || isDetached()) {
            return;
        }
        buildPlusMenu(v);
    }

    private void buildPlusMenu(View v) {
        List<ActionListPopup.ActionItem> items = new ArrayList<>();
        items.add(new ActionListPopup.ActionItem(getString(com.belrebex.base.R.string.icon_font_faxiaoxi),
                getString(com.belrebex.base.R.string.contacts_manager_chat)));
        items.add(new ActionListPopup.ActionItem(getString(com.belrebex.base.R.string.icon_font_tianjia1),
                getString(com.belrebex.base.R.string.add_friends)));
        items.add(new ActionListPopup.ActionItem(getString(com.belrebex.base.R.string.icon_font_saoyisao),
                getString(com.belrebex.base.R.string.scan)));
        items.add(new ActionListPopup.ActionItem(getString(com.belrebex.base.R.string.icon_font_xiaoxi),
                getString(com.belrebex.base.R.string.guide_msg)));

        if (!OpenPlatformManager.getInstance().isEnabled()) {
            items.add(new ActionListPopup.ActionItem(getString(com.belrebex.base.R.string.icon_font_qiandao),
                    getString(com.belrebex.base.R.string.sign)));
        }
        items.add(new ActionListPopup.ActionItem(getString(com.belrebex.base.R.string.icon_font_touping_xian),
                getString(com.belrebex.base.R.string.contacts_mirror)));

        if (PreferenceManager.getInstance().getBoolean("app_work_message")) {
            items.add(new ActionListPopup.ActionItem(getString(com.belrebex.base.R.string.icon_font_gongzuocopy),
                    getString(com.belrebex.base.R.string.close_work_notify)));
        } else {
            items.add(new ActionListPopup.ActionItem(getString(com.belrebex.base.R.string.icon_font_gongzuocopy),
                    getString(com.belrebex.base.R.string.open_work_notify)));
        }
        ActionListPopup popup = new ActionListPopup(getActivity(), items);
        popup.setOnActionClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                int index = (int) v.getTag();

                String item = items.get(index).label;
                if (item.equals(getString(com.belrebex.base.R.string.contacts_manager_chat))) {
                    EventReporter.onEvent(EventIds.PLUS_START_CHAT);
                    SelectPersonActivity.startChatActivity(getActivity(), 1,
                            2, 113);
                } else if (item.equals(getString(com.belrebex.base.R.string.add_friends))) {
                    AddFriendsActivity.start(getActivity(), 2);
                } else if (item.equals(getString(com.belrebex.base.R.string.scan))) {
                    QrcodeActivity.startScan(getActivity());
                } else if (item.equals(getString(com.belrebex.base.R.string.guide_msg))) {
                    SelectPersonActivity.startCommonActivityForResult
                            (getActivity(), 512, 50,
                                    1, 127, 111);
                } else if (item.equals(getString(com.belrebex.base.R.string.sign))) {
                    AppUtils.openAppByTarget(getActivity(), "4", "", "", 1,
                            true);
                } else if (item.equals(getString(com.belrebex.base.R.string.contacts_mirror))) {
                    if (Build.VERSION.SDK_INT < 21) {
                        showToast(getString(com.belrebex.base.R.string
                                .contacts_mirror_sdk_hint));
                    } else {
                        MirrorActivity.start(getContext());
                    }
                } else if (item.equals(getString(com.belrebex.base.R.string
                        .close_work_notify))) {
                    AppContext.getApp().getImDataSource().setWorkNotify
                            (false);
                } else if (item.equals(getString(com.belrebex.base.R.string.open_work_notify)
                )) {
                    if (!PreferenceManager.getInstance().getBoolean
                            ("show_work_new_intro_msg")) {
                        PreferenceManager.getInstance().putBoolean
                                ("show_work_new_intro_msg", true);
                        showWorkNotifyIntro();

                    }
                    AppContext.getApp().getImDataSource().setWorkNotify
                            (true);
                }
                popup.dismiss();
            }
        });
        popup.show(v, (AppBaseActivity) getActivity());
    }


    /**
     * 滚动到下一个未读会话，没有则回到顶部
     */
    public void scrollToNextUnread() {
        if (conversations == null || conversations.size() == 0) {
            return;
        }
        int size = conversations.size();
        // 是否存在符合条件的未读会话
        boolean effect = false;
        for (int i = 0; i < size; i++) {
            int temp = i + listView.getHeaderViewsCount();
            ChatDataManager conversation = conversations.get(i);
            // 未读，排除新朋友(6)和入群申请(250)
            if (conversation.getUnreadCount() > 0 && !conversation.isNotify
                    () && !conversation.getCid().equals("6") && !conversation
                    .getCid().equals
                            ("250")) {
                // 判断滚动
                if (temp > firstVisibleItem && !isAtBottom) {
                    scrollToPosition(temp);
                    return;
                }
                effect = true;
                continue;

            }
        }

        if (!effect) {
            for (int i = 0; i < size; i++) {
                int temp = i + listView.getHeaderViewsCount();
                ChatDataManager conversation = conversations.get(i);
                if (conversation.getUnreadCount() > 0 && temp >
                        firstVisibleItem && !isAtBottom) {
                    scrollToPosition(temp);
                    return;
                }
            }
            scrollToPosition(0);
        } else {
            scrollToPosition(0);
        }
    }

    private void scrollToPosition(int num) {
        listView.setSelection(num);
    }

}
