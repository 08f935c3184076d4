/*
 * Shows an image read from a local file and, when the image is tapped, reports a click event and
 * passes the stored action string to CommonRedirectActivity.redirect. Callers go through start,
 * which puts the path and action into intent extras and returns early while the static isShowing
 * flag is set. onCreate sets the flag only after the file check passes, and onDestroy clears it.
 */
package com.belrebex.qoffice.biz.advert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.file.EventReporter;

import java.io.File;

public class AdDialogActivity extends Activity {
    @BindView(R.id.intro_image_view)
    SimpleDraweeView introImageView;
    
    /**
     * Shared by all instances. It stays false when onCreate finishes early, so a failed launch
     * does not block a later start call.
     */
    public static boolean isShowing;
    
    public static  void start(Context context, String path, String action) {
        if (isShowing) {
            return;
        }
        Intent intent = new Intent(context, AdDialogActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_dialog);
        ButterKnife.bind(this);
        String path = getIntent().getStringExtra("path");
        // A missing path or a file that no longer exists closes the activity before the image view
        // is used.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            finish();
            return;
        }
        introImageView.setImageURI("file://" + path);
        isShowing = true;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowing = false;
    }
    
    @OnClick({R.id.root_layout, R.id.intro_image_view, R.id.close_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root_layout:
                finish();
                break;
            case R.id.intro_image_view:
                finish();
                EventReporter.onEvent(EventIds.AD_DIALOG_CLICK);
                CommonRedirectActivity.redirect(this, getIntent().getStringExtra("action"));
                break;
            case R.id.close_btn:
                finish();
                EventReporter.onEvent(EventIds.AD_DIALOG_CLOSE);
                break;
        }
    }
}
