package com.belrebex.qoffice.biz.redpacket.data;

import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.CreateResultVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordsDetailVO;

import io.reactivex.Observable;

/**
 * Red packets of the current user: sending (the server decides how the money is paid), opening
 * checks, records, and the Alipay account the received money is paid out to.
 */
public interface RedPacketDataSource {

    /** Creates a packet; payType is the way the user prefers to pay. */
    Observable<CreateResultVO> createRedPacket(RedPacketCreation creation, int payType);

    Observable<RedPacketDetailVO> loadDetail(long id);

    /** type 1 sent, 2 received; a page of count records after the one with id cursor (0: first). */
    Observable<RedPacketRecordsDetailVO> loadRecords(int type, long cursor, int count);

    /** The bound Alipay account (an empty one when none is bound); it is cached too. */
    Observable<AliInfoVO> loadAliInfo();

    /** The authorisation request the Alipay app takes to bind an account. */
    Observable<String> loadSummary();

    /** Binds the account Alipay authorised with this auth code and emits it. */
    Observable<AliInfoVO> loadAliInfoByKey(String authCode);

    /** Whether this user may open the packet here (location packets check the place). */
    Observable<RedPacketCheckInfo> checkRedPacket(long packetId, double latitude, double longitude);

    Observable<Boolean> reportRead(long packetId);
}
