/*
 * Keeps mail options in two places. App-wide values, such as the shared signature and the poll
 * frequency, live in PreferenceManager and are reached through static methods. Per-account values
 * live in a MailSetting table reached through a greenDAO session opened for one account; they are
 * stored as strings keyed by name, with booleans as "1" or "0" and integers as decimal text. Each
 * typed getter supplies its own default when the key has no row, and the instance methods need the
 * constructor to have opened the database first.
 */
package com.belrebex.mail.manager;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.mail.Account;
import com.belrebex.mail.data.MailOpenHelper;
import com.belrebex.mail.db.generator.DaoMaster;
import com.belrebex.mail.db.generator.DaoSession;
import com.belrebex.mail.db.generator.MailSetting;
import com.belrebex.mail.db.generator.MailSettingDao;

import org.greenrobot.greendao.query.Query;

public class MailSettings {
    protected DaoMaster daoMaster;
    /**
     * Per instance: each MailSettings reads and writes its own account's database.
     */
    protected DaoSession daoSession;
    private Account account;

    /**
     * 签名是否全部账号共用，默认为true
     */
    public static boolean isSignatureForAll() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        if (prefs != null) {
            // Defaults to true when never set, and returns false only when no PreferenceManager
            // instance exists.
            return prefs.getBoolean("SignatureIsForAll", true);
        } else {
            return false;
        }
    }

    public static void setSignatureForAll(boolean value) {
        PreferenceManager prefs = PreferenceManager.getInstance();
        if (prefs != null) {
            prefs.putBoolean("SignatureIsForAll", value);
        }
    }

    /**
     * 全部账号共用签名
     */
    public static String getAllAccountSignature() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        if (prefs != null) {
            // When unset, the shared signature is the localized mail_from string; with no
            // preference store it is null, so callers must handle null.
            return prefs.getString("AllAccountSignature", AppContext.getApplication().getResources().getString(R.string.mail_from));
        } else {
            return null;
        }
    }


    public static void setAllAccountSignature(String signature) {
        PreferenceManager prefs = PreferenceManager.getInstance();
        if (prefs != null) {
            prefs.putString("AllAccountSignature", signature);
        }
    }


    public MailSettings(Account account) {
        this.account = account;

        // Opens the database helper built from this account's UUID at construction, so account
        // must be non-null and creating an instance does database work.
        MailOpenHelper helper = new MailOpenHelper(AppContext.getApplication(), this.account.getUuid(), null);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }


    public static int getMailUpdateFrequency() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        if (prefs != null) {
            // The default of 2 means a 30-minute poll in MailPullManager.startAlarm. With no
            // preference store it returns 0, which makes startAlarm cancel polling.
            return prefs.getInt("MailUpdateFrequency", 2);
        } else {
            return 0;
        }

    }

    public static void setMailUpdateFrequency(int value) {
        PreferenceManager prefs = PreferenceManager.getInstance();
        if (prefs != null) {
            prefs.putInt("MailUpdateFrequency", value);
        }
    }

    private void saveIntSetting(String key, int value) {
        MailSetting bean = new MailSetting();
        bean.setKey(key);
        // For example, 5 is saved as "5", and loadIntSetting turns it back into a number with
        // Integer.valueOf.
        bean.setValue(value + "");
        try {
            // A write failure is printed and swallowed, so the setter returns normally and the
            // next read gives the old value or the default.
            daoSession.getMailSettingDao().insertOrReplaceInTx(bean);
        } catch (Exception e) {
            Throwable t = e;
            t.printStackTrace();
        }
    }

    private void saveBooleanSetting(String key, boolean value) {
        MailSetting bean = new MailSetting();
        bean.setKey(key);
        bean.setValue(value ? "1" : "0");

        try {
            daoSession.getMailSettingDao().insertOrReplaceInTx(bean);
        } catch (Exception e) {
            Throwable t = e;
            t.printStackTrace();
        }

    }

    private boolean loadBooleanSetting(String key, boolean defaultValue) {
        Query<MailSetting> result = daoSession.getMailSettingDao()
                .queryBuilder().where(MailSettingDao.Properties.Key.eq(key)).build();
        // Reads the first row that matches the key: a stored "1" gives true, any other number
        // gives false, and no row gives defaultValue.
        return result != null && result.list().size() > 0 ? Integer.valueOf(result.list().get(0).getValue()) == 1 : defaultValue;
    }

    private int loadIntSetting(String key, int defaultValue) {
        Query<MailSetting> result = daoSession.getMailSettingDao()
                .queryBuilder().where(MailSettingDao.Properties.Key.eq(key)).build();
        return result != null && result.list().size() > 0 ? Integer.valueOf(result.list().get(0).getValue()) : defaultValue;
    }

    public boolean isAutoMode() {
        // Off unless it has been set, whereas isReplying below defaults to on.
        return loadBooleanSetting("mail_autoMode", false);
    }

    public void setAutoMode(boolean autoMode) {
        saveBooleanSetting("mail_autoMode", autoMode);
    }

    public boolean isReplying() {
        return loadBooleanSetting("mail_replying", true);
    }

    public void setReplying(boolean replying) {
        saveBooleanSetting("mail_replying", replying);
    }

    public int getLoadMode() {
        // An unset load mode reads as 1, and an unset image load mode as 0.
        return loadIntSetting("mail_load_mode", 1);
    }

    public void setLoadMode(int mode) {
        saveIntSetting("mail_load_mode", mode);
    }

    public int getImgLoadMode() {
        return loadIntSetting("mail_img_load_mode", 0);
    }

    public void setImgLoadMode(int mode) {
        saveIntSetting("mail_img_load_mode", mode);
    }
}
