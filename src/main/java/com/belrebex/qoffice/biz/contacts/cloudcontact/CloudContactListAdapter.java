/*
 * Draws one row per cloud contact: an optional letter section header from the shared index, the
 * name highlighted against searchKey, the first phone number as subtitle, a name-based avatar, and
 * in selection mode a check box. The contact list and selection list are the activity's own
 * objects, and the adapter only reads them. The owner edits them, flips setSelectedType and calls
 * notifyDataSetChanged to redraw.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.CloudContactsIndex;
import com.belrebex.sscy.R;

import java.util.List;

public class CloudContactListAdapter extends BaseListAdapter<CloudContactVo> {

    /**
     * The same index object the activity refreshes; it gives each position's section and that
     * section's letter.
     */
    private CloudContactsIndex shortNameIndexer;
    private List<CloudContactVo> selectCloudContactList;
    private boolean isSelectedType;
    /**
     * Section headers show by default; setShowIndex(false) hides them on every row.
     */
    private boolean isShowIndex = true;
    /**
     * Empty by default; setSearchKey changes the text that AppUtils.setHighlightText marks in each
     * name.
     */
    private String searchKey = "";

    public CloudContactListAdapter(Context context, List<CloudContactVo> cloudContactVoList, List<CloudContactVo> selectCloudContactList, CloudContactsIndex shortNameIndexer) {
        super(context, cloudContactVoList);
        this.shortNameIndexer = shortNameIndexer;
        this.selectCloudContactList = selectCloudContactList;
    }

    public boolean getSelectedType() {
        return isSelectedType;
    }

    public void setSelectedType(boolean selectedType) {
        isSelectedType = selectedType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CloudContactVo cloudContact = getItem(position);
        ViewHolder viewHolder;
        // Rows are reused through the ViewHolder tag, so child lookups happen once per inflated
        // view. The code below sets every child's text or visibility on each call, so a reused row
        // keeps nothing from its last contact.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.phone_list_item, null);
            convertView.setBackgroundResource(com.belrebex.base.R.drawable.white_item_click);

            viewHolder.nameTV = (TextView) convertView.findViewById(com.belrebex.base.R.id.tv_title);
            viewHolder.titleTV = (TextView) convertView.findViewById(com.belrebex.base.R.id.tv_sub_title);
            viewHolder.avatarImg = (AvatarImageView) convertView.findViewById(com.belrebex.base.R.id.img_avatar);
            viewHolder.sectionLayout = convertView.findViewById(com.belrebex.base.R.id.section_layout);
            viewHolder.sectionTV = (TextView) convertView.findViewById(com.belrebex.base.R.id.contacts_list_item_section_tv);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(com.belrebex.base.R.id.check_box);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (isShowIndex) {
            // A non-negative section shows the header with that section's letter; a negative value
            // hides it.
            int section = shortNameIndexer.getAlphaSession(position);
            if (section >= 0) {
                viewHolder.sectionLayout.setVisibility(View.VISIBLE);
                viewHolder.sectionTV.setText(shortNameIndexer.getSessionAlpha(section));
            } else {
                viewHolder.sectionLayout.setVisibility(View.GONE);
            }
        } else {
            viewHolder.sectionLayout.setVisibility(View.GONE);
        }

        AppUtils.setHighlightText(viewHolder.nameTV, cloudContact.username, searchKey);
        if (cloudContact.phonesary != null && cloudContact.phonesary.size() > 0) {
            viewHolder.titleTV.setText(cloudContact.phonesary.get(0));
        } else {
            // recycled rows must not keep the previous contact's number
            viewHolder.titleTV.setText("");
        }
        viewHolder.avatarImg.setAvatar(cloudContact.username, null);
        // The check state is read from the shared selection list at draw time, so toggles made in
        // the activity show after notifyDataSetChanged.
        if (isSelectedType) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(selectCloudContactList.contains(cloudContact));
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setShowIndex(boolean showIndex) {
        isShowIndex = showIndex;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Caches a row's child views so getView can skip findViewById on reuse.
     */
    static class ViewHolder {
        TextView nameTV;
        TextView titleTV;
        AvatarImageView avatarImg;
        View sectionLayout;
        TextView sectionTV;
        CheckBox checkBox;
    }
}
