/*
 * Acts as an infrared remote for a fan. Each on-screen control vibrates the device through VbUtils
 * and then sends one numbered key through IRSender for the brand passed in by the starting intent.
 * onCreate must read the BrandIndex extra and create the IRSender before initView wires the
 * listeners, since every listener reads both lateinit fields. An interstitial ad is requested as
 * the screen opens, and the back arrow only closes the activity.
 */
package com.zentanex.steward

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dlong.rep.dlroundmenuview.DLRoundMenuView
import com.dlong.rep.dlroundmenuview.Interface.OnMenuClickListener
import com.zentanex.steward.ad.AdSdk
import com.zentanex.steward.ir.BrandIndex
import com.zentanex.steward.ir.IRSender
import com.zentanex.steward.utils.VbUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class FanActivity : AppCompatActivity() {
    companion object {
        /**
         * Intent extra key under which the caller must put a Serializable BrandIndex.
         */
        const val BRAND_DATA = "brand_data"
    }

    lateinit var brandData: BrandIndex
    lateinit var irSender: IRSender

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        setContentView(R.layout.act_fan)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            this.finish()
        }
        // The cast to a non-null BrandIndex throws if the extra is absent or of another type, so
        // the activity cannot start without it.
        brandData = intent.getSerializableExtra(BRAND_DATA) as BrandIndex
        findViewById<TextView>(R.id.dev_name).text = brandData.brandName

        AdSdk.getInstance().showInterAd(this)
        irSender = IRSender(this)
        // initView runs last because its listeners use both irSender and brandData.
        initView()
    }

    private fun initView() {
        findViewById<QMUIAlphaImageButton>(R.id.func_power).setOnClickListener {
            VbUtils.vib(this)
            // Each control sends a fixed key number, from 0 for power up to 13 for menu; turning
            // that number into a signal for this brand is up to IRSender.sendSignalByKey.
            irSender.sendSignalByKey(0, brandData)
        }
        findViewById<QMUIAlphaImageButton>(R.id.func_signal).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(1, brandData)
        }
        findViewById<DLRoundMenuView>(R.id.mn).setOnMenuClickListener(object :
            OnMenuClickListener {
            // Menu positions map to keys as 0 to 1, 1 to 4, 2 to 2, 3 to 3 and -1 to 5. Position 0
            // therefore sends the same key 1 as the signal button, and any other position sends
            // nothing and does not vibrate.
            override fun OnMenuClick(position: Int) {
                if (position == 0) {
                    VbUtils.vib(this@FanActivity)
                    irSender.sendSignalByKey(1, brandData)
                }
                if (position == 2) {
                    VbUtils.vib(this@FanActivity)
                    irSender.sendSignalByKey(2, brandData)
                }
                if (position == 3) {
                    VbUtils.vib(this@FanActivity)
                    irSender.sendSignalByKey(3, brandData)
                }
                if (position == 1) {
                    VbUtils.vib(this@FanActivity)
                    irSender.sendSignalByKey(4, brandData)
                }
                if (position == -1) {
                    VbUtils.vib(this@FanActivity)
                    irSender.sendSignalByKey(5, brandData)
                }
            }

        })
        // Keys 6 to 10 belong to the round buttons vol_plus, vol_minus, shake, wind_level and
        // wind_type, in that order.
        findViewById<QMUIRoundButton>(R.id.vol_plus).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(6, brandData)
        }
        findViewById<QMUIRoundButton>(R.id.vol_minus).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(7, brandData)
        }
        findViewById<QMUIRoundButton>(R.id.shake).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(8, brandData)
        }
        findViewById<QMUIRoundButton>(R.id.wind_level).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(9, brandData)
        }
        findViewById<QMUIRoundButton>(R.id.wind_type).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(10, brandData)
        }
        // Keys 11 to 13 belong to the back, home and menu image buttons; func_back sends a signal
        // and is separate from iv_back, which closes the screen.
        findViewById<QMUIAlphaImageButton>(R.id.func_back).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(11, brandData)
        }
        findViewById<QMUIAlphaImageButton>(R.id.func_home).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(12, brandData)
        }
        findViewById<QMUIAlphaImageButton>(R.id.func_menu).setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(13, brandData)
        }
    }
}
