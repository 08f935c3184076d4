/*
 * Builds a red packet for chosen group members on top of PacketBaseFragment. The user types a
 * per-member amount and picks recipients through SelectMemberActivity, and save turns the
 * selection into a RedPacketCreation for the listener. The packet count is always the number of
 * selected members. A new selection therefore refreshes the avatar strip, the total from
 * updateBigCount and the send button. onAmountChanged applies the same per-packet, count and total
 * limits as the address packet, but stops at the first one that fails.
 */
package com.belrebex.qoffice.biz.redpacket.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.protocol.redpacketstruct.RedPacketUserInfo;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.im.SelectMemberActivity;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BelongPacketFragment extends PacketBaseFragment {

    @BindView(R.id.member1_avatar_view)
    AvatarImageView member1AvatarView;
    @BindView(R.id.member2_avatar_view)
    AvatarImageView member2AvatarView;
    @BindView(R.id.member3_avatar_view)
    AvatarImageView member3AvatarView;
    @BindView(R.id.members_count_tv)
    TextView membersCountTv;
    @BindView(R.id.add_member_fi)
    FontIcon addMemberFi;
    @BindView(R.id.members_layout)
    LinearLayout membersLayout;

    /**
     * Initialized here and only cleared or refilled, never reassigned; its size is the packet
     * count.
     */
    private ArrayList<GroupMemberVo> selectedMembers = new ArrayList<>();

    public static BelongPacketFragment newInstance(long groupId, PacketSendListener listener) {
        BelongPacketFragment fragment = new BelongPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("groupId", groupId);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_belong_packet, container, false);
        ButterKnife.bind(this, view);
        mMoneyView.addTextChangedListener(new MoneyTextWatcher(7));
        // Focus goes to the amount field 300 ms after creation.
        mMoneyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMoneyView.requestFocus();
            }
        }, 300);

        mDescView.setHint(R.string.red_packet_desc1);

        // The icon is set in code from a font string resource, at text size 18.
        addMemberFi.setText(com.belrebex.base.R.string.icon_font_xiayibu);
        addMemberFi.setTextSize(18);

        // Runs once at creation so the empty state, a prompt to select members, shows before any
        // selection is made.
        updateMemberViews();
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            ArrayList<GroupMemberVo> members = data.getParcelableArrayListExtra("data");
            selectedMembers.clear();
            if(members != null) {
                selectedMembers.addAll(members);
            }

            updateMemberViews();
            updateBigCount(mMoneyView.getText().toString());
            updateSureButton();
        }
    }

    @OnClick(R.id.members_layout)
    void selectPerson() {
        EventReporter.onEvent(EventIds.BJ);
        // Hands the picker the current selection. The chosen list comes back in the "data" extra
        // read by onActivityResult.
        SelectMemberActivity.startFromFragmentWithMembers(
                this, String.valueOf(groupId),
                8, selectedMembers, 111);
    }

    /**
     * Shows up to three avatars in selection order. The count label is used only for an empty
     * selection, as a prompt, or for four or more members, as the more-members text. Example: five
     * members show the first three avatars and the text formatted with 5.
     */
    private void updateMemberViews() {
        // Everything is hidden first so views left over from a larger earlier selection don't stay
        // visible.
        membersCountTv.setVisibility(View.GONE);
        member1AvatarView.setVisibility(View.GONE);
        member2AvatarView.setVisibility(View.GONE);
        member3AvatarView.setVisibility(View.GONE);

        if (!CollectionUtils.isEmpty(selectedMembers)) {
            switch (selectedMembers.size()) {
                case 1:
                    member1AvatarView.setAvatar(selectedMembers.get(0).name, String.valueOf(selectedMembers.get(0).uid));
                    member1AvatarView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    member1AvatarView.setAvatar(selectedMembers.get(0).name, String.valueOf(selectedMembers.get(0).uid));
                    member2AvatarView.setAvatar(selectedMembers.get(1).name, String.valueOf(selectedMembers.get(1).uid));

                    member1AvatarView.setVisibility(View.VISIBLE);
                    member2AvatarView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    member1AvatarView.setAvatar(selectedMembers.get(0).name, String.valueOf(selectedMembers.get(0).uid));
                    member2AvatarView.setAvatar(selectedMembers.get(1).name, String.valueOf(selectedMembers.get(1).uid));
                    member3AvatarView.setAvatar(selectedMembers.get(2).name, String.valueOf(selectedMembers.get(2).uid));

                    member1AvatarView.setVisibility(View.VISIBLE);
                    member2AvatarView.setVisibility(View.VISIBLE);
                    member3AvatarView.setVisibility(View.VISIBLE);
                    break;
                default:
                    member1AvatarView.setAvatar(selectedMembers.get(0).name, String.valueOf(selectedMembers.get(0).uid));
                    member2AvatarView.setAvatar(selectedMembers.get(1).name, String.valueOf(selectedMembers.get(1).uid));
                    member3AvatarView.setAvatar(selectedMembers.get(2).name, String.valueOf(selectedMembers.get(2).uid));
                    membersCountTv.setText(String.format(getString(R.string.task_member_more), selectedMembers.size()));

                    member1AvatarView.setVisibility(View.VISIBLE);
                    member2AvatarView.setVisibility(View.VISIBLE);
                    member3AvatarView.setVisibility(View.VISIBLE);
                    membersCountTv.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            membersCountTv.setVisibility(View.VISIBLE);
            membersCountTv.setText(com.belrebex.base.R.string.create_team_select);
        }
    }

    @OnClick(com.belrebex.base.R.id.save)
    void save() {
        // Nothing is sent while a caution shows or while nobody is selected.
        if (mCautionView.getVisibility() == View.VISIBLE || selectedMembers == null || selectedMembers.size() == 0) {
            return;
        }

        EventReporter.onEvent(EventIds.BL);

        String desc = mDescView.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            desc = getString(R.string.red_packet_desc1);
        }
        RedPacketCreation creation = new RedPacketCreation();
        // Type 3 here, 4 in AddressPacketFragment.
        creation.setType(3);
        creation.setContent(desc);
        creation.getFromUser().setName(getSenderName());
        creation.getFromUser().setUid(AccountManager.getInstance().getUserId());
        creation.setMoney(getAmountCents());
        // The count comes from the selection, and each member becomes a RedPacketUserInfo with
        // name and uid, in the same order.
        creation.setCount(selectedMembers.size());
        creation.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        creation.setGroupId(groupId);
        ArrayList<RedPacketUserInfo> userVos = new ArrayList<>();
        RedPacketUserInfo userVo;
        for (GroupMemberVo vo : selectedMembers) {
            userVo = new RedPacketUserInfo();
            userVo.setName(vo.name);
            userVo.setUid(vo.uid);
            userVos.add(userVo);
        }
        creation.setMembers(userVos);

        listener.send(creation);
    }

    @Override
    protected void updateBigCount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            super.updateBigCount(amount);
            return;
        }
        int count = selectedMembers.size();
        if (count > 0) {
            BigDecimal countDecimal = new BigDecimal(count);
            BigDecimal amountDecimal = new BigDecimal(amount);
            super.updateBigCount(String.valueOf(countDecimal.multiply(amountDecimal).floatValue()));
        } else super.updateBigCount("");
    }

    @Override
    void onAmountChanged(String amount) {
        int cent = getAmountCents();
        if (!TextUtils.isEmpty(amount)) {
            cent = RedPacketUtils.parseFen(amount);
        }
        boolean error = false;
        if (cent > 20000) {
            error = true;
            showCaution(MSG_SINGLE_LIMIT);
        }
        int count = selectedMembers.size();
        if(!error && count > 100){
            error = true;
            showCaution(MSG_COUNT_LIMIT);
        }
        if (!error && cent * count > maxAmount) {
            error = true;
            showCaution(MSG_TOTAL_LIMIT);
        }
        if (!error) {
            showCaution("");
        }
        // The button is recomputed after the checks whether or not one failed.
        updateSureButton();
    }

    /**
     * Like the address packet, this also requires an amount above zero cents.
     */
    private void updateSureButton() {
        if (mCautionView.getVisibility() == View.VISIBLE) {
            mSureView.setEnabled(false);
        } else if (TextUtils.isEmpty(mMoneyView.getText().toString())) {
            mSureView.setEnabled(false);
        } else if (getAmountCents() <= 0) {
            mSureView.setEnabled(false);
        } else if (selectedMembers == null || selectedMembers.size() == 0) {
            mSureView.setEnabled(false);
        } else {
            mSureView.setEnabled(true);
        }
    }
}
