/*
 * Formats a millisecond duration as text; for example, 3723004 gives 1:02:03.004.
 */
package com.telvivia.yunfd.common.util;

import org.apache.commons.lang3.time.DurationFormatUtils;

public class DateUtils {

	/*
	 * 将毫秒数格式化为 H:mm:ss.SSS
	 */
	public static String formatDateTime(long millis) {
		return DurationFormatUtils.formatDuration(millis, "H:mm:ss.SSS");
	}
}
