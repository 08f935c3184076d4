/*
 * Answers the conference-call number search from the local database. Colleagues are matched on
 * mobile, name or pinyin, and business cards on phone, mobile or name. The work is wrapped in an
 * Observable, so no query runs until something subscribes, and the subscriber's scheduler decides
 * the thread. Colleagues come first in the result, then cards. Each item carries pinyin units
 * built from the name, with the department name or company as its subtitle.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.component.util.pinyin.PinyinHelper;
import com.belrebex.component.util.pinyin.PinyinUnit;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.db.generator.RolodexInfoDao;
import com.belrebex.core.db.generator.User2;
import com.belrebex.core.db.generator.User2Dao;
import com.belrebex.router.BaseRouterModule;
import com.belrebex.router.ModuleApi;
import com.belrebex.router.RouterApis;
import com.belrebex.router.model.SNSearchItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 给电话会议选号码用的搜索：按号码片段或姓名找同事和名片。
 */
public class PublicSearchManager extends BaseRouterModule implements RouterApis.PhoneSearchApi {

    @Override
    public Class<? extends ModuleApi> getClazz() {
        return RouterApis.PhoneSearchApi.class;
    }

    @Override
    public Observable<List<SNSearchItem>> searchPhone(final String phone) {
        return Observable.fromCallable(() -> {
            List<SNSearchItem> result = new ArrayList<>();
            DaoSession session = DbManager.getInstance().getDaoSession();
            // A missing session or an empty search text yields an empty list instead of a query
            // that would match everything.
            if (session == null || TextUtils.isEmpty(phone)) {
                return result;
            }
            // Wraps the input for a substring LIKE match: "138" becomes "%138%", which hits any
            // value containing 138.
            String like = "%" + phone + "%";
            // Colleagues are capped at 50 rows.
            for (User2 user : session.getUser2Dao().queryBuilder()
                    .whereOr(User2Dao.Properties.Mobile.like(like), User2Dao.Properties.Name.like(like),
                            User2Dao.Properties.Pinyin.like(like)).limit(50).list()) {
                List<PinyinUnit> units = new ArrayList<>();
                PinyinHelper.buildPinyinUnits(user.getName(), units);
                // Does one department lookup per colleague; a missing department or a missing name
                // becomes an empty string.
                BranchName dept = new BranchName(user.getOrgId(), user.getDepartmentId());
                result.add(new SNSearchItem(String.valueOf(user.getUid()), user.getName(), user.getMobile(),
                        SNSearchItem.TYPE_USER, dept.name, units));
            }
            // Cards are capped separately at 50, so the whole list holds at most 100 items.
            for (RolodexInfo card : session.getRolodexInfoDao().queryBuilder()
                    .whereOr(RolodexInfoDao.Properties.phone.like(like), RolodexInfoDao.Properties.mobile.like(like),
                            RolodexInfoDao.Properties.name.like(like)).limit(50).list()) {
                List<PinyinUnit> units = new ArrayList<>();
                PinyinHelper.buildPinyinUnits(card.getName(), units);
                // Prefers the card's mobile; an empty mobile falls back to the landline phone.
                String number = TextUtils.isEmpty(card.getMobile()) ? card.getPhone() : card.getMobile();
                result.add(new SNSearchItem(card.getName(), number, SNSearchItem.TYPE_ROLODEX,
                        card.getCompany() == null ? "" : card.getCompany(), units));
            }
            return result;
        });
    }

    /**
     * Resolves a department name once in its constructor and never yields null, so it can be used
     * directly as a subtitle.
     */
    private static class BranchName {
        final String name;

        BranchName(long orgId, long departmentId) {
            com.belrebex.qoffice.biz.contacts.model.BranchVo branch =
                    DbManager.getInstance().getUserDao().getDepartment(orgId, departmentId);
            name = branch == null || branch.name == null ? "" : branch.name;
        }
    }
}
