/*
 * Decides at launch whether to open MainActivity directly or ask for privacy consent first. A
 * stored flag in PreRepository skips the dialog; otherwise PrivacyAgreeDialog appears after a
 * short pause, and agreeing saves the flag and opens MainActivity.
 */
package com.mz.voice.changer.page.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.mz.voice.changer.databinding.ActivitySplashBinding
import com.mz.voice.changer.page.main.MainActivity
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.preference.PreRepository
import com.mz.voice.changer.utils.HomeReceiverUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding

    private val preRepo = AppRepository.getInstance().getRepo(PreRepository::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        HomeReceiverUtil.registerHomeKeyReceiver()

        // Running in lifecycleScope cancels the 500 ms wait if the activity is destroyed first, so
        // no dialog is shown on a dead activity.
        lifecycleScope.launch {
            if (preRepo.isSeePrivacy()) {
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
                return@launch
            }
            delay(500)
            PrivacyAgreeDialog(this@SplashActivity) {
                if (it) {
                    preRepo.setSeePrivacy(true)
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                }
                // finish runs for both answers; on disagree nothing else is started, so the splash
                // just closes.
                finish()
            }.show()
        }
    }


}
