/*
 * Opens StarAct and drives its first LuckStarView: it waits for the default sign pair to arrive
 * from the server, swaps the pair and checks that the result changes, then opens and closes the
 * full result text.
 */
package com.zentanex.steward

import android.view.View
import android.widget.LinearLayout
import com.zentanex.steward.InfoViews.text
import com.zentanex.steward.widget.LuckStarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StarActTest {
    @Before
    fun setUp() {
        serve()
    }

    @Test
    fun pairingForAPairThenTheSwappedPairAndMoreToggles() {
        val act = Robolectric.buildActivity(StarAct::class.java).setup().get()
        val v = act.findViewById<LinearLayout>(R.id.star_container).getChildAt(0) as LuckStarView
        waitFor { v.data != null }
        assertEquals("白羊" to "金牛", v.data!!.men to v.data!!.women)
        // Snapshot of the result and first number, used to confirm the swap fetched new data.
        val first = text(v, R.id.tv_result) + text(v, R.id.tv_num1)
        v.findViewById<View>(R.id.iv_trans).performClick()
        // The swap triggers a new request, so the new pair arrives later.
        waitFor { v.data!!.men == "金牛" }
        assertEquals("白羊", v.data!!.women)
        assertEquals("金牛", text(v, R.id.btn_man))
        assertEquals("白羊", text(v, R.id.btn_woman))
        assertNotEquals(first, text(v, R.id.tv_result) + text(v, R.id.tv_num1))

        val more = v.findViewById<View>(R.id.more_result)
        // Opening shows the full text with the love reading; closing restores the label and clears
        // the text.
        more.performClick()
        assertEquals("收起", text(v, R.id.more_result))
        assertTrue(text(v, R.id.full_result).contains(v.data!!.lianai))
        more.performClick()
        assertEquals("查看更多>", text(v, R.id.more_result))
        assertEquals("", text(v, R.id.full_result))
    }
}
