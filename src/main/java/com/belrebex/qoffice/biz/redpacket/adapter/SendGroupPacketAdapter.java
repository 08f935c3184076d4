/*
 * Supplies a three-page pager for sending a group red packet, with one fragment per packet type.
 * Each fragment is created with the same group id and send listener. Page titles come from string
 * resources through the global app context. FragmentStatePagerAdapter calls getItem only when a
 * page has no saved fragment, so each call builds a new instance.
 */
package com.belrebex.qoffice.biz.redpacket.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrebex.component.AppContext;
import com.belrebex.qoffice.biz.redpacket.fragment.AddressPacketFragment;
import com.belrebex.qoffice.biz.redpacket.fragment.BelongPacketFragment;
import com.belrebex.qoffice.biz.redpacket.fragment.LuckyPacketFragment;
import com.belrebex.qoffice.biz.redpacket.fragment.PacketBaseFragment;
import com.belrebex.sscy.R;

public class SendGroupPacketAdapter extends FragmentStatePagerAdapter {
    private PacketBaseFragment.PacketSendListener listener;

    /**
     * Passed unchanged to every page fragment, so all three pages target the same group.
     */
    private long groupId;

    public SendGroupPacketAdapter(FragmentManager fm, long groupId, PacketBaseFragment.PacketSendListener listener) {
        super(fm);
        this.groupId = groupId;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        PacketBaseFragment fragment = null;
        switch (position){
            // default falls through to case 0, so any position outside 0–2 yields the lucky-packet
            // fragment. getCount keeps real positions inside that range.
            default:
            case 0:
                fragment = LuckyPacketFragment.newInstance(groupId, listener);
                break;
            case 1:
                fragment = BelongPacketFragment.newInstance(groupId, listener);
                break;
            case 2:
                fragment = AddressPacketFragment.newInstance(groupId, listener);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the number of cases in getItem and getPageTitle, or pages past the last case
        // would repeat the first one.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position){
            // Same fall-through as getItem: an out-of-range position gets the first tab's title.
            default:
            case 0:
                title = AppContext.getContext().getString(R.string.luchy_packet);
                break;
            case 1:
                title = AppContext.getContext().getString(R.string.belong_packet);
                break;
            case 2:
                title = AppContext.getContext().getString(R.string.address_packet);
                break;
        }
        return title;
    }
}
