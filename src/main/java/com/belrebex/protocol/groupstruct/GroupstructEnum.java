/*
 * Integer codes for groups: group kinds, request types, join-application states and error results.
 * These are plain int constants rather than a Java enum, so the compiler does not restrict a
 * parameter to these values.
 */
package com.belrebex.protocol.groupstruct;

public class GroupstructEnum {

    /** 群组类型*/
    public final static int GROUPTYPE_NORMAL = 0;
    /**
     * Group kinds run from 0 to 3 with no gaps.
     */
    public final static int GROUPTYPE_SECURITY = 1;
    public final static int GROUPTYPE_ORGDEPARTMENT = 2;
    public final static int GROUPTYPE_SECRET = 3;


    /**
     * 消息请求类型
     */
    public final static int ADD_GROUP_ADMIN = 72;
    /**
     * Request codes are listed out of numeric order. The 22 values lie between 61 and 83 and none
     * repeats; 66 is the only value in that range left unused, so a new code must avoid all the
     * others.
     */
    public final static int ADD_GROUP_MEMBER = 64;
    public final static int CREATE_GROUP = 61;
    public final static int DESTROY_GROUP = 69;
    public final static int GAG_FOR_MEMBER = 81;
    public final static int INVITE_JOIN_GROUP = 83;
    public final static int JOIN_GROUP = 76;
    public final static int KICKOUT_MEMBER = 67;
    public final static int KICKOUT_MEMBER_LIST = 79;
    public final static int MODIFY_GROUP_AVATAR = 63;
    public final static int MODIFY_GROUP_BACKMASK = 75;
    public final static int MODIFY_GROUP_CREATOR = 74;
    public final static int MODIFY_GROUP_NAME = 62;
    public final static int MODIFY_GROUP_NOTICE = 71;
    public final static int MODIFY_GROUP_SETTING = 77;
    public final static int MODIFY_MEMBER_NAME = 65;
    public final static int MODIFY_MEMBER_NICK = 80;
    public final static int QUIT_GROUP = 68;
    public final static int REMOVE_GAG_FOR_MEMBER = 82;
    public final static int REMOVE_GROUP_ADMIN = 73;
    public final static int UNACTIVATED_MEMBER = 70;
    public final static int USER_APPLY_JOIN_GROUP = 78;

    /**
     * 用户请求加入群组状态
     */
    public final static int JOINGAS_DEL = 2;
    /**
     * Join-application states take the values 0, 1 and 2, listed here in descending order.
     */
    public final static int JOINGAS_PASS = 1;
    public final static int JOINGAS_WAIT = 0;



    /**
     * 错误定义
     */
    public final static int GROUP_LOAD_FAIL = 600;
    /**
     * Group error codes run from 600 to 613 with no gaps.
     */
    public final static int GROUP_NOT_EXIST = 601;
    public final static int NOT_GROUP_MEMBER = 602;
    public final static int NOT_GROUP_CREATOR = 603;
    public final static int CREATOR_CANT_EXIT = 604;
    public final static int JOIN_INVALID_TOKEN = 605;
    public final static int INVALID_MSG_DATA = 606;
    public final static int GROUP_HAD_JOINED = 607;
    public final static int NOT_FIND_CREATOR = 608;
    public final static int NO_MEMBER_OUTOF_GROUP = 609;
    public final static int NOT_FIND_MEMBER_DATA = 610;
    public final static int GROUP_MEMBER_NUM_OUT = 611;
    public final static int OPERATION_NO_AUTHORITY = 612;
    public final static int CREATOR_HAD_SECURITY = 613;
    
    /** 消息错误*/
    public final static int GROUP_MSG_READ_DB_FAIL = 620;
    /**
     * Message error codes run from 620 to 632 with no gaps, which leaves 614 to 619 unused between
     * the two error blocks.
     */
    public final static int GROUP_MSG_SAMPLE_MSGID = 621;
    public final static int GROUP_MSG_FIND_NO_MSG = 622;
    public final static int GROUP_MSG_NOT_NEEDFEEDBACK = 623;
    public final static int GROUP_MSG_NOT_IN_UNREADLIST = 624;
    public final static int GROUP_MSG_PARAM_FAIL = 625;
    public final static int GROUP_MSG_NO_RECORD = 626;
    public final static int GROUP_MSG_MSGID_FAIL = 627;
    public final static int GROUP_MSG_NOT_SENDER = 628;
    public final static int GROUP_JOIN_APPLY_NEED_ADMIN_PASS = 629;
    public final static int GROUP_JOIN_APPLY_ALREAD_EXIST = 630; 
    public final static int GROUP_VERSION_ERR = 631;
    public final static int GROUP_NOT_FIND_DATA = 632;
    
}
