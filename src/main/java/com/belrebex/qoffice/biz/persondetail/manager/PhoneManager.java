/*
 * Records the time a hidden number was viewed, once under the uid and once under the phone, each
 * only when non-empty.
 */
package com.belrebex.qoffice.biz.persondetail.manager;

import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;

import java.util.List;

import io.reactivex.Completable;

/**
 * 查看被隐藏的手机号：记下查看时间（键 CHECK_PHONE_&lt;uid 或手机&gt;），在有效期内
 * AccountManager.isPhoneVisible 就把号码显示出来。
 */
public class PhoneManager {

    public Completable checkPhone(final List<Long> orgIds, final String uid, final String phone, final String name) {
        return Completable.fromAction(() -> {
            // Both keys get the same timestamp. The write happens on subscribe, on the schedulers
            // set by applySchedulers.
            long now = System.currentTimeMillis();
            if (uid != null && !uid.isEmpty()) {
                PreferenceManager.getUserPreferences().putLong("CHECK_PHONE_" + uid, now);
            }
            if (phone != null && !phone.isEmpty()) {
                PreferenceManager.getUserPreferences().putLong("CHECK_PHONE_" + phone, now);
            }
        }).compose(RxSchedulers.applySchedulers());
    }
}
