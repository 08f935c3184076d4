/*
 * Converts tracks between the local TrailRecordEntity, the server's ContrailInfo and the
 * TrailRecord used by the screens. Nullable entity columns become 0 or "" through value and
 * nonNull. Share uids and tagged places go through Gson as JSON lists, and location strings go
 * through TrailLocation. Both conversions into TrailRecord end in fillEnds, which leaves the start
 * and end points non-null.
 */
package com.belrebex.qoffice.biz.trail.model;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.db.entity.TrailRecordEntity;
import com.belrebex.protocol.workingTrack.ContrailInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.trail.TrailLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 足迹在本机数据库行、服务器结构和界面记录之间的转换。
 * 位置串的格式见 TrailLocation：起止点 "lat,lng,address"，路径 "lat,lng,time;..."；
 * 标记位置和分享人以 JSON 保存。
 */
public class TrailMapper {

    /**
     * A single shared instance; the only field is a Gson object that keeps no per-call state.
     */
    public static final TrailMapper INSTANCE = new TrailMapper();

    private final Gson gson = new Gson();

    /**
     * 上传用：记录中的行以当前点和当前时间作终点。
     */
    public ContrailInfo dbToAce(TrailRecordEntity entity) {
        ContrailInfo info = new ContrailInfo();
        AccountManager account = AccountManager.getInstance();
        // A row never uploaded has a null or 0 recordId and is sent with contrail id 0.
        info.setContrailId(value(entity.getRecordId()));
        info.setOrgId(account.getCurrentOrgId());
        info.setUid(account.getUserId());
        info.setUserName(account.getUserName());
        info.setBeginTime(value(entity.getStartTime()));
        // A row still recording has no end yet, so the latest sample time stands in. Example:
        // endTime null and currentTime 1000 send 1000 as the end time; endTime 0 does the same.
        info.setEndTime(entity.getEndTime() != null && entity.getEndTime() > 0 ? entity.getEndTime()
                : value(entity.getCurrentTime()));
        info.setBeginLocation(nonNull(entity.getStartPoint()));
        info.setEndLocation(nonNull(TextUtils.isEmpty(entity.getEndPoint()) ? entity.getCurrentPoint()
                : entity.getEndPoint()));
        info.setKilometre(entity.getDistance() == null ? 0 : entity.getDistance());
        info.setContrails(nonNull(entity.getRecordPath()));
        info.setEndStatus(entity.getCloseType());
        // parseUids returns a list, which is copied here into a new ArrayList before it goes into
        // the server object.
        info.setShareUids(new ArrayList<>(parseUids(entity.getShareUids())));
        info.setContrailTag(nonNull(entity.getContrailTag()));
        return info;
    }

    public TrailRecord dbToRecord(TrailRecordEntity entity) {
        TrailRecord record = new TrailRecord();
        record.setId(value(entity.getId()));
        record.setRecordId(value(entity.getRecordId()));
        AccountManager account = AccountManager.getInstance();
        // Creator uid and name come from the current account rather than from the row.
        record.setCreatorUid(account.getUserId());
        record.setCreatorName(account.getUserName());
        record.setStartTime(value(entity.getStartTime()));
        boolean running = entity.getCloseType() == 0;
        // While recording (closeType 0), any stored end time and end point are ignored and the
        // current time and point are used, so a live record shows its progress so far.
        record.setEndTime(running || entity.getEndTime() == null ? value(entity.getCurrentTime()) : entity.getEndTime());
        record.setStartPoint(TrailLocation.parseLocation(entity.getStartPoint()));
        record.setEndPoint(TrailLocation.parseLocation(running || TextUtils.isEmpty(entity.getEndPoint())
                ? entity.getCurrentPoint() : entity.getEndPoint()));
        List<AMapLocation> path = TrailLocation.parseLocations(entity.getRecordPath());
        record.setPathPoints(path == null ? new ArrayList<>() : path);
        record.setDistance(entity.getDistance() == null ? 0f : entity.getDistance());
        record.setCloseType(entity.getCloseType());
        record.setShareUids(parseUids(entity.getShareUids()));
        record.setContrailTag(parseTags(entity.getContrailTag()));
        fillEnds(record);
        return record;
    }

    public TrailRecord aceToRecord(ContrailInfo info) {
        TrailRecord record = new TrailRecord();
        record.setRecordId(info.getContrailId());
        record.setCreatorUid(info.getUid());
        record.setCreatorName(info.getUserName());
        record.setStartTime(info.getBeginTime());
        record.setEndTime(info.getEndTime());
        record.setStartPoint(TrailLocation.parseLocation(info.getBeginLocation()));
        record.setEndPoint(TrailLocation.parseLocation(info.getEndLocation()));
        List<AMapLocation> path = TrailLocation.parseLocations(info.getContrails());
        record.setPathPoints(path == null ? new ArrayList<>() : path);
        // The server value is narrowed to float; TrailRecord keeps the distance in kilometres.
        record.setDistance((float) info.getKilometre());
        record.setCloseType(info.getEndStatus());
        record.setShareUids(info.getShareUids() == null ? new ArrayList<>() : info.getShareUids());
        record.setContrailTag(parseTags(info.getContrailTag()));
        fillEnds(record);
        return record;
    }

    public List<TrailRecord> aceToRecords(List<ContrailInfo> infos) {
        List<TrailRecord> records = new ArrayList<>();
        if (infos != null) {
            for (ContrailInfo info : infos) {
                records.add(aceToRecord(info));
            }
        }
        return records;
    }

    /**
     * 列表显示用的副本，之后再合并的页不会改动已交给列表的数据。
     */
    public List<TrailRecord> trailRecordsToListVo(List<TrailRecord> records) {
        // A shallow copy: the list is new, but the TrailRecord objects are shared with the source
        // list.
        return records == null ? new ArrayList<>() : new ArrayList<>(records);
    }

    public String uidsToString(List<String> uids) {
        return gson.toJson(uids == null ? new ArrayList<String>() : uids);
    }

    public List<String> parseUids(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken keeps the generic element type so Gson builds a List of String;
        // a JSON null yields null, which is replaced by an empty list.
        List<String> uids = gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return uids == null ? new ArrayList<>() : uids;
    }

    public String tagsToString(List<TimedAddress> tags) {
        return gson.toJson(tags == null ? new ArrayList<TimedAddress>() : tags);
    }

    public List<TimedAddress> parseTags(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<TimedAddress> tags = gson.fromJson(json, new TypeToken<List<TimedAddress>>() {
        }.getType());
        return tags == null ? new ArrayList<>() : tags;
    }

    /**
     * 缺起点或终点时用路径的首尾点补上，地图总有起止标记可画。
     */
    private void fillEnds(TrailRecord record) {
        // The order of steps matters: the path is first seeded from the known ends, then missing
        // ends are taken from the path, and only then are fallback values used. Example: an empty
        // path with start S and no end gives path [S] and end S; path [A, B, C] with neither end
        // gives start A and end C; no points at all give an empty AMapLocation as start and that
        // same object as end.
        List<AMapLocation> path = record.getPathPoints();
        // path is never null here, because both callers replace a null path with an empty list
        // before calling.
        if (CollectionUtils.isEmpty(path)) {
            if (record.getStartPoint() != null) {
                path.add(record.getStartPoint());
            }
            if (record.getEndPoint() != null) {
                path.add(record.getEndPoint());
            }
        }
        if (record.getStartPoint() == null && !path.isEmpty()) {
            record.setStartPoint(path.get(0));
        }
        if (record.getEndPoint() == null && !path.isEmpty()) {
            record.setEndPoint(path.get(path.size() - 1));
        }
        if (record.getStartPoint() == null) {
            record.setStartPoint(new AMapLocation(""));
        }
        if (record.getEndPoint() == null) {
            record.setEndPoint(record.getStartPoint());
        }
    }

    /**
     * Null columns read as 0. A recordId of 0 is how TrailRecordAdapter recognises an unuploaded
     * record.
     */
    private static long value(Long l) {
        return l == null ? 0L : l;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
