package com.telvivia.yunfd.aop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
 * 服务方法的返回方式
 * customeHandle 为 true 时不读取 body 也不输出，由方法自己处理返回
 * defaultRespStruct 为 false 时只输出返回值，不使用 RespInfo 结构
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ServerInfo {

	boolean customeHandle() default false;

	boolean defaultRespStruct() default true;
}
