/*
 * Supplies one ShowImageFragment per image for a pager. Each image's url is passed either as a
 * remote address or as a local path. Every fragment is given the QR code handler that is current
 * when the fragment is created. As a fragment state adapter, it keeps fragments only for pages
 * near the current one.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrebex.qoffice.biz.circle.model.ImageVO;
import com.belrebex.qoffice.biz.im.fragment.ShowImageFragment;
import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;

import java.util.List;

/**
 * 工作圈图片的大图浏览，每页一张；长按识别二维码交给 qrcodeHandler。
 */
public class ShowCircleImgAdapter extends FragmentStatePagerAdapter {
    private final List<ImageVO> images;
    /**
     * Set this before pages are created; fragments already built keep the handler they were given.
     */
    private QrcodeResultHandler qrcodeHandler;

    public ShowCircleImgAdapter(FragmentManager fm, List<ImageVO> images) {
        super(fm);
        this.images = images;
    }

    public void setQrcodeHandler(QrcodeResultHandler qrcodeHandler) {
        this.qrcodeHandler = qrcodeHandler;
    }

    @Override
    public Fragment getItem(int position) {
        ImageVO image = images.get(position);
        String url = image.getUrl();
        // Any url not starting with "http" is treated as a local path, for example
        // "/sdcard/a.jpg". A url starting with "https" is passed as remote. A null url is also
        // treated as remote, so both arguments end up null.
        boolean local = url != null && !url.startsWith("http");
        ShowImageFragment fragment = ShowImageFragment.newInstance(local ? null : url, local ? url : null,
                image.getWidth(), image.getHeight(), false, false, false);
        fragment.setPictureData(position, null, qrcodeHandler);
        return fragment;
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
