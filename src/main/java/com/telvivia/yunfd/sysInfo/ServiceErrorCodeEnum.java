/*
 * Pairs each service outcome with a numeric code and a Chinese message, read through getErrorCode
 * and getErrorStr; 0 is success and 1 is a generic error.
 */
package com.telvivia.yunfd.sysInfo;

/*
 * 服务返回码及说明
 */
public enum ServiceErrorCodeEnum {

	SUCCESS(0, "成功"),
	ERROR(1, "系统错误"),
	/**
	 * Codes 1001 to 1008 cover token, permission, service lookup and parameter-check failures.
	 */
	TokenIsOverdue(1001, "token已过期"),
	InsufficientAuthority(1002, "权限不足"),
	ServersIsNotFound(1003, "服务不存在"),
	ParamterIsMissing(1004, "缺少参数"),
	PrimaryKeyIsMissing(1005, "缺少主键"),
	CheckNUll(1006, "参数为空"),
	CheckLength(1007, "参数超长"),
	CheckRange(1008, "参数不在取值范围内"),
	/**
	 * Codes 2001 to 2006 are account and registration errors.
	 */
	PhoneNumberError(2001, "手机号码错误"),
	StudentNotFoundError(2002, "用户不存在"),
	UserNameOrPasswordIsEmpty(2003, "用户名或密码为空"),
	UserNameOrPasswordError(2004, "用户名或密码错误"),
	UserStatusError(2005, "用户状态错误"),
	StudentNoIsRegistered(2006, "学号已注册");

	private int errorCode;
	private String errorStr;

	private ServiceErrorCodeEnum(int errorCode, String errorStr) {
		this.errorCode = errorCode;
		this.errorStr = errorStr;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorStr() {
		return errorStr;
	}
}
