/*
 * Fills the person-detail list with three kinds of rows: contact entries, a remark row and spacer
 * dividers. Each SinRecycleElem's type picks the row layout. For contact rows, its datatype
 * decides which action icons appear and which views answer clicks. One click listener from the
 * caller serves every row, and rows tag their views so that listener can tell what was clicked.
 * Long presses on contact rows open a copy dialog for the value.
 */
package com.belrebex.qoffice.biz.persondetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.persondetail.model.SinRecycleElem;
import com.belrebex.qoffice.biz.persondetail.util.PersonDetailDialogs;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.List;

public class RecycleAdapter extends RecyclerView.Adapter implements View.OnLongClickListener {

    private List<SinRecycleElem> elements;
    private View.OnClickListener clickListener;
    private Context context;

    public RecycleAdapter(Context context, List<SinRecycleElem> elements, View.OnClickListener clickListener) {
        this.context = context;
        this.elements = elements;
        this.clickListener = clickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 gives a contact row and 1 a remark row. Any other value gives a divider,
        // including the -1 used for a null element.
        if (i == 0) {
            // Inflating with a null parent drops the layout's own params, so each holder sets
            // full-width params itself.
            return new PhoneViewHolder(LayoutInflater.from(context).inflate(R.layout.personal_phone_item, null));
        } else if (1 == i){
            return new RemarkViewHolder(LayoutInflater.from(context).inflate(R.layout.person_remark, null));
        }else {
            return new DividerViewHolder(LayoutInflater.from(context).inflate(R.layout.person_divider_item, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PhoneViewHolder) {
            PhoneViewHolder vHolder = (PhoneViewHolder) viewHolder;
            SinRecycleElem elem = elements.get(position);
            // Holders are reused, so state that only some datatypes turn on is reset first: the
            // show-phone link, the more icon and the number's click listener.
            vHolder.showPhoneText.setVisibility(View.GONE);
            vHolder.moreIcon.setVisibility(View.GONE);
            vHolder.phoneNumber.setOnClickListener(null);
            if (elem != null) {
                String title = elem.getKey();
                vHolder.phoneTitle.setText(title);
                // The free icon shows only on the virtual cell phone row, and only when the
                // element carries a contact whose virtual code the contact manager reports as
                // matching. Every other case hides it.
                if (title != null && title.equals(context.getString(com.belrebex.base.R.string.virtual_cell_phone))) {
                    if (elem.vo!=null&&AppContext.getInstance().getContactManager().sameVirtualCode(elem.vo.virtualCode)) {
                        vHolder.freeIcon.setVisibility(View.VISIBLE);
                    } else {
                        vHolder.freeIcon.setVisibility(View.GONE);
                    }
                } else {
                    vHolder.freeIcon.setVisibility(View.GONE);
                }
                vHolder.phoneNumber.setText(elem.getValue());
                if (elem.getDatatype() == 0) {
                    vHolder.msnIcon.setVisibility(View.GONE);
                    vHolder.mobileIcon.setVisibility(View.GONE);
                } else if (elem.getDatatype() == 1) {
                    vHolder.msnIcon.setVisibility(View.VISIBLE);
                    vHolder.mobileIcon.setVisibility(View.VISIBLE);
                    vHolder.msnIcon.setText(context.getString(com.belrebex.base.R.string.icon_font_xiaoxi));
                    vHolder.mobileIcon.setText(context.getString(com.belrebex.base.R.string.icon_font_dianhua));
                }else if (elem.getDatatype() == 6) {
                    vHolder.msnIcon.setVisibility(View.GONE);
                    vHolder.mobileIcon.setVisibility(View.VISIBLE);
                    vHolder.mobileIcon.setText(context.getString(com.belrebex.base.R.string.icon_font_dianhua));
                } else if (elem.getDatatype() == 3) {
                    vHolder.mobileIcon.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the message icon's space in the layout.
                    vHolder.msnIcon.setVisibility(View.INVISIBLE);
                    vHolder.mobileIcon.setText(context.getString(com.belrebex.base.R.string.icon_font_fayoujian));
                } else if (elem.getDatatype() == 5) {
                    vHolder.msnIcon.setVisibility(View.GONE);
                    vHolder.mobileIcon.setVisibility(View.GONE);
                    // Here the number itself answers clicks, and the more icon hints at that.
                    vHolder.phoneNumber.setOnClickListener(clickListener);
                    vHolder.moreIcon.setVisibility(View.VISIBLE);
                } else if (elem.getDatatype() == 4) {

                    vHolder.msnIcon.setVisibility(View.INVISIBLE);
                    // Example: "10086" gets a call icon, while "" or "12-34" leaves both icon
                    // slots blank but still taking space.
                    if (!TextUtils.isEmpty(elem.getValue())&&TextUtils.isDigitsOnly(elem.getValue())) {
                        vHolder.mobileIcon.setVisibility(View.VISIBLE);
                        vHolder.mobileIcon.setText( context.getString(com.belrebex.base.R.string.icon_font_dianhua));
                    } else {
                        vHolder.mobileIcon.setVisibility(View.INVISIBLE);
                    }
                    
                }else if(elem.getDatatype() == 2){
                    vHolder.msnIcon.setVisibility(View.GONE);
                    vHolder.mobileIcon.setVisibility(View.GONE);
                    // This link gets the shared listener but no element tag.
                    vHolder.showPhoneText.setOnClickListener(clickListener);
                    vHolder.showPhoneText.setVisibility(View.VISIBLE);
                }
                // The element is tagged on each clickable view so the shared listener can read
                // which entry was hit. The number and the row also take long presses for copying.
                vHolder.itemView.setTag(elem);
                vHolder.itemView.setOnClickListener(clickListener);
                vHolder.msnIcon.setTag(elem);
                vHolder.msnIcon.setOnClickListener(clickListener);
                vHolder.mobileIcon.setTag(elem);
                vHolder.mobileIcon.setOnClickListener(clickListener);
                vHolder.phoneNumber.setTag(elem);
                vHolder.phoneNumber.setOnLongClickListener(this);
                vHolder.itemView.setOnLongClickListener(this);
            }
        }else if(viewHolder instanceof RemarkViewHolder){
            RemarkViewHolder  rHolder = (RemarkViewHolder) viewHolder;
            SinRecycleElem elem = elements.get(position);
            if (elem != null) {
                // Remark rows tag the row with the remark String rather than the element, so the
                // shared listener sees a different tag type here than on contact rows. The row
                // gets the listener even when the element is null.
                rHolder.remarkText.setText(elem.getValue());
                rHolder.itemView.setTag(elem.getValue());
            }
            rHolder.itemView.setOnClickListener(clickListener);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // A null element maps to -1, which onCreateViewHolder turns into a divider.
        return (elements != null && elements.get(position) != null) ? elements.get(position).getType() : -1;
    }

    @Override
    public int getItemCount() {
        return elements != null ? elements.size() : 0;
    }

    class PhoneViewHolder extends RecyclerView.ViewHolder {
        FontIcon msnIcon;
        FontIcon mobileIcon;
        FontIcon moreIcon;
        TextView phoneTitle;
        TextView phoneNumber;
        TextView showPhoneText;
        View freeIcon;
        public PhoneViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            msnIcon = (FontIcon) itemView.findViewById(R.id.img_msn);
            mobileIcon = (FontIcon) itemView.findViewById(com.belrebex.base.R.id.img_mobile);
            phoneTitle = (TextView) itemView.findViewById(R.id.tv_phone);
            phoneNumber = (TextView) itemView.findViewById(R.id.phone_number);
            showPhoneText = (TextView) itemView.findViewById(R.id.showphone);
            moreIcon = (FontIcon) itemView.findViewById(R.id.more_icon);
            freeIcon = itemView.findViewById(R.id.free_icon);
        }

    }

    class RemarkViewHolder extends RecyclerView.ViewHolder{
        TextView remarkText;
        public RemarkViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            remarkText = (TextView) itemView.findViewById(R.id.beizhu);
        }
    }
    
    class DividerViewHolder extends RecyclerView.ViewHolder{
        public DividerViewHolder(View itemView) {
            super(itemView);
            // Divider rows have no content and are a fixed 10 dp tall.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(context,10)));
        }
    }


    @Override
    public boolean onLongClick(View v) {
        // Only contact rows register this listener, and their tags are elements. A view without a
        // tag just consumes the press.
        if (v.getTag() != null) {
            SinRecycleElem elem = (SinRecycleElem) v.getTag();
            EventReporter.onEvent(EventIds.PERSON_DETAIL_LONG_CLICK);
            PersonDetailDialogs.showCopyDialog(context, elem.getValue());
        }

        // Returning true consumes the long press, so the click listener does not also fire when
        // the finger lifts.
        return true;
    }
}
