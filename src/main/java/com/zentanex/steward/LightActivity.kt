/*
 * Shows a device screen for one brand, taken from a serialized BrandIndex in the BRAND_DATA extra.
 * It displays the brand name, closes on the back icon and asks AdSdk for an interstitial ad on
 * each creation.
 */
package com.zentanex.steward

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zentanex.steward.ad.AdSdk
import com.zentanex.steward.ir.BrandIndex
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class LightActivity : AppCompatActivity() {
    lateinit var brandData: BrandIndex
    companion object{
        const val BRAND_DATA : String = "brand_data"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)    // 沉浸式状态栏
        setContentView(R.layout.act_light)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // The cast requires the caller to put a BrandIndex under BRAND_DATA; a missing extra gives
        // null, and the cast then fails.
        brandData = intent.getSerializableExtra(BRAND_DATA) as BrandIndex
        val name = findViewById<TextView>(R.id.dev_name)
        name.text = brandData.brandName
        // Runs on every onCreate, including recreation after rotation.
        AdSdk.getInstance().showInterAd(this)
    }
}
