/*
 * Renders a throwable's full stack trace, exactly as printStackTrace writes it, into a string.
 */
package com.pelvano.etc.sdk.codec;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtils {

	/**
	 * 异常堆栈转为字符串
	 */
	public static String getStackTrace(Throwable throwable) {
		StringWriter sw = new StringWriter();
		throwable.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
