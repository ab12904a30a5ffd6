/*
 * Entry activity that runs before the splash screen and gates it on privacy consent. onCreate goes
 * straight to SplashActivity once consent is recorded in preRepo. Otherwise the two privacy
 * dialogs alternate: declining PrivacyAgreeDialog opens RefusePrivacyAgreeDialog, and agreeing
 * back there reopens the first. This repeats until the user agrees or the activity finishes. Each
 * dialog shown is passed to registerObserver together with this activity.
 */
package com.mz.voice.changer.page.splash

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.mz.voice.changer.App
import com.mz.voice.changer.R
import com.mz.voice.changer.base.registerObserver
import com.mz.voice.changer.init.Init
import com.mz.voice.changer.repo.AppRepository
import com.mz.voice.changer.repo.preference.PreRepository
import com.mz.voice.changer.utils.HLog

class SplashInitActivity : AppCompatActivity() {

    private val preRepo: PreRepository by lazy {
        AppRepository.getInstance().getRepo(PreRepository::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_init)
        if (!preRepo.isNoAgreePrivacy) {
            startSplash()
        } else {
            checkAgreePrivacy()
        }
    }

    private fun checkAgreePrivacy() {
        val privacyAgree = PrivacyAgreeDialog(this@SplashInitActivity) {
            if (it) {
                // The flag is cleared before Init.setAgreeInit and startSplash run, so later
                // launches skip the dialogs.
                preRepo.isNoAgreePrivacy = false
                Init.setAgreeInit(App.app)
                startSplash()
            } else {
               showExitDialog()
            }
        }
        privacyAgree.show()
        registerObserver(privacyAgree, this@SplashInitActivity)
    }

    private fun showExitDialog() {
        val refuse = RefusePrivacyAgreeDialog(this@SplashInitActivity) {
            if (it) {
                checkAgreePrivacy()
            }else{
                finish()
            }
        }
        refuse.show()
        registerObserver(refuse, this@SplashInitActivity)
    }

    private fun startSplash() {
        HLog.i("SplashInitActivity", "Splash startMain start time -- ${System.currentTimeMillis()}")
        startActivity(Intent(this@SplashInitActivity, SplashActivity::class.java))
        // finish drops this activity, so back from SplashActivity does not return to it.
        finish()
    }

}
