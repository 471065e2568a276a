/*
 * Device categories, each carrying a lowercase label.
 */
package com.mp.analytics.manager.model;

public
enum DeviceType
{
	DESKTOP("desktop"), MOBILE("mobile"), TABLET("tablet"), OTHER("other");

	private final String label;

	private DeviceType(final String label)
	{
		this.label = label;
	}

	/**
	 * Returns the label, so MOBILE prints "mobile", while name() still gives "MOBILE".
	 */
	@Override
	public String toString()
	{
		return this.label;
	}
}
