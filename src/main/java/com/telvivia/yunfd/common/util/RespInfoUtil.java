/*
 * Builds RespInfo replies for controllers, and every method except one returns a newly created
 * RespInfo. Each method sets all four fields: code, msg, error and value. Normally code and msg
 * come from one ServiceErrorCodeEnum constant, error holds the caller's detail or an empty string,
 * and value holds a payload or an empty string. The businessError overloads reverse the text
 * layout, putting the constant's text in error and the caller's message in msg. One businessError
 * overload fills a RespInfo the caller passes in instead of making a new one. No state is shared
 * between calls.
 */
package com.telvivia.yunfd.common.util;

import com.telvivia.yunfd.sysInfo.RespInfo;
import com.telvivia.yunfd.sysInfo.ServiceErrorCodeEnum;

public class RespInfoUtil {

	/**
	 * Error and value are set to empty strings, not left unset, as in every factory here that
	 * takes no argument.
	 */
	public static RespInfo tokenError(){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.TokenIsOverdue.getErrorCode());
		respInfo.setError("");
		respInfo.setMsg(ServiceErrorCodeEnum.TokenIsOverdue.getErrorStr());
		respInfo.setValue("");
		return respInfo;
	}
	
	public static RespInfo primaryKeyError(){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.PrimaryKeyIsMissing.getErrorCode());
		respInfo.setError("");
		respInfo.setMsg(ServiceErrorCodeEnum.PrimaryKeyIsMissing.getErrorStr());
		respInfo.setValue("");
		return respInfo;
	}
	

	public static RespInfo success(){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.SUCCESS.getErrorCode());
		respInfo.setError("");
		respInfo.setMsg(ServiceErrorCodeEnum.SUCCESS.getErrorStr());
		respInfo.setValue("");
		return respInfo;
	}
	
	/**
	 * Like success(), but value carries the caller's payload instead of an empty string.
	 */
	public static RespInfo success(Object object){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.SUCCESS.getErrorCode());
		respInfo.setError("");
		respInfo.setMsg(ServiceErrorCodeEnum.SUCCESS.getErrorStr());
		respInfo.setValue(object);
		return respInfo;
	}
	
	
	
	public static RespInfo normalError(){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.ERROR.getErrorCode());
		respInfo.setError("");
		respInfo.setMsg(ServiceErrorCodeEnum.ERROR.getErrorStr());
		respInfo.setValue("");
		return respInfo;
	}
	
	/**
	 * errorMsg goes to error, so the generic ERROR text stays in msg and the caller's detail sits
	 * beside it.
	 */
	public static RespInfo normalError(String errorMsg){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.ERROR.getErrorCode());
		respInfo.setError(errorMsg);
		respInfo.setMsg(ServiceErrorCodeEnum.ERROR.getErrorStr());
		respInfo.setValue("");
		return respInfo;
	}
	public static RespInfo PhoneNumberError(String errorMsg){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.PhoneNumberError.getErrorCode());
		respInfo.setError(errorMsg);
		respInfo.setMsg(ServiceErrorCodeEnum.PhoneNumberError.getErrorStr());
		respInfo.setValue("");
		return respInfo;
	}
	/**
	 * Both code and msg come from the StudentNotFoundError constant.
	 */
	public static RespInfo UserNotFoundError(String errorMsg){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.StudentNotFoundError.getErrorCode());
		respInfo.setError(errorMsg);
		respInfo.setMsg(ServiceErrorCodeEnum.StudentNotFoundError.getErrorStr());
		respInfo.setValue("");
		return respInfo;
	}
	
	public static RespInfo UserNameOrPasswordIsEmpty(String errorMsg){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.UserNameOrPasswordIsEmpty.getErrorCode());
		respInfo.setError(errorMsg);
		respInfo.setMsg(ServiceErrorCodeEnum.UserNameOrPasswordIsEmpty.getErrorStr());
		respInfo.setValue("");
		return respInfo;
	}
	
	public static RespInfo StudentNoIsRegistered(String errorMsg){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.StudentNoIsRegistered.getErrorCode());
		respInfo.setError(errorMsg);
		respInfo.setMsg(ServiceErrorCodeEnum.StudentNoIsRegistered.getErrorStr());
		respInfo.setValue("");
		return respInfo;
	}
	
	public static RespInfo UserNameOrPasswordError(String errorMsg){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.UserNameOrPasswordError.getErrorCode());
		respInfo.setError(errorMsg);
		respInfo.setMsg(ServiceErrorCodeEnum.UserNameOrPasswordError.getErrorStr());
		respInfo.setValue("");
		return respInfo;
	}
	
	public static RespInfo UserStatusError(String errorMsg){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.UserStatusError.getErrorCode());
		respInfo.setError(errorMsg);
		respInfo.setMsg(ServiceErrorCodeEnum.UserStatusError.getErrorStr());
		respInfo.setValue("");
		return respInfo;
	}
	
	/**
	 * Unlike the other error factories, msg gets the caller's business text and error gets the
	 * constant's text. For example, busMsg "name taken" yields msg "name taken", and error is set
	 * to that constant's getErrorStr(). A null constant throws NullPointerException before any
	 * value is returned.
	 */
	public static RespInfo businessError(String busMsg,ServiceErrorCodeEnum serviceErrorCodeEnum){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(serviceErrorCodeEnum.getErrorCode());
		respInfo.setError(serviceErrorCodeEnum.getErrorStr());
		respInfo.setMsg(busMsg);
		respInfo.setValue("");
		return respInfo;
	}
	
	/**
	 * Same layout as the two-argument form, with object placed in value so that a failure can
	 * still return data.
	 */
	public static RespInfo businessError(String busMsg,ServiceErrorCodeEnum serviceErrorCodeEnum,Object object){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(serviceErrorCodeEnum.getErrorCode());
		respInfo.setError(serviceErrorCodeEnum.getErrorStr());
		respInfo.setMsg(busMsg);
		respInfo.setValue(object);
		return respInfo;
	}
	
	/**
	 * Changes the given respInfo in place and returns nothing. The argument order differs from the
	 * other overloads: the payload comes first and the target last. A null respInfo or a null
	 * constant throws NullPointerException.
	 */
	public static void businessError(Object object,String busMsg,ServiceErrorCodeEnum serviceErrorCodeEnum,RespInfo respInfo){
		respInfo.setCode(serviceErrorCodeEnum.getErrorCode());
		respInfo.setError(serviceErrorCodeEnum.getErrorStr());
		respInfo.setMsg(busMsg);
		respInfo.setValue(object);
	}
	
	
	public static RespInfo ServersIsNotFound(){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.ServersIsNotFound.getErrorCode());
		respInfo.setError("");
		respInfo.setMsg(ServiceErrorCodeEnum.ServersIsNotFound.getErrorStr());
		respInfo.setValue("");
		return respInfo;
	}

	
	public static RespInfo ParamterIsMissing(){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.ParamterIsMissing.getErrorCode());
		respInfo.setError("");
		respInfo.setMsg(ServiceErrorCodeEnum.ParamterIsMissing.getErrorStr());
		respInfo.setValue("");
		return respInfo;
	}
	public static RespInfo InsufficientAuthority(){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.InsufficientAuthority.getErrorCode());
		respInfo.setError("");
		respInfo.setMsg(ServiceErrorCodeEnum.InsufficientAuthority.getErrorStr());
		respInfo.setValue("");
		return respInfo;
	}
	/**
	 * Adds the caller's detail in error, while code and msg match InsufficientAuthority().
	 */
	public static RespInfo InsufficientAuthority(String errorMsg){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.InsufficientAuthority.getErrorCode());
		respInfo.setError(errorMsg);
		respInfo.setMsg(ServiceErrorCodeEnum.InsufficientAuthority.getErrorStr());
		respInfo.setValue("");
		return respInfo;
	}
	/**
	 * The check factories put the caller's object in value and leave error empty, so the object
	 * travels back with the check code.
	 */
	public static RespInfo CheckNUll(Object object){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.CheckNUll.getErrorCode());
		respInfo.setError("");
		respInfo.setMsg(ServiceErrorCodeEnum.CheckNUll.getErrorStr());
		respInfo.setValue(object);
		return respInfo;
	}
	/**
	 * Same shape as CheckNUll, using the CheckRange constant.
	 */
	public static RespInfo CheckRange(Object object){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.CheckRange.getErrorCode());
		respInfo.setError("");
		respInfo.setMsg(ServiceErrorCodeEnum.CheckRange.getErrorStr());
		respInfo.setValue(object);
		return respInfo;
	}
	/**
	 * Same shape again, using the CheckLength constant.
	 */
	public static RespInfo CheckLength(Object object){
		RespInfo respInfo = new RespInfo();
		respInfo.setCode(ServiceErrorCodeEnum.CheckLength.getErrorCode());
		respInfo.setError("");
		respInfo.setMsg(ServiceErrorCodeEnum.CheckLength.getErrorStr());
		respInfo.setValue(object);
		return respInfo;
	}
	
}
