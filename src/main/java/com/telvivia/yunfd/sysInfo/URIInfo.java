/*
 * Splits a request URI into an optional token, a controller path and a method name. It also reads
 * the named method's @ServerInfo to decide how the response is produced.
 */
package com.telvivia.yunfd.sysInfo;

import com.telvivia.yunfd.aop.annotation.ServerInfo;

import java.lang.reflect.Method;

/*
 * 请求地址信息：/[token/]{Controller}/{method}
 */
public class URIInfo {

	private String token;
	private String reqPath;
	private String reqMethod;

	public void parseURI(String uri) {
		if (uri == null) return;
		// Trims slashes at both ends and splits on runs of slashes, so //a///b/ gives [a, b].
		String[] tmpList = uri.replaceAll("^/+|/+$", "").split("/+");
		int n = tmpList.length;
		// Fields are taken from the end: /t/User/login sets token t, path User and method login.
		// With fewer than two segments nothing is set.
		if (n >= 2) {
			reqPath = tmpList[n - 2];
			reqMethod = tmpList[n - 1];
		}
		if (n >= 3) {
			token = tmpList[n - 3];
		}
	}

	/*
	 * 方法上的 @ServerInfo(customeHandle = true) 表示由方法自己输出返回内容
	 */
	public boolean makeCustomeHandleFlag(String classFullName, String method) {
		ServerInfo tmpInfo = findServerInfo(classFullName, method);
		return tmpInfo != null && tmpInfo.customeHandle();
	}

	/*
	 * 方法上的 @ServerInfo(defaultRespStruct = false) 表示只输出返回值，不使用默认返回结构
	 */
	public boolean makeDefaultRespStruct(String classFullName, String method) {
		ServerInfo tmpInfo = findServerInfo(classFullName, method);
		return tmpInfo == null || tmpInfo.defaultRespStruct();
	}

	private ServerInfo findServerInfo(String classFullName, String method) {
		if (classFullName == null || method == null) return null;
		try {
			// getMethods includes inherited public methods, and the first one whose name matches
			// is used whatever its parameters.
			for (Method tmp : Class.forName(classFullName).getMethods()) {
				if (tmp.getName().equals(method)) {
					return tmp.getAnnotation(ServerInfo.class);
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getToken() {
		return token;
	}

	public String getReqPath() {
		return reqPath;
	}

	public String getReqMethod() {
		return reqMethod;
	}
}
