/*
 * A hook run before loading, given both the plain and HTTP views of the request and response, that
 * answers true or false.
 */
package com.telvivia.yunfd.filter;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface BaseCostomCheckBeforeLoading {

	/*
	 * 加载前检测当前用户信息
	 */
	boolean doCheck(ServletRequest servletRequest,ServletResponse servletResponse,HttpServletRequest httpServletRequest,HttpServletResponse httpServletResponse);
}
