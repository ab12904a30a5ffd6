// Stand-in for the closed voice-effect engine: a small working Java replacement.
package com.e3games.voicechanger;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.mz.voice.changer.common.change.Audio;
import com.mz.voice.changer.common.change.WavWriter;
import com.mz.voice.changer.utils.RecordFileUtil;

import java.io.File;
import java.io.IOException;

/**
 * Plays and saves one recorded WAV with the effects of {@link VoiceEffects}.
 * A plain class despite its name (not an Android Activity).
 */
public class MainActivity implements VoiceControl {

    private static final String TAG = "VoiceEngine";
    private static final int SAVE_ID_OFFSET = 100;

    private final Context context;
    private final String path;
    private final long time;
    private final OnVoiceChangeListener listener;

    private volatile Audio audio;
    private Playback playback;

    /**
     * @param path     the recorded WAV (16-bit PCM, mono or stereo)
     * @param time     its length in ms, used until the file is read
     * @param listener receives the result of each save
     */
    public MainActivity(Context context, String path, long time, OnVoiceChangeListener listener) {
        this.context = context;
        this.path = path;
        this.time = time;
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        load();
    }

    @Override
    public void onStart() {
        if (audio == null) {
            load(); // retry when the file was not readable in onCreate
        }
    }

    @Override
    public void onStop() {
        stopPlayback();
    }

    @Override
    public void onDestroy() {
        stopPlayback();
        audio = null;
    }

    @Override
    public synchronized void callPlaySound(int id) {
        stopPlayback();
        Audio a = audio;
        if (id < 0 || a == null) {
            return;
        }
        playback = new Playback(a, id);
        new Thread(playback, "voice-effect-play").start();
    }

    @Override
    public long getPlaySoundTime(int id) {
        Audio a = audio;
        if (a == null || a.getSampleRate() == 0) {
            return Math.round(time / VoiceEffects.speed(id));
        }
        return VoiceEffects.outputFrames(a.getFrameCount(), id) * 1000L / a.getSampleRate();
    }

    @Override
    public void callSaveSound(int id, String name) {
        int effect = id >= SAVE_ID_OFFSET ? id - SAVE_ID_OFFSET : id;
        Audio a = audio;
        new Thread(() -> save(a, effect, name), "voice-effect-save").start();
    }

    private void save(Audio a, int effect, String name) {
        String message;
        try {
            File out = new File(RecordFileUtil.getVoiceChangeFile());
            out.delete(); // no stale result when this save fails
            if (a == null) {
                throw new IOException("no recording loaded from " + path);
            }
            short[] data = VoiceEffects.render(a.getSamples(), a.getChannels(), a.getSampleRate(), effect);
            WavWriter.write(out, data, a.getSampleRate(), a.getChannels());
            message = "saved " + name + ": " + out.getAbsolutePath();
        } catch (Exception e) {
            message = "save failed for " + name + ": " + e;
        }
        if (listener != null) {
            listener.onResult(message);
        }
    }

    private void load() {
        try {
            audio = Audio.createAudioFromFile(new File(path));
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot read " + path, e);
        }
    }

    private synchronized void stopPlayback() {
        if (playback != null) {
            playback.stopped = true;
            playback = null;
        }
    }

    /** Renders one effect and streams it to an AudioTrack on its own thread. */
    private static final class Playback implements Runnable {
        private final Audio audio;
        private final int id;
        volatile boolean stopped;

        Playback(Audio audio, int id) {
            this.audio = audio;
            this.id = id;
        }

        @Override
        @SuppressWarnings("deprecation") // the AudioTrack constructor that API 21 has
        public void run() {
            int rate = audio.getSampleRate();
            int channels = audio.getChannels();
            short[] data = VoiceEffects.render(audio.getSamples(), channels, rate, id);
            if (stopped || data.length == 0) {
                return;
            }
            int config = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
            int minBuffer = AudioTrack.getMinBufferSize(rate, config, AudioFormat.ENCODING_PCM_16BIT);
            int bufferBytes = Math.max(minBuffer, rate * channels * 2 / 10); // at least 100 ms
            AudioTrack track = null;
            try {
                track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, config,
                        AudioFormat.ENCODING_PCM_16BIT, bufferBytes, AudioTrack.MODE_STREAM);
                if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                    Log.e(TAG, "AudioTrack not initialized");
                    return;
                }
                track.play();
                int chunk = bufferBytes / 4; // shorts per write: half the buffer
                for (int off = 0; off < data.length && !stopped; off += chunk) {
                    track.write(data, off, Math.min(chunk, data.length - off));
                }
                // silence pushes the tail out of the buffer; then wait until it has been heard
                short[] silence = new short[bufferBytes / 2];
                if (!stopped) {
                    track.write(silence, 0, silence.length);
                }
                int frames = data.length / channels;
                long deadline = System.currentTimeMillis() + frames * 1000L / rate + 2000;
                while (!stopped && track.getPlaybackHeadPosition() < frames
                        && System.currentTimeMillis() < deadline) {
                    Thread.sleep(20);
                }
                if (stopped) {
                    track.pause();
                    track.flush();
                }
                track.stop();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (RuntimeException e) {
                Log.e(TAG, "playback failed", e);
            } finally {
                if (track != null) {
                    track.release();
                }
            }
        }
    }
}
