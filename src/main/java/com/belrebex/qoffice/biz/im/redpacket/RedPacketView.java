package com.belrebex.qoffice.biz.im.redpacket;

import com.amap.api.maps.model.LatLng;
import com.belrebex.core.BaseView;
import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.protocol.traffic.GiveDetail;
import com.belrebex.qoffice.biz.im.model.RedPacketVo;

/**
 * 红包控制view
 *
 */
public interface RedPacketView extends BaseView {

    /**
     * 显示领取或抢完
     */
    void showCheckResult(RedPacketCheckInfo redPacketCheckInfo, RedPacketVo redPacketVo, LatLng latLng);

    /**
     * 显示红包领取详情
     */
    void showGiveDetail(GiveDetail giveDetail);

    /**
     * 已拆开
     */
    void onOpened();

    /**
     * 发送成功
     *
     */
    void onSent(long redId);
}
