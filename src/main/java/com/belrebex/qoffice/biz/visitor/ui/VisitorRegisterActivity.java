/*
 * Collects a visit registration (a primary visitor, up to ten extra visitor rows, optional plate
 * numbers, company, purpose, destination, admitting host and people to notify) and submits it as
 * one VisitDetail. Visit configuration is first read from preferences and then refreshed from
 * VisitorApi, and the refreshed flags decide whether ID card fields are shown and checked.
 * Contact, host, attendee and address pickers are launched for result with request codes 10000 to
 * 10004, and onActivityResult writes their answers back into the form. On submit, fields are
 * validated in a fixed order, stopping at the first failure with a toast. The server reply then
 * chooses between the visit detail screen and an approval web page.
 */
package com.belrebex.qoffice.biz.visitor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.protocol.visitsrvstruct.VisitAddress;
import com.belrebex.protocol.visitsrvstruct.VisitConf;
import com.belrebex.protocol.visitsrvstruct.VisitDetail;
import com.belrebex.protocol.visitsrvstruct.VisitPurpose;
import com.belrebex.protocol.visitsrvstruct.VisitUser;
import com.belrebex.protocol.visitsrvstruct.VisitUserIdName;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.visitor.data.VisitorApi;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.widget.StartAndEndTimeLayout;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class VisitorRegisterActivity extends SwipeBackActivity{
	/**
	 * Host who admits the visitor. It is seeded with the signed-in user in onCreate and replaced
	 * by a fresh one-element list when a host is picked under request 10002, so along the shown
	 * paths it holds one entry.
	 */
	private ArrayList<VisitUserIdName> admitUsers = new ArrayList<>(1);
	/**
	 * Plain launcher; the screen takes no extras and builds all its state in onCreate.
	 */
	public static void start(Context context){
		Intent intent = new Intent(context,VisitorRegisterActivity.class);
		context.startActivity(intent);
	}

	@BindView(R.id.name_et)
	EditText mNameEt;
	@BindView(R.id.phone_et)
	EditText mPhoneEt;
	@BindView(R.id.et_identity)
	EditText mEtIdentity;
	@BindView(R.id.ll_delete_visitor)
	RelativeLayout mLlDeleteVisitor;
	@BindView(R.id.ll_visitor_container)
	LinearLayout mLlVisitorContainer;
	@BindView(R.id.img_head_user)
	AvatarImageView mImgHeadUser;
	@BindView(R.id.start_end_time_layout)
	StartAndEndTimeLayout startAndEndTimeLayout;
	@BindView(R.id.rl_attend_member)
	SelectMemberView attendMemberItem;
	@BindView(R.id.ll_car_container)
	LinearLayout mLlCarContainer;
	@BindView(R.id.id_card_layout)
	LinearLayout mIdCardLayout;
	@BindView(R.id.et_car_num)
	EditText mEtCarNum;
	@BindView(R.id.et_visitor_company)
	EditText mEtCompany;
	@BindView(R.id.tv_visit_address)
	TextView mTvVisitAddress;
	@BindView(R.id.tv_visit_intent)
	TextView mTvVisitIntent;

	/**
	 * Name and phone fields of the extra visitor row whose contact picker was opened last. That
	 * row's click handler sets them, and they are read when request 10001 returns; a later row's
	 * click overwrites them.
	 */
	EditText pendingNameEt;
	EditText pendingPhoneEt;
	/**
	 * Visit window in epoch milliseconds. initTimeRange sets a two hour default, and the fields
	 * change only when the time layout's callback accepts a new pair.
	 */
	private long startTime;
	private long endTime;

	private VisitorApi visitorApi;
	private ArrayList<VisitAddress> addressList;
	private ArrayList<VisitPurpose> purposeList;
	/**
	 * Stays false until loadVisitConf succeeds, so before that ID card numbers are neither
	 * required nor sent.
	 */
	private boolean needIdentifyCard;
	private boolean needApprove;
	/**
	 * Built on the first purpose click and reused afterwards, so it keeps the purpose list
	 * captured at that moment.
	 */
	private ListDialog intentDialog;
	private VisitConf visitConf;
	private OrganizationVo organization;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cached configuration lets the address and purpose pickers work before the network
		// request below returns. It does not set needIdentifyCard or needApprove.
		visitConf = PreferenceManager.getInstance().getBean("SP_VISIT_CONF",VisitConf.class);
		setContentView(R.layout.activity_visitor_register);
		ButterKnife.bind(this);
		// Must run after ButterKnife.bind, since it calls init on the bound startAndEndTimeLayout.
		initTimeRange();
		// The primary visitor block cannot be deleted; delete controls are wired only on rows
		// added by addVisitorItem.
		mLlDeleteVisitor.setVisibility(View.GONE);
		VisitUserIdName visitUserIdName = new VisitUserIdName();
		visitUserIdName.setName(AccountManager.getInstance().getUserName());
		visitUserIdName.setUid(AccountManager.getInstance().getUserId());
		// The default host is the signed-in user, so admitUsers is non-empty at submit unless the
		// picker replaces it.
		admitUsers.add(visitUserIdName);
		mImgHeadUser.setAvatar(AccountManager.getInstance().getUserName(),AccountManager.getInstance().getUserId());
		visitorApi = new VisitorApi();
		loadVisitConf();
		// onSelectHead and onSelectAttenders dereference organization.id and organization.name, so
		// they rely on this value being non-null.
		organization = AccountManager.getInstance().getCurrentOrg();
	}

	/**
	 * Refreshes configuration from the server and copies its lists and flags into fields; the
	 * subscription is held in mCompositeSubscription. On error nothing changes, leaving the cached
	 * visitConf and the false flags in place.
	 */
	private void loadVisitConf(){
		mCompositeSubscription.add(visitorApi.getVisitConf()
				.compose(RxSchedulers.applySchedulers())
				.subscribe(r->{
					visitConf = r;
					addressList = r.getAddressList();
					purposeList = r.getPurposeList();
					needIdentifyCard = r.getNeedIdentifyCard();
					needApprove = r.getNeedApprove();
					// Only hides the primary visitor's ID block; each added row reads
					// needIdentifyCard at the moment it is inflated.
					if(!needIdentifyCard) {
						mIdCardLayout.setVisibility(View.GONE);
					}
				}, t->{
				})
		);
	}

	/**
	 * Shared handler for the back button, row adding, the address and purpose pickers, the primary
	 * contact picker and visit history; it dispatches on the clicked view id.
	 */
	@OnClick({R.id.back,R.id.ll_add_visitor,R.id.ll_visit_address,R.id.ll_visit_intent,R.id.select_phone_layout,R.id.tv_history})
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.ll_add_visitor:
				addVisitorItem();
				break;
			case R.id.ll_visit_address:
				ArrayList<String> lists = new ArrayList<>();
				// With no configured addresses the dialog still opens, with an empty list.
				if(visitConf != null && CollectionUtils.isNotEmpty(visitConf.getAddressList())) {
					for (VisitAddress address : visitConf.getAddressList()) {
						lists.add(address.getAddress());
					}
				}
				// The result comes back as request 10004 with an "address" string extra.
				AddressListDialog.startForResult(this, 10004, lists);
				break;
			case R.id.ll_visit_intent:
				// Without configured purposes the click does nothing.
				if(visitConf != null && CollectionUtils.isNotEmpty(visitConf.getPurposeList())) {
					final ArrayList<String> purposes = new ArrayList<>();
					for (VisitPurpose purpose : visitConf.getPurposeList()) {
						purposes.add(purpose.getPurpose());
					}

					if (intentDialog == null) {
						intentDialog = new ListDialog(this, purposes);
						intentDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								mTvVisitIntent.setText(purposes.get(position));
								intentDialog.dismiss();
							}
						});
					}
					intentDialog.show();
				}
				break;
			case R.id.select_phone_layout:
				// Fills the primary visitor's name and phone when request 10000 returns.
				SelectPersonActivity.startCommonActivityForResult(this, 2, 1, 1, 4, 10000);
				break;
			case R.id.tv_history:
				VisitRecordsActivity.start(this);
				break;
		}
	}

	@OnClick(R.id.img_add_car)
	public void addCar() {
		// Caps extra plate rows at nine. The fixed plate field mEtCarNum is separate, so up to ten
		// plates can be entered.
		if(mLlCarContainer.getChildCount() >= 9) {
			toast(R.string.visitor_max_car_hint);
		} else {
			final LinearLayout layout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.visitor_car_item, null);
			mLlCarContainer.addView(layout);
			// The closure removes exactly the row it was created with, so deleting a middle row
			// leaves the other rows in order.
			layout.findViewById(R.id.img_del_car).setOnClickListener(v->mLlCarContainer.removeView(layout));
		}
	}

	@OnClick(R.id.rl_head_user)
	public void onSelectHead() {
		// Request 10002 replaces admitUsers with the first selected person.
		SelectPersonActivity.startOrgActivityForResult(this,1,1,0,organization.id,organization.name,1, null, 10002);
	}

	@OnClick(R.id.rl_attend_member)
	public void onSelectAttenders() {
		// With no attendees yet, a fresh picker opens; otherwise the receiver screen is given the
		// current selection. Both answer on request 10003.
		if(CollectionUtils.isEmpty(attendMemberItem.getSelectMember())) {
			SelectPersonActivity.startOrgActivityForResult(this, 1, 500, 0,organization.id,organization.name,1, null, 10003);
		} else {
			SelectReceiverActivity.startCommonActivityForResult(this,1,500,0,organization.id,organization.name,1, attendMemberItem.getSelectMember(), 10003);
		}
	}

	@OnClick(R.id.bt_submit)
	public void onClickConfirm(){
		VisitDetail visitDetail = new VisitDetail();
		VisitUser mainVisitUser = new VisitUser();
		if (!validateVisitor(mainVisitUser, mNameEt, mPhoneEt, mEtIdentity)) {
			return;
		}

		visitDetail.setUser(mainVisitUser);
		int count = mLlVisitorContainer.getChildCount();
		if(count > 0) {
			ArrayList<VisitUser> users = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				View itemView = mLlVisitorContainer.getChildAt(i);
				EditText nameEt = itemView.findViewById(R.id.name_et);
				EditText phoneEt = itemView.findViewById(R.id.phone_et);
				EditText idEt = itemView.findViewById(R.id.et_identity);
				VisitUser visitUser = new VisitUser();
				// The first invalid row aborts the whole submit, and rows after it are not
				// checked.
				if (!validateVisitor(visitUser, nameEt, phoneEt, idEt)) {
					return;
				}
				users.add(visitUser);
			}
			visitDetail.setAssociateUsers(users);
		}

		// Counts the primary visitor plus every extra row; for example, two added rows give 3.
		visitDetail.setVisitNumber(count + 1);
		visitDetail.setStartTime(startTime);
		visitDetail.setEndTime(endTime);

		String carNum = mEtCarNum.getText().toString().trim();
		ArrayList<String> carNumList = new ArrayList<>();
		if(!TextUtils.isEmpty(carNum)) {
			// A plate must be exactly 7 characters after trimming, so a 6 character entry stops
			// the submit; a blank field is simply skipped.
			if(carNum.length() != 7) {
				toast(R.string.visitor_car_num_error);
				return;
			}
			carNumList.add(carNum);
		}

		int carCount = mLlCarContainer.getChildCount();
		if(carCount > 0) {
			for (int i = 0; i < carCount; i++) {
				View itemView = mLlCarContainer.getChildAt(i);
				EditText carEt = itemView.findViewById(R.id.et_car_num);
				String num = carEt.getText().toString().trim();
				if(!TextUtils.isEmpty(num)) {
					if(num.length() != 7) {
						toast(R.string.visitor_car_num_error);
						return;
					}
					carNumList.add(num);
				}
			}
		}
		// When no plates were entered, plate numbers are left unset rather than sent as an empty
		// list.
		if(CollectionUtils.isNotEmpty(carNumList)) {
			visitDetail.setPlateNumbers(carNumList);
		}

		String company = mEtCompany.getText().toString().trim();
		if(TextUtils.isEmpty(company)) {
			toast(R.string.visitor_company_empty);
			return;
		}
		// The company text goes into the visit address field, while the picked location below goes
		// into the destination address.
		visitDetail.setVisitAddress(company);
		String purpose = mTvVisitIntent.getText().toString().trim();
		if(TextUtils.isEmpty(purpose)) {
			toast(R.string.visitor_intent_empty);
			return;
		}
		visitDetail.setVisitPurpose(purpose);
		String address = mTvVisitAddress.getText().toString().trim();
		if(TextUtils.isEmpty(address)) {
			toast(R.string.visitor_address_empty);
			return;
		}
		visitDetail.setDestAddress(address);
		if(CollectionUtils.isEmpty(admitUsers)) {
			toast(R.string.visitor_admit_users_empty);
			return;
		}
		visitDetail.setAdmitUsers(admitUsers);

		// Attendees are optional and become notify users, with each numeric uid turned into a
		// string.
		ArrayList<UserVo> selectedMembers = attendMemberItem.getSelectMember();
		if(CollectionUtils.isNotEmpty(selectedMembers)) {
			ArrayList<VisitUserIdName> notifyUsers = new ArrayList<>();
			for (UserVo member : selectedMembers) {
				VisitUserIdName visitUserIdName = new VisitUserIdName();
				visitUserIdName.setUid(String.valueOf(member.getUid()));
				visitUserIdName.setName(member.getName());
				notifyUsers.add(visitUserIdName);
			}
			visitDetail.setNotifyUsers(notifyUsers);
		}

		VisitUserIdName creator = new VisitUserIdName();
		creator.setUid(AccountManager.getInstance().getUserId());
		creator.setName(AccountManager.getInstance().getUserName());
		visitDetail.setCreatorUser(creator);

		// On success the reply is a pair whose first value is the new visit id, which both
		// follow-up screens receive: the detail screen directly, the approval page as the did
		// query parameter.
		mCompositeSubscription.add(visitorApi.addVisit(visitDetail)
				.compose(RxSchedulers.applySchedulers())
				.subscribe(r->{
					finish();
					// second tells whether the visit still needs approval
					if(!r.second) {
						toast(R.string.visitor_success);
						VisitorDetailActivity.start(this, r.first, "", -1);
					} else {
						CommonWebViewActivity.start(this, UbanUrls.APPROVE_VISITOR + "?did=" + String.valueOf(r.first), AccountManager.getInstance().getCurrentOrgId());
					}
				}, t->{
					// Errors go through handleVisitError and only the message is toasted; the form
					// stays open so the user can retry.
					ErrorHandler.handleVisitError(t, (code, msg) -> toast(msg));
				}));

	}

	/**
	 * Copies the trimmed name and phone into user and, when ID cards are required, the ID number
	 * too. Checks stop at the first failure in the order name, phone, ID presence, ID format. A
	 * false return can leave user partly filled, and callers then discard it.
	 */
	private boolean validateVisitor(VisitUser user, EditText nameEt, EditText phoneEt, EditText idEt) {
		String name = nameEt.getText().toString().trim();
		String number = phoneEt.getText().toString().trim();
		if(TextUtils.isEmpty(name)) {
			toast(R.string.visitor_name_empty);
			return false;
		} else if(TextUtils.isEmpty(number)) {
			toast(R.string.visitor_phone_empty);
			return false;
		}
		user.setName(name);
		user.setMobile(number);

		if(needIdentifyCard) {
			String id = idEt.getText().toString().trim();
			if(TextUtils.isEmpty(id)) {
				toast(R.string.visitor_id_empty);
				return false;
			} else if(!isIdCard(id)) {
				toast(R.string.visitor_id_error);
				return false;
			}
			user.setIdentifyCard(id);
		}
		return true;
	}

	private void addVisitorItem(){
		final View itemView = LayoutInflater.from(this).inflate(R.layout.visitor_item,null);
		// The row is inflated before this check. Adding is allowed while there are at most nine
		// rows, so the tenth add succeeds and the eleventh shows the limit hint.
		if(mLlVisitorContainer.getChildCount() > 9) {
			toast(R.string.visitor_max_hint);
		} else {
			mLlVisitorContainer.addView(itemView);
			View selectPhoneView = itemView.findViewById(R.id.select_phone_layout);
			if(!needIdentifyCard) {
				itemView.findViewById(R.id.id_card_layout).setVisibility(View.GONE);
			}
			// Remembers this row's fields so that the result for request 10001 lands in the row
			// that opened the picker.
			selectPhoneView.setOnClickListener(view -> {
				pendingNameEt = itemView.findViewById(R.id.name_et);
				pendingPhoneEt = itemView.findViewById(R.id.phone_et);
				SelectPersonActivity.startCommonActivityForResult(VisitorRegisterActivity.this, 2, 1, 1, 4, 10001);
			});

			itemView.findViewById(R.id.ll_delete_visitor).setOnClickListener(v->{
				mLlVisitorContainer.removeView(itemView);
			});
		}
	}

	private void initTimeRange() {
		startTime = DateUtils.getDefaultStartTime();
		// The default window lasts two hours: 1000 * 60 * 60 * 2 = 7,200,000 ms after the default
		// start.
		endTime = startTime + 1000 * 60 * 60 * 2;
		startAndEndTimeLayout.init(this, startTime, endTime, (startTime, endTime) -> {
			// Rejects a start in the past or an end not after the start; returning false leaves
			// the stored fields unchanged.
			if(startTime < System.currentTimeMillis()) {
				toast(R.string.visitor_start_time_error);
				return false;
			} else if(endTime <= startTime) {
				toast(R.string.visitor_end_time_error);
				return false;
			}
			VisitorRegisterActivity.this.startTime = startTime;
			VisitorRegisterActivity.this.endTime = endTime;
			return true;
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 10000:
					ArrayList<UserVo> persons = (ArrayList<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
					if (CollectionUtils.isNotEmpty(persons)) {
						mNameEt.setText(persons.get(0).name);
						mPhoneEt.setText(persons.get(0).mobile);
					}
					break;
				case 10001:
					ArrayList<UserVo> userList = (ArrayList<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
					if (CollectionUtils.isNotEmpty(userList)) {
						UserVo userVo = userList.get(0);
						pendingNameEt.setText(userVo.name);
						pendingPhoneEt.setText(userVo.mobile);
					}
					break;
				case 10002:
					List<UserVo> userVos = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
					if(userVos != null && userVos.size() > 0) {
						admitUsers = new ArrayList<>(1);
						VisitUserIdName admit = new VisitUserIdName();
						admit.setName(userVos.get(0).getName());
						admit.setUid(String.valueOf(userVos.get(0).getUid()));
						admitUsers.add(admit);
						mImgHeadUser.setAvatar(admit.getName(),admit.getUid());
					}
					break;
				case 10003:
					ArrayList<UserVo> selectedList = (ArrayList<UserVo>)WeakExtraStore.getFromIntent(data,"userList");
					// Replaces the attendee selection wholesale with the returned list.
					attendMemberItem.setSelectMember(selectedList);
					break;
				case 10004:
					String address = data.getStringExtra("address");
					if(!TextUtils.isEmpty(address)) {
						mTvVisitAddress.setText(address);
					}
					break;
			}
		}
	}

	// ID card number: 15 to 18 characters, no leading zero, last one may be a letter
	public boolean isIdCard(String str){
		// Pattern.matches needs the entire string to fit: one digit 1-9, then 13 to 16 digits,
		// then one letter or digit. For example, a 17 digit string followed by X passes, while any
		// string starting with 0 fails.
		String regex = "[1-9]\\d{13,16}[a-zA-Z0-9]{1}";
		return Pattern.matches(regex,str);
	}

}
