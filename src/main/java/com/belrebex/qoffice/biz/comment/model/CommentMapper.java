/*
 * The single attachment conversions are abstract and left to MapStruct. The two list methods loop
 * over them by hand. Both list methods keep the size and order of their input. Both give null for
 * a null list, not an empty one.
 */
package com.belrebex.qoffice.biz.comment.model;

import com.belrebex.protocol.commentstruct.AttachmentInfo;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps comment attachments between the protocol struct and the screen model (CommentMapperImpl
 * holds the field copies).
 */
@Mapper
public abstract class CommentMapper {

    public static final CommentMapper INSTANCE = Mappers.getMapper(CommentMapper.class);

    public abstract AttachmentVO aceToVo(AttachmentInfo file);

    public abstract AttachmentInfo voToAce(AttachmentVO file);

    /**
     * A null list gives null. Otherwise each element goes through aceToVo in order: three
     * attachments give an ArrayList of three, sized up front. A null element is passed on to
     * aceToVo as is.
     */
    public ArrayList<AttachmentVO> acesToVos(List<AttachmentInfo> files) {
        if (files == null) {
            return null;
        }
        ArrayList<AttachmentVO> list = new ArrayList<>(files.size());
        for (AttachmentInfo file : files) {
            list.add(aceToVo(file));
        }
        return list;
    }

    /**
     * The same loop in the other direction: a null list gives null, and each element goes through
     * voToAce in order.
     */
    public ArrayList<AttachmentInfo> vosToAces(List<AttachmentVO> files) {
        if (files == null) {
            return null;
        }
        ArrayList<AttachmentInfo> list = new ArrayList<>(files.size());
        for (AttachmentVO file : files) {
            list.add(voToAce(file));
        }
        return list;
    }
}
