/*
 * A FrameLayout that inflates a weather layout and, once inflation finishes, asks Api for weather
 * at the current location. It then fills a four-day forecast row and a current-conditions block.
 * Every result goes through initDataView. Picking a district from a bottom sheet requests weather
 * for that district and sends the new result back through initDataView, so the same views are
 * refilled.
 */
package com.zentanex.steward.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zentanex.steward.R
import com.zentanex.steward.SkillActivity
import com.zentanex.steward.kt.Api
import com.zentanex.steward.kt.WeatherResult
import com.zentanex.steward.utils.AssetUtil
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import kotlinx.android.synthetic.main.layout_weather3.view.*
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WeatherView2 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Keys are matched against realtime wid strings exactly, so "0" would not match "00".
     */
    var iconMap = mapOf(
            "00" to R.drawable.w1,
            "01" to R.drawable.w2,
            "02" to R.drawable.w3,
            "03" to R.drawable.w4
    );

    /**
     * Keys are Calendar.DAY_OF_WEEK values as strings, where Sunday is 1 and Monday is 2.
     */
    var dayMap = mapOf(
            "2" to "周一",
            "3" to "周二",
            "4" to "周三",
            "5" to "周四",
            "6" to "周五",
            "7" to "周六",
            "1" to "周日"
    )

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_weather3, this, true);
    }

    /**
     * Loading starts here rather than in init, so it only begins after inflation has completed.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setData()
    }

    private fun setData() {
        // Only the first component of the callback argument is taken and passed on.
        Api.getWeatherByLoc { (result) ->
            initDataView(result)
        }
    }

    private fun initDataView(weatherResult: WeatherResult?) {

        // Each call, including calls made after a sheet selection, sets these listeners again and
        // builds a new bottom sheet.
        iv_skill.setOnClickListener {
            context.startActivity(Intent(context, SkillActivity::class.java))
        }

        val city = AssetUtil.getCity(context)
        val builder = QMUIBottomSheet.BottomListSheetBuilder(context)
        city.forEach {
            builder.addItem(it.city + " " + it.district, it.district)
        }
        // tag is the district given as each item's tag, so the request is made by district.
        builder.setOnSheetItemClickListener { dialog, itemView, position, tag ->
            Api.getWeatherInfo(tag) {
                initDataView(it.result)
            }
            dialog.dismiss()
        }
        val dialog = builder.build()
        item_loc.setOnClickListener {
            dialog.show()
        }

        tv_loc.text = weatherResult?.city

        // MONTH is zero-based, hence the +1; on March 5 the label reads "3/5".
        val calendar: Calendar = Calendar.getInstance(Locale.CHINA)

        weatherResult?.future?.let {
            tv_date1.text = "今天"
            tv_info1.text = "${calendar[Calendar.MONTH] + 1}/${calendar[Calendar.DAY_OF_MONTH]}"
            // Entries 0 to 3 of future are read directly, so four entries are expected.
            iv_info1.text = "${it[0].weather}\n${it[0].temperature}"

            // Each offset is measured from the current time, not from the previous step:
            // 86,400,000 ms is one day, and 72 hours is 259,200,000 ms, which still fits in an
            // Int.
            calendar.setTime(Date(System.currentTimeMillis() + 1000 * 60 * 60 * 24));

            tv_date2.text = "明天"
            tv_info2.text = "${calendar[Calendar.MONTH] + 1}/${calendar[Calendar.DAY_OF_MONTH]}"
            iv_info2.text = "${it[1].weather}\n${it[1].temperature}"

            calendar.setTime(Date(System.currentTimeMillis() + 1000 * 60 * 60 * 48));

            // The third and fourth days show weekday labels instead of fixed words.
            tv_date3.text = dayMap[calendar[Calendar.DAY_OF_WEEK].toString()]
            tv_info3.text = "${calendar[Calendar.MONTH] + 1}/${calendar[Calendar.DAY_OF_MONTH]}"
            iv_info3.text = "${it[2].weather}\n${it[2].temperature}"

            calendar.setTime(Date(System.currentTimeMillis() + 1000 * 60 * 60 * 72));

            tv_date4.text = dayMap[calendar[Calendar.DAY_OF_WEEK].toString()]
            tv_info4.text = "${calendar[Calendar.MONTH] + 1}/${calendar[Calendar.DAY_OF_MONTH]}"
            iv_info4.text = "${it[3].weather}\n${it[3].temperature}"
        }

        weatherResult?.realtime?.let {
            // Unknown weather ids fall back to the last icon
            if (iconMap[it.wid] == null) {
                iv_now.setImageResource(R.drawable.w4)
            } else {
                iv_now.setImageResource(iconMap[it.wid]!!)
            }

            tv_info.text = it.info
            tv_temp.text = it.temperature
            tv_wind_level.text = it.power
            tv_wind_direct.text = it.direct
            tv_air_level.text = it.aqi
            tv_wet_level.text = it.humidity
        }
    }
}
