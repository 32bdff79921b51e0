/*
 * Adds a UTF-8 byte count to commons-lang3 StringUtils; a null argument throws
 * NullPointerException.
 */
package com.telvivia.yunfd.common.util;

import java.nio.charset.StandardCharsets;

public class StringUtils extends org.apache.commons.lang3.StringUtils {

	/*
	 * 字符串按 UTF-8 编码的字节数
	 */
	public static int getStringByteCount(String str) {
		// For example, "中a" gives 4: three bytes for the ideograph plus one.
		return str.getBytes(StandardCharsets.UTF_8).length;
	}
}
