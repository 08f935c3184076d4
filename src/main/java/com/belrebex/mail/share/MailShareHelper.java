/*
 * Static helpers that forward a mail to other parts of the app and show mail login and error
 * prompts. In the three share methods the recipients decide the route. Nobody, or only the current
 * user, opens the target screen directly; other lists mostly go to MailSelectMemberActivity with a
 * type and request code for each target: 3 and 10001 for chat, 1 and 10003 for team reminders, 2
 * and 10002 for phone meetings. Share data reaches the next screen through static fields set just
 * before it starts, and finish closes the caller after the launch.
 */
package com.belrebex.mail.share;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.belrebex.base.R;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.detail.MailSelectMemberActivity;
import com.belrebex.mail.activity.setup.LoginForMailActivity;
import com.belrebex.mail.model.MailItem;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.vo.MailShareVO;
import com.belrebex.mail.vo.ScheduleAttach;
import com.belrebex.mail.vo.SwitchBean;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingUtils;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.teamremind.CreateOrEditTeamRemindActivity;
import com.belrebex.qoffice.file.EventReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MailShareHelper {
    public static void shareToChat(Activity activity, List<UserVo> userVoList, UserVo currentUser, String subject, boolean finish, MailShareVO mailShareVO) {
        if (userVoList != null && userVoList.size() != 0) {
            if (userVoList.size() == 1) {
                if (userVoList.get(0).uid == currentUser.uid) {
                    // The mail is handed over through this static field, because the start call
                    // does not take it.
                    SelectPersonActivity.mailShareVO = mailShareVO;
                    SelectPersonActivity.startChatActivity(activity, 1, 2, 113);
                } else {
                    SelectPersonActivity.mailShareVO = mailShareVO;
                    MailSelectMemberActivity.sharedMail = mailShareVO;
                    // A single recipient other than the current user still goes through member
                    // selection.
                    MailSelectMemberActivity.start(activity, userVoList, 3, subject, 10001);
                }
            } else {
                SelectPersonActivity.mailShareVO = mailShareVO;
                MailSelectMemberActivity.sharedMail = mailShareVO;
                MailSelectMemberActivity.start(activity, userVoList, 3, subject, 10001);
            }
        } else {
            SelectPersonActivity.mailShareVO = mailShareVO;
            SelectPersonActivity.startChatActivity(activity, 1, 2, 113);
        }

        if (finish) {
            activity.finish();
        }
    }

    public static void shareToTeamRemind(Activity activity, List<UserVo> userVoList, UserVo currentUser, String subject, MailItem mailItem, String attachName, boolean finish) {
        if (userVoList != null && userVoList.size() != 0) {
            for (int i = 0; i < userVoList.size(); i++) {
                UserVo userVo = userVoList.get(i);
                // Removes only the first user whose uid is 0 or less, because the loop breaks
                // after one removal, and the caller's list is changed in place; for example, uids
                // [5, 0, -1] become [5, -1].
                if (userVo != null && userVo.uid <= 0L) {
                    userVoList.remove(i);
                    break;
                }
            }
        }

        TeamRemindVo teamRemindVo = new TeamRemindVo();
        // An empty or null subject becomes the localized no-subject text.
        teamRemindVo.setContent(TextUtils.isEmpty(subject) ? activity.getString(R.string.mail_no_subject) : subject);
        teamRemindVo.setFromSource(1);
        if (mailItem != null && !TextUtils.isEmpty(attachName)) {
            // Needs both mailItem and attachName. The reference holds the mail's subject, account
            // address, uid and attachment name, and is stored as JSON in the reminder's extra.
            ScheduleAttach attach = new ScheduleAttach(mailItem.getSubject(), mailItem.getAccount().getEmail(), mailItem.getUid(), attachName);
            teamRemindVo.setExtra(CommonUtils.toJson2(attach));
        }

        if (userVoList != null && userVoList.size() != 0) {
            if (userVoList.size() == 1) {
                // A sole recipient who is the current user gets a reminder with no members set,
                // while any other sole recipient becomes the member list.
                if (userVoList.get(0).uid == currentUser.uid) {
                    CreateOrEditTeamRemindActivity.start(activity, teamRemindVo);
                } else {
                    teamRemindVo.setMembersFromUserVo(userVoList);
                    CreateOrEditTeamRemindActivity.start(activity, teamRemindVo);
                }
            } else {
                // With several recipients, the current user's first entry is removed, then the
                // member picker opens and receives the remaining list and the subject.
                for (int i = 0; i < userVoList.size(); i++) {
                    if (userVoList.get(i).uid == currentUser.uid) {
                        userVoList.remove(i);
                        break;
                    }
                }

                MailSelectMemberActivity.start(activity, userVoList, 1, subject, 10003);
            }
        } else {
            CreateOrEditTeamRemindActivity.start(activity, teamRemindVo);
        }

        if (finish) {
            activity.finish();
        }
    }

    public static void shareToUmeet(Activity activity, List<UserVo> userVoList, UserVo currentUser, String subject, boolean finish) {
        if (userVoList != null && userVoList.size() != 0) {
            for (int i = 0; i < userVoList.size(); i++) {
                UserVo userVo = userVoList.get(i);
                // Removes only the first user without a mobile number, since the loop stops after
                // one removal.
                if (userVo != null && TextUtils.isEmpty(userVo.mobile)) {
                    userVoList.remove(i);
                    break;
                }
            }
        }

        // Stays empty when nobody or only the current user is chosen, so the meeting screen opens
        // with nothing preselected. Several recipients go to the picker with the current user left
        // in.
        List<Long> ids = new ArrayList<>();
        if (userVoList != null && userVoList.size() != 0) {
            if (userVoList.size() == 1) {
                if (userVoList.get(0).uid == currentUser.uid) {
                    PhoneMeetingUtils.openSelectedIds(activity, ids);
                } else {
                    ids.add(userVoList.get(0).uid);
                    PhoneMeetingUtils.openSelectedIds(activity, ids);
                }
            } else {
                MailSelectMemberActivity.start(activity, userVoList, 2, subject, 10002);
            }
        } else {
            PhoneMeetingUtils.openSelectedIds(activity, ids);
        }

        if (finish) {
            activity.finish();
        }
    }

    public static boolean isTopActivity(Activity activity){
        boolean isTopActivity = false;
        // 得到当时Activity的关键信息
        if (activity == null){
            return isTopActivity;
        }
        String cmdName = activity.getClass().getName();
        //获取Activity管理者
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        //获取当前运行的任务，参数 1 表示只获取最近的一个任务。
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        if (runningTaskInfo == null){
            return isTopActivity;
        }
        //获取处于栈顶的Activity的关键信息
        ComponentName topActivity = runningTaskInfo.get(0).topActivity;
        String topActivityName = topActivity.getClassName();

        // Compares fully qualified class names, so any instance of the same Activity class at the
        // top of the task counts as a match.
        if (cmdName.equals(topActivityName)) {
            isTopActivity = true;
        }
        return isTopActivity;
    }

    /**
     * Opens mail login for a result (RESULT_OK once an account is logged in).
     */
    public static void startMailLogin(Activity activity, int requestCode) {
        LoginForMailActivity.startForResult(activity, 1, requestCode);
    }

    /**
     * True while the screen that asked for the attachment is still open to take the saved path.
     */
    public static boolean isSharing(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static void checkAccountAndLogin(Activity activity, int requestCode) {
        List<Account> list = MailManager.getInstance().getAccounts();
        // Launches login only when no mail account exists; otherwise nothing starts and nothing
        // comes back for requestCode.
        if (list == null || list.size() == 0) {
            LoginForMailActivity.startForResult(activity, 1, requestCode);
        }
    }

    public static ArrayList<SwitchBean> buildSwitchBeans(List<MailItem> mailBeans) {
        ArrayList<SwitchBean> switchBeans = new ArrayList();
        // Returns an empty list, never null, for null or empty input. Otherwise it adds one
        // SwitchBean per item, in order, from the item's account, uid and folder name.
        if (mailBeans != null && mailBeans.size() > 0) {
            Iterator iterator = mailBeans.iterator();

            while(iterator.hasNext()) {
                MailItem bean = (MailItem)iterator.next();
                switchBeans.add(new SwitchBean(bean.getAccount(), bean.getUid(), bean.getFolder().getName()));
            }
        }

        return switchBeans;
    }

    public static void showLoginErrorDialog(String account, Context context) {
        ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming reopens mail login with the failing account address filled in.
                LoginForMailActivity.startWithAddress(context, account, 3);
            }
        });
        dialog.setConfirmText(context.getString(R.string.mail_re_login));
        dialog.setContent("", context.getString(R.string.mail_account_auth_error, new Object[]{account}));
        dialog.show();
    }

    public static void showAuthSettingDialog(String account, Context context) {
        // The event is reported each time the dialog is shown, before the user makes any choice.
        EventReporter.onEvent(EventIds.MAIL_AUTH_SETTING);
        ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The help page URL comes from a string resource formatted with the account
                // address.
                CommonWebViewActivity.start(context, context.getString(R.string.mail_account_auth_error_setting_url, new Object[]{account}));
            }
        });
        dialog.setConfirmText(context.getString(R.string.mail_dialog_setting));
        dialog.setCancelText(context.getString(R.string.mail_dialog_ignore));
        dialog.setContent("", context.getString(R.string.mail_account_auth_error_for_wy));
        dialog.show();
    }

    public static void showErrorToast(int resultCode, final String account, final Context context) {
        // Code 1 offers re-login, 2 and 3 show the connection and network error toasts, and 4
        // offers the authorization settings page. Any other code, including 0, shows the generic
        // update-failure toast.
        switch(resultCode) {
            case 1:
                showLoginErrorDialog(account, context);
                break;
            case 2:
                ToastUtils.showToast(context, com.belrebex.sscy.R.string.mail_connection_error);
                break;
            case 3:
                ToastUtils.showToast(context, com.belrebex.sscy.R.string.mail_net_work_error);
                break;
            case 4:
                showAuthSettingDialog(account, context);
                break;
            default:
                ToastUtils.showToast(context, R.string.mail_updata_fail);
        }

    }
}
