/*
 * Reads the device address book into CloudContactVo records and writes cloud contacts back into it
 * through the Android contacts provider. buildAddressBooks walks the phone-number rows and groups
 * them by contact id. For each new contact it runs extra queries for emails, the first postal
 * address and the first organization row. queryContacts and saveCloudToPhone run that read on
 * BackgroundExecutor and post the outcome to the handler from HandlerHolder. saveCloudToPhone
 * matches each cloud contact to a local one by exact display name and builds one provider batch
 * per contact: saveInsert creates a new raw contact, and saveUpdate adds data rows to an existing
 * one.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.thread.pool.BackgroundExecutor;
import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人管理
 */
public class BackupContactManager {

    /**
     * Shared instance, built on the first getInstance call; the public constructor still lets
     * callers create separate instances.
     */
    private static BackupContactManager instance;

    /**
     * applyBatch in saveCloudToPhone sends every batch to this authority, which owns both the raw
     * contact and data URIs used for writes.
     */
    private static final String AUTHORITY = "com.android.contacts";// 联系人 provider 的 authority
    private static final Uri RAW_CONTACTS_URI = RawContacts.CONTENT_URI;// RawContact的uri

    private static final String RAW_CONTACT_ID = ContactsContract.Data.RAW_CONTACT_ID;// 原始联系人的id

    private static final String MIMETYPE = ContactsContract.Data.MIMETYPE;// 内容类型

    private static final String DISPLAY_NAME = ContactsContract.Data.DATA1;// data1内部存储的是数据(显示的姓名)

    private static final String PHONE_NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;// 电话号码

    private static final String PHONE_TYPE = Phone.TYPE;// 电话类型

    private static final String ACCOUNT_NAME = RawContacts.ACCOUNT_NAME;// 账户名

    private static final int PHONE_TYPE_MOBILE = Phone.TYPE_MOBILE;// 电话类型中手机号码

    private static final String NAME_ITEM_TYPE = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;// 姓名
    private static final String PHONE_ITEM_TYPE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;// 手机类型

    private static final String EMAIL_ITEM_TYPE = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;// 邮件地址
    private static final String EMAIL_DATA = ContactsContract.CommonDataKinds.Email.DATA1;// 邮件地址
    private static final String EMAIL_TYPE = ContactsContract.CommonDataKinds.Email.TYPE;// 邮件类型
    private static final int EMAIL_TYPE_HOME = ContactsContract.CommonDataKinds.Email.TYPE_HOME;// 邮件类型

    private static final String LOCATION_ITEM_TYPE = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE;// 地址
    private static final String LOCATION_FORMATTED_ADDRESS = ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS;// 地址

    private static final String ORGANIZATION_ITEM_TYPE = ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE;// 公司
    private static final String ORGANIZATION_COMPANY = ContactsContract.CommonDataKinds.Organization.COMPANY;// 公司
    /**
     * Job title column of organization rows; buildAddressBooks reads it, saveInsert writes it
     * beside the company, and saveUpdate writes it in a row of its own.
     */
    private static final String ORGAINZATION_TITLE = ContactsContract.CommonDataKinds.Organization.TITLE;

    private static final Uri DATA_URI = ContactsContract.Data.CONTENT_URI;// data的uri

    public BackupContactManager() {

    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static BackupContactManager getInstance() {
        if (instance == null) {
            instance = new BackupContactManager();
        }
        return instance;
    }

    /**
     * 读取手机通讯录；查询出错时改用 sort_key 排序重新读取一次
     */
    public List<CloudContactVo> buildAddressBooks(Context ctx, boolean isDiscard) {
        // cards maps a contact id to the record already built, so later phone rows of the same
        // contact only add numbers instead of creating a second record; list keeps records in
        // cursor order, which follows the sort column.
        List<CloudContactVo> list = new ArrayList<CloudContactVo>();
        Map<Long, CloudContactVo> cards = new HashMap<Long, CloudContactVo>();
        CloudContactVo bookItem = null;
        Cursor phones = null;
        Cursor cursor = null;
        try {
            // The loop reads these columns by index 0 to 4, so their order matters; index 1 is
            // swapped to phonebook_label on API 19 and above unless isDiscard asks for the
            // sort_key pass, and the same name feeds the ORDER BY clause.
            String[] NUM_PROJECTION = new String[]{Phone.DISPLAY_NAME,
                    "sort_key",
                    Phone.CONTACT_ID, Phone.NUMBER, Phone.HAS_PHONE_NUMBER,};
            if (android.os.Build.VERSION.SDK_INT >= 19 && !isDiscard)
                NUM_PROJECTION[1] = "phonebook_label";
            // 读取通讯录的电话号码
            phones = ctx.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    NUM_PROJECTION, null, null, NUM_PROJECTION[1] + " ASC");
            // The cursor has one row per phone number, sorted ascending by the chosen column, so a
            // contact with three numbers shows up three times.
            while (phones.moveToNext()) {
                String displayName = phones.getString(0);
                String sortKey = phones.getString(1);
                // The sort key is upper-cased when present, e.g. "zhang" becomes "ZHANG"; a null
                // or empty key is stored unchanged.
                if (!TextUtils.isEmpty(sortKey)) {
                    sortKey = sortKey.toUpperCase();
                }
                long contactId = phones.getLong(2);
                String phoneNumber = phones.getString(3);
                int hasPhone = phones.getInt(4);
                // Rows whose contact has no phone number or no display name are dropped, so the
                // result holds only named contacts.
                if (hasPhone == 0 || TextUtils.isEmpty(displayName)) {
                    continue;
                }
                // Example: contact 7 has rows "123" and "456". The first row builds the record
                // with ["123"], and the second finds it here and appends "456". A repeated "123"
                // or an empty number is skipped. Only a contact's first row triggers the email,
                // address and organization queries below.
                CloudContactVo seen = cards.get(contactId);
                if (seen != null) {
                    if (!TextUtils.isEmpty(phoneNumber) && !seen.phonesary.contains(phoneNumber)) {
                        seen.phonesary.add(phoneNumber);
                    }
                    continue;
                }
                bookItem = new CloudContactVo();
                cards.put(contactId, bookItem);
                bookItem.contactId = contactId;
                bookItem.username = displayName;
                bookItem.sortkey = sortKey;
                bookItem.phonesary = new ArrayList<String>();
                // A HAS_PHONE_NUMBER of 1 takes the number from the current row; any other
                // non-zero value queries all phone rows of the contact and adds each non-empty
                // data1, the number column.
                if (hasPhone == 1) {
                    bookItem.phonesary.add(phoneNumber);
                } else {// 电话号码
                    try {
                        cursor = ctx
                                .getContentResolver()
                                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        Phone.CONTACT_ID + "=" + contactId,
                                        null, null);
                        if (cursor.moveToFirst()) {
                            do {
                                phoneNumber = cursor.getString(cursor
                                        .getColumnIndex("data1"));
                                if (!TextUtils.isEmpty(phoneNumber)) {
                                    bookItem.phonesary.add(phoneNumber);
                                }
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                // The contact id as a string is the selection argument for the three detail
                // queries that follow, each closing its cursor in its own finally.
                String contcId = bookItem.contactId + "";
                cursor = ctx
                        .getContentResolver()
                        .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID
                                        + " =?", new String[]{contcId}, null);
                try {
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String strEmail = cursor.getString(cursor
                                    .getColumnIndex("data1"));
                            // Every email row is appended in cursor order; the list stays null
                            // when the contact has no email, and saveUpdate then treats every
                            // cloud email as new.
                            if (bookItem.emailsaddress == null) {
                                bookItem.emailsaddress = new ArrayList<String>();
                            }
                            bookItem.emailsaddress.add(strEmail);
                        }
                    }
                } catch (Exception e) {
                    // 邮箱读取失败时忽略，继续读取其他信息
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                cursor = ctx
                        .getContentResolver()
                        .query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID
                                        + " =?", new String[]{contcId}, null);
                try {
                    // Only the first postal row is read, and its data1 is the formatted address;
                    // further addresses of the contact are not kept.
                    if (cursor != null && cursor.moveToNext()) {
                        String strAddress = cursor.getString(cursor
                                .getColumnIndex("data1"));
                        bookItem.location = strAddress;
                    }
                } catch (Exception e) {
                    // 地址读取失败时忽略，继续读取其他信息
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // The selection limits Data rows to this contact and the organization MIME type,
                // so the company and title columns come only from organization rows.
                cursor = ctx
                        .getContentResolver()
                        .query(ContactsContract.Data.CONTENT_URI,
                                new String[]{"_id", // 0
                                        ORGANIZATION_COMPANY, // 1
                                        ORGAINZATION_TITLE}, // 2
                                ContactsContract.CommonDataKinds.Organization.CONTACT_ID
                                        + "=?"
                                        + " AND "
                                        + ContactsContract.CommonDataKinds.Organization.MIMETYPE
                                        + "=?",
                                new String[]{
                                        contcId,
                                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE},
                                null);
                try {
                    // Only the first organization row is used; a contact with several keeps the
                    // company and title of whichever row the provider returns first.
                    if (cursor != null && cursor.moveToNext()) {
                        String companyName = cursor.getString(cursor
                                .getColumnIndex(ORGANIZATION_COMPANY));
                        String strOrganizationTitle = cursor
                                .getString(cursor
                                        .getColumnIndex(ORGAINZATION_TITLE));
                        bookItem.jobtitle = strOrganizationTitle;
                        bookItem.companyname = companyName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                list.add(bookItem);
            }
        } catch (Exception e) {
            // Any exception thrown while reading lands here. The first pass discards what it
            // gathered and rereads everything ordered by sort_key, while the second pass returns
            // the records built before the failure. The finally block below still closes this
            // pass's phones cursor after the retry returns.
            if (!isDiscard) {
                return buildAddressBooks(ctx, true);
            }
        } finally {
            if (phones != null) { // 关闭游标
                phones.close();
            }
        }
        return list;
    }


    /**
     * Reads the address book off the calling thread and delivers the list through a post to the
     * HandlerHolder handler; a null callback still costs the full read, since the check only skips
     * delivery.
     */
    public void queryContacts(final Context context, final DataCallback<List<CloudContactVo>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<CloudContactVo> list = buildAddressBooks(context, false);
                HandlerHolder.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDataReceived(list);
                        }
                    }
                });
            }
        });
    }

    //云端联系人保存到手机
    public void saveCloudToPhone(final Context context, final List<CloudContactVo> cloudContactVoList, final DataCallback<Boolean> callback) {
        // The whole merge runs on BackgroundExecutor, and the callback receives true only when
        // every applied batch succeeded.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The local snapshot is read once before the loop, so contacts inserted for
                // earlier cloud entries are not matched by later cloud entries with the same name.
                List<CloudContactVo> list = buildAddressBooks(context, false);
                boolean call = true;
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                for (CloudContactVo cloudcontact : cloudContactVoList) {
                    // Clearing per contact keeps each batch separate and puts saveInsert's raw
                    // contact insert at index 0, which its back references point to.
                    operations.clear();
                    CloudContactVo update = null; //本地存在同名联系人时赋值
                    if (list != null && list.size() > 0) {
                        for (CloudContactVo localCard : list) {
                            // Matching uses the exact, case-sensitive username, and the first
                            // local contact with that name wins; phone numbers play no part in the
                            // match.
                            if (!TextUtils.isEmpty(localCard.username) &&
                                    localCard.username.equals(cloudcontact.username)) {
                                update = localCard;
                                break;
                            }
                        }
                    }
                    if (update == null) {
                        // 没有，直接复制联系人信息到本地
                        saveInsert(operations, cloudcontact);
                    } else {
                        // 存在本地名字
                        saveUpdate(context, operations, cloudcontact, update);
                    }

                    // An empty batch, e.g. when saveUpdate found nothing new, skips the provider
                    // call. A failed batch clears the result flag, but the loop goes on, so
                    // batches applied before it stay in place.
                    if (operations.size() != 0) {
                        ContentResolver resolver = context.getContentResolver();
                        try {
                            resolver.applyBatch(AUTHORITY, operations);
                        } catch (Exception e) {
                            call = false;
                        }
                    }
                }
                // The result is posted once, after all cloud contacts are processed, carrying
                // false if any batch threw.
                if (callback != null) {
                    final boolean finalCall = call;
                    HandlerHolder.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(finalCall);
                        }
                    });
                }
            }
        });

    }

    //直接使用云端联系人添加本地联系人
    private void saveInsert(ArrayList<ContentProviderOperation> operations, CloudContactVo cloudCard) {
        // Index 0 of the batch is this raw contact insert with no account name. Every data row
        // below takes its raw_contact_id from that result through a back reference to index 0, so
        // operations must be empty when this method is called.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(RAW_CONTACTS_URI);
        builder.withValue(ACCOUNT_NAME, null);// 不指定账户
        operations.add(builder.build());
        // 添加联系人姓名
        if (!TextUtils.isEmpty(cloudCard.username)) {
            builder = ContentProviderOperation.newInsert(DATA_URI);
            builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);// 引用第0次insert，也就是新建raw_contact的id
            builder.withValue(MIMETYPE, NAME_ITEM_TYPE);
            builder.withValue(DISPLAY_NAME, cloudCard.username);// 添加联系人姓名
            operations.add(builder.build());
        }

        // Each phone is stored as a mobile number and each email below as a home email, whatever
        // type it had in the cloud record.
        if (cloudCard.phonesary != null) {
            // 添加联系人电话
            for (String telnumber : cloudCard.phonesary) {
                builder = ContentProviderOperation.newInsert(DATA_URI);
                builder.withValueBackReference(Phone.RAW_CONTACT_ID, 0);
                builder.withValue(MIMETYPE, PHONE_ITEM_TYPE);
                builder.withValue(PHONE_TYPE, PHONE_TYPE_MOBILE);// 电话类型
                builder.withValue(PHONE_NUMBER, telnumber);// 电话号码
                operations.add(builder.build());
            }
        }

        if (cloudCard.emailsaddress != null) {

            // 添加邮箱
            for (String email : cloudCard.emailsaddress) {
                builder = ContentProviderOperation.newInsert(DATA_URI);
                builder.withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0);
                builder.withValue(MIMETYPE, EMAIL_ITEM_TYPE);
                builder.withValue(EMAIL_TYPE, EMAIL_TYPE_HOME);// 邮件类型
                builder.withValue(EMAIL_DATA, email);// 邮件地址
                operations.add(builder.build());
            }
        }

        // 地址
        if (!TextUtils.isEmpty(cloudCard.location)) {
            builder = ContentProviderOperation.newInsert(DATA_URI);
            builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID, 0);
            builder.withValue(MIMETYPE, LOCATION_ITEM_TYPE);
            builder.withValue(LOCATION_FORMATTED_ADDRESS, cloudCard.location);// 地址
            operations.add(builder.build());
        }

        // 工作
        builder = ContentProviderOperation.newInsert(DATA_URI);
        // Unlike the name and address rows, the organization row is always added, even when
        // company and title are both null or empty.
        builder.withValueBackReference(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, 0);
        builder.withValue(MIMETYPE, ORGANIZATION_ITEM_TYPE);
        builder.withValue(ORGANIZATION_COMPANY, cloudCard.companyname);// 单位
        builder.withValue(ORGAINZATION_TITLE, cloudCard.jobtitle);// 职位
        operations.add(builder.build());
    }


    //更新本地的联系人信息
    private void saveUpdate(Context ctx, ArrayList<ContentProviderOperation> operations, CloudContactVo cloudcontact, CloudContactVo update) {
        // rawid stays -1 when the query gives no cursor or no raw contact for the matched contact
        // id; otherwise it is the _id of the first raw contact returned, and every new row below
        // goes to it.
        long rawid = -1;
        String contcId = "contact_id=?";
        String[] contcArgs = new String[]{
                update.contactId + ""
        };
        Cursor cu_cursor = ctx.getContentResolver().query(RAW_CONTACTS_URI,
                new String[]{"_id"},
                contcId,
                contcArgs, null);
        if (cu_cursor != null) {
            rawid = cu_cursor.moveToFirst() ? cu_cursor.getLong(0) : -1;
            cu_cursor.close();
        }
        boolean modify = false;

        // With no raw contact found, the update falls back to a full insert of the cloud contact;
        // operations is still empty here, so saveInsert's back references to index 0 hold.
        if (rawid == -1) {
            saveInsert(operations, cloudcontact);
        } else {
            // 电话
            if (cloudcontact.phonesary != null) {
                // Numbers are compared as exact strings, so "123 4567" and "1234567" count as
                // different and both end up stored. Records from buildAddressBooks always have a
                // phone list, which this check requires.
                for (String telnumber : cloudcontact.phonesary) {
                    // 本地没有这条号码时添加
                    if (update.phonesary != null && !update.phonesary.contains(telnumber)) {
                        ContentProviderOperation.Builder builder = ContentProviderOperation
                                .newInsert(DATA_URI);
                        // Rows for an existing contact set raw_contact_id directly to rawid
                        // instead of a back reference; Phone.RAW_CONTACT_ID names the same Data
                        // column that the email, address and organization rows below also use.
                        builder.withValue(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                                rawid);
                        builder.withValue(MIMETYPE, PHONE_ITEM_TYPE);
                        builder.withValue(PHONE_TYPE, PHONE_TYPE_MOBILE);// 电话类型
                        builder.withValue(PHONE_NUMBER, telnumber);// 电话号码
                        operations.add(builder.build());
                        modify = true;
                    }
                }
            }
            // 邮箱
            if (cloudcontact.emailsaddress != null) {
                for (String email : cloudcontact.emailsaddress) {
                    // 本地没有这个邮箱时添加
                    if (update.emailsaddress == null
                            || !update.emailsaddress.contains(email)) {
                        ContentProviderOperation.Builder builder = ContentProviderOperation
                                .newInsert(DATA_URI);
                        builder.withValue(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                                rawid);
                        builder.withValue(MIMETYPE, EMAIL_ITEM_TYPE);
                        builder.withValue(EMAIL_TYPE, EMAIL_TYPE_HOME);// 邮件类型
                        builder.withValue(EMAIL_DATA, email);// 邮件地址
                        operations.add(builder.build());
                        modify = true;
                    }
                }
            }

            // An address is written only when the cloud address is non-empty and differs from the
            // local one. It is inserted as an extra postal row, and any existing one stays.
            if (!TextUtils.isEmpty(cloudcontact.location)
                    && !cloudcontact.location.equals(update.location)) {
                ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newInsert(DATA_URI);
                builder.withValue(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                        rawid);
                builder.withValue(MIMETYPE, LOCATION_ITEM_TYPE);
                builder.withValue(LOCATION_FORMATTED_ADDRESS, cloudcontact.location);// 地址
                operations.add(builder.build());
                modify = true;
            }
            // Company and title are compared separately. A changed value is written as a new
            // organization row holding only that field, so a contact where both differ gets two
            // extra organization rows and keeps its old one.
            if (!TextUtils.isEmpty(cloudcontact.companyname)
                    || !TextUtils.isEmpty(cloudcontact.jobtitle)) {
                if (!TextUtils.isEmpty(cloudcontact.companyname)
                        && !cloudcontact.companyname.equals(update.companyname)) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(DATA_URI);
                    builder.withValue(
                            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                            rawid);
                    builder.withValue(MIMETYPE, ORGANIZATION_ITEM_TYPE);
                    builder.withValue(ORGANIZATION_COMPANY, cloudcontact.companyname);// 单位

                    operations.add(builder.build());
                    modify = true;
                }

                if (!TextUtils.isEmpty(cloudcontact.jobtitle)
                        && !cloudcontact.jobtitle.equals(update.jobtitle)) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation
                            .newInsert(DATA_URI);
                    builder.withValue(
                            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                            rawid);
                    builder.withValue(MIMETYPE, ORGANIZATION_ITEM_TYPE);
                    builder.withValue(ORGAINZATION_TITLE, cloudcontact.jobtitle);// 职位

                    operations.add(builder.build());
                    modify = true;
                }
            }
            // With nothing new to write, the batch stays empty and saveCloudToPhone skips
            // applyBatch for this contact.
            if (!modify) {
                operations.clear();
            }
        }
    }
}
