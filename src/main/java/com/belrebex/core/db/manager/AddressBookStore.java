package com.belrebex.core.db.manager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

/**
 * 手机通讯录的查询。
 */
public class AddressBookStore {

    /**
     * Whether the phone's address book has a contact with this number. False when the number is
     * empty or the app may not read the address book.
     */
    public boolean isPhoneExistInAddressBook(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return false;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
            return cursor != null && cursor.moveToFirst();
        } catch (SecurityException e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
