/*
 * Drives the expanded state of the voice-changer floating window: it wires the minimize and
 * open-app buttons, tints the background from the stored transparency, and fills a list with
 * recorded or favorite audio chosen by a tab. Each tab's data is fetched once on an IO coroutine
 * into a cached list, then handed to the adapter on the main thread, and later visits to that tab
 * reuse the cache. The adapter calls back through CountdownListener to start or reset a seconds
 * countdown in a text view. A single job field holds the running countdown, so each new start
 * cancels the previous one.
 */
package com.mz.voice.changer.common.floatwindow

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mz.voice.changer.R
import com.mz.voice.changer.common.model.AudioAttribute
import com.mz.voice.changer.page.audiorepo.view.AudioListTab
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.preference.PreRepository
import com.mz.voice.changer.utils.HLog
import com.mz.voice.changer.utils.HomeReceiverUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MaxFloatWindowDelegate(
    private val context: Context,
    private val hostView: VoiceChangeFloatWindow,
    private val childView: ViewGroup
) {
    private lateinit var adapter: FloatWindowAdapter
    /**
     * Null means the record tab has never loaded. Once non-null, even while its fetch is still
     * running, the list is reused, so returning to the tab early shows whatever has arrived so
     * far.
     */
    private var dataRecord: ArrayList<AudioAttribute>? = null
    var dataFavorite: ArrayList<AudioAttribute>? = null
    /**
     * The countdown coroutine currently running, kept so a restart can cancel it.
     */
    private var job: Job? = null

    var countdownView: TextView? = null
    /**
     * Assigned only in init from the stored delay, so later preference changes are not seen by
     * this instance.
     */
    private var countDownTime = 0

    init {
        childView.findViewById<View>(R.id.float_window_min)
            .setOnClickListener { hostView.changeState(true) }
        childView.findViewById<View>(R.id.float_window_enter_app).setOnClickListener {
            context.sendBroadcast(Intent(HomeReceiverUtil.OPEN_ACTIVITY_ACTION))
        }
        countdownView = childView.findViewById(R.id.float_window_countdown)
        countDownTime = PreRepository(context).delayTimeInSecond

        countdownView!!.setText(countDownTime.toString())

        // initRcv runs first so the lateinit adapter exists before any tab load delivers data to
        // it.
        initRcv()
        initTabLayout()
        initBackground()
    }

    private fun initBackground() {
        val transparent = AppRepository.getInstance().getRepo(PreRepository::class.java).floatWindowTransparent
        val backgroundColor = Color.parseColor("#42313B")
        // Keeps the fixed colour's RGB channels and replaces only the alpha, e.g. a transparency
        // of 0.5 gives (255 * 0.5).toInt() = 127.
        val colorWithAlpha = Color.argb(
            (255 * transparent).toInt(),
            backgroundColor shr 16 and 0xff,
            backgroundColor shr 8 and 0xff,
            backgroundColor and 0xff
        )
        val view = childView.findViewById<View>(R.id.outer)
        view.setBackgroundTintList(ColorStateList.valueOf(colorWithAlpha))
    }

    private fun initRcv() {
        adapter = FloatWindowAdapter(object : CountdownListener {
            override fun countdownStart() {
                countdown()
            }

            override fun resetCountdownView() {
                countdownView!!.setText(countDownTime.toString())
            }
        })
        childView.findViewById<RecyclerView>(R.id.float_window_rcv).apply {
            adapter = this@MaxFloatWindowDelegate.adapter
            layoutManager = LinearLayoutManager(this@MaxFloatWindowDelegate.context, RecyclerView.VERTICAL, false)
        }
    }

    fun countdown() {
        if (countDownTime == 0) {
            countdownView!!.visibility = View.GONE
            return
        }
        countdownView!!.visibility = View.VISIBLE
        var time = countDownTime
        // Reached only for a negative setting, which leaves the view visible with no countdown
        // started.
        if (time <= 0) return
        val currentJob = job
        // Cancels an earlier countdown and restores the full value, so two jobs never write to the
        // view at once.
        if (currentJob != null && !currentJob.isCancelled) {
            try {
                currentJob.cancel()
                HLog.d("countdownView", "job!!.cancel()")
                countdownView!!.setText(countDownTime.toString())
            } catch (e: Exception) {
                HLog.e("MaxFloatWindowDelegate", Log.getStackTraceString(e))
            }
        }
        // Works on a local copy of the configured seconds, so every start counts down from the
        // full value.
        job = GlobalScope.launch(Dispatchers.IO) {
            // Runs time ticks with the decrement before each one-second delay, so a start value of
            // 5 counts 4, 3, 2, 1, 0 over five seconds and the view is hidden on reaching 0.
            repeat(time) {
                time--
                delay(1000L)
                withContext(Dispatchers.Main) {
                    try {
                        if (countdownView != null) {
                            HLog.d("countdownView", time.toString())
                            countdownView!!.setText(time.toString())
                        }
                    } catch (e: Exception) {
                        HLog.e("MaxFloatWindowDelegate", Log.getStackTraceString(e))
                    }
                }
            }
            // Uses INVISIBLE after a finished run, which keeps the view's space, whereas a zero
            // setting uses GONE.
            withContext(Dispatchers.Main) {
                countdownView!!.visibility = View.INVISIBLE
            }
        }
    }

    private fun initTabLayout() {
        childView.findViewById<AudioListTab>(R.id.tab_voice_category).apply {
            selectTab(0)
            setOnTabSelectedListener {
                loadData(it)
            }
            loadData(0)
        }
    }

    private fun loadData(position: Int) {
        // Only positions 0 and 1 load anything, and other tab positions leave the list unchanged.
        when (position) {
            0 -> loadRecordData()
            1 -> loadFavoriteData()
        }
    }

    private fun loadFavoriteData() {
        dataFavorite?.let {
            updateData(it)
        } ?: run {
            // The empty list is assigned before the fetch starts, so a second selection during
            // loading takes the cached branch instead of fetching again.
            dataFavorite = ArrayList()
            GlobalScope.launch(Dispatchers.IO) {
                val data = AppRepository.getInstance().getFavoriteVoiceData()
                val audioDataList = data.map {
                    AudioAttribute(
                        title = it.name,
                        duration = it.voiceTime,
                        path = it.pathLocal
                    )
                }
                withContext(Dispatchers.Main) {
                    dataFavorite!!.addAll(audioDataList)
                    HLog.e("loadFavoriteData", data.toString())
                    updateData(dataFavorite!!)
                }
            }
        }
    }

    private fun loadRecordData() {
        dataRecord?.let {
            updateData(it)
        } ?: run {
            dataRecord = ArrayList<AudioAttribute>().apply {
                updateData(this) { AppRepository.getInstance().getRecordChangeData() }
            }
        }
    }

    /**
     * The action is crossinline because it runs inside the launched coroutine rather than directly
     * in this body.
     */
    private inline fun updateData(
        list: ArrayList<AudioAttribute>, crossinline action: () -> List<AudioAttribute>
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            val data = action()
            // The fetched items are appended on the IO thread, before the adapter is refreshed on
            // the main thread.
            list += data
            withContext(Dispatchers.Main) {
                updateData(list)
            }
        }
    }

    /**
     * The delegate's only path for showing a list; both loaders end here on the main thread.
     */
    internal fun updateData(data: List<AudioAttribute>) {
        adapter.setData(data)
    }

    /**
     * Callbacks from the adapter: in this delegate, countdownStart restarts countdown and
     * resetCountdownView shows the configured seconds again.
     */
    interface CountdownListener {
        //开始倒计时
        fun countdownStart()

        //重置倒计时
        fun resetCountdownView()
    }
}
