/*
 * Finds Integer properties whose value lies outside the inclusive range in their ColumnInfo
 * annotation. checkNotInRangeMap scans one object: ScanUtils supplies the annotated properties,
 * and ReflectUtil reads each value. Every value out of range adds a "SimpleName.property" entry
 * whose message shows both bounds. The boolean, array-map and list methods all delegate to it, so
 * they share its skipping rules.
 */
package com.telvivia.yunfd.check;

import com.telvivia.yunfd.aop.annotation.ColumnInfo;
import com.telvivia.yunfd.common.util.ReflectUtil;
import com.telvivia.yunfd.common.util.ScanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CheckRange {

    /**
     * 检查属性超出范围
     * @param parameterObjList
     * @return
     */
    public static boolean checkParametersInRange(Object[] parameterObjList)
    {
        // With no arguments there is nothing to test, so the check passes.
        if ( parameterObjList == null || parameterObjList.length == 0) {
            return true;
        }

        // Returns false at the first argument that holds any out-of-range property; later
        // arguments are not scanned.
        for (int i = 0; i < parameterObjList.length; i++) {
            if (!checkInRange(parameterObjList[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * 检查 超出范围属性 @Map<String, String>
     * @param parameterObjList
     * @return
     */
    public static HashMap<String, String> checkParametersInRangeMap(Object[] parameterObjList)
    {
        HashMap<String, String> allResult = new HashMap<String,String>();

        if ( parameterObjList == null || parameterObjList.length == 0) {
            return allResult;
        }

        // Merges the maps of all arguments; arguments of the same class share keys, so a later
        // message overwrites an earlier one.
        for (int i = 0; i < parameterObjList.length; i++) {
            HashMap<String, String> tmpResult = checkNotInRangeMap(parameterObjList[i]);
            if (tmpResult!=null && tmpResult.size()>0) {
                allResult.putAll(tmpResult);
            }
        }

        return allResult;
    }

    /**
     * 检查超出范围属性 ①字段
     * @param object
     * @return
     */
    public static boolean checkInRange(Object object)
    {
        // A null argument has no properties and passes.
        if (object==null){
            return true;
        }

        // 若为Vo或Obj或Dto将其内的所有prop转换为Map
        HashMap<String, String> tmpNotRangeMap = checkNotInRangeMap(object);
        if (tmpNotRangeMap != null && tmpNotRangeMap.size() != 0) {
            return false;
        }

        return true;
    }

    /**
     * 检查 超出范围属性 @Map<String, String>
     * @param object
     * @return
     */
    public static HashMap<String, String> checkNotInRangeMap(Object object)
    {
        // Message for values out of range; the bounds are appended in parentheses below.
        String tmpErrorInfo="不在取值范围内";
        Object tmpValue;
        int tmpIntValue;

        HashMap<String, String> tmpNotInRangeMap = new HashMap<String, String>();
        if (object==null){
            return tmpNotInRangeMap;
        }

        // 获取object所有   "key=属性名,val=属性@Annotation" 的键值对
        HashMap<String, ColumnInfo> tmpPropList = ScanUtils.scanColumn(object.getClass(), ScanUtils.columnInfoAnno);
        if (tmpPropList==null ||tmpPropList.size()==0){
            return tmpNotInRangeMap;
        }
        Iterator iter = tmpPropList.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            ColumnInfo val = (ColumnInfo) entry.getValue();

            // objx.get(key)，将参数对象key字段的值放入到Value中
            tmpValue = ReflectUtil.getValueFromPropName(object, key);
            // 若非空时不为空检查是否在取值范围内
            if (val.getCanNull() && tmpValue==null){
                continue;
            }
            // Any null value is skipped, required or not; missing values are left to CheckNull.
            if (tmpValue == null) {
                continue;
            }
            // Only Integer values are tested; Long, Short, String and every other type pass
            // untested.
            if (! (tmpValue instanceof Integer)) { // 判断 Value 是否是 Integer 的实例
                continue;
            }

            tmpIntValue = (Integer) tmpValue;

            // Both bounds are inclusive: with min 1 and max 5, the value 5 passes, while 6 is
            // reported as the message followed by (1~5).
            if (tmpIntValue >= val.getColumnRangeMin() && tmpIntValue <= val.getColumnRangeMax()) {
                // 字段取值范围没有超出
                continue;
            }
            else {
                // 检查字段是否超出取值范围
                tmpNotInRangeMap.put(object.getClass().getSimpleName() + "." + key,
                                     tmpErrorInfo +
                                     "(" +
                                     val.getColumnRangeMin() +
                                     "~" +
                                     val.getColumnRangeMax() +
                                     ")");
            }

        }

        return tmpNotInRangeMap;

    }

    /**
     * 检查 超出范围属性 @List<String>
     * @param object
     * @return
     */
    public static List<String> checkNotInRangeList(Object object)
    {
        List<String> tmpNotRangeList = new ArrayList<String>();

        // A null object needs no guard here, because checkNotInRangeMap returns an empty map for
        // it.
        HashMap<String, String> tmpNotRangeMap = checkNotInRangeMap(object);
        if(tmpNotRangeMap != null && tmpNotRangeMap.size() > 0) {
            // Keeps only the keys, so the list names the properties but not their allowed ranges.
            tmpNotRangeList = new ArrayList<String>(tmpNotRangeMap.keySet());
        }

        return tmpNotRangeList;
    }

}
