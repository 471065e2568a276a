/*
 * Handles uncaught exceptions: it logs the throwable as severe, sends it as a FATAL crash report
 * through CrashHandler2, then passes it on to the default handler that was installed when this
 * instance was constructed.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.crashreporting.CrashReportFactory;

import javax.inject.Inject;

/**
 * {@link com.fenronor.jedai.core.internal.CrashHandler} is the class that is called when an uncaught exception occurs.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
	public  Thread.UncaughtExceptionHandler selfHandler = this;
	public  Thread.UncaughtExceptionHandler defaultHandler;
	private CrashHandler2 reporter;

	@Inject
	public CrashHandler(CrashHandler2 reporter)
	{
		this.reporter = reporter;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public final void uncaughtException(Thread t, Throwable e)
	{
		CrashHandler2 crashReporter = reporter;
		CrashHandler2.logger.logSevere(e, CrashHandler2.decryptString("").intern());
		crashReporter.sendCrashReport(e, CrashReportFactory.Severity.FATAL, false);
		// Delegation runs last, after logging and reporting.
		defaultHandler.uncaughtException(t, e);
	}
}
