package com.belrebex.core.eventbus;

/**
 * 团队详情已获取。
 */
public class EventGetTeamDetail {
}
