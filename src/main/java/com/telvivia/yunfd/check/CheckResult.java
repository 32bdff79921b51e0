package com.telvivia.yunfd.check;

/**
 * 验证结果：是否有不符合条件的字段原因对象
 */
public class CheckResult {

}
