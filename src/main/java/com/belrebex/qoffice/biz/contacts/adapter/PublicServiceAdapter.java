/*
 * Lists public service groups, each with its name and either a count of numbers or a single phone
 * number. getView inflates or reuses a row and hands it to the protected bind, which subclasses
 * can override to change what a row shows.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 公共服务号码的分组：服务名和其中号码的个数（只有一个号码的组直接显示号码）。
 */
public class PublicServiceAdapter extends BaseAdapter {

    protected final Context context;
    protected final List<ServiceVO> services;

    public PublicServiceAdapter(Context context, List<ServiceVO> services) {
        this.context = context;
        this.services = services;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.contacts_service_item, parent, false);
        }
        ServiceVO vo = services.get(position);
        bind(convertView, vo);
        return convertView;
    }

    /**
     * More than one sub-service shows the formatted count, for example 3 gives the count string. A
     * count of 1, or 0, shows vo.phone instead.
     */
    protected void bind(View row, ServiceVO vo) {
        ((TextView) row.findViewById(R.id.name)).setText(vo.service);
        ((TextView) row.findViewById(R.id.desc)).setText(vo.subServiceCount > 1
                ? context.getString(R.string.contacts_service_count, vo.subServiceCount) : vo.phone);
    }
}
