// Stand-in for the closed voice-effect engine: a small working Java replacement.
package com.e3games.voicechanger;

/**
 * The voice effects, ids 0..7: 0 unchanged, 1 pitch +7 semitones, 2 pitch -5 semitones,
 * 3 fast and high (x1.8), 4 slow and low (x0.7), 5 pitch x1.3, 6 pitch x0.75, 7 robot.
 * Unknown ids leave the sound unchanged.
 */
public final class VoiceEffects {

    public static final int COUNT = 8;

    private static final double ROBOT_CARRIER_HZ = 30;

    private VoiceEffects() {
    }

    /** Playback speed factor of an effect (changes the length). */
    static double speed(int id) {
        switch (id) {
            case 3: return 1.8;
            case 4: return 0.7;
            default: return 1;
        }
    }

    /** Pitch factor of the effects that keep the speed. */
    static double pitch(int id) {
        switch (id) {
            case 1: return Math.pow(2, 7 / 12.0);
            case 2: return Math.pow(2, -5 / 12.0);
            case 5: return 1.3;
            case 6: return 0.75;
            default: return 1;
        }
    }

    /** Number of frames of a recording of the given frames rendered with effect id. */
    public static int outputFrames(int frames, int id) {
        double s = speed(id);
        return s == 1 ? frames : (int) (frames / s);
    }

    /** Renders effect id on interleaved 16-bit samples; returns new interleaved samples. */
    public static short[] render(short[] samples, int channels, int sampleRate, int id) {
        int frames = samples.length / channels;
        float[][] x = new float[channels][frames];
        for (int i = 0; i < frames; i++) {
            for (int c = 0; c < channels; c++) {
                x[c][i] = samples[i * channels + c];
            }
        }
        float[][] y;
        if (pitch(id) != 1) {
            // stretch the time by the pitch factor, then resample back to the original length
            y = resample(stretch(x, pitch(id), sampleRate), frames);
        } else if (speed(id) != 1) {
            y = resample(x, outputFrames(frames, id));
        } else if (id == 7) {
            y = ringModulate(x, sampleRate);
        } else {
            y = x;
        }
        int outFrames = y[0].length;
        short[] out = new short[outFrames * channels];
        for (int i = 0; i < outFrames; i++) {
            for (int c = 0; c < channels; c++) {
                out[i * channels + c] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(y[c][i])));
            }
        }
        return out;
    }

    /** Linear-interpolation resampling of every channel to outFrames frames. */
    static float[][] resample(float[][] x, int outFrames) {
        int n = x[0].length;
        float[][] y = new float[x.length][outFrames];
        if (n == 0) {
            return y;
        }
        double step = (double) n / outFrames;
        for (int i = 0; i < outFrames; i++) {
            double p = i * step;
            int i0 = (int) p;
            int i1 = Math.min(i0 + 1, n - 1);
            float frac = (float) (p - i0);
            for (int c = 0; c < x.length; c++) {
                y[c][i] = x[c][i0] + (x[c][i1] - x[c][i0]) * frac;
            }
        }
        return y;
    }

    /**
     * WSOLA time stretch: the length becomes about ratio times the input, the pitch stays.
     * Hann windows of 40 ms at 50 % overlap; each frame is taken where it best continues the
     * previous one (searched within +-8 ms on the channel mix).
     */
    static float[][] stretch(float[][] x, double ratio, int sampleRate) {
        int n = x[0].length;
        int frameLen = Math.max(2, sampleRate / 25) & ~1;
        int hop = frameLen / 2;
        int tolerance = sampleRate / 125;
        int stride = Math.max(1, sampleRate / 16000); // coarser search at high rates
        int outLen = (int) Math.round(n * ratio);

        float[] window = new float[frameLen];
        for (int i = 0; i < frameLen; i++) {
            window[i] = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * i / frameLen));
        }
        float[] guide = new float[n];
        for (float[] ch : x) {
            for (int i = 0; i < n; i++) {
                guide[i] += ch[i];
            }
        }

        float[][] y = new float[x.length][outLen + frameLen];
        int prev = 0;
        for (int k = 0; (long) k * hop < outLen; k++) {
            int pos = 0;
            if (k > 0) {
                int nominal = (int) Math.min(n - 1, Math.round(k * hop / ratio));
                pos = bestMatch(guide, prev + hop, nominal, tolerance, hop, stride);
            }
            int at = k * hop;
            for (int i = 0; i < frameLen && pos + i < n; i++) {
                float w = k == 0 && i < hop ? 1f : window[i]; // no fade-in at the very start
                for (int c = 0; c < x.length; c++) {
                    y[c][at + i] += w * x[c][pos + i];
                }
            }
            prev = pos;
        }
        float[][] out = new float[x.length][outLen];
        for (int c = 0; c < x.length; c++) {
            System.arraycopy(y[c], 0, out[c], 0, outLen);
        }
        return out;
    }

    /** Start in [nominal - tolerance, nominal + tolerance] whose next len samples best match target. */
    private static int bestMatch(float[] g, int target, int nominal, int tolerance, int len, int stride) {
        if (target >= g.length) {
            return nominal;
        }
        int best = nominal; // kept on ties, e.g. in silence
        double bestScore = score(g, nominal, target, len, stride);
        int to = Math.min(g.length - 1, nominal + tolerance);
        for (int cand = Math.max(0, nominal - tolerance); cand <= to; cand += stride) {
            double s = score(g, cand, target, len, stride);
            if (s > bestScore) {
                bestScore = s;
                best = cand;
            }
        }
        return best;
    }

    private static double score(float[] g, int a, int b, int len, int stride) {
        int m = Math.min(len, g.length - Math.max(a, b));
        double sum = 0;
        for (int i = 0; i < m; i += stride) {
            sum += g[a + i] * g[b + i];
        }
        return sum;
    }

    /** Robot voice: ring modulation with a low sine carrier. */
    static float[][] ringModulate(float[][] x, int sampleRate) {
        int n = x[0].length;
        float[][] y = new float[x.length][n];
        double w = 2 * Math.PI * ROBOT_CARRIER_HZ / sampleRate;
        for (int i = 0; i < n; i++) {
            float carrier = (float) Math.sin(w * i);
            for (int c = 0; c < x.length; c++) {
                y[c][i] = x[c][i] * carrier;
            }
        }
        return y;
    }
}
