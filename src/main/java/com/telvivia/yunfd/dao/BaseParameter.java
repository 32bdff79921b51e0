/*
 * Bundles validation helpers for parameter objects that subclasses extend. Each check passes this
 * instance to a static method of CheckNull, CheckRange or CheckLength. Each of the three checks
 * comes in three forms: a boolean answer, a String-to-String map, and a list of Strings. The class
 * is Serializable with a fixed serialVersionUID, so instances can be serialized.
 */
package com.telvivia.yunfd.dao;

import com.telvivia.yunfd.check.CheckLength;
import com.telvivia.yunfd.check.CheckNull;
import com.telvivia.yunfd.check.CheckRange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public abstract class BaseParameter<T> implements Serializable {
	
	private static final long serialVersionUID = 201704291219L;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * These three flags are only stored and exposed through their getters and setters; none of the
	 * check methods in this class reads or sets them.
	 */
	private Boolean propIsNull;
	private Boolean propInRange;
	private Boolean propInLength;

	public Boolean getPropIsNull() {
		return this.propIsNull;
	}

	public void setPropIsNull(Boolean propIsNull) {
		this.propIsNull = propIsNull;
	}

	public Boolean getPropInRange() {
		return propInRange;
	}

	public void setPropInRange(Boolean propInRange) {
		this.propInRange = propInRange;
	}

	public Boolean getPropInLength() {
		return propInLength;
	}

	public void setPropInLength(Boolean propInLength) {
		this.propInLength = propInLength;
	}

	/**
	 * 检测属性是否不为空
	 * 
	 * @return
	 */
	public boolean checkIsNotNull() {
		// The whole instance is handed over, so the checker works on whatever properties the
		// concrete subclass carries.
		return CheckNull.checkPropIsNotNull(this);
	}

	/**
	 * 检测值是否在属性定义的范围之内
	 * 
	 * @return
	 */
	public boolean checkInRange() {
		return CheckRange.checkInRange(this);
	}

	/**
	 * 检测值是否在属性定义的长度之内
	 * 
	 * @return
	 */
	public boolean checkInlength() {
		return CheckLength.checkInlength(this);
	}

	/**
	 * 检测属性是否为空
	 * 
	 * @return
	 */
	public HashMap<String, String> checkIsNullMap() {
		// This is the map form of the null check; the boolean form is checkIsNotNull and the list
		// form is checkIsNotNullList.
		return CheckNull.checkPropIsNullMap(this);
	}

	/**
	 * 检测值是否在属性定义的范围之内
	 * 
	 * @return
	 */
	public HashMap<String, String> checkNotInRangeMap() {
		return CheckRange.checkNotInRangeMap(this);
	}

	/**
	 * 检测值是否在属性定义的长度之内
	 * 
	 * @return
	 */
	public HashMap<String, String> checkNotInlengthMap() {
		return CheckLength.checkNotInlengthMap(this);
	}

	/**
	 * 检测属性是否为空
	 * 
	 * @return
	 */
	public List<String> checkIsNotNullList() {
		return CheckNull.checkPropIsNotNullList(this);
	}

	/**
	 * 检测值是否在属性定义的范围之内
	 * 
	 * @return
	 */
	public List<String> checkNotInRangeList() {
		return CheckRange.checkNotInRangeList(this);
	}

	/**
	 * 检测值是否在属性定义的长度之内
	 * 
	 * @return
	 */
	public List<String> checkNotInlengthList() {
		return CheckLength.checkNotInlengthList(this);
	}

}
