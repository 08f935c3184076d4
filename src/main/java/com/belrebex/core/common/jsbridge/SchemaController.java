/*
 * Exposes native phone features to web pages in a ProxyWebview. Each public method marked with
 * ActionAnnotation takes a callbackId and a JSON string obj, parses obj with org.json, and then
 * either returns a string at once or opens a dialog, screen or background task. Results that
 * arrive later go back to the page through ResponeUtil with the same callbackId. They come either
 * from dialog listeners or from the CallbackHandler that an action returns. mContext and mWebview
 * are set once in the constructor and shared by every action. Most actions swallow parse failures,
 * so malformed input usually opens nothing.
 */
package com.belrebex.core.common.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sdu.didi.openapi.DIOpenSDK;
import com.belrebex.base.R;
import com.belrebex.component.ApplicationHolder;
import com.belrebex.component.task.executor.BackgroundExecutor;
import com.belrebex.component.util.AppInstallUtils;
import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.common.AmapLocationHelper;
import com.belrebex.core.common.BaiduLocationHelper;
import com.belrebex.core.common.BaseWebviewFragment;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.common.RootWebViewFragment;
import com.belrebex.core.common.jsbridge.model.CompanyVo;
import com.belrebex.core.common.jsbridge.model.SelectFileModel;
import com.belrebex.core.common.jsbridge.model.TextVo;
import com.belrebex.core.common.jsbridge.model.WifiInfoVo;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.User2;
import com.belrebex.core.pay.PayResult;
import com.belrebex.core.share.QqShare;
import com.belrebex.core.pay.SessionManager;
import com.belrebex.core.share.WeChatShare;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.ImageUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.eventbus.EventLocation;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.eventbus.EventUserInfoChange;
import com.belrebex.core.eventbus.EventWorkDataChanged;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.FuncIntroDialogV2;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.dialog.MultiChoiceDialog;
import com.belrebex.core.widget.dialog.ShareDialog;
import com.belrebex.core.widget.dialog.SingleChoiceDialog;
import com.belrebex.core.widget.timepicker.CustomDatePickerDialog;
import com.belrebex.core.widget.timepicker.DateTimePickerDialog;
import com.belrebex.core.widget.timepicker.OptionPickerDialog;
import com.belrebex.core.widget.timepicker.ThreeLevelPickerDialog;
import com.belrebex.core.widget.timepicker.TwoLevelPickerDialog;
import com.belrebex.core.widget.timepicker.model.CascadeVo;
import com.belrebex.pedometer.PedometerMainActivity;
import com.belrebex.pedometer.rank.SingleRankActivity;
import com.belrebex.qoffice.PDFViewActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.AssistantEvent;
import com.belrebex.qoffice.biz.admin.ui.AdminMainActivity;
import com.belrebex.qoffice.biz.admin.ui.EditUserActivity;
import com.belrebex.qoffice.biz.announcement.AnnouncementActivity;
import com.belrebex.qoffice.biz.autograph.AutographActivity;
import com.belrebex.qoffice.biz.bonus.presenter.SendBonusActivity;
import com.belrebex.qoffice.biz.camera.CameraHelper;
import com.belrebex.qoffice.biz.clouddisk.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.clouddisk.util.DiskPathUtils;
import com.belrebex.qoffice.biz.clouddiskv2.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.clouddiskv2.filelist.FileListActivity;
import com.belrebex.qoffice.biz.clouddiskv2.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.contacts.InviteActivity;
import com.belrebex.qoffice.biz.contacts.InviteAllActivity;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.data.impl.OrgHelper;
import com.belrebex.qoffice.biz.contacts.manager.applyadmin.ApplyAdminActivity;
import com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.MyFriendsActivity;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.im.model.AssistantVo;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.main.OutsideActivity;
import com.belrebex.qoffice.biz.meetingroom.RoomAdminManagerActivity;
import com.belrebex.qoffice.biz.meetingroom.index.RoomIndexActivity;
import com.belrebex.qoffice.biz.open.data.api.OrgRequest;
import com.belrebex.qoffice.biz.open.data.api.OrgRequestParams;
import com.belrebex.qoffice.biz.open.ui.CreateTeamActivity;
import com.belrebex.qoffice.biz.open.ui.PickAreaActivity;
import com.belrebex.qoffice.biz.open.ui.PickIndustryActivity;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneDetailActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.biz.recording.RecordingActivity;
import com.belrebex.qoffice.biz.redpacket.PacketRecordsActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.setting.activity.FeedbackActivity;
import com.belrebex.qoffice.biz.trail.presenter.record.TrailRecordActivity;
import com.belrebex.qoffice.biz.trail.presenter.recorddetail.RecordDetailActivity;
import com.belrebex.qoffice.biz.video.ui.CameraActivity;
import com.belrebex.qoffice.biz.work.CommonToolActivity;
import com.belrebex.qoffice.biz.work.ManagerWorkActivity;
import com.belrebex.qoffice.biz.workbench.holiday.HolidayDetailActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindDetailActivity;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindMemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.newcalendar.CalendarDetailActivity;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;
import com.belrebex.qoffice.biz.workbench.newremind.NewRemindDetailActivity;
import com.belrebex.qoffice.biz.workbench.personalnote.MemoDetailActivity;
import com.belrebex.qoffice.biz.workbench.teamremind.CreateOrEditTeamRemindActivity;
import com.belrebex.qoffice.biz.workbench.teamremind.TeamRemindDetailActivity;
import com.belrebex.qoffice.biz.workbench.teamschedule.TeamScheduleDetailActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.file.model.FileInfo;
import com.belrebex.uban.ServerConfig;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action methods share one signature, (callbackId, obj), and are looked up by name in the
 * inherited actions map. That is why getallmethod and checkmethod can report on them. isAsyn=false
 * methods return their answer directly. isAsyn=true methods reply later through callJsNew or
 * callAppJs.
 */
public class SchemaController extends BaseController {

	/**
	 * The host Activity used to start screens, build dialogs, read resources and be finished by
	 * close. Progress dialogs are shown only when it is an AppBaseActivity.
	 */
	private Activity mContext;
	/**
	 * The page that receives every asynchronous reply. Only getlocation checks it for null before
	 * replying. share and outershare read its current URL.
	 */
	private ProxyWebview mWebview;

	public SchemaController(Activity context, ProxyWebview webview) {
		mContext = context;
		mWebview = webview;
	}

	/**
	 * Ignores both arguments and always answers the same one-key JSON object.
	 */
	@ActionAnnotation(isAsyn = false)
	public String getversion(final String callbackId, String obj) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", "1.0.0");
		return CommonUtils.toJson2(map);
	}

	/**
	 * 获取设备唯一标识
	 * 
	 * @param callbackId
	 * @param obj
	 * @return
	 */
	@ActionAnnotation(isAsyn = false)
	public String getidentification(final String callbackId, String obj) {
		// Wraps the device identifier from CommonUtils in a JSON object under the key id.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", CommonUtils.getDeviceUniqueId(mContext));
		return CommonUtils.toJson2(map);
	}

	/**
	 * 获取SDK提供的所有方法
	 * 
	 * @param callbackId
	 * @param obj
	 * @return
	 */
	@ActionAnnotation(isAsyn = false)
	public String getallmethod(final String callbackId, String obj) {
		// Copies the keys of the inherited actions map into a list and serializes it as a JSON
		// array, so the order follows the map's own iteration order.
		List<String> methos = new ArrayList<String>();
		for (String key : actions.keySet()) {
			methos.add(key);
		}
		return CommonUtils.toJson2(methos);
	}

	@ActionAnnotation(isAsyn = false)
	public int checkmethod(final String callbackId, String obj) {
		// Returns 1 only when obj parses, has a nonempty method and the actions map holds a
		// non-null entry under that exact name. For example {"method":"toast"} gives 1 when toast
		// is registered. Empty input, bad JSON, a missing key or an unknown name all give 0.
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				String method = jsonObject.optString("method");
				if (!TextUtils.isEmpty(method)) {
					return actions.get(method) == null ? 0 : 1;
				}
			} catch (JSONException e) {
			}
		}
		return 0;
	}

	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<EventLocation> getlocation(final String callbackId, String obj) {
		// The starting values of category 0, timeout 10 and accuracy 100 survive only when obj is
		// empty or fails to parse. Once obj parses, optInt returns 0 for every missing key. For
		// example {"sdk":1} runs with timeout 0 and accuracy 0.
		int category = 0;
		int timeOut = 10;
		int accuracy = 100;
		int acc = 0;
		int sdk = 0;
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				category = jsonObject.optInt("category");
				timeOut = jsonObject.optInt("timeout");
				accuracy = jsonObject.optInt("accuracy");
				sdk = jsonObject.optInt("sdk");
				acc = jsonObject.optInt("location");
			} catch (JSONException e) {
			}
		}
		// An sdk of 1 selects the Baidu helper and any other value the Amap helper. Both get the
		// same four settings and ask for location permission before starting.
		if (sdk == 1) {
			new BaiduLocationHelper(category, accuracy, timeOut, acc).requestPermissionAndStart(mContext);
		} else {
			new AmapLocationHelper(category, accuracy, timeOut, acc).requestPermissionAndStart(mContext);
		}
		// The handler is returned before any fix arrives. When it is called with an EventLocation,
		// it serializes the whole event and sends it under callbackId, skipping the send if the
		// webview is gone.
		return new CallbackHandler<EventLocation>() {
			@Override
			public void onCallback(EventLocation event) {
				if (mWebview != null) {
					ResponeUtil.callJsNew(mWebview, callbackId, CommonUtils.toJson2(event));
				}
			}
		};
	}

	/**
	 * 创建事项
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void createMatter(final String callbackId, String obj) {
		// Empty obj does nothing. Any exception inside, including bad JSON, is swallowed and the
		// remind screen is not opened.
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				String uid = jsonObject.optString("uid");
				String name = jsonObject.optString("name");
				String text = jsonObject.optString("content");
				String type = jsonObject.optString("type");
				TeamRemindVo teamRemindVo = new TeamRemindVo();
				// Only the exact type approve combined with a nonempty url marks the remind with
				// source 3 and stores {"url":...} as its extra. Without a url, an approve type
				// adds nothing.
				if (!TextUtils.isEmpty(type) && type.equals("approve")) {
					String url=jsonObject.optString("url");
					if (!TextUtils.isEmpty(url)){
						Map<String, String> myMap = new HashMap<String, String>();
						myMap.put("url", url);
						teamRemindVo.setFromSource(3);
						teamRemindVo.setExtra(CommonUtils.toJson2(myMap));
					}
				}
				// A single member is attached only when both uid and name are present. Otherwise
				// the new remind carries only its content.
				if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(name)) {
					List<TeamRemindMemberVo> teamRemindMembers = new ArrayList<>();
					teamRemindMembers.add(new TeamRemindMemberVo(uid, name));
					teamRemindVo.setMembers(teamRemindMembers);
				}
				teamRemindVo.setContent(text);
				CreateOrEditNewRemindActivity.startCreateWithRemind(mContext, teamRemindVo);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 打开URL
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void openurl(final String callbackId, String obj) {
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				// getString throws when url is missing, so the action aborts without opening
				// anything. All the other keys are optional.
				String url = jsonObject.getString("url");
				int token = jsonObject.optInt("token");
				String appid = jsonObject.optString("appid");
				/*
				 * token: 0 - 不带token
				 * 
				 * 1 - 带token
				 */
				int tokenType = jsonObject.optInt("tokenType");
				boolean needToken = false;
				// Only token equal to 1 requests a token, and any other number leaves it off.
				if (token == 1) {
					needToken = true;
				}
				// optInt returns a primitive, so the boxed value is never null here. Cookies are
				// carried only when cookie is 1.
				final Integer needCookie = jsonObject.optInt("cookie"); // 默认不携带cookie
				boolean hasCookie = needCookie != null && needCookie == 1;

				String param = jsonObject.optString("param");
				String closeFreshCallBackId = callbackId;
				// With closerefresh 1, the reply id becomes the literal refresh and
				// closerefresh=refresh is added to param. An ampersand is placed before it only
				// when param already has content. For example, param a=1 becomes
				// a=1&closerefresh=refresh, and an empty param becomes closerefresh=refresh.
				if (jsonObject.optInt("closerefresh") == 1) {
					closeFreshCallBackId = "refresh";
					if (TextUtils.isEmpty(param)) {
						param = "closerefresh=refresh";
					} else {
						param += "&closerefresh=refresh";
					}
				}
				int hideMenu = jsonObject.optInt("noDefaultMenu");
				long orgId = jsonObject.optLong("orgid");

				// The app route needs both token 1 and an appid. A tokenType of 0 is turned into
				// 2, while any other tokenType is passed as given. Here param and url are handed
				// over separately rather than merged.
				if (needToken && !TextUtils.isEmpty(appid)) {
					tokenType = tokenType == 0 ? 2 : tokenType;
					AppUtils.openAppByTarget(mContext, appid, param, url, tokenType, hasCookie);
				} else {
					// In the web route, param is appended to url. An orgid inside param then
					// overrides the orgid field. If the query or the number fails to parse, the
					// earlier orgId is kept.
					if (!TextUtils.isEmpty(param)) {
						url = CommonUtils.appendQueryParam(url, "", param);
						try {
							Map<String, String> queryMap = CommonUtils.parseQueryString(param);
							if (queryMap != null) {
								String orgidStr = queryMap.get("orgid");
								if (!TextUtils.isEmpty(orgidStr)) {
									orgId = Long.valueOf(orgidStr);
								}
							}
						} catch (Exception e) {

						}
					}
					// The menu-visible flag is true unless noDefaultMenu is exactly 1.
					// closeFreshCallBackId is either the caller's id or refresh.
					CommonWebViewActivity.startWithOptions(mContext, url, hasCookie, hideMenu != 1, orgId, closeFreshCallBackId);
				}
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * 打开APP
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void openapp(final String callbackId, String obj) {
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				String appId = jsonObject.optString("appid");
				String param = jsonObject.optString("param");
				String url = jsonObject.optString("url");
				// Always uses target type 4 and never carries cookies. Missing fields are passed
				// on as empty strings.
				AppUtils.openAppByTarget(mContext, appId, param, url, 4, false);
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * 问题反馈
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void feedback(final String callbackId, String obj) {
		// Ignores its arguments and sends no reply.
		FeedbackActivity.start(mContext);
	}

	/**
	 * 分享到第三方
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void outershare(final String callbackId, String obj) {
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				// getInt throws when type is missing, so nothing is shared. The other fields
				// default to empty strings.
				int type = jsonObject.getInt("type");
				String title = jsonObject.optString("title");
				String desc = jsonObject.optString("desc");
				String link = jsonObject.optString("link");
				String picUrl = jsonObject.optString("pic");
				String action = jsonObject.optString("action");

				// When no link is given, the current page URL is used, provided the webview
				// exists.
				if (TextUtils.isEmpty(link)) {
					if (mWebview!=null){
						link=mWebview.getUrl();
					}
				}

				// Type 1 calls WeChatShare with false and type 2 with true. Type 4 goes to QQ. Any
				// other number does nothing and sends no reply.
				switch (type) {
				case 1:
					WeChatShare.getInstance().share(mContext, false, title, desc, picUrl, link);
					break;

				case 2:
					WeChatShare.getInstance().share(mContext, true, title, desc, picUrl, link);
					break;

				case 3:
					// Type 3 packs the title as the message content and the link, description,
					// picture and action into an assistant card inside a type 10 forward message.
					// It then lets the user pick a chat to send it to.
					ForwardMessageVo forwardMessage = new ForwardMessageVo();
					forwardMessage.setType(10);
					forwardMessage.setContent(title);
					AssistantVo vo = new AssistantVo();
					vo.setUrl(link);
					vo.setContent(desc);
					vo.setImage(picUrl);
					vo.setAction(action);
					forwardMessage.setAssistant(vo);
					SelectChatActivity.startWithMessageSend(mContext, forwardMessage, true);
					break;

				case 4:
					QqShare.getInstance().share(mContext, title, desc, picUrl, link);
					break;

				default:
					break;
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * 统计功能使用频率
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void pagestat(final String callbackId, String obj) {
		try {
			// Null or malformed obj throws inside the try and is ignored, so nothing is recorded.
			JSONObject json = new JSONObject(obj);
			String eventId = json.optString("eventId");
			String param = json.optString("param");
			int belrebexId = json.optInt("belrebexId");
			int moduleId = json.optInt("moduleId");

			// The analytics event is sent with its param only when param is nonempty. Without an
			// eventId, no analytics call is made.
			if (!TextUtils.isEmpty(eventId)) {
			    if (!TextUtils.isEmpty(param)){
					MobclickAgent.onEvent(mContext, eventId,param);
				}else {
					MobclickAgent.onEvent(mContext, eventId);
				}
			}
			// The internal report needs both ids to be positive. They are converted to strings and
			// the first field is left empty.
			if (belrebexId > 0 && moduleId > 0) {
				EventReporter.addEvent(new AssistantEvent("", moduleId + "", belrebexId + ""), 1);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * 给用户群发短信
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<List<UserVo>> msgshare(final String callbackId, String obj) {
		// The SMS text defaults to empty when obj cannot be parsed. In that case no selector
		// opens, but a handler is still returned.
		String contentString = "";
		try {
			JSONObject jsonObject = new JSONObject(obj);
			contentString = jsonObject.optString("desc");
			String content = jsonObject.optString("filter");
			// The filter value unactived chooses a different set of selector arguments than any
			// other value. Both use the same starting form of the person selector.
			if ("unactived".equals(content)) {
				// 未激活用户
				SelectPersonActivity.startCommonActivityForResult(mContext, 520, 50, 0,
						65, 113);
			} else {
				SelectPersonActivity.startCommonActivityForResult(mContext, 512, 50, 0, 69, 113);
			}
		} catch (Exception e) {
		}
		// This is copied into a final local so the anonymous handler can capture it.
		final String finalContent = contentString;
		return new CallbackHandler<List<UserVo>>() {
			@Override
			public void onCallback(List<UserVo> event) {
				// When called with the chosen users, the handler texts each of them the desc
				// content. No reply is sent to the page.
				AppUtils.sendSmsToUsers(mContext, event, finalContent);
			}
		};
	}

	/**
	 * 获取当前用户所有的公司
	 * 
	 * @param callbackId
	 * @param obj
	 * @return
	 */
	@ActionAnnotation(isAsyn = false)
	public String getorglist(final String callbackId, String obj) {
		String msg = null;
		// An orgId of 0, whether missing or unparsable, means every organization is listed.
		// Otherwise only the matching one is returned.
		long orgId = 0;
		try {
			JSONObject jsonObject = new JSONObject(obj);
			orgId = jsonObject.optLong("orgId");
		} catch (Exception e) {
		}
		try {
			List<OrgAndBranchVO> result = AppContext.getInstance().getContactManager().getOrgStruct();
			List<Map<String, Object>> orgList = new ArrayList<Map<String, Object>>();
			// The current user's rows are indexed by orgId so each organization can show the
			// user's own name there. If two rows share an orgId, the later one wins.
			List<UserVo> userVos = DbManager.getInstance().getUserManager()
					.queryUsersByUid(Long.valueOf(AccountManager.getInstance().getUserId()));
			Map<Long, UserVo> user = new HashMap<>();
			if (userVos != null && userVos.size() > 0) {
				for (UserVo userVo : userVos) {
					user.put(userVo.orgId, userVo);
				}
			}
			if (result != null && result.size() > 0) {
				for (OrgAndBranchVO vo : result) {
					// Entries without an organization are skipped.
					if (vo.organizationVo != null && (orgId == 0 || orgId == vo.organizationVo.id)) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("orgId", String.valueOf(vo.organizationVo.id));
						// orgName, deptName and userName are URL-encoded as UTF-8, so a space
						// becomes +. Department names inside the departments list and all ids are
						// left as they are. deptName comes from the first branch only.
						map.put("orgName", URLEncoder.encode(vo.organizationVo.name, "UTF-8"));
						if (vo.branchVos != null && vo.branchVos.size() > 0) {
							List<Map<String, Object>> depts = new ArrayList<>();
							map.put("deptName", URLEncoder.encode(vo.branchVos.get(0).name, "UTF-8"));
							for (BranchVo branch : vo.branchVos) {
								Map<String, Object> mapDept = new HashMap<>();
								mapDept.put("id", branch.departmentId);
								mapDept.put("name", branch.name);
								depts.add(mapDept);
							}
							map.put("departments", depts);
						} else {
							map.put("deptName", "");
						}
						UserVo userVo = user.get(vo.organizationVo.id);
						if (userVo != null) {
							map.put("userName", URLEncoder.encode(userVo.name, "UTF-8"));
						}
						orgList.add(map);
						// Once the requested organization is added, the loop stops, so at most one
						// entry is returned in that mode.
						if (orgId != 0 && orgId == vo.organizationVo.id) {
							break;
						}
					}
				}
			}
			// With no matches the reply is a quoted empty string, not an empty array. Any
			// exception skips this and returns null through msg.
			if (orgList.size() > 0) {
				return CommonUtils.toJson2(orgList);
			} else {
				return getSingleString("");
			}
		} catch (Exception e) {
		}
		return msg;
	}

	/**
	 * 获取Operator信息
	 * 
	 * @param callbackId
	 * @param obj
	 * @return
	 */
	@ActionAnnotation(isAsyn = false)
	public String getoperator(final String callbackId, String obj) {
		// Reads both operator values from AccountManager and returns them as a JSON object.
		Map<String, Object> myMap = new HashMap<String, Object>();
		myMap.put("service", AccountManager.getInstance().getOperatorService());
		myMap.put("code", AccountManager.getInstance().getOperatorCode());
		return CommonUtils.toJson2(myMap);
	}

	/**
	 * 提示框
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void alert(final String callbackId, String obj) {
		// Shows a one-button dialog with the given title and message and never replies. Bad JSON
		// shows nothing.
		try {
			JSONObject jsonObject = new JSONObject(obj);
			String title = jsonObject.optString("title");
			String content = jsonObject.optString("msg");
			ConfirmDialog dialog = new ConfirmDialog(mContext);
			dialog.setTitleAndContent(title, content);
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * 确认框
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = true)
	public void confirm(final String callbackId, String obj) {
		// Both buttons answer the same callbackId with the quoted text ok or cancel, so the page
		// receives exactly one of the two per button press.
		try {
			JSONObject jsonObject = new JSONObject(obj);
			String title = jsonObject.optString("title");
			String content = jsonObject.optString("msg");
			String ok = jsonObject.optString("ok");
			String cancel = jsonObject.optString("cancel");
			ConfirmDialog dialog = new ConfirmDialog(mContext, new ConfirmDialog.ConfirmListener() {

				@Override
				public void onConfirm() {
					ResponeUtil.callJsNew(mWebview, callbackId, getSingleString("ok"));
				}
			});
			dialog.setCancelListener(new ConfirmDialog.CancelListener() {
				@Override
				public void onCancel() {
					ResponeUtil.callJsNew(mWebview, callbackId, getSingleString("cancel"));
				}
			});
			// Back presses and taps outside do not close the dialog, so it is closed through its
			// buttons.
			dialog.setCancelable(false);
			dialog.setOutsideCancelable(false);
			dialog.setTitleAndContent(title, content);
			// Custom button labels are applied only when they are nonempty. Otherwise the dialog
			// keeps its defaults.
			if (!TextUtils.isEmpty(ok)) {
				dialog.setConfirmText(ok);
			}
			if (!TextUtils.isEmpty(cancel)) {
				dialog.setCancelText(cancel);
			}
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * 输入对话框
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = true)
	public void prompt(final String callbackId, String obj) {
		try {
			JSONObject jsonObject = new JSONObject(obj);
			String title = jsonObject.optString("title");
			String msg = jsonObject.optString("msg");
			String placeholder = jsonObject.optString("placeholder");
			// When textLength is missing, the result is 0 and no limit is set. A positive value
			// such as 5 caps typing at five characters.
			int textLength = jsonObject.optInt("textLength");
			final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_text, null);
			final EditText dialogEditTextContent = (EditText) view.findViewById(R.id.editText);
			dialogEditTextContent.setHint(placeholder);
			if (textLength > 0) {
				InputFilter FILTER = new InputFilter.LengthFilter(textLength);
				// setFilters replaces any input filters the layout may have set, instead of adding
				// to them.
				dialogEditTextContent.setFilters(new InputFilter[] { FILTER });
			}
			ConfirmDialog dialog = new ConfirmDialog(mContext, new ConfirmDialog.ConfirmListener() {

				@Override
				public void onConfirm() {
					// On confirm, the typed text is escaped into a quoted string and sent. The
					// keyboard is then hidden using the custom view's window token. Cancel sends
					// nothing.
					Editable editable = dialogEditTextContent.getText();
					String content = editable.toString();
					ResponeUtil.callJsNew(mWebview, callbackId, getSingleString(content));
					InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			});
			dialog.setTitleAndContent(title, msg);
			dialog.setCustomView(view);
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * 多行输入对话框
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = true)
	public void multilineprompt(final String callbackId, String obj) {
		try {
			JSONObject jsonObject = new JSONObject(obj);
			String title = jsonObject.optString("title");
			String msg = jsonObject.optString("msg");
			String placeholder = jsonObject.optString("placeholder");
			int textLength = jsonObject.optInt("textLength");
			// This differs from prompt in that the button labels are applied even when they are
			// empty strings.
			String confirmText = jsonObject.optString("confirmText");
			String cancelText = jsonObject.optString("cancelText");
			final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_mutil_line_edit_text, null);
			final EditText dialogEditTextContent = (EditText) view.findViewById(R.id.editText);
			dialogEditTextContent.setHint(placeholder);
			if (textLength > 0) {
				InputFilter FILTER = new InputFilter.LengthFilter(textLength);
				dialogEditTextContent.setFilters(new InputFilter[] { FILTER });
			}
			// The confirm lambda does the same as prompt: it replies with the quoted text and
			// hides the keyboard.
			ConfirmDialog dialog = new ConfirmDialog(mContext, () -> {
				Editable editable = dialogEditTextContent.getText();
				String content = editable.toString();
				ResponeUtil.callJsNew(mWebview, callbackId, getSingleString(content));
				InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			});
			dialog.setTitleAndContent(title, msg);
			dialog.setConfirmText(confirmText);
			dialog.setCancelText(cancelText);
			dialog.setCustomView(view);
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * 显示Toast
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void toast(final String callbackId, String obj) {
		try {
			JSONObject jsonObject = new JSONObject(obj);
			// A missing time gives 0. Values of 1000 and above choose the long duration and
			// anything lower, such as 800, the short one.
			int time = jsonObject.optInt("time");
			String msg = jsonObject.optString("msg");
			if (time >= 1000) {
				Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 嘀嘀打车
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void opendidi(final String callbackId, String obj) {
		// Registration runs on every call, before obj is parsed, so it happens even when obj is
		// invalid.
		DIOpenSDK.registerApp(mContext, "YOUR_DIDI_APP_ID", "YOUR_DIDI_APP_SECRET");
		try {
			JSONObject jsonObject = new JSONObject(obj);
			String object = jsonObject.optString("page");
			final HashMap<String, String> parameters = new HashMap<String, String>();
			if (!TextUtils.isEmpty(object)) {
				// For orderDetail, oid and biz are read from a nested param object. If param is
				// absent, json is null and the resulting exception is swallowed, so no page opens.
				if ("orderDetail".equals(object)) {
					JSONObject json = jsonObject.optJSONObject("param");
					parameters.put("oid", json.optString("oid"));
					parameters.put("biz", String.valueOf(json.optInt("biz")));
				}
				DIOpenSDK.showDDPage(mContext, object, parameters, null);
			} else {
				parameters.put("phone", AccountManager.getInstance().getPhoneNumber());
				// optDouble returns NaN for missing keys, and NaN > 0 is false. So the start point
				// is added only when both coordinates are present and positive.
				double latitude = jsonObject.optDouble("latitude");
				double longitude = jsonObject.optDouble("longitude");
				if (latitude > 0 && longitude > 0) {
					parameters.put("fromlat", String.valueOf(latitude));
					parameters.put("fromlng", String.valueOf(longitude));
					parameters.put("maptype", "soso");
				}
				DIOpenSDK.showDDPage(mContext, parameters);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 弹出列表
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void actionsheet(final String callbackId, String obj) {
		try {
			JSONObject jsonObject = new JSONObject(obj);
			String title = jsonObject.optString("title");
			// A missing list makes msg null. toString then throws, and the exception is printed
			// with no dialog shown.
			JSONArray msg = jsonObject.optJSONArray("list");
			Gson gson = new Gson();
			final List<TextVo> textVos = gson.fromJson(msg.toString(), new TypeToken<List<TextVo>>() {
			}.getType());
			final ListDialog listDialog = new ListDialog(mContext, title, textVos);
			// A tap dismisses the sheet and sends the tapped TextVo as JSON. Closing the sheet
			// without a tap sends nothing.
			listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View container, int position, long id) {
					listDialog.dismiss();
					TextVo textVo = textVos.get(position);
					ResponeUtil.callJsNew(mWebview, callbackId, CommonUtils.toJson2(textVo));
				}
			});
			listDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开网盘
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void opendisk(final String callbackId, String obj) {
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				// Missing ids and the share type default to 0. The name argument is always empty
				// and the fixed 0 argument is passed as is.
				long dirId = jsonObject.optLong("dirid");
				long shareId = jsonObject.optLong("shareid");
				long orgId = jsonObject.optLong("orgid");
				int shareType = jsonObject.optInt("sharetype");
				FileListActivity.start(mContext, "", orgId, dirId, shareId, 0, shareType);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 举例对话框
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void modal(final String callbackId, String obj) {
		if (!TextUtils.isEmpty(obj)){
			try {
				JSONObject jsonObject=new JSONObject(obj);
				String title = jsonObject.optString("title");
				String content = jsonObject.optString("msg");
				// The link is final because the click listener captures it and opens it in a web
				// view.
				final String link = jsonObject.optString("link");
				String image=jsonObject.optString("img");
				FuncIntroDialogV2 dialog=new FuncIntroDialogV2(mContext, new FuncIntroDialogV2.ClickListener() {
					@Override
					public void onCkicked(View v) {
						CommonWebViewActivity.start(mContext,link);
					}
				});
				dialog.setImage(image);
				dialog.setTitleText(title);
				// The pattern \\n splits on real newline characters, so each line of msg becomes
				// one content row.
				final String[] contents=content.split("\\n");
				dialog.setContents(contents);
				// The dialog style depends only on whether a link exists: style 1 without one,
				// style 2 with one.
				if (TextUtils.isEmpty(link)) {
					//无按钮
					dialog.setStyle(1);
				}else {
					//有按钮
					dialog.setStyle(2);
				}
				dialog.show();
			} catch (Exception e) {	}
		}
	}

	@ActionAnnotation(isAsyn = true)
	public void share(final String callbackId, String obj) {
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				final String title = jsonObject.optString("title");
				final String desc = jsonObject.optString("desc");
				final String link = jsonObject.optString("link");
				final String pic = jsonObject.optString("pic");

				ShareDialog dialog = new ShareDialog(mContext, new ShareDialog.ShareListener() {

					@Override
					public void onItemClick(ShareDialog.ShareItem item) {
						// The ok reply goes out before the chosen share runs, for every item,
						// including labels that match no case.
						ResponeUtil.callJsNew(mWebview, callbackId, getSingleString("ok"));
						switch (item.nameRes) {
						case com.belrebex.sscy.R.string.share_wechat:
							WeChatShare.getInstance().share(mContext, true, title, desc, pic, link);
							break;

						case com.belrebex.sscy.R.string.share_moment:
							WeChatShare.getInstance().share(mContext, false, title, desc, pic, link);
							break;

						case com.belrebex.sscy.R.string.share_browser:
							// The browser and copy options use the current page URL, not the link
							// from obj.
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mWebview.getUrl()));
							mContext.startActivity(intent);
							break;

						case com.belrebex.sscy.R.string.contacts_tab:
							// The forwarded card here carries no action field, unlike the one
							// built by outershare.
							ForwardMessageVo forwardMessage = new ForwardMessageVo();
							forwardMessage.setType(10);
							forwardMessage.setContent(title);
							AssistantVo vo = new AssistantVo();
							vo.setUrl(link);
							vo.setContent(desc);
							vo.setImage(pic);
							forwardMessage.setAssistant(vo);
							SelectChatActivity.startWithMessageSend(mContext, forwardMessage, true);
							break;

						case com.belrebex.sscy.R.string.share_copy:
							ClipboardUtils.copyToClipboard(mWebview.getUrl());
							ToastUtils.showToast(mContext, R.string.copy_success);
							break;

						case com.belrebex.sscy.R.string.setting_share_QQ:
							QqShare.getInstance().share(mContext, title, desc, pic, link);
							break;

						default:
							break;
						}
					}

					@Override
					public void onItemCancel() {
						// Dismissing the sheet without a choice answers cancel.
						ResponeUtil.callJsNew(mWebview, callbackId, getSingleString("cancel"));
					}
				});
				dialog.show();
			} catch (Exception e) {
			}
		}
	}

	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<String[]> selectpic(final String callbackId, String obj) {
		if (!TextUtils.isEmpty(obj)) {
			try {
				int max;
				JSONObject jsonObject = new JSONObject(obj);
				// A missing max gives 0 and is passed to the selector unchanged.
				max = jsonObject.optInt("max");
				MultiPictureSelectorActivity.startForResult(mContext, 0, 114, max);
			} catch (Exception e) {
			}
		}
		return new CallbackHandler<String[]>() {
			@Override
			public void onCallback(String[] event) {
				// An empty or null selection is ignored. Otherwise the chosen files are converted
				// to Base64 strings on their way to the page.
				if (event != null && event.length > 0) {
					AppUtils.loadPicturesBase64(event, new DataCallback<List<String>>() {
						@Override
						public void onProgress(Object obj, int progress) {
						}

						@Override
						public void onException(int error, String msg) {
						}

						@Override
						public void onDataReceived(List<String> pictureVoList) {
							// The reply has the form {"localIds":[...]} and is sent only when at
							// least one picture was converted. Load errors send nothing.
							if (pictureVoList != null && pictureVoList.size() > 0) {
								Map<String, List<String>> map = new HashMap<>();
								List<String> data = pictureVoList;
								map.put("localIds", data);
								ResponeUtil.callJsNew(mWebview, callbackId, CommonUtils.toJson2(map));
							}
						}
					});
				}
			}
		};
	}

	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<List<UserVo>> selectmembers(final String callbackId, String obj) {
		if (!TextUtils.isEmpty(obj)) {
			try {
				int selectMeType;
				long orgId;
				String orgName;
				int count;
				String selected;
				int selectDeptAdminWay = 0;
				JSONObject jsonObject = new JSONObject(obj);
				selectMeType = jsonObject.optInt("selectMeType");
				orgId = jsonObject.optLong("orgid");
				orgName = jsonObject.optString("orgName");
				count = jsonObject.optInt("count");
				selected = jsonObject.optString("selected");
				selectDeptAdminWay = jsonObject.optInt("type");
				JSONArray jsonArray = jsonObject.optJSONArray("department");
				ArrayList<Long> departNums = new ArrayList<Long>();
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						long departId = jsonArray.optLong(i);
						departNums.add(departId);
					}
				}
				// excludedtype bits are mapped onto the selector's own flags, starting from 1. Bit
				// 0x1 assigns 0x11, which keeps the starting 1. The others OR in a flag: 0x2 adds
				// 0x8, 0x4 adds 0x2, 0x8 adds 0x4, 0x10 adds 0x20, 0x20 adds 0x40 and 0x100 adds
				// 0x100. Bits 0x40 and 0x80 are ignored. For example, 0x5 yields 0x11|0x2 = 0x13,
				// and 0 leaves 1.
				int excludedType = jsonObject.optInt("excludedtype");
				// 将排除类型转换为选人标志位
				int showNormalUser = 0X00000001;
				
				if (excludedType != 0x00000000) {
					if ((excludedType & 0x00000001) == 0x00000001) {
						showNormalUser = 0x00000011;
					}
					if ((excludedType & 0x00000002) == 0x00000002) {
						showNormalUser |= 0x00000008;
					}
					if ((excludedType & 0x00000004) == 0x00000004) {
						showNormalUser |= 0x00000002;
					}
					if ((excludedType & 0x00000008) == 0x00000008) {
						showNormalUser |= 0x00000004;
					}
					if ((excludedType & 0x00000010) == 0x00000010) {
						showNormalUser |= 0x00000020;
					}
					if ((excludedType & 0x00000020) == 0x00000020) {
						showNormalUser |= 0x00000040;
					}
					if ((excludedType & 0x00000100) == 0x00000100) {
						showNormalUser |= 0x00000100;
					}
				}

				// With a nonempty, parseable selected list, the receiver screen opens with those
				// users preselected. Otherwise isSelect stays false and the person selector opens
				// with null.
				boolean isSelect = false;
				if (!TextUtils.isEmpty(selected)) {
					ArrayList<UserVo> users = CommonUtils.fromJsonType(selected, new TypeToken<ArrayList<UserVo>>() {
					});
					if (users != null && users.size() > 0) {
						isSelect = true;

						// When bit 0x1 is set, every preselected user is marked isLogin before the
						// selector opens.
						if ((excludedType & 0x00000001) == 0x00000001) {
							for (UserVo userVo : users) {
								userVo.isLogin = true;
							}
						}

						SelectReceiverActivity.startOrgBranchActivityForResult(mContext, orgId, orgName, departNums, showNormalUser,
								count, selectMeType, selectDeptAdminWay, users, 116);
					}
				}

				if (!isSelect) {
					SelectPersonActivity.startOrgBranchActivityForResult(mContext, orgId, orgName, departNums, showNormalUser, count,
							selectMeType, selectDeptAdminWay, null, 116);
				}
			} catch (Exception e) {
			}
		}

		// The handler always answers a JSON array: the exposed fields of the chosen users, or []
		// when none or null arrive.
		return new CallbackHandler<List<UserVo>>() {
			@Override
			public void onCallback(List<UserVo> users) {
				if (users != null && users.size() > 0) {
					ResponeUtil.callJsNew(mWebview, callbackId, CommonUtils.toJsonExposed(users));
				} else {
					ResponeUtil.callJsNew(mWebview, callbackId, "[]");
				}
			}
		};
	}

	@ActionAnnotation(isAsyn = false)
	public String getorgadminlist(final String callbackId, String obj) {
		long orgId = 0;
		try {
			JSONObject jsonObject = new JSONObject(obj);
			orgId = jsonObject.optLong("orgId");
		} catch (Exception e) {
		}
		// An orgId of 0 and missing admin data both return an empty string, which is not valid
		// JSON.
		if (orgId != 0) {
			Map<String, List<AdminInfo>> adminInfoList = AccountManager.getInstance().getAdminInfos();
			if (adminInfoList != null && adminInfoList.size() > 0) {
				// Admin lists are keyed by the orgId in decimal text.
				List<AdminInfo> list = adminInfoList.get(String.valueOf(orgId));
				if (list != null && list.size() > 0) {
					return CommonUtils.toJson2(list);
				}
			}
		}
		return "";
	}

	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<List<BranchVo>> selectdepartments(final String callbackId, String obj) {
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				long orgId = jsonObject.optLong("orgid");
				int count = jsonObject.optInt("count");
				String selected = jsonObject.optString("selected");
				// Preselection happens only when selected parses into a nonempty list. Otherwise
				// the plain selector opens with the same org and count.
				if (!TextUtils.isEmpty(selected)) {
					ArrayList<BranchVo> list = JsonUtils.fromJson(selected, new TypeToken<ArrayList<BranchVo>>() {
					}.getType());
					if (list != null && list.size() > 0) {
						SelectDepartActivity.startActivity(mContext, orgId, list, count, 119);
					} else {
						SelectDepartActivity.startActivity(mContext, orgId, count, 119);
					}
				} else {
					SelectDepartActivity.startActivity(mContext, orgId, count, 119);
				}
			} catch (Exception e) {
			}
		}
		return new CallbackHandler<List<BranchVo>>() {
			@Override
			public void onCallback(List<BranchVo> branchs) {
				// As with members, the reply is always a JSON array, with [] for an empty or null
				// result.
				if (branchs != null && branchs.size() > 0) {
					ResponeUtil.callJsNew(mWebview, callbackId, CommonUtils.toJsonExposed(branchs));
				} else {
					ResponeUtil.callJsNew(mWebview, callbackId, "[]");
				}
			}
		};
	}

	@ActionAnnotation(isAsyn = true)
	public void selectdate(final String callbackId, String obj) {
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int selectMeType = jsonObject.optInt("type");
				long time = jsonObject.optLong("defaultValue");
				String mainColor = jsonObject.optString("mainColor");
				Calendar calendar = Calendar.getInstance();
				// A non-positive defaultValue, including a missing one, starts the picker at the
				// current time.
				if (time > 0) {
					calendar.setTimeInMillis(time);
				} else {
					calendar.setTimeInMillis(System.currentTimeMillis());
				}
				// A type of 2 needs a customData array. If it is missing, toString throws and the
				// exception is swallowed, so no picker opens.
				if (selectMeType == 2) {
					JSONArray customData = jsonObject.optJSONArray("customData");
					List<String> dataList = CommonUtils.fromJsonType(customData.toString(), new TypeToken<ArrayList<String>>() {
					});
					String defaultCustomValue = jsonObject.optString("defaultCustomValue");
					CustomDatePickerDialog customDatePickerDialog = new CustomDatePickerDialog(mContext, calendar, dataList,
							defaultCustomValue, (timeInMillis, info) -> {
								// The reply is the formatted date, a space, and the custom item
								// text, quoted as one string.
								String dateTime = DateUtils.formatDate(timeInMillis);
								ResponeUtil.callJsNew(mWebview, callbackId, getSingleString(dateTime + " " + info));
							});
					customDatePickerDialog.show();
					// The color is applied after show, here and in the other picker dialogs.
					customDatePickerDialog.setMainColor(mainColor);

				} else {
					String format = jsonObject.optString("format");
					// Any other type opens the date-time picker in mode 1 with the caller's
					// format. The picked text is sent back quoted.
					DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(mContext, format, value -> {
						ResponeUtil.callJsNew(mWebview, callbackId, getSingleString(value));
					}, calendar);
					dateTimePickerDialog.setMode(1);
					dateTimePickerDialog.show();
					dateTimePickerDialog.setMainColor(mainColor);
				}
			} catch (Exception e) {
			}
		}
	}

	@ActionAnnotation(isAsyn = true)
	public void picker(final String callbackId, String obj) {
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				String title = jsonObject.optString("title");
				JSONArray msg = jsonObject.optJSONArray("list");
				String dv = jsonObject.optString("defaultValue");
				String color = jsonObject.optString("mainColor");
				Gson gson = new Gson();
				final List<TextVo> textVos = gson.fromJson(msg.toString(), new TypeToken<List<TextVo>>() {
				}.getType());
				final List<String> mData = new ArrayList<>();
				String selected = null;
				// Each option's text is shown. When several values equal defaultValue, the last
				// one decides which text is preselected.
				for (TextVo vo : textVos) {
					mData.add(vo.getText());
					if (!TextUtils.isEmpty(dv) && dv.equals(vo.getValue())) {
						selected = vo.getText();
					}
				}
				SingleChoiceDialog dialog = new SingleChoiceDialog(mContext, mData, selectedData -> {
					if (selectedData != null) {
						// The choice is mapped back through indexOf on the text. If two items
						// share the same text, for example both A, the first one's TextVo is
						// always sent.
						int position = mData.indexOf(selectedData);
						TextVo textVo = textVos.get(position);
						ResponeUtil.callJsNew(mWebview, callbackId, CommonUtils.toJson2(textVo));
					}
				});
				dialog.setTitleText(title);
				dialog.show();
				dialog.setMainColor(color);
				if (!TextUtils.isEmpty(selected)) {
					dialog.setSelectedItem(selected);
				}
			} catch (Exception e) {
			}
		}
	}

	@ActionAnnotation(isAsyn = true)
	public void multiselect(final String callbackId, String obj) {
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				// data and selected must both be arrays. If either is missing, toString throws and
				// the dialog is not shown.
				final JSONArray data = jsonObject.optJSONArray("data");
				final JSONArray selected = jsonObject.optJSONArray("selected");
				List<String> dataList = CommonUtils.fromJsonType(data.toString(), new TypeToken<List<String>>() {
				});
				List<String> selectedList = CommonUtils.fromJsonType(selected.toString(), new TypeToken<List<String>>() {
				});
				MultiChoiceDialog dialog = new MultiChoiceDialog(mContext, dataList, selectedList, new MultiChoiceDialog.ChoiceListener() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onConfirm(List<String> event) {
						ResponeUtil.callJsNew(mWebview, callbackId, CommonUtils.toJson2(event));
					}
				});
				dialog.show();
			} catch (Exception e) {
			}
		}
	}

	private void selectRespone(String callbackId, String... selectedMsg) {
		List<String> list = new ArrayList<>();
		// Joins the picked values into a JSON array. For example, ("a","b") becomes ["a","b"].
		Collections.addAll(list, selectedMsg);
		ResponeUtil.callJsNew(mWebview, callbackId, CommonUtils.toJson2(list));
	}

	@ActionAnnotation(isAsyn = true)
	public void customdataselect(final String callbackId, String obj) {
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				String dialogTitle = jsonObject.optString("dialogTitle");
				int dialogType = jsonObject.optInt("level");
				final int type = jsonObject.optInt("datatype");
				String mainColor = jsonObject.optString("mainColor");
				JSONArray selectedJson = jsonObject.optJSONArray("selected");
				String select1 = "";
				String select2 = "";
				String select3 = "";
				// The first three entries of selected become the per-level preselection. Levels
				// without an entry use an empty string.
				if (selectedJson != null) {
					List<String> selected = CommonUtils.fromJsonType(selectedJson.toString(), new TypeToken<List<String>>() {
					});
					if (selected != null && selected.size() >= 1) {
						select1 = selected.get(0);
					}
					if (selected != null && selected.size() >= 2) {
						select2 = selected.get(1);
					}
					if (selected != null && selected.size() >= 3) {
						select3 = selected.get(2);
					}
				}

				// A datatype of 0 reads a cascading tree from data. Any other value reads up to
				// three flat lists from idata. level picks one-, two- or three-column pickers, and
				// any other level shows nothing.
				if (type == 0) {
					JSONArray dataJson = jsonObject.optJSONArray("data");
					List<CascadeVo> data = CommonUtils.fromJsonType(dataJson.toString(), new TypeToken<List<CascadeVo>>() {
					});
					switch (dialogType) {
					case 1:
						// The one-level picker gets the top-level texts of the tree rather than
						// the tree itself.
						OptionPickerDialog dialog1 = new OptionPickerDialog(mContext, CascadeVo.transformCascadeText(data), select1,
								value -> {
									selectRespone(callbackId, value);
								});
						dialog1.show();
						dialog1.setTitleText(dialogTitle);
						dialog1.setMainColor(mainColor);
						break;
					case 2:
						TwoLevelPickerDialog dialog2 = new TwoLevelPickerDialog(mContext, data, select1, select2, (value1, value2) -> {
							selectRespone(callbackId, value1, value2);
						});
						dialog2.show();
						dialog2.setTitleText(dialogTitle);
						dialog2.setMainColor(mainColor);
						break;
					case 3:
						ThreeLevelPickerDialog dialog3 = new ThreeLevelPickerDialog(mContext, data, select1, select2, select3,
								(value1, value2, value3) -> {
									selectRespone(callbackId, value1, value2, value3);
								});
						dialog3.show();
						dialog3.setTitleText(dialogTitle);
						dialog3.setMainColor(mainColor);
						break;
					default:
						break;
					}
				} else {
					JSONArray dataJson = jsonObject.optJSONArray("idata");
					List<List<String>> data = CommonUtils.fromJsonType(dataJson.toString(), new TypeToken<List<List<String>>>() {
					});
					List<String> data1 = null;
					List<String> data2 = null;
					List<String> data3 = null;
					// Missing columns become empty lists, so a three-level picker can still be
					// built from one or two lists.
					if (data != null && data.size() >= 1) {
						data1 = data.get(0);
					} else {
						data1 = new ArrayList<String>();
					}
					if (data != null && data.size() >= 2) {
						data2 = data.get(1);
					} else {
						data2 = new ArrayList<String>();
					}
					if (data != null && data.size() >= 3) {
						data3 = data.get(2);
					} else {
						data3 = new ArrayList<String>();
					}
					switch (dialogType) {
					case 1:
						OptionPickerDialog dialog1 = new OptionPickerDialog(mContext, data1, select1, value -> {
							selectRespone(callbackId, value);
						});
						dialog1.show();
						dialog1.setTitleText(dialogTitle);
						dialog1.setMainColor(mainColor);
						break;
					case 2:
						TwoLevelPickerDialog dialog2 = new TwoLevelPickerDialog(mContext, data1, data2, select1, select2, (value1, value2) -> {
							selectRespone(callbackId, value1, value2);
						});
						dialog2.show();
						dialog2.setTitleText(dialogTitle);
						dialog2.setMainColor(mainColor);
						break;
					case 3:
						ThreeLevelPickerDialog dialog3 = new ThreeLevelPickerDialog(mContext, data1, data2, data3, select1, select2, select3,
								(value1, value2, value3) -> {
									selectRespone(callbackId, value1, value2, value3);
								});
						dialog3.show();
						dialog3.setTitleText(dialogTitle);
						dialog3.setMainColor(mainColor);
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@ActionAnnotation(isAsyn = false)
	public void chat(final String callbackId, String obj) {
		if (!TextUtils.isEmpty(obj)) {
			try {
				JSONObject jsonObject = new JSONObject(obj);
				int type = jsonObject.optInt("type");
				String id = jsonObject.optString("id");
				String name = jsonObject.optString("name");
				// Without an id, a person picker opens so the user can choose whom to chat with.
				if (TextUtils.isEmpty(id)) {
					SelectPersonActivity.startCommonActivity(mContext, 1, 1, 1000,
							2, 113);
				} else {
					// Type 3 opens an account chat. An uncached account is loaded first, and the
					// chat opens only when the load returns at least one account. Load errors do
					// nothing.
					if (type == 3) {
						OpenAccountVo vo = AppContext.getInstance().getOpenAccountManager().getOpenAccount(id);
						if (vo == null) {
							ArrayList<String> uids = new ArrayList<>();
							uids.add(id);
							AppContext.getInstance().getOpenAccountManager().loadOpenAccounts(uids, new DataCallback<List<OpenAccountVo>>() {
								@Override
								public void onProgress(Object obj, int progress) {

								}

								@Override
								public void onException(int error, String msg) {

								}

								@Override
								public void onDataReceived(List<OpenAccountVo> data) {
									if (data != null && data.size() > 0) {
										OpenAccountVo vo = data.get(0);
										ChatDetailActivity.startWithOpenAccount(mContext, id, name, type, vo);
									}
								}
							});
						} else {
							ChatDetailActivity.startWithOpenAccount(mContext, id, name, type, vo);
						}
					} else if ("10108".equals(id)) {
						AnnouncementActivity.start(mContext);
					} else {
						ChatDetailActivity.start(mContext, id, name, type);
					}
				}
			} catch (Exception e) {
			}
		}
	}


	@ActionAnnotation(isAsyn = true)
	public void selectcorp(final String callbackId, String obj) {
		try {
			CompanyVo comp=null;
			if (!TextUtils.isEmpty(obj)){
				// obj, when given, is read as a CompanyVo only to preselect the row whose name
				// matches its orgName.
				comp=new Gson().fromJson(obj,CompanyVo.class);
			}
			List<OrganizationVo> organizationVoList= AppContext.getInstance().getContactManager().getMyOrg();
			// If the user has no organizations, no list is shown and no reply is sent.
			if (organizationVoList!=null&&organizationVoList.size()>0){
				final List<CompanyVo> companyVos=new ArrayList<CompanyVo>();
				List<String> names=new ArrayList<>();
				for (OrganizationVo vo:organizationVoList){
					CompanyVo ca=new CompanyVo();
					ca.setOrgId(vo.id);
					ca.setOrgName(vo.name);
					companyVos.add(ca);
					names.add(vo.name);
				}
				final ListDialog listDialog = new ListDialog(mContext, names);
				if (comp!=null){
					listDialog.setSelectedItem(comp.getOrgName());
				}
				listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View container, int position, long id) {
						listDialog.dismiss();
						// The tapped position indexes companyVos directly, because names was
						// filled in the same order.
						CompanyVo companyVo = companyVos.get(position);
						ResponeUtil.callJsNew(mWebview, callbackId, CommonUtils.toJson2(companyVo));
					}
				});
				listDialog.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<Void> photo(final String callbackId, String obj) {
		// The camera opens as soon as the action is called. The returned Uri is where the photo
		// will be written.
		final Uri outputUri = CameraHelper.openCamera(mContext, obj, DiskPathUtils.getCameraDir(), 115);
		return new CallbackHandler<Void>() {
			@Override
			public void onCallback(Void event) {
				// The event value is ignored. The photo is added to the gallery, then read back
				// and sent as one quoted Base64 string. NO_WRAP keeps line breaks out of that
				// string. A null Uri, picture or byte array sends nothing.
				if (outputUri != null) {
					CommonUtils.insertImageByPath(ApplicationHolder.getContext(), outputUri.getPath());
					PictureVo picture = ImageUtils.loadPicture(mContext, outputUri);
					if (picture != null) {
						File file = new File(picture.getPath());
						byte[] bytes = FileUtils.readBytes(file.getAbsolutePath());
						if (bytes != null) {
							String result = Base64.encodeToString(bytes, Base64.NO_WRAP);
							ResponeUtil.callJsNew(mWebview, callbackId, getSingleString(result));
						}
					}

				}
			}
		};
	}

	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<Void> photo2(final String callbackId, String obj) {
		final Uri outputUri = CameraHelper.openCamera(mContext, obj, DiskPathUtils.getCameraDir(), 135);
		return new CallbackHandler<Void>() {
			@Override
			public void onCallback(Void event) {
				if (outputUri != null) {
				    // The progress dialog is shown on the calling thread before the work moves off
				    // it.
				    if (mContext!=null&&(mContext instanceof AppBaseActivity)){
						((AppBaseActivity)mContext).showProgressDialog("正在上传...");
					}
					BackgroundExecutor.execute(new Runnable() {
						@Override
						public void run() {
							// Gallery insertion and picture loading run on a background thread.
							// The upload itself is started back on the UI thread.
							CommonUtils.insertImageByPath(ApplicationHolder.getContext(), outputUri.getPath());
							PictureVo picture = ImageUtils.loadPicture(mContext, outputUri);
							// When the picture cannot be loaded, only the progress dialog is
							// closed and the page gets no reply.
							if (picture == null) {
								ThreadUtils.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (mContext!=null&&(mContext instanceof AppBaseActivity)){
											((AppBaseActivity)mContext).hideProgressDialog();
										}
									}
								});
							}
							if (picture != null) {
								ThreadUtils.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										AppContext.getInstance().getFileManager().uploadImage(picture.getPath(), false, new SafeDataCallback<String>(mContext) {
											@Override
											public void onProgress(Object obj, int progress) {
											}

											@Override
											public void onException(int error, String msg) {
												// An upload failure closes the progress dialog but
												// sends nothing to the page.
												super.onException(error, msg);
												if (mContext!=null&&(mContext instanceof AppBaseActivity)){
													((AppBaseActivity)mContext).hideProgressDialog();
												}
											}

											@Override
											protected void onDataSuccess(String url) {
												if (mContext!=null&&(mContext instanceof AppBaseActivity)){
													((AppBaseActivity)mContext).hideProgressDialog();
												}
												// On success the reply is {"url":...}, built from a
												// one-entry TreeMap.
												Map<String, Object> map=new TreeMap<>();
												map.put("url",url);
												ResponeUtil.callJsNew(mWebview, callbackId, JsonUtils.toJsonString(map));
											}
										});
									}
								});
							}
						}
					});
				}
			}
		};
	}

	/**
	 * Registered as an action but empty, so calling it has no effect and sends nothing.
	 */
	@ActionAnnotation(isAsyn = false)
	public void menu(final String callbackId, String obj) {
	}

	/**
	 * Empty action: it accepts the call and does nothing.
	 */
	@ActionAnnotation(isAsyn = false)
	public void addhelpicon(final String callbackId, String obj) {
	}

	/**
	 * Empty action: it accepts the call and does nothing.
	 */
	@ActionAnnotation(isAsyn = false)
	public void locate(final String callbackId, String obj) {
	}

	/**
	 * 刷新工作台应用
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void refreshappcenter(final String callbackId, String obj) {
		// Ignores its input and asks the app center to reload app info. No reply is sent.
		AppContext.getInstance().getAppCenterManager().refreshAppInfo();
	}

	/**
	 * 回调JS
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void calljs(final String callbackId, String obj) {
		// Passes obj unchanged to the current page's own webview under callbackId.
		ResponeUtil.callParentJs(mWebview, callbackId, obj);
	}

	/**
	 * 回调父页面的JS
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void callparentjs(final String callbackId, String obj) {
		// Needs at least two pages on the fragment stack. The parent is the entry at size minus
		// two, so with three pages index 1 is used.
		if (BaseWebviewFragment.fragmentStack.size() > 1) {
			RootWebViewFragment parentFragment = RootWebViewFragment.fragmentStack.get(BaseWebviewFragment.fragmentStack.size() - 2);
			if (parentFragment != null) {
				ResponeUtil.callParentJs(parentFragment.getWebView(), callbackId, obj);
			}
		}
	}

	@ActionAnnotation(isAsyn = false)
	public void findfriend(final String callbackId, String obj) {
		MyFriendsActivity.start(mContext);
	}

	/**
	 * 通知工作台数据变化
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void callclientupdate(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			// A missing iconId gives 0. Subscribers learn which workbench icon changed through the
			// posted event.
			int iconId = json.optInt("iconId");
			EventWorkDataChanged eventWorkDataChanged = new EventWorkDataChanged(iconId);
			EventBus.getDefault().post(eventWorkDataChanged);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 图片预览
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void previewimages(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			int index = json.optInt("position");
			JSONArray urls = json.optJSONArray("urls");
			ArrayList<PictureVo> pictures = new ArrayList<>();
			// Each URL is used as both the path and the url of its picture. A missing urls array
			// throws, and nothing opens.
			for (int i = 0; i < urls.length(); i++) {
				String url = urls.getString(i);
				PictureVo vo = new PictureVo();
				vo.setPath(url);
				vo.setUrl(url);
				pictures.add(vo);
			}
			// An out-of-range position falls back to the first image. For example, position 5 with
			// three URLs becomes 0.
			if (index < 0 || index >= pictures.size()) {
				index = 0;
			}
			ShowImageActivity.startWithPictures(mContext, pictures, index, false, true);
		} catch (Exception e) {

		}
	}

	/**
	 * 统一消息推送
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void sendmsg(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			int type = json.optInt("type");
			String content = json.optString("message");
			String extData = json.optString("extdata");
			ForwardMessageVo forwardMessage = new ForwardMessageVo();
			forwardMessage.initExtra(type, content, extData, false);
			String cid = json.optString("cid");
			int cidType = json.optInt("cidType");
			String cname = json.optString("name");
			// With both a cid and a positive cidType, the message goes straight into that chat.
			// Otherwise the user picks a chat to send it to.
			if (!TextUtils.isEmpty(cid) && cidType > 0) {
				ChatDetailActivity.startWithForward(mContext, cid, cname, cidType, forwardMessage, false);
			} else {
				SelectChatActivity.startWithMessageSend(mContext, forwardMessage, true);
			}
		} catch (Exception e) {

		}
	}

	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<Boolean> schedule(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			String content = json.optString("content");
			long time = json.optLong("time");
			int type = json.optInt("remindtype");
			TeamRemindVo remindVo = new TeamRemindVo();
			remindVo.setContent(content);
			remindVo.setRemindType(type);
			remindVo.setRemindTime(time);
			CreateOrEditNewRemindActivity.startFromH5(mContext, remindVo, 118);
		} catch (Exception e) {
		}

		// Only a Boolean true answers {"built":1}. Both false and null answer {"built":0}.
		return built -> {
			if (built != null && built) {
				ResponeUtil.callJsNew(mWebview, callbackId, "{\"built\":1}");
			} else {
				ResponeUtil.callJsNew(mWebview, callbackId, "{\"built\":0}");
			}
		};

	}

	@ActionAnnotation(isAsyn = false)
	public void pedometer(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			String pageIndex = json.optString("pageIndex");
			long leaderboardTimestamp = json.optLong("leaderboardTimestamp");
			String fromUid = json.optString("fromUid", "");
			// A missing timestamp means now.
			if (leaderboardTimestamp == 0L) {
				leaderboardTimestamp = System.currentTimeMillis();
			}
			// A time from the start of today onward opens the main pedometer. Anything earlier
			// opens the ranking for that moment.
			if (leaderboardTimestamp >= DateUtils.getTodayStart()) {
				PedometerMainActivity.start(mContext, pageIndex, fromUid);
			} else {
				SingleRankActivity.launch(mContext, leaderboardTimestamp, pageIndex, fromUid);
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * 签到记录
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void workingtrack(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			int type = json.optInt("type");
			// A type of 0 opens the track list. Other types open one record, using the contailId
			// key as spelled.
			if (type == 0) {
				TrailRecordActivity.start(mContext);
			} else {
				long containId = json.optLong("contailId");
				RecordDetailActivity.start(mContext, containId, 0);
			}
		} catch (JSONException e) {
		}
	}

	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<Boolean> gettdcode(final String callbackId, String obj) {
		QrcodeActivity.startScan(mContext);
		return new CallbackHandler<Boolean>() {
			@Override
			public void onCallback(Boolean event) {
				// Whatever the scan returns, the reply is always a quoted empty string.
				ResponeUtil.callJsNew(mWebview, callbackId, getSingleString(""));
			}
		};
	}

	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<String> camerascan(final String callbackId, String obj) {
		QrcodeActivity.startScanForResult(mContext, 132);
		return new CallbackHandler<String>() {
			@Override
			public void onCallback(String event) {
				// The scanned text is sent quoted. A null event becomes the quoted word null
				// through getSingleString.
				ResponeUtil.callJsNew(mWebview, callbackId, getSingleString(event));
			}
		};
	}

	/**
	 * 邀请所有人加入团队页面
	 */
	@ActionAnnotation(isAsyn = false)
	public void activeall(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			long orgId = json.optLong("orgId");
			JSONArray deptIds = json.optJSONArray("deptIds");
			// An orgId of 0 invites for the current organization and ignores deptIds. A
			// non-numeric department id throws and aborts the action.
			if (orgId != 0) {
				if (deptIds != null && deptIds.length() > 0) {
					long[] ids = new long[deptIds.length()];
					for (int i = 0; i < deptIds.length(); i++) {
						ids[i] = deptIds.getLong(i);
					}
					InviteActivity.startActivity(mContext, orgId, ids);
				} else {
					InviteActivity.startActivity(mContext, orgId);
				}
			} else {
				InviteActivity.startActivity(mContext, AccountManager.getInstance().getCurrentOrgId());
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * 添加管理员页面
	 */
	@ActionAnnotation(isAsyn = false)
	public void addadmin(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			long orgId = json.optLong("orgId");
			int adminType = json.optInt("type");
			if (orgId != 0) {
				// A type of 2 selects role 15 and any other type role 14. Nothing opens when orgId
				// is missing or 0.
				int roleId = adminType == 2 ? 15 : 14;
				SelectPersonActivity.startOrgActivityForResult(mContext, orgId, roleId, 114,
						1, 1, 117);
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * 根据type返回对应的页面到native
	 */
	@ActionAnnotation(isAsyn = false)
	public void openotherpage(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			int type = json.optInt("type");
			long id = json.optLong("id");
			// Each type opens one detail or record screen for id. Types 4 and 9, like any unlisted
			// value, do nothing.
			switch (type) {
			case 1:
				Intent intent = MemoDetailActivity.createIntent(mContext, Long.valueOf(id));
				mContext.startActivity(intent);
				break;
			case 2:
				TeamRemindDetailActivity.start(mContext, id);
				break;
			case 3:
				MeetRemindDetailActivity.start(mContext, id);
				break;
			case 5:
				NewRemindDetailActivity.start(mContext, id);
				break;
			case 6:
				HolidayDetailActivity.start(mContext, id);
				break;
			case 7:
				TeamScheduleDetailActivity.start(mContext, id, 0);
				break;
			case 8:
				OrderPhoneDetailActivity.startDetail(mContext, id);
				break;
			case 10:
				CalendarDetailActivity.launch(mContext, id);
				break;

			case 100:
				PacketRecordsActivity.startRecords(mContext);
				break;
			case 101:
				PacketRecordsActivity.startRecordsTab(mContext, 1);
				break;

			default:
				break;
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * 跳转到新建提醒页面
	 */
	@ActionAnnotation(isAsyn = false)
	public void createremind(final String callbackId, String obj) {
		try {
			TeamRemindVo remindVo = new TeamRemindVo();
			JSONObject json = new JSONObject(obj);
			String content = json.optString("content");
			remindVo.setContent(content);
			long time = json.optLong("time");
			// A positive time makes the remind a timed send at that moment. Otherwise it is marked
			// as sent immediately.
			if (time > 0) {
				remindVo.setSendTime(time);
				remindVo.setIsTimingSend(true);
			} else {
				remindVo.setIsTimingSend(false);
			}
			// The extra object is stored as its JSON text. The users array becomes the member
			// list, and without it the members are left unset.
			JSONObject extra = json.optJSONObject("extra");
			if (extra != null) {
				remindVo.setExtra(extra.toString());
			}

			JSONArray teamRemindMembers = json.optJSONArray("users");
			if (teamRemindMembers != null) {
				List<TeamRemindMemberVo> users = CommonUtils.fromJsonType(teamRemindMembers.toString(),
						new TypeToken<List<TeamRemindMemberVo>>() {
						});
				remindVo.setMembers(users);
			}
			remindVo.setFromSource(4);
			CreateOrEditTeamRemindActivity.start(mContext, remindVo);
		} catch (JSONException e) {
		}
	}

	@ActionAnnotation(isAsyn = false)
	public String iswifi(final String callbackId, String obj) {
		// Returns the plain string 1 only when NetworkUtils reports network type 1, and 0
		// otherwise. The result is not quoted JSON.
		if (NetworkUtils.getNetworkType(ApplicationHolder.getContext()) == 1) {
			return "1";
		}
		return "0";
	}

	/**
	 * 打开Wi-Fi设置
	 */
	@ActionAnnotation(isAsyn = false)
	public void openwifisettings(final String callbackId, String obj) {
		try {
			// If no settings screen can handle the intent, the exception is swallowed.
			mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		} catch (Exception e) {
		}
	}

	/**
	 * wifi是否打开
	 */
	@ActionAnnotation(isAsyn = false)
	public String iswifienabled(final String callbackId, String obj) {
		if (NetworkUtils.isWifiEnabled(mContext)) {
			return "1";
		} else {
			return "0";
		}
	}

	@ActionAnnotation(isAsyn = false)
	public String iscoverremind(final String callbackId, String obj) {
		// A missing preference counts as true, so the default answer is 1.
		if (PreferenceManager.getInstance().getBoolean("signSave", true)) {
			return "1";
		} else {
			return "0";
		}

	}

	@ActionAnnotation(isAsyn = false)
	public void openrecommandmanager(final String callbackId, String obj) {
		try {
			long orgId;
			long departId;
			JSONObject json = new JSONObject(obj);
			orgId = json.optLong("orgid");
			departId = json.optLong("departid");
			// A department request needs a positive orgId too. Without a department, the org-level
			// screen opens. A non-positive orgId opens nothing either way.
			if (departId > 0) {
				if (orgId > 0) {
					ApplyAdminActivity.startActivity(mContext, orgId, departId);
				}
			} else {
				if (orgId > 0) {
					ApplyAdminActivity.startActivity(mContext, orgId);
				}
			}
		} catch (JSONException e) {
		}
	}

	@ActionAnnotation(isAsyn = false)
	public void opencontractmanager(final String callbackId, String obj) {
		try {
			long orgId;
			long departId;
			JSONObject json = new JSONObject(obj);
			orgId = json.optLong("orgid");
			departId = json.optLong("departid");
			JSONArray jsonArray = json.optJSONArray("message");

			// Titles keep their array order. A repeated title replaces the earlier content but
			// keeps the earlier position. A missing content throws and aborts the whole action.
			LinkedHashMap<String, String> message = new LinkedHashMap<>();
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.optJSONObject(i);
					if (object != null) {
						message.put(object.optString("title"), object.getString("content"));
					}
				}
			}
			
			if (departId > 0) {
				if (orgId > 0) {
					// Department path: found admins open the contact screen. No admins, or an
					// error, fall back to the apply screen for that department.
					AppContext.getInstance().getContactManager().getDeptAdminsByDeptId(orgId, departId, 10).subscribe(new io.reactivex.observers.DisposableObserver<List<UserVo>>() {

						@Override
						public void onComplete() {
						}

						@Override
						public void onError(Throwable e) {
							ApplyAdminActivity.startActivity(mContext, orgId, departId);
						}

						@Override
						public void onNext(List<UserVo> userVos) {
							if (userVos != null && userVos.size() > 0) {
								// The message map is passed only when it has entries, choosing
								// between the two contact-screen forms.
								if (message.size() > 0) {
									ContactAdminActivity.startActivity(mContext, orgId, departId, userVos, message);
								} else {
									ContactAdminActivity.startActivity(mContext, orgId, departId, userVos);
								}
							} else {
								ApplyAdminActivity.startActivity(mContext, orgId, departId);
							}
						}
					});
				}
			} else {
				if (orgId > 0) {
					// Organization path: found admins open the contact screen with departId 0 or
					// below. No admins, or an error, show the no_admin toast instead of the apply
					// screen.
					AppContext.getInstance().getContactManager().getOrgAdminsByOrgId(orgId, 10).subscribe(new io.reactivex.observers.DisposableObserver<List<UserVo>>(){

						@Override
						public void onComplete() {
							
						}

						@Override
						public void onError(Throwable e) {
							ToastUtils.showToast(mContext, R.string.no_admin);
						}

						@Override
						public void onNext(List<UserVo> userVos) {
							if (!CollectionUtils.isEmpty(userVos)) {
								if (message.size() > 0) {
									ContactAdminActivity.startActivity(mContext, orgId, departId, userVos, message);
								} else {
									ContactAdminActivity.startActivity(mContext, orgId, departId, userVos);
								}
							} else {
								ToastUtils.showToast(mContext, R.string.no_admin);
							}
						}});
				}
			}
		} catch (JSONException e) {
		}
	}

	@ActionAnnotation(isAsyn = false)
	public void opencontact(final String callbackId, String obj) {
		// Opens the outside screen on tab 0, while openworkbench uses tab 1.
		OutsideActivity.start(mContext, 0);
	}

	@ActionAnnotation(isAsyn = false)
	public void openworkbench(final String callbackId, String obj) {
		OutsideActivity.start(mContext, 1);
	}

	@ActionAnnotation(isAsyn = false)
	public void close(final String callbackId, String obj) {
		// Finishes the host Activity, which closes the page along with it.
		if (mContext != null) {
			mContext.finish();
		}
	}

	@ActionAnnotation(isAsyn = false)
	public void closesignalert(final String callbackId, String obj) {
		// Stores false under signAlert. Nothing in this class reads it back.
		PreferenceManager.getInstance().putBoolean("signAlert", false);
	}

	/**
	 * 跳转到主界面工作台之前，选中指定的日历
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = false)
	public void workbench(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			int type = json.optInt("type");
			// The type is saved before the main screen opens, so it is kept even if mContext is
			// null.
			PreferenceManager.getInstance().putInt("workbench_calendar_type", type);
			if (mContext != null) {
				MainActivity.startWithWorkbench(mContext, type);
			}
		} catch (JSONException e) {
		}
	}

	@ActionAnnotation(isAsyn = false)
	public void launchchat(final String callbackId, String obj) {
		if (mContext != null) {
			// Opens the person selector in its chat mode with fixed arguments and ignores obj.
			SelectPersonActivity.startChatActivity(mContext, 1, 2,
					113);
		}
	}

	@ActionAnnotation(isAsyn = false)
	public void launchbonus(final String callbackId, String obj) {
		try {
			JSONObject jsonObject = new JSONObject(obj);
			int single = jsonObject.optInt("single");
			int total = jsonObject.optInt("total");
			long orgId = jsonObject.optLong("trafficId");
			// getJSONArray throws when departments is missing, aborting the action. Zero ids are
			// dropped, so [0,12,0] becomes [12].
			JSONArray depts = jsonObject.getJSONArray("departments");
			ArrayList<Long> selectDept = new ArrayList<Long>();
			if (depts != null && depts.length() > 0) {
				for (int i = 0; i < depts.length(); i++) {
					long deptId = depts.getLong(i);
					if (deptId != 0) {
						selectDept.add(deptId);
					}
				}
			}

			// trafficId is the value passed as the organization id.
			SendBonusActivity.start(mContext, total, single, orgId, selectDept);
		} catch (JSONException e) {
		}
	}

	/**
	 * 获取可用Wi-Fi列表
	 * 
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = true)
	public void availablewifilist(final String callbackId, String obj) {
		NetworkUtils.scanWifi(mContext).subscribe(response -> {
			if (response.isSuccess()) {
				List<ScanResult> list = response.getData();
				List<WifiInfoVo> vos = new ArrayList<>();

				// Null SSID or BSSID values are replaced by empty strings, so each entry has both
				// keys.
				for (ScanResult result : list) {
					String ssid = result.SSID == null ? "" : result.SSID;
					String bssid = result.BSSID == null ? "" : result.BSSID;
					vos.add(new WifiInfoVo(ssid, bssid));
				}

				ResponeUtil.callJsNew(mWebview, callbackId, CommonUtils.toJson2(vos));

			} else {
				// A failed scan answers an empty object, not an empty array.
				ResponeUtil.callJsNew(mWebview, callbackId, "{}");
			}
		});
	}

	/**
	 * 获取当前连接的Wi-Fi信息
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = true)
	public void currentwifi(final String callbackId, String obj) {
		NetworkUtils.getCurrentWifi(mContext, true).subscribe(response -> {
			if (response.isSuccess()) {
				  WifiInfo info = response.getData();
				  // WifiInfo.getSSID returns a UTF-8 name wrapped in double quotes. The value is
				  // passed on as returned.
				  String json= CommonUtils.toJson2(new WifiInfoVo(info.getSSID(), info.getBSSID()));
				  ResponeUtil.callJsNew(mWebview, callbackId, json);

			}else {
				ResponeUtil.callJsNew(mWebview, callbackId, "{}");
			}
		});
	}



	@ActionAnnotation(isAsyn = false)
	public void updateorgname(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			long orgId = json.optLong("orgid");
			// orgName is required, since getString throws when it is missing. A missing orgid
			// becomes 0.
			String orgName=json.getString("orgName");
			AppContext.getInstance().getContactManager().updataOrgName(orgId, orgName);

		} catch (JSONException e) {
		}
	}
	@ActionAnnotation(isAsyn = false)
	public void persondetail(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			String  uid = json.optString("uid");
			// name is required even when uid is present. An empty uid opens nothing.
			String name=json.getString("name");
			if (!TextUtils.isEmpty(uid)){
				PersonDetailActivity.start(mContext, name, uid, "", FriendSource.SOURCE_CONTACTS);
			}
		} catch (JSONException e) {
		}
	}
	@ActionAnnotation(isAsyn = false)
	public void updateuserinfo(final String callbackId, String obj) {
		try {
			JSONObject jsonObject=new JSONObject(obj);
			// The same obj is read both as a User2 and for the orgid and newDeptId fields. The
			// change event is posted only after the database update returns. Only JSONException is
			// caught here.
			User2 user2= JsonUtils.parseObject(obj,User2.class);
			long orgId=jsonObject.optLong("orgid");
			long newDeptId=jsonObject.optLong("newDeptId");
			DbManager.getInstance().getUserManager().updateUserInfo(orgId,newDeptId,user2);
			EventUserInfoChange eventUserInfoChange=new EventUserInfoChange();
			EventBus.getDefault().post(eventUserInfoChange);
		} catch (JSONException e) {

		}
	}
	@ActionAnnotation(isAsyn = false)
	public void edituserdetail(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			String  uid = json.optString("uid");
			long name=json.optLong("name");
			long orgid=json.optLong("orgid");
			// Opens the user editor for orgid and uid.
			EditUserActivity.launch(mContext,orgid,uid);
		} catch (JSONException e) {
		}
	}
	@ActionAnnotation(isAsyn = false)
	public void getmeetingpage(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			long orgid=json.optLong("orgid");
			String orgName=json.optString("orgname");
			// The meeting pages open only for organizations the user belongs to. Otherwise a tip
			// naming orgname is shown.
			if (!OrgHelper.getInstance().getOrgIds().contains(orgid)) {
				showDialog(orgName);
			}else {
				RoomIndexActivity.start(mContext,orgid);
			}

		} catch (JSONException e) {
		}
	}
	@ActionAnnotation(isAsyn = false)
	public void getbookingpage(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			long orgid=json.optLong("orgid");
			String orgName=json.optString("orgname");
			if (!OrgHelper.getInstance().getOrgIds().contains(orgid)) {
				showDialog(orgName);
			}else {
				// Same membership check as getmeetingpage, but opens on tab 1.
				RoomIndexActivity.startWithTab(mContext,orgid,1);
			}

		} catch (JSONException e) {
		}
	}
	@ActionAnnotation(isAsyn = false)
	public void msgreddot(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			long orgId=json.optLong("orgId");
			String appId=json.optString("appId");
			// unreadCount is required and throws when missing. appId and orgId default to empty
			// and 0.
			int unreadCount=json.getInt("unreadCount");
			AppContext.getInstance().getAppCenterManager().setRedDot(appId,orgId,unreadCount,true);
		} catch (JSONException e) {
		}
	}

	@ActionAnnotation(isAsyn = false)
	public void meetingadminpage(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			long orgid=json.optLong("orgid");
			String orgName=json.optString("orgname");
			if (!OrgHelper.getInstance().getOrgIds().contains(orgid)) {
				showDialog(orgName);
			}else {

				// Same membership check as the other meeting pages, then opens the room admin
				// screen.
				RoomAdminManagerActivity.start(mContext,orgid);
			}
		} catch (JSONException e) {
		}
	}

	private void showDialog(String orgName){
		// Shows a message, not a dialog, with orgName inserted into the tip text.
		ToastUtils.showMessage(mContext,mContext.getString(com.belrebex.sscy.R.string.meeting_room_change_org_tip,orgName));
	}
	@ActionAnnotation(isAsyn = false)
	public void openfile(final String callbackId, String obj) {
		try {
			FileInfo fileInfo = CommonUtils.fromJson2(obj, FileInfo.class);
			if (fileInfo!=null){
				DiskVo diskVo=new DiskVo();
				diskVo.setFileName(fileInfo.getFileName());
				diskVo.setUserId(fileInfo.getUserId());
				diskVo.setDownloadUrl(fileInfo.getUrl());
				// The nid value wins over fileId when it is nonempty. orgId is copied only when
				// nonempty, so the disk object keeps its own default otherwise.
				if (!TextUtils.isEmpty(fileInfo.getNid())){
					diskVo.setFileId(fileInfo.getNid());
				}else {
					diskVo.setFileId(fileInfo.getFileId());
				}
				diskVo.setFileSize(fileInfo.getFileSize());
				diskVo.setMd5(fileInfo.getMd5());
				diskVo.setCode(fileInfo.getCode());
				if (!TextUtils.isEmpty(fileInfo.getOrgId())) {
				   diskVo.setOrgId(fileInfo.getOrgId());
				}
				DownloadFileActivity.startWithDisk(mContext,diskVo);
			}
		} catch (Exception e) {
		}
	}


	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<SelectFileModel> selectfile(final String callbackId, String obj) {
		// The 9 survives only if obj fails to parse. A parsed obj without count gives 0.
		int count=9;
		List<String> selectList=new ArrayList<>();
		try {
			JSONObject json = new JSONObject(obj);
			 count = json.optInt("count");
			int type=json.optInt("type");
			// type is a bitmask of sources: 1 adds the album, 2 adds the network disk but only
			// when app id 1 is in the app center, and 4 adds local files. For example, type 5
			// offers the album and files.
			if ((type & 1) == 1) {
				//相册
				selectList.add(mContext.getString(R.string.mail_att_photo));
			}
			if (AppContext.getInstance().getAppCenterManager().hasAppId("1")&&(type & 2) == 2) {
				//我的网盘
				selectList.add(mContext.getString(R.string.my_disk1));
			}
			if ((type & 4) == 4) {
				//我的文件
				selectList.add(mContext.getString(R.string.single_file));
			}
		} catch (Exception e) {
		}

		// A single source opens directly. Several sources show a chooser. No sources open nothing,
		// but the handler is still returned.
		if (selectList.size()>0){
			if (selectList.size()==1){
				handleSelect(selectList.get(0),count);
			}else {
				final String[] items = new String[selectList.size()];
				for (int i=0;i<selectList.size();i++){
					items[i]=selectList.get(i);
				}
				final ListDialog listDialog = new ListDialog(mContext, items);
				// Copied into a final local because count is reassigned and the anonymous listener
				// must capture it.
				int finalCount = count;
				listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View container, int position, long id) {
						handleSelect(items[position], finalCount);
						listDialog.dismiss();
					}
				});
				listDialog.show();
			}
		}

		return selectModel -> {
			// A disk pick is answered at once with one FileInfo built from the disk entry, without
			// any upload.
			if (selectModel.diskVo!=null) {
				//网盘
				FileInfo fileInfo=new FileInfo();
				fileInfo.setFileSize(selectModel.diskVo.getFileSize());
				fileInfo.setFileName(selectModel.diskVo.getFileName());
				fileInfo.setFileType(FileUtils.getFileType(selectModel.diskVo.getFileName()));
				fileInfo.setNid(selectModel.diskVo.getFileId());
				fileInfo.setOrgId(selectModel.diskVo.getOrgId());
				fileInfo.setUserId(selectModel.diskVo.getUserId());
				fileInfo.setMd5(selectModel.diskVo.getMd5());
				fileInfo.setCode(selectModel.diskVo.getCode());
				List<FileInfo> files=new ArrayList<>();
				files.add(fileInfo);
				ResponeUtil.callJsNew(mWebview, callbackId,CommonUtils.toJson2(files));
			}else if (selectModel.type==2){
                // Type 2 uploads the chosen local paths under their own names. The progress dialog
                // is closed by upload once all are done.
                if (mContext!=null&&mContext instanceof AppBaseActivity){
                	((AppBaseActivity)mContext).showProgressDialog();
				}
				//文件
				handleSelectFile(selectModel.path,null,callbackId);
			}else if (selectModel.type==1){
				//图片
				if (mContext!=null&&(mContext instanceof AppBaseActivity)){
					((AppBaseActivity)mContext).showProgressDialog();
				}
				// Type 1 first loads the pictures, then uploads the loaded paths. A load error
				// closes the progress dialog and answers [].
				AppUtils.loadPictures(selectModel.path,true, new DataCallback<List<PictureVo>>() {
					@Override
					public void onProgress(Object obj, int progress) {
					}

					@Override
					public void onException(int error, String msg) {
						ThreadUtils.runOnUiThread(() -> {
							if (mContext!=null&&(mContext instanceof AppBaseActivity)){
								((AppBaseActivity)mContext).hideProgressDialog();
							}
							ResponeUtil.callJsNew(mWebview, callbackId, "[]");
						});
					}

					@Override
					public void onDataReceived(List<PictureVo> pictureVoList) {
						// The loaded paths are uploaded while selectModel.path supplies the
						// display names. The two arrays are paired by index.
						String[] strings=new String[pictureVoList.size()];
						for (int i=0;i<pictureVoList.size();i++){
							strings[i]=pictureVoList.get(i).getPath();
						}
						handleSelectFile(strings,selectModel.path,callbackId);
					}
				});
			}
		};
	}


	private void handleSelect(String select,int count){
		// The choice is matched against the same resource strings used to build the list, so the
		// label text decides the route.
		if (select.equals(mContext.getString(R.string.mail_att_photo))){
			MultiPictureSelectorActivity.startForResult(mContext, 0, 125, count);
		}else if (select.equals(mContext.getString(R.string.my_disk1))){
			// The disk picker opens only after the firstasyncsuccess flag is set. Before that, a
			// preparing message is shown.
			if (PreferenceManager.getInstance().getFlag("firstasyncsuccess")) {
				//我的网盘
				DiskSelectDirOrFileActivity.startSelectShareTarget(mContext,127);
			}else {
				ToastUtils.showMessage(mContext,mContext.getString(R.string.disk_is_preparing));
			}
		}else if (select.equals(mContext.getString(R.string.single_file))){
			//我的文件
			DiskUploadSelectActivity.startForResult(mContext, count, 126);
		}
	}





	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<String[]> savefile(final String callbackId, String obj) {
		// If obj fails to parse, url stays empty and no picker opens. The handler is still
		// returned.
		String url="";
		try {
			JSONObject json = new JSONObject(obj);
			url = json.optString("url");
			DiskUploadSelectActivity.startForResult(mContext, 0 , 122);
		} catch (Exception e) {
		}
		final String finalUrl = url;
		return files -> {
			// Chosen files are uploaded to the caller's url under their own names. An empty or
			// null selection does nothing.
			if (files!=null&&files.length>0){
				if (mContext!=null&&(mContext instanceof AppBaseActivity)){
					((AppBaseActivity)mContext).showProgressDialog();
				}

				upload(finalUrl,files,null,callbackId);

			}
		};

	}

	private void handleSelectFile(String[] files,String[] original,String callbackId){
		// Selected files always go to the fixed upload path under the server base URL.
		String url = ServerConfig.BASE_URL + "sfs/upload/file";
		upload(url,files,original,callbackId);

	}

	private void upload(String url, String[] files,String[] original, String callbackId) {
		// All work runs on a new background task so the calling thread is not blocked by await.
		BackgroundExecutor.newTask(() -> {
			// The latch starts at one per file, and each upload callback counts it down once, on
			// success or failure. An empty array starts at 0, so the reply is an empty array
			// straight away.
			CountDownLatch done = new CountDownLatch(files.length);

			// A concurrent map lets upload callbacks read and remove entries while this loop is
			// still adding them.
			final Map<String, FileInfo> fileMap = new ConcurrentHashMap<String, FileInfo>();
			int index=0;
			for (final String filePath : files) {
				// With originals, the size comes from the uploaded file but the name and type come
				// from the original at the same index. For example, /cache/x.jpg paired with
				// /DCIM/IMG_1.jpg is named IMG_1.jpg.
				if (original!=null){
					FileInfo fileInfo=new FileInfo();
					fileInfo.setFileSize(new File(filePath).length());
					fileInfo.setFileName(new File(original[index]).getName());
					fileInfo.setFileType(FileUtils.getFileType(original[index]));
					fileMap.put(filePath, fileInfo);
				}else {
					fileMap.put(filePath, getFileInfo(filePath));
				}
				index++;
				AppContext.getInstance().getFileManager().uploadFile(url, filePath, new DataCallback<String>() {
					@Override
					public void onProgress(Object obj, int progress) {
					}

					@Override
					public void onException(int error, String msg) {
						// A failed upload is dropped from the map, so it is missing from the reply
						// instead of appearing without a url.
						fileMap.remove(filePath);
						done.countDown();
					}

					@Override
					public void onDataReceived(String data) {
						// The server's reply string becomes the file's url.
						FileInfo fileInfo = fileMap.get(filePath);
						if (fileInfo != null) {
							fileInfo.setUrl(data);
						}
						done.countDown();
					}
				});
			}
			try {
				done.await();
				List<FileInfo> jsonUrls = new ArrayList<FileInfo>();
				// Results are listed in the order of the input paths, not the order in which
				// uploads finished.
				for (String key : files) {
					if (fileMap.get(key) != null) {
						jsonUrls.add(fileMap.get(key));
					}
				}
				ThreadUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mContext!=null&&(mContext instanceof AppBaseActivity)){
							AppBaseActivity activity=(AppBaseActivity)mContext;
							// The progress dialog is hidden only while the activity is still
							// alive.
							if (!activity.isFinished()) {
								activity.hideProgressDialog();
							}
						}
						GsonBuilder builder = new GsonBuilder();
						builder.disableHtmlEscaping();
						Gson gson = builder.create();
						ResponeUtil.callJsNew(mWebview, callbackId, gson.toJson(jsonUrls));
					}
				});
			} catch (Exception e) {
			}
		}).start();

	}


	
	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<Map<String, Object>> videorecord(final String callbackId, String obj) {
		try {
			JSONObject jsonObject = new JSONObject(obj);
			String url = jsonObject.optString("url");
			// Opens the recorder with the caller's url. When called, the handler sends any
			// non-null result map as JSON.
			CameraActivity.startForResult(mContext, url, 123);
		} catch (Exception e) {
		}
		return encodeArray -> {
			if (encodeArray != null) {
				ResponeUtil.callJsNew(mWebview, callbackId, CommonUtils.toJson2(encodeArray));
			}
		};
	}

	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<Map<String, Object>> audioRecord(final String callbackId, String obj) {
		try {
			JSONObject jsonObject = new JSONObject(obj);
			String url = jsonObject.optString("url");
			// Same flow as videorecord, using the audio recorder.
			RecordingActivity.startForResult(mContext, url, 124);
		} catch (Exception e) {
		}
		return encodeArray -> {
			if (encodeArray != null) {
				ResponeUtil.callJsNew(mWebview, callbackId, CommonUtils.toJson2(encodeArray));
			}
		};
	}

	/**
	 * 应用中购买商品
	 *
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<String> apppay(final String callbackId, String obj) {
		try {
			JSONObject json = new JSONObject(obj);
			// The order number is read from the url key. type 1 pays through SessionManager, type
			// 2 through WeChat. Other types start no payment.
			String outTradeNo = json.optString("url");
			int orderType = json.optInt("type");
			if (orderType == 1) {
				SessionManager.getInstance().pay(mContext, outTradeNo, new DataCallback<PayResult>() {
					@Override
					public void onProgress(Object obj, int progress) {
					}

					@Override
					public void onException(int error, String msg) {
					}

					@Override
					public void onDataReceived(PayResult result) {
						// A result is sent with status 200. Payment errors send nothing.
						if (result != null) {
							ResponeUtil.callAppJs(mWebview, 200, callbackId, JsonUtils.toJson(result));
						}
					}
				});
			} else if (orderType == 2) {
				// If WeChat is not installed, the user is told so and the page receives status 404
				// with an empty body.
				if (AppInstallUtils.isAppInstalled(ApplicationHolder.getContext().getString(com.belrebex.sscy.R.string.wechat_packageName))) {
					WeChatShare.getInstance().pay(outTradeNo);
				}else {
					ToastUtils.showMessage(ApplicationHolder.getContext(), ApplicationHolder.getContext().getString(com.belrebex.sscy.R.string.no_wechat));
					ResponeUtil.callAppJs(mWebview, 404, callbackId, "");
				}
			}

		} catch (Exception e) {
		}
		return new CallbackHandler<String>() {
			@Override
			public void onCallback(String event) {
				// Later results passed to the handler are forwarded with status 200. Null is
				// ignored.
				if (event != null) {
					ResponeUtil.callAppJs(mWebview, 200, callbackId, event);
				}
			}
		};
	}

	/**
	 * 获取签名图片的数据
	 *
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<Map<String, String>> autograph(final String callbackId, String obj) {
		// Opens the signature screen. When called, the handler sends a non-null result map as
		// JSON.
		AutographActivity.startForResult(mContext, 134);
		return new CallbackHandler<Map<String, String>>() {
			@Override
			public void onCallback(Map<String, String> result) {
				if (result != null) {
					ResponeUtil.callJsNew(mWebview, callbackId, JsonUtils.toJsonString(result));
				}
			}
		};
	}

	/**
	 * 城市选择
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<Map<String, String>> selectcity(final String callbackId, String obj) {
		// Opens the area picker. The handler forwards a non-null choice as a JSON object.
		PickAreaActivity.startForResult(mContext, 129);
		return new CallbackHandler<Map<String, String>>() {
			@Override
			public void onCallback(Map<String, String> event) {
				if (event != null) {
					ResponeUtil.callJsNew(mWebview, callbackId, CommonUtils.toJson2(event));
				}
			}
		};
	}

	/**
	 * 行业选择
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<Map<String, String>> selectindustry(final String callbackId, String obj) {
		// Opens the industry picker. The handler forwards a non-null choice as a JSON object.
		PickIndustryActivity.startForResult(mContext, 130);
		return new CallbackHandler<Map<String, String>>() {
			@Override
			public void onCallback(Map<String, String> event) {
				if (event != null) {
					ResponeUtil.callJsNew(mWebview, callbackId, CommonUtils.toJson2(event));
				}
			}
		};
	}


	/**
	 * 打开PDF
	 *
	 * @param callbackId
	 * @param obj
	 */
	@ActionAnnotation(isAsyn = true)
	public CallbackHandler<Void> openpdf(final String callbackId, String obj) {
		   try {
			   JSONObject jsonObject = new JSONObject(obj);
			   String url=jsonObject.optString("url");
			   String name=jsonObject.optString("name");
			   // Missing url or name are passed as empty strings.
			   PDFViewActivity.launch(mContext,url,name);
		   } catch (Exception e) {
		   }
		   // Whatever value it receives, the handler answers an empty object.
		   return v1 -> {
              ResponeUtil.callJsNew(mWebview, callbackId, "{}");
           };

	}

	/**
     * 解散创建的内部组织
     *
     * @param callbackId
     * @param obj
     */
    @ActionAnnotation(isAsyn = false)
    public void dissolveteam(final String callbackId, String obj) {
        try {
            JSONObject json = new JSONObject(obj);
            String orgidStr = json.optString("orgid");
            // A missing or non-numeric orgid makes Long.valueOf throw, so no dialog appears.
            showCancelTeamDialog(callbackId, Long.valueOf(orgidStr));
        } catch (Exception e) {
        }
    }

    private void showCancelTeamDialog(String callbackId, long orgId) {
        // The first step asks for confirmation. Confirming opens the password step and closes this
        // dialog. Cancelling sends no reply.
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                showConfirmCancelDialog(callbackId, orgId);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.showCancelButton(true);
        confirmDialog.setTitleAndContent(mContext.getString(R.string.cancel_team_dialog_title), mContext.getString(R.string.cancel_team_dialog_content));
        confirmDialog.show();
    }

    private void showConfirmCancelDialog(String callbackId, long orgId) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(com.belrebex.sscy.R.layout.dialog_edittext_layout, null);
        EditText editText = (EditText) layout.findViewById(R.id.editText);
        // The field is set up for password entry so the typed text is masked.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                String editable = editText.getText().toString();
                // Empty input is ignored, and no request is sent.
                if (!TextUtils.isEmpty(editable)) {

                    OrgRequest request = new OrgRequest(new OrgRequestParams());
                    // The password is encrypted before being sent. The request runs on the io
                    // scheduler and its result is handled on the main thread.
                    request.dissolve(orgId, EncryptUtils.encrypt(editable)).compose(RxSchedulers.ioToMain()).subscribe(rst-> {
                        ToastUtils.showMessage(mContext,mContext.getString(R.string.cancel_team_success));
                        // After a successful dissolve, the page is told, listeners receive the
                        // current organization structure, the dialog closes and the host Activity
                        // finishes.
                        ResponeUtil.callJsNew(mWebview, callbackId, "{}");
                        EventOrgLoaded eventOrgLoaded = new EventOrgLoaded();
                        eventOrgLoaded.orgList = AppContext.getInstance().getContactManager().getOrgStruct();
                        EventBus.getDefault().post(eventOrgLoaded);
                        confirmDialog.dismiss();
                        if (mContext instanceof Activity) {
                            if (!((Activity) mContext).isFinishing()) {
                                ((Activity) mContext).finish();
                            }
                        }
                    }, error-> {
                        ToastUtils.showMessage(mContext,mContext.getString(R.string.cancel_team_fail));
                        // Failure also answers {}, so the page gets the same payload either way.
                        // The toast is what tells the outcome apart.
                        ResponeUtil.callJsNew(mWebview, callbackId, "{}");
                    });
                }
            }
        });
        confirmDialog.showCancelButton(true);
        confirmDialog.setTitleAndContent("", mContext.getString(R.string.cancel_team_confirm_content));
        editText.setHint(R.string.cancel_team_confirm_hint);
        confirmDialog.setCustomView(layout);
        confirmDialog.show();
    }

    /**
     * 创建组织
     *
     * @param callbackId
     * @param obj
     */
    @ActionAnnotation(isAsyn = false)
    public void createteam(final String callbackId, String obj) {
        // Opens the team creation screen and ignores obj.
        CreateTeamActivity.start(mContext);
    }

    /**
     * 打开工作台"常用工具"列表
     *
     * @param callbackId
     * @param obj
     */
    @ActionAnnotation(isAsyn = false)
    public void opencommontools(final String callbackId, String obj) {
        // Opens the common tools list with the fixed argument 0.
        CommonToolActivity.start(mContext, 0);
    }

    /**
     * 打开工作台"应用列表"管理界面
     *
     * @param callbackId
     * @param obj
     */
    @ActionAnnotation(isAsyn = false)
    public void manageworkapp(final String callbackId, String obj) {
        // Opens the workbench app manager with the fixed argument 0.
        ManagerWorkActivity.start(mContext, 0);
    }

    /**
     * 打开通信录管理界面
     * @param callbackId
     * @param obj
     */
    @ActionAnnotation(isAsyn = false)
    public void opencontactmanager(final String callbackId, final String obj) {
        AccountManager accountManager = AccountManager.getInstance();
        // Always uses the current organization's id and name. obj is ignored.
        AdminMainActivity.start(mContext, accountManager.getCurrentOrgId(), accountManager.getCurrentOrgName());
    }

    /**
     * 打开邀请成员
     * @param callbackId
     * @param obj
     */
    @ActionAnnotation(isAsyn = false)
    public void openinvite(final String callbackId, final String obj) {
        // Opens the invite-all screen and ignores obj.
        InviteAllActivity.startActivity(mContext);
    }


    private FileInfo getFileInfo(String path) {
		// Builds upload metadata from the path alone. File.length returns 0 for a file that does
		// not exist.
		FileInfo fileInfo = new FileInfo();
		File file = new File(path);
		fileInfo.setFileSize(file.length());
		fileInfo.setFileName(file.getName());
		fileInfo.setFileType(FileUtils.getFileType(path));
		return fileInfo;
	}

	private static String getSingleString(String msg) {
		// Turns text into a quoted JSON string literal. Backslashes are escaped first so the
		// backslashes added for quotes and newlines are not doubled. For example, a"b becomes
		// "a\"b". A null msg produces the quoted word null.
		StringBuilder builder = new StringBuilder();
		builder.append("\"");
		if (msg != null) {
			builder.append(msg.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r"));
		} else {
			builder.append(msg);
		}
		builder.append("\"");
		return builder.toString();
	}



}
