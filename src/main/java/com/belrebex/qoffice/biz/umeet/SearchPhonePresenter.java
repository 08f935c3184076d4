/*
 * Runs a phone search for the typed word and hands the view at most 20 results that carry a phone
 * number, passing the word back with every result so the view knows which query it answers. An
 * empty word short-circuits to an empty list without searching, and a failed search also shows an
 * empty list.
 */
package com.belrebex.qoffice.biz.umeet;

import android.text.TextUtils;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.BasePresenter;
import com.belrebex.router.ModuleRegistry;
import com.belrebex.router.RouterApis;
import com.belrebex.router.model.SNSearchItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SearchPhonePresenter extends BasePresenter<SearchPhoneView> {
    public void searchMembers(String word) {
        if (TextUtils.isEmpty(word)) {
            getView().showResults(new ArrayList<>(), word);
        } else {
            // The request is added to mSubscription, the subscription holder this presenter shares
            // with BasePresenter.
            mSubscription.add(ModuleRegistry.getModule(RouterApis.PhoneSearchApi.class)
                    .searchPhone(word)
                    .map(list -> {
                        if (!CollectionUtils.isEmpty(list)) {
                            // Deduplicating through a LinkedHashSet keeps the order returned by the
                            // search, so the first 20 ranked items survive.
                            Set<SNSearchItem> set = new LinkedHashSet<>(list);
                            List<SNSearchItem> result = new ArrayList<>(20);
                            int count = 0;
                            for (SNSearchItem item : set) {
                                // Items without a phone are skipped and do not count toward the
                                // cap of 20.
                                if (TextUtils.isEmpty(item.getPhone())) {
                                    continue;
                                }
                                result.add(item);
                                count++;
                                if (count == 20) {
                                    break;
                                }
                            }
                            return result;
                        }
                        // A null or empty search result maps to an empty list.
                        return new ArrayList<SNSearchItem>();
                    })
                    .subscribe(list -> getView().showResults(list, word),
                            throwable -> getView().showResults(new ArrayList<>(), word))
            );
        }
    }
}
