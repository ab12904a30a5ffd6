/*
 * Parses a RIFF/WAVE file chunk by chunk into memory. createAudioFromFile checks the RIFF and WAVE
 * ids, takes the format from the fmt chunk, and skips other chunks together with their pad byte.
 * On the data chunk it hands off to readData, which converts 8- or 16-bit little-endian samples to
 * 16-bit shorts. The fmt chunk must come before data, and the first data chunk ends parsing. The
 * getters then give format, interleaved samples, frame count and duration to the editing code.
 */
package com.mz.voice.changer.common.change;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** A PCM WAV file held in memory as interleaved 16-bit samples. */
public class Audio {

    private String path;
    private int sampleRate;
    private int channels;
    private int bitsPerSample;
    private short[] samples = new short[0];

    public Audio() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    /** Bits per sample of the file (8 or 16); the samples in memory are always 16-bit. */
    public int getBitsPerSample() {
        return bitsPerSample;
    }

    /** Interleaved 16-bit samples. */
    public short[] getSamples() {
        return samples;
    }

    /** Number of sample frames (samples per channel). */
    public int getFrameCount() {
        return channels == 0 ? 0 : samples.length / channels;
    }

    public long getDurationMs() {
        // The product is long, so large files do not overflow int; example: 44100 frames at 44100
        // Hz give 1000 ms.
        return sampleRate == 0 ? 0 : getFrameCount() * 1000L / sampleRate;
    }

    void setFormat(int sampleRate, int channels, int bitsPerSample) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
    }

    void setSamples(short[] samples) {
        this.samples = samples;
    }

    /**
     * Reads a RIFF/WAVE file with 8- or 16-bit PCM, mono or stereo.
     *
     * @throws IOException when the file is missing or not such a WAV
     */
    public static Audio createAudioFromFile(File file) throws IOException {
        long fileLength = file.length();
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (readId(in) != 0x46464952 /* RIFF */) {
                throw new IOException("not a RIFF file: " + file);
            }
            in.readInt(); // RIFF size
            if (readId(in) != 0x45564157 /* WAVE */) {
                throw new IOException("not a WAVE file: " + file);
            }
            // 12 bytes are already consumed (RIFF id, RIFF size and WAVE id); pos is the offset of
            // the next chunk header.
            long pos = 12;
            Audio audio = null;
            while (true) {
                int id;
                long size;
                try {
                    id = readId(in);
                } catch (EOFException e) {
                    break;
                }
                // Chunk sizes are unsigned 32-bit, so the mask keeps sizes above 2^31 positive.
                size = readIntLE(in) & 0xFFFFFFFFL;
                pos += 8;
                if (id == 0x20746D66 /* fmt  */) {
                    if (size < 16) {
                        throw new IOException("bad fmt chunk");
                    }
                    int format = readShortLE(in);
                    int ch = readShortLE(in);
                    int rate = readIntLE(in);
                    in.readInt(); // byte rate
                    in.readShort(); // block align
                    int bits = readShortLE(in);
                    // 1 = PCM, 0xFFFE = extensible (accepted as PCM)
                    if (format != 1 && format != 0xFFFE || ch < 1 || ch > 2 || rate <= 0
                            || bits != 8 && bits != 16) {
                        throw new IOException("unsupported WAV format " + format + "/" + ch + "ch/" + bits + "bit");
                    }
                    audio = new Audio();
                    audio.setFormat(rate, ch, bits);
                    // Skips any fmt bytes past the 16 read, plus the pad byte of an odd-sized
                    // chunk; size 18 skips 2, and size 17 skips 1 plus 1.
                    skipFully(in, size - 16 + (size & 1));
                } else if (id == 0x61746164 /* data */) {
                    if (audio == null) {
                        throw new IOException("data chunk before fmt chunk");
                    }
                    // streamed files may carry a wrong size: never read past the end of the file
                    long bytes = Math.min(size, fileLength - pos);
                    readData(in, audio, bytes);
                    audio.setPath(file.getAbsolutePath());
                    return audio;
                } else {
                    skipFully(in, size + (size & 1)); // LIST, fact, ...
                }
                // Keeps pos at the next chunk header so the data clamp above measures from the
                // real offset.
                pos += size + (size & 1);
            }
            throw new IOException("no data chunk in " + file);
        }
    }

    private static void readData(DataInputStream in, Audio audio, long bytes) throws IOException {
        // Example: stereo 16-bit is 4 bytes per frame and mono 8-bit is 1, so the division drops a
        // partial trailing frame.
        int bytesPerFrame = audio.channels * audio.bitsPerSample / 8;
        long frames = Math.max(0, bytes) / bytesPerFrame;
        // Rejects sample counts that would not fit in a Java array.
        if (frames * audio.channels > Integer.MAX_VALUE - 8) {
            throw new IOException("WAV too large");
        }
        short[] out = new short[(int) (frames * audio.channels)];
        byte[] buf = new byte[8192];
        int bytesPerSample = audio.bitsPerSample / 8;
        int done = 0;
        while (done < out.length) {
            int n = Math.min(buf.length / bytesPerSample, out.length - done);
            // Integer division drops a trailing half sample on a short read.
            int got = readUpTo(in, buf, n * bytesPerSample) / bytesPerSample;
            for (int i = 0; i < got; i++) {
                out[done + i] = bytesPerSample == 2
                        ? (short) ((buf[2 * i] & 0xFF) | (buf[2 * i + 1] << 8))
                        : (short) (((buf[i] & 0xFF) - 128) << 8);
            }
            done += got;
            if (got < n) {
                break; // truncated file: keep what was read
            }
        }
        // A truncated read may end mid-frame; e.g. 7 stereo samples shrink to 6 so the channels
        // stay aligned.
        done -= done % audio.channels;
        if (done < out.length) {
            short[] cut = new short[done];
            System.arraycopy(out, 0, cut, 0, done);
            out = cut;
        }
        audio.setSamples(out);
    }

    private static int readUpTo(DataInputStream in, byte[] buf, int len) throws IOException {
        int total = 0;
        while (total < len) {
            // read can return fewer bytes than asked; the loop keeps reading until len bytes are
            // in or the stream ends.
            int n = in.read(buf, total, len - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    private static void skipFully(DataInputStream in, long n) throws IOException {
        while (n > 0) {
            long s = in.skip(n);
            // skip may return 0 without being at the end; reading one byte tells end of file
            // (EOFException) apart from a stalled skip.
            if (s <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                s = 1;
            }
            n -= s;
        }
    }

    private static int readId(DataInputStream in) throws IOException {
        return readIntLE(in);
    }

    private static int readIntLE(DataInputStream in) throws IOException {
        // DataInputStream reads big-endian while WAV fields are little-endian, so the bytes are
        // reversed.
        return Integer.reverseBytes(in.readInt());
    }

    private static int readShortLE(DataInputStream in) throws IOException {
        // Masked to 0..65535, so the format tag 0xFFFE compares equal to the int constant.
        return Short.reverseBytes(in.readShort()) & 0xFFFF;
    }
}
