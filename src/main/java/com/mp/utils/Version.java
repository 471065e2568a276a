package com.mp.utils;

public class Version {
    public int build;
    /**
     * True only when at least four segments were found. Any further segments are ignored.
     */
    public boolean complete;
    public int major;
    public int minor;
    private boolean partAvailable;
    /**
     * Index of the next character nextPart will read. It is reset to 0 when parse finishes.
     */
    private int position;
    public int version;
    private final String versionString;

    /**
     * Text after the leading digits, up to the dot. Example: the segment "3beta" gives value 3 and
     * part "beta".
     */
    private String part;
    private int value;
    private final int length;

    public Version(String versionString) {
        this.position = 0;
        this.value = 0;
        this.partAvailable = false;
        this.complete = false;
        if (versionString == null) {
            throw new IllegalArgumentException("versionString is null");
        }
        this.versionString = versionString;
        this.length = this.versionString.length();
    }


    public int getValue() {
        return this.value;
    }

    public String getPart() {
        return this.part;
    }

    public boolean isPartAvailable() {
        return this.partAvailable;
    }

    /**
     * Example: "2.10.0-rc" gives major 2, minor 10 and version 0, drops the "-rc" text, leaves
     * build at 0 and complete false. Fields for missing segments are not reset by this method.
     */
    public Version parse() {
        int partIndex = 0;

        while (true) {
            boolean nextPartAvailable = this.nextPart();
            if (!nextPartAvailable) {
                this.position = 0;
                return this;
            }

            if (partIndex == 0) {
                this.major = this.getValue();
            } else if (partIndex == 1) {
                this.minor = this.getValue();
            } else if (partIndex == 2) {
                this.version = this.getValue();
            } else if (partIndex  == 3) {
                this.build = this.getValue();
                this.complete = true;
            }
            partIndex++;
        }
    }

    /**
     * An empty string returns false at once. An empty segment gives value 0 with partAvailable
     * true, so "1..2" parses as 1, 0, 2. A trailing dot, as in "1.", produces no extra empty
     * segment.
     */
    public boolean nextPart() {
        this.value = 0;
        this.part = "";
        this.partAvailable = false;
        if (this.position >= this.length) {
            return false;
        }
        this.partAvailable = true;

        // leading digits form the numeric value of the part
        int partStart;
        for (; this.position < this.length; ++this.position) {
            char partEnd = this.versionString.charAt(this.position);
            // 48 and 57 are the codes of '0' and '9'. The first non-digit ends the numeric value.
            if (partEnd < 48 || partEnd > 57) {
                break;
            }
            // Accumulated in an int, so a very long run of digits wraps around without any error.
            this.value = this.value * 10 + (partEnd - 48);
        }

        partStart = this.position;

        // 46 is the code of '.'. Any non-digit text before the dot becomes part.
        while (this.position < this.length && this.versionString.charAt(this.position) != 46) {
            ++this.position;
        }

        int partEnd1 = this.position;
        this.part = this.versionString.substring(partStart, partEnd1);
        // Steps past the dot so that the next call starts at the following segment.
        if (this.position < this.length) {
            ++this.position;
        }

        return true;
    }

    @Override
    public String toString() {
        return this.versionString;
    }
}
