/*
 * Wraps the GroupChat client's asynchronous get and set calls for the join-control flag in RxJava
 * types. The local preference is written only after the server reports success.
 */
package com.belrebex.qoffice.app;

import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.groupchat.GetUserJoinControlCallback;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupchat.SetUserJoinControlCallback;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * “允许别人把我拉进群”开关：存在 GroupChat 服务上，本地缓存于偏好 "hasGroupAddSetting"。
 */
public class GroupSettingManager {

    /**
     * Preference key shared by the read and the write, so both keep the same cached value.
     */
    private static final String KEY = "hasGroupAddSetting";

    public Observable<Boolean> getGroupAddSetting() {
        // Observable.create is cold: nothing is sent until subscription, and each subscription
        // sends a new request.
        return Observable.create(emitter -> GroupChatClient.get().async_getUserJoinControl(new GetUserJoinControlCallback() {
            @Override
            protected void process(int ret, boolean open) {
                // A ret of 0 means success. The value is cached before it is emitted, so a
                // subscriber that reads the preference in onNext sees the new value.
                if (ret == 0) {
                    PreferenceManager.getInstance().putBoolean(KEY, open);
                    emitter.onNext(open);
                    emitter.onComplete();
                } else {
                    // Any non-zero ret becomes an AceException carrying that code, and the
                    // preference keeps its old value.
                    emitter.onError(new AceException(ret));
                }
            }
        }));
    }

    public Completable setGroupAddSetting(final boolean open) {
        return Completable.create(emitter -> GroupChatClient.get().async_setUserJoinControl(open, new SetUserJoinControlCallback() {
            @Override
            protected void process(int ret) {
                if (ret == 0) {
                    // The requested value is cached, because this callback returns only a code and
                    // never the stored flag.
                    PreferenceManager.getInstance().putBoolean(KEY, open);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(ret));
                }
            }
        }));
    }
}
