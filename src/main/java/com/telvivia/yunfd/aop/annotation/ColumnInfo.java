/*
 * Runtime annotation for fields and parameters giving a description, a byte-length limit, a
 * nullability flag and an int range; the defaults set no limit and allow null.
 */
package com.telvivia.yunfd.aop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
 * 字段及参数的描述，CheckNull、CheckLength、CheckRange 据此检查
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface ColumnInfo {

	String getColumnDesc() default "";

	int getColumnBytes() default Integer.MAX_VALUE;

	boolean getCanNull() default true;

	int getColumnRangeMin() default Integer.MIN_VALUE;

	int getColumnRangeMax() default Integer.MAX_VALUE;
}
