/*
 * Builds the cloud-disk home from three independent requests made on each resume: the quota of the
 * current org, the org's public space and its share groups. showSpaces rebuilds the list as folder
 * rows made on the spot: my disk (shareType 1), the public space (2) when one exists, then each
 * group (4). A search replaces those rows with matching files and sets searching, so onResume
 * leaves them in place. A tap opens FileListActivity for the row's org and space. A long press on
 * a group offers rename, members (creator only), and delete or leave. Chosen members return
 * through onActivityResult, and editingGroup remembers which group they belong to.
 */
package com.belrebex.qoffice.biz.clouddiskv2.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddiskv2.CreateOrRenameActivity;
import com.belrebex.qoffice.biz.clouddiskv2.filelist.FileListActivity;
import com.belrebex.qoffice.biz.clouddiskv2.filelist.FileRowsAdapter;
import com.belrebex.qoffice.biz.clouddiskv2.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskIndexInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskStatInfo;
import com.belrebex.qoffice.biz.clouddiskv2.repository.CloudDiskDataSource;
import com.belrebex.qoffice.biz.clouddiskv2.repository.CloudDiskRepository2;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud disk's home: storage used of the org, my disk, the org's public space and share
 * groups (a long press renames a group, sets its members, deletes or leaves it), and a search
 * over all my files.
 */
public class DiskIndexActivity extends SwipeBackActivity {

    private final CloudDiskDataSource dataSource = new CloudDiskRepository2();
    /**
     * Shared with the adapter: cleared and refilled in place, then the adapter is notified.
     */
    private final List<DiskFileInfoVo> rows = new ArrayList<>();
    /**
     * Only shareType 4 spaces; cleared and refilled on each listSpaces emission.
     */
    private final List<CloudDiskSpaceVo> groups = new ArrayList<>();
    /**
     * Set only when a fetched space has a nonzero optType or storageSize. It is never reset to
     * null, so a public space found earlier stays listed.
     */
    private CloudDiskSpaceVo publicSpace;
    private FileRowsAdapter adapter;
    private TextView quotaTv;
    private long orgId;
    /**
     * True while rows hold search results; showSpaces sets it back to false.
     */
    private boolean searching;
    /**
     * shareId of the group whose members are being picked; read back in onActivityResult.
     */
    private long editingGroup;
    private static final int REQ_MEMBERS = 301;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DiskIndexActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_index);
        initBack();
        // Read once at creation; every request and space row uses this org.
        orgId = AccountManager.getInstance().getCurrentOrgId();
        quotaTv = findViewById(R.id.quota_tv);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileRowsAdapter(this, rows, this::onRowClick, this::onRowLongClick);
        list.setAdapter(adapter);
        EditText searchEt = findViewById(R.id.search_et);
        // The text is trimmed, and an empty key returns to the space rows instead of searching.
        findViewById(R.id.search_tv).setOnClickListener(v -> search(searchEt.getText().toString().trim()));
        // shareType 4 with ids 0 starts a new share group; it appears when onResume calls load on
        // return.
        findViewById(R.id.create_group_tv).setOnClickListener(v ->
                CreateOrRenameActivity.start(this, orgId, 4, 0, 0, true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a file opened from search keeps the results instead of reloading the
        // spaces.
        if (!searching) {
            load();
        }
    }

    private void load() {
        ArrayList<Long> orgIds = new ArrayList<>();
        orgIds.add(orgId);
        // The three subscriptions are independent; each emission (cached data first, then the
        // server's) redraws the rows, so the list may refresh several times.
        mCompositeSubscription.add(dataSource.fetchIndexInfo(orgIds)
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::showQuota, this::showError));
        mCompositeSubscription.add(dataSource.getSpaceInfo(orgId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(space -> {
                    // A space with both optType and storageSize at 0 is treated as no public
                    // space.
                    if (space.optType != 0 || space.storageSize != 0) {
                        publicSpace = space;
                    }
                    showSpaces();
                }, this::showError));
        mCompositeSubscription.add(dataSource.listSpaces(orgId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(spaces -> {
                    groups.clear();
                    for (CloudDiskSpaceVo s : spaces) {
                        // Null entries and other share types, such as chat-group spaces (5), are
                        // dropped.
                        if (s != null && s.shareType == 4) {
                            groups.add(s);
                        }
                    }
                    showSpaces();
                }, this::showError));
        // Draws the my-disk row at once, before any response arrives.
        showSpaces();
    }

    private void showQuota(DiskIndexInfoVo info) {
        // orgInfos is looked up by this org id; when it has no entry, the stat in mDiskStatInfo is
        // used instead.
        DiskStatInfo stat = info.orgInfos.get(orgId);
        if (stat == null) {
            stat = info.mDiskStatInfo;
        }
        quotaTv.setText(getString(R.string.disk_quota, FileSizeFormatter.format(stat.useSize),
                FileSizeFormatter.format(stat.totalSize)));
    }

    /** The spaces as rows: folders whose shareType/shareId say which space they open. */
    private void showSpaces() {
        // Leaving search mode here means the next onResume reloads the spaces again.
        searching = false;
        rows.clear();
        // Personal disk root: shareType 1, shareId 0.
        rows.add(spaceRow(getString(R.string.disk_my_disk), 1, 0));
        if (publicSpace != null) {
            rows.add(spaceRow(getString(R.string.disk_public_space), 2, 0));
        }
        for (CloudDiskSpaceVo g : groups) {
            rows.add(spaceRow(g.name, 4, g.shareId));
        }
        adapter.notifyDataSetChanged();
        // The empty hint is never shown here, since the my-disk row always exists.
        findViewById(R.id.empty_tv).setVisibility(View.GONE);
    }

    /**
     * fileId 0 opens the space's root folder; time and total stay 0, so FileRowsAdapter hides the
     * bottom line of these rows.
     */
    private DiskFileInfoVo spaceRow(String name, int shareType, long shareId) {
        DiskFileInfoVo row = new DiskFileInfoVo();
        row.isDir = true;
        row.name = name;
        row.orgId = orgId;
        row.shareType = shareType;
        row.shareId = shareId;
        row.fileId = 0;
        return row;
    }

    private void search(String key) {
        if (TextUtils.isEmpty(key)) {
            showSpaces();
            return;
        }
        mCompositeSubscription.add(dataSource.searchFiles(key)
                .compose(RxSchedulers.ioToMain())
                .subscribe(files -> {
                    // searching turns true only once results arrive, so a resume before then still
                    // reloads the spaces.
                    searching = true;
                    rows.clear();
                    rows.addAll(files);
                    adapter.notifyDataSetChanged();
                    // The empty hint appears only when the search matched nothing.
                    findViewById(R.id.empty_tv).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
                }, this::showError));
    }

    private void onRowClick(DiskFileInfoVo row) {
        if (row.isDir) {
            // Space rows pass fileId 0 to open the root; folders found by search open at their own
            // fileId.
            FileListActivity.start(this, row.name, row.orgId, row.fileId, row.shareId, 0, row.shareType);
        } else {
            FileListActivity.openFile(this, row);
        }
    }

    /** A share group: rename it, set its members, or delete it (its creator) / leave it. */
    private void onRowLongClick(DiskFileInfoVo row) {
        // Only share-group rows have a long-press menu.
        if (row.shareType != 4) {
            return;
        }
        CloudDiskSpaceVo group = null;
        // Finds the group behind the row by shareId; if several share one id, the last one wins.
        for (CloudDiskSpaceVo g : groups) {
            if (g.shareId == row.shareId) {
                group = g;
            }
        }
        if (group == null) {
            return;
        }
        final CloudDiskSpaceVo target = group;
        // Compares the current user id with the group's creatorId as strings; only the creator
        // gets the members item and delete instead of leave.
        final boolean mine = AccountManager.getInstance().getUserId().equals(group.creatorId);
        final List<String> items = new ArrayList<>();
        items.add(getString(R.string.disk_re_name));
        if (mine) {
            items.add(getString(R.string.disk_group_members));
        }
        // Menu order: rename, members (creator only), then delete or leave.
        items.add(getString(mine ? R.string.disk_group_delete : R.string.disk_group_quit));
        ListDialog dialog = new ListDialog(this, items);
        dialog.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            // The choice is matched by text, not position, because the members item is missing for
            // non-creators and that shifts positions.
            String item = items.get(position);
            if (item.equals(getString(R.string.disk_re_name))) {
                // The group's current name is passed to the rename screen.
                CreateOrRenameActivity.startRename(this, orgId, 4, target.shareId, 0, true, target.name, true);
            } else if (item.equals(getString(R.string.disk_group_members))) {
                // Stored before leaving the screen, because the result callback carries only the
                // picked users.
                editingGroup = target.shareId;
                SelectPersonActivity.startOrgActivityForResult(this, 1, 500, 0, orgId,
                        AccountManager.getInstance().getCurrentOrgName(), 1, null, REQ_MEMBERS);
            } else {
                // mine decides between deleting the group and leaving it; on completion load
                // refetches the spaces, and the groups list is rebuilt when listSpaces emits.
                mCompositeSubscription.add(dataSource.removeShare(mine, orgId, target.shareId)
                        .compose(RxSchedulers.completableIoToMain())
                        .subscribe(this::load, this::showError));
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data changes nothing.
        if (requestCode == REQ_MEMBERS && resultCode == RESULT_OK && data != null) {
            // A null user list still sends the request, with an empty member list.
            List<UserVo> users = WeakExtraStore.getFromIntent(data, "userList");
            ArrayList<String> uids = new ArrayList<>();
            if (users != null) {
                for (UserVo u : users) {
                    // Member ids are sent as decimal strings of each user's uid.
                    uids.add(String.valueOf(u.uid));
                }
            }
            // Members may read and write (2); the creator stays the group's owner.
            mCompositeSubscription.add(dataSource.moveFiles(orgId, editingGroup, 2, uids)
                    .compose(RxSchedulers.completableIoToMain())
                    .subscribe(() -> toast(R.string.disk_group_members_saved), this::showError));
        }
    }

    /**
     * Only the message is toasted; the error code is ignored.
     */
    private void showError(Throwable e) {
        ErrorHandler.handleFileError(e, (code, msg) -> toast(msg));
    }
}
