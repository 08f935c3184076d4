/*
 * Turns strings, byte arrays and file contents into lowercase hex digests, and byte arrays into
 * Base64 text. The string MD5 entry points all funnel through md5 into md5Bytes, the file variant
 * streams through its own digest, and every hex result passes through toHex. Each call gets a
 * fresh MessageDigest from newDigest, so no digest state is shared between calls or threads.
 */
package com.belrebex.component.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要与编码。md5/getMd5/hash/md5Bytes/getFileMd5 为 32 位小写十六进制 MD5；
 * digest 为小写十六进制 SHA-1；encrypt 是发送给服务端的密码形式（口令的 MD5）；encode 为 Base64。
 */
public class EncryptUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Each byte becomes two characters, high nibble first. The & 0x0F is needed because bytes are
     * signed: 0xAB is -85, and -85 >> 4 sign-extends to ...FA, which masks to 10 and gives "a",
     * then the low nibble 11 gives "b".
     */
    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Turns the checked NoSuchAlgorithmException into an unchecked one, so the public methods need
     * no throws clause.
     */
    private static MessageDigest newDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(algorithm + " not available", e);
        }
    }

    /**
     * null 按空串计算。
     */
    public static String md5(String text) {
        return md5Bytes((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    public static String getMd5(String text) {
        return md5(text);
    }

    public static String hash(String text) {
        return md5(text);
    }

    public static String md5Bytes(byte[] data) {
        // A null array hashes like an empty one, so md5(null), md5("") and md5Bytes(null) all give
        // the same 32 characters.
        return toHex(newDigest("MD5").digest(data == null ? new byte[0] : data));
    }

    /**
     * 读取失败或路径为空时返回空串。
     */
    public static String getFileMd5(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Reads 8192-byte chunks so a large file is never held in memory at once; a missing file
        // surfaces as FileNotFoundException, an IOException, and also yields the empty string.
        MessageDigest md = newDigest("MD5");
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return toHex(md.digest());
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String digest(String text) {
        return toHex(newDigest("SHA-1").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8)));
    }

    public static String encrypt(String password) {
        return md5(password);
    }

    /**
     * Base64（不换行）；data 为 null 时返回 null。
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
