/*
 * Shows the user's red packet records on two pager tabs, received and given out, under a
 * scrollable header that shows the Alipay binding or withdraw state. Both tab fragments share this
 * activity's presenter. Presenter results come back through showRecords, showAliInfo, showSummary,
 * showSearchResult and showDetail, which update the header and forward data to the fragment
 * matching the target code (2 for received, 1 for given out). Binding runs from authorization to
 * an auth code, then loadAliInfoByKey, then showSearchResult, which saves the info and posts an
 * EventPacketUserInfoChange with source 1. Events from other sources reload the binding info.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.viewpagerheader.ScrollableLayout;
import com.belrebex.core.pay.PayResult;
import com.belrebex.core.pay.SessionManager;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.eventbus.EventPacketUserInfoChange;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.widget.GeekTextView;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.RegisterActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.presenter.RedPacketDetailPresenter;
import com.belrebex.qoffice.biz.redpacket.presenter.RedPacketDetailView;
import com.belrebex.qoffice.biz.redpacket.fragment.PacketRecordsFragment;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordsDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedUserVO;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PacketRecordsActivity extends SwipeBackActivity implements RedPacketDetailView {

    @BindView(R.id.help_fi)
    FontIcon helpFi;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @BindView(com.belrebex.base.R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.ali_pay_layout)
    LinearLayout aliPayLayout;
    @BindView(R.id.ali_name_tv)
    TextView aliNameTv;
    @BindView(R.id.hint_layout)
    LinearLayout hintLayout;
    @BindView(R.id.remain_tv)
    GeekTextView remainTv;
    @BindView(R.id.withdraw_tv)
    TextView withdrawTv;
    @BindView(R.id.withdraw_layout)
    LinearLayout withdrawLayout;

    /**
     * Kept as well as in the list so showRecords and showDetail can reach a page by its target
     * code instead of by tab index.
     */
    private PacketRecordsFragment receiveFragment;
    private PacketRecordsFragment giveOutFragment;

    /**
     * Index order is tab order: 0 is received and 1 is given out, and the pager adapter and tab
     * listener both read this list.
     */
    private List<PacketRecordsFragment> fragments = new ArrayList<>(2);
    private List<String> titles = new ArrayList<>();
    /**
     * Refreshed from each records load, and read by refreshAliState for the amount and for which
     * withdraw text to show.
     */
    private long unEnterMoney;
    /**
     * 1 when the extra is absent; both start methods pass 2, and refreshAliState only shows the
     * binding panels for 2.
     */
    private int bizCode;
    private AliInfoVO aliInfo;
    /**
     * 授权成功后获得的授权码
     */
    private String authCode;

    @Override
    public BasePresenter createPresenter() {
        return newRecordsPresenter();
    }

    public static void startRecords(Context context) {
        Intent intent = new Intent(context, PacketRecordsActivity.class);
        intent.putExtra("bizCode", 2);
        context.startActivity(intent);
    }

    /**
     * Any non-zero showTab opens the given-out tab; 0 keeps the received tab.
     */
    public static void startRecordsTab(Context context, int showTab) {
        Intent intent = new Intent(context, PacketRecordsActivity.class);
        intent.putExtra("bizCode", 2);
        intent.putExtra("showtab", showTab);
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_packet_records;
    }

    public RedPacketDetailPresenter newRecordsPresenter() {
        return new RedPacketDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Must be read before the fragments are created, because findOrCreateFragment passes it to
        // each new page.
        bizCode = getIntent().getIntExtra("bizCode", 1);
        titles.add(getString(R.string.red_packet_receive));
        titles.add(getString(R.string.red_packet_give_out));
        // Page 0 loads target 2 and page 1 loads target 1, matching the codes showRecords and
        // showDetail use to pick a fragment.
        fragments.add(receiveFragment = findOrCreateFragment(0, 2));
        fragments.add(giveOutFragment = findOrCreateFragment(1, 1));
        // The adapter is set only after both fragments are in the list, since getItem and getCount
        // read it directly.
        viewPager.setAdapter(new RecordsPagerAdapter(getSupportFragmentManager()));
        // The header scroll has to follow the visible page; tab 0 is the default, and the listener
        // below updates it on every tab change.
        scrollableLayout.getHelper().setCurrentScrollableContainer(fragments.get(0));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Only the given-out tab reports an event when selected.
                if (position == 1) {
                    EventReporter.onEvent(EventIds.RED_PACKET_TAB_GIVE_OUT);
                }
                scrollableLayout.getHelper().setCurrentScrollableContainer(fragments.get(position));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        int showTab = getIntent().getIntExtra("showtab", 0);
        if (showTab != 0) {
            // Changing the page also fires the tab listener, so the scroll container follows to
            // page 1.
            viewPager.setCurrentItem(1);
        }
        initActions();
        // aliInfo is still null here, so this call hides all three header parts until showAliInfo
        // arrives.
        refreshAliState();
        ((RedPacketDetailPresenter) getPresenter()).loadAliInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After the activity is recreated, the FragmentManager may already hold the pager's fragments;
     * reusing them avoids adding a second copy of the same page.
     */
    private PacketRecordsFragment findOrCreateFragment(int position, int target) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + viewPager.getId() + ":" + position);
        if (restored instanceof PacketRecordsFragment) {
            // The presenter read from the old arguments is gone; the restored page gets this one.
            WeakExtraStore.putInBundle(restored.getArguments(), "presenter", getPresenter());
            return (PacketRecordsFragment) restored;
        }
        // A fresh page gets the shared presenter, its target code and the bizCode read in
        // onCreate.
        return PacketRecordsFragment.newInstance((RedPacketDetailPresenter) getPresenter(), target, bizCode);
    }

    private void initActions() {
        initBack();
        // The unbind button starts registration in mode 5, without the session check the withdraw
        // button uses.
        setOnClickListener(rightTv, v -> {
            EventReporter.onEvent(EventIds.RED_PACKET_UNBIND);
            RegisterActivity.start(this, AccountManager.getInstance().getPhone(),
                    AccountManager.getInstance().getUserId(), 5);
        });
        setOnClickListener(helpFi, v -> {
            DialogUtils.showHintDialog(PacketRecordsActivity.this, getString(R.string.red_packet_not_bind_hint), getString(com.belrebex.base.R.string.i_know),
                    null,  true);
        });
        // Withdraw reports an event each time, but starts registration in mode 4 only when
        // SessionManager.checkAvailable passes.
        setOnClickListener(withdrawTv, v -> {
            EventReporter.onEvent(EventIds.RED_PACKET_WITHDRAW);
            if (SessionManager.getInstance().checkAvailable(PacketRecordsActivity.this)) {
                RegisterActivity.start(PacketRecordsActivity.this, AccountManager.getInstance().getPhone(),
                        AccountManager.getInstance().getUserId(), 4);
            }
        });
    }

    private void refreshAliState() {
        // There are three states: a bound account shows its nick and the unbind button; an unbound
        // account shows the withdraw panel; anything else, including info not yet loaded or
        // bizCode other than 2, hides all three parts.
        if (bizCode == 2 && aliInfo != null) {
            if (!TextUtils.isEmpty(aliInfo.getBuyerAccountId())) {
                withdrawLayout.setVisibility(View.GONE);
                aliPayLayout.setVisibility(View.VISIBLE);
                aliNameTv.setText(aliInfo.getNick());
                rightTv.setVisibility(View.VISIBLE);
                rightTv.setText(getString(R.string.red_packet_unbind_1));
            } else {
                withdrawLayout.setVisibility(View.VISIBLE);
                aliPayLayout.setVisibility(View.GONE);
                // The hint and the packet_bind text appear only when some money is not yet
                // credited; at zero the packet_bind_2 text is used instead.
                if (unEnterMoney > 0) {
                    hintLayout.setVisibility(View.VISIBLE);
                    withdrawTv.setText(getString(R.string.packet_bind));
                } else {
                    hintLayout.setVisibility(View.GONE);
                    withdrawTv.setText(getString(R.string.packet_bind_2));
                }
                remainTv.setText(RedPacketUtils.formatMoney(unEnterMoney));
                rightTv.setVisibility(View.GONE);
            }
        } else {
            withdrawLayout.setVisibility(View.GONE);
            aliPayLayout.setVisibility(View.GONE);
            rightTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 111:
                    // Only a result with type 4 continues the binding; with no auth code yet it
                    // asks the presenter for a summary, otherwise it queries by the stored code.
                    int type = intent.getIntExtra("type", 0);
                    if (type == 4) {
                        if (TextUtils.isEmpty(authCode)) {
                            if (SessionManager.getInstance().checkAvailable(PacketRecordsActivity.this)) {
                                ((RedPacketDetailPresenter) mPresenter).loadSummary();
                            }
                        } else {
                            ((RedPacketDetailPresenter) getPresenter()).loadAliInfoByKey(authCode);
                        }
                        break;
                    }
                default:
                    break;
            }
        }
    }

    public void onEventMainThread(EventPacketUserInfoChange event) {
        // Events with from == 1 are posted by this activity's own showSearchResult, so only other
        // sources reload the binding info.
        if (event.from != 1) {
            ((RedPacketDetailPresenter) getPresenter()).loadAliInfo();
        }
    }

    @Override
    public void showRecords(int target, RedPacketRecordsDetailVO data, boolean fromTop) {
        // Each records load, for either tab, also updates the header amount; a target other than 1
        // or 2 updates only the header.
        unEnterMoney = data.getUnEnterMoney();
        refreshAliState();
        if (target == 2) {
            receiveFragment.onDataLoaded(data, fromTop);
        } else if (target == 1) {
            giveOutFragment.onDataLoaded(data, fromTop);
        }
    }

    @Override
    public void showAliInfo(AliInfoVO info) {
        // Refreshes the header only; nothing here is saved or broadcast, unlike showSearchResult.
        aliInfo = info;
        refreshAliState();
    }

    @Override
    public void showSummary(String data) {
        // The summary string is passed to SessionManager.authorize; a successful PayResult stores
        // authCode and queries the binding by that key.
        SessionManager.getInstance().authorize(PacketRecordsActivity.this, data, new SafeDataCallback(this) {

            @Override
            protected void onDataSuccess(Object data) {
                onPayResult((PayResult) data);
            }

            protected void onPayResult(PayResult payResult) {
                try {
                    String resultStatus = payResult.getResultStatus();
                    String result_code = payResult.getResultCode();
                    // 判断resultStatus 为9000且result_code为200则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(result_code, "200")) {
                        // Stored so a later result for request 111 can call loadAliInfoByKey again
                        // without a new authorization.
                        authCode = payResult.getAuthCode();
                        ((RedPacketDetailPresenter) getPresenter()).loadAliInfoByKey(authCode);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void showSearchResult(AliInfoVO info) {
        // Saves the bound info, broadcasts it with source 1 so other screens reload, redraws the
        // header and shows the bind hint.
        RedPacketUtils.saveAliInfo(aliInfo = info);
        EventBus.getDefault().post(new EventPacketUserInfoChange(1));
        refreshAliState();
        DialogUtils.showHintDialog(this, getString(R.string.red_packet_bind_hint), getString(com.belrebex.base.R.string.i_know), null, true);
    }

    @Override
    public void showDetail(RedPacketDetailVO detailVO, int bizCode, int target) {
        // Target 1 means the detail was opened from a list: the matching fragment is updated
        // (given out if fromMe, otherwise received) and then the detail screen opens with the
        // object already passed.
        if (target == 1) {
            // 更新详情
            if (detailVO.fromMe()) {
                if (giveOutFragment != null) {
                    giveOutFragment.onRedPacketUpdated(detailVO, bizCode);
                }
            } else {
                if (receiveFragment != null) {
                    receiveFragment.onRedPacketUpdated(detailVO, bizCode);
                }
            }
            PacketDetailActivity.startWithDetail(this, detailVO);
        } else {
            // For any other target the packet is being sent on: a dup packet only updates the
            // given-out list when it is the user's own and shows a toast, a single-type packet
            // opens a one-to-one chat, and otherwise a group chat opens.
            if (detailVO.getIsDup()) {
                // 显示红包已过期
                if (detailVO.fromMe()) {
                    if (giveOutFragment != null) {
                        giveOutFragment.onRedPacketUpdated(detailVO, bizCode);
                    }
                }
                showToast("该红包已过期");
            } else if (detailVO.isSingleType()) {
                // 单聊
                RedUserVO subDetail;
                try {
                    // The chat partner is the user on the first sub-packet; if this lookup or the
                    // chat start throws, the method returns and nothing opens.
                    subDetail = detailVO.getSubRedPackets().get(0).getUser();
                    ChatDetailActivity.startWithPacket(this, subDetail.getUid(), subDetail.getName(), 1, detailVO.getId());
                } catch (Exception e) {
                    return;
                }
            } else {
                // A null group from the group manager means the user is not in that group, so a
                // toast replaces the chat.
                if (AppContext.getInstance().getGroupManager().getGroup(detailVO.getGroupId()) == null) {
                    // 不在该群，退回 toast，且告知退款
                    ToastUtils.showToast(this, "你已不在该群，红包不能发送，48小时后会自动退款");
                } else {
                    // 群聊，传id即可
                    ChatDetailActivity.startWithPacket(this, String.valueOf(detailVO.getGroupId()), "", 2, detailVO.getId());
                }
            }
        }
    }

    /**
     * @description 红包记录的 PagerAdapter
     */
    private class RecordsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Pages come from the activity's fixed fragments list rather than being built in getItem,
         * so any fragment the adapter receives already holds its presenter, target and bizCode.
         */
        RecordsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles were added in the same order as the fragments, so position i names fragment
            // i.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
