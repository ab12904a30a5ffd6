package com.mz.voice.changer.common.change;

import com.mz.voice.changer.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/** Writes 16-bit little-endian PCM WAV files. */
public final class WavWriter {

    /**
     * 12 bytes of RIFF header, a 24-byte fmt chunk and an 8-byte data chunk header.
     */
    public static final int HEADER_SIZE = 44;

    private WavWriter() {
    }

    /** Writes the 44-byte RIFF/WAVE header for 16-bit PCM with dataBytes of sample data. */
    public static void writeHeader(OutputStream out, int sampleRate, int channels, long dataBytes)
            throws IOException {
        out.write(header(sampleRate, channels, dataBytes));
    }

    /** Rewrites the RIFF and data sizes of a file written with {@link #writeHeader}. */
    public static void updateSizes(File file, long dataBytes) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            byte[] b = new byte[4];
            // The RIFF size counts everything after its own 8 bytes, so it is 36 + dataBytes.
            // Offsets 4 and 40 are the two size fields written by header().
            putInt(b, 0, (int) (36 + dataBytes));
            raf.seek(4);
            raf.write(b);
            putInt(b, 0, (int) dataBytes);
            raf.seek(40);
            raf.write(b);
        }
    }

    /**
     * Writes interleaved 16-bit samples as a WAV file. Parent folders are created; the data goes
     * to a temporary file first, so a failure leaves no half file at the target path.
     */
    public static void write(File file, short[] samples, int sampleRate, int channels) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !FileUtils.createOrExistsDir(parent)) {
            throw new IOException("cannot create folder " + parent);
        }
        File tmp = new File(file.getPath() + ".part");
        try {
            try (OutputStream out = new FileOutputStream(tmp)) {
                writeHeader(out, sampleRate, channels, samples.length * 2L);
                writeSamples(out, samples, 0, samples.length);
            }
            // && binds tighter than ||. It fails when an existing file cannot be deleted, or when
            // the rename fails.
            if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            if (tmp.exists()) {
                tmp.delete();
            }
        }
    }

    /** Writes samples[offset, offset + count) as little-endian 16-bit values. */
    public static void writeSamples(OutputStream out, short[] samples, int offset, int count) throws IOException {
        byte[] buf = new byte[8192];
        int end = offset + count;
        while (offset < end) {
            // Each pass fills the buffer with up to 4096 samples, which is 8192 bytes.
            int n = Math.min(buf.length / 2, end - offset);
            for (int i = 0; i < n; i++) {
                short s = samples[offset + i];
                // Low byte first, as WAV is little-endian.
                buf[2 * i] = (byte) s;
                buf[2 * i + 1] = (byte) (s >> 8);
            }
            out.write(buf, 0, 2 * n);
            offset += n;
        }
    }

    private static byte[] header(int sampleRate, int channels, long dataBytes) {
        byte[] h = new byte[HEADER_SIZE];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, (int) (36 + dataBytes));
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1); // PCM
        putShort(h, 22, channels);
        putInt(h, 24, sampleRate);
        // For example, 44100 Hz stereo gives 176400 bytes per second and a block align of 4.
        putInt(h, 28, sampleRate * channels * 2); // byte rate
        putShort(h, 32, channels * 2); // block align
        putShort(h, 34, 16); // bits per sample
        putAscii(h, 36, "data");
        putInt(h, 40, (int) dataBytes);
        return h;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }

    /**
     * Written as two little-endian shorts, low half first.
     */
    private static void putInt(byte[] b, int at, int v) {
        putShort(b, at, v);
        putShort(b, at + 2, v >> 16);
    }
}
