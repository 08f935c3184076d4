package com.belrebex.core.eventbus;

/**
 * 团队信息被修改。
 */
public class EventModifyTeam {
}
