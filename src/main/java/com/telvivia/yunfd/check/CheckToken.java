/*
 * Token check that returns true for any token and user; CheckInfo calls it first and stops on
 * false.
 */
package com.telvivia.yunfd.check;

import com.telvivia.yunfd.aop.annotation.check.Check_Ext;
import com.telvivia.yunfd.aop.annotation.check.Check_Token;
import com.telvivia.yunfd.sysInfo.User;

@Check_Token
public class CheckToken {

    @Check_Ext
    public static boolean token(String token_para, User user)
    {
        return true;
    }

}
