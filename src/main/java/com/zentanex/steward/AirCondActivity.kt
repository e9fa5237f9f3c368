/*
 * Controls one saved air conditioner: the BrandIndex from the intent identifies it, its AcStatus
 * row from AcStatusDao sets the first display, and each button becomes a command pair for
 * sendSignal. sendSignal rereads the row, applies the command, converts the string fields to an
 * ACStatus of ints for IRSender, saves the row and redraws through initDisplayStatus. The IRSender
 * is created in onCreate and closed in onDestroy, so signals can only go out between those two
 * calls.
 */
package com.zentanex.steward

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zentanex.steward.ad.AdSdk
import com.zentanex.steward.ir.AcStatus
import com.zentanex.steward.ir.AcStatusDao
import com.zentanex.steward.ir.BrandIndex
import com.zentanex.steward.ir.IRSender
import com.zentanex.steward.utils.VbUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

import kotlinx.android.synthetic.main.act_air_cond.*

import net.irext.decode.sdk.bean.ACStatus

class AirCondActivity: AppCompatActivity() {
    private lateinit var irSender: IRSender;
    companion object {
        const val BRAND_DATA = "brand_data"
    }

    /**
     * Target in ℃ for quickTemp; it starts at 20 and is replaced by brandIndex.time when that
     * string is non-empty, which toInt requires to be integer text.
     */
    var temp = 20;
    lateinit var brandIndex: BrandIndex

    /**
     * Keys are the string codes stored in AcStatus.acMode; a code with no entry, such as "3",
     * makes the lookup return null and leaves the mode label empty.
     */
    private val acModeMap = mutableMapOf(
            "0" to "制冷",
            "1" to "制热",
            "2" to "自动",
            "4" to "除湿"
    )

    private val windSpeedMap = mutableMapOf(
            "0" to "自动",
            "1" to "弱",
            "2" to "中",
            "3" to "强"
            )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        irSender = IRSender(this)
        QMUIStatusBarHelper.translucent(this)
        setContentView(R.layout.act_air_cond)
        iv_back.setOnClickListener { finish() }
        // The extra must be present and a BrandIndex, otherwise this cast throws; every later
        // signal uses brandIndex.
        brandIndex = intent.getSerializableExtra(BRAND_DATA) as BrandIndex
        dev_name.text = brandIndex.brandName

        brandIndex.time?.let {
            if (it.isNotEmpty()) {
                temp = it.toInt()
            }
        }
        AdSdk.getInstance().showInterAd(this)
        val acStatus: AcStatus = AcStatusDao(this).queryForId(brandIndex.primaryId)
        initDisplayStatus(acStatus)
        AdSdk.getInstance().showInterAd(this)
    }

    fun onAdd(view: View) {
        sendSignal(Pair("2", "1"))
        VbUtils.vib(this)
    }

    fun onDec(view: View) {
        sendSignal(Pair("3", "-1"))
        VbUtils.vib(this)
    }

    fun onClose(view: View) {
        VbUtils.vib(this)
        sendSignal(Pair("0", "0"))
    }

    fun changeDir(view: View) {
        sendSignal(Pair("10", ""))
    }

    fun onCool(view: View) {
        sendSignal(Pair("1", "0"))
        VbUtils.vib(this)
    }

    fun onHot(view: View) {
        sendSignal(Pair("1", "1"))
        VbUtils.vib(this)
    }

    fun onAuto(view: View) {
        sendSignal(Pair("1", "2"))
        VbUtils.vib(this)
    }

    fun onWet(view: View) {
        sendSignal(Pair("1", "4"))
        VbUtils.vib(this)
    }

    /**
     * Wind-speed buttons send codes out of order: level 4 sends "0", the code windSpeedMap labels
     * automatic, while levels 3 to 1 send their own number.
     */
    fun onLevel4(view: View) {
        sendSignal(Pair("9", "0"))
        VbUtils.vib(this)
    }

    fun onLevel3(view: View) {
        sendSignal(Pair("9", "3"))
        VbUtils.vib(this)
    }

    fun onLevel2(view: View) {
        sendSignal(Pair("9", "2"))
        VbUtils.vib(this)
    }

    fun onLevel1(view: View) {
        sendSignal(Pair("9", "1"))
        VbUtils.vib(this)
    }

    /**
     * The first element is the command kind ("2" up, "3" down, "0" power toggle, "1" mode, "9"
     * wind speed, "10" wind direction, "-1" set temperature) and the second its value. The row is
     * reread each time, so each step starts from the saved state rather than a copy held here.
     */
    private fun sendSignal(pair: Pair<String, String>) {
        val status = AcStatusDao(this).queryForId(brandIndex.primaryId)
        // temperature is stored as an index 0..14 (shown as 16..30 ℃)
        status.acTemp = minOf(14, maxOf(0, status.acTemp.toInt() + if (pair.first == "2") 1 else if (pair.first == "3") -1 else 0)).toString()

        // By here acTemp has been clamped for every kind: "14" with "2" gives min(14, 15) = 14,
        // "0" with "3" gives max(0, -1) = 0, and other kinds add 0.
        if (pair.first == "1") {
            status.acMode = pair.second
        }

        if(pair.first == "9") {
            status.acWindSpeed = pair.second
        }

        // Power flips on each "0" command; any stored value other than "1" becomes "1".
        if (pair.first == "0") {
            if (status.acPower == "1") {
                status.acPower = "0"
            } else {
                status.acPower = "1"
            }
        }

        var changeWind = pair.first == "10"
        // Set after the clamp, so this value is stored as passed; quickTemp with temp 20 passes
        // "4", shown as 20℃.
        if (pair.first == "-1") {
            status.acTemp = pair.second
        }
        // The last argument is 1 only for a wind-direction command; the stored acWindDir is sent
        // unchanged, and each string field must parse with toInt.
        irSender.sendSignal(0, brandIndex, ACStatus().apply {
            acMode = status.acMode.toInt()
            acTemp = status.acTemp.toInt()
            acWindDir = status.acWindDir.toInt()
            acPower = status.acPower.toInt()
            acWindSpeed = status.acWindSpeed.toInt()
        }, if(changeWind) {1} else {0})

        // Saved only after the send call returns, then the screen is redrawn from this same
        // object.
        AcStatusDao(this).update(status)

        initDisplayStatus(status)
    }

    /**
     * Each icon group is reset to grey first so only the current choice stays highlighted; a code
     * with no branch leaves the whole group grey. The temperature label is the index plus 16, so
     * stored "4" shows 20℃.
     */
    private fun initDisplayStatus(acStatus: AcStatus) {
        findViewById<TextView>(R.id.tv_temp).text = "${acStatus.acTemp.toInt() + 16}℃"
        findViewById<TextView>(R.id.tv_mode).text = acModeMap[acStatus.acMode]
        findViewById<TextView>(R.id.tv_speed).text = windSpeedMap[acStatus.acWindSpeed]

        findViewById<ImageView>(R.id.item5).imageTintList = resources.getColorStateList(R.color.grey_8b8b8b)
        findViewById<ImageView>(R.id.item6).imageTintList = resources.getColorStateList(R.color.grey_8b8b8b)
        findViewById<ImageView>(R.id.item7).imageTintList = resources.getColorStateList(R.color.grey_8b8b8b)
        findViewById<ImageView>(R.id.item8).imageTintList = resources.getColorStateList(R.color.grey_8b8b8b)
        // Speed icons run in reverse: "1" lights item8, "3" lights item6, and "0" lights item5.
        when(acStatus.acWindSpeed) {
            "0"-> {
                findViewById<ImageView>(R.id.item5).imageTintList = resources.getColorStateList(R.color.colorPrimary)
            }
            "1"-> {
                findViewById<ImageView>(R.id.item8).imageTintList = resources.getColorStateList(R.color.colorPrimary)
            }
            "2"-> {
                findViewById<ImageView>(R.id.item7).imageTintList = resources.getColorStateList(R.color.colorPrimary)
            }
            "3"-> {
                findViewById<ImageView>(R.id.item6).imageTintList = resources.getColorStateList(R.color.colorPrimary)
            }
        }

        findViewById<ImageView>(R.id.iv_item1).imageTintList = resources.getColorStateList(R.color.grey_8b8b8b)
        findViewById<ImageView>(R.id.iv_item2).imageTintList = resources.getColorStateList(R.color.grey_8b8b8b)
        findViewById<ImageView>(R.id.iv_item3).imageTintList = resources.getColorStateList(R.color.grey_8b8b8b)
        findViewById<ImageView>(R.id.iv_item4).imageTintList = resources.getColorStateList(R.color.grey_8b8b8b)
        when(acStatus.acMode) {
            "0"-> {
                findViewById<ImageView>(R.id.iv_item1).imageTintList = resources.getColorStateList(R.color.colorPrimary)
            }
            "1"-> {
                findViewById<ImageView>(R.id.iv_item2).imageTintList = resources.getColorStateList(R.color.colorPrimary)
            }
            "2"-> {
                findViewById<ImageView>(R.id.iv_item3).imageTintList = resources.getColorStateList(R.color.colorPrimary)
            }
            "4"-> {
                findViewById<ImageView>(R.id.iv_item4).imageTintList = resources.getColorStateList(R.color.colorPrimary)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        irSender.close()
    }

    fun quickTemp(view: View) {
        // temp is in ℃ (default 20); "-1" stores the index 0..14.
        sendSignal(Pair("-1", "${temp - 16}"))
        VbUtils.vib(this)
    }
}
