/*
 * Holds the views, state and checks shared by the packet-entry fragments: the money, description
 * and caution views, the group id, the send listener and the limit messages. MoneyTextWatcher
 * rewrites the money text into a bounded amount with at most two decimals, updates the large
 * amount label, and then hands the text to the subclass's onAmountChanged. showCaution shows or
 * hides the caution bar and colours the amount views. getSenderName chooses the name that goes on
 * an outgoing packet.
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

import com.belrebex.core.BaseFragment;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.User2;
import com.belrebex.core.util.UserSession;
import com.belrebex.core.widget.TipBar;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;
import com.belrebex.sscy.R;

public abstract class PacketBaseFragment extends BaseFragment {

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
    @BindView(R.id.caution)
    TipBar mCautionView;
    @BindView(com.belrebex.base.R.id.save)
    View mSureView;

    protected long groupId;
    protected GroupVo group;

    /**
     * maxAmount is compared against amounts in cents. showCaution matches these message strings
     * with equals to decide the amount colour.
     */
    public static int maxAmount = 500000;
    public static String MSG_SINGLE_LIMIT = "单个红包金额不能超过200元";
    public static String MSG_TOTAL_LIMIT = "单次支付总额不能超过5000元";
    public static String MSG_COUNT_LIMIT = "一次最多发100个红包";
    public static String MSG_MIN_AMOUNT = "单个红包金额不能低于0.01元";
    protected PacketSendListener listener;

    public void setListener(PacketSendListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The group id stays 0 when no arguments are set or the key is missing.
            groupId = getArguments().getLong("groupId", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public interface PacketSendListener {
        void send(RedPacketCreation redPacketVO);
    }

    /**
     * maxLength caps text that contains a dot. Text without a dot is capped at maxLength - 3,
     * which leaves room for ".xx". With 9, "123456.78" fits. Each setText inside onTextChanged
     * runs the watcher again, so each branch that rewrites the text returns straight away.
     */
    class MoneyTextWatcher implements TextWatcher {

        int maxLength;

        public MoneyTextWatcher(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString().trim();

            if (str.contains(".")) {
                if (str.length() > maxLength) {
                    str = str.substring(0, maxLength);
                    mMoneyView.setText(str);
                    mMoneyView.setSelection(str.length());
                    return;
                }
                // More than two digits after the dot are cut, so "1.234" becomes "1.23".
                if ((s.length() - 1 - str.indexOf(".")) > 2) {
                    s = str.subSequence(0, str.indexOf(".") + 3);
                    mMoneyView.setText(s);
                    mMoneyView.setSelection(s.length());
                    updateBigCount(s.toString());
                    return;
                }

            } else {
                if (str.length() > maxLength - 3) {
                    str = str.substring(0, maxLength - 3);
                    mMoneyView.setText(str);
                    mMoneyView.setSelection(str.length());
                    return;
                }

            }

            // A lone "." becomes "0." with the cursor placed after the dot.
            if (str.substring(0).equals(".")) {
                s = "0" + s;
                mMoneyView.setText(s);
                mMoneyView.setSelection(2);
                updateBigCount(s.toString());
                return;
            } else if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                // A leading zero followed by anything other than a dot is cut back to "0", so "05"
                // becomes "0".
                if (!s.toString().substring(1, 2).equals(".")) {
                    mMoneyView.setText(s.subSequence(0, 1));
                    mMoneyView.setSelection(1);
                    updateBigCount(s.subSequence(0, 1).toString());
                    return;
                }
            }
            updateBigCount(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            // The check runs for empty text or for text that neither starts nor ends with a dot. A
            // partial entry such as "12." is skipped until it is complete.
            if (TextUtils.isEmpty(str) || !str.startsWith(".") && !str.endsWith(".")) {
                onAmountChanged(str);
            }
        }
    }

    /**
     * An empty message hides the bar. The single, total and minimum messages colour the amount
     * views with the caution colour. Any other message, such as the count limit, shows the bar but
     * keeps the amount views dark.
     */
    public void showCaution(String msg) {
        int color = getResources().getColor(R.color.c_dark);
        if (TextUtils.isEmpty(msg)) {
            mCautionView.setVisibility(View.GONE);
        } else {

            if (msg.equals(MSG_SINGLE_LIMIT) || msg.equals(MSG_TOTAL_LIMIT) || msg.equals(MSG_MIN_AMOUNT)) {
                color = getResources().getColor(com.belrebex.base.R.color.c_caution);
            }

            mCautionView.setVisibility(View.VISIBLE);
            mCautionView.setText(msg);
        }

        mTotalMoneyView.setTextColor(color);
        mMoneyView.setTextColor(color);
        mYuanView.setTextColor(color);
    }

    abstract void onAmountChanged(String money);

    /**
     * Pads to two decimals for display: "" gives "0.00", "12" gives "12.00", "12." gives "12.00"
     * (split returns only "12"), "12.5" gives "12.50" and "12.345" gives "12.34".
     */
    protected void updateBigCount(String money) {
        if (TextUtils.isEmpty(money)) {
            mBigCountView.setText("0.00");
        } else {
            String[] arr = money.split("\\.");
            if (arr.length > 1) {
                if (arr[1].length() >= 2) {
                    money = arr[0] + "." + arr[1].substring(0, 2);
                } else {
                    money = money + "0";
                }
            } else {
                if (money.contains(".")) {
                    money = money + "00";
                } else {
                    money = money + ".00";
                }
            }

            mBigCountView.setText(money);
        }
    }


    /**
     * The money text is converted with RedPacketUtils.parseFen, and the result is compared with
     * limits in cents.
     */
    protected int getAmountCents() {
        return RedPacketUtils.parseFen(mMoneyView.getText().toString());
    }


    /**
     * For a group with type 2 and a positive orgId, the name is the org name when departmentId is
     * 0. Otherwise it is the name of the current user's record for that org and department. Any
     * Throwable during the lookup is ignored, and an empty result falls back to the account user
     * name.
     */
    protected String getSenderName() {
        String name = "";
        try {
            if (group != null && group.type == 2 && group.orgId > 0) {
                if (group.departmentId == 0) {
                    name = UserSession.getInstance().getNameOfOrg(group.orgId);
                } else {
                    User2 user = DbManager.getInstance().getUserDao().getUserByDepartment(group.orgId, group.departmentId, Long.valueOf(AccountManager.getInstance().getUserId()));
                    if(user != null){
                        name = user.getName();
                    }
                }
            }
        } catch (Throwable e) {
        }
        if (TextUtils.isEmpty(name)) {
            name = AccountManager.getInstance().getUserName();
        }
        return name;
    }
}
