/*
 * Loads data for the user's own card screen and the list of organization administrators. Each
 * request runs through the contact manager with RxSchedulers.ioToMain and reports to the View. All
 * subscriptions go into one CompositeDisposable; onDestroy passes it to RxUtils.dispose and clears
 * the view reference, so it must be the last call on the presenter. getMyInfo and getAddress read
 * the current org id from AccountManager, while contactAdmin takes its org and department ids from
 * the caller.
 */
package com.belrebex.qoffice.biz.contacts.mycard;

import com.belrebex.component.ContextHolder;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.RxUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.contacts.data.IContactManager;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactManager;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class MyCardPresenter implements MyCardContract.Presenter {

	private MyCardContract.View mView;
	private IContactManager mContactManager;
	private CompositeDisposable mSubscription;

	public MyCardPresenter(MyCardContract.View view) {
		mView = view;
		mContactManager = new ContactManager();
		mSubscription = RxUtils.renewSubscription(mSubscription);
	}

	@Override
	public void getMyInfo() {
		// Fetches the user's info for the current org and passes a successful item straight to
		// showInfo; a failure leaves the view unchanged.
		mSubscription.add(mContactManager.getMyInfo(AccountManager.getInstance().getCurrentOrgId())
				.compose(RxSchedulers.ioToMain()).subscribeWith(new DisposableObserver<UserVo>() {

					@Override
					public void onNext(UserVo userVo) {
						mView.showInfo(userVo);
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				}));
	}

	@Override
	public void getAddress() {
		// Same flow as getMyInfo, but for the org address string, which goes to showAddress.
		mSubscription.add(mContactManager.getOrgAddress(AccountManager.getInstance().getCurrentOrgId())
				.compose(RxSchedulers.ioToMain()).subscribeWith(new DisposableObserver<String>() {

					@Override
					public void onNext(String address) {
						mView.showAddress(address);
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				}));
	}

	@Override
	public void onDestroy() {
		RxUtils.dispose(mSubscription);
		mView = null;
	}

	@Override
	public void contactAdmin(long currentOrgId, long groupFatherId) {
        // Sorts every admin of the org into three lists by role code and hands all three to
        // showDialog in one call; errors become a toast instead.
        mSubscription.add(mContactManager.getAllAdminInfosByOrgId(currentOrgId).compose(RxSchedulers.ioToMain()).subscribeWith(new DisposableObserver<List<AdminInfo>>() {

			@Override
			public void onNext(List<AdminInfo> list) {

				List<UserVo> firstAdminList = new ArrayList<>();
				List<UserVo> secondAdminList = new ArrayList<>();
				List<UserVo> thirdAdminList = new ArrayList<>();

				// A null or empty admin list still reaches showDialog, as three empty lists.
				if (!CollectionUtils.isEmpty(list)) {
					for (AdminInfo adminInfo : list) {
						List<Integer> roleTypes = adminInfo.getRoles();
						if (!CollectionUtils.isEmpty(roleTypes)) {
							// The role checks are independent, so one admin can land in several
							// lists: roles [0, 5] put the same person in the first and third
							// lists, each entry built by its own getUserVo call.
							if (roleTypes.contains(0)) {
								firstAdminList.add(getUserVo(adminInfo, currentOrgId));
							}
							// role 3 counts only for admins of the given department
							if (roleTypes.contains(3)) {
								if (!CollectionUtils.isEmpty(adminInfo.getDeptIds()) && adminInfo.getDeptIds().contains(groupFatherId)) {
									secondAdminList.add(getUserVo(adminInfo, currentOrgId));
								}
							}
							if (roleTypes.contains(5)) {
								thirdAdminList.add(getUserVo(adminInfo, currentOrgId));
							}
						}
					}
				}

				mView.showDialog(firstAdminList, secondAdminList, thirdAdminList);
			}

			@Override
			public void onError(Throwable e) {
				// ErrorHandler supplies a code and a message; only the message is shown, as a
				// toast on the held context.
				ErrorHandler.handleError(e, (code, message) -> ToastUtils.showToast(ContextHolder.getContext(), message));
			}

			@Override
			public void onComplete() {

			}
		}));
	}

	/**
	 * Prefers the stored contact record for this org and uid; only when the database has none does
	 * it build a minimal UserVo holding uid, mobile and name from the admin info.
	 */
	private UserVo getUserVo(AdminInfo adminInfo, long orgId) {

		// The admin uid arrives as a string and is parsed as a long, so a non-numeric uid throws
		// NumberFormatException here.
		UserVo userVo = DbManager.getInstance().getContactDao().getUserInfo(orgId, Long.parseLong(adminInfo.getUid()));
		if (userVo == null) {
			userVo = new UserVo();
			userVo.uid = Long.parseLong(adminInfo.getUid());
			userVo.mobile = adminInfo.getMobile();
			userVo.name = adminInfo.getUserName();
		}

		return userVo;
	}
}
