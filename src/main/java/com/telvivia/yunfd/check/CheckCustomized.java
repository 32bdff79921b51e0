/*
 * Extension point for customized parameter checks. Its only method accepts any parameter map and
 * argument array and returns true.
 */
package com.telvivia.yunfd.check;

import com.telvivia.yunfd.aop.annotation.ParameterInfo;
import com.telvivia.yunfd.aop.annotation.check.Check_Ext;
import com.telvivia.yunfd.aop.annotation.check.Check_Token;

import java.util.HashMap;

@Check_Token
public class CheckCustomized {

    @Check_Ext
    public static boolean checkParametersIsLength(HashMap<String, ParameterInfo> parameterList, Object[] parameterObjList)
    {
        return true;
    }

}
