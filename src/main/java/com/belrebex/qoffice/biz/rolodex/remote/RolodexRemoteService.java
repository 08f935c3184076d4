/*
 * Implements the card service against a remote OCR card server and keeps a local Rolodex database
 * in step with it. Each remote operation is a lazy Observable that builds a request with session
 * headers from AccountManager and runs it synchronously with OkHttp. On success it writes the
 * result into DbManager's Rolodex manager and, for several operations, posts an EventRolodex on
 * the default EventBus so other screens can refresh. List reads concatenate a local-database
 * Observable with a remote one, so subscribers get cached data first and fresh server data second.
 * The final method copies a card's fields into the Android system contacts in one provider batch.
 */
package com.belrebex.qoffice.biz.rolodex.remote;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.common.result.ResultWrapper;
import com.belrebex.base.R;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.thread.pool.BackgroundExecutor;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.component.util.time.DateUtils;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.RolodexGroupEntity;
import com.belrebex.core.db.generator.BCardInfo;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.GzipUtils;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.eventbus.EventRolodex;
import com.belrebex.core.exception.AceException;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.rolodex.data.CardContent;
import com.belrebex.qoffice.biz.rolodex.card.RolodexParser;
import com.belrebex.qoffice.biz.rolodex.data.UploadStatus;
import com.belrebex.qoffice.biz.rolodex.util.CardConverter;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;
import com.belrebex.qoffice.biz.rolodex.store.CardService;
import com.belrebex.uban.UbanUrls;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every remote method wraps its work in Observable.create, so no request is sent until something
 * subscribes. Each request blocks the thread the subscription runs on. I/O errors, JSON parse
 * errors and non-2xx replies all reach the subscriber as onError, and non-2xx replies carry the
 * HTTP status in an AceException.
 */
public class RolodexRemoteService extends NetworkChecker implements CardService {

    /**
     * Media type given to every body built by executePost, including the zero-length bodies that
     * the remove calls send.
     */
    public static final MediaType JSON = MediaType.parse("application/json");

    /**
     * Returns a new builder on each call, with the session headers read from AccountManager at
     * that moment. Callers can add per-request headers such as type, cardId or groupId without
     * leaking them into other requests, and an org switch is picked up on the next request.
     */
    private Request.Builder buildAuthHeaders() {
        return new Request.Builder().header("Content-Type", "text/plain")
                .header("token", AccountManager.getInstance().getCurrentOrgInfo())
                .header("userId", AccountManager.getInstance().getUserId())
                .header("orgId", String.valueOf(AccountManager.getInstance().getCurrentOrgId()));
    }

    /**
     * Runs a blocking GET. A non-2xx response is closed here but still returned; callers then use
     * only isSuccessful() and code() on it, never the body. A successful response stays open so
     * the caller can read its body.
     */
    private Response executeGet(String url, Request.Builder builder) throws Exception {
        Request request = builder.url(url).get().build();
        Response response = new OkHttpClient().newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
        }
        return response;
    }

    /**
     * Follows the same contract as executeGet, for a POST whose body is the given json text sent
     * with the JSON media type. An empty string gives a zero-length body.
     */
    private Response executePost(String url, Request.Builder builder, String json) throws Exception {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(JSON, json);
        Request request = builder.url(url).post(body).build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
        }
        return response;
    }

    @Override
    public Observable<List<RolodexGroupEntity>> getGroupList() {
        // concat subscribes to the remote source only after the local one completes. The
        // subscriber therefore always sees the cached groups first, and a remote failure arrives
        // as onError after that cached list has already been delivered.
        return Observable.concat(getLocalGroups(), fetchRemoteGroups())
                .compose(RxSchedulers.applyIoSchedulers());
    }


    private Observable<List<RolodexGroupEntity>> getLocalGroups() {
        return Observable.create(emitter -> {
            List<RolodexGroupEntity> localGroups = DbManager.getInstance().getRolodexManager().queryGroups();
            // A null query result becomes an empty list, because RxJava rejects null onNext
            // values.
            emitter.onNext(localGroups == null ? new ArrayList<>() : localGroups);
            emitter.onComplete();
        });
    }

    private Observable<List<RolodexGroupEntity>> fetchRemoteGroups() {
        return Observable.create(emitter -> {
            // The request and every emission sit inside this branch, so this lambda emits nothing
            // when isThereInternetConnection(emitter) returns false.
            if (isThereInternetConnection(emitter)) {
                List<RolodexGroupEntity> list = new ArrayList<>();
                try {
                    Response response = executeGet(UbanUrls.OCR_BASE_URL + "group/list", buildAuthHeaders());
                    if (response.isSuccessful()) {
                        // The group list arrives gzip-compressed and is decompressed before it is
                        // parsed as a JSON array.
                        String body = GzipUtils.gunzip(response.body().bytes());
                        if (!TextUtils.isEmpty(body)) {
                            JSONArray jsonArray = new JSONArray(body);
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = new JSONObject(jsonArray.get(i).toString());
                                    // Each element must have groupId and name; for example
                                    // {"groupId":3,"name":"Team"} becomes an entity with groupId 3
                                    // and name "Team". A missing key throws JSONException, which
                                    // skips the save below and ends in onError.
                                    long groupId = object.getLong("groupId");
                                    String name = object.getString("name");
                                    RolodexGroupEntity groupEntity = new RolodexGroupEntity(null, groupId, name);
                                    list.add(groupEntity);
                                }
                                // The database is written only when the server returned at least
                                // one group. An empty array emits an empty list and leaves the
                                // local groups as they were.
                                DbManager.getInstance().getRolodexManager().saveGroups(list);
                            }
                        }
                        // An empty reply body also reaches here and emits the still-empty list.
                        emitter.onNext(list);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(response.code()));
                    }
                } catch (Throwable e) {
                    emitter.onError(e);
                }

            }
        });
    }


    @Override
    public Observable createGroup(long groupId, String name) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                //新建分组
                Map<String, Object> maps = new HashMap<>();
                // groupId is sent only when it is non-negative. For example, -1 sends just the
                // name, while 5 adds groupId "5" as a string value.
                if (groupId >= 0) {
                    maps.put("groupId", String.valueOf(groupId));
                }
                maps.put("name", name);
                String json = JsonUtils.toJson((Object) maps);
                try {
                    Response response = executePost(UbanUrls.OCR_BASE_URL + "group/create",
                            buildAuthHeaders(), json);
                    if (response.isSuccessful()) {
                        // The reply body is read as the group id in decimal text. For example,
                        // "42" saves group 42 with the given name locally and emits 42L. A
                        // non-numeric body throws NumberFormatException before anything is saved,
                        // and the catch turns it into onError.
                        String body = new String(response.body().bytes(), "UTF-8");
                        if (!TextUtils.isEmpty(body)) {
                            DbManager.getInstance().getRolodexManager().saveGroup(Long.valueOf(body), name);
                            emitter.onNext(Long.valueOf(body));
                        } else {
                            // An empty reply emits an Integer 0 rather than a Long, and no group
                            // is saved locally.
                            emitter.onNext(0);
                        }
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(response.code()));
                    }
                } catch (Throwable e) {
                    emitter.onError(e);
                }
            }
        })
                .compose(RxSchedulers.applyIoSchedulers());
    }

    @Override
    public Observable deleteGroup(long groupId) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                //删除分组
                Map<String, Object> maps = new HashMap<>();
                maps.put("groupId", String.valueOf(groupId));
                String json = JsonUtils.toJson((Object) maps);
                try {
                    Response response = executePost(UbanUrls.OCR_BASE_URL + "group/delete",
                            buildAuthHeaders(), json);
                    if (response.isSuccessful()) {
                        // The local row is deleted before the event is posted, so EventBus
                        // listeners that reread the database no longer find the group. Cards that
                        // pointed at it are not touched here.
                        DbManager.getInstance().getRolodexManager().deleteGroup(groupId);
                        EventRolodex eventRolodex = new EventRolodex();
                        eventRolodex.deleteGroupId = groupId;
                        EventBus.getDefault().post(eventRolodex);
                        emitter.onNext(ResultWrapper.empty());
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(response.code()));
                    }
                } catch (Throwable e) {
                    emitter.onError(e);
                }

            }
        })
                .compose(RxSchedulers.applyIoSchedulers());
    }

    @Override
    public Observable updateCardGroup(long groupId, List<String> cardIds) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                Map<String, Object> maps = new HashMap<>();
                // Uses the same optional-groupId rule as createGroup. cardIds goes into the JSON
                // body as an array.
                if (groupId >= 0) {
                    maps.put("groupId", String.valueOf(groupId));
                }
                maps.put("cardIds", cardIds);
                String json = JsonUtils.toJson((Object) maps);
                try {
                    Response response = executePost(UbanUrls.OCR_BASE_URL + "card/updateGroup",
                            buildAuthHeaders(), json);
                    if (response.isSuccessful()) {
                        // The reply is decoded with the platform default charset and emitted
                        // unchanged once the local update and the event are done.
                        String body = new String(response.body().bytes());
                        // The database is updated before the event that carries selectIds and
                        // groupId is posted, so listeners see the moved cards when they query.
                        DbManager.getInstance().getRolodexManager().updateCardGroup(cardIds, groupId);
                        EventRolodex eventRolodex = new EventRolodex();
                        eventRolodex.selectIds = cardIds;
                        eventRolodex.groupId = groupId;
                        EventBus.getDefault().post(eventRolodex);
                        emitter.onNext(body);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(response.code()));
                    }
                } catch (Throwable e) {
                    emitter.onError(e);
                }
            }
        }).compose(RxSchedulers.applyIoSchedulers());
    }


    /**
     * 同步一份到本地数据库
     */
    @Override
    public Observable<List<RolodexInfo>> getCardList() {

        // Follows the same local-then-remote sequence as getGroupList: cached full card records
        // first, then the server's records once they are saved.
        return Observable.concat(getLocalCards(), fetchRemoteCards())
                .compose(RxSchedulers.applyIoSchedulers());
    }

    @Override
    public Observable<List<RolodexInfo>> getLocalCards() {
        // This public source reads only the database and has no scheduler compose of its own; the
        // caller decides the threading.
        return Observable.create(emitter -> {
            List<RolodexInfo> localCards = DbManager.getInstance().getRolodexManager().queryCards();
            emitter.onNext(localCards == null ? new ArrayList<>() : localCards);
            emitter.onComplete();
        });
    }

    private Observable<List<RolodexInfo>> fetchRemoteCards() {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                Request.Builder builder = buildAuthHeaders();
                // The "type" header "1" asks card/getCard for full card records.
                // fetchRemoteCardBriefs sends "2" to the same URL for brief records.
                builder.header("type", "1");
                try {
                    Response response = executeGet(UbanUrls.OCR_BASE_URL + "card/getCard", builder);
                    if (response.isSuccessful()) {
                        List<RolodexInfo> list = null;
                        String body = GzipUtils.gunzip(response.body().bytes());
                        if (!TextUtils.isEmpty(body)) {
                            // parseCards may return null; that case and an empty body both end up
                            // emitting an empty list below.
                            list = RolodexParser.parseCards(body);
                            // Only a non-empty result is saved, so an empty server list never
                            // clears the local cards.
                            if (list != null && list.size() > 0) {
                                //保存数据库，同步数据
                                DbManager.getInstance().getRolodexManager().saveCards(list);
                            }
                        }
                        emitter.onNext(list == null ? new ArrayList<>() : list);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(response.code()));
                    }
                } catch (Throwable e) {
                    emitter.onError(e);
                }
            }
        });
    }

    private Observable<List<BCardInfo>> getLocalCardBriefs() {
        return Observable.create(emitter -> {
            List<BCardInfo> localBriefCards = DbManager.getInstance().getRolodexManager().queryBriefCards();
            // A null query result becomes an empty list, for the same RxJava null rule as the
            // other local reads.
            emitter.onNext(localBriefCards == null ? new ArrayList<>() : localBriefCards);
            emitter.onComplete();
        });
    }

    private Observable fetchRemoteCardBriefs() {
        // There is no connectivity check here; if the device is offline, execute throws and the
        // catch reports it as onError.
        return Observable.create(emitter -> {
            Request.Builder builder = buildAuthHeaders();
            builder.header("type", "2");
            try {
                Response response = executeGet(UbanUrls.OCR_BASE_URL + "card/getCard", builder);
                if (response.isSuccessful()) {
                    List<BCardInfo> list = null;
                    // The reply is gzip-compressed, like the full card list.
                    String body = GzipUtils.gunzip(response.body().bytes());
                    if (!TextUtils.isEmpty(body)) {
                        //转换为卡包信息
                        list = RolodexParser.parseBriefCards(body);
                        // As with full cards, the local brief records are only added to or
                        // overwritten, never cleared, by this fetch.
                        if (list != null && list.size() > 0) {
                            //存库
                            DbManager.getInstance().getRolodexManager().saveBriefCards(list);
                        }
                    }
                    List<BCardInfo> cardInfoList = list == null ? new ArrayList<>() : list;
                    emitter.onNext(cardInfoList);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(response.code()));
                }
            } catch (Throwable e) {
                emitter.onError(e);
            }
        })
                .compose(RxSchedulers.applyIoSchedulers());
    }

    @Override
    public Observable getCardItems(boolean getLocalOnly) {
        // true returns only the cached brief cards. false appends the remote fetch after them,
        // which completes only after the server replies or fails.
        if (getLocalOnly) {
            return getLocalCardBriefs().compose(RxSchedulers.applyIoSchedulers());
        } else {
            return Observable.concat(getLocalCardBriefs(), fetchRemoteCardBriefs())
                    .compose(RxSchedulers.applyIoSchedulers());
        }
    }

    @Override
    public Observable createCard(String cardId, long groupId, String headAddress, CardContent content) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                Request.Builder builder = buildAuthHeaders();
                // Per-card headers. groupId goes out as decimal text, for example "0" when the
                // card has no group.
                builder.header("cardId", cardId).header("groupId", "" + groupId);
                builder.header("headAddress", headAddress);
                // header() replaces the orgId that buildAuthHeaders already set, here with the
                // same current org id.
                builder.header("orgId", "" + AccountManager.getInstance().getCurrentOrgId());
                try {
                    // The card content is the request body. Android's default charset is UTF-8, so
                    // this getBytes() and UTF-8 decode round trip sends the content text
                    // unchanged.
                    String json = new String(content.getContent().getBytes(), "utf-8");
                    Response response = executePost(UbanUrls.OCR_BASE_URL + "card/saveCard", builder, json);
                    if (response.isSuccessful()) {

                        // The server's reply is combined with the locally known headAddress,
                        // content and groupId into the record that is then saved, announced as
                        // newRolodex and emitted.
                        RolodexInfo registered = CardConverter.toRolodexInfo(new String(response.body().bytes(), "UTF-8")
                                , headAddress, content.getContent(), groupId);
                        DbManager.getInstance().getRolodexManager().saveCard(registered);
                        EventRolodex eventRolodex = new EventRolodex();
                        eventRolodex.newRolodex = registered;
                        EventBus.getDefault().post(eventRolodex);
                        emitter.onNext(registered);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(response.code()));
                    }
                } catch (Throwable e) {
                    emitter.onError(e);
                }

            }
        })
                .compose(RxSchedulers.applyIoSchedulers());
    }

    @Override
    public Observable updateCard(RolodexInfoVo rolodexInfoVo, CardContent content) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                Request.Builder builder = buildAuthHeaders();
                // cardId, groupId and headAddress come from the view object being edited; this
                // request has no orgId override.
                builder.header("cardId", rolodexInfoVo.getCardId()).header("groupId", String.valueOf(rolodexInfoVo.getGroupId()));
                builder.header("headAddress", rolodexInfoVo.getHeadAddress());
                try {
                    String json = new String(content.getContent().getBytes(), "utf-8");
                    Response response = executePost(UbanUrls.OCR_BASE_URL
                            + "card/saveCard", builder, json);
                    if (response.isSuccessful()) {
                        String body = new String(response.body().bytes(), "UTF-8");
                        // The view object receives the new content only after the server accepts
                        // it. Because setContent runs first, applyContent builds the saved record
                        // from the content that was just sent.
                        rolodexInfoVo.setContent(content.getContent());
                        RolodexInfo rolodexInfo = RolodexParser.applyContent(rolodexInfoVo.getContent(),
                                rolodexInfoVo.RolodexInfoFromDb());
                        DbManager.getInstance().getRolodexManager().saveCard(rolodexInfo);
                        EventRolodex eventRolodex = new EventRolodex();
                        eventRolodex.editRolodex = rolodexInfo;
                        EventBus.getDefault().post(eventRolodex);
                        // Emits the server's raw reply text, not the updated record; the record
                        // reaches other screens through the editRolodex event.
                        emitter.onNext(body);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(response.code()));
                    }
                } catch (Throwable e) {
                    emitter.onError(e);
                }

            }
        })
                .compose(RxSchedulers.applyIoSchedulers());
    }

    @Override
    public Observable uploadCardHead(String cardId, String filePath) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                //处理相片文件，包装成请求
                File uploadPic = new File(filePath);
                // Builds its own headers instead of calling buildAuthHeaders because the
                // Content-Type here is octet-stream; the three session headers are the same.
                Request.Builder builder = new Request.Builder().header("Content-Type", "application/octet-stream")
                        .header("token", AccountManager.getInstance().getCurrentOrgInfo())
                        .header("userId", AccountManager.getInstance().getUserId())
                        .header("orgId", String.valueOf(AccountManager.getInstance().getCurrentOrgId()))
                        .header("cardId", cardId);
                // The whole file at filePath is the request body. If the file cannot be read, the
                // failure comes up when the call runs and is caught as onError.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), uploadPic);
                Request request = builder.url(UbanUrls.OCR_BASE_URL + "card/uploadhead")
                        .post(requestBody)
                        .build();
                try {
                    Response response = new OkHttpClient().newCall(request).execute();
                    if (response.isSuccessful()) {
                        // The reply body is the new head address, which the edit screen saves
                        // with the card.
                        emitter.onNext(new String(response.body().bytes(), "UTF-8"));
                        emitter.onComplete();
                    } else {
                        // Closes the failed response itself because this path does not go through
                        // executeGet or executePost; the status code is still readable afterwards.
                        response.close();
                        emitter.onError(new AceException(response.code()));
                    }
                } catch (Throwable e) {
                    emitter.onError(e);
                }
            }
        })
                .compose(RxSchedulers.applyIoSchedulers());
    }


    @Override
    public Observable removeCardEntity(BCardInfo briefCard) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                //删除名片
                Request.Builder builder = buildAuthHeaders();
                // The card to remove is named only by the cardId header, and the POST body is
                // empty.
                builder.header("cardId", briefCard.getCardId());
                try {
                    Response response = executePost(UbanUrls.OCR_BASE_URL + "card/removeCard",
                            builder, "");
                    if (response.isSuccessful()) {
                        // Removes the brief-card record that was passed in. removeCardById removes
                        // by id through deleteCard instead. Neither posts an EventRolodex.
                        DbManager.getInstance().getRolodexManager().deleteBriefCard(briefCard);
                        emitter.onNext(ResultWrapper.empty());
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(response.code()));
                    }
                } catch (Throwable e) {
                    emitter.onError(e);
                }

            }
        })
                .compose(RxSchedulers.applyIoSchedulers());
    }

    @Override
    public Observable removeCardById(String cardId) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                //删除名片
                Request.Builder builder = buildAuthHeaders();
                builder.header("cardId", cardId);
                try {
                    Response response = executePost(UbanUrls.OCR_BASE_URL + "card/removeCard",
                            builder, "");
                    if (response.isSuccessful()) {
                        // The local copy is deleted only after the server confirms, so a failed
                        // request leaves the database unchanged.
                        DbManager.getInstance().getRolodexManager().deleteCard(cardId);
                        emitter.onNext(ResultWrapper.empty());
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(response.code()));
                    }
                } catch (Throwable e) {
                    emitter.onError(e);
                }

            }
        })
                .compose(RxSchedulers.applyIoSchedulers());
    }


    @Override
    public Observable batchRemoveCards(List<String> cardIds) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                Map<String, Object> maps = new HashMap<>();
                // The body is {"cardIds":[...]}. The matching local rows are deleted only after a
                // successful reply.
                maps.put("cardIds", cardIds);
                String json = JsonUtils.toJson((Object) maps);
                try {
                    Response response = executePost(UbanUrls.OCR_BASE_URL + "card/batchRemoveCard",
                            buildAuthHeaders(), json);
                    if (response.isSuccessful()) {
                        //删除名片
                        DbManager.getInstance().getRolodexManager().deleteCards(cardIds);
                        emitter.onNext(ResultWrapper.empty());
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(response.code()));
                    }
                } catch (Throwable e) {
                    emitter.onError(e);
                }
            }
        })
                .compose(RxSchedulers.applyIoSchedulers());
    }

    /**
     * 根据cardid，返回名片
     */
    @Override
    public Observable getCard(String cardId) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                try {
                    // cardId becomes the last path segment, unlike the list calls, which use a
                    // type header on the bare card/getCard URL.
                    Response response = executeGet(UbanUrls.OCR_BASE_URL + "card/getCard/" + cardId, buildAuthHeaders());
                    if (response.isSuccessful()) {
                        // The gzip-compressed reply is parsed into a record and then converted to
                        // a view object; a null parse result falls through to the error below.
                        RolodexInfo rolodexInfo = CardConverter.parseRolodexInfo(GzipUtils.gunzip(response.body().bytes()));
                        if (rolodexInfo != null) {
                            emitter.onNext(CardConverter.toRolodexInfoVo(rolodexInfo));
                            emitter.onComplete();
                            // The early return keeps a delivered card from also reaching the
                            // failure emission below.
                            return;
                        }
                    }
                    // Both non-2xx replies and unparseable bodies end here with code -1, so the
                    // subscriber cannot tell them apart by code.
                    emitter.onError(new AceException(-1, "名片获取失败"));
                } catch (Throwable e) {
                    emitter.onError(e);
                }
            }
        })
                .compose(RxSchedulers.applyIoSchedulers());
    }


    @Override
    public Observable uploadCardFile(BCardInfo cardEntity) {
        return Observable.create(emitter -> {
            //更新扫描名片上传状态到数据库
            cardEntity.setUploadTime(DateUtils.formatTime(new Date().getTime()));
            cardEntity.setStatus(UploadStatus.upload.toString());
            DbManager.getInstance().getRolodexManager().saveBriefCard(cardEntity);
            //处理相片文件，包装成请求
            File uploadPic = new File(cardEntity.getImagePath());
            Request.Builder builder = new Request.Builder().header("Content-Type", "application/octet-stream")
                    .header("token", AccountManager.getInstance().getCurrentOrgInfo())
                    .header("userId", AccountManager.getInstance().getUserId())
                    .header("orgId", String.valueOf(AccountManager.getInstance().getCurrentOrgId()))
                    .header("cardId", cardEntity.getCardId())
                    .header("groupId", String.valueOf(cardEntity.getGroupId() == null ? 0L : cardEntity.getGroupId().longValue()));
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), uploadPic);
            // The image file is posted to card/resolve; on success the reply body is the card id,
            // which is emitted as a string.
            Request request = builder.url(UbanUrls.OCR_BASE_URL + "card/resolve")
                    .post(requestBody)
                    .build();
            try {
                Response response = new OkHttpClient().newCall(request).execute();
                if (response.isSuccessful()) {
                    String cardID = new String(response.body().bytes(), "UTF-8");
                    // The same entity is marked upload_succeed and saved again, overwriting the
                    // pending status written above.
                    cardEntity.setStatus(UploadStatus.upload_succeed.toString());
                    DbManager.getInstance().getRolodexManager().saveBriefCard(cardEntity);
                    emitter.onNext(cardID);
                    emitter.onComplete();
                } else {
                    response.close();
                    emitter.onError(new AceException(response.code()));
                }
            } catch (Throwable e) {
                emitter.onError(e);
            }
        })
                .compose(RxSchedulers.applyIoSchedulers());
    }

    @Override
    public void saveToSystemContacts(final Context context, String name, ArrayList<RolodexItemVo> phoneList,
                                     ArrayList<RolodexItemVo> emailList, ArrayList<RolodexItemVo> orgList, ArrayList<RolodexItemVo> addressList, ArrayList<RolodexItemVo> websiteList,
                                     ArrayList<RolodexItemVo> imList, String remark, DataCallback<Boolean> callback) {
        // All work, including the provider batch, runs on BackgroundExecutor; the callback is then
        // posted to the main handler so it runs on the UI thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Two parallel string arrays map an item key to its display label by index, so the
                // values array must be at least as long as the keys array. Keys that are not
                // listed map to null labels.
                String[] keys = context.getResources().getStringArray(R.array.rolodex_info_key);
                String[] values = context.getResources().getStringArray(R.array.rolodex_info_values);
                Map<String, String> keyValue = new HashMap<String, String>();
                for (int index = 0; index < keys.length; index++) {
                    keyValue.put(keys[index], values[index]);
                }
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                operations.clear();
                // This raw-contact insert must stay at index 0, because every later operation uses
                // withValueBackReference(..., 0) to take the new raw contact id from this first
                // result.
                operations.add(ContentProviderOperation.newInsert(
                        ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                        .build());

                // The name row is added only when the name is non-empty; the raw contact is
                // created either way.
                if (!TextUtils.isEmpty(name)) {
                    operations.add(ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                            .build());
                }

                if (phoneList != null && phoneList.size() > 0) {

                    for (int i = 0; i < phoneList.size(); i++) {
                        RolodexItemVo rolodexItemVo = phoneList.get(i);
                        if (rolodexItemVo != null && !TextUtils.isEmpty(rolodexItemVo.getKey()) && !TextUtils.isEmpty(rolodexItemVo.getValue())) {
                            // 0 is Phone.TYPE_CUSTOM. Keys other than the three handled below keep
                            // it and rely on the LABEL from keyValue, which is null when the key
                            // is not in the resource arrays.
                            int phoneType = 0;
                            if ("personPhone".equals(rolodexItemVo.getKey())) {//个人电话
                                phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                            } else if ("workFax".equals(rolodexItemVo.getKey())) {//工作传真
                                phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
                            } else if ("homeFax".equals(rolodexItemVo.getKey())) {//家庭传真
                                phoneType = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME;
                            }


                            operations.add(ContentProviderOperation
                                    .newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, phoneType)
                                    .withValue(ContactsContract.CommonDataKinds.Phone.LABEL, keyValue.get(rolodexItemVo.getKey()))
                                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, rolodexItemVo.getValue())
                                    .build());
                        }
                    }

                }

                if (emailList != null && emailList.size() > 0) {

                    for (int i = 0; i < emailList.size(); i++) {
                        RolodexItemVo rolodexItemVo = emailList.get(i);

                        if (rolodexItemVo != null && !TextUtils.isEmpty(rolodexItemVo.getKey()) && !TextUtils.isEmpty(rolodexItemVo.getValue())) {
                            // Home is the default, so any key besides officeEmail and otherEmail
                            // is stored as a home email. Email rows carry no label.
                            int emailType = ContactsContract.CommonDataKinds.Email.TYPE_HOME;
                            if ("officeEmail".equals(rolodexItemVo.getKey())) {
                                emailType = ContactsContract.CommonDataKinds.Email.TYPE_WORK;
                            } else if ("personEmail".equals(rolodexItemVo.getKey())) {
                                emailType = ContactsContract.CommonDataKinds.Email.TYPE_HOME;
                            } else if ("otherEmail".equals(rolodexItemVo.getKey())) {
                                emailType = ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
                            }

                            operations.add(ContentProviderOperation
                                    .newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0)
                                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, emailType)
                                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, rolodexItemVo.getValue())
                                    .build());
                        }
                    }

                }


                // At most one organization row is written, whatever the length of orgList.
                if (orgList != null && orgList.size() > 0) {
                    String orgName = "";
                    String postName = "";

                    for (int i = 0; i < orgList.size(); i++) {
                        RolodexItemVo rolodexItemVo = orgList.get(i);

                        if (rolodexItemVo != null && !TextUtils.isEmpty(rolodexItemVo.getKey()) && !TextUtils.isEmpty(rolodexItemVo.getValue())) {
                            // The first non-empty "org" and the first non-empty "title" win. For
                            // example, [org A, title T, org B] gives company "A" and title "T".
                            // The row is still inserted, with empty strings, when no item matches.
                            if (orgName.length() == 0 && "org".equals(rolodexItemVo.getKey())) {
                                orgName = rolodexItemVo.getValue();
                            } else if (postName.length() == 0 && "title".equals(rolodexItemVo.getKey())) {
                                postName = rolodexItemVo.getValue();
                            }
                        }
                    }

                    operations.add(ContentProviderOperation.newInsert(
                            ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, 0)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, orgName)
                            .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, postName)
                            .build());
                }

                if (websiteList != null && websiteList.size() > 0) {
                    for (int i = 0; i < websiteList.size(); i++) {
                        RolodexItemVo rolodexItemVo = websiteList.get(i);
                        if (rolodexItemVo != null && !TextUtils.isEmpty(rolodexItemVo.getKey()) && !TextUtils.isEmpty(rolodexItemVo.getValue())) {
                            // The initial value is always overwritten: companyUrl maps to work,
                            // otherUrl to other, and any other key to home.
                            int webTypeKey = ContactsContract.CommonDataKinds.Website.TYPE_WORK;
                            if ("companyUrl".equals(rolodexItemVo.getKey())) {
                                webTypeKey = ContactsContract.CommonDataKinds.Website.TYPE_WORK;
                            } else if ("otherUrl".equals(rolodexItemVo.getKey())) {
                                webTypeKey = ContactsContract.CommonDataKinds.Website.TYPE_OTHER;
                            } else {
                                webTypeKey = ContactsContract.CommonDataKinds.Website.TYPE_HOME;
                            }

                            operations.add(ContentProviderOperation
                                    .newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            ContactsContract.CommonDataKinds.Website.RAW_CONTACT_ID, 0)
                                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                                    .withValue(ContactsContract.CommonDataKinds.Website.TYPE, webTypeKey)
                                    .withValue(ContactsContract.CommonDataKinds.Website.LABEL, keyValue.get(rolodexItemVo.getKey()))
                                    .withValue(ContactsContract.CommonDataKinds.Website.URL, rolodexItemVo.getValue())
                                    .build());
                        }
                    }
                }

                if (imList != null && imList.size() > 0) {
                    for (int i = 0; i < imList.size(); i++) {
                        RolodexItemVo rolodexItemVo = imList.get(i);
                        if (rolodexItemVo != null && !TextUtils.isEmpty(rolodexItemVo.getKey()) && !TextUtils.isEmpty(rolodexItemVo.getValue())) {
                            // -1 is Im.PROTOCOL_CUSTOM. It is paired with the keyValue label as
                            // CUSTOM_PROTOCOL, so only "qq" uses a built-in protocol.
                            int imType = -1;
                            if ("qq".equals(rolodexItemVo.getKey())) {
                                imType = ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ;
                            }

                            operations.add(ContentProviderOperation
                                    .newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(
                                            ContactsContract.CommonDataKinds.Im.RAW_CONTACT_ID, 0)
                                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                                    .withValue(ContactsContract.CommonDataKinds.Im.LABEL, keyValue.get(rolodexItemVo.getKey()))
                                    .withValue(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL, keyValue.get(rolodexItemVo.getKey()))
                                    .withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL, imType)
                                    .withValue(ContactsContract.CommonDataKinds.Im.DATA, rolodexItemVo.getValue())
                                    .build());
                        }
                    }
                }

                // The note row is added only for a non-empty remark.
                if (!TextUtils.isEmpty(remark)) {
                    operations.add(ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.Note.RAW_CONTACT_ID, 0)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Note.NOTE, remark)
                            .build());
                }


                // applyBatch sends every queued insert to the contacts provider in one call. Any
                // exception it throws is reported to the callback as false instead of propagating.
                ContentResolver contentResolver = context.getContentResolver();
                try {
                    // Apply all queued up transactions
                    contentResolver.applyBatch("com.android.contacts", operations);
                    // A null callback makes the result go unreported; the contact is still
                    // written.
                    if (callback != null) {
                        HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDataReceived(true);
                            }
                        });
                    }

                } catch (Exception e) {
                    if (callback != null) {
                        HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDataReceived(false);
                            }
                        });
                    }
                }

            }
        });
    }

}
