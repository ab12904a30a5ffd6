package apphost

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.mz.voice.changer.common.change.Audio
import com.mz.voice.changer.common.change.WavWriter
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import javazoom.jl.decoder.Bitstream
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.server.VoiceServer
import java.io.File
import java.io.RandomAccessFile
import java.net.URL
import java.time.Duration

/**
 * Host glue for running the app under Robolectric, shared by the start command (AppShell) and the
 * tests: the server stand-in behind the JVM's HTTP proxy setting, a microphone fed from a WAV
 * file, media lengths read from the files themselves, and a small activity manager that starts
 * the activities and services the app starts, the way the system would.
 */
object AppHost {

    val app: android.app.Application get() = RuntimeEnvironment.getApplication()
    var server: VoiceServer? = null

    /** Things that happened outside the screen: intents to other apps, sounds read ("sound:") and played ("played:"), services. */
    val events = ArrayList<String>()

    val stack = ArrayList<ActivityController<out Activity>>()
    private val services = LinkedHashMap<String, ServiceController<out Service>>()

    /**
     * Starts the server stand-in on a free port over a fresh copy of its data folder in dataDir
     * (which the caller may change), and points the JVM's HTTP proxy at it.
     */
    fun startServer(dataDir: File): VoiceServer {
        server?.stop()
        // Wiping first means files changed by an earlier run never carry over into this one.
        dataDir.deleteRecursively()
        File("stubs/server/data").copyRecursively(dataDir)
        // Port 0 lets the system pick a free port; the real one comes from s.port().
        val s = VoiceServer.start(0, dataDir)
        // These properties route plain-http requests only; https requests read separate proxy
        // properties.
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", s.port().toString())
        server = s
        return s
    }

    fun stopServer() {
        server?.stop()
        server = null
        // Without clearing, later connections would still go to a stopped port.
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
    }

    /**
     * Android names the app's process after its package in /proc/<pid>/cmdline, which Bugly reads;
     * a process of this machine that carries that name stands in for it.
     */
    private val namedProcess: Process by lazy {
        // The process sleeps for a day so it outlives any run; the shutdown hook ends it when the
        // JVM exits. Being lazy, it is started once per JVM however often installDevice runs.
        ProcessBuilder("bash", "-c", "exec -a ${app.packageName} sleep 86400").start()
            .also { p -> Runtime.getRuntime().addShutdownHook(Thread { p.destroy() }) }
    }

    /** The device: its process, free storage, media players that learn each sound's real length, a microphone that plays mic. */
    fun installDevice(mic: File?) {
        // The app's pid now names a real process, so /proc/<pid>/cmdline reads the package name.
        ShadowProcess.setPid(namedProcess.pid().toInt())
        // Total, free and available blocks: half the storage reads as free.
        ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000)
        ShadowMediaPlayer.setMediaInfoProvider { source -> mediaInfo(source) }
        ShadowAudioRecord.setSourceProvider { WavMicrophone(mic) }
    }

    private fun mediaInfo(source: DataSource): ShadowMediaPlayer.MediaInfo {
        // DataSource keeps its path in a private field, reached by reflection.
        val field = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }
        val path = field.get(source) as String
        // Any failure to read the file counts as unplayable, the same as a missing one.
        val ms = try {
            durationMs(path)
        } catch (e: Exception) {
            -1
        }
        events.add(if (ms < 0) "sound: cannot play $path" else "sound: $path (${ms} ms)")
        val info = ShadowMediaPlayer.MediaInfo(maxOf(ms, 0), 0)
        // An unplayable sound fails at once with an I/O error so the app's error path runs; a
        // playable one logs "played:" once playback passes 1 ms.
        if (ms < 0) info.scheduleErrorAtOffset(0, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO) else info.scheduleEventAtOffset(1) { _, _ -> events.add("played: $path") }
        return info
    }

    /** The length of a WAV or MP3 file or URL in ms. */
    fun durationMs(path: String): Int {
        // A URL is downloaded to a temp file first so both formats are read from a local file.
        val file = if (path.startsWith("http")) {
            File.createTempFile("media", ".bin").also { tmp -> URL(path).openStream().use { tmp.outputStream().use { o -> it.copyTo(o) } } }
        } else File(path)
        if (!file.exists()) return -1
        // Only files starting with "RIFF" are read as WAV; a file shorter than four bytes falls
        // through to MP3.
        if (RandomAccessFile(file, "r").use { val b = ByteArray(4); it.read(b); String(b) } == "RIFF") {
            return Audio.createAudioFromFile(file).durationMs.toInt()
        }
        var ms = 0f
        file.inputStream().buffered().use { input ->
            val bitstream = Bitstream(input)
            // Each MP3 frame carries its own length, so the total is the sum over all frames.
            while (true) {
                val header = bitstream.readFrame() ?: break
                ms += header.ms_per_frame()
                bitstream.closeFrame()
            }
        }
        // No frames means the data is not MP3 either, so it counts as unplayable.
        return if (ms > 0) ms.toInt() else -1
    }

    /** A microphone that plays a 16-bit WAV file (looped) in real time; silence without one. */
    private class WavMicrophone(mic: File?) : ShadowAudioRecord.AudioRecordSource {
        /**
         * The header is skipped; coerceAtMost keeps a file shorter than the header from throwing
         * and leaves it silent.
         */
        private val pcm: ByteArray = mic?.let { f -> f.readBytes().let { it.copyOfRange(WavWriter.HEADER_SIZE.coerceAtMost(it.size), it.size) } } ?: ByteArray(0)
        private var pos = 0

        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            // Paces reads at 32000 bytes per second, e.g. 3200 bytes wait 100 ms, so recording
            // runs at real speed.
            Thread.sleep(sizeInBytes * 1000L / 32000)
            for (i in 0 until sizeInBytes) {
                // The modulo loops the file back to its start.
                audioData[offsetInBytes + i] = if (pcm.isEmpty()) 0 else pcm[pos++ % pcm.size]
            }
            return sizeInBytes
        }
    }

    /** The user answers the permission request of the top activity; gives what was asked, or null. */
    fun answerPermission(allow: Boolean): Array<String>? {
        val top = top()
        val asked = shadowOf(top).lastRequestedPermission ?: return null
        // Granted before dispatch, so a check inside the app's callback already sees the
        // permission.
        if (allow) shadowOf(app).grantPermissions(*asked.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(asked.requestedPermissions.size) { result })
        // Android's own dispatch path, which also ends the request in flight so that a later one is asked.
        ReflectionHelpers.callInstanceMethod<Unit>(top, "dispatchRequestPermissionsResult",
            ClassParameter.from(Int::class.javaPrimitiveType, asked.requestCode), ClassParameter.from(Intent::class.java, answer))
        settle()
        return asked.requestedPermissions
    }

    /** WeChat answering the app: its entry activity opens and gets the response; gives the activity. */
    fun wechatAnswers(cls: Class<out Activity>, resp: BaseResp): Activity {
        // This activity is not put on the stack, so its teardown happens here rather than in
        // housekeeping.
        val controller = Robolectric.buildActivity(cls).setup()
        (controller.get() as IWXAPIEventHandler).onResp(resp)
        settle()
        if (controller.get().isFinishing) controller.pause().stop().destroy()
        return controller.get()
    }

    /** Another app starts (true) or stops recording from the microphone. */
    fun otherAppRecords(recording: Boolean) {
        val am = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val shadow = shadowOf(am)
        val configs = if (recording) listOf(shadow.createActiveRecordingConfiguration(1, MediaRecorder.AudioSource.MIC, "com.tencent.mm")) else emptyList()
        // The second argument notifies registered callbacks, so the app hears of the change.
        shadow.setActiveRecordingConfigurations(configs, true)
    }

    // ---- activities and services ----

    fun launch(): Activity {
        // Throws if the manifest declares no launcher activity.
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle()
        return top()
    }

    /**
     * Throws when no activity is open; topOrNull is the form for that case.
     */
    fun top(): Activity = stack.last().get()

    fun topOrNull(): Activity? = stack.lastOrNull()?.get()

    /**
     * An activity that is not a LifecycleOwner counts as resumed, so destroy still steps it
     * through pause and stop.
     */
    private fun state(c: ActivityController<out Activity>): Lifecycle.State =
        (c.get() as? LifecycleOwner)?.lifecycle?.currentState ?: Lifecycle.State.RESUMED

    private fun start(intent: Intent) {
        val component = intent.component ?: intent.resolveActivity(app.packageManager)
        // Intents for other apps, or that resolve to nothing, are only logged.
        if (component == null || component.packageName != app.packageName) {
            events.add("opened outside the app: " + (component?.flattenToShortString() ?: intent.toString()))
            return
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            // A copy is walked because destroy removes from the stack.
            stack.toList().forEach { destroy(it) }
        }
        // The order follows Android: the old top pauses, the new one is created, started and
        // resumed, then the old one stops.
        stack.lastOrNull()?.let { if (state(it) == Lifecycle.State.RESUMED) it.pause() }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(component.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        stack.lastOrNull()?.let { if (state(it).isAtLeast(Lifecycle.State.STARTED)) it.stop() }
        stack.add(controller)
    }

    private fun destroy(c: ActivityController<out Activity>) {
        // Removed first, so an activity already destroyed still leaves the stack.
        stack.remove(c)
        if (c.get().isDestroyed) return
        // Each step runs only when the state allows it, so lifecycle callbacks fire in order and
        // none twice.
        if (state(c) == Lifecycle.State.RESUMED) c.pause()
        if (state(c).isAtLeast(Lifecycle.State.STARTED)) c.stop()
        c.destroy()
    }

    /** Runs the main looper in step with real time, and starts or ends what the app asked for. */
    fun settle(ms: Long = 600) {
        // do-while gives at least one 20 ms slice even for 0 ms; the default 600 ms runs about 30
        // slices.
        val end = System.currentTimeMillis() + ms
        do {
            // The looper clock moves 20 ms, then real time does too, so background threads keep
            // pace with posted tasks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            housekeeping()
        } while (System.currentTimeMillis() < end)
    }

    private fun housekeeping() {
        val shadowApp = shadowOf(app)
        while (true) {
            val intent = shadowApp.nextStartedActivity ?: break
            start(intent)
        }
        while (true) {
            val intent = shadowApp.nextStartedService ?: break
            val name = intent.component!!.className
            @Suppress("UNCHECKED_CAST")
            val controller = services.getOrPut(name) {
                events.add("service started: ${name.substringAfterLast('.')}")
                Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
            }
            controller.withIntent(intent).startCommand(0, 1)
        }
        // A copy is walked because stopped services are removed as they are found.
        for ((name, c) in services.entries.toList()) {
            if (shadowOf(c.get()).isStoppedBySelf) {
                c.destroy()
                services.remove(name)
                events.add("service stopped: ${name.substringAfterLast('.')}")
            }
        }
        for (c in stack.toList()) {
            // Finishing activities under the top go without touching the top's state.
            if (c.get().isFinishing && c !== stack.lastOrNull()) destroy(c)
        }
        val top = stack.lastOrNull() ?: return
        if (top.get().isFinishing) {
            destroy(top)
            stack.lastOrNull()?.let {
                // The activity now on top is restarted if stopped, then resumed, as when returning
                // to it.
                if (state(it) == Lifecycle.State.CREATED) it.restart()
                if (state(it) != Lifecycle.State.RESUMED) it.resume()
            }
        }
    }

    /** Forgets the activities, services and events of an earlier test. */
    fun reset() {
        // Only forgets; the server and device setup stay as they are.
        stack.clear()
        services.clear()
        events.clear()
    }

    /**
     * Matches on the class's simple name; the first service started wins.
     */
    fun service(simpleName: String): Service? = services.entries.firstOrNull { it.key.endsWith(".$simpleName") }?.value?.get()

    /** The system back key: it goes to the top window, a dialog before its activity. */
    fun back() {
        val window = windows().lastOrNull()
        // A dialog or popup above the activity gets the key as a down and up pair; otherwise the
        // activity handles back.
        if (window != null && window !== topOrNull()?.window?.decorView) {
            window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        } else {
            topOrNull()?.onBackPressed()
        }
        settle()
    }

    // ---- what is on screen ----

    /** The window roots on screen, bottom to top: the activity, dialogs, popups, overlays. */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        // WindowManagerGlobal keeps every attached window root in a private list, oldest first.
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        val topDecor = topOrNull()?.window?.decorView
        // Decor views of activities under the top are dropped, so covered screens do not show.
        return views.filterIsInstance<View>().filter { it.isShown && (it === topDecor || !isActivityDecor(it)) }
    }

    private fun isActivityDecor(view: View): Boolean =
        stack.any { it.get().window?.decorView === view }

    fun allViews(root: View, out: MutableList<View> = ArrayList()): List<View> {
        // A hidden view hides its whole subtree.
        if (!root.isShown) return out
        out.add(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) allViews(root.getChildAt(i), out)
        return out
    }

    /** Every view shown, the top window's first. */
    private fun shownViews(): List<View> = windows().reversed().flatMap { allViews(it) }

    /** The words a view shows: its text, or its content description. */
    fun label(view: View): String? = when {
        view is TextView && !view.text.isNullOrEmpty() -> view.text.toString()
        view is TextView && !view.hint.isNullOrEmpty() -> view.hint.toString()
        !view.contentDescription.isNullOrEmpty() -> view.contentDescription.toString()
        else -> null
    }

    /** The first view showing text in the top window: an exact match first, else one that contains it. */
    fun find(text: String): View? {
        val views = shownViews()
        // An exact match anywhere wins over a partial one, even one in a higher window.
        return views.firstOrNull { label(it) == text } ?: views.firstOrNull { label(it)?.contains(text) == true }
    }

    fun findById(name: String): View? {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return shownViews().firstOrNull { it.id == id }
    }

    /** Taps what shows text, as a finger would: the nearest view that reacts to a tap gets it. */
    fun tap(text: String): Boolean {
        var view: View? = find(text) ?: return false
        // Text often sits inside a clickable row, so the tap climbs to the nearest parent that
        // reacts.
        while (view != null && !(view.hasOnClickListeners() || view is CompoundButton)) {
            view = view.parent as? View
        }
        view ?: return false
        view.performClick()
        settle()
        return true
    }

    /** Taps the link that shows text inside a text. */
    fun tapLink(text: String): Boolean {
        for (view in shownViews()) {
            val spanned = (view as? TextView)?.text as? Spanned ?: continue
            // Only the first place the text occurs in each view is tried.
            val at = spanned.toString().indexOf(text)
            if (at < 0) continue
            // The span must overlap the matched text.
            val span = spanned.getSpans(at, at + text.length, ClickableSpan::class.java).firstOrNull() ?: continue
            span.onClick(view)
            settle()
            return true
        }
        return false
    }
}
