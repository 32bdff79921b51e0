/*
 * Sample entity whose two @ColumnInfo fields feed BaseParameter's checks: name is required and at
 * most 12 bytes, age must lie in 6 to 30.
 */
package com.telvivia.yunfd.example;

import com.telvivia.yunfd.aop.annotation.ColumnInfo;
import com.telvivia.yunfd.aop.annotation.EntityInfo;
import com.telvivia.yunfd.dao.BaseParameter;

/*
 * 示例实体
 */
@EntityInfo
public class Student extends BaseParameter<Student> {

	@ColumnInfo(getColumnDesc = "姓名", getCanNull = false, getColumnBytes = 12)
	private String name;

	/**
	 * Age may be null; of the two fields only name sets getCanNull to false.
	 */
	@ColumnInfo(getColumnDesc = "年龄", getColumnRangeMin = 6, getColumnRangeMax = 30)
	private Integer age;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}
}
