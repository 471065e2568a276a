/*
 * Wraps a PlayReady-capable media player adapter behind the IMediaPlayer interface, turning
 * playlist triggers, seeks, track changes and buffering notices into adapter calls and listener
 * events. Slow adapter work runs as PRMediaPlayerRunnable jobs on one background HandlerThread:
 * setting the data source, seeking, track selection and the buffer watchdog. Each job posts its
 * listener events back to the main looper. A shared EPlayerState field gates calls: PREPARING and
 * RELEASING mark the worker busy, ERROR makes release keep the adapter reference, and END lets a
 * seek restart playback. During preparation two log readers tail logcat for this process to lift
 * DRM error codes and prepare results, with a 60 second prepare timeout. Subtitle refresh and
 * paused-position checks run on handlers bound to the constructing thread.
 */
package com.mp.player2.prplayer;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.microsoft.playready.DrmException;
import com.microsoft.playready2.AggregateException;
import com.microsoft.playready2.MediaException;
import com.microsoft.playready2.MediaRepresentation;
import com.microsoft.playready2.MediaStream;
import com.mp.network.ApiManager;
import com.mp.player2.BaseMediaStream;
import com.mp.player2.EPlayerState;
import com.mp.player2.MediaPlaylist;
import com.mp.player2.MediaSource;
import com.mp.player2.content.IPlayable;
import com.mp.player2.content.VideoItem;
import com.mp.player2.interfaces.IMediaPlayer;
import com.mp.player2.interfaces.IMediaPlayerListener;
import com.mp.player2.prplayer.playready.MixedLibraryMediaPlayerFactory;
import com.mp.player2.prplayer.playready.V2SimpleLicenseAcquisitionPlugin;
import com.mp.player2.prplayer.playready.adapters.interfaces.IMediaDescriptionAdapter;
import com.mp.player2.prplayer.playready.adapters.interfaces.IMediaRepresentationAdapter;
import com.mp.player2.prplayer.playready.adapters.interfaces.IMediaStreamAdapter;
import com.mp.player2.prplayer.playready.adapters.interfaces.IPRMediaPlayerAdapter;
import com.mp.player2.subtitle.ISubtitleListener;
import com.mp.player2.subtitle.Subtitle;
import com.mp.player2.subtitle.SubtitleList;
import com.mp.player2.subtitle.SubtitleManager;
import com.mp.utils.Logger2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class PRMediaPlayer implements IMediaPlayer, IPRMediaPlayerAdapter.OnBufferingUpdateListener, IPRMediaPlayerAdapter.OnCompletionListener, IPRMediaPlayerAdapter.OnErrorListener, IPRMediaPlayerAdapter.OnInfoListener, IPRMediaPlayerAdapter.OnSeekCompleteListener, ISubtitleListener {

	/**
	 * Selects which worker body PRMediaPlayerRunnable.run() dispatches to; each mode reads only
	 * the fields its own constructor sets.
	 */
	public enum ThreadMode {
		PREPARE,
		SEEK,
		STREAM_UPDATE,
		BUFFER_TIMEOUT_CHECK
	}

	/**
	 * Picks which video representations switchMediaStream leaves enabled: every one, only the
	 * smallest height, or only the largest height.
	 */
	public enum AdaptiveSelection {
		eAll,
		eLowest,
		eHighest;
	}

	/**
	 * One unit of background work for the player thread. Each constructor fills only the fields
	 * its mode needs. notifyEnabled lets the owner silence a job it has replaced, since a job that
	 * has already left the queue can no longer be removed. Results reach the listener through
	 * posts to the main looper, not directly from the worker thread.
	 */
	private class PRMediaPlayerRunnable implements Runnable {

		private ThreadMode mode;
		/**
		 * A fresh lock per instance, so synchronized in run() only stops the same job from running
		 * twice at once; ordering between jobs comes from the single HandlerThread queue.
		 */
		private Object lock;
		private PRMediaPlayer player;

		/**
		 * Mode-specific inputs: seekPosition for SEEK, playable and url for PREPARE, stream for
		 * STREAM_UPDATE, infoCode and timeoutMillis for BUFFER_TIMEOUT_CHECK.
		 */
		private long seekPosition; 
		private IPlayable playable; 
		private String url; 
		private PRMediaStream stream; 
		private int infoCode; 
		private int timeoutMillis; 

		/**
		 * Cleared by setNotifyEnabled(false) when a newer job or a stop supersedes this one; the
		 * check happens when the main-thread post runs, not when the job was queued.
		 */
		private boolean notifyEnabled = true; 
		/**
		 * Copied from prepareOnly: when true, preparation ends with the prepare event, and
		 * adapter.prepare() and the play event are skipped.
		 */
		private boolean skipPlay = false;	
		/**
		 * Per-instance counter for the buffer watchdog, so every new watchdog job starts again
		 * from zero.
		 */
		private int retryCount = 0; 

		public PRMediaPlayerRunnable(ThreadMode mode, IPlayable playable, String url, boolean skipPlay, PRMediaPlayer player) {
			this.lock = new Object();
			this.playable = playable;
			this.url = url;
			this.player = player;
			this.mode = mode;
			this.notifyEnabled = true;
			this.skipPlay = skipPlay;
		}

		public PRMediaPlayerRunnable(ThreadMode mode, long seekPosition, PRMediaPlayer player) {
			this.lock = new Object();
			this.seekPosition = seekPosition;
			this.player = player;
			this.mode = mode;
			this.notifyEnabled = true;
			this.skipPlay = false;
		}

		public PRMediaPlayerRunnable(ThreadMode mode, PRMediaStream stream, PRMediaPlayer player) {
			this.lock = new Object();
			this.player = player;
			this.mode = mode;
			this.notifyEnabled = true;
			this.stream = stream;
		}

		public PRMediaPlayerRunnable(ThreadMode mode, int infoCode, int timeoutMillis, PRMediaPlayer player) {
			this.lock = new Object();
			this.player = player;
			this.mode = mode;
			this.notifyEnabled = true;
			this.infoCode = infoCode;
			this.timeoutMillis = timeoutMillis;
		}

		public void setNotifyEnabled(boolean notifyEnabled) {
			this.notifyEnabled = notifyEnabled;
		}

		public void setSkipPlay(boolean skipPlay) {
			this.skipPlay = skipPlay;
		}

		/**
		 * Runs on the player thread. Starts the DRM log reader, optionally installs a license
		 * plugin, blocks in setDataSource, then hands the prepare and play calls to the main
		 * looper. A caught exception, or a DRM line captured by the log reader, ends in one error
		 * event with what 1.
		 */
		private void preparePlayer() {

			final Handler mHandler = new Handler(Looper.getMainLooper());

			String runErrorMsg = "PR Prepare Play Error: ";
			// Default extra reported when the failure type carries no code of its own, as for
			// AggregateException or a generic Exception.
			int errorNo = 201;
			boolean hasError = false;
			
			player.startCheckDrmLogThread();
			try {
				Logger2.verbose(TAG, "PR MediaPlayer | license prepare");
				String permit = playable.getPermit();
				// An empty or missing permit means no license plugin is installed; a permit
				// without a DRM URL is logged and also skipped.
				if (null == permit || permit.isEmpty()) {
				} else {
					String drmUrl = playable.getDrmUrl();
					if (null == drmUrl || drmUrl.isEmpty()) {
						Logger2.error(TAG, "license data incomplete, cannot get license automatically");
					} else {
						Logger2.debug(TAG, "DrmUrl: " + playable.getDrmUrl());
						// The permit is sent as custom challenge data and the DRM URL is set as
						// the license server URI override.
						V2SimpleLicenseAcquisitionPlugin licenseAcquisitionPlugin = new V2SimpleLicenseAcquisitionPlugin();
						licenseAcquisitionPlugin.setChallengeCustomData(playable.getPermit());
						licenseAcquisitionPlugin.setLicenseServerUriOverride(playable.getDrmUrl());
						adapter.setLicenseAcquisitionPlugin(licenseAcquisitionPlugin);
					}
				}
				Logger2.verbose(TAG, "PR MediaPlayer | prepare");
				// Starts the MediaPlayer-tag log reader, whose constructor also arms the 60 second
				// prepare timeout on mediaLogHandler.
				startCheckMediaPlayerLogThread();
				// Blocking call on this thread; release() may run meanwhile and, seeing PREPARING,
				// only sets RELEASING and returns.
				adapter.setDataSource(url);
				// A release() requested during setDataSource is completed here: the adapter is
				// stopped and dropped, the state returns to STOP and both log readers stop, with
				// no listener event fired.
				if (PRMediaPlayer.this.state == EPlayerState.ePLAYER_RELEASING) {
					adapter.setDisplay(null);
					adapter.stop();
					adapter = null;
					PRMediaPlayer.this.playerCreated = false;
					PRMediaPlayer.this.state = EPlayerState.ePLAYER_STOP;
					stopCheckMediaPlayerLogThread();
					Logger2.debug(TAG, "Player release. - " + PRMediaPlayer.this.state);
					player.stopCheckDrmLogThread();
					return;
				}
				// Stopping the reader here also cancels the timeout, and must come before the
				// PREPARED assignment because stopLogging turns a PREPARING state into STOP.
				stopCheckMediaPlayerLogThread();

				PRMediaPlayer.this.state = EPlayerState.ePLAYER_PREPARED;
				// Recording the URL lets triggerPlay recognise a repeat request for the same
				// content and skip this whole background path.
				currentUrl = url;


				// Runs on the main looper. With skipPlay false it fires prepare, calls
				// adapter.prepare() and fires play; with skipPlay true only the prepare event
				// fires. Once notifyEnabled is cleared nothing is fired and adapter.prepare() is
				// not called either.
				final Runnable r = new Runnable() {
					@Override
					public void run() {
						String playErrorMsg = "PR Prepare Play Error: ";
						boolean hasPlayError = false;
						try {
							if (!skipPlay) {
								Logger2.verbose(TAG, "PR MediaPlayer | play()");
								if (notifyEnabled) {
									// Fired before adapter.prepare(), so the listener sees the
									// PAUSE state set by firePrepareEvent before the PLAY state
									// from firePlayEvent.
									firePrepareEvent(player, getCurrentMedia());
									adapter.prepare();
									firePlayEvent(player, getCurrentMedia());
								}
							} else {
								if (notifyEnabled) {
									firePrepareEvent(player, getCurrentMedia());
								}
							}
						} catch (IllegalArgumentException e) {
							playErrorMsg = playErrorMsg.concat("IllegalArgumentException | " + e.toString());
							hasPlayError = true;
						} catch (SecurityException e) {
							playErrorMsg = playErrorMsg.concat("SecurityException | " + e.toString());
							hasPlayError = true;
						} catch (IllegalStateException e) {
							playErrorMsg = playErrorMsg.concat("IllegalStateException | " + e.toString());
							hasPlayError = true;
						} catch (Exception e) {
							playErrorMsg = playErrorMsg.concat(e.getLocalizedMessage() + " | " + e.toString());
							hasPlayError = true;
						}

						// A failure here reports what 1 with extra 0 and skips the media-changed
						// event.
						if (hasPlayError) {
							Logger2.error(TAG, playErrorMsg);
							fireErrorEvent(player, 1, 0);
							return;
						}

						if (notifyEnabled) {
							fireMediaChangedEvent(getCurrentMedia());
						}
					}
				};

				mHandler.post(r);
				// Setup succeeded; 0 is the extra used if the DRM log reader still reports a line
				// without a parsable code.
				errorNo = 0;
			} catch (IllegalArgumentException e) {
				runErrorMsg = runErrorMsg.concat("IllegalArgumentException | " + e.toString());
				// Platform runtime exceptions here, like URISyntaxException below, carry no code,
				// so extra is reported as 0.
				errorNo = 0;
				hasError = true;
			} catch (SecurityException e) {
				runErrorMsg = runErrorMsg.concat("SecurityException | " + e.toString());
				errorNo = 0;
				hasError = true;
			} catch (IllegalStateException e) {
				runErrorMsg = runErrorMsg.concat("IllegalStateException | " + e.toString());
				errorNo = 0;
				hasError = true;
			} catch (DrmException e) {
				runErrorMsg = runErrorMsg.concat("DrmException | " + e.toString());
				errorNo = e.getErrorCode();
				hasError = true;
			} catch (IOException e) {
				// IOException is reported with the fixed code 101.
				errorNo = 101;
				runErrorMsg = runErrorMsg.concat("IOException | " + e.toString());
				hasError = true;
			} catch (URISyntaxException e) {
				runErrorMsg = runErrorMsg.concat("URISyntaxException | " + e.toString());
				errorNo = 0;
				hasError = true;
			} catch (com.microsoft.playready2.DrmException e) {
				runErrorMsg = runErrorMsg.concat("com.microsoft.playready2.DrmException | " + e.toString());
				errorNo = e.getErrorCode();
				hasError = true;
			} catch (MediaException e) {
				runErrorMsg = runErrorMsg.concat("MediaException | " + e.toString());
				errorNo = e.getErrorCode();
				hasError = true;
			} catch (AggregateException e) {
				runErrorMsg = runErrorMsg.concat("AggregateException | " + e.toString());
				hasError = true;
			} catch (Exception e) {
				runErrorMsg = runErrorMsg.concat(e.getLocalizedMessage() + " | " + e.toString());
				hasError = true;
			}

			stopCheckMediaPlayerLogThread();
			// Stopping the DRM reader returns its last DrmException line, or null if none was
			// seen. That line is treated as an error only when no exception was caught, so a
			// caught exception keeps its own message and code.
			String drmErrMsg = player.stopCheckDrmLogThread();
			final boolean finalHasError;
			if (null != drmErrMsg && !hasError) {
				runErrorMsg = runErrorMsg.concat("DrmException | " + drmErrMsg);
				// The code is the 8 characters after the first 0x, parsed as hex: a message
				// holding 0x80000001 gives 2147483649 as a long and -2147483647 after the int
				// cast. Fewer than 8 characters makes substring throw, and errorNo keeps its
				// earlier value.
				int errorNoIdx = drmErrMsg.indexOf("0x");
				if (errorNoIdx >=0) {
					int endIdx = errorNoIdx + 2 + 8;
					try {
						String errorNoStr = drmErrMsg.substring(errorNoIdx + 2, endIdx);
						Logger2.debug(TAG, "errorNoStr=" + errorNoStr);
						errorNo = (int)Long.parseLong(errorNoStr, 16);
					} catch (Exception e) {
					}
				}
				finalHasError = true;
			} else {
				finalHasError = hasError;
			}
			final String finalErrorMsg = runErrorMsg;
			final int finalErrorNo = errorNo;

			// Posted after the success runnable on the same main looper, so an error event always
			// follows any prepare or play event from above.
			final Runnable r = new Runnable() {
				@Override
				public void run() {
					// error check
					if (finalHasError) {
						Logger2.error(TAG, finalErrorMsg);
						fireErrorEvent(player, 1, finalErrorNo);
					} 
				}
			};

			mHandler.post(r);
		}

		/**
		 * Runs on the player thread. Seeks the adapter, records whether a non-zero position was
		 * requested and, when playback had reached END, prepares again and marks PLAY. Failures
		 * report what 2; success fires the seek-complete event on the main looper unless this job
		 * was superseded.
		 */
		private void seekPlayer() {
			Logger2.debug(TAG, "Player Seek Runnable ||| playerSeek()");

			int errorNo = 201;
			boolean hasError = false;
			try {
				// The adapter takes an int, so the position must stay within int range.
				adapter.seekTo((int)seekPosition);
				// hasSeekPosition feeds the V2 offset adjustment in getCurrentPosition.
				if (0 == seekPosition) {
					PRMediaPlayer.this.hasSeekPosition = false;
				} else {
					PRMediaPlayer.this.hasSeekPosition = true;
				}
				// If Player is in the END mode, start play again after seek
				if(PRMediaPlayer.this.state == EPlayerState.ePLAYER_END) {
					adapter.prepare();
					PRMediaPlayer.this.state = EPlayerState.ePLAYER_PLAY;
				}
				errorNo = 0;
			}  catch (IOException e) {
				Logger2.error(TAG, "Fail to Seek; " + e.getMessage());
				errorNo = 101;
				hasError = true;
			} catch (com.microsoft.playready2.DrmException e) {
				Logger2.error(TAG, "Fail to Seek; " + e.getMessage() + ", ErrorCode: " + e.getErrorCode());
				errorNo = e.getErrorCode();
				hasError = true;
			} catch (MediaException e) {
				Logger2.error(TAG, "Fail to Seek; " + e.getMessage());
				errorNo = e.getErrorCode();
				hasError = true;
			} catch (AggregateException e) {
				Logger2.error(TAG, "Fail to Seek; " + e.getMessage());
				// AggregateException and NullPointerException carry no code, so extra stays at the
				// default 201.
				hasError = true;
			} catch (NullPointerException e) {
				Logger2.error(TAG, "Fail to Seek; " + e.getMessage());
				hasError = true;
			}

			final int finalErrNo = errorNo;

			final boolean finalHasError = hasError;
			final Runnable r = new Runnable() {
				@Override
				public void run() {
					if (finalHasError) {
						fireErrorEvent(player, 2, finalErrNo);
					} else {
						if (notifyEnabled) {
							fireSeekCompleteEvent(player, getCurrentMedia());
						}
					}
				}
			};

			new Handler(Looper.getMainLooper()).post(r);
		}

		/**
		 * Runs on the player thread and applies the audio and video choices held by a
		 * PRMediaStream. A missing or failing audio selection sets the error flag, but a
		 * successful video selection clears it again. An audio failure alone is therefore reported
		 * only when no video adapter is selected. Errors report what 3.
		 */
		private void updateStreamTracks() {
			Logger2.debug(TAG, "Player media stream update Runnable ||| mediaStreamUpdate()");

			boolean hasError = false;

			IMediaStreamAdapter streamAudio = stream.getSelectedAudioAdapter();
			if (streamAudio != null) {
				try {
					player.selectAudioTrack(streamAudio);
				} catch (Exception e) {
					e.printStackTrace();
					hasError = true;
				}
			} else {
				hasError = true;
			}
			
			IMediaStreamAdapter streamVideo = stream.getSelectedVideoAdapter();
			if (streamVideo != null) {
				try {
					player.selectVideoTrack(streamVideo);
					hasError = false;
				} catch (Exception e) {
					e.printStackTrace();
					hasError = true;
				}
			}

			final boolean finalHasError = hasError;

			final Runnable r = new Runnable() {
				@Override
				public void run() {
					if (finalHasError) {
						fireErrorEvent(player, 3, 0);
					} else {
						if (notifyEnabled) {
							fireMediaStreamUpdateEvent(player, getCurrentMedia());
						}
					}
				}
			};

			new Handler(Looper.getMainLooper()).post(r);
		}

		/**
		 * Arms a check on the main looper timeoutMillis after this job runs, which is itself 100
		 * ms after posting. For infoCode 1002 each expiry calls play() and re-arms until
		 * MAX_BUFFER_RETRIES retries are used. The next expiry reports what 1001 and resets the
		 * counter. Every expiry is ignored once notifyEnabled is cleared, which
		 * stopBufferTimeoutCheckingRunnable does, and play() calls that method.
		 */
		private void checkBufferTimeout() {
			Logger2.debug(TAG, "Player buffer timeout checking Runnable ||| bufferTimeoutCheck()");

			final Handler handler = new Handler(Looper.getMainLooper());
			final Runnable r = new Runnable() {
				@Override
				public void run() {
					if (infoCode == 1002 && notifyEnabled) {
						if (retryCount < MAX_BUFFER_RETRIES) {
							retryCount++;
							PRMediaPlayer.this.play();
							if (handler != null) { 
								handler.postDelayed(this, timeoutMillis); 
							}
						} else {
							PRMediaPlayer.this.fireErrorEvent(player, 1001, 0);
							retryCount = 0;
						}
					}
				}
			};

			handler.postDelayed(r, timeoutMillis);
		}

		@Override
		public void run() {
			synchronized (lock) {
				switch (mode) {
				case PREPARE:
					preparePlayer();
					break;

				case SEEK:
					seekPlayer();
					break;

				case STREAM_UPDATE:
					updateStreamTracks();
					break;

				case BUFFER_TIMEOUT_CHECK:
					checkBufferTimeout();
					break;

				default:
					break;
				}
			}
		}
	}

	
	/**
	 * Tails logcat on a thread of its own, keeping System.err lines from this process that contain
	 * DrmException:. The constructor clears the log buffer first, so only output from this
	 * preparation is seen. stopLogging writes END_MARKER to System.err, which ends the loop when
	 * read, and destroys the logcat process so a blocked readLine returns or throws.
	 */
	private class CheckDrmLogRunnable implements Runnable {
		private static final String END_MARKER = "CheckDrmLogRunnable end";

		private String lastDrmError;
		/**
		 * Set by stopLogging from the caller's thread and checked after each line read.
		 */
		private Boolean stopped;
		private Process logProcess;
		private Object lock;
		private Runtime runtime;

		public CheckDrmLogRunnable() {
			lock = new Object();
			stopped = false;
			lastDrmError = null;
			runtime = Runtime.getRuntime();
			try {
				// logcat -c clears the device log buffer, so lines logged before this reader
				// started are not matched.
				runtime.exec("logcat -c");
				logProcess = runtime.exec("logcat -v time -s System.err");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		public String stopLogging() {
			System.err.println("CheckDrmLogRunnable end");
			stopped = true;
			if (null != logProcess) {
				logProcess.destroy();
			}
			return lastDrmError;
		}

		@Override
		public void run() {
			synchronized (lock) {
				try {
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(logProcess.getInputStream()));
					String line = null;
					
					int index;
					// With -v time each line carries the tag followed by (pid):, so for pid 1234
					// the filter text is 1234): and lines from other processes are ignored.
					String pidStr = String.format("%d):", android.os.Process.myPid());
					do {
						line = bufferedReader.readLine();
						if (line == null || stopped) {
							break;
						}
						if (line.contains(pidStr)) {
							String drmExceptionStr = "DrmException:";
							index = line.indexOf(drmExceptionStr);
							// Duplicate lines are skipped, and the shared list keeps at most
							// MAX_LOG_LINES entries by dropping the oldest; lastDrmError keeps the
							// text from DrmException: onward, which stopLogging returns.
							if (index >= 0 && !drmLogLines.contains(line)) {
								lastDrmError = line.substring(index);
								if (drmLogLines.size() >= MAX_LOG_LINES) {
									drmLogLines.remove(0);
								}
								drmLogLines.add(line);
							} else if (line.indexOf(END_MARKER) >= 0 && !drmLogLines.contains(line)) {
								if (drmLogLines.size() >= MAX_LOG_LINES) {
									drmLogLines.remove(0);
								}
								drmLogLines.add(line);
								logProcess.destroy(); 
								break;
							}
						}
					} while (true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	};
	/**
	 * Tails the MediaPlayer log tag for this process during preparation. Its constructor arms a 60
	 * second timeout on mediaLogHandler, so that handler must exist before construction. A prepare
	 * complete - status=-38 line becomes an error event, with the code taken from the DRM reader
	 * when it has one. stopLogging cancels every pending post on mediaLogHandler, including the
	 * timeout.
	 */
	private class CheckMediaPlayerLogRunnable implements Runnable {
		private static final String END_MARKER = "CheckPlayerLogThread end";

		private String lastPrepareResult;
		private Boolean finished;
		private Process logProcess;
		private boolean running;
		private Object lock;
		private Runtime runtime;

		public CheckMediaPlayerLogRunnable() {
			finished = false;
			lastPrepareResult = null;
			lock = new Object();
			runtime = Runtime.getRuntime();
			try {
				runtime.exec("logcat -c");
				logProcess = runtime.exec("logcat -v time -s MediaPlayer");
			} catch (IOException e) {
				e.printStackTrace();
			}
			mediaLogHandler.postDelayed(timeoutRunnable, 60 * 1000);
		}

		public String stopLogging() {
			Logger2.debug(TAG, "PREPARE TIMER ||| Stop prepare Timer!! - stopLogging()");
			mediaLogHandler.removeCallbacksAndMessages(null);
			// Leaving PREPARING here releases the busy state that blocks play(), prepare() and
			// createPlayer().
			if (PRMediaPlayer.this.state == EPlayerState.ePLAYER_PREPARING) {
				PRMediaPlayer.this.state = EPlayerState.ePLAYER_STOP;
			}
			running = false;
			System.err.println("CheckPlayerLogThread end");
			if (null != logProcess) {
				logProcess.destroy();
			}
			return lastPrepareResult;
		}

		/**
		 * Fires 60 s after construction unless stopLogging removed it first.
		 */
		Runnable timeoutRunnable = new Runnable() {
			@Override
			public void run() {
				Logger2.debug(TAG, "PREPARE TIMER ||| Stop prepare timer!! 60 seconds after.");
				// running stays true until stopLogging, so a prepare still unfinished after 60 s
				// reports what 1, extra 301.
				if (running) {
					PRMediaPlayer.this.fireErrorEvent(PRMediaPlayer.this, 1, 301);
				} else {
					stopLogging();
				}
			}
		};
		
		@Override
		public void run() {
			Logger2.debug(TAG, "PREPARE TIMER ||| Start prepare Timer - run()");
			// running stays false until this thread starts, so a timeout that fires before then
			// only stops logging.
			running = true;
			synchronized (lock) {
				try {
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(logProcess.getInputStream()));
					String line = null;
					
					int index;
					String pidStr = String.format("%d):", android.os.Process.myPid());
					do {
						line = bufferedReader.readLine();
						if (line == null) {
							break;
						}
						if (line.contains(pidStr)) {
							String prepareCompleteStr = "prepare complete";
							index = line.indexOf(prepareCompleteStr);
							if (index >= 0 && !mediaLogLines.contains(line)) {
								lastPrepareResult = line.substring(index);
								if (mediaLogLines.size() >= MAX_LOG_LINES) {
									mediaLogLines.remove(0);
								}
								mediaLogLines.add(line);
								// This status stops the DRM reader to fetch its last error and
								// parses the same 0x plus 8 hex digits as preparePlayer, with
								// extra 0 when no DRM line exists. It then fires what 1 and stops
								// this reader, which also moves PREPARING to STOP.
								if (line.contains("prepare complete - status=-38")) {
									Logger2.debug(TAG, line + "-------------------!");
									String drmErrMsg = stopCheckDrmLogThread();
									int errorNo = 0;
									if (null != drmErrMsg) {
										String runErrorMsg = "DrmException | " + drmErrMsg;
										int errorNoIdx = drmErrMsg.indexOf("0x");
										if (errorNoIdx >= 0) {
											int endIdx = errorNoIdx + 2 + 8;
											try {
												String errorNoStr = drmErrMsg.substring(errorNoIdx + 2, endIdx);
												Logger2.debug(TAG, "errorNoStr=" + errorNoStr);
												errorNo = (int)Long.parseLong(errorNoStr, 16);
											} catch (Exception e) {
											}
										}
									}
									fireErrorEvent(PRMediaPlayer.this, 1, errorNo);
									stopLogging();
								}
							} else if (line.indexOf(END_MARKER) >= 0 && !mediaLogLines.contains(line)) {
								if (mediaLogLines.size() >= MAX_LOG_LINES) {
									mediaLogLines.remove(0);
								}
								mediaLogLines.add(line);
								logProcess.destroy(); 
								break;
							}
						}
					} while (true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	};
	
	
	
	/**
	 * Interval in ms between paused-position checks.
	 */
	private static final int POSITION_POLL_DELAY = 500;
	/**
	 * Upper bound on each of drmLogLines and mediaLogLines; at this size the oldest line is
	 * dropped before a new one is added.
	 */
	private static final int MAX_LOG_LINES = 2048;

	/**
	 * Interval in ms between subtitle refreshes while playing.
	 */
	private static final long SUBTITLE_POLL_DELAY = 200;
	/**
	 * Subtracted from the V2 library's position after a non-zero seek; at 0 the value is
	 * unchanged.
	 */
	private static final long POSITION_OFFSET = 0;
	private static final String TAG = "PRMediaPlayer";

	private static final String PLAYER_TYPE = "PlayReady";
	private static final String VERSION = "3.2.1";

	/**
	 * Passed to the SubtitleManager constructor in initPlayer.
	 */
	private static final int SUBTITLE_CACHE_SIZE = 10;

	private Context context = null;
	private ApiManager apiManager = null;
	private IPRMediaPlayerAdapter adapter = null;
	private SubtitleManager subtitleManager = null;

	private MediaSource mediaSource;
	private String currentUrl = null;
	private IMediaPlayerListener listener;
	/**
	 * Held by switchMediaStream jobs so two representation changes do not edit the media
	 * description at the same time.
	 */
	private Object streamLock;
	private HandlerThread handlerThread;
	private Handler playerHandler;
	/**
	 * Shared by the main thread and the player thread: PREPARING and RELEASING make
	 * isPlayerThreadBusy true, ERROR changes how release() tears down, and END lets a seek restart
	 * playback.
	 */
	private EPlayerState state;

	private CheckDrmLogRunnable drmLogRunnable;
	private Handler mediaLogHandler;
	private CheckMediaPlayerLogRunnable mediaLogRunnable;
	private PRMediaPlayerRunnable prepareRunnable;
	private PRMediaPlayerRunnable seekRunnable;
	private PRMediaPlayerRunnable streamUpdateRunnable;
	private PRMediaPlayerRunnable bufferTimeoutRunnable;
	/**
	 * Set by prepare() and cleared by play(); copied into each prepare job as skipPlay and read by
	 * triggerPlay for a same-URL request.
	 */
	private boolean prepareOnly;
	/**
	 * False before an adapter is built, after a failed creation and after release; createPlayer
	 * builds a new adapter when this is false.
	 */
	private boolean playerCreated;
	private boolean hasSeekPosition = false;
	/**
	 * Set when buffering paused playback, or on info 910, so the matching end or rendering notice
	 * calls play() again.
	 */
	private boolean resumeAfterBuffer = false;
	/**
	 * Number of play() retries the buffer watchdog makes before reporting what 1001.
	 */
	private static int MAX_BUFFER_RETRIES = 1;
	private MixedLibraryMediaPlayerFactory.LibraryType libraryType;

	/**
	 * Lines kept by the two log readers, written from the readers' own threads.
	 */
	private ArrayList<String> drmLogLines;
	private ArrayList<String> mediaLogLines;

	/**
	 * Created with the constructing thread's Looper, so that thread must have one.
	 */
	private Handler subtitleHandler = new Handler();
	/**
	 * Refreshes subtitles every SUBTITLE_POLL_DELAY ms and reschedules itself only while
	 * isPlaying() is true, so it stops on pause or stop; startSubtitleTimerTask restarts it. Any
	 * exception stops polling and is reported to the listener as -21100.
	 */
	private Runnable subtitleTimerRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (null != subtitleManager && isPlaying()) {
					subtitleManager.updateSubtitleAt(getCurrentPosition());
					subtitleHandler.postDelayed(subtitleTimerRunnable, SUBTITLE_POLL_DELAY);
				}
			} catch (Exception e) {
				if (null == listener) {
					return;
				}
				Logger2.error(TAG, e.toString());
				listener.onProcessSubtitleFailed(subtitleManager, -21100);
			}
		}
	};

	/**
	 * Error cleanup is posted here so fireErrorEvent can be called from any thread.
	 */
	private Handler errorHandler = new Handler();
	private Handler positionHandler = new Handler();
	/**
	 * Polls every POSITION_POLL_DELAY ms while the state is PAUSE. When the reported position has
	 * moved since the last check, it calls adapter.prepare() then adapter.reset() and records the
	 * new position. Any other state ends the polling.
	 */
	private Runnable positionCheckRunnable;
	private long lastPosition;

	/**
	 * Must run on a thread with a Looper because of the handler fields; initPlayer then creates
	 * the subtitle manager and the first adapter.
	 */
	public PRMediaPlayer(Context context, ApiManager apiManager) {
		this.lastPosition = 0;
		this.positionCheckRunnable = new Runnable() {

			@Override
			public void run() {
				if ((state == EPlayerState.ePLAYER_PAUSE)) {
					long currentPosition = getCurrentPosition();
					if (lastPosition != currentPosition) {
						adapter.prepare();
						adapter.reset();
						lastPosition = getCurrentPosition();
					}
					positionHandler.postDelayed(this, POSITION_POLL_DELAY);
				}
			}
		};
		this.drmLogLines = new ArrayList<String>();
		this.mediaLogLines = new ArrayList<String>();
		this.streamLock = new Object();
		this.state = EPlayerState.ePLAYER_STOP;
		this.context = context;
		this.apiManager = apiManager;
		this.hasSeekPosition = false;
		this.initPlayer();
	}

	/**
	 * Refuses while busy, clears the player queue and marks PREPARING so other calls wait. It then
	 * silences the previous prepare job and posts the new one after 100 ms. A failed post reports
	 * what 1, extra 0, which also leaves PREPARING through the ERROR state.
	 */
	private void startPrepareRunnable(IPlayable playable, String url) {
		if (isPlayerThreadBusy()) {
			Logger2.debug(TAG, "startPlayerPrepareRunnable ||| player is busying. Cannot start a new prepare runnable.");
			return;
		}

		ensureThread();

		this.state = EPlayerState.ePLAYER_PREPARING;
		if (prepareRunnable != null) {
			prepareRunnable.setNotifyEnabled(false);
			prepareRunnable = null;
		}

		Logger2.debug(TAG, "startPlayerPrepareRunnable ||| runnable NULL. Create new Runnable. - " + this.state);
		prepareRunnable = new PRMediaPlayerRunnable(ThreadMode.PREPARE, playable, url, this.prepareOnly, this);
		if (playerHandler.postDelayed(prepareRunnable, 100)) {
			Logger2.debug(TAG, "startPlayerPrepareRunnable ||| post success ");
		} else {
			Logger2.debug(TAG, "startPlayerPrepareRunnable ||| post fail ");
			this.fireErrorEvent(this, 1, 0);
		}
	}

	/**
	 * Superseded seek jobs are silenced and, through ensureThread, dropped from the queue, so
	 * rapid seeks collapse to the last one. Always returns true.
	 */
	private boolean startSeekRunnable(long position) {
		Logger2.debug(TAG, "startPlayerSeekRunnable");

		this.ensureThread();

		if (seekRunnable != null) {
			seekRunnable.setNotifyEnabled(false);
			seekRunnable = null;
		}

		seekRunnable = new PRMediaPlayerRunnable(ThreadMode.SEEK, position, this);
		playerHandler.postDelayed(seekRunnable, 100);

		return true;
	}

	/**
	 * Same pattern as startSeekRunnable, applied to track changes; always returns true.
	 */
	private boolean startStreamUpdateRunnable(PRMediaStream stream) {
		Logger2.debug(TAG, "startMediaStreamUpdateRunnable");

		this.ensureThread();

		if (streamUpdateRunnable != null) {
			streamUpdateRunnable.setNotifyEnabled(false);
			streamUpdateRunnable = null;
		}

		streamUpdateRunnable = new PRMediaPlayerRunnable(ThreadMode.STREAM_UPDATE, stream, this);
		playerHandler.postDelayed(streamUpdateRunnable, 100);

		return true;
	}

	/**
	 * Compares ignoring case; a null currentUrl, as after stop, end, release or a new adapter,
	 * makes every URL count as different and forces a fresh prepare.
	 */
	private boolean isDifferentUrl(String url) {
		return null == currentUrl || (!currentUrl.equalsIgnoreCase(url));
	}

	/**
	 * Creates the subtitle manager only once, even if called again, and registers this player as
	 * its listener.
	 */
	private void initPlayer() {
		Logger2.debug(TAG, "init");
		if (subtitleManager == null) {
			subtitleManager = new SubtitleManager(SUBTITLE_CACHE_SIZE, apiManager);
			subtitleManager.setListener(this);
		}
		createPlayer();
	}

	/**
	 * No-op while an adapter exists and is marked created. After release() from ERROR the adapter
	 * reference remains but playerCreated is false, so it is stopped and a new adapter replaces
	 * it here. Clearing
	 * currentUrl makes the next triggerPlay prepare even the same URL.
	 */
	private synchronized void createPlayer() {
		if (adapter != null && playerCreated) {
			return;
		}

		// While a prepare or release is in progress no adapter is created, and only a log line is
		// written.
		if (!this.isPlayerThreadBusy()) {
			Logger2.debug(TAG, "createPlayer, mContext" + context.hashCode());
			state = EPlayerState.ePLAYER_STOP;
			if (null != adapter) {
				adapter.stop();
			}
			// libraryType is read from the factory after creation and decides whether
			// getCurrentPosition applies the seek offset.
			MixedLibraryMediaPlayerFactory factory = new MixedLibraryMediaPlayerFactory(context);
			adapter = factory.createPlayerAdapter();
			playerCreated = true;
			libraryType = factory.getLibraryType();
			currentUrl = null;

			if (null == adapter) {
				Logger2.debug(TAG, "createPlayer Fail. Status: " + state + "; adapter state : " + ((adapter == null) ? "null" : adapter));
				playerCreated = false;
			} else {
				// These registrations route adapter callbacks to onSeekComplete, onError,
				// onCompletion, onInfo and onBufferingUpdate below.
				adapter.addOnSeekCompleteListener(this);
				adapter.addOnErrorListener(this);
				adapter.addOnCompletionListener(this);
				adapter.addOnInfoListener(this);
				adapter.addOnBufferingUpdateListener(this);
			}
		} else {
			Logger2.debug(TAG, "createPlayer Fail. Status: " + state + "; adapter state : " + ((adapter == null) ? "null" : adapter));
		}
	}

	/**
	 * Runs on errorHandler after every error event: stops the buffer watchdog and paused-position
	 * polling and resets the adapter, logging rather than rethrowing any failure.
	 */
	private void pauseOnError() {
		Logger2.debug(TAG, "pause when error");
		stopBufferTimeoutCheckingRunnable();
		if (null == adapter) {
			Logger2.debug(TAG, "pause when error null case");
			return;
		}

		Logger2.debug(TAG, "pause when error call pause");
		positionHandler.removeCallbacks(positionCheckRunnable);
		try {
			Logger2.debug(TAG, "player is playing?" + adapter.isPlaying());
			adapter.reset();
		} catch (Exception e) {
			Logger2.error(TAG, e.toString());
		}
	}

	/**
	 * Creates and starts the player thread and its handler on first use.
	 */
	private void ensureThread() {
		if (handlerThread == null) {
			handlerThread = new HandlerThread("PRMediaPlayerThread");
			handlerThread.start();
		} else if (!handlerThread.isAlive()) {
			handlerThread.start();
		}
		if (playerHandler == null) {
			playerHandler = new Handler(handlerThread.getLooper());
		}
		// Each caller clears all pending work on playerHandler, so starting a seek or stream
		// update discards a prepare, seek or buffer-timeout runnable still waiting out its 100 ms
		// delay. The log readers run on their own threads and are not removed.
		playerHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * An adapter counts as active only in PLAY, PAUSE or PREPARED; the getters and controls that
	 * check this return a neutral value or do nothing otherwise.
	 */
	private boolean isPlayerActive() {
		return null != adapter && (state == EPlayerState.ePLAYER_PLAY || state == EPlayerState.ePLAYER_PAUSE || state == EPlayerState.ePLAYER_PREPARED);
	}

	protected void fireMediaChangedEvent(IPlayable media) {

		if (this.listener == null) {
			return;
		}

		Logger2.debug(TAG, "fireMediaChangedEvent: " + media.getUrl());
		this.listener.onMediaChanged(media);
	}

	protected void fireSeekCompleteEvent(IMediaPlayer player, IPlayable media) {
		if (this.listener == null) {
			return;
		}

		this.listener.onSeekComplete(player, media);
	}

	/**
	 * Marks ERROR and queues pauseOnError even with no listener registered; the listener call
	 * itself happens on the calling thread. Codes used for what: 1 prepare, 2 seek, 3 stream
	 * update or unmapped adapter error, 4 to 6 from onError, 1001 buffer timeout.
	 */
	protected void fireErrorEvent(PRMediaPlayer player, int what, int extra) {
		this.errorHandler.post(new Runnable() {

			@Override
			public void run() {
				PRMediaPlayer.this.pauseOnError();
			}

		});
		this.state = EPlayerState.ePLAYER_ERROR;

		if (this.listener == null) {
			return;
		}

		this.listener.onError(player, what, extra);
	}

	protected void fireTimeChangedEvent(PRMediaPlayer player, long time, long length) {

		if (this.listener == null) {
			return;
		}

		Logger2.debug(TAG, "fireTimeChangedEvent: time:" + time + ", length:" + length);
		this.listener.onTimeChanged(player, time, length);
	}

	/**
	 * The state updates in firePlayEvent, firePrepareEvent and firePauseEvent come after the
	 * listener check, so they happen only while a listener is registered.
	 */
	protected void firePlayEvent(PRMediaPlayer player, IPlayable media) {
		if (this.listener == null) {
			return;
		}

		this.state = EPlayerState.ePLAYER_PLAY;
		Logger2.debug(TAG, "firePlayEvent: " + media.getUrl());
		this.listener.onPlay(player, media);
	}

	/**
	 * Holds a single listener; a new call replaces the previous one.
	 */
	@Override
	public void addListener(IMediaPlayerListener listener) {
		this.listener = listener;
	}

	protected void fireWillChangeNextMediaEvent(IPlayable media) {
		if (this.listener == null) {
			return;
		}

		listener.willChangeNextMedia(media);
	}

	protected void fireMediaStreamUpdateEvent(IMediaPlayer player, IPlayable media) {
		if (this.listener == null) {
			return;
		}

		listener.onMediaStreamUpdate(player, media);
	}

	protected void fireInfoEvent(PRMediaPlayer player, int what, int extra) {
		if (this.listener == null) {
			return;
		}

		this.listener.onInfo(player, what, extra);
	}

	/**
	 * A prepared but not yet playing item is reported with the PAUSE state.
	 */
	protected void firePrepareEvent(PRMediaPlayer player, IPlayable media) {
		if (this.listener == null) {
			return;
		}

		this.state = EPlayerState.ePLAYER_PAUSE;
		Logger2.debug(TAG, "firePrepareEvent: " + media.getUrl());
		this.listener.onPrepare(player, media);
	}

	protected void firePauseEvent(PRMediaPlayer player, IPlayable media) {
		if (this.listener == null) {
			return;
		}

		this.state = EPlayerState.ePLAYER_PAUSE;
		Logger2.debug(TAG, "firePauseEvent: " + media.getUrl());
		this.listener.onPause(player, media);
	}

	@Override
	public synchronized void clearView() {
		if (null == this.adapter || !playerCreated) {
			if (this.isPlayerThreadBusy()) {
				return;
			}
		}
		try {
			this.adapter.setDisplay((SurfaceHolder) null);
			Logger2.debug(TAG, "Clear display surface view");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void fireStopEvent(PRMediaPlayer player, IPlayable media) {

		if (this.listener == null) {
			return;
		}

		Logger2.debug(TAG, "fireStopEvent: " + media.getUrl());
		this.listener.onStop(player, media);
	}

	/**
	 * Stops subtitle and position polling and drops the subtitle manager. The adapter is detached
	 * from the display but kept, and an ERROR state is preserved.
	 */
	public synchronized void destroy() {
		// Handler - remove all runnable
		subtitleHandler.removeCallbacks(subtitleTimerRunnable);
		positionHandler.removeCallbacks(positionCheckRunnable);

		// Subtitle - clear listener
		if (subtitleManager != null) {
			subtitleManager.clearListener();
			subtitleManager = null;
		}

		if (adapter != null) {
			Logger2.debug(TAG, "Release Player");
			if (this.state != EPlayerState.ePLAYER_ERROR) {
				this.state = EPlayerState.ePLAYER_STOP;
			}
			adapter.setDisplay((SurfaceHolder) null);
			adapter.start();
		}
	}

	/**
	 * Clearing currentUrl makes a replay of the same item go through a fresh prepare; this happens
	 * only when a listener is registered.
	 */
	protected void fireEndEvent(PRMediaPlayer player, IPlayable media) {

		if (this.listener == null) {
			return;
		}

		Logger2.debug(TAG, "fireEndEvent: " + media.getUrl());
		currentUrl = null;
		this.listener.onEnd(player, media);
	}

	protected void fireWaitingEvent(PRMediaPlayer player, IPlayable media) {
		if (this.listener == null) {
			return;
		}

		this.listener.onWaiting(player, media);
	}

	/**
	 * Delegates to the playlist held by the lazily created MediaSource.
	 */
	@Override
	public IPlayable getCurrentMedia() {
		return this.getMediaSource().getCurrentPlayItem();
	}

	/**
	 * Returns 0 unless a created adapter is active. For the V2 library after a non-zero seek,
	 * POSITION_OFFSET is subtracted from a positive value.
	 */
	@Override
	public long getCurrentPosition() {
		if (!this.isPlayerActive()) {
			return 0;
		}
		if (null == adapter) {
			return 0;
		}
		if (!playerCreated) {
			return 0;
		}
		try {
			long duration = adapter.getDuration();
			if ((MixedLibraryMediaPlayerFactory.LibraryType.V2 == this.libraryType)) {
				if (hasSeekPosition && duration > 0) {
					duration = duration - POSITION_OFFSET;
				}
			}
			return duration;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public EPlayerState getCurrentState() {
		return this.state;
	}

	/**
	 * Returns 0 when no created adapter is active; seek() uses this value as its upper bound.
	 */
	@Override
	public long getDuration() {
		if (!this.isPlayerActive()) {
			return 0;
		}
		if (null == adapter) {
			return 0;
		}
		if (!playerCreated) {
			return 0;
		}
		try {
			return adapter.getCurrentPosition();
		} catch (NullPointerException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Created on first use with this player as its owner and kept for the player's lifetime.
	 */
	@Override
	public MediaSource getMediaSource() {
		if (null == mediaSource) {
			Logger2.debug(TAG, "getMediaSource() - Create new Media Source");
			mediaSource = new MediaSource(this);
		}
		return mediaSource;
	}

	/**
	 * Wraps the adapter's current media description; updateMediaStream accepts only this
	 * PRMediaStream type back. Needs a non-null adapter.
	 */
	@Override
	public BaseMediaStream getMediaStream() {
		IMediaDescriptionAdapter mediaDescriptionAdapter = adapter.getMediaDescription();
		return new PRMediaStream(mediaDescriptionAdapter);
	}

	@Override
	public String getTypeString() {
		return PLAYER_TYPE;
	}

	@Override
	public String getVersion() {
		return VERSION;
	}

	/**
	 * null when no created adapter is active or the adapter throws NullPointerException.
	 */
	@Override
	public Rect getVideoSize() {
		if (!this.isPlayerActive()) {
			return null;
		}
		if (null == adapter) {
			return null;
		}
		if (!playerCreated) {
			return null;
		}
		try {
			Rect rect = adapter.getVideoBounds();
			Logger2.verbose(TAG, "get Video Size: " + rect);
			return rect;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * True while a prepare job runs or a release waits for it; play, prepare, createPlayer and
	 * startPrepareRunnable refuse to start in these states.
	 */
	@Override
	public boolean isPlayerThreadBusy() {
		return this.state == EPlayerState.ePLAYER_PREPARING || this.state == EPlayerState.ePLAYER_RELEASING;
	}

	@Override
	public boolean isPlaying() {
		if (!this.isPlayerActive()) {
			return false;
		}
		if (null == adapter) {
			return false;
		}
		if (!playerCreated) {
			return false;
		}
		try {
			return adapter.isPlaying();
		} catch (NullPointerException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean isVideoPrepared() {
		return this.isPlayerActive();
	}

	@Override
	public void next() {
		this.getMediaSource().next();
	}

	public void next(boolean willFire) {
		this.getMediaSource().next(willFire);
	}

	/**
	 * The percentage is only logged; buffering is tracked through onInfo.
	 */
	@Override
	public void onBufferingUpdate(IPRMediaPlayerAdapter adapter, int percent) {
		Logger2.debug(TAG, "onBufferingUpdate: percent: " + percent);
	}

	/**
	 * A completion after stop() reports only a stop; otherwise the state becomes END, which lets a
	 * later seek restart playback.
	 */
	@Override
	public void onCompletion(IPRMediaPlayerAdapter adapter) {
		Logger2.debug(TAG, "onCompletion: " + adapter.getDuration());

		if (this.state != EPlayerState.ePLAYER_STOP) {
			this.state = EPlayerState.ePLAYER_END;
			this.fireEndEvent(this, this.getCurrentMedia());
		} else {
			this.fireStopEvent(this, this.getCurrentMedia());
		}
	}

	/**
	 * Maps non-negative adapter what codes: 1 to 4, 10000 to 5, 10001 to 6, any other to 3;
	 * negative codes pass through unchanged. extra is forwarded as is, so what 10000, extra 7
	 * reaches the listener as what 5, extra 7.
	 */
	@Override
	public boolean onError(IPRMediaPlayerAdapter adapter, int what, int extra) {
		Logger2.error(TAG, "PR Media Player is error. what:" + what + ", extra:" + extra);
		if (what >= 0) {
			if (what == 1) {
				what = 4;
			} else if (what == 10000) {
				what = 5;
			} else if (what == 10001) {
				what = 6;
			} else {
				what = 3;
			}

		}
		this.fireErrorEvent(this, what, extra);

		return true;
	}

	/**
	 * Subtitle callbacks here and below are forwarded only while a listener is registered.
	 */
	@Override
	public void onHideSubtitle(SubtitleManager manager, Subtitle subtitle) {
		if (null == listener) {
			return;
		}

		Logger2.debug(TAG, "onHideSubtitle");
		listener.onHideSubtitle(manager, subtitle);
	}

	/**
	 * Translates buffering notices into listener codes 1002, 1003 and 1004 and drives pause,
	 * resume and the buffer watchdog; other codes, including 910, reach the listener unchanged.
	 */
	@Override
	public boolean onInfo(IPRMediaPlayerAdapter adapter, int what, int extra) {
		Logger2.debug(TAG, "BufferRelated: onInfo, what: " + what + " 'extra: " + extra);
		switch (what) {
		// buffering started: pause and watch for a buffering timeout
		case 701 :
			what = 1002;
			if (isPlaying()) {
				pause();
				resumeAfterBuffer = true;
			}
			// The watchdog is armed even when nothing was playing, with a 20000 ms timeout.
			startBufferTimeoutCheckingRunnable(1002, 20 * 1000);
			break;

		// buffering ended: resume if playback was paused for buffering
		case 702 :
			what = 1003;
			if (resumeAfterBuffer) {
				resumeAfterBuffer = false;
				play();
				stopBufferTimeoutCheckingRunnable();
			} else {
				stopBufferTimeoutCheckingRunnable();
			}
			break;

		// 910 only marks a resume as pending; the next 702 or 3 notice calls play().
		case 910:
			resumeAfterBuffer = true;
			break;

		// Resumes a pending play and always stops the watchdog; the listener receives it as 1004.
		case 3 :
			what = 1004;
			if (resumeAfterBuffer) {
				resumeAfterBuffer = false;
				play();
			}
			stopBufferTimeoutCheckingRunnable();
			break;

		default :
			break;
		}


		this.fireInfoEvent(this, what, extra);
		return true;
	}

	@Override
	public void onInitializePrefetchReady(SubtitleManager manager) {
		if (null == listener) {
			return;
		}

		Logger2.debug(TAG, "onInitializePrefetchReady");
		listener.onInitializePrefetchReady(manager);
	}

	@Override
	public void onProcessSubtitleFailed(SubtitleManager manager, int returnCode) {
		if (null == listener) {
			return;
		}

		Logger2.error(TAG, "Process Subtitle Failed, returnCode: " + returnCode);
		listener.onProcessSubtitleFailed(manager, returnCode);
	}

	/**
	 * Only logged; seek completion reaches the listener from the main-thread post in seekPlayer.
	 */
	@Override
	public void onSeekComplete(IPRMediaPlayerAdapter adapter) {
		Logger2.verbose(TAG, "PRMediaPlayer onSeekComplete: " + adapter.getDuration());
	}

	@Override
	public void onShowSubtitle(SubtitleManager manager, Subtitle subtitle) {
		if (null == listener) {
			return;
		}

		Logger2.debug(TAG, "onShowSubtitle");
		listener.onShowSubtitle(manager, subtitle);
	}

	/**
	 * Acts only on a created, active adapter that reports playing. After the pause event it
	 * records the position and starts the paused-position polling.
	 */
	@Override
	public synchronized void pause() {
		this.stopBufferTimeoutCheckingRunnable();

		if (!this.isPlayerActive()) {
			return;
		}
		if (null == adapter) {
			return;
		}
		if (!playerCreated) {
			return;
		}

		if (this.isPlaying()) {

			adapter.reset();
			this.firePauseEvent(this, this.getCurrentMedia());

			positionHandler.removeCallbacks(positionCheckRunnable);
			lastPosition = this.getCurrentPosition();

			positionHandler.postDelayed(positionCheckRunnable, POSITION_POLL_DELAY);

		} else {
			Logger2.warn(TAG, "pause(): The media isn't playing");
		}
	}

	/**
	 * Clears prepareOnly so triggerPlay plays rather than only prepares, then makes sure an
	 * adapter exists, asks the MediaSource to play and restarts subtitle polling. Does nothing
	 * while a prepare or release is in progress.
	 */
	@Override
	public synchronized void play() {
		if (this.isPlayerThreadBusy()) {
			Logger2.debug(TAG, "PRMediaPlayer || play() FAIL. - " + this.state);
			return;
		}

		Logger2.debug(TAG, "PRMediaPlayer || play(). - " + this.state);
		this.stopBufferTimeoutCheckingRunnable();

		this.prepareOnly = false;
		this.createPlayer();
		this.getMediaSource().play();
		startSubtitleTimerTask();
	}

	@Override
	public void playAtIndex(int index) {
		this.getMediaSource().playAtIndex(index);
	}

	/**
	 * Same path as play() but with prepareOnly set, so preparation stops after the prepare event;
	 * the buffer watchdog is left running.
	 */
	@Override
	public synchronized void prepare() {
		if (this.isPlayerThreadBusy()) {
			Logger2.debug(TAG, "PRMediaPlayer || prepare() FAIL. - " + this.state);
			return;
		}

		Logger2.debug(TAG, "PRMediaPlayer || prepare(). - " + this.state);

		this.prepareOnly = true;
		this.createPlayer();
		this.getMediaSource().play();
		startSubtitleTimerTask();
	}

	@Override
	public void prev() {
		this.getMediaSource().prev();
	}

	public void prev(boolean willFireEvent) {
		this.getMediaSource().prev(willFireEvent);
	}

	/**
	 * Stops polling and the watchdog, forgets currentUrl and silences any prepare job. During a
	 * prepare it only sets RELEASING and returns, keeping the error listener, and preparePlayer
	 * finishes the teardown after setDataSource. From ERROR it keeps the adapter reference but
	 * marks it not created.
	 */
	@Override
	public synchronized void release() {
		// Handler - remove all runnable
		subtitleHandler.removeCallbacks(subtitleTimerRunnable);
		positionHandler.removeCallbacks(positionCheckRunnable);

		// Stop Runnable
		stopBufferTimeoutCheckingRunnable();

		currentUrl = null;
		if (null != prepareRunnable) {
			prepareRunnable.setNotifyEnabled(false);
		}

		if (adapter != null) {
			adapter.removeOnCompletionListener(this);
			adapter.removeOnSeekCompleteListener(this);
			adapter.removeOnInfoListener(this);
			adapter.removeOnBufferingUpdateListener(this);

			if (this.state != EPlayerState.ePLAYER_ERROR) {

				if (this.state == EPlayerState.ePLAYER_PREPARING || this.state == EPlayerState.ePLAYER_RELEASING) {
					this.state = EPlayerState.ePLAYER_RELEASING;
					Logger2.debug(TAG, "Player releasing. - " + this.state);
					return;
				}

				adapter.removeOnErrorListener(this);
				adapter.setDisplay((SurfaceHolder) null);
				adapter.stop();
				adapter = null;
				playerCreated = false;
				state = EPlayerState.ePLAYER_STOP;
				Logger2.debug(TAG, "Player release. - " + this.state);
			} else {
				this.state = EPlayerState.ePLAYER_STOP;
				adapter.removeOnErrorListener(this);
				playerCreated = false;
				Logger2.debug(TAG, "Player release. - " + this.state);
			}
		} else {
			Logger2.debug(TAG, "Cannot release Player. Adapter is null. Or it's already released. - " + this.state);
		}
	}

	/**
	 * Clears the listener only when the given one equals the registered one.
	 */
	@Override
	public void removeListener(IMediaPlayerListener listener) {
		if (listener.equals(this.listener)) {
			this.listener = null;
		}
	}

	/**
	 * Sets STOP first, even when there is no adapter; an IllegalStateException from the adapter is
	 * printed and swallowed.
	 */
	@Override
	public void reset() {
		try {
			this.state = EPlayerState.ePLAYER_STOP;
			if (null == adapter) {
				return;
			}

			adapter.pause();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ignored unless active. The position must lie within 0 to getDuration() inclusive: with
	 * getDuration() at 60000, a seek to 60001 is rejected and logged.
	 */
	@Override
	public void seek(long position) {
		if (!this.isPlayerActive() || null == adapter || !playerCreated) {
			Logger2.error(TAG, "PlayReady MediaPlayer Adapter is NULL");
			return;
		}
		long duration = this.getDuration();
		if (position < 0 || position > duration) {
			Logger2.error(TAG, "Fail to seek media; Out of Duration");
			return;
		}
		this.startSeekRunnable(position);
	}

	/**
	 * Runs on the player thread. Enables each audio stream only when its language, index and
	 * enabled flag all equal newSelect's, disables the other audio streams, then writes the
	 * description back. Non-audio streams are left untouched.
	 */
	public void selectAudioTrack(IMediaStreamAdapter newSelect) throws Exception {

		IMediaDescriptionAdapter mediaDescription = adapter.getMediaDescription();

		for (int i = 0; i < mediaDescription.getStreamCount(); i++) {
			IMediaStreamAdapter stream = mediaDescription.getStream(i);
			if (stream.getType() == IMediaStreamAdapter.Type.AUDIO) { // only apply to audio

				stream.setEnabled(
						(stream.getLanguage().equals(newSelect.getLanguage())
						&& stream.getIndex() == newSelect.getIndex()
						&& stream.isEnabled() == newSelect.isEnabled()) ? true : false);
			}
		}

		adapter.setMediaDescription(mediaDescription);
	}

	/**
	 * Enables video streams whose language matches newSelect ignoring case and disables the
	 * others; getIndex() serves as the representation count for both streams.
	 */
	public void selectVideoTrack(IMediaStreamAdapter newSelect) throws Exception {
		IMediaDescriptionAdapter mediaDescription = adapter.getMediaDescription();

		for (int i = 0; i < mediaDescription.getStreamCount(); i++) {
			IMediaStreamAdapter stream = mediaDescription.getStream(i);
			if (stream.getType() == IMediaStreamAdapter.Type.VIDEO) {
				// TODO: how to identify Video Stream?
				boolean isSelectedStream = stream.getLanguage().equalsIgnoreCase(newSelect.getLanguage());
				if (isSelectedStream) {
					stream.setEnabled(true);

					int representationCount = stream.getIndex();
					boolean isCurrentRepresentStream = false;
					for (int j = 0; j < representationCount; j++) {
						IMediaRepresentationAdapter representation = stream.getRepresentation(j);
						// Ids have the form language, position, colon, width x height, for example
						// en1:1920x1080 for the first 1920 by 1080 representation of an en stream.
						String streamId = stream.getLanguage()+(j+1)+":" + 
						((MediaRepresentation) representation.getNativeRepresentation())
						.getMediaInfo().getVideoInfo().getWidth() + "x"	+ 
						((MediaRepresentation) representation.getNativeRepresentation()).getMediaInfo().getVideoInfo().getHeight();
						// After the first match, every later representation of this stream is
						// disabled, so at most one stays enabled.
						if (isCurrentRepresentStream) {
							((MediaRepresentation) representation.getNativeRepresentation()).setShouldBeEnabled(false);
							continue;
						}
						int newSelectRepresentationCount = newSelect.getIndex();
						for (int k = 0; k < newSelectRepresentationCount; k++) {
							IMediaRepresentationAdapter newRepresentation = newSelect.getRepresentation(k);
							if (((MediaRepresentation) newRepresentation
									.getNativeRepresentation()).shouldBeEnabled()) {
								// The candidate id uses this stream's language and newSelect's
								// position, so a match needs the same position, width and height,
								// and both streams must report the same getIndex().
								String newStreamId = stream.getLanguage() + (k + 1)
										+ ":"
										+ ((MediaRepresentation) newRepresentation
												.getNativeRepresentation())
												.getMediaInfo().getVideoInfo()
												.getWidth()
										+ "x"
										+ ((MediaRepresentation) newRepresentation
												.getNativeRepresentation())
												.getMediaInfo().getVideoInfo()
												.getHeight();
								isCurrentRepresentStream = false;
								if (streamId.equalsIgnoreCase(newStreamId)
										&& stream.getIndex() == newSelect.getIndex()) {
									((MediaRepresentation) representation.getNativeRepresentation())
									.setShouldBeEnabled(true);
									isCurrentRepresentStream = true;
									break;
								}
							}
						}
						if (!isCurrentRepresentStream) {
							((MediaRepresentation) representation.getNativeRepresentation()).setShouldBeEnabled(false);
						}

					}
				}
				stream.setEnabled(isSelectedStream ? true : false);
			}
		}

		adapter.setMediaDescription(mediaDescription);
	}

	/**
	 * Replaces the playlist with a one-item list holding a new VideoItem for the URI.
	 */
	@Override
	public void setSingleMedia(Uri uri) {
		Logger2.debug(TAG, "setSingleMedia" + uri);

		IPlayable playable = new VideoItem();
		playable.setUrl(uri);

		MediaPlaylist playlist = new MediaPlaylist();
		playlist.addItem(playable);

		this.getMediaSource().setPlaylist(playlist);
	}

	/**
	 * WebVTT lists switch the manager to full prefetch before subtitles start.
	 */
	@Override
	public void setSubtitle(SubtitleList list, boolean isWebVttList) {
		Logger2.debug(TAG, "Set subtitle");

		if (isWebVttList) {
			subtitleManager.setFullPrefetch(true);
		}

		subtitleManager.startSubtitles(list, isWebVttList);
	}

	@Override
	public void setSubtitleLayout(View view) {
	}

	@Override
	public void setSubtitleList(SubtitleList list) {
		subtitleManager.setSubtitleList(list);
	}

	@Override
	public void setSubtitleView(FrameLayout view) {
		Logger2.debug(TAG, "set Subtitle View, view id: " + view.getId());
		subtitleManager.setSubtitleContainer(view);
	}

	@Override
	public void setSubtitleView(ImageView view) {
		Logger2.debug(TAG, "set Subtitle View, view id: " + view.getId());
		subtitleManager.setSubtitleImageView(view);
	}

	/**
	 * The source is set before prefetch mode and loading.
	 */
	@Override
	public void setTTML(String ttmlUrl, String ttmlData, boolean isWebVttList) {
		Logger2.debug(TAG, "Set TTML subtitle");

		subtitleManager.setSubtitleSource(ttmlUrl, ttmlData);
		if (isWebVttList) {
			subtitleManager.setFullPrefetch(true);
		}
		subtitleManager.loadSubtitles();
	}

	/**
	 * Surface targets are not supported; only a SurfaceHolder is attached.
	 */
	@Override
	public void setView(Surface surface) {
		Logger2.error(TAG, "Set display view fail. Unsupported type");
	}

	/**
	 * Creates the adapter first if needed, so a surface can be attached before playback; a null
	 * holder or failed creation is logged and ignored.
	 */
	@Override
	public void setView(SurfaceHolder surfaceHolder) {
		createPlayer();
		if (null == adapter || null == surfaceHolder) {
			Logger2.error(TAG, "Set display view is null!");
			return;
		}
		try {
			Logger2.debug(TAG, "Set display surface view: " + surfaceHolder.hashCode());
			adapter.setDisplay(surfaceHolder);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removing first keeps a single pending subtitle refresh, which runs after
	 * SUBTITLE_POLL_DELAY.
	 */
	@Override
	public void startSubtitleTimerTask() {
		subtitleHandler.removeCallbacks(subtitleTimerRunnable);
		subtitleHandler.postDelayed(subtitleTimerRunnable, SUBTITLE_POLL_DELAY);
	}

	/**
	 * Acts only on a created, active adapter. STOP is set before the stop event, and currentUrl is
	 * cleared so the same URL is prepared afresh next time. onCompletion checks STOP to report a
	 * stop instead of an end.
	 */
	@Override
	public synchronized void stop() {
		Logger2.debug(TAG, "Stop Player. - " + this.state);

		if (!this.isPlayerActive()) {
			return;
		}
		if (null == adapter) {
			return;
		}
		if (!playerCreated) {
			return;
		}
		this.stopBufferTimeoutCheckingRunnable();
		adapter.start();
		state = EPlayerState.ePLAYER_STOP;
		currentUrl = null;
		fireStopEvent(this, this.getCurrentMedia());

	}

	/**
	 * Returns true without scheduling until the player thread exists and is alive, so no watchdog
	 * runs before the first prepare, seek or stream update. Otherwise the pending job is removed,
	 * the previous one silenced and a new one posted 100 ms later. The timeout counts from when
	 * that job runs. Always returns true.
	 */
	public boolean startBufferTimeoutCheckingRunnable(int infoCode, int timeoutMillis) {
		if (null == handlerThread || null == playerHandler) {
			return true;
		}
		if (!handlerThread.isAlive()) {
			return true;
		}

		if (bufferTimeoutRunnable != null) { 
			playerHandler.removeCallbacks(bufferTimeoutRunnable);
		} 


		Logger2.debug(TAG, "startBufferTimeoutCheckingRunnable()");

		this.stopBufferTimeoutCheckingRunnable();

		bufferTimeoutRunnable = new PRMediaPlayerRunnable(ThreadMode.BUFFER_TIMEOUT_CHECK, infoCode, timeoutMillis, this); 
		playerHandler.postDelayed(bufferTimeoutRunnable, 100); 
		return true;
	}

	/**
	 * Stops and replaces any running DRM reader, then starts the new one on a new thread; always
	 * returns true.
	 */
	public boolean startCheckDrmLogThread() {

		if (drmLogRunnable != null) {
			drmLogRunnable.stopLogging();
			drmLogRunnable = null;
		}

		drmLogRunnable = new CheckDrmLogRunnable();
		// Each log reader runs on its own thread, not on the player thread.
		new Thread(drmLogRunnable).start();
		return true;
	}
	
	/**
	 * The main-looper handler must exist before the reader is constructed, because its constructor
	 * posts the 60 second timeout there.
	 */
	public boolean startCheckMediaPlayerLogThread() {

		if (null == mediaLogHandler) {
			mediaLogHandler = new Handler(Looper.getMainLooper());
		}
		
		if (mediaLogRunnable != null) {
			mediaLogRunnable.stopLogging();
			mediaLogRunnable = null;
		}

		Logger2.debug(TAG, "PREPARE TIMER ||| Start prepare Timer - init!");
		mediaLogRunnable = new CheckMediaPlayerLogRunnable();
		new Thread(mediaLogRunnable).start();
		return true;
	}

	/**
	 * Returns the stopped reader's last DrmException text, which is null if it saw none; returns
	 * an empty string when no reader was running.
	 */
	public String stopCheckDrmLogThread() {
		String ret = "";
		if (drmLogRunnable != null) {
			ret = drmLogRunnable.stopLogging();
			drmLogRunnable = null;
		}
		return ret;
	}
	/**
	 * Also clears and drops mediaLogHandler, cancelling the prepare timeout; the next start
	 * creates a new handler.
	 */
	public String stopCheckMediaPlayerLogThread() {
		String ret = "";
		if (mediaLogRunnable != null) {
			ret = mediaLogRunnable.stopLogging();
			mediaLogRunnable = null;
		}
		if (mediaLogHandler != null) {
			mediaLogHandler.removeCallbacksAndMessages(null);
			mediaLogHandler = null;
		}
		return ret;
	}

	@Override
	public void stopSubtitleTimerTask() {
		subtitleHandler.removeCallbacks(subtitleTimerRunnable);
	}

	/**
	 * Silences rather than removes: a main-looper check already armed by the job still fires but
	 * sees notifyEnabled false and does nothing. Always returns true.
	 */
	public boolean stopBufferTimeoutCheckingRunnable() {
		if (bufferTimeoutRunnable != null) {
			Logger2.debug(TAG, "stopBufferTimeoutCheckingRunnable()");
			bufferTimeoutRunnable.setNotifyEnabled(false);
			bufferTimeoutRunnable = null;
		}
		return true;
	}

	/**
	 * Queues the change on the player thread after 700 ms, replacing any queued jobs. Only the
	 * first enabled video stream backed by a MediaStream is changed. The stream update event is
	 * posted to the main looper even when the change threw.
	 */
	public void switchMediaStream(final AdaptiveSelection selection) {

		if (null == adapter) {
			return;
		}
		if (!playerCreated) {
			return;
		}

		this.ensureThread();

		playerHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				synchronized (streamLock) {
					try {
						IMediaDescriptionAdapter mediaDescription = adapter.getMediaDescription();

						for (int i = 0; i < mediaDescription.getStreamCount(); i++) {
							IMediaStreamAdapter stream = mediaDescription.getStream(i);

							if (stream.getType() == IMediaStreamAdapter.Type.VIDEO && stream.isEnabled()) {
								if (stream.getNativeStream() instanceof MediaStream) {
									MediaStream nativeStream = (MediaStream)stream.getNativeStream();

									MediaRepresentation compareRepresentation = null;

									for (int j = 0; j < nativeStream.getRepresentationCount(); j++) {
										MediaRepresentation representation = nativeStream.getRepresentationAt(j);

										// A representation without video info ends the scan for
										// this stream, and the ones after it keep their previous
										// setting.
										if (null == representation || null == representation.getMediaInfo() || null == representation.getMediaInfo().getVideoInfo()) {
											break;
										}
										int height = representation.getMediaInfo().getVideoInfo().getHeight();

										switch (selection) {
										case eAll:
											representation.setShouldBeEnabled(true);
											break;

										// Keeps one smallest-height representation enabled, and
										// ties keep the earlier one. For heights 720, 360 and
										// 1080, 720 is enabled first, then 360 replaces it, then
										// 1080 is disabled, leaving only 360.
										case eLowest:
											if (null == compareRepresentation) {
												compareRepresentation = representation;
												compareRepresentation.setShouldBeEnabled(true);
											} else if (compareRepresentation.getMediaInfo().getVideoInfo().getHeight() > height) {
												compareRepresentation.setShouldBeEnabled(false);
												compareRepresentation = representation;
												compareRepresentation.setShouldBeEnabled(true);
											} else {
												representation.setShouldBeEnabled(false);
											}
											break;

										// Mirror of eLowest that keeps the largest height.
										case eHighest:
											if (null == compareRepresentation) {
												compareRepresentation = representation;
												compareRepresentation.setShouldBeEnabled(true);
											} else if (compareRepresentation.getMediaInfo().getVideoInfo().getHeight() < height) {
												compareRepresentation.setShouldBeEnabled(false);
												compareRepresentation = representation;
												compareRepresentation.setShouldBeEnabled(true);
											} else {
												representation.setShouldBeEnabled(false);
											}
											break;
										}
									}

									break;
								}
							}
						}

						adapter.setMediaDescription(mediaDescription);
					} catch (Exception e) {
						e.printStackTrace();
					}

					final Runnable r = new Runnable() {
						@Override
						public void run() {
							fireMediaStreamUpdateEvent(PRMediaPlayer.this, getCurrentMedia());
						}
					};

					new Handler(Looper.getMainLooper()).post(r);
				}
			}
		}, 700);
	}

	/**
	 * A null item is ignored; otherwise this calls pause().
	 */
	@Override
	public void triggerPause(IPlayable media) {
		if (media == null) {
			return;
		}
		Logger2.debug(TAG, "TriggerPause() - url: " + media.getUrl().toString());
		this.pause();
	}

	/**
	 * A URL that differs ignoring case, or any URL when currentUrl is null, starts the background
	 * prepare. The same URL skips that path and runs on the calling thread. It fires the prepare
	 * event and, unless prepareOnly is set, calls adapter.prepare() and fires the play event.
	 */
	@Override
	public void triggerPlay(IPlayable media) {
		if (media == null) {
			return;
		}
		String url = media.getUrl().toString();
		Logger2.debug(TAG, "TriggerPlay() - url: " + url + ", playing: " + currentUrl);

		if (this.isDifferentUrl(url)) {
			startPrepareRunnable(media, url);
		} else {
			if (!this.prepareOnly) {
				this.firePrepareEvent(this, this.getCurrentMedia());
				adapter.prepare();
				firePlayEvent(this, this.getCurrentMedia());
			} else {
				firePrepareEvent(this, getCurrentMedia());
			}
		}
	}

	/**
	 * Needs an item with a URL; then this calls stop().
	 */
	@Override
	public void triggerStop(IPlayable media) {
		if (media == null) {
			return;
		}
		if (media.getUrl() == null) {
			return;
		}

		Logger2.debug(TAG, "TriggerStop() - url: " + media.getUrl().toString());
		this.stop();
	}

	/**
	 * Forwards the waiting notice without changing state.
	 */
	@Override
	public void triggerWaiting(IPlayable media) {
		this.fireWaitingEvent(this, media);
	}

	/**
	 * Only a PRMediaStream is accepted, and only while a created adapter is active; the track
	 * change then runs asynchronously and reports through the stream update event or what 3.
	 */
	@Override
	public void updateMediaStream(BaseMediaStream stream) throws Exception {
		if (!this.isPlayerActive()) {
			return;
		}
		if (null == adapter) {
			return;
		}
		if (!playerCreated) {
			return;
		}
		if(stream instanceof PRMediaStream) {
			this.startStreamUpdateRunnable((PRMediaStream) stream);
		} else {
			Logger2.error(TAG, "Fail to update Media Stream; Class type is not match.");
		}
	}
}
