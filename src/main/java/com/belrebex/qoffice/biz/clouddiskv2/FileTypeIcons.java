/*
 * Maps lowercase file extensions to an icon-font glyph and colour resource pair and applies them
 * to FileIcon views. The static block fills extensionIconMap and iconExtensions once, when the
 * class loads. iconExtensions gathers only the groups registered with show set, and
 * DiskFileUtils.filterByType uses it to leave those extensions out of its fallback category; text
 * gets an icon but stays out of that list.
 */
package com.belrebex.qoffice.biz.clouddiskv2;

import android.text.TextUtils;

import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.widget.FileIcon;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FileTypeIcons {
    /**
     * Each value is {glyph string resource, colour resource}, shared by every extension in its
     * group.
     */
    private static HashMap<String, int[]> extensionIconMap = new HashMap<>();

    public static final List<String> wordExtensions = Arrays.asList("doc", "dot", "docx", "docm", "dotm");
    public static final List<String> excelExtensions = Arrays.asList("xls", "xlsx", "xlt", "xltx", "xlsm", "xltm");
    public static final List<String> pptExtensions = Arrays.asList("ppt", "pptx", "pptm", "pps", "ppsx");
    public static final List<String> pdfExtensions = Arrays.asList("pdf");
    public static final List<String> imageExtensions = Arrays.asList("jpg", "jpeg", "bmp", "gif", "png");
    public static final List<String> archiveExtensions = Arrays.asList("zip", "rar");
    public static final List<String> audioExtensions = Arrays.asList("mp3", "wav");
    public static final List<String> videoExtensions = Arrays.asList("rmvb", "mkv", "rm", "mp4", "wmv", "mpeg", "m4v", "3gp", "3gpp",
            "3g2", "3gpp2", "asf", "flv", "mov", "avi");
    public static final List<String> textExtensions = Arrays.asList("txt", "text");

    public static final List<String> iconExtensions = new ArrayList<>();

    static {
        iconExtensions.clear();
        registerIcons(imageExtensions, new int[]{R.string.icon_font_image, R.color.c_a_yellow}, true);
        registerIcons(wordExtensions, new int[]{R.string.icon_font_word, com.belrebex.sscy.R.color.c_a_blue}, true);
        registerIcons(excelExtensions, new int[]{R.string.icon_font_Excel, R.color.c_a_green}, true);
        registerIcons(videoExtensions, new int[]{R.string.icon_font_Video, R.color.c_a_yellow}, true);
        registerIcons(pptExtensions, new int[]{R.string.icon_font_PowerPoint, R.color.c_a_orange}, true);
        registerIcons(textExtensions, new int[]{R.string.icon_font_Text, com.belrebex.sscy.R.color.c_a_blue}, false);
        registerIcons(audioExtensions, new int[]{R.string.icon_font_music, com.belrebex.sscy.R.color.c_a_blue}, true);
        registerIcons(archiveExtensions, new int[]{R.string.icon_font_zip, R.color.c_vip}, true);
        registerIcons(pdfExtensions, new int[]{R.string.icon_font_PDF, R.color.c_caution}, true);
    }

    /**
     * show affects only membership in iconExtensions; the icon mapping is stored for every
     * extension in the list either way.
     */
    private static void registerIcons(List<String> extensions, int[] icon,
                                      boolean show) {
        if (CollectionUtils.isNotEmpty(extensions)) {
            if (show) {
                iconExtensions.addAll(extensions);
            }

            for (String extention : extensions) {
                extensionIconMap.put(extention.toLowerCase(), icon);
            }
        }
    }

    /**
     * Folders get the folder glyph in yellow with no background; a file with an empty name or an
     * extension not in the map gets the fallback glyph in gray3. thumbUrl is always passed to
     * setImageURI afterwards.
     */
    public static void setFileIcon(FileIcon icon, DiskFileInfoVo fileInfo) {
        String fileName = fileInfo.name;
        if (fileInfo.isDir) {
            icon.setIcon(R.string.icon_font_wenjianjia);
            icon.setIconColor(R.color.c_a_yellow);
            icon.setHaveBg(false);
        } else if (!TextUtils.isEmpty(fileName)) {
            String fileExtension = FileSizeFormatter.getExtension(fileName);
            int[] iconRes = extensionIconMap.get(fileExtension);
            if (null != iconRes) {
                icon.setIcon(iconRes[0]);
                icon.setIconColor(iconRes[1]);
            } else {
                icon.setIcon(com.belrebex.sscy.R.string.icon_font_jiazai);
                icon.setIconColor(com.belrebex.sscy.R.color.c_gray3);
            }
        } else {
            icon.setIcon(com.belrebex.sscy.R.string.icon_font_jiazai);
            icon.setIconColor(com.belrebex.sscy.R.color.c_gray3);
        }
        icon.setImageURI(fileInfo.thumbUrl);
    }

    /**
     * Same lookup as setFileIcon but with no folder case; invalidate forces a redraw, and the
     * image URL is applied only when it is non-empty.
     */
    public static void setFileIconFromPath(FileIcon icon, String fileName, String imageUrl) {
        if (!TextUtils.isEmpty(fileName)) {
            String fileExtension = FileSizeFormatter.getExtension(fileName);
            int[] iconRes = extensionIconMap.get(fileExtension);
            if (null != iconRes) {
                icon.setIcon(iconRes[0]);
                icon.setIconColor(iconRes[1]);
            } else {
                icon.setIcon(com.belrebex.sscy.R.string.icon_font_jiazai);
                icon.setIconColor(com.belrebex.sscy.R.color.c_gray3);
            }
        } else {
            icon.setIcon(com.belrebex.sscy.R.string.icon_font_jiazai);
            icon.setIconColor(com.belrebex.sscy.R.color.c_gray3);
        }
        icon.invalidate();
        if (!TextUtils.isEmpty(imageUrl)) {
            icon.setImageURI(imageUrl);
        }
    }


    /**
     * Text after the last "/", for example "/a/b.txt" gives "b.txt"; with no slash, lastIndexOf
     * gives -1 and the whole string is returned.
     */
    public static String getFileName(String localPath) {
        return localPath.substring(localPath.lastIndexOf("/") + 1);
    }
}
