/*
 * Wraps a red-packet message whose extra JSON is parsed into a RedPacketVo. Each load path lets
 * MessageVo fill the base fields before handleExtra parses the extra text. getExtraData returns
 * redPacketVo as JSON, or the base value when it is null. Parcel methods are not overridden here,
 * so redPacketVo is not written to or read from a Parcel by this class.
 */
package com.belrebex.qoffice.biz.im.model;

import android.text.TextUtils;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.core.db.generator.GroupMessageEntity;
import com.belrebex.core.db.generator.SingleMessage;
import com.belrebex.protocol.msgstruct.ImMessage;

public class RedpacketMessageVo extends MessageVo {
    public RedPacketVo redPacketVo;

    @Override
    public void setGroupFromDb(GroupMessageEntity items) {
        super.setGroupFromDb(items);
        handleExtra(items.getExtra());
    }

    @Override
    public void setSingleFromDb(SingleMessage items) {
        super.setSingleFromDb(items);
        handleExtra(items.getExtra());
    }

    @Override
    public void handleExtra(String extra) {
        // An empty extra keeps any existing redPacketVo.
        if(!TextUtils.isEmpty(extra)){
            redPacketVo = CommonUtils.fromJson2(extra, RedPacketVo.class);
        }
    }

    @Override
    public String getExtraData(boolean link) {
        if(redPacketVo!=null){
            return JsonUtils.toJson(redPacketVo);
        }else{
            return super.getExtraData(link);
        }
    }

    @Override
    public void setFromNet(ImMessage im) {
        super.setFromNet(im);
        if(im.getExtdata()!=null){
            handleExtra(new String(im.getExtdata()));
        }
    }
}
