package com.mz.voice.changer.common.change;

import java.io.File;
import java.io.IOException;

/** Audio editing helpers. */
public final class AudioEditUtil {

    private AudioEditUtil() {
    }

    /**
     * Mixes second into first and writes a 16-bit WAV to out.getPath() with the format and the
     * exact length of first. The second starts startTime seconds into the first, is converted to
     * the first's channels and sample rate, and loops when it is shorter. Each output sample is
     * first * firstVolume + second * secondVolume, clipped to 16 bits. out's fields are filled.
     */
    public static void mixAudioWithSame(Audio first, Audio second, Audio out, float startTime,
                                        float firstVolume, float secondVolume) throws IOException {
        if (out.getPath() == null) {
            throw new IllegalArgumentException("no output path");
        }
        int rate = first.getSampleRate();
        int channels = first.getChannels();
        short[] a = first.getSamples();
        short[] b = second.getSamples();
        int frames = first.getFrameCount();
        int bChannels = second.getChannels();
        int bFrames = second.getFrameCount();
        // frames of the second per frame of the first
        double step = rate == 0 ? 0 : (double) second.getSampleRate() / rate;
        // Clamped to [0, frames], and a negative startTime starts at 0. For example, 1.5 s at
        // 44100 Hz gives frame 66150.
        int startFrame = (int) Math.min(frames, Math.round(Math.max(0f, startTime) * (double) rate));

        short[] mixed = new short[frames * channels];
        for (int i = 0; i < frames; i++) {
            // -1 marks frames before the start, or an empty second. The modulo loops the second.
            double pos = i >= startFrame && bFrames > 0 ? ((i - startFrame) * step) % bFrames : -1;
            int i0 = (int) pos;
            // At the last frame the interpolation blends toward frame 0, so the loop point has no
            // jump.
            int i1 = i0 + 1 < bFrames ? i0 + 1 : 0; // wrap around: the second loops
            float frac = (float) (pos - i0);
            for (int c = 0; c < channels; c++) {
                float v = a[i * channels + c] * firstVolume;
                if (pos >= 0) {
                    float s0 = channelValue(b, bChannels, i0, c, channels);
                    float s1 = channelValue(b, bChannels, i1, c, channels);
                    v += (s0 + (s1 - s0) * frac) * secondVolume;
                }
                mixed[i * channels + c] = clip(v);
            }
        }
        WavWriter.write(new File(out.getPath()), mixed, rate, channels);
        out.setFormat(rate, channels, 16);
        out.setSamples(mixed);
    }

    /** Value of output channel c (of outChannels) at frame f of interleaved data with srcChannels. */
    private static float channelValue(short[] data, int srcChannels, int f, int c, int outChannels) {
        int base = f * srcChannels;
        if (srcChannels == outChannels) {
            return data[base + c];
        }
        if (outChannels == 1) { // mix down: average all channels
            float sum = 0;
            for (int k = 0; k < srcChannels; k++) {
                sum += data[base + k];
            }
            return sum / srcChannels;
        }
        return data[base + Math.min(c, srcChannels - 1)]; // mix up: repeat the last channel
    }

    static short clip(float v) {
        // The clamp stops the short cast from wrapping: 40000 becomes 32767, not a negative value.
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
    }
}
