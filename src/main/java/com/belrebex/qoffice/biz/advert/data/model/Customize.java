/*
 * Holds one advert or recommendation entry: its type, name, image URL, action and time window,
 * plus a JSON extra string that the derived getters parse. Each derived getter parses extra again
 * on every call. When extra is empty or not valid JSON, it returns a fixed default and prints the
 * exception instead of throwing. TYPE_ constants classify entries for storage queries, while
 * LOCATION_ constants are compared with the location key read from extra, which getPositionDesc
 * turns into a short label.
 */
package com.belrebex.qoffice.biz.advert.data.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plain mutable bean with unchecked setters. beginMs and endMs are boxed and stay null until set.
 * TYPE_ALL is a query value that AdDataStore turns into the string "*", not a type an entry
 * normally carries.
 */
public class Customize {
    /**
     * 获取全部广告
     */
    public static final int TYPE_ALL = -1;
    /**
     * APP推荐
     */
    public static final int TYPE_APP = 0;
    /**
     * 广告
     */
    public static final int TYPE_AD = 1;
    /**
     * 弹框
     */
    public static final int TYPE_POPUP = 2;
    /**
     * 闪屏
     */
    public static final int TYPE_SPLASH = 3;
    /**
     * 服务号
     */
    public static final int TYPE_SERVICENUMBER = 4;

    /**
     * 企业通讯录
     */
    public static final int TYPE_CONTACTS = 5;

    /**
     * 创建群
     */
    public static final int TYPE_CREATE_TEAM = 6;


    /**
     * 服务tab
     */
    public static final int LOCATION_SERVICE_TAB = 0;
    /**
     * 工作tab
     */
    public static final int LOCATION_WORK_TAB = 1;
    /**
     * 所有
     */
    public static final int LOCATION_ALL = 2;
    /**
     * 计步器
     */
    public static final int LOCATION_PEDOMETER = 3;

    /**
     * 最近聊天
     */
    public static final int LOCATION_COMMUNICATION = 4;

    /**
     * 微应用
     */
    public static final int LOCATION_INDUSTRY = 5;

    /**
     * 服务tab 标题
     */
    public static final int LOCATION_SERVICE_TAB_TITLE = 7;
    /**
     * 工作热门服务
     */
    public static final int LOCATION_WORK_HOT_SERVICE = 8;

    /**
     * 类型
     */
    private int type;
    /**
     * 名称
     */
    private String name;
    /**
     * 描述
     */
    private String description;
    /**
     * 资源地址
     */
    private String img_url;
    /**
     * 动作
     */
    private String action;
    /**
     * 额外信息 json
     */
    private String extra;
    /**
     * app版本号
     */
    private String appver;
    /**
     * 开始时间的毫秒值
     */
    private Long beginMs;
    /**
     * 结束时间的毫秒值
     */
    private Long endMs;
    /**
     * 底部Banner的tip
     */
    private String tip;
    /**
     * 底部Banner的abstractStr
     */
    private String abstractStr;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return img_url;
    }

    public void setImgUrl(String img_url) {
        this.img_url = img_url;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public Long getBeginMs() {
        return beginMs;
    }

    public void setBeginMs(Long beginMs) {
        this.beginMs = beginMs;
    }

    public Long getEndMs() {
        return endMs;
    }

    public void setEndMs(Long endMs) {
        this.endMs = endMs;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getAbstractStr() {
        return abstractStr;
    }

    public void setAbstractStr(String abstractStr) {
        this.abstractStr = abstractStr;
    }

    /**
     * 获得banner唯一标识
     */
    public String getUUid() {
        // Gives "" when extra is empty or unparsable, or when the uuid key is absent, because
        // optString returns "" for a missing key. CustomizeRepository builds its shown-record keys
        // from this value, so entries without a uuid share one key per location.
        String uuid = "";
        if (!TextUtils.isEmpty(getExtra())) {
            try {
                JSONObject json = new JSONObject(getExtra());
                uuid = json.optString("uuid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uuid;
    }

    /**
     * 获取Action列表
     */
    public JSONArray getActions() {
        // Returns null, not an empty array, when extra is empty or unparsable, or when actions is
        // missing or not an array.
        JSONArray actions = null;
        if (!TextUtils.isEmpty(getExtra())) {
            try {
                JSONObject json = new JSONObject(getExtra());
                actions = json.optJSONArray("actions");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return actions;
    }

    /**
     * 获取按钮字段
     */
    public String getButtonName() {
        String buttonName = "";
        if (!TextUtils.isEmpty(getExtra())) {
            try {
                JSONObject json = new JSONObject(getExtra());
                // optString yields "" for a missing key, so every failure case ends in "".
                buttonName = json.optString("buttonName");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return buttonName;
    }

    /**
     * 获取展示位置
     */
    public int getLocation() {
        // -1 matches no LOCATION_ constant, so getPositionDesc falls to its default and
        // CustomizeRepository's location filters pass the entry over, unless a caller asks for
        // location -1.
        int location = -1;
        if (!TextUtils.isEmpty(getExtra())) {
            try {
                JSONObject json = new JSONObject(getExtra());
                // optInt converts numeric strings, so {"location":"3"} gives 3, while a
                // non-numeric value falls back to -1.
                location = json.optInt("location", -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return location;
    }

    /**
     * @return 开放账号扩展配置
     */
    public boolean getOpenAccountSwitch() {
        boolean switchOpen = false;
        if (!TextUtils.isEmpty(getExtra())) {
            try {
                JSONObject json = new JSONObject(getExtra());
                // optBoolean also accepts the strings "true" and "false", and any other value
                // leaves false.
                switchOpen = json.optBoolean("openaccountswitch", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return switchOpen;
    }

    public int getPayType() {
        // Defaults to 1. A paytype of 0, or a missing key, which optInt reads as 0, also leaves 1,
        // so 0 is never returned, while {"paytype":2} gives 2.
        int payType = 1;
        if (!TextUtils.isEmpty(getExtra())) {
            try {
                JSONObject json = new JSONObject(getExtra());
                int type = json.optInt("paytype");
                if (type != 0) {
                    payType = type;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return payType;
    }

    /**
     * 获取字体颜色
     */
    public String getFontColor() {
        String fontColor = "";
        if (!TextUtils.isEmpty(getExtra())) {
            try {
                JSONObject json = new JSONObject(getExtra());
                // Returned as the raw string without any colour parsing.
                fontColor = json.optString("fontColor");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fontColor;
    }

    /**
     * 皮肤时间
     */
    public String[] getSkinTime() {
        // The result always has two elements. Both stay null if extra is empty or unparsable, and
        // become "" when parsing works but a key is absent.
        String[] skinTime = new String[2];
        if (!TextUtils.isEmpty(getExtra())) {
            try {
                JSONObject json = new JSONObject(getExtra());
                // The dotted names are looked up as literal top-level keys, not inside a nested
                // skin object.
                skinTime[0] = json.optString("skin.starttime");
                skinTime[1] = json.optString("skin.endtime");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return skinTime;
    }

    /**
     * 底部banner
     */
    public Customize getFooterBanner() {
        // enterpriseCustomization is read as a string and parsed again, so an object or JSON text
        // both work. A missing key gives "", whose parse throws, and the method then returns null.
        if (!TextUtils.isEmpty(getExtra())) {
            try {
                JSONObject json = new JSONObject(getExtra());
                String enterpriseCustomization = json.optString("enterpriseCustomization");
                JSONObject obj = new JSONObject(enterpriseCustomization);
                if (obj != null) {
                    // Maps title, icon, url, tip and abstract onto name, imgUrl, action, tip and
                    // abstractStr, leaving type, extra and the time fields unset.
                    Customize customize = new Customize();
                    customize.setName(obj.optString("title"));
                    customize.setImgUrl(obj.optString("icon"));
                    customize.setAction(obj.optString("url"));
                    customize.setTip(obj.optString("tip"));
                    customize.setAbstractStr(obj.optString("abstract"));
                    return customize;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取位置描述
     */
    public String getPositionDesc() {
        // LOCATION_ALL and every unmatched value map to "all". Unmatched values include -1 and
        // locations 7 and 8.
        String position = "";
        switch (getLocation()) {
            case Customize.LOCATION_ALL:
                position = "all";
                break;
            case Customize.LOCATION_COMMUNICATION:
                position = "communication";
                break;
            case Customize.LOCATION_INDUSTRY:
                position = "industry";
                break;
            case Customize.LOCATION_SERVICE_TAB:
                position = "serviceTab";
                break;
            case Customize.LOCATION_WORK_TAB:
                position = "workTab";
                break;
            case Customize.LOCATION_PEDOMETER:
                position = "pedometer";
                break;
            default:
                position = "all";
                break;
        }
        return position;
    }


    @Override
    public String toString() {
        // tip and abstractStr are not included.
        return "Customize{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", img_url='" + img_url + '\'' +
                ", action='" + action + '\'' +
                ", extra='" + extra + '\'' +
                ", appver='" + appver + '\'' +
                ", beginMs=" + beginMs +
                ", endMs=" + endMs +
                '}';
    }
}
