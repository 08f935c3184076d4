/*
 * Keeps the local advert table in step with the server and answers filtered queries on it.
 * loadCustomizes fetches every entry for the current organization on a background task, then
 * replaces the stored rows. It then posts the requested type to the callback and an EventCustomize
 * through ThreadUtils.post. The query methods read AdDataStore through CustomizeConverter and
 * filter in memory. Per-day splash records and per-location shown flags live in preferences, and
 * clearShownRecords removes the shown flags.
 */
package com.belrebex.qoffice.biz.advert.data.repository;

import android.text.TextUtils;

import com.belrebex.component.task.executor.BackgroundExecutor;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.prefs.PrefsManager;
import com.belrebex.component.util.time.DateUtils;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.eventbus.EventCustomize;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.customize.CustomizeCo;
import com.belrebex.protocol.customize.MultipleCustomizeClient;
import com.belrebex.qoffice.biz.advert.data.AdDataSource;
import com.belrebex.qoffice.biz.advert.data.AdDataStore;
import com.belrebex.qoffice.biz.advert.data.converter.CustomizeConverter;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomizeRepository extends NetworkChecker implements AdDataSource {

    /**
     * The callback may be null. Offline, it receives onException with code 0 and showNetError is
     * called. Online, a getAllBy result of 0 counts as success, and any other value is handed to
     * onException.
     */
    @Override
    public void loadCustomizes(final int type, boolean forceUpdate, final DataCallback<List<Customize>> callback) {
        CustomizeConverter converter = new CustomizeConverter();
        final AdDataStore adDataStore = DbManager.getInstance().getAdDataStore();
        final String userId = AccountManager.getInstance().getUserId();
        // The success time is kept per user, for example under banner_update_time_42 for user 42.
        final String tag = "banner_update_time_" + userId;

        if (isThereInternetConnection()) {
            final long orgId = AccountManager.getInstance().getCurrentOrgId();
            BackgroundExecutor.newTask(new Runnable() {
                @Override
                public void run() {
                    ArrayList<CustomizeCo> customizeCos = new ArrayList<CustomizeCo>();
                    ArrayList<Long> orgIds = new ArrayList<Long>();
                    orgIds.add(orgId);
                    // customizeCos is passed in to receive the fetched entries, which are
                    // converted below only on success.
                    int result = MultipleCustomizeClient.get().getAllBy(0, "1.0.0", orgIds, customizeCos);
                    if (result == 0) {
                        PreferenceManager.getInstance().putLong(tag, System.currentTimeMillis());
                        // Clearing before inserting leaves exactly the latest fetch in the table.
                        // A failed fetch skips this branch, so the old rows stay.
                        adDataStore.clearAll();
                        adDataStore.insertAll(converter.toEntities(customizeCos));
                        // Read back through getCustomizesByType, so a splash request also marks
                        // its returned entry as shown today before the callback sees it.
                        final ArrayList<Customize> customizes = getCustomizesByType(type);
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null)
                                    callback.onDataReceived(customizes);
                                EventBus.getDefault().post(new EventCustomize(-1));
                            }
                        });
                    } else {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null)
                                    callback.onException(result, "");
                            }
                        });
                    }
                }
            }).withPriority(1).withTag("BannerManagerImpl").withName("query").start();

        } else {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)
                        callback.onException(0, "");
                }
            });
            showNetError();
        }
    }

    @Override
    public ArrayList<Customize> getCustomizesByType(int type) {
        CustomizeConverter converter = new CustomizeConverter();
        ArrayList<Customize> customizes = converter.toCustomizes(DbManager.getInstance().getAdDataStore().queryByType(type));
        if (type == Customize.TYPE_SPLASH) {
            try {
                if (customizes != null && customizes.size() > 0) {
                    // only the first splash not yet shown today is returned, and it is marked as shown today
                    ArrayList<Customize> newCustomizes = new ArrayList<>();
                    for (Customize customize : customizes) {
                        String url = customize.getImgUrl();
                        if (TextUtils.isEmpty(url))
                            continue;
                        // Each splash is keyed in common preferences by its image URL and stores
                        // the date it was last returned. An entry already holding today's date is
                        // skipped, and the next one is tried.
                        String day = PreferenceManager.getCommon().getString(url);
                        String currentDay = DateUtils.DATE_FORMAT.format(new Date(System.currentTimeMillis()));
                        if (TextUtils.isEmpty(day) || !day.equals(currentDay)) {
                            newCustomizes.add(customize);
                            PreferenceManager.getCommon().putString(url, currentDay);
                            break;
                        }
                    }
                    // When every entry was already returned today, this is an empty list, not
                    // null.
                    return newCustomizes;
                }
            } catch (Throwable tx) {
            }
        }
        // Reached for non-splash types, for an empty or null splash query, or after the splash
        // filter threw, in which case the unfiltered list comes back.
        return customizes;
    }

    @Override
    public void setShown(Customize customize, int location) {
        // The key is location, an underscore, then the uuid, for example 3_ab for location 3 and
        // uuid ab. isShown reads the same key, and getCustomizesByLocation drops entries whose
        // flag is set.
        PrefsManager.getInstance().putBoolean(location + "_" + customize.getUUid(), true);
    }

    private boolean isShown(Customize customize, int location) {
        return PrefsManager.getInstance().getBoolean(location + "_" + customize.getUUid(), false);
    }

    @Override
    public void clearShownRecords() {
        PrefsManager prefsManager = PrefsManager.getInstance();
        Map map = prefsManager.getAll();
        if (!CollectionUtils.isEmpty(map)) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                // Only keys starting with 0_ to 5_ are removed, so flags kept under locations 7
                // and 8 remain.
                for (int i = 0; i < 6; i++) {
                    if (key.startsWith(i + "_")) {
                        prefsManager.getEditor().remove(key).apply();
                    }
                }
            }
        }
        EventBus.getDefault().post(new EventCustomize(-1));
    }

    @Override
    public ArrayList<Customize> getCustomizesByLocation(int location) {
        CustomizeConverter converter = new CustomizeConverter();
        ArrayList<Customize> customizes = converter.toCustomizes(DbManager.getInstance().getAdDataStore().queryByType(Customize.TYPE_AD));
        ArrayList<Customize> ret = new ArrayList<>();
        if (customizes != null) {
            for (Customize customize : customizes) {
                // A LOCATION_ALL entry is offered for every location. Its shown flag is checked
                // under the requested location, so marking it shown in one place leaves it listed
                // in others.
                if ((customize.getLocation() == location || customize.getLocation() == Customize.LOCATION_ALL) && !isShown(customize, location)) {
                    ret.add(customize);
                }
            }
        }
        return ret;
    }

    @Override
    public Customize getPedometerCustomize() {
        CustomizeConverter converter = new CustomizeConverter();
        ArrayList<Customize> customizes = converter.toCustomizes(DbManager.getInstance().getAdDataStore().queryByType(Customize.TYPE_AD));
        ArrayList<Customize> ret = new ArrayList<>();
        if (customizes != null) {
            for (Customize customize : customizes) {
                if (customize.getLocation() == Customize.LOCATION_PEDOMETER) {
                    ret.add(customize);
                }
            }
        }
        return ret.size() > 0 ? ret.get(0) : null;
    }

    @Override
    public int getPayType() {
        CustomizeConverter converter = new CustomizeConverter();
        ArrayList<Customize> customizes = converter.toCustomizes(DbManager.getInstance().getAdDataStore().queryByType(Customize.TYPE_SERVICENUMBER));
        // Uses the first service-number row's paytype, so the result is 1 when there are no such
        // rows or that row has no usable paytype.
        return CollectionUtils.isNotEmpty(customizes) ? customizes.get(0).getPayType() : 1;
    }
}
