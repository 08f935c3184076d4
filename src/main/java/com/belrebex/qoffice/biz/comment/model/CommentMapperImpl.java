/*
 * Converts attachment records between the protocol type AttachmentInfo and the screen-side
 * AttachmentVO, in both directions. Each direction copies the same six fields by hand: size, type,
 * name, small URL, original URL and source. A null input gives a null result.
 */
package com.belrebex.qoffice.biz.comment.model;

import com.belrebex.protocol.commentstruct.AttachmentInfo;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

public class CommentMapperImpl extends CommentMapper {
    @Override
    public AttachmentVO aceToVo(AttachmentInfo file) {
        // A null input gives null rather than an empty object, so callers must check the result
        // before using it.
        if (file == null) {
            return null;
        } else {
            AttachmentVO attachmentVO = new AttachmentVO();
            attachmentVO.setFileSize(file.getFilesize());
            attachmentVO.setFileType(file.getFiletype());
            attachmentVO.setName(file.getName());
            attachmentVO.setSmallUrl(file.getSmallUrl());
            attachmentVO.setOriginalUrl(file.getOriginalUrl());
            attachmentVO.setSource(file.getSource());
            return attachmentVO;
        }
    }

    @Override
    public AttachmentInfo voToAce(AttachmentVO file) {
        // This mirrors aceToVo field for field, so a round trip keeps those six values unchanged.
        if (file == null) {
            return null;
        } else {
            AttachmentInfo attachmentInfo = new AttachmentInfo();
            attachmentInfo.setFiletype(file.getFileType());
            attachmentInfo.setFilesize(file.getFileSize());
            attachmentInfo.setSource(file.getSource());
            attachmentInfo.setName(file.getName());
            attachmentInfo.setSmallUrl(file.getSmallUrl());
            attachmentInfo.setOriginalUrl(file.getOriginalUrl());
            return attachmentInfo;
        }
    }
}
