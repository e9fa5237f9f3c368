/*
 * Shows one day's almanac. The view inflates view_cal into itself once; setData asks
 * Api.getCalInfo for the date and, on the answer, writes the CalInfo's fields into nine text
 * views, most after a Chinese label such as 宜：.
 */
package com.zentanex.steward.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.zentanex.steward.R
import com.zentanex.steward.kt.Api
import com.zentanex.steward.kt.CalInfo

/**
 * The almanac of one day, fetched by setData.
 */
class CalView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        // Inflating with this as the root attaches the layout, so findViewById in show finds the
        // TextViews.
        inflate(context, R.layout.view_cal, this)
    }

    /**
     * date is "year-month-day", e.g. "2021-5-7".
     */
    fun setData(date: String) {
        // Earlier requests are not cancelled, so each answer overwrites the texts when it arrives
        // and the last callback to run wins.
        Api.getCalInfo(date) { show(it) }
    }

    private fun show(info: CalInfo) {
        findViewById<TextView>(R.id.tv_yangli).text = info.yangli
        findViewById<TextView>(R.id.tv_yinli).text = info.yinli
        findViewById<TextView>(R.id.tv_wuxing).text = "五行：" + info.wuxing
        findViewById<TextView>(R.id.tv_chongsha).text = "冲煞：" + info.chongsha
        findViewById<TextView>(R.id.tv_baiji).text = "彭祖百忌：" + info.baiji
        findViewById<TextView>(R.id.tv_jishen).text = "吉神宜趋：" + info.jishen
        // An empty yi leaves only the label 宜：, which AlmanacTest checks against.
        findViewById<TextView>(R.id.tv_yi).text = "宜：" + info.yi
        findViewById<TextView>(R.id.tv_xiongshen).text = "凶神宜忌：" + info.xiongshen
        findViewById<TextView>(R.id.tv_ji).text = "忌：" + info.ji
    }
}
