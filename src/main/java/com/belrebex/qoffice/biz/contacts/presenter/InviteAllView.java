/*
 * Callback through which the invite presenter hands each converted page of users to the screen.
 */
package com.belrebex.qoffice.biz.contacts.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;

public interface InviteAllView extends BaseView {
    void showUserVos(List<UserVo> userVoList);
}
