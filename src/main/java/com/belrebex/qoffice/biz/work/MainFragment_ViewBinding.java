/*
 * Binds the fragment's views and click handlers from a root view, and later undoes that binding.
 * The constructor looks up each required view by id and stores it in a fragment field. For each
 * clickable view it also keeps its own reference and installs a debouncing listener that forwards
 * to a fragment method. unbind may be called once after construction: it clears the fragment
 * fields and detaches every listener installed here, using those kept references.
 */
package com.belrebex.qoffice.biz.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.pullrv.PullRecycleView;
import com.belrebex.sscy.R;

/**
 * Implements Unbinder so the owner can release all these bindings with one unbind call when its
 * views are torn down.
 */
public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;
    /**
     * Each of these View fields exists only so unbind can remove the click listener set on that
     * view; views that only fill fragment fields need no such reference.
     */
    private View ivDemoView;
    private View aivHeaderView;
    private View createTeamView;
    private View settingView;
    private View tvSettingView;
    private View personalView;
    private View scanView;
    private View searchView;

    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
        target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_loading_container, "field 'mRlContainer'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'mTvTitle'", TextView.class);
        target.mPersonalView = Utils.findRequiredView(source, R.id.sv_personal_container, "field 'mPersonalView'");
        target.mRollPagerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mRollPagerView'", RollPagerView.class);
        // This view both fills a field and gets a click handler, so it is looked up once as a
        // plain View and then cast, rather than searched twice.
        View view = Utils.findRequiredView(source, R.id.iv_demo, "field 'mIvDemo' and method 'onCreateTeamDialog'");
        target.mIvDemo = Utils.castView(view, R.id.iv_demo, "field 'mIvDemo'", ImageView.class);
        ivDemoView = view;
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been handled, so a quick double tap does not call onCreateTeamDialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateTeamDialog();
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'mTvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aiv_header, "field 'mAivHeader' and method 'changeHeader'");
        target.mAivHeader = Utils.castView(view, R.id.aiv_header, "field 'mAivHeader'", AvatarImageView.class);
        aivHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeHeader();
            }
        });
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.prv_work_list, "field 'mRecycleView'", PullRecycleView.class);
        target.mWebLoginView = Utils.findRequiredView(source, R.id.fi_web_login, "field 'mWebLoginView'");
        target.mWebLoginMask = Utils.findRequiredView(source, R.id.tiv_mask, "field 'mWebLoginMask'");
        // From here on the views only carry click handlers, so no fragment field is set and the
        // local view variable is reused for each one.
        view = Utils.findRequiredView(source, R.id.btn_create_team, "method 'onCreateTeam'");
        createTeamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateTeam();
            }
        });
        // Three different views, iv_demo, fi_setting and tv_setting, all lead to
        // onCreateTeamDialog.
        view = Utils.findRequiredView(source, R.id.fi_setting, "method 'onCreateTeamDialog'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateTeamDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onCreateTeamDialog'");
        tvSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateTeamDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_personal, "method 'goPersonalDetail'");
        personalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goPersonalDetail();
            }
        });
        // Scan and search share onItemClick, which receives the clicked view so it can tell the
        // two apart.
        view = Utils.findRequiredView(source, R.id.fi_scan, "method 'onItemClick'");
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fi_search, "method 'onItemClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // A second unbind finds target already null and fails fast instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLoading = null;
        target.mRlContainer = null;
        target.mTvTitle = null;
        target.mPersonalView = null;
        target.mRollPagerView = null;
        target.mIvDemo = null;
        target.mTvName = null;
        target.mAivHeader = null;
        target.mRecycleView = null;
        target.mWebLoginView = null;
        target.mWebLoginMask = null;

        // Listeners are removed before the references are dropped so the views no longer hold the
        // anonymous listeners, each of which captures the fragment.
        ivDemoView.setOnClickListener(null);
        ivDemoView = null;
        aivHeaderView.setOnClickListener(null);
        aivHeaderView = null;
        createTeamView.setOnClickListener(null);
        createTeamView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        tvSettingView.setOnClickListener(null);
        tvSettingView = null;
        personalView.setOnClickListener(null);
        personalView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
