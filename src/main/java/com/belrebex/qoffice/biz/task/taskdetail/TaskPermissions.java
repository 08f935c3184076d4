/*
 * Works out the current user's role on a task and whether that role may perform a given action.
 * getRole compares the logged-in user id with the creator, the charger and then each member, and
 * the first match wins. hasPermission maps each action code to the roles allowed to perform it and
 * can show a toast when it refuses.
 */
package com.belrebex.qoffice.biz.task.taskdetail;

import com.belrebex.component.AppContext;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.sscy.R;

/**
 * 任务操作权限。角色：1 创建人，2 负责人，3 参与人，4 其他人(创建人兼负责人时为1)
 */
public class TaskPermissions {
    public static final int ROLE_CREATOR = 1;
    public static final int ROLE_CHARGER = 2;
    public static final int ROLE_MEMBER = 3;
    public static final int ROLE_OTHER = 4;

    /**
     * 修改内容、截止时间、提醒、负责人
     */
    public static final int ACTION_EDIT = 1;
    /**
     * 修改参与人
     */
    public static final int ACTION_MEMBERS = 2;
    /**
     * 设置进度
     */
    public static final int ACTION_PROGRESS = 3;
    /**
     * Deleting is limited to the creator.
     */
    public static final int ACTION_DELETE = 4;
    /**
     * 标记完成/未完成
     */
    public static final int ACTION_FINISH = 15;
    /**
     * 催办
     */
    public static final int ACTION_PROMPT = 17;

    private TaskPermissions() {
    }

    public static int getRole(TaskVO task) {
        String me = AccountManager.getInstance().getUserId();
        // With no task or no logged-in user, the user counts as other and is refused every action.
        if (task == null || me == null) {
            return ROLE_OTHER;
        }
        // The creator is checked first, so a creator who is also charger or member gets
        // ROLE_CREATOR.
        if (isUser(task.getCreator(), me)) {
            return ROLE_CREATOR;
        }
        if (isUser(task.getCharger(), me)) {
            return ROLE_CHARGER;
        }
        if (task.getMembers() != null) {
            for (TaskUserVO member : task.getMembers()) {
                if (isUser(member, me)) {
                    return ROLE_MEMBER;
                }
            }
        }
        return ROLE_OTHER;
    }

    /**
     * 创建人可做全部操作；负责人可编辑、改参与人、设进度、标记完成；参与人只能看。
     * 催办要求我是创建人且负责人不是我。没有权限且 showTip 时提示
     */
    public static boolean hasPermission(int action, TaskVO task, boolean showTip) {
        int role = getRole(task);
        boolean allowed;
        switch (action) {
            case ACTION_EDIT:
            case ACTION_MEMBERS:
            case ACTION_PROGRESS:
            case ACTION_FINISH:
                allowed = role == ROLE_CREATOR || role == ROLE_CHARGER;
                break;
            case ACTION_DELETE:
                allowed = role == ROLE_CREATOR;
                break;
            case ACTION_PROMPT:
                // Example: creator A with charger B may prompt, but if A is also the charger the
                // check fails, since A would be prompting A.
                allowed = role == ROLE_CREATOR && !isUser(task.getCharger(), AccountManager.getInstance().getUserId());
                break;
            // Any action code not listed here is refused.
            default:
                allowed = false;
                break;
        }
        if (!allowed && showTip) {
            ToastUtils.showToast(AppContext.getContext(), R.string.task_no_permission);
        }
        return allowed;
    }

    private static boolean isUser(TaskUserVO user, String uid) {
        // A null user never matches. uid is never null here: getRole returns early for a null user
        // id, and the prompt check runs only after the creator role has been found.
        return user != null && uid.equals(user.getUid());
    }
}
