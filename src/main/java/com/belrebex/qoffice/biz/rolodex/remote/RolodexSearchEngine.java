/*
 * Turns rolodex cards into ranked search results and wraps them as view items for a contacts
 * search list. Candidate cards come either from a database LIKE query (queryMatches, used by
 * collectItems and searchAsync) or from a list the caller passes in (sortedMatches, used by
 * collectItemsFiltered and search). Both paths feed buildResults. It parses each card's JSON title
 * for phone, org and title values containing the keyword, keeps the results whose hasMatch is
 * true, and bubble-sorts them by the results' own isBefore ordering. searchAsync queries off the
 * main thread and answers on it, while search answers on the shared handler's thread.
 */
package com.belrebex.qoffice.biz.rolodex.remote;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.rolodex.model.RolodexSearchResult;
import com.belrebex.qoffice.biz.rolodex.store.RolodexSearcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RolodexSearchEngine implements RolodexSearcher {

    /**
     * Ranks the given cards without touching the database; a null list is treated as empty, so the
     * result is then an empty list.
     */
    public List<RolodexSearchResult> sortedMatches(String keyword, List<RolodexInfo> infos) {



        if(infos == null) {
            infos = new ArrayList<>() ;
        }

        List<RolodexSearchResult> matches ;
        // Only a non-empty all-digit keyword such as "138" builds with isPhone true, which marks
        // each result as an exact match; every other branch below makes the identical non-phone
        // call.
        if (CommonUtils.isDigits(keyword)  && keyword.length() > 0) {
            matches = buildResults(infos, keyword, true) ;
        } else if (keyword.matches("^[a-zA-Z]*")) {
            matches = buildResults(infos, keyword, false) ;
        } else if (CommonUtils.hasMultiByteChars(keyword)) {
            matches = buildResults(infos, keyword, false) ;
        } else {
            matches = buildResults(infos, keyword, false) ;
        }

        return matches;
    }

    /**
     * Uses the same keyword dispatch as sortedMatches, but the candidates are the cards whose name
     * or phone contains the keyword, fetched from the store.
     */
    public List<RolodexSearchResult> queryMatches(String keyword) {

        // Wraps the keyword in '%' so the store's conditions match it anywhere in the name or the phone.
        // Reads the database on the calling thread.
        List<RolodexInfo> infos = DbManager.getInstance().getRolodexDataStore().searchRolodexInfos("%" + keyword + "%") ;

        List<RolodexSearchResult> matches ;
        if (CommonUtils.isDigits(keyword)  && keyword.length() > 0) {
            matches = buildResults(infos, keyword, true) ;
        } else if (keyword.matches("^[a-zA-Z]*")) {
            matches = buildResults(infos, keyword, false) ;
        } else if (CommonUtils.hasMultiByteChars(keyword)) {
            matches = buildResults(infos, keyword, false) ;
        } else {
            matches = buildResults(infos, keyword, false) ;
        }

        return matches;
    }


    /**
     * The database read inside collectItems happens on the background executor, not the caller's
     * thread; the callback receives at most 6 items and runs on the main thread.
     */
    public void searchAsync(final String keyword, final DataCallback<List<ViewItem>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<ViewItem> items = collectItems(keyword, 6) ;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(items);
                    }
                });
            }
        });
    }

    @Override
    public void search(final String keyword, final List<RolodexInfo> infos, final DataCallback<List<ViewItem>> callback) {

        // Posts the work to the shared handler, so ranking and the callback both run on that
        // handler's thread, queued in order with other posts to it; the cap of 20000 only trims
        // lists longer than that.
        HandlerHolder.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {

                List<ViewItem> items = collectItemsFiltered(keyword, 20000, infos) ;
                callback.onDataReceived(items);

            }
        });
    }

    /**
     * Wraps ranked matches in view items of the rolodex type, keeping rank order. The cap is
     * checked after each add, so a limit of 3 over 5 matches gives 3 items, and a limit of 0 or
     * less still yields one item whenever there is any match.
     */
    public List<ViewItem> collectItemsFiltered(String keyword, int limit, List<RolodexInfo> infos) {

        List<ViewItem> items = new ArrayList<>();
        List<RolodexSearchResult> matches = sortedMatches(keyword, infos);




        if (matches == null || matches.size() == 0) {
            return items;
        }

        int added = 0;
        for(RolodexSearchResult info : matches) {
            ViewItem data = new ViewItem();
            data.type = ViewItem.TYPE_ROLODEX;
            data.searchRolodexInfo = info;
            items.add(data);
            added++;
            if (added >= limit) {
                break;
            }
        }

        return items;
    }




    /**
     * Database-backed twin of collectItemsFiltered with the same after-add cap check: 10 matches
     * with limit 6 give the first 6.
     */
    public List<ViewItem> collectItems(String keyword, int limit) {

        List<RolodexSearchResult> matches = queryMatches(keyword);
        List<ViewItem> items = new ArrayList<>();


        if (matches == null || matches.size() == 0) {
            return items;
        }

        int added = 0;
        for(RolodexSearchResult info : matches) {
            ViewItem data = new ViewItem();
            data.type = ViewItem.TYPE_ROLODEX;
            data.searchRolodexInfo = info;
            items.add(data);
            added++;
            if (added < limit) {
            } else {
                break;
            }
        }

        return items;
    }


    /**
     * Builds one result per card, filling matched phone, org and title fields from the card's JSON
     * title, then keeps only results whose hasMatch is true before sorting them.
     */
    public List<RolodexSearchResult>  buildResults(List<RolodexInfo> infos, String keyword, boolean isPhone) {



        // The sort-key array names the JSON fields. Only indexes 1 (phone entries) and 3 (org and
        // title entries) are read, and index 3 is reached only when the array has at least 5
        // entries, because the loop stops before the last index.
        String[] sortKeys = AppContext.getInstance().getResources().getStringArray(R.array.rolodex_info_sort) ;
        List<RolodexSearchResult> results = new ArrayList<>();
        for (RolodexInfo info : infos) {

            RolodexSearchResult resultInfo = new RolodexSearchResult() ;
            if (isPhone) {
                resultInfo.setExactMatch(isPhone);
            }
            resultInfo.setPhone(info.getPhone());
            // indexOf gives -1 when the card's own phone lacks the keyword, for example keyword
            // "55" in "1234".
            resultInfo.setPhoneIndex(info.getPhone().indexOf(keyword));
            resultInfo.setRolodexInfo(info);
            resultInfo.setKeyword(keyword);
            // These hold fallbacks: the first non-matching phone-group value and the first
            // non-matching title value, shown when nothing matched.
            String phone = "" ;
            String title = "" ;

            try {
                // The title column holds a JSON object. If it, or a field array, fails to parse,
                // the JSONException skips the rest of this card, fallbacks included, and only what
                // was already set counts toward hasMatch.
                JSONObject infoObj = new JSONObject(info.getTitle()) ;
                for (int i = 1 ; i < sortKeys.length - 1 ; i++) {
                    if(i != 1 && i != 3) {
                        continue;
                    }


                    String key = sortKeys[i] ;
                    String value = infoObj.optString(key) ;

                    //电话
                    if(i == 1) {

                        // Each array element is an object whose first key alone is read. The first
                        // value containing the keyword becomes the matched phone and ends this
                        // scan, so later entries add no fallbacks.
                        JSONArray arr = new JSONArray(value) ;

                        for(int j = 0; j < arr.length() ; j++) {
                            JSONObject entry = arr.getJSONObject(j) ;

                            String curKey = entry.keys().next().toString() ;
                            try {
                                String curValue = entry.optString(curKey) ;
                                if(curValue.contains(keyword)) {
                                    resultInfo.setMatchedPhone(curValue);
                                    resultInfo.setMatchedPhoneIndex(curValue.indexOf(keyword));
                                    break;
                                } else {
                                    // For a non-matching entry, a "title" key feeds the title
                                    // fallback and any other key feeds the phone fallback; each
                                    // fallback keeps only the first value seen.
                                    if(curKey.equals("title")) {
                                        if(title.equals("")) {
                                            title = curValue;
                                        }
                                    } else {
                                        if(phone.equals("")) {
                                            phone = curValue ;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // skip this entry
                            }
                        }
                    }


                    //职位
                    else if(i == 3) {
                        JSONArray arr = new JSONArray(value) ;

                        for(int j = 0; j < arr.length() ; j++) {
                            JSONObject entry = arr.getJSONObject(j) ;

                            String curKey = entry.keys().next().toString() ;
                            try {
                                String curValue = entry.optString(curKey) ;
                                if(curValue.contains(keyword)) {
                                    // An org match is recorded only while no phone has matched,
                                    // because the phone group at index 1 is scanned first; a title
                                    // match keeps only the first hit.
                                    if(curKey.equals("org")) {
                                        if(resultInfo.getMatchedPhone().equals("")) {
                                            resultInfo.setMatchedOrg(curValue);
                                            resultInfo.setMatchedOrgIndex(curValue.indexOf(keyword));
                                        }

                                    } else if (curKey.equals("title")) {
                                        if(resultInfo.getMatchedTitle().equals("")) {
                                            resultInfo.setMatchedTitle(curValue);
                                            resultInfo.setMatchedTitleIndex(curValue.indexOf(keyword));
                                        }
                                    }
                                } else {
                                    if(curKey.equals("title")) {
                                        if(title.equals("")) {
                                            title = curValue;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // skip this entry
                            }
                        }
                    }

                }






                // With no phone match, the first phone-group value is shown instead.
                if(resultInfo.getMatchedPhone().equals("")) {
                    resultInfo.setMatchedPhone(phone);
                }

                // If the card still has no phone value at all, the org slot is set to the card's
                // email, replacing any org matched above.
                if(resultInfo.getMatchedPhone().equals("")) {
                    resultInfo.setMatchedOrg(info.getEmail());

                }

                if(resultInfo.getMatchedTitle().equals("")) {
                    resultInfo.setMatchedTitle(title);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(resultInfo.hasMatch()) {
                results.add(resultInfo);
            }
        }

        // bubble sort so that each result comes before those it ranks ahead of
        if(results.size() > 1) {

            // Bubble sort, where pass i moves the lowest-ranked remaining item to position
            // size-1-i. Pairs are swapped whenever the left one is not before the right one, so
            // ties are swapped too and their input order is not kept. With 3 results this takes 2
            // passes and 3 comparisons.
            for(int i = 0 ; i < results.size() - 1 ; i++) {
                for(int j = 0 ; j < results.size() - i - 1 ; j++) {
                    if(!results.get(j).isBefore(results.get(j + 1))) {
                        RolodexSearchResult tmp = results.get(j) ;
                        results.set(j, results.get(j+1)) ;
                        results.set(j + 1, tmp) ;
                    }
                }
            }
        }
        return results;
    }


}
