/*
 * Shows call records as a list in which each row marks whether its record is in a selection set
 * shared with the caller. Rows carry their record as the view tag and share one click listener, so
 * the caller finds the tapped record from the tag, updates the set and must rebind the row for the
 * mark to change, as the adapter only reads the set. Group records show a multi-call title and
 * member names; others show the single member's display name and a call label with department.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;
import com.belrebex.sscy.R;

import java.util.List;
import java.util.Set;

public class DeleteRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PhoneRecordVo> records;
    /**
     * Shared with the caller and only read here; membership decides which mark bind draws.
     */
    private Set<PhoneRecordVo> selected;
    private Context context;

    private View.OnClickListener clickListener;

    public DeleteRecordAdapter(Context context, List<PhoneRecordVo> records, Set<PhoneRecordVo> selected, View.OnClickListener clickListener) {
        this.context = context;
        this.records = records;
        this.selected = selected;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.phone_record_item, parent, false);
        return new RecordViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordViewHolder) {
            PhoneRecordVo vo = records.get(position);
            ((RecordViewHolder) holder).bind(vo);
        }
    }

    @Override
    public int getItemCount() {
        // A null records list counts as empty.
        return CollectionUtils.isEmpty(records) ? 0 : records.size();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.in_or_out)
        FontIcon inOrOut;

        @BindView(R.id.phone_record_title)
        TextView title;

        @BindView(R.id.phone_record_desc)
        TextView desc;

        @BindView(R.id.phone_record_icon)
        FontIcon icon;

        @BindView(R.id.phone_record_time)
        TextView time;


        public RecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder, while bind replaces the tag on each reuse, so a
            // recycled row reports its current record.
            itemView.setOnClickListener(clickListener);
        }

        public void bind(PhoneRecordVo vo) {
            itemView.setTag(vo);
            inOrOut.setVisibility(View.VISIBLE);
            // Selected records get the brand-coloured check icon, all others a gray icon.
            if (selected.contains(vo)) {
                inOrOut.setText(com.belrebex.base.R.string.icon_font_duigou11);
                inOrOut.setTextColor(context.getResources().getColor(R.color.c_brand));
            } else {
                inOrOut.setText(com.belrebex.base.R.string.icon_font_masheng90);
                inOrOut.setTextColor(context.getResources().getColor(R.color.c_gray3));
            }

            // Type 2 records are titled as a multi-call with member names below; a count above 1
            // is appended, e.g. count 3 gives the label followed by "(3)".
            if (vo.type == 2) {
                if (vo.count > 1) {
                    title.setText(context.getString(com.belrebex.base.R.string.multi_call) + "(" + vo.count + ")");
                } else {
                    title.setText(context.getString(com.belrebex.base.R.string.multi_call));
                }
                desc.setText(vo.getMembersName());
            } else {
                PhoneMemberVo memberVo = vo.getP2pMember();
                if (memberVo != null) {
                    String name;
                    if (vo.count > 1) {
                        name = memberVo.getDisplayName() + "(" + vo.count + ")";
                    } else {
                        name = memberVo.getDisplayName();
                    }
                    title.setText(name);
                    if (TextUtils.isEmpty(vo.department)) {
                        desc.setText(getCallLabel(vo));
                    } else {
                        // Department text follows the label directly, with no separator.
                        desc.setText(getCallLabel(vo)
                                + vo.department);
                    }

                } else {
                    // Without a peer member both lines are cleared so a recycled row shows no
                    // stale text.
                    title.setText("");
                    desc.setText("");
                }
            }

            // The title is brand-coloured only for unread records that are not normal calls.
            if (vo.isUnread() && !vo.isNormalCall()) {
                title.setTextColor(context.getResources().getColor(R.color.c_brand));
            } else {
                title.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
            }

            time.setText(TimeUtils.formatTime(vo.time));

            // The trailing icon is hidden on every row of this list.
            icon.setVisibility(View.GONE);
        }

        private String getCallLabel(PhoneRecordVo vo) {
            // Single-meeting records get the business-call label; all others get the plain call
            // label.
            if (vo.isSingleMeeting()) {
                return context.getString(R.string.phone_business_call_1);
            } else {
                return context.getString(R.string.phone_call_1);
            }
        }
    }

}
