package de.galdebex.android.toolbox.media.audio;

/**
 * Receives the events of an {@link AudioPlayer}. An app implements it and hands it in with
 * <code>AudioPlayer.setListener()</code>.
 */
public interface AudioEventListener
{
    void onAudioPreparing();

    void onAudioStarted();

    void onAudioPaused();

    void onAudioResumed();

    void onAudioNext();

    void onAudioPrevious();

    void onAudioStopped();

    void onAudioError();
}
