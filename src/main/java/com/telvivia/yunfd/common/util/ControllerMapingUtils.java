/*
 * Builds the controller lookup tables once, when the class is first loaded, by scanning the
 * packageName package through ScanUtils. It then answers read-only lookups from those tables.
 * Parameter lists and parameter maps are keyed by "path.method", for example reqPath "user" with
 * reqMethod "login" gives "user.login". Class names are keyed by the path alone. The tables are
 * never changed after the static block runs.
 */
package com.telvivia.yunfd.common.util;

import com.telvivia.yunfd.aop.annotation.EntityInfo;
import com.telvivia.yunfd.aop.annotation.ParameterInfo;
import com.telvivia.yunfd.sysInfo.URIInfo;

import java.util.HashMap;

public class ControllerMapingUtils {
	
	/**
	 * Joins the path or class name to the method name to form lookup keys, as in "user" + "." +
	 * "login".
	 */
	final static String serverNameSplitChar = ".";
	private static HashMap<String,ParameterInfo[]> serverListMap = new HashMap<String, ParameterInfo[]>();
	private static HashMap<String, String> serverClassName = new HashMap<String, String>();
	private static HashMap<String,HashMap<String,ParameterInfo>> serverParaMap = new HashMap<String,HashMap<String,ParameterInfo>> ();
	private static HashMap<String,EntityInfo> entityListMap = new HashMap<String, EntityInfo>();
	private static String packageName = "com.telvivia";
	static{//初始化服务列表，服务参数表，实体列表
		// packageName is declared above this block, so it is already set when the scans run;
		// moving its declaration below the block would leave it null here. These assignments
		// replace the empty maps the field initializers created.
		serverListMap = ScanUtils.scanClasses(packageName);
		entityListMap = ScanUtils.scanEntitys(packageName);
		serverParaMap = ScanUtils.scanClassesMap(packageName);
		serverClassName =  ScanUtils.scanClassNames(packageName);
	}
	
	public static HashMap<String,ParameterInfo> getParameterInfoFromController(String controllerName){
		// Returns null for an empty name or an unknown key, never an empty map.
		if(StringUtils.isEmpty(controllerName)||!serverParaMap.containsKey(controllerName))
			return null;
		return serverParaMap.get(controllerName);
	}
	public static HashMap<String,ParameterInfo> getParameterInfoFromController(URIInfo uriInfo){
		if(uriInfo==null||StringUtils.isAnyEmpty(uriInfo.getReqPath(),uriInfo.getReqMethod()))
			return null;
		return serverParaMap.get(uriInfo.getReqPath()+serverNameSplitChar+uriInfo.getReqMethod() );
	}
	
	public static ParameterInfo[] getControllParameterList(URIInfo uriInfo){
		if(uriInfo==null||StringUtils.isAnyEmpty(uriInfo.getReqPath(),uriInfo.getReqMethod()))
			return null;
		return serverListMap.get(uriInfo.getReqPath()+serverNameSplitChar+uriInfo.getReqMethod() );
	}
	public static String getControllClassName(URIInfo uriInfo){
		if(uriInfo==null||StringUtils.isAnyEmpty(uriInfo.getReqPath(),uriInfo.getReqMethod()))
			return null;
		// Keyed by path only: reqMethod is checked for emptiness but plays no part in the key.
		return serverClassName.get(uriInfo.getReqPath());
	}
	
	/**
	 * Returns the parameter types in the order the stored array holds them. An empty name, an
	 * unknown key or an empty array all yield null rather than an empty array.
	 */
	public static Class<?>[] getControllParameterClassArray(String class_name,String method_name){
		if(StringUtils.isAnyEmpty(class_name, method_name)) {
			return null;
		}
		ParameterInfo[] tmpParaInfoArray = serverListMap.get(class_name+serverNameSplitChar+method_name);
		if(tmpParaInfoArray==null||tmpParaInfoArray.length==0) {
			return null;
		}
		Class<?>[] classes = new Class<?>[tmpParaInfoArray.length];
		for(int i=0;i<tmpParaInfoArray.length;i++) {
			classes[i] = tmpParaInfoArray[i].getParameterClass();
		}
		return classes;
	}
	

}
