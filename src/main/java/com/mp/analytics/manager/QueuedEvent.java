/*
 * Holds a timestamp and an EventSource payload fixed by the package-private constructor. clear has
 * an empty body and changes neither field.
 */
package com.mp.analytics.manager;

import com.mp.analytics.manager.model.EventSource;

public class QueuedEvent {
    private long timestamp;
    private EventSource payload;

    QueuedEvent(long timestampToAttach, EventSource payloadToAttach) {
        timestamp = timestampToAttach;
        payload = payloadToAttach;
    }


    public void clear() {
    }

    public long getTimestamp() {
        return timestamp;
    }

    public EventSource getPayload() {
        return payload;
    }
}
