/*
 * Declares the interfaces modules offer to one another. Each extends ModuleApi, so an
 * implementation can be put into ModuleRegistry under the interface class (for example through
 * BaseRouterModule.getClazz) and fetched by callers with ModuleRegistry.getModule without
 * referring to the implementing class. Results that may take time are returned as RxJava
 * Observables.
 */
package com.belrebex.router;

import android.content.Context;

import com.belrebex.router.model.CustomizeInfo;
import com.belrebex.router.model.DepartmentInfo;
import com.belrebex.router.model.OrgInfo;
import com.belrebex.router.model.SNSearchItem;

import io.reactivex.Observable;

import java.util.List;

/**
 * 各个模块对外提供的接口
 */
public class RouterApis {

    /**
     * Items equal one another by phone number alone, so a caller can drop duplicate numbers from
     * the list.
     */
    public interface PhoneSearchApi extends ModuleApi {
        Observable<List<SNSearchItem>> searchPhone(String phone);
    }

    public interface OrgApi extends ModuleApi {
        long getCurrentOrgId();

        String getOrgAvatar(long orgId);

        boolean isLogin();

        OrgInfo getCurrentOrgInfo();

        /**
         * DepartmentInfo equality uses only orgId and deptId, so entries differing just in name
         * count as the same department.
         */
        List<DepartmentInfo> queryMyDepartments(long userId, long orgId);
    }

    public interface CountStatApi extends ModuleApi {
        Observable<Integer> fetchCountInRange(int menuId, int flowId);

        Observable<Integer> fetchPendingCount();
    }

    public interface AccountApi extends ModuleApi {
        long getUserId();

        String getAuthToken();

        boolean isEnabled();
    }

    public interface CustomizeApi extends ModuleApi {
        CustomizeInfo getCustomizeInfo();
    }

    /**
     * menuId is a String here, while CountStatApi takes an int menu id.
     */
    public interface NavigationApi extends ModuleApi {
        void openList(Context context, String menuId);

        void openDetail(Context context, String uri);
    }

    public interface ChatOpenApi extends ModuleApi {
        /**
         * 打开和uid的聊天界面
         */
        void openChat(String uid, String title, Context context);
    }

    public interface UnreadCountApi extends ModuleApi {
        Observable<Integer> fetchUnreadCount();
    }

    /**
     * Saves one value of the pedometer profile (type 1 sex, 2 height, 3 weight, ...) on the
     * server and yields the value stored.
     */
    public interface PedometerProfileApi extends ModuleApi {
        Observable<Integer> updateProfileValue(int value, int type);
    }

}
