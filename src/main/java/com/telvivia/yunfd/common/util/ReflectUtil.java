/*
 * Reflection helpers that call a public static controller method by class name, and read a named
 * field by searching up through superclasses.
 */
package com.telvivia.yunfd.common.util;

import com.telvivia.yunfd.sysInfo.URIInfo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

	/*
	 * 调用控制器的静态方法，方法抛出的异常原样抛出
	 */
	public static Object InvokeStaticMethod(URIInfo uriInfo, String classFullName, String methodName, Object[] args) throws Exception {
		// Parameter types are looked up by request path and method name, so a missing class or
		// method throws before anything is invoked.
		Class<?>[] tmpClasses = ControllerMapingUtils.getControllParameterClassArray(uriInfo.getReqPath(), methodName);
		Method tmpMethod = Class.forName(classFullName).getMethod(methodName, tmpClasses);
		try {
			return tmpMethod.invoke(null, args);
		} catch (InvocationTargetException e) {
			// Rethrows the invoked method's own exception instead of the reflection wrapper; a
			// thrown Error stays wrapped.
			if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
			throw e;
		}
	}

	/*
	 * 取得对象中属性的值，包括父类的属性
	 */
	public static Object getValueFromPropName(Object object, String propName) {
		// The search starts at the object's own class, so a subclass field shadows a superclass
		// field of the same name; the result is null when no class declares the field.
		for (Class<?> tmp = object.getClass(); tmp != null; tmp = tmp.getSuperclass()) {
			try {
				Field tmpField = tmp.getDeclaredField(propName);
				tmpField.setAccessible(true);
				return tmpField.get(object);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				return null;
			}
		}
		return null;
	}
}
