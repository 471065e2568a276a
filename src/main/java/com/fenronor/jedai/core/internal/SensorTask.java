/*
 * Contract for a sensor job that reports its name and availability and is started with a config
 * and then stopped.
 */
package com.fenronor.jedai.core.internal;

public interface SensorTask
{
	String getName();

	boolean stop();

	boolean isAvailable();

	boolean start(Equatable config);
}
