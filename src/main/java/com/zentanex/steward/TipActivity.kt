/*
 * Shows a static help screen whose top bar gets a back button that finishes the activity and a
 * fixed title, and requests an interstitial ad once the layout is set.
 */
package com.zentanex.steward

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zentanex.steward.ad.AdSdk
import kotlinx.android.synthetic.main.act_tip.*

class TipActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_tip)
        val leftBackImageButton = top_bar.addLeftBackImageButton()
        leftBackImageButton.setImageResource(R.drawable.back)
        leftBackImageButton.setOnClickListener {
            finish()
        }
        top_bar.setTitle("使用说明")

        AdSdk.getInstance().showInterAd(this)
    }
}
