/*
 * Shows a multi image-text message as a centre card built by MessageCards::articles. Clicks on it
 * take their own path instead of the inherited click handling.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.qoffice.biz.im.model.MultiImageTxtMessage;
import com.belrebex.sscy.R;

/**
 * A multi image-text message across the middle of the chat (view type 28); a tap opens its first
 * article.
 */
public class ViewType28Holder extends CenterCardHolder {

    public ViewType28Holder(Context context) {
        super(context, R.id.root, MessageCards::articles);
    }

    @Override
    public void doClick(View view) {
        Object tag = view.getTag();
        // The click is handled here only outside select mode and only when the clicked view's tag
        // is a MultiImageTxtMessage. In select mode, or for any other tag, the inherited doClick
        // runs.
        if (!inSelectMode && tag instanceof MultiImageTxtMessage) {
            MultiImageTxtMessage message = (MultiImageTxtMessage) tag;
            // Each link is checked because a null imageTxtVo, a null list or an empty list leaves
            // nothing to open, and get(0) would throw on an empty list.
            if (message.imageTxtVo != null && message.imageTxtVo.getArticles() != null
                    && !message.imageTxtVo.getArticles().isEmpty()) {
                String url = message.imageTxtVo.getArticles().get(0).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    CommonWebViewActivity.start(context, url);
                }
            }
            // This returns even when no URL was found, so the inherited click handling never runs
            // for this message.
            return;
        }
        super.doClick(view);
    }
}
