/*
 * Hosts the camera QR scanner and passes each decoded text either back to the caller or to a
 * QrcodeResultHandler. The static launchers first ask for the camera permission through
 * RxPermissions and open the screen only once it is granted. A "type" extra of 1 makes the screen
 * return the text as a "data" result and finish. Continuous decoding feeds scanCallback, which
 * drops results while the handler is busy, so only one code is worked on until onResume clears the
 * flag. An image picked from the album is decoded off the main thread and then handed to the same
 * handler on the main thread.
 */
package com.belrebex.qoffice.biz.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.belrebex.base.R;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.util.BitmapUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.AppUtils;
import com.belrebex.qoffice.biz.contacts.mycard.ShowCodeActivity;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class QrcodeActivity extends AppBaseActivity {
    @BindView(R.id.barcode_scanner)
    CompoundBarcodeView barcodeView;
    /**
     * Runs for every frame the scanner decodes, since decodeContinuous keeps firing. The busy
     * check stops one code from being handled again and again while the handler's dialog, network
     * call or new screen is still pending.
     */
    private BarcodeCallback scanCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult rawResult) {

            if (resultHandler.isBusy()) {
                return;
            }

            if (rawResult == null || TextUtils.isEmpty(rawResult.getText())) {
                return;
            }
            // In caller-result mode the text goes back under the "data" key with RESULT_OK and
            // nothing else is done with it. Otherwise the handler reads the text and, because true
            // is passed, may finish this screen once it opens a target.
            if (launchType == 1) {
                Intent itRet = new Intent();
                itRet.putExtra("data", rawResult.getText());
                setResult(RESULT_OK, itRet);
                finish();
            } else {
                resultHandler.handleResult(rawResult.getText(), true);
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };
    /**
     * Created in onCreate, so the scan callback and onResume both depend on onCreate having run
     * first.
     */
    private QrcodeResultHandler resultHandler;
    /**
     * Read from the "type" extra in onCreate. It is 0 when the extra is absent, which means the
     * scanned text is handled here rather than returned.
     */
    private int launchType;//launchType = 1获取二维码

    @BindView(R.id.erwei_code)
    View mCodeView;

    /**
     * 对外提供打开扫一扫的接口
     */
    public static void start(final Activity activity) {
        // If the permission is refused, the subscriber does nothing: no screen opens and the
        // caller gets no callback.
        new RxPermissions(activity)
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        activity.startActivity(new Intent(activity, QrcodeActivity.class));
                    }
                });

    }

    /** 同 start：各处“扫一扫”入口用的名字。 */
    public static void startScan(final Activity activity) {
        start(activity);
    }

    /** 同 startForResult。 */
    public static void startScanForResult(final Activity activity, final int requestCode) {
        startForResult(activity, requestCode);
    }

    /**
     * 设置结果需要用
     */
    public static void startForResult(final Activity activity, final int requestCode){
        // Uses the same permission gate as start, but the intent carries "type" 1, so onCreate
        // switches to caller-result mode. The text then arrives in the caller's onActivityResult
        // under requestCode.
        new RxPermissions(activity)
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(activity, QrcodeActivity.class);
                        intent.putExtra("type", 1);
                        activity.startActivityForResult(intent, requestCode);
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBack();

        resultHandler = new QrcodeResultHandler(this);
        // The callback is registered first, and the view is then set up from a fresh intent that
        // supplies an empty PROMPT_MESSAGE rather than the screen's own intent.
        barcodeView.decodeContinuous(scanCallback);
        Intent intent = new Intent();
        intent.putExtra("PROMPT_MESSAGE", "");
        barcodeView.initializeFromIntent(intent);

        launchType = getIntent().getIntExtra("type", 0);
        if (OpenPlatformManager.getInstance().isRestricted() || launchType == 1) {
            //受限或仅取扫描结果时隐藏我的二维码入口
            mCodeView.setVisibility(View.GONE);
        }
    }

    @Override
    public int provideLayout() {
        return R.layout.qrcode;
    }


    @OnClick(R.id.my_album)
    void clickAlbum() {
        // The picker's result comes back through onActivityResult, which reads the "bitmapUrls"
        // array from it.
        MultiPictureSelectorActivity.startForResult(this, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only the first selected image is decoded; any further entries are ignored.
            String[] imageUrl = data.getStringArrayExtra("bitmapUrls");
            if (imageUrl != null && imageUrl.length > 0) {
                //启动线程进行解析
                final Bitmap bitmap = BitmapUtils.loadBitmap(imageUrl[0]);
                // The bitmap was loaded just above on the main thread. Only the decode and the
                // recycle run on the background executor.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            final Result result = AppUtils.decodeQrCode(bitmap);
                            // Recycled straight after decoding because nothing else uses it. A
                            // null bitmap, a failed decode or empty text gives the user no
                            // feedback.
                            bitmap.recycle();
                            if (result != null && !TextUtils.isEmpty(result.getText())) {
                                // The handler shows dialogs and starts activities, so the decoded
                                // text is posted back to the main thread.
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        resultHandler.handleResult(result.getText(), true);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.erwei_code)
    void clickCode() {
        ShowCodeActivity.startActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing busy on every resume re-arms the scan callback when the user returns from a
        // screen or dialog the handler opened.
        barcodeView.resume();//先取消暂停,开始播放
        //重新开始
        resultHandler.setBusy(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();//暂停
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the first chance to consume the key. The activity's default
        // handling runs only when the view returns false.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
