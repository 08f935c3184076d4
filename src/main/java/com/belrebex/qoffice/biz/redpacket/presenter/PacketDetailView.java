package com.belrebex.qoffice.biz.redpacket.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;

/**
 * The opened red packet: its detail, the bound Alipay account, and the steps of binding one
 * (the authorisation to start, then the account found by its auth code).
 */
public interface PacketDetailView extends BaseView {

    void showDetail(RedPacketDetailVO detail);

    void showAliInfo(AliInfoVO info);

    void authorizeAlipay(String authInfo);

    void onAliBound(AliInfoVO info);
}
