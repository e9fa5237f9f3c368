/*
 * Shows the name of the BrandIndex passed in the intent, offers back navigation and an
 * interstitial ad; its switch and function buttons only vibrate and send no infrared signal.
 */
package com.zentanex.steward

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.zentanex.steward.ad.AdSdk
import com.zentanex.steward.ir.BrandIndex
import com.zentanex.steward.utils.VbUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

import kotlinx.android.synthetic.main.act_air_filter.*

class AirFilterActivity : AppCompatActivity() {
    companion object {
        const val BRAND_DATA = "brand_data"
    }

    lateinit var brandData: BrandIndex
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        setContentView(R.layout.act_air_filter)
        iv_back.setOnClickListener { finish() }

        // The extra must be a BrandIndex, otherwise this cast throws.
        brandData = intent.getSerializableExtra(BRAND_DATA) as BrandIndex
        dev_name.text = brandData.brandName

        findViewById<ImageView>(R.id.switcher).setOnClickListener {
            VbUtils.vib(this)
        }
        AdSdk.getInstance().showInterAd(this)
    }

    // The View argument is ignored; the call only vibrates.
    fun onFunc(view: View) {
        VbUtils.vib(this)
    }
}
