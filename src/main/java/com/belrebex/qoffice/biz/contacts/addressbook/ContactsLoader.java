/*
 * Reads phone numbers from the Android contacts provider into a list of Contacts, sorted by the
 * primary sort key. Each phone data row becomes one entry, with spaces and hyphens removed from
 * its number. Rows with no number are skipped. A repeat of the same contact id with the same
 * cleaned number is dropped.
 */
package com.belrebex.qoffice.biz.contacts.addressbook;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.belrebex.qoffice.biz.contacts.model.Contacts;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 读手机通讯录里的号码（每个号码一条，去掉空格和横线；同一联系人的同一号码只留一条）。
 */
public class ContactsLoader {

    public enum LoaderType {
        /** 全部有号码的联系人，按排序键排序。 */
        Normal
    }

    /**
     * Column order matters: load reads contact id, name, number and sort key at indices 0 to 3.
     */
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
    };

    /**
     * Single shared instance; the loader keeps no state between calls.
     */
    private static final ContactsLoader instance = new ContactsLoader();

    public static ContactsLoader getInstance() {
        return instance;
    }

    public List<Contacts> load(Context context, LoaderType type) {
        List<Contacts> result = new ArrayList<>();
        // Holds "contactId/number" keys for the rows already added.
        Set<String> seen = new LinkedHashSet<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    PROJECTION, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " ASC");
            while (cursor != null && cursor.moveToNext()) {
                long contactId = cursor.getLong(0);
                String name = cursor.getString(1);
                String number = cursor.getString(2);
                // Rows with an empty number are skipped before any cleanup.
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // For example, "010-1234 5678" becomes "01012345678", so two spellings of the same
                // number match.
                number = number.replace(" ", "").replace("-", "");
                // Set.add returns false for a key already seen, so the same contact's repeated
                // number is skipped. The same number under a different contact id is kept.
                if (!seen.add(contactId + "/" + number)) {
                    continue;
                }
                // A contact with no display name is listed under its cleaned number.
                result.add(new Contacts(contactId, TextUtils.isEmpty(name) ? number : name, number, cursor.getString(3)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in every case, including when the query returned null.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
