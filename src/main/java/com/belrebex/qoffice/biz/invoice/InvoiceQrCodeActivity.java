/*
 * Shows a QR code encoding the string passed in the "code_info" extra by start. The bitmap is
 * built once in onCreate, sized to the screen width minus 80 dp as converted by CommonUtils, and
 * placed in mIvCode.
 */
package com.belrebex.qoffice.biz.invoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.sscy.R;

public class InvoiceQrCodeActivity extends AppBaseActivity {

    @BindView(R.id.iv_code)
    ImageView mIvCode;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, InvoiceQrCodeActivity.class);
        intent.putExtra("code_info", url);
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_invoice_qr_code;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBack();


        // Built once from the starting intent and not rebuilt here when a new intent arrives.
        Bitmap code = CommonUtils.createQrCode(getIntent().getStringExtra("code_info"), CommonUtils.getScreenWidth(this) - CommonUtils.dpToPx(80));
        mIvCode.setImageBitmap(code);
    }
}
