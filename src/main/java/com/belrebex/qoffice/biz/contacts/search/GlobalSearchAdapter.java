/*
 * Adapter for the global search ListView. Each ViewItem is mapped to one of three row layouts, and
 * getView copies a title, an avatar key and a subtitle out of whichever payload field that item's
 * type fills. setData replaces the rows and stores the keyword used for highlighting names, while
 * addData appends rows without touching the keyword. The list passed to the constructor is used
 * directly, so setData and addData change the caller's list too. Add-friend clicks leave through
 * MoreAction.onBtnStatusClick.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.core.util.AppUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.friends.data.InviteStatus;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局搜索的结果列表。ViewItem.type 决定一行的样式：0 分组标题，“更多”类（2、3、4、5、12、13、14、
 * 16、19、22、25、26、28）一行文字，其余是头像 + 名字（关键字高亮）+ 说明。手机联系人匹配（20）
 * 行带加好友按钮，交给 MoreAction。
 */
public class GlobalSearchAdapter extends BaseAdapter {

    /**
     * Implemented by the hosting screen; only onBtnStatusClick is called from this adapter.
     */
    public interface MoreAction {
        void onBtnStatusClick(ContactsMatchedVo vo, InviteStatus status);

        void onAppClick(AppInfoVo app);
    }

    /**
     * These view types must stay within 0 to getViewTypeCount() - 1 for ListView recycling to
     * work.
     */
    private static final int VIEW_TITLE = 0;
    private static final int VIEW_MORE = 1;
    private static final int VIEW_ITEM = 2;

    private final Context context;
    private List<ViewItem> data;
    /**
     * Never null: setData turns a null keyword into an empty string before highlighting.
     */
    private String key = "";
    private MoreAction moreAction;
    /**
     * When true, the add-friend button stays hidden on matched contact rows.
     */
    private boolean fromManager;

    public GlobalSearchAdapter(Context context, List<ViewItem> data) {
        this.context = context;
        // A null list becomes a new empty list, so data is never null.
        this.data = data == null ? new ArrayList<ViewItem>() : data;
    }

    public void setMoreAction(MoreAction moreAction) {
        this.moreAction = moreAction;
    }

    public void setFromManager(boolean fromManager) {
        this.fromManager = fromManager;
    }

    public void setData(List<ViewItem> items, String key) {
        // Clearing when items is the same list as data would empty both before copying, so in that
        // case it only refreshes.
        if (items != data) {
            data.clear();
            if (items != null) {
                data.addAll(items);
            }
        }
        this.key = key == null ? "" : key;
        notifyDataSetChanged();
    }

    public void addData(List<ViewItem> items) {
        if (items != null) {
            data.addAll(items);
        }
        // Notifies even when items is null.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // A position outside data throws here, unlike getItem.
        int type = data.get(position).type;
        if (type == ViewItem.TYPE_TITLE) {
            return VIEW_TITLE;
        }
        // Every type that is neither a title nor a "more" type gets the avatar layout.
        return isMore(type) ? VIEW_MORE : VIEW_ITEM;
    }

    static boolean isMore(int type) {
        switch (type) {
            case ViewItem.TYPE_MORE_PUBLIC:
            case ViewItem.TYPE_MORE_TRIB:
            case ViewItem.TYPE_MORE_MOBILE:
            case ViewItem.TYPE_MORE_USER:
            case ViewItem.TYPE_MORE_SINGLE_MESSAGE:
            case ViewItem.TYPE_MORE_GROUP_MESSAGE:
            case ViewItem.TYPE_MORE_ROLODEX:
            case ViewItem.TYPE_MORE_DEPARTMENT:
            case ViewItem.TYPE_MORE_FRIEND:
            case ViewItem.TYPE_MORE_SHARE_USER:
            case ViewItem.TYPE_MORE_APP:
            case ViewItem.TYPE_MORE_MESSAGE:
            case ViewItem.TYPE_MORE_OPENACCOUNT:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows cannot be clicked or focused.
        return data.get(position).type != ViewItem.TYPE_TITLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewItem item = data.get(position);
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TITLE || viewType == VIEW_MORE) {
            // ListView only hands back a recycled view of the same view type, so the inflated
            // layout already matches.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        viewType == VIEW_TITLE ? R.layout.contacts_search_title : R.layout.contacts_search_more, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.name)).setText(viewType == VIEW_TITLE
                    ? item.title : TextUtils.isEmpty(item.title) ? context.getString(R.string.search_more) : item.title);
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.contacts_search_item, parent, false);
        }
        AvatarImageView avatar = (AvatarImageView) convertView.findViewById(R.id.avatar);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView desc = (TextView) convertView.findViewById(R.id.desc);
        TextView action = (TextView) convertView.findViewById(R.id.action_btn);
        // Reset first, because a recycled row may come from a matched-contact row that showed the
        // button; bindInvite shows it again when needed.
        action.setVisibility(View.GONE);
        String title = "";
        String sub = "";
        String uid = null;
        switch (item.type) {
            case ViewItem.TYPE_USER:
            case ViewItem.TYPE_SHARE_USER:
                title = item.userVo.name;
                // uid stays null for rows without a person or group id, such as mobile, department
                // and public rows.
                uid = String.valueOf(item.userVo.uid);
                // Subtitle order is the item's deptName, then the user's departName, then the
                // mobile; for example, a user with no department at all shows the mobile.
                sub = TextUtils.isEmpty(item.deptName) ? item.userVo.departName : item.deptName;
                if (TextUtils.isEmpty(sub)) {
                    sub = item.userVo.mobile;
                }
                break;
            case ViewItem.TYPE_DEPARTMENT:
                title = item.branchVo.name;
                // An item deptName takes priority over the branch's organization name.
                sub = TextUtils.isEmpty(item.deptName) ? item.branchVo.orgName : item.deptName;
                break;
            case ViewItem.TYPE_MOBILE:
                title = item.mobileItemVO.getName();
                sub = item.mobileItemVO.getPhoneNumber();
                break;
            case ViewItem.TYPE_FRIEND:
                title = item.friend.getName();
                uid = item.friend.getUid();
                sub = item.friend.getMobile();
                break;
            case ViewItem.TYPE_FRIEND_FOR_CY:
                title = item.contactsMatchedVo.getName();
                uid = item.contactsMatchedVo.getUid();
                sub = item.contactsMatchedVo.getMobile();
                bindInvite(action, item.contactsMatchedVo);
                break;
            case ViewItem.TYPE_TRIB:
                title = item.tribItemVO.name;
                // The group's cid doubles as the avatar key, and the row has no subtitle.
                uid = String.valueOf(item.tribItemVO.cid);
                break;
            case ViewItem.TYPE_PUBLIC:
                title = item.publicItemVO.subService;
                sub = item.publicItemVO.phone;
                break;
            case ViewItem.TYPE_SINGLE_MESSAGE:
            case ViewItem.TYPE_GROUP_MESSAGE:
                title = item.messageVO.name;
                // For example, a count of 3 shows the search_message_count text filled with 3,
                // while a single hit shows lastMessage.
                sub = item.messageVO.count > 1
                        ? context.getString(R.string.search_message_count, item.messageVO.count) : item.messageVO.lastMessage;
                break;
            case ViewItem.TYPE_ROLODEX:
                title = item.searchRolodexInfo.getRolodexInfo().getName();
                sub = item.searchRolodexInfo.getMatchedPhone();
                break;
            case ViewItem.TYPE_RECENT_MAIL_CONTACT:
                title = item.recentMailContactVo.getPersonal();
                sub = item.recentMailContactVo.getAddress();
                break;
            case ViewItem.TYPE_APP:
            case ViewItem.TYPE_APP_LINE:
                // A null appInfo leaves the title empty.
                if (item.appInfo != null) {
                    title = item.appInfo.getName();
                }
                break;
            case ViewItem.TYPE_OPENACCOUNT:
                title = item.openAccountVo.name;
                sub = item.openAccountVo.description;
                break;
            default:
                // Unlisted types fall back to the item's own title.
                title = item.title;
                break;
        }
        avatar.setAvatar(title, uid);
        // Highlights occurrences of the current keyword in the name; the title is never passed as
        // null.
        AppUtils.setHighlightText(name, title == null ? "" : title, key);
        desc.setText(sub == null ? "" : sub);
        // Hidden when empty, so no blank subtitle line is left.
        desc.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private void bindInvite(TextView action, final ContactsMatchedVo vo) {
        action.setVisibility(fromManager ? View.GONE : View.VISIBLE);
        action.setText(R.string.contacts_add_friend);
        // Always reports UnInvited, whatever the contact's current state.
        action.setOnClickListener(v -> {
            if (moreAction != null) {
                moreAction.onBtnStatusClick(vo, InviteStatus.UnInvited);
            }
        });
    }
}
