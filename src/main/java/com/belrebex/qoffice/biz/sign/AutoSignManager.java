/*
 * Signs the current organisation in automatically, based on location, once its stored next sign
 * time has passed. autoSign checks the network, the org id and the due time, requests location
 * permissions, then locates with the preferred map type and sends the request through prepareSign
 * and sendAutomaticSign. If that first attempt yields -2, the orgs already reported as signed are
 * excluded and a second attempt runs with the other map type; a real result there also makes that
 * type the preferred one. Results go to handleSignResult, which posts EventBus events and may play
 * a sound, and each successful server call stores the returned next sign time for the org.
 */
package com.belrebex.qoffice.biz.sign;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Pair;

import com.belrebex.component.AppContext;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.core.eventbus.EventAutoSign;
import com.belrebex.core.eventbus.EventAutoSignSuccess;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.LogUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.signinsrv.SignInSrvClient;
import com.belrebex.protocol.signinstruct.AutoSignRes;
import com.belrebex.protocol.signinstruct.AutomaticSignStruct;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactHelper;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.sign.model.LocationParams;
import com.belrebex.qoffice.biz.trail.TrailLocation;
import com.belrebex.sscy.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 自动签到
 */

public class AutoSignManager {

    /**
     * Lazily created singleton; getInstance uses double-checked locking.
     */
    private static AutoSignManager instance = null;
    /**
     * Org ids that the first attempt reported as signed, removed from the org list of the second
     * request; cleared at the start of each autoSign run.
     */
    private List<Long> signedOrgIds = new ArrayList<>();
    private SoundPool soundPool;
    /**
     * Sample id of the sign clip; it stays 0 until the first playSignSound call loads the clip.
     */
    private int signSoundId;

    private AutoSignManager() {

    }

    public static AutoSignManager getInstance() {
        if (instance == null) {
            synchronized (AutoSignManager.class) {
                if (instance == null) {
                    instance = new AutoSignManager();
                }
            }
        }
        return instance;
    }

    public void autoSign(Activity activity) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.get()))
            return;
        // Maps each org id to its next sign time in epoch milliseconds; read from storage on each
        // run and updated in place by sendAutomaticSign.
        final TreeMap<Long, Long> signTimeMap = getSignTimeMap();
        final long currentOrgId = AccountManager.getInstance().getCurrentOrgId();
        if (currentOrgId <= 0) {
            return;
        }
        Long nextSignTime = signTimeMap.get(currentOrgId);
        if (!isSignDue(nextSignTime)) {
            return;
        }

        // Preferred location map type, 2 when nothing is stored; the retry uses the other type.
        final int firstType = PreferenceManager.getGlobalInstance().getInt("auto_sign_location_map_type", 2);

        signedOrgIds.clear();

        RxPermissions rxPermissions = new RxPermissions(activity);
        // If a permission is refused, the filter drops the result and nothing further happens.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .filter((Predicate<Boolean>) Boolean::booleanValue)
                .flatMap(granted -> TrailLocation.locateWithMode(activity, firstType))
                .flatMap(locationParams -> prepareSign(signTimeMap, currentOrgId, locationParams, activity))
                .filter(integerAutoSignResPair -> {
                    if (integerAutoSignResPair.second != null)
                        LogUtils.e("sign", "#### first showType:" + integerAutoSignResPair.first + "  time:" + integerAutoSignResPair.second.getSignTime());
                    else
                        LogUtils.e("sign", "#### first showType:" + integerAutoSignResPair.first);

                    // -2 means the first attempt did not sign; retry with the other map type
                    boolean goSecond = false;
                    // Any other type ends the chain here once the result is handled, so the second
                    // locate never runs.
                    if (integerAutoSignResPair.first == -2) {
                        if (integerAutoSignResPair.second != null && integerAutoSignResPair.second.getSucOrgIds() != null)
                            signedOrgIds.addAll(integerAutoSignResPair.second.getSucOrgIds());
                        goSecond = true;
                    }
                    else {
                        handleSignResult(integerAutoSignResPair.first, integerAutoSignResPair.second);
                    }
                    return goSecond;
                })
                .flatMap(isFirstMethodFail -> {
                    // For example, a stored type of 2 retries with 1, and 1 retries with 2.
                    int mapType = oppositeShowType(firstType);
                    return TrailLocation.locateWithMode(activity, mapType);
                })
                .flatMap(locationParams -> prepareSign(signTimeMap, currentOrgId, locationParams, activity))
                .subscribe(integerAutoSignResPair -> {
                            if (integerAutoSignResPair.second != null)
                                LogUtils.e("sign", "#### second showType:" + integerAutoSignResPair.first + "  time:" + integerAutoSignResPair.second.getSignTime());
                            else
                                LogUtils.e("sign", "#### second showType:" + integerAutoSignResPair.first);

                            // Only a real result on the second try changes the stored preference,
                            // so a firstType of 2 becomes 1 for the next run; a second -2 leaves
                            // it unchanged.
                            if (integerAutoSignResPair.first != -2) {
                                handleSignResult(integerAutoSignResPair.first, integerAutoSignResPair.second);
                                PreferenceManager.getGlobalInstance().put("auto_sign_location_map_type", oppositeShowType(firstType));
                            }
                        },
                        throwable -> {
                            // Refused permissions never reach here, but a failed server call does,
                            // as an AceException carrying the response code.
                            throwable.printStackTrace();
                        });
    }

    /**
     * Called when the main screen starts and whenever the app comes back to the foreground: signs
     * in automatically when the org's next sign time has come.
     */
    public void checkAutoSign(Activity activity) {
        autoSign(activity);
    }

    /**
     * Type 1 posts EventAutoSign without reading signRes. Types 2, 3 and 4 post
     * EventAutoSignSuccess only when the sign time is not -1, and only type 2 may play the sound.
     * Other types are ignored, and -2 never arrives because both callers filter it out.
     */
    private void handleSignResult(int showType, AutoSignRes signRes) {
        if (showType == 1) {
            EventBus.getDefault().post(new EventAutoSign());
        } else if (showType == 2) {
            if (signRes.getSignTime() != -1) {
                if (signRes.getIsPlaySignAudio()) {
                    playSignSound();
                }
                EventBus.getDefault().post(new EventAutoSignSuccess(showType, signRes.getSignTime(), signRes.getJumpUrl()));
            }
        } else {
            if (showType == 3 || showType == 4) {
                if (signRes.getSignTime() != -1) {
                    EventBus.getDefault().post(new EventAutoSignSuccess(showType, signRes.getSignTime(), signRes.getJumpUrl()));
                }
            }
        }
    }

    private int oppositeShowType(int showType) {
        // Any value other than 1 maps to 1; for example, 3 gives 1.
        return showType == 1 ? 2 : 1;
    }

    /**
     * Builds the sign request from the location and the current Wi-Fi, then sends it through
     * sendAutomaticSign.
     */
    public Observable<Pair<Integer, AutoSignRes>> prepareSign(final TreeMap<Long, Long> signTimeMap, final long currentOrgId, LocationParams locationParams, Activity activity) {
        // Fallback for a failed location: it emits (-2, null), which autoSign treats as an
        // unsigned result, so it retries with the other map type.
        Observable<Pair<Integer, AutoSignRes>> observable = Observable.create(emitter -> {
            emitter.onNext(new Pair(-2, null));
            emitter.onComplete();
        });

        if (!locationParams.isSuccess())
            return observable;

        return NetworkUtils.getWifiInfo(activity, false)
                .map(wifiInfoIOptional -> {
                    AutomaticSignStruct struct = new AutomaticSignStruct();
                    struct.setOrgId(currentOrgId);
                    final String deviceUniqueId = CommonUtils.getDeviceUniqueId(activity);
                    struct.setDeviceId(deviceUniqueId);
                    struct.setLatitude(locationParams.getLatitude());
                    struct.setLongitude(locationParams.getLongitude());
                    struct.setPlaceName(locationParams.getAddress());
                    struct.setShortPlace(locationParams.getPoiName());

                    // The access point's BSSID is sent only when Wi-Fi info is present; otherwise
                    // the field stays unset.
                    if (wifiInfoIOptional.isPresent())
                        struct.setWifiMacAddr(wifiInfoIOptional.get().getBSSID());

                    ArrayList<Long> orgIds = (ArrayList<Long>) AccountManager.getInstance().getOrgIds();
                    // Orgs signed in the first attempt are dropped, so the second request covers
                    // only the remaining ones.
                    if (signedOrgIds.size() > 0)
                        orgIds.removeAll(signedOrgIds);

                    struct.setAllOrgIds(orgIds);

                    return struct;
                })
                .flatMap(signStruct -> sendAutomaticSign(signStruct, signTimeMap, currentOrgId));
    }


    /**
     * Wraps the blocking newAutomaticSign call. The show type, next sign time and response details
     * come back through the IntRef, IdHolder and AutoSignRes out-parameters.
     */
    public Observable<Pair<Integer, AutoSignRes>> sendAutomaticSign(final AutomaticSignStruct struct, final TreeMap<Long, Long> signTimeMap, final long orgId) {
        Observable<Pair<Integer, AutoSignRes>> observable = Observable.create(emitter -> {
            IntRef showType = new IntRef();
            IdHolder nextSignTime = new IdHolder();
            AutoSignRes autoSignRes = new AutoSignRes();

            int code = SignInSrvClient.get().newAutomaticSign(struct, showType, nextSignTime, autoSignRes);

            // A code of 0 stores and persists the org's next sign time before emitting, so later
            // autoSign calls return early until that time. Any other code is emitted as an
            // AceException and reaches the subscriber's error handler.
            if (code == 0) {
                signTimeMap.put(orgId, nextSignTime.get());
                saveSignTimeMap(signTimeMap);
                emitter.onNext(new Pair(showType.get(), autoSignRes));
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        });
        return observable;
    }

    /**
     * 判断是否到了下一次签到时间
     *
     * @return true 到了签到时间
     */
    private boolean isSignDue(Long nextSignTime) {
        // A missing entry means the org has no recorded time and is due. For example, a stored
        // 1000 is due at a current time of 1500, while a stored 2000 is not.
        return nextSignTime == null || nextSignTime <= System.currentTimeMillis();
    }

    private TreeMap<Long, Long> getSignTimeMap() {
        // Stored under the signnexttime key through ContactHelper's version-map storage.
        return ContactHelper.INSTANCE.getVerMap("signnexttime");
    }

    private void saveSignTimeMap(TreeMap<Long, Long> map) {
        ContactHelper.INSTANCE.setVerMap("signnexttime", map);
    }

    /**
     * Plays the clip on the notification stream and stays silent while that stream's volume is 0.
     */
    public void playSignSound() {
        AudioManager audioManager = (AudioManager) AppContext.get().getSystemService(Context.AUDIO_SERVICE);
        if (soundPool == null) {
            // A pool of one stream. Its load listener plays each sample once loading finishes,
            // which is how the first call makes a sound before signSoundId can be used directly.
            soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
            soundPool.setOnLoadCompleteListener((soundPool1, sampleId, status) -> {
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                if (volume != 0) {
                    soundPool1.play(sampleId, 1, 1, 0, 0, 1);
                }
            });
        }
        // The clip is loaded once and plays when the load completes; later calls play it directly.
        if (signSoundId == 0) {
            signSoundId = soundPool.load(AppContext.get(), R.raw.punch_card, 1);
        } else if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            soundPool.play(signSoundId, 1, 1, 0, 0, 1);
        }
    }
}
