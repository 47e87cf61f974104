package com.raldeza.common.logger;

/**
 * A destination for log output that takes the priority, tag, message and an optional throwable.
 */
public interface LogNode {

	/**
	 * Logs the given information.
	 *
	 * @param priority log level
	 * @param tag      string indicating logging tag
	 * @param msg      string message to log
	 * @param tr       exception to log (may be null)
	 */
	void println(int priority, String tag, String msg, Throwable tr);

}
