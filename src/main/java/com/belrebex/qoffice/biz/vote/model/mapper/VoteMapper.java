/*
 * MapStruct mapper between protocol classes, the VoteEntity database entity and VoteVo. The
 * abstract single-object methods are implemented by code MapStruct generates. The concrete methods
 * here loop over lists and build nested structures by hand, calling those abstract methods. Every
 * list method returns a new list, empty for null input, never null.
 */
package com.belrebex.qoffice.biz.vote.model.mapper;

import com.belrebex.core.db.entity.VoteEntity;
import com.belrebex.protocol.votesrv.SimpVoteOption;
import com.belrebex.protocol.votesrv.VoteBasicInfo;
import com.belrebex.protocol.votesrv.VoteDetail;
import com.belrebex.protocol.votesrv.VoteOutline;
import com.belrebex.protocol.votesrv.VoteParam;
import com.belrebex.qoffice.biz.vote.model.VoteOption;
import com.belrebex.qoffice.biz.vote.model.VoteUser;
import com.belrebex.qoffice.biz.vote.model.VoteVo;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票在协议结构、数据库实体与视图对象之间的转换。单个对象的映射由 VoteMapperImpl 实现，
 * 列表与组合结构在这里逐项完成
 */
@Mapper
public abstract class VoteMapper {

    /**
     * Shared instance obtained from MapStruct's factory; callers use it to reach both the
     * generated and the hand-written methods.
     */
    public static VoteMapper INSTANCE = Mappers.getMapper(VoteMapper.class);

    public abstract VoteEntity toEntity(VoteOutline outline);

    public abstract VoteEntity voToEntity(VoteVo vo);

    public abstract VoteVo toVo(VoteOutline voteOutline);

    public abstract VoteVo voteEntitytoVo(VoteEntity voteEntity);

    public abstract VoteOption toVoOption(SimpVoteOption simpVoteOption);

    public abstract VoteVo toVoteVo(VoteDetail voteDetail);

    public List<VoteEntity> toEntitys(List<VoteOutline> outlines) {
        List<VoteEntity> list = new ArrayList<>();
        if (outlines != null) {
            for (VoteOutline outline : outlines) {
                list.add(toEntity(outline));
            }
        }
        return list;
    }

    public List<VoteVo> toVos(List<VoteOutline> outlines) {
        List<VoteVo> list = new ArrayList<>();
        if (outlines != null) {
            for (VoteOutline outline : outlines) {
                list.add(toVo(outline));
            }
        }
        return list;
    }

    /**
     * Returns ArrayList rather than List, unlike the other list methods.
     */
    public ArrayList<VoteVo> voteEntitytoVos(List<VoteEntity> entities) {
        ArrayList<VoteVo> list = new ArrayList<>();
        if (entities != null) {
            for (VoteEntity entity : entities) {
                list.add(voteEntitytoVo(entity));
            }
        }
        return list;
    }

    /**
     * 详情：基本字段加上各选项的票数与我已选的选项
     */
    public VoteVo VoteDetailToVoteVo(VoteDetail detail) {
        // toVoteVo maps the base fields first. Options and myOptions are then set here, replacing
        // whatever toVoteVo put there. detail must not be null, since it is read directly.
        VoteVo vo = toVoteVo(detail);
        List<VoteOption> options = new ArrayList<>();
        if (detail.getOptions() != null) {
            for (SimpVoteOption option : detail.getOptions()) {
                options.add(toVoOption(option));
            }
        }
        vo.voteOptions = options;
        // A null myOptions list becomes an empty ArrayList. A non-null one is copied into a new
        // ArrayList to match the field's type.
        vo.myOptions = detail.getMyOptions() != null ? new ArrayList<>(detail.getMyOptions()) : new ArrayList<>();
        return vo;
    }

    /**
     * Copies uid, name and status of each protocol user into a new model VoteUser. A null list
     * gives an empty one.
     */
    public List<VoteUser> toVoteUser(List<com.belrebex.protocol.votesrv.VoteUser> users) {
        List<VoteUser> list = new ArrayList<>();
        if (users != null) {
            for (com.belrebex.protocol.votesrv.VoteUser user : users) {
                VoteUser vo = new VoteUser();
                vo.uid = user.getUid();
                vo.name = user.getName();
                vo.status = user.getStatus();
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * 创建投票时提交的基本信息
     */
    public VoteBasicInfo voToVoteBasicInfo(VoteVo vo) {
        // Builds the create payload. The scalar settings go into a VoteParam; each option is
        // copied with an empty voter list; the creator comes from vo.userId and vo.userName as
        // they stand; and attenders carry only uid and name.
        VoteBasicInfo info = new VoteBasicInfo();
        VoteParam param = new VoteParam();
        param.setSubject(vo.subject);
        param.setOptCanBeSelected(vo.optCanBeSelected);
        param.setMinSelectCount(vo.minSelectCount);
        param.setEndTime(vo.endTime);
        param.setCreateTime(vo.createdTime);
        param.setIsAnonymous(vo.isAnonymous);
        param.setIsResultShown(vo.isResultShown);
        param.setIsRsltShownAtd(vo.isRsltShownAtd);
        param.setIsCreatorIncluded(vo.isCreatorIncluded);
        info.setVoteParam(param);
        ArrayList<com.belrebex.protocol.votesrv.VoteOption> options = new ArrayList<>();
        if (vo.voteOptions != null) {
            for (VoteOption option : vo.voteOptions) {
                com.belrebex.protocol.votesrv.VoteOption ace = new com.belrebex.protocol.votesrv.VoteOption();
                ace.setOptionId(option.optionId);
                // Null name or image becomes "". For example, an option with a null name and image
                // "/sdcard/a.jpg" is sent with name "" and that path.
                ace.setName(option.name == null ? "" : option.name);
                ace.setImgUrl(option.imgUrl == null ? "" : option.imgUrl);
                ace.setVoters(new ArrayList<>());
                options.add(ace);
            }
        }
        info.setOptions(options);
        com.belrebex.protocol.votesrv.VoteUser creator = new com.belrebex.protocol.votesrv.VoteUser();
        creator.setUid(vo.userId);
        creator.setName(vo.userName);
        info.setCreator(creator);
        ArrayList<com.belrebex.protocol.votesrv.VoteUser> attenders = new ArrayList<>();
        if (vo.attenders != null) {
            for (VoteUser user : vo.attenders) {
                com.belrebex.protocol.votesrv.VoteUser ace = new com.belrebex.protocol.votesrv.VoteUser();
                // The status field of the model VoteUser is not copied into the payload.
                ace.setUid(user.uid);
                ace.setName(user.name);
                attenders.add(ace);
            }
        }
        info.setAttenders(attenders);
        info.setIsFromIm(vo.fromIm);
        info.setOptType(vo.optType);
        return info;
    }
}
