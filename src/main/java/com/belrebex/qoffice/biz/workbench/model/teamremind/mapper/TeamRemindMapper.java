package com.belrebex.qoffice.biz.workbench.model.teamremind.mapper;

import com.belrebex.core.db.entity.TeamRemindEntity;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.protocol.remindstruct.RFrequency;
import com.belrebex.protocol.teamremind.TeamRemindDetail;
import com.belrebex.protocol.teamremind.TeamRemindInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindMemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;

import org.mapstruct.factory.Mappers;

import java.util.ArrayList;

/**
 * Converts reminders between the entity, the view object and the protocol structs. The underscore
 * methods copy plain fields (TeamRemindMapperImpl); the public wrappers add the members, the
 * frequency and the current user's own status.
 */
public abstract class TeamRemindMapper {

    /**
     * MapStruct resolves this to TeamRemindMapperImpl in the same package.
     */
    public static TeamRemindMapper INSTANCE = Mappers.getMapper(TeamRemindMapper.class);

    protected abstract TeamRemindVo _db2Vo(TeamRemindEntity teamRemindEntity);

    protected abstract TeamRemindEntity _vo2Db(TeamRemindVo teamRemindVo);

    protected abstract TeamRemindDetail _vo2Ace(TeamRemindVo teamRemindVo);

    protected abstract TeamRemindVo _ace2Vo(TeamRemindInfo teamRemindInfo);

    public TeamRemindVo db2Vo(TeamRemindEntity entity) {
        TeamRemindVo vo = _db2Vo(entity);
        if (vo != null) {
            vo.setFromDb(true);
        }
        return vo;
    }

    public TeamRemindEntity vo2Db(TeamRemindVo vo) {
        return _vo2Db(vo);
    }

    public TeamRemindDetail vo2Ace(TeamRemindVo vo) {
        TeamRemindDetail detail = _vo2Ace(vo);
        if (detail == null) {
            return null;
        }
        ArrayList<MemberUser> members = new ArrayList<>();
        if (vo.getMembers() != null) {
            for (TeamRemindMemberVo member : vo.getMembers()) {
                members.add(member.toMemberUser());
            }
        }
        detail.setMembers(members);
        RFrequency frequency = new RFrequency();
        frequency.setType(vo.getFrequencyType());
        frequency.setRemindTime(vo.getFrequencyTime() != null ? vo.getFrequencyTime() : "");
        detail.setRfrequency(frequency);
        return detail;
    }

    /**
     * remindId is not part of the info and is set by the caller. The personal fields come from the
     * current user's entry in the members, or from the creator when the user created the remind.
     */
    public TeamRemindVo ace2Vo(TeamRemindInfo info) {
        TeamRemindVo vo = _ace2Vo(info);
        if (vo == null) {
            return null;
        }
        ArrayList<TeamRemindMemberVo> members = new ArrayList<>();
        if (info.getDetail() != null && info.getDetail().getMembers() != null) {
            for (MemberUser user : info.getDetail().getMembers()) {
                members.add(new TeamRemindMemberVo(user));
            }
        }
        vo.setMembers(members);
        String userId = AccountManager.getInstance().getUserId();
        if (userId.equals(vo.getCreatorUid())) {
            vo.setPersonRemind(info.getCreator() == null || info.getCreator().getIsRemind());
            vo.setPersonDelete(info.getCreator() != null && info.getCreator().getIsDelete());
        } else {
            for (TeamRemindMemberVo member : members) {
                if (userId.equals(member.getUid())) {
                    vo.setPersonStatus(member.getStatus());
                    vo.setPersonRemind(member.isRemind());
                    vo.setPersonDelete(member.isDelete());
                    break;
                }
            }
        }
        return vo;
    }
}
