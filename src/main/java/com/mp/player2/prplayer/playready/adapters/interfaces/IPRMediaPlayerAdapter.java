/*
 * Player facade over PlayReady playback whose signatures mix types from both the playready and
 * playready2 packages. Its members cover setup (data source or media description, license plugin,
 * display), transport control (prepare, start, pause, seekTo, stop, reset), position and state
 * queries, and paired add/remove registration for five listener interfaces. Fragment-level access
 * takes an iterator built from a representation and start time and hands it to a fetch task.
 */
package com.mp.player2.prplayer.playready.adapters.interfaces;

import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.microsoft.playready2.AggregateException;
import com.microsoft.playready2.DrmException;
import com.microsoft.playready2.FragmentBOSException;
import com.microsoft.playready2.FragmentEOSException;
import com.microsoft.playready2.ILicenseAcquisitionPlugin;
import com.microsoft.playready2.MediaException;

import java.io.IOException;
import java.net.URISyntaxException;

public interface IPRMediaPlayerAdapter {
    /**
     * Wraps an iterator from getFragmentIterator, so the fetch task downloads from that
     * representation and start point.
     */
    IFragmentFetchDataTaskAdapter createFragmentFetchTask(IFragmentIteratorAdapter iterator);

    /**
     * Declares BOS, EOS and media exceptions from both PlayReady packages, so callers must handle
     * either library's failures.
     */
    IFragmentIteratorAdapter getFragmentIterator(IMediaRepresentationAdapter representation, long startTime) throws FragmentEOSException, FragmentBOSException, MediaException, DrmException, com.microsoft.playready.FragmentEOSException, com.microsoft.playready.FragmentBOSException, com.microsoft.playready.MediaException;

    void prepare();

    /**
     * Takes an int, while getCurrentPosition and getDuration return long, so a position above
     * Integer.MAX_VALUE must be narrowed before seeking.
     */
    void seekTo(int position) throws IOException, DrmException, MediaException, AggregateException;

    void setDisplay(SurfaceHolder holder);

    /**
     * Typed against the playready2 plugin interface, not the playready one.
     */
    void setLicenseAcquisitionPlugin(ILicenseAcquisitionPlugin plugin);

    void setMediaDescription(IMediaDescriptionAdapter description) throws Exception;

    void addOnBufferingUpdateListener(IPRMediaPlayerAdapter.OnBufferingUpdateListener listener);

    void addOnCompletionListener(IPRMediaPlayerAdapter.OnCompletionListener listener);

    void addOnErrorListener(IPRMediaPlayerAdapter.OnErrorListener listener);

    void addOnInfoListener(IPRMediaPlayerAdapter.OnInfoListener listener);

    void addOnSeekCompleteListener(IPRMediaPlayerAdapter.OnSeekCompleteListener listener);

    /**
     * Lists the DrmException of both packages next to URI, IO and state exceptions, so one catch
     * list covers either library.
     */
    void setDataSource(String path) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException, com.microsoft.playready.DrmException, URISyntaxException, DrmException, MediaException, AggregateException;

    void reset();

    void removeOnBufferingUpdateListener(IPRMediaPlayerAdapter.OnBufferingUpdateListener listener);

    void removeOnCompletionListener(IPRMediaPlayerAdapter.OnCompletionListener listener);

    void removeOnErrorListener(IPRMediaPlayerAdapter.OnErrorListener listener);

    void removeOnInfoListener(IPRMediaPlayerAdapter.OnInfoListener listener);

    void removeOnSeekCompleteListener(IPRMediaPlayerAdapter.OnSeekCompleteListener listener);

    void start();

    void pause();

    void stop();

    long getCurrentPosition();

    long getDuration();

    Rect getVideoBounds();

    boolean isPlaying();

    /**
     * Returns the adapter wrapper; the library object stays reachable through its
     * getNativeDescription.
     */
    IMediaDescriptionAdapter getMediaDescription();

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(IPRMediaPlayerAdapter player, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(IPRMediaPlayerAdapter player);
    }

    public interface OnErrorListener {
        boolean onError(IPRMediaPlayerAdapter player, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(IPRMediaPlayerAdapter player, int what, int extra);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(IPRMediaPlayerAdapter player);
    }
}
