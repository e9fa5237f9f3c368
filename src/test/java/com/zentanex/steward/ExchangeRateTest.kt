/*
 * Robolectric test of the 汇率 page. After switching MainActivity to page 5, it waits for six
 * currency rows, then types amounts and presses the exchange button, checking each row's from and
 * to texts against the adapter's own rates.
 */
package com.zentanex.steward

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zentanex.steward.InfoViews.layOut
import com.zentanex.steward.InfoViews.text
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExchangeRateTest {
    @Before
    fun setUp() {
        serve()
    }

    @Test
    fun sixRowsFromYuanRescaledToTheTypedAmountOrHundred() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.setPos(5)
        val f = main.supportFragmentManager.fragments.first { it is ExchangeRateFragment } as ExchangeRateFragment
        // The rows come from a network call, so the wait allows up to 10000 ms.
        waitFor(10000) { f.adapter.itemCount == 6 }
        assertEquals(setOf("USD", "JPY", "EUR", "GBP", "AUD", "HKD"), f.adapter.data.map { it.currencyT }.toSet())
        val list = f.requireView().findViewById<RecyclerView>(R.id.exchange_list)
        val field = f.requireView().findViewById<EditText>(R.id.et_change)
        // Empty text and 12.5 both end at 100, the adapter's default: the test expects the page to
        // use 100 for input that is not a whole number.
        for ((typed, amount) in listOf("200" to 200, "" to 100, "12.5" to 100)) {
            field.setText(typed)
            f.requireView().findViewById<android.view.View>(R.id.btn_exchange).performClick()
            layOut(list)
            f.adapter.data.forEachIndexed { i, row ->
                val item = list.findViewHolderForAdapterPosition(i)!!.itemView
                assertEquals("$amount ${row.currencyF_Name}", text(item, R.id.tv_from))
                val shown = text(item, R.id.tv_to).substringBefore(" ").toDouble()
                // For example, 200 at a rate of 0.15 shows 30.00; the 0.01 tolerance covers the
                // two-decimal rounding.
                assertEquals(amount * row.exchange.toDouble(), shown, 0.01)
            }
        }
    }
}
