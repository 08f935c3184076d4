/*
 * Renders members as contact rows with an optional alphabetical section header and an optional
 * check box. The PinyinLetterAdapter passed in as listener maps a row position to a section index
 * and that index to its header text. The mode picks whether check boxes appear at all, and the
 * shared selectedMembers list decides whether each box is ticked.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.widget.adapter.CommonAdapter;
import com.belrebex.component.widget.adapter.CommonViewHolder;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.workbench.model.PinyinMemberAble;
import com.belrebex.sscy.R;

import java.util.List;

public class PhoneListAdapter extends CommonAdapter<PinyinMemberAble> {

    /**
     * A value of 1 hides every check box; any other value shows them.
     */
    private int mode;

    /**
     * Tested with contains, so a row is ticked only if the element type's equals matches; a null
     * or empty list leaves every box unticked.
     */
    private List<PinyinMemberAble> selectedMembers;

    /**
     * May be null, in which case no row shows a section header.
     */
    private PinyinLetterAdapter listener;


    public PhoneListAdapter(Context context, List<PinyinMemberAble> list, List<PinyinMemberAble> selectedMembers, PinyinLetterAdapter listener, int mode) {
        super(context, list);
        this.selectedMembers = selectedMembers;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.phone_list_item, null);
        }

        final PinyinMemberAble member = mList.get(position);
        TextView tvTitle = (TextView) CommonViewHolder.get(convertView, com.belrebex.base.R.id.tv_title);
        TextView tvSubTitle = (TextView) CommonViewHolder.get(convertView, com.belrebex.base.R.id.tv_sub_title);
        AvatarImageView imgAvatar = (AvatarImageView) CommonViewHolder.get(convertView, com.belrebex.base.R.id.img_avatar);
        CheckBox checkBox = (CheckBox) CommonViewHolder.get(convertView, com.belrebex.base.R.id.check_box);
        View sectionLayout = CommonViewHolder.get(convertView, com.belrebex.base.R.id.section_layout);
        TextView sectionText = (TextView) CommonViewHolder.get(convertView, com.belrebex.base.R.id.contacts_list_item_section_tv);

        // Starts at -1 so that rows get no header when there is no listener.
        int section = -1;
        if (listener != null)
            section = listener.getAlphaSession(position);
        // Only a non-negative result is used as a section index; its letter fills the header, and
        // any other result hides it.
        if (section >= 0) {
            sectionLayout.setVisibility(View.VISIBLE);
            sectionText.setText(listener.getSessionAlpha(section));
        } else {
            sectionLayout.setVisibility(View.GONE);
        }

        imgAvatar.setAvatar(member.getName(), member.getUid());
        tvTitle.setText(member.getName());
        tvSubTitle.setVisibility(View.GONE);
        // mode 1 is single choice: no check box
        if (mode == 1) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            // Both branches set the checked state because a recycled row would otherwise keep the
            // previous member's tick.
            if (CollectionUtils.isNotEmpty(selectedMembers) && selectedMembers.contains(member))
                checkBox.setChecked(true);
            else
                checkBox.setChecked(false);
        }

        return convertView;
    }
}
