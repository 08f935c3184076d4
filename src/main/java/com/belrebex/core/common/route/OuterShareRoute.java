package com.belrebex.core.common.route;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.core.common.RouteCallback;
import com.belrebex.core.common.SchemeRoute;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.AssistantVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;

/**
 * sscy://outershare?data={...}: a page shared from another app, sent to a chat the user picks, as
 * the web view's "send to chat" does. from and type (the sharing app and its icon) are not shown.
 */
public class OuterShareRoute extends SchemeRoute {

    private final String desc;
    private final String pic;
    private final String link;

    public OuterShareRoute(String title, RouteCallback callback, String desc, String pic, String link,
                           String from, String type) {
        super(title, callback);
        this.desc = desc;
        this.pic = pic;
        this.link = link;
    }

    @Override
    protected void open(Context context) {
        AssistantVo assistantVo = new AssistantVo();
        assistantVo.setUrl(link);
        assistantVo.setTitle(TextUtils.isEmpty(title) ? link : title);
        assistantVo.setContent(TextUtils.isEmpty(desc) ? link : desc);
        assistantVo.setImage(pic);
        ForwardMessageVo forwardMessageVo = new ForwardMessageVo();
        forwardMessageVo.setType(10);
        forwardMessageVo.setContent(assistantVo.getTitle());
        forwardMessageVo.setAssistant(assistantVo);
        SelectChatActivity.startWithMessageSend(context, forwardMessageVo, true);
    }
}
