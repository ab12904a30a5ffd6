/*
 * Converts an MP3 into a 16-bit PCM WAV through one shared instance. convertMusicFileToWaveFile
 * decodes into a sibling .part file and replaces the target only after decoding succeeds. It
 * deletes any leftover .part file in finally, then reports one of success or failure to a non-null
 * listener. decode pulls frames through JLayer's Bitstream and Decoder, writes the header with a
 * zero size on the first frame, appends each frame's samples and finally patches the sizes.
 * Progress is the share of MP3 bytes the decoder has read.
 */
package com.mz.voice.changer.common.change;

import com.mz.voice.changer.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.decoder.SampleBuffer;

/** Decodes MP3 files to 16-bit PCM WAV files with JLayer. */
public class DecodeEngine {

    private static final DecodeEngine INSTANCE = new DecodeEngine();

    private DecodeEngine() {
    }

    public static DecodeEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Decodes musicFilePath (MP3) into a WAV at waveFilePath with the MP3's sample rate and
     * channel count. Runs on the caller's thread. On failure no file is left at waveFilePath.
     */
    public void convertMusicFileToWaveFile(String musicFilePath, String waveFilePath,
                                           DecodeOperateInterface listener) {
        File in = new File(musicFilePath);
        File out = new File(waveFilePath);
        File tmp = new File(waveFilePath + ".part");
        boolean ok = false;
        try {
            // An empty or missing input leaves ok false and reports failure without creating
            // anything.
            if (in.isFile() && in.length() > 0) {
                File parent = out.getAbsoluteFile().getParentFile();
                if (parent != null) {
                    FileUtils.createOrExistsDir(parent);
                }
                // Short-circuit order: the rename is tried only after decode succeeded and any old
                // target was deleted; if either step fails, the .part file is removed below.
                ok = decode(in, tmp, listener)
                        && (!out.exists() || out.delete()) && tmp.renameTo(out);
            }
        } catch (Exception e) {
            ok = false;
        } finally {
            if (tmp.exists()) {
                tmp.delete();
            }
        }
        if (listener != null) {
            if (ok) {
                listener.decodeSuccess();
            } else {
                listener.decodeFail();
            }
        }
    }

    /** Returns false when not a single frame could be decoded. */
    private boolean decode(File mp3, File wav, DecodeOperateInterface listener) throws Exception {
        long total = mp3.length();
        int lastProgress = 0;
        if (listener != null) {
            listener.updateDecodeProgress(0);
        }
        int sampleRate = 0;
        int channels = 0;
        long dataBytes = 0;
        try (CountingInputStream counter = new CountingInputStream(new BufferedInputStream(new FileInputStream(mp3)));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(wav))) {
            Bitstream bitstream = new Bitstream(counter);
            Decoder decoder = new Decoder();
            try {
                Header header;
                while ((header = bitstream.readFrame()) != null) {
                    SampleBuffer buffer;
                    try {
                        buffer = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                    } finally {
                        bitstream.closeFrame();
                    }
                    if (channels == 0) {
                        sampleRate = buffer.getSampleFrequency();
                        channels = buffer.getChannelCount();
                        // The format is taken from the first decoded frame; the size fields stay 0
                        // until updateSizes rewrites them.
                        WavWriter.writeHeader(out, sampleRate, channels, 0);
                    }
                    if (buffer.getChannelCount() != channels) {
                        continue; // format change mid-stream: skip the odd frame
                    }
                    int length = buffer.getBufferLength();
                    WavWriter.writeSamples(out, buffer.getBuffer(), 0, length);
                    // getBufferLength counts interleaved shorts, so the byte count is twice that;
                    // a stereo frame of 1152 samples per channel is 2304 shorts, or 4608 bytes.
                    dataBytes += length * 2L;
                    // total is above 0 because the caller checks the length; the counter includes
                    // buffered read-ahead, so the value is capped at 100. Example: 1,500,000 of
                    // 3,000,000 bytes read gives 50.
                    int progress = (int) Math.min(100, counter.count * 100 / total);
                    if (progress != lastProgress && listener != null) {
                        listener.updateDecodeProgress(progress);
                        lastProgress = progress;
                    }
                }
            } catch (JavaLayerException | RuntimeException e) {
                // An error before any good frame means the input cannot be decoded, so it
                // propagates and becomes a failure in the caller.
                if (channels == 0) {
                    throw e;
                }
                // a broken frame after good ones (e.g. a cut tail): keep what was decoded
            } finally {
                bitstream.close();
            }
        }
        // No frame was decoded: false makes the caller report failure and drop the .part file.
        if (channels == 0) {
            return false;
        }
        WavWriter.updateSizes(wav, dataBytes);
        // Makes sure the listener sees 100 even when the byte-based progress stopped short.
        if (lastProgress != 100 && listener != null) {
            listener.updateDecodeProgress(100);
        }
        return true;
    }

    /** Counts the bytes the decoder has read, for the progress. */
    private static final class CountingInputStream extends FilterInputStream {
        /**
         * Bytes the decoder has pulled through this stream, including skipped ones; compared with
         * the file length for progress.
         */
        long count;

        CountingInputStream(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            if (b >= 0) {
                count++;
            }
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = super.read(b, off, len);
            if (n > 0) {
                count += n;
            }
            return n;
        }

        @Override
        public long skip(long n) throws IOException {
            long s = super.skip(n);
            count += s;
            return s;
        }
    }
}
