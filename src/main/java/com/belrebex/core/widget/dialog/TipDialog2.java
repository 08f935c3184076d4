package com.belrebex.core.widget.dialog;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图文功能介绍：一张图、标题、说明和“我知道了”。
 */
public class TipDialog2 extends ConfirmDialog {

    public TipDialog2(Context context) {
        super(context);
        hideCancelButton();
        setConfirmText(context.getString(com.belrebex.sscy.R.string.cw_i_know));
    }

    public void setContent(String title, String content, int imageRes) {
        setTitleAndContent(title, content);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(imageRes);
        imageView.setAdjustViewBounds(true);
        setCustomView(imageView);
    }
}
