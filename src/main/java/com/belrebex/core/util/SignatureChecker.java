/*
 * Computes the SHA-1 fingerprint of the app's first signing certificate and compares it with an
 * expected value given to the constructor. The fingerprint is computed once, in the constructor,
 * by getAppSignatureSha1: it reads the package signatures, parses the first one as an X.509
 * certificate, digests its encoded form and writes the bytes as colon-separated upper-case hex.
 * isSignatureValid then trims both strings and compares them exactly, so the expected value must
 * be written in that same form.
 */
package com.belrebex.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 该类用来判断软件的签名是否有问题，合法使用则保存完整的SHA1签名
 *
 */

public class SignatureChecker {
    private Context context = null;
    /**
     * Expected fingerprint as passed in; isSignatureValid trims it in place.
     */
    private String expectedSha1 = null;
    private String actualSha1 = null;

    /**
     * 构造函数
     *
     * @param context　上下文
     */
    public SignatureChecker(Context context, String sha) {
        this.context = context;
        this.expectedSha1 = sha;
        // Computed at construction, so later checks compare strings without asking PackageManager
        // again.
        this.actualSha1 = getAppSignatureSha1();
    }

    /**
     * 获取签名的 SHA1
     *
     * @return
     */
    public String getAppSignatureSha1() {
        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // includes an array of all signatures
        // and we only need the first one
        Signature[] signatures = packageInfo.signatures;
        // Only the first signature is used; any later ones are ignored.
        Signature signature = signatures[0];
        // convert to a byte array
        byte[] rawCert = signature.toByteArray();
        InputStream certStream = new ByteArrayInputStream(rawCert);
        CertificateFactory certFactory = null;
        try {
            certFactory = CertificateFactory.getInstance("X509");

        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate x509Cert = null;
        try {
            x509Cert = (X509Certificate) certFactory.generateCertificate(certStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sha1 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // The whole encoded certificate is digested, not just its key.
            byte[] publicKey = md.digest(x509Cert.getEncoded());
            sha1 = bytesToHex(publicKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        return sha1;
    }

    private String bytesToHex(byte[] bytes) {
        // Each byte takes two hex digits plus a separator, so two characters per byte is the
        // starting capacity.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Integer.toHexString sign-extends negative bytes: -85 gives "ffffffab", and only the
            // last two characters are kept, giving "AB"; 5 gives "5", padded to "05".
            String hexString = Integer.toHexString(bytes[i]);
            int length = hexString.length();
            if (length == 1)
                hexString = "0" + hexString;
            if (length > 2)
                hexString = hexString.substring(length - 2, length);
            sb.append(hexString.toUpperCase());
            // The colon goes between bytes but not after the last one; for example, bytes 10, -1
            // and 5 give "0A:FF:05".
            if (i < bytes.length - 1)
                sb.append(':');
        }
        return sb.toString();
    }

    /**
     * 判断本应用的签名是否正确
     *
     * @return true 表示签名正确
     */
    public boolean isSignatureValid() {
        // equals is case-sensitive, so an expected value in lower-case hex never matches the
        // upper-case output.
        if (this.expectedSha1 != null) {
            this.actualSha1 = this.actualSha1.trim();
            this.expectedSha1 = this.expectedSha1.trim();
            if (this.actualSha1.equals(this.expectedSha1))
                return true;
        } else
            Log.e("SignCheck", "未给定真实的签名 SHA-1 值");
        return false;
    }

    /**
     * Same check as isSignatureValid.
     */
    public boolean isValid() {
        return isSignatureValid();
    }
}
