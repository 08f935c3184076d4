// Stand-in for K-9 Mail's mail library (com.fsck.k9.mail.Multipart): the body of a multipart/* entity.
package com.fsck.k9.mail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Multipart implements Body {
    private final List<Part> parts = new ArrayList<>();

    public void addBodyPart(Part part) {
        parts.add(part);
    }

    public List<Part> getBodyParts() {
        return parts;
    }

    @Override
    public InputStream getInputStream() {
        return new ByteArrayInputStream(new byte[0]);
    }
}
