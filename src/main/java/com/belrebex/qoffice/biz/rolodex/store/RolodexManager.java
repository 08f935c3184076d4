/*
 * Loads every card for the picker through the app-wide CardService.getCardList, composing
 * RxSchedulers.applySchedulers so subscribers get the threads that helper sets.
 */
package com.belrebex.qoffice.biz.rolodex.store;

import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;

import java.util.List;

import io.reactivex.Observable;

/**
 * 选人页里的名片：本地库里的名片，再是服务端的一份。
 */
public class RolodexManager {

    public Observable<List<RolodexInfo>> loadAllRolodex() {
        return AppContext.getInstance().getCardService().getCardList().compose(RxSchedulers.applySchedulers());
    }
}
