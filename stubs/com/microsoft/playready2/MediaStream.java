// Stand-in for the PlayReady SDK's MediaStream (playready2 library): one stream of the media ("video", "audio",
// "text" ...) with its language and representations; the player plays the streams that are enabled.
package com.microsoft.playready2;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    private final String type;
    private final String language;
    private final List<MediaRepresentation> representations = new ArrayList<MediaRepresentation>();
    private boolean enabled;

    public MediaStream(String type, String language, boolean enabled) {
        this.type = type;
        this.language = language;
        this.enabled = enabled;
    }

    public String getType() {
        return type;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addRepresentation(MediaRepresentation representation) {
        representations.add(representation);
    }

    public int getRepresentationCount() {
        return representations.size();
    }

    public MediaRepresentation getRepresentationAt(int index) {
        return representations.get(index);
    }
}
