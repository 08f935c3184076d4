/*
 * Shows a picture or custom-sticker message inside a message row. createBody makes one
 * SimpleDraweeView, and bindBody works out a single url and passes it to loadImage. For a picture,
 * the remote url is preferred, and the local file path is the fallback. The picture's width and
 * height size the view first. If neither kind of payload yields a url, the message's own content
 * is loaded instead. localUri is shared with MessageCards, which uses it for position and video
 * previews.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.qoffice.biz.im.model.CustomSmileMessageVo;
import com.belrebex.qoffice.biz.im.model.CustomSmileVo;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.sscy.R;

import java.io.File;

/**
 * A picture (or a custom sticker) sized to its proportions; the local file shows until the upload
 * gives its url. A tap opens the picture viewer (the sticker's detail).
 */
public class ImageMessageHolder extends MessageRowHolder {

    public ImageMessageHolder(Context context, boolean isMe) {
        super(context, isMe);
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup parent) {
        SimpleDraweeView image = (SimpleDraweeView) inflater.inflate(R.layout.im_chat_body_image, parent, false);
        // isMe can be read here even though this runs inside the MessageRowHolder constructor,
        // because that constructor assigns isMe before it calls createBody.
        image.setId(isMe ? R.id.picture_send_image : R.id.picture_receive_image);
        return image;
    }

    @Override
    protected void bindBody(MessageVo message) {
        SimpleDraweeView image = (SimpleDraweeView) body;
        String url = null;
        // Each instanceof test also checks the payload for null. A message of another class, or
        // one with no picture or sticker, leaves url null and ends up at the content fallback
        // below.
        if (message instanceof ImageMessageVo && ((ImageMessageVo) message).picture != null) {
            PictureVo picture = ((ImageMessageVo) message).picture;
            resizeImage(picture.getWidth(), picture.getHeight(), image, image);
            url = !TextUtils.isEmpty(picture.getUrl()) ? picture.getUrl() : localUri(picture.getPath());
        } else if (message instanceof CustomSmileMessageVo && ((CustomSmileMessageVo) message).customSmileVo != null) {
            CustomSmileVo smile = ((CustomSmileMessageVo) message).customSmileVo;
            resizeSmile(smile, image, image);
            url = smile.getUrl();
        }
        // This covers a missing payload and also a payload whose url and path are both empty.
        if (TextUtils.isEmpty(url)) {
            url = message.content;
        }
        loadImage(url, image);
    }

    static String localUri(String path) {
        return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path)).toString();
    }
}
