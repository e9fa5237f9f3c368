/*
 * Robolectric tests of MainActivity's tab bar and of the screens its pages open. Each test first
 * calls serve() and builds a fresh MainActivity; helpers find the one visible page, click a view
 * on it, and read which activity main started last. A click either switches the tab, checked
 * through the visible page, or starts an activity, checked through the started intent.
 */
package com.zentanex.steward

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainTest {
    private lateinit var main: MainActivity

    @Before
    fun start() {
        serve()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * single fails if zero or several pages are visible, so this also checks that setPos hides the
     * other pages.
     */
    private fun visiblePage(): Fragment = main.supportFragmentManager.fragments.single { it.isVisible }

    private fun click(id: Int) {
        visiblePage().requireView().findViewById<View>(id).performClick()
        waitFor { true }
    }

    /**
     * nextStartedActivity takes the intent off Robolectric's queue, so each call sees the next
     * start, and returns null when none is queued.
     */
    private fun started(): Class<*>? = shadowOf(main).nextStartedActivity?.component?.className?.let { Class.forName(it) }

    @Test
    fun tabsShowThePagesInOrderAndKeepThem() {
        val order = listOf(HomeFragment::class.java, HistoryFragment::class.java, FindFragment::class.java,
            Home2Fragment::class.java, Home3Fragment::class.java, ExchangeRateFragment::class.java)
        val bar = main.findViewById<LinearLayout>(R.id.tab_bar)
        assertEquals(listOf("首页", "设备", "壁纸", "推荐", "工具", "汇率"),
            (0 until bar.childCount).map { (bar.getChildAt(it) as TextView).text.toString() })
        order.forEachIndexed { pos, page ->
            bar.getChildAt(pos).performClick()
            assertEquals(page, visiblePage().javaClass)
        }
        // The 设备 view is kept and compared by identity after switching back, so the page must have
        // been shown again, not rebuilt.
        val history = main.supportFragmentManager.fragments.first { it is HistoryFragment }.requireView()
        bar.getChildAt(1).performClick()
        assertSame(history, visiblePage().requireView())
    }

    @Test
    fun homePagesOpenWhatTheyName() {
        click(R.id.top_item1)
        assertEquals(HistoryFragment::class.java, visiblePage().javaClass)
        main.setPos(0)
        click(R.id.top_item2); assertEquals(FindActivity::class.java, started())
        click(R.id.top_item3); assertEquals(SkillActivity::class.java, started())

        main.setPos(3)
        click(R.id.top2); assertEquals(AddActivity::class.java, started())
        click(R.id.more_img); assertEquals(FindFragment::class.java, visiblePage().javaClass)
        main.setPos(3)
        click(R.id.top1); assertEquals(HistoryFragment::class.java, visiblePage().javaClass)

        // top2 on 工具 and on 推荐 both open AddActivity.
        val tools = mapOf(R.id.iv1 to WeatherAct::class.java, R.id.iv3 to StarAct::class.java,
            R.id.iv_add to AddActivity::class.java, R.id.top2 to AddActivity::class.java)
        for ((id, screen) in tools) {
            main.setPos(4)
            click(id)
            assertEquals(screen, started())
        }
        // On 工具, iv2 and top1 switch to the 设备 tab instead of starting a screen.
        for (id in listOf(R.id.iv2, R.id.top1)) {
            main.setPos(4)
            click(id)
            assertEquals(HistoryFragment::class.java, visiblePage().javaClass)
        }
    }

    @Test
    fun feedbackNeedsBothFields() {
        main.setPos(4)
        main.openFeedback(main.window.decorView)
        // Robolectric only records the start, so the intent is used to build the FeedbackActivity
        // here.
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        fun submit(text: String, qq: String): String? {
            feedback.findViewById<EditText>(R.id.feedback_edit_feedback).setText(text)
            feedback.findViewById<EditText>(R.id.feedback_edit_qq).setText(qq)
            feedback.findViewById<View>(R.id.feedback_btn_submit).performClick()
            return lastToast()
        }
        // An empty QQ gives the submit_tips toast; with both fields filled, the toast is
        // submit_success.
        assertEquals(feedback.getString(R.string.submit_tips), submit("遥控器很好用", ""))
        assertEquals(feedback.getString(R.string.submit_success), submit("遥控器很好用", "12345"))
    }

    @Test
    fun usageNotesShowTheirText() {
        main.openTip(main.window.decorView)
        val tip: Activity = Robolectric.buildActivity(TipActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val text = tip.getString(R.string.tip_content)
        // The tip text must appear exactly once among the screen's texts.
        assertEquals(1, texts(tip.window.decorView).count { it == text })
    }
}
