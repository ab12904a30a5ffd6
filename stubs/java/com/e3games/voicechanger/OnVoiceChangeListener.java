// Stand-in for the closed voice-effect engine: a small working Java replacement.
package com.e3games.voicechanger;

/** Receives the result message of a save. */
public interface OnVoiceChangeListener {

    void onResult(String message);
}
