/*
 * Runs the cloud address book round trip against a ContactsStand server and a PhoneDevice.Contacts
 * provider registered under the contacts authority. Helpers write raw contacts with one name row
 * and one row per number, read numbers back by display name, and turn the callback-based restore
 * into a blocking boolean by polling the main looper. The tests build cards from the phone, upload
 * and list them, restore them after the originals are deleted, and delete from the cloud one at a
 * time and all at once. They also check that restoring into a name the phone already has merges
 * numbers, and that two numbers stay one card.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;

import com.belrebex.qoffice.PhoneDevice;
import com.belrebex.qoffice.biz.contacts.ContactsStand;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactManager;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's contacts are backed up to the cloud, listed, restored into a phone and
 * deleted from the cloud; a restored contact whose name the phone already has only gains the
 * numbers it lacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudAddressBookJobsTest {
    private ContactsStand stand;
    private ContentResolver phone;
    /**
     * One ContactManager per test instance, used for upload, listing and deletion; JUnit makes a
     * new instance for each test.
     */
    private final ContactManager manager = new ContactManager();

    @Before
    public void setUp() throws Exception {
        stand = new ContactsStand();
        // Registering the provider under ContactsContract.AUTHORITY routes the resolver's contacts
        // URIs to PhoneDevice.Contacts; it must happen before the resolver is used.
        Robolectric.setupContentProvider(PhoneDevice.Contacts.class, ContactsContract.AUTHORITY);
        phone = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Inserts an empty raw contact and takes its id from the returned URI. It then adds one name
     * row and one phone row per number, and returns the raw id so a test can delete that contact
     * later.
     */
    private long contact(String name, String... phones) {
        long id = ContentUris.parseId(phone.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        row(id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name);
        for (String p : phones) {
            row(id, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, p);
        }
        return id;
    }

    private void row(long rawId, String mimetype, String data1) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        values.put(ContactsContract.Data.MIMETYPE, mimetype);
        // The generic data1 column holds the name on the name row and the number on a phone row.
        values.put("data1", data1);
        phone.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * Numbers come back sorted by data1, so assertions can compare them against an ordered list.
     */
    private List<String> phoneNumbers(String name) {
        List<String> out = new ArrayList<>();
        try (Cursor cursor = phone.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1"},
                "display_name=?", new String[]{name}, "data1")) {
            while (cursor.moveToNext()) {
                out.add(cursor.getString(0));
            }
        }
        return out;
    }

    private boolean restore(List<CloudContactVo> list) throws Exception {
        // A Boolean array that stays null until a callback fires, so the loop can tell "no answer
        // yet" apart from false.
        final Boolean[] done = new Boolean[1];
        BackupContactManager.getInstance().saveCloudToPhone(RuntimeEnvironment.getApplication(), list, new com.belrebex.core.util.DataCallback<Boolean>() {
            @Override
            public void onDataReceived(Boolean ok) {
                done[0] = ok;
            }

            @Override
            public void onException(int code, String message) {
                done[0] = false;
            }
        });
        // Waits up to 200 rounds of 100 ms, idling the main looper each round so callbacks posted
        // there can run.
        for (int i = 0; i < 200 && done[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done[0];
    }

    @Test
    public void backupListRestoreAndDelete() throws Exception {
        long lilei = contact("李雷", "13900000011");
        long lucy = contact("Lucy", "13900000014");
        List<CloudContactVo> local = BackupContactManager.getInstance().buildAddressBooks(RuntimeEnvironment.getApplication(), false);
        assertEquals(2, local.size());
        // blockingFirst waits for the upload to finish before the list is read back.
        manager.uploadCloundContacts(local).blockingFirst();

        List<CloudContactVo> cloud = manager.getCloundContacts().blockingFirst();
        assertEquals(2, cloud.size());

        // a new phone: the old contacts are gone
        phone.delete(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, lilei), null, null);
        phone.delete(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, lucy), null, null);
        // With both raw contacts deleted, the restore can only re-create them from the cloud list.
        assertTrue(restore(cloud));
        assertEquals(Collections.singletonList("13900000011"), phoneNumbers("李雷"));
        assertEquals(Collections.singletonList("13900000014"), phoneNumbers("Lucy"));

        // Deleting by the first card's contactId leaves one card; delAllCloundContacts then
        // empties the list.
        manager.delCloundContacts(Collections.singletonList(cloud.get(0).contactId)).blockingFirst();
        assertEquals(1, manager.getCloundContacts().blockingFirst().size());
        manager.delAllCloundContacts().blockingFirst();
        assertEquals(0, manager.getCloundContacts().blockingFirst().size());
    }

    @Test
    public void restoredNameThePhoneHasGainsOnlyMissingNumbers() throws Exception {
        contact("韩梅梅", "13700000099");
        CloudContactVo cloud = new CloudContactVo();
        cloud.username = "韩梅梅";
        // One number the phone already has and one it lacks.
        cloud.phonesary = new ArrayList<>(Arrays.asList("13700000099", "13900000013"));
        assertTrue(restore(Collections.singletonList(cloud)));
        // The sorted result holds each number once, so the existing number was not added a second
        // time.
        assertEquals(Arrays.asList("13700000099", "13900000013"), phoneNumbers("韩梅梅"));
        // Rebuilding cards from the phone gives one distinct contactId, so the restore added to
        // the existing contact instead of creating a second one.
        assertEquals(1, BackupContactManager.getInstance().buildAddressBooks(RuntimeEnvironment.getApplication(), false)
                .stream().map(c -> c.contactId).distinct().count());
    }

    @Test
    public void contactWithTwoNumbersIsBackedUpAsOneCard() throws Exception {
        contact("王芳", "13700000021", "13700000022");
        List<CloudContactVo> local = BackupContactManager.getInstance().buildAddressBooks(RuntimeEnvironment.getApplication(), false);
        // The two phone rows on one raw contact become a single card, and restoring that card
        // gives back both numbers.
        assertEquals(1, local.size());
        assertTrue(restore(local));
        assertEquals(Arrays.asList("13700000021", "13700000022"), phoneNumbers("王芳"));
    }
}
