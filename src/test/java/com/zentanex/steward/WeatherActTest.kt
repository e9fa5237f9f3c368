/*
 * Holds the view helpers shared with StarActTest and the WeatherAct tests. Weather, oil prices and
 * sign luck each load from the local server into their own view on WeatherAct, and the tests wait
 * for each to fill in. Choices are made in bottom-sheet dialogs, which pickInSheet lays out and
 * taps by row position. offline checks that failed loads send nothing to RxJava's global handler.
 */
package com.zentanex.steward

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentanex.steward.InfoViews.pickInSheet
import com.zentanex.steward.InfoViews.text
import com.zentanex.steward.widget.OilPriceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** View helpers of the information tests. */
object InfoViews {
    /**
     * Throws if v has no TextView with this id.
     */
    fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** Measures and lays out v large enough that a list makes a row for each item. */
    fun layOut(v: View) {
        // A list inside a dialog has no size of its own here, so it makes no rows until given one;
        // 4000 pixels high leaves room for every row.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 720, 4000)
    }

    /**
     * Depth-first: returns the first view of the type, including v itself, or null.
     */
    fun <T : View> find(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    /** Taps row pos of the bottom sheet shown last. */
    fun pickInSheet(pos: Int) {
        // The sheet opens after the tap, possibly after a load, so this waits for it.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = find(ShadowDialog.getLatestDialog().window!!.decorView, RecyclerView::class.java)!!
        layOut(list)
        // Fails if pos has no row.
        list.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }
}

@RunWith(RobolectricTestRunner::class)
class WeatherActTest {
    @Before
    fun setUp() {
        serve()
    }

    private fun open(): WeatherAct = Robolectric.buildActivity(WeatherAct::class.java).setup().get()

    @Test
    fun weatherForTheLookedUpCityThenAPickedDistrict() {
        val w = open().findViewById<View>(R.id.weather_view)
        // The city looked up on opening.
        waitFor { text(w, R.id.tv_loc) == "深圳" }
        assertEquals("今天", text(w, R.id.tv_date1))
        assertNotEquals("", text(w, R.id.tv_temp))
        assertNotEquals("", text(w, R.id.iv_info4))
        w.findViewById<View>(R.id.item_loc).performClick()
        // Row 3 of the sheet is the district expected below.
        pickInSheet(3) // 广州 天河
        waitFor { text(w, R.id.tv_loc) == "天河" }
    }

    @Test
    fun oilPricesOnEachTabThenAPickedProvince() {
        val o = open().findViewById<OilPriceView>(R.id.oil_view)
        // Prices arrive from the server; oilPriceList stays null until then.
        waitFor { o.oilPriceList != null }
        assertEquals("广东省", text(o, R.id.tv_location))
        val list = o.oilPriceList!!
        // The last row whose city name appears in the province shown; it supplies the expected
        // prices.
        val gd = list.last { "广东省".contains(it.city) }
        // Each tab paired with the price field it must show.
        val tabs = listOf(R.id.tv_oil1 to gd.o92, R.id.tv_oil2 to gd.o95, R.id.tv_oil3 to gd.o98, R.id.tv_oil4 to gd.o0)
        for ((tab, price) in tabs) {
            o.findViewById<View>(tab).performClick()
            assertEquals(price, text(o, R.id.tv_price))
        }
        // After the last tab, the oil-type line names diesel.
        assertEquals("我的柴油：0#", text(o, R.id.tv_oil_type))
        // A row for another province; its sheet position matches its index in the list.
        val other = list.indexOfFirst { !"广东省".contains(it.city) }
        o.findViewById<View>(R.id.tv_location).performClick()
        pickInSheet(other)
        assertEquals(list[other].city, text(o, R.id.tv_location))
        assertEquals(list[other].o0, text(o, R.id.tv_price))
    }

    @Test
    fun aProvinceWithNoPriceOrNoProvinceFallsBackToTheFirstRow() {
        val o = open().findViewById<OilPriceView>(R.id.oil_view)
        waitFor { o.oilPriceList != null }
        val first = o.oilPriceList!![0]
        // With no cached data and either an unmatched province or none, a tab click falls back to
        // the list's first row.
        for (province in listOf("海外", null)) {
            o.oilData = null
            o.province = province
            o.findViewById<View>(R.id.tv_oil2).performClick()
            assertEquals(first.city, text(o, R.id.tv_location))
            assertEquals(first.o95, text(o, R.id.tv_price))
        }
    }

    @Test
    fun offlineWeatherOilAndLuckDoNotCrash() {
        // Opening fires the weather, oil and luck requests at once while the server address points
        // at a closed port.
        assertEquals(emptyList<Throwable>(), offline { open() })
    }

    @Test
    fun luckForTwoSigns() {
        val s = open().findViewById<View>(R.id.star_view)
        // The result and its four numbers, compared before and after a change.
        val shown = { listOf(R.id.tv_result, R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4).map { text(s, it) } }
        waitFor { text(s, R.id.tv_result).isNotEmpty() }
        val first = shown()
        s.findViewById<View>(R.id.btn_man).performClick()
        pickInSheet(4) // 狮子座
        // The new sign triggers a new request, so the numbers change later.
        waitFor { shown() != first }
        assertEquals("狮子座", text(s, R.id.btn_man))
        assertNotEquals("", text(s, R.id.tv_num4))
    }
}
