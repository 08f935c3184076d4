/*
 * Callbacks that RedPacketDetailPresenter drives, with error display inherited from BaseView.
 */
package com.belrebex.qoffice.biz.redpacket.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordsDetailVO;

public interface RedPacketDetailView extends BaseView {
    /**
     * isNew is true only when the records were requested with cursor 0.
     */
    void showRecords(int type, RedPacketRecordsDetailVO records, boolean isNew);

    void showAliInfo(AliInfoVO aliInfoVO);

    /**
     * pageIndex and pageSize are the values passed to loadDetail, not values from the server.
     */
    void showDetail(RedPacketDetailVO detail, int pageIndex, int pageSize);

    void showSummary(String summary);

    void showSearchResult(AliInfoVO aliInfoVO);
}
