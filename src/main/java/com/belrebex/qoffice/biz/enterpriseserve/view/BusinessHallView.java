/*
 * Compound view that inflates its own layout and shows one ChinaMobileInfoVO: the bill and flow
 * texts above a four-column grid of apps. The constructor finds the views that setData later
 * writes into, so setData works on any fully constructed instance.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.AppLayoutAdapter;
import com.belrebex.qoffice.biz.enterpriseserve.model.ChinaMobileInfoVO;
import com.belrebex.sscy.R;

/**
 * 移动营业厅：本机话费、流量，以及营业厅的应用（彩云版、国内用户才显示，由 fragment 控制可见）。
 */
public class BusinessHallView extends LinearLayout {

    private Context context;
    private TextView billTv;
    private TextView flowTv;
    private RecyclerView appList;

    public BusinessHallView(Context context) {
        this(context, null);
    }

    public BusinessHallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessHallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        // The white background is set on this LinearLayout itself, behind the inflated children.
        setBackgroundColor(context.getResources().getColor(R.color.c_white));
        // Inflating with this as the parent attaches the layout's content directly inside this
        // view.
        LayoutInflater.from(context).inflate(R.layout.fragment_service_business_hall, this);
        billTv = findViewById(R.id.bill_tv);
        flowTv = findViewById(R.id.flow_tv);
        appList = findViewById(R.id.app_list);
        // Four columns, so eight apps fill exactly two rows.
        appList.setLayoutManager(new GridLayoutManager(context, 4));
    }

    /**
     * Empty bill or flow shows "--"; the app grid is rebuilt on each call.
     */
    public void setData(ChinaMobileInfoVO vo) {
        // vo must not be null. Both null and empty strings fall back to "--".
        billTv.setText(TextUtils.isEmpty(vo.getBill()) ? "--" : vo.getBill());
        flowTv.setText(TextUtils.isEmpty(vo.getFlow()) ? "--" : vo.getFlow());
        if (CollectionUtils.isEmpty(vo.getAppInfo())) {
            appList.setVisibility(GONE);
        } else {
            appList.setVisibility(VISIBLE);
            // A new adapter is created on every call and replaces the previous one, so items from
            // an earlier call never linger.
            appList.setAdapter(new AppLayoutAdapter(context, R.layout.fragment_service_appinfo_item, vo.getAppInfo(), null));
        }
    }
}
