/*
 * Callbacks for the mute-management screens: the full muted list, and a single entry after it is
 * added or removed.
 */
package com.belrebex.qoffice.biz.circle.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;

import java.util.List;

/**
 * 禁言管理页。
 */
public interface GagUserView extends BaseView {

    void showGagUsers(List<WQGagUserInfo> users);

    void onGagUserAdded(WQGagUserInfo user);

    void onGagUserRemoved(WQGagUserInfo user);
}
