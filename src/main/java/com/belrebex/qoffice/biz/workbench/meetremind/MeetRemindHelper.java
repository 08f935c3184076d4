/*
 * Static helpers for the meeting-reminder screens: attachment filtering, a shrink-and-swap view
 * animation, change detection between two copies of a meeting, mail addressing and sending,
 * sign-in codes, and launching web pages. The mail path starts at sendChangeNotifications, which
 * uses isMeetChanged and hasBasicInfoChanged to decide, queryRemindEmails to map member uids to
 * addresses from the local user profile store, and the send*Mail methods, which share
 * buildMailContent for the body. encryptSignCode and decryptSignCode are a pair keyed by the same
 * meeting id. The class has no fields, so no state is kept between calls.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.fsck.k9.mail.Address;
import com.belrebex.component.AppContext;
import com.belrebex.component.aace.crypto.Encryptor;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.core.ActivityTracker;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.eventbus.MeetChangeEvent;
import com.belrebex.core.widget.dialog.MeetSignStatusDialog;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddiskv2.FileTypeIcons;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteMemberVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

import de.greenrobot.event.EventBus;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MeetRemindHelper {

    /**
     * True when the attachment's file extension is in FileTypeIcons.imageExtensions. Any exception
     * while reading the name or extension, such as a null attachment, makes it false instead of
     * propagating.
     */
    public static boolean isBlockedAttachment(AttachmentVO attachmentVO) {
        try {
            String exName = FileSizeFormatter.getExtension(attachmentVO.getName());
            return FileTypeIcons.imageExtensions.contains(exName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Moves smallView onto bigView's center while scaling it to 45% over 300 ms. When the
     * animation ends, bigView is shown and currentView is hidden. Views must already be laid out,
     * or the sizes and window positions read here are zero.
     */
    static void playShrinkAnimation(View smallView, View bigView, View currentView) {

        int[] smallPos = new int[2];
        bigView.getLocationInWindow(smallPos);
        int[] bigPos = new int[2];
        smallView.getLocationInWindow(bigPos);

        // smallPos and the small centers hold bigView's position, and bigPos and the big centers
        // hold smallView's. Width and height are halved in integer arithmetic before widening to
        // float. For example, bigView at x 100 with width 40 gives 120, and smallView at x 300
        // with width 200 gives 400.
        float smallCenterX = smallPos[0] + bigView.getWidth() / 2;
        float smallCenterY = smallPos[1] + bigView.getHeight() / 2;
        float bigCenterX = bigPos[0] + smallView.getWidth() / 2;
        float bigCenterY = bigPos[1] + smallView.getHeight() / 2;


        // The translation ends at the difference of the two centers. With the example numbers,
        // translationX runs from 0 to 120 − 400 = −280, putting smallView's center on bigView's.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(smallView, "translationX",
                0, smallCenterX - bigCenterX);

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(smallView, "translationY",
                0, smallCenterY - bigCenterY);

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(smallView, "scaleX", 1, 0.45f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(smallView, "scaleY", 1, 0.45f);
        AnimatorSet set = new AnimatorSet();
        // All four animators run together, so position and scale finish at the same moment.
        set.play(scaleXAnimator).with(scaleYAnimator).with(objectAnimator).with(objectAnimator1);
        set.setDuration(300);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The swap happens only on end; a cancelled animation leaves both views as they
                // were.
                bigView.setVisibility(View.VISIBLE);
                currentView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();


    }

    /**
     * True when content, voice URL, address, begin or end time differ, or when the member counts
     * differ. With equal counts, it also removes newVo's members from a copy of originVo's
     * members, relying on MeetInviteMemberVo equality. Any member left over means the member set
     * changed. Both member lists must be non-null.
     */
    public static boolean isMeetChanged(MeetInviteVo originVo, MeetInviteVo newVo) {
        boolean changed = !StringUtils.isEqual(originVo.getContent(), newVo.getContent())
                || !StringUtils.isEqual(originVo.getVoiceUrl(), newVo.getVoiceUrl())
                || !StringUtils.isEqual(originVo.getAddress(), newVo.getAddress())
                || originVo.getBeginTime() != newVo.getBeginTime()
                || originVo.getEndTime() != newVo.getEndTime()
                || !(newVo.getMembers().size() == originVo.getMembers().size());
        if (!changed) {
            // Working on a copy leaves originVo's list untouched. For example, origin [A,B] and
            // new [A,C] have equal counts; removing A and C leaves [B], so the result is true.
            List<MeetInviteMemberVo> tempList = new ArrayList<>(originVo.getMembers());
            tempList.removeAll(newVo.getMembers());
            changed = !CollectionUtils.isEmpty(tempList);
        }
        return changed;
    }

    /**
     * Same field checks as isMeetChanged without the member comparison. Used to decide whether
     * members in both versions need a change mail.
     */
    public static boolean hasBasicInfoChanged(MeetInviteVo originVo, MeetInviteVo newVo) {
        return !StringUtils.isEqual(originVo.getContent(), newVo.getContent())
                || !StringUtils.isEqual(originVo.getVoiceUrl(), newVo.getVoiceUrl())
                || !StringUtils.isEqual(originVo.getAddress(), newVo.getAddress())
                || originVo.getBeginTime() != newVo.getBeginTime()
                || originVo.getEndTime() != newVo.getEndTime();
    }

    /**
     * Collects the uids of members flagged for reminders and looks up their mail addresses in the
     * local user profile store, keyed by uid. A uid that is not a decimal number throws
     * NumberFormatException.
     */
    public static Map<Long, Address> queryRemindEmails(List<MeetInviteMemberVo> members) {
        List<Long> uidList = new ArrayList<>();
        for (MeetInviteMemberVo meetInviteMemberVo : members) {
            if (meetInviteMemberVo.isRemind()) {
                uidList.add(Long.parseLong(meetInviteMemberVo.getUid()));
            }
        }
        return DbManager.getInstance().getUserProfileManager().queryUsersEmailByUidList(uidList);
    }

    /**
     * Like queryRemindEmails but for every member, with or without the reminder flag.
     */
    private static Map<Long, Address> queryAllMemberEmails(List<MeetInviteMemberVo> members) {
        List<Long> uidList = new ArrayList<>();
        for (MeetInviteMemberVo meetInviteMemberVo : members) {
            uidList.add(Long.parseLong(meetInviteMemberVo.getUid()));
        }
        return DbManager.getInstance().getUserProfileManager().queryUsersEmailByUidList(uidList);
    }

    /**
     * Does nothing unless push mail is on. Otherwise it marks each member as bound to a mail
     * address exactly when the member's uid is a key of the lookup result. An empty or null lookup
     * marks all members unbound.
     */
    public static void bindMailStatus(MeetInviteVo meet) {
        if (meet.isPushMail()) {
            Map<Long, Address> addressMap = queryAllMemberEmails(meet.getMembers());
            if (CollectionUtils.isEmpty(addressMap)) {
                for (MeetInviteMemberVo meetInviteMemberVo : meet.getMembers()) {
                    meetInviteMemberVo.setBindingMail(false);
                }
            } else {
                Set<Long> uidSet = addressMap.keySet();
                for (MeetInviteMemberVo meetInviteMemberVo : meet.getMembers()) {
                    if (uidSet.contains(Long.valueOf(meetInviteMemberVo.getUid()))) {
                        meetInviteMemberVo.setBindingMail(true);
                    } else {
                        meetInviteMemberVo.setBindingMail(false);
                    }
                }
            }
        }
    }

    /**
     * Picks the mail body from the four combinations of voice URL and text. Both present gives the
     * audio-message prefix followed by the text; text only gives the text; voice only gives the
     * prefix alone; neither gives an empty string.
     */
    private static String buildMailContent(MeetInviteVo meet) {
        String content;
        if (!TextUtils.isEmpty(meet.getVoiceUrl()) && !TextUtils.isEmpty(meet.getContent())) {
            content = AppContext.getContext().getString(R.string.meet_audio_message) + meet.getContent();
        } else if (TextUtils.isEmpty(meet.getVoiceUrl()) && !TextUtils.isEmpty(meet.getContent())) {
            content = meet.getContent();
        } else if (!TextUtils.isEmpty(meet.getVoiceUrl()) && TextUtils.isEmpty(meet.getContent())) {
            content = AppContext.getContext().getString(R.string.meet_audio_message);
        } else {
            content = "";
        }
        return content;
    }

    /**
     * Subject and body come from string resources, with the shared body inserted into the body
     * template. The same pattern is used by sendOutMail and sendCanceledMail below.
     */
    public static void sendChangeMail(Context context, MeetInviteVo meetVo, Address[] addresses) {
        String title = context.getString(R.string.meet_mail_change);
        String content = context.getString(com.belrebex.base.R.string.meet_mail_change_content, buildMailContent(meetVo));
        MailManager.getInstance().sendMail(context, addresses, title, content);
    }

    public static void sendOutMail(Context context, MeetInviteVo meetVo, Address[] addresses) {
        String title = context.getString(R.string.meet_mail_out);
        String content = context.getString(R.string.meet_mail_out_content, buildMailContent(meetVo));
        MailManager.getInstance().sendMail(context, addresses, title, content);
    }

    public static void sendCanceledMail(Context context, MeetInviteVo meetVo, Address[] addresses) {
        String title = context.getString(R.string.meet_canceled);
        String content = context.getString(com.belrebex.base.R.string.meet_mail_cancel_content, buildMailContent(meetVo));
        MailManager.getInstance().sendMail(context, addresses, title, content);
    }

    /**
     * Sends a parameterised mail instead of a prepared body. The keys title, content, address,
     * beginTime, endTime and members are filled here for MailManager's template.
     */
    public static void sendTemplateMail(Context context, MeetInviteVo meetVo, Address[] addresses) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("title", context.getString(R.string.meet_mail_title, meetVo.getCreatorName()));
        paramsMap.put("content", buildMailContent(meetVo));
        paramsMap.put("address", meetVo.getAddress());
        // Times are passed as their plain decimal long values, not formatted dates.
        paramsMap.put("beginTime", meetVo.getBeginTime() + "");
        paramsMap.put("endTime", meetVo.getEndTime() + "");
        List<String> nameList = new ArrayList<>();
        // A meeting with no members still sends, with an empty members value.
        if (!CollectionUtils.isEmpty(meetVo.getMembers())) {
            for (MeetInviteMemberVo meetInviteMemberVo : meetVo.getMembers()) {
                nameList.add(meetInviteMemberVo.getName());
            }
        }

        // Member names are joined with commas and no spaces; for example, "Ann" and "Bo" become
        // "Ann,Bo".
        paramsMap.put("members", TextUtils.join(",", nameList));
        MailManager.getInstance().sendParamsMail(context, addresses, paramsMap);
    }

    /**
     * Builds the sign-in share link with cmd=meetsign, the meeting id, and the encrypted code for
     * this user. An empty userId gives an empty code parameter.
     */
    public static String buildSignUrl(long meetId, String userId) {
        return UbanUrls.nxShareUrl + "?cmd=meetsign&id=" + meetId + "&code=" + encryptSignCode(String.valueOf(meetId),
                userId);
    }

    /**
     * Returns null if the digest cannot be computed. The string is hashed using the platform
     * default charset.
     */
    private static byte[] md5Bytes(String s) {
        byte[] bytes = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(s.getBytes());
            bytes = messagedigest.digest();
        } catch (Exception ignored) {

        }
        return bytes;
    }

    // The key is the MD5 of a prefix plus the meeting id; on failure the input is returned unchanged.
    public static String encryptSignCode(String meetId, String userId) {
        // An empty or null userId short-circuits to an empty string, so no encryption is
        // attempted.
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        String keyStr = "acmesoft_" + meetId;
        try {
            byte[] dataBytes = userId.getBytes();
            byte[] keyBytes = md5Bytes(keyStr);
            byte[] result = Encryptor.encrypt(dataBytes, keyBytes);
            // Android's URL_SAFE flag alone still wraps lines, so carriage returns and newlines
            // are stripped to keep the code usable as one URL parameter.
            return Base64.encodeToString(result, Base64.URL_SAFE).replaceAll("\r|\n", "");
        } catch (Exception e) {
            e.printStackTrace();
            return userId;
        }
    }

    /**
     * Inverse of encryptSignCode for the same meeting id. Empty input gives an empty string, and
     * any decode or decrypt failure returns the code unchanged rather than throwing.
     */
    public static String decryptSignCode(String meetId, String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        String keyStr = "acmesoft_" + meetId;
        try {
            byte[] dataBytes = Base64.decode(code.getBytes(), Base64.URL_SAFE);
            byte[] keyBytes = md5Bytes(keyStr);
            byte[] result = Encryptor.decrypt(dataBytes, keyBytes);
            // Decrypted bytes are read with the platform default charset, matching how
            // encryptSignCode took the userId's bytes.
            return new String(result);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Shows the sign status dialog over the current foreground activity and does nothing if there
     * is none.
     */
    public static void showSignStatus(long meetId, int state, long orgId) {
        Activity activity = ActivityTracker.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        // Only state 0 also posts a MeetChangeEvent, before the dialog is shown.
        if (state == 0) {
            EventBus.getDefault().post(new MeetChangeEvent(meetId, 3, true));
        }
        // The dialog is built and shown on the UI thread, so this method may be called from a
        // background thread.
        ThreadUtils.runOnUiThread(() -> new MeetSignStatusDialog(activity, state, orgId).show());
    }

    /**
     * Mails members about a created or edited meeting, and only when push mail is on. With no
     * original, every reminded member and staff member gets the template invite. With an original,
     * nothing is sent unless isMeetChanged reports a change. Members are then split by uid into
     * those only in meetVo, those in both, and those only in originMeetVo, and each group gets its
     * own mail.
     */
    public static void sendChangeNotifications(Context context, MeetInviteVo meetVo, MeetInviteVo originMeetVo) {
        if (meetVo.isPushMail()) {
            // A null original means a new meeting, so all reminded members and staff are invited
            // at once.
            if (originMeetVo == null) {
                List<MeetInviteMemberVo> memberList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(meetVo.getMembers())) {
                    memberList.addAll(meetVo.getMembers());
                }
                if (meetVo.getMeetNeedVO() != null && !CollectionUtils.isEmpty(meetVo.getMeetNeedVO().getStaffList())) {
                    memberList.addAll(meetVo.getMeetNeedVO().getStaffList());
                }
                // Only members flagged for reminders who have an address in the local store
                // receive mail.
                Map<Long, Address> addressMap = queryRemindEmails(memberList);
                if (!CollectionUtils.isEmpty(addressMap)) {
                    sendTemplateMail(context, meetVo, addressMap.values().toArray(new Address[addressMap.size()]));
                }
            } else {
                if (isMeetChanged(meetVo, originMeetVo)) {
                    List<MeetInviteMemberVo> list = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(meetVo.getMembers())) {
                        list.addAll(meetVo.getMembers());
                    }
                    if (meetVo.getMeetNeedVO() != null && !CollectionUtils.isEmpty(meetVo.getMeetNeedVO().getStaffList())) {
                        list.addAll(meetVo.getMeetNeedVO().getStaffList());
                    }
                    if (!CollectionUtils.isEmpty(originMeetVo.getMembers())) {
                        list.addAll(originMeetVo.getMembers());
                    }
                    // The address lookup covers reminded people from both versions, so removed
                    // members can also be reached.
                    Map<Long, Address> addressMap = queryRemindEmails(list);
                    if (!CollectionUtils.isEmpty(addressMap)) {
                        // Despite the names, originMembers holds the uids of meetVo, the edited
                        // meeting, plus its staff. newMembers holds the uids of originMeetVo plus
                        // its staff.
                        List<Long> originMembers = new ArrayList<>(meetVo.getMembers().size());
                        for (MeetInviteMemberVo meetInviteMemberVo : meetVo.getMembers()) {
                            originMembers.add(Long.parseLong(meetInviteMemberVo.getUid()));
                        }
                        if (meetVo.getMeetNeedVO() != null && !CollectionUtils.isEmpty(meetVo.getMeetNeedVO().getStaffList())) {
                            for (MeetInviteMemberVo meetInviteMemberVo : meetVo.getMeetNeedVO().getStaffList()) {
                                originMembers.add(Long.parseLong(meetInviteMemberVo.getUid()));
                            }
                        }
                        List<Long> newMembers = new ArrayList<>(originMeetVo.getMembers().size());
                        for (MeetInviteMemberVo meetInviteMemberVo : originMeetVo.getMembers()) {
                            newMembers.add(Long.parseLong(meetInviteMemberVo.getUid()));
                        }
                        if (originMeetVo.getMeetNeedVO() != null && !CollectionUtils.isEmpty(originMeetVo.getMeetNeedVO().getStaffList())) {
                            for (MeetInviteMemberVo meetInviteMemberVo : originMeetVo.getMeetNeedVO().getStaffList()) {
                                newMembers.add(Long.parseLong(meetInviteMemberVo.getUid()));
                            }
                        }
                        // sameMembers becomes the uids in both lists, and each list then loses
                        // them. For example, meetVo uids [1,2] and originMeetVo uids [2,3] give
                        // same [2], originMembers [1] and newMembers [3].
                        List<Long> sameMembers = new ArrayList<>(newMembers);

                        sameMembers.retainAll(originMembers);
                        newMembers.removeAll(sameMembers);
                        originMembers.removeAll(sameMembers);


                        List<Address> originAddress = new ArrayList<>();

                        List<Address> sameAddress = new ArrayList<>();

                        List<Address> newAddress = new ArrayList<>();
                        // The branches are checked in order, so each address lands in at most one
                        // group. A uid in none of the lists is skipped.
                        for (Map.Entry<Long, Address> entry : addressMap.entrySet()) {
                            if (originMembers.contains(entry.getKey())) {
                                originAddress.add(entry.getValue());
                            } else if (newMembers.contains(entry.getKey())) {
                                newAddress.add(entry.getValue());
                            } else if (sameMembers.contains(entry.getKey())) {
                                sameAddress.add(entry.getValue());
                            }
                        }
                        // Uids only in meetVo get the full template invite; in the example that is
                        // uid 1.
                        if (!CollectionUtils.isEmpty(originAddress)) {
                            sendTemplateMail(context, meetVo, originAddress.toArray(new Address[originAddress.size()]));
                        }
                        // Uids in both versions get a change mail, but only if a basic field
                        // changed. A change to the member list alone sends them nothing.
                        if (!CollectionUtils.isEmpty(sameAddress)) {
                            if (hasBasicInfoChanged(meetVo, originMeetVo)) {
                                sendChangeMail(context, meetVo, sameAddress.toArray(new Address[sameAddress.size()]));
                            }
                        }
                        // Uids only in originMeetVo, uid 3 in the example, get the sendOutMail
                        // message.
                        if (!CollectionUtils.isEmpty(newAddress)) {
                            sendOutMail(context, meetVo, newAddress.toArray(new Address[newAddress.size()]));
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the meeting room approval page in the in-app web view, with the meeting id and
     * organisation id as query parameters.
     */
    public static void openMeetDetail(Context context, long meetId, long orgId) {
        CommonWebViewActivity.startWithOrgId(
                context,
                UbanUrls.approveMeetingRoomUrl + "?" + "meetingInviteId=" + meetId + "&orgId=" + orgId,
                orgId
        );
    }

    /**
     * Opens the leave page for a result under reqCode. The reply reason is URI-encoded so spaces
     * and symbols survive in the query string.
     */
    public static void openMeetReply(Activity activity, long meetId, long orgId, String reason, int reqCode) {
        CommonWebViewActivity.startForResultWithOrgId(
                activity,
                UbanUrls.approveMeetingLeaveUrl
                        + "?" + "meetingInviteId=" + meetId + "&orgId=" + orgId + "&reply=" + Uri.encode(reason),
                orgId,
                reqCode
        );
    }

    /**
     * approveDetailUrl is used as a format string, with orgId filled first and approveParams
     * second.
     */
    public static void openMeetInvite(Context context, String approveParams,  long orgId) {
        CommonWebViewActivity.startWithOrgId(context, String.format(UbanUrls.approveDetailUrl, orgId, approveParams), orgId);
    }
}
