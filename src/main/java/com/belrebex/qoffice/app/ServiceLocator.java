/*
 * Process-wide singleton. Most getters forward to AppContext on each call, so they follow whatever
 * instance AppContext holds at that moment. The account, phone record and wage services are owned
 * here instead, and the last two are created on first request under the instance lock.
 */
package com.belrebex.qoffice.app;

import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactManager;
import com.belrebex.qoffice.biz.openaccount.model.AccountMenu;
import com.belrebex.qoffice.biz.umeet.data.PhoneRecordRepository;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneRecordRepositoryImpl;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;
import com.belrebex.qoffice.biz.wage.WageService;
import com.belrebex.qoffice.userstatus.UserStatusManager;

import io.reactivex.Completable;

/**
 * 工具类（AppUtils）取业务服务的入口，交出与 AppContext 相同的实例。
 */
public class ServiceLocator {

    /**
     * 公众号菜单里“发消息”类的动作：把菜单内容作为消息发给该公众号。
     */
    public static class AccountService {
        public void performAction(String serviceId, AccountMenu menu, DataCallback<Void> callback) {
            // Each call sends one message built from the menu's action content, and the send
            // result or error reaches the callback.
            AppContext.getInstance().getConversationManager().sendMessageAsync(serviceId, 3,
                    menu.getActionContent(), "", callback);
        }
    }

    /**
     * 通话记录：拨出电话时记下一条。
     */
    public static class PhoneRecordService {
        /**
         * Each PhoneRecordService keeps its own repository, and getPhoneRecordService makes only
         * one service per ServiceLocator.
         */
        private final PhoneRecordRepository repository = new PhoneRecordRepositoryImpl();

        public Completable savePhoneRecord(PhoneRecordVo record) {
            return repository.addRecord(record);
        }
    }

    /**
     * Created eagerly when the class loads, so getInstance needs no lock.
     */
    private static final ServiceLocator instance = new ServiceLocator();

    private final AccountService accountService = new AccountService();
    /**
     * Lazy. It is read and written only inside the synchronized getters, which keeps it to a
     * single instance under concurrent calls.
     */
    private PhoneRecordService phoneRecordService;
    private WageService wageService;

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public ContactManager getContactService() {
        return AppContext.getInstance().getContactManager();
    }

    /**
     * 人员详情的查询也由通讯录管理承担。
     */
    public ContactManager getPersonService() {
        // Returns the same object as getContactService.
        return AppContext.getInstance().getContactManager();
    }

    public AppCacheManager getAppInfoService() {
        return AppContext.getInstance().getAppCacheManager();
    }

    public UserStatusManager getUserStatusService() {
        return AppContext.getInstance().getUserStatusManager();
    }

    public AccountService getAccountService() {
        return accountService;
    }

    /**
     * The null check and the creation happen under one lock, so two threads cannot each build a
     * service.
     */
    public synchronized PhoneRecordService getPhoneRecordService() {
        if (phoneRecordService == null) {
            phoneRecordService = new PhoneRecordService();
        }
        return phoneRecordService;
    }

    public synchronized WageService getWageService() {
        if (wageService == null) {
            wageService = new WageService();
        }
        return wageService;
    }
}
