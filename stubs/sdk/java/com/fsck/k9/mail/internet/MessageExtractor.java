// Stand-in for K-9 Mail's mail library (com.fsck.k9.mail.internet.MessageExtractor): text out of a part.
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.Part;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class MessageExtractor {

    /**
     * The decoded text of a leaf part in its declared charset (UTF-8 when none or unknown); null
     * for a part without body or a multipart.
     */
    public static String getTextFromPart(Part part) throws MessagingException {
        Body body = part == null ? null : part.getBody();
        if (body == null || body instanceof Multipart) {
            return null;
        }
        String charsetName = MimeUtility.getHeaderParameter(part.getContentType(), "charset");
        Charset charset;
        try {
            charset = charsetName == null ? Charset.forName("UTF-8") : Charset.forName(charsetName);
        } catch (RuntimeException e) {
            charset = Charset.forName("UTF-8");
        }
        try (InputStream in = body.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int read;
            while ((read = in.read(buf)) > 0) {
                out.write(buf, 0, read);
            }
            return new String(out.toByteArray(), charset);
        } catch (IOException e) {
            throw new MessagingException("cannot read part", e);
        }
    }
}
