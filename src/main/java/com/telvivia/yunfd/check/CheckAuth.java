/*
 * Permission check that returns true for any user and request mapping; CheckInfo calls it after
 * the token check.
 */
package com.telvivia.yunfd.check;

import com.telvivia.yunfd.aop.annotation.check.Check_Auth;
import com.telvivia.yunfd.aop.annotation.check.Check_Ext;
import com.telvivia.yunfd.sysInfo.User;

@Check_Auth
public class CheckAuth {

    @Check_Ext
    public static boolean auth(User user, String requestMaping)
    {
        return true;
    }

}
