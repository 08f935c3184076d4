/*
 * One-to-one send screen: the user types an amount and an optional note, and saveMoney builds a
 * single-member RedPacketCreation for the recipient passed in the intent and hands it to the
 * shared sendPacket flow. AmountTextWatcher keeps the amount text within a length limit and two
 * decimal places, mirrors it in mBigCountView, and after each change toggles the over-limit
 * caution and the save button. The limit is 20000 in the hundredths returned by getMoneyFen, and
 * the watcher, updateSaveButton and saveMoney each test it the same way.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.core.widget.TipBar;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.protocol.redpacketstruct.RedPacketUserInfo;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.fragment.PacketBaseFragment;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.ArrayList;

/**
 * 单聊发红包
 */
public class SendSinglePacketActivity extends SendBasePacketActivity {

    @BindView(R.id.caution)
    TipBar mCautionView;

    @BindView(R.id.money)
    EditText mMoneyView;
    @BindView(R.id.total_money)
    TextView mTotalMoneyView;
    @BindView(R.id.yuan)
    TextView mYuanView;

    @BindView(R.id.desc_tv)
    EditText mDescView;
    @BindView(R.id.big_count)
    TextView mBigCountView;

    @BindView(com.belrebex.base.R.id.save)
    View mSaveView;

    /**
     * description is filled by saveMoney; the recipient fields come from the intent in onCreate.
     */
    String description, recipientUid, recipientName;

    class AmountTextWatcher implements TextWatcher {
        /**
         * Bound on the amount's length when it has a decimal point; without one the bound is three
         * less.
         */
        int maxLength;

        public AmountTextWatcher(int length) {
            maxLength = length;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each setText below fires this watcher again with the corrected text, so the early
            // returns leave the display update to that nested call.
            String temp = s.toString().trim();
            if (temp.contains(".")) {
                // With maxLength 7, "12345.67" is cut to "12345.6".
                if (temp.length() > maxLength) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(temp.substring(0, maxLength));
                    mMoneyView.setText(sb.toString());
                    mMoneyView.setSelection(sb.length());
                    return;
                }
                // More than two digits after the point: "12.345" becomes "12.34", and the big
                // count is built from the uncut text, which updateBigCount also cuts to two
                // places.
                if (s.length() - 1 - temp.indexOf(".") > 2) {
                    CharSequence subSequence = temp.subSequence(0,
                            temp.indexOf(".") + 3);
                    mMoneyView.setText(subSequence);
                    mMoneyView.setSelection(subSequence.length());
                    updateBigCount(temp);
                    return;
                }
            } else {
                // With maxLength 7, a whole number keeps at most four digits, so "12345" becomes
                // "1234".
                if (temp.length() > maxLength - 3) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(temp.substring(0, maxLength - 3));
                    mMoneyView.setText(sb.toString());
                    mMoneyView.setSelection(sb.length());
                    return;
                }
            }
            // A lone point becomes "0." with the caret after it.
            if (temp.substring(0).equals(".")) {
                CharSequence subSequence = "0" + s;
                mMoneyView.setText(subSequence);
                mMoneyView.setSelection(2);
                updateBigCount(subSequence.toString());
            } else if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1
                    && !s.toString().substring(1, 2).equals(".")) {
                // A leading zero followed by anything but a point is reduced to "0", so "05"
                // becomes "0" while "0.5" stays.
                mMoneyView.setText(s.subSequence(0, 1));
                mMoneyView.setSelection(1);
                updateBigCount(s.subSequence(0, 1).toString());
            } else {
                updateBigCount(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Above 20000, which is 200.00 once divided by 100, the caution shows; otherwise it is
            // hidden.
            if (getMoneyFen() > 20000) {
                showCaution(PacketBaseFragment.MSG_SINGLE_LIMIT);
            } else {
                showCaution("");
            }
            updateSaveButton();
        }
    }

    public static void start(Activity activity, String uid, String name, int requestCode) {
        Intent intent = new Intent(activity, SendSinglePacketActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_send_single_packet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        recipientUid = getIntent().getStringExtra("uid");
        recipientName = getIntent().getStringExtra("name");
        // With length 7 the watcher allows at most four whole digits.
        mMoneyView.addTextChangedListener(new AmountTextWatcher(7));
        // Focus is requested 300 ms later rather than at once.
        mMoneyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMoneyView.requestFocus();
            }
        }, 300l);
    }

    @OnClick(com.belrebex.base.R.id.save)
    void saveMoney() {
        long money = getMoneyFen();
        // Over-limit amounts are ignored here; zero gets past this check but is then dropped by
        // sendPacket.
        if (money > 20000) {
            return;
        }
        EventReporter.onEvent(EventIds.BF);
        description = mDescView.getText().toString();
        // An empty note falls back to the red_packet_desc string.
        if (TextUtils.isEmpty(description)) {
            description = getString(R.string.red_packet_desc);
        }
        RedPacketCreation redPacketCreation = new RedPacketCreation();
        redPacketCreation.setType(1);
        redPacketCreation.setContent(description);
        redPacketCreation.getFromUser().setName(AccountManager.getInstance().getUserName());
        redPacketCreation.getFromUser().setUid(AccountManager.getInstance().getUserId());
        redPacketCreation.setMoney(money);
        // A one-to-one packet: type 1, count 1, and the intent's recipient as the only member.
        redPacketCreation.setCount(1);
        redPacketCreation.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        ArrayList<RedPacketUserInfo> members = new ArrayList<>();
        RedPacketUserInfo userInfo = new RedPacketUserInfo();
        userInfo.setUid(recipientUid);
        userInfo.setName(recipientName);
        members.add(userInfo);
        redPacketCreation.setMembers(members);
        sendPacket(redPacketCreation);
    }

    // 发金额之前先进行检测,返回以分为单位的金额
    int getMoneyFen() {
        String money = mMoneyView.getText().toString();
        if (!TextUtils.isEmpty(money)) {
            // Scaled by 100 and truncated, so "12.3" gives 1230.
            return RedPacketUtils.parseFen(money);
        }
        return 0;
    }

    private void updateSaveButton() {
        long money = getMoneyFen();
        // Enabled only for amounts from 1 to 20000 inclusive.
        if (money > 20000 || money <= 0) {
            mSaveView.setEnabled(false);
        } else {
            mSaveView.setEnabled(true);
        }
    }

    // 显示保留两位小数的金额
    protected void updateBigCount(String money) {
        if (TextUtils.isEmpty(money)) {
            mBigCountView.setText("0.00");
        } else {
            String formatted;
            // split drops a trailing empty part, so "12." yields one part and takes the contains
            // branch, giving "12.00".
            String parts[] = money.split("\\.");
            if (parts.length > 1) {
                // "12.345" gives "12.34"; "12.3" gives "12.30".
                if (parts[1].length() >= 2) {
                    formatted = parts[0] + "." + parts[1].substring(0, 2);
                } else {
                    formatted = money + "0";
                }
            } else {
                if (money.contains(".")) {
                    formatted = money + "00";
                } else {
                    // "12" gives "12.00".
                    formatted = money + ".00";
                }
            }
            mBigCountView.setText(formatted);
        }
    }

    public void showCaution(String text) {
        // Dark colour when the caution is hidden, caution colour when it is shown; the colour is
        // applied to all three amount views below.
        int color = getResources().getColor(R.color.c_dark);
        if (TextUtils.isEmpty(text)) {
            mCautionView.setVisibility(View.GONE);
        } else {
            color = getResources().getColor(com.belrebex.base.R.color.c_caution);
            mCautionView.setVisibility(View.VISIBLE);
            mCautionView.setText(text);
        }
        mTotalMoneyView.setTextColor(color);
        mMoneyView.setTextColor(color);
        mYuanView.setTextColor(color);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
