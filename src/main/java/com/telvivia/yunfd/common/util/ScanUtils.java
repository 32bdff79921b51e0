/*
 * Builds lookup tables by scanning a package with ClassGraph. Controllers are the classes whose
 * simple name ends in Controller, and each of their public static methods becomes a service keyed
 * by the class simple name, the ControllerMapingUtils separator and the method name.
 * scanClassesMap re-indexes that parameter data by parameter name, scanClassNames maps simple
 * names to full names for Class.forName, and scanEntitys collects @EntityInfo annotations.
 * scanColumn instead walks one class hierarchy for annotated fields. Every scan method except
 * scanColumn rescans the package on each call.
 */
package com.telvivia.yunfd.common.util;

import com.telvivia.yunfd.aop.annotation.ColumnInfo;
import com.telvivia.yunfd.aop.annotation.EntityInfo;
import com.telvivia.yunfd.aop.annotation.ParameterInfo;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanUtils {

	public static Class<ColumnInfo> columnInfoAnno = ColumnInfo.class;

	final static String controllerSuffix = "Controller";

	/*
	 * 取得类（包括父类）中带有该注解的属性，key=属性名,val=属性注解
	 */
	public static <A extends Annotation> HashMap<String, A> scanColumn(Class<?> clazz, Class<A> annoClass) {
		HashMap<String, A> tmpMap = new HashMap<String, A>();
		for (Class<?> tmp = clazz; tmp != null; tmp = tmp.getSuperclass()) {
			for (Field tmpField : tmp.getDeclaredFields()) {
				A tmpAnno = tmpField.getAnnotation(annoClass);
				if (tmpAnno != null) {
					// The walk starts at clazz, so putIfAbsent keeps the subclass field when a
					// superclass has a field with the same name.
					tmpMap.putIfAbsent(tmpField.getName(), tmpAnno);
				}
			}
		}
		return tmpMap;
	}

	/*
	 * 服务列表：key=控制器类名.方法名, val=按顺序的参数信息
	 */
	public static HashMap<String, ParameterInfo[]> scanClasses(String packageName) {
		HashMap<String, ParameterInfo[]> tmpMap = new HashMap<String, ParameterInfo[]>();
		for (Class<?> tmpClass : scanControllers(packageName)) {
			for (Method tmpMethod : tmpClass.getDeclaredMethods()) {
				// Only public static methods are kept, which matches ReflectUtil invoking them
				// with a null target.
				if (!Modifier.isPublic(tmpMethod.getModifiers()) || !Modifier.isStatic(tmpMethod.getModifiers())) continue;
				Parameter[] tmpParameters = tmpMethod.getParameters();
				ParameterInfo[] tmpInfos = new ParameterInfo[tmpParameters.length];
				for (int i = 0; i < tmpParameters.length; i++) {
					ColumnInfo tmpColumn = tmpParameters[i].getAnnotation(ColumnInfo.class);
					// A parameter is nullable unless it has @ColumnInfo with getCanNull false.
					// Reflection gives names like arg0 and arg1 unless the class was compiled with
					// -parameters.
					tmpInfos[i] = new ParameterInfo(tmpParameters[i].getType(), tmpParameters[i].getName(), i, tmpColumn == null || tmpColumn.getCanNull());
				}
				// Example key: UserController, the separator, then login. A method or class that
				// yields the same key replaces the earlier entry.
				tmpMap.put(tmpClass.getSimpleName() + ControllerMapingUtils.serverNameSplitChar + tmpMethod.getName(), tmpInfos);
			}
		}
		return tmpMap;
	}

	/*
	 * 服务参数表：key=控制器类名.方法名, val=(参数名, 参数信息)
	 */
	public static HashMap<String, HashMap<String, ParameterInfo>> scanClassesMap(String packageName) {
		HashMap<String, HashMap<String, ParameterInfo>> tmpMap = new HashMap<String, HashMap<String, ParameterInfo>>();
		for (Map.Entry<String, ParameterInfo[]> entry : scanClasses(packageName).entrySet()) {
			HashMap<String, ParameterInfo> tmpParaMap = new HashMap<String, ParameterInfo>();
			for (ParameterInfo tmp : entry.getValue()) {
				// Each ParameterInfo keeps its index, so the argument position survives the move
				// to a name-keyed map.
				tmpParaMap.put(tmp.getParamaterName(), tmp);
			}
			tmpMap.put(entry.getKey(), tmpParaMap);
		}
		return tmpMap;
	}

	/*
	 * 控制器类名表：key=类名, val=类全名
	 */
	public static HashMap<String, String> scanClassNames(String packageName) {
		HashMap<String, String> tmpMap = new HashMap<String, String>();
		for (Class<?> tmpClass : scanControllers(packageName)) {
			// Controllers with the same simple name in different packages leave only the one seen
			// last.
			tmpMap.put(tmpClass.getSimpleName(), tmpClass.getName());
		}
		return tmpMap;
	}

	/*
	 * 实体列表：key=类名, val=@EntityInfo
	 */
	public static HashMap<String, EntityInfo> scanEntitys(String packageName) {
		HashMap<String, EntityInfo> tmpMap = new HashMap<String, EntityInfo>();
		// getClassesWithAnnotation needs annotation info, so it is enabled here;
		// try-with-resources closes the scan result.
		try (ScanResult scanResult = new ClassGraph().enableClassInfo().enableAnnotationInfo().acceptPackages(packageName).scan()) {
			for (ClassInfo tmp : scanResult.getClassesWithAnnotation(EntityInfo.class.getName())) {
				tmpMap.put(tmp.getSimpleName(), tmp.loadClass().getAnnotation(EntityInfo.class));
			}
		}
		return tmpMap;
	}

	private static List<Class<?>> scanControllers(String packageName) {
		List<Class<?>> tmpList = new ArrayList<Class<?>>();
		// acceptPackages also scans subpackages.
		try (ScanResult scanResult = new ClassGraph().enableClassInfo().acceptPackages(packageName).scan()) {
			for (ClassInfo tmp : scanResult.getAllClasses()) {
				// Selection is by name suffix alone, not by any annotation or supertype.
				if (tmp.getSimpleName().endsWith(controllerSuffix)) {
					// Classes are loaded inside the try block, while the ScanResult is still open.
					tmpList.add(tmp.loadClass());
				}
			}
		}
		return tmpList;
	}
}
