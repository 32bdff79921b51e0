/*
 * Finds String properties whose byte count exceeds the limit in their ColumnInfo annotation.
 * checkNotInlengthMap does the work for one object: ScanUtils lists the annotated properties, and
 * ReflectUtil reads each value. Every value that is too long adds a "SimpleName.property" key,
 * with a message that carries the maximum. The array, boolean and list methods all reuse that map,
 * so they share the same skipping rules.
 */
package com.telvivia.yunfd.check;

import com.telvivia.yunfd.aop.annotation.ColumnInfo;
import com.telvivia.yunfd.common.util.ReflectUtil;
import com.telvivia.yunfd.common.util.ScanUtils;
import com.telvivia.yunfd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CheckLength {

    /**
     * 检查 长度
     * @param parameterObjList
     * @return
     */
    public static boolean checkParametersIsLength(Object[] parameterObjList)
    {
        // With no arguments there is nothing to measure, so the check passes.
        if ( parameterObjList == null || parameterObjList.length == 0) {
            return true;
        }

        // Stops at the first argument that has a property over its limit; later arguments are not
        // scanned.
        for (int i = 0; i < parameterObjList.length; i++) {
            if (!checkInlength(parameterObjList[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * 检查 超长属性 @Map
     * @param parameterObjList
     * @return
     */
    public static HashMap<String, String> checkParametersIsLengthMap(Object[] parameterObjList)
    {
        HashMap<String, String> allResult = new HashMap<String,String>();

        if ( parameterObjList == null || parameterObjList.length == 0) {
            return allResult;
        }

        // Merges the results of every argument; two arguments of the same class produce the same
        // keys, so the later message replaces the earlier one.
        for (int i = 0; i < parameterObjList.length; i++) {
            HashMap<String, String> tmpResult = checkNotInlengthMap(parameterObjList[i]);
            if (tmpResult!=null && tmpResult.size()>0) {
                allResult.putAll(tmpResult);
            }
        }

        return allResult;
    }

    /**
     * 检查是否超长①字段
     * @param object
     * @return
     */
    public static boolean checkInlength(Object object)
    {
        // A null argument has no properties to measure and counts as passing.
        if (object==null){
            return true;
        }

        // 若为Vo或Obj或Dto将其内的所有prop转换为Map
        HashMap<String, String> tmpNotLengthMap = checkNotInlengthMap(object);
        if (tmpNotLengthMap != null && tmpNotLengthMap.size() != 0) {
            return false;
        }

        return true;
    }

    /**
     * 检查超长属性 @Map<类名.属性名, 超长最大长度信息>
     * @param object
     * @return HashMap<String, String>
     */
    public static HashMap<String, String> checkNotInlengthMap(Object object)
    {
        // Prefix of every message; the declared byte limit is appended to it, so a limit of 20
        // gives this prefix followed by 20.
        String tmpErrorInfo="超长，最大长度:";
        Object tmpValue;
        String tmpStrValue;

        HashMap<String, String> tmpNotInLengthMap = new HashMap<String, String>();
        if (object==null){
            return tmpNotInLengthMap;
        }

        // 获取object所有   "key=属性名,val=属性@Annotation" 的键值对
        HashMap<String, ColumnInfo> tmpPropList = ScanUtils.scanColumn(object.getClass(), ScanUtils.columnInfoAnno);
        if (tmpPropList==null ||tmpPropList.size()==0){
            return tmpNotInLengthMap;
        }
        Iterator iter = tmpPropList.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            ColumnInfo val = (ColumnInfo) entry.getValue();

            // objx.get(key)，将参数对象key字段的值放入到Value中
            tmpValue = ReflectUtil.getValueFromPropName(object, key);
            // 若非空时不为空检查是否小于字段最大长度
            if (val.getCanNull() && tmpValue==null) {
                continue;
            }
            else if (tmpValue == null) {
                // Null is skipped even when canNull is false, so a required but missing value
                // passes here and is reported only by CheckNull.
                continue;
            }
            else if (! (tmpValue instanceof String)) { // 判断 Value 是否是 String 的实例
                // Only String values are measured; a value of any other type passes this check.
                continue;
            }

            tmpStrValue = (String) tmpValue;
            // The limit is inclusive: with columnBytes 10, a value counted at 10 bytes passes, and
            // one at 11 bytes is reported with the prefix plus 10.
            if (StringUtils.getStringByteCount(tmpStrValue) <= val.getColumnBytes()) {
                // 字段没有超长
                continue;
            }
            else {
                // 检查字段超长
                tmpNotInLengthMap.put(object.getClass().getSimpleName() + "." + key, tmpErrorInfo + val.getColumnBytes());
            }

        }

        return tmpNotInLengthMap;

    }

    /**
     * 检查超长属性 @List
     * @param object
     * @return List<String>
     */
    public static List<String> checkNotInlengthList(Object object)
    {
        List<String> tmpNotLengthList = new ArrayList<String>();
        if (object==null){
            return tmpNotLengthList;
        }

        HashMap<String, String> tmpNotLengthMap = checkNotInlengthMap(object);
        if(tmpNotLengthMap != null && tmpNotLengthMap.size() > 0) {
            // Keeps only the keys, so the list names the offending properties without their
            // limits.
            tmpNotLengthList = new ArrayList<String>(tmpNotLengthMap.keySet());
        }

        return tmpNotLengthList;
    }


}
