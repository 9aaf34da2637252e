package com.zalroro.common.web

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a web page (extra "target") with the page's bridge (JsInterface) attached. Extras: "tit"
 * the title (else the page's own), "hide_copy" hides the copy-link button, "from" tells the
 * bridge which page opened it.
 */
open class WebActivity : AppCompatActivity() {
    protected lateinit var webView: WebView
    private val jsInterface = JsInterface()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        val url = extras.getString("target") ?: ""
        val title = extras.getString("tit")

        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val bar = LinearLayout(this).apply {
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        val pad = dp(12)
        val back = barText("‹ 返回", 16f).apply {
            setPadding(pad, 0, pad, 0)
            setOnClickListener { onBackPressed() }
        }
        val titleView = barText(title ?: "", 17f).apply {
            gravity = Gravity.CENTER
            maxLines = 1
        }
        val copy = barText("复制链接", 14f).apply {
            setPadding(pad, 0, pad, 0)
            setOnClickListener {
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("url", webView.url ?: url))
            }
        }
        if (extras.getBoolean("hide_copy", false)) copy.visibility = android.view.View.INVISIBLE
        bar.addView(back, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)))
        bar.addView(titleView, LinearLayout.LayoutParams(0, dp(48), 1f))
        bar.addView(copy, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)))

        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                if (title.isNullOrEmpty()) titleView.text = pageTitle ?: ""
            }
        }
        jsInterface.setup(this, webView, extras.getString("from"))
        webView.addJavascriptInterface(jsInterface, JS_NAME)

        root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        webView.loadUrl(url)
    }

    private fun barText(text: String, sp: Float) = TextView(this).apply {
        this.text = text
        setTextColor(Color.BLACK)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun dp(v: Int) = (v * resources.displayMetrics.density + 0.5f).toInt()

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        jsInterface.onResume()
    }

    override fun onPause() {
        super.onPause()
        jsInterface.onPause()
    }

    override fun onStop() {
        super.onStop()
        jsInterface.onStop()
    }

    override fun onDestroy() {
        jsInterface.onDestroy()
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        /** The name the page calls the bridge by: window.peanut.pnMessage(json). */
        const val JS_NAME = "peanut"
    }
}
