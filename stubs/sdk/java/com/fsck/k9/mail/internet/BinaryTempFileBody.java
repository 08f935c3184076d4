// Stand-in for K-9 Mail's mail library (com.fsck.k9.mail.internet.BinaryTempFileBody): body data kept in a temp file.
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.MessagingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decoded content written to a file in the temp directory the application sets at start-up, so
 * large attachments are not held in memory.
 */
public class BinaryTempFileBody implements Body {
    private static File sTempDirectory;
    private final File file;

    public static void setTempDirectory(File tempDirectory) {
        sTempDirectory = tempDirectory;
    }

    public static File getTempDirectory() {
        return sTempDirectory != null ? sTempDirectory : new File(System.getProperty("java.io.tmpdir"));
    }

    public BinaryTempFileBody(byte[] data) throws MessagingException {
        try {
            File dir = getTempDirectory();
            dir.mkdirs();
            file = File.createTempFile("body", null, dir);
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
        } catch (IOException e) {
            throw new MessagingException("cannot write temp body", e);
        }
    }

    public File getFile() {
        return file;
    }

    public long getSize() {
        return file.length();
    }

    @Override
    public InputStream getInputStream() throws MessagingException {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            throw new MessagingException("temp body is gone", e);
        }
    }
}
