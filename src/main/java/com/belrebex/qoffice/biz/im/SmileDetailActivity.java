/*
 * Opens a screen for one custom sticker passed as a Parcelable extra. It loads the sticker's URL
 * into a Fresco drawee with animation autoplay on, so animated images play without a tap.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.im.model.CustomSmileVo;
import com.belrebex.sscy.R;

/**
 * A custom sticker shown big (animated when it is a gif).
 */
public class SmileDetailActivity extends SwipeBackActivity {

    /**
     * The sticker travels as a Parcelable extra under "smile", the key onCreate reads it back
     * from.
     */
    public static void start(Context context, CustomSmileVo smile, boolean isSingle) {
        Intent intent = new Intent(context, SmileDetailActivity.class);
        intent.putExtra("smile", smile);
        intent.putExtra("single", isSingle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_smile_detail);
        initBack();
        CustomSmileVo smile = getIntent().getParcelableExtra("smile");
        // With no sticker or an empty URL there is nothing to show, so the screen closes at once.
        // The return keeps the view setup below from running on a finishing activity.
        if (smile == null || TextUtils.isEmpty(smile.getUrl())) {
            finish();
            return;
        }
        SimpleDraweeView image = (SimpleDraweeView) findViewById(R.id.im_smile_image);
        image.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(smile.getUrl()))
                .setAutoPlayAnimations(true)
                .build());
    }
}
