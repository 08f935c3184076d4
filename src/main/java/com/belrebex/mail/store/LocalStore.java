/*
 * Keeps each mail as files under baseDir/<account uuid>/<URL-encoded folder>/: a .eml file with
 * the raw bytes and a .flags file beside it with flag names. save writes the raw file before the
 * flags, because saveFlags writes only when the .eml already exists. load reads the raw bytes and
 * then applies the stored flags, and list loads every uid this way and sorts the result. Every
 * public method is synchronized on the instance, so calls through one LocalStore never interleave
 * their file access. deleteAccount removes the account's whole tree.
 */
package com.belrebex.mail.store;

import com.belrebex.mail.Account;
import com.belrebex.mail.model.MailItem;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The mails kept on the device, one directory per account and folder: {@code <uid>.eml} holds the
 * raw message and {@code <uid>.flags} its flags (names, one a line).
 */
public class LocalStore {
    private final File baseDir;

    public LocalStore(File baseDir) {
        this.baseDir = baseDir;
    }

    private File folderDir(Account account, String folder) {
        try {
            // URL-encoding keeps a folder name with path characters inside one directory level,
            // e.g. "A/B" becomes "A%2FB"; UTF-8 is a charset every Java platform must support.
            return new File(new File(baseDir, account.getUuid()), URLEncoder.encode(folder, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void save(Account account, String folder, String uid, byte[] raw, Flag[] flags) throws MessagingException {
        File dir = folderDir(account, folder);
        // The result of mkdirs is not checked; if the directory is missing, the write below fails
        // with a MessagingException.
        dir.mkdirs();
        // Must come first: saveFlags silently does nothing unless this .eml file exists.
        write(new File(dir, uid + ".eml"), raw);
        saveFlags(account, folder, uid, flags);
    }

    public synchronized boolean contains(Account account, String folder, String uid) {
        return new File(folderDir(account, folder), uid + ".eml").exists();
    }

    public synchronized byte[] readRaw(Account account, String folder, String uid) throws MessagingException {
        File file = new File(folderDir(account, folder), uid + ".eml");
        return file.exists() ? read(file) : null;
    }

    public synchronized void saveFlags(Account account, String folder, String uid, Flag[] flags) throws MessagingException {
        File dir = folderDir(account, folder);
        // Flags for a uid with no stored mail are dropped, so no .flags file exists without its
        // .eml.
        if (!new File(dir, uid + ".eml").exists()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // One enum name per line; an empty array writes an empty file, which replaces any earlier
        // flags.
        for (Flag f : flags) {
            sb.append(f.name()).append('\n');
        }
        write(new File(dir, uid + ".flags"), sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    public synchronized void delete(Account account, String folder, String uid) {
        File dir = folderDir(account, folder);
        // The results of delete are ignored, so deleting a uid that is not stored is not an error.
        new File(dir, uid + ".eml").delete();
        new File(dir, uid + ".flags").delete();
    }

    public synchronized List<String> uids(Account account, String folder) {
        List<String> uids = new ArrayList<>();
        File[] files = folderDir(account, folder).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".eml")) {
                    // Cuts the four-character ".eml" suffix, e.g. "123.eml" gives "123"; the order
                    // is whatever listFiles returns, and a missing folder gives null and so an
                    // empty list.
                    uids.add(f.getName().substring(0, f.getName().length() - 4));
                }
            }
        }
        return uids;
    }

    public synchronized MailItem load(Account account, String folder, String uid) throws MessagingException {
        byte[] raw = readRaw(account, folder, uid);
        if (raw == null) {
            return null;
        }
        MailItem item = MailItem.fromRaw(account, folder, uid, raw);
        File flags = new File(folderDir(account, folder), uid + ".flags");
        if (flags.exists()) {
            // Lines are trimmed and blank ones skipped; Flag.valueOf throws
            // IllegalArgumentException for a name that is not a Flag constant, and that line is
            // ignored so the rest still load.
            for (String name : new String(read(flags), StandardCharsets.UTF_8).split("\n")) {
                if (!name.trim().isEmpty()) {
                    try {
                        item.setFlagLocally(Flag.valueOf(name.trim()), true);
                    } catch (IllegalArgumentException e) {
                        // an unknown flag is skipped
                    }
                }
            }
        }
        return item;
    }

    /** Every mail of the folder, newest first. */
    public synchronized List<MailItem> list(Account account, String folder) throws MessagingException {
        List<MailItem> items = new ArrayList<>();
        for (String uid : uids(account, folder)) {
            // load returns null when the .eml no longer exists, and such uids are left out.
            MailItem item = load(account, folder, uid);
            if (item != null) {
                items.add(item);
            }
        }
        // Comparing b before a sorts by sent time in descending millis, so the newest mail comes
        // first.
        Collections.sort(items, (a, b) -> Long.compare(b.getSentDate().getTime(), a.getSentDate().getTime()));
        return items;
    }

    public synchronized void deleteAccount(Account account) {
        deleteRecursively(new File(baseDir, account.getUuid()));
    }

    private static void deleteRecursively(File f) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion;
        // children are deleted first because a directory must be empty before it can be deleted.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteRecursively(c);
            }
        }
        f.delete();
    }

    private static void write(File file, byte[] data) throws MessagingException {
        // FileOutputStream truncates an existing file, so each write replaces the whole content;
        // IOException is wrapped so callers see only MessagingException.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            throw new MessagingException("cannot write " + file, e);
        }
    }

    private static byte[] read(File file) throws MessagingException {
        try (InputStream in = new FileInputStream(file)) {
            return com.belrebex.mail.model.MimeCodec.readAll(in);
        } catch (IOException e) {
            throw new MessagingException("cannot read " + file, e);
        }
    }
}
