package com.belrebex.qoffice.biz.bonus.data;

import com.belrebex.protocol.traffic.GiveDetail;

import java.util.List;

import io.reactivex.Observable;

/**
 * Traffic red packets ("流量红包"): the org's mobile-data gifts to its members.
 */
public interface BonusService {

    /** One gift and the current user's own receipt of it. */
    Observable<GiveDetail> getGiveDetail(long trafficGiveId);

    /** Takes the current user's share; isHk 1 for a Hong Kong number. */
    Observable<Boolean> openRedPacket(long trafficGiveId, int isHk);

    /** Gives each member of the departments `single` MB from traffic package trafficId; emits the gift's id. */
    Observable<Long> giveTraffic(long trafficId, int single, String title, List<Long> deptIds);
}
