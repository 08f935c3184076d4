/*
 * Callbacks MeetingSubmitPresenter uses to report participants without an id and a finished create
 * or update.
 */
package com.belrebex.qoffice.biz.ysx.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;

import java.util.List;

public interface ParticipantListView extends BaseView {
    void showUnregisteredParticipants(List<ParticipantInfo> unregistered);

    void onCreated();

    void onUpdated();
}
