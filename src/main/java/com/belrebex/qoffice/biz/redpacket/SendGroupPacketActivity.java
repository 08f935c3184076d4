/*
 * Group version of the send screen: a tab bar over a ViewPager whose SendGroupPacketAdapter is
 * built with the group id and this activity as its PacketSendListener. send, the listener method,
 * passes each RedPacketCreation it receives to the shared sendPacket flow of the base class.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.belrebex.base.R;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.qoffice.biz.redpacket.adapter.SendGroupPacketAdapter;
import com.belrebex.qoffice.biz.redpacket.fragment.PacketBaseFragment;
import com.belrebex.qoffice.biz.redpacket.presenter.RedPacketCreatePresenter;

/**
 * 群聊发红包
 */
public class SendGroupPacketActivity extends SendBasePacketActivity implements PacketBaseFragment.PacketSendListener {
    /**
     * These ids come from the base module's R imported above, while the layout itself comes from
     * the sscy R.
     */
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    SendGroupPacketAdapter pagerAdapter;

    /**
     * The caller gets the outcome through onActivityResult with this requestCode.
     */
    public static void start(Activity activity, long gid, int requestCode) {
        Intent intent = new Intent(activity, SendGroupPacketActivity.class);
        intent.putExtra("groupId", gid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return com.belrebex.sscy.R.layout.activity_send_group_packet;
    }

    @Override
    public RedPacketCreatePresenter newPresenter() {
        return new RedPacketCreatePresenter();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
        // A missing groupId extra becomes 0.
        pagerAdapter = new SendGroupPacketAdapter(getSupportFragmentManager(), getIntent().getLongExtra("groupId", 0L), this);
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void send(RedPacketCreation redPacketCreation) {
        sendPacket(redPacketCreation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
