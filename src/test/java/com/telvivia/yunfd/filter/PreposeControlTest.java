/*
 * Starts an embedded Jetty server with PreposeControl on every path and sends real HTTP requests
 * to StudentController through the JDK HttpClient. Server, base URL, mapper and client are static,
 * set up once in start and stopped in stop; send issues a GET, or a JSON POST when given a body,
 * and call parses the answer. Most tests compare the code and value of the wrapped answer.
 */
package com.telvivia.yunfd.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telvivia.yunfd.sysInfo.ServiceErrorCodeEnum;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.EnumSet;

import javax.servlet.DispatcherType;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/*
 * 在内嵌 Jetty 中按 web.xml 的方式挂上 PreposeControl，对示例 StudentController 发送真实请求
 */
public class PreposeControlTest {

	static Server server;
	static String base;
	static ObjectMapper mapper = new ObjectMapper();
	/**
	 * Built without a cookie handler, so it keeps no session cookie; the session test sets Cookie
	 * itself.
	 */
	static HttpClient client = HttpClient.newHttpClient();

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system pick a free port, read back once the server has started.
		server = new Server(0);
		// SESSIONS gives the context a session handler, needed for the HttpSession parameter in
		// sessionAndRequestAreHandedIn.
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		// Every path, plain requests only; the filter answers service paths itself.
		context.addFilter(PreposeControl.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		context.addServlet(DefaultServlet.class, "/");
		server.setHandler(context);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	static HttpResponse<String> send(String path, String body) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
		// No body leaves the builder's default GET; otherwise a POST with JSON content type.
		if (body != null) {
			request.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body));
		}
		return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	static JsonNode call(String path, String body) throws Exception {
		return mapper.readTree(send(path, body).body());
	}

	/**
	 * Compares code as the enum's number and value as parsed JSON, so key order and spacing don't
	 * matter; the full answer is the failure message.
	 */
	static void assertResp(JsonNode resp, ServiceErrorCodeEnum code, String value) throws Exception {
		assertEquals(code.getErrorCode(), resp.get("code").asInt(), resp.toString());
		assertEquals(mapper.readTree(value), resp.get("value"), resp.toString());
	}

	// 查询参数与 json body 映射到方法参数

	@Test
	void queryAndJsonBodyGiveTheSameAnswer() throws Exception {
		JsonNode query = call("/StudentController/hello?name=Tom&age=12", null);
		assertEquals(mapper.readTree("{\"code\":0,\"msg\":\"成功\",\"error\":\"\",\"value\":\"Tom is 12\"}"), query);
		// The same names in a JSON body give exactly the same answer as the query string.
		assertEquals(query, call("/StudentController/hello", "{\"name\":\"Tom\",\"age\":12}"));
		// Quotes and an apostrophe inside a JSON string reach the method intact.
		assertResp(call("/StudentController/hello", "{\"name\":\"O'Brien \\\"Ob\\\"\",\"age\":12}"), ServiceErrorCodeEnum.SUCCESS, "\"O'Brien \\\"Ob\\\" is 12\"");
	}

	@Test
	void jsonObjectIsReadIntoEntity() throws Exception {
		JsonNode resp = call("/StudentController/save", "{\"student\":{\"name\":\"Tom\",\"age\":12}}");
		// The echoed entity also carries three null properties from its base class.
		assertResp(resp, ServiceErrorCodeEnum.SUCCESS, "{\"propIsNull\":null,\"propInRange\":null,\"propInLength\":null,\"name\":\"Tom\",\"age\":12}");
	}

	// 地址解析，找不到的服务

	@Test
	void uriRules() throws Exception {
		// An extra leading segment, here a-token, still reaches the controller and method.
		assertResp(call("/a-token/StudentController/hello?name=Tom&age=1", null), ServiceErrorCodeEnum.SUCCESS, "\"Tom is 1\"");
		assertResp(call("/NoneController/hello", null), ServiceErrorCodeEnum.ServersIsNotFound, "\"\"");
		assertResp(call("/", null), ServiceErrorCodeEnum.ServersIsNotFound, "\"\"");
		// A known class with an unknown method gives ERROR, not ServersIsNotFound, with the
		// NoSuchMethodException text in error.
		JsonNode noMethod = call("/StudentController/none", null);
		assertResp(noMethod, ServiceErrorCodeEnum.ERROR, "\"\"");
		assertTrue(noMethod.get("error").asText().startsWith("java.lang.NoSuchMethodException"), noMethod.toString());
	}

	// 异常

	@Test
	void thrownExceptionTextIsInError() throws Exception {
		JsonNode resp = call("/StudentController/fail?name=Tom", null);
		assertResp(resp, ServiceErrorCodeEnum.ERROR, "\"\"");
		// error holds the exception's toString: class name, colon, message.
		assertEquals("java.lang.IllegalArgumentException: no student Tom", resp.get("error").asText());
	}

	@Test
	void bodyThatIsNotJsonIsAnError() throws Exception {
		JsonNode resp = call("/StudentController/hello", "name=Tom");
		assertResp(resp, ServiceErrorCodeEnum.ERROR, "\"\"");
		assertTrue(resp.get("error").asText().startsWith("com.fasterxml.jackson.core.JsonParseException"), resp.toString());
	}

	@Test
	void timeTakenIsLogged() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// UTF-8 so the Chinese log text decodes; autoflush so nothing stays buffered.
		System.setErr(new PrintStream(out, true, "UTF-8"));
		try {
			call("/StudentController/hello?name=Tom&age=12", null);
		} finally {
			// Restored in finally so a failed call doesn't leave System.err redirected for later
			// tests.
			System.setErr(err);
		}
		assertTrue(out.toString("UTF-8").contains("耗时：0:00:00."), out.toString("UTF-8"));
		assertTrue(out.toString("UTF-8").contains("URI: /StudentController/hello  最大内存"), out.toString("UTF-8"));
	}

	// 调用前检查，顺序为 空值、长度、范围

	@Test
	void missingRequiredParameter() throws Exception {
		// An empty object leaves student absent; value maps the parameter name to its message.
		assertResp(call("/StudentController/save", "{}"), ServiceErrorCodeEnum.CheckNUll, "{\"student\":\"为空值\"}");
	}

	@Test
	void entityChecksInOrder() throws Exception {
		// Age 40 is also out of range, but only the null name is reported.
		assertResp(call("/StudentController/save", "{\"student\":{\"age\":40}}"), ServiceErrorCodeEnum.CheckNUll, "{\"Student.name\":\"姓名为空\"}");
		// Five CJK characters are 15 bytes in UTF-8, over 12; range is still not reported.
		assertResp(call("/StudentController/save", "{\"student\":{\"name\":\"张三李四五\",\"age\":40}}"), ServiceErrorCodeEnum.CheckLength, "{\"Student.name\":\"超长，最大长度:12\"}");
		// With name at 12 bytes, the range failure finally shows.
		assertResp(call("/StudentController/save", "{\"student\":{\"name\":\"张三李四\",\"age\":40}}"), ServiceErrorCodeEnum.CheckRange, "{\"Student.age\":\"不在取值范围内(6~30)\"}");
	}

	// 系统对象与返回方式

	@Test
	void filledRespInfoParameterIsTheAnswer() throws Exception {
		// The void method's filled RespInfo sets code, msg and value.
		JsonNode resp = call("/StudentController/phone?phone=123", null);
		assertResp(resp, ServiceErrorCodeEnum.PhoneNumberError, "\"123\"");
		assertEquals("手机号码错误", resp.get("msg").asText());
	}

	@Test
	void returnedRespInfoIsTheAnswer() throws Exception {
		JsonNode resp = call("/StudentController/find?name=Tom", null);
		assertResp(resp, ServiceErrorCodeEnum.StudentNotFoundError, "\"\"");
		assertEquals("Tom", resp.get("error").asText());
	}

	@Test
	void sessionAndRequestAreHandedIn() throws Exception {
		HttpResponse<String> first = send("/StudentController/session", null);
		// Keeps only name=value, dropping attributes such as Path.
		String cookie = first.headers().firstValue("Set-Cookie").get().split(";")[0];
		HttpRequest again = HttpRequest.newBuilder(URI.create(base + "/StudentController/session")).header("Cookie", cookie).build();
		JsonNode resp = mapper.readTree(first.body());
		assertEquals(ServiceErrorCodeEnum.SUCCESS.getErrorCode(), resp.get("code").asInt());
		// value is the request method followed by the session id Jetty issued.
		assertTrue(resp.get("value").asText().startsWith("GET node"), resp.toString());
		// Sending the cookie back yields the same id, so the session persists across requests.
		assertEquals(resp, mapper.readTree(client.send(again, HttpResponse.BodyHandlers.ofString()).body()));
	}

	@Test
	void valueOnly() throws Exception {
		// The entity alone, without the code, msg and error wrapper.
		assertEquals(mapper.readTree("{\"propIsNull\":null,\"propInRange\":null,\"propInLength\":null,\"name\":\"Tom\",\"age\":12}"),
				call("/StudentController/plain", "{\"student\":{\"name\":\"Tom\",\"age\":12}}"));
	}

	@Test
	void customeHandleWritesItsOwnAnswer() throws Exception {
		HttpResponse<String> resp = send("/StudentController/text?name=Tom", null);
		// The body is exactly what the method wrote; the filter adds nothing.
		assertEquals("hello Tom", resp.body());
		// startsWith leaves room for a charset appended to the type.
		assertTrue(resp.headers().firstValue("Content-Type").get().startsWith("text/plain"));
	}
}
