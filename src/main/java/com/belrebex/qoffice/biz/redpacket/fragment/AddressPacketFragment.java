/*
 * Builds a location-limited red packet for a group chat on top of PacketBaseFragment. The user
 * types a per-packet amount and a packet count and picks a place, and save packs these into a
 * RedPacketCreation for the listener. Edits to the count re-run onAmountChanged and
 * updateBigCount. onAmountChanged checks the limits, shows a caution and then recomputes the send
 * button. The place comes back from PositionSendActivity in onActivityResult and is kept in
 * addressVo, which both save and the button state require.
 */
package com.belrebex.qoffice.biz.redpacket.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.im.model.ImAddressVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.navigation.PositionSendActivity;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;
import com.belrebex.qoffice.file.EventReporter;

import java.math.BigDecimal;

public class AddressPacketFragment extends PacketBaseFragment {
    @BindView(com.belrebex.sscy.R.id.count)
    EditText mCountView;
    @BindView(com.belrebex.sscy.R.id.total_count)
    TextView mTotalCountView;
    @BindView(com.belrebex.sscy.R.id.ge)
    TextView mGeView;
    @BindView(com.belrebex.sscy.R.id.group_count)
    TextView mGourpCountView;

    @BindView(R.id.address)
    TextView mAddressView;

    /**
     * Null until the first successful location result; selectAddress, save and updateSureButton
     * all read it.
     */
    private ImAddressVo addressVo;

    /**
     * groupId travels in the arguments bundle, while the listener is handed over by setter instead
     * of through the bundle.
     */
    public static AddressPacketFragment newInstance(long groupId, PacketSendListener listener) {
        AddressPacketFragment fragment = new AddressPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("groupId", groupId);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.belrebex.sscy.R.layout.fragment_address_packet, container, false);
        ButterKnife.bind(this, view);
        mMoneyView.addTextChangedListener(new MoneyTextWatcher(7));
        // Focus on the amount field is requested 300 ms after creation rather than at once.
        mMoneyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMoneyView.requestFocus();
            }
        }, 300);

        // group and groupId are inherited. The member-count label is hidden when the group manager
        // has no group for this id.
        group = AppContext.getInstance().getGroupManager().getGroup(groupId);
        if (group != null) {
            mGourpCountView.setText(getString(com.belrebex.sscy.R.string.packet_group_count, group.memberCount));
        } else {
            mGourpCountView.setVisibility(View.GONE);
        }

        mDescView.setHint(com.belrebex.sscy.R.string.red_packet_desc2);

        mCountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the packet count is limited to four digits
                if (s.toString().length() > 4) {
                    // Setting the cut text re-enters this watcher with four characters, which it
                    // leaves alone, and the cursor is then moved to the end. Example: typing a
                    // fifth digit after 1234 gives 12345, which is cut back to 1234.
                    String newText = s.toString().substring(0, 4);
                    mCountView.setText(newText);
                    mCountView.setSelection(newText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty amount makes onAmountChanged fall back to the field's value via
                // getAmountCents, so the limits are re-checked against the new count.
                onAmountChanged("");
                updateBigCount(mMoneyView.getText().toString());
            }
        });
        return view;
    }

    @Override
    protected void updateBigCount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            super.updateBigCount(amount);
            return;
        }
        String countString = mCountView.getText().toString();
        if (TextUtils.isEmpty(countString)) {
            super.updateBigCount("");
            return;
        }
        int count = Integer.valueOf(countString);
        if (count <= 0) {
            super.updateBigCount("");
            return;
        }
        BigDecimal countDecimal = new BigDecimal(countString);
        BigDecimal amountDecimal = new BigDecimal(amount);
        super.updateBigCount(String.valueOf(countDecimal.multiply(amountDecimal).floatValue()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            if (addressVo == null) addressVo = new ImAddressVo();
            addressVo.setLatitude(data.getDoubleExtra("latitude", 0));
            addressVo.setLongitude(data.getDoubleExtra("longitude", 0));
            addressVo.setTitle(data.getStringExtra("title"));
            addressVo.setScope(data.getIntExtra("scope", 0));
            addressVo.setDetail(data.getStringExtra("address"));
            mAddressView.setText(addressVo.getTitle());
            updateSureButton();
        }

    }

    @OnClick(com.belrebex.sscy.R.id.address_layout)
    void selectAddress() {
        EventReporter.onEvent(EventIds.BN);
        // Opens the place picker with the last chosen scope, or 500 before any address has been
        // picked. The result arrives in onActivityResult.
        PositionSendActivity.start(this, 2, addressVo != null ? addressVo.getScope() : 500, 111);
    }

    @OnClick(R.id.save)
    void save() {
        // Returns without sending while a caution shows, when no address is chosen, or when the
        // count is empty. An empty description falls back to the same text used as the hint.
        if (mCautionView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (addressVo == null) return;
        EventReporter.onEvent(EventIds.BR);
        String desc = mDescView.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            desc = getString(com.belrebex.sscy.R.string.red_packet_desc2);
        }

        int amount = getAmountCents();
        String countString = mCountView.getText().toString();
        if (TextUtils.isEmpty(countString)) return;
        int count = Integer.valueOf(countString);
        // The creation carries the per-packet amount in cents, the count, the group and org, and
        // the chosen place with its range. Its type is 4 here and 3 in BelongPacketFragment.
        RedPacketCreation creation = new RedPacketCreation();
        creation.setType(4);
        creation.setContent(desc);
        creation.getFromUser().setName(getSenderName());
        creation.getFromUser().setUid(AccountManager.getInstance().getUserId());
        creation.setMoney(amount);
        creation.setCount(count);
        creation.setGroupId(groupId);
        creation.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        creation.getRplInfo().setPoi(addressVo.getTitle());
        creation.getRplInfo().setAddress(addressVo.getDetail());
        creation.getRplInfo().setRange(addressVo.getScope());
        creation.getRplInfo().setLongitude(addressVo.getLongitude());
        creation.getRplInfo().setLatitude(addressVo.getLatitude());
        listener.send(creation);
    }

    @Override
    void onAmountChanged(String amount) {
        int defaultColor = getResources().getColor(com.belrebex.sscy.R.color.c_dark);
        int cautionColor = getResources().getColor(R.color.c_caution);
        mCountView.setTextColor(defaultColor);
        mTotalCountView.setTextColor(defaultColor);
        mGeView.setTextColor(defaultColor);

        String countString = mCountView.getText().toString();
        int count = 0;
        float cent = getAmountCents();
        if (!TextUtils.isEmpty(amount)) {
            cent = RedPacketUtils.parseFen(amount);
        }
        if (!TextUtils.isEmpty(countString)) {
            count = Integer.valueOf(countString);
        }

        boolean error = false;
        if (cent * count > maxAmount) {
            error = true;
            showCaution(MSG_TOTAL_LIMIT);
            mCountView.setTextColor(cautionColor);
            mTotalCountView.setTextColor(cautionColor);
            mGeView.setTextColor(cautionColor);
        } else {
            if(cent > 20000){
                error = true;
                showCaution(MSG_SINGLE_LIMIT);
            }

            if(count > 100){
                error = true;
                showCaution(MSG_COUNT_LIMIT);
                mCountView.setTextColor(cautionColor);
                mTotalCountView.setTextColor(cautionColor);
                mGeView.setTextColor(cautionColor);
            }
        }


        // With no failure, an empty string clears the caution before the button state is
        // recomputed.
        if (!error) {
            showCaution("");
        }
        updateSureButton();
    }

    /**
     * Enabled only with no visible caution, an amount above zero cents, a count, and a chosen address.
     */
    private void updateSureButton() {
        if (mCautionView.getVisibility() == View.VISIBLE) {
            mSureView.setEnabled(false);
        } else if (TextUtils.isEmpty(mMoneyView.getText().toString())) {
            mSureView.setEnabled(false);
        } else if (getAmountCents() <= 0) {
            mSureView.setEnabled(false);
        } else if (TextUtils.isEmpty(mCountView.getText().toString())){
            mSureView.setEnabled(false);
        } else if (addressVo == null){
            mSureView.setEnabled(false);
        }
        else {
            mSureView.setEnabled(true);
        }
    }
}
