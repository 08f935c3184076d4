/*
 * Shows and edits the remark for a person identified by a phone and a uid. onCreate reads both
 * values from the arguments, and onCreateView inflates the layout and binds the views. It then
 * asks the remark store for entries under org id 0 and that uid, and posts the first entry's text,
 * or an empty string, to the remark view on the UI thread. Tapping the remark row opens the remark
 * editor with request code 100. A successful result with that code writes the returned "remark"
 * extra straight into the same view.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.RemarkEntity;
import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.persondetail.activity.PersonRemarkActivity;
import com.belrebex.sscy.R;

import java.util.List;

public class NotColleagueIsFriendsFragment extends BasePersonDetailFragment
        implements View.OnClickListener {
    private String phone;
    private String uid;
    private TextView remarkText;

    /**
     * Puts phone and uid in the argument bundle under the keys onCreate reads back, so both values
     * survive when the system re-creates the fragment.
     */
    public static NotColleagueIsFriendsFragment newInstance(String phone, String uid) {
        NotColleagueIsFriendsFragment notColleagueIsFriendsFragment = new NotColleagueIsFriendsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("uid", uid);
        notColleagueIsFriendsFragment.setArguments(bundle);
        return notColleagueIsFriendsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and the remark lookup then runs with a null
        // uid.
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            uid = getArguments().getString("uid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_notc_isf, null);
        bindViews(view);
        // Must follow bindViews, because the callback writes into remarkText.
        loadRemark();
        return view;
    }

    private void bindViews(final View view) {
        remarkText = view.findViewById(R.id.beizhu);
        view.findViewById(R.id.remark_layout).setOnClickListener(this);
    }

    private void loadRemark() {
        DbManager.getInstance().getRemarkDao().get(0L, uid, new DataCallback() {
            @Override
            public void onDataReceived(Object o) {
                List<RemarkEntity> list = (List<RemarkEntity>) o;
                onRemarksLoaded(list);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {

            }

            public void onRemarksLoaded(final List<RemarkEntity> list) {
                // The store may answer after the fragment has left its activity, and getActivity
                // can then be null, so the update is dropped.
                if (!isAdded()) {
                    return;
                }
                // The callback thread is not assumed to be the main thread, so the view update is
                // posted to it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String remark = "";
                        // A null or empty list leaves the text empty and clears the view; with
                        // several entries only the first is shown.
                        if (!CollectionUtils.isEmpty(list)) {
                            RemarkEntity remarkEntity = list.get(0);
                            remark = remarkEntity.getRemarkStr();
                        }
                        remarkText.setText(remark);
                    }
                });
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code passed in onClick; a cancel or any other code leaves the
        // view unchanged.
        if (requestCode == 100 && resultCode == AppCompatActivity.RESULT_OK) {
            String remark = data.getStringExtra("remark");
            remarkText.setText(remark);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remark_layout:
                // Passes org id 0 and the text now shown, so the editor opens prefilled; the
                // edited value returns through onActivityResult.
                PersonRemarkActivity.start(this, 100, 0L, uid, remarkText.getText().toString());
                break;
            default:
                break;
        }
    }
}
