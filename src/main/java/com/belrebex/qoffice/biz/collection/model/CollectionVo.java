/*
 * Holds one collected (favourited) item whose payload exists in two forms: a JSON string in
 * content, and a typed entity field per content type. The two forms are converted lazily in each
 * direction. getContent builds the JSON from the entity matching contentType when content is
 * empty. Each typed getter parses content into its entity only when contentType matches and the
 * field is still null, and returns null for any other type. Instances cross Android component
 * boundaries as Parcelables, and equality and hashing rest only on uniqueId.
 */
package com.belrebex.qoffice.biz.collection.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.qoffice.biz.im.model.AssistantVo;
import com.belrebex.qoffice.biz.im.model.AudioVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MultiMessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.im.model.PositionVo;
import com.belrebex.qoffice.biz.im.model.VedioVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionVo implements Parcelable {

    private String uid;
    private String name;
    private String uniqueId;
    private long collectTime;

    //消息类型: 1 文字, 2 图片, 3 语音, 10 助手, 26 位置, 31 消息列表, 35 视频
    private int contentType;

    //收藏内容,json,根据类型反序列化
    private String content;

    private int uidType;

    //语音实体
    private AudioVo audioVo;

    //图片实体
    private PictureVo pictureVo;

    //助手实体
    private AssistantVo assistantVo;

    //地址实体
    private PositionVo positionVo;

    /**
     * Plain text of a type 1 item; when serialized it is wrapped in a map under the key "content".
     */
    private String textVo;

    //视频实体
    private VedioVo vedioVo;

    /**
     * Messages of a type 31 item; this field is not written to the Parcel, so after unparceling
     * getList rebuilds it from content.
     */
    private List<MessageVo> list;


    public CollectionVo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later value into the wrong field. Each nested entity is read with its own
     * class's loader so its CREATOR can be found.
     */
    protected CollectionVo(Parcel in) {
        uid = in.readString();
        name = in.readString();
        uniqueId = in.readString();
        collectTime = in.readLong();
        contentType = in.readInt();
        content = in.readString();
        uidType = in.readInt();
        audioVo = in.readParcelable(AudioVo.class.getClassLoader());
        pictureVo = in.readParcelable(PictureVo.class.getClassLoader());
        assistantVo = in.readParcelable(AssistantVo.class.getClassLoader());
        positionVo = in.readParcelable(PositionVo.class.getClassLoader());
        textVo = in.readString();
        vedioVo = in.readParcelable(VedioVo.class.getClassLoader());
    }

    /**
     * Static CREATOR field that the Parcelable mechanism looks up by name to rebuild instances and
     * arrays from a Parcel.
     */
    public static final Creator<CollectionVo> CREATOR = new Creator<CollectionVo>() {
        @Override
        public CollectionVo createFromParcel(Parcel in) {
            return new CollectionVo(in);
        }

        @Override
        public CollectionVo[] newArray(int size) {
            return new CollectionVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(uniqueId);
        dest.writeLong(collectTime);
        dest.writeInt(contentType);
        dest.writeString(content);
        dest.writeInt(uidType);
        dest.writeParcelable(audioVo, flags);
        dest.writeParcelable(pictureVo, flags);
        dest.writeParcelable(assistantVo, flags);
        dest.writeParcelable(positionVo, flags);
        dest.writeString(textVo);
        dest.writeParcelable(vedioVo, flags);
    }




    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getUidType() {
        return uidType;
    }

    public void setUidType(int uidType) {
        this.uidType = uidType;
    }


    /**
     * When content is null or empty, serializes the entity for contentType and caches the result
     * in content. Once content is non-empty, later changes to the entity fields are not reflected
     * here. An unlisted contentType leaves content as it was.
     */
    public String getContent() {
        if (TextUtils.isEmpty(content)) {
            switch (contentType) {
                case 2: //图片
                    this.content = CommonUtils.toJsonExposed(pictureVo);
                    break;
                case 3: //语音
                    this.content = CommonUtils.toJsonExposed(audioVo);
                    break;
                case 10: //助手
                    this.content = CommonUtils.toJsonExposed(assistantVo);
                    break;
                case 26: //位置
                    this.content = CommonUtils.toJsonExposed(positionVo);
                    break;

                case 35: //视频
                    this.content = CommonUtils.toJsonExposed(vedioVo);
                    break;

                case 31: //消息列表
                    this.content = MultiMessageVo.getExtraData(list,true);
                    break;

                // Example: contentType 1 with textVo "hi" builds the map {content=hi} and
                // serializes it, which getTextVo later reads back through the same "content" key.
                case 1: //文字
                    Map<String, String> map = new HashMap<>();
                    map.put("content", textVo);
                    this.content = CommonUtils.toJson2(map);
                    break;


                default:
                    break;
            }
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns null unless contentType is 3. On first access with no cached entity it parses
     * content; if parsing yields null, the next call parses again.
     */
    public AudioVo getAudioVo() {
        if(contentType == 3){
            if(audioVo == null){
                audioVo = CommonUtils.fromJsonExposed(content,AudioVo.class);
            }
            return audioVo;
        }
        return null;
    }

    public void setAudioVo(AudioVo audioVo) {
        this.audioVo = audioVo;
    }

    /**
     * Same lazy pattern as getAudioVo, for contentType 2.
     */
    public PictureVo getPictureVo() {
        if(contentType == 2){
            if(pictureVo == null){
                pictureVo = CommonUtils.fromJsonExposed(content,PictureVo.class);
            }
            return pictureVo;
        }
        return null;
    }

    public void setVedioVo(VedioVo vedioVo) {
        this.vedioVo = vedioVo;
    }

    /**
     * Same lazy pattern as getAudioVo, for contentType 35.
     */
    public VedioVo getVedioVo() {
        if(contentType == 35){
            if(vedioVo == null){
                vedioVo = CommonUtils.fromJsonExposed(content,VedioVo.class);
            }
            return vedioVo;
        }
        return null;
    }

    public void setPictureVo(PictureVo pictureVo) {
        this.pictureVo = pictureVo;
    }

    /**
     * Same lazy pattern as getAudioVo, for contentType 10.
     */
    public AssistantVo getAssistantVo() {
        if(contentType == 10){
            if(assistantVo == null){
                assistantVo = CommonUtils.fromJsonExposed(content,AssistantVo.class);
            }
            return assistantVo;
        }
        return null;
    }

    public void setAssistantVo(AssistantVo assistantVo) {
        this.assistantVo = assistantVo;
    }

    /**
     * Same lazy pattern as getAudioVo, for contentType 26.
     */
    public PositionVo getPositionVo() {
        if(contentType == 26){
            if(positionVo == null){
                positionVo = CommonUtils.fromJsonExposed(content,PositionVo.class);
            }
            return positionVo;
        }
        return null;
    }

    public void setPositionVo(PositionVo positionVo) {
        this.positionVo = positionVo;
    }

    /**
     * Only for contentType 1. An empty or null textVo triggers a parse of content as a string map.
     * If that yields no map, the raw content string itself is taken as the text; otherwise the
     * value under "content" is used. For example, content {"content":"hi"} gives "hi".
     */
    public String getTextVo() {
        if(contentType == 1){
            if(TextUtils.isEmpty(textVo)) {
                Map<String, String> map = CommonUtils.fromJsonType(content,new TypeToken<Map<String,String>>(){});
                if(map == null){
                    textVo = content;
                }else{
                    textVo = map.get("content");
                }
            }
            return textVo;
        }
        return null;
    }

    public void setTextVo(String textVo) {
        this.textVo = textVo;
    }

    /**
     * Only for contentType 31; the list is rebuilt from content the first time it is needed and
     * then cached.
     */
    public List<MessageVo> getList() {
        if(contentType == 31){
            if(list == null){
                list = MultiMessageVo.getList(content);
            }
            return list;
        }
        return null;
    }

    public void setList(List<MessageVo> list) {
        this.list = list;
    }

    /**
     * Two items are equal when their uniqueId strings match, whatever their other fields hold.
     * uniqueId must be set on this instance, or the call throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CollectionVo item = (CollectionVo) obj;
        return uniqueId.equals(item.uniqueId);
    }

    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }
}
