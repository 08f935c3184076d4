package com.belrebex.qoffice.file;

import com.belrebex.qoffice.app.AssistantEvent;

/**
 * The name the pedometer screens use for the event reporter: every call goes to
 * {@link EventReporter}, so their events join the same buffer and batches as everyone else's.
 */
public final class EventTracker {

    private EventTracker() {
    }

    /** Same as {@link EventReporter#onEvent(AssistantEvent)}. */
    public static void onEvent(AssistantEvent event) {
        EventReporter.onEvent(event);
    }
}
