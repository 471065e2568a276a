/*
 * Wraps a Controller as a scheduler Job whose every run closes and then reopens it and reports
 * success.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.scheduler.Job;

public final class JobTask implements Job
{
	private Controller task;

	public JobTask(Controller task)
	{
		this.task = task;
	}

	@Override
	public final Result run()
	{
		// Close comes before open so each run restarts the controller. An exception from either
		// call propagates instead of becoming a failed Result.
		task.close();
		task.open();
		return Result.SUCCESS;
	}

}
