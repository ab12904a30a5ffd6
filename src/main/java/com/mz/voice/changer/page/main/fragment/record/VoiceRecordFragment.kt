/*
 * Runs a record, pause, resume and save cycle around an AudioRecorderExt, keeping a Lottie
 * animation, the action icon and a timer label in step with it, and opens VoiceChangerActivity
 * with the finished file. Tapping the action button passes through the permission dispatcher
 * before startRecord runs. startRecord builds a fresh recorder and timer subscription, and
 * stopRecord tears both down and resets the UI. The recorder's status decides what the next tap
 * does. recordTime carries the elapsed duration to the changer screen.
 */
package com.mz.voice.changer.page.main.fragment.record

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.mz.voice.changer.App
import com.mz.voice.changer.R
import com.mz.voice.changer.common.recorder.AudioRecorder
import com.mz.voice.changer.common.recorder.AudioRecorderExt
import com.mz.voice.changer.common.recorder.RecordStatus
import com.mz.voice.changer.databinding.FragmentVoiceRecordBinding
import com.mz.voice.changer.page.audiorepo.AudioRepoActivity
import com.mz.voice.changer.page.changer.VoiceChangerActivity
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.preference.PreRepository
import com.mz.voice.changer.utils.AnalyticsConfig
import com.mz.voice.changer.utils.FileUtils
import com.mz.voice.changer.utils.RecordFileUtil
import io.reactivex.disposables.Disposable
import java.util.Locale

class VoiceRecordFragment : Fragment() {
    private lateinit var binding: FragmentVoiceRecordBinding
    private var extAudioRecorder: AudioRecorderExt? = null
    private var disposable: Disposable? = null
    /**
     * Last elapsed milliseconds reported by the timer; stopRecord does not reset it, so it still
     * holds the final duration when it is handed to VoiceChangerActivity.
     */
    private var recordTime: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVoiceRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imageRecordAction.setOnClickListener {
            recordAction()
        }
        binding.imageAudioList.setOnClickListener {
            AnalyticsConfig.sendEvent("change_myvoice_click")
            startActivity(Intent(requireContext(), AudioRepoActivity::class.java))
        }
        binding.btRecordSave.setOnClickListener {
            stopRecord(true)
        }
        // Re-record stops first so the old recorder and subscription are released before
        // startRecord replaces them. It calls startRecord directly because a recording already got
        // past the permission check, and isReStart true skips the start analytics event.
        binding.btRecordRe.setOnClickListener {
            AnalyticsConfig.sendEvent("change_retranscrib_click")
            stopRecord(false)
            startRecord(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen always ends the recording with isCorrect false, so it never opens the
        // changer screen.
        stopRecord(false)
    }

    /**
     * Public so the permission request can call it after a grant. It overwrites extAudioRecorder
     * without stopping it, which relies on callers: recordAction only comes here with no recorder
     * or a stopped one, and re-record stops first.
     */
    fun startRecord(isReStart: Boolean = false) {
        arrangeSoundLevel()
        binding.viewLottieAnim.playAnimation()
        binding.imageRecordAction.setImageResource(R.drawable.baseline_pause_black)
        extAudioRecorder = AudioRecorderExt().apply {
            startRecord()
            // The disposable is kept so stopRecord can cancel the ticks. Calling stopRecord(true)
            // from inside this callback disposes this same subscription.
            disposable = subscribeTimer {
                recordTime = it.millis
                updateTimerText(it)
                // Recording is finished automatically after 30 seconds
                if (recordTime >= 30000) {
                    stopRecord(true)
                }
            }
        }
        if (!isReStart) {
            AnalyticsConfig.sendEvent("change_transcribe_click")
        }
    }

    /**
     * Clearing extAudioRecorder makes the next tap read NO_INIT and start over. With isCorrect
     * true and the file present, the stored duration is passed on; pausing at 12.5 s and tapping
     * Save sends 12500.
     */
    private fun stopRecord(isCorrect: Boolean) {
        binding.viewLottieAnim.cancelAnimation()
        binding.viewLottieAnim.progress = 0f
        binding.imageRecordAction.setImageResource(R.drawable.baseline_mic_black)
        extAudioRecorder?.stopRecord()
        extAudioRecorder = null
        disposable?.dispose()
        disposable = null
        // A new RecordTime is formatted to reset the label.
        updateTimerText(AudioRecorder.RecordTime())
        binding.btRecordSave.visibility = View.GONE
        binding.btRecordRe.visibility = View.GONE
        if (isCorrect && FileUtils.isFileExists(RecordFileUtil.getRecordAudioFile())) {
            AnalyticsConfig.sendEvent("change_finish_click")
            VoiceChangerActivity.start(
                requireContext(),
                RecordFileUtil.getRecordAudioFile(),
                recordTime
            )
        }
    }

    private fun recordAction() {
        // A null recorder counts as NO_INIT. Any other status matches the empty else branch, so
        // the tap does nothing.
        when (extAudioRecorder?.getRecordStatus() ?: RecordStatus.NO_INIT) {
            RecordStatus.NO_INIT, RecordStatus.STOPPED -> {
                startRecordWithPermissionCheck(false)
            }
            // Save and Re-record are shown only while paused; resuming hides them again.
            RecordStatus.RECORDING -> {
                extAudioRecorder?.pauseRecord()
                binding.viewLottieAnim.pauseAnimation()
                binding.imageRecordAction.setImageResource(R.drawable.baseline_mic_black)
                binding.btRecordSave.visibility = View.VISIBLE
                binding.btRecordRe.visibility = View.VISIBLE
                AnalyticsConfig.sendEvent("change_suspend_click")
            }
            RecordStatus.PAUSE -> {
                extAudioRecorder?.resumeRecord()
                binding.viewLottieAnim.resumeAnimation()
                binding.imageRecordAction.setImageResource(R.drawable.baseline_pause_black)
                binding.btRecordSave.visibility = View.GONE
                binding.btRecordRe.visibility = View.GONE
                AnalyticsConfig.sendEvent("change_continue_click")
            }
            else -> {
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the dispatcher's extension, which starts a pending recording if access was
        // granted.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Maps the volume preference 0, 1 and 2 to 10%, 50% and 100% of the music stream maximum, and
     * any other value to 75%. The volume is only raised, never lowered: with a maximum of 15 and
     * preference 1 the target is 7 (7.5 truncated), and a current level of 9 is left alone. Flags
     * 0 set the level without showing the system volume panel.
     */
    private fun arrangeSoundLevel() {
        val preRepository: PreRepository =
            AppRepository.getInstance().getRepo(PreRepository::class.java)
        val percent = when (preRepository.volume) {
            0 -> {
                0.1f
            }
            1 -> {
                0.5f
            }
            2 -> {
                1f
            }
            else -> {
                0.75f
            }
        }
        val audioManager = App.app.getSystemService(
            Context.AUDIO_SERVICE
        ) as AudioManager
        val currentLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val targetLevel = (maxLevel * percent).toInt()
        if (currentLevel < targetLevel) {
            audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                targetLevel,
                0
            )
        }
    }

    /**
     * Fills the record_time_format resource with hours, minutes and seconds using the device
     * locale.
     */
    private fun updateTimerText(recordTime: AudioRecorder.RecordTime) {
        val timeString = String.format(
            Locale.getDefault(), getString(R.string.record_time_format),
            recordTime.hours, recordTime.minutes, recordTime.seconds
        )
        binding.textRecordTime.text = timeString
    }
}
