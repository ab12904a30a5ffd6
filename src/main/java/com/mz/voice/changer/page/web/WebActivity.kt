/*
 * Opened through start with a title and an address in the intent extras. It shows the title in the
 * toolbar and loads the address in a WebView built in code and added to flWebContainer. Back
 * presses step back through the page history before leaving the screen, and onDestroy detaches and
 * destroys the WebView.
 */
package com.mz.voice.changer.page.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.mz.voice.changer.base.BaseCompatActivity
import com.mz.voice.changer.databinding.ActivityWebBinding

/**
 * Shows a web page under a toolbar with its title.
 */
class WebActivity : BaseCompatActivity() {

    companion object {
        private const val KEY_TITLE = "web_title"
        private const val KEY_URL = "web_url"

        @JvmStatic
        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_URL, url)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityWebBinding
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives an empty title instead of null.
        binding.toolBar.title = intent.getStringExtra(KEY_TITLE) ?: ""
        binding.toolBar.setNavigationOnClickListener { finish() }

        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        binding.flWebContainer.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // The WebView is taken out of its container before destroy() is called on it, and both
        // steps run before super.onDestroy().
        binding.flWebContainer.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }
}
