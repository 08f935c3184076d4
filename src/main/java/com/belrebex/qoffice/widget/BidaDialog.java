/*
 * Holds only the listener interface that BidaView calls from its two buttons.
 */
package com.belrebex.qoffice.widget;

/**
 * “必达”消息提醒的回调：查看或忽略。
 */
public class BidaDialog {

    public interface OnConfirmListener {
        /**
         * 查看：打开这条消息所在的会话。
         */
        void onConfirm();

        /**
         * 忽略：关闭提醒，显示下一条。
         */
        void onCancel();
    }
}
