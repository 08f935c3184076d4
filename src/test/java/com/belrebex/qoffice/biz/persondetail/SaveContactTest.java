/*
 * Tests that ContactHelper2.saveUsersToContacts turns two records of one person, each in a
 * different department, into a single ACTION_INSERT intent for the contacts app. The test reads
 * the intent's name extra and its DATA rows, and flattens the rows into one string to compare.
 */
package com.belrebex.qoffice.biz.persondetail;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;

import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.persondetail.util.ContactHelper2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Save to the phone's contacts": a colleague in two departments goes to the contacts app as
 * one contact: the first department's company and title, the mobile once, each department's phone
 * and mail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaveContactTest {

    /**
     * Each record has the same name, mobile, company and title; only the department, home phone
     * and email differ between calls.
     */
    private static UserVo user(String depart, String homePhone, String email) {
        UserVo userVo = new UserVo();
        userVo.name = "李四";
        userVo.mobile = "13800000002";
        userVo.orgName = "示例科技有限公司";
        userVo.departName = depart;
        userVo.title = "测试工程师";
        userVo.homePhone = homePhone;
        userVo.email = email;
        return userVo;
    }

    @Test
    public void colleagueInTwoDepartmentsIsOneContact() {
        Activity profile = Robolectric.setupActivity(Activity.class);
        // The second record has a null email, so it should add no email row.
        ContactHelper2.saveUsersToContacts(profile, Arrays.asList(user("研发部", "010-1000", "lisi@example.com"),
                user("总经办", "010-2000", null)));
        Intent insert = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("李四", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        // Each DATA row is a ContentValues holding a mimetype and data columns as defined by
        // ContactsContract.
        ArrayList<ContentValues> rows = insert.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA);
        StringBuilder sb = new StringBuilder();
        for (ContentValues v : rows) {
            String kind = v.getAsString("mimetype");
            // Each row becomes the last segment of its mimetype, then data1, then data3 in
            // parentheses when present. For phone and email rows data3 is the custom LABEL column,
            // so the labels the helper set appear in the string.
            sb.append(kind.substring(kind.lastIndexOf('/') + 1)).append(':').append(v.getAsString("data1"))
                    .append(v.getAsString("data3") != null ? "(" + v.getAsString("data3") + ")" : "").append(' ');
        }
        // Expected rows: one organization row with the company, the shared mobile only once, each
        // record's home phone, and the single non-null email. The organization row shows no label
        // because its data3 is null.
        assertEquals("organization:示例科技有限公司 phone_v2:13800000002(手机号码1) phone_v2:010-1000(手机号码2) "
                + "phone_v2:010-2000(手机号码2) email_v2:lisi@example.com(邮箱) ", sb.toString());
    }
}
