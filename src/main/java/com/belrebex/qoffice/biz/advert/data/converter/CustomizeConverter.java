/*
 * Converts content between three forms: the server's CustomizeCo, the stored CustomizeEntity and
 * the display model Customize. toEntities runs after a server fetch and toCustomizes after a local
 * query. The two methods handle null input differently.
 */
package com.belrebex.qoffice.biz.advert.data.converter;

import com.belrebex.core.db.generator.CustomizeEntity;
import com.belrebex.protocol.customize.CustomizeCo;
import com.belrebex.qoffice.biz.advert.data.model.Customize;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务器结构 CustomizeCo、表记录 CustomizeEntity 与界面模型 Customize 之间的转换。
 * 类型在表中存为十进制文本（AdDataStore 按文本查询），extra 是 UTF-8 的 JSON 文本。
 */
public class CustomizeConverter {

    /**
     * Used to decode extra bytes; the same decoding must be kept for text already stored.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public ArrayList<CustomizeEntity> toEntities(List<CustomizeCo> cos) {
        ArrayList<CustomizeEntity> entities = new ArrayList<>();
        // A null server list gives an empty list, whereas toCustomizes returns null for null
        // input.
        if (cos == null) {
            return entities;
        }
        for (CustomizeCo co : cos) {
            CustomizeEntity entity = new CustomizeEntity();
            // Integer types are stored as decimal text, for example 3 becomes "3". Queries on the
            // type column must therefore compare text.
            entity.setType(String.valueOf(co.getType()));
            entity.setName(co.getName());
            entity.setDescription(co.getDescr());
            entity.setImgUrl(co.getImgUrl());
            entity.setAction(co.getAction());
            // A null extra is stored as an empty string, so read-back records have a non-null
            // extra.
            entity.setExtra(co.getExtra() == null ? "" : new String(co.getExtra(), UTF8));
            entity.setAppver(co.getAppVer());
            entity.setBeginMs(co.getBeginMs());
            entity.setEndMs(co.getEndMs());
            entities.add(entity);
        }
        return entities;
    }

    /**
     * null 进 null 出；类型文本不是数字的记录（如 "*"）按 TYPE_ALL。
     */
    public ArrayList<Customize> toCustomizes(List<CustomizeEntity> entities) {
        if (entities == null) {
            return null;
        }
        ArrayList<Customize> customizes = new ArrayList<>();
        for (CustomizeEntity entity : entities) {
            Customize customize = new Customize();
            int type;
            try {
                // For example, "2" becomes 2, while "*" or an empty string throws and falls back
                // to TYPE_ALL. A null type also takes this path, because parseInt throws
                // NumberFormatException for null.
                type = Integer.parseInt(entity.getType());
            } catch (NumberFormatException e) {
                type = Customize.TYPE_ALL;
            }
            customize.setType(type);
            customize.setName(entity.getName());
            customize.setDescription(entity.getDescription());
            customize.setImgUrl(entity.getImgUrl());
            customize.setAction(entity.getAction());
            customize.setExtra(entity.getExtra());
            customize.setAppver(entity.getAppver());
            customize.setBeginMs(entity.getBeginMs());
            customize.setEndMs(entity.getEndMs());
            // toEntities never sets tip or abstractStr, so these are filled only in records
            // written by other code.
            customize.setTip(entity.getTip());
            customize.setAbstractStr(entity.getAbstractStr());
            customizes.add(customize);
        }
        return customizes;
    }
}
