/*
 * A single action that takes no arguments and returns no result.
 */
package org.renbetix.common.android;

/**
 * 在主线程（handler）上执行的动作
 */
public interface Execution {
	void execute();
}
