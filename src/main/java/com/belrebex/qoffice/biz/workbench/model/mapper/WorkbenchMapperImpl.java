/*
 * Converts workbench reminder, team schedule and team remark data between three shapes: protocol
 * messages (WorkBenchDetail, ContentDetail, TeamScheduleInfo, TeamRemarkDetail), database
 * entities, and the VOs that sit between them. Each public or protected mapper returns null for a
 * null source. Otherwise it builds a fresh target and copies fields one by one. Nested protocol
 * messages are flattened through private getters that fall back to null, 0, 0L or false when any
 * level of the chain is missing. List and creator conversions, and the forms stored in entities,
 * go through helpers inherited from WorkbenchMapper, so each writer and its matching reader must
 * stay paired.
 */
package com.belrebex.qoffice.biz.workbench.model.mapper;

import com.belrebex.core.db.entity.TeamRemarkEntity;
import com.belrebex.core.db.entity.TeamScheduleEntity;
import com.belrebex.core.db.entity.WorkbenchEntity;
import com.belrebex.protocol.remindstruct.ContentDetail;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;
import com.belrebex.protocol.teamschedule.TeamRemarkDetail;
import com.belrebex.protocol.teamschedule.TeamScheduleDetail;
import com.belrebex.protocol.teamschedule.TeamScheduleInfo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;

import java.util.ArrayList;

/**
 * Fills in the conversions declared by WorkbenchMapper and adds no fields of its own. The helpers
 * it calls but does not define come from that parent: joinersTpJson, creatorToJson, toMemberVos,
 * toTeamScheduleUsers, leadersToJson, jsonToMemberVo and jsonToMemberVos.
 */
public class WorkbenchMapperImpl extends WorkbenchMapper {

    /**
     * Flattens a WorkBenchDetail. Nearly every value lives on its nested ContentDetail and is read
     * through a private getter, while the three status flags sit on the outer message and are read
     * directly. If the ContentDetail is absent, the VO still gets the statuses but every content
     * field falls back to 0, 0L, false or null. For example, a detail with readStatus 1 and no
     * ContentDetail maps to readStatus 1, title null and startTime 0.
     */
    @Override
    public WorkbenchDetailVo aceToVo(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return null;
        }

        WorkbenchDetailVo workbenchDetailVo = new WorkbenchDetailVo();

        // The joiner list and the creator pass through inherited converters before being stored,
        // so the VO holds their converted form rather than the protocol objects. A missing list or
        // user reaches those converters as null.
        workbenchDetailVo.setTeamJoiners(joinersTpJson(workBenchDetailContentDetailTeamJoiners(workBenchDetail)));
        workbenchDetailVo.setFromUser(creatorToJson(workBenchDetailContentDetailUser(workBenchDetail)));
        workbenchDetailVo.setTimeType(workBenchDetailContentDetailTimeType(workBenchDetail));
        workbenchDetailVo.setTitle(workBenchDetailContentDetailTitle(workBenchDetail));
        workbenchDetailVo.setAllIn(workBenchDetailContentDetailIsAllIn(workBenchDetail));
        workbenchDetailVo.setRemindTime(workBenchDetailContentDetailRemindTime(workBenchDetail));
        workbenchDetailVo.setExtra(workBenchDetailContentDetailExtra(workBenchDetail));
        workbenchDetailVo.setTeamId(workBenchDetailContentDetailTeamId(workBenchDetail));
        workbenchDetailVo.setCreatorJoiner(workBenchDetailContentDetailIsCreatorJoin(workBenchDetail));
        workbenchDetailVo.setEventEndTime(workBenchDetailContentDetailEventEndTime(workBenchDetail));
        workbenchDetailVo.setWorkbenchType(workBenchDetailContentDetailWorkBentchType(workBenchDetail));
        workbenchDetailVo.setStartTime(workBenchDetailContentDetailStartTime(workBenchDetail));
        workbenchDetailVo.setEventStartTime(workBenchDetailContentDetailEventStartTime(workBenchDetail));
        workbenchDetailVo.setEndTime(workBenchDetailContentDetailEndTime(workBenchDetail));
        workbenchDetailVo.setBid(workBenchDetailContentDetailBid(workBenchDetail));
        // ContentDetail's fileType is stored under the VO's contentType, the name that voToDb and
        // dbToVo also use.
        workbenchDetailVo.setContentType(workBenchDetailContentDetailFileType(workBenchDetail));
        workbenchDetailVo.setFromSource(workBenchDetailContentDetailFromSource(workBenchDetail));
        workbenchDetailVo.setExtendedData(workBenchDetailContentDetailExtendedData(workBenchDetail));
        // These statuses come from the outer WorkBenchDetail, not from its ContentDetail, so they
        // survive a missing ContentDetail.
        workbenchDetailVo.setReadStatus(workBenchDetail.getReadStatus());
        workbenchDetailVo.setUpdateStatus(workBenchDetail.getUpdateStatus());
        workbenchDetailVo.setCancelStatus(workBenchDetail.getCancelStatus());

        return workbenchDetailVo;
    }

    /**
     * Copies a stored row back into a VO. Entity fields that are tested for null are skipped when
     * empty, so the VO keeps the value it had after construction instead of receiving null; where
     * a VO setter takes a primitive, this also avoids unboxing a null. Title, fromUser, extra,
     * teamJoiners, the event times and extendedData are copied without a check.
     */
    @Override
    public WorkbenchDetailVo dbToVo(WorkbenchEntity workbenchEntity) {
        if (workbenchEntity == null) {
            return null;
        }

        WorkbenchDetailVo workbenchDetailVo = new WorkbenchDetailVo();

        // The two joiner flags are passed straight through, with no null check.
        workbenchDetailVo.setCreatorJoiner(workbenchEntity.getIsCreatorJoiner());
        workbenchDetailVo.setAllIn(workbenchEntity.getIsAllIn());
        // If the entity keeps bid as a wider number, intValue() keeps only its low 32 bits; for
        // example, 4294967297 would become 1.
        if (workbenchEntity.getBid() != null) {
            workbenchDetailVo.setBid(workbenchEntity.getBid().intValue());
        }
        if (workbenchEntity.getWorkbenchType() != null) {
            workbenchDetailVo.setWorkbenchType(workbenchEntity.getWorkbenchType());
        }
        if (workbenchEntity.getFromSource() != null) {
            workbenchDetailVo.setFromSource(workbenchEntity.getFromSource());
        }
        if (workbenchEntity.getContentType() != null) {
            workbenchDetailVo.setContentType(workbenchEntity.getContentType());
        }
        if (workbenchEntity.getRemindTime() != null) {
            workbenchDetailVo.setRemindTime(workbenchEntity.getRemindTime());
        }
        if (workbenchEntity.getStartTime() != null) {
            workbenchDetailVo.setStartTime(workbenchEntity.getStartTime());
        }
        if (workbenchEntity.getEndTime() != null) {
            workbenchDetailVo.setEndTime(workbenchEntity.getEndTime());
        }
        workbenchDetailVo.setTitle(workbenchEntity.getTitle());
        // fromUser and teamJoiners are copied exactly as stored. voToDb writes them from the VO
        // unchanged, so a row saved from an aceToVo result already holds the converted creator and
        // joiners.
        workbenchDetailVo.setFromUser(workbenchEntity.getFromUser());
        workbenchDetailVo.setExtra(workbenchEntity.getExtra());
        if (workbenchEntity.getReadStatus() != null) {
            workbenchDetailVo.setReadStatus(workbenchEntity.getReadStatus());
        }
        if (workbenchEntity.getUpdateStatus() != null) {
            workbenchDetailVo.setUpdateStatus(workbenchEntity.getUpdateStatus());
        }
        if (workbenchEntity.getCancelStatus() != null) {
            workbenchDetailVo.setCancelStatus(workbenchEntity.getCancelStatus());
        }
        if (workbenchEntity.getTimeType() != null) {
            workbenchDetailVo.setTimeType(workbenchEntity.getTimeType());
        }
        workbenchDetailVo.setTeamJoiners(workbenchEntity.getTeamJoiners());
        if (workbenchEntity.getTeamId() != null) {
            workbenchDetailVo.setTeamId(workbenchEntity.getTeamId());
        }
        workbenchDetailVo.setEventStartTime(workbenchEntity.getEventStartTime());
        workbenchDetailVo.setEventEndTime(workbenchEntity.getEventEndTime());
        workbenchDetailVo.setExtendedData(workbenchEntity.getExtendedData());

        return workbenchDetailVo;
    }

    /**
     * Writes every field that dbToVo reads, without any null checks. A VO built by scheduleToVo,
     * which never sets the statuses, therefore stores whatever status values the VO was
     * constructed with.
     */
    @Override
    public WorkbenchEntity voToDb(WorkbenchDetailVo workbenchDetailVo) {
        if (workbenchDetailVo == null) {
            return null;
        }

        WorkbenchEntity workbenchEntity = new WorkbenchEntity();

        workbenchEntity.setIsCreatorJoiner(workbenchDetailVo.isCreatorJoiner());
        workbenchEntity.setIsAllIn(workbenchDetailVo.isAllIn());
        // If the VO holds bid as a long, this cast keeps only the low 32 bits, so 2147483648 would
        // be stored as -2147483648.
        workbenchEntity.setBid((int) workbenchDetailVo.getBid());
        workbenchEntity.setWorkbenchType(workbenchDetailVo.getWorkbenchType());
        workbenchEntity.setFromSource(workbenchDetailVo.getFromSource());
        workbenchEntity.setContentType(workbenchDetailVo.getContentType());
        workbenchEntity.setRemindTime(workbenchDetailVo.getRemindTime());
        workbenchEntity.setStartTime(workbenchDetailVo.getStartTime());
        workbenchEntity.setEndTime(workbenchDetailVo.getEndTime());
        workbenchEntity.setTitle(workbenchDetailVo.getTitle());
        workbenchEntity.setFromUser(workbenchDetailVo.getFromUser());
        workbenchEntity.setExtra(workbenchDetailVo.getExtra());
        workbenchEntity.setReadStatus(workbenchDetailVo.getReadStatus());
        workbenchEntity.setUpdateStatus(workbenchDetailVo.getUpdateStatus());
        workbenchEntity.setCancelStatus(workbenchDetailVo.getCancelStatus());
        workbenchEntity.setTimeType(workbenchDetailVo.getTimeType());
        workbenchEntity.setTeamJoiners(workbenchDetailVo.getTeamJoiners());
        workbenchEntity.setTeamId(workbenchDetailVo.getTeamId());
        workbenchEntity.setEventStartTime(workbenchDetailVo.getEventStartTime());
        workbenchEntity.setEventEndTime(workbenchDetailVo.getEventEndTime());
        workbenchEntity.setExtendedData(workbenchDetailVo.getExtendedData());

        return workbenchEntity;
    }

    /**
     * Does the same mapping as aceToVo, but from a bare ContentDetail, so each value is read
     * directly instead of through the private getters. There is no outer message here, so
     * readStatus, updateStatus and cancelStatus keep whatever values the new VO starts with.
     */
    @Override
    public WorkbenchDetailVo scheduleToVo(ContentDetail contentDetail) {
        if (contentDetail == null) {
            return null;
        }

        WorkbenchDetailVo workbenchDetailVo = new WorkbenchDetailVo();

        // joinersTpJson and creatorToJson receive the list and user as they are, null included,
        // just as in aceToVo.
        workbenchDetailVo.setTeamJoiners(joinersTpJson(contentDetail.getTeamJoiners()));
        workbenchDetailVo.setFromUser(creatorToJson(contentDetail.getUser()));
        workbenchDetailVo.setTimeType(contentDetail.getTimeType());
        workbenchDetailVo.setTitle(contentDetail.getTitle());
        workbenchDetailVo.setAllIn(contentDetail.getIsAllIn());
        workbenchDetailVo.setRemindTime(contentDetail.getRemindTime());
        workbenchDetailVo.setExtra(contentDetail.getExtra());
        workbenchDetailVo.setCreatorJoiner(contentDetail.getIsCreatorJoin());
        workbenchDetailVo.setWorkbenchType(contentDetail.getWorkBentchType());
        workbenchDetailVo.setStartTime(contentDetail.getStartTime());
        workbenchDetailVo.setEndTime(contentDetail.getEndTime());
        workbenchDetailVo.setBid(contentDetail.getBid());
        workbenchDetailVo.setContentType(contentDetail.getFileType());
        workbenchDetailVo.setFromSource(contentDetail.getFromSource());
        workbenchDetailVo.setTeamId(contentDetail.getTeamId());
        workbenchDetailVo.setEventStartTime(contentDetail.getEventStartTime());
        workbenchDetailVo.setEventEndTime(contentDetail.getEventEndTime());
        workbenchDetailVo.setExtendedData(contentDetail.getExtendedData());

        return workbenchDetailVo;
    }

    /**
     * Builds the short member form from a contact. Only uid and name are taken, and the uid is
     * rendered as text with String.valueOf, so a numeric uid of 1024 becomes "1024". No order is
     * set.
     */
    @Override
    public MemberVo toMemberVo(UserVo userVo) {
        if (userVo == null) {
            return null;
        }

        MemberVo memberVo = new MemberVo();

        memberVo.setUid(String.valueOf(userVo.getUid()));
        memberVo.setName(userVo.getName());

        return memberVo;
    }

    /**
     * Takes the same two fields as toMemberVo(UserVo) but writes them into the protocol
     * TeamScheduleUser, again with the uid as text and no order.
     */
    @Override
    public TeamScheduleUser toTeamScheduleUser(UserVo userVo) {
        if (userVo == null) {
            return null;
        }

        TeamScheduleUser teamScheduleUser = new TeamScheduleUser();

        teamScheduleUser.setUid(String.valueOf(userVo.getUid()));
        teamScheduleUser.setName(userVo.getName());

        return teamScheduleUser;
    }

    /**
     * Copies order as well as uid and name, so a member's ordering survives the protocol-to-VO
     * step; toTeamScheduleUser(MemberVo) is its inverse.
     */
    @Override
    public MemberVo toMemberVo(TeamScheduleUser teamScheduleUser) {
        if (teamScheduleUser == null) {
            return null;
        }

        MemberVo memberVo = new MemberVo();

        memberVo.setOrder(teamScheduleUser.getOrder());
        memberVo.setUid(teamScheduleUser.getUid());
        memberVo.setName(teamScheduleUser.getName());

        return memberVo;
    }

    @Override
    public TeamScheduleUser toTeamScheduleUser(MemberVo memberVo) {
        if (memberVo == null) {
            return null;
        }

        TeamScheduleUser teamScheduleUser = new TeamScheduleUser();

        teamScheduleUser.setUid(memberVo.getUid());
        teamScheduleUser.setName(memberVo.getName());
        // MemberVo's order is a nullable wrapper and is copied only when present. When it is
        // absent, the TeamScheduleUser keeps its own default.
        if (memberVo.getOrder() != null) {
            teamScheduleUser.setOrder(memberVo.getOrder());
        }

        return teamScheduleUser;
    }

    /**
     * Returns null only when both arguments are null. With one argument present, only that field
     * is set; for example, ("42", null) gives uid "42" and leaves the name unset.
     */
    @Override
    public TeamScheduleUser toTeamScheduleUser(String uid, String name) {
        if (uid == null && name == null) {
            return null;
        }

        TeamScheduleUser teamScheduleUser = new TeamScheduleUser();

        if (uid != null) {
            teamScheduleUser.setUid(uid);
        }
        if (name != null) {
            teamScheduleUser.setName(name);
        }

        return teamScheduleUser;
    }

    /**
     * Copies the schedule's own fields into the protocol detail. The creator, last editor and
     * create/update times held by the VO are not copied.
     */
    @Override
    public TeamScheduleDetail toScheduleDetail(TeamScheduleVo teamScheduleVo) {
        if (teamScheduleVo == null) {
            return null;
        }

        TeamScheduleDetail teamScheduleDetail = new TeamScheduleDetail();

        teamScheduleDetail.setIsAllIn(teamScheduleVo.isAllIn());
        teamScheduleDetail.setScheduleId(teamScheduleVo.getScheduleId());
        teamScheduleDetail.setTeamId(teamScheduleVo.getTeamId());
        teamScheduleDetail.setContent(teamScheduleVo.getContent());
        teamScheduleDetail.setAddress(teamScheduleVo.getAddress());
        teamScheduleDetail.setDepartment(teamScheduleVo.getDepartment());
        teamScheduleDetail.setTimeType(teamScheduleVo.getTimeType());
        teamScheduleDetail.setBeginTime(teamScheduleVo.getBeginTime());
        teamScheduleDetail.setRemindMin(teamScheduleVo.getRemindMin());
        teamScheduleDetail.setEndTime(teamScheduleVo.getEndTime());
        teamScheduleDetail.setRemindType(teamScheduleVo.getRemindType());
        teamScheduleDetail.setRemark(teamScheduleVo.getRemark());

        return teamScheduleDetail;
    }

    /**
     * Flattens a TeamScheduleInfo. Schedule fields and the creator come from its nested detail,
     * the last editor from the info itself, and createTime/updateTime from the info directly. With
     * no detail, only the last editor and the two times survive; every other field falls back to
     * null, 0, 0L or false.
     */
    @Override
    protected TeamScheduleVo _scheduleAce2Vo(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return null;
        }

        TeamScheduleVo teamScheduleVo = new TeamScheduleVo();

        // The last editor's name and uid are read from TeamScheduleInfo.getLastEditor(), not from
        // the detail, so they do not depend on whether a detail is present.
        teamScheduleVo.setLastEditorName(aceLastEditorName(teamScheduleInfo));
        teamScheduleVo.setAddress(aceDetailAddress(teamScheduleInfo));
        // The creator name and uid sit two levels down (detail, then creator). A missing creator
        // yields null for both even when the detail exists.
        teamScheduleVo.setCreatorName(aceDetailCreatorName(teamScheduleInfo));
        teamScheduleVo.setTimeType(aceDetailTimeType(teamScheduleInfo));
        teamScheduleVo.setRemark(aceDetailRemark(teamScheduleInfo));
        // Create and update times are top-level on TeamScheduleInfo and are read directly, with no
        // fallback getter.
        teamScheduleVo.setUpdateTime(teamScheduleInfo.getUpdateTime());
        teamScheduleVo.setRemindMin(aceDetailRemindMin(teamScheduleInfo));
        teamScheduleVo.setContent(aceDetailContent(teamScheduleInfo));
        teamScheduleVo.setAllIn(aceDetailIsAllIn(teamScheduleInfo));
        teamScheduleVo.setCreatorUid(aceDetailCreatorUid(teamScheduleInfo));
        teamScheduleVo.setCreateTime(teamScheduleInfo.getCreateTime());
        teamScheduleVo.setTeamId(aceDetailTeamId(teamScheduleInfo));
        teamScheduleVo.setBeginTime(aceDetailBeginTime(teamScheduleInfo));
        teamScheduleVo.setEndTime(aceDetailEndTime(teamScheduleInfo));
        teamScheduleVo.setDepartment(aceDetailDepartment(teamScheduleInfo));
        teamScheduleVo.setScheduleId(aceDetailScheduleId(teamScheduleInfo));
        teamScheduleVo.setLastEditorUid(aceLastEditorUid(teamScheduleInfo));
        teamScheduleVo.setRemindType(aceDetailRemindType(teamScheduleInfo));

        return teamScheduleVo;
    }

    /**
     * Makes a flat one-to-one copy from the stored row. Creator and last editor are kept as
     * separate name and uid columns, matching the flattened VO that _scheduleAce2Vo produces.
     */
    @Override
    protected TeamScheduleVo _scheduleDb2Vo(TeamScheduleEntity teamScheduleEntity) {
        if (teamScheduleEntity == null) {
            return null;
        }

        TeamScheduleVo teamScheduleVo = new TeamScheduleVo();

        teamScheduleVo.setRemark(teamScheduleEntity.getRemark());
        teamScheduleVo.setAllIn(teamScheduleEntity.getIsAllIn());
        teamScheduleVo.setScheduleId(teamScheduleEntity.getScheduleId());
        teamScheduleVo.setTeamId(teamScheduleEntity.getTeamId());
        teamScheduleVo.setContent(teamScheduleEntity.getContent());
        teamScheduleVo.setAddress(teamScheduleEntity.getAddress());
        teamScheduleVo.setDepartment(teamScheduleEntity.getDepartment());
        teamScheduleVo.setTimeType(teamScheduleEntity.getTimeType());
        teamScheduleVo.setBeginTime(teamScheduleEntity.getBeginTime());
        teamScheduleVo.setRemindMin(teamScheduleEntity.getRemindMin());
        teamScheduleVo.setEndTime(teamScheduleEntity.getEndTime());
        teamScheduleVo.setRemindType(teamScheduleEntity.getRemindType());
        teamScheduleVo.setCreatorName(teamScheduleEntity.getCreatorName());
        teamScheduleVo.setCreatorUid(teamScheduleEntity.getCreatorUid());
        teamScheduleVo.setLastEditorName(teamScheduleEntity.getLastEditorName());
        teamScheduleVo.setLastEditorUid(teamScheduleEntity.getLastEditorUid());
        teamScheduleVo.setCreateTime(teamScheduleEntity.getCreateTime());
        teamScheduleVo.setUpdateTime(teamScheduleEntity.getUpdateTime());

        return teamScheduleVo;
    }

    /**
     * Mirrors _scheduleDb2Vo in the other direction, covering the same eighteen fields, including
     * the separate creator and last-editor name and uid.
     */
    @Override
    protected TeamScheduleEntity _scheduleVo2Db(TeamScheduleVo teamScheduleVo) {
        if (teamScheduleVo == null) {
            return null;
        }

        TeamScheduleEntity teamScheduleEntity = new TeamScheduleEntity();

        teamScheduleEntity.setIsAllIn(teamScheduleVo.isAllIn());
        teamScheduleEntity.setScheduleId(teamScheduleVo.getScheduleId());
        teamScheduleEntity.setTeamId(teamScheduleVo.getTeamId());
        teamScheduleEntity.setContent(teamScheduleVo.getContent());
        teamScheduleEntity.setAddress(teamScheduleVo.getAddress());
        teamScheduleEntity.setDepartment(teamScheduleVo.getDepartment());
        teamScheduleEntity.setTimeType(teamScheduleVo.getTimeType());
        teamScheduleEntity.setBeginTime(teamScheduleVo.getBeginTime());
        teamScheduleEntity.setRemindMin(teamScheduleVo.getRemindMin());
        teamScheduleEntity.setEndTime(teamScheduleVo.getEndTime());
        teamScheduleEntity.setRemindType(teamScheduleVo.getRemindType());
        teamScheduleEntity.setCreatorName(teamScheduleVo.getCreatorName());
        teamScheduleEntity.setCreatorUid(teamScheduleVo.getCreatorUid());
        teamScheduleEntity.setLastEditorName(teamScheduleVo.getLastEditorName());
        teamScheduleEntity.setLastEditorUid(teamScheduleVo.getLastEditorUid());
        teamScheduleEntity.setCreateTime(teamScheduleVo.getCreateTime());
        teamScheduleEntity.setUpdateTime(teamScheduleVo.getUpdateTime());
        teamScheduleEntity.setRemark(teamScheduleVo.getRemark());

        return teamScheduleEntity;
    }

    /**
     * Copies the remark's plain fields and converts the creator with this class's toMemberVo,
     * which returns null for a null creator. The leader list goes through the inherited
     * toMemberVos.
     */
    @Override
    public TeamRemarkVo remarkAceToVo(TeamRemarkDetail teamRemarkDetail) {
        if (teamRemarkDetail == null) {
            return null;
        }

        TeamRemarkVo teamRemarkVo = new TeamRemarkVo();

        teamRemarkVo.setAllIn(teamRemarkDetail.getIsAllIn());
        teamRemarkVo.setRemarkId(teamRemarkDetail.getRemarkId());
        teamRemarkVo.setTeamId(teamRemarkDetail.getTeamId());
        teamRemarkVo.setContent(teamRemarkDetail.getContent());
        teamRemarkVo.setShowTime(teamRemarkDetail.getShowTime());
        teamRemarkVo.setCreator(toMemberVo(teamRemarkDetail.getCreator()));
        teamRemarkVo.setLeaders(toMemberVos(teamRemarkDetail.getLeaders()));

        return teamRemarkVo;
    }

    /**
     * Inverts remarkAceToVo. The creator goes through toTeamScheduleUser(MemberVo), so its order
     * is kept only when set, and the leaders go through the inherited toTeamScheduleUsers.
     */
    @Override
    public TeamRemarkDetail remarkVoToAce(TeamRemarkVo teamRemarkVo) {
        if (teamRemarkVo == null) {
            return null;
        }

        TeamRemarkDetail teamRemarkDetail = new TeamRemarkDetail();

        teamRemarkDetail.setIsAllIn(teamRemarkVo.isAllIn());
        teamRemarkDetail.setRemarkId(teamRemarkVo.getRemarkId());
        teamRemarkDetail.setTeamId(teamRemarkVo.getTeamId());
        teamRemarkDetail.setContent(teamRemarkVo.getContent());
        teamRemarkDetail.setShowTime(teamRemarkVo.getShowTime());
        teamRemarkDetail.setCreator(toTeamScheduleUser(teamRemarkVo.getCreator()));
        teamRemarkDetail.setLeaders(toTeamScheduleUsers(teamRemarkVo.getLeaders()));

        return teamRemarkDetail;
    }

    /**
     * Stores the creator and leaders in the entity through the inherited creatorToJson and
     * leadersToJson. remarkEntityToVo reads them back through jsonToMemberVo and jsonToMemberVos,
     * so each writer must stay readable by its reader.
     */
    @Override
    public TeamRemarkEntity remarkVoToEntity(TeamRemarkVo teamRemarkVo) {
        if (teamRemarkVo == null) {
            return null;
        }

        TeamRemarkEntity teamRemarkEntity = new TeamRemarkEntity();

        teamRemarkEntity.setRemarkId(teamRemarkVo.getRemarkId());
        teamRemarkEntity.setTeamId(teamRemarkVo.getTeamId());
        teamRemarkEntity.setContent(teamRemarkVo.getContent());
        teamRemarkEntity.setShowTime(teamRemarkVo.getShowTime());
        teamRemarkEntity.setCreator(creatorToJson(teamRemarkVo.getCreator()));
        teamRemarkEntity.setLeaders(leadersToJson(teamRemarkVo.getLeaders()));

        return teamRemarkEntity;
    }

    /**
     * Rebuilds a remark VO from its stored row. The creator and leaders written by
     * remarkVoToEntity are parsed back through the inherited json helpers, and the plain fields
     * are copied as stored.
     */
    @Override
    public TeamRemarkVo remarkEntityToVo(TeamRemarkEntity teamRemarkEntity) {
        if (teamRemarkEntity == null) {
            return null;
        }

        TeamRemarkVo teamRemarkVo = new TeamRemarkVo();

        teamRemarkVo.setRemarkId(teamRemarkEntity.getRemarkId());
        teamRemarkVo.setTeamId(teamRemarkEntity.getTeamId());
        teamRemarkVo.setContent(teamRemarkEntity.getContent());
        teamRemarkVo.setShowTime(teamRemarkEntity.getShowTime());
        teamRemarkVo.setCreator(jsonToMemberVo(teamRemarkEntity.getCreator()));
        teamRemarkVo.setLeaders(jsonToMemberVos(teamRemarkEntity.getLeaders()));

        return teamRemarkVo;
    }

    /**
     * Walks from WorkBenchDetail to ContentDetail to its joiner list. A missing message,
     * ContentDetail or list each give null, so joinersTpJson must accept null input.
     */
    private ArrayList<TeamScheduleUser> workBenchDetailContentDetailTeamJoiners(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return null;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return null;
        }
        ArrayList<TeamScheduleUser> teamJoiners = contentDetail.getTeamJoiners();
        if (teamJoiners == null) {
            return null;
        }
        return teamJoiners;
    }

    /**
     * Makes the same walk for the creating user; any missing level gives null, which aceToVo
     * passes on to creatorToJson.
     */
    private CreateUser workBenchDetailContentDetailUser(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return null;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return null;
        }
        CreateUser user = contentDetail.getUser();
        if (user == null) {
            return null;
        }
        return user;
    }

    /**
     * Returns 0 when the message or its ContentDetail is missing, so aceToVo cannot tell an absent
     * ContentDetail from a real timeType of 0.
     */
    private int workBenchDetailContentDetailTimeType(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return 0;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return 0;
        }
        return contentDetail.getTimeType();
    }

    /**
     * Returns null for a missing message, ContentDetail or title alike, so the caller sees only
     * null and not which level was absent.
     */
    private String workBenchDetailContentDetailTitle(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return null;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return null;
        }
        String title = contentDetail.getTitle();
        if (title == null) {
            return null;
        }
        return title;
    }

    /**
     * A missing message or ContentDetail reads as false, the same as an explicit false in the
     * message.
     */
    private boolean workBenchDetailContentDetailIsAllIn(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return false;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return false;
        }
        return contentDetail.getIsAllIn();
    }

    /**
     * Falls back to 0L when no ContentDetail exists, and the VO then receives a remind time of 0.
     */
    private long workBenchDetailContentDetailRemindTime(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return 0L;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return 0L;
        }
        return contentDetail.getRemindTime();
    }

    /**
     * extra follows the same null-at-any-level rule as the title.
     */
    private String workBenchDetailContentDetailExtra(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return null;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return null;
        }
        String extra = contentDetail.getExtra();
        if (extra == null) {
            return null;
        }
        return extra;
    }

    /**
     * Falls back to 0L, so a workbench entry without a ContentDetail maps to team 0.
     */
    private long workBenchDetailContentDetailTeamId(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return 0L;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return 0L;
        }
        return contentDetail.getTeamId();
    }

    /**
     * isCreatorJoin reads false when either level is missing, which gives creatorJoiner false on
     * the VO.
     */
    private boolean workBenchDetailContentDetailIsCreatorJoin(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return false;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return false;
        }
        return contentDetail.getIsCreatorJoin();
    }

    /**
     * Falls back to 0L. Together with eventStartTime, a missing ContentDetail gives an event span
     * from 0 to 0.
     */
    private long workBenchDetailContentDetailEventEndTime(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return 0L;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return 0L;
        }
        return contentDetail.getEventEndTime();
    }

    /**
     * Reads ContentDetail.getWorkBentchType, spelled that way on the protocol class, and returns 0
     * for a missing level.
     */
    private int workBenchDetailContentDetailWorkBentchType(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return 0;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return 0;
        }
        return contentDetail.getWorkBentchType();
    }

    /**
     * Falls back to 0L, like endTime, so both ends of the reminder window become 0 together.
     */
    private long workBenchDetailContentDetailStartTime(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return 0L;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return 0L;
        }
        return contentDetail.getStartTime();
    }

    /**
     * Pairs with eventEndTime above and shares its 0L fallback.
     */
    private long workBenchDetailContentDetailEventStartTime(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return 0L;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return 0L;
        }
        return contentDetail.getEventStartTime();
    }

    /**
     * Uses the same 0L fallback as startTime.
     */
    private long workBenchDetailContentDetailEndTime(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return 0L;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return 0L;
        }
        return contentDetail.getEndTime();
    }

    /**
     * Returns bid as a long; voToDb later narrows the VO bid with an int cast.
     */
    private long workBenchDetailContentDetailBid(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return 0L;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return 0L;
        }
        return contentDetail.getBid();
    }

    /**
     * Returns the protocol fileType, which aceToVo stores as the VO contentType; it falls back to
     * 0.
     */
    private int workBenchDetailContentDetailFileType(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return 0;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return 0;
        }
        return contentDetail.getFileType();
    }

    /**
     * Uses the usual 0 fallback for a missing message or ContentDetail.
     */
    private int workBenchDetailContentDetailFromSource(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return 0;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return 0;
        }
        return contentDetail.getFromSource();
    }

    /**
     * extendedData is text and follows the null-at-any-level rule, like title and extra.
     */
    private String workBenchDetailContentDetailExtendedData(WorkBenchDetail workBenchDetail) {
        if (workBenchDetail == null) {
            return null;
        }
        ContentDetail contentDetail = workBenchDetail.getContentDetail();
        if (contentDetail == null) {
            return null;
        }
        String extendedData = contentDetail.getExtendedData();
        if (extendedData == null) {
            return null;
        }
        return extendedData;
    }

    /**
     * Reads the last editor straight off TeamScheduleInfo rather than through the detail; returns
     * null if the info, the editor or the name is absent.
     */
    private String aceLastEditorName(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return null;
        }
        TeamScheduleUser lastEditor = teamScheduleInfo.getLastEditor();
        if (lastEditor == null) {
            return null;
        }
        String name = lastEditor.getName();
        if (name == null) {
            return null;
        }
        return name;
    }

    /**
     * The address lives on the nested detail; returns null when the info, detail or address is
     * missing.
     */
    private String aceDetailAddress(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return null;
        }
        TeamScheduleDetail detail = teamScheduleInfo.getDetail();
        if (detail == null) {
            return null;
        }
        String address = detail.getAddress();
        if (address == null) {
            return null;
        }
        return address;
    }

    /**
     * Walks three steps (detail, then creator, then name), so a schedule with a detail but no
     * creator yields null here.
     */
    private String aceDetailCreatorName(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return null;
        }
        TeamScheduleDetail detail = teamScheduleInfo.getDetail();
        if (detail == null) {
            return null;
        }
        TeamScheduleUser creator = detail.getCreator();
        if (creator == null) {
            return null;
        }
        String name = creator.getName();
        if (name == null) {
            return null;
        }
        return name;
    }

    /**
     * Falls back to 0 when the detail is missing, which looks the same as a stored timeType of 0.
     */
    private int aceDetailTimeType(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return 0;
        }
        TeamScheduleDetail detail = teamScheduleInfo.getDetail();
        if (detail == null) {
            return 0;
        }
        return detail.getTimeType();
    }

    /**
     * The remark is null at any missing level.
     */
    private String aceDetailRemark(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return null;
        }
        TeamScheduleDetail detail = teamScheduleInfo.getDetail();
        if (detail == null) {
            return null;
        }
        String remark = detail.getRemark();
        if (remark == null) {
            return null;
        }
        return remark;
    }

    /**
     * Falls back to 0, so a schedule without a detail maps to a reminder offset of 0 minutes.
     */
    private int aceDetailRemindMin(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return 0;
        }
        TeamScheduleDetail detail = teamScheduleInfo.getDetail();
        if (detail == null) {
            return 0;
        }
        return detail.getRemindMin();
    }

    /**
     * The content is null at any missing level.
     */
    private String aceDetailContent(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return null;
        }
        TeamScheduleDetail detail = teamScheduleInfo.getDetail();
        if (detail == null) {
            return null;
        }
        String content = detail.getContent();
        if (content == null) {
            return null;
        }
        return content;
    }

    /**
     * Reads false when there is no detail.
     */
    private boolean aceDetailIsAllIn(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return false;
        }
        TeamScheduleDetail detail = teamScheduleInfo.getDetail();
        if (detail == null) {
            return false;
        }
        return detail.getIsAllIn();
    }

    /**
     * Follows the same three-step walk as the creator name, so the uid and name are null together
     * whenever the creator is missing.
     */
    private String aceDetailCreatorUid(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return null;
        }
        TeamScheduleDetail detail = teamScheduleInfo.getDetail();
        if (detail == null) {
            return null;
        }
        TeamScheduleUser creator = detail.getCreator();
        if (creator == null) {
            return null;
        }
        String uid = creator.getUid();
        if (uid == null) {
            return null;
        }
        return uid;
    }

    /**
     * Falls back to 0L when the info or detail is missing.
     */
    private long aceDetailTeamId(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return 0L;
        }
        TeamScheduleDetail detail = teamScheduleInfo.getDetail();
        if (detail == null) {
            return 0L;
        }
        return detail.getTeamId();
    }

    /**
     * Falls back to 0L, matching endTime below, so a missing detail gives both times as 0.
     */
    private long aceDetailBeginTime(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return 0L;
        }
        TeamScheduleDetail detail = teamScheduleInfo.getDetail();
        if (detail == null) {
            return 0L;
        }
        return detail.getBeginTime();
    }

    /**
     * Uses the same 0L fallback as beginTime.
     */
    private long aceDetailEndTime(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return 0L;
        }
        TeamScheduleDetail detail = teamScheduleInfo.getDetail();
        if (detail == null) {
            return 0L;
        }
        return detail.getEndTime();
    }

    /**
     * The department is null at any missing level.
     */
    private String aceDetailDepartment(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return null;
        }
        TeamScheduleDetail detail = teamScheduleInfo.getDetail();
        if (detail == null) {
            return null;
        }
        String department = detail.getDepartment();
        if (department == null) {
            return null;
        }
        return department;
    }

    /**
     * Falls back to 0L, so a flattened VO built without a detail carries schedule id 0.
     */
    private long aceDetailScheduleId(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return 0L;
        }
        TeamScheduleDetail detail = teamScheduleInfo.getDetail();
        if (detail == null) {
            return 0L;
        }
        return detail.getScheduleId();
    }

    /**
     * Reads the last editor's uid off the info, like the name above, so both are null together
     * when no last editor is set.
     */
    private String aceLastEditorUid(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return null;
        }
        TeamScheduleUser lastEditor = teamScheduleInfo.getLastEditor();
        if (lastEditor == null) {
            return null;
        }
        String uid = lastEditor.getUid();
        if (uid == null) {
            return null;
        }
        return uid;
    }

    /**
     * Falls back to 0; this is the last detail field that _scheduleAce2Vo copies.
     */
    private int aceDetailRemindType(TeamScheduleInfo teamScheduleInfo) {
        if (teamScheduleInfo == null) {
            return 0;
        }
        TeamScheduleDetail detail = teamScheduleInfo.getDetail();
        if (detail == null) {
            return 0;
        }
        return detail.getRemindType();
    }
}
