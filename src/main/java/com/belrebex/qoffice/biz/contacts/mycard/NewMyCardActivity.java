/*
 * Shows the user's business card as swipeable pages, one per entry of a contact map, and lets the
 * user hide title, phone, mail and address before sharing a card image to WeChat or QQ. onCreate
 * builds the pager and switch listeners, then loads the map and calls updateUI, which rebuilds
 * every page from scratch using the visibility flags in mSettingVo. The settings panel edits
 * mSettingVo in memory and redraws the current page. Finishing saves the settings to preferences
 * as JSON, cancelling rereads the stored copy, and both end in updateUI, which returns to the page
 * held in currentitem.
 */
package com.belrebex.qoffice.biz.contacts.mycard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.component.widget.viewpager.ImageDotView;
import com.belrebex.core.share.QqShare;
import com.belrebex.core.share.WeChatShare;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.adapter.CardAdapter;
import com.belrebex.qoffice.biz.contacts.model.MyCardSettingVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.view.ScrollViewpager;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingUtils;
import com.belrebex.sscy.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewMyCardActivity extends SwipeBackActivity{

	@BindView(R.id.page)
	ScrollViewpager mPage;
	@BindView(R.id.chat_add_dot)
	ImageDotView mDotView;
	@BindView(com.belrebex.base.R.id.rlTitle)
	View mTitleRl;
	@BindView(R.id.tv_share_wx)
	TextView mshareWXTv;
	@BindView(R.id.tv_share_qq)
	TextView mshareQQTv;
	
	@BindView(R.id.private_setting_layout)
	View privateSettingLayout;
	@BindView(R.id.title_set_sbtn)
	SwitchButton titleSetSbtn;
	@BindView(R.id.phone_set_sbtn)
	SwitchButton phoneSetSbtn;
	@BindView(R.id.mail_set_sbtn)
	SwitchButton mailSetSbtn;
	@BindView(R.id.address_set_sbtn)
	SwitchButton addressSetSbtn;
	@BindView(R.id.private_cancel_tv)
	TextView privateCancelTv;
	@BindView(R.id.private_finish_tv)
	TextView privateFinishTv;
	
	/**
	 * Card data from the contact service; each key yields one page, built from the first UserVo of
	 * its list.
	 */
	private Map<String,List<UserVo>> userData; 
	private CardAdapter adapter;
	/**
	 * userVoList and mViews stay index-aligned with the pager, so position i in either list is
	 * page i.
	 */
	private List<UserVo> userVoList;
	private List<View> mViews;
	
	private MyCardSettingVo mSettingVo;
	/**
	 * Selected page index; it survives updateUI rebuilds and tells the switch listeners which
	 * single page to redraw.
	 */
	private int currentitem = 0;
	/**
	 * Preference key under which the card settings JSON is stored.
	 */
	public static final String CONSTANT_PRIVATE_SETTING = "card_private_setting";
	
	public static void startactivity(Context context) {
		Intent intent = new Intent(context, NewMyCardActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBack();
		// initview must run before initdata, because updateUI fills the lists and adapter that
		// initview creates.
		initview();
		initdata();
	}

	@Override
	public int provideLayout() {
		return R.layout.my_card_new;
	}

	private void initview() {
		
		userVoList = new ArrayList<>();
		mViews = new ArrayList<>();
		adapter = new CardAdapter(mViews);
		mPage.setAdapter(adapter);
		mPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				currentitem = position;
				mDotView.setSelection(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		
		// Each switch writes one flag into mSettingVo and redraws only the visible page; the size
		// checks skip the redraw before any page exists. Nothing is persisted until the finish
		// button.
		titleSetSbtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
			mSettingVo.setTitleVisiable(isChecked);
			if(mViews.size()>0&&userVoList.size() >0)
				setPageData(mViews.get(currentitem),userVoList.get(currentitem));
		});
		
		phoneSetSbtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
			mSettingVo.setPhoneVisiable(isChecked);
			if(mViews.size()>0&&userVoList.size() >0)
				setPageData(mViews.get(currentitem),userVoList.get(currentitem));
		});
		
		mailSetSbtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
			mSettingVo.setMailVisiable(isChecked);
			if(mViews.size()>0&&userVoList.size() >0)
				setPageData(mViews.get(currentitem),userVoList.get(currentitem));
		});
		
		addressSetSbtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
			mSettingVo.setAddressVisiable(isChecked);
			if(mViews.size()>0&&userVoList.size() >0)
				setPageData(mViews.get(currentitem),userVoList.get(currentitem));
		});
	}

	private void initdata(){
		userData = AppContext.getInstance().getContactService().getPersonDetail(Long.valueOf(AccountManager.getInstance().getUserId()));
		updateUI();
	}

	private void updateUI() {
		mPage.setScanScroll(true);
		// Settings are reread from preferences on every rebuild, so switch changes not saved by
		// private_finish are discarded here.
		mSettingVo = getMyCardSetting();
		userVoList.clear();
		mViews.clear();
		privateSettingLayout.setVisibility(View.GONE);
		mTitleRl.setVisibility(View.VISIBLE);
		mshareQQTv.setVisibility(View.VISIBLE);
		mshareWXTv.setVisibility(View.VISIBLE);
		mDotView.setVisibility(View.VISIBLE);

		// Page order follows the map's key iteration order; each list must hold at least one
		// UserVo, since get(0) on an empty list throws.
		for (String key : userData.keySet()) {
			UserVo userVo = userData.get(key).get(0);
			userVoList.add(userVo);
			// Fresh views are inflated on every rebuild; the old ones leave with the cleared
			// mViews list.
			View view = getLayoutInflater().inflate(R.layout.card_content, null);
			setPageData(view, userVo);
			mViews.add(view);
		}
		mDotView.setImageCount(mViews.size());
		adapter.notifyDataSetChanged();
		// Restores the page that was selected before the rebuild.
		mPage.setCurrentItem(currentitem);
	}

	/**
	 * Fills one card view: avatar, name and org name always, then phone, title and mail only when
	 * their flags are set, with placeholder strings for an empty title or mail. The org line hides
	 * when orgName is empty.
	 */
	private void setPageData(View view, UserVo userVo) {
		AvatarImageView mImgAvatar = (AvatarImageView) view.findViewById(com.belrebex.base.R.id.img_avatar);
		TextView mMobileTv = (TextView) view.findViewById(R.id.tv_mobile);
		TextView mNameTv = (TextView) view.findViewById(com.belrebex.base.R.id.tv_name);
		TextView mTitleTv = (TextView) view.findViewById(com.belrebex.base.R.id.tv_title);
		TextView mEmailTv = (TextView) view.findViewById(R.id.tv_email);
		TextView mOrgNameTv = (TextView) view.findViewById(com.belrebex.base.R.id.tv_org);
		TextView mAddressTv = (TextView) view.findViewById(R.id.tv_adress);
		
		mImgAvatar.setAvatar(userVo.name, String.valueOf(userVo.uid));
		mNameTv.setText(userVo.name);
		mOrgNameTv.setText(userVo.orgName);
		
		if(mSettingVo.isPhoneVisiable()){
			mMobileTv.setVisibility(View.VISIBLE);
			mMobileTv.setText(PhoneMeetingUtils.formatPhone(userVo.mobile));
		}else{
			mMobileTv.setVisibility(View.GONE);
		}
		
		if(mSettingVo.isTitleVisiable()){
			mTitleTv.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(userVo.title)) {
				mTitleTv.setText(userVo.title);
			} else {
				mTitleTv.setText(com.belrebex.base.R.string.info_title_blank);
			}
		}else{
			mTitleTv.setVisibility(View.GONE);
		}
		
		if(mSettingVo.isMailVisiable()){
			mEmailTv.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(userVo.email)) {
				mEmailTv.setText(userVo.email);
			} else {
				mEmailTv.setText(com.belrebex.base.R.string.info_mail_blank);
			}
		}else{
			mEmailTv.setVisibility(View.GONE);
		}
		
		if (!StringUtils.isEmpty(userVo.orgName)) {
			mOrgNameTv.setVisibility(View.VISIBLE);
		}else{
			mOrgNameTv.setVisibility(View.GONE);
		}
		
		// The address loads asynchronously for the user's orgId and arrives after this method
		// returns, while its visibility below is set at once; each redraw starts another request.
		// An empty address shows the blank placeholder.
		mCompositeSubscription.add(AppContext.getInstance().getContactService().getOrgAddress(userVo.orgId).compose(RxSchedulers.ioToMain())
				.subscribeWith(new DisposableObserver<String>() {

					@Override
					public void onNext(String address) {
						if (!StringUtils.isEmpty(address))
							mAddressTv.setText(address);
						else
							mAddressTv.setText(com.belrebex.base.R.string.info_address_blank);
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				}));
		if(mSettingVo.isAddressVisiable()){
			mAddressTv.setVisibility(View.VISIBLE);
		}else{
			mAddressTv.setVisibility(View.GONE);
		}
	}
	
	@OnClick(R.id.setting)
	public void privateSetting() {
		showSettingUI();
	}
	
	@OnClick(R.id.tv_share_wx)
	public void shareTowx(){
		Bitmap bmpt = getCardBitmap();
		if(bmpt!=null){
			WeChatShare.getInstance().shareImage(this, true, bmpt);
		}
	}
	
	@OnClick(R.id.tv_share_qq)
	public void shareToqq(){
		Bitmap bmpt = getCardBitmap();
		if(bmpt!=null){
			QqShare.getInstance().shareImage(this, bmpt, new IUiListener() {

				@Override
				public void onCancel() {

				}

				@Override
				public void onComplete(Object response) {

				}

				@Override
				public void onError(UiError error) {

				}
			});
		}
	}
	
	@OnClick(R.id.private_cancel_tv)
	public void private_cancel() {
		// Drops unsaved edits by reloading the stored settings before rebuilding.
		mSettingVo = getMyCardSetting();
		updateUI();
	}
	
	@OnClick(R.id.private_finish_tv)
	public void private_finish() {
		// Stores the edited settings; updateUI then reads them back from preferences.
		saveMyCardSetting(mSettingVo);
		updateUI();
	}
	
	/**
	 * Returns null when the pager's current index has no page in mViews or the page lacks the card
	 * view, and the share handlers then do nothing. Otherwise it enables the drawing cache on the
	 * card view and returns its bitmap.
	 */
	private Bitmap getCardBitmap(){
		View cardView;
		if(mViews.size()<=mPage.getCurrentItem())
			return null;
		View page = mViews.get(mPage.getCurrentItem());
		if(page==null||page.findViewById(R.id.cc_view)==null)
			return null;
		cardView = page.findViewById(R.id.cc_view);
		cardView.setDrawingCacheEnabled(true);
		return cardView.getDrawingCache();
	}
	
	/**
	 * Hides the title bar, share buttons and dots, passes false to setScanScroll (updateUI passes
	 * true), and shows the panel with switches that match the current settings.
	 */
	private void showSettingUI(){
		mPage.setScanScroll(false);
		mTitleRl.setVisibility(View.GONE);
		mshareQQTv.setVisibility(View.GONE);
		mshareWXTv.setVisibility(View.GONE);
		mDotView.setVisibility(View.GONE);
		privateSettingLayout.setVisibility(View.VISIBLE);
		titleSetSbtn.setChecked(mSettingVo.isTitleVisiable());
		phoneSetSbtn.setChecked(mSettingVo.isPhoneVisiable());
		mailSetSbtn.setChecked(mSettingVo.isMailVisiable());
		addressSetSbtn.setChecked(mSettingVo.isAddressVisiable());
	}
	
	/**
	 * Static, so the settings can be written without an activity instance; the whole object is
	 * stored as one JSON string.
	 */
	public static void saveMyCardSetting(MyCardSettingVo settingVo){	
		String setting = CommonUtils.toJson2(settingVo);
		PreferenceManager.getInstance().putString(CONSTANT_PRIVATE_SETTING, setting);
	}
	
	/**
	 * Falls back to a new default MyCardSettingVo when nothing is stored or the JSON parses to
	 * null, so callers always get an object.
	 */
	public static MyCardSettingVo getMyCardSetting(){	
		String setting = PreferenceManager.getInstance().getString(CONSTANT_PRIVATE_SETTING);
		MyCardSettingVo settingVo = null;
		if(!TextUtils.isEmpty(setting)){
			settingVo = CommonUtils.fromJson2(setting, MyCardSettingVo.class);
		}
		if(settingVo ==null){
			settingVo = new MyCardSettingVo();
		}
		return settingVo;
	}

}
