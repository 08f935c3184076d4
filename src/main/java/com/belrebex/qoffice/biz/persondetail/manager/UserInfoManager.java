/*
 * Wraps three server profile calls in RxJava types, each turning a nonzero return into an
 * AceException. Only updateBirthday applies the app schedulers; the other two run on whatever
 * thread subscribes.
 */
package com.belrebex.qoffice.biz.persondetail.manager;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.persondetail.UserProficeCenterClient;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * 我的生日和性别（服务端个人资料）。生日为毫秒时间，0 表示没设；性别 0 未设、1 女、2 男（与 ContactHelper2.genderToText 一致）。
 */
public class UserInfoManager {

    /** 发出 {生日毫秒, 性别} 两个字符串。 */
    public Observable<String[]> getBirthdayAndGender() {
        return Observable.fromCallable(() -> {
            IdHolder birthday = new IdHolder();
            IntRef sex = new IntRef();
            int ret = UserProficeCenterClient.get().getBirthdayAndSex(birthday, sex);
            if (ret != 0) {
                throw new AceException(ret);
            }
            // Both values are sent as decimal strings. For example, an unset birthday gives "0".
            return new String[]{String.valueOf(birthday.get()), String.valueOf(sex.get())};
        });
    }

    public Completable updateGender(final int gender) {
        return Completable.fromAction(() -> {
            int ret = UserProficeCenterClient.get().setSex(gender);
            if (ret != 0) {
                throw new AceException(ret);
            }
        });
    }

    public Completable updateBirthday(final Long birthday) {
        return Completable.fromAction(() -> {
            // The check runs before the server call, so a future date never reaches the server.
            // Null is allowed and is sent as 0, meaning not set.
            if (birthday != null && birthday > System.currentTimeMillis()) {
                throw new AceException(-1, "birthday in the future");
            }
            int ret = UserProficeCenterClient.get().setBirthday(birthday == null ? 0 : birthday);
            if (ret != 0) {
                throw new AceException(ret);
            }
        }).compose(RxSchedulers.applySchedulers());
    }
}
