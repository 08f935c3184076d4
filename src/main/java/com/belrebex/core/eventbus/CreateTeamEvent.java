package com.belrebex.core.eventbus;

/**
 * 团队创建后通知工作页刷新列表。
 */
public class CreateTeamEvent {
}
