/*
 * Lists the matching messages with sender avatar, name, time and content, reusing the
 * merged-history row layout, and colours the search keyword in each message's content. The static
 * highlight helper is also called by the member list adapter to colour names.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.sscy.R;

import java.util.List;
import java.util.Locale;

/**
 * Messages of one chat that match a search: sender, time and the text with the keyword in the
 * brand colour.
 */
public class SearchAdapter extends BaseListAdapter<MessageVo> {

    /**
     * Never null, because setKeyword maps null to empty, which turns highlighting off.
     */
    private String keyword = "";

    public SearchAdapter(Context context, List<MessageVo> list) {
        super(context, list);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.im_multi_msg_item, parent, false);
        }
        MessageVo vo = getItem(position);
        ((AvatarImageView) view.findViewById(R.id.img_avatar)).loadAvatar(vo.name, vo.sendId);
        ((TextView) view.findViewById(R.id.tv_title)).setText(vo.name);
        ((TextView) view.findViewById(R.id.tv_time)).setText(TimeUtils.formatMessageTime(vo.sendTime));
        ((TextView) view.findViewById(R.id.tv_content)).setText(highlight(vo.content, keyword,
                mContext.getResources().getColor(R.color.c_brand)));
        return view;
    }

    /**
     * The text with each occurrence of keyword (ignoring case) coloured.
     */
    static CharSequence highlight(String text, String keyword, int color) {
        // Empty text or an empty keyword returns the text uncoloured, with null text turned into
        // an empty string.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text == null ? "" : text;
        }
        SpannableString span = new SpannableString(text);
        // Both strings are lowercased with the default locale so that matching ignores case, while
        // the spans go on the original text.
        String lower = text.toLowerCase(Locale.getDefault());
        String key = keyword.toLowerCase(Locale.getDefault());
        int from = lower.indexOf(key);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(color), from, from + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of each match, so matches never overlap: the key
            // "aa" colours 0–2 and 2–4 in "aaaa", and only 0–2 in "aaa".
            from = lower.indexOf(key, from + key.length());
        }
        return span;
    }
}
