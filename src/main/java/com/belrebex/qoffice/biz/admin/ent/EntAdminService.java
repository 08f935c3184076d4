/*
 * Wraps calls on the enterprise-admin client EntSrvClient, plus one ContactsClient call, in lazy
 * RxJava Observables and Completables. No request is sent until a caller subscribes, and the call
 * then runs on whatever scheduler the subscriber picks. Most methods follow one pattern. A fresh
 * EntAdminResult, and any out-parameter holder, is filled by the client. A nonzero int status
 * becomes AceException(status), and a zero status with getSuccess() false becomes AceException(-1,
 * message); otherwise the out value is emitted and the stream completes. A few calls check only
 * the status, and exitOrg also removes the org locally and posts EventOrgLoaded.
 */
package com.belrebex.qoffice.biz.admin.ent;

import android.text.TextUtils;

import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.entsrv.ClientDeptInfo;
import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.protocol.entsrv.EntAdminResult;
import com.belrebex.protocol.entsrv.EntSrvClient;
import com.belrebex.protocol.entsrv.MobileType;
import com.belrebex.protocol.entsrv.OrgCustomName;
import com.belrebex.protocol.entsrv.OrgExtraData;
import com.belrebex.protocol.entsrv.OrgLogo;
import com.belrebex.protocol.entsrv.UserQuery;
import com.belrebex.qoffice.biz.contacts.data.impl.OrgHelper;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class EntAdminService {

    /**
     * Set on the first getInstance() call. The service keeps no other state, so one shared
     * instance serves every caller.
     */
    private static EntAdminService instance = null;

    private EntAdminService() {

    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the class lock stops two threads that both saw null from each creating
     * one.
     */
    public static EntAdminService getInstance() {
        if (instance == null) {
            synchronized (EntAdminService.class) {
                if (instance == null) {
                    instance = new EntAdminService();
                }
            }
        }
        return instance;
    }

    /**
     * Emits the id reported in EntAdminResult once the server accepts the department, as the
     * single onNext before completion.
     */
    public Observable<Long> saveDept2(final ClientDeptInfo deptInfo) {
        return Observable.create((ObservableOnSubscribe<Long>) e -> {
            EntAdminResult result = new EntAdminResult();
            int status = EntSrvClient.get().saveDept(deptInfo, result);
            // Two failure levels are kept apart: status is the client call's own return code,
            // while getSuccess() is the server's verdict; the -1 code marks the second kind, and
            // only that kind carries the server message.
            if (status == 0) {
                if (result.getSuccess()) {
                    e.onNext(result.getId());
                    e.onComplete();
                } else {
                    e.onError(new AceException(-1, result.getMessage()));
                }
            } else {
                e.onError(new AceException(status));
            }
        });
    }

    /**
     * Completes with no value once the server confirms the deletion; it has the same two error
     * cases as saveDept2.
     */
    public Completable delDept(final ClientDeptInfo deptInfo) {
        return Completable.create(e -> {
            EntAdminResult result = new EntAdminResult();
            int status = EntSrvClient.get().delClientDept(deptInfo, result);
            if (status == 0) {
                if (result.getSuccess()) {
                    e.onComplete();
                } else {
                    e.onError(new AceException(-1, result.getMessage()));
                }
            } else {
                e.onError(new AceException(status));
            }
        });
    }


    /**
     * The whole list goes out in one request, so one EntAdminResult covers all users and a single
     * id is emitted, not one per user.
     */
    public Observable<Long> saveUsers(final ArrayList<ClientUser> usersInfo) {
        return Observable.create((ObservableOnSubscribe<Long>) e -> {
            EntAdminResult result = new EntAdminResult();
            int status = EntSrvClient.get().saveUser(usersInfo, result);
            if (status == 0) {
                if (result.getSuccess()) {
                    e.onNext(result.getId());
                    e.onComplete();
                } else {
                    e.onError(new AceException(-1, result.getMessage()));
                }
            } else {
                e.onError(new AceException(status));
            }
        });
    }

    /**
     * Typed Object at creation: on success it re-emits the same clientUser that was passed in, not
     * data from the server.
     */
    public Observable delUser(final ClientUser clientUser) {
        return Observable.create((ObservableOnSubscribe<Object>) e -> {
            EntAdminResult result = new EntAdminResult();
            int status = EntSrvClient.get().delUserInfo(clientUser, result);
            if (status == 0) {
                if (result.getSuccess()) {
                    e.onNext(clientUser);
                    e.onComplete();
                } else {
                    e.onError(new AceException(-1, result.getMessage()));
                }
            } else {
                e.onError(new AceException(status));
            }
        });
    }

    /**
     * clientUsers is an out-parameter filled by the client; on success it is emitted as is, so if
     * the client adds nothing an empty list is emitted rather than an error.
     */
    public Observable<ArrayList<ClientUser>> getUserDetails(final UserQuery userQuery) {
        return Observable.create((ObservableOnSubscribe<ArrayList<ClientUser>>) e -> {
            EntAdminResult result = new EntAdminResult();
            ArrayList<ClientUser> clientUsers = new ArrayList<>();
            int status = EntSrvClient.get().getUserInfoDetail(userQuery, result, clientUsers);
            if (status == 0) {
                if (result.getSuccess()) {
                    e.onNext(clientUsers);
                    e.onComplete();
                } else {
                    e.onError(new AceException(-1, result.getMessage()));
                }
            } else {
                e.onError(new AceException(status));
            }
        });
    }

    /**
     * The number comes back through the IntRef out-parameter; orgId, deptId and type are passed
     * through unchanged.
     */
    public Observable<Integer> getSequence2(final long orgId, final long deptId, final int type) {
        return Observable.create((ObservableOnSubscribe<Integer>) e -> {
            EntAdminResult result = new EntAdminResult();
            IntRef number = new IntRef();
            int status = EntSrvClient.get().getSequence(orgId, deptId, type, result, number);
            if (status == 0) {
                if (result.getSuccess()) {
                    e.onNext(number.get());
                    e.onComplete();
                } else {
                    e.onError(new AceException(-1, result.getMessage()));
                }
            } else {
                e.onError(new AceException(status));
            }
        });
    }

    /**
     * The boolean is sent as an int flag, true as 1 and false as 0.
     */
    public Completable setContactEncryption(final long orgId, final boolean encryption) {
        return Completable.create(e -> {
            EntAdminResult result = new EntAdminResult();
            int status = EntSrvClient.get().encryptContact(orgId, encryption ? 1 : 0, result);
            if (status == 0) {
                if (result.getSuccess()) {
                    e.onComplete();
                } else {
                    e.onError(new AceException(-1, result.getMessage()));
                }
            } else {
                e.onError(new AceException(status));
            }
        });
    }


    /**
     * Emits the raw int the client writes into the IntRef, not a boolean; callers interpret the
     * value themselves.
     */
    public Observable<Integer> getContactEncryption(final long orgId) {
        return Observable.create((ObservableOnSubscribe<Integer>) e -> {
            EntAdminResult result = new EntAdminResult();
            IntRef encrypt = new IntRef();
            int status = EntSrvClient.get().getEncryptContact(orgId, encrypt, result);
            if (status == 0) {
                if (result.getSuccess()) {
                    e.onNext(encrypt.get());
                    e.onComplete();
                } else {
                    e.onError(new AceException(-1, result.getMessage()));
                }
            } else {
                e.onError(new AceException(status));
            }
        });
    }

    /**
     * Packs orgId and the logo address into an OrgLogo request and completes on success.
     */
    public Completable saveOrgLogo2(final long orgId, final String logoAddress) {
        return Completable.create(e -> {
            OrgLogo logo = new OrgLogo();
            logo.setOrgId(orgId);
            logo.setLogoAddress(logoAddress);
            EntAdminResult result = new EntAdminResult();
            int status = EntSrvClient.get().saveOrgLogo(logo, result);
            if (status == 0) {
                if (result.getSuccess()) {
                    e.onComplete();
                } else {
                    e.onError(new AceException(-1, result.getMessage()));
                }
            } else {
                e.onError(new AceException(status));
            }
        });
    }

    /**
     * Packs orgId and the name into an OrgCustomName request; same error handling as the other
     * save calls.
     */
    public Completable saveOrgCustomName(final long orgId, final String customName) {
        return Completable.create(e -> {
            EntAdminResult result = new EntAdminResult();
            OrgCustomName orgCustomName = new OrgCustomName();
            orgCustomName.setOrgId(orgId);
            orgCustomName.setCustomName(customName);
            int status = EntSrvClient.get().saveOrgCustom(orgCustomName, result);
            if (status == 0) {
                if (result.getSuccess()) {
                    e.onComplete();
                } else {
                    e.onError(new AceException(-1, result.getMessage()));
                }
            } else {
                e.onError(new AceException(status));
            }
        });
    }

    /**
     * Uses ContactsClient's batch lookup with a one-element id list and picks this org out of the
     * returned map. There is no EntAdminResult, so only the status can fail.
     */
    public Observable<String> getOrgCustomName(final long orgId) {
        return Observable.create((ObservableOnSubscribe<String>) e -> {
            ArrayList<Long> params = new ArrayList<>();
            params.add(orgId);
            TreeMap<Long, String> customNames = new TreeMap<>();
            int status = ContactsClient.get().getOrgsCustomName(params, customNames);
            if (status == 0) {
                String customName = customNames.get(orgId);
                // A missing or empty name is emitted as an empty string, because RxJava 2 rejects
                // null in onNext.
                e.onNext(TextUtils.isEmpty(customName) ? "" : customName);
                e.onComplete();
            } else {
                e.onError(new AceException(status));
            }
        });
    }

    /**
     * The list of type ids is sent as given.
     */
    public Completable setMobileTypes(final long orgId, final ArrayList<Long> types) {
        return Completable.create(e -> {
            EntAdminResult result = new EntAdminResult();
            int status = EntSrvClient.get().setMobileType(orgId, types, result);
            if (status == 0) {
                if (result.getSuccess()) {
                    e.onComplete();
                } else {
                    e.onError(new AceException(-1, result.getMessage()));
                }
            } else {
                e.onError(new AceException(status));
            }
        });
    }

    /**
     * Always passes 4 as the second argument to saveOrgExtra. This call takes no EntAdminResult,
     * so only the status decides success.
     */
    public Completable saveOrgExtra2(final long orgId, final String orgExtra) {
        return Completable.create(e -> {
            int status = EntSrvClient.get().saveOrgExtra(orgId, 4, orgExtra);
            if (status == 0) {
                e.onComplete();
            } else {
                e.onError(new AceException(status));
            }
        });
    }

    /**
     * Emits the OrgExtraData the client fills in; a nonzero status is the only failure.
     */
    public Observable<OrgExtraData> getOrgExtra2(final long orgId) {
        return Observable.create((ObservableOnSubscribe<OrgExtraData>) e -> {
            OrgExtraData orgExtraData = new OrgExtraData();
            int status = EntSrvClient.get().getOrgExtra(orgId, orgExtraData);
            if (status == 0) {
                e.onNext(orgExtraData);
                e.onComplete();
            } else {
                e.onError(new AceException(status));
            }
        });
    }

    /**
     * One request for many orgs. The TreeMap out-parameter maps org id to logo address and is
     * emitted whole, ordered by id.
     */
    public Observable<TreeMap<Long, String>> getOrgLogos(final ArrayList<Long> orgIds) {
        return Observable.create((ObservableOnSubscribe<TreeMap<Long, String>>) e -> {
            EntAdminResult result = new EntAdminResult();
            TreeMap<Long, String> orgLogoMap = new TreeMap<>();
            int status = EntSrvClient.get().getOrgLogo(orgIds, result, orgLogoMap);
            if (status == 0) {
                if (result.getSuccess()) {
                    e.onNext(orgLogoMap);
                    e.onComplete();
                } else {
                    e.onError(new AceException(-1, result.getMessage()));
                }
            } else {
                e.onError(new AceException(status));
            }
        });
    }


    /**
     * Takes a boxed Long and unboxes it with longValue(). A null orgId therefore throws
     * NullPointerException inside the subscribe callback, which Observable.create reports through
     * onError.
     */
    public Observable<MobileType> getMobileType2(final Long orgId) {
        return Observable.create((ObservableOnSubscribe<MobileType>) e -> {
            EntAdminResult result = new EntAdminResult();
            MobileType mobileType = new MobileType();
            int status = EntSrvClient.get().getMobileType(orgId.longValue(), mobileType, result);
            if (status == 0) {
                if (result.getSuccess()) {
                    e.onNext(mobileType);
                    e.onComplete();
                } else {
                    e.onError(new AceException(-1, result.getMessage()));
                }
            } else {
                e.onError(new AceException(status));
            }
        });
    }

    /**
     * The client fills a fresh ClientDeptInfo for the given org and department, and that object is
     * emitted on success.
     */
    public Observable<ClientDeptInfo> getDeptInfo(final long orgId, final long deptId) {
        return Observable.create((ObservableOnSubscribe<ClientDeptInfo>) e -> {
            EntAdminResult result = new EntAdminResult();
            ClientDeptInfo deptInfo = new ClientDeptInfo();
            int status = EntSrvClient.get().getDeptInfoDetail(orgId, deptId, result, deptInfo);
            if (status == 0) {
                if (result.getSuccess()) {
                    e.onNext(deptInfo);
                    e.onComplete();
                } else {
                    e.onError(new AceException(-1, result.getMessage()));
                }
            } else {
                e.onError(new AceException(status));
            }
        });
    }

    /**
     * Success here is status 0 alone; getSuccess() is not consulted. The org is then removed
     * locally in a fixed order: database rows through the org manager, then the in-memory
     * OrgHelper copy. Only after that is EventOrgLoaded posted, so listeners that reload see the
     * org gone.
     */
    public Completable exitOrg(final long orgId) {
        return Completable.create(e -> {
            EntAdminResult result = new EntAdminResult();
            if (EntSrvClient.get().exitContacts(orgId, result) == 0) {
                List<Long> orgs = new ArrayList<>();
                orgs.add(orgId);
                DbManager.getInstance().getOrgManager().delOrgs(orgs);
                OrgHelper.getInstance().rmOrg(orgId);
                EventOrgLoaded eventOrgLoaded = new EventOrgLoaded();
                EventBus.getDefault().post(eventOrgLoaded);
                e.onComplete();
            } else {
                // On failure the error carries only the server message, with no status code.
                e.onError(new AceException(result.getMessage()));
            }
        });
    }

    /**
     * Passes 0L as the third argument. A nonzero status fails with both the status and the server
     * message, and a zero status completes without checking getSuccess().
     */
    public Completable checkUserDept2(final long orgId, final String mobile) {
        return Completable.create(e -> {
            EntAdminResult result = new EntAdminResult();
            int status = EntSrvClient.get().checkUserDept(orgId, mobile, 0L, result);
            if (status == 0) {
                e.onComplete();
            } else {
                e.onError(new AceException(status, result.getMessage()));
            }
        });
    }

    /**
     * Paged: pageNum and pageSize go to the server unchanged, and one page of users is emitted.
     * Like checkUserDept2, it checks only the status but still attaches the result message to the
     * error.
     */
    public Observable<List<ClientUser>> listNoActivatedUsers(final long orgId, final int pageNum, final int pageSize) {
        return Observable.create((ObservableOnSubscribe<List<ClientUser>>) e -> {
            ArrayList<ClientUser> users = new ArrayList<>();
            EntAdminResult result = new EntAdminResult();
            int status = EntSrvClient.get().listNoActivation(orgId, pageNum, pageSize, users, result);
            if (status == 0) {
                e.onNext(users);
                e.onComplete();
            } else {
                e.onError(new AceException(status, result.getMessage()));
            }
        });
    }


}
