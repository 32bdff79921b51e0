/*
 * getUser returns a newly constructed User on every call, without any lookup.
 */
package com.telvivia.yunfd.common.util;

import com.telvivia.yunfd.sysInfo.User;

public class UserUtils {
	
	public static User getUser() {
		return new User();
	}

}
