/*
 * Renders every page of a local PDF into its own screen-wide bitmap and stacks the pages in a
 * scrolling column. All pages are rendered up front in onCreateView. If anything fails, an error
 * text is added below whatever pages were already added. The finally block closes the page,
 * renderer and descriptor that are still open.
 */
package com.belrebex.qoffice.biz.office;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrebex.sscy.R;

import java.io.File;
import java.io.IOException;

/**
 * Renders the pages of a PDF one under the other, each as wide as the screen.
 */
public class PdfReaderFragment extends FileReaderFragment {

    public static PdfReaderFragment newInstance(String filePath) {
        return withPath(new PdfReaderFragment(), filePath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout pages = new LinearLayout(getContext());
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages);
        int width = getResources().getDisplayMetrics().widthPixels;
        // These start as null and are set back to null once closed, so the finally block only
        // closes what the normal path left open.
        ParcelFileDescriptor fd = null;
        PdfRenderer renderer = null;
        PdfRenderer.Page page = null;
        try {
            fd = ParcelFileDescriptor.open(new File(getFilePath()), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            // PdfRenderer allows only one open page at a time, so each page is closed before the
            // next openPage.
            for (int i = 0; i < renderer.getPageCount(); i++) {
                page = renderer.openPage(i);
                // The height keeps the page's aspect ratio at screen width. A 612×792 page at
                // width 1080 gives 792*1080/612 = 1397. The max(1, …) guards keep a zero page
                // width from dividing by zero and keep a zero height from reaching createBitmap.
                int height = Math.max(1, page.getHeight() * width / Math.max(1, page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // A new bitmap is transparent, so it is filled white before rendering; otherwise
                // pages without their own background would show through.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                page = null;
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                pages.addView(imageView);
            }
            renderer.close();
            renderer = null;
            fd.close();
            fd = null;
        } catch (Exception e) {
            TextView error = new TextView(getContext());
            error.setText(R.string.office_preview_failed);
            pages.addView(error);
        } finally {
            if (page != null) {
                page.close();
            }
            if (renderer != null) {
                renderer.close();
            }
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
        }
        return scrollView;
    }
}
