/*
 * Creates a new URIInfo on each call and lets its parseURI method fill it from the given string.
 */
package com.telvivia.yunfd.common.util;

import com.telvivia.yunfd.sysInfo.URIInfo;

public class URIUtil {
	
	public static URIInfo ParseURIStr(String URIInfo_para){
		URIInfo tmpInfo = new URIInfo();
		tmpInfo.parseURI(URIInfo_para);
		return tmpInfo;
	}
}
