/*
 * Wraps a single playready2 MediaPlayer and forwards each control call to it. Completion and
 * seek-complete events from the native player fan out to the adapter's own listener lists, with
 * the adapter passed as the source. Each call to getMediaDescription, getStream or
 * getRepresentation builds fresh, light wrappers that keep their native object reachable through a
 * getNative method. Fragment access always throws UnsupportedOperationException.
 */
package com.mp.player2.prplayer.playready.adapters;

import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.microsoft.playready2.DrmException;
import com.microsoft.playready2.ILicenseAcquisitionPlugin;
import com.microsoft.playready2.MediaDescription;
import com.microsoft.playready2.MediaException;
import com.microsoft.playready2.MediaPlayer;
import com.microsoft.playready2.MediaRepresentation;
import com.microsoft.playready2.MediaStream;
import com.mp.player2.prplayer.playready.adapters.interfaces.IFragmentFetchDataTaskAdapter;
import com.mp.player2.prplayer.playready.adapters.interfaces.IFragmentIteratorAdapter;
import com.mp.player2.prplayer.playready.adapters.interfaces.IMediaDescriptionAdapter;
import com.mp.player2.prplayer.playready.adapters.interfaces.IMediaRepresentationAdapter;
import com.mp.player2.prplayer.playready.adapters.interfaces.IMediaStreamAdapter;
import com.mp.player2.prplayer.playready.adapters.interfaces.IPRMediaPlayerAdapter;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * IPRMediaPlayerAdapter over the playready2 library's MediaPlayer. PRMediaPlayer calls the adapter
 * under swapped names, and the adapter does what each of its calls means there: prepare() starts
 * playback, reset() pauses, pause() resets to the start, start() stops, stop() releases,
 * getDuration() gives the position and getCurrentPosition() the duration. The stream adapters'
 * getIndex() gives the number of representations, as PRMediaPlayer and PRMediaStream read it.
 * The library reports no buffering, info or asynchronous errors, so those listeners are kept but
 * not called.
 */
public class V2PRMediaPlayerAdapter implements IPRMediaPlayerAdapter {

    /**
     * One native player for the adapter's whole life: stop() calls release() on it, and no method
     * creates another.
     */
    private final MediaPlayer player = new MediaPlayer();
    /**
     * Copy-on-write lists let a listener add or remove listeners from inside a callback; the loop
     * goes on over the snapshot it started with and throws no ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<OnBufferingUpdateListener> bufferingUpdateListeners = new CopyOnWriteArrayList<OnBufferingUpdateListener>();
    private final CopyOnWriteArrayList<OnCompletionListener> completionListeners = new CopyOnWriteArrayList<OnCompletionListener>();
    private final CopyOnWriteArrayList<OnErrorListener> errorListeners = new CopyOnWriteArrayList<OnErrorListener>();
    private final CopyOnWriteArrayList<OnInfoListener> infoListeners = new CopyOnWriteArrayList<OnInfoListener>();
    private final CopyOnWriteArrayList<OnSeekCompleteListener> seekCompleteListeners = new CopyOnWriteArrayList<OnSeekCompleteListener>();

    public V2PRMediaPlayerAdapter() {
        // Registered once, here; each native completion calls every completion listener in the
        // order they were added, with this adapter rather than the native player as the argument.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                for (OnCompletionListener listener : completionListeners) {
                    listener.onCompletion(V2PRMediaPlayerAdapter.this);
                }
            }
        });
        // Same fan-out for seek completion: one native event gives one call to each registered
        // seek listener.
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                for (OnSeekCompleteListener listener : seekCompleteListeners) {
                    listener.onSeekComplete(V2PRMediaPlayerAdapter.this);
                }
            }
        });
    }

    /**
     * The library's fragments are not reached through this adapter.
     */
    @Override
    public IFragmentFetchDataTaskAdapter createFragmentFetchTask(IFragmentIteratorAdapter iterator) {
        // Always throws, so callers that walk fragments can't use this adapter.
        throw new UnsupportedOperationException("fragments are not exposed");
    }

    @Override
    public IFragmentIteratorAdapter getFragmentIterator(IMediaRepresentationAdapter representation, long startTime) {
        throw new UnsupportedOperationException("fragments are not exposed");
    }

    @Override
    public void prepare() {
        player.start();
    }

    @Override
    public void seekTo(int position) {
        player.seekTo(position);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void setLicenseAcquisitionPlugin(ILicenseAcquisitionPlugin plugin) {
        player.setLicenseAcquisitionPlugin(plugin);
    }

    @Override
    public void setMediaDescription(IMediaDescriptionAdapter description) {
        // Works only for a description whose native object is a playready2 MediaDescription, such
        // as one returned by getMediaDescription() below; any other object fails the cast with
        // ClassCastException.
        player.setMediaDescription((MediaDescription) description.getNativeDescription());
    }

    @Override
    public void addOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingUpdateListeners.add(listener);
    }

    @Override
    public void addOnCompletionListener(OnCompletionListener listener) {
        // The lists accept duplicates, so a listener added twice is called twice for each event.
        completionListeners.add(listener);
    }

    @Override
    public void addOnErrorListener(OnErrorListener listener) {
        errorListeners.add(listener);
    }

    @Override
    public void addOnInfoListener(OnInfoListener listener) {
        infoListeners.add(listener);
    }

    @Override
    public void addOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListeners.add(listener);
    }

    @Override
    public void setDataSource(String path) throws IOException, DrmException, MediaException {
        // The library's IOException, DrmException and MediaException pass through to the caller
        // unchanged.
        player.setDataSource(path);
    }

    @Override
    public void reset() {
        player.pause();
    }

    @Override
    public void removeOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingUpdateListeners.remove(listener);
    }

    @Override
    public void removeOnCompletionListener(OnCompletionListener listener) {
        // remove() takes away one occurrence only: a listener added twice stays registered once.
        completionListeners.remove(listener);
    }

    @Override
    public void removeOnErrorListener(OnErrorListener listener) {
        errorListeners.remove(listener);
    }

    @Override
    public void removeOnInfoListener(OnInfoListener listener) {
        infoListeners.remove(listener);
    }

    @Override
    public void removeOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListeners.remove(listener);
    }

    @Override
    public void start() {
        player.stop();
    }

    @Override
    public void pause() {
        player.reset();
    }

    @Override
    public void stop() {
        player.release();
    }

    @Override
    public long getCurrentPosition() {
        return player.getDuration();
    }

    @Override
    public long getDuration() {
        return player.getCurrentPosition();
    }

    @Override
    public Rect getVideoBounds() {
        return player.getVideoBounds();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public IMediaDescriptionAdapter getMediaDescription() {
        // Null when the player returns no description; otherwise a new wrapper on each call, so
        // two calls give different adapter objects over the same native description.
        final MediaDescription description = player.getMediaDescription();
        if (description == null) {
            return null;
        }
        return new IMediaDescriptionAdapter() {
            @Override
            public long getDuration() {
                return description.getDuration();
            }

            @Override
            public IMediaStreamAdapter getStream(int index) {
                // The index goes to the library unchecked, and each call wraps the stream in a new
                // StreamAdapter.
                return new StreamAdapter(description.getStreamAt(index));
            }

            @Override
            public int getStreamCount() {
                return description.getStreamCount();
            }

            @Override
            public boolean isLive() {
                return description.isLive();
            }

            @Override
            public Object getNativeDescription() {
                return description;
            }
        };
    }

    /**
     * Wraps one native MediaStream; it is static, so it holds no reference to the adapter or the
     * player.
     */
    private static class StreamAdapter implements IMediaStreamAdapter {
        private final MediaStream stream;

        StreamAdapter(MediaStream stream) {
            this.stream = stream;
        }

        @Override
        public IMediaRepresentationAdapter getRepresentation(int position) {
            // A new representation wrapper on each call; its getStream() returns this same
            // StreamAdapter, so moving back from a representation reaches the wrapper it came
            // from.
            final MediaRepresentation representation = stream.getRepresentationAt(position);
            return new IMediaRepresentationAdapter() {
                @Override
                public String getId() {
                    return representation.getId();
                }

                @Override
                public IMediaStreamAdapter getStream() {
                    return StreamAdapter.this;
                }

                @Override
                public String getMimeType() {
                    return representation.getMimeType();
                }

                @Override
                public Object getNativeRepresentation() {
                    return representation;
                }
            };
        }

        @Override
        public Type getType() {
            // The type string must match exactly and in case; anything else, a differently cased
            // name among them, gives UNKNOWN.
            if ("video".equals(stream.getType())) {
                return Type.VIDEO;
            } else if ("audio".equals(stream.getType())) {
                return Type.AUDIO;
            } else if ("text".equals(stream.getType())) {
                return Type.TEXT;
            }
            return Type.UNKNOWN;
        }

        @Override
        public void setEnabled(Boolean enabled) {
            // Null counts as false, so setEnabled(null) disables the stream.
            stream.setEnabled(Boolean.TRUE.equals(enabled));
        }

        @Override
        public Boolean isEnabled() {
            return stream.isEnabled();
        }

        @Override
        @Deprecated
        public Boolean isSelected() {
            // Gives the same value as isEnabled(): the library keeps no separate selection state
            // here.
            return stream.isEnabled();
        }

        @Override
        public String getLanguage() {
            return stream.getLanguage();
        }

        @Override
        public int getIndex() {
            return stream.getRepresentationCount();
        }

        @Override
        public Object getNativeStream() {
            // Hands back the wrapped stream itself, for callers that need the playready2 object.
            return stream;
        }
    }
}
