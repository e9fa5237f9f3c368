/*
 * Shows a fuel price for one region and one fuel grade, with four tab buttons to switch grade and
 * a bottom sheet to switch region. The price list comes from Api.getOilByLoc once the view
 * finishes inflating. State lives in province, oilType and oilData. Every tab click or sheet pick
 * changes one of them and then calls updateInfo, which matches the region again and rewrites the
 * location, price and label views.
 */
package com.zentanex.steward.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.zentanex.steward.R
import com.zentanex.steward.kt.Api
import com.zentanex.steward.model.OilData
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import io.reactivex.rxjava3.functions.Consumer

class OilPriceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * The button that is highlighted now. resetColor reverts it, so it must still point at the old
     * tab when the new one is picked.
     */
    var curSelect: QMUIRoundButton? = null
    /**
     * Picks the price column: 1 is o92, 2 is o95, 3 is o98 and 4 is o0. initView starts on tv_oil1
     * to match the default of 1.
     */
    var oilType: Int = 1
    var province: String? = ""
    var oilData:OilData? = null
    var oilPriceList:List<OilData>? = null

    init {
        initView()
    }


    /**
     * The fetch starts here, not in init, so it runs only when the view is inflated from XML. The
     * response replaces both province and the whole list before the redraw.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        Api.getOilByLoc(Consumer {
            province = it.province
            oilPriceList = it.result
            updateInfo()
        })
    }

    private fun updateInfo() {
        findViewById<TextView>(R.id.tv_location).text = province
        // Matches an entry whose city equals province or is contained in it, e.g. city "Anhui"
        // matches province "Anhui Province". If several entries match, the last one in the list
        // wins.
        oilPriceList?.forEach {
            if (it.city == province || (province?.indexOf(it.city) ?: -1) > -1) {
                oilData = it
            }
        }
        // With no match and a non-empty list, the first entry is used and province is rewritten to
        // its city, so the label names the region that is actually priced.
        if (oilData == null && (oilPriceList?.size ?: 0) > 0) {
            oilData = oilPriceList!![0]
            province = oilData!!.city
            findViewById<TextView>(R.id.tv_location).text = province
        }

        // An oilType outside 1 to 4 leaves the price and label as they were.
        when(oilType){
            1 -> {
                findViewById<TextView>(R.id.tv_price).text = oilData?.o92
                findViewById<TextView>(R.id.tv_oil_type).text = "我的汽油：92#"
            }
            2 -> {
                findViewById<TextView>(R.id.tv_price).text = oilData?.o95
                findViewById<TextView>(R.id.tv_oil_type).text = "我的汽油：95#"
            }
            3 -> {
                findViewById<TextView>(R.id.tv_price).text = oilData?.o98
                findViewById<TextView>(R.id.tv_oil_type).text = "我的汽油：98#"
            }
            4 -> {
                findViewById<TextView>(R.id.tv_price).text = oilData?.o0
                findViewById<TextView>(R.id.tv_oil_type).text = "我的柴油：0#"
            }
        }
    }

    private fun initView() {
        inflate(context, R.layout.view_oil_price, this)
        curSelect = findViewById(R.id.tv_oil1)
        // 实现选项卡切换
        findViewById<QMUIRoundButton>(R.id.tv_oil1).setOnClickListener {
            // The old tab must be unhighlighted before curSelect moves, or two tabs stay
            // highlighted.
            resetColor()
            curSelect = findViewById(R.id.tv_oil1)
            curSelect?.backgroundTintList = resources.getColorStateList(R.color.oil_select)
            curSelect?.setTextColor(Color.parseColor("#FFFFFF"))
            oilType = 1
            updateInfo()
        }

        findViewById<QMUIRoundButton>(R.id.tv_oil2).setOnClickListener {
            resetColor()
            curSelect = findViewById(R.id.tv_oil2)
            curSelect?.backgroundTintList = resources.getColorStateList(R.color.oil_select)
            curSelect?.setTextColor(Color.parseColor("#FFFFFF"))
            oilType = 2
            updateInfo()
        }

        findViewById<QMUIRoundButton>(R.id.tv_oil3).setOnClickListener {
            resetColor()
            curSelect = findViewById(R.id.tv_oil3)
            curSelect?.backgroundTintList = resources.getColorStateList(R.color.oil_select)
            curSelect?.setTextColor(Color.parseColor("#FFFFFF"))
            oilType = 3
            updateInfo()
        }

        findViewById<QMUIRoundButton>(R.id.tv_oil4).setOnClickListener {
            resetColor()
            curSelect = findViewById(R.id.tv_oil4)
            curSelect?.backgroundTintList = resources.getColorStateList(R.color.oil_select)
            curSelect?.setTextColor(Color.parseColor("#FFFFFF"))
            oilType = 4
            updateInfo()
        }
        findViewById<TextView>(R.id.tv_location).setOnClickListener {
            val builder = QMUIBottomSheet.BottomListSheetBuilder(getContext())
            oilPriceList?.forEach {
                builder.addItem(it.city)
            }
            // The tag of the picked item becomes province, and updateInfo matches it against the
            // list again.
            builder.setOnSheetItemClickListener { dialog, itemView, position, tag ->
                province = tag
                updateInfo()
                dialog.dismiss()
            }
            builder.build().show()

        }

    }

    private fun resetColor() {
        curSelect?.setTextColor(Color.parseColor("#333333"))
        curSelect?.backgroundTintList = resources.getColorStateList(R.color.oil_normal)
    }

}
