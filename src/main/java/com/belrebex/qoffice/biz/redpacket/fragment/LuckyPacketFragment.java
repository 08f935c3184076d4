/*
 * Collects a total amount, a packet count and an optional description for a group packet, checks
 * them on each edit, and passes a RedPacketCreation to the listener when the user saves.
 * newInstance puts the group id in the arguments, and the base class reads it back in onCreate.
 * onCreateView then looks up the group and attaches two watchers. The watchers on the money field
 * and the count field both end in onAmountChanged. That method shows or clears the caution bar and
 * then sets the sure button, and save sends the packet only while the caution bar is hidden.
 */
package com.belrebex.qoffice.biz.redpacket.fragment;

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

import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

public class LuckyPacketFragment extends PacketBaseFragment {

    @BindView(R.id.count)
    EditText mCountView;
    @BindView(R.id.total_count)
    TextView mTotalCountView;
    @BindView(R.id.ge)
    TextView mGeView;
    @BindView(R.id.group_count)
    TextView mGourpCountView;



    /**
     * The group id travels in the arguments bundle under "groupId", which
     * PacketBaseFragment.onCreate reads. The listener is set directly on the instance and is not
     * put in the bundle.
     */
    public static LuckyPacketFragment newInstance(long groupId, PacketSendListener listener) {
        LuckyPacketFragment fragment = new LuckyPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("groupId", groupId);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lucky_packet, container, false);
        ButterKnife.bind(this, view);

        // A limit of 9 allows up to 9 characters when the text has a dot and up to 6 digits
        // without one, so "1234567" is cut to "123456".
        mMoneyView.addTextChangedListener(new MoneyTextWatcher(9));
        // Focus is requested 300 ms after the view is created, not at once.
        mMoneyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMoneyView.requestFocus();
            }
        }, 300);
        // The group found here is also used by getSenderName. When no group is found, the
        // member-count label is hidden.
        group = AppContext.getDataManager().getGroupManager().getGroup(groupId);
        if (group != null) {
            mGourpCountView.setText(getString(R.string.packet_group_count, group.memberCount));
        } else {
            mGourpCountView.setVisibility(View.GONE);
        }
        mCountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the count to 4 characters, so typing "12345" leaves "1234" with the cursor
                // at the end. The setText call runs this watcher again, but the second pass sees 4
                // characters and stops.
                if (s.toString().length() > 4) {
                    s = s.toString().substring(0, 4);
                    mCountView.setText(s);
                    mCountView.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty argument makes onAmountChanged read the amount from the money field, so
                // a change to the count rechecks the current amount.
                onAmountChanged("");
            }
        });
        return view;
    }

    @OnClick(R.id.save)
    void save() {
        // A visible caution bar blocks sending, and so does an empty count. An empty description
        // is replaced by the default packet text.
        if (mCautionView.getVisibility() != View.VISIBLE) {
            String desc = mDescView.getText().toString();
            if(TextUtils.isEmpty(desc)){
                desc = getString(R.string.red_packet_desc);
            }
            int money = getAmountCents();
            String countStr = mCountView.getText().toString();
            if (!TextUtils.isEmpty(countStr)) {

                EventReporter.onEvent(EventIds.SEND_LUCKY_PACKET);
                int count = Integer.valueOf(countStr);
                RedPacketCreation redPacketCreation = new RedPacketCreation();
                redPacketCreation.setType(2);
                redPacketCreation.setContent(desc);

                // The sender name comes from getSenderName, which falls back to the account user
                // name.
                redPacketCreation.getFromUser().setName(getSenderName());
                redPacketCreation.getFromUser().setUid(AccountManager.getInstance().getUserId());
                redPacketCreation.setMoney(money);
                redPacketCreation.setCount(count);
                redPacketCreation.setGroupId(groupId);
                redPacketCreation.setOrgId(AccountManager.getInstance().getCurrentOrgId());
                listener.send(redPacketCreation);
            }
        }
    }

    /**
     * The parameter holds the money text when MoneyTextWatcher calls this method, or "" when the
     * count watcher calls it. The count views are reset to the normal colour first, so a caution
     * colour from an earlier call does not stay once the input is valid again. When more than one
     * rule fails, the later showCaution call replaces the earlier message text.
     */
    @Override
    void onAmountChanged(String countStr) {

        int normalColor = getResources().getColor(R.color.c_dark);
        int cautionColor = getResources().getColor(com.belrebex.base.R.color.c_caution);

        mCountView.setTextColor(normalColor);
        mTotalCountView.setTextColor(normalColor);
        mGeView.setTextColor(normalColor);

        int moneyCent = getAmountCents();
        if (!TextUtils.isEmpty(countStr)) {
            moneyCent = RedPacketUtils.parseFen(countStr);
        }

        boolean hasCaution = false;
        // maxAmount is in cents, so 5000.01 yuan (500001) fails this check and 5000.00 yuan
        // passes.
        if (moneyCent > maxAmount) {
            showCaution(MSG_TOTAL_LIMIT);
            hasCaution = true;
        }

        String countStr1 = mCountView.getText().toString();

        if (!TextUtils.isEmpty(countStr1)) {

            int count = Integer.valueOf(countStr1);
            // Example: 300.00 yuan with a count of 1 gives 30000 cents per packet, which is above
            // 20000 and shows the single limit. 0.01 yuan with a count of 2 gives an average of
            // 0.5, which is below 1 and shows the minimum.
            if (count > 100) {
                showCaution(MSG_COUNT_LIMIT);
                hasCaution = true;
            } else {
                // A count of 0 gives Infinity when the amount is positive, which trips the single
                // limit. An entered zero amount gives NaN or 0 and hits the minimum.
                float avgCent = Float.valueOf(moneyCent) / count;
                // The amount counts as entered if either the passed text or the money field is
                // non-empty.
                boolean amountEntered = !TextUtils.isEmpty(countStr)
                        || !TextUtils.isEmpty(mMoneyView.getText().toString());

                // With a count but no amount entered, the average is 0 and amountEntered is false,
                // so no minimum caution appears before the user types an amount.
                if (avgCent > 0 || amountEntered) {
                    if (avgCent > 20000) {
                        showCaution(MSG_SINGLE_LIMIT);
                        hasCaution = true;
                    } else if (moneyCent <= 0 || avgCent < 1) {
                        showCaution(MSG_MIN_AMOUNT);
                        hasCaution = true;
                    }
                }
            }

            // The count views turn to the caution colour only when a count is present, even if
            // only the total limit failed.
            if (hasCaution) {
                mCountView.setTextColor(cautionColor);
                mTotalCountView.setTextColor(cautionColor);
                mGeView.setTextColor(cautionColor);
            }
        }

        // An empty message hides the caution bar and resets the amount colours.
        if (!hasCaution) {
            showCaution("");
        }
        // This must run after showCaution because updateSureButton reads the caution bar's
        // visibility.
        updateSureButton();
    }

    /**
     * The sure button is enabled only when the caution bar is hidden and both the money field and
     * the count field are non-empty.
     */
    private void updateSureButton() {
        if (mCautionView.getVisibility() == View.VISIBLE) {
            mSureView.setEnabled(false);
        } else {
            if (TextUtils.isEmpty(mMoneyView.getText().toString())) {
                mSureView.setEnabled(false);
            } else {
                if (TextUtils.isEmpty(mCountView.getText().toString())) {
                    mSureView.setEnabled(false);
                } else {
                    mSureView.setEnabled(true);
                }
            }
        }
    }
}
