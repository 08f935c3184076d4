/*
 * Pages through task attachments as full-size images, creating one image fragment per attachment
 * when the pager asks for it.
 */
package com.belrebex.qoffice.biz.task.taskdetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrebex.qoffice.biz.im.fragment.ShowImageFragment;
import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;

import java.util.List;

/**
 * 附件图片的大图浏览，每页一张原图；长按识别二维码交给 qrcodeHandler
 */
public class ShowAttachmentImgAdapter extends FragmentStatePagerAdapter {
    private final List<AttachmentVO> attachments;
    /**
     * The handler is handed to each fragment when the fragment is created, so it must be set
     * before the pages are built. Pages created earlier keep the old handler.
     */
    private QrcodeResultHandler qrcodeHandler;

    public ShowAttachmentImgAdapter(FragmentManager fm, List<AttachmentVO> attachments) {
        super(fm);
        this.attachments = attachments;
    }

    public void setQrcodeHandler(QrcodeResultHandler qrcodeHandler) {
        this.qrcodeHandler = qrcodeHandler;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the original URL varies per page; the other creation arguments are fixed.
        AttachmentVO attachment = attachments.get(position);
        ShowImageFragment fragment = ShowImageFragment.newInstance(attachment.getOriginalUrl(), null, 0, 0,
                false, false, false);
        // The fragment gets its page position together with the QR handler.
        fragment.setPictureData(position, null, qrcodeHandler);
        return fragment;
    }

    @Override
    public int getCount() {
        return attachments.size();
    }
}
