/*
 * Callbacks for the shield screen: the list arrives as a pair with users first and departments
 * second, plus a signal after additions succeed.
 */
package com.belrebex.qoffice.biz.circle.presenter;

import android.util.Pair;

import com.belrebex.core.BaseView;
import com.belrebex.protocol.workcirclestruct.WQShieldDeptInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldUserInfo;

import java.util.List;

/**
 * 屏蔽名单页。
 */
public interface ShieldView extends BaseView {

    void showShields(Pair<List<WQShieldUserInfo>, List<WQShieldDeptInfo>> shields);

    void onShieldsAdded();
}
