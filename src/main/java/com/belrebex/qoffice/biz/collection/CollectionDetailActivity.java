/*
 * startForResult passes the collection as a parcelable extra, and onCreate reads it back. onCreate
 * fills in the name and time, then shows either a picture or a text line, and adds a delete button
 * to the title bar. Delete first asks for confirmation. It then calls CollectionService.delete on
 * RxSchedulers' threads, returns the id and closes on success, or shows a toast on failure.
 */
package com.belrebex.qoffice.biz.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.sscy.R;

/**
 * 收藏详情：文字、图片、语音、视频。可删除，删除后以 "uniqueId" 返回 RESULT_OK
 */
public class CollectionDetailActivity extends SwipeBackActivity {

    private CollectionVo vo;

    /**
     * CollectionsListActivity removes the row when a RESULT_OK result arrives under request code
     * 10001.
     */
    public static void startForResult(Activity activity, CollectionVo vo, int requestCode) {
        Intent intent = new Intent(activity, CollectionDetailActivity.class);
        intent.putExtra("collection", vo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_collection_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        // The title is set before the null check; a missing extra closes the screen at once.
        vo = getIntent().getParcelableExtra("collection");
        ((TextView) findViewById(R.id.title)).setText(R.string.collection_detail_title);
        if (vo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.name_tv)).setText(vo.getName());
        ((TextView) findViewById(R.id.time_tv)).setText(TimeUtils.formatTime(vo.getCollectTime()));
        TextView contentTv = findViewById(R.id.content_tv);
        SimpleDraweeView imageView = findViewById(R.id.image_view);
        // Only type 2 with a PictureVo shows the image. Type 2 without a picture falls back to
        // text, which shows getMessageDesc(2, content).
        PictureVo picture = vo.getContentType() == 2 ? vo.getPictureVo() : null;
        if (picture != null) {
            imageView.setVisibility(View.VISIBLE);
            contentTv.setVisibility(View.GONE);
            imageView.setImageURI(AppUtils.getImageUrl(picture.getUrl()));
        } else {
            imageView.setVisibility(View.GONE);
            contentTv.setVisibility(View.VISIBLE);
            // Type 1 shows the text itself; any other type shows the description getMessageDesc
            // builds from type and content.
            contentTv.setText(vo.getContentType() == 1 ? vo.getTextVo()
                    : AppUtils.getMessageDesc(vo.getContentType(), vo.getContent()));
        }
        TextView deleteTv = findViewById(R.id.right_tv);
        deleteTv.setVisibility(View.VISIBLE);
        // The delete label comes from the base module's resources.
        deleteTv.setText(com.belrebex.base.R.string.delete);
        // The dialog calls delete only when the user confirms.
        deleteTv.setOnClickListener(v -> DialogUtils.showConfirmDialog(this,
                getString(R.string.collection_delete_confirm), this::delete));
    }

    private void delete() {
        // On success the result intent carries uniqueId before finishing; on failure the screen
        // stays open and shows the error message.
        mCompositeSubscription.add(new CollectionService().delete(vo)
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(() -> {
                    Intent data = new Intent();
                    data.putExtra("uniqueId", vo.getUniqueId());
                    setResult(RESULT_OK, data);
                    finish();
                }, e -> ErrorHandler.handleError(e, (code, msg) -> showToast(msg))));
    }
}
