package com.belrebex.protocol.msgstruct;

/**
 * Integer codes grouped by prefix. Values repeat across groups: 1 is FT_RECEIVED, MSG_ET_FEEDBACK
 * and MT_NORMAL. A code only has meaning together with the field it came from.
 */
public class MsgStructEnum {
    /*Custom Types */
    public static final int MST_NORMAL_TEXT = 1;//普通文本消息
    public static final int MST_AUDIO = 3;//音频消息
    public static final int MST_APP = 18;//开发者中心应用消息
    public static final int MST_SERVER = 19;//服务通消息
    public static final int MST_COLOR_BORDER = 25;//WAP 消息
    /**
     * Declared out of numeric order. The values in this group are not a contiguous range.
     */
    public static final int MST_ASSISTANT = 8;        // 系统通消息
    public static final int MST_GET_REDPACKET = 101; //红包消息
    public static final int MST_ADD_NEW_FRIEND = 91; //新朋友协议消息
    public static final int MST_NEW_FRIEND_REQ = 90; //新朋友请求消息
    public static final int MST_WEB_LOGIN_REQ = 100; //web登陆消息

    /* Message delivery types*/
    public static final int FT_READ = 2;    //read
    public static final int FT_RECEIVED = 1;    //received
    public static final int FT_SEND = 3;    //send

    /* Message Id Types*/
    public static final int MSGID_NULL = 0;    //null
    public static final int MSGID_CLIENT_NORMAL = 1;
    public static final int MSGID_CLIENT_SRV = 2;    //服务端生成写到客户端的
    public static final int MSGID_CLIENT_APP = 3;    //开放平台消息
    public static final int MSGID_ACK = 5;    //ACK消息id
    public static final int MSGID_SERVER_NORMAL = 6;    //服务端生产的全局唯一消息ID
    public static final int MSGID_SERVER_ORG = 7;    //服务端生成写回给客户端的，主要是群组操作
    public static final int MSGID_SERVER_SRV = 8;    //服务端生成写回给客户端的，tlv形式
    public static final int MSGID_SERVER_APP = 9;    //开放平台服务端生成写回给客户端的
    public static final int MSGID_NOM = 10;    //开放平台服务端生成

    /* Message c Text Type */
    public static final int MSG_CST_NULL = 0;    //有抬头
    public static final int MSG_CST_SYSTEM = 1;    //有抬头
    public static final int MSG_CST_ASSIST = 2;    //分开
    public static final int MSG_CST_SERVICE = 3;    // 无抬头
    public static final int MSG_CST_NOTIFYT = 4;    //无抬头
    public static final int MSG_CST_NOTIFY_CLIENT = 5;    //无抬头
    /**
     * Far outside the other MSG_CST values, so range checks over this group must allow for it.
     */
    public static final int MSG_CST_UNKNOW = 99;

    /*单条消息是否可见：用于客户端判断去显示还是不显示container*/
    public static final int MSGCS_NULL = 0;//空
    public static final int MSGCS_REMOVE = 1;//消息删了
    public static final int MSGCS_HIDE = 2;//container 由 public 变为private
    public static final int MSGCS_DEL = 3;//container被删除

    /* Feedback message type*/
    public static final int MSG_ET_FEEDBACK = 1;    //可以回执
    public static final int MSG_ET_BIDA = 2;    //必达消息

    /* ack for msg id*/
    public static final int MSI_USER_FEEDBACK = 10000;
    public static final int MSI_ASSISTANT = 10001;    //系统助手
    public static final int MSI_SYSTEM = 12000;    //系统只是写给客户端
    public static final int MSI_CLIENT_NOTIFY = 11100;//客户端产生的通知
    public static final int MSI_FILE_ASSISTANT = 19999; //文件助手
    public static final int MSI_SYSTEM2 = 20000; //系统消息 2


    /* MessageType Types*/
    public static final int MT_NORMAL = 1; //普通消息
    /**
     * Same value as MT_NORMAL, so a switch cannot list both as separate case labels.
     */
    public static final int MT_NORMAL_TEXT = 1;
    public static final int MT_FEEDBACK = 2; // 可回执消息
    public static final int MT_GROUPMSG = 3; // 群申请，同意，拒绝等消息类型
    public static final int MT_YOUBAN = 4;  // 有伴联系人消息
    public static final int MT_YOUCUN = 5; // 有村联系人消息
    public static final int MT_REVOKE = 6; // 撤回消息
    public static final int MT_SECURITY = 7; // 安全模式
    public static final int MT_ROLODEX = 8;  // 名片消息
    public static final int MT_VOTE = 9; //  投票消息
    public static final int MT_HONGBAO = 10; //  红包
    public static final int MT_EMAIL = 11;//  邮箱
    public static final int MT_VOICE_CALL = 12;//  语音通信
    /**
     * There is no code 13 or 19 in this group, so don't infer a type from a numeric range.
     */
    public static final int MT_APPROVAL = 14; // 审批
    public static final int MT_SIGN_IN = 15; // 签到
    public static final int MT_SERVICE = 16; // 新系统助手消息
    public static final int MT_JUMP = 17;  // 应用跳转
    public static final int MT_PUBLIC_SERVICE = 18;  // 公共服务号
    public static final int MT_SELF = 20; //  给自己发的消息
    public static final int MT_ENCRYPT = 21; // 加密模式
    public static final int MT_CLEAR = 22; // 澄清模式
    public static final int MT_BOMB_SCREEN = 23; // 炸屏
    public static final int MT_SELF_OPT = 24; // 自己操作信息
    public static final int MT_NOTIFY_ONLY_CLIENT = 25;   //  只有用户端显示
    public static final int MT_SECRET = 26; // 秘密模式

    /* ChatOption type */
    public static final int MSG_SOT_NULL = 0;	//空
    public static final int MSG_SOT_CHAT_HIDE = 1;	//隐藏消息
    public static final int MSG_SOT_CHAT_TOP = 2;	//消息置顶
    public static final int MSG_SOT_CHAT_MUTE = 3;	//消息免打扰

}
