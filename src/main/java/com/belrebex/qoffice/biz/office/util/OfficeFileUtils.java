/*
 * Prints PDFs and pictures through the platform print service, and extracts plain text from text
 * files and from zip-packaged Office XML documents. Pictures are decoded and printed with
 * PrintHelper. Other files go to PrintManager through PdfFileAdapter, which copies the file bytes
 * unchanged. readText picks a reader by file extension. readOoxmlText reads the body parts of a
 * document in a set order and turns paragraph, cell and row ends into line breaks.
 */
package com.belrebex.qoffice.biz.office.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.support.v4.print.PrintHelper;

import com.belrebex.component.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Printing of PDFs and pictures through the platform's print service, and the text of text and
 * Office (OOXML) files for the reader.
 */
public class OfficeFileUtils {

    /**
     * Lower-case extensions, compared with the result of FileUtils.getFileType.
     */
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "bmp", "gif", "png");
    /**
     * Matches the text runs w:t, a:t and t, with or without attributes such as xml:space, and
     * captures their content up to the next '<'.
     */
    private static final Pattern TEXT_RUN = Pattern.compile("<(?:w:t|a:t|t)(?:\\s[^>]*)?>([^<]*)</(?:w:t|a:t|t)>");
    /**
     * Closing tags of Word and slide paragraphs, shared-string items and rows. readOoxmlText puts
     * a newline before each one so that line breaks can be found between runs.
     */
    private static final Pattern BREAK = Pattern.compile("</(?:w:p|a:p|si|row)>");

    /** PDFs and pictures can be printed. */
    public static boolean canPrint(String path) {
        String type = FileUtils.getFileType(path);
        // The decision rests only on the extension, not on the file content.
        return "pdf".equals(type) || IMAGES.contains(type);
    }

    public static void print(Activity activity, String path) {
        String name = new File(path).getName();
        // Pictures are decoded fully into memory and scaled to fit the page. Any other path, not
        // only a PDF, is handed to PdfFileAdapter.
        if (IMAGES.contains(FileUtils.getFileType(path))) {
            PrintHelper helper = new PrintHelper(activity);
            helper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            helper.printBitmap(name, BitmapFactory.decodeFile(path));
            return;
        }
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        printManager.print(name, new PdfFileAdapter(path, name), null);
    }

    /** Hands the PDF file to the print service as it is. */
    private static class PdfFileAdapter extends PrintDocumentAdapter {
        private final String path;
        private final String name;

        PdfFileAdapter(String path, String name) {
            this.path = path;
            this.name = name;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            // Reports the file as one document; passing true tells the print service that the
            // layout changed, so it asks for content.
            callback.onLayoutFinished(new PrintDocumentInfo.Builder(name)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal, WriteResultCallback callback) {
            // The requested page ranges are not applied. The whole file is copied, and ALL_PAGES
            // is reported.
            try (InputStream in = new FileInputStream(path);
                 OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                copy(in, out);
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                callback.onWriteFailed(e.getMessage());
            }
        }
    }

    /**
     * The text of the file: a text file as it is (UTF-8), an OOXML document as its text runs, one
     * paragraph (cell, slide line) a line. null when there is none to show.
     */
    public static String readText(String path) {
        String type = FileUtils.getFileType(path);
        try {
            // Text files are read whole into memory and decoded as UTF-8.
            if ("txt".equals(type) || "text".equals(type)) {
                try (InputStream in = new FileInputStream(path)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    copy(in, out);
                    return out.toString("UTF-8");
                }
            }
            // Any extension ending in x or m is opened as a zip archive; a file that is not one
            // throws an IOException, which gives null.
            if (type.endsWith("x") || type.endsWith("m")) {
                return readOoxmlText(path);
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    private static String readOoxmlText(String path) throws IOException {
        StringBuilder text = new StringBuilder();
        try (ZipFile zip = new ZipFile(path)) {
            List<? extends ZipEntry> entries = java.util.Collections.list(zip.entries());
            // Sorting by name length first, then by name, keeps slides in numeric order:
            // slide2.xml (21 characters) comes before slide10.xml (22).
            entries.sort((a, b) -> a.getName().length() != b.getName().length()
                    ? a.getName().length() - b.getName().length() : a.getName().compareTo(b.getName()));
            for (ZipEntry entry : entries) {
                String name = entry.getName();
                // Only the Word body, the Excel shared-string table and the slide parts are read;
                // other entries are skipped.
                boolean part = name.equals("word/document.xml") || name.equals("xl/sharedStrings.xml")
                        || (name.startsWith("ppt/slides/slide") && name.endsWith(".xml"));
                if (!part) {
                    continue;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = zip.getInputStream(entry)) {
                    copy(in, out);
                }
                // After this step, "<w:p><w:t>A</w:t></w:p><w:p><w:t>B</w:t></w:p>" holds a
                // newline between the two runs, so the loop below yields "A\nB".
                String xml = BREAK.matcher(out.toString("UTF-8")).replaceAll("\n$0");
                Matcher m = TEXT_RUN.matcher(xml);
                int last = 0;
                while (m.find()) {
                    // A newline goes in only when the markup between the previous run and this one
                    // held a paragraph end, so runs within one paragraph join without a separator.
                    if (xml.substring(last, m.start()).contains("\n")) {
                        text.append('\n');
                    }
                    text.append(unescape(m.group(1)));
                    last = m.end();
                }
                // Each part ends on its own line, so text from separate slides does not run
                // together.
                text.append('\n');
            }
        }
        String result = text.toString().trim();
        // Blank text gives null, which the reader shows as a preview failure.
        return result.isEmpty() ? null : result;
    }

    private static String unescape(String s) {
        // &amp; is replaced last, so "&amp;lt;" becomes the literal "&lt;" and not "<".
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // Stops at the first read that returns 0 or -1.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
