/*
 * Converts meeting-invitation data between three shapes: database rows (MeetingEntity,
 * MeetingCommentEntity), the workbench's view objects (MeetInviteVo with its member, minutes,
 * attachment and comment VOs) and the protocol objects sent to and received from clients
 * (MeetingInviteDetail, MeetingInviteInfo, MemberUser, MeetingComment, MeetingMinutes,
 * MeetingAttachment). Each protected or public conversion returns null for a null input. Otherwise
 * it builds a fresh target and copies fields one by one. Nested data is handed to helpers
 * inherited from MeetInviteMapper: getFiles and getFilesJson for attachment lists, getFromUser and
 * getFromUserJson for comment authors, and needVo2Ace and needAce2Vo for meeting needs. Reads from
 * a MeetingInviteInfo go through the private info* helpers at the bottom, which step into its
 * detail or creator and give 0, false or null when a link is absent. None of these methods keeps
 * fields of its own, so calls need no particular order.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite.mapper;

import com.belrebex.core.db.entity.MeetingEntity;
import com.belrebex.core.db.generator.MeetingCommentEntity;
import com.belrebex.protocol.meetinginvite.MeetingAttachment;
import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.protocol.meetinginvite.MeetingInviteDetail;
import com.belrebex.protocol.meetinginvite.MeetingInviteInfo;
import com.belrebex.protocol.meetinginvite.MeetingMinutes;
import com.belrebex.protocol.meetinginvite.MeetingNeed;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.model.CommentVO;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteMemberVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetingMinutesVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete MeetInviteMapper. The underscore-prefixed methods supply the per-object conversions the
 * base class declares, and the public methods convert single attachments, attachment lists and
 * comments.
 */
public class MeetInviteMapperImpl extends MeetInviteMapper {

    /**
     * Copies a stored MeetingEntity into a MeetInviteVo. Boxed entity values such as isSign,
     * meetingId, the times, the remind settings, status and the person* flags are copied only when
     * non-null, so a null column leaves whatever the new VO already holds for that field.
     * Attachments, voiceWave and the structured meeting-need object are not read from the entity
     * in this method, so a VO built here carries none of them.
     */
    @Override
    protected MeetInviteVo _db2Vo(MeetingEntity entity) {
        if ( entity == null ) {
            return null;
        }

        MeetInviteVo meetInviteVo = new MeetInviteVo();

        if ( entity.getIsSign() != null ) {
            meetInviteVo.setSign( entity.getIsSign() );
        }
        meetInviteVo.setPushMail( entity.getIsPushMail() );
        if ( entity.getMeetingId() != null ) {
            meetInviteVo.setMeetingId( entity.getMeetingId() );
        }
        meetInviteVo.setContent( entity.getContent() );
        meetInviteVo.setVoiceUrl( entity.getVoiceUrl() );
        if ( entity.getVoiceLength() != null ) {
            meetInviteVo.setVoiceLength( entity.getVoiceLength() );
        }
        meetInviteVo.setAddress( entity.getAddress() );
        if ( entity.getBeginTime() != null ) {
            meetInviteVo.setBeginTime( entity.getBeginTime() );
        }
        if ( entity.getEndTime() != null ) {
            meetInviteVo.setEndTime( entity.getEndTime() );
        }
        if ( entity.getCreateTime() != null ) {
            meetInviteVo.setCreateTime( entity.getCreateTime() );
        }
        if ( entity.getRemindMin() != null ) {
            meetInviteVo.setRemindMin( entity.getRemindMin() );
        }
        if ( entity.getRemindType() != null ) {
            meetInviteVo.setRemindType( entity.getRemindType() );
        }
        if ( entity.getStatus() != null ) {
            meetInviteVo.setStatus( entity.getStatus() );
        }
        if ( entity.getPersonStatus() != null ) {
            meetInviteVo.setPersonStatus( entity.getPersonStatus() );
        }
        if ( entity.getPersonRemind() != null ) {
            meetInviteVo.setPersonRemind( entity.getPersonRemind() );
        }
        meetInviteVo.setCreatorName( entity.getCreatorName() );
        meetInviteVo.setCreatorUid( entity.getCreatorUid() );
        if ( entity.getPersonDelete() != null ) {
            meetInviteVo.setPersonDelete( entity.getPersonDelete() );
        }
        if ( entity.getSignModel() != null ) {
            meetInviteVo.setSignModel( entity.getSignModel() );
        }
        meetInviteVo.setRemindAgainTime( entity.getRemindAgainTime() );
        meetInviteVo.setComments( entity.getComments() );
        meetInviteVo.setBigSignUped( entity.getBigSignUped() );
        meetInviteVo.setSignType( entity.getSignType() );
        meetInviteVo.setSignCode( entity.getSignCode() );
        meetInviteVo.setSigns( entity.getSigns() );
        meetInviteVo.setIsVoiceRemind( entity.getIsVoiceRemind() );
        meetInviteVo.setMeetingRoomId( entity.getMeetingRoomId() );
        meetInviteVo.setRoomOrgId( entity.getRoomOrgId() );
        meetInviteVo.setRoomAddrId( entity.getRoomAddrId() );
        meetInviteVo.setRoomName( entity.getRoomName() );
        meetInviteVo.setMeetNeed( entity.getMeetNeed() );
        meetInviteVo.setOpenLeaveApprove( entity.getOpenLeaveApprove() );
        meetInviteVo.setOrgId( entity.getOrgId() );

        return meetInviteVo;
    }

    /**
     * Builds a MeetingEntity from a MeetInviteVo for storage, copying every scalar without null
     * checks. The VO's boolean-style getters (isPushMail, isSign, isPersonRemind, isPersonDelete,
     * isBigSignUped) feed the entity's matching setters.
     */
    @Override
    protected MeetingEntity _vo2Db(MeetInviteVo vo) {
        if ( vo == null ) {
            return null;
        }

        MeetingEntity meetingEntity = new MeetingEntity();

        meetingEntity.setIsPushMail( vo.isPushMail() );
        meetingEntity.setIsSign( vo.isSign() );
        meetingEntity.setMeetingId( vo.getMeetingId() );
        meetingEntity.setContent( vo.getContent() );
        meetingEntity.setVoiceUrl( vo.getVoiceUrl() );
        meetingEntity.setVoiceLength( vo.getVoiceLength() );
        meetingEntity.setAddress( vo.getAddress() );
        meetingEntity.setBeginTime( vo.getBeginTime() );
        meetingEntity.setEndTime( vo.getEndTime() );
        meetingEntity.setCreateTime( vo.getCreateTime() );
        meetingEntity.setRemindMin( vo.getRemindMin() );
        meetingEntity.setRemindType( vo.getRemindType() );
        meetingEntity.setIsVoiceRemind( vo.getIsVoiceRemind() );
        meetingEntity.setCreatorName( vo.getCreatorName() );
        meetingEntity.setCreatorUid( vo.getCreatorUid() );
        meetingEntity.setStatus( vo.getStatus() );
        meetingEntity.setPersonStatus( vo.getPersonStatus() );
        meetingEntity.setPersonRemind( vo.isPersonRemind() );
        meetingEntity.setPersonDelete( vo.isPersonDelete() );
        meetingEntity.setSignModel( vo.getSignModel() );
        meetingEntity.setComments( vo.getComments() );
        meetingEntity.setSigns( vo.getSigns() );
        meetingEntity.setRemindAgainTime( vo.getRemindAgainTime() );
        meetingEntity.setBigSignUped( vo.isBigSignUped() );
        meetingEntity.setSignType( vo.getSignType() );
        meetingEntity.setSignCode( vo.getSignCode() );
        meetingEntity.setMeetingRoomId( vo.getMeetingRoomId() );
        meetingEntity.setRoomOrgId( vo.getRoomOrgId() );
        // Two steps in a fixed order: getFiles first turns the VO's AttachmentVO list into
        // protocol MeetingAttachment objects, then getFilesJson turns those into the single
        // attachments value the entity stores. The entity therefore keeps all attachments in one
        // field rather than in separate rows.
        meetingEntity.setAttachments( getFilesJson( getFiles( vo.getAttachments() ) ) );
        meetingEntity.setRoomAddrId( vo.getRoomAddrId() );
        meetingEntity.setRoomName( vo.getRoomName() );
        meetingEntity.setMeetNeed( vo.getMeetNeed() );
        meetingEntity.setOpenLeaveApprove( vo.getOpenLeaveApprove() );
        meetingEntity.setOrgId( vo.getOrgId() );

        return meetingEntity;
    }

    /**
     * Builds the protocol detail for an invitation from its VO. The VO's openLeaveApprove and
     * meetNeed flags become bleaveopen and bmeetneed. The structured meeting-need object is
     * converted separately by needVo2Ace into meetneed. Status, sign model, sign code, creator and
     * person* values are not part of what this method sets on the detail.
     */
    @Override
    protected MeetingInviteDetail _vo2Ace(MeetInviteVo vo) {
        if ( vo == null ) {
            return null;
        }

        MeetingInviteDetail meetingInviteDetail = new MeetingInviteDetail();

        meetingInviteDetail.setBleaveopen( vo.getOpenLeaveApprove() );
        meetingInviteDetail.setIsPushMail( vo.isPushMail() );
        meetingInviteDetail.setBmeetneed( vo.getMeetNeed() );
        meetingInviteDetail.setMeetneed( needVo2Ace( vo.getMeetNeedVO() ) );
        meetingInviteDetail.setContent( vo.getContent() );
        meetingInviteDetail.setVoiceUrl( vo.getVoiceUrl() );
        meetingInviteDetail.setVoiceLength( vo.getVoiceLength() );
        meetingInviteDetail.setAddress( vo.getAddress() );
        meetingInviteDetail.setBeginTime( vo.getBeginTime() );
        meetingInviteDetail.setRemindMin( vo.getRemindMin() );
        meetingInviteDetail.setEndTime( vo.getEndTime() );
        meetingInviteDetail.setCreateTime( vo.getCreateTime() );
        meetingInviteDetail.setRemindType( vo.getRemindType() );
        // The wave samples go into a new ArrayList, so later edits to the VO's list do not show up
        // in the detail. A null list leaves the detail's voiceWave untouched.
        if ( vo.getVoiceWave() != null ) {
            meetingInviteDetail.setVoiceWave( new ArrayList<Integer>( vo.getVoiceWave() ) );
        }
        meetingInviteDetail.setComments( vo.getComments() );
        meetingInviteDetail.setSigns( vo.getSigns() );
        meetingInviteDetail.setIsVoiceRemind( vo.getIsVoiceRemind() );
        meetingInviteDetail.setMeetingRoomId( vo.getMeetingRoomId() );
        // Uses the same getFiles conversion that _vo2Db applies before storing, so the outgoing
        // detail and the stored row start from identical protocol attachments.
        meetingInviteDetail.setAttachments( getFiles( vo.getAttachments() ) );
        meetingInviteDetail.setRoomOrgId( vo.getRoomOrgId() );
        meetingInviteDetail.setRoomAddrId( vo.getRoomAddrId() );
        meetingInviteDetail.setRoomName( vo.getRoomName() );
        meetingInviteDetail.setOrgId( vo.getOrgId() );

        return meetingInviteDetail;
    }

    /**
     * Rebuilds a MeetInviteVo from an incoming MeetingInviteInfo. Most values live under
     * meet.getDetail(), and the creator's name and uid come from meet.getCreator(). isSign,
     * signType, status, signModel and remindAgainTime are read straight from the info itself.
     * Because every nested read goes through a helper with fallbacks, an info with no detail still
     * yields a VO: numeric fields 0, flags false, strings and lists null.
     */
    @Override
    protected MeetInviteVo _ace2Vo(MeetingInviteInfo meet) {
        if ( meet == null ) {
            return null;
        }

        MeetInviteVo meetInviteVo = new MeetInviteVo();

        meetInviteVo.setRoomAddrId( infoDetailRoomAddrId( meet ) );
        // infoDetailAttachments gives null when there is no detail or no list, and the list
        // overload of attachmentAceToVo passes that null through. In that case the VO ends up with
        // null rather than an empty list.
        meetInviteVo.setAttachments( attachmentAceToVo( infoDetailAttachments( meet ) ) );
        meetInviteVo.setCreatorName( infoCreatorName( meet ) );
        meetInviteVo.setVoiceLength( infoDetailVoiceLength( meet ) );
        // The helper is called twice, once to test for null and once to copy. The copy is a new
        // ArrayList, so the VO never shares the protocol object's list.
        if ( infoDetailVoiceWave( meet ) != null ) {
            meetInviteVo.setVoiceWave( new ArrayList<Integer>( infoDetailVoiceWave( meet ) ) );
        }
        meetInviteVo.setSign( meet.getIsSign() );
        meetInviteVo.setRemindMin( infoDetailRemindMin( meet ) );
        meetInviteVo.setContent( infoDetailContent( meet ) );
        meetInviteVo.setOrgId( infoDetailOrgId( meet ) );
        meetInviteVo.setSigns( infoDetailSigns( meet ) );
        meetInviteVo.setSignType( meet.getSignType() );
        meetInviteVo.setBeginTime( infoDetailBeginTime( meet ) );
        meetInviteVo.setAddress( infoDetailAddress( meet ) );
        meetInviteVo.setComments( infoDetailComments( meet ) );
        meetInviteVo.setMeetingRoomId( infoDetailMeetingRoomId( meet ) );
        meetInviteVo.setPushMail( infoDetailIsPushMail( meet ) );
        meetInviteVo.setMeetNeed( infoDetailBmeetneed( meet ) );
        meetInviteVo.setOpenLeaveApprove( infoDetailBleaveopen( meet ) );
        meetInviteVo.setRoomName( infoDetailRoomName( meet ) );
        meetInviteVo.setIsVoiceRemind( infoDetailIsVoiceRemind( meet ) );
        meetInviteVo.setVoiceUrl( infoDetailVoiceUrl( meet ) );
        // needAce2Vo receives null whenever the info has no detail or the detail has no meetneed.
        meetInviteVo.setMeetNeedVO( needAce2Vo( infoDetailMeetneed( meet ) ) );
        meetInviteVo.setCreatorUid( infoCreatorUid( meet ) );
        meetInviteVo.setCreateTime( infoDetailCreateTime( meet ) );
        meetInviteVo.setRoomOrgId( infoDetailRoomOrgId( meet ) );
        meetInviteVo.setEndTime( infoDetailEndTime( meet ) );
        meetInviteVo.setRemindType( infoDetailRemindType( meet ) );
        meetInviteVo.setStatus( meet.getStatus() );
        meetInviteVo.setSignModel( meet.getSignModel() );
        meetInviteVo.setRemindAgainTime( meet.getRemindAgainTime() );

        return meetInviteVo;
    }

    /**
     * Converts one invitee VO to the protocol MemberUser. The VO's remind, bindingMail and delete
     * flags map onto isRemind, isBindingMail and isDelete. uid, name, status, reply,
     * meetLeaveApproveStatus and approveId are copied as they are.
     */
    @Override
    protected MemberUser _memberVo2Ace(MeetInviteMemberVo memberVo) {
        if ( memberVo == null ) {
            return null;
        }

        MemberUser memberUser = new MemberUser();

        memberUser.setIsRemind( memberVo.isRemind() );
        memberUser.setIsBindingMail( memberVo.isBindingMail() );
        memberUser.setIsDelete( memberVo.isDelete() );
        memberUser.setUid( memberVo.getUid() );
        memberUser.setName( memberVo.getName() );
        memberUser.setStatus( memberVo.getStatus() );
        memberUser.setReply( memberVo.getReply() );
        memberUser.setMeetLeaveApproveStatus( memberVo.getMeetLeaveApproveStatus() );
        memberUser.setApproveId( memberVo.getApproveId() );

        return memberUser;
    }

    /**
     * Reverse of _memberVo2Ace, carrying the same nine fields back into a MeetInviteMemberVo. The
     * protocol's is-prefixed getters feed the VO's plain setters (setBindingMail, setDelete,
     * setRemind).
     */
    @Override
    protected MeetInviteMemberVo _memberAce2Vo(MemberUser member) {
        if ( member == null ) {
            return null;
        }

        MeetInviteMemberVo meetInviteMemberVo = new MeetInviteMemberVo();

        meetInviteMemberVo.setBindingMail( member.getIsBindingMail() );
        meetInviteMemberVo.setDelete( member.getIsDelete() );
        meetInviteMemberVo.setRemind( member.getIsRemind() );
        meetInviteMemberVo.setUid( member.getUid() );
        meetInviteMemberVo.setName( member.getName() );
        meetInviteMemberVo.setStatus( member.getStatus() );
        meetInviteMemberVo.setReply( member.getReply() );
        meetInviteMemberVo.setMeetLeaveApproveStatus( member.getMeetLeaveApproveStatus() );
        meetInviteMemberVo.setApproveId( member.getApproveId() );

        return meetInviteMemberVo;
    }

    /**
     * Converts meeting minutes for sending: content and updateTime are copied, and getFiles turns
     * the VO's AttachmentVO list into protocol attachments.
     */
    @Override
    protected MeetingMinutes _minutesVo2Ace(MeetingMinutesVo vo) {
        if ( vo == null ) {
            return null;
        }

        MeetingMinutes meetingMinutes = new MeetingMinutes();

        meetingMinutes.setContent( vo.getContent() );
        meetingMinutes.setFiles( getFiles( vo.getFiles() ) );
        meetingMinutes.setUpdateTime( vo.getUpdateTime() );

        return meetingMinutes;
    }

    /**
     * Reverse of _minutesVo2Ace. Files go through the list overload of attachmentAceToVo, so a
     * null file list stays null and an empty list becomes a new empty list.
     */
    @Override
    protected MeetingMinutesVo _minutesAce2Vo(MeetingMinutes minutes) {
        if ( minutes == null ) {
            return null;
        }

        MeetingMinutesVo meetingMinutesVo = new MeetingMinutesVo();

        meetingMinutesVo.setContent( minutes.getContent() );
        meetingMinutesVo.setFiles( attachmentAceToVo( minutes.getFiles() ) );
        meetingMinutesVo.setUpdateTime( minutes.getUpdateTime() );

        return meetingMinutesVo;
    }

    /**
     * Maps one protocol attachment to an AttachmentVO across six fields: size, type, name, small
     * URL, original URL and source. The protocol side uses lower-case filesize and filetype, while
     * the VO uses fileSize and fileType.
     */
    @Override
    public AttachmentVO attachmentAceToVo(MeetingAttachment meetingAttachment) {
        if ( meetingAttachment == null ) {
            return null;
        }

        AttachmentVO attachmentVO = new AttachmentVO();

        attachmentVO.setFileSize( meetingAttachment.getFilesize() );
        attachmentVO.setFileType( meetingAttachment.getFiletype() );
        attachmentVO.setName( meetingAttachment.getName() );
        attachmentVO.setSmallUrl( meetingAttachment.getSmallUrl() );
        attachmentVO.setOriginalUrl( meetingAttachment.getOriginalUrl() );
        attachmentVO.setSource( meetingAttachment.getSource() );

        return attachmentVO;
    }

    /**
     * Converts attachments one by one in their original order. A null element becomes a null
     * entry, because the single-item overload returns null for it. For example, [a, null, b] gives
     * [va, null, vb]. A null list returns null, not an empty list.
     */
    @Override
    public List<AttachmentVO> attachmentAceToVo(List<MeetingAttachment> files) {
        if ( files == null ) {
            return null;
        }

        List<AttachmentVO> list = new ArrayList<AttachmentVO>();
        for ( MeetingAttachment meetingAttachment : files ) {
            list.add( attachmentAceToVo( meetingAttachment ) );
        }

        return list;
    }

    /**
     * Turns a stored MeetingCommentEntity into a protocol MeetingComment. commentTime and
     * commentId are copied only when non-null. The stored author and files values are decoded by
     * getFromUser and getFiles, the counterparts of getFromUserJson and getFilesJson in
     * commentAceToDB. The row's meetingId and type are not carried into the comment.
     */
    @Override
    public MeetingComment attachmentDbToAce(MeetingCommentEntity commentEntity) {
        if ( commentEntity == null ) {
            return null;
        }

        MeetingComment meetingComment = new MeetingComment();

        if ( commentEntity.getCommentTime() != null ) {
            meetingComment.setCommentTime( commentEntity.getCommentTime() );
        }
        if ( commentEntity.getCommentId() != null ) {
            meetingComment.setCommentId( commentEntity.getCommentId() );
        }
        meetingComment.setFromUser( getFromUser( commentEntity.getFromUser() ) );
        meetingComment.setContent( commentEntity.getContent() );
        meetingComment.setFiles( getFiles( commentEntity.getFiles() ) );

        return meetingComment;
    }

    /**
     * Builds a storage row for a comment. The author and files are flattened by getFromUserJson
     * and getFilesJson into the entity's single fields. The early return already rules out a null
     * comment, so the block below always runs.
     */
    @Override
    public MeetingCommentEntity commentAceToDB(MeetingComment comment, long meetingId, int type) {
        if ( comment == null ) {
            return null;
        }

        MeetingCommentEntity meetingCommentEntity = new MeetingCommentEntity();

        if ( comment != null ) {
            meetingCommentEntity.setCommentTime( comment.getCommentTime() );
            meetingCommentEntity.setFromUser( getFromUserJson( comment.getFromUser() ) );
            meetingCommentEntity.setCommentId( comment.getCommentId() );
            meetingCommentEntity.setFiles( getFilesJson( comment.getFiles() ) );
            meetingCommentEntity.setContent( comment.getContent() );
        }
        // meetingId and type come only from the caller's arguments, not from the comment, so the
        // same comment can be stored against any meeting and type the caller passes.
        meetingCommentEntity.setMeetingId( meetingId );
        meetingCommentEntity.setType( type );

        return meetingCommentEntity;
    }

    /**
     * Converts a task-module CommentVO into a MeetingComment. Files go through getFiles and the
     * author through getFromUser, here given the VO's fromUser rather than a stored value. The
     * VO's createTime becomes commentTime only when non-null. commentId is not set by this method.
     */
    @Override
    public MeetingComment commentVoToAce(CommentVO vo) {
        if ( vo == null ) {
            return null;
        }

        MeetingComment meetingComment = new MeetingComment();

        meetingComment.setFiles( getFiles( vo.getFiles() ) );
        meetingComment.setFromUser( getFromUser( vo.getFromUser() ) );
        if ( vo.getCreateTime() != null ) {
            meetingComment.setCommentTime( vo.getCreateTime() );
        }
        meetingComment.setContent( vo.getContent() );

        return meetingComment;
    }

    /**
     * Treats a CommentVO as meeting minutes, copying its content and its file list. The list is
     * new, but it holds the same AttachmentVO objects, so edits to one attachment are visible
     * through both. updateTime is not set here.
     */
    @Override
    public MeetingMinutesVo minutesCommentVOToMinutesVO(CommentVO meetingComment) {
        if ( meetingComment == null ) {
            return null;
        }

        MeetingMinutesVo meetingMinutesVo = new MeetingMinutesVo();

        meetingMinutesVo.setContent( meetingComment.getContent() );
        if ( meetingComment.getFiles() != null ) {
            meetingMinutesVo.setFiles( new ArrayList<AttachmentVO>( meetingComment.getFiles() ) );
        }

        return meetingMinutesVo;
    }

    /**
     * Inverse of the single-item attachmentAceToVo: the same six fields are copied back, with the
     * casing of fileType and fileSize going back to filetype and filesize.
     */
    @Override
    public MeetingAttachment attachmentVoToAttachment(AttachmentVO attachment) {
        if ( attachment == null ) {
            return null;
        }

        MeetingAttachment meetingAttachment = new MeetingAttachment();

        meetingAttachment.setFiletype( attachment.getFileType() );
        meetingAttachment.setFilesize( attachment.getFileSize() );
        meetingAttachment.setSource( attachment.getSource() );
        meetingAttachment.setName( attachment.getName() );
        meetingAttachment.setSmallUrl( attachment.getSmallUrl() );
        meetingAttachment.setOriginalUrl( attachment.getOriginalUrl() );

        return meetingAttachment;
    }

    /**
     * Each private info* helper follows this shape: step from the info to its detail (or creator)
     * and stop with a default at the first null link. For primitive results the default is 0, 0L
     * or false, so a missing detail cannot be told apart from a real zero or false.
     */
    private long infoDetailRoomAddrId(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return 0L;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return 0L;
        }
        long roomAddrId = detail.getRoomAddrId();
        return roomAddrId;
    }

    /**
     * The last null check returns the same value it tests, so the result is the detail's list
     * itself, or null. The list is not copied here, and the caller decides whether to copy it.
     */
    private ArrayList<MeetingAttachment> infoDetailAttachments(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return null;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return null;
        }
        ArrayList<MeetingAttachment> attachments = detail.getAttachments();
        if ( attachments == null ) {
            return null;
        }
        return attachments;
    }

    /**
     * Reads the creator's name from info.getCreator(), not from the detail. It returns null when
     * the info, the creator or the name is null.
     */
    private String infoCreatorName(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return null;
        }
        CreateUser creator = meetingInviteInfo.getCreator();
        if ( creator == null ) {
            return null;
        }
        String name = creator.getName();
        if ( name == null ) {
            return null;
        }
        return name;
    }

    /**
     * Returns the detail's voice length in the detail's own unit, or 0 when the info or its detail
     * is null.
     */
    private int infoDetailVoiceLength(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return 0;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return 0;
        }
        int voiceLength = detail.getVoiceLength();
        return voiceLength;
    }

    /**
     * Returns the detail's own voiceWave list, not a copy, or null at the first null link. _ace2Vo
     * does the copying.
     */
    private ArrayList<Integer> infoDetailVoiceWave(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return null;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return null;
        }
        ArrayList<Integer> voiceWave = detail.getVoiceWave();
        if ( voiceWave == null ) {
            return null;
        }
        return voiceWave;
    }

    private int infoDetailRemindMin(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return 0;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return 0;
        }
        int remindMin = detail.getRemindMin();
        return remindMin;
    }

    private String infoDetailContent(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return null;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return null;
        }
        String content = detail.getContent();
        if ( content == null ) {
            return null;
        }
        return content;
    }

    private long infoDetailOrgId(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return 0L;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return 0L;
        }
        long orgId = detail.getOrgId();
        return orgId;
    }

    /**
     * Returns the detail's signs count, or 0 when the info or its detail is null.
     */
    private int infoDetailSigns(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return 0;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return 0;
        }
        int signs = detail.getSigns();
        return signs;
    }

    private long infoDetailBeginTime(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return 0L;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return 0L;
        }
        long beginTime = detail.getBeginTime();
        return beginTime;
    }

    private String infoDetailAddress(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return null;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return null;
        }
        String address = detail.getAddress();
        if ( address == null ) {
            return null;
        }
        return address;
    }

    /**
     * Returns the detail's comments value as an int, or 0 when the info or its detail is null.
     * _ace2Vo stores it in the VO's comments field, not in a comment list.
     */
    private int infoDetailComments(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return 0;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return 0;
        }
        int comments = detail.getComments();
        return comments;
    }

    private long infoDetailMeetingRoomId(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return 0L;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return 0L;
        }
        long meetingRoomId = detail.getMeetingRoomId();
        return meetingRoomId;
    }

    /**
     * Returns the detail's isPushMail flag, or false when the info or its detail is null, so an
     * absent detail reads as mail not pushed.
     */
    private boolean infoDetailIsPushMail(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return false;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return false;
        }
        boolean isPushMail = detail.getIsPushMail();
        return isPushMail;
    }

    private boolean infoDetailBmeetneed(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return false;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return false;
        }
        boolean bmeetneed = detail.getBmeetneed();
        return bmeetneed;
    }

    private boolean infoDetailBleaveopen(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return false;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return false;
        }
        boolean bleaveopen = detail.getBleaveopen();
        return bleaveopen;
    }

    private String infoDetailRoomName(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return null;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return null;
        }
        String roomName = detail.getRoomName();
        if ( roomName == null ) {
            return null;
        }
        return roomName;
    }

    private boolean infoDetailIsVoiceRemind(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return false;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return false;
        }
        boolean isVoiceRemind = detail.getIsVoiceRemind();
        return isVoiceRemind;
    }

    private String infoDetailVoiceUrl(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return null;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return null;
        }
        String voiceUrl = detail.getVoiceUrl();
        if ( voiceUrl == null ) {
            return null;
        }
        return voiceUrl;
    }

    /**
     * Returns the detail's structured meeting-need object, or null. needAce2Vo in _ace2Vo receives
     * that value unchanged.
     */
    private MeetingNeed infoDetailMeetneed(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return null;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return null;
        }
        MeetingNeed meetneed = detail.getMeetneed();
        if ( meetneed == null ) {
            return null;
        }
        return meetneed;
    }

    /**
     * Same path as infoCreatorName but for the creator's uid. The creator-level values never
     * depend on the detail being present.
     */
    private String infoCreatorUid(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return null;
        }
        CreateUser creator = meetingInviteInfo.getCreator();
        if ( creator == null ) {
            return null;
        }
        String uid = creator.getUid();
        if ( uid == null ) {
            return null;
        }
        return uid;
    }

    private long infoDetailCreateTime(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return 0L;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return 0L;
        }
        long createTime = detail.getCreateTime();
        return createTime;
    }

    private long infoDetailRoomOrgId(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return 0L;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return 0L;
        }
        long roomOrgId = detail.getRoomOrgId();
        return roomOrgId;
    }

    private long infoDetailEndTime(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return 0L;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return 0L;
        }
        long endTime = detail.getEndTime();
        return endTime;
    }

    /**
     * Returns the detail's remind type, or 0 when the info or its detail is null. This is the last
     * of the fallbacks _ace2Vo relies on to build a VO from a partial info.
     */
    private int infoDetailRemindType(MeetingInviteInfo meetingInviteInfo) {
        if ( meetingInviteInfo == null ) {
            return 0;
        }
        MeetingInviteDetail detail = meetingInviteInfo.getDetail();
        if ( detail == null ) {
            return 0;
        }
        int remindType = detail.getRemindType();
        return remindType;
    }
}
