/*
 * Reuses PublicServiceAdapter's list handling, but each row shows a sub-service name and its phone
 * number.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 一个服务下的各个号码：名称和电话。
 */
public class SubServiceAdapter extends PublicServiceAdapter {

    public SubServiceAdapter(Context context, List<ServiceVO> services) {
        super(context, services);
    }

    /**
     * Fills the name and description views of a row with the sub-service name and phone.
     */
    @Override
    protected void bind(View row, ServiceVO vo) {
        ((TextView) row.findViewById(R.id.name)).setText(vo.subService);
        ((TextView) row.findViewById(R.id.desc)).setText(vo.phone);
    }
}
