/*
 * Converts between JSON text and Java values through one static Jackson ObjectMapper.
 */
package com.telvivia.yunfd.common.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

public class JSONUtils {

	private static ObjectMapper mapper = new ObjectMapper();

	/*
	 * 将json的第一层分离成 key-value，字符串的 value 是其文本，其余 value 是该值的json字符串
	 */
	public static HashMap<String, String> splitJson(String json) throws Exception {
		HashMap<String, String> tmpMap = new HashMap<String, String>();
		// Only top-level fields are read; a top-level array or scalar has no properties, so the
		// map comes back empty.
		for (Map.Entry<String, JsonNode> tmp : mapper.readTree(json).properties()) {
			// Example: {"a":"x","b":{"c":1}} gives a→x and b→{"c":1}; a JSON null becomes the text
			// null.
			tmpMap.put(tmp.getKey(), tmp.getValue().isTextual() ? tmp.getValue().textValue() : tmp.getValue().toString());
		}
		return tmpMap;
	}

	public static String obj2json(Object obj) throws Exception {
		return mapper.writeValueAsString(obj);
	}
}
