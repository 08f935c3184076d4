/*
 * Holds one message being forwarded, where the int type code picks which of the many payload
 * objects is in use, alongside the text content and two flags. initExtra fills that payload by
 * parsing a JSON string into the class that matches the type. The Parcel constructor and
 * writeToParcel move the object through a Parcel in a fixed order: type, content, isBida and
 * isOutSide as ints, the optional paths array, then the payload. The reader decides what to read
 * from type and isOutSide, while the writer writes every non-null payload field, so the two only
 * stay in step when the fields that are set match the type.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.component.util.CommonUtils;

public class ForwardMessageVo implements Parcelable {

    /**
     * Selects the payload: 2 picture, 3 audio, 5 and 37 disk, 6 vote, 7 card, 8 and 10 assistant,
     * 12 smile, 16 mail, 17 and 27 schedule, 18 app message, 19 multi image text, 21 open, 22 log,
     * 24 step, 26 position, 29 trail, 30 custom smile, 35 vedioVo, and 31 multijson in the Parcel
     * constructor only; other codes carry no payload.
     */
    private int type;
    /**
     * Starts as an empty string, but initExtra and the Parcel constructor assign whatever they are
     * given, so it can become null.
     */
    private String content = "";
    private PictureVo picture;
    private AudioVo audio;
    private DiskVo disk;
    private ImVoteVo vote;
    private CardVo card;
    private AssistantVo assistant;
    private SmileVo smile;
    //路径数组
    private String[] paths;
    //是否企业外部转发
    private boolean isOutSide;
    private MailVo mailVo;
    private ImScheduleVo scheduleVo;
    private MultiImageTxtVo multiImageTxtVo;
    private OpenVo openVo;
    private LogVo logVo;
    private StepVo stepVo;
    private PositionVo positionVo;
    private boolean isBida;
    private ImTrailVo trailVo;
    private CustomSmileVo customSmileVo;
    private AppMsgVo appMsgVo;
    /**
     * Read from a Parcel only for type 31; initExtra never sets it, so outside the parcel path it
     * comes only from setMultijson.
     */
    private String multijson;
    private VedioVo vedioVo;

    /**
     * Sets type, content and isBida, then parses json into the single payload field that matches
     * type; codes without a case, including 31, leave every payload field untouched. Fields set by
     * an earlier call are not cleared, so reusing an instance with another type keeps the old
     * payload, and writeToParcel will still write it. Example: type 37 parses json as a DiskVo,
     * just as type 5 does.
     */
    public void initExtra(int type, String textContent, String json, boolean isBida) {
        this.type = type;
        content = textContent;
        this.isBida = isBida;
        switch (type) {
            case 2:
                picture = CommonUtils.fromJson2(json, PictureVo.class);
                break;
            case 35:
                vedioVo = CommonUtils.fromJson2(json, VedioVo.class);
                break;
            case 3:
                audio = CommonUtils.fromJson2(json, AudioVo.class);
                break;
            case 5:
            case 37:
                disk = CommonUtils.fromJson2(json, DiskVo.class);
                break;
            case 6:
                vote = CommonUtils.fromJson2(json, ImVoteVo.class);
                break;
            case 16:
                mailVo = CommonUtils.fromJson2(json, MailVo.class);
                break;
            case 7:
                card = CommonUtils.fromJson2(json, CardVo.class);
                break;
            case 8:
            case 10:
                assistant = CommonUtils.fromJson2(json, AssistantVo.class);
                break;
            case 18:
                appMsgVo = CommonUtils.fromJson2(json, AppMsgVo.class);
                break;
            case 21:
                openVo = CommonUtils.fromJson2(json, OpenVo.class);
                break;
            case 22:
                logVo = CommonUtils.fromJson2(json, LogVo.class);
                break;
            case 12:
                smile = CommonUtils.fromJson2(json, SmileVo.class);
                break;
            case 17:
            case 27:
                scheduleVo = CommonUtils.fromJson2(json, ImScheduleVo.class);
                break;
            case 19:
                multiImageTxtVo = CommonUtils.fromJson2(json, MultiImageTxtVo.class);
                break;
            case 24:
                stepVo = CommonUtils.fromJson2(json, StepVo.class);
                break;
            case 26:
                positionVo = CommonUtils.fromJson2(json, PositionVo.class);
                break;
            case 29:
                trailVo = CommonUtils.fromJson2(json, ImTrailVo.class);
                break;
            case 30:
                customSmileVo = CommonUtils.fromJson2(json, CustomSmileVo.class);
                break;
            // Unlisted types ignore json entirely.
            default:
                break;
        }
    }

    public ForwardMessageVo() {
        content = "";
    }

    /**
     * Reads in the same order that writeToParcel writes; for the boolean ints only the value 1
     * reads as true.
     */
    public ForwardMessageVo(Parcel in) {
        type = in.readInt();
        content = in.readString();
        isBida = in.readInt() == 1;
        isOutSide = in.readInt() == 1;
        // paths is read only for outside forwards of types 2, 5 and 35. The writer writes paths
        // whenever it is non-null, so in every other case paths has to be null, or the payload
        // read that follows starts at the wrong position.
        if (isOutSide && (type == 2 || type == 5 || type == 35)) {
            paths = in.createStringArray();
        }
        // At most one payload is read, chosen by type, and each sub-object constructor consumes
        // its own fields from the same parcel; an unknown type reads nothing more.
        switch (type) {
            case 19:
                multiImageTxtVo = new MultiImageTxtVo(in);
                break;
            case 2:
                picture = new PictureVo(in);
                break;
            case 3:
                audio = new AudioVo(in);
                break;
            case 5:
            case 37:
                disk = new DiskVo(in);
                break;
            case 6:
                vote = new ImVoteVo(in);
                break;
            case 7:
                card = new CardVo(in);
                break;
            case 8:
            case 10:
                assistant = new AssistantVo(in);
                break;
            case 12:
                smile = new SmileVo(in);
                break;
            case 16:
                mailVo = new MailVo(in);
                break;
            case 17:
            case 27:
                scheduleVo = new ImScheduleVo(in);
                break;
            case 21:
                openVo = new OpenVo(in);
                break;
            case 22:
                logVo = new LogVo(in);
                break;
            case 24:
                stepVo = new StepVo(in);
                break;
            case 26:
                positionVo = new PositionVo(in);
                break;
            case 29:
                trailVo = new ImTrailVo(in);
                break;
            case 30:
                customSmileVo = new CustomSmileVo(in);
                break;
            case 18:
                appMsgVo = new AppMsgVo(in);
                break;
            // Type 31 always reads one string here. writeToParcel always writes multijson for type
            // 31, even when it is empty or null.
            case 31:
                multijson = in.readString();
                break;
            case 35:
                vedioVo = new VedioVo(in);
                break;
        }
    }

    /**
     * Rebuilds instances through the Parcel constructor when the object is read back from a
     * Parcel, for example from an Intent extra.
     */
    public static final Creator<ForwardMessageVo> CREATOR = new Creator<ForwardMessageVo>() {
        @Override
        public ForwardMessageVo createFromParcel(Parcel in) {
            return new ForwardMessageVo(in);
        }

        @Override
        public ForwardMessageVo[] newArray(int size) {
            return new ForwardMessageVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This header order has to mirror the Parcel constructor: type, content, isBida,
        // isOutSide.
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeInt(isBida ? 1 : 0);
        dest.writeInt(isOutSide ? 1 : 0);

        // Written with no presence marker; the reader decides whether to read it from isOutSide
        // and type alone.
        if (paths != null) {
            dest.writeStringArray(paths);
        }
        // Each non-null payload is written in this fixed order with no marker. The reader reads
        // only the one that matches type, so at most one of these fields should be set, and it has
        // to match type. Example: type 2 with picture set writes the header, any paths, then the
        // PictureVo fields, which the case 2 branch reads back.
        if (picture != null) {
            picture.writeToParcel(dest, flags);
        }
        if (audio != null) {
            audio.writeToParcel(dest, flags);
        }
        if (disk != null) {
            disk.writeToParcel(dest, flags);
        }
        if (vote != null) {
            vote.writeToParcel(dest, flags);
        }
        if (card != null) {
            card.writeToParcel(dest, flags);
        }
        if (assistant != null) {
            assistant.writeToParcel(dest, flags);
        }

        if (smile != null) {
            smile.writeToParcel(dest, flags);
        }

        if (mailVo != null) {
            mailVo.writeToParcel(dest, flags);
        }
        if (scheduleVo != null) {
            scheduleVo.writeToParcel(dest, flags);
        }
        if (multiImageTxtVo != null) {
            multiImageTxtVo.writeToParcel(dest, flags);
        }
        if (openVo != null) {
            openVo.writeToParcel(dest, flags);
        }
        if (logVo != null) {
            logVo.writeToParcel(dest, flags);
        }
        if (stepVo != null) {
            stepVo.writeToParcel(dest, flags);
        }
        if (positionVo != null) {
            positionVo.writeToParcel(dest, flags);
        }
        if (trailVo != null) {
            trailVo.writeToParcel(dest, flags);
        }
        if (customSmileVo != null) {
            customSmileVo.writeToParcel(dest, flags);
        }

        if (appMsgVo != null) {
            appMsgVo.writeToParcel(dest, flags);
        }
        // Type 31 always writes multijson, even when it is empty or null, because the reader
        // always expects it for that type.
        if (type == 31 || !TextUtils.isEmpty(multijson)) {
            dest.writeString(multijson);
        }
        // Checked last; for type 35 this should be the only payload field set.
        if (vedioVo != null) {
            vedioVo.writeToParcel(dest, flags);
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Changing type without changing the payload fields changes which payload the Parcel
     * constructor expects to read.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public PictureVo getPicture() {
        return picture;
    }

    public void setPicture(PictureVo picture) {
        this.picture = picture;
    }

    public AudioVo getAudio() {
        return audio;
    }

    public void setAudio(AudioVo audio) {
        this.audio = audio;
    }

    public DiskVo getDisk() {
        return disk;
    }

    public void setDisk(DiskVo disk) {
        this.disk = disk;
    }


    public ImVoteVo getVote() {
        return vote;
    }

    public void setVote(ImVoteVo vote) {
        this.vote = vote;
    }

    public CardVo getCard() {
        return card;
    }

    public void setCard(CardVo card) {
        this.card = card;
    }

    public AssistantVo getAssistant() {
        return assistant;
    }

    public void setAssistant(AssistantVo assistant) {
        this.assistant = assistant;
    }

    public SmileVo getSmile() {
        return smile;
    }

    public void setSmile(SmileVo smile) {
        this.smile = smile;
    }

    public String[] getPaths() {
        return paths;
    }

    public void setPaths(String[] paths) {
        this.paths = paths;
    }

    public boolean isOutSide() {
        return isOutSide;
    }

    /**
     * Also decides whether the Parcel constructor reads a paths array for types 2, 5 and 35.
     */
    public void setOutSide(boolean outSide) {
        isOutSide = outSide;
    }


    public MailVo getMailVo() {
        return mailVo;
    }

    public void setMailVo(MailVo mailVo) {
        this.mailVo = mailVo;
    }

    public ImScheduleVo getScheduleVo() {
        return scheduleVo;
    }

    public void setScheduleVo(ImScheduleVo scheduleVo) {
        this.scheduleVo = scheduleVo;
    }

    public MultiImageTxtVo getMultiImageTxtVo() {
        return multiImageTxtVo;
    }

    public void setMultiImageTxtVo(MultiImageTxtVo multiImageTxtVo) {
        this.multiImageTxtVo = multiImageTxtVo;
    }

    public OpenVo getOpenVo() {
        return openVo;
    }

    public void setOpenVo(OpenVo openVo) {
        this.openVo = openVo;
    }

    public LogVo getLogVo() {
        return logVo;
    }

    public void setLogVo(LogVo logVo) {
        this.logVo = logVo;
    }

    public StepVo getStepVo() {
        return stepVo;
    }

    public void setStepVo(StepVo stepVo) {
        this.stepVo = stepVo;
    }

    public PositionVo getPositionVo() {
        return positionVo;
    }

    public void setPositionVo(PositionVo positionVo) {
        this.positionVo = positionVo;
    }

    public boolean isBida() {
        return isBida;
    }

    public void setBida(boolean bida) {
        isBida = bida;
    }

    public ImTrailVo getTrailVo() {
        return trailVo;
    }

    public void setTrailVo(ImTrailVo trailVo) {
        this.trailVo = trailVo;
    }

    public CustomSmileVo getCustomSmileVo() {
        return customSmileVo;
    }

    public void setCustomSmileVo(CustomSmileVo customSmileVo) {
        this.customSmileVo = customSmileVo;
    }

    public AppMsgVo getAppMsgVo() {
        return appMsgVo;
    }

    public void setAppMsgVo(AppMsgVo appMsgVo) {
        this.appMsgVo = appMsgVo;
    }

    public String getMultijson() {
        return multijson;
    }

    /**
     * Written to the parcel for type 31 even when null, and for other types only when non-empty,
     * although the reader reads it back only for type 31.
     */
    public void setMultijson(String multijson) {
        this.multijson = multijson;
    }

    public VedioVo getVedioVo() {
        return vedioVo;
    }

    public void setVedioVo(VedioVo vedioVo) {
        this.vedioVo = vedioVo;
    }
}
