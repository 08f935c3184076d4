package com.belrebex.core.eventbus;

/**
 * 视频会议画面列表变了。
 */
public class EventYsxVideoListUpdate {
}
