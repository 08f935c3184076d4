package com.chinamobile.ysx.im;

/**
 * Vendor push ids handed to the chat SDK (placeholders, like the app's SDK keys).
 */
public class Constants {
    public static final String MI_PUSH_APP_ID = "YOUR_MI_PUSH_APP_ID";
    public static final String MI_PUSH_APP_KEY = "YOUR_MI_PUSH_APP_KEY";
    public static final String HUA_WEI_PUSH_APP_ID = "YOUR_HUAWEI_PUSH_APP_ID";
}
