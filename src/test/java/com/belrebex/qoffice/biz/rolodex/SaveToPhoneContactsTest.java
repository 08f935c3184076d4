/*
 * Saves one card through the card service into a Robolectric contacts provider, waits for the
 * callback, then reads every data row back and checks it. The callback fills a one-slot array, and
 * the wait loop polls that array while running the main looper, so the save must finish within
 * about 20 seconds. Each data row is flattened to one space-separated line holding the display
 * name, the mimetype suffix and data1 to data4. The checks are substring matches on that text.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;

import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.PhoneDevice;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A business card is saved into the phone's address book as one contact: its name, each
 * phone with its type (a key with no platform type keeps its label), mail, company with title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaveToPhoneContactsTest {

    @Test
    public void cardBecomesOnePhoneContact() throws Exception {
        com.belrebex.component.ContextHolder.init(RuntimeEnvironment.getApplication());
        // Registers the app's contacts provider under the contacts authority, so the save and the
        // later query reach the same in-memory store.
        Robolectric.setupContentProvider(PhoneDevice.Contacts.class, ContactsContract.AUTHORITY);
        // Stays null until a callback fires; an exception callback counts as false, and any
        // non-null value ends the wait loop.
        final Boolean[] done = new Boolean[1];
        // The arguments are the name, then the phone, mail and company lists; the three nulls and
        // the trailing text are passed as they stand, and no check below reads them.
        AppContext.getInstance().getCardService().saveToSystemContacts(RuntimeEnvironment.getApplication(), "孙七",
                new ArrayList<>(Arrays.asList(new RolodexItemVo("personPhone", "13900000009"), new RolodexItemVo("workPhone", "010-5550001"))),
                new ArrayList<>(Arrays.asList(new RolodexItemVo("officeEmail", "sunqi@example.com"))),
                new ArrayList<>(Arrays.asList(new RolodexItemVo("org", "星河公司"), new RolodexItemVo("title", "经理"))),
                null, null, null, "老客户", new DataCallback<Boolean>() {
                    @Override
                    public void onDataReceived(Boolean ok) {
                        done[0] = ok;
                    }

                    @Override
                    public void onException(int code, String message) {
                        done[0] = false;
                    }
                });
        // Runs at most 200 rounds of a 100 ms sleep plus draining queued main-looper tasks, so
        // work posted back to the main thread can reach the callback.
        for (int i = 0; i < 200 && done[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, done[0]);
        StringBuilder rows = new StringBuilder();
        // Rows are ordered by _id, so the text follows insertion order; cursor columns 3 to 5 are
        // data2 to data4.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{"display_name", "mimetype", "data1", "data2", "data3", "data4"}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                // Keeps only the part after the last slash of the mimetype, so a phone row reads
                // phone_v2 and an email row reads email_v2.
                String kind = cursor.getString(1).substring(cursor.getString(1).lastIndexOf('/') + 1);
                rows.append(cursor.getString(0)).append(' ').append(kind).append(' ').append(cursor.getString(2)).append(' ')
                        .append(cursor.getString(3)).append(' ').append(cursor.getString(4)).append(' ').append(cursor.getString(5)).append('\n');
            }
        }
        String all = rows.toString();
        // The first word of each line is the display name, and exactly one distinct value means
        // all rows belong to one contact; a name with a space would split here.
        assertEquals(all, 1, all.lines().map(l -> l.split(" ")[0]).distinct().count());
        // Type 2 is the platform's mobile type for phone rows.
        assertEquals(all, true, all.contains("phone_v2 13900000009 2 "));
        // Type 0 is the custom type, so the label column must carry the text instead.
        assertEquals(all, true, all.contains("phone_v2 010-5550001 0 工作电话"));
        // For email rows, type 2 is the work type.
        assertEquals(all, true, all.contains("email_v2 sunqi@example.com 2 "));
        // data2 and data3 are null on the organization row, so append writes the word null for
        // each; data4 holds the title.
        assertEquals(all, true, all.contains("organization 星河公司 null null 经理"));
    }
}
