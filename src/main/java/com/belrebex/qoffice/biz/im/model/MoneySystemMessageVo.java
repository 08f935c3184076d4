/*
 * Wraps a money-related system message whose extra JSON becomes a MoneySystemVo. Database rows and
 * network messages first go through MessageVo, and then handleExtra parses the extra text.
 * getExtraData writes systemVo back as JSON, or defers to the base class when it is null. No
 * Parcel methods are overridden here, so systemVo is not carried through a Parcel by this class.
 */
package com.belrebex.qoffice.biz.im.model;

import android.text.TextUtils;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.core.db.generator.GroupMessageEntity;
import com.belrebex.core.db.generator.SingleMessage;
import com.belrebex.protocol.msgstruct.ImMessage;

public class MoneySystemMessageVo extends MessageVo {
    public MoneySystemVo systemVo;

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
        if (!TextUtils.isEmpty(extra)) {
            systemVo = CommonUtils.fromJson2(extra, MoneySystemVo.class);
        }
    }

    @Override
    public String getExtraData(boolean link) {
        if (systemVo != null) {
            return JsonUtils.toJson(systemVo);
        } else {
            return super.getExtraData(link);
        }
    }

    public void setFromNet(ImMessage im) {
        super.setFromNet(im);
        if (im.getExtdata() != null) {
            handleExtra(new String(im.getExtdata()));
        }
    }
}
