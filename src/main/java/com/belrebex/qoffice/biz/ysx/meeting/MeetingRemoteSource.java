/*
 * Runs the meeting back-end calls as lazy RxJava sources: three lookups go through
 * YunshixunStorageClient for the current organization, and six HTTP calls POST a request object
 * serialized to JSON through one shared OkHttpClient. Every source does its work only when
 * subscribed, and only after the inherited isThereInternetConnection check, given the emitter,
 * returns true. The HTTP calls use a blocking execute, so they run on whichever thread subscribes.
 * A response Code of 0 means success. Any other code becomes an AceException with the server's
 * Message, and parse or I/O failures are also wrapped in an AceException.
 */
package com.belrebex.qoffice.biz.ysx.meeting;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.yunshixunstorage.CYUserInfo;
import com.belrebex.protocol.yunshixunstorage.YSXLoginInfo;
import com.belrebex.protocol.yunshixunstorage.YunshixunStorageClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.qoffice.biz.ysx.model.request.CreateInstantMeetingRequest;
import com.belrebex.qoffice.biz.ysx.model.request.GetDetailRequest;
import com.belrebex.qoffice.biz.ysx.model.request.GetListRequest;
import com.belrebex.qoffice.biz.ysx.model.request.OrderMeetingRequest;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MeetingRemoteSource extends NetworkChecker {

    //JSON格式 Media Type
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created lazily by getInstance on first use and shared afterwards, so all callers use one
     * OkHttpClient.
     */
    private static MeetingRemoteSource instance;

    /**
     * One client is reused for every HTTP call, so connections are pooled across requests.
     */
    private OkHttpClient httpClient;

    private MeetingRemoteSource() {
        httpClient = new OkHttpClient();
    }

    public static MeetingRemoteSource getInstance() {
        if (instance == null) {
            instance = new MeetingRemoteSource();
        }
        return instance;
    }

    /**
     * Fills a YSXLoginInfo for the given mobile in the current organization. The storage client
     * returns an int status where 0 means success, and any other value is passed unchanged into
     * AceException.
     */
    public Observable<YSXLoginInfo> getLoginInfo(String mobile) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                YSXLoginInfo loginInfo = new YSXLoginInfo();
                int result = YunshixunStorageClient.get().getPasswordByMobile(AccountManager.getInstance().getCurrentOrgId(), mobile, loginInfo);
                if (result == 0) {
                    emitter.onNext(loginInfo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }
            }
        });

    }

    /**
     * Maps all uids to yids in one storage call. bindParticipantIds reads the resulting TreeMap as
     * uid to yid.
     */
    public Observable<TreeMap<String, String>> getYidsByUids(ArrayList<String> uids) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                TreeMap<String, String> yidMaps = new TreeMap<>();
                int result = YunshixunStorageClient.get().
                        getYidByUidBatch(AccountManager.getInstance().getCurrentOrgId(), uids, yidMaps);
                if (result == 0) {
                    emitter.onNext(yidMaps);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }
            }
        });
    }

    public Observable<Map<String, CYUserInfo>> getUserInfosByYids(List<String> yids) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                TreeMap<String, CYUserInfo> cyUserInfos = new TreeMap<>();
                int result = YunshixunStorageClient.get()
                        .getUserInfoByYidBatch(AccountManager.getInstance().getCurrentOrgId(), new ArrayList<>(yids), cyUserInfos);
                if (result == 0) {
                    emitter.onNext(cyUserInfos);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(result));
                }
            }
        });
    }


    /**
     * Completes with no value. Only the Code field, and on failure the Message field, of the
     * response are read.
     */
    public Completable createInstantMeeting(CreateInstantMeetingRequest request) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                String requestString = CommonUtils.toJson2(request);
                RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, requestString);
                Request httpRequest = new Request.Builder().url("https://api.125339.com.cn/meeting/createInstantMeeting").post(requestBody).build();
                try {
                    // execute blocks until the server answers. A missing body or a non-JSON answer
                    // throws here or during parsing, and the catch below turns it into a wrapped
                    // AceException.
                    String responseString = httpClient.newCall(httpRequest).execute().body().string();
                    JSONObject jsonObject = new JSONObject(responseString);
                    int code = jsonObject.getInt("Code");
                    if (code == 0) {
                        emitter.onComplete();
                    } else {
                        // A non-zero Code fails the Completable with that code and the server's
                        // Message. If Message is absent, getString throws and the catch reports a
                        // wrapped exception instead.
                        emitter.onError(new AceException(code, jsonObject.getString("Message")));
                    }
                } catch (Exception e) {
                    emitter.onError(new AceException(e));
                }
            }
        });
    }

    /**
     * Same request pattern as createInstantMeeting, but it sends an OrderMeetingRequest to the
     * scheduled-meeting endpoint.
     */
    public Completable createScheduledMeeting(OrderMeetingRequest request) {
        return Completable.create(
                emitter -> {
                    if (isThereInternetConnection(emitter)) {
                        String requestString = CommonUtils.toJson2(request);
                        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, requestString);
                        Request httpRequest = new Request.Builder().url("https://api.125339.com.cn/meeting/createScheduledMeeting").post(requestBody).build();
                        try {
                            String responseString = httpClient.newCall(httpRequest).execute().body().string();
                            JSONObject jsonObject = new JSONObject(responseString);
                            int code = jsonObject.getInt("Code");
                            if (code == 0) {
                                emitter.onComplete();
                            } else {
                                emitter.onError(new AceException(code, jsonObject.getString("Message")));
                            }
                        } catch (Exception e) {
                            emitter.onError(new AceException(e));
                        }
                    }
                });
    }

    /**
     * Uses the same OrderMeetingRequest type as createScheduledMeeting but posts to the update
     * endpoint. Success completes with no value.
     */
    public Completable updateMeeting(OrderMeetingRequest request) {
        return Completable.create(
                emitter -> {
                    if (isThereInternetConnection(emitter)) {
                        String requestString = CommonUtils.toJson2(request);
                        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, requestString);
                        Request httpRequest = new Request.Builder().url("https://api.125339.com.cn/meeting/update").post(requestBody).build();
                        try {
                            String responseString = httpClient.newCall(httpRequest).execute().body().string();
                            JSONObject jsonObject = new JSONObject(responseString);
                            int code = jsonObject.getInt("Code");
                            if (code == 0) {
                                emitter.onComplete();
                            } else {
                                emitter.onError(new AceException(code, jsonObject.getString("Message")));
                            }
                        } catch (Exception e) {
                            emitter.onError(new AceException(e));
                        }
                    }
                });
    }

    /**
     * Unlike the Completable calls, this one parses with Gson's tree API, so the Data object can
     * be mapped onto MeetingInfo by field name.
     */
    public Observable<MeetingInfo> getMeetingDetail(GetDetailRequest request) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                String requestString = CommonUtils.toJson2(request);
                RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, requestString);
                Request httpRequest = new Request.Builder().url("https://api.125339.com.cn/meeting/get").post(requestBody).build();
                try {
                    String responseString = httpClient.newCall(httpRequest).execute().body().string();
                    JsonElement root = new JsonParser().parse(responseString);
                    JsonObject rootObj = root.getAsJsonObject();
                    int code = rootObj.get("Code").getAsInt();
                    if (code == 0) {
                        // Data must be a JSON object. If it is absent or null, get or
                        // getAsJsonObject throws, and the catch reports a wrapped exception.
                        JsonObject dataObj = new JsonParser().parse(responseString).getAsJsonObject().get("Data").getAsJsonObject();
                        MeetingInfo meetingInfo = new Gson().fromJson(dataObj, MeetingInfo.class);
                        emitter.onNext(meetingInfo);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(code, rootObj.get("Message").getAsString()));
                    }
                } catch (Exception e) {
                    emitter.onError(new AceException(e));
                }
            }
        });
    }

    /**
     * Data must be a JSON array. The TypeToken keeps the element type List<MeetingInfo>, so Gson
     * builds MeetingInfo objects instead of generic maps.
     */
    public Observable<List<MeetingInfo>> getMeetingList(GetListRequest request) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                String requestString = CommonUtils.toJson2(request);
                RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, requestString);
                Request httpRequest = new Request.Builder().url("https://api.125339.com.cn/meeting/list").post(requestBody).build();
                try {
                    String responseString = httpClient.newCall(httpRequest).execute().body().string();
                    JsonElement root = new JsonParser().parse(responseString);
                    JsonObject rootObj = root.getAsJsonObject();
                    int code = rootObj.get("Code").getAsInt();
                    if (code == 0) {
                        JsonArray arrayObj = rootObj.get("Data").getAsJsonArray();
                        TypeToken<List<MeetingInfo>> typeToken = new TypeToken<List<MeetingInfo>>() {
                        };
                        List<MeetingInfo> meetingInfoList = new Gson().fromJson(arrayObj, typeToken.getType());
                        emitter.onNext(meetingInfoList);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new AceException(code, rootObj.get("Message").getAsString()));
                    }
                } catch (Exception e) {
                    emitter.onError(new AceException(e));
                }
            }
        });
    }

    /**
     * Reuses GetDetailRequest, which carries the meeting id and the token, and posts it to the
     * delete endpoint. Success completes with no value.
     */
    public Completable deleteMeeting(GetDetailRequest request) {
        return Completable.create(
                emitter -> {
                    if (isThereInternetConnection(emitter)) {
                        String requestString = CommonUtils.toJson2(request);
                        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, requestString);
                        Request httpRequest = new Request.Builder().url("https://api.125339.com.cn/meeting/delete").post(requestBody).build();
                        try {
                            String responseString = httpClient.newCall(httpRequest).execute().body().string();
                            JSONObject jsonObject = new JSONObject(responseString);
                            int code = jsonObject.getInt("Code");
                            if (code == 0) {
                                emitter.onComplete();
                            } else {
                                emitter.onError(new AceException(code, jsonObject.getString("Message")));
                            }
                        } catch (Exception e) {
                            emitter.onError(new AceException(e));
                        }
                    }
                });
    }
}
