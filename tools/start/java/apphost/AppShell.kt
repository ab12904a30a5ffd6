package apphost

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.mz.voice.changer.wxapi.WXEntryActivity
import com.mz.voice.changer.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The start command: runs the app under Robolectric from the manifest's launcher intent, with the
 * server stand-in behind the HTTP proxy, and lets a user drive it with typed commands ("help"
 * lists them). After each command it prints what the screen holds.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class AppShell {

    /**
     * Holds the server's data copy (out/data, which server-rm deletes from) and the PNG files.
     */
    private val out = File("target/shell").apply { mkdirs() }
    /**
     * How many toasts and AppHost events have already been printed; screen prints only the ones
     * past these counts.
     */
    private var toastsShown = 0
    private var eventsShown = 0
    /**
     * Numbers unnamed screenshots, so the first "png" with no name saves screen-1.png.
     */
    private var pngCount = 0

    @Test
    fun run() {
        val data = File(out, "data")
        // The device is installed before the launch so that the first media player or recorder the
        // app makes already uses these providers.
        AppHost.installDevice(File("tools/start/mic.wav"))
        val server = AppHost.startServer(data)
        println("server stand-in on 127.0.0.1:${server.port()} (http proxy), data in $data")
        AppHost.launch()
        println(screen())
        // An empty shell.script property counts as unset, and commands are then read from standard
        // input.
        val script = System.getProperty("shell.script")?.takeIf { it.isNotEmpty() }
        val input = script?.let { File(it).bufferedReader() } ?: System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            // A null from readLine means the input has ended, which leaves the loop and stops the
            // server.
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty() || line.startsWith("#")) continue
            // Lines from a script are echoed so that the output reads like a typed session.
            if (script != null) println(line)
            if (line == "quit" || line == "exit") break
            // A failing command, such as "seek" without a number, prints its exception and the
            // loop goes on, still printing the screen.
            try {
                val reply = command(line)
                if (reply.isNotEmpty()) println(reply)
            } catch (e: Exception) {
                println("! ${e.javaClass.simpleName}: ${e.message}")
            }
            println(screen())
        }
        AppHost.stopServer()
    }

    private fun command(line: String): String {
        // Splits at the first space: "type name hello world" gives verb "type" and arg "name hello
        // world"; with no space, arg is "".
        val verb = line.substringBefore(' ')
        val arg = line.substringAfter(' ', "").trim()
        return when (verb) {
            "help" -> HELP
            "screen" -> ""
            "tap" -> if (AppHost.tap(arg)) "" else "! nothing shows \"$arg\""
            "link" -> if (AppHost.tapLink(arg)) "" else "! no link \"$arg\""
            "id" -> AppHost.findById(arg)?.let { it.performClick(); AppHost.settle(); "" } ?: "! no view $arg"
            "type" -> {
                // The first word names the field by id, or else by its shown text or hint; the
                // rest is the text, so the example above sets "hello world".
                val field = arg.substringBefore(' ')
                val edit = (AppHost.findById(field) ?: AppHost.find(field)) as? EditText ?: return "! no field $field"
                edit.setText(arg.substringAfter(' ', ""))
                ""
            }
            "seek" -> {
                // toInt throws on a missing or non-numeric value, and run reports the exception.
                val bar = AppHost.findById(arg.substringBefore(' ')) as? SeekBar ?: return "! no seek bar"
                bar.progress = arg.substringAfter(' ').toInt()
                ""
            }
            "back" -> { AppHost.back(); "" }
            "up" -> {
                // Looks only in the topmost window; the navigation button is the child ImageView
                // whose drawable is the same object as the toolbar's navigation icon, and first
                // throws if there is none.
                val bar = AppHost.windows().last().let { AppHost.allViews(it) }.filterIsInstance<Toolbar>().firstOrNull() ?: return "! no toolbar"
                (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageView && it.drawable === bar.navigationIcon }.performClick()
                AppHost.settle()
                ""
            }
            "wait" -> { AppHost.settle(arg.toLong()); "" }
            "grant" -> {
                // Each word gets the android.permission. prefix, so "grant RECORD_AUDIO CAMERA"
                // grants both permissions without any request being asked.
                shadowOf(AppHost.app).grantPermissions(*arg.split(' ').map { "android.permission.$it" }.toTypedArray())
                "granted $arg"
            }
            "allow", "deny" -> {
                // Null when the top activity has not requested a permission.
                val asked = AppHost.answerPermission(verb == "allow") ?: return "! no permission was asked"
                "${if (verb == "allow") "allowed" else "denied"} ${asked.joinToString()}"
            }
            "overlay" -> { ShadowSettings.setCanDrawOverlays(arg == "on"); "overlay permission $arg" }
            "mic" -> { AppHost.installDevice(File(arg)); "microphone plays $arg" }
            "other-app-records" -> { AppHost.otherAppRecords(arg == "on"); AppHost.settle(); "" }
            "broadcast" -> { AppHost.app.sendBroadcast(Intent(arg)); AppHost.settle(); "" }
            "wechat-login" -> wechat(WXEntryActivity::class.java, SendAuth.Resp().apply { errCode = 0; code = arg })
            "wechat-pay" -> wechat(WXPayEntryActivity::class.java, PayResp().apply { errCode = arg.toInt() })
            "server-rm" -> if (File(out, "data/$arg").delete()) "removed $arg from the server" else "! no file $arg"
            "relaunch" -> { AppHost.stack.toList().forEach { it.get().finish() }; AppHost.settle(); AppHost.launch(); "" }
            "png" -> png(arg)
            else -> "! unknown command, try help"
        }
    }

    private fun wechat(cls: Class<out android.app.Activity>, resp: BaseResp): String {
        // wechatAnswers has already destroyed the activity if it finished, and isFinishing is read
        // afterwards.
        val closed = AppHost.wechatAnswers(cls, resp).isFinishing
        return "WeChat answered ${cls.simpleName}" + if (closed) ", which closed" else ", which stays open"
    }

    private fun png(name: String): String {
        val metrics = AppHost.app.resources.displayMetrics
        // Windows are drawn bottom to top, each at its screen position, so dialogs and popups
        // paint over the activity.
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in AppHost.windows()) {
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        // pngCount is incremented only when no name is given.
        val file = File(out, name.ifEmpty { "screen-${++pngCount}.png" })
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return "saved ${file.path}"
    }

    /** The visible texts of every window, bottom to top, with the toasts and events since last time. */
    private fun screen(): String {
        val sb = StringBuilder()
        val top = AppHost.topOrNull()
        sb.append("== ").append(top?.javaClass?.simpleName ?: "(no activity)").append(" ==\n")
        for (root in AppHost.windows()) {
            // Windows without WindowManager.LayoutParams count as type 0, which matches no heading
            // below.
            val type = (root.layoutParams as? WindowManager.LayoutParams)?.type ?: 0
            when {
                type == WindowManager.LayoutParams.TYPE_APPLICATION -> sb.append("-- dialog --\n")
                type in WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW -> sb.append("-- popup --\n")
                type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW -> sb.append("-- over other apps --\n")
            }
            lines(root, sb)
        }
        val toasts = ShadowToast.shownToastCount()
        // Only the latest toast's text is printed, even if several toasts appeared since the last
        // print.
        if (toasts > toastsShown) {
            sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n')
            toastsShown = toasts
        }
        // Prints only the events added since the last print, then moves the mark to the end of the
        // list.
        AppHost.events.drop(eventsShown).forEach { sb.append("* ").append(it).append('\n') }
        eventsShown = AppHost.events.size
        return sb.toString().trimEnd()
    }

    private fun lines(group: View, sb: StringBuilder) {
        // Texts of siblings are joined on one row with " | ". A nested group flushes the row
        // first, so its texts follow on their own lines.
        val width = AppHost.app.resources.displayMetrics.widthPixels
        val row = ArrayList<String>()
        fun flush() {
            if (row.isNotEmpty()) sb.append("  ").append(row.joinToString(" | ")).append('\n')
            row.clear()
        }
        // A root that is not a group is described as its own only child.
        val children = if (group is ViewGroup) (0 until group.childCount).map { group.getChildAt(it) } else listOf(group)
        for (child in children) {
            if (!child.isShown) continue
            val at = IntArray(2).also { child.getLocationOnScreen(it) }
            // Skips children wholly off screen to the side: with a width of 720, a child at x=720,
            // or at x=-720 with width 720 (right edge 0), is left out.
            if (at[0] >= width || at[0] + child.width <= 0) continue
            val text = describe(child)
            if (text != null) row.add(text)
            // A WebView is a group, but it is summarized by its URL and not walked into.
            if (child is ViewGroup && child !is WebView) {
                flush()
                lines(child, sb)
            }
        }
        flush()
    }

    private fun describe(view: View): String? {
        // Square brackets mark views with a click listener; parentheses mark views that only show
        // something.
        val tappable = view.hasOnClickListeners()
        // The order of cases matters: EditText and CompoundButton are TextViews, and SeekBar is a
        // ProgressBar, so each is tested before its parent class.
        return when (view) {
            is WebView -> "(web page ${shadowOf(view).lastLoadedUrl})"
            is CompoundButton -> (if (view.isChecked) "[x] " else "[ ] ") + view.text
            is EditText -> "[edit: ${view.text.ifEmpty { view.hint ?: "" }}]"
            is TextView -> view.text.takeIf { it.isNotEmpty() }?.let { if (tappable) "[$it]" else it.toString() }
            is SeekBar -> "(slider ${view.progress}/${view.max})"
            is ProgressBar -> if (view.isIndeterminate) "(loading)" else "(progress ${view.progress}/${view.max})"
            is ImageView -> {
                // The drawable's resource id gives a readable entry name. It is 0 when unknown,
                // and a lookup that throws gives no name.
                val res = view.drawable?.let { shadowOf(it).createdFromResId } ?: 0
                val name = if (res > 0) runCatching { AppHost.app.resources.getResourceEntryName(res) }.getOrNull() else null
                val desc = view.contentDescription?.toString()
                val words = listOfNotNull(desc, name).joinToString(" ")
                if (words.isEmpty()) null else if (tappable) "[img $words]" else "(img $words)"
            }
            else -> view.contentDescription?.takeIf { tappable }?.let { "[$it]" }
        }
    }

    companion object {
        private const val HELP = """commands:
  screen | tap <text> | link <text in a text> | id <view id> | type <field id or hint> <text>
  seek <view id> <0-100> | back | up (toolbar back arrow) | wait <ms> | relaunch | png [file]
  allow | deny (the permission asked last) | grant RECORD_AUDIO ... | overlay on|off | mic <wav file>
  other-app-records on|off | broadcast <action> | wechat-login <code> | wechat-pay <errCode>
  server-rm <path under the server's data folder> | quit"""

        @JvmStatic
        fun main(args: Array<String>) {
            // Runs the test class through JUnitCore, so the shell starts from a plain main, and
            // exits with 0 if it passed and 1 if it did not, after printing the failure traces.
            val result = JUnitCore().run(AppShell::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
