/*
 * A servlet filter that serves each request itself and never passes it down the filter chain.
 * doFilter parses the URI into a controller class and method, then mapParameter builds the
 * arguments. System objects are injected by class, and other values come from the JSON body or the
 * request parameters. CheckInfo.check then decides whether the static method is called through
 * ReflectUtil. Whatever comes back, or the error, is wrapped in a RespInfo. In the finally block,
 * LoggerExcuteInfo records timing and memory, and responseData writes the JSON.
 */
package com.telvivia.yunfd.filter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telvivia.yunfd.aop.annotation.ParameterInfo;
import com.telvivia.yunfd.check.CheckAuth;
import com.telvivia.yunfd.check.CheckInfo;
import com.telvivia.yunfd.check.CheckToken;
import com.telvivia.yunfd.common.util.ControllerMapingUtils;
import com.telvivia.yunfd.common.util.DateUtils;
import com.telvivia.yunfd.common.util.JSONUtils;
import com.telvivia.yunfd.common.util.ReflectUtil;
import com.telvivia.yunfd.common.util.RespInfoUtil;
import com.telvivia.yunfd.common.util.StringUtils;
import com.telvivia.yunfd.common.util.URIUtil;
import com.telvivia.yunfd.sysInfo.RespInfo;
import com.telvivia.yunfd.sysInfo.URIInfo;
import com.telvivia.yunfd.sysInfo.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreposeControl implements Filter{

	static Logger logger = LoggerFactory.getLogger(PreposeControl.class);
	
	public void init(FilterConfig filterConfig) throws ServletException {

		
		
	}

	/**
	 * 解析请求地址并直接调用对应的控制器方法，结果以json方式输出，不再继续过滤链
	 * 
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
			throws IOException, ServletException {
					
		
		// This map, keyed by exact Class, feeds argument injection in mapParameter. A controller
		// parameter declared as HttpServletRequest, HttpServletResponse, HttpSession or RespInfo
		// receives these shared objects instead of request data.
		HashMap<Class<?>,Object> sysObject  = getSysObject(servletRequest,servletResponse);
		HttpServletRequest httpServletRequest =  (HttpServletRequest) servletRequest;
		sysObject.put(HttpServletRequest.class, httpServletRequest);
		HttpServletResponse httpServletResponse = (HttpServletResponse) servletResponse;
		sysObject.put(HttpServletResponse.class, httpServletResponse);
		httpServletRequest.getSession();
		RespInfo paraRespInfo = new RespInfo();
		// A controller that declares a RespInfo parameter gets this instance and can fill it;
		// hasRespInfoParameter then makes it the response, and the method's return value is
		// ignored.
		sysObject.put(RespInfo.class, paraRespInfo);
		httpServletRequest.getContextPath();
		String tmpURI = httpServletRequest.getRequestURI();
		User user =  new User();
		
		URIInfo tmpInfo = URIUtil.ParseURIStr(tmpURI);
		String tmpClassFullName = ControllerMapingUtils.getControllClassName(tmpInfo);
		ParameterInfo[] tmpparalist = ControllerMapingUtils.getControllParameterList(tmpInfo);
		HashMap<String,ParameterInfo> tmpParaMap = ControllerMapingUtils.getParameterInfoFromController(tmpInfo);
		// This starts as true and changes only just before the invocation, so the not-found
		// response, a rejected check and an error raised before that point are all sent as the
		// full RespInfo.
		boolean tmpIsDefaultRespStruct = true;
		// When this flag is true, the body is not read here and responseData writes nothing, which
		// leaves reading and writing to the invoked method through its injected request and
		// response.
		boolean tmpIsCustomeHandle = tmpInfo.makeCustomeHandleFlag(tmpClassFullName, tmpInfo.getReqMethod());
		
		long beginTime = System.currentTimeMillis();
		
		RespInfo respInfo = new RespInfo();
		try
		{				
			
			Object[] tmpRealParaList  = mapParameter(httpServletRequest,tmpparalist,sysObject,tmpIsCustomeHandle);
			
			// If this returns a Boolean, the call goes ahead. Any other result is cast to RespInfo
			// and sent as the response; a result of another type fails the cast and ends up as
			// normalError.
			Object tmpResult = CheckInfo.check(tmpInfo.getToken(), user, tmpURI, tmpParaMap, tmpRealParaList);
			
			/*
			 * 在这里做所与接口的权限控制
			 */
			if (serverCheck(tmpURI) && StringUtils.isNoneEmpty(tmpClassFullName,tmpInfo.getReqMethod())) {
				if(tmpResult instanceof Boolean)
				{
					tmpIsDefaultRespStruct = tmpInfo.makeDefaultRespStruct(tmpClassFullName, tmpInfo.getReqMethod());
					Object object =  ReflectUtil.InvokeStaticMethod(tmpInfo, tmpClassFullName, tmpInfo.getReqMethod(), tmpRealParaList);
					
					if(hasRespInfoParameter(tmpRealParaList))	
					{
						respInfo = paraRespInfo;
					}else{
						/*
						 * 判断返回值是否未 RespInfo，如果是RespInfo就直接使用否则做成默认返回结构
						 */
						if (null == object) {
							// A null return and any value that is not exactly RespInfo are both
							// wrapped by RespInfoUtil.success. Because the class is compared
							// exactly, a subclass of RespInfo is wrapped too.
							respInfo = RespInfoUtil.success(object);
						} else if (object.getClass() == RespInfo.class) {
							respInfo = (RespInfo) object;
						} else {
							respInfo = RespInfoUtil.success(object);
						}
					}
				}else{
					respInfo = (RespInfo)tmpResult;
				}
			} else {
				respInfo = RespInfoUtil.ServersIsNotFound();
			}

		}catch(Exception ex){
			// Failures in mapping, parsing numbers, checking or invoking all land here as a
			// normalError built from ex.toString(). tmpIsDefaultRespStruct keeps whatever value it
			// already had.
			respInfo = RespInfoUtil.normalError(ex.toString());
			
			/*
			 * 这里可以修改进入日志系统
			 * 
			 */
			ex.printStackTrace();
		}finally{
			// The finally block runs whether the request succeeded or failed, so every request is
			// logged and answered once. Exceptions raised while writing are only printed.
			try
			{
				long endTime = System.currentTimeMillis();
				LoggerExcuteInfo(beginTime,endTime,tmpURI);
				responseData(respInfo,httpServletResponse,tmpIsDefaultRespStruct,tmpIsCustomeHandle);		
			}catch(Exception e ){
				e.printStackTrace();
			}
		}
	}

	public void destroy() {

		
	}

	private boolean hasRespInfoParameter(Object[] paralist)
	{
		// Arguments that are null are skipped, and matching uses the exact class, so an argument
		// of a RespInfo subclass does not count.
		if(null == paralist || paralist.length == 0 )return false;
		for(Object tmp : paralist)
		{
			if (tmp != null && tmp.getClass() == RespInfo.class) {
				return true;
			}
		}
		return false;
	}
	
	private Object[] mapParameter(HttpServletRequest httpServletRequest, ParameterInfo[] paralist,HashMap<Class<?>,Object> sysObject,boolean isCustomeHandle) throws Exception
	{
		// A method with no parameters gets a null argument array, which is passed unchanged to
		// CheckInfo.check and to the invocation.
		if(null == paralist || paralist.length == 0 )return null;
		Object[] tmpParameterList =  new Object[paralist.length];
		String tmpParameterStr = null;
		
		HashMap<String,String> json =  new HashMap<String,String>();
		// In custom-handle mode the body stays unread and the map stays empty, so every value
		// comes from getParameter.
		if(!isCustomeHandle)
			json  = readJsonParameter(httpServletRequest);
		
		ParameterInfo tmpParameterInfo = null;
		
		for(int i = 0; i < paralist.length; i++)
		{
			tmpParameterInfo = paralist[i];
			// The lookup uses the declared parameter class as a key, so only an exact type match
			// is injected; a parameter typed as a supertype such as ServletRequest falls through
			// to request data.
			if (sysObject.containsKey(tmpParameterInfo.getParameterClass())) {
				tmpParameterList[i] = sysObject.get(tmpParameterInfo.getParameterClass());
				continue;
			}else{
				/*
				 * 如果是使用RequestBody方式传递参数，就需要先拿到整个body后从其中分离Json的部分
				 */
				tmpParameterStr = json.get(tmpParameterInfo.getParamaterName());
				/*
				 * 下面是支持post get方式传递参数时使用
				 */
				if(StringUtils.isEmpty(tmpParameterStr)){
					// This is the fallback when the body has no non-empty value under the name.
					// For example, with body {"a":1}, parameter b is read from the query string or
					// form fields.
					tmpParameterStr = httpServletRequest.getParameter(tmpParameterInfo.getParamaterName());
				}
				// A name found neither in the body nor in the parameters yields a null string,
				// which makeRealParameter turns into a null argument.
				tmpParameterList[i] = makeRealParameter(tmpParameterInfo, tmpParameterStr);
			}
			
			
		}
		
		return tmpParameterList;
	}
	
	/*
	 * 判断请求是不是multipart/form-data，不是的话就是普通的json请求，从requestbody中读取数据并分离成key-value
	 */
	private HashMap<String,String> readJsonParameter(HttpServletRequest httpServletRequest) throws Exception
	{
		HashMap<String,String> tmpJsonParameter = new HashMap<String,String>();
		// Multipart requests are skipped so the body is left unconsumed, and an empty map is
		// returned.
		if(!StringUtils.contains( httpServletRequest.getContentType(),"multipart/form-data"))
		{
			StringBuffer sb = new StringBuffer("");
			String temp;
			BufferedReader br = null;
			try {
				// Lines are read as UTF-8 and appended with no separators, so line breaks in the
				// body are dropped before splitting. Because the input stream can be read only
				// once, this is the only read.
				br = new BufferedReader( new InputStreamReader(httpServletRequest.getInputStream(), "utf-8"));
				while ((temp = br.readLine()) != null) {
					sb.append(temp);
				}
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			if (!StringUtils.isEmpty(sb.toString())) {
				// An empty body leaves the map empty. Otherwise each value is kept as a raw string
				// keyed by name and converted later, per parameter, by makeRealParameter.
				tmpJsonParameter = JSONUtils.splitJson(sb.toString());
			}
		}
		return tmpJsonParameter;
	}
	
	/*
	 * 将附带的信息转化成真是信息
	 */
	private Object makeRealParameter(ParameterInfo parameterInfo,String paraStr)
	{
		if(null == parameterInfo || paraStr == null) return null;
		Object paramaterObj = null;
		/*
		 *  先取得参数的类型
		 */
		
		Class[] normalTypeList  = {String.class,int.class,Integer.class,float.class,Float.class,double.class,Double.class,char.class,short.class,Short.class};
		// Only String and the listed numeric and char types are parsed directly. Character, long,
		// boolean and every other type go through Jackson instead; for example, "5" for a Long
		// parameter is read by readValue as 5.
		boolean isNormalType = false;
		for(Class tmp : normalTypeList)
		{
			if(tmp.equals(parameterInfo.getParameterClass()))
				isNormalType = true;
		}
		if(isNormalType )
		{
			// Surrounding double quotes and then single quotes are unwrapped, so a JSON string
			// value such as "42" can be parsed as the Integer 42. Text that does not parse throws
			// NumberFormatException, which doFilter turns into normalError; an empty string for
			// char fails at charAt(0).
			paraStr = StringUtils.unwrap(StringUtils.unwrap(paraStr, "\""), "'");
			if(parameterInfo.getParameterClass().equals(String.class)){
				return paraStr;
			}else if(parameterInfo.getParameterClass().equals(int.class) || parameterInfo.getParameterClass().equals(Integer.class)){
				return Integer.parseInt(paraStr);
			}else if(parameterInfo.getParameterClass().equals(float.class) || parameterInfo.getParameterClass().equals(Float.class)){
				return Float.parseFloat(paraStr);
			}else if(parameterInfo.getParameterClass().equals(double.class) || parameterInfo.getParameterClass().equals(Double.class)){
				return Double.parseDouble(paraStr);
			}else if(parameterInfo.getParameterClass().equals(short.class) || parameterInfo.getParameterClass().equals(Short.class) ){
				return Short.parseShort(paraStr);
			}else if(parameterInfo.getParameterClass().equals(char.class)){
				return paraStr.charAt(0);
			}	
		}else
		{
			// A fresh mapper is built on every call. With FAIL_ON_UNKNOWN_PROPERTIES off, extra
			// JSON fields are ignored rather than rejected.
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
			/*
			 * 提高类的兼容性，解决json中出现本类中不包含的属性时出现的解释失败问题
			 */
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); 
			try {
				paramaterObj = mapper.readValue(paraStr, parameterInfo.getParameterClass());
				mapper = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return paramaterObj;
	} 

	private boolean authCheck(User user,String requestMaping)
	{
		
		// Delegates to CheckAuth.auth with the user and the request path.
		return CheckAuth.auth(user,requestMaping);
	}
	
	private boolean tokenCheck(String token_para,User user)
	{
		// Delegates to CheckToken.token with the token and user.
		return CheckToken.token(token_para, user);
	}
	
	/*
	 * 服务调用权限检测
	 */
	private boolean serverCheck(String requestMaping)
	{
		// No path is refused here.
		return true;
	}
	
	private HashMap<Class<?>,Object> getSysObject(ServletRequest servletRequest,ServletResponse servletResponse)
	{
		HashMap<Class<?>,Object> sysObject  = new HashMap<Class<?>,Object>();
		sysObject.put(HttpServletRequest.class, (HttpServletRequest)servletRequest);
		sysObject.put(HttpServletResponse.class, (HttpServletResponse)servletResponse);
		// getSession() on the servlet request creates a session if none exists, so every request
		// served by this filter has one.
		sysObject.put(HttpSession.class, ((HttpServletRequest)servletRequest).getSession());
		return sysObject;
	}
	/*
	 * 以json方式输出内容系统内部调用
	 */
	private void responseData(RespInfo respInfo,HttpServletResponse httpServletResponse) throws  Exception {
		// Always writes the full RespInfo, and a null respInfo produces an empty body. The CORS
		// headers allow any origin and the GET, POST and PUT methods.
		if(null == httpServletResponse ) return ;
		httpServletResponse.setCharacterEncoding("UTF-8");
		httpServletResponse.setHeader("Access-Control-Allow-Origin", "*");
		httpServletResponse.setHeader("Access-Control-Allow-Headers", "Origin, X-Requested-With, Content-Type, Accept");
		httpServletResponse.setHeader("Access-Control-Allow-Methods", "GET, POST, PUT");
		httpServletResponse.setHeader("Access-Control-Allow-Credentials", "true");
		httpServletResponse.setHeader("Content-Type", "application/json");
		PrintWriter pw = httpServletResponse.getWriter();
		String tmpResponesStr = "";
		if (respInfo != null) {
			tmpResponesStr = JSONUtils.obj2json(respInfo);
		}
		pw.print(tmpResponesStr);
		httpServletResponse.flushBuffer();
	}
	
	/*
	 * 以json方式输出内容用户和内部系统调用
	 * 
	 * @RespInfo respInfo 输出内容
	 * @HttpServletResponse  response回传
	 * @boolean isDefaultRespStruct 是否是使用默认返回模板，如果是那就使用RespInfo否则使用RespInfo的value属性
	 */
	private void responseData(RespInfo respInfo,HttpServletResponse httpServletResponse,boolean isDefaultRespStruct,boolean isCustomHandle ) throws  Exception {
		if(null == httpServletResponse ) return ;
		// In custom-handle mode this returns before headers or body are touched, so the response
		// is exactly what the invoked method wrote.
		if(isCustomHandle)return ;
		httpServletResponse.setCharacterEncoding("UTF-8");
		httpServletResponse.setHeader("Access-Control-Allow-Origin", "*");
		httpServletResponse.setHeader("Access-Control-Allow-Headers", "Origin, X-Requested-With, Content-Type, Accept");
		httpServletResponse.setHeader("Access-Control-Allow-Methods", "GET, POST, PUT");
		httpServletResponse.setHeader("Access-Control-Allow-Credentials", "true");
		httpServletResponse.setHeader("Content-Type", "application/json");
		PrintWriter pw = httpServletResponse.getWriter();
		String tmpResponesStr = "";
		if (respInfo != null) {
			// When the default structure is off, only the value field is serialized, falling back
			// to the whole RespInfo when value is null.
			if(isDefaultRespStruct)
				tmpResponesStr = JSONUtils.obj2json(respInfo);
			else
			{
				if(respInfo.getValue() != null )
					tmpResponesStr = JSONUtils.obj2json(respInfo.getValue());
				else
					tmpResponesStr = JSONUtils.obj2json(respInfo);
			}
		}
		pw.print(tmpResponesStr);
		httpServletResponse.flushBuffer();
	}
	
	private void LoggerExcuteInfo(long startTime,long endTime,String uri)
	{
		try
		{
			StringBuilder strInfo = new StringBuilder();
			String rmStr = String.format("耗时：%s  URI: %s  ", DateUtils.formatDateTime(endTime - startTime),(uri == null) ? "" : uri);
			strInfo.append(rmStr);
			// Byte counts become MB by dividing twice by 1024; for example, 536870912 becomes 512.
			// The last figure, max minus total plus free, is the memory still obtainable.
			String memoryInfo = String.format("最大内存: %d M  已分配内存: %d M  已分配内存中的剩余空间: %d M  最大可用内存: %d M",Runtime.getRuntime().maxMemory()/1024/1024,Runtime.getRuntime().totalMemory()/1024/1024,Runtime.getRuntime().freeMemory()/1024/1024,(Runtime.getRuntime().maxMemory()-Runtime.getRuntime().totalMemory()+Runtime.getRuntime().freeMemory())/1024/1024);
			strInfo.append(memoryInfo);
			logger.info(strInfo.toString());
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
