/*
 * Walks a MediaPlaylist and hands the chosen item to an IMediaPlayer. setPlaylist resets the
 * position to the first item and signals stop. next, prev and play signal waiting, move
 * currentIndex, then trigger play unless the item is null or has no URL. setPlaylist must be
 * called before next, prev, playAtIndex or invalidateAtIndex.
 */
package com.mp.player2;

import com.mp.player2.content.IPlayable;
import com.mp.player2.interfaces.IMediaPlayer;
import com.mp.utils.Logger2;

public class MediaSource {
    private static final String TAG = "MediaSource";

    /**
     * Changed only after the target item is found, so a failed move leaves it as it was.
     */
    private int currentIndex;
    private MediaPlaylist playlist;
    private IMediaPlayer mediaPlayer;

    public MediaSource(IMediaPlayer player) {
        mediaPlayer = player;
    }

    protected void startPlayback(IPlayable item) {
        if (item == null) {
            return;
        }

        if (item.getUrl() == null) {
            return;
        }

        mediaPlayer.triggerPlay(item);
    }

    protected void onItemSelected(IPlayable item) {

    }

    public IPlayable getCurrentPlayItem() {
        if (playlist == null) {
            return null;
        }

        return playlist.getItem(currentIndex);
    }

    public void invalidateAtIndex(int index) {
        playlist.getItem(index).resetPlayback();
    }

    public void next() {
        next(false);
    }

    public void next(boolean loop) {
        int index = currentIndex + 1;
        // With 3 items and currentIndex 2, index becomes 3; with loop it wraps to 0, otherwise
        // getItem returns null and nothing changes.
        if (index > (playlist.size() - 1) && loop) {
            index = 0;
        }

        IPlayable item = playlist.getItem(index);
        if (item == null) {
            Logger2.debug(TAG, "Failed to get Next item");
            return;
        }
        mediaPlayer.triggerWaiting(item);

        currentIndex = index;
        startPlayback(item);
    }

    public void play() {
        IPlayable playItem = getCurrentPlayItem();
        // Unlike next and prev, this signals waiting even when there is no current item.
        mediaPlayer.triggerWaiting(playItem);
        startPlayback(playItem);
    }

    /**
     * Does not signal waiting before playback, unlike next, prev and play.
     */
    public void playAtIndex(int index) {
        IPlayable item = playlist.getItem(index);
        if (item == null) {
            Logger2.debug(TAG, "Failed to get item at index");
            return;
        }
        currentIndex = index;
        startPlayback(item);
    }

    public void prev() {
        prev(false);
    }

    public void prev(boolean loop) {
        int index = currentIndex - 1;
        if (index < 0 && loop) {
            index = playlist.size() - 1;
        }

        IPlayable item = playlist.getItem(index);
        if (item == null) {
            Logger2.debug(TAG, "Failed to get Prev item");
            return;
        }
        mediaPlayer.triggerWaiting(item);

        currentIndex = index;
        startPlayback(item);
    }

    public void setPlaylist(MediaPlaylist playlist) {
        this.playlist = playlist;
        currentIndex = 0;
        mediaPlayer.triggerStop(getCurrentPlayItem());
    }
}
