// Stand-in for ExoPlayer r2.4's MappingTrackSelector: keeps the renderers' disabled flags and selection
// overrides. The stand-in player has no renderers to map tracks to, so no MappedTrackInfo is ever current.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Records the disabled flags and overrides only; unlike the library's setters, which invalidate
 * the selection so the player reselects tracks, none of these setters starts a reselection.
 */
public abstract class MappingTrackSelector {

    public static final class SelectionOverride {
        public final TrackSelection.Factory factory;
        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(TrackSelection.Factory factory, int groupIndex, int... tracks) {
            this.factory = factory;
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }
    }

    public static final class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;

        public final int length;
        private final int[] rendererTrackTypes;
        private final TrackGroupArray[] trackGroups;
        private final int[][][] formatSupport;

        public MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] trackGroups, int[][][] formatSupport) {
            this.length = trackGroups.length;
            this.rendererTrackTypes = rendererTrackTypes;
            this.trackGroups = trackGroups;
            this.formatSupport = formatSupport;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        public int getTrackFormatSupport(int rendererIndex, int groupIndex, int trackIndex) {
            // Returns the stored value unmasked; the library masks it with FORMAT_SUPPORT_MASK, so
            // adaptive bits never reach callers there.
            return formatSupport[rendererIndex][groupIndex][trackIndex];
        }

        /**
         * Adaptive switching needs two or more supported tracks in the group; the stand-in has no
         * seamless switching, so this is 0 (not adaptive) or 1 (non-seamless).
         */
        public int getAdaptiveSupport(int rendererIndex, int groupIndex, boolean includeCapabilitiesExceededTracks) {
            int supported = 0;
            for (int support : formatSupport[rendererIndex][groupIndex]) {
                // The library masks each value first; here a value carrying adaptive bits is not
                // counted as 4 or 3.
                if (support == 4 || (includeCapabilitiesExceededTracks && support == 3)) {
                    supported++;
                }
            }
            return supported > 1 ? 1 : 0;
        }

        /**
         * 0: no tracks of the type; 1: some but none playable; 2 or 3: playable.
         */
        public int getTrackTypeRendererSupport(int trackType) {
            int best = 0;
            for (int i = 0; i < length; i++) {
                if (rendererTrackTypes[i] != trackType) continue;
                for (int[] group : formatSupport[i]) {
                    for (int support : group) {
                        best = Math.max(best, support == 4 ? 3 : support == 3 ? 2 : 1);
                    }
                }
            }
            return best;
        }
    }

    private final Set<Integer> disabledRenderers = new HashSet<>();
    private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides = new HashMap<>();
    /**
     * Null: the stand-in player has no renderers, so no tracks are mapped.
     */
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return null;
    }

    public final void setRendererDisabled(int rendererIndex, boolean disabled) {
        if (disabled) {
            disabledRenderers.add(rendererIndex);
        } else {
            disabledRenderers.remove(rendererIndex);
        }
    }

    public final void setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
        Map<TrackGroupArray, SelectionOverride> rendererOverrides = overrides.get(rendererIndex);
        if (rendererOverrides == null) {
            rendererOverrides = new HashMap<>();
            overrides.put(rendererIndex, rendererOverrides);
        }
        rendererOverrides.put(groups, override);
    }

    public final SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
        Map<TrackGroupArray, SelectionOverride> rendererOverrides = overrides.get(rendererIndex);
        return rendererOverrides == null ? null : rendererOverrides.get(groups);
    }

    public final void clearSelectionOverrides(int rendererIndex) {
        overrides.remove(rendererIndex);
    }
}
