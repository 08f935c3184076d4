/*
 * Wraps the blocking InvoiceTitleClient calls in Observables. Nothing runs until subscription, and
 * each subscription repeats the client call on the subscribing thread unless a scheduler moves it.
 * A return code of 0 leads to one onNext followed by onComplete. Any other code ends the stream
 * with an AceException carrying that code.
 */
package com.belrebex.qoffice.biz.invoice.title;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.invoicetitle.InvoiceTitleClient;
import com.belrebex.protocol.invoicetitle.InvoiceTitleInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class InvoiceTitleService extends NetworkChecker {

    public Observable<InvoiceTitleInfo> addInvoiceTitle2(long orgId, InvoiceTitleInfo info) {
        return Observable.create((ObservableOnSubscribe<InvoiceTitleInfo>) emitter -> {
            // The client writes the new id into this holder, and the id is then copied onto info
            // so the emitted object carries its assigned title id.
            IdHolder holder = new IdHolder();
            int retCode = InvoiceTitleClient.get().addInvoiceTitle(orgId, info, holder);
            if (retCode == 0) {
                info.setTitleId(holder.getId());
                emitter.onNext(info);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(retCode));
            }
        });
    }


    public Observable<Long> deleteInvoiceTitle2(long orgId, long titleId) {
        return Observable.create((ObservableOnSubscribe<Long>) emitter -> {
            int retCode = InvoiceTitleClient.get().deleteInvoiceTitle(orgId, titleId);
            if (retCode == 0) {
                // Emits the requested id rather than a value from the server, so subscribers know
                // which title was removed.
                emitter.onNext(titleId);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(retCode));
            }
        });
    }

    public Observable<InvoiceTitleInfo> editInvoiceTitle2(long orgId, InvoiceTitleInfo info) {
        return Observable.create((ObservableOnSubscribe<InvoiceTitleInfo>) emitter -> {
            int retCode = InvoiceTitleClient.get().editInvoiceTitle(orgId, info);
            if (retCode == 0) {
                // Emits the same info object that was passed in, with nothing read back from the
                // client.
                emitter.onNext(info);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(retCode));
            }
        });
    }

    public Observable<List<InvoiceTitleInfo>> getInvoiceTitleList2(long orgId) {
        return Observable.create((ObservableOnSubscribe<List<InvoiceTitleInfo>>) emitter -> {
            // The client fills this list in place. On a failure code the list is discarded and
            // only the error is emitted.
            ArrayList<InvoiceTitleInfo> list = new ArrayList<>();
            int retCode = InvoiceTitleClient.get().getInvoiceTitleList(orgId, list);
            if (retCode == 0) {
                emitter.onNext(list);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(retCode));
            }
        });
    }
}
