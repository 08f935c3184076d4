package com.belrebex.component.widget.menu;

/**
 * 聊天消息行上的操作菜单（如头像操作）的提供者，由会话界面实现并交给消息行。
 */
public interface ActionMenu {
}
