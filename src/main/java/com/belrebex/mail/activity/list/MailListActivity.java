/*
 * Shows one mail folder of an account as three tab pages of MailListFragment, built with types 1,
 * 2 and 3. List actions such as delete, mark read or unread, flag and mark all read run through a
 * MailListPresenter. On create it loads the local list and then starts a server sync; loaded mails
 * are kept in loadedMails and handed to whichever fragment is current, also after a page change.
 * Most callbacks and clicks act on currentFragment. Edit mode swaps the tab and top bars for a
 * selection bar whose buttons follow the selection map from updateSelection.
 */
package com.belrebex.mail.activity.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.base.R;
import com.belrebex.core.eventbus.EventMail;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.util.ExceptionFlagMapper;
import com.belrebex.mail.model.MailItem;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.share.MailShareHelper;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MailListActivity extends MBaseActivity implements
        ViewPager.OnPageChangeListener, MailListActionListener.MailListActionCallback,
        MailManager.MailOperationCallback {

    @BindView(com.belrebex.sscy.R.id.back)
    FontIcon back;
    @BindView(com.hpplay.link.R.id.title)
    TextView title;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(com.belrebex.sscy.R.id.progress)
    ProgressBar progress;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.topBar)
    View topBar;

    @BindView(com.belrebex.sscy.R.id.editBar)
    View editBar;
    @BindView(com.belrebex.sscy.R.id.edit_menu)
    LinearLayout editMenu;
    @BindView(com.belrebex.sscy.R.id.tv_del)
    TextView tvDel;
    @BindView(com.belrebex.sscy.R.id.top_btn)
    View toTopBtn;
    @BindView(com.belrebex.sscy.R.id.tv_set)
    TextView tvSet;
    @BindView(com.belrebex.sscy.R.id.tv_set_all_read)
    TextView tvSetAllRead;

    @BindView(com.belrebex.sscy.R.id.tv_select)
    TextView tvSelect;
    @BindView(com.belrebex.sscy.R.id.tv_select_size)
    TextView selectSize;
    @BindView(R.id.action_search)
    View actionSearch;

    private MailPagerAdapter pagerAdapter;
    private MailListFragment currentFragment;
    /**
     * Selection last reported through updateSelection; null until then, which is why the delete
     * click checks it, and replaced with an empty map on a page change.
     */
    private HashMap<String, MailItem> mSelectedMail;
    private ArrayList<MailListFragment> fragments;
    private Account account;
    private String folderName;
    private MailListPresenter presenter;
    private Unbinder unbinder;
    private ListDialog actionDialog;
    /**
     * Most recent list from onMailsLoaded, reused when the page changes so the new fragment is
     * filled without another load.
     */
    private List<MailItem> loadedMails;

    /**
     * The folder name extra is required: onCreate finishes at once when it is empty.
     */
    public static void start(Context context, Account account, String folderName) {
        Intent intent = new Intent(context, MailListActivity.class);
        intent.putExtra("Account", account);
        intent.putExtra("FolderName", folderName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.sscy.R.layout.activity_mail_list);
        unbinder = ButterKnife.bind(this);
        presenter = new MailListPresenter(this);
        account = (Account) getIntent().getSerializableExtra("Account");
        folderName = getIntent().getStringExtra("FolderName");
        // Returning here skips initTabs, so the pager and currentFragment are not built for an
        // empty folder name.
        if (TextUtils.isEmpty(folderName)) {
            finish();
            return;
        }

        ExceptionFlagMapper.setFolderTitle(title, folderName);
        // Order matters: initTabs must set currentFragment before refreshFromServer calls
        // showRefreshing on it.
        initTabs();
        refreshMails();
        refreshFromServer(true);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only outside edit mode does it close the screen.
        if (currentFragment.isEditMode()) {
            setEditMode(false, null);
        } else {
            super.onBackPressed();
        }
    }

    private void initTabs() {
        fragments = new ArrayList<>();
        // The first fragment starts as current because a ViewPager opens on page 0.
        currentFragment = MailListFragment.newInstance(account, folderName, 1);
        fragments.add(currentFragment);
        fragments.add(MailListFragment.newInstance(account, folderName, 2));
        fragments.add(MailListFragment.newInstance(account, folderName, 3));

        // The adapter shares this list, so getFragment returns these same instances and
        // getItemPosition finds them by equality.
        pagerAdapter = new MailPagerAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // Delete and set stay disabled until updateSelection reports a non-empty selection.
        tvDel.setClickable(false);
        tvSet.setClickable(false);

        if (TextUtils.isEmpty(account.getDraftsFolderName())) {
        } else {
            // For the drafts folder the set menu button is hidden; with no drafts folder name on
            // the account it keeps its layout visibility.
            if (folderName.equals(account.getDraftsFolderName())) {
                tvSet.setVisibility(View.GONE);
            }
        }

    }

    @Override
    @OnClick({com.belrebex.sscy.R.id.back, R.id.action_search, com.belrebex.sscy.R.id.action_new_email,
            com.belrebex.sscy.R.id.top_btn, com.belrebex.sscy.R.id.tv_del, com.belrebex.sscy.R.id.tv_set,
            com.belrebex.sscy.R.id.tv_set_all_read})
    public void onClick(View v) {
        // One handler for the bound buttons: back, new mail and mark all read act on the activity,
        // search and top act on the current fragment.
        switch (v.getId()) {
            case com.belrebex.sscy.R.id.back:
                finish();
                break;
            case R.id.action_search:// 搜索
                currentFragment.startSearch();
                break;
            case com.belrebex.sscy.R.id.action_new_email:// 写信
                EventReporter.onEvent(EventIds.MAIL_WRITE_CLICK);
                MailWriteActivity.start(this, account);
                break;
            case com.belrebex.sscy.R.id.top_btn:
                currentFragment.scrollToTop();
                break;
            case com.belrebex.sscy.R.id.tv_del:
                // Deletes a copy of the selected mails; the result returns through onMailsDeleted.
                if (mSelectedMail != null)
                    presenter.deleteMails(new ArrayList<>(mSelectedMail.values()));
                break;
            case com.belrebex.sscy.R.id.tv_set:
                showSetMenu();
                break;
            case com.belrebex.sscy.R.id.tv_set_all_read:
                EventReporter.onEvent(EventIds.MAIL_SET_ALL_READ_CLICK);
                setAllRead();
                break;
        }
    }

    public void setAllRead() {
        // loadedMails is the last list from onMailsLoaded, or null if no load has finished yet.
        presenter.markAllRead(account, folderName, loadedMails);
    }

    @OnClick(com.belrebex.sscy.R.id.tv_cancel)
    void cacleSelect() {
        setEditMode(false, null);
    }

    @OnClick(com.belrebex.sscy.R.id.tv_select)
    void selectAll() {
        // The same button selects all or cancels: updateSelection sets its label from
        // isAllSelected, and that state is passed here.
        currentFragment.selectAll(currentFragment.isAllSelected());
    }

    /**
     * Switches the fragment into or out of edit mode and resets the count label to 0. Leaving
     * clears the selection through updateSelection with an empty map before restoring the tabs and
     * top bar.
     */
    public void setEditMode(boolean editMode, MailItem item) {
        currentFragment.setEditMode(editMode, item);
        selectSize.setText(getString(R.string.mail_select_size, 0));
        if (editMode) {
            tabLayout.setVisibility(View.GONE);
            // Paging is locked, so a swipe cannot change currentFragment while a selection is
            // open.
            viewPager.setNoScroll(true);
            topBar.setVisibility(View.GONE);
            editBar.setVisibility(View.VISIBLE);
            editMenu.setVisibility(View.VISIBLE);

            // Mark all read is enabled only when the current fragment has unread mail.
            if (currentFragment.hasUnread()) {
                tvSetAllRead.setTextColor(getResources().getColor(com.belrebex.sscy.R.color.c_dark));
                tvSetAllRead.setClickable(true);
            } else {
                tvSetAllRead.setTextColor(Color.parseColor("#8B8B8B"));
                tvSetAllRead.setClickable(false);
            }

        } else {
            updateSelection(new HashMap<String, MailItem>());
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setNoScroll(false);
            topBar.setVisibility(View.VISIBLE);
            editBar.setVisibility(View.GONE);
            editMenu.setVisibility(View.GONE);
            tvSelect.setText(getString(R.string.select_all));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Stores the map as the selection and refreshes the labels. The select text follows the
     * fragment state, and the count shows the map size. Delete and set are enabled only when at
     * least one mail is selected, e.g. 3 selected gives a red, clickable delete.
     */
    public void updateSelection(HashMap<String, MailItem> map) {
        if (currentFragment.isAllSelected()) {
            tvSelect.setText(getString(R.string.mail_cancel_all_select));
        } else {
            tvSelect.setText(getString(R.string.select_all));
        }

        selectSize.setText(getString(R.string.mail_select_size, map.size()));

        mSelectedMail = map;
        if (mSelectedMail.size() > 0) {
            tvDel.setTextColor(Color.parseColor("#F52D1E"));
            tvDel.setClickable(true);
            tvSet.setTextColor(getResources().getColor(com.belrebex.sscy.R.color.c_dark));
            tvSet.setClickable(true);
        } else {
            tvDel.setTextColor(Color.parseColor("#8B8B8B"));
            tvDel.setClickable(false);
            tvSet.setTextColor(getResources().getColor(com.belrebex.sscy.R.color.c_gray4));
            tvSet.setClickable(false);
        }
    }


    @Override
    public void onPageSelected(int position) {
        // Edit mode is left on the old fragment before currentFragment moves to the new page; the
        // new fragment then gets loadedMails, which may still be null.
        setEditMode(false, null);
        mSelectedMail = new HashMap<>();
        currentFragment = pagerAdapter.getFragment(position);
        currentFragment.setMails(loadedMails);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onMailUpdated(MailItem item) {
        currentFragment.updateMail(item);
    }

    @Override
    public void onLoadFinished() {
        currentFragment.onLoadFinished();
    }

    @Override
    public void onMailsLoaded(List<MailItem> messages) {
        loadedMails = messages;
        currentFragment.setMails(messages);
    }

    private void showSetMenu() {
        // Item order maps to the switch: 0 read, 1 unread, 2 flag.
        actionDialog = new ListDialog(this,
                new String[]{
                        getString(com.belrebex.sscy.R.string.mail_list_set_read),
                        getString(com.belrebex.sscy.R.string.mail_list_set_un_read),
                        getString(com.belrebex.sscy.R.string.mail_list_set_flag),
                }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        markSelectedRead();
                        break;
                    case 1:
                        markSelectedUnread();
                        break;
                    case 2:
                        flagSelected();
                        break;
                    default:
                        break;
                }
                // Ending edit mode replaces mSelectedMail with an empty map, so the chosen action
                // has to run first.
                setEditMode(false, null);
                actionDialog.dismiss();
            }
        });

        actionDialog.show();
    }

    /**
     * Only mails whose state would change are sent: unseen ones here, seen ones in
     * markSelectedUnread, unflagged ones in flagSelected.
     */
    private void markSelectedRead() {
        for (MailItem item : mSelectedMail.values()) {
            if (!item.isSet(Flag.SEEN)) {
                markAsRead(item);
            }
        }
    }

    private void markSelectedUnread() {
        for (MailItem item : mSelectedMail.values()) {
            if (item.isSet(Flag.SEEN))
                markAsUnread(item);
        }
    }

    private void flagSelected() {
        for (MailItem item : mSelectedMail.values()) {
            if (!item.isSet(Flag.FLAGGED))
                flagMail(item, Flag.FLAGGED);
        }
    }

    @Override
    public void onMailsDeleted(List<MailItem> messages) {
        // After the deleted mails leave the list, edit mode ends and the selection resets.
        currentFragment.removeMails(messages);
        setEditMode(false, null);
    }

    @Override
    public void onSyncError(Throwable e) {
        // The toast text comes from the mapped exception together with the account email; the
        // current fragment is then notified.
        MailShareHelper.showErrorToast(ExceptionFlagMapper.map(e), account.getEmail(), this);
        if (currentFragment != null)
            currentFragment.onSyncError();
    }

    @Override
    public void onSyncComplete() {
        // A finished sync also ends any edit mode and clears the selection.
        setEditMode(false, null);
        if (currentFragment != null)
            currentFragment.onSyncComplete();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String msg) {

    }

    public void flagMail(MailItem item, Flag flag) {
        presenter.setFlag(account, item, folderName, flag);
    }


    /**
     * 标为已读
     *
     * @param item MailItem
     */
    public void markAsRead(MailItem item) {
        // Asks the presenter to mark the mail read by uid and also sets SEEN on the local item. A
        // MessagingException from setFlag is printed and not rethrown, so a loop over the
        // selection carries on.
        presenter.markRead(account, folderName, item.getUid());
        try {
            item.setFlag(Flag.SEEN, true);
        } catch (MessagingException e) {
            e.printStackTrace();
        }
    }


    /**
     * 标为未读
     *
     * @param item MailItem
     */
    public void markAsUnread(MailItem item) {
        // Unlike markRead, the presenter gets the item itself rather than its uid; SEEN is then
        // cleared on the local item.
        presenter.markUnread(account, item, folderName);
        try {
            item.setFlag(Flag.SEEN, false);
        } catch (MessagingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从本地列表加载
     */
    public void refreshMails() {
        presenter.loadMails(account, folderName);
    }

    /**
     * 从服务器加载
     *
     * @param isManualSync 是否进行手动刷新
     */
    public void refreshFromServer(boolean isManualSync) {
        // The refresh indicator is shown before the sync starts; this activity receives the sync
        // callbacks.
        currentFragment.showRefreshing();
        presenter.syncMails(account, folderName, isManualSync, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every tab fragment gets the result, not only the current one, through the base class's
        // invokeOnActivityResult.
        for (Fragment fragment : fragments) {
            invokeOnActivityResult(fragment, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCountUpdated(int count) {
        currentFragment.updateCount(count);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventMail event) {
    }

    public void setToTopVisible(boolean visible) {
        toTopBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSearchVisible(boolean isVisible) {
        actionSearch.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    /**
     * Serves fragments from the shared list by position. Page count and titles come from
     * titleResIds, whose three entries match the three fragments built in initTabs.
     */
    class MailPagerAdapter extends FragmentStatePagerAdapter {

        public final int[] titleResIds = new int[]{
                com.belrebex.sscy.R.string.mail_more_action_all,
                com.belrebex.sscy.R.string.mail_more_action_unread,
                com.belrebex.sscy.R.string.mail_more_action_have_attchment,
        };
        private Context context;
        private FragmentManager fragmentManager;
        private ArrayList<MailListFragment> fragmentList;

        public MailPagerAdapter(FragmentManager fm, Context context,
                                ArrayList<MailListFragment> list) {
            super(fm);
            this.context = context;
            this.fragmentManager = fm;
            this.fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns a fragment's index in the list, or POSITION_NONE for anything not in it,
            // which tells the pager that page is gone.
            if (object != null && fragmentList.contains(object)) {
                for (int i = 0; i < fragmentList.size(); i++) {
                    if (fragmentList.get(i).equals(object)) {
                        return i;
                    }
                }
            }
            return POSITION_NONE;
        }

        public MailListFragment getFragment(int position) {
            return fragmentList.get(position);
        }

        /**
         * This method may be called by the ViewPager to obtain a title string
         * to describe the specified page.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the title array; position 4 would give title index
            // 1.
            return context.getString(titleResIds[position % titleResIds.length]);
        }

        @Override
        public int getCount() {
            return titleResIds.length;
        }

    }
}
