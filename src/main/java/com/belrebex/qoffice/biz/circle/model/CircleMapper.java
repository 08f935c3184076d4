/*
 * Converts work-circle data between three forms: protocol structs received from or sent to the
 * server, view objects used for display, and database entities kept locally. Plain field copies
 * are left abstract and filled in by CircleMapperImpl, which INSTANCE loads. Each feed's
 * type-specific payload travels two ways: protocol content carries it as separate text and JSON
 * fields, which convertFeedVoByType decodes, while the database keeps the whole payload as one
 * JSON string keyed by feedType. Several methods read the current user, organization or time from
 * AccountManager, and transFromFeedEntity also queries the work-circle DAO, so these calls depend
 * on a logged-in account and an open database.
 */
package com.belrebex.qoffice.biz.circle.model;

import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.WorkCircleCommentEntity;
import com.belrebex.core.db.entity.WorkCircleFeedEntity;
import com.belrebex.protocol.workcirclestruct.WQTypeInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleComment;
import com.belrebex.protocol.workcirclestruct.WorkCircleContent;
import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;
import com.belrebex.protocol.workcirclestruct.WorkCircleThumbup;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.mapstruct.factory.Mappers;

public abstract class CircleMapper {

    /**
     * MapStruct's Mappers.getMapper finds the class named CircleMapperImpl in this package and
     * creates it once here; the field is static but not final.
     */
    public static CircleMapper INSTANCE = Mappers.getMapper(CircleMapper.class);

    /**
     * A null or empty input gives a new empty list, never null; otherwise there is one FeedVO per
     * content, in input order.
     */
    public List<FeedVO> feedAe2Vo(List<WorkCircleContent> arr) {
        List<FeedVO> list = new ArrayList<>();
        if (CollectionUtils.isEmpty(arr)) {
            return list;
        }
        for (WorkCircleContent content : arr) {
            list.add(feedAe2Vo(content));
        }
        return list;
    }

    /**
     * The header fields are copied first by the abstract _feedAe2Vo, and then the payload is
     * attached according to the feed type.
     */
    public FeedVO feedAe2Vo(WorkCircleContent entity) {
        return convertFeedVoByType(_feedAe2Vo(entity), entity);
    }

    /**
     * Fills feed in place and returns the same object. Only feed types 1 to 4 get a payload; any
     * other type leaves feedVO as it was. The text fields are JSON strings, decoded here into the
     * typed payload.
     */
    public FeedVO convertFeedVoByType(FeedVO feed, WorkCircleContent entity) {
        switch (feed.getFeedType()) {
            case 1:
                SpeakFreeVO freeVO = new SpeakFreeVO();
                freeVO.setContent(entity.getText());
                freeVO.setImages(CommonUtils.fromJsonType(entity.getPics(), new TypeToken<List<ImageVO>>() {
                }));
                freeVO.setDepartmentName(entity.getDeptName());
                freeVO.setLocation(CommonUtils.fromJson2(entity.getAddress(), Location.class));
                freeVO.setRemindUsers(CommonUtils.fromJsonType(entity.getAtUsers(), new TypeToken<List<SimpleUser>>() {
                }));
                feed.setFeedVO(freeVO);
                break;
            case 2:
                DiscussHobbyVO hobbyVO = new DiscussHobbyVO();
                hobbyVO.setContent(entity.getText());
                hobbyVO.setImages(CommonUtils.fromJsonType(entity.getPics(), new TypeToken<List<ImageVO>>() {
                }));
                hobbyVO.setDepartmentName(entity.getDeptName());
                // Hobby posts keep the sub type, and the content's type name becomes the tag,
                // which FeedVO.getTitleTag shows for type 2.
                hobbyVO.setSubType(entity.getSubType());
                hobbyVO.setTag(entity.getTypeName());
                feed.setFeedVO(hobbyVO);
                break;
            case 3:
                DiscussWorkVO workVO = new DiscussWorkVO();
                workVO.setContent(entity.getText());
                workVO.setImages(CommonUtils.fromJsonType(entity.getPics(), new TypeToken<List<ImageVO>>() {
                }));
                workVO.setDepartmentName(entity.getDeptName());
                workVO.setTitle(entity.getTitle());
                // For work discussions, the at-users JSON fills specialUsers rather than the
                // remindUsers field used by type 1.
                workVO.setSpecialUsers(CommonUtils.fromJsonType(entity.getAtUsers(), new TypeToken<List<SimpleUser>>() {
                }));
                feed.setFeedVO(workVO);
                break;
            case 4:
                // Help requests read no location or at-users, only the title alongside the common
                // text, images and department.
                AskHelpVO helpVO = new AskHelpVO();
                helpVO.setContent(entity.getText());
                helpVO.setImages(CommonUtils.fromJsonType(entity.getPics(), new TypeToken<List<ImageVO>>() {
                }));
                helpVO.setDepartmentName(entity.getDeptName());
                helpVO.setTitle(entity.getTitle());
                feed.setFeedVO(helpVO);
                break;
            default:
                break;
        }
        return feed;
    }

    /**
     * Builds a type-1 post for publishing, with the author taken from the current account. Fields
     * a free post lacks get sub type 0 and empty type name and title. Location, remind users and
     * images are written as JSON strings, which is the form convertFeedVoByType reads back. Id and
     * time are not set here.
     */
    public WorkCircleContent publishVo2Ace(SpeakFreeVO speakFreeVO) {
        WorkCircleContent content = new WorkCircleContent();
        content.setType(1);
        content.setSubType(0);
        content.setTypeName("");
        content.setUid(AccountManager.getInstance().getUserId());
        content.setName(AccountManager.getInstance().getUserName());
        content.setDeptName(speakFreeVO.getDepartmentName());
        content.setTitle("");
        content.setText(speakFreeVO.getContent());
        content.setAddress(CommonUtils.toJson2(speakFreeVO.getLocation()));
        content.setAtUsers(CommonUtils.toJson2(speakFreeVO.getRemindUsers()));
        content.setPics(CommonUtils.toJson2(speakFreeVO.getImages()));
        return content;
    }

    /**
     * Serializes the whole payload into jsonData. Organization, user and creation time come from
     * AccountManager rather than from vo. Like and comment counts, like users and type name are
     * left at the entity's defaults.
     */
    public WorkCircleFeedEntity vo2Db(long id, FeedBaseVO vo) {
        WorkCircleFeedEntity entity = new WorkCircleFeedEntity();
        entity.setFeedId(id);
        entity.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        entity.setUserId(AccountManager.getInstance().getUserId());
        entity.setUserName(AccountManager.getInstance().getUserName());
        entity.setFeedType(vo.getFeedType());
        entity.setCreateTime(AccountManager.getInstance().getNativeTime());
        entity.setJsonData(CommonUtils.toJson2(vo));
        return entity;
    }

    /**
     * The payload class is picked by feedType in the same 1 to 4 mapping used by
     * convertFeedVoByType; any other type leaves feedVO null. orgId, selfLike and relation are not
     * read from the entity and keep FeedVO's defaults.
     */
    public FeedVO transFromFeedEntity(WorkCircleFeedEntity dbEntity) {
        FeedVO vo = new FeedVO();
        vo.setFeedId(dbEntity.getFeedId());
        vo.setFeedType(dbEntity.getFeedType());
        vo.setUserId(dbEntity.getUserId());
        vo.setUserName(dbEntity.getUserName());
        vo.setCreateTime(dbEntity.getCreateTime());
        vo.setLikeNum(dbEntity.getLikeNum());
        vo.setCommentNum(dbEntity.getCommentNum());
        vo.setTypeName(dbEntity.getTypeName());
        switch (dbEntity.getFeedType()) {
            case 1:
                vo.setFeedVO(JsonUtils.fromJson(dbEntity.getJsonData(), SpeakFreeVO.class));
                break;
            case 2:
                vo.setFeedVO(JsonUtils.fromJson(dbEntity.getJsonData(), DiscussHobbyVO.class));
                break;
            case 3:
                vo.setFeedVO(JsonUtils.fromJson(dbEntity.getJsonData(), DiscussWorkVO.class));
                break;
            case 4:
                vo.setFeedVO(JsonUtils.fromJson(dbEntity.getJsonData(), AskHelpVO.class));
                break;
            default:
                break;
        }
        vo.setLikeUsers(CommonUtils.fromJsonType(dbEntity.getLikeUsers(), new TypeToken<List<SimpleUser>>() {
        }));
        // Each call runs a database query through the work-circle DAO for this feed's comments, so
        // converting a list of entities issues one query per feed.
        List<WorkCircleCommentEntity> entityList = DbManager.getInstance().getWorkCircleDao().queryComments(dbEntity.getFeedId(), 0L, 10);
        vo.setCommentList(transFromCommentEntities(entityList));
        return vo;
    }

    /**
     * Inverse of transFromFeedEntity for storage. Like users and payload become JSON strings. The
     * comment list, selfLike, relation and expand state are not stored; comments are saved
     * separately as their own entities through transFromCommentVO.
     */
    public WorkCircleFeedEntity transFromFeedVO(FeedVO vo) {
        WorkCircleFeedEntity dbEntity = new WorkCircleFeedEntity();
        dbEntity.setUserId(vo.getUserId());
        dbEntity.setUserName(vo.getUserName());
        dbEntity.setFeedType(vo.getFeedType());
        dbEntity.setOrgId(vo.getOrgId());
        dbEntity.setFeedId(vo.getFeedId());
        dbEntity.setLikeNum(vo.getLikeNum());
        dbEntity.setCommentNum(vo.getCommentNum());
        dbEntity.setCreateTime(vo.getCreateTime());
        dbEntity.setLikeUsers(JsonUtils.toJson(vo.getLikeUsers()));
        dbEntity.setJsonData(JsonUtils.toJson(vo.getFeedVO()));
        dbEntity.setTypeName(vo.getTypeName());
        return dbEntity;
    }

    /**
     * A null or empty input yields an empty list. The entity's createTime becomes the view's time.
     */
    public List<CommentVO> transFromCommentEntities(List<WorkCircleCommentEntity> entities) {
        List<CommentVO> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(entities)) {
            for (WorkCircleCommentEntity dbEntity : entities) {
                CommentVO vo = new CommentVO();
                vo.setUserId(dbEntity.getUserId());
                vo.setUserName(dbEntity.getUserName());
                vo.setCommentId(dbEntity.getCommentId());
                vo.setContent(dbEntity.getContent());
                vo.setFeedId(dbEntity.getFeedId());
                vo.setRepliedId(dbEntity.getRepliedId());
                vo.setRepliedName(dbEntity.getRepliedName());
                vo.setTime(dbEntity.getCreateTime());
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * Mirrors the per-item copy in transFromCommentEntities, with the view's time stored as
     * createTime.
     */
    public WorkCircleCommentEntity transFromCommentVO(CommentVO vo) {
        WorkCircleCommentEntity dbEntity = new WorkCircleCommentEntity();
        dbEntity.setCommentId(vo.getCommentId());
        dbEntity.setContent(vo.getContent());
        dbEntity.setUserId(vo.getUserId());
        dbEntity.setUserName(vo.getUserName());
        dbEntity.setCreateTime(vo.getTime());
        dbEntity.setRepliedId(vo.getRepliedId());
        dbEntity.setRepliedName(vo.getRepliedName());
        dbEntity.setFeedId(vo.getFeedId());
        return dbEntity;
    }

    /**
     * A null or empty input yields an empty list, never null.
     */
    public List<FeedVO> transFromWorkCircleInfos(List<WorkCircleInfo> workCircleInfos) {
        List<FeedVO> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(workCircleInfos)) {
            for (WorkCircleInfo workCircleInfo : workCircleInfos) {
                list.add(transFromWorkCircleInfo(workCircleInfo));
            }
        }
        return list;
    }

    /**
     * Counts, self-like and relation come from the info wrapper, header fields from its content,
     * and the organization from the current account. The content must be non-null.
     */
    public FeedVO transFromWorkCircleInfo(WorkCircleInfo workCircleInfo) {
        FeedVO vo = new FeedVO();
        vo.setLikeNum(workCircleInfo.getThumbupNum());
        vo.setCommentNum(workCircleInfo.getCommentNum());
        vo.setSelfLike(workCircleInfo.getSelfThumbup());
        WorkCircleContent content = workCircleInfo.getContent();
        vo.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        vo.setFeedId(content.getId());
        vo.setCreateTime(content.getTime());
        vo.setFeedType(content.getType());
        vo.setUserId(content.getUid());
        vo.setUserName(content.getName());
        vo.setTypeName(content.getTypeName());
        vo.setRelation(workCircleInfo.getIsRelation());
        // The return value is not needed because the payload is set on vo in place.
        convertFeedVoByType(vo, content);

        List<WorkCircleThumbup> thumbups = workCircleInfo.getThumbups();
        // When there are no thumbups, likeUsers keeps the empty list that FeedVO starts with
        // instead of being set to null.
        if (CollectionUtils.isNotEmpty(thumbups)) {
            List<SimpleUser> users = new ArrayList<>();
            for (WorkCircleThumbup thumbup : thumbups) {
                users.add(new SimpleUser(thumbup.getUid(), thumbup.getName()));
            }
            vo.setLikeUsers(users);
        }

        ArrayList<WorkCircleComment> comments = workCircleInfo.getComments();
        if (CollectionUtils.isNotEmpty(comments)) {
            // Comments are mapped only when present, so an absent list leaves the empty default
            // list in place.
            vo.setCommentList(transFromWorkCircleComments(vo.getFeedId(), comments));
        }
        return vo;
    }

    /**
     * comments must not be null. The caller's feedId is given to every comment, and each protocol
     * comment's index, text, author, reply target and time are passed to the CommentVO constructor
     * in that order.
     */
    public List<CommentVO> transFromWorkCircleComments(long feedId, List<WorkCircleComment> comments) {
        List<CommentVO> commentVOs = new ArrayList<>();
        for (WorkCircleComment comment : comments) {
            commentVOs.add(new CommentVO(feedId, comment.getIndex(), comment.getText(), comment.getUid(), comment
                    .getName(), comment.getDestUid(), comment.getDestName(), comment.getTime()));
        }
        return commentVOs;
    }

    /**
     * Copies only the header fields shared by all feed types; the payload is added afterwards by
     * convertFeedVoByType.
     */
    protected abstract FeedVO _feedAe2Vo(WorkCircleContent entity);

    public abstract MessageVO msgAe2Vo(WorkCircleNewMessage arr);

    public abstract HobbyTagVO hobbyAce2Vo(WQTypeInfo entity);

    public abstract List<HobbyTagVO> hobbyAce2Vo(List<WQTypeInfo> arr);

}
