package com.belrebex.qoffice.biz.office;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrebex.qoffice.biz.office.util.OfficeFileUtils;
import com.belrebex.sscy.R;

/**
 * Shows the text of a text file or of an Office document (docx, xlsx, pptx); older binary
 * formats get a hint to open them with another app.
 */
public class OfficeReaderFragment extends FileReaderFragment {

    public static OfficeReaderFragment newInstance(String filePath) {
        return withPath(new OfficeReaderFragment(), filePath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        TextView textView = new TextView(getContext());
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextIsSelectable(true);
        String text = OfficeFileUtils.readText(getFilePath());
        if (TextUtils.isEmpty(text)) {
            textView.setText(R.string.office_preview_failed);
        } else {
            textView.setText(text);
        }
        scrollView.addView(textView);
        return scrollView;
    }
}
