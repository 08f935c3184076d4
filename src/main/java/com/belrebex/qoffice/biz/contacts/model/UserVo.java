/*
 * Person record shared by pickers, search and profile screens. It is filled from org data, or
 * converted by the setFrom methods from phone contacts, friends and card entries. It travels
 * between Android components as a Parcelable, whose constructor reads fields in exactly the order
 * writeToParcel writes them. Identity is the uid when present and the mobile number otherwise, and
 * equals and hashCode follow the same rule. The name's pinyin units are cached in a transient list
 * that setName clears.
 */
package com.belrebex.qoffice.biz.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.component.util.pinyin.PinyinHelper;
import com.belrebex.component.util.pinyin.PinyinUnit;
import com.belrebex.core.db.generator.RolodexInfo;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录里的一个人：组织成员（每个组织一条）、手机联系人或名片转来的人。
 * 选人界面、搜索、个人详情之间按 uid 和 orgId 传递。
 */
public class UserVo implements Parcelable, java.io.Serializable {

    /** 搜索结果的来源：同事或名片。 */
    public enum SearchType {
        User, CARD
    }

    @Expose
    public long uid;
    @Expose
    public long orgId;
    @Expose
    public String orgName;
    @Expose
    public long departmentId;
    /**
     * Holds every department the person belongs to, while departmentId is a single one;
     * setAdminInfo uses departmentId only when this list is empty.
     */
    public List<Long> departmentIds = new ArrayList<>();
    @Expose
    public String departName;
    public String srcDepartName;
    @Expose
    public String name;
    public String pinyin;
    @Expose
    public String mobile;
    @Expose
    public String email;
    @Expose
    public String title;
    public String workPhone;
    public String workPhone2;
    public String homePhone;
    public String shortNum;
    public String shortNum2;
    public String virtualCellPhone;
    public String virtualCode;
    public String fax;
    /** 组织自定义字段，JSON 形式的 名称→值 表。 */
    public String customField;
    public String remark;
    /**
     * Defaults to true; setFromContacts sets it to false for phone contacts.
     */
    public boolean isLogin = true;
    /** 按部门整体选中时为 true。 */
    public boolean isSelectByBranch;

    /**
     * Defaults to User; setFromRolodexInfo switches it to CARD.
     */
    private SearchType searchType = SearchType.User;
    /**
     * Transient, so Java serialization leaves it out; it is rebuilt lazily through
     * getNamePinyinUnits.
     */
    private transient List<PinyinUnit> namePinyinUnits;

    public UserVo() {
    }

    public UserVo(long uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public UserVo(com.belrebex.qoffice.biz.workbench.model.PinyinMemberAble member) {
        if (member != null) {
            // A uid that is not all digits becomes 0; for example, "42" gives 42 and "a42" gives
            // 0.
            this.uid = TextUtils.isDigitsOnly(member.getUid()) && !TextUtils.isEmpty(member.getUid())
                    ? Long.parseLong(member.getUid()) : 0;
            this.name = member.getName();
            this.pinyin = member.getPinyin();
        }
    }

    protected UserVo(Parcel in) {
        uid = in.readLong();
        orgId = in.readLong();
        orgName = in.readString();
        departmentId = in.readLong();
        // A null array leaves departmentIds as its empty initial list.
        long[] ids = in.createLongArray();
        if (ids != null) {
            for (long id : ids) {
                departmentIds.add(id);
            }
        }
        departName = in.readString();
        srcDepartName = in.readString();
        name = in.readString();
        pinyin = in.readString();
        mobile = in.readString();
        email = in.readString();
        title = in.readString();
        workPhone = in.readString();
        workPhone2 = in.readString();
        homePhone = in.readString();
        shortNum = in.readString();
        shortNum2 = in.readString();
        virtualCellPhone = in.readString();
        virtualCode = in.readString();
        fax = in.readString();
        customField = in.readString();
        remark = in.readString();
        isLogin = in.readByte() != 0;
        isSelectByBranch = in.readByte() != 0;
        // The stored ordinal is used as an index, so the enum's constant order must stay fixed for
        // a written value to decode to the same constant.
        searchType = SearchType.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeLong(orgId);
        dest.writeString(orgName);
        dest.writeLong(departmentId);
        // A null list is written as an empty array and null elements as 0, so reading back never
        // yields nulls.
        long[] ids = new long[departmentIds == null ? 0 : departmentIds.size()];
        for (int i = 0; i < ids.length; i++) {
            Long id = departmentIds.get(i);
            ids[i] = id == null ? 0 : id;
        }
        dest.writeLongArray(ids);
        dest.writeString(departName);
        dest.writeString(srcDepartName);
        dest.writeString(name);
        dest.writeString(pinyin);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(title);
        dest.writeString(workPhone);
        dest.writeString(workPhone2);
        dest.writeString(homePhone);
        dest.writeString(shortNum);
        dest.writeString(shortNum2);
        dest.writeString(virtualCellPhone);
        dest.writeString(virtualCode);
        dest.writeString(fax);
        dest.writeString(customField);
        dest.writeString(remark);
        dest.writeByte((byte) (isLogin ? 1 : 0));
        dest.writeByte((byte) (isSelectByBranch ? 1 : 0));
        // Written last, to match the read order in the Parcel constructor.
        dest.writeInt(searchType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserVo> CREATOR = new Creator<UserVo>() {
        @Override
        public UserVo createFromParcel(Parcel in) {
            return new UserVo(in);
        }

        @Override
        public UserVo[] newArray(int size) {
            return new UserVo[size];
        }
    };

    public long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        // A null Long becomes 0, the value that equals treats as no uid.
        this.uid = uid == null ? 0 : uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // Clears the pinyin cache so it is rebuilt for the new name; assigning the public name
        // field directly skips this.
        this.namePinyinUnits = null;
    }

    /** 手机号，没有时用虚拟号，再没有时用办公电话。 */
    public String getPhone() {
        // For example, an empty mobile and a virtualCellPhone of "12345" returns "12345"; if both
        // are empty it returns workPhone, which may be null.
        if (!TextUtils.isEmpty(mobile)) {
            return mobile;
        }
        if (!TextUtils.isEmpty(virtualCellPhone)) {
            return virtualCellPhone;
        }
        return workPhone;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    /** 姓名的拼音单元，搜索命中高亮用；由 PinyinHelper.buildPinyinUnits 填充。 */
    public List<PinyinUnit> getNamePinyinUnits() {
        if (namePinyinUnits == null) {
            // Returns the same list on every call until setName clears it; callers fill it in
            // place.
            namePinyinUnits = new ArrayList<>();
        }
        return namePinyinUnits;
    }

    /**
     * 关键字是否命中此人：姓名（含拼音、首字母）、各个电话号码或邮箱。
     */
    public boolean isContainKey(String key) {
        if (TextUtils.isEmpty(key)) {
            // An empty or null key matches everyone.
            return true;
        }
        // Lowercasing both sides makes matching case-insensitive for Latin letters such as pinyin
        // and email.
        String lower = key.toLowerCase();
        if (name != null) {
            if (name.toLowerCase().contains(lower)) {
                return true;
            }
            // Units are built fresh here instead of using the cached list, and the StringBuffer
            // output is discarded.
            List<PinyinUnit> units = new ArrayList<>();
            PinyinHelper.buildPinyinUnits(name, units);
            if (PinyinHelper.matchPinyin(units, name, lower, new StringBuffer())) {
                return true;
            }
        }
        if (pinyin != null && pinyin.toLowerCase().contains(lower)) {
            return true;
        }
        // Email shares the substring check with the numbers; for example, key "1380" matches
        // mobile "13800001111".
        String[] numbers = {mobile, workPhone, workPhone2, homePhone, shortNum, shortNum2, virtualCellPhone, email};
        for (String number : numbers) {
            if (number != null && number.toLowerCase().contains(lower)) {
                return true;
            }
        }
        return false;
    }

    /** 手机联系人转成的 UserVo（uid 为 0，未登录过）。 */
    public UserVo setFromContacts(Contacts contacts) {
        // A null argument returns this unchanged, as it does in the other setFrom methods.
        if (contacts != null) {
            this.name = contacts.getName();
            this.mobile = contacts.getPhoneNumber();
            this.isLogin = false;
        }
        return this;
    }

    /** 好友转成的 UserVo（uid、姓名、手机、职位、拼音、是否登录过）。 */
    public UserVo setFromFriend(com.belrebex.qoffice.biz.friends.model.FriendVo friend) {
        if (friend != null) {
            String id = friend.getUid();
            // Non-numeric friend ids become 0, which makes the record compare by mobile in equals.
            this.uid = !TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id) ? Long.parseLong(id) : 0;
            this.name = friend.getName();
            this.mobile = friend.getMobile();
            this.title = friend.getTitle();
            this.pinyin = friend.getPinyin();
            this.isLogin = friend.isLogin();
        }
        return this;
    }

    /** 名片转成的 UserVo（uid 为 0，搜索类型为名片）。 */
    public UserVo setFromRolodexInfo(RolodexInfo info) {
        if (info != null) {
            this.name = info.getName();
            // Falls back to the card's phone when it has no mobile.
            this.mobile = !TextUtils.isEmpty(info.getMobile()) ? info.getMobile() : info.getPhone();
            this.email = info.getEmail();
            // The title column holds the whole card JSON; the job title is kept in department.
            this.title = info.getDepartment();
            this.orgName = info.getCompany();
            this.remark = info.getRemark();
            this.fax = info.getFax();
            this.searchType = SearchType.CARD;
        }
        return this;
    }

    /** 名片搜索结果转成的 UserVo。 */
    public UserVo setFromRolodex(com.belrebex.qoffice.biz.rolodex.model.RolodexSearchResult result) {
        if (result != null) {
            setFromRolodexInfo(result.getRolodexInfo());
            // The phone that matched the search overrides whatever setFromRolodexInfo picked.
            if (!TextUtils.isEmpty(result.getMatchedPhone())) {
                this.mobile = result.getMatchedPhone();
            }
        }
        return this;
    }

    /** 以此人为管理员的 AdminInfo（角色由调用者设置）。 */
    public AdminInfo setAdminInfo() {
        AdminInfo adminInfo = new AdminInfo();
        adminInfo.setUid(String.valueOf(uid));
        adminInfo.setUserName(name);
        adminInfo.setMobile(mobile);
        List<Long> deptIds = new ArrayList<>();
        // For example, an empty departmentIds with departmentId 7 gives [7]; if the list is empty
        // and departmentId is 0, the result is [].
        if (departmentIds != null && !departmentIds.isEmpty()) {
            deptIds.addAll(departmentIds);
        } else if (departmentId != 0) {
            deptIds.add(departmentId);
        }
        adminInfo.setDeptIds(deptIds);
        return adminInfo;
    }

    /** 同一个人：有 uid 时比 uid（不分组织），两边都没有 uid（手机联系人、名片）时比手机号。 */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserVo)) {
            return false;
        }
        UserVo other = (UserVo) obj;
        // For example, uid 5 in org 1 equals uid 5 in org 2, and uid 0 never equals uid 5. Two
        // uid-0 records compare mobile, with null matching null.
        if (uid != 0 || other.uid != 0) {
            return uid == other.uid;
        }
        return TextUtils.equals(mobile, other.mobile);
    }

    @Override
    public int hashCode() {
        // Matches equals: objects with the same non-zero uid share the folded 64-bit uid hash, and
        // uid-0 objects hash their mobile.
        return uid != 0 ? (int) (uid ^ (uid >>> 32)) : (mobile == null ? 0 : mobile.hashCode());
    }
}
