/*
 * Each public meeting or minutes conversion first runs the matching generated underscore copy and
 * returns null when that copy does. It then fills in what a plain field copy cannot: nested member
 * lists, the recorder, JSON columns and the current user's own flags. Member list helpers turn a
 * null input into an empty list, while the attachment helpers keep null as null. The meeting need
 * is packed into one JSON string through the private NeedSet class and unpacked the same way.
 * ace2Vo reads the signed-in user's ID from AccountManager, so its result depends on who is logged
 * in.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite.mapper;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.db.entity.MeetingEntity;
import com.belrebex.core.db.generator.CommentEntity;
import com.belrebex.core.db.generator.MeetingCommentEntity;
import com.belrebex.protocol.meetinginvite.MeetNeedSelectInfo;
import com.belrebex.protocol.meetinginvite.MeetingAttachment;
import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.protocol.meetinginvite.MeetingInviteDetail;
import com.belrebex.protocol.meetinginvite.MeetingInviteInfo;
import com.belrebex.protocol.meetinginvite.MeetingMinutes;
import com.belrebex.protocol.meetinginvite.MeetingNeed;
import com.belrebex.protocol.meetinginvite.MeetingSignMember;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.model.Device;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.model.CommentVO;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteMemberVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetNeedVO;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetingMinutesVo;
import com.google.gson.reflect.TypeToken;

import org.mapstruct.factory.Mappers;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts meeting invites, members, minutes, comments and attachments between protocol structs,
 * view objects and database rows. The underscore methods copy plain fields (MeetInviteMapperImpl);
 * the public wrappers add the member lists, the meeting need and the JSON columns.
 */
public abstract class MeetInviteMapper {

    /**
     * MapStruct resolves this to MeetInviteMapperImpl in the same package.
     */
    public static MeetInviteMapper INSTANCE = Mappers.getMapper(MeetInviteMapper.class);

    /**
     * Plain field copies only. The public wrappers below call these and then set the members,
     * recorders, minutes and JSON fields themselves.
     */
    protected abstract MeetInviteVo _db2Vo(MeetingEntity entity);

    protected abstract MeetingEntity _vo2Db(MeetInviteVo vo);

    protected abstract MeetingInviteDetail _vo2Ace(MeetInviteVo vo);

    protected abstract MeetInviteVo _ace2Vo(MeetingInviteInfo meet);

    protected abstract MemberUser _memberVo2Ace(MeetInviteMemberVo memberVo);

    protected abstract MeetInviteMemberVo _memberAce2Vo(MemberUser member);

    protected abstract MeetingMinutes _minutesVo2Ace(MeetingMinutesVo vo);

    protected abstract MeetingMinutesVo _minutesAce2Vo(MeetingMinutes minutes);

    public abstract AttachmentVO attachmentAceToVo(MeetingAttachment meetingAttachment);

    public abstract List<AttachmentVO> attachmentAceToVo(List<MeetingAttachment> files);

    public abstract MeetingComment attachmentDbToAce(MeetingCommentEntity commentEntity);

    public abstract MeetingCommentEntity commentAceToDB(MeetingComment comment, long meetingId, int type);

    public abstract MeetingComment commentVoToAce(CommentVO vo);

    public abstract MeetingMinutesVo minutesCommentVOToMinutesVO(CommentVO meetingComment);

    public abstract MeetingAttachment attachmentVoToAttachment(AttachmentVO attachment);

    // ---- meetings ----

    /**
     * The stored row has no member lists; attachments and minutes come from their JSON columns.
     */
    public MeetInviteVo db2Vo(MeetingEntity entity) {
        MeetInviteVo vo = _db2Vo(entity);
        if (vo == null) {
            return null;
        }
        // The attachments column is parsed into protocol attachments by getFiles, and that list is
        // then converted into view attachments.
        vo.setAttachments(attachmentAceToVo(getFiles(entity.getAttachments())));
        // Minutes are stored as the JSON of the view object itself, the same form that vo2Db
        // writes.
        vo.setMinutes(CommonUtils.fromJson2(entity.getMinutes(), MeetingMinutesVo.class));
        return vo;
    }

    public MeetingEntity vo2Db(MeetInviteVo vo) {
        MeetingEntity entity = _vo2Db(vo);
        // Minutes are serialized only when present. When they are null, the column keeps whatever
        // the plain copy gave it.
        if (entity != null && vo.getMinutes() != null) {
            entity.setMinutes(CommonUtils.toJson(vo.getMinutes()));
        }
        return entity;
    }

    public MeetingInviteDetail vo2Ace(MeetInviteVo vo) {
        MeetingInviteDetail detail = _vo2Ace(vo);
        if (detail == null) {
            return null;
        }
        // memberListVo2Ace never returns null, so the detail gets empty lists when the view object
        // has no members or recorders.
        detail.setMembers(memberListVo2Ace(vo.getMembers()));
        detail.setMeetrecoeders(memberListVo2Ace(vo.getRecorders()));
        return detail;
    }

    /**
     * Adds the members, recorders, minutes and the current user's own status to the plain fields.
     */
    public MeetInviteVo ace2Vo(MeetingInviteInfo info) {
        MeetInviteVo vo = _ace2Vo(info);
        if (vo == null) {
            return null;
        }
        // With no detail, both lists are set empty so the member loop below never sees null.
        MeetingInviteDetail detail = info.getDetail();
        if (detail != null) {
            vo.setMembers(memberListAce2Vo(detail.getMembers()));
            vo.setRecorders(memberListAce2Vo(detail.getMeetrecoeders()));
        } else {
            vo.setMembers(new ArrayList<>());
            vo.setRecorders(new ArrayList<>());
        }
        vo.setSignCode(info.getSignCode());
        vo.setMinutes(minutesAce2Vo(info.getMinutes()));
        String userId = AccountManager.getInstance().getUserId();
        // The creator's flags come from the creator struct. If that struct is missing, remind
        // defaults to true and delete defaults to false.
        if (userId.equals(vo.getCreatorUid())) {
            vo.setPersonRemind(info.getCreator() == null || info.getCreator().getIsRemind());
            vo.setPersonDelete(info.getCreator() != null && info.getCreator().getIsDelete());
        }
        // A matching member entry overrides the creator flags set above. For example, a creator
        // who is also a member with remind false ends with personRemind false. Only the first
        // match is used.
        for (MeetInviteMemberVo member : vo.getMembers()) {
            if (userId.equals(member.getUid())) {
                vo.setPersonStatus(member.getStatus());
                vo.setPersonRemind(member.isRemind());
                vo.setPersonDelete(member.isDelete());
                break;
            }
        }
        return vo;
    }

    // ---- members ----

    public MemberUser memberVo2Ace(MeetInviteMemberVo memberVo) {
        return _memberVo2Ace(memberVo);
    }

    public MeetInviteMemberVo memberAce2Vo(MemberUser member) {
        return _memberAce2Vo(member);
    }

    /**
     * Each member goes through the MeetInviteMemberVo constructor, not _memberAce2Vo, and the
     * order of the input list is kept.
     */
    public List<MeetInviteMemberVo> memberListAce2Vo(List<MemberUser> members) {
        List<MeetInviteMemberVo> list = new ArrayList<>();
        if (members != null) {
            for (MemberUser member : members) {
                list.add(new MeetInviteMemberVo(member));
            }
        }
        return list;
    }

    /**
     * The reverse direction uses the generated _memberVo2Ace for each element, and a null input
     * gives an empty list.
     */
    public ArrayList<MemberUser> memberListVo2Ace(List<MeetInviteMemberVo> members) {
        ArrayList<MemberUser> list = new ArrayList<>();
        if (members != null) {
            for (MeetInviteMemberVo member : members) {
                list.add(_memberVo2Ace(member));
            }
        }
        return list;
    }

    // ---- minutes ----

    public MeetingMinutes minutesVo2Ace(MeetingMinutesVo vo) {
        MeetingMinutes minutes = _minutesVo2Ace(vo);
        // The recorder is converted separately and set on the result; when the view has no
        // recorder, the result keeps whatever the plain copy set.
        if (minutes != null && vo.getRecorder() != null) {
            minutes.setRecorder(_memberVo2Ace(vo.getRecorder()));
        }
        return minutes;
    }

    public MeetingMinutesVo minutesAce2Vo(MeetingMinutes minutes) {
        MeetingMinutesVo vo = _minutesAce2Vo(minutes);
        if (vo != null && minutes.getRecorder() != null) {
            // The recorder is built through the member constructor, mirroring minutesVo2Ace. A
            // null minutes input never reaches getRecorder, because the null check on vo comes
            // first.
            vo.setRecorder(new MeetInviteMemberVo(minutes.getRecorder()));
        }
        return vo;
    }

    // ---- meeting need ----

    /**
     * The devices and the remark travel as JSON in meetselectset; the staff as the person list.
     */
    public MeetingNeed needVo2Ace(MeetNeedVO vo) {
        MeetingNeed need = new MeetingNeed();
        // A missing form is still sent as a need with an empty selection string and an empty
        // person list, not with null fields.
        if (vo == null) {
            need.setMeetselectset("");
            need.setMeetpersions(new ArrayList<>());
            return need;
        }
        // Devices and remark share one JSON string in meetselectset, which needAce2Vo reads back
        // through the same NeedSet class.
        NeedSet set = new NeedSet();
        set.devices = vo.getDevices();
        set.remark = vo.getRemark();
        need.setMeetselectset(CommonUtils.toJson(set));
        need.setMeetpersions(memberListVo2Ace(vo.getStaffList()));
        return need;
    }

    public MeetNeedVO needAce2Vo(MeetingNeed need) {
        MeetNeedVO vo = new MeetNeedVO();
        // A null need gives a blank view object whose devices, remark and staff list are all null.
        if (need == null) {
            return vo;
        }
        NeedSet set = CommonUtils.fromJson2(need.getMeetselectset(), NeedSet.class);
        // When fromJson2 yields null, devices and remark stay null, but the staff list below is
        // still always set, as an empty list if there are no persons.
        if (set != null) {
            vo.setDevices(set.devices);
            vo.setRemark(set.remark);
        }
        vo.setStaffList(memberListAce2Vo(need.getMeetpersions()));
        return vo;
    }

    /**
     * The devices the meeting may ask for.
     */
    public List<Device> needAce2Vo(List<MeetNeedSelectInfo> infos) {
        // Each select entry becomes a Device whose id comes from getBId and whose name comes from
        // getStrMeetSelect. A null input gives an empty list.
        List<Device> devices = new ArrayList<>();
        if (infos != null) {
            for (MeetNeedSelectInfo info : infos) {
                Device device = new Device();
                device.setId(info.getBId());
                device.setName(info.getStrMeetSelect());
                devices.add(device);
            }
        }
        return devices;
    }

    /**
     * Both needVo2Ace and needAce2Vo go through this class, so changing its fields changes the
     * meetselectset format on both sides, including strings already stored.
     */
    private static class NeedSet {
        List<Device> devices;
        String remark;
    }

    // ---- attachments and comments ----

    protected ArrayList<MeetingAttachment> getFiles(List<AttachmentVO> files) {
        // A null input stays null here, unlike the member list helpers, which return empty lists.
        if (files == null) {
            return null;
        }
        ArrayList<MeetingAttachment> list = new ArrayList<>();
        for (AttachmentVO file : files) {
            list.add(attachmentVoToAttachment(file));
        }
        return list;
    }

    protected ArrayList<MeetingAttachment> getFiles(String json) {
        // The anonymous TypeToken subclass keeps the generic element type, so the JSON is read as
        // MeetingAttachment items.
        return CommonUtils.fromJsonType(json, new TypeToken<ArrayList<MeetingAttachment>>() {
        });
    }

    protected String getFilesJson(List<MeetingAttachment> files) {
        return files == null ? null : CommonUtils.toJson(files);
    }

    protected MeetingSignMember getFromUser(String json) {
        MeetingSignMember member = CommonUtils.fromJson2(json, MeetingSignMember.class);
        // Never returns null. When fromJson2 yields null, an empty member stands in, so callers
        // can always set a sender.
        return member != null ? member : new MeetingSignMember();
    }

    /**
     * Only uid and name are taken from the task user; a null user gives an empty member.
     */
    protected MeetingSignMember getFromUser(TaskUserVO user) {
        MeetingSignMember member = new MeetingSignMember();
        if (user != null) {
            member.setUid(user.getUid());
            member.setName(user.getName());
        }
        return member;
    }

    protected String getFromUserJson(MeetingSignMember fromUser) {
        return fromUser == null ? null : CommonUtils.toJson(fromUser);
    }

    /**
     * Every comment in the batch is stamped with the same meetingId and type, and a null input
     * gives an empty list.
     */
    public List<MeetingCommentEntity> commentAcesToDBs(List<MeetingComment> comments, long meetingId, int type) {
        List<MeetingCommentEntity> list = new ArrayList<>();
        if (comments != null) {
            for (MeetingComment comment : comments) {
                list.add(commentAceToDB(comment, meetingId, type));
            }
        }
        return list;
    }

    /**
     * Comment rows of the generic comment table (task and meeting comments) as protocol comments;
     * the sender and files are read back from their stored JSON as for meeting comment rows.
     */
    public List<MeetingComment> attachmentDbToAces(List<CommentEntity> entities) {
        List<MeetingComment> list = new ArrayList<>();
        if (entities != null) {
            for (CommentEntity entity : entities) {
                MeetingComment comment = new MeetingComment();
                comment.setCommentId(entity.getCommentId());
                comment.setCommentTime(entity.getCommentTime());
                comment.setContent(entity.getContent());
                // Because getFromUser(String) never returns null, every converted comment has a
                // sender object, though its fields may be empty.
                comment.setFromUser(getFromUser(entity.getFromUser()));
                // Files come back as null when getFiles gives null for the stored string, so
                // readers such as the MeetCommentListVo constructor check for null.
                comment.setFiles(getFiles(entity.getFiles()));
                list.add(comment);
            }
        }
        return list;
    }
}
