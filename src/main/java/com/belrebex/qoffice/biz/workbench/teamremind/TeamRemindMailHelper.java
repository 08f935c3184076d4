/*
 * Helpers for the mail side of team reminders. They compare two versions of a reminder, look up
 * members' mail addresses by uid through the user database, and mark which members have a bound
 * address. They also send the reminder, change, cancel and plain reminder mails. The presenter
 * calls the lookups and senders from inside Completable.create bodies, and every send method
 * builds its text from buildMailContent.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

import android.content.Context;
import android.text.TextUtils;

import com.fsck.k9.mail.Address;
import com.belrebex.component.AppContext;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindMemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class TeamRemindMailHelper {

    /**
     * Reports a change when the text, the voice URL or the member count differ. With equal counts
     * it removes from a copy of the old members every one equal to a new member: old [A, B]
     * against new [A, C] leaves [B] and returns true, while a reordered list leaves nothing and
     * returns false.
     */
    static boolean isContentChanged(TeamRemindVo oldRemind, TeamRemindVo newRemind) {
      if(!StringUtils.isEqual(oldRemind.getContent(), newRemind.getContent())
          || !StringUtils.isEqual(oldRemind.getVoiceUrl(), newRemind.getVoiceUrl())
          || newRemind.getMembers().size() != oldRemind.getMembers().size()){
        return true;
      } else {
        List<TeamRemindMemberVo> memberVos = new ArrayList<>(oldRemind.getMembers());
        memberVos.removeAll(newRemind.getMembers());
        return !CollectionUtils.isEmpty(memberVos);
      }
    }

    /**
     * Only members with the remind flag are looked up; each uid must parse as a long or
     * NumberFormatException is thrown. The returned map is keyed by uid.
     */
    static Map<Long, Address> getMemberEmails(List<TeamRemindMemberVo> members) {
        List<Long> userList = new ArrayList<>();
        for (TeamRemindMemberVo member : members) {
            if (member.isRemind()) {
                userList.add(Long.parseLong(member.getUid()));
            }
        }
      return DbManager.getInstance().getUserManager().queryUsersEmailByUidList(userList);
    }

    /**
     * Same lookup as getMemberEmails but over every member, ignoring the remind flag, so binding
     * flags can be set for all.
     */
    private static Map<Long, Address> getAllMemberEmails(List<TeamRemindMemberVo> members) {
      List<Long> userList = new ArrayList<>();
      for (TeamRemindMemberVo member : members) {
          userList.add(Long.parseLong(member.getUid()));
      }
      return DbManager.getInstance().getUserManager().queryUsersEmailByUidList(userList);
    }

    /**
     * Does nothing unless push-mail is on; otherwise every member's bindingMail is rewritten, true
     * exactly when its uid has an entry in the address map.
     */
    static void updateBindingMails(TeamRemindVo remind){
        if (!remind.isPushMail()) {
          return;
        }
        Map<Long, Address> emailMap = getAllMemberEmails(remind.getMembers());
      // An empty map means no member has an address, so all flags are cleared without the per-uid
      // check.
      if (CollectionUtils.isEmpty(emailMap)) {
        for (TeamRemindMemberVo remindMemberVo : remind.getMembers()) {
          remindMemberVo.setBindingMail(false);
        }
        return;
      }

      Set<Long> allMembers = emailMap.keySet();
      for (TeamRemindMemberVo remindMemberVo : remind.getMembers()) {
        if(allMembers.contains(Long.valueOf(remindMemberVo.getUid()))){
          remindMemberVo.setBindingMail(true);
        } else {
          remindMemberVo.setBindingMail(false);
        }
      }
    }


    /**
     * Picks one of four bodies. Voice and text give the audio label followed by the text, text
     * alone gives the text, voice alone gives the label, and neither gives an empty string.
     */
    private static String buildMailContent(TeamRemindVo remind) {
        String content;
        if (!TextUtils.isEmpty(remind.getVoiceUrl()) && !TextUtils.isEmpty(remind.getContent())) {
            content = AppContext.getInstance().getString(R.string.meet_audio_message) + remind.getContent();
        } else if (TextUtils.isEmpty(remind.getVoiceUrl()) && !TextUtils.isEmpty(remind.getContent())) {
            content = remind.getContent();
        } else if (!TextUtils.isEmpty(remind.getVoiceUrl()) && TextUtils.isEmpty(remind.getContent())) {
            content = AppContext.getInstance().getString(R.string.meet_audio_message);
        } else {
            content = "";
        }
        return content;
    }

    /**
     * Title and body template are chosen by whether this is an event reminder; the built content
     * fills the template's argument.
     */
    static void sendRemindMail(Context context, TeamRemindVo remind, Address[] addresses) {
        String mailTitle = remind.isEventRemind() ? context.getString(R.string.event_mail_out) : context.getString(R.string.team_mail_out);
        String mailContent = remind.isEventRemind() ? context.getString(R.string.event_mail_out_content, buildMailContent(remind)) : context.getString(R.string.team_mail_out_content, buildMailContent(remind));
        MailManager.getInstance().sendMail(context, addresses, mailTitle, mailContent);
    }

    static void sendChangeMail(Context context, TeamRemindVo remind, Address[] addresses) {
        String mailTitle = remind.isEventRemind() ? context.getString(R.string.event_mail_change) : context.getString(R.string.team_mail_change);
        String mailContent = remind.isEventRemind() ? context.getString(com.belrebex.base.R.string.event_mail_change_content, buildMailContent(remind)) : context.getString(com.belrebex.base.R.string.team_mail_change_content, buildMailContent(remind));
        MailManager.getInstance().sendMail(context, addresses, mailTitle, mailContent);
    }

    static void sendCancelMail(Context context, TeamRemindVo remind, Address[] addresses) {
        String mailTitle = remind.isEventRemind() ? context.getString(R.string.event_mail_cancel) : context.getString(R.string.team_mail_cancel);
        String mailContent = remind.isEventRemind() ? context.getString(com.belrebex.base.R.string.event_mail_cancel_content, buildMailContent(remind)) : context.getString(com.belrebex.base.R.string.team_mail_cancel_content, buildMailContent(remind));
        MailManager.getInstance().sendMail(context, addresses, mailTitle, mailContent);
    }

    /**
     * Unlike the other senders, the built content is the whole body, with no template around it.
     */
    static void sendReminderMail(Context context, TeamRemindVo remind, Address[] addresses) {
        String mailTitle = remind.isEventRemind() ? context.getString(R.string.event_remind) : context.getString(R.string.team_remind);
        String mailContent = buildMailContent(remind);
        MailManager.getInstance().sendMail(context, addresses, mailTitle, mailContent);
    }

}
