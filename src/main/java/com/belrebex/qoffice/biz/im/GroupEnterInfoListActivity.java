/*
 * Lists join-group requests and lets the user approve one, open the applicant's profile, or delete
 * a request after confirming. onCreate sets the layout, finds the RecyclerView and starts
 * loadJoinList. loadJoinList shows a progress dialog and subscribes to the group manager's join
 * list; each delivered list replaces joinEntries and builds the adapter from it. The activity is
 * handed to the adapter, and onClick and onLongClick read a row's position from the view's Integer
 * tag to index joinEntries. Requests are held in mCompositeSubscription, and onDestroy clears an
 * unread count on the group manager.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.recyclerview.RecycleViewDivider;
import com.belrebex.core.db.entity.JoinGroupEntity;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.DialogItem;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.adapter.GroupEnterInfoListAdapter;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.DisposableObserver;

public class GroupEnterInfoListActivity extends SwipeBackActivity implements View.OnLongClickListener{

	private RecyclerView recyclerView;

	private LinearLayoutManager layoutManager;

	private List<JoinGroupEntity> joinEntries;
	private RecycleViewDivider divider;
	private GroupEnterInfoListAdapter adapter;
	private ListDialog menuDialog;

	/**
	 * Current account id, compared with a group's createId to decide whether approval is allowed.
	 */
	private String userId;
	private Paint paint;

	public static void launch(Context context){
		Intent intent = new Intent(context, GroupEnterInfoListActivity.class);
		context.startActivity(intent);

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupenter_infolist_activity);
		initBack();
		bindViews();
		loadJoinList();
	}

	private void bindViews(){
		recyclerView = (RecyclerView) findViewById(R.id.recyclelist);
	}

	private void loadJoinList(){
	    paint =  new Paint();
	    paint.setColor(getResources().getColor(R.color.c_gray2));
		userId = AccountManager.getInstance().getUserId();
		layoutManager = new LinearLayoutManager(this);
		// The divider (10 dp, activity background colour) is made now but only attached in
		// setupAdapter once data arrives.
		divider = new RecycleViewDivider(
				this,
				LinearLayoutManager.HORIZONTAL,
				CommonUtils.dpToPxWithDensity(this, 10),
				getResources().getColor(R.color.activity_bg));

		showProgressDialog();
		mCompositeSubscription.add(AppContext.getInstance().getGroupManager().getJoinGroupList().subscribeWith(new
		DisposableObserver<List<JoinGroupEntity>>() {
			@Override
			public void onNext(List<JoinGroupEntity> list) {
				// The progress dialog stays up until onComplete or onError hides it.
				joinEntries = list;
				setupAdapter();
			}

			@Override
			public void onError(Throwable e) {
				hideProgressDialog();
				// ErrorHandler turns the error into a code and message, and the message is shown
				// as a toast.
				ErrorHandler.handleGroupError(e, (code, msg) ->
						ToastUtils.showToast(GroupEnterInfoListActivity.this,msg));
			}

			@Override
			public void onComplete() {
				hideProgressDialog();
			}
		}));
	}

	private void setupAdapter(){
		adapter = new GroupEnterInfoListAdapter(this, joinEntries,this,this);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(divider);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.btn_status:
				// Only views tagged with an Integer position are handled; any other status click
				// is ignored.
				if (v.getTag() != null && v.getTag() instanceof Integer){
					final int position = (int)v.getTag();
					final JoinGroupEntity entity = joinEntries.get(position);
					if (entity != null){
						// A group missing from the local cache makes the click do nothing.
						GroupVo groupVo = AppContext.getInstance().getGroupCache().getGroup(entity.getGroupId());
						if (groupVo != null){
							// Only the group's creator may approve; anyone else gets the no-auth
							// toast and nothing is sent.
							if (userId.equals(groupVo.createId)){
								mCompositeSubscription.add(AppContext.getInstance().getGroupManager().agreeJoinGroup(entity).subscribeWith(new DisposableObserver<Boolean>() {
									@Override
									public void onNext(Boolean aBoolean) {
										// After approval only that row is rebound, so it can show
										// the new status.
										adapter.notifyItemChanged(position);
									}

									@Override
									public void onError(Throwable e) {
										ErrorHandler.handleGroupError(e, (code, msg) ->
												ToastUtils.showToast(GroupEnterInfoListActivity.this,msg));
									}

									@Override
									public void onComplete() {

									}
								}));
							}else {
								ToastUtils.showToast(this,getString(R.string.no_group_auth));
							}
						}
					}

				}
				break;
				case R.id.item:
					if (v.getTag() != null && v.getTag() instanceof Integer){
						int position = (int)v.getTag();
						JoinGroupEntity entity = joinEntries.get(position);
						if (entity != null){
							// Opens the applicant's profile with the entry's name and uid, an
							// empty string, and the network friend source.
							PersonDetailActivity.start(this,entity.getName(),entity.getUid(),"", FriendSource.SOURCE_NET);
						}
					}
					break;
				default:
					break;
		}
	}

	@Override
	public boolean onLongClick(View view) {
		switch (view.getId()){
			case R.id.item:
				if (view.getTag() != null && view.getTag() instanceof Integer){
					final int position = (int) view.getTag();
					final JoinGroupEntity entity = joinEntries.get(position);
					if (entity != null){
						List<DialogItem> menus = new ArrayList<>();

						menus.add(new DialogItem() {
							@Override
							public void onClick() {
								final ConfirmDialog confirmDialog =new ConfirmDialog(GroupEnterInfoListActivity.this);
								confirmDialog.setCancelListener(new ConfirmDialog.CancelListener() {
									@Override
									public void onCancel() {

										confirmDialog.dismiss();
									}
								});
								confirmDialog.setContent(getString(R.string.finish),
										getString(R.string.delete_join_group_item));
								confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {

									@Override
									public void onConfirm() {
										mCompositeSubscription.add(AppContext.getInstance()
												.getGroupManager().deleteJoinGroup(entity.getGroupId(),String.valueOf(entity.getUid()))
												.subscribeWith(new DisposableObserver<Boolean>() {
													@Override
													public void onNext(Boolean aBoolean) {
														// Removes the entry by object rather than index,
														// then notifies the removal at the captured position
														// and refreshes the whole list so every row is
														// rebound.
														joinEntries.remove(entity);
														adapter.notifyItemRemoved(position);
														adapter.notifyDataSetChanged();
														confirmDialog.dismiss();
													}

													@Override
													public void onError(Throwable e) {
														confirmDialog.dismiss();
														ErrorHandler.handleGroupError(e, (code, msg) ->
																ToastUtils.showToast(GroupEnterInfoListActivity.this,msg));
													}

													@Override
													public void onComplete() {

													}
												}));
									}

								});
								confirmDialog.show();
								// The list menu closes once the confirm dialog is shown;
								// menuDialog is the dialog created below on the same long press.
								menuDialog.dismiss();
							}

							@Override
							public String getShowText() {
								return getString(R.string.delete);
							}
						});
						menuDialog = new ListDialog(this,menus,false);
						menuDialog.show();
					}
				}
				break;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the screen clears the unread count kept under the fixed key passed here.
		AppContext.getInstance().getGroupManager().clearUnreadCount("250");

	}
}
