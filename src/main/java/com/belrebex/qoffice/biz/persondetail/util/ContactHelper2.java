package com.belrebex.qoffice.biz.persondetail.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.db.generator.ContactEntity;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.umeet.SinglePhoneCallActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.uban.UbanUrls;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactHelper2 {

    /**
     * 组织对头像刷新的限制；空表示不限制。组织设置（OrgConfVo）里没有这一项，所以总是空。
     */
    private static String avatarRestriction(long orgId) {
        return "";
    }

    public static void refreshAvatar(final Context context, final AvatarImageView avatarImageView, boolean pers, final long orgId, final String name, final long uid) {
        boolean avatarAlbumPermission = false;
        if (orgId > 0) {
            avatarAlbumPermission = StringUtils.isEmpty(avatarRestriction(orgId));
        } else {
            avatarAlbumPermission = StringUtils.isEmpty(avatarRestriction(AccountManager.getInstance().getCurrentOrgId()));
        }
        if (avatarAlbumPermission && uid > 0 && pers) {
            final String url = UbanUrls.BASE_URL + "sfs/avatar?uid=" + uid;
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .build();
            DataSource<CloseableReference<CloseableImage>> dataSources =
                    ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(request, null);
            dataSources.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(final Bitmap bitmap) {//必须在非ui线程
                    ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            CacheKey cacheKey = new SimpleCacheKey(url);
                            BinaryResource copy;
                            BinaryResource cacheStorageData;
                            try {
                                cacheStorageData = Fresco.getImagePipelineFactory().getSmallImageFileCache().getResource(cacheKey);
                                if (cacheStorageData != null) {
                                    copy = cacheStorageData;
                                } else {
                                    BinaryResource mainData = Fresco.getImagePipelineFactory().getMainFileCache().getResource(cacheKey);
                                    if (mainData == null) {
                                        return;
                                    }
                                    copy = mainData;
                                }
                                if (copy != null) {
                                    byte[] data = copy.read();
                                    if (data != null) {
                                        String enc = "";
                                        if (EncryptUtils.encode(data) != null) {
                                            enc = EncryptUtils.encode(data);
                                        }
                                        com.belrebex.qoffice.biz.persondetail.manager.AvatarManager.getInstance()
                                                .syncAvatar(url, enc, new DataCallback() {
                                                    @Override
                                                    public void onDataReceived(Object data) {
                                                        handleResult((Boolean) data);
                                                    }

                                                    public void handleResult(Boolean success) {
                                                        if (success) {
                                                            AvatarImageView.clearAvatarCache(context, String.valueOf(uid));
                                                            if (!(context instanceof AppBaseActivity)
                                                                    || !((AppBaseActivity) context).isFinished()) {
                                                                avatarImageView.setAvatar(orgId, name, uid > 0 ? String.valueOf(uid) : null, false);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onException(int code, String message) {
                                                        if (code == 604) {
                                                            AvatarImageView.clearAvatarCache(context, String.valueOf(uid));
                                                            if (!(context instanceof AppBaseActivity)
                                                                    || !((AppBaseActivity) context).isFinished()) {
                                                                avatarImageView.setAvatar(orgId, name, uid > 0 ? String.valueOf(uid) : null, false);
                                                            }
                                                        }
                                                    }
                                                });
                                    }
                                }
                            } catch (Exception e) {
                                return;
                            }

                        }
                    });
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                }
            }, CallerThreadExecutor.getInstance());
        }
    }

    public static View createDivider(Context context, int h) {
        View v = new View(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
        v.setBackgroundColor(Color.TRANSPARENT);
        v.setLayoutParams(param);
        return v;
    }

    public static String extractDigits(String src) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isEmpty(src))
            return sb.toString();

        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '0' && chars[i] <= '9') {
                sb.append(chars[i]);
            }
        }

        return sb.toString();
    }

    /**
     * 群名片转String
     */
    public static void copyCardInfo(Context context, String name, String department, String title, String organization, String mobilePhone,
                                    String telePhone, String virtualPhone, String email) {
        StringBuilder sb = new StringBuilder();
        sb.append(TextUtils.isEmpty(name) ? "" : context.getString(R.string.card_name_info, name));
        sb.append(TextUtils.isEmpty(department) ? "" : context.getString(R.string.card_department_info, department));
        sb.append(TextUtils.isEmpty(title) ? "" : context.getString(R.string.card_title_info, title));
        sb.append(TextUtils.isEmpty(organization) ? "" : context.getString(R.string.card_org_info, organization));
        sb.append(TextUtils.isEmpty(mobilePhone) ? "" : context.getString(R.string.card_mobile_info, mobilePhone));
        sb.append(TextUtils.isEmpty(telePhone) ? "" : context.getString(R.string.card_workphone_info, telePhone));
        sb.append(TextUtils.isEmpty(virtualPhone) ? "" : context.getString(R.string.card_virtualphone_info, virtualPhone));
        sb.append(TextUtils.isEmpty(email) ? "" : context.getString(R.string.card_email, email));
        AppUtils.sendSmsWithBody(context, "", sb.toString());
    }

    /**
     * 群名片转String
     */
    public static void copyUserInfo(Context context, List<UserVo> userList) {
        if (userList == null || userList.size() <= 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        String name = "", mobilePhone = "", virtualPhone = "";
        for (int i = 0; i < userList.size(); i++) {
            UserVo userInfo = userList.get(i);
            if (userInfo == null)
                continue;
            if (name == null || name.isEmpty())
                sb.append(name = (TextUtils.isEmpty(userInfo.name) ? "" : context.getString(R.string.card_name_info, userInfo.name)));
            if (mobilePhone == null || mobilePhone.isEmpty())
                sb.append(mobilePhone = (TextUtils.isEmpty(userInfo.mobile) ? "" : context.getString(R.string.card_mobile_info, userInfo.mobile)));
            if (virtualPhone == null || virtualPhone.isEmpty())
                sb.append(virtualPhone = (TextUtils.isEmpty(userInfo.virtualCellPhone) ? "" : context.getString(R.string.card_virtualphone_info, userInfo.virtualCellPhone)));
        }
        Set<String> emailSet = new HashSet<>();
        for (int i = 0; i < userList.size(); i++) {
            UserVo userInfo = userList.get(i);
            if (userInfo == null || TextUtils.isEmpty(userInfo.email) || emailSet.contains(userInfo.email))
                continue;
            emailSet.add(userInfo.email);
            sb.append(context.getString(R.string.card_email, userInfo.email));
        }
        String organization = "", department, job;
        for (int i = 0; i < userList.size(); i++) {
            UserVo userInfo = userList.get(i);
            if (userInfo == null)
                continue;
            if (organization == null || organization.isEmpty())
                sb.append(organization = (TextUtils.isEmpty(userInfo.orgName) ? "" : context.getString(R.string.card_org_info, userInfo.orgName)));
            sb.append(department = (TextUtils.isEmpty(userInfo.departName) ? "" : context.getString(R.string.card_department_info, userInfo.departName)));
            sb.append(job = (TextUtils.isEmpty(userInfo.title) ? "" : context.getString(R.string.card_title_info, userInfo.title)));
            if (userInfo.workPhone != null && !userInfo.workPhone.isEmpty())
                sb.append(context.getString(R.string.card_workphone_info, userInfo.workPhone));
            if (userInfo.workPhone2 != null && !userInfo.workPhone2.isEmpty())
                sb.append(context.getString(R.string.card_workphone2_info, userInfo.workPhone2));
            if (userInfo.shortNum != null && !userInfo.shortNum.isEmpty())
                sb.append(context.getString(R.string.card_shot_info, userInfo.shortNum));
        }
        AppUtils.sendSmsWithBody(context, "", sb.toString());
    }

    /**
     * 群名片转String
     */
    public static void copyCloudContactInfo(Context context, CloudContactVo cloudUserInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(TextUtils.isEmpty(cloudUserInfo.username) ? "" : context.getString(R.string.card_name_info, cloudUserInfo.username));
        sb.append(TextUtils.isEmpty(cloudUserInfo.jobtitle) ? "" : context.getString(R.string.card_title_info, cloudUserInfo.jobtitle));
        sb.append(TextUtils.isEmpty(cloudUserInfo.companyname) ? "" : context.getString(R.string.card_org_info, cloudUserInfo.companyname));
        sb.append(TextUtils.isEmpty(cloudUserInfo.location) ? "" : context.getString(R.string.card_location, cloudUserInfo.location));
        if (cloudUserInfo.phonesary != null) {
            for (String phone : cloudUserInfo.phonesary) {
                sb.append(TextUtils.isEmpty(phone) ? "" :
                        context.getString(R.string.card_mobile_info, phone));
            }
        }
        if (cloudUserInfo.emailsaddress != null) {
            for (String email : cloudUserInfo.emailsaddress) {
                sb.append(TextUtils.isEmpty(email) ? "" :
                        context.getString(R.string.card_email, email));
            }
        }
        AppUtils.sendSmsWithBody(context, "", sb.toString());
    }

    public static void saveUsersToContacts(Context context, List<UserVo> users) {
        if (CollectionUtils.isNotEmpty(users)) {
            Intent saveIntent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            ArrayList<ContentValues> contactDatas = new ArrayList<ContentValues>();
            List<String> workPhones = new LinkedList<>();
            List<String> virtualCellphones = new LinkedList<>();
            List<String> faxphones = new LinkedList<>();
            List<String> emails = new LinkedList<>();
            for (int i = 0; i < users.size(); i++) {
                UserVo userInfo = users.get(i);
                if (!TextUtils.isEmpty(userInfo.homePhone)) {
                    workPhones.add(userInfo.homePhone);
                }

                if (!TextUtils.isEmpty(userInfo.virtualCellPhone)) {
                    virtualCellphones.add(userInfo.virtualCellPhone);
                }

                if (!TextUtils.isEmpty(userInfo.fax)) {
                    faxphones.add(userInfo.fax);
                }

                if (!TextUtils.isEmpty(userInfo.email)) {
                    emails.add(userInfo.email);
                }

                ContentValues values = new ContentValues();
                if (i == 0) {
                    values.put(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_CUSTOM);
                    if (!TextUtils.isEmpty(userInfo.orgName)) {
                        values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, userInfo.orgName);
                    }
                    if (!TextUtils.isEmpty(userInfo.departName)) {
                        values.put(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, userInfo.departName);
                    }
                    if (!TextUtils.isEmpty(userInfo.title)) {
                        values.put(ContactsContract.CommonDataKinds.Organization.TITLE, userInfo.title);
                    }
                    contactDatas.add(values);

                    ContentValues cellPhoneValue = new ContentValues();
                    cellPhoneValue.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    cellPhoneValue.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
                    cellPhoneValue.put(ContactsContract.CommonDataKinds.Phone.LABEL, "手机号码1");
                    cellPhoneValue.put(ContactsContract.CommonDataKinds.Phone.NUMBER, userInfo.mobile);
                    contactDatas.add(cellPhoneValue);

                    saveIntent.putExtra(ContactsContract.Intents.Insert.NAME, userInfo.name);
                }
            }
            if (CollectionUtils.isNotEmpty(workPhones)) {
                for (String workPhone : workPhones) {
                    ContentValues workPhoneValue = new ContentValues();
                    workPhoneValue.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    workPhoneValue.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
                    workPhoneValue.put(ContactsContract.CommonDataKinds.Phone.LABEL, "手机号码2");
                    workPhoneValue.put(ContactsContract.CommonDataKinds.Phone.NUMBER, workPhone);
                    contactDatas.add(workPhoneValue);
                }
            }

            if (CollectionUtils.isNotEmpty(virtualCellphones)) {
                for (String virtualCellPhone : virtualCellphones) {
                    ContentValues cellPhoneValue = new ContentValues();
                    cellPhoneValue.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    cellPhoneValue.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
                    cellPhoneValue.put(ContactsContract.CommonDataKinds.Phone.LABEL, "手机短号");
                    cellPhoneValue.put(ContactsContract.CommonDataKinds.Phone.NUMBER, virtualCellPhone);
                    contactDatas.add(cellPhoneValue);
                }
            }

            for (UserVo userInfo : users) {
                if (!TextUtils.isEmpty(userInfo.workPhone)) {
                    ContentValues telPhone1Value = new ContentValues();
                    telPhone1Value.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    telPhone1Value.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);

                    String telNum = userInfo.workPhone;
                    if (!TextUtils.isEmpty(userInfo.shortNum)) {
                        telNum += ";" + userInfo.shortNum;
                    }

                    telPhone1Value.put(ContactsContract.CommonDataKinds.Phone.LABEL, "固话1");
                    telPhone1Value.put(ContactsContract.CommonDataKinds.Phone.NUMBER, telNum);
                    contactDatas.add(telPhone1Value);
                }
            }

            for (UserVo userInfo : users) {
                if (!TextUtils.isEmpty(userInfo.workPhone2)) {
                    ContentValues telPhone2Value = new ContentValues();
                    telPhone2Value.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    telPhone2Value.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
                    String telNum2 = userInfo.workPhone2;
                    if (!TextUtils.isEmpty(userInfo.shortNum2)) {
                        telNum2 += ";" + userInfo.shortNum2;
                    }
                    telPhone2Value.put(ContactsContract.CommonDataKinds.Phone.LABEL, "固话2");
                    telPhone2Value.put(ContactsContract.CommonDataKinds.Phone.NUMBER, telNum2);
                    contactDatas.add(telPhone2Value);
                }
            }


            if (CollectionUtils.isNotEmpty(faxphones)) {
                for (String faxphone : faxphones) {
                    ContentValues faxPhoneValue = new ContentValues();
                    faxPhoneValue.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    faxPhoneValue.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
                    faxPhoneValue.put(ContactsContract.CommonDataKinds.Phone.NUMBER, faxphone);
                    contactDatas.add(faxPhoneValue);
                }
            }

            if (CollectionUtils.isNotEmpty(emails)) {
                for (String email : emails) {
                    ContentValues emailValue = new ContentValues();
                    emailValue.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                    emailValue.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM);
                    emailValue.put(ContactsContract.CommonDataKinds.Email.LABEL, "邮箱");
                    emailValue.put(ContactsContract.CommonDataKinds.Email.DATA, email);
                    contactDatas.add(emailValue);
                }
            }

            try {
                saveIntent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactDatas);
                context.startActivity(saveIntent);
            } catch (Exception e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showToast(context, e.getMessage());
                }
            }
        }
    }

    public static void saveCloudContactToContacts(Context context, CloudContactVo info) {
        if (info != null) {
            Intent saveIntent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            ArrayList<ContentValues> contactDatas = new ArrayList<ContentValues>();
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_CUSTOM);
            if (!TextUtils.isEmpty(info.companyname)) {
                values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, info.companyname);
            }

            if (!TextUtils.isEmpty(info.jobtitle)) {
                values.put(ContactsContract.CommonDataKinds.Organization.TITLE, info.jobtitle);
            }

            if (!TextUtils.isEmpty(info.location)) {
                values.put(ContactsContract.CommonDataKinds.Organization.OFFICE_LOCATION, info.location);
            }

            contactDatas.add(values);
            saveIntent.putExtra(ContactsContract.Intents.Insert.NAME, info.username);

            if (CollectionUtils.isNotEmpty(info.phonesary)) {
                for (String phone : info.phonesary) {
                    ContentValues cellPhoneValue = new ContentValues();
                    cellPhoneValue.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    cellPhoneValue.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
                    cellPhoneValue.put(ContactsContract.CommonDataKinds.Phone.LABEL, "号码");
                    cellPhoneValue.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
                    contactDatas.add(cellPhoneValue);
                }
            }

            if (CollectionUtils.isNotEmpty(info.emailsaddress)) {
                for (String email : info.emailsaddress) {

                    ContentValues emailValue = new ContentValues();
                    emailValue.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                    emailValue.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM);
                    emailValue.put(ContactsContract.CommonDataKinds.Email.LABEL, "邮箱");
                    emailValue.put(ContactsContract.CommonDataKinds.Email.DATA, email);
                    contactDatas.add(emailValue);
                }
            }

            saveIntent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactDatas);
            context.startActivity(saveIntent);
        }
    }

    public static void addToContacts(Context context, String name, String workPhone, String email) {
        Intent addIntent = new Intent(Intent.ACTION_INSERT);
        addIntent.setType("vnd.android.cursor.dir/person");
        addIntent.setType("vnd.android.cursor.dir/contact");
        addIntent.setType("vnd.android.cursor.dir/raw_contact");
        if (!TextUtils.isEmpty(name)) {
            addIntent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        }

        if (!TextUtils.isEmpty(workPhone)) {
            addIntent.putExtra(ContactsContract.Intents.Insert.PHONE, workPhone);
        }

        if (!TextUtils.isEmpty(email)) {
            addIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        }

        try {
            context.startActivity(addIntent);
        } catch (Exception e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                ToastUtils.showToast(context, e.getMessage());
            }
        }
    }

    public static void sendSms(Context context, String number) {
        AppUtils.sendSmsIntent(context, number);
        EventReporter.onEvent(EventIds.SEND_SMS);
    }

    public static void shareText(Activity activity, String name, String organization, String job, String phone) {
        String partoner = name + organization;

        AppUtils.callPhoneAndRecord(activity, partoner, job, phone);
        EventReporter.onEvent(EventIds.PHONE_CALL);
    }

    public static void startChat(Activity activity, String name, String uid) {
        EventReporter.onEvent(EventIds.START_CHAT);
        ChatDetailActivity.start(activity, name, uid, 1);
    }

    /**
     * Business call-back to one person. Without a ContactEntity the three strings are the phone
     * number, the person's uid and the person's name.
     */
    public static void callPhone(Context context, ContactEntity userInfo, String phone, String uid, String name) {
        if (userInfo == null)
            SinglePhoneCallActivity.start(context, uid, name, phone);
        else
            SinglePhoneCallActivity.start(context, userInfo.getUid(), userInfo.getName(), userInfo.getPhone());
        EventReporter.onEvent(EventIds.FREE_CALL);
    }

    public static void writeMail(Context context, String name, String mail) {
        MailWriteActivity.start(context, name, mail);
    }

    public static void toggleFrequentContact(final Context context, boolean isFrequently, String uid) {
        if (isFrequently) {
            EventReporter.onEvent(EventIds.CANCEL_FREQUENT);
            AppContext.getInstance().getFrequentContactManager().delFrequentContacts(String.valueOf(uid), new SafeDataCallback(context) {
                @Override
                public void onDataSuccess(Object data) {
                    handleSuccess((Void) data);
                }

                public void handleSuccess(Void data) {
                    ToastUtils.showToast(context, context.getString(R.string.cancel_success));
                }
            });
        } else {
            EventReporter.onEvent(EventIds.ADD_FREQUENT);

            if (AppContext.getInstance().getFrequentContactManager().getSize() >= 50) {
                ToastUtils.showToast(context, context.getString(R.string.frequent_max_hint));
            } else {
                ArrayList<String> uids = new ArrayList<>();
                uids.add(String.valueOf(uid));
                AppContext.getInstance().getFrequentContactManager().addFrequentContacts(uids, new SafeDataCallback(context) {
                    @Override
                    public void onDataSuccess(Object data) {
                        handleSuccess((Void) data);
                    }

                    public void handleSuccess(Void data) {
                        ToastUtils.showToast(context, context.getString(R.string.setting_success));
                    }
                });
            }
        }
    }

    public static UserVo getFirstUser(Map<String, List<UserVo>> userMap) {
        if (userMap != null && userMap.size() > 0 && userMap.values() != null) {
            Collection<List<UserVo>> users = userMap.values();
            for (List<UserVo> userList : users) {
                if (userList != null && userList.size() > 0) {
                    return userList.get(0);
                }
            }
        }
        return null;
    }

    public static ArrayList<UserVo> flattenUsers(Map<String, List<UserVo>> userMap) {
        ArrayList<UserVo> users = new ArrayList<>();
        if (userMap != null && userMap.size() > 0 && userMap.values() != null) {
            Collection<List<UserVo>> usersArr = userMap.values();
            for (List<UserVo> userList : usersArr) {
                if (userList != null && userList.size() > 0) {
                    // only the first non-empty group is taken
                    users.addAll(userList);
                    break;
                }
            }
        }
        return users;
    }

    public static String stripQuotes(String str) {
        if (!StringUtils.isEmpty(str)) {
            if (str.startsWith("、")) {
                str = str.substring(1);
            }

            if (str.startsWith("\"")) {
                str = str.substring(1);
            }

            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }

        return str;
    }

    public static String genderToText(String gender) {
        return "1".equals(gender) ? "女" : "2".equals(gender) ? "男" : "";
    }

    public static int textToGender(String gender) {
        return "男".equals(gender) ? 2 : "女".equals(gender) ? 1 : -1;
    }

    public static String escapeString(String text) {
        if (text == null)
            return text;

        text = text.replace("\000", "\\0");
        text = text.replace("\u0000", "\\u0000");
        text = text.replace("\42", "\\\"");
        text = text.replace("'", "\\'");
        text = text.replace("\r", "\\r");
        text = text.replace("\n", "\\n");
        text = text.replace("\f", "\\f");
        text = text.replace("\t", "\\t");
        text = text.replace("\b", "\\b");
        return text;
    }
}
