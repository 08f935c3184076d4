package com.belrebex.qoffice.biz.wage;

import com.belrebex.component.aace.holder.BoolRef;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.salarynote.SalaryDetailCo;
import com.belrebex.protocol.salarynote.SalaryListCo;
import com.belrebex.protocol.salarynote.SalaryNoteClient;
import com.belrebex.protocol.verificationcode.VerificationCodeClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Payslips (SalaryNote) and the separate payslip password (VerificationCode: checked by the
 * server, sent as its MD5). A password set more than PASSWORD_MAX_AGE ago must be set again. Each
 * call blocks on the subscribing thread; a non-zero code arrives as an AceException.
 */
public class WageService extends NetworkChecker {

    public static final long PASSWORD_MAX_AGE = TimeUnit.DAYS.toMillis(90);
    /** Digits a payslip password has. */
    public static final int PASSWORD_LENGTH = 6;

    private static long uid() {
        return Long.parseLong(AccountManager.getInstance().getUserId());
    }

    private static String timeKey() {
        return "wage_pwd_time_" + AccountManager.getInstance().getUserId();
    }

    /** True when this user's password was set more than PASSWORD_MAX_AGE ago. */
    public Observable<Boolean> isPasswordTooOld() {
        return Observable.fromCallable(() -> {
            long setAt = PreferenceManager.getInstance().getLong(timeKey());
            return setAt > 0 && System.currentTimeMillis() - setAt > PASSWORD_MAX_AGE;
        });
    }

    /** True while the user has no payslip password yet. */
    public Observable<Boolean> isFirstUse() {
        return Observable.fromCallable(() -> {
            BoolRef isFirst = new BoolRef();
            check(VerificationCodeClient.get().checkUserFirstLogin(uid(), isFirst));
            return isFirst.get();
        });
    }

    /** A password is PASSWORD_LENGTH digits. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("\\d{" + PASSWORD_LENGTH + "}");
    }

    public Completable setPassword(String password) {
        return Completable.fromAction(() -> {
            check(VerificationCodeClient.get().setUserPassword(uid(), EncryptUtils.encrypt(password)));
            PreferenceManager.getInstance().putLong(timeKey(), System.currentTimeMillis());
        });
    }

    /** Emits whether the password is this user's payslip password. */
    public Observable<Boolean> verifyPassword(String password) {
        return Observable.fromCallable(() -> {
            BoolRef flag = new BoolRef();
            check(VerificationCodeClient.get().verifyUserPassword(uid(), EncryptUtils.encrypt(password), flag));
            if (flag.get() && PreferenceManager.getInstance().getLong(timeKey()) == 0) {
                PreferenceManager.getInstance().putLong(timeKey(), System.currentTimeMillis());
            }
            return flag.get();
        });
    }

    public Observable<List<SalaryListCo>> listSalaries() {
        return Observable.fromCallable(() -> {
            ArrayList<SalaryListCo> list = new ArrayList<>();
            check(SalaryNoteClient.get().list(uid(), list));
            return (List<SalaryListCo>) list;
        });
    }

    public Observable<SalaryDetailCo> getDetail(long salaryId) {
        return Observable.fromCallable(() -> {
            SalaryDetailCo detail = new SalaryDetailCo();
            check(SalaryNoteClient.get().getDetail(uid(), salaryId, false, detail));
            return detail;
        });
    }

    private void check(int code) throws AceException {
        if (code != 0) {
            throw new AceException(code);
        }
    }
}
