/*
 * Lists public service phone entries grouped by their service field. onCreateView builds the
 * ListView in code, attaches an adapter over the shared data list, then requests the entries. The
 * callback fills data with one head entry per service and records every entry of that service in
 * serviceMap. Tapping a row reports a click event and opens SubServiceActivity with that service's
 * entries.
 */
package com.belrebex.qoffice.biz.contacts.publicservice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.base.R;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.adapter.PublicServiceAdapter;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.qoffice.file.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicServiceFragment extends MBaseFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced; a new list would leave the adapter showing stale rows.
     */
    private List<ServiceVO> data = new ArrayList<>();
    private PublicServiceAdapter adapter;
    /**
     * Maps each service name to all entries sharing it, in response order, with the head entry
     * included.
     */
    private Map<String,List<ServiceVO>> serviceMap = new HashMap<>();

    public static PublicServiceFragment newInstance() {
        Bundle bundle = new Bundle();
        PublicServiceFragment fragment = new PublicServiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public PublicServiceFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity(), null, 0, R.style.dividedListStyle);
        // initView must run first because the data callback updates the adapter it creates.
        initView();
        initData();
        return listView;
    }

    private void initView() {
        listView.setDivider(null);
        adapter = new PublicServiceAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        showProgressDialog();
        AppContext.getInstance().getContactService().queryPublicServicePhone(new SafeDataCallback<List<ServiceVO>>(getActivity()) {
            @Override
            public void onDataSuccess(List<ServiceVO> serviceVOs) {
                hideProgressDialog();
                // An empty or null response leaves the current rows as they are; only the progress
                // dialog is hidden.
                if (serviceVOs != null && serviceVOs.size() > 0) {
                    // Keep the first entry of each service, then group its sub-services
                    List<String> temp = new ArrayList<>();
                    data.clear();
                    for (ServiceVO vo : serviceVOs) {
                        if (!temp.contains(vo.service)){
                            temp.add(vo.service);
                            data.add(vo);
                        }
                    }
                    // This second pass counts each head's service across the whole response. For
                    // example, entries A1, B1, A2 give rows A1 with count 2 and B1 with count 1,
                    // and serviceMap maps A to [A1, A2] and B to [B1].
                    List<ServiceVO> grouped = new ArrayList<>();
                    for (ServiceVO vo : data) {
                        List<ServiceVO> subList = new ArrayList<>();
                        for (ServiceVO serviceVO : serviceVOs) {
                            if (serviceVO.service.equals(vo.service)){
                                subList.add(serviceVO);
                            }
                        }
                        vo.subServiceCount = subList.size();
                        grouped.add(vo);
                        serviceMap.put(vo.service,subList);
                    }
                    data.clear();
                    data.addAll(grouped);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                super.onException(errorCode, errorMsg);
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventReporter.onEvent(EventIds.publicServiceClick);
        ServiceVO item = (ServiceVO) adapter.getItem(position);
        // The count includes the head entry itself, so every row built by initData passes this
        // check.
        if (item.subServiceCount > 0){
            List<ServiceVO> subList = serviceMap.get(item.service);
            SubServiceActivity.startActivity(getActivity(),item.service,subList);
        }
    }
}
