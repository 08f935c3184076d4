/*
 * Runs the red-packet operations as calls to RedPacketSrv through SrvCall. Each one is wrapped in
 * Observable.fromCallable, so nothing is sent until something subscribes. Every request starts
 * with the current user's id, followed by the method's own arguments in the order the server
 * expects. Replies are read one field at a time, in the order the server wrote them. The
 * connectivity check from NetworkChecker is passed to SrvCall on each call.
 */
package com.belrebex.qoffice.biz.redpacket.data;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.core.NetworkChecker;
import com.belrebex.protocol.euic.UserBindAccountResponse;
import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.protocol.redpacketstruct.RedPacketDetail;
import com.belrebex.protocol.redpacketstruct.SendRedPacketOutline;
import com.belrebex.protocol.redpacketstruct.UserRedPacketInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.CreateResultVO;
import com.belrebex.qoffice.biz.redpacket.model.RecvRedPacketRecordVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordsDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.SendRedPacketRecordVO;
import com.belrebex.qoffice.biz.redpacket.model.mapper.RedPacketMapper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The red-packet service ("RedPacketSrv"). Every request carries the user's id; a call blocks on
 * the subscribing thread and a non-zero code arrives as an AceException.
 */
public class RedPacketRemoteDataSource extends NetworkChecker implements RedPacketDataSource {

    private static final String SERVICE = "RedPacketSrv";
    /**
     * One invoker, shared by every call this data source makes.
     */
    private final Invoker invoker = new Invoker();

    @Override
    public Observable<CreateResultVO> createRedPacket(RedPacketCreation creation, int payType) {
        return Observable.fromCallable(() -> {
            // Reply fields are the packet id, then the pay type (sent as an int64 and narrowed to
            // int), then the pay URL; reading them in another order would misparse the reply.
            SrvCall.Reply reply = call("createRedPacket", new SrvCall.Args().str(uid()).struct(creation).i64(payType));
            CreateResultVO result = new CreateResultVO();
            result.id = reply.i64();
            result.paytype = (int) reply.i64();
            result.payUrl = reply.str();
            return result;
        });
    }

    @Override
    public Observable<RedPacketDetailVO> loadDetail(long id) {
        return Observable.fromCallable(() -> {
            RedPacketDetail detail = call("getRedPacketDetail", new SrvCall.Args().str(uid()).i64(id)).struct(new RedPacketDetail());
            RedPacketDetailVO vo = RedPacketMapper.INSTANCE.ace2Vo(detail);
            // The requested id is set after mapping, so the result carries it whatever the mapper
            // filled in.
            vo.setId(id);
            return vo;
        });
    }

    @Override
    public Observable<RedPacketRecordsDetailVO> loadRecords(int type, long cursor, int count) {
        return Observable.fromCallable(() -> {
            SrvCall.Reply reply = call("getRedPacketRecords", new SrvCall.Args().str(uid()).i64(type).i64(cursor).i64(count));
            RedPacketRecordsDetailVO detail = new RedPacketRecordsDetailVO();
            // Only type 2 marks the result as received; any other type counts as sent.
            detail.setReceive(type == 2);
            // Four summary numbers come first, in this order: total money, count, best count, then
            // unEnterMoney.
            detail.setTotalMoney(reply.i64());
            detail.setNum((int) reply.i64());
            detail.setBestNum((int) reply.i64());
            detail.setUnEnterMoney(reply.i64());
            List<RedPacketRecordVO> records = new ArrayList<>();
            // Three lists follow: the received packets, their statuses, then the sent packets.
            // Received records therefore come first in records.
            int received = reply.listSize();
            for (int i = 0; i < received; i++) {
                UserRedPacketInfo info = reply.element(new UserRedPacketInfo());
                RecvRedPacketRecordVO vo = new RecvRedPacketRecordVO();
                vo.setId(info.getRedPacketId());
                vo.setType(info.getType());
                vo.setMoney(info.getMoney());
                vo.setSendTime(info.getSendTime());
                vo.setFromUser(RedPacketMapper.INSTANCE.userAce2Vo(info.getFromUser()));
                records.add(vo);
            }
            int statuses = reply.listSize();
            // Status i is applied to received record i, which works because records holds only
            // received entries at this point.
            for (int i = 0; i < statuses && i < records.size(); i++) {
                ((RecvRedPacketRecordVO) records.get(i)).setGetStatus((int) reply.element());
            }
            int sent = reply.listSize();
            for (int i = 0; i < sent; i++) {
                // Sent outlines are appended after the received ones, so a list holding both kinds
                // starts with the received records.
                SendRedPacketOutline outline = reply.element(new SendRedPacketOutline());
                SendRedPacketRecordVO vo = new SendRedPacketRecordVO();
                vo.setId(outline.getId());
                vo.setType(outline.getType());
                vo.setMoney(outline.getMoney());
                vo.setCount(outline.getCount());
                vo.setGetCount(outline.getGetCount());
                vo.setSendTime(outline.getSendTime());
                vo.setStatus(outline.getStatus());
                vo.setIsDup(outline.getIsDup());
                records.add(vo);
            }
            detail.setRecordVOS(records);
            return detail;
        });
    }

    @Override
    public Observable<AliInfoVO> loadAliInfo() {
        return Observable.fromCallable(() -> {
            AliInfoVO info = RedPacketMapper.INSTANCE.ace2Vo(call("getBindAccount", new SrvCall.Args().str(uid()))
                    .struct(new UserBindAccountResponse()));
            // Every successful load saves the account through RedPacketUtils before emitting it.
            RedPacketUtils.saveAliInfo(info);
            return info;
        });
    }

    @Override
    public Observable<String> loadSummary() {
        return Observable.fromCallable(() -> call("getAuthInfo", new SrvCall.Args().str(uid())).str());
    }

    @Override
    public Observable<AliInfoVO> loadAliInfoByKey(String authCode) {
        // Unlike loadAliInfo, the account returned here is not saved.
        return Observable.fromCallable(() -> RedPacketMapper.INSTANCE.ace2Vo(
                call("bindAccount", new SrvCall.Args().str(uid()).str(authCode)).struct(new UserBindAccountResponse())));
    }

    @Override
    public Observable<RedPacketCheckInfo> checkRedPacket(long packetId, double latitude, double longitude) {
        // The coordinates are sent as two doubles, latitude first.
        return Observable.fromCallable(() -> call("checkRedPacket",
                new SrvCall.Args().str(uid()).i64(packetId).dbl(latitude).dbl(longitude)).struct(new RedPacketCheckInfo()));
    }

    @Override
    public Observable<Boolean> reportRead(long packetId) {
        return Observable.fromCallable(() -> {
            // The reply body is not read; reaching this line means SrvCall saw code 0, so true is
            // emitted.
            call("reportRead", new SrvCall.Args().str(uid()).i64(packetId));
            return true;
        });
    }

    /**
     * Read on every call, so each request uses whoever is signed in when it runs.
     */
    private static String uid() {
        return AccountManager.getInstance().getUserId();
    }

    private SrvCall.Reply call(String method, SrvCall.Args args) throws Exception {
        // Connectivity is checked on each call, and SrvCall fails before sending anything when the
        // device is offline.
        return SrvCall.call(invoker, SERVICE, method, args, isThereInternetConnection());
    }
}
