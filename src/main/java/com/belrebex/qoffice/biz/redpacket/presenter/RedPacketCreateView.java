/*
 * Callbacks that RedPacketCreatePresenter drives, one per successful request, with error display
 * inherited from BaseView.
 */
package com.belrebex.qoffice.biz.redpacket.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.redpacket.model.CreateResultVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;

public interface RedPacketCreateView extends BaseView {
    void showCreateResult(CreateResultVO resultVO);

    void showDetail(RedPacketDetailVO detail);
}
