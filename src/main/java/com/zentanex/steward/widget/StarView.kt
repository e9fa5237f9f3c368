/*
 * Shows a fortune result for one zodiac sign that the user picks from a bottom sheet. The sign is
 * kept in star and starts at the first entry of star_list. Picking another sign updates the button
 * text and calls updateInfo. updateInfo asks Api.getLuckInfo for that sign and, in the callback,
 * writes the summary and four scores into the text views.
 */
package com.zentanex.steward.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.zentanex.steward.R
import com.zentanex.steward.kt.Api
import com.zentanex.steward.model.StarInfo
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import io.reactivex.rxjava3.functions.Consumer

class StarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {


    var star: String = "白羊座"
    var data:StarInfo? = null

    /**
     * Shared by every instance. The sheet lists the signs in this order.
     */
    companion object {
        val star_list: MutableList<String> = mutableListOf(
            "白羊座",
            "金牛座",
            "双子座",
            "巨蟹座",
            "狮子座",
            "处女座",
            "天秤座",
            "天蝎座",
            "射手座",
            "摩羯座",
            "水瓶座",
            "双鱼座"
        )
    }
    init {
        initView()
    }


    /**
     * The first request is sent only after inflation from XML, and it uses the default sign.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        updateInfo()
    }

    private fun updateInfo() {
        Api.getLuckInfo(star, Consumer {
            findViewById<TextView>(R.id.tv_result).text = "结果：" + it.summary
            findViewById<TextView>(R.id.tv_num1).text = it.all
            findViewById<TextView>(R.id.tv_num2).text = it.health
            findViewById<TextView>(R.id.tv_num3).text = it.love
            findViewById<TextView>(R.id.tv_num4).text = it.money
        })
    }

    private fun initView() {
        inflate(context, R.layout.star_view2,this)
        findViewById<QMUIRoundButton>(R.id.btn_man).setOnClickListener {
            val builder = QMUIBottomSheet.BottomListSheetBuilder(getContext())
            star_list.forEach {
                builder.addItem(it)
            }
            // The tapped item's tag serves as both the new sign and the button label.
            builder.setOnSheetItemClickListener { dialog, itemView, position, tag ->
                star = tag
                findViewById<QMUIRoundButton>(R.id.btn_man).text = tag
                updateInfo()
                dialog.dismiss()
            }
            builder.build().show()

        }

    }


}
