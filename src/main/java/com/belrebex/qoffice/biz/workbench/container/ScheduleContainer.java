package com.belrebex.qoffice.biz.workbench.container;

import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;

/**
 * The agenda tab (SdContainerFragment) as seen by the workbench page it hosts: the header (title,
 * today button, view switch), the team and the schedule mode (1 personal, 2 team board, 3 one
 * member of the team).
 */
public interface ScheduleContainer {

    void setViewType(int type);

    /**
     * Locks or unlocks paging between the tabs and shows the view's name (a string id, -1 keeps
     * the current one) on the switch.
     */
    void setPagerLockAndTitle(boolean isLock, int id);

    TeamMemberDetailVo getTeam();

    boolean isPersonal();

    long getTeamId();

    void setTitleText(String title);

    int getScheduleMode();

    /** Reloads the team and the page after the team changed. */
    void refreshTeam();

    String getSelectedUid();

    void setTodayVisibility(int visibility);

    /** Back to the personal or team board (assistant view, no tab bar). */
    void resetMode();

    void showAddMenu();

    // The workbench page asks under these names.

    default void setTitle(String title) {
        setTitleText(title);
    }

    default void setTitleRes(boolean isLock, int id) {
        setPagerLockAndTitle(isLock, id);
    }

    default int getLoadType() {
        return getScheduleMode();
    }

    default String getMemberName() {
        return getSelectedUid();
    }

    default TeamMemberDetailVo getCurrentMember() {
        return getTeam();
    }

    /** Without a team the board has nothing to show or edit. */
    default boolean isReadOnly() {
        return isPersonal();
    }

    default void onSwitchAssistant() {
        resetMode();
    }

    /** A long press on the week calendar adds an item. */
    default void refreshSchedule() {
        showAddMenu();
    }

    default void refreshList() {
        refreshTeam();
    }
}
