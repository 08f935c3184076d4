/*
 * Shows the signed-in user's card: a QR code built from the share-user URL plus the account uid,
 * with the avatar, name and current organisation name taken from AccountManager. onCreate renders
 * the on-screen code into codeBitmap, and onDestroy recycles it. The download area saves a copy of
 * the code with a logo stamped on it as a PNG. The scan area opens the QR scanner and closes this
 * screen.
 */
package com.belrebex.qoffice.biz.contacts.mycard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.base.R;
import com.belrebex.component.util.BitmapUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.uban.UbanUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class ShowCodeDoalogActivity extends AppBaseActivity {

    @BindView(com.belrebex.sscy.R.id.img_code)
    ImageView mImgCode;
    @BindView(R.id.img_avatar)
    AvatarImageView mImgAvatar;
    @BindView(com.belrebex.sscy.R.id.name)
    TextView nameTv;
    @BindView(com.belrebex.sscy.R.id.orgname)
    TextView orgnameTv;
    private Bitmap codeBitmap;

    private Unbinder unbinder;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ShowCodeDoalogActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.sscy.R.layout.activity_qrcodedialog);
        unbinder = ButterKnife.bind(this);
        // The size comes from a dimension resource, so this code scales with the screen, unlike
        // the fixed 750-pixel code that saveCard writes.
        codeBitmap = CommonUtils.createQrCode(UbanUrls.shareUserUrl + AccountManager.getInstance().getUid(), getResources().getDimensionPixelSize(R.dimen.code_big_size));

        mImgCode.setImageBitmap(codeBitmap);

        mImgAvatar.setAvatar(AccountManager.getInstance().getName(), AccountManager.getInstance().getUid());
        nameTv.setText(AccountManager.getInstance().getName());
        orgnameTv.setText(AccountManager.getInstance().getOrgName(AccountManager.getInstance().getCurrentOrgId()));

    }

    @OnClick(com.belrebex.sscy.R.id.download_layout)
    void download() {
        saveCard();
    }

    @OnClick(com.belrebex.sscy.R.id.scan_layout)
    void scan() {
        QrcodeActivity.startScan(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a create that stopped before binding or rendering, and resetting
        // the fields to null keeps the teardown from acting twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (codeBitmap != null) {
            codeBitmap.recycle();
            codeBitmap = null;
        }
    }


    /**
     * Builds a separate 750-pixel code instead of reusing codeBitmap, then overlays a logo scaled
     * to 160 by 160. Any exception, including a failed file write, shows the failure toast and
     * keeps the screen open; only a full success closes it.
     */
    private void saveCard() {
        try {
            Bitmap codeBitmapTemp = CommonUtils.createQrCode(UbanUrls.shareUserUrl + AccountManager.getInstance().getUid(), 750);
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.qr_center);
            logo = BitmapUtils.resizeBitmap(logo, 160, 160);
            Bitmap codeBitmapTempBg = Bitmap.createBitmap(codeBitmapTemp.getWidth(), codeBitmapTemp.getHeight(), codeBitmapTemp.getConfig());
            Canvas canvas = new Canvas(codeBitmapTempBg);
            // The code is drawn first so the logo drawn next covers its centre; the logo offset of
            // 295 is (750 − 160) / 2.
            canvas.drawBitmap(codeBitmapTemp, new Matrix(), null);
            // Center the logo on the QR code
            canvas.drawBitmap(logo, 295, 295, null);

            String cachePath = FileSizeFormatter.getImageSaveDir();
            // A random UUID name gives each save a new file, so an earlier saved card is not
            // overwritten.
            String fileName = UUID.randomUUID().toString() + ".png";
            // try-with-resources closes the stream even when compress throws, before the outer
            // catch reports the failure.
            try (FileOutputStream out = new FileOutputStream(cachePath + File.separator + fileName)) {
                codeBitmapTempBg.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            CommonUtils.insertImage(this, cachePath, fileName);
            ToastUtils.showToast(this, R.string.save_image_success);
            finish();
        } catch (Exception e) {
            ToastUtils.showToast(this, R.string.save_image_fail);
        }
    }
}
