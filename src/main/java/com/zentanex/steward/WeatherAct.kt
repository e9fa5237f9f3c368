package com.zentanex.steward

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.QMUITopBar

/**
 * Weather, oil prices and today's luck; the views fetch their own data once inflated.
 */
class WeatherAct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_weather)
        val topBar = findViewById<QMUITopBar>(R.id.top_bar)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.setTitle("天气")
    }
}
