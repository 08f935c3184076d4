/*
 * Wraps the system clipboard for writing and reading plain text, looking up the clipboard service
 * through the application context on every call. It also guesses the device brand by substring
 * matching on the build manufacturer and model, and masks the middle of a string for display.
 */
package com.belrebex.component.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.belrebex.component.AppContext;

public class ClipboardUtils
{
    /**
     * 复制内容到剪贴板
     * @param text 文本内容
     */
    public static void copyToClipboard(String text)
    {
        ClipboardManager cmb = (ClipboardManager) AppContext.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is wrapped in a new plain-text clip that replaces whatever the clipboard held.
        cmb.setPrimaryClip(ClipData.newPlainText("", text));
    }

    public static void copy(String text) {
        copyToClipboard(text);
    }

    public static CharSequence getClipboardText() {
        ClipboardManager cmb = (ClipboardManager) AppContext.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return cmb.getText();
    }

    public static boolean isDeviceBrand(String brandString)
    {

        // Matches when the lowercased manufacturer or the lowercased model contains the key, so a
        // key must be lowercase to ever match.
        return (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase()
                .contains(brandString))
                || (!TextUtils.isEmpty(Build.MODEL) && Build.MODEL.toLowerCase().contains(
                        brandString));
    }

    public static String getDeviceBrand()
    {
        String brand = "";

        // Keys are tried in this fixed order and the first hit wins; if none matches, the method
        // returns an empty string.
        if (isDeviceBrand("vivo"))
        {
            brand = "vivo";
        }
        else if (isDeviceBrand("meizu"))
        {
            brand = "meizu";
        }
        else if (isDeviceBrand("coolpad"))
        {
            brand = "coolpad";
        }
        else if (isDeviceBrand("samsung"))
        {
            brand = "samsung";
        }
        else if (isDeviceBrand("lemobile"))
        {
            brand = "lemobile";
        }
        else if (isDeviceBrand("oppo"))
        {
            brand = "oppo";
        }
        else if (isDeviceBrand("xiaomi"))
        {
            brand = "xiaomi";
        }
        else if (isDeviceBrand("huawei"))
        {
            brand = "huawei";
        }
        return brand;
    }
    
    // Replaces the characters at positions 3 to 7 with '*'
    public static String maskMiddle(String str) {
    		String result = "";
    		// Null or empty input yields an empty string; "abcdefghij" gives "abc*****ij", and
    		// strings of three characters or fewer come back unchanged.
    		if(!TextUtils.isEmpty(str)){
    			int length = str.length();
    			for(int i=0;i<length;i++){
    				if(i>2 && i<8){
    					result += "*";
    				}else{
    					result += str.charAt(i);
    				}
    			}
    		}
    		return result;
    }
}
