/*
 * Finds required values that are null, at two levels. The first level is whole method arguments,
 * using the ParameterInfo entries of the parameter map. The second is annotated properties inside
 * each argument, using the ColumnInfo that ScanUtils finds and the values ReflectUtil reads. Each
 * ParameterInfo index picks its argument from the array, and every method that uses both inputs
 * first requires them to be non-empty and equal in size. checkPropIsNullMap does the per-object
 * work that the boolean, array-map and list forms reuse.
 */
package com.telvivia.yunfd.check;

import com.telvivia.yunfd.aop.annotation.ColumnInfo;
import com.telvivia.yunfd.aop.annotation.ParameterInfo;
import com.telvivia.yunfd.common.util.ReflectUtil;
import com.telvivia.yunfd.common.util.ScanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CheckNull {

    /**
     * 检查 非空属性及空值 @boolean
     * @param parameterList 形参名:形参注解 键值对
     * @param parameterObjList Controller入参Object[]｜ Service入参Entity
     * @return
     */
    public static boolean checkParametersIsNotNUll(HashMap<String, ParameterInfo> parameterList, Object[] parameterObjList)
    {
        // Unlike the guard in CheckInfo, this requires both the map and the array to be non-empty;
        // if either is null or empty, the check passes.
        if (   (parameterList != null && parameterList.size() != 0)
            && (parameterObjList != null && parameterObjList.length != 0)) {

        } else {
            return true;
        }

        // Sizes must match before indexing, yet every ParameterInfo index must still lie inside
        // the array, or the lookup throws ArrayIndexOutOfBoundsException.
        if (parameterList.size() != parameterObjList.length) {
            return false;
        }

        Iterator iter = parameterList.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            ParameterInfo val = (ParameterInfo) entry.getValue();

            // For a null argument, checkPropIsNotNull gets a null map and returns true, so only
            // properties inside non-null arguments can fail here.
            if (!checkPropIsNotNull(parameterObjList[val.getIndex()])) {
                return false;
            }
        }

        return true;
    }



    /**
     * 检查 非空属性及空值 @Map<形参名, 为空值>
     * @param parameterList
     * @param parameterObjList
     * @return
     */
    public static HashMap<String, String> checkParametersNUll(HashMap<String, ParameterInfo> parameterList, Object[] parameterObjList)
    {
        HashMap<String, String> tmpErrorInfo = new HashMap<String, String>();
        if (   (parameterList != null && parameterList.size() != 0)
            && (parameterObjList != null && parameterObjList.length != 0)) {

        } else {
            return tmpErrorInfo;
        }

        // A size mismatch reports no errors, so CheckInfo lets the request continue.
        if (parameterList.size() != parameterObjList.length) {
            return tmpErrorInfo;
        }

        Iterator iter = parameterList.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            ParameterInfo val = (ParameterInfo) entry.getValue();

            // The key is the parameter name from the map; a null argument is reported only when
            // its ParameterInfo says canNull is false.
            if (!val.getCanNull() && parameterObjList[val.getIndex()] == null) {
                tmpErrorInfo.put(key, "为空值");
            }
        }

        return tmpErrorInfo;
    }

    /**
     * 检查 非空属性及空值 @Map<字段名, 字段描述+为空>
     * @param parameterList
     * @param parameterObjList
     * @return
     */
    public static HashMap<String, String> checkParametersIsNotNUllMap(HashMap<String, ParameterInfo> parameterList, Object[] parameterObjList)
    {
        HashMap<String, String> allResult = new HashMap<String,String>();

        if (   (parameterList != null && parameterList.size() != 0)
            && (parameterObjList != null && parameterObjList.length != 0)) {

        } else {
            return allResult;
        }

        // Returns null rather than an empty map on a size mismatch; callers must test for null, as
        // CheckInfo does.
        if (parameterList.size() != parameterObjList.length) {
            return null;
        }

        Iterator iter = parameterList.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            ParameterInfo val = (ParameterInfo) entry.getValue();

            // Scans every argument whatever its own canNull flag; a null argument gives a null map
            // and adds nothing.
            HashMap<String, String> tmpResult = checkPropIsNullMap(parameterObjList[val.getIndex()]);
            if (tmpResult!=null && tmpResult.size()>0) {
                allResult.putAll(tmpResult);
            }
        }

        return allResult;
    }

    /**
     * 检查非空属性为null ①字段
     * @param object
     * @return
     */
    public static boolean checkPropIsNotNull(Object object)
    {
        // 若为Vo或Obj或Dto将其内的所有prop转换为Map
        HashMap<String, String> tmpNullMap = checkPropIsNullMap(object);
        if (tmpNullMap != null && tmpNullMap.size() != 0) {
            return false;
        }

        return true;
    }

    /**
     * 检查非空属性为null @Map<属性名, 属性名称描述+为空>
     * @param object
     * @return
     */
    public static HashMap<String, String> checkPropIsNullMap(Object object)
    {
        String tmpErrorInfo="为空";

        // Returns null, not an empty map, for a null object; each caller in this class checks for
        // that.
        if (object==null){
            return null;
        }

        HashMap<String, String> tmpNullMap = new HashMap<String, String>();

        // 获取object所有   "key=属性名,val=属性@Annotation" 的键值对
        HashMap<String, ColumnInfo> tmpPropList = ScanUtils.scanColumn(object.getClass(), ScanUtils.columnInfoAnno);
        if (tmpPropList==null || tmpPropList.size()==0){
            return tmpNullMap;
        }
        Iterator iter = tmpPropList.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            ColumnInfo val = (ColumnInfo) entry.getValue();

            // 判断canNull状态 objx.get(key)，将参数对象key字段的值放入到Value中
            if (val.getCanNull() || (ReflectUtil.getValueFromPropName(object, key) != null)) {
                continue;
            }

            // The key is the class simple name, a dot and the property name; the value joins the
            // column description and the null suffix.
            tmpNullMap.put(object.getClass().getSimpleName() + "." + key,
                    val.getColumnDesc() + tmpErrorInfo);

        }

        return tmpNullMap;
    }

    /**
     * 检查非空属性为null @List
     * @param object
     * @return
     */
    public static List<String> checkPropIsNotNullList(Object object)
    {
        List<String> tmpNUllList = new ArrayList<String>();
        // A null object yields a null map here, which becomes an empty list.
        HashMap<String, String> tmpNullMap = checkPropIsNullMap(object);
        if (tmpNullMap != null && tmpNullMap.size() > 0) {
           tmpNUllList = new ArrayList<String>(tmpNullMap.keySet());
        }

        return tmpNUllList;
    }



}
