package com.belrebex.core.widget.dialog;

import java.io.Serializable;

/**
 * 经 Intent 传给对话框页面的参数：标题、正文、确定与取消按钮文字（空串表示不显示该按钮）。
 */
public class DialogParams implements Serializable {

    private final String title;
    private final String content;
    private final String confirmText;
    private final String cancelText;

    public DialogParams(String title, String content, String confirmText, String cancelText) {
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }
}
