/*
 * Shows a just-taken photo so the user can keep it or retake it, and returns RESULT_OK or
 * RESULT_CANCELED to the caller with no data. The launcher passes the file path, the photo's pixel
 * size and a position flag. After layout, the image view is resized to screen width at the photo's
 * aspect ratio. For position 1, it is also offset by a top margin.
 */
package com.belrebex.qoffice.biz.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.widget.magicimage.MagicImageView;

public class WaterPictureShowActivity extends Activity implements View.OnClickListener{
    private TextView retakeButton;
    private TextView usePhotoButton;
    private MagicImageView imageView;
    private String imagePath;

    private int position;
    private int imageWidth;
    private int imageHeight;

    public static void start(Activity activity, int curPostion, String url, int width, int height,
                             int requestCode) {
        Intent intent = new Intent(activity, WaterPictureShowActivity.class);
        intent.putExtra("position", curPostion);
        intent.putExtra("url", url);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterpicture_show);
        retakeButton = (TextView) findViewById(R.id.retake);
        usePhotoButton = (TextView) findViewById(R.id.usePhoto);
        retakeButton.setOnClickListener(this);
        usePhotoButton.setOnClickListener(this);

        position = getIntent().getIntExtra("position",0);
        // Missing size extras fall back to the display size, which gives the screen's own aspect
        // ratio.
        imageWidth = getIntent().getIntExtra("width",getWindowManager().getDefaultDisplay().getWidth());
        imageHeight = getIntent().getIntExtra("height",getWindowManager().getDefaultDisplay().getHeight());


        imageView = (MagicImageView) findViewById(R.id.im_camera_photo_item);
        // Posted so it runs once the view is attached and laid out, and its RelativeLayout params
        // can be read and cast.
        imageView.post(new Runnable() {
            @Override
            public void run() {


                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // Height is width × imageHeight / imageWidth in integer math; for example, a
                // 1080-wide screen and a 3000×4000 photo give 1440. imageWidth must be nonzero.
                params.width = getWindowManager().getDefaultDisplay().getWidth();
                // 按图片宽高比计算显示高度
                int realHeight = params.width*imageHeight/imageWidth;
                // The margin is the layout's own height minus the scaled height, so it must be
                // read before params.height is overwritten below.
                if(position == 1){
                    params.topMargin = params.height - realHeight;
                }
                params.height = realHeight;
                imageView.setLayoutParams(params);
                imagePath = getIntent().getStringExtra("url");
                imageView.setImageURI(Uri.parse("file://" + imagePath));

            }
        });




    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.retake:
                setResult(Activity.RESULT_CANCELED);
                // onBackPressed finishes with the cancel result set just above.
                this.onBackPressed();
                break;
            case R.id.usePhoto:
                // No data intent is set; the caller already has the path it passed in.
                setResult(Activity.RESULT_OK);
                this.finish();
                break;
            default:
                break;
        }
    }
}
