/*
 * View callback that the message page's presenter uses to hand over the loaded message list.
 */
package com.belrebex.qoffice.biz.circle.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.circle.model.MessageVO;

import java.util.List;

/**
 * 工作圈消息页。
 */
public interface CircleMessageView extends BaseView {

    void showMessages(List<MessageVO> messages);
}
