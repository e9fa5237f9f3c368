package com.zentanex.steward

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.qmuiteam.qmui.widget.QMUITopBar

/**
 * Shows one article: the "data:title" extra in the top bar and the "data:link" page in a WebView.
 */
class WebPage : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_web)

        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.setTitle(intent.getStringExtra("data:title"))
        val back = topBar.addLeftBackImageButton()
        back.setImageResource(R.drawable.back)
        back.setOnClickListener {
            finish()
        }

        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // Links inside the page open in this WebView, not in a browser.
        webView.webViewClient = WebViewClient()
        intent.getStringExtra("data:link")?.let { webView.loadUrl(it) }
    }
}
