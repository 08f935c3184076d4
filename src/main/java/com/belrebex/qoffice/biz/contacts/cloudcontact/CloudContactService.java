/*
 * Deletes cloud-stored contacts by their cloud index through an Observable that makes the blocking
 * client call only when subscribed, on the threads chosen by RxSchedulers.applySchedulers(), and
 * turns any nonzero return code into an AceException error.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.phonecontacts.PhoneContactsClient;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 云通讯录的删除（以云端序号删）。个人详情里打开的云端联系人用它删自己。
 */
public class CloudContactService {

    public Observable<Object> delCloundContacts(final List<Long> contactIds) {
        return Observable.fromCallable(() -> {
            int ret = PhoneContactsClient.get().delUserPhoneData(new ArrayList<>(contactIds));
            if (ret != 0) {
                throw new AceException(ret);
            }
            return Boolean.TRUE;
        }).compose(RxSchedulers.applySchedulers());
    }
}
