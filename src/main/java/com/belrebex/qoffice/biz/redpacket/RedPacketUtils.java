/*
 * Static helpers for amounts held as hundredths, labels for packet types, a JSON copy of an
 * AliInfoVO kept in preferences, and single-bit flag tests.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.text.TextUtils;

import com.belrebex.component.AppContext;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.sscy.R;

import java.math.BigDecimal;

/**
 * 红包相关的工具类
 */
public class RedPacketUtils {

    /**
     * Divides by 100 as a float before formatting, so 1234 is passed to the format string as
     * 12.34.
     */
    public static String formatMoney(long fenAmount) {
        return AppContext.getContext().getString(R.string.red_packet_money_1, (float) fenAmount/100);
    }

    /**
     * Null or empty input gives 0. Otherwise the decimal is scaled by 100 and truncated, so
     * "12.34" gives 1234 and "12.345" also gives 1234; text that is not a number makes the
     * BigDecimal constructor throw NumberFormatException.
     */
    public static int parseFen(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            BigDecimal decimal = new BigDecimal(amount);
            return decimal.multiply(new BigDecimal(100)).intValue();
        }
        return 0;
    }

    /**
     * Types 1 to 4 map to fixed labels; any other value returns the empty string.
     */
    public static String getPacketTypeName(int type) {
        String result = "";
        switch (type) {
            case 1:
                result = "个人红包";
                break;
            case 2:
                result = "拼手气红包";
                break;
            case 3:
                result = "专属红包";
                break;
            case 4:
                result = "位置红包";
                break;
        }
        return result;
    }

    public static void saveAliInfo(AliInfoVO vo) {
        // Stored as JSON under the same key that getAliInfo reads.
        PreferenceManager.getInstance().put("red_packet_user_info", CommonUtils.toJson2(vo));
    }

    public static AliInfoVO getAliInfo() {
        return (AliInfoVO) PreferenceManager.getInstance().get("red_packet_user_info", AliInfoVO.class);
    }

    @Deprecated
    public static long legacyAmount() {
        // Always returns 0.
        return 0;
    }

    public static boolean hasBitTwo(int flag) {
        // Tests only the bit of value 2, so flags 3 and 6 are true and 5 is false.
        return (flag & 0x02) != 0;
    }

    public static boolean hasBitOne(int flag) {
        // Tests only the bit of value 1, so every odd flag is true.
        return (flag & 0x01) != 0;
    }
}
