/*
 * Declares a factory that maps a non-null tag to a scheduler Job and may return null for a tag.
 */
package com.fenronor.jedai.core.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenronor.jedai.core.scheduler.Job;

public interface JobFactory2
{
	@Nullable
	public Job createJob(@NonNull String tag);
}
