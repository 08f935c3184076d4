/*
 * The start runner calls setUp to register two table-backed content providers, then passes each
 * action word to act, which returns false for a word it does not handle. Contact and gallery rows
 * live in in-memory SQLite databases that each provider creates in onCreate, so they last only as
 * long as that provider instance. The scan action goes through decode, which reads the picture
 * with ImageIO and ZXing, and then through frame, which posts the result to the handler of the
 * BarcodeView on screen.
 */
package com.belrebex.qoffice;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The start runner's device for the contacts part: the phone's address book (a contacts provider on an in-memory
 * SQLite), the pictures of its gallery (a media provider) and the camera's frames as the scanner decodes them. Actions:
 * "scan FILE" (a camera frame showing the picture FILE), "contact NAME PHONE" (a contact in the phone), "contacts"
 * (the address book as the contacts app lists it), "picture FILE" (a picture in the gallery), "save" (the contacts app
 * saves what the app handed it).
 */
public class PhoneDevice {

    /**
     * Registers the providers under the contacts authority and "media", so the app's resolver
     * calls and the actions below reach them. It must run before any contact, save or picture
     * action.
     */
    static void setUp(Application app) {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** Plays a device action; false when it is none of these. */
    static boolean act(String cmd, String[] parts, Intent outside, Activity top) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        switch (cmd) {
            case "scan": {
                // the camera sees the picture: the scanner's decoder hands its result on as for a frame
                Result result = decode(new File(parts[1]));
                System.out.println("[launcher] camera frame " + parts[1] + ": " + (result == null ? "no code in it" : result.getText()));
                // frame reports only whether a scanner is shown, so "no scanner showing" appears
                // only when there is no BarcodeView, even for a picture with no code.
                if (!frame(top, result)) {
                    System.out.println("[launcher] no scanner showing");
                }
                return true;
            }
            case "contact": {
                String[] np = (parts[1] + " " + (parts.length > 2 ? parts[2] : "")).trim().split("\\s+");
                // An empty row is enough here, because the Contacts provider fills contact_id with
                // the new _id.
                Uri raw = app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
                long id = ContentUris.parseId(raw);
                addData(id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, np[0]);
                for (int i = 1; i < np.length; i++) {
                    // Any token with an '@' is stored as an email and every other token as a
                    // phone.
                    addData(id, np[i].contains("@") ? ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                            : ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, np[i]);
                }
                return true;
            }
            case "contacts": {
                // The data path reads view_data with no fixed condition. Sorting by contact_id
                // then _id keeps each contact's rows together and in the order they were inserted.
                try (Cursor cursor = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                        new String[]{"contact_id", "display_name", "mimetype", "data1", "data3", "data4"}, null, null, "contact_id, _id")) {
                    // Ids start at 1, so the first row always opens a new line.
                    long last = -1;
                    StringBuilder sb = new StringBuilder();
                    while (cursor.moveToNext()) {
                        if (cursor.getLong(0) != last) {
                            sb.append("\n  ").append(cursor.getString(1)).append(":");
                            last = cursor.getLong(0);
                        }
                        // Keeps the text after the last slash, e.g.
                        // "vnd.android.cursor.item/phone_v2" becomes "phone_v2".
                        String kind = cursor.getString(2).substring(cursor.getString(2).lastIndexOf('/') + 1);
                        // Name rows are skipped because display_name already heads the line.
                        if (!kind.equals("name")) {
                            sb.append(" ").append(kind).append("=").append(cursor.getString(3))
                                    .append(cursor.getString(4) != null ? "(" + cursor.getString(4) + ")" : "")
                                    .append(cursor.getString(5) != null ? "/" + cursor.getString(5) : "");
                        }
                    }
                    // Prints " none" when the query returned no rows at all.
                    System.out.println("[launcher] phone contacts:" + (sb.length() == 0 ? " none" : sb));
                }
                return true;
            }
            case "save": {
                // the contacts app's edit screen, saved as it was filled in
                if (outside == null || !Intent.ACTION_INSERT.equals(outside.getAction())) {
                    System.out.println("[launcher] no contact to save");
                    return true;
                }
                long id = ContentUris.parseId(app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
                // A missing name is stored as a null data1, and its labels row then gets "#" and
                // an empty sort key.
                addData(id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                        outside.getStringExtra(ContactsContract.Intents.Insert.NAME));
                if (outside.getStringExtra(ContactsContract.Intents.Insert.PHONE) != null) {
                    addData(id, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, outside.getStringExtra(ContactsContract.Intents.Insert.PHONE));
                }
                if (outside.getStringExtra(ContactsContract.Intents.Insert.EMAIL) != null) {
                    addData(id, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, outside.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
                }
                ArrayList<ContentValues> rows = outside.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA);
                for (ContentValues row : rows == null ? new ArrayList<ContentValues>() : rows) {
                    // put replaces any raw contact id the row carried, which ties every extra row
                    // to the new contact. This changes the intent's own ContentValues.
                    row.put(ContactsContract.Data.RAW_CONTACT_ID, id);
                    app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, row);
                }
                return true;
            }
            case "picture": {
                // a picture in the gallery, as the camera app or the media scanner puts it there
                File from = new File(parts[1]);
                // The copy replaces any earlier file of the same name in the public Pictures
                // folder.
                File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                File to = new File(dir, from.getName());
                Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                ContentValues values = new ContentValues();
                values.put("_data", to.getPath());
                values.put("_display_name", to.getName());
                // Only a ".png" name counts as png, and every other extension is recorded as jpeg.
                values.put("mime_type", "image/" + (to.getName().endsWith(".png") ? "png" : "jpeg"));
                values.put("_size", to.length());
                // The row already names its file, so Media.insert keeps this path and prints it.
                app.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * data2 is set only for rows that are not names: phone_v2 rows get TYPE_MOBILE and any other
     * mimetype gets the email TYPE_HOME. The insert goes through the data path, so a name row also
     * fills the labels table.
     */
    private static void addData(long rawId, String mimetype, String data1) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        values.put(ContactsContract.Data.MIMETYPE, mimetype);
        values.put("data1", data1);
        if (!mimetype.endsWith("/name")) {
            values.put("data2", mimetype.endsWith("/phone_v2") ? ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                    : ContactsContract.CommonDataKinds.Email.TYPE_HOME);
        }
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /** Hands a decoded frame's result to the scanner the activity shows, as its decoder thread does; false: no scanner. */
    public static boolean frame(Activity activity, Result result) {
        // A null activity, or a window with no BarcodeView, gives null and so false.
        BarcodeView view = activity == null ? null : find(activity.getWindow().getDecorView(), BarcodeView.class);
        if (view != null && result != null) {
            // The view's private handler is read by reflection, and the message joins its queue
            // with the decode-succeeded id and a result that has no source bitmap, as the decoder
            // thread would send it.
            android.os.Handler handler = ReflectionHelpers.getField(view, "resultHandler");
            handler.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, new BarcodeResult(result, null)).sendToTarget();
        }
        // Returns true whenever a scanner is shown, even if nothing was posted because the result
        // was null.
        return view != null;
    }

    /** The code that the picture shows, as the scanner's decoder reads a frame; null when none. */
    public static Result decode(File file) throws Exception {
        // ImageIO returns null for a format it cannot read, which gives a null result here.
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(file);
        if (img == null) {
            return null;
        }
        // Packed ARGB ints row by row, with a scan width equal to the image width, which is the
        // layout RGBLuminanceSource expects.
        int[] rgb = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        try {
            // MultiFormatReader tries each supported barcode format, and NotFoundException means
            // none was found.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(img.getWidth(), img.getHeight(), rgb))));
        } catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * Depth first: the view itself is checked first, then its children in order, and the first
     * match wins.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A table-backed provider: each path names a table or view, with a fixed condition for some. */
    abstract static class Tables extends ContentProvider {
        /**
         * Each provider instance has its own database.
         */
        SQLiteDatabase db;

        /** {table, condition or null} for a path. */
        abstract String[] table(Uri uri);

        @Override
        public boolean onCreate() {
            // A null path gives a memory-only database, so its rows are lost when the provider
            // goes away.
            db = SQLiteDatabase.create(null);
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String[] table = table(uri);
            // An id at the end of the path narrows the query to that row. For example,
            // raw_contacts/5 queries raw_contacts with "_id=5", and concatenateWhere then ANDs in
            // the caller's selection.
            if (uri.getPathSegments().size() > 0 && isId(uri.getLastPathSegment())) {
                table = new String[]{table[0], DatabaseUtils.concatenateWhere(table[1], "_id=" + ContentUris.parseId(uri))};
            }
            return db.query(table[0], projection, DatabaseUtils.concatenateWhere(table[1], selection), args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // SQLite returns -1 when the insert fails, and that becomes a null uri.
            long id = db.insert(table(uri)[0], null, values);
            return id < 0 ? null : ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // An id path limits the update to that row. The table's fixed condition is not applied
            // here.
            String sel = isId(uri.getLastPathSegment()) ? DatabaseUtils.concatenateWhere("_id=" + ContentUris.parseId(uri), selection) : selection;
            return db.update(table(uri)[0], values, sel, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            String sel = isId(uri.getLastPathSegment()) ? DatabaseUtils.concatenateWhere("_id=" + ContentUris.parseId(uri), selection) : selection;
            return db.delete(table(uri)[0], sel, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        private static boolean isId(String segment) {
            // Digits only, so a name such as "raw_contacts" never counts as an id.
            return segment != null && segment.matches("\\d+");
        }
    }

    /** The phone's address book: raw contacts (one contact each) and their data rows. */
    public static class Contacts extends Tables {
        @Override
        public boolean onCreate() {
            super.onCreate();
            // deleted defaults to 0, which keeps new raw contacts visible in view_data.
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_name TEXT,"
                    + " account_type TEXT, deleted INTEGER DEFAULT 0)");
            StringBuilder cols = new StringBuilder();
            // Adds the generic columns data1 to data15, so every data kind fits in the one table.
            for (int i = 1; i <= 15; i++) {
                cols.append(", data").append(i).append(" TEXT");
            }
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT,"
                    + " is_primary INTEGER DEFAULT 0" + cols + ")");
            // One row per raw contact, keyed by its id, so INSERT OR REPLACE keeps only the latest
            // name.
            db.execSQL("CREATE TABLE labels (raw_contact_id INTEGER PRIMARY KEY, display_name TEXT, phonebook_label TEXT, sort_key TEXT)");
            // Each data row is joined with its raw contact and label. The left join keeps rows of
            // contacts that have no name, has_phone_number is 1 when the raw contact has any phone
            // row, and deleted raw contacts are hidden.
            db.execSQL("CREATE VIEW view_data AS SELECT data.*, raw_contacts.contact_id AS contact_id, labels.display_name AS display_name,"
                    + " labels.phonebook_label AS phonebook_label, labels.sort_key AS sort_key,"
                    + " EXISTS (SELECT 1 FROM data p WHERE p.raw_contact_id = data.raw_contact_id AND p.mimetype = '"
                    + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number"
                    + " FROM data JOIN raw_contacts ON raw_contacts._id = data.raw_contact_id"
                    + " LEFT JOIN labels ON labels.raw_contact_id = data.raw_contact_id WHERE raw_contacts.deleted = 0");
            return true;
        }

        @Override
        String[] table(Uri uri) {
            List<String> segments = uri.getPathSegments();
            // The second segment is a kind unless it is numeric. "data/phones" maps to phones,
            // "data/emails" to emails, and any other word maps to postal addresses. A bare "data"
            // path has no kind and reads all of view_data.
            String kind = segments.size() > 1 && !segments.get(1).matches("\\d+") ? segments.get(1) : null;
            if (segments.get(0).equals("raw_contacts")) {
                return new String[]{"raw_contacts", null};
            }
            String mimetype = kind == null ? null : kind.equals("phones") ? ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                    : kind.equals("emails") ? ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                    : ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE;
            return new String[]{"view_data", mimetype == null ? null : "mimetype = '" + mimetype + "'"};
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.getPathSegments().get(0).equals("raw_contacts")) {
                values.remove(ContactsContract.RawContacts.ACCOUNT_NAME);
                long id = db.insert("raw_contacts", "account_name", values);
                // Setting contact_id to the row's own _id makes each raw contact a contact of its
                // own.
                db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = ?", new Object[]{id});
                return ContentUris.withAppendedId(uri, id);
            }
            // Every other path inserts into data, and the returned uri appends the new id to the
            // uri the caller gave.
            long id = db.insert("data", null, values);
            if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype"))) {
                // the name the contact lists under, and its letter in the index (a Chinese name by its pinyin)
                String name = values.getAsString("data1");
                // Han characters become Latin, accents are stripped to ASCII and the result is
                // uppercased. For example, "ann lee" gives "ANN LEE" with label "A", and "7up"
                // gives label "#".
                String latin = name == null ? "" : android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper")
                        .transliterate(name).trim();
                String label = latin.isEmpty() || latin.charAt(0) < 'A' || latin.charAt(0) > 'Z' ? "#" : latin.substring(0, 1);
                db.execSQL("INSERT OR REPLACE INTO labels VALUES (?, ?, ?, ?)",
                        new Object[]{values.getAsLong("raw_contact_id"), name, label, latin});
            }
            return ContentUris.withAppendedId(uri, id);
        }
    }

    /** The gallery: the pictures' rows of the media store, each naming its file. */
    public static class Media extends Tables {
        @Override
        public boolean onCreate() {
            super.onCreate();
            // date_added defaults to the current time in epoch seconds.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT,"
                    + " description TEXT, mime_type TEXT, _size INTEGER, width INTEGER, height INTEGER, orientation INTEGER,"
                    + " relative_path TEXT, is_pending INTEGER DEFAULT 0, date_added INTEGER DEFAULT (strftime('%s','now')),"
                    + " date_modified INTEGER, datetaken INTEGER)");
            return true;
        }

        @Override
        String[] table(Uri uri) {
            // Every path maps to images with no fixed condition, and an id at the end still
            // narrows the query through Tables.query.
            return new String[]{"images", null};
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A generated path is "<millis>_" plus the display name, or else the title, or else
            // "image". The file itself is created only when openFile opens it for writing.
            if (values.getAsString("_data") == null) {
                // a picture the app writes through the store: a file in the gallery's folder
                File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                String name = values.getAsString("_display_name") != null ? values.getAsString("_display_name")
                        : values.getAsString("title") != null ? values.getAsString("title") : "image";
                values.put("_data", new File(dir, System.currentTimeMillis() + "_" + name).getPath());
            }
            Uri inserted = super.insert(uri, values);
            // The path is printed even if the insert above returned null.
            System.out.println("[launcher] gallery: new picture " + values.getAsString("_data"));
            return inserted;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
                // A uri with no matching row gives FileNotFoundException.
                if (!cursor.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                // parseMode turns the caller's mode string, such as "r" or "w", into open flags,
                // and "w" also creates the file.
                return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
            }
        }
    }
}
