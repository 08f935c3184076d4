/*
 * Shows a PDF from a URL, with an optional title. launch passes both values as intent extras.
 * onCreate reads them, shows a toast and finishes when the URL is empty, and otherwise calls
 * loadPdf. loadPdf looks for a cache file named by a hash of the URL and opens it if it exists.
 * Otherwise it downloads the file into the cache directory behind a progress dialog and opens the
 * path that the download callback returns.
 */
package com.belrebex.qoffice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.sscy.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description:pdf 查看区
 */
public class PDFViewActivity extends AppBaseActivity {
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";
    private PDFView pdfView;
    private TextView titleView;
    private String pdfUrl;
    private String pdfTitle;

    /**
     * The title may be null or empty; in that case the title view keeps its layout text.
     */
    public static void launch(Context mContext, String url, String title) {
        Intent intent = new Intent(mContext, PDFViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfview);
        initBack();
        pdfView = (PDFView) findViewById(R.id.pdfView);
        titleView = (TextView) findViewById(com.hpplay.link.R.id.title);
        pdfUrl = getIntent().getStringExtra(KEY_URL);
        pdfTitle = getIntent().getStringExtra(KEY_TITLE);
        // A missing or empty URL ends the screen before any view is bound to data.
        if (TextUtils.isEmpty(pdfUrl)) {
            showToast(getString(com.belrebex.base.R.string.pdf_url_empty));
            finish();
            return;
        }

        if (!TextUtils.isEmpty(pdfTitle)) {
            titleView.setText(pdfTitle);
        }

        loadPdf(pdfUrl);

    }

    /**
     * 方法描述：判断字符串是否包含中文字符
     *
     * @param str 待校验字符串
     * @return 是否包含中文
     * @warn 不能校验是否为中文标点符号
     */
    public static boolean containsChinese(String str) {
        // Matches one character in the range U+4E00 to U+9FA5. find stops at the first match, so
        // "docs/报告.pdf" returns true and "docs/report.pdf" returns false.
        String chineseRex = "[\u4e00-\u9fa5]";
        Pattern pattern = Pattern.compile(chineseRex);
        Matcher match = pattern.matcher(str);
        return match.find();
    }

    /**
     * @description:查看pdf
     */
    private void loadPdf(String pdfUrl) {
        String path = FileUtils.getFileCacheDir(this);
        // The cache file is named by a hash of the URL before any encoding below, so opening the
        // same URL again checks the same name.
        String fileName = EncryptUtils.hash(pdfUrl);
        File pdfFile = new File(path, fileName);
        if (pdfFile.exists()) {
            pdfView.fromFile(pdfFile).load();
        } else {
            showProgressDialog();
            String fileUrl = pdfUrl;
            // Only the last path segment is encoded, and only when the URL contains a Chinese
            // character. Earlier segments and URLs without such characters are left unchanged.
            // Example: "host/docs/报告.pdf" becomes "host/docs/" followed by the UTF-8
            // percent-encoded name.
            if (containsChinese(pdfUrl)) {
                String[] names = pdfUrl.split("/");
                if (names.length > 0) {
                    try {
                        // URLEncoder uses form encoding, so a space in the name becomes '+'.
                        fileUrl = URLEncoder.encode(names[names.length - 1], "UTF-8");
                        fileUrl = pdfUrl.substring(0, pdfUrl.lastIndexOf("/")) + "/" + fileUrl;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            // On success the progress dialog is hidden and the returned path is loaded. On an
            // error the dialog is only hidden, and the viewer stays empty.
            AppContext.getInstance().getFileManager().download(fileUrl, path, new SafeDataCallback(PDFViewActivity.this) {
                @Override
                protected void onDataSuccess(Object data) {
                    showPdf((String) data);
                }

                protected void showPdf(final String file) {
                    hideProgressDialog();
                    pdfView.fromFile(new File(file))
                            .load();
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    super.onException(errorCode, errorMsg);
                    hideProgressDialog();
                }
            });

        }
    }
}
