/*
 * Maps a failed request to a numeric code and a message, and passes both to an ErrorCallback in
 * one direct call on the caller's thread. The feature handlers (vote, visit, group, meeting, file,
 * circle and others) match their own AceException codes first. They hand the remaining codes to
 * handleAceError, either directly, through handleMeetingRoomError, or only when the exception
 * message is empty. handleAceError holds the shared code table, and for code 100 it also
 * disconnects AceManager and sends the account offline notice. A failure that is not an
 * AceException gets code -1 with a network, database or unknown-error text, and a null throwable
 * takes the unknown-error branch.
 */
package com.belrebex.core.util;

import android.text.TextUtils;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.aace.AceManager;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.exception.NetworkConnectionException;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.io.FileNotFoundException;
import java.net.SocketTimeoutException;

import org.greenrobot.greendao.DaoException;

/**
 * Turns request errors into an error code and a message that can be shown to the user.
 */
public class ErrorHandler {
    /**
     * Every handler reports through accept(code, message). The subinterfaces below let a caller
     * implement it under another method name and still pass the object wherever an
     * ErrorCallback<Integer, String> is expected.
     */
    public interface ErrorCallback<T,U> {
        void accept(T t,U u);
    }

    /**
     * ErrorCallback by the names some screens implement: consume(code, message).
     */
    public interface ErrorConsumer extends ErrorCallback<Integer, String> {
        /**
         * The only abstract method, so an ErrorConsumer can be written as a lambda; accept
         * forwards both arguments to it unchanged.
         */
        void consume(Integer code, String message);

        @Override
        default void accept(Integer code, String message) {
            consume(code, message);
        }
    }

    /**
     * ErrorCallback as handError(code, message).
     */
    public interface ErrorTask extends ErrorCallback<Integer, String> {
        /**
         * Takes a primitive int, so the accept override below unboxes the Integer code; a null
         * code would throw NullPointerException before handError runs.
         */
        void handError(int code, String message);

        @Override
        default void accept(Integer code, String message) {
            handError(code, message);
        }
    }

    /**
     * ErrorCallback as onError(code, message).
     */
    public interface OnError extends ErrorCallback<Integer, String> {
        /**
         * Same forwarding pattern as ErrorConsumer: implement onError, and accept calls it with
         * the code and message as received.
         */
        void onError(Integer code, String message);

        @Override
        default void accept(Integer code, String message) {
            onError(code, message);
        }
    }

    /**
     * Same as handleError.
     */
    public static void handle(Throwable throwable, ErrorCallback<Integer, String> errorCallback) {
        handleError(throwable, errorCallback);
    }


    /**
     * Shared fallback table used by every other handler. Codes listed here get a fixed resource
     * text, and the exception's own message is ignored even when present. Any unlisted code keeps
     * its value and uses the exception message, or server_error when that message is empty. The
     * code passed to the callback is always e.getCode(), never rewritten to -1.
     */
    private static void handleAceError(AceException e,ErrorCallback<Integer,String> errorCallback){
        // Worked case: an AceException with code -90001 and message "x" yields (-90001,
        // RET_TIMEOUT text), because the message is only read in the default branch.
        switch (e.getCode()){
            case -90002:
                errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.RET_DISCONN));
                break;
            case -90001:
                errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.RET_TIMEOUT));
                break;
            case -90003:
                errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.RET_NOINTERFACE));
                break;
            case -90005:
                errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.RET_NORESPONSE));
                break;
            case -90004:
                errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.RET_NOMATHOD));
                break;
            case -90007:
                errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.RET_NOSERVER));
                break;
            case -90006:
                errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.RET_INVALID));
                break;
            case -90008:
                errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.RET_FAILURE));
                break;
            case -90100:
                errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.RET_UNUSE));
                break;
            case -90099:
                errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.RET_UNKNOWN));
                break;
            case -80002:
                // The ISALREADY_ADMIN_ERROR, net_error and server_error texts come from the second
                // R class, named by full package, not from the imported base R.
                errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.ISALREADY_ADMIN_ERROR));
                break;
            case 100:{
                // connection dropped by the server: disconnect and notify that the account is offline
                AceManager.getInstance().disconnect();
                // Both side effects finish before the callback runs, so the callback sees a
                // connection that is already disconnected. The user is shown the same RET_DISCONN
                // text as code -90002.
                AccountManager.getInstance().sendOfflineNotice();
                errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.RET_DISCONN));
                break;
            }
            case -80001:
                // Same net_error text a NetworkConnectionException produces, but the callback
                // receives -80001 instead of -1, so callers can still tell the two apart by code.
                errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.net_error));
            break;


            default:{
                // TextUtils.isEmpty is true for both null and "", so either one gives
                // server_error. For example, code 42 with message "busy" yields (42, "busy"), and
                // code 42 with a null message yields (42, server_error text).
                if(!TextUtils.isEmpty(e.getMessage())){
                    errorCallback.accept(e.getCode(),e.getMessage());
                }else{
                    errorCallback.accept(e.getCode(),AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.server_error));
                }
            }

        }
    }


    /**
     * Generic entry point. Every AceException goes through handleAceError, so known codes use the
     * table text even if the server sent its own message; compare handleServerError. Any other
     * throwable, including null (instanceof is false for null), reports code -1.
     */
    public static void handleError(Throwable throwable, ErrorCallback<Integer,String> errorCallback) {
        if (throwable instanceof AceException) {
            AceException e = (AceException) throwable;
            handleAceError(e,errorCallback);

        } else if (throwable instanceof NetworkConnectionException) {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.net_error));
        } else if (throwable instanceof DaoException) {
            // This branch passes a fixed literal rather than the database_error resource used by
            // most other handlers, so its text does not follow the app's resource localisation.
            errorCallback.accept(-1, "数据库错误");
        } else {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Prefers the server's message for any AceException code. Only an empty message falls back to
     * handleAceError, so code 100 with a non-empty message is reported as text without the
     * disconnect and offline notice.
     */
    public static void handleServerError(Throwable throwable,ErrorCallback<Integer,String> errorCallback){
        if(throwable instanceof AceException){
            AceException e= (AceException) throwable;
            switch (e.getCode()){
                case -1:{
                    // For code -1 the result is (-1, message) or (-1, server_error). This is what
                    // handleAceError's default branch would also give for an unlisted code.
                    if(!TextUtils.isEmpty(e.getMessage())){
                        errorCallback.accept(-1,e.getMessage());
                    }else{
                        errorCallback.accept(e.getCode(),AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.server_error));
                    }
                }
                break;

                default:{
                    // Worked case: code -90001 with message "slow" yields (-90001, "slow"). With
                    // an empty message it goes to handleAceError and yields (-90001, RET_TIMEOUT
                    // text).
                    if(!TextUtils.isEmpty(e.getMessage())){
                        errorCallback.accept(e.getCode(),e.getMessage());
                    }else{
                        handleAceError(e,errorCallback);
                    }
                }
            }
        }else if (throwable instanceof NetworkConnectionException) {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.net_error));
        } else if (throwable instanceof DaoException) {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.database_error));
        } else {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Codes are read per feature: 600 and 601 map to vote texts here but to group texts in
     * handleGroupError. Routing an error through the wrong handler therefore shows the wrong text.
     * Every other code goes to handleAceError.
     */
    public static void handleVoteError(Throwable throwable, ErrorCallback<Integer,String> errorCallback) {
        if (throwable instanceof AceException) {
            AceException e = (AceException) throwable;
            switch (e.getCode()) {
                case 600:
                    errorCallback.accept(e.getCode(),AppContext.getContext().getResources().getString(R.string.NOT_WITHIN_THE_SCOPE));
                    break;
                case 601:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.VOTE_DOES_NOT_EXIST));
                    break;
                default:
                    handleAceError(e,errorCallback);
                    break;
            }
        } else if (throwable instanceof NetworkConnectionException) {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.net_error));
        } else if (throwable instanceof DaoException) {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.database_error));
        } else {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Only 1281 and 1282 have visit-specific texts; any other AceException code uses the shared
     * table in handleAceError.
     */
    public static void handleVisitError(Throwable throwable, ErrorCallback<Integer,String> errorCallback) {
        if (throwable instanceof AceException) {
            AceException e = (AceException) throwable;
            switch (e.getCode()) {
                case 1281:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.visit_code_error));
                    break;
                case 1282:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.visit_detail_error));
                    break;
               default:
                   handleAceError(e,errorCallback);
            }
        } else if (throwable instanceof NetworkConnectionException) {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.net_error));
        } else if (throwable instanceof DaoException) {
            errorCallback.accept(-1, "数据库错误");
        } else {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Works in two steps. The switch picks a resource id, then one accept after the switch reports
     * it. Unlisted codes are handed to handleAceError and return early. There is no DaoException
     * branch, so a DaoException, like null or any other throwable, reports (-1, unknown_error).
     */
    public static void handleGroupError(Throwable throwable, ErrorCallback<Integer,String> errorCallback) {
        if (throwable instanceof AceException) {
            AceException e = (AceException) throwable;
            // Zero marks "no resource chosen"; the check after the switch only calls the callback
            // when a case has replaced it.
            int resId=0;
            switch (e.getCode()) {
                case 600:
                    resId=R.string.GROUP_LOAD_FAIL;
                    break;
                case 601:
                    resId=R.string.GROUP_NOT_EXIST;
                    break;
                case 602:
                    resId = R.string.NOT_GROUP_MEMBER;
                    break;
                case 603:
                    resId = R.string.NOT_GROUP_CREATOR;
                    break;
                case 605:
                    resId = R.string.JOIN_INVALID_TOKEN;
                    break;
                case 607:
                    resId = R.string.GROUP_HAD_JOINED;
                    break;
                case 608:
                    resId = R.string.NOT_FIND_CREATOR;
                    break;
                case 609:
                    resId = R.string.NO_MEMBER_OUTOF_GROUP;
                    break;
                case 610:
                    resId = R.string.NOT_FIND_MEMBER_DATA;
                    break;
                case 611:
                    resId = R.string.GROUP_MEMBER_NUM_OUT;
                    break;
                case 612:
                    resId = R.string.OPERATION_NO_AUTHORITY;
                    break;
                case 613:
                    resId = R.string.CREATOR_HAD_SECURITY;
                    break;


                // The listed group codes are not contiguous: 600-603, 605, 607-613, 622-628 and
                // 632. So 604, 606, 614-621 and 629-631 go to the default branch, and, for
                // example, 604 with an empty message ends as (604, server_error text).
                case 632:{
                    resId = R.string.GROUP_NOT_FIND_DATA;
                    break;
                }
                case 622:{
                    resId = R.string.GROUP_MSG_FIND_NO_MSG;
                    break;
                }
                case 623:{
                    resId = R.string.GROUP_MSG_NOT_NEEDFEEDBACK;
                    break;
                }
                case 624:{
                    resId = R.string.GROUP_MSG_NOT_IN_UNREADLIST;
                    break;
                }
                case 625:{
                    resId = R.string.GROUP_MSG_PARAM_FAIL;
                    break;
                }
                case 626:{
                    resId = R.string.GROUP_MSG_NO_RECORD;
                    break;
                }
                case 627:{
                    resId = R.string.GROUP_MSG_MSGID_FAIL;
                    break;
                }
                case 628:{
                    resId = R.string.GROUP_MSG_NOT_SENDER;
                    break;
                }


                default:
                    handleAceError(e,errorCallback);
                    // Leaves after handleAceError has already reported. resId is still 0 at this
                    // point, so the check below would also skip a second callback.
                    return;
            }
            // Worked case: code 605 sets JOIN_INVALID_TOKEN, and the callback receives (605, that
            // text).
            if(resId!=0) {
                errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(resId));
            }
        } else if (throwable instanceof NetworkConnectionException) {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.net_error));
        } else {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }


    /**
     * Covers 551 and 901-915. Code 910 means MEETING_RES_NOT_ENOUGH here but no_permission in
     * handleMeetingRoomError, so the result depends on which handler the caller picks. Unlisted
     * codes use handleAceError.
     */
    public static void handleMeetingError(Throwable throwable, ErrorCallback<Integer,String> errorCallback) {
        if (throwable instanceof AceException) {
            AceException e = (AceException) throwable;
            switch (e.getCode()) {
                case 551:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.ACCOUNT_NO_ENOUGH_TIME));
                    break;
                case 901:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.MEETING_TOO_MUCH_PEOPLE));
                    break;
                case 902:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.MEETING_HTTP_ERROR));
                    break;
                case 903:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.MEETING_NOT_FOUND_MEETINGID));
                    break;
                case 904:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.MEETING_NOT_FOUND_USER));
                    break;
                case 905:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.MEETING_FORBIDDEN_CALL));
                    break;
                case 906:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.BUSINESS_CALL_NOT_COLLEAGUE));
                    break;
                case 907:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.MEETING_CALL_NOT_COLLEAGUE));
                    break;
                case 908:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.MEETING_CALL_CLOSED));
                    break;
                case 909:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.MEETING_RES_OUT_DATE));
                    break;
                case 910:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.MEETING_RES_NOT_ENOUGH));
                    break;
                case 911:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.MEETING_RES_NOT_ORDER));
                    break;
                case 912:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.MEETING_CLOSED));
                    break;
                case 913:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.MEETING_NOT_ONLY_ZJ));
                    break;
                case 914:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.MEETING_NOT_ONLY_COLLEAGUE));
                    break;
                case 915:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.MEETING_NOT_ONLY_COLLEAGUE_AND_ZJ));
                    break;
                default:
                    handleAceError(e,errorCallback);
                    break;
            }
        } else if (throwable instanceof NetworkConnectionException) {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.net_error));
        } else if (throwable instanceof DaoException) {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.database_error));
        } else {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Only code 2503 is specific here; all other AceException codes, including 100 with its
     * disconnect, go through handleAceError.
     */
    public static void handleYsxError(Throwable throwable, ErrorCallback<Integer,String> errorCallback){
        if (throwable instanceof AceException) {
            AceException e = (AceException) throwable;
            switch (e.getCode()) {
                case 2503:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.ysx_no_open));
                    break;
                default:
                    handleAceError(e,errorCallback);
                    break;
            }
        } else if (throwable instanceof NetworkConnectionException) {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.net_error));
        } else if (throwable instanceof DaoException) {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.database_error));
        } else {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Handles 1003, 1008 and 1009. The 1008 text is a fixed literal, not a resource. There is no
     * DaoException branch, so a DaoException reports (-1, unknown_error).
     */
    public static void handleTeamRemindError(Throwable throwable, ErrorCallback<Integer,String> errorCallback){
        if (throwable instanceof AceException) {
            AceException e = (AceException) throwable;
            switch (e.getCode()) {
                case 1003:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.teamremind_no_team));
                    break;
                case 1008:
                    errorCallback.accept(e.getCode(), "不允许");
                    break;
                case 1009:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.teamremind_create_check_clash));
                    break;
                default:
                    handleAceError(e,errorCallback);
                    break;
            }
        } else if (throwable instanceof NetworkConnectionException) {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.net_error));
        } else {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Only code -8 is specific. The DaoException check comes before the network check here, unlike
     * most handlers, and each still reports code -1.
     */
    public static void handleWageError(Throwable throwable, ErrorCallback<Integer,String> errorCallback){
        if(throwable instanceof AceException){
            AceException e= (AceException) throwable;
            switch (e.getCode()){
                case -8:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.wage_no_exists));
                    break;
                default:
                    handleAceError(e,errorCallback);
                    break;
            }
        }else if(throwable instanceof DaoException){
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.database_error));
        }else if (throwable instanceof NetworkConnectionException) {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.net_error));
        } else {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Chains three tables. Codes matched here win, the rest go to handleMeetingRoomError, and
     * codes unknown there go to handleAceError. Because 1004 and 1005 are caught here first, 1004
     * yields option_not_allow, not meeting_room_delete_fail. Code 1006 is not caught here, so it
     * reaches handleMeetingRoomError and yields meeting_room_old_version.
     */
    public static void handleMeetSignError(Throwable throwable, ErrorCallback<Integer,String> errorCallback){
        if(throwable instanceof AceException){
            AceException e= (AceException) throwable;
            switch (e.getCode()){
                case 1005:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.resource_overdue));
                    break;
                case 1003:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.resource_does_not_exist));
                    break;
                case 1004:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(R.string.option_not_allow));
                    break;
                case 1011:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.meet_sign_code_error));
                    break;
                case 1014:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.meet_sign_not_allow));
                    break;
                case 1015:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.meet_sign_be_closed));
                    break;
                default:
                    // Passes the already cast AceException, so handleMeetingRoomError always takes
                    // its AceException branch and never reports -1 for this call.
                    handleMeetingRoomError(e,errorCallback);
                    break;
            }
        }else if(throwable instanceof DaoException){
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.database_error));
        }else if (throwable instanceof NetworkConnectionException) {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.net_error));
        } else {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }


    /**
     * File codes 1001-1012 map to fixed literals rather than resources. Besides AceException and
     * network failures, it recognises java.net.SocketTimeoutException and
     * java.io.FileNotFoundException. There is no DaoException branch, so that case and null report
     * (-1, unknown_error).
     */
    public static void handleFileError(Throwable throwable, ErrorCallback<Integer,String> errorCallback){
        if(throwable instanceof AceException){
            AceException e= (AceException) throwable;
            switch (e.getCode()){
                case 1001:
                    errorCallback.accept(e.getCode(), "文件不存在");
                    break;
                case 1005:
                    errorCallback.accept(e.getCode(), "对不起，您的云盘存储容量已达上限，无法继续上传文件");
                    break;
                case 1004:
                    errorCallback.accept(e.getCode(), "目标文件夹不存在");
                    break;
                case 1008:
                    errorCallback.accept(e.getCode(), "无权查看此文件");
                    break;
                case 1003:
                    errorCallback.accept(e.getCode(), "文件夹不存在");
                    break;
                case 1010:
                    errorCallback.accept(e.getCode(), "不能移动到所选的文件夹下");
                    break;
                case 1006:
                    errorCallback.accept(e.getCode(), "文件名已存在");
                    break;
                case 1007:
                    errorCallback.accept(e.getCode(), "没有找到对应的分组");
                    break;
                case 1011:
                    errorCallback.accept(e.getCode(), "对不起，您所在组织的云盘容量已达上限，认证企业即可获取更多免费存储容量");
                    break;
                case 1012:
                    errorCallback.accept(e.getCode(), "对不起，您所在组织的云盘容量已达上限，容量购买服务暂未开放，请删除无用文件以保证正常使用");
                    break;
                case 1009:
                    errorCallback.accept(e.getCode(), "新建共享文件夹已达上限");
                    break;
                default:{
                    // For an unlisted code with a non-empty message, the callback gets -1, not e's
                    // code. For example, code 2000 with message "x" yields (-1, "x"). Only an
                    // empty message reaches handleAceError, which keeps the code, so code 100
                    // disconnects only in that case.
                    if(!TextUtils.isEmpty(throwable.getMessage())){
                        errorCallback.accept(-1,throwable.getMessage());
                    }else{
                        handleAceError(e,errorCallback);
                    }
                }

            }
            }else if (throwable instanceof NetworkConnectionException) {
                errorCallback.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.net_error));
            } else if (throwable instanceof SocketTimeoutException) {
                // Same RET_TIMEOUT text as AceException code -90001, but reported with code -1.
                errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.RET_TIMEOUT));
            }else if(throwable instanceof FileNotFoundException){
                // Same literal as AceException code 1001, but reported with code -1, so the code
                // shows whether the server or the local file access failed.
                errorCallback.accept(-1,"文件不存在");
            } else {
                errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
            }
    }

        /**
         * Also the fallback for handleMeetSignError. Codes 910 and 1304 give the same
         * no_permission text, and each listed case keeps e's code. Unlisted codes, for example
         * 1301 or 1307, go to handleAceError.
         */
        public static void handleMeetingRoomError(Throwable throwable, ErrorCallback<Integer,String> errorCallback){
        if(throwable instanceof AceException){
            AceException e= (AceException) throwable;
            switch (e.getCode()){

                case 910:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.no_permission));
                    break;
                case 1304:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.no_permission));
                    break;
                case 1303:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.meeting_room_book_does_not_exist));
                    break;
                case 1302:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.meeting_room_does_not_exist));
                    break;
                case 1305:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.meeting_room_book_time_clash));
                    break;
                case 1306:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.meeting_room_book_time_limet));
                    break;
                case 1004:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.meeting_room_delete_fail));
                    break;
                case 1005:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.meeting_room_apply_fail));
                    break;
                case 1006:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.meeting_room_old_version));
                    break;
                case 1007:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.meeting_room_over_limit));
                    break;
                case 1309:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.meeting_room_reason_error));
                    break;
                case 1310:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.del_meeting_room_approving_error));
                    break;
                default:
                    handleAceError(e,errorCallback);
            }
        }else if(throwable instanceof NetworkConnectionException){
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.net_error));
        }else if(throwable instanceof DaoException){
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.database_error));
        }else {
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }

    /**
     * Circle codes 1022 and 1024-1026 have their own texts; 1023 is not listed, so it ends in
     * handleAceError's default and uses the message or server_error.
     */
    public static void  handleCircleError(Throwable throwable, ErrorCallback<Integer,String> errorCallback ){
        if(throwable instanceof AceException){
            AceException e= (AceException) throwable;
            switch (e.getCode()){
                case 1025:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.circle_content_forbid));
                    break;
                case 1022:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.circle_forbid_over_limit));
                    break;
                case 1026:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.circle_content_deleted));
                    break;
                case 1024:
                    errorCallback.accept(e.getCode(), AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.circle_forbid_speak));
                    break;
                default:
                    handleAceError(e,errorCallback);
            }
        }else if(throwable instanceof NetworkConnectionException){
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(com.belrebex.sscy.R.string.net_error));
        }else if(throwable instanceof DaoException){
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.database_error));
        }else{
            errorCallback.accept(-1, AppContext.getContext().getResources().getString(R.string.unknown_error));
        }
    }
}
