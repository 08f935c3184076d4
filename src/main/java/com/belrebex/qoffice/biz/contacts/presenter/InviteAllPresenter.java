/*
 * Loads an organisation's not-yet-activated users one page of PAGE_SIZE at a time. Each user is
 * converted to a UserVo carrying id, user name and title, and the page is passed to InviteAllView;
 * server errors reach the view as a message.
 */
package com.belrebex.qoffice.biz.contacts.presenter;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.qoffice.biz.admin.ent.EntAdminService;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.List;

public class InviteAllPresenter extends RxPresenter<InviteAllView> {

    /**
     * Offset of the next page. It grows by PAGE_SIZE after each successful load, whatever the page
     * held. After two successes it is 100, so the third request asks for 50 users from offset 100.
     * A failed load leaves it unchanged, so the next call retries the same page.
     */
    int hasCount = 0;

    public static final int PAGE_SIZE = 50;

    public void loadData(long orgId, boolean pull) {
        subscribe(EntAdminService.getInstance().listNoActivatedUsers(orgId, hasCount, PAGE_SIZE), new DataCallback<List<ClientUser>>() {
            @Override
            public void processData(List<ClientUser> clientUsers) {
                List<UserVo> voList = convertToUserVo(clientUsers);
                getView().showUserVos(voList);
                hasCount += PAGE_SIZE;
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleServerError(e, (integer, s) -> getView().showError(s));
            }
        }, pull);
    }

    private List<UserVo> convertToUserVo(List<ClientUser> userList) {
        List<UserVo> voList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(userList)) {
            for (ClientUser user : userList) {
                UserVo vo = new UserVo(user.getId(), user.getUserName());
                vo.title = user.getTitle();
                voList.add(vo);
            }
        }
        return voList;
    }
}
