/*
 * Serves the chat-open router API: openChat turns a link and a description into a step forward
 * message carrying the name and id from AccountManager, then starts SelectChatActivity with it.
 * getClazz reports RouterApis.ChatOpenApi as the interface this module serves.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.StepVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.router.BaseRouterModule;
import com.belrebex.router.ModuleApi;
import com.belrebex.router.RouterApis;

public class StepForwardService extends BaseRouterModule implements RouterApis.ChatOpenApi {

    @Override
    public Class<? extends ModuleApi> getClazz() {
        return RouterApis.ChatOpenApi.class;
    }

    @Override
    public void openChat(String url, String desc, Context context) {
        StepVo stepVo = new StepVo();
        stepVo.setName(AccountManager.getInstance().getUserName());
        stepVo.setUid(AccountManager.getInstance().getUserId());
        stepVo.setUrl(url);
        ForwardMessageVo vo = new ForwardMessageVo();
        vo.setContent(desc);
        // Type 24 is the code that ForwardMessageHelper maps to a step payload, so this message
        // matches forwards built there.
        vo.setType(24);
        vo.setStepVo(stepVo);
        SelectChatActivity.startWithMessageSend(context, vo, false);
    }
}
