/*
 * Builds the Card of each message kind: a title, a line of text, a picture and a label. Every
 * public method has the Describer shape, so holders pass them in as method references such as
 * MessageCards::vote. Most of the methods go through the private card helper. When the derived
 * title is empty, that helper shows the message content as the title and drops the derived text,
 * so a missing payload still gives a card with the raw content and the label. Most methods cast
 * the message to one class, so a holder must only receive messages of that class. video and
 * unknown build their Card directly and skip that fallback.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.component.util.FileUtils;
import com.belrebex.qoffice.biz.im.model.AddGroupMessageVo;
import com.belrebex.qoffice.biz.im.model.AppMessageVo;
import com.belrebex.qoffice.biz.im.model.ApproveMessageVo;
import com.belrebex.qoffice.biz.im.model.Articles;
import com.belrebex.qoffice.biz.im.model.AssistantMessageVo;
import com.belrebex.qoffice.biz.im.model.BonusMessageVo;
import com.belrebex.qoffice.biz.im.model.CardMessageVo;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.LogMessageVo;
import com.belrebex.qoffice.biz.im.model.MailMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MoneySystemMessageVo;
import com.belrebex.qoffice.biz.im.model.MultiImageTxtMessage;
import com.belrebex.qoffice.biz.im.model.MultiMessageVo;
import com.belrebex.qoffice.biz.im.model.NewSystemMessageVo;
import com.belrebex.qoffice.biz.im.model.OpenMessageVo;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.im.model.PraiseMessageVo;
import com.belrebex.qoffice.biz.im.model.RedpacketMessageVo;
import com.belrebex.qoffice.biz.im.model.ScheduleMessageVo;
import com.belrebex.qoffice.biz.im.model.StepMessageVo;
import com.belrebex.qoffice.biz.im.model.TrailMessageVo;
import com.belrebex.qoffice.biz.im.model.VedioMessageVo;
import com.belrebex.qoffice.biz.im.model.VoteMessageVo;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * What the card of each kind of message shows: title, a line of text, a picture and the label of
 * its kind. The message's own content is the fallback text.
 */
public final class MessageCards {

    private MessageCards() {
    }

    /**
     * Any field may be null. InfoCardHolder hides the text views for empty fields and hides its
     * picture when image is empty.
     */
    public static class Card {
        public String title;
        public String content;
        public String image;
        public String label;

        /**
         * The constructor is package-private, so Cards are only built inside this package.
         */
        Card(String title, String content, String image, String label) {
            this.title = title;
            this.content = content;
            this.image = image;
            this.label = label;
        }
    }

    /**
     * Implemented by the static methods below through method references. message is the message
     * being bound, and context supplies the label strings.
     */
    public interface Describer {
        Card describe(Context context, MessageVo message);
    }

    /**
     * Example: title "" with content "x" gives Card(m.content, null, …). Title "Q" with content
     * "x" gives Card("Q", "x", …). m.content may itself be null or empty.
     */
    private static Card card(MessageVo m, String title, String content, String image, String label) {
        return new Card(TextUtils.isEmpty(title) ? m.content : title,
                TextUtils.isEmpty(title) ? null : content, image, label);
    }

    public static Card disk(Context c, MessageVo m) {
        DiskMessageVo vo = (DiskMessageVo) m;
        if (vo.disk == null) {
            return card(m, null, null, null, c.getString(R.string.im_label_file));
        }
        // The title is the file name, and the line below is the file size formatted by FileUtils.
        return card(m, vo.disk.getFileName(), FileUtils.formatFileSize(vo.disk.getFileSize()), null,
                c.getString(R.string.im_label_file));
    }

    public static Card vote(Context c, MessageVo m) {
        VoteMessageVo vo = (VoteMessageVo) m;
        // The vote subject is the title and the message content is the second line. Without a vote
        // payload, the content moves up to the title and there is no second line.
        return card(m, vo.imVoteVo == null ? null : vo.imVoteVo.getSubject(), m.content, null,
                c.getString(R.string.im_label_vote));
    }

    /**
     * This overload has the same name as the private helper; the two are told apart only by their
     * parameter lists.
     */
    public static Card card(Context c, MessageVo m) {
        CardMessageVo vo = (CardMessageVo) m;
        if (vo.cardVo == null) {
            return card(m, null, null, null, c.getString(R.string.im_label_card));
        }
        // Example: company "Acme" and title "Manager" give "Acme Manager". If one of them is
        // empty, only the other is used.
        String sub = join(vo.cardVo.getCompany(), vo.cardVo.getTitle());
        return card(m, vo.cardVo.getName(), sub, vo.cardVo.getAvatar(), c.getString(R.string.im_label_card));
    }

    public static Card link(Context c, MessageVo m) {
        AssistantMessageVo vo = (AssistantMessageVo) m;
        if (vo.assistantVo == null) {
            return card(m, null, null, null, c.getString(R.string.im_label_link));
        }
        return card(m, vo.assistantVo.getTitle(), vo.assistantVo.getContent(), vo.assistantVo.getImage(),
                c.getString(R.string.im_label_link));
    }

    public static Card log(Context c, MessageVo m) {
        LogMessageVo vo = (LogMessageVo) m;
        return card(m, vo.logVo == null ? null : vo.logVo.getTitle(), vo.logVo == null ? null : vo.logVo.getContent(),
                null, c.getString(R.string.im_label_log));
    }

    public static Card mail(Context c, MessageVo m) {
        MailMessageVo vo = (MailMessageVo) m;
        return card(m, vo.mMailVo == null ? null : vo.mMailVo.getSubject(), vo.mMailVo == null ? null : vo.mMailVo.getFrom(),
                null, c.getString(R.string.im_label_mail));
    }

    public static Card schedule(Context c, MessageVo m) {
        ScheduleMessageVo vo = (ScheduleMessageVo) m;
        if (vo.scheduleVo == null) {
            return card(m, null, null, null, c.getString(R.string.im_label_schedule));
        }
        List<String> lines = vo.scheduleVo.getContent();
        // Each schedule line becomes one line of the card. A null list leaves no text.
        String text = lines == null ? null : TextUtils.join("\n", lines);
        // A non-empty business name takes the place of the default schedule label.
        String label = TextUtils.isEmpty(vo.scheduleVo.getBizName()) ? c.getString(R.string.im_label_schedule)
                : vo.scheduleVo.getBizName();
        return card(m, vo.scheduleVo.getTitle(), text, null, label);
    }

    public static Card open(Context c, MessageVo m) {
        OpenMessageVo vo = (OpenMessageVo) m;
        return card(m, vo.openVo == null ? null : vo.openVo.getName(), vo.openVo == null ? null : vo.openVo.getDescription(),
                vo.openVo == null ? null : vo.openVo.getLogoUrl(), c.getString(R.string.im_label_open));
    }

    public static Card step(Context c, MessageVo m) {
        StepMessageVo vo = (StepMessageVo) m;
        return card(m, vo.mStepVo == null ? null : vo.mStepVo.getName(), m.content, null,
                c.getString(R.string.im_label_step));
    }

    public static Card position(Context c, MessageVo m) {
        PositionMessageVo vo = (PositionMessageVo) m;
        if (vo.positionVo == null) {
            return card(m, null, null, null, c.getString(R.string.im_label_position));
        }
        // The remote map url is preferred. If it is empty, the local file is used, and with
        // neither there is no picture.
        String image = !TextUtils.isEmpty(vo.positionVo.getUrl()) ? vo.positionVo.getUrl()
                : ImageMessageHolder.localUri(vo.positionVo.getPath());
        return card(m, vo.positionVo.getTitle(), vo.positionVo.getAddress(), image,
                c.getString(R.string.im_label_position));
    }

    public static Card trail(Context c, MessageVo m) {
        TrailMessageVo vo = (TrailMessageVo) m;
        if (vo.mImTrailVo == null) {
            return card(m, null, null, null, c.getString(R.string.im_label_trail));
        }
        // The start and end addresses are joined with a space, and the title is the distance put
        // into a format string.
        String route = join(vo.mImTrailVo.getStartAddress(), vo.mImTrailVo.getEndAddress());
        return card(m, c.getString(R.string.im_trail_distance, vo.mImTrailVo.getDistance()), route, null,
                c.getString(R.string.im_label_trail));
    }

    public static Card multi(Context c, MessageVo m) {
        MultiMessageVo vo = (MultiMessageVo) m;
        StringBuilder sb = new StringBuilder();
        if (vo.list != null) {
            // Only the first three forwarded messages are previewed, one "name: content" line
            // each. Five items therefore give three lines.
            for (int i = 0; i < vo.list.size() && i < 3; i++) {
                MessageVo item = vo.list.get(i);
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(item.name).append(": ").append(item.content);
            }
        }
        // The title is the message's own content. If that content is empty, the helper drops the
        // preview lines, and the title stays empty.
        return card(m, m.content, sb.toString(), null, c.getString(R.string.im_label_multi));
    }

    public static Card redPacket(Context c, MessageVo m) {
        RedpacketMessageVo vo = (RedpacketMessageVo) m;
        // Only state 1 adds the "opened" text. Any other state, or no payload, leaves the second
        // line empty.
        String state = vo.redPacketVo != null && vo.redPacketVo.getState() == 1 ? c.getString(R.string.im_redpacket_opened) : null;
        return card(m, vo.redPacketVo == null ? null : vo.redPacketVo.getTitle(), state, null,
                c.getString(R.string.im_label_redpacket));
    }

    public static Card video(Context c, MessageVo m) {
        VedioMessageVo vo = (VedioMessageVo) m;
        if (vo.vedioVo == null) {
            return card(m, null, null, null, c.getString(R.string.im_label_video));
        }
        String image = !TextUtils.isEmpty(vo.vedioVo.getPictureUrl()) ? vo.vedioVo.getPictureUrl()
                : ImageMessageHolder.localUri(vo.vedioVo.getPicturePath());
        // The helper is skipped, so the title stays null even though the message has content. The
        // line of text is the formatted duration.
        return new Card(null, c.getString(R.string.im_video_duration, vo.vedioVo.getDuration()), image,
                c.getString(R.string.im_label_video));
    }

    /**
     * The message's class picks the card: approval first, then app message, then system notice.
     * Any other class gets only the content fallback with the app label, so this method never
     * casts blindly.
     */
    public static Card app(Context c, MessageVo m) {
        if (m instanceof ApproveMessageVo) {
            ApproveMessageVo vo = (ApproveMessageVo) m;
            return card(m, vo.approveVo == null ? null : vo.approveVo.getTitle(),
                    vo.approveVo == null ? null : vo.approveVo.getContent(), null, c.getString(R.string.im_label_approve));
        }
        if (m instanceof AppMessageVo) {
            AppMessageVo vo = (AppMessageVo) m;
            return card(m, vo.appMsgVo == null ? null : vo.appMsgVo.getTitle(),
                    vo.appMsgVo == null ? null : vo.appMsgVo.getDescript(), null, c.getString(R.string.im_label_app));
        }
        if (m instanceof NewSystemMessageVo) {
            return system(c, m);
        }
        return card(m, null, null, null, c.getString(R.string.im_label_app));
    }

    public static Card system(Context c, MessageVo m) {
        NewSystemMessageVo vo = (NewSystemMessageVo) m;
        return card(m, vo.systemVo == null ? null : vo.systemVo.getTitle(),
                vo.systemVo == null ? null : vo.systemVo.getContent(), null, c.getString(R.string.im_label_system));
    }

    public static Card money(Context c, MessageVo m) {
        MoneySystemMessageVo vo = (MoneySystemMessageVo) m;
        // The amount and the content are joined with a space into one line.
        return card(m, vo.systemVo == null ? null : vo.systemVo.getTitle(),
                vo.systemVo == null ? null : join(vo.systemVo.getMoney(), vo.systemVo.getContent()), null,
                c.getString(R.string.im_label_system));
    }

    public static Card praise(Context c, MessageVo m) {
        PraiseMessageVo vo = (PraiseMessageVo) m;
        return card(m, vo.mPraiseVo == null ? null : vo.mPraiseVo.getTitle(),
                vo.mPraiseVo == null ? null : vo.mPraiseVo.getContent(), null, c.getString(R.string.im_label_praise));
    }

    public static Card bonus(Context c, MessageVo m) {
        BonusMessageVo vo = (BonusMessageVo) m;
        // The second line is the traffic count put into a format string.
        return card(m, vo.bonus == null ? null : vo.bonus.getTitle(),
                vo.bonus == null ? null : c.getString(R.string.im_bonus_traffic, vo.bonus.getTrafficCount()), null,
                c.getString(R.string.im_label_bonus));
    }

    public static Card addGroup(Context c, MessageVo m) {
        AddGroupMessageVo vo = (AddGroupMessageVo) m;
        if (vo.addGroupVo == null) {
            return card(m, null, null, null, c.getString(R.string.im_label_group));
        }
        // The title is built from the operator's name and the group name, and the message content
        // is the line below.
        return card(m, c.getString(R.string.im_add_group_title, vo.addGroupVo.getOptName(), vo.addGroupVo.getGroupName()),
                m.content, null, c.getString(R.string.im_label_group));
    }

    public static Card articles(Context c, MessageVo m) {
        MultiImageTxtMessage vo = (MultiImageTxtMessage) m;
        // A null payload, a null article list or an empty one gives the content fallback with no
        // label.
        if (vo.imageTxtVo == null || vo.imageTxtVo.getArticles() == null || vo.imageTxtVo.getArticles().isEmpty()) {
            return card(m, null, null, null, null);
        }
        // Only the first article is shown, and the rest of the list is ignored.
        Articles first = vo.imageTxtVo.getArticles().get(0);
        return card(m, first.getTitle(), first.getDescription(), first.getPicUrl(), null);
    }

    /**
     * Unknown kinds: the text, and a note that this version cannot show them.
     */
    public static Card unknown(Context c, MessageVo m) {
        // The message is never read or cast, so any message class can be passed in.
        return new Card(c.getString(R.string.im_unknown_message), null, null, null);
    }

    /**
     * Joins two parts with one space and skips an empty part. Example: ("Acme", "Manager") gives
     * "Acme Manager" and ("", "Manager") gives "Manager". When both parts are empty, b is returned
     * as it is, null or "".
     */
    private static String join(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return b;
        }
        if (TextUtils.isEmpty(b)) {
            return a;
        }
        return a + " " + b;
    }
}
