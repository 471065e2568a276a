/*
 * Builds the lists of selectable video, audio and subtitle tracks for an ExoPlayer
 * MappingTrackSelector and turns choices made on those lists back into selector overrides.
 * updateTracks runs once the selector has mapped tracks. It records which renderer index plays
 * each track type and calls configureRenderer for each renderer, which fills the shared lists with
 * entries named by describeFormat and sets the first override or disabled state. Later, the
 * get*Selection methods find the group and track of a selected entry by recomputing describeFormat
 * over the current groups and matching names, and applySelection feeds that pair to the selector.
 * The renderer indices and lists are shared state, so updateTracks must run before the other
 * methods give meaningful results.
 */
package com.mp.player2.wvplayer;

import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.util.MimeTypes;
import com.mp.player2.BaseMediaMetaData;
import com.mp.player2.BaseMediaStream;
import com.mp.utils.Logger2;

import java.util.ArrayList;
import java.util.Locale;

public class WvMediaStream extends BaseMediaStream {
    private static final String logTag = WvMediaStream.class.getSimpleName();
    public static final String DEFAULT_TRACK_NAME  = "default";

    /**
     * Selection pair value {-1,-1} means no track is chosen, and applySelection disables the
     * renderer for it. bitrateLabel also compares against it, where -1 marks an unknown bitrate.
     */
    private static final int DISABLED_INDEX = -1;
    /**
     * Selection pair value {-2,-2}. Only getVideoSelection produces it, when the "default" video
     * entry is selected, and applySelection then clears the video override so the selector picks
     * tracks itself.
     */
    private static final int DEFAULT_INDEX = -2;
    /**
     * Every override this class sets uses this fixed factory, so each override pins exactly one
     * track.
     */
    private static final TrackSelection.Factory fixedFactory = new FixedTrackSelection.Factory();
    private static final TrackSelection.Factory randomFactory = new RandomTrackSelection.Factory();

    private MappingTrackSelector trackSelector;
    private TrackSelection.Factory trackSelectionFactory;
    /**
     * Recomputed on each configureRenderer call, so it holds flags only for the renderer
     * configured last.
     */
    private boolean[] adaptiveTracks;

    /**
     * Placeholder renderer indices, used until updateTracks overwrites them with the positions the
     * player reports for each track type.
     */
    private int videoRendererIndex = 2;
    private int audioRendererIndex = 1;
    private int subtitleRendererIndex = 3;

    /**
     * Set by updateTracks after its first complete pass. Once it is true, later calls do nothing,
     * so the lists are built only once per instance.
     */
    private boolean prepared = false;

    private boolean autoVideoEnabled = true;
    private boolean audioFallbackEnabled = false;

    public WvMediaStream(MappingTrackSelector trackSelector, TrackSelection.Factory trackSelectionFactory, boolean autoVideoEnabled, boolean audioFallbackEnabled) {
        this.trackSelector = trackSelector;
        this.trackSelectionFactory = trackSelectionFactory;
        this.videoTracks = new ArrayList<BaseMediaMetaData>();
        this.audioTracks = new ArrayList<BaseMediaMetaData>();
        this.subtitleTracks = new ArrayList<BaseMediaMetaData>();
        this.prepared = false;
        this.autoVideoEnabled = autoVideoEnabled;
        this.audioFallbackEnabled = audioFallbackEnabled;
    }

    /**
     * Builds the display name that the get*Selection methods also use as the matching key. It
     * starts with the resolution for video, the language and channel layout for audio, or the
     * language otherwise, then appends the bitrate and id. Example: a 1280x720 video at 2500000
     * bps with id "v1" gives "1280x720, 2.50Mbit, id:v1", and a format with none of these known
     * gives "unknown". Formats with equal descriptions map to the same name.
     */
    private static String describeFormat(Format format) {
        String desc;
        if (MimeTypes.isVideo(format.sampleMimeType)) {
            desc = resolutionLabel(format);
        } else if (MimeTypes.isAudio(format.sampleMimeType)) {
            desc = joinNonEmpty(languageLabel(format), channelLabel(format));
        } else {
            desc = languageLabel(format);
        }

        desc = joinNonEmpty(joinNonEmpty(desc, bitrateLabel(format)), formatIdLabel(format));
        if(desc.length() == 0) {
            desc = "unknown";
        }
        return desc;
    }

    /**
     * Returns the format id, with an "id:" prefix when requested, or an empty string when the id
     * is null. Subtitle entries use the unprefixed form as their stream name.
     */
    private static String formatLabel(Format format, boolean includePrefix) {
        if(format.id == null) {
            return "";
        } else {
            String idLabel = includePrefix ? "id:" : "";
            idLabel += format.id;
            return idLabel;
        }
    }
    private static String formatIdLabel(Format format) {
        return formatLabel(format, true);
    }

    /**
     * Joins two parts with ", " and skips whichever is empty. For example ("en", "2ch, 48000Hz")
     * gives "en, 2ch, 48000Hz", ("", "x") gives "x", and two empty parts give "".
     */
    private static String joinNonEmpty(String moreDesc, String desc) {
        if (moreDesc.length() == 0) {
            return desc;
        } else {
            return desc.length() == 0 ? moreDesc : moreDesc + ", " + desc;
        }
    }

    /**
     * Needs both channel count and sample rate known (not -1); otherwise this part contributes
     * nothing.
     */
    private static String channelLabel(Format format) {
        return format.channelCount != -1 && format.sampleRate != -1 ? format.channelCount + "ch, " + format.sampleRate + "Hz" : "";
    }

    /**
     * Empty for a missing language and for "und", so tracks with an undetermined language get no
     * language part.
     */
    private static String languageLabel(Format format) {
        return !TextUtils.isEmpty(format.language) && !"und".equals(format.language) ? format.language : "";
    }

    private static String bitrateLabel(Format format) {
        // A bitrate of -1 counts as unknown and is omitted. Otherwise the value is printed in
        // megabits with two decimals in the US locale, so 128000 becomes "0.13Mbit" whatever the
        // device locale.
        if(format.bitrate == DISABLED_INDEX) {
            return "";
        }
        String bitrateLabel = String.format(Locale.US, "%.2fMbit", (float)format.bitrate / 1000000.0F);
        return bitrateLabel;
    }
    private static String resolutionLabel(Format format) {
        // Both width and height must be known; otherwise this part is empty.
        return format.width != -1 && format.height != -1 ? format.width + "x" + format.height : "";
    }

    /**
     * Synchronized, so two concurrent calls cannot both build the lists. It returns without
     * setting prepared when the selector or player is null or nothing is mapped yet, so a later
     * call can retry. For each renderer with at least one track group, the renderer type picks the
     * list and records the index; renderers of other types are skipped.
     */
    public synchronized void updateTracks(SimpleExoPlayer player) {

        if(!prepared && trackSelector != null && player != null) {
            MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (currentMappedTrackInfo == null) {
                return;
            }
            ArrayList<BaseMediaMetaData> tracks = null;

            for(int ri = 0; ri < currentMappedTrackInfo.length; ++ri) {
                TrackGroupArray trackGroups = currentMappedTrackInfo.getTrackGroups(ri);
                if(trackGroups.length == 0) {
                    continue;
                }
                // The index must be recorded before configureRenderer runs, because
                // configureRenderer compares rendererIndex against these fields to decide audio
                // fallback, subtitle naming and video auto mode.
                switch (player.getRendererType(ri)) {
                    case C.TRACK_TYPE_AUDIO:
                        audioRendererIndex = ri;
                        tracks = audioTracks;
                        break;
                    case C.TRACK_TYPE_TEXT:
                        subtitleRendererIndex = ri;
                        tracks = subtitleTracks;
                        break;
                    case C.TRACK_TYPE_VIDEO:
                        videoRendererIndex = ri;
                        tracks = videoTracks;
                        break;
                    default:
                        tracks = null;
                        break;
                }
                if(tracks != null) {
                    configureRenderer(currentMappedTrackInfo, ri, tracks);
                }
            }
            prepared = true;
        }
    }

    /**
     * Adds each supported track of one renderer to the given list, then sets the starting state of
     * that renderer in the selector. Subtitle entries need a non-null language and a description
     * other than "unknown"; other types list every supported track.
     */
    public void configureRenderer(MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo, int rendererIndex, ArrayList<BaseMediaMetaData> tracks) {
        TrackGroupArray trackGroups = currentMappedTrackInfo.getTrackGroups(rendererIndex);
        BaseMediaMetaData track;
        String language;
        String name;
        int firstGroup = DISABLED_INDEX;
        int firstTrack = DISABLED_INDEX;

        adaptiveTracks = new boolean[trackGroups.length];

        for(int i = 0; i < trackGroups.length; ++i) {
            // A group counts as adaptive only when a trackSelectionFactory was supplied, the
            // selector reports nonzero adaptive support for it, and it holds more than one track.
            adaptiveTracks[i] = trackSelectionFactory != null && currentMappedTrackInfo.getAdaptiveSupport(rendererIndex, i, false) != 0 && trackGroups.get(i).length > 1;
        }

        @SuppressWarnings({"UnnecessaryLocalVariable"})
        MappingTrackSelector.SelectionOverride override = trackSelector.getSelectionOverride(rendererIndex, trackGroups);

        for(int groupIndex = 0; groupIndex < trackGroups.length; ++groupIndex) {
            // Groups consist of a set of tracks with different formats
            TrackGroup trackGroup = trackGroups.get(groupIndex);
            for (int trackIndex = 0; trackIndex < trackGroup.length; ++trackIndex) {
                // Single track from group
                Format format = trackGroup.getFormat(trackIndex);
                String trackName = describeFormat(format);
                language = format.language;
                // Support level 3 is accepted; level 2 only for audio when the fallback is enabled
                if (currentMappedTrackInfo.getTrackFormatSupport(rendererIndex, groupIndex, trackIndex) == 3 ||
                        (rendererIndex == audioRendererIndex && audioFallbackEnabled &&
                                currentMappedTrackInfo.getTrackFormatSupport(rendererIndex, groupIndex, trackIndex) == 2)) {
                    name = trackName;
                    // Subtitle entries use the bare format id as their stream name, while the
                    // entry name stays the full description that the matching code compares.
                    if(rendererIndex == subtitleRendererIndex) {
                        name = formatLabel(format, false);
                    }
                    track = new BaseMediaMetaData(trackName, false);
                    track.setLanguage(language);
                    track.setStreamName(name);

                    // Subtitle tracks without a language, or with an "unknown" description, are
                    // logged as supported but not listed. firstGroup and firstTrack record the
                    // first listed track, which is the one pinned below.
                    if(rendererIndex != subtitleRendererIndex || format.language != null && !trackName.equals("unknown")) {
                        tracks.add(track);
                        if(firstGroup == DISABLED_INDEX) {
                            firstGroup = groupIndex;
                            firstTrack = trackIndex;
                        }
                    }
                    Logger2.debug(logTag, "rendererIndex: " + rendererIndex + "; supported track: " + trackName + "; language: " + language + "; containerMimeType: " + format.containerMimeType + "; sampleMimeType: " + format.sampleMimeType);
                } else {
                    Logger2.debug(logTag, "rendererIndex: " + rendererIndex + ";unsupported track: " + trackName + "; language: " + language + "; containerMimeType: " + format.containerMimeType + "; sampleMimeType: " + format.sampleMimeType);
                }
            }
        }

        // Subtitles reach the else branch even when listed, so the subtitle renderer starts
        // disabled until applySelection enables it. A renderer with no entries is disabled too.
        if(tracks.size() > 0 && rendererIndex != subtitleRendererIndex) {
            if(autoVideoEnabled && (rendererIndex == videoRendererIndex) && (tracks.size() > 1)) {
                // For video with auto enabled and more than one entry, this entry is put first and
                // constructed with true. getVideoSelection reports DEFAULT_INDEX when an entry
                // with this name reports itself selected.
                track = new BaseMediaMetaData(DEFAULT_TRACK_NAME, true);
                track.setLanguage(DEFAULT_TRACK_NAME);
                track.setStreamName(DEFAULT_TRACK_NAME);
                tracks.add(0, track);
                // With no override, the selector chooses among the video tracks on its own.
                trackSelector.clearSelectionOverrides(rendererIndex);
            } else {
                // In every other case, the first listed entry is marked selected and a fixed
                // override is set for that entry's group and track.
                tracks.get(0).setSelected(true);
                // Example: when track 0 of group 0 was unsupported and track 1 was the first
                // listed, the override pins group 0, track 1.
                override = new MappingTrackSelector.SelectionOverride(fixedFactory, firstGroup, firstTrack);
                trackSelector.setSelectionOverride(rendererIndex, trackGroups, override);
            }
            trackSelector.setRendererDisabled(rendererIndex, false);
        } else {
            trackSelector.setRendererDisabled(rendererIndex, true);
        }
    }

    /**
     * Applies the selection reported by mediaStream's getters to one renderer of this instance's
     * selector; the renderer identity and list sizes come from this instance. A {-1,-1} pair
     * disables the renderer and returns without touching overrides. A renderer that matches none
     * of the three indices, or whose list is empty, gets its current override set again, or
     * cleared when it has none.
     */
    public void applySelection(WvMediaStream mediaStream, int rendererIndex) {
        MappingTrackSelector.SelectionOverride override = null;
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        int[] selection;
        if (mappedTrackInfo == null) {
            Logger2.error(logTag, "No getCurrentSelections");
        } else {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
            override = trackSelector.getSelectionOverride(rendererIndex, trackGroups);
            if(rendererIndex == videoRendererIndex && videoTracks.size() > 0) {
                selection = mediaStream.getVideoSelection();
                if(selection[0] == DISABLED_INDEX && selection[1] == DISABLED_INDEX) {
                    trackSelector.setRendererDisabled(rendererIndex, true);
                    return;
                }
                // The {-2,-2} pair from the "default" video entry clears the override and leaves
                // the video choice to the selector.
                if(selection[0] == DEFAULT_INDEX && selection[1] == DEFAULT_INDEX) {
                    trackSelector.setRendererDisabled(rendererIndex, false);
                    override = null;
                } else {
                    trackSelector.setRendererDisabled(rendererIndex, false);
                    override = new MappingTrackSelector.SelectionOverride(fixedFactory, selection[0], selection[1]);
                }
            } else if(rendererIndex == audioRendererIndex && audioTracks.size() > 0) {
                selection = mediaStream.getAudioSelection();
                if(selection[0] == DISABLED_INDEX && selection[1] == DISABLED_INDEX) {
                    trackSelector.setRendererDisabled(rendererIndex, true);
                    return;
                }
                trackSelector.setRendererDisabled(rendererIndex, false);
                override = new MappingTrackSelector.SelectionOverride(fixedFactory, selection[0], selection[1]);
            } else if(rendererIndex == subtitleRendererIndex && subtitleTracks.size() > 0) {
                // Get the subtitle selection
                selection = mediaStream.getSubtitleSelection();
                if(selection[0] == DISABLED_INDEX && selection[1] == DISABLED_INDEX) {
                    trackSelector.setRendererDisabled(rendererIndex, true);
                    return;
                }
                trackSelector.setRendererDisabled(rendererIndex, false);
                override = new MappingTrackSelector.SelectionOverride(fixedFactory, selection[0], selection[1]);
            }
            if (override != null) {
                trackSelector.setSelectionOverride(rendererIndex, trackGroups, override);
            } else {
                trackSelector.clearSelectionOverrides(rendererIndex);
            }
        }
    }

    /**
     * Scans the audio renderer's groups in order and returns the first {group, track} whose
     * describeFormat result equals the name of an audio entry that reports itself selected. If
     * several formats share that description, the earliest position wins. Returns {-1,-1} when
     * nothing matches or no tracks are mapped yet.
     */
    public int[] getAudioSelection() {
        // Have to check for match in case there was match audio but was not possible to selected for some reason
        int[] retVal = {DISABLED_INDEX, DISABLED_INDEX};
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            Logger2.error(logTag, "No Media Audio match or selected");
        } else {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(audioRendererIndex);

            for(int groupIndex = 0; groupIndex < trackGroups.length; ++groupIndex) {
                TrackGroup trackGroup = trackGroups.get(groupIndex);
                for (int trackIndex = 0; trackIndex < trackGroup.length; ++trackIndex) {
                    Format format = trackGroup.getFormat(trackIndex);
                    String trackName = describeFormat(format);
                    for (BaseMediaMetaData track : audioTracks) {
                        if(trackName.equals(track.getName()) && track.isCurrentlySelected()) {
                            Logger2.info(logTag, "Audio Select: " + track.getName());
                            retVal[0] = groupIndex;
                            retVal[1] = trackIndex;
                            return retVal;
                        }
                    }
                }
            }
            Logger2.error(logTag, "No Media Audio match or selected");
        }
        return retVal;
    }

    /**
     * Same scan as getAudioSelection, over the video renderer, except that a selected "default"
     * entry (matched ignoring case) returns {-2,-2}. That check sits inside the loops, so it is
     * reached only when the video renderer has at least one track.
     */
    public int[] getVideoSelection() {
        int[] retVal = {DISABLED_INDEX, DISABLED_INDEX};
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            Logger2.error(logTag, "No Media Audio match or selected");
        } else {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(videoRendererIndex);

            for(int groupIndex = 0; groupIndex < trackGroups.length; ++groupIndex) {
                TrackGroup trackGroup = trackGroups.get(groupIndex);
                for (int trackIndex = 0; trackIndex < trackGroup.length; ++trackIndex) {
                    Format format = trackGroup.getFormat(trackIndex);
                    String trackName = describeFormat(format);
                    for (BaseMediaMetaData track : videoTracks) {
                        if(WvMediaStream.DEFAULT_TRACK_NAME.equalsIgnoreCase(track.getName()) && track.isCurrentlySelected()) {
                            Logger2.info(logTag, "Video Select: " + track.getName());
                            retVal[0] = retVal[1] = DEFAULT_INDEX;
                            return retVal;
                        } else if(trackName.equals(track.getName()) && track.isCurrentlySelected()) {
                            Logger2.info(logTag, "Video Select: " + track.getName());
                            retVal[0] = groupIndex;
                            retVal[1] = trackIndex;
                            return retVal;
                        }
                    }
                }
            }
            Logger2.error(logTag, "No Media Video match or selected");
        }
        return retVal;
    }

    /**
     * Same scan, over the subtitle renderer. A list entry matches through its full description,
     * not through its id-only stream name.
     */
    public int[] getSubtitleSelection() {
        int[] retVal = {DISABLED_INDEX, DISABLED_INDEX};
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            Logger2.error(logTag, "No Media Audio match or selected");
        } else {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(subtitleRendererIndex);

            for(int groupIndex = 0; groupIndex < trackGroups.length; ++groupIndex) {
                TrackGroup trackGroup = trackGroups.get(groupIndex);
                for (int trackIndex = 0; trackIndex < trackGroup.length; ++trackIndex) {
                    Format format = trackGroup.getFormat(trackIndex);
                    String trackName = describeFormat(format);
                    for (BaseMediaMetaData track : this.subtitleTracks) {
                        if(trackName.equals(track.getName()) && track.isCurrentlySelected()) {
                            Logger2.info(logTag, "Subtitle Select: " + track.getName());
                            retVal[0] = groupIndex;
                            retVal[1] = trackIndex;
                            return retVal;
                        }
                    }
                }
            }
            Logger2.error(logTag, "No Media Subtitle match or selected");
        }
        return retVal;
    }
    /**
     * Each of these getters returns the placeholder value until updateTracks has seen a renderer
     * of that type.
     */
    public int getSubtitleRendererIndex() {
        return subtitleRendererIndex;
    }

    public int getVideoRendererIndex() {
        return videoRendererIndex;
    }

    public int getAudioRendererIndex() {
        return audioRendererIndex;
    }
}
