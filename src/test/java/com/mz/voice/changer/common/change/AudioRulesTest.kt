/*
 * Checks the audio code the changer relies on: writing and reading WAV files, mixing a voice with
 * a background sound, and decoding an MP3 to WAV. Each test builds its input from literal samples
 * or bytes, or takes the bundled rain MP3. It then checks exact output numbers, so every expected
 * array below can be traced by hand. Files go to a per-test TemporaryFolder, so no test sees
 * another's output.
 */
package com.mz.voice.changer.common.change

import apphost.AppHost
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The WAV files, the mix of a voice with a background sound, and MP3 decoding that the changer rests on. */
class AudioRulesTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Builds an in-memory 16-bit Audio with interleaved samples. Each int is narrowed with
     * toShort(), so only values within -32768..32767 keep their value.
     */
    private fun audio(rate: Int, channels: Int, vararg samples: Int) = Audio().apply {
        setFormat(rate, channels, 16)
        setSamples(ShortArray(samples.size) { samples[it].toShort() })
    }

    @Test
    fun aWrittenWavIsReadBackWithItsHeader() {
        // The folder "a" does not exist yet, so this write only works if WavWriter creates missing
        // parent folders.
        val file = File(tmp.root, "a/b.wav")
        val samples = shortArrayOf(1, -2, 300, -32768, 32767, 0)
        WavWriter.write(file, samples, 22050, 2)
        val bytes = ByteBuffer.wrap(file.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("RIFF", String(file.readBytes(), 0, 4))
        // The RIFF size is 36 header bytes plus the data bytes: 6 samples of 2 bytes give 12, so
        // 48.
        assertEquals(36 + 12, bytes.getInt(4))
        // The byte rate at offset 28 is rate × channels × 2 bytes, so 22050 × 4.
        assertEquals(22050 * 4, bytes.getInt(28))
        assertEquals(12, bytes.getInt(40))

        val read = Audio.createAudioFromFile(file)
        assertEquals(22050, read.sampleRate)
        assertEquals(2, read.channels)
        // 6 interleaved samples over 2 channels make 3 frames.
        assertEquals(3, read.frameCount)
        assertArrayEquals(samples, read.samples)
    }

    @Test
    fun theReaderSkipsOtherChunksReads8BitAndRefusesWhatIsNoWav() {
        // The file is built by hand. A LIST chunk of odd size 3, plus its pad byte, comes before
        // fmt. The RIFF size is 0, and the data chunk claims 100 bytes but holds 3. The reader
        // must skip unknown chunks, keep even alignment and tolerate a too-large declared length.
        val out = ByteArrayOutputStream()
        fun int(v: Int) = out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array())
        fun short(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
        out.write("RIFF".toByteArray()); int(0); out.write("WAVE".toByteArray())
        out.write("LIST".toByteArray()); int(3); out.write(byteArrayOf(1, 2, 3, 0))
        // Format fields, in order: PCM 1, 1 channel, 8000 Hz, byte rate 8000, block align 1, 8
        // bits.
        out.write("fmt ".toByteArray()); int(16); short(1); short(1); int(8000); int(8000); short(1); short(8)
        out.write("data".toByteArray()); int(100); out.write(byteArrayOf(128.toByte(), 255.toByte(), 0))
        val file = File(tmp.root, "odd.wav").apply { writeBytes(out.toByteArray()) }

        val read = Audio.createAudioFromFile(file)
        assertEquals(8, read.bitsPerSample)
        // 8-bit samples are unsigned around 128 and get widened to 16 bits: 128→0,
        // 255→127×256=32512, 0→-128×256=-32768.
        assertArrayEquals(shortArrayOf(0, 32512, -32768), read.samples)

        val text = File(tmp.root, "text.wav").apply { writeText("hello, not a sound") }
        // Both a file that is not a WAV and a file that does not exist must end in IOException.
        // Reaching the next line fails the test.
        for (bad in listOf(text, File(tmp.root, "missing.wav"))) {
            try {
                Audio.createAudioFromFile(bad)
                throw AssertionError("read $bad")
            } catch (expected: IOException) {
            }
        }
    }

    @Test
    fun mixingAppliesTheGainsTheStartAndLoopsTheShorterSound() {
        val voice = audio(10, 1, 1000, 1000, 1000, 1000, 1000, 1000, 30000)
        val background = audio(10, 1, 100, 200, 300)
        val out = Audio().apply { path = File(tmp.root, "mix.wav").path }
        // From the expected numbers, 0.2 is the background start in seconds, 0.5 the voice gain
        // and 1 the background gain. At 10 Hz the background starts at sample 2, so the first two
        // outputs are 1000×0.5=500. Then come 500+100, +200, +300. The background then loops:
        // 500+100=600, and 30000×0.5+200=15200. The output keeps the voice's length of 7.
        AudioEditUtil.mixAudioWithSame(voice, background, out, 0.2f, 0.5f, 1f)
        assertArrayEquals(shortArrayOf(500, 500, 600, 700, 800, 600, 15200), out.samples)
        // The mix also has to be written to out.path, with the same samples.
        assertArrayEquals(out.samples, Audio.createAudioFromFile(File(out.path)).samples)

        val loud = Audio().apply { path = File(tmp.root, "loud.wav").path }
        AudioEditUtil.mixAudioWithSame(audio(10, 1, 30000, -30000), audio(10, 1, 30000, -30000), loud, 0f, 1f, 1f)
        // 30000+30000 saturates to 32767 and -60000 to -32768, with no wrap-around.
        assertArrayEquals(shortArrayOf(32767, -32768), loud.samples)
    }

    @Test
    fun aStereoBackgroundIsMixedDownAndResampledToTheVoice() {
        val voice = audio(8000, 1, 0, 0, 0, 0)
        val background = audio(16000, 2, 100, 300, 1000, 1000, 500, 700, 1000, 1000)
        val out = Audio().apply { path = File(tmp.root, "mix.wav").path }
        AudioEditUtil.mixAudioWithSame(voice, background, out, 0f, 1f, 1f)
        assertEquals(8000, out.sampleRate)
        assertEquals(1, out.channels)
        // The stereo frames are averaged: (100+300)/2=200, then 1000, (500+700)/2=600, then 1000.
        // Going from 16000 to 8000 Hz keeps frames 0 and 2, so the 1000s drop out. The two
        // resulting samples loop across the four voice samples.
        assertArrayEquals(shortArrayOf(200, 600, 200, 600), out.samples)
    }

    @Test
    fun anMp3IsDecodedToWavAndABadOneFailsWithoutAFile() {
        // The path is relative to the module folder, where the test runs.
        val mp3 = File("src/main/assets/sound/0_rain.mp3")
        val wav = File(tmp.root, "rain/0_rain.wav")
        val events = ArrayList<String>()
        val listener = object : DecodeOperateInterface {
            override fun decodeSuccess() { events.add("ok") }
            override fun updateDecodeProgress(decodeProgress: Int) { events.add("$decodeProgress") }
            override fun decodeFail() { events.add("fail") }
        }
        DecodeEngine.getInstance().convertMusicFileToWaveFile(mp3.path, wav.path, listener)
        // Progress must start at 0 and report 100 just before success. Progress values in between
        // are not checked.
        assertEquals(listOf("0", "100", "ok"), listOf(events.first()) + events.takeLast(2))
        val decoded = Audio.createAudioFromFile(wav)
        // The decoded length must be within 60 ms of the duration AppHost reports for the same
        // MP3.
        assertTrue(Math.abs(decoded.durationMs - AppHost.durationMs(mp3.path)) < 60)
        assertTrue(decoded.samples.any { it.toInt() != 0 })

        events.clear()
        val bad = File(tmp.root, "bad.mp3").apply { writeText("no sound in here") }
        DecodeEngine.getInstance().convertMusicFileToWaveFile(bad.path, File(tmp.root, "bad.wav").path, listener)
        // A file that is not an MP3 must end with decodeFail as the last event and leave no WAV
        // behind.
        assertEquals("fail", events.last())
        assertFalse(File(tmp.root, "bad.wav").exists())
    }
}
