/*
 * Drives on-screen subtitles for a player: it holds a SubtitleList, builds a text view and an
 * image view inside a given FrameLayout, and on each updateSubtitleAt call picks the subtitle
 * covering that time, styles the matching view and reports show or hide changes to an
 * ISubtitleListener. Lists come either from setSubtitleSource followed by loadSubtitles, which
 * runs TTMLParser, or directly through start or startSubtitles, which can also create a
 * SubtitlePrefetcher that requests image subtitles ahead of playback. currentSubtitle and status
 * together form the display state; setSubtitleContainer and resetState clear it so the next update
 * redraws and fires a show event.
 */
package com.mp.player2.subtitle;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp.network.ApiManager;
import com.mp.utils.Logger2;

public class SubtitleManager {
    public static final String TAG = "SubtitleManager";
    public enum SReturnCode {
        sSUCCESS,
        sERROR_MISS_PARAMETER,
        sERROR_PARSER_FAIL,
        sERROR_LOAD_IMAGE_FAIL
    }
    /**
     * ONHIDE at first and after a hide event, ONSHOW after a show event; updateSubtitleAt checks
     * it so each event fires once per change of state.
     */
    public enum SubtitleStatus {ONSHOW, ONHIDE}

    private FrameLayout subtitleContainer;
    private ImageView subtitleImageView;
    private MagicTextView subtitleTextView;
    /**
     * When false, the prefetcher is built with a window of 1 instead of prefetchWindow.
     */
    private boolean fullPrefetch = true;
    private SubtitleList subtitleList = null;
    private ISubtitleListener listener = null;
    private SubtitlePrefetcher prefetcher = null;
    private ApiManager apiManager = null;
    private SubtitleStatus status = SubtitleStatus.ONHIDE;
    /**
     * Compared by reference in updateSubtitleAt, so the views are restyled only when getSubtitleAt
     * returns a different object.
     */
    private Subtitle currentSubtitle;
    /**
     * Number of upcoming subtitles whose images are requested ahead, used only when fullPrefetch
     * is true.
     */
    private int prefetchWindow;
    /**
     * Raw TTML and a text prefix, set by setSubtitleSource and read only by loadSubtitles.
     */
    private String xmlContent;
    private String baseUrl;

    public SubtitleManager(int preFetchNum, ApiManager apiManager) {
        this.prefetchWindow = preFetchNum;
        this.subtitleList = new SubtitleList();
        this.apiManager = apiManager;
        this.currentSubtitle = null;
    }

    /**
     * Needs setSubtitleSource first; a parse failure yields a null list, which start turns into an
     * onProcessSubtitleFailed event with code 0.
     */
    public void loadSubtitles() {
        Logger2.debug(TAG, "start");
        SubtitleList subtitleList = TTMLParser.parseSubtitles(xmlContent,baseUrl);
        start(subtitleList);
    }

    /**
     * Each fire method drops its event with a warning when no listener is set.
     */
    public void fireProcessSubtitleFailed(int errorCode) {
        if (listener == null) {
            Logger2.warn(TAG, "fireProcessSubtitleFailedEvent: Listener is NULL");
            return;
        }
        listener.onProcessSubtitleFailed(this, errorCode);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds and drops the hour field when it is
     * zero; e.g. 3725000 gives 3725 s, so 5 s, 62 % 60 = 2 min and 1 h, printed "01:02:05", while
     * 65000 prints "01:05".
     */
    public static String formatTime(long milliseconds) {
        int totalSeconds = (int) (milliseconds / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Looks up the subtitle covering time; a different subtitle object switches the visible view
     * and, for text, reapplies gravity, padding, colors and text, while a null result hides the
     * display once.
     */
    public void updateSubtitleAt(long time) {
        Subtitle subtitle = this.subtitleList.getSubtitleAt(time);
        if (subtitle != null) {
            Logger2.debug(TAG, " Start T: " + formatTime(subtitle.getStartTime()) + "; End T: " + formatTime(subtitle.getEndTime()));
            if (this.currentSubtitle != subtitle) {
                Logger2.debug(TAG, "Change to new subtitle");
                this.currentSubtitle = subtitle;
                // Image subtitles only toggle visibility here; the bitmap is drawn when the
                // prefetcher's request for this subtitle answers into the image view.
                if (this.currentSubtitle.isImage){
                    // The views exist only after setSubtitleContainer, so without a container the
                    // state and events still update but nothing is drawn.
                    if (this.subtitleContainer != null){
                        this.subtitleTextView.setVisibility(View.GONE);
                        this.subtitleImageView.setVisibility(View.VISIBLE);
                    }

                    if(this.prefetcher != null)
                        this.prefetcher.onSubtitleShown(this.currentSubtitle);
                } else {
                    if (this.subtitleContainer != null){
                        this.subtitleImageView.setVisibility(View.GONE);
                        // The cast holds because setSubtitleContainer gives the text view
                        // FrameLayout.LayoutParams.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) subtitleTextView.getLayoutParams();
                        layoutParams.gravity = currentSubtitle.getGravity();
                        subtitleTextView.setLayoutParams(layoutParams);
                        // Margin goes on the anchored side: RIGHT pads right, CENTER_HORIZONTAL
                        // pads neither, any other horizontal gravity pads left; vertically BOTTOM
                        // pads bottom, CENTER_VERTICAL neither, anything else top. E.g.
                        // BOTTOM|CENTER_HORIZONTAL with margins 20 and 40 gives padding (0, 0, 0,
                        // 40).
                        int paddingLeft = 0, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
                        if ((currentSubtitle.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                            paddingRight = currentSubtitle.getHorizontalMargin();
                        } else  if ((currentSubtitle.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.CENTER_HORIZONTAL) {
                            paddingLeft = currentSubtitle.getHorizontalMargin();
                        }
                        if ((currentSubtitle.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                            paddingBottom = currentSubtitle.getVerticalMargin();
                        } else if ((currentSubtitle.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.CENTER_VERTICAL) {
                            paddingTop = currentSubtitle.getVerticalMargin();
                        }
                        subtitleTextView.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
                        subtitleTextView.setTextColor(currentSubtitle.getTextColor());
                        // A size of 0 keeps whatever size the view already had.
                        if(currentSubtitle.getTextSize() != 0)
                            subtitleTextView.setTextSize(currentSubtitle.getTextSize());
                        subtitleTextView.setOutline(currentSubtitle.getOutlineColor(), currentSubtitle.getShadowColor(), Paint.Join.BEVEL, 10);
                        subtitleTextView.setText(currentSubtitle.getText());
                        subtitleTextView.setVisibility(View.VISIBLE);
                    }
                }
                // The first subtitle shown after a hidden state fires the show event.
                if(this.status == SubtitleStatus.ONHIDE){
                    this.status = SubtitleStatus.ONSHOW;
                    fireShowSubtitle(this, currentSubtitle);
                }
            }
            if(this.status == SubtitleStatus.ONHIDE){
                this.status = SubtitleStatus.ONSHOW;
                fireShowSubtitle(this, currentSubtitle);
            }
        } else {
            // Clearing currentSubtitle makes the next subtitle, even the same object, count as a
            // change and be redrawn.
            this.currentSubtitle = null;
            if(this.status == SubtitleStatus.ONSHOW) {
                this.status = SubtitleStatus.ONHIDE;
                fireHideSubtitle(this, null);
                // Views are emptied only on the show-to-hide change, and only those that exist.
                if (this.subtitleImageView != null)
                    this.subtitleImageView.setImageBitmap(null);
                if (subtitleTextView != null)
                    subtitleTextView.setText("");
            }
        }
    }

    /**
     * A later setSubtitleContainer with a different frame replaces this view with a new one.
     */
    public void setSubtitleImageView(ImageView subtitleImg) {
        this.subtitleImageView = subtitleImg;
    }

    /**
     * Does nothing for the same frame; for a new one it hides the old text view and leaves the old
     * image view as it is, then adds a bold wrap-content text view and a full-size image view, the
     * image view last so it draws above the text, and resets state so the next update redraws and
     * fires show.
     */
    public void setSubtitleContainer(FrameLayout subtitleFrame){
        if (this.subtitleContainer != subtitleFrame) {
            Logger2.debug(TAG, "setSubtitleView");
            this.subtitleContainer = subtitleFrame;

            if(this.subtitleTextView != null)
                this.subtitleTextView.setVisibility(View.GONE);
            this.subtitleTextView = new MagicTextView(subtitleFrame.getContext());

            FrameLayout.LayoutParams textViewLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT

            );
            // Starting gravity only; updateSubtitleAt replaces it with each text subtitle's
            // gravity.
            textViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            this.subtitleTextView.setLayoutParams(textViewLayoutParams);
            this.subtitleTextView.setTypeface(Typeface.DEFAULT_BOLD);
            this.subtitleContainer.addView(this.subtitleTextView);

            this.subtitleImageView = new ImageView(subtitleFrame.getContext());
            FrameLayout.LayoutParams imageViewLayoutParams =  new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            this.subtitleImageView.setLayoutParams(imageViewLayoutParams);

            this.resetState();
            this.subtitleContainer.addView(this.subtitleImageView);
        }
    }

    public void setListener(ISubtitleListener listener) {
        this.listener = listener;
    }

    /**
     * Same as startSubtitles with autoStart false, so a prefetcher is always created for a
     * non-null list.
     */
    public void start(SubtitleList subtitleList) {
        startSubtitles(subtitleList, false);
    }

    /**
     * A null list reports failure code 0 and keeps the old list; otherwise the list is stored and,
     * unless autoStart is true, a new prefetcher is created and started in place of the field's
     * earlier one.
     */
    public void startSubtitles(SubtitleList subtitleList, boolean autoStart) {
        Logger2.debug(TAG, "start");
        if(subtitleList == null) {
            fireProcessSubtitleFailed(0);
            return;
        }
        this.setSubtitleList(subtitleList);
        if(!autoStart) {
            if (fullPrefetch) {
                this.prefetcher = new SubtitlePrefetcher(prefetchWindow, subtitleList, this, apiManager);
            } else {
                this.prefetcher = new SubtitlePrefetcher(1, subtitleList, this, apiManager);
            }
            this.prefetcher.start();
        }
    }

    public void fireShowSubtitle(SubtitleManager subtitleManager, Subtitle currentSubtitle) {
        if(listener == null) {
            Logger2.warn(TAG, "Subtitle Listener is NULL");
            return;
        }
        this.listener.onShowSubtitle(subtitleManager, currentSubtitle);
    }

    public void fireHideSubtitle(SubtitleManager subtitleManager, Subtitle currentSubtitle) {
        if(listener == null) {
            Logger2.warn(TAG, "Subtitle Listener is NULL");
            return;
        }
        this.listener.onHideSubtitle(subtitleManager, currentSubtitle);
    }

    public void setSubtitleSource(String xmlContent, String baseUrl){
        this.xmlContent = xmlContent;
        this.baseUrl = baseUrl;
    }

    public void setSubtitleList(SubtitleList list){
        this.subtitleList = list;
    }

    public void setFullPrefetch(boolean fullPrefetch) {
        this.fullPrefetch = fullPrefetch;
    }

    /**
     * Makes the next updateSubtitleAt treat its subtitle as new and fire a show event; the views
     * are not touched.
     */
    public void resetState(){
        this.currentSubtitle = null;
        this.status = SubtitleStatus.ONHIDE;
    }

    /**
     * Uses an empty list rather than null, so this method never leaves subtitleList null for
     * updateSubtitleAt and getDuration; the prefetcher keeps the list it was built with.
     */
    public void clearSubtitleList(){
        this.subtitleList = new SubtitleList();
    }

    public ImageView getSubtitleImageView() {
        return subtitleImageView;
    }

    public TextView getSubtitleTextView() {
        return subtitleTextView;
    }

    public FrameLayout getSubtitleContainer() {
        return subtitleContainer;
    }

    public Subtitle getCurrentSubtitle() {
        return currentSubtitle;
    }
    public void clearListener(){
        this.listener = null;
    }

    public long getDuration() {
        return this.subtitleList.getTotalDuration();
    }

    /**
     * Called by SubtitlePrefetcher.start once its first window of requests has been issued.
     */
    public void fireInitializePrefetchReady()
    {
        if(listener == null) {
            Logger2.warn(TAG, "fireInitializePrefetchReadyEvent: Listener is NULL");
            return;
        }
        this.listener.onInitializePrefetchReady(this);
    }
}
