/*
 * Declares one logging call taking four text parts and an object.
 */
package com.ralletor.bg.core.server.bgmware;

public interface BGM_ILogger {
	void Log(String part1, String part2, String part3, String part4, Object obj);
}
