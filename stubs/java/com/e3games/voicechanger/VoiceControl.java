// Stand-in for the closed voice-effect engine: a small working Java replacement.
package com.e3games.voicechanger;

/** Control of the voice-effect engine for one recording. */
public interface VoiceControl {

    void onCreate();

    void onStart();

    void onStop();

    void onDestroy();

    /** Plays the recording with effect id asynchronously; a negative id stops playing. */
    void callPlaySound(int id);

    /** Length in ms of the recording rendered with effect id. */
    long getPlaySoundTime(int id);

    /** Renders effect id (offset by 100) and saves it as a WAV, asynchronously. */
    void callSaveSound(int id, String name);
}
