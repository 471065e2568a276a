/*
 * Carries a result code, a tag, a message and an optional wrapped exception, and writes errors to
 * Logger2 together with a stack trace. handleException turns an instance into one
 * handleSystemException call, and that static method is also the entry the other utilities use to
 * log a failure directly.
 */
package com.mp.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MPException extends Exception {

	private static final String TAG = "MPException";
	private Exception innerException;
	/**
	 * This field is separate from Throwable's own message; super gets no message, so getMessage()
	 * returns null and the text is read through getString.
	 */
	private String message;
	private String tag;
	private int code;

	public MPException(int aResultCode, String aTag, String aDetail) {
		code = aResultCode;
		tag = aTag;
		message = aDetail;
	}

	public MPException(Exception e, int aResultCode, String aTag,
			String aDetail) {
		innerException = e;
		message = aDetail;
		code = aResultCode;
		tag = aTag;
	}

	public MPException(Exception innerException, String tag, String message) {
		// This form leaves code at 0, so handleException logs the plain message without an Error
		// Code prefix.
		super();
		this.innerException = innerException;
		this.tag = tag;
		this.message = message;
	}

	public static String ThrowableToString(Throwable aThrowable) {
		String sSytemStackTrace = "";
		String firstLine = aThrowable.toString();
		sSytemStackTrace += firstLine + "\r\n";
		// The result is exactly getStackTraceString, whose text already opens with the throwable's
		// toString line.
		sSytemStackTrace = getStackTraceString(aThrowable);
		return sSytemStackTrace;
	}

	/** Returns the stack trace of a throwable as a String */
	public static String getStackTraceString(Throwable tr) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		return sw.toString();
	}

	public static void handleSystemException(String aTag, String aDetail) {
		handleSystemException(aTag, aDetail, null);
	}

	public static void handleSystemException(String aTag, String aDetail,
			Throwable aThrowable) {
		try {
			Logger2.error(aTag, aThrowable != null
					? aDetail + "; StackTrace: " + getStackTraceString(aThrowable)
					: aDetail);
		} catch (Exception e) {
			// If logging the error throws, the same details go out once as a warning so the
			// failure still reaches the log.
			Logger2.warn(TAG, "SystemUtils.handleException error; tag="
					+ aTag + ", detail=" + aDetail + ", tr=" + aThrowable
					+ "; " + e.toString());

		}
	}

	/**
	 * @return the code
	 */
	public int getCode() {
		return code;
	}

	/**
	 * @return the innerException
	 */
	public Exception getInnerException() {
		return innerException;
	}

	/**
	 * @return the string
	 */
	public String getString() {
		return message;
	}

	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	public void handleException() {
		// Both branches pass this instance when nothing is wrapped, so a stack trace is always
		// logged; a nonzero code adds an Error Code: N prefix to the message.
		if (code != 0) {
			String detail = "Error Code: " + code + ", " + message;
			handleSystemException((tag == null ? "" : tag), detail,
					(innerException == null ? this : innerException));
		} else {
			handleSystemException((tag == null ? "" : tag),
					(message == null ? "" : message),
					(innerException == null ? this : innerException));
		}
	}
}
