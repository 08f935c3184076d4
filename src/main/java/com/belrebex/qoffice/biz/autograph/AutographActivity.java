/*
 * Collects a handwritten signature for a caller that started this screen for a result. The clear
 * button resets the signature pad. The confirm button encodes the drawing as base64 PNG text and
 * returns it with RESULT_OK. Leaving the screen another way sets no result.
 */
package com.belrebex.qoffice.biz.autograph;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.sscy.R;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 网页要的手写签名：在签名板上写，“清除”重写，“确定”把签名（PNG 的 base64）放在 "autographResult" 的 image 里返回。
 * 没写就确定时提示先签名。
 */
public class AutographActivity extends AppBaseActivity {

    private SignatureView signatureView;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AutographActivity.class), requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_autograph;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        signatureView = findViewById(R.id.signature_view);
        findViewById(R.id.tv_clear).setOnClickListener(v -> signatureView.clear());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        // An empty pad shows a toast and sets no result, so the caller gets nothing until the user
        // signs.
        if (signatureView.isEmpty()) {
            ToastUtils.showToast(this, R.string.autograph_empty);
            return;
        }
        Bitmap bitmap = signatureView.toBitmap();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        HashMap<String, String> result = new HashMap<>();
        // NO_WRAP keeps the base64 text on one line with no newlines.
        result.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        Intent data = new Intent();
        // HashMap is Serializable, so the map travels in the Intent under "autographResult".
        data.putExtra("autographResult", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
