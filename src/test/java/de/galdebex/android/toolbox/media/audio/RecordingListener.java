/*
 * Stores each AudioEventListener callback as a short lowercase name in one ordered list. Tests
 * compare the list with expected sequences or clear it between phases.
 */
package de.galdebex.android.toolbox.media.audio;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the names of the events it hears, in order.
 */
class RecordingListener implements AudioEventListener
{
    /**
     * Package-private and mutable, so tests in the package can read and clear it directly.
     */
    final List<String> events = new ArrayList<>();

    public void onAudioPreparing() { events.add("preparing"); }
    public void onAudioStarted() { events.add("started"); }
    public void onAudioPaused() { events.add("paused"); }
    public void onAudioResumed() { events.add("resumed"); }
    public void onAudioNext() { events.add("next"); }
    public void onAudioPrevious() { events.add("previous"); }
    public void onAudioStopped() { events.add("stopped"); }
    public void onAudioError() { events.add("error"); }
}
