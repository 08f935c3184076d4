/*
 * Manages the muted-user list for moderation: it loads the list, or adds or removes one
 * WQGagUserInfo. After each successful request it hands the list, or the same user object, back to
 * the view. Each call fetches the ModerationRepository singleton, and errors go through
 * ErrorHandler.handleError, not the circle handler, to show a hint.
 */
package com.belrebex.qoffice.biz.circle.presenter;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;
import com.belrebex.qoffice.biz.circle.data.ModerationRepository;

import java.util.List;

public class GagUserPresenter extends RxPresenter<GagUserView> {

    /**
     * 加载禁言人员列表
     */
    public void loadGagUsers() {
        subscribe(ModerationRepository.getInstance().getGagUsers(), new DataCallback() {

            @Override
            public void processData(Object data) {
                // Unchecked cast: the repository must emit a List of WQGagUserInfo here.
                handleGagUsers((List<WQGagUserInfo>) data);
            }

            public void handleGagUsers(List<WQGagUserInfo> userInfos) {
                getView().showGagUsers(userInfos);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleError(e, (code, hint) -> getView().showError(hint));
            }
        });
    }

    /**
     * 删除禁言的人
     */
    public void removeGagUser(WQGagUserInfo user) {
        // Only the user's uid is sent; the view gets back the same object that was passed in.
        subscribe(ModerationRepository.getInstance().deleteGagUser(user.getUid()), new DataCallback() {

            @Override
            public void processData(Object data) {
                getView().onGagUserRemoved(user);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleError(e, (code, hint) -> getView().showError(hint));
            }
        });
    }

    /**
     * 添加禁言人员
     */
    public void addGagUser(WQGagUserInfo user) {
        subscribe(ModerationRepository.getInstance().setGagUser(user), new DataCallback() {

            @Override
            public void processData(Object data) {
                // The view is told only after the server accepts the user; no local list is kept
                // here.
                getView().onGagUserAdded(user);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleError(e, (code, hint) -> getView().showError(hint));
            }
        });
    }
}
