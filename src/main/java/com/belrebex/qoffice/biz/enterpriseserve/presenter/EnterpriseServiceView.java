/*
 * Screen contract that the enterprise service presenter calls with loaded data; errors go through
 * the showError method inherited from BaseView.
 */
package com.belrebex.qoffice.biz.enterpriseserve.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.enterpriseserve.model.ChinaMobileInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.EntServerInfoVO;

public interface EnterpriseServiceView extends BaseView {

    void showChinaMobileInfo(ChinaMobileInfoVO vo);

    void showEntServerInfo(EntServerInfoVO vo);
}
