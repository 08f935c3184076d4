/*
 * Declares the card service's operations as RxJava observables: groups, card lists, creating,
 * updating and removing cards, and head image and card photo uploads. It also declares a
 * callback-based save into the system contacts. Most methods return a raw Observable, so their
 * element types are set by the implementation, not by this interface.
 */
package com.belrebex.qoffice.biz.rolodex.store;

import android.content.Context;

import com.belrebex.core.db.entity.RolodexGroupEntity;
import com.belrebex.core.db.generator.BCardInfo;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.rolodex.data.CardContent;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 名片服务（名片夹、分组、拍照识别）。列表类的读取先给出本地库里的一份，再给出服务端的一份。
 */
public interface CardService {

    Observable<List<RolodexGroupEntity>> getGroupList();

    Observable createGroup(long groupId, String name);

    Observable deleteGroup(long groupId);

    Observable updateCardGroup(long groupId, List<String> cardIds);

    Observable<List<RolodexInfo>> getCardList();

    Observable<List<RolodexInfo>> getLocalCards();

    Observable getCardItems(boolean getLocalOnly);

    Observable createCard(String cardId, long groupId, String headAddress, CardContent content);

    Observable updateCard(RolodexInfoVo rolodexInfoVo, CardContent content);

    Observable uploadCardHead(String cardId, String filePath);

    Observable removeCardEntity(BCardInfo briefCard);

    Observable removeCardById(String cardId);

    Observable batchRemoveCards(List<String> cardIds);

    Observable getCard(String cardId);

    Observable uploadCardFile(BCardInfo cardEntity);

    /**
     * Unlike the other methods, this one reports its result through callback rather than a return
     * value.
     */
    void saveToSystemContacts(Context context, String name, ArrayList<RolodexItemVo> phoneList,
                              ArrayList<RolodexItemVo> emailList, ArrayList<RolodexItemVo> orgList,
                              ArrayList<RolodexItemVo> addressList, ArrayList<RolodexItemVo> websiteList,
                              ArrayList<RolodexItemVo> imList, String remark, DataCallback<Boolean> callback);
}
