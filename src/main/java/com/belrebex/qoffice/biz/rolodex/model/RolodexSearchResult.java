/*
 * Records how one card matched a search. It holds the card, an exactMatch flag, and the matched
 * text and index for each of phone, matched phone, organisation and title. A searcher sets these
 * fields and the keyword. hasMatch decides whether the card belongs in the results, and isBefore
 * orders two results by exact match first, then lower phone index, then name. Every string setter
 * maps null to "", so callers can compare without null checks.
 */
package com.belrebex.qoffice.biz.rolodex.model;

import com.belrebex.core.db.generator.RolodexInfo;

/**
 * 名片搜索的一条命中：命中的电话、单位或职位及其在内容里的位置。排序时精确匹配在前，
 * 再按电话命中位置，最后按名字。
 */
public class RolodexSearchResult {

    private RolodexInfo rolodexInfo;
    private boolean exactMatch;
    private String phone = "";
    /**
     * An index of -1 means no hit; hasMatch and bestIndex test each index with >= 0.
     */
    private int phoneIndex = -1;
    private String matchedPhone = "";
    private int matchedPhoneIndex = -1;
    private String matchedOrg = "";
    private int matchedOrgIndex = -1;
    private String matchedTitle = "";
    private int matchedTitleIndex = -1;

    public RolodexInfo getRolodexInfo() {
        return rolodexInfo;
    }

    public void setRolodexInfo(RolodexInfo rolodexInfo) {
        this.rolodexInfo = rolodexInfo;
    }

    public String getCardId() {
        return rolodexInfo == null ? null : rolodexInfo.getCardId();
    }

    public boolean isExactMatch() {
        return exactMatch;
    }

    public void setExactMatch(boolean exactMatch) {
        this.exactMatch = exactMatch;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone == null ? "" : phone;
    }

    public int getPhoneIndex() {
        return phoneIndex;
    }

    public void setPhoneIndex(int phoneIndex) {
        this.phoneIndex = phoneIndex;
    }

    public String getMatchedPhone() {
        return matchedPhone;
    }

    public void setMatchedPhone(String matchedPhone) {
        this.matchedPhone = matchedPhone == null ? "" : matchedPhone;
    }

    /** 没有命中电话时留作显示的电话（与 getMatchedPhone 相同）。 */
    public String getFallbackPhone() {
        return matchedPhone;
    }

    public int getMatchedPhoneIndex() {
        return matchedPhoneIndex;
    }

    public void setMatchedPhoneIndex(int matchedPhoneIndex) {
        this.matchedPhoneIndex = matchedPhoneIndex;
    }

    public String getMatchedOrg() {
        return matchedOrg;
    }

    public void setMatchedOrg(String matchedOrg) {
        this.matchedOrg = matchedOrg == null ? "" : matchedOrg;
    }

    public int getMatchedOrgIndex() {
        return matchedOrgIndex;
    }

    public void setMatchedOrgIndex(int matchedOrgIndex) {
        this.matchedOrgIndex = matchedOrgIndex;
    }

    public String getMatchedTitle() {
        return matchedTitle;
    }

    public void setMatchedTitle(String matchedTitle) {
        this.matchedTitle = matchedTitle == null ? "" : matchedTitle;
    }

    public int getMatchedTitleIndex() {
        return matchedTitleIndex;
    }

    public void setMatchedTitleIndex(int matchedTitleIndex) {
        this.matchedTitleIndex = matchedTitleIndex;
    }

    /**
     * Read only by hasMatch for the name test; when it is empty, the name never matches.
     */
    private String keyword = "";

    /** 搜索用的关键字（判断名字是否命中）。 */
    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    /** 名字、电话、单位或职位里有关键字。精确匹配（全数字关键字）时要求电话命中。 */
    public boolean hasMatch() {
        // Any phone hit counts in both modes, while organisation and title hits count only when
        // exactMatch is false.
        if (phoneIndex >= 0 || matchedPhoneIndex >= 0 || (!exactMatch && (matchedOrgIndex >= 0 || matchedTitleIndex >= 0))) {
            return true;
        }
        String name = rolodexInfo == null || rolodexInfo.getName() == null ? "" : rolodexInfo.getName();
        // Case-insensitive substring test on the name, skipped in exact mode and for an empty
        // keyword. Example: keyword "li" matches the name "Li Wei".
        return !exactMatch && !keyword.isEmpty() && name.toLowerCase().contains(keyword.toLowerCase());
    }

    /** 排在 other 之前（或并列）。 */
    public boolean isBefore(RolodexSearchResult other) {
        // An exact match sorts ahead of a non-exact one whatever their indexes.
        if (exactMatch != other.exactMatch) {
            return exactMatch;
        }
        int mine = bestIndex();
        int theirs = other.bestIndex();
        if (mine != theirs) {
            // A hit beats no hit (-1), and a lower index beats a higher one. Example: mine 3 and
            // theirs -1 gives true, mine 5 and theirs 2 gives false, and mine -1 and theirs 0
            // gives false.
            return mine >= 0 && (theirs < 0 || mine < theirs);
        }
        String myName = rolodexInfo == null || rolodexInfo.getName() == null ? "" : rolodexInfo.getName();
        String theirName = other.rolodexInfo == null || other.rolodexInfo.getName() == null ? "" : other.rolodexInfo.getName();
        // Equal names return true, so each of two tied results reports being before the other.
        // compareTo orders by character code, not by pinyin.
        return myName.compareTo(theirName) <= 0;
    }

    /**
     * phoneIndex takes precedence. matchedPhoneIndex is used only when phoneIndex is -1, and the
     * result is -1 when neither index is a hit.
     */
    private int bestIndex() {
        if (phoneIndex >= 0) {
            return phoneIndex;
        }
        return matchedPhoneIndex;
    }
}
