/*
 * Holds one service-method parameter's type, name, position and nullability. The fields are set
 * only in the constructor, and ScanUtils.scanClasses builds one of these for each parameter.
 */
package com.telvivia.yunfd.aop.annotation;

/*
 * 服务方法的参数信息
 */
public class ParameterInfo {

	private Class<?> parameterClass;
	private String paramaterName;
	/**
	 * Zero-based position in the method's argument list.
	 */
	private int index;
	private boolean canNull;

	public ParameterInfo(Class<?> parameterClass, String paramaterName, int index, boolean canNull) {
		this.parameterClass = parameterClass;
		this.paramaterName = paramaterName;
		this.index = index;
		this.canNull = canNull;
	}

	public Class<?> getParameterClass() {
		return parameterClass;
	}

	public String getParamaterName() {
		return paramaterName;
	}

	public int getIndex() {
		return index;
	}

	public boolean getCanNull() {
		return canNull;
	}
}
