package com.belrebex.qoffice.biz.redpacket.data;

import io.reactivex.Completable;

/**
 * Keeps the red-packet state the send and open screens read before the server answers: the
 * bound Alipay account (RedPacketUtils.getAliInfo).
 */
public class RedPacketManager {

    private final RedPacketDataSource dataSource;

    public RedPacketManager(RedPacketDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** Refreshes the cached account from the server; the data source caches what it loads. */
    public Completable sync() {
        return Completable.fromObservable(dataSource.loadAliInfo());
    }
}
