/*
 * Sample service methods that PreposeControl calls by reflection for /StudentController/{method};
 * each shows one way of taking arguments or giving an answer.
 */
package com.telvivia.yunfd.example;

import com.telvivia.yunfd.aop.annotation.ColumnInfo;
import com.telvivia.yunfd.aop.annotation.ServerInfo;
import com.telvivia.yunfd.common.util.RespInfoUtil;
import com.telvivia.yunfd.sysInfo.RespInfo;
import com.telvivia.yunfd.sysInfo.ServiceErrorCodeEnum;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/*
 * 示例控制器：/StudentController/{method}
 */
public class StudentController {

	public static String hello(String name, int age) {
		return name + " is " + age;
	}

	/**
	 * A missing student field is answered with CheckNUll before the call; a present one also goes
	 * through the entity's own checks.
	 */
	public static Student save(@ColumnInfo(getCanNull = false) Student student) {
		return student;
	}

	/**
	 * The exception's text becomes the answer's error field, with code ERROR.
	 */
	public static String fail(String name) {
		throw new IllegalArgumentException("no student " + name);
	}

	/**
	 * The method returns nothing; the RespInfo the filter hands in, once filled, is the answer.
	 */
	public static void phone(String phone, RespInfo respInfo) {
		RespInfoUtil.businessError(phone, "手机号码错误", ServiceErrorCodeEnum.PhoneNumberError, respInfo);
	}

	public static RespInfo find(String name) {
		return RespInfoUtil.UserNotFoundError(name);
	}

	/**
	 * Request and session are handed in by their type, not by name.
	 */
	public static String session(HttpServletRequest request, HttpSession session) {
		return request.getMethod() + " " + session.getId();
	}

	@ServerInfo(defaultRespStruct = false)
	public static Student plain(Student student) {
		return student;
	}

	@ServerInfo(customeHandle = true)
	public static void text(String name, HttpServletResponse response) throws IOException {
		response.setContentType("text/plain");
		response.getWriter().print("hello " + name);
	}
}
