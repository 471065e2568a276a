/*
 * Requests subtitle images through ApiManager ahead of playback and loads the shown subtitle's
 * image into the manager's image view. currentIndex marks the last subtitle counted as prefetched,
 * starting at -1; prefetch responses advance it and record subtitles in pendingSubtitles, and
 * onSubtitleShown consumes those records or resyncs to the shown subtitle's time when it finds
 * none.
 */
package com.mp.player2.subtitle;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mp.network.ApiManager;
import com.mp.network.IApiListener;
import com.mp.network.RequestResponseBase;
import com.mp.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SubtitlePrefetcher implements IApiListener {
    public static final String TAG = "SubtitlePrefetcher";
    private int currentIndex;
    private int windowSize;
    private List<Subtitle> pendingSubtitles;
    private SubtitleManager manager = null;
    private ApiManager apiManager = null;
    private SubtitleList subtitleList = null;

    public SubtitlePrefetcher(int windowSize, SubtitleList subtitleList, SubtitleManager manager, ApiManager apiManager) {
        this.currentIndex = -1;
        this.windowSize = windowSize;
        this.pendingSubtitles = new ArrayList<>();
        this.subtitleList = subtitleList;
        this.manager = manager;
        this.apiManager = apiManager;
    }

    // Requests the images of the next windowSize subtitles after currentIndex.
    private void prefetchAhead() {
        // Covers indices currentIndex+1 through currentIndex+windowSize inside the list; e.g.
        // currentIndex -1, window 3 and size 10 give indices 0, 1 and 2, and only image subtitles
        // get a request. The null target view marks each as a prefetch.
        int startIndex = currentIndex;
        for (int i = startIndex; i < startIndex + windowSize; i++) {
            if(i + 1 < subtitleList.size() && i >= -1){
                Subtitle subtitle = subtitleList.get(i + 1);
                if (subtitle.isImage) {
                    String imageUrl = subtitle.getImageUrl();
                    apiManager.sendRequest(imageUrl, this, null);
                }
            }
        }
    }

    public void start(){
        prefetchAhead();
        this.manager.fireInitializePrefetchReady();
    }

    public void resetToTime(long time) {
        pendingSubtitles.clear();
        // Minus one so the next prefetchAhead starts at the index findIndex returns for time.
        currentIndex = subtitleList.findIndex(time) - 1;
    }

    public void onSubtitleShown(Subtitle shownSubtitle) {
        // A shown subtitle absent from pendingSubtitles was not counted by any prefetch response,
        // so the window is rebuilt from its start time.
        if (!pendingSubtitles.remove(shownSubtitle)) {
            resetToTime(shownSubtitle.getStartTime());
            prefetchAhead();
        }
        if (shownSubtitle.isImage) {
            // This request passes the image view, so its response draws the bitmap instead of
            // updating the prefetch bookkeeping.
            apiManager.sendRequest(shownSubtitle.getImageUrl(), this, this.manager.getSubtitleImageView());
        }
        if(currentIndex + 1 < subtitleList.size()){
            Subtitle nextSubtitle = subtitleList.get(currentIndex + 1);
            if(nextSubtitle.isImage){
                String nextImageUrl = nextSubtitle.getImageUrl();
                apiManager.sendRequest(nextImageUrl, this, null);
            }
        }
    }

    @Override
    public void onXmlResponse(int returnCode, String xmlContent) {
        if (returnCode >= 0) {
        }else {
            Logger2.error(TAG, "return Code = " + returnCode);
        }
    }

    @Override
    public void onReceivedResponse(int returnCode, RequestResponseBase response) {

    }

    @Override
    public void onImageResponse(int returnCode, Bitmap bitmap, ImageView imageView) {
        if (returnCode >= 0) {
            if (imageView != null){
                imageView.setImageBitmap(bitmap);
            } else {
                // A prefetch response names no subtitle, so it is credited to the one after
                // currentIndex: if that one is already pending it is removed, otherwise
                // currentIndex advances and it is added.
                Subtitle nextSubtitle = subtitleList.get(currentIndex + 1);
                if(nextSubtitle != null){
                    if(!pendingSubtitles.remove(nextSubtitle)){
                        currentIndex++;
                        pendingSubtitles.add(subtitleList.get(currentIndex));
                    }
                }
            }
        }else {
            Logger2.error(TAG, "return Code = " + returnCode);
            // A failed request, display or prefetch, still advances currentIndex and reports error
            // code 0 to the manager's listener.
            currentIndex++;
            this.manager.fireProcessSubtitleFailed(0);
        }
    }
}
