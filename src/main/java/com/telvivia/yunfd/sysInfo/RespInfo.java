/*
 * Mutable bean holding a response code, a message, error text and an untyped payload. The code
 * starts at 0, which matches SUCCESS in ServiceErrorCodeEnum, and the other fields start as null.
 */
package com.telvivia.yunfd.sysInfo;

/*
 * 默认返回结构，以json方式输出
 */
public class RespInfo {

	private int code;
	private String msg;
	private String error;
	private Object value;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
