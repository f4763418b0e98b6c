/*
 * Routes log calls through a replaceable static LogSink, which defaults to ConsoleLogger when the
 * class loads. The static info, error, debug and logException methods forward to whatever delegate
 * holds at call time.
 */
package com.pelvano.etc.sdk.codec;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Log2 {

	public static LogSink delegate;

	static {
		delegate = new ConsoleLogger();
	}

	public static class ConsoleLogger implements LogSink {

		/**
		 * Prints "LEVEL[yyyy-MM-dd HH:mm:ss.SSS] :message" to standard output; a new formatter is
		 * made per call, so none is shared across threads.
		 */
		private void log(String level, String msg) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			String now = sdf.format(new Date());
			System.out.println(String.format("%s[%s] :%s", level, now, msg));
		}

		@Override
		public void info(String message) {
			log("INFO", message);
		}

		@Override
		public void logException(Throwable throwable) {
			String stackTrace = ThrowableUtils.getStackTrace(throwable);
			String message = throwable.getMessage();
			// The throwable's toString fills the level slot, followed by its message and stack
			// trace.
			log(throwable.toString(), String.format("%s \r\n %s", message, stackTrace));
		}

		@Override
		public void error(String message) {
			log("ERROR", message);
		}

		@Override
		public void debug(String message) {
			log("DEBUG", message);
		}

	}

	public static interface LogSink {
		public void info(String message);

		public void logException(Throwable throwable);

		public void error(String message);

		public void debug(String message);

	}

	/**
	 * Writes straight to standard output, bypassing delegate.
	 */
	public static void print(Object obj) {
		System.out.println(obj);

	}

	/**
	 * The static entry points forward to the sink method of the same level.
	 */
	public static void info(String msg) {
		delegate.info(msg);
	}

	public static void logException(Throwable throwable) {
		delegate.logException(throwable);
	}

	public static void error(String msg) {
		delegate.error(msg);

	}

	public static void debug(String msg) {
		delegate.debug(msg);

	}
}
