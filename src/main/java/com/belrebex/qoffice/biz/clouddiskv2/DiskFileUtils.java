/*
 * Static helpers for cloud-disk files. They filter lists by a numeric type code using the
 * extension lists in FileTypeIcons, compute a file's MD5 as 32 hex characters, and derive
 * extensions and MIME types. They also build cache paths in the app cache dir named by an MD5 of
 * the URL, read download status from the database, classify a selection, copy an image into the
 * gallery folder, and read one chunk of a file at an offset.
 */
package com.belrebex.qoffice.biz.clouddiskv2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.belrebex.component.AppContext;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.sscy.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 常见文件类型过滤与操作
 */
public class DiskFileUtils {

    /**
     * 根据文件类型筛选文件
     */
    public static List<DiskFileInfoVo> filterByType
    (List<DiskFileInfoVo>
             fileList, int type) {
        // Codes: 0 returns the same list instance; 11 to 14 give Word, Excel, PowerPoint and PDF;
        // 2 images, 3 archives, 4 video, 5 audio; 1 all four document groups. Any other code keeps
        // non-folder files whose extension is not in iconExtensions, which includes text files,
        // since those are registered without show. A null or empty list gives a new empty list.
        List<DiskFileInfoVo> items = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fileList)) {
            // 0：全部
            if (type == 0) {
                items = fileList;
                return items;
            }
            for (DiskFileInfoVo item : fileList) {
                if (11 == type) {
                    addIfExtensionMatches(items, item, FileTypeIcons.wordExtensions);
                } else if (12 == type) {
                    addIfExtensionMatches(items, item, FileTypeIcons.excelExtensions);
                } else if (13 == type) {
                    addIfExtensionMatches(items, item, FileTypeIcons.pptExtensions);
                } else if (14 == type) {
                    addIfExtensionMatches(items, item, FileTypeIcons.pdfExtensions);
                } else if (2 == type) {
                    addIfExtensionMatches(items, item, FileTypeIcons.imageExtensions);
                } else if (3 == type) {
                    addIfExtensionMatches(items, item, FileTypeIcons.archiveExtensions);
                } else if (5 == type) {
                    addIfExtensionMatches(items, item, FileTypeIcons.audioExtensions);
                } else if (4 == type) {
                    addIfExtensionMatches(items, item, FileTypeIcons.videoExtensions);
                } else if (type == 1) {
                    // 1：所有文档
                    addIfExtensionMatches(items, item, FileTypeIcons.wordExtensions);
                    // The four document lists share no extension, and the match includes the dot,
                    // so "a.docx" does not match "doc" and each item is added at most once.
                    addIfExtensionMatches(items, item, FileTypeIcons.excelExtensions);
                    addIfExtensionMatches(items, item, FileTypeIcons.pptExtensions);
                    addIfExtensionMatches(items, item, FileTypeIcons.pdfExtensions);
                } else {
                    if (!item.isDir && !FileTypeIcons.iconExtensions.contains(DiskFileUtils.getExtension(item.name))) {
                        items.add(item);
                    }
                }
            }
        }
        fileList = items;
        return fileList;
    }

    /**
     * The break adds an item at most once per list; folders are never added. Matching lowercases
     * the name, so "Report.PDF" matches "pdf".
     */
    private static void addIfExtensionMatches(List<DiskFileInfoVo> dest, DiskFileInfoVo fileInfo, List<String> extensions) {
        for (String extension : extensions) {
            if (!fileInfo.isDir && fileInfo.name.toLowerCase().endsWith("." + extension)) {
                dest.add(fileInfo);
                break;
            }
        }
    }

    /**
     * 获取文件Md5
     */
    public static String getFileMd5(File file) {
        // Returns "" for a null or missing file or after any caught exception. The file is read in
        // 10 MB blocks.
        String value = "";
        MessageDigest digest = null;
        RandomAccessFile in = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            if (null == file || !file.exists()) {
                return value;
            }
            in = new RandomAccessFile(file, "r");
            byte[] buffer = new byte[1024 * 1024 * 10];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // The signum of 1 keeps the number positive, and toString drops leading zeros, so the
            // loop pads; a digest starting with byte 0x0a yields 31 hex digits and gets one "0" in
            // front.
            BigInteger bi = new BigInteger(1, digest.digest());
            value = bi.toString(16);
            while (value.length() < 32) {
                value = "0" + value;
            }
            return value;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    private static String getFileExtension(File file) {
        String extension = null;
        // Null for a null, missing or directory file, a name ending in a dot, or a name with no
        // dot; otherwise the lowercase text after the last dot, for example "Photo.JPG" gives
        // "jpg".
        if (file != null && file.exists() && !file.isDirectory()) {
            String fileName = file.getName();
            if (!fileName.equals("") && !fileName.endsWith(".")) {
                int index = fileName.lastIndexOf(".");
                if (index != -1) {
                    extension = fileName.substring(index + 1).toLowerCase(Locale.US);
                }
            }
        }
        return extension;
    }

    /**
     * 获取MimeType
     */
    public static String getMimeType(File file) {
        String mimeType;
        String extension = getFileExtension(file);
        if (extension == null) {
            mimeType = "file/*";
        } else {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeType == null && TextUtils.isEmpty(mimeType)) {
                mimeType = "file/*";
            }
        }
        return mimeType;
    }

    /**
     * 返回文件扩展名
     */
    public static String getExtension(String filename) {
        // Lowercase text after the last dot, for example "A.PDF" gives "pdf". A name with no dot
        // gives "", a name ending in a dot such as "a." comes back whole and lowercased, and null
        // or empty input is returned unchanged.
        if ((filename != null) && (filename.length() > 0)) {
            filename = filename.toLowerCase();
            int dotIndex = filename.lastIndexOf('.');

            if ((dotIndex > -1) && (dotIndex < (filename.length() - 1))) {
                return filename.substring(dotIndex + 1);
            } else if (dotIndex == -1) {
                return "";
            }
        }
        return filename;
    }

    /**
     * 取得本地路径
     */
    public static String getLocalPath(String downUrl, String md5) {
        String path = FileUtils.getCacheDir(AppContext.getContext());
        String extension = getExtension(downUrl);
        // For example, md5 "abc" and a URL ending in ".png" give "<cacheDir>/abc.png".
        String localFilePath = path + File.separator + md5 + "." + extension;
        return new File(localFilePath).getAbsolutePath();
    }

    /**
     * 本地缓存文件
     */
    public static String getCachePathForUrl(String downUrl, String url) {
        // Removes the token and e query values before hashing, so the same URL with fresh values
        // for them maps to the same cache file. replace removes every copy of each value in the
        // string; if parsing throws, the URL as given is hashed.
        String token = "";
        String e = "";
        try {
            Uri uri = Uri.parse(url);
            token = uri.getQueryParameter("token");
            e = uri.getQueryParameter("e");
            if (!TextUtils.isEmpty(token)) {
                url = url.replace(token, "");
            }
        } catch (Exception e1) {
            return getLocalPath(downUrl, EncryptUtils.md5(url));
        }

        try {
            if (!TextUtils.isEmpty(e)) {
                url = url.replace(e, "");
            }
        } catch (Exception e1) {
        }
        return getLocalPath(downUrl, EncryptUtils.md5(url));
    }

    /**
     * 根据radId判断是否已经下载过
     */
    public static boolean isCachedFile(long orgId, int shareType, long radId) {
        // Status codes 1 to 4 count as cached; any other value returns false.
        switch (DbManager.getInstance().getCloudDiskDbManager().getFileStatus(orgId, shareType, radId)) {
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
        }
        return false;
    }

    /**
     * 判断选中的元素是文件夹还是文件或者是混合选择
     * 返回 0：未选择，1：单个文件，2：单个文件夹，3：多选
     */
    public static int getSelectionType(List<DiskFileInfoVo> fileSelection) {
        // A null list counts as no selection, and two or more items give 3 even if all are
        // folders.
        if (CollectionUtils.isNotEmpty(fileSelection)) {
            if (fileSelection.size() == 1) {
                DiskFileInfoVo diskFileInfoVo = fileSelection.get(0);
                if (diskFileInfoVo.isDir) {
                    return 2;
                } else {
                    return 1;
                }
            } else {
                return 3;
            }
        } else {
            return 0;
        }
    }

    public static boolean isExtensionIn(String file, List<String> ext) {
        // Exact match after lowercasing the name, so the list must hold lowercase extensions
        // without dots; a name with no dot is checked as "".
        return ext.contains(getExtension(file));
    }


    /**
     * Copies to the image dir under a random UUID name that keeps the extension, then registers it
     * via insertImage; any exception shows the failure toast instead of the success toast.
     */
    public static void saveImageToGallery(Context context, String localImgPath) {
        try {
            String toDir = FileSizeFormatter.getImageDir();
            File originFile = new File(localImgPath);
            String dstFileName = UUID.randomUUID().toString() + "." + getExtension(originFile.getName());
            File dstFile = new File(toDir + File.separator + dstFileName);
            FileUtils.copyFile(originFile, dstFile);
            CommonUtils.insertImage(context, toDir, dstFileName);
            ToastUtils.showToast(context, R.string.wage_save_image_success);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, com.belrebex.base.R.string.save_image_fail);
        }
    }

    /**
     * Reads up to chunkSize bytes from offset orgin. It returns the buffer itself when one read
     * fills it, a trimmed copy when it reads fewer bytes, and null at end of file or on
     * IOException; for example, a 10-byte file with offset 8 and size 4 gives 2 bytes.
     */
    public static byte[] readFileChunk(long orgin, File mFile, int chunkSize) {
        byte[] buffer = null;
        RandomAccessFile randomFile = null;
        try {
            buffer = new byte[chunkSize];
            randomFile = new RandomAccessFile(mFile, "r");
            randomFile.seek(orgin);
            int bytesRead = randomFile.read(buffer);
            if (bytesRead == -1)
                return null;
            if (bytesRead == chunkSize) {
                return buffer;
            }
            byte[] temp = new byte[bytesRead];
            System.arraycopy(buffer, 0, temp, 0, bytesRead);
            return temp;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (randomFile != null) {
                    randomFile.close();
                }
            } catch (IOException ie) {
            }
        }
        return null;
    }

}
