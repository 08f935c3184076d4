/*
 * Describes one row of a search result list. type says what kind of row it is, and the public
 * fields carry its data: a title string, users, groups, contacts, messages, departments, apps,
 * open accounts or rolodex results. The class has no logic of its own. Which field goes with which
 * type is decided by the code that fills and reads it.
 */
package com.belrebex.qoffice.biz.contacts.search;

import com.belrebex.mail.vo.RecentMailContactVo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.MessageVO;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexSearchResult;

import java.util.List;

public class ViewItem {

    /**
     * The type values run from 0 to 28 with no gaps and no repeats, so each kind of row has a
     * value of its own.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_USER = 1;
    public static final int TYPE_MORE_PUBLIC = 2;
    public static final int TYPE_MORE_TRIB = 3;
    public static final int TYPE_MORE_MOBILE = 4;
    public static final int TYPE_MORE_USER = 5;

    public static final int TYPE_PUBLIC = 6;
    public static final int TYPE_TRIB = 7;
    public static final int TYPE_MOBILE = 8;
    public static final int TYPE_ROLODEX = 9;
    public static final int TYPE_SINGLE_MESSAGE = 10;
    public static final int TYPE_GROUP_MESSAGE = 11;
    public static final int TYPE_MORE_SINGLE_MESSAGE = 12;
    public static final int TYPE_MORE_GROUP_MESSAGE = 13;
    public static final int TYPE_MORE_ROLODEX = 14;
    public static final int TYPE_DEPARTMENT = 15;

    public static final int TYPE_MORE_DEPARTMENT = 16;
    public static final int TYPE_RECENT_MAIL_CONTACT = 17;
    public static final int TYPE_FRIEND = 18;
    public static final int TYPE_MORE_FRIEND = 19;
    public static final int TYPE_FRIEND_FOR_CY = 20;
    public static final int TYPE_SHARE_USER = 21;
    public static final int TYPE_MORE_SHARE_USER = 22;
    public static final int TYPE_APP = 23;
    public static final int TYPE_APP_LINE = 24;
    public static final int TYPE_MORE_APP = 25;
    public static final int TYPE_MORE_MESSAGE = 26;
    public static final int TYPE_OPENACCOUNT = 27;
    public static final int TYPE_MORE_OPENACCOUNT = 28;
    /**
     * One above the highest type value, 28, so it equals the number of type values, 29.
     */
    public static final int TYPE_COUNT = 29;


    public String title;
    /**
     * Defaults to false when it is not set.
     */
    public boolean isFirstItem;
    public UserVo userVo;
    public ServiceVO publicItemVO;
    public GroupVo tribItemVO;
    public Contacts mobileItemVO;
    public RecentMailContactVo recentMailContactVo;
    public FriendVo friend;
    public MessageVO messageVO;
    public BranchVo branchVo;
    public CloudContactVo cloudContactVo;
    public ContactsMatchedVo contactsMatchedVo;
    public AppInfoVo appInfo;
    /**
     * A list of apps kept next to the single appInfo, so one row can carry several apps.
     */
    public List<AppInfoVo> apps;
    public OpenAccountVo openAccountVo;

    public RolodexSearchResult searchRolodexInfo;

    public String deptName;

    /**
     * An unset type stays 0, which matches TYPE_TITLE.
     */
    public int type;

}
