/*
 * Shows the entries of one public service passed in by PublicServiceFragment, titled with the
 * service name. Tapping an entry places a call to its phone number through AppUtils, and the
 * search icon opens SearchActivity.
 */
package com.belrebex.qoffice.biz.contacts.publicservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.contacts.adapter.SubServiceAdapter;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;

import java.io.Serializable;
import java.util.List;

public class SubServiceActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private List<ServiceVO> data;
    private SubServiceAdapter adapter;
    private String name;
    private View imgSearch;

    /**
     * The list travels as a Serializable extra, so the cast needs a serializable implementation
     * such as the ArrayList the fragment passes. name becomes the screen title.
     */
    public static void startActivity(Context context,String name,List<ServiceVO> data){
        Intent intent = new Intent(context,SubServiceActivity.class);
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the layout
        // inflates with it.
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_service_phone);
        initBack();
        initView();
    }

    private void initView() {
        name = getIntent().getStringExtra("name");
        // Unchecked cast back to the list type written by startActivity; both extra keys must
        // match the ones used there.
        data = (List<ServiceVO>) getIntent().getSerializableExtra("data");
        ((TextView)findViewById(com.hpplay.link.R.id.title)).setText(name);

        listView = (ListView)findViewById(R.id.service_phone_list);
        adapter = new SubServiceAdapter(this,data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);


        imgSearch = findViewById(R.id.img_search);
        // The activity itself is the click listener, so taps land in onClick below.
        imgSearch.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceVO item = (ServiceVO) adapter.getItem(position);
        AppUtils.callPhoneAndRecord(SubServiceActivity.this, item.phone, item.subService, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                SearchActivity.startActivity(this,4,"");
                break;
            default:
                break;
            }
        // Every click, search included, is also passed on to the base class handler.
        super.onClick(v);
    }
}
