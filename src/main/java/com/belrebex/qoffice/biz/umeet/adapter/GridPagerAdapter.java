/*
 * Pages a group-call member grid. Each page is a three-column GridView of up to nine cells. Cell 0
 * of page 0 is an invite button, so n members fill n+1 cells over ceil((n+1)/9) pages. One
 * GridView per page is built up front and cached in gridViews, and notifyDataSetChanged adds or
 * drops pages at the end so that list stays as long as getCount. applyStatuses copies status
 * updates onto the shared members list by phone number, moves members who just left to the end,
 * refreshes every page and posts staggered join or leave tips through the handler. changedMembers
 * stays filled until the next applyStatuses, and getView reads it to pick the animated path for
 * those members.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.progress.RingProgressView;
import com.belrebex.protocol.phonemeeting.UserMeetingStatus;
import com.belrebex.qoffice.biz.umeet.GroupPhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingUtils;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;

import java.util.ArrayList;
import java.util.List;

public class GridPagerAdapter extends PagerAdapter {

    /**
     * Members whose state changed in the latest applyStatuses call, in the order of the status
     * list. It is cleared at the start of each call and read by notifyChangedMembers and getView.
     */
    private List<PhoneMemberVo> changedMembers = new ArrayList<>();
    private Context context;
    private GroupPhoneCallActivity.CallHandler handler;
    /**
     * Shared with the caller and reordered in place by applyStatuses. After changing it, the
     * caller must call notifyDataSetChanged so the cached pages match the new count.
     */
    private final List<PhoneMemberVo> members;
    private OnItemClickListener itemClickListener;

    /**
     * One cached GridView per page, where the index equals the page number. instantiateItem hands
     * these out instead of building new views.
     */
    private List<GridView> gridViews = new ArrayList<>();

    /**
     * While true, cells show only avatar and name, and the status text and role icon stay hidden.
     */
    private boolean statusHidden = true;

    /**
     * The member count the gridViews list was last sized for, so notifyDataSetChanged can tell how
     * many pages existed before.
     */
    private int lastMemberCount;

    public GridPagerAdapter(Context context, GroupPhoneCallActivity.CallHandler handler, List<PhoneMemberVo> members) {
        this.context = context;
        this.handler = handler;
        this.members = members;

        statusHidden = true;

        lastMemberCount = members.size();

        // getCount already reads members here, so exactly as many pages are built as the pager
        // will ask for.
        for (int idx = 0; idx < getCount(); idx++) {
            gridViews.add(createGridView(idx));
        }

    }

    /**
     * Each page gets its own PageGridAdapter bound to its page index. Three columns with nine
     * cells per page give three rows, and the transparent selector hides the pressed highlight.
     */
    private GridView createGridView(int page) {
        GridView gridView = new GridView(context);
        gridView.setAdapter(new PageGridAdapter(page));
        gridView.setGravity(Gravity.CENTER);
        gridView.setClickable(true);
        gridView.setFocusable(true);
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(CommonUtils.dpToPxWithDensity(context, 25f));
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        return gridView;
    }

    @Override
    public void notifyDataSetChanged() {

        // Uses the same formula as getCount. For example, going from 8 to 9 members takes the
        // cells from 9 to 10, so pages go from 1 to 2 and one GridView is appended.
        int oldPageCount = (int) Math.ceil((lastMemberCount + 1) / 9.0);
        int newPageCount = (int) Math.ceil((members.size() + 1) / 9.0);

        if (oldPageCount != newPageCount) {

            if (oldPageCount > newPageCount) {
                // Pages are dropped from the highest index down, so each remove hits the current
                // last element and the remaining indices stay valid.
                for (int idx = oldPageCount - 1; idx >= newPageCount; idx--) {
                    gridViews.remove(idx);
                }
            } else {
                for (int idx = oldPageCount; idx < newPageCount; idx++) {
                    gridViews.add(createGridView(idx));
                }
            }

            // The pager is told about a structural change only when the page count moves. Because
            // getItemPosition returns POSITION_NONE, it then drops and re-instantiates its pages
            // from gridViews.
            super.notifyDataSetChanged();
        }

        // Recorded after the resize so the next call compares against the count the list now
        // matches.
        lastMemberCount = members.size();

        //通知每页刷新
        for (GridView gridView : gridViews) {
            ((PageGridAdapter)gridView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Takes effect on the next refresh and does not redraw by itself.
     */
    public void setStatusHidden(boolean hidden) {
        statusHidden = hidden;
    }

    public void applyStatuses(List<UserMeetingStatus> statuses) {
        applyStatuses(statuses, false);
    }

    /**
     * Each status goes to the first member whose phone equals its mobile, so members must have a
     * non-null phone. A member counts as changed when its state differs, except when both the old
     * and new states are 0 or 1, which are treated alike. With force the new values are still
     * copied, but the change list is emptied, so nobody moves, no tips are posted and no animated
     * path runs.
     */
    public void applyStatuses(List<UserMeetingStatus> statuses, boolean force) {

        // Cleared first so that tips and animations cover only this update.
        changedMembers.clear();

        //更新member列表
        for (UserMeetingStatus status : statuses) {
            for (PhoneMemberVo member : members) {
                if (member.getPhone().equals(status.getMobile())) {
                    if (status.getConnectStatus() != member.getState()) {
                        if (!(status.getConnectStatus() <= 1 && member.getState() <= 1)) {
                            changedMembers.add(member);
                        }
                    }
                    // State, forbidden flag and role are copied even when the state is unchanged.
                    member.setState(status.getConnectStatus());
                    member.setisForbidden(status.getIsForbidden());
                    member.setRole(status.getRole());
                    break;
                }
            }
        }

        if (force) {
            changedMembers.clear();
        }

        //将挂断的成员排在最后
        for (PhoneMemberVo member : changedMembers) {
            // Only members who changed into state 0 or 1 move, and remove-then-append puts them at
            // the tail in change order. For example, with A, B, C where A and then B change to 1,
            // the list becomes B, C, A and then C, A, B.
            if (member.getState() == 1 || member.getState() == 0) {
                members.remove(member);
                members.add(member);
            }
        }

        //刷新memeber列表
        notifyDataSetChanged();

        //发送接入或者挂断提示消息
        notifyChangedMembers();

    }

    /**
     * The tip for changedMembers entry idx is posted with what 0 and a delay of idx seconds, so
     * three changes show at 0, 1000 and 2000 ms. An entry in another state, such as 3, builds an
     * empty tip and sends nothing, but it still uses up its delay slot.
     */
    private void notifyChangedMembers() {

        for (int idx = 0; idx < changedMembers.size(); idx++) {
            PhoneMemberVo member = changedMembers.get(idx);

            StringBuilder sb = new StringBuilder();

            switch (member.getState()) {
                case 0:
                case 1:
                    sb.append(member.getDisplayName() + context.getString(R.string.call_action_exit_metting));
                    break;
                case 2:
                    sb.append(member.getDisplayName() + context.getString(R.string.call_action_join_in_metting));
                    break;
            }

            String tip = sb.toString();

            if (!tip.isEmpty()) {
                Message message = this.handler.obtainMessage(0, sb.toString());
                this.handler.sendMessageDelayed(message, idx * 1000);
            }
        }

    }

    public void setItemClickListener (OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Always at least one page, so the invite cell has a place. For 17 members this is ceil(18/9)
     * = 2.
     */
    @Override
    public int getCount() {
        if (!members.isEmpty()) {
            //总页数为成员数+1 再除以每页显示的数量
            return (int) Math.ceil((members.size() + 1) / 9.0);
        }
        return 1;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Hands out the cached GridView for the page. The pager keys the page by that same view, which
     * isViewFromObject checks by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(gridViews.get(position));
        return gridViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Fills one page from the shared members list, and page fixes which slice it shows.
     */
    class PageGridAdapter extends BaseAdapter {

        private int page;

        public PageGridAdapter(int page) {
            this.page = page;
        }

        @Override
        public int getCount() {

            // Full pages hold nine cells, and the last page holds (n+1) % 9 unless that is 0. With
            // 9 members page 1 gets 10 % 9 = 1 cell; with 17, 18 % 9 = 0, so it keeps nine cells;
            // with none, the single page has just the invite cell.
            int maxPage = GridPagerAdapter.this.getCount();

            int divisor = 9;

            if (page == maxPage - 1) {
                int mod = (members.size() + 1) % 9;
                if (mod != 0) {
                    divisor = mod;
                }
            }

            return divisor;
        }

        @Override
        public Object getItem(int position) {
            // Looked up through PhoneMeetingUtils.getMember with this page and position. getView
            // calls it only for cells other than the invite cell.
            return PhoneMeetingUtils.getMember(members, page, position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled views keep their old visibility, alpha, color and animation, which is why
            // each branch below sets them again.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_groupcalling, null);
            }

            RingProgressView ringProgressView = ViewHolderUtils.get(convertView, R.id.ringProgressView);
            AvatarImageView avatarImageView = ViewHolderUtils.get(convertView, R.id.member_avatar_view);
            avatarImageView.setRadius(0);
            TextView statusView = ViewHolderUtils.get(convertView, R.id.phone_state_tv);
            ImageView roleView = ViewHolderUtils.get(convertView, R.id.member_role_iv);
            TextView nameTv = ViewHolderUtils.get(convertView, R.id.member_name_tv);

            final View itemView = convertView;
            // A new listener is set on every bind so the reported page and position match the
            // cell's current content.
            convertView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemView, page, position);
                    }
                }
            });

            // The first cell of the first page is the invite button. Its label shows 19 minus the
            // member count, and at 19 or more members it switches to the disabled image and gray
            // text.
            if (page == 0 && position == 0) {
                avatarImageView.setImageResource(R.drawable.group_call_add_btn_bg);
                statusView.setVisibility(View.GONE);
                roleView.setVisibility(View.GONE);
                nameTv.setTextColor(context.getResources().getColor(com.belrebex.sscy.R.color.c_white));
                nameTv.setText(String.format(context.getString(R.string.invite_member_num), 19 - members.size()));
                if (19 - members.size() <= 0) {
                    nameTv.setTextColor(context.getResources().getColor(com.belrebex.sscy.R.color.c_gray5));
                    avatarImageView.setImageResource(R.drawable.add_disable_bg);
                }
            } else {
                PhoneMemberVo member = (PhoneMemberVo) getItem(position);

              // Members with fromType 2 get their avatar from getBussinessCardIV, and all others
              // from their user id.
              if(member.getFromType() == 2){
                  avatarImageView.setAvatarByUrl(member.getDisplayName(), member.getBussinessCardIV());
              }else {
                  avatarImageView.setAvatar(member.getDisplayName(), member.getUserId());
              }
                nameTv.setText(member.getDisplayName());
                if (statusHidden) {
                    statusView.setVisibility(View.GONE);
                    roleView.setVisibility(View.GONE);
                } else {


                    // Reset because a recycled cell may still carry the 0.8 alpha used for
                    // connected members.
                    ringProgressView.setAlpha(1f);

                    // Members not changed in the last applyStatuses are drawn straight in their
                    // state, with any running animation stopped. Changed members who are now
                    // connected go through PhoneMeetingUtils.fadeOutWithProgress instead.
                    if (!changedMembers.contains(member)) {

                        //动画取消掉
                        ringProgressView.clearAnimation();
                        statusView.clearAnimation();

                        // State 3 shows the ringing label, 2 shows the progress ring at 0.8 alpha,
                        // and 0 or 1 show the call-over label. Any other state leaves the recycled
                        // views as they were.
                        switch (member.getState()) {
                            case 3:
                                //正在响铃
                                ringProgressView.setVisibility(View.GONE);
                                statusView.setVisibility(View.VISIBLE);
                                statusView.setText(R.string.ringing);
                                nameTv.setTextColor(context.getResources().getColor(com.belrebex.sscy.R.color.c_gray5));
                                break;
                            case 2:
                                //已接入
                                ringProgressView.setVisibility(View.VISIBLE);
                                ringProgressView.setAlpha(0.8f);
                                statusView.setVisibility(View.GONE);
                                nameTv.setTextColor(context.getResources().getColor(com.belrebex.sscy.R.color.c_gray3));
                                break;
                            case 0:
                            case 1:
                                //已挂断和无状态
                                ringProgressView.setVisibility(View.GONE);
                                statusView.setVisibility(View.VISIBLE);
                                statusView.setText(R.string.call_over);
                                nameTv.setTextColor(context.getResources().getColor(com.belrebex.sscy.R.color.c_gray5));
                                break;
                            default:
                                break;
                        }

                    } else {
                        switch (member.getState()) {
                            case 3:
                                //正在响铃
                                ringProgressView.setVisibility(View.GONE);
                                statusView.setVisibility(View.VISIBLE);
                                statusView.setText(R.string.ringing);
                                nameTv.setTextColor(context.getResources().getColor(com.belrebex.sscy.R.color.c_gray5));
                                break;
                            case 2:
                                //已接入
                                PhoneMeetingUtils.fadeOutWithProgress(ringProgressView, statusView);
                                nameTv.setTextColor(context.getResources().getColor(com.belrebex.sscy.R.color.c_gray3));
                                break;
                            case 0:
                            case 1:
                                //已挂断和无状态
                                ringProgressView.setVisibility(View.GONE);
                                statusView.setVisibility(View.VISIBLE);
                                statusView.setText(R.string.call_over);
                                nameTv.setTextColor(context.getResources().getColor(com.belrebex.sscy.R.color.c_gray5));
                                break;
                            default:
                                break;
                        }
                    }

                    // Icons appear only for connected members, and role 2 takes precedence over
                    // the forbidden flag.
                    if (member.getRole() == 2 && member.getState() == 2) {
                        roleView.setImageResource(R.drawable.dfth_thmb_zcr);
                        roleView.setVisibility(View.VISIBLE);
                    } else if (member.isForbidden() && member.getState() == 2) {
                        roleView.setImageResource(R.drawable.dfth_thmb_yjy);
                        roleView.setVisibility(View.VISIBLE);
                    } else {
                        roleView.setVisibility(View.GONE);
                    }
                }

            }
            return convertView;
        }
    }

    /**
     * Receives the clicked cell with its page and its position within that page, so page 0
     * position 0 is the invite button.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int page, int position);
    }
}
