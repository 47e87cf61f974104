/*
 * Callbacks that HttpPostRequest calls: success on status 200, otherwise error.
 */
package com.raldeza.common.async;

public interface Response {
	void error(String msg);

	void success(String msg);
}
