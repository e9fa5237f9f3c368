/*
 * Presents a remote-control screen for one brand. onCreate reads a BrandIndex from the launching
 * intent, shows its name, requests an interstitial ad, creates an IRSender and then wires every
 * control. Each handler calls VbUtils.vib and then IRSender.sendSignalByKey with a fixed key index
 * and the same brandData, so the whole button-to-index table lives in initView. brandData and
 * irSender are lateinit and are assigned in onCreate before initView runs, since the handlers read
 * both.
 */
package com.zentanex.steward

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.dlong.rep.dlroundmenuview.Interface.OnMenuClickListener
import com.zentanex.steward.ad.AdSdk
import com.zentanex.steward.ir.BrandIndex
import com.zentanex.steward.ir.IRSender
import com.zentanex.steward.utils.VbUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import kotlinx.android.synthetic.main.act_tv.*

open class TVActivity : AppCompatActivity() {
    // Created once per activity instance in onCreate and shared by every click handler and menu
    // callback.
    lateinit var irSender: IRSender

    companion object {
        /**
         * Intent extra key under which the launching code must put a Serializable BrandIndex, read
         * back in onCreate.
         */
        const val BRAND_DATA = "brand_data"
    }

    lateinit var brandData: BrandIndex

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        setContentView(R.layout.act_tv)

        iv_back.setOnClickListener {
            finish()
        }

        // The extra must be present and be a BrandIndex: a missing extra gives null, and the cast
        // to the non-null type then throws inside onCreate.
        brandData = intent.getSerializableExtra(BRAND_DATA) as BrandIndex

        dev_name.text = brandData.brandName

        AdSdk.getInstance().showInterAd(this)

        // Assigned before initView so that no handler can reach an uninitialized lateinit field.
        irSender = IRSender(this)
        initView()
    }

    private fun initView() {
        // Power and mute take key indices 0 and 1; the remaining controls continue the numbering
        // in the order their handlers are registered here.
        func_power.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(0, brandData)
        }
        func_mute.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(1, brandData)
        }
        // Menu positions map to key indices out of order: 0→2, 2→3, 3→4, 1→5 and -1→6. Any other
        // position neither vibrates nor sends anything.
        mn.setOnMenuClickListener(object : OnMenuClickListener {
            override fun OnMenuClick(position: Int) {
                if (position == 0) {
                    VbUtils.vib(this@TVActivity)
                    irSender.sendSignalByKey(2, brandData)
                }
                if (position == 2) {
                    VbUtils.vib(this@TVActivity)
                    irSender.sendSignalByKey(3, brandData)
                }
                if (position == 3) {
                    VbUtils.vib(this@TVActivity)
                    irSender.sendSignalByKey(4, brandData)
                }
                if (position == 1) {
                    VbUtils.vib(this@TVActivity)
                    irSender.sendSignalByKey(5, brandData)
                }
                if (position == -1) {
                    VbUtils.vib(this@TVActivity)
                    irSender.sendSignalByKey(6, brandData)
                }
            }
        })
        vol_plus.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(7, brandData)
        }
        vol_minus.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(8, brandData)
        }
        func_back.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(9, brandData)
        }
        func_signal.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(10, brandData)
        }
        func_menu.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(11, brandData)
        }
        func_home.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(12, brandData)
        }
        func_setting.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(13, brandData)
        }
        // Digit buttons send key index digit + 14, so btn7 sends 7 + 14 = 21 and the digits cover
        // indices 14 through 23.
        btn0.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(14, brandData)
        }
        btn1.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(15, brandData)
        }
        btn2.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(16, brandData)
        }
        btn3.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(17, brandData)
        }
        btn4.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(18, brandData)
        }
        btn5.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(19, brandData)
        }
        btn6.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(20, brandData)
        }
        btn7.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(21, brandData)
        }
        btn8.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(22, brandData)
        }
        btn9.setOnClickListener {
            VbUtils.vib(this)
            irSender.sendSignalByKey(23, brandData)
        }
    }
}
