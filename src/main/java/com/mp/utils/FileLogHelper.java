/*
 * Buffers formatted log lines per tag and writes them through one FileLog per tag from a shared
 * background thread. log filters by level, the enabled flag and the tag, formats the line, appends
 * it to the tag's LogBuffer, and starts the writer thread if none is running. The writer drains
 * every buffer once a second and exits after a minute with nothing to write; the next log call
 * starts a new one. The buffers map, each LogBuffer's text and the running flag are shared with
 * the writer, each under its own lock.
 */
package com.mp.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FileLogHelper {

	private static final String TAG = "FileLogHelper";

	private static int logLevel = Log.VERBOSE;
	private static boolean enabled = true;

	private static  Thread writerThread;

	/**
	 * One LogBuffer per tag, created on first use and never removed; guarded by synchronizing on
	 * the map itself.
	 */
	private static Map<String, LogBuffer> buffers = new HashMap<>();

	/**
	 * Set by log and cleared by the writer, both under the class lock, so a new thread starts only
	 * after the previous one has left its loop.
	 */
	private static Boolean running = false;

	// Flushes all buffers once per second; stops after 60 idle rounds
	private static Runnable writeRunnable = new Runnable() {
		@Override
		public void run() {
			Logger2.debug(TAG, "mWriteFileRunnable Start");
			// idx goes back to 0 after any pass that wrote content, so the limit counts
			// consecutive empty passes: about 60 seconds of silence ends the thread.
			for(int idx = 0; running && idx < 60; idx++) {
				if (writeBuffers()) {
					idx = 0;
				}

				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
					Logger2.debug(TAG, "File Log sleep exception", e);
				}
			}
			Logger2.debug(TAG, "mWriteFileRunnable END");
			synchronized (FileLogHelper.class) {
				running = false;
				writerThread = null;
			}
			// Lines appended before running was cleared are written here.
			writeBuffers();
		}
	};

	/**
	 * Writes out what each buffer holds. Returns true when any buffer had content.
	 */
	private static boolean writeBuffers() {
		boolean written = false;
		// The map lock is held across the file writes, so a first log call for a new tag waits in
		// getBuffer until this pass ends; appends to existing tags take only their own buffer's
		// lock.
		synchronized (buffers) {
			Iterator<String> keys = buffers.keySet().iterator();
			while(keys.hasNext()) {
				String key = keys.next();
				LogBuffer buffer = buffers.get(key);
				// takeContent copies and empties the text under the buffer's lock, so a line
				// appended meanwhile lands in this write or the next one.
				String content = buffer.takeContent();
				if(!StringUtils.isNullOrEmpty(content)) {
					buffer.writer.writeLog(content);
					written = true;
				}
			}
		}
		return written;
	}

	/**
	 * Returns -1 when the line is dropped (level below logLevel, logging disabled, or tag rejected
	 * by StringUtils.isNullOrEmpty) and 0 once it is queued; the file write happens later on the
	 * writer thread.
	 */
	public static int log(int level, String logName, String tag, String msg, Throwable ex) {

		if(!isLoggable(level) || !enabled || StringUtils.isNullOrEmpty(tag)) {
			return -1;
		}

		LogBuffer buffer = getBuffer(tag);

		String logOutput = FileLogHelper.levelName(level);

		logOutput = formatLine(buffer, logOutput, logName, msg, ex);

		buffer.append(logOutput);

		// The writer clears running under this same lock just before its final pass, so a line
		// queued as it exits is written by that pass or by the thread started here.
		synchronized (FileLogHelper.class) {
			if(running == false) {
				running = true;
				writerThread = new Thread(writeRunnable);
				writerThread.start();
			}
		}

		return 0;
	}

	public static int verbose(String logName, String tag, String msg) {
		return FileLogHelper.verbose(logName, tag, msg, null);
	}

	public static int verbose(String logName, String tag, String msg, Throwable ex) {
		return FileLogHelper.log(Log.VERBOSE, logName, tag, msg, ex);
	}

	public static int debug(String logName, String tag, String msg) {
		return FileLogHelper.debug(logName, tag, msg, null);
	}

	public static int debug(String logName, String tag, String msg, Throwable ex) {
		return FileLogHelper.log(Log.DEBUG, logName, tag, msg, ex);
	}

	public static int info(String logName, String tag, String msg) {
		return FileLogHelper.info(logName, tag, msg, null);
	}

	public static int info(String logName, String tag, String msg, Throwable ex) {
		return FileLogHelper.log(Log.INFO, logName, tag, msg, ex);
	}

	public static int warn(String logName, String tag, String msg) {
		return warn(logName, tag, msg, null);
	}

	public static int warn(String logName, String tag, String msg, Throwable ex) {
		return log(Log.WARN, logName, tag, msg, ex);
	}

	public static int error(String logName, String tag, String msg) {
		return error(logName, tag, msg, null);
	}

	public static int error(String logName, String tag, String msg, Throwable ex) {
		return log(Log.ERROR, logName, tag, msg, ex);
	}

	/**
	 * Pending text for one tag plus the FileLog that writes it; lastTime, set at creation, is the
	 * start point for the elapsed-seconds column.
	 */
	private static class LogBuffer {

		public String tag;
		public long lastTime = 0;
		public StringBuilder buffer;
		public FileLog writer;
		public LogBuffer(String tag) {
			this.tag = tag;
			this.buffer = new StringBuilder();
			this.lastTime = System.currentTimeMillis();
			this.writer = new FileLog(tag);
		}

		public String takeContent() {
			synchronized (buffer) {
				String content = this.buffer.toString();
				this.buffer.setLength(0);
				return content;
			}
		}

		public void append(String logOutput) {
			synchronized (buffer) {
				this.buffer.append(logOutput);
			}
		}

		@Override
		public boolean equals(Object obj) {
			if(obj == null) return false;

			LogBuffer b = (LogBuffer)obj;

			return this.tag.equals(b.tag);
		}
	}

	private static LogBuffer getBuffer(String tag) {

		// Lookup and insert share one lock, so two threads logging a new tag at once get the same
		// LogBuffer and FileLog.
		synchronized (buffers) {
			LogBuffer buffer = buffers.get(tag);
			if(buffer != null) return buffer;

			buffer = new LogBuffer(tag);
			buffers.put(tag, buffer);
			return buffer;
		}
	}

	/**
	 * Builds one tab-separated line: time string, second of day, whole seconds since the buffer's
	 * lastTime, level letter, logName, message, then the throwable text if any, ended by \r\n.
	 */
	private static String formatLine(LogBuffer buffer, String level, String logName, String msg, Throwable ex) {

		if(buffer.lastTime == 0) buffer.lastTime = DateUtils.getLocalTimeMillis();

		final long datenow = DateUtils.getLocalTimeMillis();
		final int theDay = DateUtils.getSecondsOfDay();
		// lastTime is not advanced here, so this counts from the buffer's start: a datenow 2500 ms
		// past lastTime gives 2500/1000 = 2.
		final int theTs = (int)((datenow- buffer.lastTime)/1000);
		String logOutput = DateUtils.getTimeString() + "\t" + theDay + "\t" + theTs + "\t" + level + "\t" + logName + "\t" + msg;
		if(ex != null) {
			logOutput += MPException.ThrowableToString(ex);
		}
		logOutput += "\r\n";
		return logOutput;
	}

	public static void setLogLevel(int logLevel) {
		FileLogHelper.logLevel = logLevel;
	}

	public static void setEnable(boolean enable) {
		Logger2.info(TAG, "setEnable=" + enable);
		FileLogHelper.enabled = enable;
	}

	public static boolean isEnable() {
		return enabled;
	}

	public static int getLogLevel() {
		return logLevel;
	}

	/**
	 * Android's Log constants rise from VERBOSE (2) to ERROR (6); with logLevel WARN (5), DEBUG
	 * (3) is dropped and ERROR passes.
	 */
	private static boolean isLoggable(int level) {
		return level >= logLevel;
	}

	/**
	 * Level values other than the five constants checked here, such as Log.ASSERT, give U.
	 */
	private static String levelName(int level) {
		if(level == Log.VERBOSE) {
			return "V";
		} else
		if(level == Log.DEBUG) {
			return "D";
		} else
		if(level == Log.INFO) {
			return "I";
		} else
		if(level == Log.WARN) {
			return "W";
		} else
		if(level == Log.ERROR) {
			return "E";
		} else {
			return "U";
		}
	}
}
