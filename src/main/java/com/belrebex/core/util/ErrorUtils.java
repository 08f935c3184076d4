/*
 * Turns failure signals from network calls and server result codes into localized messages from
 * the app's string resources. getErrorMessage maps a VolleyError to a string and returns it
 * directly. The handle*Error methods take a numeric result code, treat 0 as success and return
 * true. For any other code they build a message and deliver it later to a DataCallback through
 * postException. Each handler first asks getRetErrorResId for a code shared by all domains and
 * uses its own switch only when that returns 0, so the same number, such as 500, can mean
 * different things per domain; code 100 also stops AceManager and sends an offline notice.
 */
package com.belrebex.core.util;

import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.aace.AceManager;
import com.belrebex.component.volley.AuthFailureError;
import com.belrebex.component.volley.NetworkError;
import com.belrebex.component.volley.ParseError;
import com.belrebex.component.volley.ServerError;
import com.belrebex.component.volley.TimeoutError;
import com.belrebex.component.volley.VolleyError;
import com.belrebex.qoffice.biz.login.data.AccountManager;

/**
 * Stateless static helpers; every message lookup goes through AppContext.getInstance(), so the
 * application context must be set up before any of these methods produce text.
 */
public class ErrorUtils {
    /**
     * Returns a resource string when the error is one of the five listed subtypes. Otherwise it
     * returns the error's own message if that is non-empty. A null error, or an unrecognized error
     * with no message, gets common_error.
     */
    public static final String getErrorMessage(VolleyError errorResponse) {
        // 0 means no resource chosen yet and doubles as the sentinel tested further down.
        int messageId = 0;
        if (errorResponse != null) {
            // The checks are not chained with else, so an error that is an instance of several
            // listed types ends up with the last matching resource.
            if (errorResponse instanceof ServerError)
                messageId = com.belrebex.sscy.R.string.server_error;
            if (errorResponse instanceof NetworkError)
                messageId = com.belrebex.sscy.R.string.net_error;
            if (errorResponse instanceof TimeoutError)
                messageId = R.string.net_timeout;
            if (errorResponse instanceof ParseError)
                messageId = R.string.parse_error;
            if (errorResponse instanceof AuthFailureError)
                messageId = R.string.auth_error;

            // The error's own message is used only for unrecognized types; a recognized type
            // always shows its fixed resource text, even if the error carries a message.
            if (messageId == 0 && !TextUtils.isEmpty(errorResponse.getMessage())) {
                return errorResponse.getMessage();
            }
        }

        // Reached both for a null error and for an unrecognized error whose message is empty.
        if (messageId == 0) {
            messageId = R.string.common_error;
        }

        return AppContext.getInstance().getResources().getString (messageId);
    }

    /**
     * Maps result codes shared by every service domain to a string resource id, returning 0 for
     * any code it does not know so that the caller can apply its own domain table.
     */
    public static int getRetErrorResId(int code, String log) {
        // Starts as RET_DISCONN, which is also what case 100 returns, since that branch never
        // reassigns it.
        int resourceId = R.string.RET_DISCONN;

        switch (code) {
            case -90008:
                resourceId = R.string.RET_FAILURE;
                break;
            case -90099:
                resourceId = R.string.RET_UNKNOWN;
                break;
            case -90006:
                resourceId = R.string.RET_INVALID;
                break;
            case -90007:
                resourceId = R.string.RET_NOSERVER;
                break;
            case -90100:
                resourceId = R.string.RET_UNUSE;
                break;
            case -90005:
                resourceId = R.string.RET_NORESPONSE;
                break;
            case -90003:
                resourceId = R.string.RET_NOINTERFACE;
                break;
            case -90004:
                resourceId = R.string.RET_NOMATHOD;
                break;
            case -90002:
                resourceId = R.string.RET_DISCONN;
                break;
            case -90001:
                resourceId = R.string.RET_TIMEOUT;
                break;
            // Code 100 has side effects on every call: it stops AceManager and sends an offline
            // notice, then returns the initial RET_DISCONN, so any handler that sees 100 also
            // posts the disconnect message.
            case 100:
                // 需要下线：停止连接并发送下线通知
                AceManager.getInstance().stop();
                AccountManager.getInstance().sendOfflineNotice();
                break;
            // 0 is the signal that tells the caller to consult its own table.
            default:
                resourceId = 0;
                break;
        }

        return resourceId;
    }

    /**
     * Returns true for code 0 without touching the callback. Otherwise it posts a localized
     * message and returns false. The callback runs later on the handler's thread, so the caller
     * sees false before onException fires.
     */
    public static boolean handleLoginError(int code, final DataCallback callback) {
        boolean result = false;

        if (code == 0) {
            result = true;
        } else {
            Resources resources = AppContext.getInstance().getResources();
            // Shared codes win: for example, -90001 yields RET_TIMEOUT here, and the login switch
            // below is skipped.
            int resourceId = getRetErrorResId(code, "(5)");

            if (resourceId == 0) {
                // Fallback for codes that neither table knows: 999 gets 0 from getRetErrorResId,
                // misses every case below and posts common_error.
                resourceId = R.string.common_error;

                switch (code) {
                    case 306:
                        resourceId = R.string.LOGIN_USERID_EMPTY;
                        break;
                    case 314:
                        resourceId = R.string.LOGIN_PASSWD_EMPTY;
                        break;
                    case 301:
                        resourceId = R.string.LOGIN_NO_USER_OR_NOT_ALLOW;
                        break;
                    case 308:
                        resourceId = R.string.LOGIN_PWD_ERROR;
                        break;
                    case 307:
                        resourceId = R.string.LOGIN_OLD_PWD_ERROR;
                        break;
                    case 327:
                        resourceId = R.string.LOGIN_USER_NOT_SET_PASSWD;
                        break;
                    case 309:
                        resourceId = R.string.LOGIN_TOKEN_ERROR;
                        break;
                    case 310:
                        resourceId = R.string.LOGIN_TOKEN_TIMEOUT;
                        break;
                    case 315:
                        resourceId = R.string.LOGIN_NO_VALID_LICENSE;
                        break;
                    case 328:
                        resourceId = R.string.LOGIN_NO_PRIVILEGE;
                        break;
                    case 329:
                        resourceId = R.string.LOGIN_NEED_REGISTER;
                        break;
                    case 303:
                        resourceId = R.string.LOGIN_CHECKCODE_ERROR;
                        break;
                    case 304:
                        resourceId = R.string.LOGIN_CHECKCODE_TIMEOUT;
                        break;
                    case 330:
                        resourceId = R.string.LOGIN_CHECKCODE_TOO_FREQENCE;
                        break;
                    case 313:
                        resourceId = R.string.LOGIN_SENDSMS_ERROR;
                        break;
                    case 316:
                        resourceId = R.string.LOGIN_NEED_UPDATE;
                        break;
                    // Both 319 and 322 map to the same token-timeout message.
                    case 319:
                    case 322:
                        resourceId = R.string.LOGIN_TWODIMENSIONCODE_TOEKN_TIMEOUT;
                        break;
                    case 331:
                        resourceId = R.string.LOGIN_NOT_ALLOW_LOGIN_WEB;
                        break;
                    default:
                        break;
                }
            }

            // The raw code travels with the text, so the callback can still branch on the numeric
            // value.
            postException(code, resources.getString(resourceId), callback);

            result = false;
        }

        return result;
    }

    /**
     * Same flow as the other handlers but with no domain table, so any code outside the shared set
     * posts common_error.
     */
    public static boolean handleDefaultError(int code, final DataCallback callback) {
        boolean result = false;

        if (code == 0) {
            result = true;
        } else {
            Resources resources = AppContext.getInstance().getResources();
            int resourceId = getRetErrorResId(code, "(12)");

            if (resourceId == 0) {
                resourceId = R.string.common_error;
            }

            postException(code, resources.getString(resourceId), callback);

            result = false;
        }

        return result;
    }

    /**
     * Code 500 here maps to CONTACTS_USER_FULL, while the frequent and friend handlers read the
     * same 500 differently, so a code must go to the handler for the service that produced it.
     */
    public static boolean handleContactError(int code, final DataCallback callback) {
        boolean result = false;

        if (code == 0) {
            result = true;
        } else {
            Resources resources = AppContext.getInstance().getResources();
            int resourceId = getRetErrorResId(code, "(2)");

            if (resourceId == 0) {
                resourceId = R.string.common_error;

                switch (code) {
                    case 704:
                        resourceId = R.string.NO_RESOURCE;
                        break;
                    case 501:
                        resourceId = R.string.NO_USER_ID;
                        break;
                    case 701:
                        resourceId = R.string.PARAM_ERROR;
                        break;
                    case 500:
                        resourceId = R.string.CONTACTS_USER_FULL;
                        break;
                    case 700:
                        resourceId = R.string.SERVER_ERROR;
                        break;
                    default:
                        break;
                }
            }

            postException(code, resources.getString(resourceId), callback);

            result = false;
        }

        return result;
    }

    /**
     * Group codes sit in the 600 range; 601 here means GROUP_NOT_EXIST, unlike getVoteErrorText,
     * where 601 maps to VOTE_DOES_NOT_EXIST.
     */
    public static boolean handleGroupError(int code, final DataCallback callback) {
        boolean result = false;

        if (code == 0) {
            result = true;
        } else {
            Resources resources = AppContext.getInstance().getResources();
            int resourceId = getRetErrorResId(code, "(4)");

            if (resourceId == 0) {
                resourceId = R.string.common_error;

                switch (code) {
                    case 600:
                        resourceId = R.string.GROUP_LOAD_FAIL;
                        break;
                    case 601:
                        resourceId = R.string.GROUP_NOT_EXIST;
                        break;
                    case 602:
                        resourceId = R.string.NOT_GROUP_MEMBER;
                        break;
                    case 603:
                        resourceId = R.string.NOT_GROUP_CREATOR;
                        break;
                    case 605:
                        resourceId = R.string.JOIN_INVALID_TOKEN;
                        break;
                    case 607:
                        resourceId = R.string.GROUP_HAD_JOINED;
                        break;
                    case 608:
                        resourceId = R.string.NOT_FIND_CREATOR;
                        break;
                    case 609:
                        resourceId = R.string.NO_MEMBER_OUTOF_GROUP;
                        break;
                    case 610:
                        resourceId = R.string.NOT_FIND_MEMBER_DATA;
                        break;
                    case 611:
                        resourceId = R.string.GROUP_MEMBER_NUM_OUT;
                        break;
                    case 612:
                        resourceId = R.string.OPERATION_NO_AUTHORITY;
                        break;
                    case 613:
                        resourceId = R.string.CREATOR_HAD_SECURITY;
                        break;
                    case 622:
                        resourceId = R.string.GROUP_MSG_FIND_NO_MSG;
                        break;
                    case 623:
                        resourceId = R.string.GROUP_MSG_NOT_NEEDFEEDBACK;
                        break;
                    case 624:
                        resourceId = R.string.GROUP_MSG_NOT_IN_UNREADLIST;
                        break;
                    case 625:
                        resourceId = R.string.GROUP_MSG_PARAM_FAIL;
                        break;
                    case 626:
                        resourceId = R.string.GROUP_MSG_NO_RECORD;
                        break;
                    case 627:
                        resourceId = R.string.GROUP_MSG_MSGID_FAIL;
                        break;
                    case 628:
                        resourceId = R.string.GROUP_MSG_NOT_SENDER;
                        break;
                    case 632:
                        resourceId = R.string.GROUP_NOT_FIND_DATA;
                        break;
                    case 631:
                        resourceId = R.string.GROUP_VERSION_ERR;
                        break;
                    default:
                        break;
                }
            }

            postException(code, resources.getString(resourceId), callback);

            result = false;
        }

        return result;
    }

    /**
     * Besides the 900-range meeting codes, this table also covers 551, mapped to
     * ACCOUNT_NO_ENOUGH_TIME.
     */
    public static boolean handleMeetingError(int code, final DataCallback callback) {
        boolean result = false;

        if (code == 0) {
            result = true;
        } else {
            Resources resources = AppContext.getInstance().getResources();
            int resourceId = getRetErrorResId(code, "(8)");

            if (resourceId == 0) {
                resourceId = R.string.common_error;

                switch (code) {
                    case 551:
                        resourceId = R.string.ACCOUNT_NO_ENOUGH_TIME;
                        break;
                    case 901:
                        resourceId = R.string.MEETING_TOO_MUCH_PEOPLE;
                        break;
                    case 902:
                        resourceId = R.string.MEETING_HTTP_ERROR;
                        break;
                    case 903:
                        resourceId = R.string.MEETING_NOT_FOUND_MEETINGID;
                        break;
                    case 904:
                        resourceId = R.string.MEETING_NOT_FOUND_USER;
                        break;
                    case 905:
                        resourceId = R.string.MEETING_FORBIDDEN_CALL;
                        break;
                    case 907:
                        resourceId = R.string.MEETING_CALL_NOT_COLLEAGUE;
                        break;
                    case 906:
                        resourceId = R.string.BUSINESS_CALL_NOT_COLLEAGUE;
                        break;
                    case 908:
                        resourceId = R.string.MEETING_CALL_CLOSED;
                        break;
                    case 909:
                        resourceId = R.string.MEETING_RES_OUT_DATE;
                        break;
                    case 910:
                        resourceId = R.string.MEETING_RES_NOT_ENOUGH;
                        break;
                    case 911:
                        resourceId = R.string.MEETING_RES_NOT_ORDER;
                        break;
                    case 912:
                        resourceId = R.string.MEETING_CLOSED;
                        break;
                    case 913:
                        resourceId = R.string.MEETING_NOT_ONLY_ZJ;
                        break;
                    case 914:
                        resourceId = R.string.MEETING_NOT_ONLY_COLLEAGUE;
                        break;
                    case 915:
                        resourceId = R.string.MEETING_NOT_ONLY_COLLEAGUE_AND_ZJ;
                        break;
                    default:
                        break;
                }
            }

            postException(code, resources.getString(resourceId), callback);

            result = false;
        }
        return result;
    }

    //投票接口的错误
    public static String getVoteErrorText(int code) {
        // Unlike the handlers, this returns the text synchronously and never calls
        // getRetErrorResId. Shared codes such as -90001 or 100 therefore fall to server_error, and
        // code 100 triggers no offline notice. The default string is looked up first and replaced
        // only for 600 and 601.
        String errorText = AppContext.getInstance().getResources().getString(com.belrebex.sscy.R.string.server_error);
        switch (code) {
            case 601: //投票数据为空
                errorText = AppContext.getInstance().getResources().getString(R.string.VOTE_DOES_NOT_EXIST);
                break;
            case 600: //没位置
                errorText = AppContext.getInstance().getResources().getString(R.string.NOT_WITHIN_THE_SCOPE);
                break;
            default:
                break;
        }
        return errorText;

    }


    /**
     * Its only domain code is 500, mapped to frequent_max_hint.
     */
    public static boolean handleFrequentError(int code, final DataCallback callback) {
        boolean result = false;

        if (code == 0) {
            result = true;
        } else {
            Resources resources = AppContext.getInstance().getResources();
            int resourceId = getRetErrorResId(code, "(3)");

            if (resourceId == 0) {
                resourceId = R.string.common_error;

                switch (code) {
                    case 500:
                        resourceId = R.string.frequent_max_hint;
                        break;
                    default:
                        break;
                }
            }

            postException(code, resources.getString(resourceId), callback);

            result = false;
        }

        return result;
    }


    /**
     * Only codes 500 and 501 get their own messages here; the rest fall to the shared table or
     * common_error.
     */
    public static boolean handleFriendError(int code, final DataCallback callback) {
        boolean result = false;

        if (code == 0) {
            result = true;
        } else {
            Resources resources = AppContext.getInstance().getResources();
            int resourceId = getRetErrorResId(code, "(11)");

            if (resourceId == 0) {
                resourceId = R.string.common_error;

                switch (code) {
                    case 500:
                        resourceId = R.string.FRIENDE_NON_REG_USER;
                        break;
                    case 501:
                        resourceId = R.string.FRIENDE_NOT_IN_REQUSET_DATA;
                        break;
                    default:
                        break;
                }
            }

            postException(code, resources.getString(resourceId), callback);

            result = false;
        }

        return result;
    }

    /**
     * Posts a Runnable to the shared Handler from HandlerHolder instead of calling back inline, so
     * onException runs after the handler method has returned. A null callback is allowed: the
     * Runnable is still posted but does nothing.
     */
    private final static void postException(final int code, final String message, final DataCallback callback) {
        Handler handler = HandlerHolder.getInstance().getHandler();

        handler.post(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    callback.onException(code, message);
                }
            }
        });
    }
}
