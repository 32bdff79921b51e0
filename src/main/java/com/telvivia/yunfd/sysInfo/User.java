package com.telvivia.yunfd.sysInfo;

/*
 * 当前用户信息，由 CheckToken、CheckAuth 扩展使用
 */
public class User {

}
