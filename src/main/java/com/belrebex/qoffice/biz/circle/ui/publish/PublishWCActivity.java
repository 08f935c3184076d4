/*
 * Publishes a new circle post made of typed text and the images picked on this screen. Picked
 * images build up in the images list, capped at MAX_IMAGES, and each change is pushed to the
 * NineGridView through a new NineGridAdapter. publish() checks that the post is not empty, copies
 * text and images into a SpeakFreeVO and hands it to the presenter. The presenter reports success
 * through onFeedPublished, which closes the screen with RESULT_OK.
 */
package com.belrebex.qoffice.biz.circle.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.component.util.ImageUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.circle.model.ImageVO;
import com.belrebex.qoffice.biz.circle.model.SpeakFreeVO;
import com.belrebex.qoffice.biz.circle.presenter.ImageUploadPresenter;
import com.belrebex.qoffice.biz.circle.presenter.ImageUploadView;
import com.belrebex.qoffice.biz.circle.widget.NineGridAdapter;
import com.belrebex.qoffice.biz.circle.widget.NineGridView;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表工作圈动态（随便说说）：文字和最多九张图片，二者至少有一样。图片先上传，再发表；发表成功返回 RESULT_OK。
 */
public class PublishWCActivity extends SwipeBackActivity<ImageUploadPresenter> implements ImageUploadView {

    /**
     * Cap on attached images, checked both before the picker opens and while picked images are
     * added.
     */
    static final int MAX_IMAGES = 9;
    static final int REQUEST_PICK_IMAGE = 1;

    private EditText contentEdit;
    private NineGridView imageGrid;
    private TextView addImageView;
    /**
     * Images in the order they were picked; the grid adapter reads this same list, and publish()
     * sends a copy of it.
     */
    private final List<ImageVO> images = new ArrayList<>();

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PublishWCActivity.class), requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_publish_circle;
    }

    @Override
    public ImageUploadPresenter createPresenter() {
        return new ImageUploadPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        contentEdit = findViewById(R.id.et_content);
        imageGrid = findViewById(R.id.ngv_img);
        addImageView = findViewById(R.id.tv_add_image);
        addImageView.setOnClickListener(v -> pickImages());
        findViewById(R.id.tv_publish).setOnClickListener(v -> publish());
        refreshImages();
    }

    private void pickImages() {
        // Refuses to open the picker once the cap is reached, so a pick can never start from a
        // full list.
        if (images.size() >= MAX_IMAGES) {
            ToastUtils.showToast(this, getString(R.string.circle_image_limit, MAX_IMAGES));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // A multi-select pick arrives as ClipData; a single pick may arrive only as getData(), so
        // both are read.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // Stops at the cap part-way through a pick: with 7 images held and 4 picked, 2 are
            // added, the toast shows and the other 2 are dropped.
            if (images.size() >= MAX_IMAGES) {
                ToastUtils.showToast(this, getString(R.string.circle_image_limit, MAX_IMAGES));
                break;
            }
            String path = ImageUtils.resolveUriPath(this, uri);
            // A URI that resolves to no file path is skipped without a message.
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image's width and height without loading its pixels; if decoding
            // fails, BitmapFactory leaves outWidth at -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            images.add(new ImageVO(path, options.outWidth, options.outHeight));
        }
        refreshImages();
    }

    private void refreshImages() {
        // Builds a fresh adapter on each call, because setAdapter is what recreates the grid's
        // child views.
        imageGrid.setAdapter(new NineGridAdapter(this, images));
        imageGrid.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void publish() {
        String content = contentEdit.getText().toString().trim();
        // Text is checked after trimming, so a post of spaces alone with no images is refused.
        if (TextUtils.isEmpty(content) && images.isEmpty()) {
            ToastUtils.showToast(this, R.string.circle_publish_empty);
            return;
        }
        SpeakFreeVO vo = new SpeakFreeVO();
        vo.setContent(content);
        // Sends a copy so that later picks on this screen do not change the list handed to the
        // presenter.
        vo.setImages(new ArrayList<>(images));
        showLoading();
        getPresenter().publishSpeakFree(vo);
    }

    @Override
    public void onFeedPublished() {
        hideLoading();
        ToastUtils.showToast(this, R.string.circle_publish_success);
        // The caller's onActivityResult sees RESULT_OK only after a successful publish.
        setResult(RESULT_OK);
        finish();
    }
}
