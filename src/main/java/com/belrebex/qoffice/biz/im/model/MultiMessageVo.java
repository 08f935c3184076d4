/*
 * Represents a message that bundles other messages, kept as a list of MessageVo. The extra text is
 * a JSON object whose "list" array holds one entry per inner message, with type, sendTime,
 * content, sendId, name and that message's own extra string. getExtraData builds this object and
 * getList parses it back, creating each inner object by type through MessageVo.getMessageVo. Both
 * helpers are static, so a list can be converted without an instance. Parcelling writes the base
 * fields and then the list with Parcel.writeList.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.component.util.JsonUtils;
import com.belrebex.core.db.generator.GroupMessageEntity;
import com.belrebex.core.db.generator.SingleMessage;
import com.belrebex.protocol.msgstruct.ImMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiMessageVo extends MessageVo {
    /**
     * handleExtra replaces this list wholesale, so after handleExtra or the Parcel constructor it
     * is never null, though it may be empty.
     */
    public List<MessageVo> list;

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
    public String getExtraData(boolean link) {
        return getExtraData(list, link);
    }

    public static String getExtraData(List<MessageVo> list, boolean link) {
        String msg = "";
        // A null or empty list returns the empty string rather than a JSON object with an empty
        // array. For two inner messages the result is {"list":[{...},{...}]}, with the key order
        // of each map left to HashMap.
        if (list != null && list.size() > 0) {
            List<Map<String, Object>> li = new ArrayList<>();
            for (MessageVo vo : list) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", vo.type);
                map.put("sendTime", vo.sendTime);
                map.put("content", vo.content);
                map.put("sendId", vo.sendId);
                map.put("name", vo.name);
                // Each inner extra is stored as a JSON string nested inside this JSON, produced by
                // the inner message's own override with the same link value.
                map.put("extra", vo.getExtraData(link));
                li.add(map);
            }
            Map<String, Object> m = new HashMap<>();
            m.put("list", li);
            msg = JsonUtils.toJson(m);
        }
        return msg;
    }

    @Override
    public void handleExtra(String extra) {
        list = getList(extra);
    }

    public static List<MessageVo> getList(String extra) {
        List<MessageVo> list = new ArrayList<>();
        if (!TextUtils.isEmpty(extra)) {
            // Any parse failure ends the loop through the catch below, but messages already added
            // stay in the returned list.
            try {
                JSONObject ob = new JSONObject(extra);
                JSONArray array = ob.optJSONArray("list");
                // A missing "list" key gives a null array here; the resulting exception is
                // swallowed below, which leaves an empty list.
                int l = array.length();
                if (l > 0) {
                    for (int i = 0; i < l; i++) {
                        JSONObject o = array.getJSONObject(i);
                        int type = o.optInt("type");
                        MessageVo vo = MessageVo.getMessageVo(type);
                        // type is assigned explicitly after getMessageVo, and content is set
                        // before handleExtra, so type-specific parsing that reads content, as
                        // PositionMessageVo does, sees the value.
                        vo.type = type;
                        vo.sendTime = o.optLong("sendTime");
                        vo.content = o.optString("content");
                        vo.name = o.optString("name");
                        vo.sendId = o.optString("sendId");
                        vo.handleExtra(o.optString("extra"));
                        list.add(vo);
                    }
                }
            } catch (Throwable e) {
            }
        }
        return list;
    }

    @Override
    public void setFromNet(ImMessage im) {
        super.setFromNet(im);
        if (im.getExtdata() != null) {
            handleExtra(new String(im.getExtdata()));
        }
    }

    //parcel part
    public MultiMessageVo(){}
    public MultiMessageVo(Parcel in){
        // Base fields travel first, then the nested message list.
        super(in);
        list = new ArrayList<>();
        // readList fills the freshly created list, using the MessageVo class loader to recreate
        // the inner items, so list is non-null after unparcelling.
        in.readList(list, MessageVo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(list);
    }

    public static final Parcelable.Creator<MultiMessageVo> CREATOR = new Parcelable.Creator<MultiMessageVo>()
    {
        public MultiMessageVo createFromParcel(Parcel source)
        {
            return new MultiMessageVo(source);
        }

        public MultiMessageVo[] newArray(int size)
        {
            return new MultiMessageVo[size];
        }
    };
}
