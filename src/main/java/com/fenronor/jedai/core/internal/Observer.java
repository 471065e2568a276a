/*
 * Interface for a named item that can report the AbstractNamedComponent that supplies it.
 */
package com.fenronor.jedai.core.internal;

public interface Observer 
{
	public String getName();
	
	public AbstractNamedComponent getProvider();
}
