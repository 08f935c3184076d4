/*
 * Static helpers shared by many screens: signing resource URLs with the signed-in account's token,
 * turning message type codes into summary text, matching and marking users in contact pickers,
 * opening built-in modules, web pages and installed apps, dialling and SMS, picture loading and
 * launcher badge updates. Most helpers read session state from AccountManager and stored flags
 * from PreferenceManager, and the view helpers expect the main thread. The picker helpers share
 * one int mode bitmask, read by the isXxxMode and excludeXxx predicates, and the map helpers key
 * users by uid, mobile or email according to that mask. The only mutable static state is
 * bidaMessages: addBidaMessage(s) fill it, hasBidaMessages can reload it from preferences, and
 * saveBidaMessages records its ids as shown and empties it.
 */
package com.belrebex.core.util;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.cmcc.sso.sdk.auth.TokenListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.belrebex.component.AppContext;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.FriendConstants;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.ActivityTracker;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.common.jsbridge.model.TextVo;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.AppClickEntity;
import com.belrebex.core.db.entity.JoinGroupEntity;
import com.belrebex.core.eventbus.EventShowBida;
import com.belrebex.core.model.EventEnterpriceNotice;
import com.belrebex.core.util.sim.SimCardChecker;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.DialogParams;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.list.MailListActivity;
import com.belrebex.mail.activity.setup.AccountList;
import com.belrebex.mail.activity.setup.LoginForMailActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.pedometer.PedometerMainActivity;
import com.belrebex.protocol.commentstruct.AttachmentInfo;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.app.ServiceLocator;
import com.belrebex.qoffice.biz.announcement.AnnouncementActivity;
import com.belrebex.qoffice.biz.circle.WorkCircleActivity;
import com.belrebex.qoffice.biz.clouddiskv2.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.clouddiskv2.index.DiskIndexActivity;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.service.ServerInfoApi;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.im.model.RedpacketMessageVo;
import com.belrebex.qoffice.biz.invoice.InvoiceListActivity;
import com.belrebex.qoffice.biz.invoice.current.CurrentOrg;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.meetingroom.index.RoomIndexActivity;
import com.belrebex.qoffice.biz.openaccount.model.AccountMenu;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneListActivity;
import com.belrebex.qoffice.biz.qianliyan.CameraListActivity;
import com.belrebex.qoffice.biz.reportform.ReportFormActivity;
import com.belrebex.qoffice.biz.reportform.ui.ReportDetailActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexMainActivity;
import com.belrebex.qoffice.biz.soundbox.NetConfigBleActivity;
import com.belrebex.qoffice.biz.task.TaskNavigator;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.task.model.CloudFile;
import com.belrebex.qoffice.biz.task.model.CloudFileNew;
import com.belrebex.qoffice.biz.trail.presenter.TrailActivity;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingUtils;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;
import com.belrebex.qoffice.biz.visitor.ui.VisitorDetailActivity;
import com.belrebex.qoffice.biz.visitor.ui.VisitorInputCodeActivity;
import com.belrebex.qoffice.biz.vote.ActCreateNewVote;
import com.belrebex.qoffice.biz.vote.ActVoteDetail;
import com.belrebex.qoffice.biz.vote.votelist.VoteListActivity;
import com.belrebex.qoffice.biz.wage.passward.InputPasswardActivity;
import com.belrebex.qoffice.biz.wage.wagelist.WageListActivity;
import com.belrebex.qoffice.biz.work.CommonToolActivity;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.workbench.WorkbenchActionHelper;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;
import com.belrebex.qoffice.biz.ysx.VideoMeetListActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.push.PushClickHandler;
import com.belrebex.qoffice.push.UmengPushService;
import com.belrebex.qoffice.upgrade.UpgradeInstaller;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;
import com.belrebex.qoffice.widget.DialogActivity;
import com.belrebex.router.NativeRouter;
import com.belrebex.uban.UbanUrls;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
	/**
	 * Pending pop-up messages keyed "messageId_push", so one message arriving with two push values
	 * is kept as two entries; the TreeMap orders entries by that string key. hasBidaMessages can
	 * swap in a new map restored from preferences, so callers should read the field each time
	 * rather than keep a reference to it.
	 */
	public static TreeMap<String,MessageVo>bidaMessages = new TreeMap<>();

	/**
	 * Same test as isInternalUrl without the empty check; a URL whose parsed host is empty gives
	 * false.
	 */
	public static boolean isOwnDomain(String url) {
		return hasOwnHost(url);
	}

	public static String addFileTypeZero(String url) {
		if (!isExcludedUrl(url)) {
			String authUrl = appendAuthParams(url);
			url = authUrl.contains("?") ? authUrl + "&fileType=0" : authUrl;
		}
		return url;
	}

	/**
	 * Same steps as addFileTypeZero but adds fileType=2; getMapImageUrl reaches this method.
	 */
	public static String addFileTypeTwo(String url) {
		if (!isExcludedUrl(url)) {
			String authUrl = appendAuthParams(url);
			url = authUrl.contains("?") ? authUrl + "&fileType=2" : authUrl;
		}
		return url;
	}

	/**
	 * The host is lower-cased and then matched against the fixed domain list either exactly or as
	 * a dot-separated suffix. So "cdn.appone.example" matches, while "evilappone.example" does
	 * not, because the suffix test needs the leading dot.
	 */
	private static boolean hasOwnHost(String url) {
		String host = Uri.parse(url).getHost();
		if (TextUtils.isEmpty(host)) {
			return false;
		}
		host = host.toLowerCase(Locale.ROOT);
		for (String domain : new String[] {"appone.example", "apptwo.example", "appthree.example",
				"appfour.example", "appfive.example", "appsix.example"}) {
			if (host.equals(domain) || host.endsWith("." + domain)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A URL is left alone when it is empty, does not start with "http" (which lets https through),
	 * or contains either of the two listed host substrings anywhere in the string.
	 */
	private static boolean isExcludedUrl(String url) {
		return TextUtils.isEmpty(url) || !url.startsWith("http")
				|| url.contains("sogou.com") || url.contains("qiniucdn.com");
	}

	public static String appendAuthParams(String url) {
		if (isExcludedUrl(url) || !hasOwnHost(url)) {
			return url;
		}
		StringBuilder urlBuilder = new StringBuilder(url);
		if (url.contains("?")) {
			urlBuilder.append("&");
		} else {
			urlBuilder.append("?");
		}
		AccountManager account = AccountManager.getInstance();
		String userIdParam = !url.contains("userId=") ? "&userId="
				+ account.getUserId() : "";
		urlBuilder.append("token=").append(account.getToken()).append("&timeStamp=")
				.append(account.getTimeStamp()).append(userIdParam);
		return urlBuilder.toString();
	}

	/**
	 * Delegates to UiHelper, which marks highlightText inside text in the brand colour.
	 */
	public static void setHighlightText(TextView textView,
			String text, String highlightText) {
		UiHelper.highlightText(textView, text, highlightText, com.belrebex.sscy.R.color.c_brand);
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
	 */
	public static void setVisibilityByUser(View view, long uid) {
		if (AccountManager.getInstance().isAuthorized(uid)) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Text-like types in the first group keep the content they were given. Media and card types
	 * replace it with a localized placeholder, and any type not listed (for example 13) becomes
	 * the "unknown" text. Several codes share one string: 4 and 12 use the smile text, 5 and 37
	 * the file text. getMessageDesc and getMessageSummary both delegate here.
	 */
	public static String getConversationSummary(int type, String content) {
		Resources resources = AppContext.getContext().getResources();
		switch (type) {
			case 1:
			case 8:
			case 9:
			case 11:
			case 18:
			case 19:
			case 22:
			case 23:
			case 24:
			case 25:
			case 27:
			case 33:
			case 34:
			case 36:
			case 14001:
				break;
			case 2:
				content = resources.getString(com.belrebex.base.R.string.conversation_image);
				break;
			case 3:
				content = resources.getString(com.belrebex.base.R.string.conversation_voice);
				break;
			case 4:
			case 12:
				content = resources.getString(com.belrebex.base.R.string.conversation_smile);
				break;
			case 5:
			case 37:
				content = resources.getString(com.belrebex.base.R.string.conversation_file);
				break;
			case 6:
				content = resources.getString(com.belrebex.base.R.string.conversation_vote);
				break;
			case 7:
				content = resources.getString(com.belrebex.base.R.string.conversation_card);
				break;
			case 10:
				content = resources.getString(com.belrebex.base.R.string.conversation_link);
				break;
			case 16:
				content = resources.getString(com.belrebex.base.R.string.conversation_mail_title);
				break;
			case 17:
				content = resources
						.getString(com.belrebex.base.R.string.conversation_schedule_title);
				break;
			case 21:
				content = resources.getString(com.belrebex.base.R.string.conversation_openaccount);
				break;
			case 26:
				content = resources.getString(com.belrebex.base.R.string.conversation_position);
				break;
			case 28:
				content = resources.getString(com.belrebex.base.R.string.liuliang_bonus);
				break;
			case 29:
				content = resources.getString(com.belrebex.base.R.string.c_work_trail);
				break;
			case 30:
				content = resources.getString(com.belrebex.base.R.string.conversation_custom_smile);
				break;
			case 31:
				content = resources.getString(com.belrebex.base.R.string.conversation_multi_message);
				break;
			case 35:
				content = resources.getString(com.belrebex.base.R.string.conversation_vedio);
				break;
			case 999:
				content = resources.getString(com.belrebex.base.R.string.conversation_enc);
				break;
			default:
				content = resources.getString(com.belrebex.base.R.string.conversation_unkown);
				break;
		}
		return content;
	}

	/**
	 * Copies the content type, then fills exactly one payload. Type 31 gets a generated title plus
	 * the raw content as multijson. Other records take the first non-null of assistant, audio,
	 * picture, position, text and video, in that order, so a record holding both a picture and
	 * text is forwarded as a picture. For video the content is left unset.
	 */
	public static ForwardMessageVo toForwardMessage(CollectionVo vo) {
		ForwardMessageVo messageVo = new ForwardMessageVo();
		messageVo.setType(vo.getContentType());
		if (vo.getContentType() == 31) {
			if (vo.getUidType() == 1) {
				// uidType 1 builds the title from the record name alone; any other value adds the
				// signed-in user's name after it.
				messageVo.setContent(vo.getName() + "的聊天记录");
			} else {
				messageVo.setContent(vo.getName() + "和" + AccountManager.getInstance().getName() + "的聊天记录");
			}
			messageVo.setMultijson(vo.getContent());
		} else if (vo.getAssistantVo() != null) {
			messageVo.setAssistant(vo.getAssistantVo());
			messageVo.setContent(vo.getAssistantVo().getTitle());
		} else if (vo.getAudioVo() != null) {
			messageVo.setAudio(vo.getAudioVo());
			messageVo.setContent(vo.getAudioVo().getUrl());
		} else if (vo.getPictureVo() != null) {
			messageVo.setPicture(vo.getPictureVo());
			messageVo.setContent(vo.getPictureVo().getUrl());
		} else if (vo.getPositionVo() != null) {
			messageVo.setPositionVo(vo.getPositionVo());
			messageVo.setContent(vo.getPositionVo().getUrl());
		} else if (!TextUtils.isEmpty(vo.getTextVo())) {
			messageVo.setContent(vo.getTextVo());
		} else if (vo.getVedioVo() != null) {
			messageVo.setVedioVo(vo.getVedioVo());
		}
		return messageVo;
	}

	/**
	 * Like getConversationSummary but uses push-specific strings, and the isEnc flag overrides
	 * every type. The groupings also differ: 30 shares the smile text, and 23, 24 and 29 share one
	 * text here, although the conversation summary gives them other handling.
	 */
	public static String getPushContent(MessageVo messageVo) {
		int type = messageVo.type;
		String content = messageVo.content;
		Resources resources = AppContext.getContext().getResources();
		if (messageVo.isEnc) {
			content = resources.getString(com.belrebex.base.R.string.push_enc);
		} else {
			switch (type) {
				case 1:
				case 8:
				case 9:
				case 18:
				case 19:
				case 22:
				case 25:
				case 27:
				case 33:
				case 36:
				case 14001:
					break;
				case 2:
					content = resources.getString(com.belrebex.base.R.string.push_image);
					break;
				case 3:
					content = resources.getString(com.belrebex.base.R.string.push_voice);
					break;
				case 4:
				case 12:
				case 30:
					content = resources.getString(com.belrebex.base.R.string.push_smile);
					break;
				case 5:
				case 37:
					content = resources.getString(com.belrebex.base.R.string.push_file);
					break;
				case 6:
					content = resources.getString(com.belrebex.base.R.string.push_vote);
					break;
				case 7:
					content = resources.getString(com.belrebex.base.R.string.push_card);
					break;
				case 10:
					content = resources.getString(com.belrebex.base.R.string.push_link);
					break;
				case 16:
					content = resources.getString(com.belrebex.base.R.string.push_mail);
					break;
				case 17:
					content = resources.getString(com.belrebex.base.R.string.push_schedule);
					break;
				case 21:
					content = resources.getString(com.belrebex.base.R.string.push_openaccount);
					break;
				case 23:
				case 24:
				case 29:
					content = resources.getString(com.belrebex.base.R.string.push_pedometer);
					break;
				case 26:
					content = resources.getString(com.belrebex.base.R.string.conversation_position);
					break;
				case 28:
					content = resources.getString(com.belrebex.base.R.string.push_bonus);
					break;
				case 31:
					content = resources.getString(com.belrebex.base.R.string.push_multi_message);
					break;
				// The instanceof check keeps the cast safe. With packet data, the text is a prefix
				// chosen by packet type 2, 3 or 4 (or the default red-packet string) followed by
				// the packet title. Without packet data the incoming content is kept, and only an
				// empty result falls back to the generic push string.
				case 34:
					if (messageVo.getType() == 34 && messageVo instanceof RedpacketMessageVo) {
						RedpacketMessageVo redpacketVo = (RedpacketMessageVo)messageVo;
						String redpacketHint = AppContext.getContext().getResources().getString(com.belrebex.base.R.string.conversation_redpacket);
						if (redpacketVo.redPacketVo != null) {
							switch (redpacketVo.redPacketVo.getType()) {
								case 2: {
									redpacketHint = "[拼手气红包]";
								}
								break;
								case 3: {
									redpacketHint = "[专属红包]";
								}
								break;
								case 4: {
									redpacketHint = "[位置红包]";
								}
								break;
								default:
									break;
							}
							content = redpacketHint + redpacketVo.redPacketVo.getTitle();
						}
					}
					if (TextUtils.isEmpty(content)) {
						content = resources.getString(com.belrebex.base.R.string.push_redpacket);
					}
					break;
				case 35:
					content = resources.getString(com.belrebex.base.R.string.push_vedio);
					break;
				case 999:
					content = resources.getString(com.belrebex.base.R.string.push_enc);
					break;
				default:
					content = resources.getString(com.belrebex.base.R.string.push_unkown);
					break;
			}
		}
		return content;
	}

	/**
	 * When the stored "MessageKey" int is 0, a non-empty virtual number replaces the mobile. A
	 * comma is added after each phone except at the last index, so a list whose last user has no
	 * phone leaves a trailing comma, which sendSms removes. Example: 111, 222, (none) gives
	 * "111,222," and then "111,222"; 111, (none), 333 gives "111,333".
	 */
	public static void sendSmsToUsers(Activity activity, List<UserVo> list,
			String content) {
		StringBuilder sendPhones = new StringBuilder();
		int length = list.size();
		for (int i = 0; i < length; i++) {
			UserVo vo = list.get(i);
			String phone = vo.mobile;
			if (PreferenceManager.getInstance().getInt("MessageKey") == 0) {
				if (!TextUtils.isEmpty(vo.virtualCellPhone)) {
					phone = vo.virtualCellPhone;
				}
			}
			if (!TextUtils.isEmpty(phone)) {
				sendPhones.append(phone);
				if (i < length - 1) {
					sendPhones.append(",");
				}
			}
		}
		sendSms(activity, sendPhones.toString(), content);
	}

	/**
	 * On devices CommonUtils reports as non-standard, commas are swapped for semicolons before the
	 * trailing-separator trim, so both separators are checked there. Explicit content wins for the
	 * body; otherwise the custom signature is used when the "msg_sign" switch is on and the
	 * signature is non-empty. phones must not be null.
	 */
	public static void sendSms(Activity activity, String phones, String content) {
		if (CommonUtils.isNonStandardDevice(android.os.Build.MODEL, android.os.Build.BRAND)) {
			phones = phones.replace(",", ";");
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);
		if (!TextUtils.isEmpty(content)) {
			intent.putExtra("sms_body", content);
		} else if (PreferenceManager.getInstance().isSwitchOn("msg_sign")) {
			String sign = PreferenceManager.getInstance().getString(
					"MsgSignCustom");
			if (!TextUtils.isEmpty(sign)) {
				intent.putExtra("sms_body", sign);
			}
		}
		if (phones.endsWith(",") || phones.endsWith(";")) {
			phones = phones.substring(0, phones.length() - 1);
		}
		intent.setData(Uri.parse("smsto:" + phones));
		activity.startActivity(intent);
	}

	/**
	 * Builds the device record from the unique id CommonUtils derives and a "MANUFACTURER_MODEL"
	 * string.
	 */
	public static GuardDevice createGuardDevice(Context context) {
		GuardDevice guardDevice = new GuardDevice();
		guardDevice.setImei(CommonUtils.getDeviceUniqueId(context));
		guardDevice.setModel(Build.MANUFACTURER + "_" + Build.MODEL);
		return guardDevice;
	}

	/**
	 * Skips the signed-in user and any user whose isLogin is true, and removes duplicates through
	 * a HashSet, so the order of the result is not defined. It returns null rather than an empty
	 * list when the input is empty or every user was skipped.
	 */
	public static ArrayList<String> getUserIdStrings(List<UserVo> users) {
		ArrayList<String> userIds = null;
		if (users != null && users.size() > 0) {
			Set<Long> set = new HashSet<Long>();
			for (int i = 0; i < users.size(); i++) {
				UserVo userVo = users.get(i);
				if (userVo.uid != Long.valueOf(AccountManager.getInstance()
						.getUserId()) && !userVo.isLogin) {
					set.add(userVo.uid);
				}
			}
			if (set.size() > 0) {
				userIds = new ArrayList<String>();
				for (Long element : set) {
					userIds.add(String.valueOf(element));
				}
			}
		}
		return userIds;
	}

	/**
	 * Does nothing unless "IpState" is on. Each non-empty stored prefix (up to three) is appended
	 * to the caller's ipNums list and turned into a "name(+prefix)" label. The labels are inserted
	 * together at index addressNum, capped at the list size. Example: toNumbers [a, b], addressNum
	 * 1 and prefixes P1 and P2 give [a, name(+P1), name(+P2), b].
	 */
	public static String[] appendIpNumbers(String[] toNumbers, String name,
			ArrayList ipNums, int addressNum) {
		ArrayList<String> ipNumbers = new ArrayList<String>();
		boolean isIpNumOn = PreferenceManager.getInstance().getBoolean("IpState", false);
		if (isIpNumOn) {
			List<String> numbers = CommonUtils.arrayToList(toNumbers);
			String ipNumOne = PreferenceManager.getInstance().getString(
					"IpNumOne");
			if (!TextUtils.isEmpty(ipNumOne)) {
				ipNums.add(ipNumOne);
				ipNumbers.add(name + "(+" + ipNumOne + ")");
			}
			String ipNumTwo = PreferenceManager.getInstance().getString(
					"IpNumTwo");
			if (!TextUtils.isEmpty(ipNumTwo)) {
				ipNums.add(ipNumTwo);
				ipNumbers.add(name + "(+" + ipNumTwo + ")");
			}
			String ipNumThree = PreferenceManager.getInstance().getString(
					"IpNumThree");
			if (!TextUtils.isEmpty(ipNumThree)) {
				ipNums.add(ipNumThree);
				ipNumbers.add(name + "(+" + ipNumThree + ")");
			}
			numbers.addAll(addressNum > numbers.size() ? numbers.size()
					: addressNum, ipNumbers);
			toNumbers = CommonUtils.listToArray(numbers);
		}
		return toNumbers;
	}

	/**
	 * Builds the same labels as appendIpNumbers without touching any list; it returns an empty
	 * list when "IpState" is off.
	 */
	public static ArrayList<String> getIpNumbers(String name) {
		ArrayList<String> ipNumbers = new ArrayList<String>();
		boolean isIpNumOn = PreferenceManager.getInstance().getBoolean("IpState", false);
		if (isIpNumOn) {
			String ipNumOne = PreferenceManager.getInstance().getString(
					"IpNumOne");
			if (!TextUtils.isEmpty(ipNumOne)) {
				ipNumbers.add(name + "(+" + ipNumOne + ")");
			}
			String ipNumTwo = PreferenceManager.getInstance().getString(
					"IpNumTwo");
			if (!TextUtils.isEmpty(ipNumTwo)) {
				ipNumbers.add(name + "(+" + ipNumTwo + ")");
			}
			String ipNumThree = PreferenceManager.getInstance().getString(
					"IpNumThree");
			if (!TextUtils.isEmpty(ipNumThree)) {
				ipNumbers.add(name + "(+" + ipNumThree + ")");
			}
		}
		return ipNumbers;
	}

	/**
	 * Scans candidates in order, and for each one tries email (email mode), then uid, then the
	 * exclusion flags, then mobile, then virtual phone. The exclusion flags test only the searched
	 * user, so an excluded user yields null at the first candidate that did not already match by
	 * email or uid. An empty searched email or mobile ends the scan with null. An empty candidate
	 * email or mobile returns null at once instead of moving on to the next candidate.
	 */
	public static UserVo findMatchingUser(List<UserVo> matchList, UserVo userVo, int mode) {
		for (UserVo vo : matchList) {
			if (isEmailMode(mode)) {
				if (TextUtils.isEmpty(userVo.email)) {
					break;
				}
				if (TextUtils.isEmpty(vo.email)) {
					return null;
				}
				if (userVo.email.equals(vo.email)) {
					return vo;
				}
			}
			// uid 0 means "no id", so two users without ids never match on uid.
			if (userVo.uid != 0 && userVo.uid == vo.uid) {
				return vo;
			}
			if (excludeLoggedIn(mode) && userVo.isLogin){
				return null;
			}
			if (requireLoggedIn(mode) && !userVo.isLogin) {
				return null;
			}
			if (excludeManaged(mode)
					&& AccountManager.getInstance().isManaged(userVo.orgId,
					String.valueOf(userVo.uid))) {
				return null;
			}
			if (excludeOrgAdmin(mode)
					&& AccountManager.getInstance().isOrgAdmin(userVo.orgId,
					String.valueOf(userVo.uid))) {
				return null;
			}
			if (excludeDeptAdmin(mode) && (AccountManager.getInstance().isDeptAdmin(userVo.orgId,
					String.valueOf(userVo.uid)))){
				return null;
			}
			if (isMobileMode(mode) || isHidePhoneMode(mode)) {
				if (TextUtils.isEmpty(userVo.mobile)) {
					break;
				}
				if (TextUtils.isEmpty(vo.mobile)) {
					return null;
				}
				if (userVo.mobile.equals(vo.mobile)) {
					return vo;
				}
			}
			// In virtual-phone mode a pair matches when any one of mobile, virtual number or
			// positive uid is present on both and equal; the guard before this ends the search
			// when the searched user has none of the three.
			if (isVirtualPhoneMode(mode)) {
				if (TextUtils.isEmpty(userVo.mobile)
						&& TextUtils.isEmpty(userVo.virtualCellPhone)
						&& userVo.uid <= 0) {
					break;
				}
				if (TextUtils.isEmpty(vo.mobile)
						&& TextUtils.isEmpty(vo.virtualCellPhone)
						&& vo.uid <= 0) {
					return null;
				}
				if ((!TextUtils.isEmpty(userVo.mobile)
						&& !TextUtils.isEmpty(vo.mobile) && userVo.mobile
						.equals(vo.mobile))
						|| (!TextUtils.isEmpty(userVo.virtualCellPhone)
						&& !TextUtils.isEmpty(vo.virtualCellPhone) && userVo.virtualCellPhone
						.equals(vo.virtualCellPhone))
						|| (userVo.uid > 0 && vo.uid > 0 && userVo.uid == vo.uid)) {
					return vo;
				}

			}
		}
		return null;
	}

	/**
	 * Follows the same check order as findMatchingUser, but every dead end breaks out with false.
	 * Mobile and hide-phone modes are tested separately through hasPhone; in hide-phone mode a
	 * number the account may not see counts as missing. Example: in email mode, if either email is
	 * empty the scan stops with false, even if a later candidate has the same uid.
	 */
	public static boolean containsMatchingUser(List<UserVo> matchList,
			UserVo userVo, int mode) {
		boolean result = false;
		for (UserVo vo : matchList) {
			if (isEmailMode(mode)) {
				if (TextUtils.isEmpty(userVo.email) || TextUtils.isEmpty(vo.email)) {
					break;
				}
				if (userVo.email.equals(vo.email)) {
					result = true;
					break;
				}
			}
			if (userVo.uid != 0 && userVo.uid == vo.uid) {
				result = true;
				break;
			}
			if (excludeLoggedIn(mode) && userVo.isLogin) {
				break;
			}
			if (requireLoggedIn(mode) && !userVo.isLogin) {
				break;
			}
			if (excludeManaged(mode)
					&& AccountManager.getInstance().isManaged(userVo.orgId,
					String.valueOf(userVo.uid))) {
				break;
			}
			if (excludeOrgAdmin(mode)
					&& AccountManager.getInstance().isOrgAdmin(userVo.orgId,
					String.valueOf(userVo.uid))) {
				break;
			}
			if (excludeDeptAdmin(mode) && (AccountManager.getInstance().isDeptAdmin(userVo.orgId,
					String.valueOf(userVo.uid)))){
				break;
			}
			if (isMobileMode(mode)) {
				if (!hasPhone(userVo, false) || !hasPhone(vo, false)) {
					break;
				}
				if (userVo.mobile.equals(vo.mobile)) {
					result = true;
					break;
				}
			}
			if (isHidePhoneMode(mode)) {
				if (!hasPhone(userVo, true) || !hasPhone(vo, true)) {
					break;
				}
				if (userVo.mobile.equals(vo.mobile)) {
					result = true;
					break;
				}
			}
			if (isVirtualPhoneMode(mode)) {
				if ((!hasPhone(userVo, false) && TextUtils.isEmpty(userVo.virtualCellPhone) && userVo.uid <= 0)
						|| (!hasPhone(vo, false) && TextUtils.isEmpty(vo.virtualCellPhone) && vo.uid <= 0)) {
					break;
				}
				if ((!TextUtils.isEmpty(userVo.mobile) && !TextUtils.isEmpty(vo.mobile) && userVo.mobile
						.equals(vo.mobile))
						|| (!TextUtils.isEmpty(userVo.virtualCellPhone)
						&& !TextUtils.isEmpty(vo.virtualCellPhone) && userVo.virtualCellPhone
						.equals(vo.virtualCellPhone))
						|| (userVo.uid > 0 && vo.uid > 0 && vo.uid == userVo.uid)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * A user already in selectedUsers (same uid) is rejected first. Then each mode bit that is set
	 * must be satisfied. Finally, request types 1 and 2 reject the signed-in user. The conditions
	 * are the same ones bindUserItemState uses to grey rows out, so a row that is enabled is also
	 * selectable.
	 */
	public static boolean isSelectable(UserVo userVo, List<UserVo> selectedUsers, int mode, int requestType) {
		if (selectedUsers != null && selectedUsers.size() > 0) {
			for (UserVo vo : selectedUsers) {
				if (vo.uid == userVo.uid) {
					return false;
				}
			}
		}
		if (isMobileMode(mode) && !hasPhone(userVo, false)) {
			return false;
		}
		if (isHidePhoneMode(mode) && !hasPhone(userVo, true)) {
			return false;
		}
		if (isVirtualPhoneMode(mode) && !hasPhone(userVo, false) && TextUtils.isEmpty(userVo.virtualCellPhone)
				&& userVo.uid <= 0) {
			return false;
		}
		if (isEmailMode(mode) && TextUtils.isEmpty(userVo.email)) {
			return false;
		}
		if (excludeLoggedIn(mode) && userVo.isLogin) {
			return false;
		}
		if (requireLoggedIn(mode) && !userVo.isLogin) {
			return false;
		}
		if (excludeManaged(mode)
				&& AccountManager.getInstance().isManaged(userVo.orgId,
				String.valueOf(userVo.uid))) {
			return false;
		}
		if (excludeOrgAdmin(mode)
				&& AccountManager.getInstance().isOrgAdmin(userVo.orgId,
				String.valueOf(userVo.uid))) {
			return false;
		}
		if (excludeDeptAdmin(mode) && (AccountManager.getInstance().isDeptAdmin(userVo.orgId,
				String.valueOf(userVo.uid)))){
			return false;
		}
		if (isBasicMode(requestType)
				&& userVo.uid == Long.valueOf(AccountManager.getInstance().getUserId())) {
			return false;
		}
		return true;
	}

	/**
	 * Returns true for an empty list2 and stops at the first user that list1 lacks under the given
	 * mode.
	 */
	public static boolean containsAllUsers(List<UserVo> list1, List<UserVo> list2, int mode) {
		boolean result = true;
		for (UserVo userVo : list2) {
			if (!containsMatchingUser(list1, userVo, mode)) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Branches are compared only by departmentId, so equal ids from different orgs count as the
	 * same branch; an empty list2 gives true.
	 */
	public static boolean containsAllBranches(List<BranchVo> list1, List<BranchVo> list2) {
		boolean result = true;
		for (BranchVo vo : list2) {
			if (!containsBranch(list1, vo)) {
				result = false;
				break;
			}
		}
		return result;
	}

	public static boolean containsBranch(List<BranchVo> list, BranchVo vo) {
		if (list.size() != 0) {
			for (BranchVo branchVo : list) {
				if (branchVo.departmentId == vo.departmentId) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Users that isSelectable rejects are ignored. The result turns false at the first selectable
	 * user found in neither map, and an empty list gives true.
	 */
	public static boolean containsAllUsersInMaps(Map<String, UserVo> map1, Map<String, UserVo> map2,
			List<UserVo> list, List<UserVo> selectedUsers, int mode, int requestType) {
		boolean result = true;
		for (UserVo vo : list) {
			if ((!containsUserInMap(map1, vo, mode) && !containsUserInMap(map2, vo, mode))
					&& isSelectable(vo, selectedUsers, mode, requestType)) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Keys mirror putUserInMap: a positive uid is looked up as a decimal string, otherwise the
	 * mobile in any phone mode, otherwise the email in email mode. A user with no positive uid and
	 * none of those fields gives false.
	 */
	public static boolean containsUserInMap(Map<String, UserVo> map, UserVo userVo, int mode) {
		if (userVo.uid > 0) {
			return map.containsKey(String.valueOf(userVo.uid));
		}
		if (isMobileMode(mode) || isHidePhoneMode(mode) || isVirtualPhoneMode(mode)) {
			if (!TextUtils.isEmpty(userVo.mobile)) {
				return map.containsKey(userVo.mobile);
			} else if (isVirtualPhoneMode(mode)
					&& userVo.uid > 0) {
				return map.containsKey(String.valueOf(userVo.uid));
			}
		}
		if (isEmailMode(mode) && !TextUtils.isEmpty(userVo.email)){
			return map.containsKey(userVo.email);
		}
		return false;
	}

	/**
	 * A user can be stored under several keys at once, so map.size() counts keys, not users.
	 * Example: uid 7 with a mobile and an email, in mode 2|4, adds three entries, "7", the mobile
	 * and the email, all pointing to the same UserVo.
	 */
	public static void putUserInMap(int mode, Map<String, UserVo> map, UserVo userVo) {
		if (userVo.uid > 0) {
			map.put(String.valueOf(userVo.uid), userVo);
		}
		if (isMobileMode(mode) || isHidePhoneMode(mode) || isVirtualPhoneMode(mode)) {
			if (!TextUtils.isEmpty(userVo.mobile)) {
				map.put(userVo.mobile, userVo);
			} else if (isVirtualPhoneMode(mode)
					&& userVo.uid > 0) {
				map.put(String.valueOf(userVo.uid), userVo);
			}
		}
		if (isEmailMode(mode) && !TextUtils.isEmpty(userVo.email)) {
			map.put(userVo.email, userVo);
		}
	}

	public static void putUsersInMap(int mode, Map<String, UserVo> map, List<UserVo> userVos) {
		for (UserVo userVo : userVos) {
			putUserInMap(mode, map, userVo);
		}
	}

	/**
	 * Removes the same keys putUserInMap would add, so it must get the mode that was used for the
	 * put; with a different mode, some keys stay behind.
	 */
	public static void removeUserFromMap(int mode, Map<String, UserVo> map, UserVo userVo) {
		if (userVo.uid > 0) {
			map.remove(String.valueOf(userVo.uid));
		}
		if (isMobileMode(mode) || isHidePhoneMode(mode) || isVirtualPhoneMode(mode)) {
			if (!TextUtils.isEmpty(userVo.mobile)) {
				map.remove(userVo.mobile);
			} else if (isVirtualPhoneMode(mode)
					&& userVo.uid > 0) {
				map.remove(String.valueOf(userVo.uid));
			}
		}
		if (isEmailMode(mode) && !TextUtils.isEmpty(userVo.email)) {
			map.remove(userVo.email);
		}
	}

	/**
	 * Removes at most one element, the first that matches by uid, then by mobile in phone modes,
	 * then by email. The loop breaks right after list.remove, so the index shift after removal
	 * does no harm.
	 */
	public static void removeUserFromList(List<UserVo> list, UserVo userVo, int mode) {
		for (int i = 0; i < list.size(); i++) {
			UserVo vo = list.get(i);
			if (userVo.uid != 0 && userVo.uid == vo.uid) {
				list.remove(i);
				break;
			}
			if (isMobileMode(mode) || isHidePhoneMode(mode) || isVirtualPhoneMode(mode)) {
				if (!TextUtils.isEmpty(userVo.mobile)) {
					if (userVo.mobile.equals(vo.mobile)) {
						list.remove(i);
						break;
					}
				} else if (isVirtualPhoneMode(mode)
						&& userVo.uid > 0 && userVo.uid == vo.uid) {
					list.remove(i);
					break;
				}
			}
			if (isEmailMode(mode) && !TextUtils.isEmpty(userVo.email) && userVo.email.equals(vo.email)) {
				list.remove(i);
				break;
			}
		}
	}

	/**
	 * On the one device brand checked here, READ_CONTACTS is requested first and the contact is
	 * added only if it is granted; on other devices it is added directly.
	 */
	public static void requestAndAddServiceContact(final Activity activity) {
		if (ClipboardUtils.isDeviceBrand("xiaomi")) {
			new RxPermissions(activity)
					.request(Manifest.permission.READ_CONTACTS)
					.subscribe(new Consumer<Boolean>() {
						@Override
						public void accept(Boolean aBoolean) {
							if (aBoolean) {
								addServiceContact(activity);
							}
						}
					});
		} else {
			addServiceContact(activity);
		}
	}

	/**
	 * The address-book lookup and insert run on the background executor. The number is added only
	 * when it is missing, so repeated calls do not create duplicates.
	 */
	public static void addServiceContact(final Activity activity) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				boolean isContant = DbManager
						.getInstance()
						.getAddressDao()
						.isPhoneExistInAddressBook(activity, "5550100");
				if (!isContant) {
					ArrayList<String> phones = new ArrayList<String>();
					phones.add("5550100");
					ServiceLocator.getInstance().getContactService().addContacts(phones, com.belrebex.base.R.mipmap.logo);
				}
			}
		});
	}

	/**
	 * Greys the row when the branch itself or any ancestor is in the selected set, and uses the
	 * accent red otherwise. It returns quietly if the row lacks either view or the set is null.
	 */
	public static void updateBranchTextColor(View convertView, Set<String> selectedOrgBranchs, BranchVo branchVo) {
		TextView branchImageView = (TextView) convertView.findViewById(com.belrebex.sscy.R.id.next_icon);
		TextView branchTextView = (TextView) convertView.findViewById(com.belrebex.sscy.R.id.next_text);
		if (branchImageView == null || branchTextView == null || selectedOrgBranchs == null) {
			return;
		}
		if (selectedOrgBranchs.size() > 0
				&& (hasSelectedParent(selectedOrgBranchs, branchVo) || selectedOrgBranchs
				.contains(branchVo.getTag()))) {
			branchImageView.setTextColor(AppContext.getContext()
					.getResources().getColor(com.belrebex.sscy.R.color.c_gray3));
			branchTextView.setTextColor(AppContext.getContext()
					.getResources().getColor(com.belrebex.sscy.R.color.c_gray3));
		} else {
			branchImageView.setTextColor(AppContext.getContext()
					.getResources().getColor(com.belrebex.base.R.color.c_a_red));
			branchTextView.setTextColor(AppContext.getContext()
					.getResources().getColor(com.belrebex.base.R.color.c_a_red));
		}

	}

	/**
	 * Request type 1 hides the box. A branch checked only because an ancestor is selected is drawn
	 * at half opacity; a branch selected directly is drawn at full opacity.
	 */
	public static void updateBranchCheckBox(CheckBox checkBox, Set<String> selectedBranch,
			BranchVo branchVo, int requestType) {
		if (requestType == 1) {
			checkBox.setVisibility(View.GONE);
		} else {
			if (selectedBranch == null || selectedBranch.size() == 0) {
				checkBox.setChecked(false);
			} else {
				String tag = branchVo.getTag();
				boolean hasSelectedParent = hasSelectedParent(selectedBranch, branchVo);
				if (selectedBranch.contains(tag) || hasSelectedParent) {
					checkBox.setChecked(true);
					if (hasSelectedParent) {
						checkBox.setAlpha(0.5f);
					} else {
						checkBox.setAlpha(1.0f);
					}
				} else {
					checkBox.setChecked(false);
				}
			}
		}
	}

	/**
	 * Selected keys have the form "orgId-deptId". parentIds is a comma list that may include the
	 * branch's own id, and that entry is skipped. Example: orgId 5, parentIds "1,3,9",
	 * departmentId 9: the selected set {"5-3"} gives true, {"5-9"} gives false. Long.valueOf runs
	 * before the set lookup, so a non-numeric entry throws.
	 */
	public static boolean hasSelectedParent(Set<String> selectedBranch, BranchVo branchVo) {
		if (selectedBranch == null || selectedBranch.size() == 0) {
			return false;
		}
		if (TextUtils.isEmpty(branchVo.parentIds)) {
			return false;
		}
		String[] parentIds = branchVo.parentIds.split(",");
		if (parentIds != null && parentIds.length > 0) {
			for (String parentId : parentIds) {
				String branchKey = branchVo.orgId + "-" + parentId;
				long lParentId = Long.valueOf(parentId).longValue();
				if (selectedBranch.contains(branchKey) && lParentId != branchVo.departmentId) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Users found in selectedUsers are shown checked and faded. Otherwise users in fixedUsers are
	 * checked, and faded only when a fixed entry with the same non-zero uid has isSelectByBranch.
	 * When fixedUsers is null the checked state is left as it was.
	 */
	public static void updateUserCheckBox(CheckBox checkBox, UserVo userVo,
			List<UserVo> fixedUsers, List<UserVo> selectedUsers, int requestType, int mode) {
		if (requestType == 1) {
			checkBox.setVisibility(View.GONE);
		} else {
			checkBox.setVisibility(View.VISIBLE);
			if (selectedUsers != null && containsMatchingUser(selectedUsers, userVo, mode)) {
				checkBox.setChecked(true);
				checkBox.setAlpha(0.5f);
			} else {
				checkBox.setAlpha(1.0f);
				if (fixedUsers != null) {
					if (containsMatchingUser(fixedUsers, userVo, mode)) {
						for (UserVo vo : fixedUsers) {
							if (vo.uid != 0 && vo.uid == userVo.uid) {
								if (vo.isSelectByBranch) {
									checkBox.setAlpha(0.5f);
								}
							}
						}
						checkBox.setChecked(true);
					} else {
						checkBox.setChecked(false);
					}
				}
			}
		}
	}

	/**
	 * Map version of updateUserCheckBox. The isSelectByBranch fade is looked up only under the uid
	 * key, so users matched by mobile or email are never faded here.
	 */
	public static void updateUserCheckBoxFromMap(CheckBox checkBox, UserVo userVo,
			Map<String, UserVo> fixedUsersMap, Map<String, UserVo> selectedUsersMap, int requestType, int mode) {
		if (requestType == 1) {
			checkBox.setVisibility(View.GONE);
		} else {
			checkBox.setVisibility(View.VISIBLE);
			if (selectedUsersMap != null && containsUserInMap(selectedUsersMap, userVo, mode)) {
				checkBox.setChecked(true);
				checkBox.setAlpha(0.5f);
			} else {
				checkBox.setAlpha(1.0f);
				if (fixedUsersMap != null) {
					if (containsUserInMap(fixedUsersMap, userVo, mode)) {
						if (userVo.uid > 0) {
							UserVo vo = fixedUsersMap.get(String.valueOf(userVo.uid));
							if (vo != null && vo.isSelectByBranch) {
								checkBox.setAlpha(0.5f);
							}
						}
						checkBox.setChecked(true);
					} else {
						checkBox.setChecked(false);
					}
				}
			}
		}
	}

	/**
	 * Only the extra part gets the small text size. Example: name "Li  " (4 chars) plus extra "no
	 * phone" puts the span on positions 4 to 12. The whole row is then greyed, the avatar set to
	 * 70% opacity and the checkbox disabled.
	 */
	public static void setDisabledUserText(String name, String extra,
			TextView nameView, AvatarImageView avatarImageView, CheckBox checkBox) {
		SpannableString spannableString = new SpannableString(name + extra);
		spannableString
				.setSpan(
						new AbsoluteSizeSpan(AppContext.getContext()
								.getResources()
								.getDimensionPixelSize(
										com.belrebex.base.R.dimen.text_size_small)),
						name.length(), name.length() + extra.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		nameView.setText(spannableString);
		nameView.setTextColor(AppContext.getContext()
				.getResources()
				.getColor(com.belrebex.sscy.R.color.c_gray4));
		avatarImageView.setAlpha(0.7f);
		checkBox.setEnabled(false);
	}

	/**
	 * A mobile is required. When isMobileHide is set, a user with a positive uid also needs
	 * AccountManager to allow seeing that number; users with uid ≤ 0 pass on the mobile alone.
	 */
	private static boolean hasPhone(UserVo userVo, boolean isMobileHide) {
		return !TextUtils.isEmpty(userVo.mobile)
				&& (!isMobileHide || userVo.uid <= 0
				|| AccountManager.getInstance().isPhoneVisible(
				String.valueOf(userVo.uid)));
	}

	// Greys out the user when there is no phone or the phone is hidden
	private static boolean checkPhoneVisible(UserVo userVo, TextView nameView,
		AvatarImageView avatarImageView, CheckBox checkBox, boolean isMobileHide) {
		if (TextUtils.isEmpty(userVo.mobile)) {
			setDisabledUserText(userVo.name + "  "
					,AppContext.getContext().getString(com.belrebex.base.R.string.no_phone)
					,nameView, avatarImageView, checkBox);
			return false;
		}
		// The mobile check runs first, so a user with no number gets the "no phone" suffix, not
		// the hidden-phone one.
		if (isMobileHide && userVo.uid > 0 && !AccountManager.getInstance()
				.isPhoneVisible(String.valueOf(userVo.uid))) {
			String extra = AppContext.getContext().getString(com.belrebex.base.R.string.hide_phone);
			setDisabledUserText(userVo.name + "  ", extra, nameView, avatarImageView, checkBox);
			return false;
		}
		return true;
	}

	/**
	 * Users in fixedUsers (by uid) are greyed with no suffix, and binding stops there. Everyone
	 * else goes through bindUserItemState, which also happens directly when fixedUsers is null or
	 * empty.
	 */
	public static void bindUserItem(CheckBox checkBox, AvatarImageView avatarImageView,
			TextView nameView, UserVo vo, List<UserVo> fixedUsers, int mode,
			int requestType) {
		if (fixedUsers != null && fixedUsers.size() > 0) {
			for (UserVo userVo : fixedUsers) {
				if (userVo.uid == vo.uid) {
					UserVo userVo1 = vo;
					setDisabledUserText(userVo1.name, "",
							nameView, avatarImageView, checkBox);
					return;
				}
			}
			bindUserItemState(checkBox, avatarImageView,
					nameView, vo, mode, requestType);
		} else {
			bindUserItemState(checkBox, avatarImageView,
					nameView, vo, mode, requestType);
		}
	}

	/**
	 * Mode 0 only sets the name and leaves the enabled state, colour and alpha from any earlier
	 * binding. Otherwise the checks run in a fixed priority, and the first one that fails greys
	 * the row with its own suffix and returns.
	 */
	public static void bindUserItemState(CheckBox checkBox, AvatarImageView avatarImageView,
			TextView nameView, UserVo userVo, int mode, int requestType) {
		if (mode == 0) {
			nameView.setText(userVo.name);
			return;
		}

		if(isMobileMode(mode) &&
				!checkPhoneVisible(userVo, nameView, avatarImageView, checkBox, false)) {
			return;
		}
		if(isHidePhoneMode(mode) &&
				!checkPhoneVisible(userVo, nameView, avatarImageView, checkBox, true)) {
			return;
		}
		// The && chain calls checkPhoneVisible, which greys the row, only when there is no virtual
		// number. A user with a positive uid then does not return here, so the row can be enabled
		// again at the end. Example: uid 5 with no mobile and no virtual number ends up enabled.
		if(isVirtualPhoneMode(mode) && TextUtils.isEmpty(userVo.virtualCellPhone)
				&& !checkPhoneVisible(userVo, nameView, avatarImageView, checkBox, false)
				&& userVo.uid <= 0) {
			return;
		}
		if (excludeLoggedIn(mode) && userVo.isLogin) {
			String extra = AppContext.getContext().getString(
					com.belrebex.base.R.string.has_logined);
			setDisabledUserText(userVo.name + "  ", extra, nameView,
					avatarImageView, checkBox);
			return;
		}
		if (requireLoggedIn(mode) && !userVo.isLogin) {
			setDisabledUserText(userVo.name, "", nameView,
					avatarImageView, checkBox);
			return;
		}
		if (excludeManaged(mode)
				&& AccountManager.getInstance().isManaged(userVo.orgId,
				String.valueOf(userVo.uid))) {
			String extra = AppContext.getContext().getString(
					com.belrebex.base.R.string.has_managed);
			setDisabledUserText(userVo.name + "  ", extra, nameView,
					avatarImageView, checkBox);
			return;
		}
		if (isEmailMode(mode) && TextUtils.isEmpty(userVo.email)) {
			String extra = AppContext.getContext().getString(
					com.belrebex.base.R.string.no_email);
			setDisabledUserText(userVo.name + "  ", extra, nameView,
					avatarImageView, checkBox);
			return;
		}
		if (excludeOrgAdmin(mode)
				&& AccountManager.getInstance().isOrgAdmin(userVo.orgId,
				String.valueOf(userVo.uid))) {
			setDisabledUserText(userVo.name, "", nameView,
					avatarImageView, checkBox);
			return;
		}
		if (excludeDeptAdmin(mode) && AccountManager.getInstance().isDeptAdmin(userVo.orgId,
				String.valueOf(userVo.uid))) {
			setDisabledUserText(userVo.name, "", nameView,
					avatarImageView, checkBox);
			return;
		}
		if (isBasicMode(requestType)
				&& userVo.uid == Long.valueOf(AccountManager.getInstance().getUserId())) {
			setDisabledUserText(userVo.name, "", nameView,
					avatarImageView, checkBox);
			return;
		}
		// Reached only when every check passed; the full reset is needed because a row can carry
		// the greyed state from an earlier binding.
		checkBox.setEnabled(true);
		avatarImageView.setAlpha(1.0f);
		nameView.setTextColor(AppContext.getContext().getResources().getColor(com.belrebex.sscy.R.color.s_text_main_color));
		nameView.setText(userVo.name);
	}

	/**
	 * Mode bits: 2 mobile, 4 email, 8 exclude logged-in, 16 require logged-in, 32 exclude managed,
	 * 64 exclude org admin, 128 virtual phone, 256 exclude dept admin, 512 hidden phone. Bits
	 * combine, for example 0x82 is mobile plus virtual phone.
	 */
	public static boolean isMobileMode(int mode) {
		return (mode & 2) == 2;
	}

	public static boolean isVirtualPhoneMode(int mode) {
		return (mode & 0x80) == 128;
	}

	public static boolean isHidePhoneMode(int mode) {
		return (mode & 0x200) == 512;
	}

	public static boolean isEmailMode(int mode) {
		return (mode & 4) == 4;
	}

	public static boolean excludeLoggedIn(int mode) {
		return (mode & 8) == 8;
	}

	public static boolean requireLoggedIn(int mode) {
		return (mode & 0x10) == 16;
	}

	public static boolean excludeManaged(int mode) {
		return (mode & 0x20) == 32;
	}

	public static boolean excludeOrgAdmin(int mode) {
		return (mode & 0x40) == 64;
	}

	public static boolean excludeDeptAdmin(int mode) {
		return (mode & 0x100) == 256;
	}

	/**
	 * Request types 1 and 2 bar the signed-in user from being picked; elsewhere, type 1 also hides
	 * the checkboxes.
	 */
	public static boolean isBasicMode(int requestType) {
		return requestType == 1
				|| requestType == 2;
	}

	/**
	 * The map is serialized through JSONObject into a single string stored under
	 * "rememberedAccountInfo".
	 */
	public static void rememberAccountInfo(HashMap<String, String> accountInfo) {
		JSONObject object = new JSONObject(accountInfo);
		String accountInfoStr = object.toString();
		PreferenceManager.getEditor().putString("rememberedAccountInfo", accountInfoStr);
	}

	/**
	 * Compared by reference with Locale.ENGLISH, so only that exact instance counts.
	 */
	public static boolean isEnglishLocale() {
		return UbanUrls.chineseLocale == Locale.ENGLISH;
	}

	/**
	 * Source 2 means originalUrl holds a JSON cloud-file record, which is converted to a DiskVo
	 * and previewed; if it cannot be parsed, nothing happens. Any other source downloads straight
	 * from the URL.
	 */
	public static void openAttachment(Context context, AttachmentVO fileInfo) {
		if (fileInfo.getSource() == 2) {
			DiskMessageVo messageVo = new DiskMessageVo();
			messageVo.setContent(fileInfo.getName());
			DiskVo diskVo = toDiskVo(fileInfo.getOriginalUrl(), fileInfo.getFileSize());
			if (diskVo != null) {
				messageVo.disk = diskVo;
				diskVo.setFileName(fileInfo.getName());
				previewDiskFile(context, messageVo);
			}
		} else {
			DownloadFileActivity.startWithUrl(context, fileInfo.getOriginalUrl(),
					fileInfo.getName(), fileInfo.getFileSize());
		}
	}

	/**
	 * Parses the newer record first. When it has no nid, the JSON is parsed again as the older
	 * CloudFile, and only fid and uid are taken, so code, orgId and md5 stay null. In the newer
	 * form an empty uid falls back to userId. A null parse gives null.
	 */
	private static DiskVo toDiskVo(String originalUri, long fileSize) {
		DiskVo diskVo = null;
		CloudFileNew cloudFile = JsonUtils.fromJson(originalUri,
				CloudFileNew.class);
		if (cloudFile == null) {
			return null;
		}
		String clid = null;
		String oid = null;
		String md5 = null;
		String fileId;
		String userId;
		if (TextUtils.isEmpty(cloudFile.getNid())) {
			CloudFile file = JsonUtils.fromJson(originalUri,
					CloudFile.class);
			fileId = file.getFid();
			userId = file.getUid();
		} else {
			fileId = cloudFile.getNid();
			userId = cloudFile.getUid();
			if (TextUtils.isEmpty(userId)) {
				userId = cloudFile.getUserId();
			}
			clid = cloudFile.getCode();
			oid = cloudFile.getOrgId();
			md5 = cloudFile.getMd5();
		}
		if (cloudFile != null) {
			diskVo = new DiskVo();
			diskVo.setFileId(fileId);
			diskVo.setUserId(userId);
			diskVo.setCode(clid);
			diskVo.setOrgId(oid);
			diskVo.setFileSize(fileSize);
			diskVo.setMd5(md5);
		}
		return diskVo;
	}

	/**
	 * Same flow as openAttachment, except that the file name is not copied into the DiskVo.
	 */
	public static void openAttachmentInfo(Context context,
			AttachmentInfo fileInfo) {
		if (fileInfo.getSource() == 2) {
			DiskMessageVo messageVo = new DiskMessageVo();
			messageVo.setContent(fileInfo.getName());
			DiskVo diskVo = toDiskVo(fileInfo.getOriginalUrl(), fileInfo.size());
			if (diskVo != null) {
				messageVo.disk = diskVo;
				previewDiskFile(context, messageVo);
			}
		} else {
			DownloadFileActivity.startWithUrl(context, fileInfo.getOriginalUrl(),
					fileInfo.getName(), fileInfo.size());
		}
	}

	/**
	 * With a file id in personal mode, a notice dialog is shown instead of opening the file. A
	 * null message or null disk does nothing.
	 */
	public static void previewDiskFile(Context context, DiskMessageVo message) {
		if (message != null && message.disk != null) {
			DiskVo diskVo = message.disk;
			if (!TextUtils.isEmpty(diskVo.getFileId()) &&
					OpenPlatformManager.getInstance().isPersonal()) {
				ConfirmDialog dialog = new ConfirmDialog(context);
				dialog.hideCancel();
				dialog.setTitleAndMessage(context.getString(com.belrebex.base.R.string.disk_download_error),
						context.getString(com.belrebex.base.R.string.disk_preview_fail_desc));
				dialog.setConfirmText(context.getString(com.belrebex.base.R.string.i_know));
				dialog.show();
			} else {
				DownloadFileActivity.startWithDisk(context, diskVo);
			}
		}
	}

	/**
	 * Notifications are built by NotificationUtils with the app logo and the message ticker, title
	 * and text. The all-zero no-disturb window is passed to the push SDK. After a successful
	 * registration, foreground display is turned off and the registration id is stored under
	 * "umeng_push_regid"; a failure is only logged. init calls this method.
	 */
	public static void registerPush() {
		final PushAgent pushAgent = PushAgent.getInstance(AppContext.getContext());
		pushAgent.setDebugMode(false);
		pushAgent.setNoDisturbMode(0, 0, 0, 0);
		pushAgent.setMessageHandler(new UmengMessageHandler() {
			@Override
			public Notification getNotification(Context context,
					UMessage uMessage) {
				return NotificationUtils.buildNotification(
						null,
						com.belrebex.base.R.mipmap.logo,
						null,
						uMessage.ticker,
						uMessage.title,
						uMessage.text,
						true);
			}
		});
		pushAgent.setNotificationClickHandler(new PushClickHandler());
		pushAgent.setDisplayNotificationNumber(1);
		pushAgent.setPushIntentServiceClass(UmengPushService.class);
		pushAgent.register(new IUmengRegisterCallback() {
			@Override
			public void onSuccess(String regPushId) {
				pushAgent.setNotificaitonOnForeground(false);
				PreferenceManager.getEditor().putString("umeng_push_regid",
						regPushId);
				LogUtils.info("--------", "register push umeng success");

			}

			@Override
			public void onFailure(String regPushId, String errMsg) {
				LogUtils.info("--------", "register push umeng error---"
						+ regPushId + "--" + errMsg);
			}
		});
	}

	/**
	 * Looks only in the local database; an empty appId or an orgId of 0 gives null.
	 */
	private static AppInfoVo findAppInfo(String appId, long orgId) {
		AppInfoVo appInfoVo = null;
		if (!TextUtils.isEmpty(appId) && orgId != 0) {
			AppInfoVo temp = DbManager.getInstance().getAppInfoDao().getAppInfo(orgId, appId);
			if (temp != null) {
				appInfoVo = temp;
			}
		}
		return appInfoVo;
	}

	/**
	 * Shortcuts needing an app upgrade only get the upgrade prompt and no click record. Target
	 * types: 1 opens a built-in module by appId, 2 and 6 a web page, 3 an installed app described
	 * by JSON with packageName, downloadUrl and activity, 4 and 5 the redirect screen. A click is
	 * recorded afterwards even if the launch failed, except for the appId that openBuiltInApp maps
	 * to the common-tools screen.
	 */
	public static void openShortcut(Context context, final Shortcut shortcut) {
		if (shortcut.getNeedUpdateApp()) {
			showUpgradeDialog(context);
		} else {
			switch (shortcut.getTargetType()) {
				case 1:
					openBuiltInApp(
							context,
							shortcut.getAppId(),
							shortcut.getName(),
							"",
							null,
							0);
					break;
				case 2:
				case 6:
					// openWebPage's parameter named rget receives the app id, and its parameter
					// named targetType receives getRGet.
					openWebPage(
							context,
							shortcut.getTarget(),
							shortcut.getTokenType(),
							shortcut.getAppId(),
							shortcut.getRGet(),
							shortcut.getSiteId(),
							shortcut.getAccountId(),
							"",
							"",
							null,
							false);
					break;

				case 3: {
					try {
						JSONObject jsonObject = new JSONObject(shortcut.getTarget());
						String packageName = jsonObject.optString("packageName");
						String download = jsonObject.optString("downloadUrl");
						String activity = jsonObject.optString("activity");
						launchInstalledApp(
								context,
								shortcut.getAppId(),
								shortcut.getName(),
								packageName,
								download,
								activity,
								AccountManager.getInstance().getRandomToken(shortcut.getAppId(), shortcut.getSiteId(),
										shortcut.getAccountId(), AccountManager.getInstance().getCurrentOrgId()),
								AccountManager.getInstance().getCurrentOrgId());
					} catch (Exception e) {
						ToastUtils.showToast(context, "无法打开该应用");
					}
				}
				break;
				case 4:
				case 5:
					CommonRedirectActivity.start(context, shortcut.getTarget());
					break;
				default:
					break;
			}
			if (!"90368174".equals(shortcut.getAppId())) {
				AppClickEntity clickEntity = new AppClickEntity(
						shortcut.getAppId(),
						AccountManager.getInstance().getCurrentOrgId(),
						shortcut.getType(),
						shortcut.getShortCutId(),
						DateUtils.getCurrentTime(),
						1
				);
				DbManager.getInstance().getAppClickDao().insert(clickEntity);
			}
		}
	}

	/**
	 * Confirming opens UbanUrls.nxShareUrl through an ACTION_VIEW intent.
	 */
	private static void showUpgradeDialog(final Context context) {
		ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(UbanUrls.nxShareUrl));
				context.startActivity(intent);
			}
		});
		dialog.setMessage("要升级到新版本才能使用该功能哦");
		dialog.setConfirmText("立即升级");
		dialog.setCancelText("暂时不要");
		dialog.show();
	}

	/**
	 * App types 3 and 5 open only when team restriction is on and the account is not personal;
	 * otherwise those two types get an explanatory dialog. The dispatch matches openShortcut, but
	 * case 3 failures are silent and no click is recorded.
	 */
	public static void openApp(Context context, AppInfoVo appInfo) {
		if ((appInfo.getAppType() != 3 && appInfo.getAppType() != 5) ||
				(OpenPlatformManager.getInstance().isTeamRestricted() && !OpenPlatformManager.getInstance().isPersonal())) {
			if (appInfo.getNeedUpdateApp()) {
				showUpgradeDialog(context);
			} else {
				switch (appInfo.getTargetType()) {
					case 1:
						openBuiltInApp(
								context,
								appInfo.getAppId(),
								appInfo.getName(),
								"",
								null,
								0);
						break;
					case 2:
					case 6:
						openWebPage(
								context,
								appInfo.getTarget(),
								appInfo.getTokenType(),
								appInfo.getAppId(),
								appInfo.getRGet(),
								appInfo.getSiteId(),
								appInfo.getAccountId(),
								"",
								"",
								null,
								false);
						break;

					case 3: {
						try {
							JSONObject jsonObject = new JSONObject(appInfo.getTarget());
							String packageName = jsonObject.optString("packageName");
							String download = jsonObject.optString("downloadUrl");
							String activity = jsonObject.optString("activity");
							launchInstalledApp(
									context,
									appInfo.getAppId(),
									appInfo.getName(),
									packageName,
									download,
									activity,
									AccountManager.getInstance().getRandomToken(appInfo.getAppId(), appInfo.getSiteId(),
											appInfo.getAccountId(), AccountManager.getInstance().getCurrentOrgId()),
									AccountManager.getInstance().getCurrentOrgId());
						} catch (Exception e) {
						}
					}
					break;
					case 4:
					case 5:
						CommonRedirectActivity.start(context, appInfo.getTarget());
						break;
					default:
						break;
				}
			}
		} else {
			ConfirmDialog dialog = new ConfirmDialog(context);
			dialog.hideCancel();
			dialog.setTitleAndMessage("",
					OpenPlatformManager.getInstance().isPersonal() ? context.getString(com.belrebex.sscy.R.string.click_app_personal_error) : context.getString(com.belrebex.sscy.R.string.click_app_team_error)
			);
			dialog.setConfirmText(context.getString(com.belrebex.base.R.string.i_know));
			dialog.show();
		}
	}

	/**
	 * The target org comes from the "orgid" or "orgId" query parameter, or else the current org.
	 * The service lookup is used first; a different target org replaces it with that org's local
	 * record, and the same org falls back to the database only when the service found nothing.
	 * Only target types 1, 2, 3 and 5 are handled here.
	 */
	public static void openAppByTarget(Context context, String targetId,
									   String params, String formUid, int from, boolean isDebug) {
		long orgId = AccountManager.getInstance().getCurrentOrgId();
		Map<String, String> paramsMap = null;
		if (!TextUtils.isEmpty(params)) {
			try {
				paramsMap = CommonUtils.parseQueryString(params);
			} catch (Exception e) {
			}
		}
		if (paramsMap != null) {
			String orgIdStr = paramsMap.get("orgid");
			if (TextUtils.isEmpty(orgIdStr)) {
				orgIdStr = paramsMap.get("orgId");
			}
			if (!TextUtils.isEmpty(orgIdStr)) {
				orgId = Long.valueOf(orgIdStr);
			}
		}
		AppInfoVo appInfoVo = ServiceLocator.getInstance().getAppInfoService().getAppInfo(targetId);
		if (orgId != 0 && orgId != AccountManager.getInstance().getCurrentOrgId()) {
			appInfoVo = findAppInfo(targetId, orgId);
		} else if (appInfoVo == null) {
			appInfoVo = findAppInfo(targetId, orgId);
		}
		// Not found: a form uid from sources 0, 1 or 2 still opens a web page, with formUid as the
		// URL; otherwise a dialog names the org where the app is unavailable.
		if (appInfoVo == null) {
			if (!TextUtils.isEmpty(formUid) && (from == 0
					|| from == 1 || from == 2)) {
				openWebPage(context, "", from, targetId, 1, 0, 0, formUid, params, paramsMap, isDebug);
			} else {
				String orgName = AccountManager.getInstance().getOrgName(orgId);
				DialogActivity.show(
						context,
						new DialogParams("",
								context.getString(com.belrebex.base.R.string.disabled_app_error, orgName),
								context.getString(com.belrebex.base.R.string.i_know)
								,"")
				);
			}
			return;
		}
		int tokenType = appInfoVo.getTokenType();
		switch (appInfoVo.getTargetType()) {
			case 1:
				openBuiltInApp(context, targetId, appInfoVo.getName(), params, paramsMap, orgId);
				break;
			case 2:
				openWebPage(
						context,
						appInfoVo.getTarget(),
						tokenType,
						appInfoVo.getAppId(),
						appInfoVo.getRGet(),
						appInfoVo.getSiteId(),
						appInfoVo.getAccountId(),
						formUid,
						params,
						paramsMap,
						isDebug);
				break;
			case 5:
				CommonRedirectActivity.start(context, appInfoVo.getTarget());
				break;
			case 3:
				try {
					JSONObject jsonObject = new JSONObject(appInfoVo.getTarget());
					String packageName = jsonObject.optString("packageName");
					String download = jsonObject.optString("downloadUrl");
					String activity = jsonObject.optString("activity");
					launchInstalledApp(
							context,
							appInfoVo.getAppId(),
							appInfoVo.getName(),
							packageName,
							download,
							activity,
							AccountManager.getInstance().getRandomToken(appInfoVo.getAppId(), appInfoVo.getSiteId(),
									appInfoVo.getAccountId(), orgId), orgId
					);
				} catch (Throwable e) {
				}
				break;
		}
	}

	/**
	 * appId "13" is special-cased: the app is offered for install when its data directory is
	 * missing, and otherwise a fixed deep link is opened. Other apps need both download and
	 * packageName. If the app is installed, it is launched with a data URI carrying the
	 * URL-encoded JSON of token, userId and userName; if not, it is offered for install.
	 */
	private static void launchInstalledApp(Context context, String appId, String appName,
										   String packageName, String download, String activity, String token,
										   long uOrgId) throws Exception {
		if (!TextUtils.isEmpty(appId) && appId.equals("13")) {
			if (!CommonUtils.isAppDataDirExists(packageName)) {
				ConfirmDialog dialog = new ConfirmDialog(context);
				dialog.setTitleAndMessage("",
						context.getString(com.belrebex.base.R.string.app_install_hint));
				dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirm() {
						UpgradeInstaller.install(
								context,
								download,
								appName + ".apk",
								appName);
					}
				});
				dialog.show();
			} else {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("zjmobile://platformapi/startapp?addr=com.businesshall.activity.PaymentActivity&advert=1"));
				context.startActivity(intent);
			}
		} else if (!TextUtils.isEmpty(download)
				&& !TextUtils.isEmpty(packageName)) {
			if (CommonUtils.isAppDataDirExists(packageName)) {
				Intent intent = context.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				if (!TextUtils.isEmpty(activity)) {
					intent.setComponent(new ComponentName(packageName, activity)); //打开指定activity
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", token);
				map.put("userId", AccountManager
						.getInstance().getUserId());
				map.put("userName", AccountManager.getInstance().getName());
				String data = CommonUtils.toJson2(map);
				String encode = URLEncoder.encode(data, "UTF-8");
				intent.setData(Uri.parse("appscheme://opendata/?data=" + encode));
				context.startActivity(intent);
			} else {
				ConfirmDialog dialog = new ConfirmDialog(context);
				dialog.setTitleAndMessage("",
						context.getString(com.belrebex.base.R.string.app_install_hint));
				dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirm() {
						UpgradeInstaller.install(
								context,
								download,
								appName + ".apk",
								appName);
					}
				});
				dialog.show();
			}
		}
	}

	/**
	 * from defaults to target and is the URL that gets opened, with isUban appended as a query
	 * fragment. The token depends on tokenType: 2 OAuth, 3 app store, 4 random, 5 an operator
	 * token fetched asynchronously. Other values open the page with an empty token. targetType !=
	 * 1 is passed as a flag to the web view.
	 */
	private static void openWebPage(Context context, String target,
            int tokenType, String rget, int targetType, long siteId, long accountId,
            String from, String isUban, Map<String, String> params, boolean isDebug) {
		if (TextUtils.isEmpty(from)) {
			from = target;
		}
		// 如果是从消息点击过来，直接拼上params
		if (!TextUtils.isEmpty(isUban)) {
			from = CommonUtils.appendQueryParam(from, "", isUban);
		}
		String appId = rget == null ? "" : rget;
		long orgId = AccountManager.getInstance().getCurrentOrgId();
		String closeRefresh = "";

		// An "orgid" or "orgId" parameter overrides the current org; a value that fails to parse
		// leaves the current org. closerefresh is passed through unchanged.
		if (params != null) {
			closeRefresh = params.get("closerefresh");
			try {
				String orgIdStr = params.get("orgid");
				if (!TextUtils.isEmpty(orgIdStr)) {
					orgId = Long.valueOf(orgIdStr);
				} else {
					orgIdStr = params.get("orgId");
					if (!TextUtils.isEmpty(orgIdStr)) {
						orgId = Long.valueOf(orgIdStr);
					}
				}
			} catch (Exception e) {
			}
		}
		if (appId.equals("5")) {
			EventReporter.onEvent(EventIds.EVENT_WEB_TYPE_5);
		} else if (appId.equals("4")) {
			EventReporter.onEvent(EventIds.EVENT_WEB_TYPE_4);
		}
		String token = "";
		if (tokenType == 2) {
			token = AccountManager.getInstance().getOauthToken(appId);
		} else if (tokenType == 3) {
			token = AccountManager.getInstance().getAppStoreToken(siteId, accountId);
		} else if (tokenType == 4) {
			token = AccountManager.getInstance().getRandomToken(appId, siteId, accountId, orgId);
		} else if (tokenType == 5) {//4G流量包

			// Type 5 needs an AppBaseActivity for the permission request and progress dialog; with
			// any other context the method returns without opening anything.
			if (context instanceof AppBaseActivity) {

				final String finalAppId = appId;
				final String finalFrom = from;
				final long finalOrgId = orgId;
				final String finalCloseRefresh = closeRefresh;
				final boolean finalIsDebug = isDebug;
				final AppBaseActivity activity = (AppBaseActivity) context;
				new RxPermissions(activity)
						.request(Manifest.permission.SEND_SMS,
								Manifest.permission.CHANGE_NETWORK_STATE)
						.subscribe(new Consumer<Boolean>() {
							@Override
							public void accept(Boolean aBoolean) {
								if (aBoolean) {
									AuthnHelper mAuthnHelper = new AuthnHelper(activity);
									activity.showProgressDialog();
									mAuthnHelper.getAccessToken("YOUR_APP_ID", "YOUR_APP_KEY", "", "default", new TokenListener() {
										@Override
										public void onGetTokenComplete(JSONObject jsonObject) {

											boolean isDebugNew = finalIsDebug;

											// The progress dialog is hidden before branching, and
											// the page opens whether or not a token came back.
											activity.hideProgressDialog();
											String token = "";
											if (jsonObject != null) {
												token = jsonObject.optString("token");
											}
											if (!TextUtils.isEmpty(token)) {
												Map<String, String> map = new HashMap<String, String>();
												map.put("4gtoken", token);
												map.put("appid", finalAppId);
												String jsonStr = JsonUtils.toJson(map);
												String base64Str = Base64.encodeToString(jsonStr.getBytes(), Base64.URL_SAFE);
												// URL_SAFE without NO_WRAP inserts line breaks into
												// long output, so they are stripped to keep the
												// value usable as one query parameter.
												base64Str = base64Str.replaceAll("\r|\n", "");
												CommonWebViewActivity.startWithToken(context, finalFrom, base64Str,
														targetType != 1, finalAppId, finalOrgId, finalCloseRefresh, isDebugNew);
											} else {
												CommonWebViewActivity.startWithToken(context, finalFrom, "",
														targetType != 1, finalAppId, finalOrgId, finalCloseRefresh, isDebugNew);
											}
										}
									});
								} else {
									CommonWebViewActivity.startWithToken(context, finalFrom, "",
											targetType != 1, finalAppId, finalOrgId, finalCloseRefresh, isDebug);
								}
							}
						});

			}
			return;
		}
		CommonWebViewActivity.startWithToken(context, from, token,
				targetType != 1, appId, orgId, closeRefresh, isDebug);
	}

	/**
	 * Maps a built-in app id to its screen; an unknown id does nothing. formUid carries either an
	 * action word ("start", "startcall", "addtask") or a record id, and some ids read "id",
	 * "orgid", "reportid" or "visitDetailId" from params. The vote "start" path casts context to
	 * Activity.
	 */
	private static void openBuiltInApp(Context context, String target,
									   String title, String formUid, Map<String, String> params, long orgId) {
		if ("4487564".equals(target)) {
			CameraListActivity.start(context);
		} else if ("7883155".equals(target)){
			VideoMeetListActivity.start(context);
		} else if ("note".equals(target)) {
			CreateOrEditNewRemindActivity.startCreate(context);
		} else if ("schedule".equals(target)){
			WorkbenchActionHelper.getInstance().openSchedule(context, null);
		} else if (target.equals("1")) {
			EventReporter.onEvent(EventIds.EVENT_DISK_OPEN);
			DiskIndexActivity.start(context);
		} else if (target.equals("2")) {
			if("startcall".equals(formUid) || "start".equals(formUid)){
				PhoneMeetingUtils.openSelectPerson(context);
			}else {
				EventReporter.onEvent(EventIds.EVENT_ORDER_PHONE_OPEN);
				OrderPhoneListActivity.start(context);
			}
		} else if (target.equals("8")) {
			EventReporter.onEvent(EventIds.EVENT_ROLODEX_OPEN);
			RolodexMainActivity.start(context);
        } else if (target.equals("6")) {
			EventReporter.onEvent(EventIds.EVENT_VOTE_OPEN);
			if("start".equals(formUid)){
				ActCreateNewVote.startWithDetail((Activity)context,false);
            }else{
            	if(params != null && !TextUtils.isEmpty(params.get("id"))) {
					ActVoteDetail.start(context,Long.valueOf(params.get("id")));
				}else {
					VoteListActivity.start(context);
				}
            }
        } else if (target.equals("7")) {
			EventReporter.onEvent(EventIds.EVENT_PEDOMETER_OPEN);
			PedometerMainActivity.start(context);
        } else if (target.equals("98089169")) {
			RoomIndexActivity.start(context, AccountManager.getInstance().getCurrentOrgId());
        } else if (target.equals("16")) {
			// For "start": exactly one mail account opens its inbox, several open the account
			// list, and none opens the login screen.
			if("start".equals(formUid)){
				List<Account> accounts = MailManager.getInstance().getAccounts();
				if(accounts.size() == 1){
					MailListActivity.start(context, accounts.get(0), accounts.get(0).getInboxFolderName());
				}else if(accounts.size() > 1){
					AccountList.start(context);
				}else{
					LoginForMailActivity.startByAccountState(context, false,true);
				}
			}else{
				LoginForMailActivity.startByAccountState(context, true,true);
				EventReporter.onEvent(EventIds.EVENT_MAIL_LOGIN);
			}
		} else if (target.equals("50551813")) {
			if (!TextUtils.isEmpty(formUid)) {
				if("addtask".equals(formUid) || "start".equals(formUid)){
					TaskNavigator.getInstance().openAddTask(context);
				}else{
					NativeRouter.getInstance(context).launch(context, "com.belrebex.qoffice.biz.task.taskdetail.TaskDetailActivity", formUid);
				}

			} else {
				EventReporter.onEvent(EventIds.EVENT_TASK_OPEN);
				TaskNavigator.getInstance().openTaskList(context);
			}
		} else if (target.equals("23027519")) {
			EventReporter.onEvent(EventIds.EVENT_WAGE_OPEN);
			// With params, the password-age check is observed on the main thread. Inside the
			// callback, the local DialogParams named params hides the map only in the isOld
			// branch; the else branch reads the map's "id".
			if (params != null) {
				ServiceLocator.getInstance().getWageService().isPasswordTooOld()
						.observeOn(RxSchedulers.mainThread())
						.subscribe(new Consumer<Boolean>() {
							@Override
							public void accept(Boolean isOld) {
								if (isOld) {
									DialogParams params = new DialogParams("", context
											.getString(com.belrebex.sscy.R.string.wage_pwd_too_old),
											context.getString(com.belrebex.base.R.string.confirm),
											context.getString(com.belrebex.base.R.string.cancel)
									);
									DialogActivity.showConfirm(context,  params);
								} else {
									String strId = params.get("id");
									InputPasswardActivity.start(context, orgId, Long.valueOf(strId));
								}
							}
						});
			} else {
				WageListActivity.start(context);
			}
		} else if (target.equals("58422111")) {
			TrailActivity.start(context);
			EventReporter.onEvent(EventIds.EVENT_TRAIL_OPEN);
		} else if (target.equals("44321846")) {
			AnnouncementActivity.start(context);
		} else if (target.equals("18")) {
			ChatDetailActivity.start(context, "10002", title, 1);
		} else if (target.equals("90368174")) {
			CommonToolActivity.start(context,0);
		} else if (target.equals("8687222")) {
			CurrentOrg.setOrgId(orgId);
			InvoiceListActivity.start(context);
		} else if(target.equals("2603492")){
		    WorkCircleActivity.start(context);
		} else if(target.equals("630522")) {
			// With params, both visitDetailId and orgid are needed; if either is missing nothing
			// opens. Without params the code-entry screen opens.
			if(params != null) {
				String visitDetailId = params.get("visitDetailId");
				String orgIdStr = params.get("orgid");
				if(!TextUtils.isEmpty(visitDetailId) && !TextUtils.isEmpty(orgIdStr)) {
					VisitorDetailActivity.start(context, Long.valueOf(orgIdStr), Long.valueOf(visitDetailId), "");
				}
			} else {
				VisitorInputCodeActivity.start(context);
			}
		} else if(target.equals("1383189")) {
			// Falls back to the report list when params is null or either reportid or orgid is
			// missing.
			if(params != null) {
				String reportId = params.get("reportid");
				String orgIdStr = params.get("orgid");
				if(TextUtils.isEmpty(reportId) || TextUtils.isEmpty(orgIdStr)) {
					ReportFormActivity.start(context);
				} else {
					ReportDetailActivity.start(context, Long.parseLong(reportId), Long.parseLong(orgIdStr));
				}
			} else {
				ReportFormActivity.start(context);
			}
		} else if (target.equals("2348262")) {
			NetConfigBleActivity.start(context);
		}
	}

	/**
	 * A random UUID action makes each built intent differ under Intent.filterEquals, so pending
	 * intents for different notifications stay separate. Type 0, which also covers JSON that fails
	 * to parse, returns null. Example: {"type":3,"from":"g1"} gives cid g1, type 2, launch_type 1.
	 */
	public static Intent buildNotificationIntent(Context context, String extra) {
		int type = 0;
		String from = "";
		String name = "";
		String content = "";
		Intent intent = new Intent(context, MainActivity.class);
		intent.setAction(java.util.UUID.randomUUID().toString());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try {
			LogUtils.info("-------", extra);
			JSONObject json = new JSONObject(extra);
			type = json.optInt("type");
			from = json.optString("from");
			name = json.optString("name");
			content = json.optString("extra");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (type == 0) {
			intent = null;
		} else {
			switch (type) {
			case 1:
			case 14:
				intent.putExtra("cid", from);
				intent.putExtra("type", 1);
				intent.putExtra("chatname", name);
				intent.putExtra("launch_type", 1);
				break;
			case 3:
			case 26:
				intent.putExtra("cid", from);
				intent.putExtra("type", 2);
				intent.putExtra("launch_type", 1);
				break;
			case 5:
				intent.putExtra("file_share", true);
				intent.putExtra("launch_type", 8);
				break;
			// launch_type 9 when the nested extra JSON has errorCode "200", 10 otherwise; if that
			// JSON fails to parse, no launch_type is set.
			case 8:
				try {
					if(new JSONObject(new String(content)).optString("errorCode").equals("200")){
						intent.putExtra("launch_type", 9);
					}else{
						intent.putExtra("launch_type", 10);
					}
				} catch (JSONException e) {
				}
				break;
			case 16:
				intent.putExtra("cid", from);
				intent.putExtra("type", 3);
				intent.putExtra("launch_type", 1);
				break;
			case 17:
				intent.putExtra("cid", from);
				intent.putExtra("type", 1);
				intent.putExtra("chatname", name);
				intent.putExtra("jump", true);
				intent.putExtra("launch_type", 1);
				try {
					JSONObject json = new JSONObject(content);
					String action = json.optString("action");
					if (!TextUtils.isEmpty(action)) {
						intent.putExtra("action",action);
	                }
				} catch (Exception e) {
				}

				break;
			default:
				break;
			}
		}
		return intent;
	}

	public static void installApk(Context context, File file) {
		try {
			Intent intent = new Intent();

			Uri uri;

			//provider content uri
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
				intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			} else {
				uri = Uri.fromFile(file);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// 设置intent的data和Type属性。
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Action type 1 opens actionContent in the web view, and type 3 runs a server action whose
	 * success callback does nothing. Other types are ignored.
	 */
	public static void openAccountMenu(Context context, String serviceId, AccountMenu menu) {
		switch (menu.getActionType()) {
			case 1:
				CommonWebViewActivity.start(context,menu.getActionContent());
				break;
			case 3:
				ServiceLocator.getInstance().getAccountService().performAction(serviceId, menu, new SafeDataCallback<Void>(context) {
					@Override
					public void onDataSuccess(Void data) {

					}
				});
				break;
			default:
				break;
		}
	}

	/**
	 * Compares the formatted day of the stored timestamp with today's; a missing value, read as
	 * -1, gives false.
	 */
	public static boolean isShownToday(String preferenceName) {
		boolean result = false;
		String currentDay = DateUtils.formatDay(System.currentTimeMillis());
		long time = PreferenceManager.getInstance().getLong(preferenceName, -1L);
		if (time != -1) {
			if (DateUtils.formatDay(time).equals(currentDay)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Uses the service-number string as the dialog title and leaves out the online-service item.
	 */
	public static void showCaiyunCallDialog(Activity activity) {
		showCallOptions(activity, activity.getString(com.belrebex.base.R.string.phone_to_caiyun), false, false);
	}

	public static void showCaiyunCallMenu(Activity activity) {
		showCallDialog(activity, activity.getString(com.belrebex.base.R.string.phone_to_caiyun));
	}

	public static void showCallDialog(Activity activity, String phone) {
		showCallOptions(activity, phone, true, false);
	}

	/**
	 * Items depend on UiHelper.isCaiyunVersion. A click compares the item text with the
	 * online-service label and otherwise dials the text itself through callPhoneOptional, which
	 * neither records the call nor forces the dialer. active shows a dot on the online item. In
	 * the else branch no online item is added, so every click dials.
	 */
	public static void showCallOptions(final Activity activity, final String phone, boolean showWeb, boolean active) {
		final ArrayList<TextVo> items = new ArrayList<TextVo>();
		if (UiHelper.isCaiyunVersion()) {
			items.add(new TextVo(activity.getString(com.belrebex.base.R.string.phone_num_1), activity.getString(com.belrebex.base.R.string.assistant_400_time)));
			if (OpenPlatformManager.getInstance().isPersonal() && showWeb) {
				items.add(new TextVo(activity.getString(com.belrebex.base.R.string.phone_num_10086), activity.getString(com.belrebex.base.R.string.assistant_10086_tiem)));
			} else {
				items.add(new TextVo(activity.getString(com.belrebex.base.R.string.phone_num), activity.getString(com.belrebex.base.R.string.assistant_400_time)));
			}

			if (showWeb) {
				TextVo textVo = new TextVo(activity.getString(com.belrebex.base.R.string.online_service), activity.getString(com.belrebex.base.R.string.assistant_online_tiem));
				textVo.setShowDot(active);
				items.add(textVo);
			}

			final ListDialog listDialog = new ListDialog(activity, phone, items);
			listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					TextVo textVo = items.get(position);
					if (textVo.getText().equals(activity.getString(com.belrebex.base.R.string.online_service))) {
						openOnlineService(activity);
					} else {
						callPhoneOptional(activity, textVo.getText(), false);
					}
					listDialog.dismiss();
				}
			});
			listDialog.show();


		} else {
			items.add(new TextVo(activity.getString(com.belrebex.base.R.string.phone_num), activity.getString(com.belrebex.base.R.string.assistant_400_time)));

			final ListDialog listDialog = new ListDialog(activity, activity.getString(com.belrebex.base.R.string.dialog_call_title), items);
			listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					TextVo textVo = items.get(position);
					if (textVo.getText().equals(activity.getString(com.belrebex.base.R.string.online_service))) {
						openOnlineService(activity);
					} else {
						callPhoneOptional(activity, textVo.getText(), false);
					}
					listDialog.dismiss();
				}
			});
			listDialog.show();
		}
	}

	/**
	 * Fetches the service URL for the account phone and opens it in the web view on the main
	 * thread. Errors reach the user as a toast built by ErrorHandler.
	 */
	public static void openOnlineService(final Context context) {
		ServerInfoApi.getInstance().getKfUrl(AccountManager.getInstance().getPhone())
				.observeOn(RxSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(String s) {
						openKfUrl(s);
					}

					@Override
					public void onError(Throwable e) {
						ErrorHandler.handleError(e, new ErrorHandler.ErrorConsumer() {
							@Override
							public void consume(Integer code, String error) {
								ToastUtils.showToast(context, error);
							}
						});
					}

					@Override
					public void onComplete() {

					}

					private void openKfUrl(String url) {
						CommonWebViewActivity.startWithCookieAndShare(context, url, false, false);
					}
				});
	}

	/**
	 * Role 1 shows the enterprise-admin tag, 2 the department tag, and anything else hides the
	 * image.
	 */
	public static void setAdminTag(ImageView tagImg, long orgId, String uid) {
		int roleType = getAdminRole(orgId, String.valueOf(uid));
		if (roleType == 1) {
			tagImg.setVisibility(View.VISIBLE);
			tagImg.setImageResource(com.belrebex.base.R.drawable.tag_enterprise_admin);
		} else if (roleType == 2) {
			tagImg.setVisibility(View.VISIBLE);
			tagImg.setImageResource(com.belrebex.base.R.drawable.tag_dep_admin);
		} else {
			tagImg.setVisibility(View.GONE);
		}
	}

	/**
	 * Roles 0 or 5 show the enterprise tag. Roles 3 or 1 show the department tag only when deptId
	 * is among the admin's departments. Every other case, including missing admin info, hides the
	 * image.
	 */
	public static void setAdminTagByDept(ImageView tagImg, long orgId, long deptId, String uid) {
		AdminInfo adminInfo = AccountManager.getInstance().getAdminInfo(orgId, uid);
		if (adminInfo != null) {
			List<Integer> roles = adminInfo.getRoles();
			if (!CollectionUtils.isEmpty(roles) && (roles.contains(0) || roles.contains(5))) {
				tagImg.setVisibility(View.VISIBLE);
				tagImg.setImageResource(com.belrebex.base.R.drawable.tag_enterprise_admin);
				return;
			} else if (!CollectionUtils.isEmpty(roles) && (roles.contains(3) || roles.contains(1)) && adminInfo.getDeptIds() != null && adminInfo.getDeptIds().contains(deptId)) {
				tagImg.setVisibility(View.VISIBLE);
				tagImg.setImageResource(com.belrebex.base.R.drawable.tag_dep_admin);
				return;
			}
		}
		tagImg.setVisibility(View.GONE);
	}

	/**
	 * Roles 0 or 5 map to 1, roles 3 or 1 to 2, and an empty list or any other roles to -1; the
	 * first check wins when several roles are present.
	 */
	public static int getAdminRole(long orgId, String uid) {
		List<Integer> roles = AccountManager.getInstance().getAdminRoles(orgId, uid);
		if (CollectionUtils.isEmpty(roles)) {
			return -1;
		} else if (roles.contains(0) || roles.contains(5)) {
			return 1;
		} else if (roles.contains(3) || roles.contains(1)) {
			return 2;
		} else {
			return -1;
		}
	}

	/**
	 * Users who are not logged in get the "not activated" badge and their status text is left
	 * untouched; logged-in users clear the badge and get the timed status text.
	 */
	public static void setUserStatusView(AvatarImageView avatarImageView, TextView descView, UserVo userVo) {
		if (!userVo.isLogin) {
			avatarImageView.setUserStatus(AppContext.getContext().getString(com.belrebex.base.R.string.not_activited));
		} else {
			avatarImageView.setUserStatus("");
			setUserStatusText(descView, userVo, true);
		}
	}

	/**
	 * Statuses 1 to 4 fill their template with formatted begin and end times; 0 and unknown values
	 * give an empty string.
	 */
	public static String getUserStatusText(UserStatusVO vo) {
		String desc = "";
		switch (vo.getStatus()) {
			case 0:
			default:
				break;
			case 1:
				desc = AppContext.getContext().getString(com.belrebex.base.R.string.user_status_leave,
						DateUtils.formatDateTime(vo.getBeginTime()), DateUtils.formatDateTime(vo.getEndTime()));
				break;
			case 2:
				desc = AppContext.getContext().getString(com.belrebex.base.R.string.user_status_out,
						DateUtils.formatDateTime(vo.getBeginTime()), DateUtils.formatDateTime(vo.getEndTime()));
				break;
			case 3:
				desc = AppContext.getContext().getString(com.belrebex.base.R.string.user_status_evection,
						DateUtils.formatDateTime(vo.getBeginTime()), DateUtils.formatDateTime(vo.getEndTime()));
				break;
			case 4:
				desc = AppContext.getContext().getString(com.belrebex.base.R.string.user_status_vacation,
						DateUtils.formatDateTime(vo.getBeginTime()), DateUtils.formatDateTime(vo.getEndTime()));
				break;
		}
		return desc;
	}

	/**
	 * Status 0 or a missing status hides the view. showTime chooses between the formatted time
	 * range and the server's own description. Exceptions are swallowed after the colour has
	 * already been set.
	 */
	public static void setUserStatusText(final TextView descView, UserVo userVo, final boolean showTime) {
		try {
			descView.setTextColor(AppContext.getContext().getResources().getColor(com.belrebex.sscy.R.color.c_gray4));
			UserStatusVO vo = ServiceLocator.getInstance().getUserStatusService().getUserStatus(String.valueOf(userVo.uid));
			if (vo == null || vo.getStatus() == 0) {
				descView.setVisibility(View.GONE);
			} else {
				descView.setVisibility(View.VISIBLE);
				if (showTime) {
					descView.setText(getUserStatusText(vo));
				} else {
					descView.setText(vo.getDesc());
				}
			}
		} catch (Exception e) {
		}
	}


	/**
	 * 保存文件到相册
	 */
	public static String saveImageFile(Context context, File file) {
		String filePath = "";
		if (context == null) {
			return filePath;
		}
		boolean res = true;
		// The random UUID file name avoids collisions inside DCIM/Camera. The path returned is the
		// full file path on success and "" on any failure, with a toast in both cases; a null
		// context returns "" without a toast.
		String fileName = java.util.UUID.randomUUID().toString() + ".jpg";
		filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/DCIM/Camera";
		File dir = new File(filePath);
		if (!dir.exists() && !dir.mkdirs()) {
			res = false;
			ToastUtils.showToast(context, com.belrebex.base.R.string.no_store_device);
			filePath = "";
		} else {
			File saveFile = new File(filePath, fileName);
			FileUtils.copyFile(file, saveFile);
			// A copy counts as saved only if the file exists and CommonUtils.insertImage returns a
			// non-null URI.
			if (saveFile.exists()) {
				String uri = CommonUtils.insertImage(context, filePath,
						fileName);
				if (uri == null) {
					res = false;
				}
			} else {
				res = false;
			}
			if (res) {
				ToastUtils.showToast(context, com.belrebex.base.R.string.save_image_success);
				filePath += File.separator + fileName;
			} else {
				ToastUtils.showToast(context, com.belrebex.base.R.string.save_image_fail);
				filePath = "";
			}
		}
		return filePath;
	}

	/**
	 * 保存文件到相册
	 */
	public static String saveImageBytes(Context context, byte[] bytes) {
		// Same flow as saveImageFile, but writes the bytes directly instead of copying an existing
		// file.
		String filePath = "";
		if (context == null) {
			return filePath;
		}
		boolean res = true;
		String fileName = java.util.UUID.randomUUID().toString() + ".jpg";
		filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/DCIM/Camera";
		File dir = new File(filePath);
		if (!dir.exists() && !dir.mkdirs()) {
			res = false;
			ToastUtils.showToast(context, com.belrebex.base.R.string.no_store_device);
			filePath = "";
		} else {
			FileUtils.saveBytes(bytes, filePath, fileName);
			File saveFile = new File(filePath, fileName);
			if (saveFile.exists()) {
				String uri = CommonUtils.insertImage(context, filePath,
						fileName);
				if (uri == null) {
					res = false;
				}
			} else {
				res = false;
			}
			if (res) {
				ToastUtils.showToast(context, com.belrebex.base.R.string.save_image_success);
				filePath += File.separator + fileName;
			} else {
				ToastUtils.showToast(context, com.belrebex.base.R.string.save_image_fail);
				filePath = "";
			}
		}
		return filePath;
	}


	/**
	 * The request type formats the sender's name into the text. Any other type formats the app
	 * name, read from the SSO SDK's resources.
	 */
	public static String getFriendRequestText(Short type, String name) {
		String text;
		if (type == FriendConstants.REQUEST) {
			text = AppContext.getContext().getString(com.belrebex.base.R.string.chat_request_friends, name);
		} else {
			String appName = AppContext.getContext().getString(com.cmcc.sso.sdk.R.string.app_name);
			text = AppContext.getContext().getString(com.belrebex.base.R.string.chat_new_friends, appName);
		}
		return text;
	}

	/**
	 * The wrappers differ only in flags: callPhone records the call, callPhoneNoRecord passes its
	 * flag as dialPhone, and callPhoneOptional passes its flag as the record switch with dialling
	 * forced off.
	 */
	public static void callPhone(final Activity activity, final String phone) {
		callPhoneWithRecord(activity, phone, "", "", true, false);
	}

	public static void callPhoneNoRecord(final Activity activity, final String phone, boolean dialPhone) {
		callPhoneWithRecord(activity, phone, "", "", false, dialPhone);
	}

	public static void callPhoneOptional(final Activity activity, final String phone, boolean dialPhone) {
		callPhoneWithRecord(activity, phone, "", "", dialPhone, false);
	}

	public static void callPhoneAndRecord(final Activity activity, final String phone, final String name, final String userId) {
		callPhoneWithRecord(activity, phone, name, userId, true, false);
	}

	/**
	 * Marks the activity with setLockUnanable(true) before the call leaves the app. CALL_PHONE and
	 * READ_PHONE_STATE must both be granted. The record is saved on the IO scheduler and nobody
	 * waits for it; a refusal only shows a toast.
	 */
	public static void callPhoneWithRecord(final Activity activity,
			final String phone, final String name, final String userId, final boolean record, final boolean dialPhone) {
		if (activity instanceof AppBaseActivity) {
			((AppBaseActivity) activity).setLockUnanable(true);
		}
		new RxPermissions(activity)
				.request(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) {
						if (aBoolean) {
							dialPhone(activity, phone, dialPhone);
							if(record) {
								createPhoneRecord(phone, name, userId)
										.subscribeOn(RxSchedulers.io())
										.subscribe();
							}
						} else {
							ToastUtils.showToast(activity, activity.getString(com.belrebex.base.R.string.quanxian_reject));
						}
					}
				});
	}

	/**
	 * A known name builds the record directly. Otherwise the callee's name and uid are looked up
	 * first, and the lookup result is then saved. In both paths the signed-in user ends up first
	 * in the member list and the callee second, because the caller is inserted at index 0.
	 */
	public static Completable createPhoneRecord(final String phone, String name, String userId) {
		if (!TextUtils.isEmpty(name)) {
			PhoneRecordVo phoneRecordVo = new PhoneRecordVo();
			phoneRecordVo.type = 4;
			phoneRecordVo.createId = AccountManager.getInstance().getUserId();
			phoneRecordVo.setUmeetMembers(new ArrayList<PhoneMemberVo>());
			PhoneMemberVo vo = new PhoneMemberVo();
			vo.setUserId(AccountManager.getInstance().getUserId());
			vo.setPhone(AccountManager.getInstance().getPhone());
			vo.setName(AccountManager.getInstance().getName());
			phoneRecordVo.getUmeetMembers().add(0, vo);
			PhoneMemberVo calleeVo = new PhoneMemberVo();
			calleeVo.setPhone(phone);
			calleeVo.setName(name);
			calleeVo.setUserId(userId);
			phoneRecordVo.getUmeetMembers().add(calleeVo);
			return ServiceLocator.getInstance().getPhoneRecordService().savePhoneRecord(phoneRecordVo)
					.subscribeOn(Schedulers.io());
		} else {
			return ServiceLocator.getInstance().getPersonService().getPersonDetail(userId, phone)
					.map(new Function<List<UserVo>, PhoneRecordVo>() {
						@Override
						public PhoneRecordVo apply(List<UserVo> users) {
							PhoneMemberVo calleeVo = new PhoneMemberVo();
							calleeVo.setPhone(phone);
							if (!CollectionUtils.isEmpty(users)) {
								if (!TextUtils.isEmpty(users.get(0).getName())) {
									calleeVo.setName(users.get(0).getName());
								}
								if (users.get(0).getUid() > 0) {
									calleeVo.setUserId(users.get(0).getUid() + "");
								} else {
									calleeVo.setUserId("");
								}
							}
							PhoneRecordVo phoneRecordVo = new PhoneRecordVo();
							phoneRecordVo.type = 4;
							phoneRecordVo.createId = AccountManager.getInstance().getUserId();
							phoneRecordVo.setUmeetMembers(new ArrayList<PhoneMemberVo>());
							phoneRecordVo.getUmeetMembers().add(calleeVo);

							PhoneMemberVo vo = new PhoneMemberVo();
							vo.setUserId(AccountManager.getInstance().getUserId());
							vo.setPhone(AccountManager.getInstance().getPhone());
							vo.setName(AccountManager.getInstance().getName());
							phoneRecordVo.getUmeetMembers().add(0, vo);

							return phoneRecordVo;
						}
					}).flatMapCompletable(new Function<PhoneRecordVo, Completable>() {
						@Override
						public Completable apply(final PhoneRecordVo phoneRecordVo) {
							return ServiceLocator.getInstance().getPhoneRecordService().savePhoneRecord(phoneRecordVo);
						}
					}).subscribeOn(Schedulers.io());
		}
	}

	/**
	 * A stored "doublecard" preference wins; without one, two detected SIMs count as dual.
	 * Dual-SIM or dialPhone opens the dialer so the user picks the SIM. Otherwise ACTION_CALL
	 * calls directly, but only with CALL_PHONE granted; if it is missing, nothing happens.
	 */
	public static void dialPhone(final Context context, final String phone, final boolean dialPhone) {
		SimCardChecker.check(context, new SimCardChecker.SimCardListener() {
			@Override
			public void onSimChecked(boolean hasCard1, boolean hasCard2) {
				try {
					boolean isDoublecard = PreferenceManager.getInstance().getBoolean(
							"doublecard", false);
					if (!PreferenceManager.getInstance().contains("doublecard")) {
						if (hasCard1 && hasCard2) {
							isDoublecard = true;
						} else {
							isDoublecard = false;
						}
					}
					if (isDoublecard || dialPhone) {
						Uri uri = Uri.parse("tel:" + phone);
						Intent dialit = new Intent(Intent.ACTION_DIAL, uri);
						context.startActivity(dialit);
					} else {
						Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
						if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
								== PackageManager.PERMISSION_GRANTED) {
							context.startActivity(it);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Adds the stored signature as the body when the "msg_sign" switch is on. A SecurityException
	 * shows the permission toast; other exceptions are dropped.
	 */
	public static void sendSmsIntent(final Context context, final String phone) {
		if (context instanceof AppBaseActivity) {
			((AppBaseActivity) context).setLockUnanable(true);
		}
		Intent serviceIntent;
		try {
			serviceIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:"+phone));
			if (PreferenceManager.getInstance().isSwitchOn("msg_sign")) {
				serviceIntent.putExtra("sms_body", PreferenceManager.getInstance().getString("MsgSignCustom"));
			}
			context.startActivity(serviceIntent);
		} catch (Exception e) {
			if (e instanceof SecurityException) {
				ToastUtils.showToast(context, context.getString(com.belrebex.base.R.string.quanxian_reject));
			}
		}

	}

	public static void sendSmsWithBody(final Context context, final String phone, String body) {
		if (context instanceof AppBaseActivity) {
			((AppBaseActivity) context).setLockUnanable(true);
		}
		Intent serviceIntent;
		try {
			serviceIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:"+phone));
			serviceIntent.putExtra("sms_body", body);
			context.startActivity(serviceIntent);
		} catch (Exception e) {
			if (e instanceof SecurityException) {
				ToastUtils.showToast(context, context.getString(com.belrebex.base.R.string.quanxian_reject));
			}
		}

	}

	public static void loadPictures(final String[] paths,
			final boolean compress, final DataCallback<List<PictureVo>> callback) {
		loadPicturesWithType(paths, compress, false, callback);
	}

	/**
	 * One task per path fills its own array slot. A waiting task blocks on the latch and then
	 * posts to the main handler, dropping null slots, so successful pictures keep the input order.
	 * Each task counts the latch down once after its slot is set. An empty array gives a latch of
	 * 0 and an empty list.
	 */
	public static void loadPicturesWithType(final String[] paths,
			final boolean compress, final boolean highQuality, final DataCallback<List<PictureVo>> callback) {
		final int length = paths.length;
		final PictureVo[] pictures = new PictureVo[length];
		final CountDownLatch latch = new CountDownLatch(length);

		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					latch.await();
					HandlerHolder.getInstance().getHandler().post(new Runnable() {
						@Override
						public void run() {
							List<PictureVo> newPictures = new ArrayList<PictureVo>();
							for (PictureVo pictureVo : pictures) {
								if (pictureVo != null) {
									newPictures.add(pictureVo);
								}
							}
							callback.onDataReceived(newPictures);
						}
					});
				} catch (InterruptedException e) {
				}
			}
		});

		for (int i = 0; i < length; i++) {
			final int index = i;
			BackgroundExecutor.execute(new Runnable() {
				@Override
				public void run() {
					PictureVo pictureVo = null;
					boolean gif = false;
					if (!TextUtils.isEmpty(paths[index])) {
						if (compress) {
							String type = FileUtils
									.getMimeType(paths[index]);
							if (!TextUtils.isEmpty(type)
									&& "image/gif".equals(type.toLowerCase())) {
								gif = true;
								pictureVo = CameraHelper.createGifPicture(
										AppContext.getContext(),
										paths[index]);
							} else if(highQuality){
								pictureVo = CameraHelper.createHighQualityPicture(AppContext.getContext(), paths[index]);
							} else {
								pictureVo = CameraHelper.createPicture(
										AppContext.getContext(),
										paths[index]);
							}
						} else {
							pictureVo = CameraHelper.createPicture(
									AppContext.getContext(), paths[index]);
						}
					}
					if (pictureVo != null) {
						// For GIFs the origin path is the produced file rather than the source
						// path.
						if (gif) {
							pictureVo.setOriginPath(pictureVo.getPath());
						} else {
							pictureVo.setOriginPath(paths[index]);
						}
						pictures[index] = pictureVo;
					}
					latch.countDown();
				}
			});
		}
	}

	/**
	 * Same fan-out and latch pattern as loadPicturesWithType. Each picture is read back and
	 * encoded with NO_WRAP, so the strings have no line breaks.
	 */
	public static void loadPicturesBase64(final String[] paths,
			final DataCallback<List<String>> callback) {
		final int length = paths.length;
		final String[] pictures = new String[length];
		final CountDownLatch latch = new CountDownLatch(length);

		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					latch.await();
					HandlerHolder.getInstance().getHandler().post(new Runnable() {
						@Override
						public void run() {
							List<String> newPictures = new ArrayList<String>();
							for (String pictureVo : pictures) {
								if (!TextUtils.isEmpty(pictureVo)) {
									newPictures.add(pictureVo);
								}
							}
							callback.onDataReceived(newPictures);
						}
					});
				} catch (InterruptedException e) {
				}
			}
		});

		for (int i = 0; i < length; i++) {
			final int index = i;
			BackgroundExecutor.execute(new Runnable() {
				@Override
				public void run() {
					PictureVo pictureVo = null;
					if (!TextUtils.isEmpty(paths[index])) {
						pictureVo = CameraHelper.createPicture(
									AppContext.getContext(), paths[index]);
					}
					if (pictureVo != null) {
						byte[] bytes = FileUtils.readBytes((new File(pictureVo.getPath()).getAbsolutePath()));
						if (bytes != null) {
							String bitmapStr = Base64.encodeToString(bytes, Base64.NO_WRAP);
							if (!TextUtils.isEmpty(bitmapStr)) {
								pictures[index] = bitmapStr;
							}
						}
					}
					latch.countDown();
				}
			});
		}
	}

	/**
	 *
	 * @param userVo 搜索每个用户的所有电话号码，看是否需要
	 * @param phoneSearchString 需要搜索的字符串
	 * @return 返回存在的电话号码
	 */
	public static String findPhoneContaining(UserVo userVo, String phoneSearchString) {
		// Searches in order: mobile, home, virtual, work, work2, short, short2, then digit-only
		// custom-field values in JSON order, which the LinkedHashMap keeps. The first number
		// containing the search string wins. An empty search string matches the first non-null
		// field, because contains("") is true. Custom fields are read only after every named field
		// fails.
		if ((userVo.mobile != null) && userVo.mobile.contains(phoneSearchString)) {
			return userVo.mobile;
		} else if ((userVo.homePhone != null) && userVo.homePhone.contains(phoneSearchString)) {
			return userVo.homePhone;
		} else if ((userVo.virtualCellPhone != null) && userVo.virtualCellPhone.contains(phoneSearchString)) {
			return userVo.virtualCellPhone;
		} else if ((userVo.workPhone != null) && userVo.workPhone.contains(phoneSearchString)) {
			return userVo.workPhone;
		} else if ((userVo.workPhone2 != null) && userVo.workPhone2.contains(phoneSearchString)) {
			return userVo.workPhone2;
		} else if ((userVo.shortNum != null) && userVo.shortNum.contains(phoneSearchString)) {
			return userVo.shortNum;
		} else if ((userVo.shortNum2 != null) && userVo.shortNum2.contains(phoneSearchString)) {
			return userVo.shortNum2;
		} else if (!TextUtils.isEmpty(userVo.customField)) {
			try {
				Type type = new TypeToken<LinkedHashMap<String, String>>() {}.getType();
				LinkedHashMap<String, String> map = new Gson().fromJson(userVo.customField, type);

				if ((map != null) && (map.size() > 0)) {
					for (Map.Entry<String, String> pair : map.entrySet()) {
						if (TextUtils.isEmpty(pair.getValue())) {
							continue;
						}
						if (TextUtils.isDigitsOnly(pair.getValue())) {
							if (pair.getValue().contains(phoneSearchString)) {
								return pair.getValue();
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return "";
	}

	/**
	 * isOriginal adds only the auth parameters; otherwise fileType=0 is added too. Non-GIF
	 * requests force a static first frame and allow local thumbnail previews, and animation
	 * autoplay follows gifOrNot. An empty url leaves the view unchanged.
	 */
	public static void showImage(String url, boolean isOriginal, SimpleDraweeView imageView, boolean gifOrNot) {
		if (!TextUtils.isEmpty(url)) {
			String newUri = isOriginal ? AppUtils.appendAuthParams(url) : AppUtils
					.addFileTypeZero(url);
			Uri uri = Uri.parse(newUri);
			GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
			hierarchy.setPlaceholderImage(com.belrebex.sscy.R.drawable.chat_picture_holder);
			ImageRequest imageRequest;
			if (!gifOrNot) {
				ImageDecodeOptionsBuilder imageDecodeOptionsBuilder =
						new ImageDecodeOptionsBuilder();
				imageDecodeOptionsBuilder.setForceStaticImage(true);
				ImageDecodeOptions imageDecodeOptions =
						new ImageDecodeOptions(imageDecodeOptionsBuilder);

				imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
						.setImageDecodeOptions(imageDecodeOptions)
						.setLocalThumbnailPreviewsEnabled(true)
						.build();
			} else {
				imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
						.build();
			}

			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setImageRequest(imageRequest)
					.setAutoPlayAnimations(gifOrNot)
					.build();
			imageView.setController(controller);
		}
	}

	public static List<OrgAndBranchVO> sortOrgAndBranches(List<OrgAndBranchVO> orgAndBranches) {
		return sortOrgBranchesByPinyin(orgAndBranches);
	}

	/**
	 * Sorts by the first letter of the lower-cased pinyin only, and Collections.sort is stable.
	 * Example: beijing, anhui, bao becomes anhui, beijing, bao. The current org, if stored, is
	 * then moved to the front. Lists of size 1 or less, and any exception, such as a null or empty
	 * pinyin, return the input list.
	 */
	private static List<OrgAndBranchVO> sortOrgBranchesByPinyin(List<OrgAndBranchVO> orgAndBranches) {
		List<OrgAndBranchVO> result = orgAndBranches;
		if (orgAndBranches != null && !orgAndBranches.isEmpty() && orgAndBranches.size() > 1) {
			try {
				List<Pair<String, OrgAndBranchVO>> keys = new ArrayList<Pair<String, OrgAndBranchVO>>();
				for (OrgAndBranchVO orgAndBranch : orgAndBranches) {
					String key = orgAndBranch.organizationVo.pinyin;
					keys.add(Pair.create(key, orgAndBranch));
				}
				Collections.sort(keys, new Comparator<Pair<String, OrgAndBranchVO>>() {
					@Override
					public int compare(Pair<String, OrgAndBranchVO> o1, Pair<String, OrgAndBranchVO> o2) {
						return o1.first.toLowerCase().charAt(0) - o2.first.toLowerCase().charAt(0);
					}
				});
				long currentOrgId = PreferenceManager.getUserPreferences().getLong("current_orgid", -1L);
				List<OrgAndBranchVO> newList = new CopyOnWriteArrayList<OrgAndBranchVO>();
				for (Pair<String, OrgAndBranchVO> pair : keys) {
					if (currentOrgId != -1 && currentOrgId == pair.second.organizationVo.id) {
						newList.add(0, pair.second);// 当前组织排在第一位
					} else {
						newList.add(pair.second);
					}
				}
				result = newList;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 以下按照拼音对组织排序
	 */
	public static List<OrganizationVo> sortOrganizationsByPinyin(List<OrganizationVo> orgItems) {
		// Same first-letter sort as sortOrgBranchesByPinyin, without moving the current org to the
		// front.
		List<OrganizationVo> result = orgItems;
		if (orgItems != null && !orgItems.isEmpty() && orgItems.size() > 1) {
			try {
				List<Pair<String, OrganizationVo>> keys = new ArrayList<Pair<String, OrganizationVo>>();
				for (OrganizationVo orgAndBranch : orgItems) {
					String key = orgAndBranch.pinyin;
					keys.add(Pair.create(key, orgAndBranch));
				}
				Collections.sort(keys, new Comparator<Pair<String, OrganizationVo>>() {
					@Override
					public int compare(Pair<String, OrganizationVo> o1, Pair<String, OrganizationVo> o2) {
						return o1.first.toLowerCase().charAt(0) - o2.first.toLowerCase().charAt(0);
					}
				});
				List<OrganizationVo> newList = new CopyOnWriteArrayList<OrganizationVo>();
				for (Pair<String, OrganizationVo> pair : keys) {
					newList.add(pair.second);
				}
				result = newList;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static String getJoinGroupName(Context context, String name) {
		return context.getString(com.belrebex.base.R.string.join_group_name, name);
	}

	public static String getJoinGroupPersonName(Context context, String name) {
		return context.getString(com.belrebex.base.R.string.join_group_person_name, name);
	}

	/**
	 * With a source name the three-argument template is used; without one, the two-argument
	 * template.
	 */
	public static String getJoinGroupMessage(JoinGroupEntity entity) {
		String smsContent;
		if (!TextUtils.isEmpty(entity.getSrcName())) {
			smsContent = AppContext.getContext().getString(com.belrebex.base.R.string.join_group_msg2,
					entity.getSrcName(), entity.getName(), entity.getGroupName());
		} else {
			smsContent = AppContext.getContext().getString(com.belrebex.base.R.string.join_group_msg1,
					entity.getName(), entity.getGroupName());
		}
		return smsContent;
	}

	/**
	 * Inflates a fresh row from the adapter with no parent and measures it. A positive fixed
	 * height is measured exactly; otherwise the height is unspecified, so the row reports its full
	 * content height. A missing adapter, an out-of-range position or a getView failure gives 0.
	 */
	public static int measureListItemHeight(ListView listView, int position) {
		if (listView.getAdapter() == null || position < 0 ||
				position >= listView.getAdapter().getCount() + listView.getHeaderViewsCount()) {
			return 0;
		}
		View view = null;
		try {
			view = listView.getAdapter().getView(position, null, null);
		} catch (Exception e) {
		}
		if (view == null) {
			return 0;
		}

		AbsListView.LayoutParams p = (AbsListView.LayoutParams) view.getLayoutParams();
		if (p == null) {
			p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 0);
			view.setLayoutParams(p);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
				p.width, ViewGroup.LayoutParams.WRAP_CONTENT);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
		return view.getMeasuredHeight();
	}

	/**
	 * Resizing is requested only when both sizes are positive. Passing the old controller lets
	 * Fresco reuse it, and tap-to-retry is enabled.
	 */
	public static void loadResizedImage(SimpleDraweeView simpleDraweeView,
			Uri uri, int reqW, int reqH) {
		ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
		if (reqW > 0 && reqH > 0) {
			builder.setResizeOptions(new ResizeOptions(reqW, reqH));
		}
		ImageRequest request = builder.build();
		DraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setTapToRetryEnabled(true)
				.setOldController(simpleDraweeView.getController())
				.build();
		simpleDraweeView.setController(controller);
	}

	/**
	 * Copies the bitmap's ARGB pixels into a luminance source and binarizes it with
	 * HybridBinarizer. The hint tells the reader to decode text as UTF-8. Returns null when no
	 * code is found or decoding fails.
	 */
	public static com.google.zxing.Result decodeQrCode(Bitmap bitmap) {
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		// 获得待解析的图片
		// 获取图片的像素
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
				bitmap.getHeight());

		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(),
				bitmap.getHeight(), pixels);
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		Result result = null;
		try {
			result = reader.decode(bitmap1, hints);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Confirming opens the system app-management screen by explicit class name, and a failure
	 * there is ignored. The dismiss listener is attached after show and still fires when the
	 * dialog is later dismissed.
	 */
	public static void showPermissionDialog(final Activity activity, String message, DialogInterface.OnDismissListener dismissListener) {
		ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.MAIN");
					intent.setClassName("com.android.settings",
							"com.android.settings.ManageApplications");
					activity.startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
		dialog.setTitleAndMessage(activity.getString(com.belrebex.base.R.string.permission_get), message);
		dialog.show();
		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
	}

	/**
	 * The dialog cannot be cancelled, so the user must confirm or dismiss it explicitly;
	 * confirming opens location settings with request code 0.
	 */
	public static void showLocationDialog(final Activity activity) {
		ConfirmDialog confirmDialog = new ConfirmDialog(activity, new ConfirmDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				try {
					Intent intent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					activity.startActivityForResult(intent, 0);
				} catch (Exception e) {
				}
			}
		});
		confirmDialog.setCancelable(false);
		confirmDialog.setMessage(activity.getString(com.belrebex.base.R.string.open_location_permission));
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	/**
	 * True only for numeric ids strictly between the two bounds, minus the five listed ids; text
	 * that does not parse gives false.
	 */
	public static boolean isNormalUserId(String oId) {
		boolean result = false;
		try {
			long id = Long.valueOf(oId);
			if (id > 10000 && id < 20000) {
				if (id != 12000
						&& id != 19999
						&& id != 11101
						&& id != 10104
						&& id != 10003) {
					result = true;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Exact string match against the six listed ids; a null id throws.
	 */
	public static boolean isSystemAccount(String id) {
		return id.equals("10100") || id.equals("10102") || id.equals("10109") || id.equals("10107") || id.equals("10115") || id.equals("10103");
	}

	//保存弹框内容
	public static void addBidaMessages(List<MessageVo> newMessages,int push){
		// Skips the user's own messages and any id already in the stored "has_show_bida_mid" list;
		// the others are added under "messageId_push". The map is persisted only when the app is
		// in the background or no activity is tracked. Unlike addBidaMessage, no event is posted
		// while in the foreground.
		if(newMessages == null || newMessages.size() == 0){
			return;
		}
		String oMids = PreferenceManager.getInstance().getString("has_show_bida_mid");
		List<Long> oShowMids = null;
		if(!TextUtils.isEmpty(oMids)) {
			oShowMids = JsonUtils.fromJsonType(oMids, new TypeToken<List<Long>>() {
			}.getType());
		}

		for(MessageVo msg:newMessages){
			if(!TextUtils.isEmpty(msg.sendId) && msg.sendId.equals(AccountManager.getInstance().getUserId())){
				continue;
			}

			boolean isShow = false;
			if(oShowMids != null) {
				for(long mid:oShowMids){
					if(mid == msg.messageId){
						isShow = true;
						break;
					}
				}
			}

			if(!isShow) {
				bidaMessages.put(msg.messageId + "_" + push, msg);
			}
		}

		if(!CommonUtils.isAppInForeground(AppContext.getContext())){
			PreferenceManager.getInstance().putString("show_bida_dialog", JsonUtils.toJson(bidaMessages));
		}else{
			Activity curActivity = ActivityTracker.getInstance().getActivity();
			if(curActivity == null){
				PreferenceManager.getInstance().putString("show_bida_dialog", JsonUtils.toJson(bidaMessages));
			}
		}

	}

	/**
	 * Same filtering as addBidaMessages for one message. In the foreground with a tracked
	 * activity, EventShowBida is posted instead of persisting.
	 */
	public static void addBidaMessage(MessageVo newMessage,int push){
		if(!TextUtils.isEmpty(newMessage.sendId) && newMessage.sendId.equals(AccountManager.getInstance().getUserId())){
			return;
		}

		String oMids = PreferenceManager.getInstance().getString("has_show_bida_mid");

		if(!TextUtils.isEmpty(oMids)) {
			List<Long> oShowMids = JsonUtils.fromJsonType(oMids, new TypeToken<List<Long>>() {
			}.getType());

			if(oShowMids != null) {
				for(long mid:oShowMids){
					if(mid == newMessage.messageId){
						return;
					}
				}
			}
		}

		bidaMessages.put(newMessage.messageId+"_"+push,newMessage);

		if(!CommonUtils.isAppInForeground(AppContext.getContext())){
			PreferenceManager.getInstance().putString("show_bida_dialog", JsonUtils.toJson(bidaMessages));
		}else{
			Activity curActivity = ActivityTracker.getInstance().getActivity();
			if(curActivity == null){
				PreferenceManager.getInstance().putString("show_bida_dialog", JsonUtils.toJson(bidaMessages));
			}else{
				EventBus.getDefault().post(new EventShowBida());
			}
		}

	}

	/**
	 * Memory is checked first. If it is empty, a non-empty map restored from "show_bida_dialog"
	 * replaces the field.
	 */
	public static boolean hasBidaMessages(){
		if(bidaMessages.size() > 0){
			return true;
		}

		String sMessage = PreferenceManager.getInstance().getString("show_bida_dialog");
		if(!TextUtils.isEmpty(sMessage)){
			TreeMap<String,MessageVo> messages = JsonUtils.fromJsonType(sMessage, new TypeToken<TreeMap<String,MessageVo>>() {}.getType());
			if(messages != null && messages.size() > 0){
				bidaMessages = messages;
				return true;
			}
		}

		return false;
	}

	/**
	 * Appends the ids of all pending messages to the shown list, which is what makes the add
	 * methods skip them later. It then empties the map and clears the persisted pending copy. The
	 * shown list only grows.
	 */
	public static void saveBidaMessages(){
		if(bidaMessages.size() > 0){
			String oMids = PreferenceManager.getInstance().getString("has_show_bida_mid");
			List<Long> mids = null;
			if(!TextUtils.isEmpty(oMids)) {
				mids = JsonUtils.fromJsonType(oMids, new TypeToken<List<Long>>() {
				}.getType());
			}

			if(mids == null){
				mids = new ArrayList<>();
			}

			for(MessageVo msg:bidaMessages.values()){
				mids.add(msg.messageId);
			}

			PreferenceManager.getInstance().putString("has_show_bida_mid", JsonUtils.toJson(mids));
			bidaMessages.clear();
		}

		PreferenceManager.getInstance().putString("show_bida_dialog", "");
	}

	/**
	 * Each brand check is independent and uses its own launcher mechanism; other devices get no
	 * badge update.
	 */
	public static void updateBadgeCount(int badgeCount) {
		if (ClipboardUtils.isDeviceBrand("huawei")) {
			updateHuaweiBadge(badgeCount);
		}
		if (ClipboardUtils.isDeviceBrand("samsung")) {
			updateSamsungBadge(badgeCount);
		}
		if (ClipboardUtils.isDeviceBrand("vivo")) {
			updateVivoBadge(badgeCount);
		}
	}

	/**
	 * Calls the launcher's content provider with a hard-coded package name. Errors are caught, and
	 * fillInStackTrace neither logs nor rethrows them.
	 */
	public static void updateHuaweiBadge(int badgeCount) {
		try {
			Bundle extra = new Bundle();
			extra.putString("package", "com.belrebex.sscy");
			extra.putString("class", getLauncherClassName(AppContext.getContext()));
			extra.putInt("badgenumber", badgeCount);
			AppContext.getContext().getContentResolver().call(
					Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
					"change_badge",
					null,
					extra);
		} catch (Throwable e) {
			e.fillInStackTrace();
		}
	}

	/**
	 * Sends the badge-count broadcast with a hard-coded package name and the launcher class name.
	 */
	public static void updateSamsungBadge(int badgeCount) {
		try {
			String launcherClassName = getLauncherClassName(AppContext.getContext());
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count", badgeCount);
			intent.putExtra("badge_count_package_name", "com.belrebex.sscy");
			intent.putExtra("badge_count_class_name", launcherClassName);
			AppContext.getContext().sendBroadcast(intent);
		} catch (Throwable e) {
		}
	}

	/**
	 * vivo 角标
	 * @param count
	 */
	private static void updateVivoBadge(int count) {
		// Unlike the other two badge methods, this one takes the package name from the context.
		try {
			Context context = AppContext.getContext();
			final String LAUNCHER_ACTION = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM";
			final String COUNT = "notificationNum";
			final String NAME = "className";
			final String PACKAGE_NAME = "packageName";

			Intent intentNotification = new Intent(LAUNCHER_ACTION);
			intentNotification.putExtra(PACKAGE_NAME, context.getPackageName());
			intentNotification.putExtra(NAME, getLauncherClassName(context));
			intentNotification.putExtra(COUNT, count);
			context.sendBroadcast(intentNotification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first launcher activity that belongs to this package, or null when none is found
	 * or the query fails.
	 */
	public static String getLauncherClassName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		String className = null;
		try {
			for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
				if (resolveInfo.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
					className = resolveInfo.activityInfo.name;
					break;
				}
			}

		} catch (Exception e) {
		}
		return className;
	}

	/**
	 * Opens the details page of the hard-coded package, not of the context's package.
	 */
	public static void openAppSettings(Context context){
		Uri packageURI = Uri.parse("package:com.belrebex.sscy");
		Intent intent = new Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI );
		context.startActivity( intent );
	}

	/**
	 * The suffix is the current org id, not the user id. Example: "draft" with org 42 gives
	 * "draft_42".
	 */
	public static String buildKeyWithUserId(String key){
		return key + "_" + AccountManager.getInstance().getCurrentOrgId();
	}

	// ---- the helpers above under the names other screens use ----

	/**
	 * Runs in every process of the app, as push registration must.
	 */
	public static void init() {
		registerPush();
	}

	/**
	 * Back in the foreground after the contact sync: shows what arrived while the app was away
	 * (must-read messages, an enterprise notice).
	 */
	public static void handleAfterSync(Activity activity) {
		// Pending pop-up messages are announced through EventShowBida; a stored company notice is
		// then shown through UiHelper.
		if (hasBidaMessages()) {
			EventBus.getDefault().post(new EventShowBida());
		}
		Object notice = PreferenceManager.getInstance().getObject("company_notice_bean", EventEnterpriceNotice.class);
		if (notice != null) {
			UiHelper.showCompanyNotice((EventEnterpriceNotice) notice);
		}
	}

	/**
	 * Adds the empty check to hasOwnHost.
	 */
	public static boolean isInternalUrl(String url) {
		return !TextUtils.isEmpty(url) && hasOwnHost(url);
	}

	/**
	 * Conversations the message list shows: all but the two hidden system accounts.
	 */
	public static boolean isVisibleConversation(String cid) {
		return !"11100".equals(cid) && !"10003".equals(cid);
	}

	public static String getMessageDesc(int type, String content) {
		return getConversationSummary(type, content);
	}

	public static String getMessageSummary(int type, String content) {
		return getConversationSummary(type, content);
	}

	public static String buildUserKey(String key) {
		return buildKeyWithUserId(key);
	}

	public static String getUserKey(String key) {
		return buildKeyWithUserId(key);
	}

	public static String getDownloadUrl(String url) {
		return appendAuthParams(url);
	}

	public static String getImageUrl(String url) {
		return addFileTypeZero(url);
	}

	public static String getMapImageUrl(String url) {
		return addFileTypeTwo(url);
	}

	public static void loadImage(SimpleDraweeView view, Uri uri, int reqW, int reqH) {
		loadResizedImage(view, uri, reqW, reqH);
	}

	/**
	 * 文件图标上显示本地图片的缩略图（图片盖住图标）。
	 */
	public static void loadImage(com.belrebex.core.widget.FileIcon view, Uri uri, int reqW, int reqH) {
		// The overload is chosen by static type, so a FileIcon goes to the FileIcon version of
		// loadResizedImage, which passes the URI as a string, keeping null as null.
		loadResizedImage(view, uri, reqW, reqH);
	}

	public static void loadResizedImage(com.belrebex.core.widget.FileIcon view, Uri uri, int reqW, int reqH) {
		view.setImageURI(uri == null ? null : uri.toString());
	}

	public static void showHelpCallMenu(Activity activity) {
		showCaiyunCallMenu(activity);
	}

	public static void showServiceCallMenu(Activity activity) {
		showCaiyunCallDialog(activity);
	}

	/**
	 * The selection count reads "3/500" in English and as the localized label otherwise.
	 */
	public static boolean useSimpleCountFormat() {
		return isEnglishLocale();
	}

	public static UserVo find(List<UserVo> list, UserVo userVo, int mode) {
		return findMatchingUser(list, userVo, mode);
	}

	public static boolean contains(Map<String, UserVo> map, UserVo userVo, int mode) {
		return containsUserInMap(map, userVo, mode);
	}

	/**
	 * unselectable is the list isSelectable checks by uid, so any user already in it is rejected.
	 */
	public static boolean canSelect(UserVo userVo, List<UserVo> unselectable, int mode, int requestType) {
		return isSelectable(userVo, unselectable, mode, requestType);
	}

	public static void put(int mode, Map<String, UserVo> map, UserVo userVo) {
		putUserInMap(mode, map, userVo);
	}

	public static void putAll(int mode, Map<String, UserVo> map, List<UserVo> userVos) {
		putUsersInMap(mode, map, userVos);
	}

	public static void remove(int mode, Map<String, UserVo> map, UserVo userVo) {
		removeUserFromMap(mode, map, userVo);
	}

	public static void removeFromList(List<UserVo> list, UserVo userVo, int mode) {
		removeUserFromList(list, userVo, mode);
	}
}
