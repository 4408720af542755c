/*
 * Callback contract for code that takes a Throwable to handle, such as an uncaught exception.
 */
package com.dratevan.android.msales.bugtacker.uncaughtexceptionhandling;

public interface IExceptionHandler
{
	public void handleException(Throwable e);
}
