/*
 * Builds the payload used to forward a chat message from an existing MessageVo. The shared
 * content, type code and isBida flag are copied across. A switch on the type code casts the
 * message to the subclass for that code and moves its one payload object into the matching
 * ForwardMessageVo setter. Multi image-text messages are narrowed to a single article and sent
 * under code 10, the same code that codes 8 and 10 produce. Codes not listed keep only content,
 * type and isBida.
 */
package com.belrebex.qoffice.biz.im;

import com.belrebex.qoffice.biz.im.model.Articles;
import com.belrebex.qoffice.biz.im.model.AssistantMessageVo;
import com.belrebex.qoffice.biz.im.model.AssistantVo;
import com.belrebex.qoffice.biz.im.model.AudioMessageVo;
import com.belrebex.qoffice.biz.im.model.CardMessageVo;
import com.belrebex.qoffice.biz.im.model.CustomSmileMessageVo;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.LogMessageVo;
import com.belrebex.qoffice.biz.im.model.MailMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MultiImageTxtMessage;
import com.belrebex.qoffice.biz.im.model.MultiMessageVo;
import com.belrebex.qoffice.biz.im.model.OpenMessageVo;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.im.model.ScheduleMessageVo;
import com.belrebex.qoffice.biz.im.model.SmileMessageVo;
import com.belrebex.qoffice.biz.im.model.StepMessageVo;
import com.belrebex.qoffice.biz.im.model.TrailMessageVo;
import com.belrebex.qoffice.biz.im.model.VedioMessageVo;
import com.belrebex.qoffice.biz.im.model.VoteMessageVo;

import java.util.List;

public class ForwardMessageHelper {

    /**
     * Returns null for a null message, for code 19 without image-text data, and for an article
     * position outside the list; articlesPosition is read only for code 19. The message must be an
     * instance of the class cast for its code, or the cast throws ClassCastException.
     */
    public static ForwardMessageVo toForwardMessage(MessageVo messageVo, int articlesPosition) {
        if (messageVo == null) {
            return null;
        }
        ForwardMessageVo forwardMessageVo = new ForwardMessageVo();
        // These are defaults; case 19 and cases 8 and 10 overwrite them before they are written to
        // the result after the switch.
        String content = messageVo.content;
        int type = messageVo.type;
        switch (messageVo.getType()) {
            case 3:
                forwardMessageVo.setAudio(((AudioMessageVo) messageVo).audio);
                break;
            case 2:
                forwardMessageVo.setPicture(((ImageMessageVo) messageVo).picture);
                break;
            case 16:
                forwardMessageVo.setMailVo(((MailMessageVo) messageVo).mMailVo);
                break;
            case 19:
                if (((MultiImageTxtMessage) messageVo).imageTxtVo == null) {
                    return null;
                }
                List<Articles> articles = ((MultiImageTxtMessage) messageVo).imageTxtVo.getArticles();
                // With three articles, positions 0 to 2 pass, while 3, -1 or a null list fail and
                // the whole forward is dropped by returning null.
                if (articles != null && articlesPosition >= 0 && articlesPosition < articles.size()) {
                    Articles article = articles.get(articlesPosition);
                    AssistantVo assistantVo = new AssistantVo();
                    assistantVo.setContent(article.getDescription());
                    assistantVo.setImage(article.getPicUrl());
                    assistantVo.setUrl(article.getUrl());
                    assistantVo.setTitle(article.getTitle());
                    forwardMessageVo.setAssistant(assistantVo);
                    // The article goes out as an assistant message with its title as the text, so
                    // the resulting type is 10 rather than 19.
                    type = 10;
                    content = article.getTitle();
                } else {
                    return null;
                }
                break;
            // Codes 5 and 37 both carry a disk payload, just as 17 and 27 both carry a schedule.
            case 5:
            case 37:
                forwardMessageVo.setDisk(((DiskMessageVo) messageVo).disk);
                break;
            case 7:
                forwardMessageVo.setCard(((CardMessageVo) messageVo).cardVo);
                break;
            case 6:
                forwardMessageVo.setVote(((VoteMessageVo) messageVo).imVoteVo);
                break;
            case 26:
                forwardMessageVo.setPositionVo(((PositionMessageVo) messageVo).positionVo);
                break;
            case 29:
                forwardMessageVo.setTrailVo(((TrailMessageVo) messageVo).mImTrailVo);
                break;
            case 12:
                forwardMessageVo.setSmile(((SmileMessageVo) messageVo).smileVo);
                break;
            case 8:
            case 10:
                forwardMessageVo.setAssistant(((AssistantMessageVo) messageVo).assistantVo);
                // Code 8 is folded into 10, so both forward with the same type.
                type = 10;
                break;
            case 21:
                forwardMessageVo.setOpenVo(((OpenMessageVo) messageVo).openVo);
                break;
            case 22:
                forwardMessageVo.setLogVo(((LogMessageVo) messageVo).logVo);
                break;
            case 17:
            case 27:
                forwardMessageVo.setScheduleVo(((ScheduleMessageVo) messageVo).scheduleVo);
                break;
            case 24:
                forwardMessageVo.setStepVo(((StepMessageVo) messageVo).mStepVo);
                break;
            case 30:
                forwardMessageVo.setCustomSmileVo(((CustomSmileMessageVo) messageVo).customSmileVo);
                break;
            case 31:
                // The nested message list is turned into the multijson value by
                // MultiMessageVo.getExtraData rather than copied as objects.
                forwardMessageVo.setMultijson(MultiMessageVo.getExtraData(((MultiMessageVo) messageVo).list, true));
                break;

            case 35:
                forwardMessageVo.setVedioVo(((VedioMessageVo) messageVo).vedioVo);
                break;

            default:
                break;
        }
        // Written after the switch so that the type and content overrides made in the cases above
        // are the values kept.
        forwardMessageVo.setContent(content);
        forwardMessageVo.setType(type);
        forwardMessageVo.setBida(messageVo.isBida);
        return forwardMessageVo;
    }

}
