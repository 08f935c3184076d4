/*
 * Supplies dial-key views whose labels come from the dial_numbers string array, loaded once at
 * construction. getView reuses convertView with its holder kept in the tag, sets the key label and
 * applies a text size chosen by position.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class DialAdapter extends BaseAdapter {
    private String[] dialNumbers;
    private Context context;

    public DialAdapter(Context context) {
        this.context = context;
        loadNumbers();
    }

    private void loadNumbers() {
        dialNumbers = context.getResources().getStringArray(R.array.dial_numbers);
    }

    @Override
    public int getCount() {
        return dialNumbers.length;
    }

    @Override
    public Object getItem(int position) {
        return getNumber(position);
    }

    /**
     * Positions must lie within the loaded array, else the array access throws.
     */
    public String getNumber(int position) {
        return dialNumbers[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DialHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dial, parent, false);
            holder = new DialHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder in the tag, set when it was first
            // inflated.
            holder = (DialHolder) convertView.getTag();
        }
        holder.txtNumber.setText(dialNumbers[position]);
        //部分按键调整字体大小，视觉一致性
        if (position == 9) {
            holder.txtNumber.setTextSize(18.0f);
        } else if (position == 11) {
            holder.txtNumber.setTextSize(20.0f);
        } else {
            holder.txtNumber.setTextSize(28.0f);
        }

        return convertView;
    }

    class DialHolder {
        @BindView(R.id.txt_number)
        FontIcon txtNumber;

        DialHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
