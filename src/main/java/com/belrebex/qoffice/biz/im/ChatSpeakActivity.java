/*
 * Lists the muted ("gag") members of one group and lets the user unmute or add members.
 * loadGagMembers keeps only the members flagged isGag, and the add button stays hidden until that
 * load answers. A row click sends a single-member unmute request and removes the member only when
 * it succeeds. Members picked in SelectMemberActivity are appended in onActivityResult.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.adapter.GroupMemberAdapter;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class ChatSpeakActivity extends SwipeBackActivity {

	@BindView(com.belrebex.base.R.id.listview)
	ListView mListView;
	@BindView(R.id.action_add)
	View mAddView;
	private GroupMemberAdapter adapter;
	private ArrayList<GroupMemberVo> gagMembers = new ArrayList<>();
	/**
	 * Falls back to 0 when the intent carries no "groupId".
	 */
	private long groupId;

	public static final void start(Context context, long groupId) {
		Intent intent = new Intent(context, ChatSpeakActivity.class);
		intent.putExtra("groupId", groupId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBack();
		groupId = getIntent().getLongExtra("groupId", 0);
		adapter = new GroupMemberAdapter(this, gagMembers, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row's view tag carries its index into gagMembers.
				int index = (int) v.getTag();
				final GroupMemberVo groupMemberVo = gagMembers.get(index);
				// The button stays disabled while the request runs to block repeated taps, and it
				// is re-enabled only if the request fails.
				v.setEnabled(false);
				List<GroupMemberVo> memberVos = new ArrayList<>();
				memberVos.add(groupMemberVo);
				showProgressDialog();
				// The subscription is added to mCompositeSubscription, and the result is handled
				// on the main thread because it updates the list and the dialog.
				mCompositeSubscription.add(AppContext.getInstance().getConversationDataManager()
						.setGagMembers(groupId, memberVos, false)
						.observeOn(RxSchedulers.mainThread())
						.subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
							@Override
							public void onComplete() {
								hideProgressDialog();
								gagMembers.remove(groupMemberVo);
								adapter.notifyDataSetChanged();
							}

							@Override
							public void onError(Throwable e) {
								hideProgressDialog();
								v.setEnabled(true);
								ErrorHandler.handleError(e, (code, message) -> ToastUtils.showToast(ChatSpeakActivity.this, message));
							}
						}));
			}
		});

		mListView.setAdapter(adapter);
		loadGagMembers();
	}

	private void loadGagMembers() {
		AppContext.getInstance().getConversationDataManager().loadGroupMembers(String.valueOf(groupId), new SafeDataCallback<Object>(this) {

			@Override
			public void onDataSuccess(Object data) {
				List<GroupMemberVo> groupMembers = (List<GroupMemberVo>) data;
				handleMembers(groupMembers);
			}

			public void handleMembers(final List<GroupMemberVo> groupMembers) {
				if (groupMembers != null) {
					for (GroupMemberVo memberVo : groupMembers) {
						if (memberVo.isGag) {
							gagMembers.add(memberVo);
						}
					}
				}
				// The add button is shown even when the member list comes back null.
				mAddView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted. Members returned under "data" are appended with no
		// duplicate check.
		if (resultCode == Activity.RESULT_OK) {
			ArrayList<GroupMemberVo> addMembers = data.getParcelableArrayListExtra("data");
			if (addMembers != null && addMembers.size() > 0) {
				gagMembers.addAll(addMembers);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public int provideLayout() {
		return R.layout.activity_chat_speak;
	}

	@OnClick(R.id.action_add)
	void add() {
		// The current muted members and request code 111 are passed to the picker, whose result
		// arrives in onActivityResult.
		SelectMemberActivity.startWithMembersForResult(this, String.valueOf(groupId), 12, gagMembers, 111);
	}

}
