package com.belrebex.mail.model;

import android.net.Uri;

import com.fsck.k9.mail.Part;

/**
 * An attachment or inline image of a mail as the screens list it: its names, size, the part it
 * comes from and a URI its decoded bytes can be read from.
 */
public class AttachmentItem {
    public String name;
    public String displayName;
    public String fileName;
    public long size;
    public Part part;
    public Part bodyPart;
    public Uri uri;
}
