/*
 * Robolectric tests of the 首页 almanac and of the today-in-history calls. The first test starts
 * MainActivity, waits for CalView to show today, then feeds two dates into the page's CalendarView
 * listener and checks that the almanac follows each. The second asks Api for the events of 3/5 and
 * then for the first event's detail. serve() runs before each test, and waitFor polls until each
 * asynchronous answer has arrived.
 */
package com.zentanex.steward

import android.view.View
import android.widget.CalendarView
import com.zentanex.steward.InfoViews.find
import com.zentanex.steward.InfoViews.text
import com.zentanex.steward.kt.Api
import com.zentanex.steward.model.DailyData
import com.zentanex.steward.model.DailyDetailData
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlmanacTest {
    @Before
    fun setUp() {
        serve()
    }

    /** Hands a date to the CalendarView's listener, as a tap on that day does (month from 0). */
    private fun pick(cal: CalendarView, year: Int, month: Int, day: Int) {
        // The listener sits on the CalendarView's private delegate, and it is matched by type
        // while walking up the delegate's superclasses rather than by field name.
        val delegate = CalendarView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(cal)!!
        val field = generateSequence<Class<*>>(delegate.javaClass) { it.superclass }
            .flatMap { it.declaredFields.asSequence() }
            .first { it.type == CalendarView.OnDateChangeListener::class.java }
        field.isAccessible = true
        (field.get(delegate) as CalendarView.OnDateChangeListener).onSelectedDayChange(cal, year, month, day)
    }

    @Test
    fun almanacOfTodayThenOfTwoPickedDates() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val f = main.supportFragmentManager.fragments.first { it is HomeFragment }
        val cal = f.requireView().findViewById<View>(R.id.cal_view)
        val today = LocalDate.now()
        waitFor { text(cal, R.id.tv_yangli) == "${today.year}-${today.monthOfYear}-${today.dayOfMonth}" }
        val calendar = find(f.requireView().findViewById(R.id.miui9Calendar), CalendarView::class.java)!!
        // Months count from 0 here, so 2 is March and the shown date is 2021-3-5, with no zero
        // padding.
        pick(calendar, 2021, 2, 5)
        waitFor { text(cal, R.id.tv_yangli) == "2021-3-5" }
        val first = text(cal, R.id.tv_yinli)
        pick(calendar, 2021, 11, 25)
        waitFor { text(cal, R.id.tv_yangli) == "2021-12-25" }
        // Two dates must give different lunar texts, and yi must hold more than its label.
        assertNotEquals(first, text(cal, R.id.tv_yinli))
        assertNotEquals("宜：", text(cal, R.id.tv_yi))
    }

    @Test
    fun todayInHistoryEventsAndDetailParsedForADate() {
        var events: DailyData? = null
        // The events for 3/5 must carry that day, and the detail fetched by e_id must be one entry
        // with the same id and title and a picture URL.
        Api.getDailyInfo("3/5") { events = it }
        waitFor { events != null }
        val event = events!!.result.first()
        assertEquals("3/5", event.day)
        var detail: DailyDetailData? = null
        Api.getDailyDetail(event.e_id) { detail = it }
        waitFor { detail != null }
        val info = detail!!.result.single()
        assertEquals(event.e_id to event.title, info.e_id to info.title)
        assertNotNull(info.picUrl!!.first().url)
    }
}
