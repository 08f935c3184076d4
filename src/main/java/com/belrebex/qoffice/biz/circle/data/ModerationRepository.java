/*
 * Exposes organisation moderation operations as RxJava sources: the sensitive-word list, gagged
 * users, and shielded users and departments. Each method runs one synchronous WorkCircleClient
 * call for the organisation that AccountManager reports as current when the source is subscribed.
 * A zero result code emits the filled data or just completes, and any other code becomes an
 * AceException carrying that code. Unlike CircleRepository, no connectivity check runs first, so
 * connection problems surface only through the RPC result code.
 */
package com.belrebex.qoffice.biz.circle.data;

import android.util.Pair;

import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.workcircle.WorkCircleClient;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldDeptInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldUserInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class ModerationRepository {
    /**
     * Single shared instance, published through getInstance.
     */
    private static ModerationRepository instance = null;

    private ModerationRepository() {

    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check
     * inside the class lock stops two threads that both saw null from creating separate instances.
     */
    public static ModerationRepository getInstance() {
        if (instance == null) {
            synchronized (ModerationRepository.class) {
                if (instance == null) {
                    instance = new ModerationRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Emits the organisation's sensitive-word list exactly as the server fills it; an empty list
     * is still emitted.
     */
    public Observable<List<String>> getSensitiveWords() {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> e) throws Exception {
                ArrayList<String> words = new ArrayList<>();
                int rpcResult = WorkCircleClient.get().getOrgSensitive(AccountManager.getInstance().getCurrentOrgId(),
                        words);

                if (rpcResult == 0) {
                    e.onNext(words);
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    /**
     * The client takes a list, so the single word is wrapped in a one-element list before sending.
     */
    public Completable addSensitiveWord(String word) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                ArrayList<String> words = new ArrayList<>();
                words.add(word);

                int rpcResult = WorkCircleClient.get().addOrgSensitive(AccountManager.getInstance().getCurrentOrgId(),
                        words);

                if (rpcResult == 0) {
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    /**
     * Unlike adding, deletion passes the word directly rather than in a list.
     */
    public Completable deleteSensitiveWord(String word) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                int rpcResult = WorkCircleClient.get().delOrgSensitive(AccountManager.getInstance().getCurrentOrgId(),
                        word);

                if (rpcResult == 0) {
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }

        });
    }

    /**
     * Emits the list of gagged users filled by the server, with one WQGagUserInfo per user.
     */
    public Observable<List<WQGagUserInfo>> getGagUsers() {
        return Observable.create(new ObservableOnSubscribe<List<WQGagUserInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WQGagUserInfo>> e) throws Exception {
                ArrayList<WQGagUserInfo> gags = new ArrayList<>();
                int rpcResult = WorkCircleClient.get().getOrgGagList(AccountManager.getInstance().getCurrentOrgId(),
                        gags);

                if (rpcResult == 0) {
                    e.onNext(gags);
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    /**
     * Only the uid, description and end time are read from the info object and sent; no other
     * field of it reaches the server.
     */
    public Completable setGagUser(WQGagUserInfo gagUserInfo) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                int rpcResult = WorkCircleClient.get().setOrgUserGag(AccountManager.getInstance().getCurrentOrgId(),
                        gagUserInfo.getUid(), gagUserInfo.getDesc(), gagUserInfo.getEndTime());

                if (rpcResult == 0) {
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    /**
     * Removes the gag for one user id and completes once the server accepts it.
     */
    public Completable deleteGagUser(String userId) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                int rpcResult = WorkCircleClient.get().delOrgUserGag(AccountManager.getInstance().getCurrentOrgId(),
                        userId);

                if (rpcResult == 0) {
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }

            }
        });
    }

    /**
     * Both lists are filled by one call and emitted together, with users as the Pair's first
     * element and departments as its second.
     */
    public Observable<Pair<List<WQShieldUserInfo>, List<WQShieldDeptInfo>>> getShieldList() {
        return Observable.create(new ObservableOnSubscribe<Pair<List<WQShieldUserInfo>, List<WQShieldDeptInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<List<WQShieldUserInfo>, List<WQShieldDeptInfo>>> e)
                    throws Exception {
                ArrayList<WQShieldUserInfo> users = new ArrayList<>();
                ArrayList<WQShieldDeptInfo> depts = new ArrayList<>();
                int rpcResult = WorkCircleClient.get().getOrgShieldList(AccountManager.getInstance().getCurrentOrgId(),
                        users, depts);

                if (rpcResult == 0) {
                    e.onNext(new Pair<>(users, depts));
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }

    /**
     * Replaces the shield settings for the organisation with the given users and departments.
     */
    public Completable setShield(ArrayList<String> users, ArrayList<Long> depts) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                // The client expects departments before users, which is the reverse of this
                // method's parameter order, so swapping them here would send the lists to the
                // wrong fields.
                int rpcResult = WorkCircleClient.get().setOrgShield(AccountManager.getInstance().getCurrentOrgId(),
                        depts, users);

                if (rpcResult == 0) {
                    e.onComplete();
                } else {
                    e.onError(new AceException(rpcResult));
                }
            }
        });
    }
}
