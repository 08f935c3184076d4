/*
 * Converts vote data between three shapes: protocol messages from the vote service (VoteOutline,
 * VoteDetail, SimpVoteOption), the database VoteEntity, and the VoteVo and VoteOption view models.
 * Each public override returns null for a null source and otherwise builds a fresh target. It
 * copies top-level fields directly and reads nested VoteParam and creator (VoteUser) fields
 * through private helpers. Each helper walks from the source to the nested object and stops at the
 * first null, so a missing VoteParam or creator yields null, 0 or false instead of a
 * NullPointerException. This class declares no fields of its own, so its methods can be called in
 * any order.
 */
package com.belrebex.qoffice.biz.vote.model.mapper;

import com.belrebex.core.db.entity.VoteEntity;
import com.belrebex.protocol.votesrv.SimpVoteOption;
import com.belrebex.protocol.votesrv.VoteDetail;
import com.belrebex.protocol.votesrv.VoteOutline;
import com.belrebex.protocol.votesrv.VoteParam;
import com.belrebex.protocol.votesrv.VoteUser;
import com.belrebex.qoffice.biz.vote.model.VoteOption;
import com.belrebex.qoffice.biz.vote.model.VoteVo;

/**
 * Supplies the concrete conversions declared by VoteMapper; callers go through the VoteMapper
 * type, and each method maps one source object to one new target.
 */
public class VoteMapperImpl extends VoteMapper {

    /**
     * Flattens an outline into an entity: subject, times and the creator-included flag come from
     * the nested VoteParam, user name and id come from the creator, and the ids, counts and
     * statuses are copied straight across.
     */
    @Override
    public VoteEntity toEntity(VoteOutline outline) {

        if ( outline == null ) {
            return null;
        }

        // A new entity per call, so the caller owns the result and later edits to it do not touch
        // the outline.
        VoteEntity voteEntity = new VoteEntity();

        // If the outline has no VoteParam, the subject here becomes null, both times become 0 and
        // the creator-included flag false; stored rows then cannot tell "unset" from a real zero
        // or false.
        voteEntity.setSubject( voteOutlineVoteParamSubject( outline ) );
        voteEntity.setCreatedTime( voteOutlineVoteParamCreateTime( outline ) );
        voteEntity.setEndTime( voteOutlineVoteParamEndTime( outline ) );
        // The creator's name and uid land in the entity's user fields, so on an outline-derived
        // entity "user" means the vote's creator.
        voteEntity.setUserName( voteOutlineCreatorName( outline ) );
        voteEntity.setIsCreatorIncluded( voteOutlineVoteParamIsCreatorIncluded( outline ) );
        voteEntity.setUserId( voteOutlineCreatorUid( outline ) );
        voteEntity.setVoteId( outline.getVoteId() );
        voteEntity.setVoterCounts( outline.getVoterCounts() );
        voteEntity.setVoteStatus( outline.getVoteStatus() );
        voteEntity.setUserStatus( outline.getUserStatus() );
        voteEntity.setOptType( outline.getOptType() );

        return voteEntity;
    }

    /**
     * Copies a view model back into an entity field by field with the same names; nothing is
     * nested here, so no helpers are needed.
     */
    @Override
    public VoteEntity voToEntity(VoteVo o) {

        if ( o == null ) {
            return null;
        }

        VoteEntity voteEntity = new VoteEntity();

        voteEntity.setVoteId( o.getVoteId() );
        voteEntity.setUserId( o.getUserId() );
        voteEntity.setUserName( o.getUserName() );
        voteEntity.setSubject( o.getSubject() );
        voteEntity.setEndTime( o.getEndTime() );
        voteEntity.setCreatedTime( o.getCreatedTime() );
        voteEntity.setVoterCounts( o.getVoterCounts() );
        voteEntity.setVoteStatus( o.getVoteStatus() );
        voteEntity.setUserStatus( o.getUserStatus() );
        voteEntity.setOptType( o.getOptType() );

        return voteEntity;
    }

    /**
     * Builds the list-style view from an outline using the same VoteParam and creator paths as
     * toEntity, through the underscore-suffixed helper copies, which behave the same as their
     * unsuffixed twins.
     */
    @Override
    public VoteVo toVo(VoteOutline voteOutline) {

        if ( voteOutline == null ) {
            return null;
        }

        VoteVo voteVo = new VoteVo();

        voteVo.setUserStatus( voteOutline.getUserStatus() );
        // With a null VoteParam the view shows the creator as not included and the end time as 0.
        voteVo.setCreatorIncluded( voteOutlineVoteParamIsCreatorIncluded_( voteOutline ) );
        voteVo.setSubject( voteOutlineVoteParamSubject_( voteOutline ) );
        voteVo.setVoteStatus( voteOutline.getVoteStatus() );
        voteVo.setEndTime( voteOutlineVoteParamEndTime_( voteOutline ) );
        voteVo.setUserName( voteOutlineCreatorName_( voteOutline ) );
        voteVo.setUserId( voteOutlineCreatorUid_( voteOutline ) );
        voteVo.setOptType( voteOutline.getOptType() );
        voteVo.setVoteId( voteOutline.getVoteId() );
        voteVo.setVoterCounts( voteOutline.getVoterCounts() );

        return voteVo;
    }

    /**
     * Turns a stored row into a view; besides the shared fields it carries the for-all flag and
     * the creator-included flag that the entity holds.
     */
    @Override
    public VoteVo voteEntitytoVo(VoteEntity voteEntity) {

        if ( voteEntity == null ) {
            return null;
        }

        VoteVo voteVo = new VoteVo();

        // The entity getter is named getIsCreatorIncluded while the view setter drops the "Is", so
        // the two names differ on purpose for the same flag.
        voteVo.setCreatorIncluded( voteEntity.getIsCreatorIncluded() );
        voteVo.setSubject( voteEntity.getSubject() );
        voteVo.setIsForAll( voteEntity.getIsForAll() );
        voteVo.setOptType( voteEntity.getOptType() );
        voteVo.setVoteStatus( voteEntity.getVoteStatus() );
        voteVo.setUserStatus( voteEntity.getUserStatus() );
        voteVo.setUserId( voteEntity.getUserId() );
        voteVo.setUserName( voteEntity.getUserName() );
        voteVo.setVoteId( voteEntity.getVoteId() );
        voteVo.setEndTime( voteEntity.getEndTime() );
        voteVo.setCreatedTime( voteEntity.getCreatedTime() );
        voteVo.setVoterCounts( voteEntity.getVoterCounts() );

        return voteVo;
    }

    /**
     * Maps one option summary from the service into the view's option type.
     */
    @Override
    public VoteOption toVoOption(SimpVoteOption simpVoteOption) {

        if ( simpVoteOption == null ) {
            return null;
        }

        VoteOption voteOption = new VoteOption();

        // The source's voterCounts is renamed to counts on the view option: an option with 7
        // voters gives counts 7.
        voteOption.setCounts( simpVoteOption.getVoterCounts() );
        voteOption.setOptionId( simpVoteOption.getOptionId() );
        voteOption.setName( simpVoteOption.getName() );
        voteOption.setImgUrl( simpVoteOption.getImgUrl() );

        return voteOption;
    }

    /**
     * Builds the full detail view, the richest of the conversions: besides subject, creator and
     * times it carries selection limits, the anonymous and result-visibility flags, and the
     * attender count.
     */
    @Override
    public VoteVo toVoteVo(VoteDetail voteDetail) {

        if ( voteDetail == null ) {
            return null;
        }

        VoteVo voteVo = new VoteVo();

        // Every VoteParam-derived field in this method falls back to false or 0 when VoteParam is
        // absent, for example optCanBeSelected 0 and minSelectCount 0 together.
        voteVo.setRsltShownAtd( voteDetailVoteParamIsRsltShownAtd( voteDetail ) );
        voteVo.setUserStatus( voteDetail.getUserStatus() );
        voteVo.setCreatorIncluded( voteDetailVoteParamIsCreatorIncluded( voteDetail ) );
        voteVo.setSubject( voteDetailVoteParamSubject( voteDetail ) );
        voteVo.setVoteStatus( voteDetail.getVoteStatus() );
        voteVo.setUserName( voteDetailCreatorName( voteDetail ) );
        voteVo.setUserId( voteDetailCreatorUid( voteDetail ) );
        voteVo.setOptCanBeSelected( voteDetailVoteParamOptCanBeSelected( voteDetail ) );
        voteVo.setOptType( voteDetail.getOptType() );
        voteVo.setMinSelectCount( voteDetailVoteParamMinSelectCount( voteDetail ) );
        voteVo.setAnonymous( voteDetailVoteParamIsAnonymous( voteDetail ) );
        voteVo.setCreatedTime( voteDetailVoteParamCreateTime( voteDetail ) );
        voteVo.setResultShown( voteDetailVoteParamIsResultShown( voteDetail ) );
        // attenderCounts sits on the detail itself rather than on VoteParam, so it is copied even
        // when VoteParam is missing.
        voteVo.setAttenderCounts( voteDetail.getAttenderCounts() );
        voteVo.setEndTime( voteDetailVoteParamEndTime( voteDetail ) );
        voteVo.setVoteId( voteDetail.getVoteId() );
        voteVo.setVoterCounts( voteDetail.getVoterCounts() );

        return voteVo;
    }

    /**
     * String helpers return the nested value or null; the final null check returns null either
     * way, so the result matches the raw getter whenever the path exists.
     */
    private String voteOutlineVoteParamSubject(VoteOutline voteOutline) {
        if ( voteOutline == null ) {
            return null;
        }
        VoteParam voteParam = voteOutline.getVoteParam();
        if ( voteParam == null ) {
            return null;
        }
        String subject = voteParam.getSubject();
        if ( subject == null ) {
            return null;
        }
        return subject;
    }

    /**
     * Primitive helpers cannot return null, so a missing outline or VoteParam maps to 0L; a create
     * time of 0 therefore means either the epoch value 0 or no VoteParam at all.
     */
    private long voteOutlineVoteParamCreateTime(VoteOutline voteOutline) {
        if ( voteOutline == null ) {
            return 0L;
        }
        VoteParam voteParam = voteOutline.getVoteParam();
        if ( voteParam == null ) {
            return 0L;
        }
        // No null check follows because a long read cannot be null; this relies on getCreateTime
        // returning a primitive.
        long createTime = voteParam.getCreateTime();
        return createTime;
    }

    private long voteOutlineVoteParamEndTime(VoteOutline voteOutline) {
        if ( voteOutline == null ) {
            return 0L;
        }
        VoteParam voteParam = voteOutline.getVoteParam();
        if ( voteParam == null ) {
            return 0L;
        }
        long endTime = voteParam.getEndTime();
        return endTime;
    }

    /**
     * Reads the creator's display name; a null outline, creator or name each give null.
     */
    private String voteOutlineCreatorName(VoteOutline voteOutline) {
        if ( voteOutline == null ) {
            return null;
        }
        VoteUser creator = voteOutline.getCreator();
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
     * The flag defaults to false when the path is broken, which reads as "creator not included".
     */
    private boolean voteOutlineVoteParamIsCreatorIncluded(VoteOutline voteOutline) {
        if ( voteOutline == null ) {
            return false;
        }
        VoteParam voteParam = voteOutline.getVoteParam();
        if ( voteParam == null ) {
            return false;
        }
        boolean isCreatorIncluded = voteParam.getIsCreatorIncluded();
        return isCreatorIncluded;
    }

    /**
     * Same walk as the name helper, but for the creator's uid; the uid becomes the entity's or
     * view's user id.
     */
    private String voteOutlineCreatorUid(VoteOutline voteOutline) {
        if ( voteOutline == null ) {
            return null;
        }
        VoteUser creator = voteOutline.getCreator();
        if ( creator == null ) {
            return null;
        }
        String uid = creator.getUid();
        if ( uid == null ) {
            return null;
        }
        return uid;
    }

    /**
     * Identical logic to voteOutlineVoteParamIsCreatorIncluded; toVo uses this copy, so a change
     * to one path must be repeated in the other to keep the entity and view in step.
     */
    private boolean voteOutlineVoteParamIsCreatorIncluded_(VoteOutline voteOutline) {
        if ( voteOutline == null ) {
            return false;
        }
        VoteParam voteParam = voteOutline.getVoteParam();
        if ( voteParam == null ) {
            return false;
        }
        boolean isCreatorIncluded = voteParam.getIsCreatorIncluded();
        return isCreatorIncluded;
    }

    private String voteOutlineVoteParamSubject_(VoteOutline voteOutline) {
        if ( voteOutline == null ) {
            return null;
        }
        VoteParam voteParam = voteOutline.getVoteParam();
        if ( voteParam == null ) {
            return null;
        }
        String subject = voteParam.getSubject();
        if ( subject == null ) {
            return null;
        }
        return subject;
    }

    /**
     * End-time copy for toVo; like the create-time helpers it turns a missing VoteParam into 0L.
     */
    private long voteOutlineVoteParamEndTime_(VoteOutline voteOutline) {
        if ( voteOutline == null ) {
            return 0L;
        }
        VoteParam voteParam = voteOutline.getVoteParam();
        if ( voteParam == null ) {
            return 0L;
        }
        long endTime = voteParam.getEndTime();
        return endTime;
    }

    private String voteOutlineCreatorName_(VoteOutline voteOutline) {
        if ( voteOutline == null ) {
            return null;
        }
        VoteUser creator = voteOutline.getCreator();
        if ( creator == null ) {
            return null;
        }
        String name = creator.getName();
        if ( name == null ) {
            return null;
        }
        return name;
    }

    private String voteOutlineCreatorUid_(VoteOutline voteOutline) {
        if ( voteOutline == null ) {
            return null;
        }
        VoteUser creator = voteOutline.getCreator();
        if ( creator == null ) {
            return null;
        }
        String uid = creator.getUid();
        if ( uid == null ) {
            return null;
        }
        return uid;
    }

    /**
     * VoteDetail helpers mirror the outline ones but start from the detail's own VoteParam; this
     * one feeds the view's rsltShownAtd flag and defaults to false.
     */
    private boolean voteDetailVoteParamIsRsltShownAtd(VoteDetail voteDetail) {
        if ( voteDetail == null ) {
            return false;
        }
        VoteParam voteParam = voteDetail.getVoteParam();
        if ( voteParam == null ) {
            return false;
        }
        boolean isRsltShownAtd = voteParam.getIsRsltShownAtd();
        return isRsltShownAtd;
    }

    private boolean voteDetailVoteParamIsCreatorIncluded(VoteDetail voteDetail) {
        if ( voteDetail == null ) {
            return false;
        }
        VoteParam voteParam = voteDetail.getVoteParam();
        if ( voteParam == null ) {
            return false;
        }
        boolean isCreatorIncluded = voteParam.getIsCreatorIncluded();
        return isCreatorIncluded;
    }

    private String voteDetailVoteParamSubject(VoteDetail voteDetail) {
        if ( voteDetail == null ) {
            return null;
        }
        VoteParam voteParam = voteDetail.getVoteParam();
        if ( voteParam == null ) {
            return null;
        }
        String subject = voteParam.getSubject();
        if ( subject == null ) {
            return null;
        }
        return subject;
    }

    private String voteDetailCreatorName(VoteDetail voteDetail) {
        if ( voteDetail == null ) {
            return null;
        }
        VoteUser creator = voteDetail.getCreator();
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
     * Feeds the detail view's user id; a detail without a creator gives a view with a null user id
     * but other fields still filled.
     */
    private String voteDetailCreatorUid(VoteDetail voteDetail) {
        if ( voteDetail == null ) {
            return null;
        }
        VoteUser creator = voteDetail.getCreator();
        if ( creator == null ) {
            return null;
        }
        String uid = creator.getUid();
        if ( uid == null ) {
            return null;
        }
        return uid;
    }

    /**
     * Returns the number of options that may be selected, or 0 when VoteParam is missing; 0 cannot
     * be told apart from an explicit zero limit.
     */
    private int voteDetailVoteParamOptCanBeSelected(VoteDetail voteDetail) {
        if ( voteDetail == null ) {
            return 0;
        }
        VoteParam voteParam = voteDetail.getVoteParam();
        if ( voteParam == null ) {
            return 0;
        }
        int optCanBeSelected = voteParam.getOptCanBeSelected();
        return optCanBeSelected;
    }

    /**
     * Minimum options a voter must choose, with the same 0 fallback; paired with the helper above,
     * a missing VoteParam gives limits of 0 and 0.
     */
    private int voteDetailVoteParamMinSelectCount(VoteDetail voteDetail) {
        if ( voteDetail == null ) {
            return 0;
        }
        VoteParam voteParam = voteDetail.getVoteParam();
        if ( voteParam == null ) {
            return 0;
        }
        int minSelectCount = voteParam.getMinSelectCount();
        return minSelectCount;
    }

    /**
     * Anonymity defaults to false, so a detail without VoteParam is shown as a non-anonymous vote.
     */
    private boolean voteDetailVoteParamIsAnonymous(VoteDetail voteDetail) {
        if ( voteDetail == null ) {
            return false;
        }
        VoteParam voteParam = voteDetail.getVoteParam();
        if ( voteParam == null ) {
            return false;
        }
        boolean isAnonymous = voteParam.getIsAnonymous();
        return isAnonymous;
    }

    private long voteDetailVoteParamCreateTime(VoteDetail voteDetail) {
        if ( voteDetail == null ) {
            return 0L;
        }
        VoteParam voteParam = voteDetail.getVoteParam();
        if ( voteParam == null ) {
            return 0L;
        }
        long createTime = voteParam.getCreateTime();
        return createTime;
    }

    /**
     * Result visibility defaults to false, meaning results are treated as hidden when VoteParam is
     * missing.
     */
    private boolean voteDetailVoteParamIsResultShown(VoteDetail voteDetail) {
        if ( voteDetail == null ) {
            return false;
        }
        VoteParam voteParam = voteDetail.getVoteParam();
        if ( voteParam == null ) {
            return false;
        }
        boolean isResultShown = voteParam.getIsResultShown();
        return isResultShown;
    }

    /**
     * Last of the detail helpers; toVoteVo calls it for the end time, and a missing VoteParam
     * yields 0L.
     */
    private long voteDetailVoteParamEndTime(VoteDetail voteDetail) {
        if ( voteDetail == null ) {
            return 0L;
        }
        VoteParam voteParam = voteDetail.getVoteParam();
        if ( voteParam == null ) {
            return 0L;
        }
        long endTime = voteParam.getEndTime();
        return endTime;
    }
}
