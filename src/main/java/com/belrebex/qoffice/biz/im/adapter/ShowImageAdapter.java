/*
 * Feeds the picture viewer's pager. getItem builds a fresh ShowImageFragment for a position and
 * hands it that picture along with the shared messages and QR handler. A state pager adapter
 * creates and drops page fragments as the user swipes, so setMessages and setQrcodeHandler should
 * be called before paging starts. A page that is already built keeps the values it was given when
 * it was created.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrebex.qoffice.biz.im.fragment.ShowImageFragment;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;

import java.util.List;

/**
 * The picture viewer's pages, one picture a page (its url, else its local file). For vote option
 * pictures the pages are opened as vote pictures.
 */
public class ShowImageAdapter extends FragmentStatePagerAdapter {

    private final List<PictureVo> pictures;
    private final boolean isSecurity;
    private final boolean needToken;
    private final boolean isForVote;
    private List<ImageMessageVo> messages;
    private QrcodeResultHandler qrcodeHandler;

    /**
     * Pages opened this way are normal pictures, not vote pictures.
     */
    public ShowImageAdapter(FragmentManager fm, List<PictureVo> pictures, boolean isSecurity, boolean needToken) {
        this(fm, pictures, isSecurity, needToken, false);
    }

    public ShowImageAdapter(FragmentManager fm, List<PictureVo> pictures, boolean isSecurity, boolean needToken,
                            boolean isForVote) {
        super(fm);
        this.pictures = pictures;
        this.isSecurity = isSecurity;
        this.needToken = needToken;
        this.isForVote = isForVote;
    }

    /**
     * The messages the pictures come from, for saving and forwarding a page's picture.
     */
    public void setMessages(List<ImageMessageVo> messages) {
        this.messages = messages;
    }

    public void setQrcodeHandler(QrcodeResultHandler qrcodeHandler) {
        this.qrcodeHandler = qrcodeHandler;
    }

    @Override
    public Fragment getItem(int position) {
        PictureVo picture = pictures.get(position);
        ShowImageFragment fragment;
        if (isForVote) {
            // Vote pages pass only the url and path with two fixed true flags. Size, gif,
            // isSecurity and needToken go unused here.
            fragment = ShowImageFragment.newInstanceForVote(picture.getUrl(), picture.getPath(), true, true);
        } else {
            fragment = ShowImageFragment.newInstance(picture.getUrl(), picture.getPath(), picture.getWidth(),
                    picture.getHeight(), isSecurity, needToken, picture.isGif());
        }
        // The fragment gets its position, the message list and the QR handler. The list and
        // handler stay null until their setters are called.
        fragment.setPictureData(position, messages, qrcodeHandler);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null picture list gives an empty pager, so getItem is never asked for a page.
        return pictures == null ? 0 : pictures.size();
    }
}
