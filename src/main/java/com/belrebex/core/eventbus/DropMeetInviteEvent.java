package com.belrebex.core.eventbus;

/**
 * 会议邀请被放弃时关闭编辑页。
 */
public class DropMeetInviteEvent {
}
