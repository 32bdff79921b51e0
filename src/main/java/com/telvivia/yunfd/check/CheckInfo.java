/*
 * Runs the checks for one request in a fixed order: token, permission, required parameters,
 * required annotated properties, string byte length, then integer range. Each stage stops at its
 * first failure and wraps the collected field-to-message map in the matching RespInfoUtil
 * response. A request that passes every stage gets Boolean true. Callers therefore receive either
 * true or a response object and must tell the two apart by type.
 */
package com.telvivia.yunfd.check;

import com.telvivia.yunfd.aop.annotation.ParameterInfo;
import com.telvivia.yunfd.common.util.RespInfoUtil;
import com.telvivia.yunfd.sysInfo.User;

import java.util.HashMap;

public class CheckInfo {

    /**
     *  1.token
     *  2.无权限
     *  3.请求接口空值
     *  4.字段超长
     *  5.字段取值范围
     * @param token_para
     * @param user
     * @param requestMaping
     * @param parameterList
     * @param parameterObjList
     * @return
     */
    public static Object check(String token_para, User user, String requestMaping, HashMap<String, ParameterInfo> parameterList, Object[] parameterObjList)
    {
        // 返回结果对象
        Object objResult = null;
        // 验证结果：字段错误描述
        HashMap<String, String> tmpCheckReason = new HashMap<String, String>();

        // ①检查token
        boolean isToken = CheckToken.token(token_para, user);
        // A false token result ends the check here, so permission is never asked for a request
        // without a valid token.
        if(!isToken){
            objResult = RespInfoUtil.tokenError();
            return objResult;
        }

        // ②检查权限
        boolean isAuth = CheckAuth.auth(user, requestMaping);
        if(!isAuth){
            objResult = RespInfoUtil.InsufficientAuthority();
            return objResult;
        }

        // Service层非空验证
        if ((parameterList != null && parameterList.size() != 0) || (parameterObjList != null && parameterObjList.length != 0)) {

        } else {
            // 请求参数为空
            return true;
        }

        // Controller层非空验证
        if ((parameterList != null && parameterList.size() != 0) || (parameterObjList != null && parameterObjList.length != 0)) {

        } else {
            // 请求参数为空
            return true;
        }

        // Service层非空验证 && ③检查null
        if ((parameterList != null && parameterList.size() != 0) || (parameterObjList != null && parameterObjList.length != 0)) {
            // Reports only parameters whose ParameterInfo forbids null, keyed by parameter name;
            // if the map size and argument count differ, the map comes back empty and this stage
            // passes.
            tmpCheckReason = CheckNull.checkParametersNUll(parameterList, parameterObjList);
            if (tmpCheckReason != null && tmpCheckReason.size() > 0) {
                objResult = RespInfoUtil.CheckNUll(tmpCheckReason);
                return objResult;
            }
        } else {
            // 请求参数为空
            return true;
        }

        // Controller层非空验证 && ③检查null
        if ((parameterList != null && parameterList.size() != 0) || (parameterObjList != null && parameterObjList.length != 0)) {
            // Looks inside each argument for required annotated properties left null; on a size
            // mismatch it returns null, which the test below treats as passing.
            tmpCheckReason = CheckNull.checkParametersIsNotNUllMap(parameterList, parameterObjList);
            if (tmpCheckReason != null && tmpCheckReason.size() > 0) {
                objResult = RespInfoUtil.CheckNUll(tmpCheckReason);
                return objResult;
            }
        } else {
            // 请求参数为空
            return true;
        }

        // ④检查length
        tmpCheckReason = CheckLength.checkParametersIsLengthMap(parameterObjList);
        // The length and range stages read only the argument array, so they find nothing to test
        // when the array is null or empty.
        if (tmpCheckReason != null && tmpCheckReason.size() > 0) {
            objResult = RespInfoUtil.CheckLength(tmpCheckReason);
            return objResult;
        }

        // ⑤检查range
        tmpCheckReason = CheckRange.checkParametersInRangeMap(parameterObjList);
        if (tmpCheckReason != null && tmpCheckReason.size() > 0) {
            objResult = RespInfoUtil.CheckRange(tmpCheckReason);
            return objResult;
        }

        // Boolean true, not a response object, marks success.
        return true;
    }

}
