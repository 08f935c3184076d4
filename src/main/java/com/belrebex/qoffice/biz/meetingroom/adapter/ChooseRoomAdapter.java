/*
 * Renders a flat list of room choices in a ListView as section titles and room rows, marking the
 * selected room. Each choice's type picks the layout: 1 and 2 give a title row, and 3 and 4 give a
 * room row. getView reuses a recycled row only when its tag holds the matching holder. The
 * selection and time range are set from outside, and each setter triggers a full redraw. Room rows
 * read the shared choice list again to decide whether their divider shows.
 */
package com.belrebex.qoffice.biz.meetingroom.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.ColorUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.meetingroom.model.RoomChoiceVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.sscy.R;

import java.util.List;

public class ChooseRoomAdapter extends BaseAdapter {
    private Activity activity;
    private List<RoomChoiceVo> choices;
    private long ownerId;
    /**
     * Compared by equals in each room row to draw the checked icon; null leaves every row
     * unchecked.
     */
    private RoomChoiceVo selected;
    /**
     * A choice of type 0, outside the four row types getView handles.
     */
    public static final RoomChoiceVo EMPTY_CHOICE = new RoomChoiceVo(0);

    public ChooseRoomAdapter(Activity activity, List<RoomChoiceVo> choices, long ownerId) {
        this.activity = activity;
        this.choices = choices;
        this.ownerId = ownerId;
    }

    /**
     * Redraws all rows so the old and new selection icons both update.
     */
    public void setSelected(RoomChoiceVo selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    private long startTime;
    private long endTime;

    /**
     * Replaces the range and the selection together so only one redraw runs.
     */
    public void setTimeRange(long startTime, long endTime, RoomChoiceVo selected) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        return CollectionUtils.isEmpty(choices) ? 0 : choices.size();
    }

    @Override
    public Object getItem(int position) {
        return choices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow list order rather than the room.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return choices.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects each type to lie in 0 to count minus one; with 6, types 0 through 5
        // fit, which covers the four used.
        return 6;
    }


    // view types: 1 free title, 2 clash title, 3 free room, 4 clashing room
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // A recycled row of the other kind is discarded: a title row offered for type 3 fails the
        // check, and a room row is inflated instead.
        if (convertView == null || !matchesViewType(convertView, viewType)) {
            switch (viewType) {
                case 1:
                case 2: {
                    // Passing the parent with false applies its layout params without attaching
                    // the row, which ListView does itself.
                    convertView = LayoutInflater.from(activity).inflate(R.layout.item_room_title, parent, false);
                    convertView.setTag(new TitleViewHolder(convertView));
                    break;
                }
                case 3:
                case 4: {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.item_choose_room, parent, false);
                    convertView.setTag(new RoomChoiceViewHolder(convertView));
                    break;
                }
                default:
            }
        }
        RoomChoiceVo vo = choices.get(position);
        switch (viewType) {
            case 1:
            case 2: {
                ((TitleViewHolder) convertView.getTag()).bindTitle(vo);
                break;
            }
            case 3:
            case 4: {
                ((RoomChoiceViewHolder) convertView.getTag()).bind(position, vo);
                break;
            }
            default:
        }
        return convertView;
    }

    private boolean matchesViewType(View convertView, int viewType) {
        // Starts from whether the tag is a room holder, then for title types swaps in whether it
        // is a title holder.
        boolean isTitle = convertView.getTag() instanceof RoomChoiceViewHolder;
        if (viewType == 1 || viewType == 2) {
            isTitle = convertView.getTag() instanceof TitleViewHolder;
        }
        return isTitle;
    }

    class TitleViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;

        private TitleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Type 1 shows the free heading and type 2 the clash heading; any other type leaves the
         * recycled text in place.
         */
        private void bindTitle(RoomChoiceVo vo) {
            switch (vo.getType()) {
                case 1: {
                    titleTv.setText(R.string.meeting_room_free);
                    break;
                }
                case 2: {
                    titleTv.setText(R.string.meeting_room_clash);
                    break;
                }
                default:
            }
        }
    }

    class RoomChoiceViewHolder {
        @BindView(R.id.check_fi)
        FontIcon checkFi;
        @BindView(R.id.room_name_tv)
        TextView roomNameTv;
        @BindView(R.id.order_time_tv)
        TextView orderTimeTv;
        @BindView(R.id.order_time_layout)
        LinearLayout orderTimeLayout;
        @BindView(R.id.location_tv)
        TextView locationTv;
        @BindView(R.id.location_layout)
        LinearLayout locationLayout;
        @BindView(R.id.seat_tv)
        TextView seatTv;
        @BindView(R.id.seat_layout)
        LinearLayout seatLayout;
        @BindView(R.id.device_tv)
        TextView deviceTv;
        @BindView(R.id.device_layout)
        LinearLayout deviceLayout;
        @BindView(R.id.memo_tv)
        TextView memoTv;
        @BindView(R.id.memo_layout)
        LinearLayout memoLayout;
        @BindView(R.id.member_arrow_fi)
        FontIcon memberArrowFi;
        @BindView(R.id.divider_view)
        View dividerView;
        @BindView(R.id.approve_tv)
        View approveTv;

        private RoomChoiceViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void bind(int position, RoomChoiceVo vo) {

            // A clashing room always shows the unchecked icon at half alpha, even when it equals
            // the selection.
            if (vo.getType() == 4) {
                checkFi.setText(com.belrebex.base.R.string.icon_font_weixuanzhong);
                checkFi.setTextColor(ColorUtils.getAlphaColor(.5f, R.color.c_gray3));
            } else if (vo.equals(selected)) {
                checkFi.setText(com.belrebex.base.R.string.icon_font_xuanzhong);
                checkFi.setTextColor(activity.getResources().getColor(R.color.c_brand));
            } else {
                checkFi.setText(com.belrebex.base.R.string.icon_font_weixuanzhong);
                checkFi.setTextColor(activity.getResources().getColor(R.color.c_gray3));
            }

            RoomVo roomVo;
            // Both branches hide the order time; only the member arrow differs, hidden for free
            // rooms and shown for clashing ones.
            if (vo.getType() == 3) {
                orderTimeLayout.setVisibility(View.GONE);
                roomVo = vo.getRoomVo();
                memberArrowFi.setVisibility(View.GONE);
            } else {
                orderTimeLayout.setVisibility(View.GONE);
                roomVo = vo.getRoomVo();
                memberArrowFi.setVisibility(View.VISIBLE);
            }

            bindRoom(roomVo);
            updateDivider(position);
            // The approval marker follows the room's need-approval flag.
            if(roomVo.isIfNeedApprove()){
                approveTv.setVisibility(View.VISIBLE);
            } else {
                approveTv.setVisibility(View.GONE);
            }
        }

        /**
         * Hides the divider on the last row or before a section title. For types [1,3,3,2,4], the
         * row at 1 shows it, the row at 2 hides it before the clash title, and the row at 4 hides
         * it as the last row.
         */
        private void updateDivider(int position) {
            if (position >= getCount() - 1) {
                dividerView.setVisibility(View.GONE);
                return;
            }
            RoomChoiceVo vo = choices.get(position + 1);
            if (vo.getType() == 1 || vo.getType() == 2) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Each optional detail block shows only when its value is non-empty; the seat block also
         * hides when the count is zero or less.
         */
        private void bindRoom(RoomVo vo) {
            roomNameTv.setText(vo.getName());
            if (!TextUtils.isEmpty(vo.getLocation())) {
                locationLayout.setVisibility(View.VISIBLE);
                locationTv.setText(vo.getLocation());
            } else {
                locationLayout.setVisibility(View.GONE);
            }
            if (vo.getHoldCounts() > 0) {
                seatLayout.setVisibility(View.VISIBLE);
                // Appending an empty string turns the count into text for the text view.
                seatTv.setText(vo.getHoldCounts() + "");
            } else {
                seatLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(vo.getEquipments())) {
                deviceLayout.setVisibility(View.VISIBLE);
                deviceTv.setText(vo.getEquipments());
            } else {
                deviceLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(vo.getRemark())) {
                memoLayout.setVisibility(View.VISIBLE);
                memoTv.setText(vo.getRemark());
            } else {
                memoLayout.setVisibility(View.GONE);
            }
        }
    }
}
