/*
 * Groups of plain int constants used as coordinate, display, sign, approval and error codes.
 * Values repeat across groups, so a number only has meaning together with the group it is compared
 * against.
 */
package com.belrebex.protocol.signinstruct;

public class SigninstructEnum {

	/**
	 * Codes for the GCJ-02 and BD-09 coordinate systems.
	 */
	public static final int GCJ_02 = 1;
	public static final int BD_09 = 2;

	// DISPLAY
	public static final int ONDUTY = 1;
	public static final int OFFDUTY = 2;
	/**
	 * ONDUTY, OFFDUTY and CANNOT_DUTY are separate bits, so ON_OFF_DUTY is 1 | 2 = 3 and either
	 * part can be tested with a mask such as value & ONDUTY.
	 */
	public static final int ON_OFF_DUTY = ONDUTY | OFFDUTY;
	public static final int CANNOT_DUTY = 4;

	// 异常状态错误码
	public static final int DEVICE_EXCEPTION = 10;
	public static final int ORG_EXCEPTION = 11;
	public static final int ADDRESS_EXCEPTION = 12;
	public static final int WIFI_ADDR_EXCEPTION = 13;
	public static final int NOT_IN_SIGNTIME = 14;
	public static final int ADDRESS_EXCEPTION_CANNOT_SIGN = 15;
	public static final int LEAVE_OFF_EARLY_EXCEPTION = 16;
	public static final int USER_ROSTER_NOT_SET = 17;
	public static final int DUTY_ID_NOT_EXIST = 18;
	public static final int SETTING_NOT_VALID = 19;
	public static final int COVER_TIMES_OVER_LIMIT = 20;
	public static final int SIGNDAY_FREEZEN = 21;
	
	// SIGN_TYPE
	public static final int NONEDUTY = 0;
	public static final int SIGNIN_ON_DUTY = 1;
	public static final int SIGNIN_LATE = 2;
	public static final int SIGNIN_ABSENT = 3;
	public static final int SIGNIN_LEAVE_EARLY = 4;
	public static final int SIGNIN_OUTSIGN = 5;
	public static final int SIGNIN_ADDR_EXT = 6;
	public static final int SIGNIN_COVERSIGN = 7;

	// TYPE
	public static final int SIGNIN_WITH_PHONE = 1;
	public static final int SIGNIN_WITH_ATTEND_MACHINE = 2;
	public static final int SIGNIN_WITH_IBEACONS = 3;
	public static final int SIGNIN_WITH_WIFI = 5;

	/**
	 * These two belong to the same type group as the values above, taking 4 and 6, so no value in
	 * the group repeats.
	 */
	public static final int SIGNIN_WITH_COVER = 4;
	public static final int SIGNIN_WITH_AUTO = 6;

	// APPROVE_TYPE
	public static final int APPROVE_ON_HOLIDAY = 1;
	public static final int APPROVE_ON_BUSINESS = 2;
	public static final int APPROVE_ON_OUTSIDE = 3;
	public static final int APPROVE_ON_LIEU = 4;
	public static final int APPROVE_ON_OVERTIME = 5;
	public static final int APPROVE_ON_COVER = 6;
	public static final int APPROVE_ON_EXCHANGE_DUTY = 7;

	// APPROVE_STATUS
	public static final int APPROVE_ON_GOING = 0;
	public static final int APPROVE_FINISHED = 1;
	public static final int APPROVE_REVOKE = 3;

	/**
	 * APPROVE_INVALID is 10, the same number as DEVICE_EXCEPTION, so a bare 10 can't tell an
	 * approval status from an error code.
	 */
	public static final int APPROVE_INVALID = 10;
	
	// 已有未完成的换班审批
	public static final int EXIST_NOT_FINISHED_EXCHANGE_DUTY_APPROVE = 30;
	
	// 同名设置错误
	public static final int EXIST_SAME_DUTY = 31;
	
	// 设置全为休息错误
	public static final int EXIST_ALL_NO_DUTY = 32;
	
	// 班次设置不同错误
	public static final int NOT_THE_SAME_SETTING = 33;
	
	// 换班申请已结束
	public static final int APPLYER_HAS_APPROVE = 34;
	
	// 提交换班目标已结束
	public static final int EXCHANGER_HAS_APPROVE = 35;
	
	// 申请人签到设置为空
	public static final int APPLYER_NO_SIGN_SETTING = 36;
	
	// 申请人排班未设置
	public static final int APPLYER_NOT_ROSTER_SETTING = 37;
}
